/*
 * Shows reward quotes as editable rows and reports each edit back through OnQuoteChangeListener.
 * Binding a row fills the amount field from the bean's quote in hundredths, then attaches a fresh
 * TextWatcher kept on the holder. Edits strip a leading zero, recolor the label and tip by whether
 * the text is numeric, and report the typed whole amount times 100, or null. The adapter does not
 * write edits into the beans, so the listener owns the edited values; setData replaces both the
 * context and the list before redrawing every row.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.PlatRewardRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.KeyboardUtil;

import java.util.List;

public class CardRewardEditAdapter extends RecyclerView.Adapter<CardRewardEditAdapter.ListViewHolder> {

    private List<PlatRewardRes.ResultBean.RewardListBean> rewards;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, edits still recolor the row but nothing is reported.
     */
    private OnQuoteChangeListener listener;

    public CardRewardEditAdapter(Context context, List<PlatRewardRes.ResultBean.RewardListBean> rewards) {
        this.context = context;
        this.rewards = rewards;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(CardRewardEditAdapter.ListViewHolder holder, int position) {
        // The old watcher is detached before the setText calls below, so filling the field for the
        // new position does not fire a quote change for the position that watcher was built for.
        if (holder.watcher != null) {
            holder.etUpdate.removeTextChangedListener(holder.watcher);
        }
        PlatRewardRes.ResultBean.RewardListBean bean = rewards.get(position);
        // Other workType values keep the recycled row's icon.
        if (bean.workType != null) {
            if (bean.workType == 2) {
                holder.ivIcon.setBackgroundResource(R.mipmap.icon_noticedetails_tw);
            } else if (bean.workType == 1) {
                holder.ivIcon.setBackgroundResource(R.mipmap.icon_noticedetails_sp);
            }
        }
        if (bean.quoteTypeName != null) {
            holder.tvTxt.setText(bean.quoteTypeName);
        }
        // A numeric quote fills the field with one color pair on the label and tip; otherwise the
        // field is blanked and the other pair is used, the same pairs the watcher switches
        // between.
        if (AppUtils.isNumeric(String.valueOf(bean.quote))) {
            holder.etUpdate.setText("" + AppUtils.trimTrailingZeros(String.valueOf(
                    AppUtils.divideDoubles(bean.quote.intValue(), 100.0, 2))));
            holder.tvTxt.setTextColor(context.getResources().getColor(R.color.notice_list_activity_00fc));
            holder.tvTip.setTextColor(context.getResources().getColor(R.color.card_reward_edit_adapter_00a1));
        } else {
            holder.etUpdate.setText("");
            holder.tvTxt.setTextColor(context.getResources().getColor(R.color.card_reward_edit_adapter_0104));
            holder.tvTip.setTextColor(context.getResources().getColor(R.color.card_reward_edit_adapter_0101));
        }

        // Captures holder and this bind's position; a new watcher is built on every bind and
        // replaces the one stored on the holder.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.etUpdate.toString().length() > 0) {
                    //第一个是否是0
                    if (holder.etUpdate.getText().toString().startsWith("0")
                            && holder.etUpdate.getText().toString().length() > 1) {
                        holder.etUpdate.setText(holder.etUpdate.getText().toString().substring(
                                1, holder.etUpdate.getText().toString().length()));
                    }
                }
                // Integer text is reported in hundredths: typing "12" sends 1200 for this
                // position, matching how quote is divided by 100 when shown.
                if (AppUtils.isNumeric(holder.etUpdate.getText().toString())) {
                    holder.tvTxt.setTextColor(context.getResources().getColor(R.color.notice_list_activity_00fc));
                    holder.tvTip.setTextColor(context.getResources().getColor(R.color.card_reward_edit_adapter_00a1));
                    if (listener != null) {
                        listener.onQuoteChanged(position,
                                Integer.parseInt(holder.etUpdate.getText().toString()) * 100);
                    }
                } else {
                    //不是数字
                    holder.tvTxt.setTextColor(context.getResources().getColor(R.color.card_reward_edit_adapter_0104));
                    holder.tvTip.setTextColor(context.getResources().getColor(R.color.card_reward_edit_adapter_0101));
                    //清空之前随便输入的信息
                    if (listener != null) {
                        // Non-numeric or empty text reports null, so the listener drops any amount
                        // earlier edits reported for this row.
                        listener.onQuoteChanged(position, null);
                    }
                }
                // Keeps the cursor at the end of the trimmed text, for example after the "05" to
                // "5" rewrite.
                holder.etUpdate.setSelection(holder.etUpdate.getText().toString().trim().length());
            }
        };
        holder.etUpdate.addTextChangedListener(holder.watcher);
        // Focus toggles bold text and asks KeyboardUtil to show the keyboard; the listener is
        // replaced on every bind.
        holder.etUpdate.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                holder.etUpdate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                KeyboardUtil.showKeyboard(holder.etUpdate);
            } else {
                holder.etUpdate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(inflater.inflate(R.layout.item_card_reward_edit, parent, false));
    }

    /**
     * Edits made before a listener is set are not reported later.
     */
    public void setOnQuoteChangeListener(OnQuoteChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    /**
     * Also swaps the context used for color lookups, then rebinds every row.
     */
    public void setData(Context context, List<PlatRewardRes.ResultBean.RewardListBean> rewards) {
        this.context = context;
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_txt)
        TextView tvTxt;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.et_update)
        EditText etUpdate;
        /**
         * The watcher currently attached to etUpdate, tracked so onBindViewHolder can remove it
         * before rebinding.
         */
        TextWatcher watcher;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the row position and the amount in hundredths, or null when the field holds no
     * number.
     */
    public interface OnQuoteChangeListener {
        void onQuoteChanged(int position, Integer amount);
    }
}
