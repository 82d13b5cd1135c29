/*
 * Shows a filter sheet for follower counts: a three-column grid of preset ranges plus two numeric
 * fields for a custom lower and upper bound. updateFansFilter must run after createView, because
 * it writes into the bound views and installs the adapter; it stores the list, copies each item's
 * committed selected flag into tempSelect and fills both fields. Grid taps, reset and the keyboard
 * Done action change only tempSelect and the fields. Confirm parses the fields, rewrites selected
 * from them, passes the list and the field text to the OnFansConfirmListener and dismisses the
 * popup.
 */
package com.bravatro.recommend.views.popup;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ScreensRes;
import com.bravatro.recommend.modules.homePage.adapter.ScreenFansAdapter;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FansPopup extends BasePopup {
    /**
     * Activity given to the constructor; it supplies resources and builds the adapter, while the
     * grid's layout manager uses the inherited activity field.
     */
    public Activity hostActivity;
    @BindView(R.id.tv_custom_title)
    TextView tvCustomTitle;
    @BindView(R.id.et_minfans)
    EditText etMinfans;
    @BindView(R.id.et_maxfans)
    EditText etMaxfans;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Built on the first updateFansFilter call and reused afterwards, so later calls only hand it
     * new data.
     */
    public ScreenFansAdapter adapter = null;
    /**
     * Preset ranges stored as passed in, so flag changes show up in the caller's list; each item
     * has minFans and maxFans (either may be null), tempSelect for the pending choice inside the
     * popup and selected for the confirmed one. Null until updateFansFilter runs.
     */
    public List<ScreensRes.FansParamBean> fansParams;

    /**
     * Receives the list with selected rewritten, plus the trimmed text of both fields; either text
     * may be empty, and after a swap the texts hold the reordered bounds.
     */
    public interface OnFansConfirmListener {
        void onConfirm(List<ScreensRes.FansParamBean> list, String minFans, String maxFans);
    }

    public OnFansConfirmListener listener;

    public void setOnConfirmListener(OnFansConfirmListener confirmListener) {
        this.listener = confirmListener;
    }

    public FansPopup(Activity context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.hostActivity = context;
    }

    @Override
    public View createView() {
        View root = this.inflate(R.layout.popup_fans);
        ButterKnife.bind(this, root);
        // Grid of three presets per row.
        RecyclerViewHelper.createGridLayoutManager(activity, rvList, 3);
        // Throttled so that taps within 500 ms of an accepted tap are dropped. Reset puts
        // tempSelect on index 0 alone and clears both fields, but leaves selected alone; that flag
        // changes only on confirm within this class.
        RxView.clicks(tvReset)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    for (int i = 0; i < fansParams.size(); i++) {
                        fansParams.get(i).tempSelect = i == 0;
                    }

                    etMinfans.setText("");
                    etMaxfans.setText("");

                    if (null != adapter)
                        adapter.notifyDataSetChanged();
                });

        RxView.clicks(tvConfirm)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Null stands for a field that is blank after trimming.
                    Integer minFans = null;
                    Integer maxFans = null;

                    // Text that Integer.parseInt rejects, such as a number above 2147483647, ends
                    // the confirm at once: no flag changes and the popup stays open.
                    try {
                        if (!TextUtils.isEmpty(etMinfans.getText().toString().trim())) {
                            minFans = Integer.parseInt(etMinfans.getText().toString().trim());
                        }

                        if (!TextUtils.isEmpty(etMaxfans.getText().toString().trim())) {
                            maxFans = Integer.parseInt(etMaxfans.getText().toString().trim());
                        }
                    } catch (NumberFormatException e) {
                        return;
                    }

                    // Every selected flag is cleared first, so only items matched below end up
                    // selected.
                    for (int i = 0; i < fansParams.size(); i++) {
                        fansParams.get(i).selected = false;
                    }

                    // Reversed bounds are swapped and written back, e.g. 5000 and 1000 become 1000
                    // and 5000; the listener later reads the fields, so it gets the swapped text.
                    if (null != minFans && null != maxFans) {
                        if (minFans > maxFans) {
                            int temp = minFans;
                            minFans = maxFans;
                            maxFans = temp;

                            etMinfans.setText(String.valueOf(minFans));
                            etMaxfans.setText(String.valueOf(maxFans));
                        }
                    }

                    // Both blank selects index 0 only; both set selects items whose own bounds
                    // equal them exactly; a lower bound alone selects items with that minFans and
                    // no maxFans. A lone upper bound hits no branch, so every item stays
                    // unselected.
                    for (int i = 0; i < fansParams.size(); i++) {
                        if (null == minFans && null == maxFans) {
                            fansParams.get(i).selected = i == 0;
                        } else if (null != minFans && null != maxFans) {
                            if (null == fansParams.get(i).minFans || null == fansParams.get(i).maxFans) {
                                fansParams.get(i).selected = false;
                            } else {
                                // The (int) casts unbox the item's bounds, so == compares numbers
                                // rather than Integer references.
                                if (minFans == (int) fansParams.get(i).minFans && maxFans == (int) fansParams.get(i).maxFans) {
                                    fansParams.get(i).selected = true;
                                } else {
                                    fansParams.get(i).selected = false;
                                }
                            }
                        } else if (null != minFans && null == maxFans) {
                            if (null == fansParams.get(i).minFans || null != fansParams.get(i).maxFans) {
                                fansParams.get(i).selected = false;
                            } else {
                                if (minFans == (int) fansParams.get(i).minFans) {
                                    fansParams.get(i).selected = true;
                                } else {
                                    fansParams.get(i).selected = false;
                                }
                            }
                        }
                    }

                    // The listener is optional; the popup is dismissed whether or not one is set.
                    if (null != listener) {
                        listener.onConfirm(fansParams, etMinfans.getText().toString().trim(), etMaxfans.getText().toString().trim());
                    }
                    dismissWithAnimation();
                });

        // Tapping the ll_empty area closes the popup without applying anything.
        RxView.clicks(llEmpty)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    dismissWithAnimation();
                });

        etMinfans.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips one leading zero per pass; setText fires this watcher again, so "007"
                // becomes "07" and then "7", while a lone "0" stays because the length must exceed
                // one. The cursor is then moved to the end.
                if (etMinfans.toString().length() > 0 && etMinfans.getText().toString().startsWith("0") && etMinfans.getText().toString().length() > 1) {
                    etMinfans.setText(etMinfans.getText().toString().substring(1));
                    etMinfans.setSelection(etMinfans.getText().length());
                }
            }
        });

        etMaxfans.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same zero stripping as the lower field, e.g. "0500" becomes "500".
                if (etMaxfans.toString().length() > 0 && etMaxfans.getText().toString().startsWith("0") && etMaxfans.getText().toString().length() > 1) {
                    etMaxfans.setText(etMaxfans.getText().toString().substring(1));
                }

                // Unlike the lower field, the cursor goes to the end after every edit, not only
                // after a zero is stripped.
                etMaxfans.setSelection(etMaxfans.getText().toString().trim().length());
            }
        });

        // On the keyboard Done action, moves the pending grid highlight to match the typed bounds
        // without confirming anything. Unparsable text returns early, and with only one field
        // filled nothing changes.
        etMinfans.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                //上下限都填写或都为空时才更新选中状态
                Integer minFans = null;
                Integer maxFans = null;

                try {
                    if (!TextUtils.isEmpty(etMinfans.getText().toString().trim())) {
                        minFans = Integer.parseInt(etMinfans.getText().toString().trim());
                    }

                    if (!TextUtils.isEmpty(etMaxfans.getText().toString().trim())) {
                        maxFans = Integer.parseInt(etMaxfans.getText().toString().trim());
                    }
                } catch (NumberFormatException e) {
                    return false;
                }

                if ((null == minFans && null == maxFans) || (null != minFans && null != maxFans)) {
                    if (null != minFans && null != maxFans) {
                        if (minFans > maxFans) {
                            int temp = minFans;
                            minFans = maxFans;
                            maxFans = temp;

                            etMinfans.setText(String.valueOf(minFans));
                            etMaxfans.setText(String.valueOf(maxFans));
                        }
                    }

                    // Both blank highlights index 0; otherwise index 0 is cleared and each later
                    // item is highlighted only when both of its bounds exist and equal the typed
                    // ones, e.g. 1000 to 5000 highlights a preset 1000–5000 but not 1000–10000.
                    for (int j = 0; j < fansParams.size(); j++) {
                        if (null == minFans && null == maxFans) {
                            fansParams.get(j).tempSelect = j == 0;
                        } else {
                            if (j == 0) {
                                fansParams.get(j).tempSelect = false;
                            } else {
                                if (null != fansParams.get(j).minFans && null != fansParams.get(j).maxFans
                                        && minFans == (int) fansParams.get(j).minFans && maxFans == (int) fansParams.get(j).maxFans) {
                                    fansParams.get(j).tempSelect = true;
                                } else {
                                    fansParams.get(j).tempSelect = false;
                                }
                            }
                        }
                    }

                    // Relies on updateFansFilter having created the adapter before Done is
                    // pressed.
                    adapter.setData(fansParams);
                }
            }
            // Returning false leaves the action unconsumed, so the default Done handling still
            // runs.
            return false;
        });

        // Same steps as the lower field's Done handler, so Done gives the same result from either
        // field.
        etMaxfans.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                //上下限都填写或都为空时才更新选中状态
                Integer minFans = null;
                Integer maxFans = null;

                try {
                    if (!TextUtils.isEmpty(etMinfans.getText().toString().trim())) {
                        minFans = Integer.parseInt(etMinfans.getText().toString().trim());
                    }

                    if (!TextUtils.isEmpty(etMaxfans.getText().toString().trim())) {
                        maxFans = Integer.parseInt(etMaxfans.getText().toString().trim());
                    }
                } catch (NumberFormatException e) {
                    return false;
                }

                if ((null == minFans && null == maxFans) || (null != minFans && null != maxFans)) {
                    if (null != minFans && null != maxFans) {
                        if (minFans > maxFans) {
                            int temp = minFans;
                            minFans = maxFans;
                            maxFans = temp;

                            etMinfans.setText(String.valueOf(minFans));
                            etMaxfans.setText(String.valueOf(maxFans));
                        }
                    }

                    for (int j = 0; j < fansParams.size(); j++) {
                        if (null == minFans && null == maxFans) {
                            fansParams.get(j).tempSelect = j == 0;
                        } else {
                            if (j == 0) {
                                fansParams.get(j).tempSelect = false;
                            } else {
                                if (null != fansParams.get(j).minFans && null != fansParams.get(j).maxFans
                                        && minFans == (int) fansParams.get(j).minFans && maxFans == (int) fansParams.get(j).maxFans) {
                                    fansParams.get(j).tempSelect = true;
                                } else {
                                    fansParams.get(j).tempSelect = false;
                                }
                            }
                        }
                    }

                    adapter.setData(fansParams);
                }
            }
            return false;
        });

        return root;
    }

    /**
     * Loads presets and current bounds into the views; a null bound shows as an empty field.
     * Setting the text also runs the zero-stripping watchers.
     */
    public void updateFansFilter(List<ScreensRes.FansParamBean> fansParams, Integer minFans, Integer maxFans) {
        this.fansParams = fansParams;

        if (minFans != null) {
            etMinfans.setText(String.valueOf(minFans));
        } else {
            etMinfans.setText("");
        }

        if (maxFans != null) {
            etMaxfans.setText(String.valueOf(maxFans));
        } else {
            etMaxfans.setText("");
        }

        // needDefault stays true when no item is committed as selected.
        boolean needDefault = true;
        for (int i = 0; i < fansParams.size(); i++) {
            fansParams.get(i).tempSelect = fansParams.get(i).selected;

            if (fansParams.get(i).selected == true) {
                needDefault = false;
            }
        }

        // The title uses interaction_adapter_00c3 only when no preset is selected but a bound was
        // passed in, i.e. a custom range is active; every other case uses
        // interaction_publish_activity_00dc.
        if (needDefault) {
            if (null != minFans || null != maxFans) {
                tvCustomTitle.setTextColor(hostActivity.getResources().getColor(R.color.interaction_adapter_00c3));
            } else {
                tvCustomTitle.setTextColor(hostActivity.getResources().getColor(R.color.interaction_publish_activity_00dc));
            }
        } else {
            tvCustomTitle.setTextColor(hostActivity.getResources().getColor(R.color.interaction_publish_activity_00dc));
        }

        // The adapter is created once and attached to rvList; later calls only update its data.
        if (null != adapter) {
            adapter.setData(fansParams);
        } else {
            adapter = new ScreenFansAdapter(hostActivity, fansParams);
            rvList.setAdapter(adapter);
        }

        // Grid tap: highlights only the tapped item and copies its bounds into the fields, a null
        // bound giving an empty field; nothing is committed until confirm. This callback is set
        // again on every updateFansFilter call.
        adapter.setListener(position -> {
            for (int i = 0; i < this.fansParams.size(); i++) {
                this.fansParams.get(i).tempSelect = i == position;
            }

            if (null != this.fansParams.get(position).minFans) {
                etMinfans.setText(String.valueOf(this.fansParams.get(position).minFans));
            } else {
                etMinfans.setText("");
            }

            if (null != this.fansParams.get(position).maxFans) {
                etMaxfans.setText(String.valueOf(this.fansParams.get(position).maxFans));
            } else {
                etMaxfans.setText("");
            }

            adapter.setData(this.fansParams);
        });
    }

    /**
     * None of these three hooks supplies a view or animation; each returns null.
     */
    @Override
    public View createOutsideView() {
        return null;
    }

    @Override
    protected Animation createEnterAnimation() {
        return null;
    }

    @Override
    protected View createDismissView() {
        return null;
    }
}
