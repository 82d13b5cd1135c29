/*
 * Shows why an account-deactivation request did not pass. initView reads a LogoffRes.ResultBean
 * from the intent extra "logoffDetails" and keeps the checks whose pass flag is false. It renders
 * them in tvDes as a numbered HTML list, colouring the numbers and each check's typeDesc. The
 * toolbar back button closes the screen, and the customer-service text opens a chat.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.response.LogoffRes;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 注销账号未通过
 */

public class LogoffFailActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_logoff_customer)
    TextView tvLogoffCustomer;

    /**
     * Null when the extra is missing; the description then stays empty.
     */
    public LogoffRes.ResultBean logoffDetails;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();//全屏
        return R.layout.activity_logoff_fail;
    }

    @Override
    public void initView() {
        //填充状态高度
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("注销账号");

        logoffDetails = (LogoffRes.ResultBean) getIntent().getSerializableExtra("logoffDetails");
        StringBuilder ss = new StringBuilder("");
        List<LogoffRes.ResultBean.CheckListBean>  unPassList = new ArrayList<>();
        unPassList.clear();

        // A null result, or a null or empty checkList, yields no entries and an empty description.
        if (logoffDetails != null && logoffDetails.checkList != null && logoffDetails.checkList.size() > 0) {
            for (int i = 0; i < logoffDetails.checkList.size(); i++) {
                if(!logoffDetails.checkList.get(i).pass){
                    unPassList.add(logoffDetails.checkList.get(i));
                }
            }
        }

        // Each entry gets a coloured number j+1. Every entry but the last ends with ； and two line
        // breaks, and the last ends with 。, so two failed checks read
        // 1、reason1；<br/><br/>2、reason2。 apart from the font tags.
        for (int j = 0; j < unPassList.size(); j++) {
            if(j != unPassList.size() - 1){
                ss.append("<font color=#7F5DFF>"+(j+1)+"、</font>");
                // String.replace wraps every occurrence of typeDesc inside unPassReason in a
                // colour tag; if typeDesc does not occur there, the reason is shown unchanged.
                ss.append( unPassList.get(j).unPassReason.replace(unPassList.get(j).typeDesc,"<font color=#7F5DFF>" +  unPassList.get(j).typeDesc+"</font>") + "；" +"<br/>"+"<br/>");
            }else{
                ss.append("<font color=#7F5DFF>"+(j+1)+"、</font>");
                ss.append( unPassList.get(j).unPassReason.replace(unPassList.get(j).typeDesc,"<font color=#7F5DFF>" +  unPassList.get(j).typeDesc+"</font>") + "。");
            }

        }

        // Html.fromHtml turns the font and br tags into coloured spans and line breaks.
        tvDes.setText(Html.fromHtml(ss.toString()));


    }

    @Override
    public void initData() {

    }

    /**
     * Both handlers drop taps that arrive within 500 ms of the last accepted one.
     */
    @Override
    public void onClick() {
        /*返回*/
        RxView.clicks(llToolbarLeft)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        /*联系客服*/
        RxView.clicks(tvLogoffCustomer)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Opens the customer chat with both optional arguments null.
                        KocTIMUtils.toOpenCustomerChat(context,null,null);
                    }
                });
    }

}
