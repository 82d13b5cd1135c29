/*
 * Shows the answer options of one question as rows with a check icon, the option text and, for
 * checked options that need it, a supplement text box. Taps change the check flags directly in the
 * shared optionList, in single- or multi-select mode, then pass the list to
 * OptionListener.updateList; the adapter itself makes no notify call. Typed supplement text is
 * written back into the option bean with no callback.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.NPSRes;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NPSOptionAdapter extends RecyclerView.Adapter<NPSOptionAdapter.ListViewHolder> {
    private Context context;
    private List<NPSRes.QuestionListBean.OptionListBean> optionList;
    private OptionListener listener;
    /**
     * True uses the multi-select icons and toggles each option on its own. False makes a tap check
     * that option and uncheck all others.
     */
    private boolean multiSelect;
    public NPSOptionAdapter(Context context, List<NPSRes.QuestionListBean.OptionListBean> optionList, boolean multiSelect){
        this.context = context;
        this.optionList = optionList;
        this.multiSelect = multiSelect;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // The supplement box is set to wrap over several lines from the top. Its old watcher is
        // detached before any setText, so restoring this option's text does not write into the
        // option the holder showed before.
        holder.etSupplement.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        holder.etSupplement.setGravity(Gravity.TOP);
        holder.etSupplement.setSingleLine(false);
        holder.etSupplement.setHorizontallyScrolling(false);
        holder.etSupplement.clearFocus();
        if (holder.supplementWatcher != null) {
            holder.etSupplement.removeTextChangedListener(holder.supplementWatcher);
        }

        NPSRes.QuestionListBean.OptionListBean bean = optionList.get(position);

        if (bean != null){

            if (multiSelect){
                // Multi-select and single-select use two different icon sets for the checked and
                // unchecked states.
                holder.ivIcon.setBackgroundResource(bean.check ? R.mipmap.icon_cb01_select : R.mipmap.icon_cb01_unselect);
            } else {
                holder.ivIcon.setBackgroundResource(bean.check ? R.mipmap.icon_cb_select : R.mipmap.icon_cb_unselect);
            }
            if (!TextUtils.isEmpty(bean.option)){
                holder.tvTxt.setText(bean.option);
            }
            // The box shows only when the option is checked and needText is true. It is filled
            // with the saved supplement or emptied, so a recycled holder never shows another
            // option's text.
            if (bean.check && bean.needText != null && bean.needText){
                holder.etSupplement.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.placeholder)){
                    holder.etSupplement.setHint(bean.placeholder);
                }
                if (!TextUtils.isEmpty(bean.supplement)){
                    holder.etSupplement.setText(bean.supplement);
                } else {
                    holder.etSupplement.setText("");
                }
                holder.etSupplement.clearFocus();
            } else {
                holder.etSupplement.setVisibility(View.GONE);
            }
            com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe(v->{
                // With no listener set, taps change nothing.
                if(listener != null){
                    if (multiSelect){
                        // Multi-select flips this option. In single-select, tapping an already
                        // checked option does nothing, so it cannot be unchecked that way;
                        // otherwise check becomes true at this position and false everywhere else,
                        // e.g. tapping row 2 of 4 gives false, false, true, false.
                        optionList.get(position).check = !optionList.get(position).check;
                    } else {
                        if (!bean.check){
                            for (int i = 0; i < optionList.size(); i++){
                                optionList.get(i).check = position == i;
                            }
                        }
                    }
                    listener.updateList(optionList);
                }
            });
            holder.supplementWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the full text into the option bean at this position on every edit.
                    optionList.get(position).supplement = holder.etSupplement.getText().toString();
                }
            };
            holder.etSupplement.addTextChangedListener(holder.supplementWatcher);
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nps_option, parent, false);
        return new ListViewHolder(view);
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public interface OptionListener{
        void updateList(List<NPSRes.QuestionListBean.OptionListBean> optionList);
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_txt)
        TextView tvTxt;
        @BindView(R.id.et_supplement)
        EditText etSupplement;
        TextWatcher supplementWatcher;
        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
