package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ToDoRes;
import com.bravatro.recommend.modules.minePage.adapter.TodoAdapter;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TodoDialog {

    public Context context;
    public Dialog dialog;
    public Display display;
    /**
     * Must be non-null when build runs, because its size sets the window height.
     */
    public List<ToDoRes.ResultBean> todos;
    public Listener listener;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_todo)
    RecyclerView rvTodo;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Null until build; setTodoList pushes new data to it only once it exists.
     */
    private TodoAdapter adapter;

    public TodoDialog(Context context, List<ToDoRes.ResultBean> todos) {
        this.context = context;
        this.todos = todos;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public TodoDialog build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_thursday_box, null);
        ButterKnife.bind(this, view);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Each row is taken as 88 dp. If the rows would pass 86% of the display height, the window
        // is fixed at that height and the list scrolls; otherwise the window wraps its content.
        // Example: 264 px rows on a 2000 px display give a 1720 px cap, so 7 rows (1848 px) get
        // 1720 px and 6 rows (1584 px) wrap.
        if (todos.size() * DensityUtils.dp2px(context, 88) > display.getHeight() * 0.86) {
            lp.height = (int) (display.getHeight() * 0.86);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvTodo);
        adapter = new TodoAdapter(context , todos);
        // An item tap is forwarded but does not dismiss the dialog.
        adapter.setOnTodoClickListener(resultBean -> {
            if (listener!=null){
                listener.onItemClick(resultBean);
            }
        });
        rvTodo.setAdapter(adapter);

        RxView.clicks(ivClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            dialog.dismiss();
        });
        return this;
    }

    /**
     * Before build this only stores the list, which build then uses; after build it also hands the
     * list to the adapter. In both cases the window height chosen in build stays as it was.
     */
    public void setTodoList(List<ToDoRes.ResultBean> todos){
        this.todos = todos;
        if (adapter!=null){
            adapter.setData(todos);
        }
    }

    /**
     * 显示弹窗
     */
    public void show() {
        dialog.show();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItemClick(ToDoRes.ResultBean bean);
    }
}
