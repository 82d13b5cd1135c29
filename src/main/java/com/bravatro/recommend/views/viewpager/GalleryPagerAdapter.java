/*
 * Pager adapter that inflates one card per to-do item and binds its image, platform logo, title,
 * operation text and a deadline countdown. In loop mode getCount reports Integer.MAX_VALUE and
 * each virtual position maps to an item by modulo, so swiping never reaches an end. setupPager
 * stores the list and configures the pager's offscreen limit and card transformer. Every page is
 * rebuilt on notifyDataSetChanged because getItemPosition always answers POSITION_NONE.
 */
package com.bravatro.recommend.views.viewpager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ToDoRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;

import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {
    private List<ToDoRes.ResultBean> items;
    private boolean infiniteLoop = true;
    private Context context;

    public GalleryPagerAdapter(Context context) {
        this.context = context;
    }

    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    @Override
    public int getCount() {
        // A null list gives 0 and a single item gives 1 regardless of the loop flag; otherwise
        // looping yields Integer.MAX_VALUE virtual pages and non-looping gives the real size.
        if (items == null)
            return 0;
        if (items.size() == 1) {
            return 1;
        }
        if (!isInfiniteLoop()) {
            return items.size();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 items, virtual position 7 shows item 7 % 3 = 1.
        int realPosition = position % items.size();
        final ToDoRes.ResultBean item = items.get(realPosition);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_gallery, container, false);
        if (itemView == null) {
            throw new RuntimeException("you should set a item layout");
        }

        // The tag keeps the virtual position rather than the list index.
        itemView.setTag(position);
        if (item != null) {
            bindItem(itemView, item, position);
        }
        container.addView(itemView);
        // The inflated view itself is the page key, which isViewFromObject compares by identity
        // and destroyItem removes.
        return itemView;
    }

    private void bindItem(View view, ToDoRes.ResultBean item, int position) {
        ImageView iv_img = view.findViewById(R.id.iv_img);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_title = view.findViewById(R.id.tv_title);
        LinearLayout ll_timeout = view.findViewById(R.id.ll_timeout);
        TextView tv_timeout = view.findViewById(R.id.tv_timeout);
        LinearLayout ll_rest_time = view.findViewById(R.id.ll_rest_time);
        TextView tv_remain = view.findViewById(R.id.tv_remain);
        TextView tv_day = view.findViewById(R.id.tv_day);
        TextView tv_day_unit = view.findViewById(R.id.tv_day_unit);
        TextView tv_hour = view.findViewById(R.id.tv_hour);
        TextView tv_hour_unit = view.findViewById(R.id.tv_hour_unit);
        TextView tv_minute = view.findViewById(R.id.tv_minute);
        TextView tv_minute_unit = view.findViewById(R.id.tv_minute_unit);
        CountdownView cv_time = view.findViewById(R.id.cv_time);
        LinearLayout ll_download_info = view.findViewById(R.id.ll_download_info);
        ImageView iv_download = view.findViewById(R.id.iv_download);
        TextView tv_discount_info = view.findViewById(R.id.tv_discount_info);
        if (item != null) {
            ImageLoader.loadImagePriority(context, item.imgUrl, iv_img, null, null, false);
            // Types 0 to 5, 7 and 8 map to logos; any other non-null type leaves the layout's
            // default image, and a null type shows the placeholder.
            if (item.platformType != null) {
                if (item.platformType == 0) {
                    iv_logo.setImageResource(R.mipmap.shop_tmall);
                } else if (item.platformType == 1) {
                    iv_logo.setImageResource(R.mipmap.shop_pinduoduo);
                } else if (item.platformType == 2) {
                    iv_logo.setImageResource(R.mipmap.shop_jd);
                } else if (item.platformType == 3) {
                    iv_logo.setImageResource(R.mipmap.shop_taobao);
                } else if (item.platformType == 4) {
                    iv_logo.setImageResource(R.mipmap.shop_kuaishou);
                } else if (item.platformType == 5) {
                    iv_logo.setImageResource(R.mipmap.shop_pipixia);
                } else if (item.platformType == 7) {
                    iv_logo.setImageResource(R.mipmap.shop_douyin);
                } else if (item.platformType == 8) {
                    iv_logo.setImageResource(R.mipmap.shop_weishi);
                }
            } else {
                iv_logo.setImageResource(R.mipmap.no_pic);
            }

            // An empty title is written as an empty string.
            if (!TextUtils.isEmpty(item.title)) {
                tv_title.setText(item.title);
            } else {
                tv_title.setText("");
            }
            // The operation row is hidden when there is no operation text.
            if (!TextUtils.isEmpty(item.operateDesc)) {
                ll_download_info.setVisibility(View.VISIBLE);
                tv_discount_info.setText(item.operateDesc);
            } else {
                ll_download_info.setVisibility(View.GONE);
            }
            // The countdown row starts hidden but keeps its space, and the timeout row starts
            // gone, before the deadline branches decide what to show.
            ll_rest_time.setVisibility(View.INVISIBLE);
            ll_timeout.setVisibility(View.GONE);
            tv_remain.setText("");
            if (item.operateExpireTime != null) {
                // Remaining time is the expire time minus the current GMT+8 time parsed to
                // milliseconds; hour is that gap in whole hours, fixed at bind time.
                long serverTime = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
                int hour = (int) ((item.operateExpireTime - serverTime) / 1000 / 60 / 60);
                if (item.operateExpireTime - serverTime > 0) {
                    ll_rest_time.setVisibility(View.VISIBLE);
                    ll_timeout.setVisibility(View.GONE);
                    tv_remain.setText("剩余");
                    cv_time.start(item.operateExpireTime - serverTime);
                    // The listener runs every 500 ms. Its layout is picked from hour at bind time,
                    // so a card bound with 72 or more hours left keeps the day layout even after
                    // the countdown drops below that.
                    cv_time.setOnCountdownIntervalListener(500, (countdownView, remainTime) -> {
                        // Day layout: 80 hours left gives hour 80, shown as "3 天 8 时"; the hour
                        // part is hidden when the countdown's hour is 0, and minutes and seconds
                        // are never shown.
                        if (hour >= 72) {
                            tv_day.setVisibility(View.VISIBLE);
                            tv_day.setText(String.valueOf(countdownView.getDay()));
                            tv_day_unit.setVisibility(View.VISIBLE);
                            tv_day_unit.setText(" 天 ");
                            if (countdownView.getHour() > 0) {
                                tv_hour.setVisibility(View.VISIBLE);
                                tv_hour.setText(String.valueOf(countdownView.getHour()));
                                tv_hour_unit.setVisibility(View.VISIBLE);
                                tv_hour_unit.setText(" 时");
                            } else {
                                tv_hour.setVisibility(View.GONE);
                                tv_hour_unit.setVisibility(View.GONE);
                            }
                            tv_minute.setVisibility(View.GONE);
                            tv_minute_unit.setVisibility(View.GONE);
                        } else {
                            // The short layout reuses the day, hour and minute views for hours,
                            // minutes and seconds: 1 day 5 h 7 min 3 s left becomes "29 时 07 分 03
                            // 秒".
                            if ((countdownView.getDay() * 24 + countdownView.getHour()) > 0) {
                                tv_day.setVisibility(View.VISIBLE);
                                if (String.valueOf(countdownView.getDay() * 24 + countdownView.getHour()).length() == 1) {
                                    tv_day.setText("0" + (countdownView.getDay() * 24 + countdownView.getHour()));
                                } else {
                                    tv_day.setText(String.valueOf(countdownView.getDay() * 24 + countdownView.getHour()));
                                }
                                tv_day_unit.setVisibility(View.VISIBLE);
                                tv_day_unit.setText(" 时 ");
                                tv_hour.setVisibility(View.VISIBLE);
                                if (String.valueOf(countdownView.getMinute()).length() == 1) {
                                    tv_hour.setText("0" + countdownView.getMinute());
                                } else {
                                    tv_hour.setText(String.valueOf(countdownView.getMinute()));
                                }
                                tv_hour_unit.setVisibility(View.VISIBLE);
                                tv_hour_unit.setText(" 分 ");
                            } else {
                                // Under one hour the hours part is hidden, and the minutes too
                                // when they are zero, leaving "07 分 03 秒" or just "03 秒".
                                tv_day.setVisibility(View.GONE);
                                tv_day_unit.setVisibility(View.GONE);
                                if (countdownView.getMinute() > 0) {
                                    tv_hour.setVisibility(View.VISIBLE);
                                    if (String.valueOf(countdownView.getMinute()).length() == 1) {
                                        tv_hour.setText("0" + countdownView.getMinute());
                                    } else {
                                        tv_hour.setText(String.valueOf(countdownView.getMinute()));
                                    }
                                    tv_hour_unit.setVisibility(View.VISIBLE);
                                    tv_hour_unit.setText(" 分 ");
                                } else {
                                    tv_hour.setVisibility(View.GONE);
                                    tv_hour_unit.setVisibility(View.GONE);
                                }
                            }
                            // Seconds always appear in the short layout, padded to two digits, so
                            // 3 becomes 03.
                            tv_minute.setVisibility(View.VISIBLE);
                            if (String.valueOf(countdownView.getSecond()).length() == 1) {
                                tv_minute.setText("0" + countdownView.getSecond());
                            } else {
                                tv_minute.setText(String.valueOf(countdownView.getSecond()));
                            }
                            tv_minute_unit.setVisibility(View.VISIBLE);
                            tv_minute_unit.setText(" 秒");
                        }
                    });
                } else {
                    // A deadline at or before now shows the overdue message instead of a
                    // countdown.
                    ll_rest_time.setVisibility(View.GONE);
                    ll_timeout.setVisibility(View.VISIBLE);
                    tv_timeout.setText("已超时，请尽快处理");
                }
            } else {
                // Without a deadline, only operation text containing "支付折扣" swaps in the payment
                // reminder; otherwise the countdown row stays invisible and the timeout row stays
                // gone.
                if (!TextUtils.isEmpty(item.operateDesc)) {
                    if (item.operateDesc.contains("支付折扣")) {
                        ll_rest_time.setVisibility(View.GONE);
                        ll_timeout.setVisibility(View.VISIBLE);
                        tv_timeout.setText("请尽快支付折扣");
                    }
                }
            }
            // Tapping the operation text opens the applet page at the shown path, passing the
            // item's bizId as id.
            tv_discount_info.setOnClickListener(v -> FinClipLauncher.launchApplet(context, "subPackage/cooperations/detail/index", "id=" + item.bizId));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Fixes numPartials at 3, so three pages on each side of the current one stay instantiated.
     */
    public void setData(ViewPager viewPager, List<ToDoRes.ResultBean> items) {
        setupPager(viewPager, items, 3);
    }

    public void setupPager(ViewPager viewPager, List<ToDoRes.ResultBean> items, int numPartials) {
        this.items = items;
        // With a null or empty list the pager is left unconfigured, and only the list reference is
        // stored.
        if (items != null && items.size() > 0) {
            viewPager.setOffscreenPageLimit(numPartials);
            viewPager.setPageTransformer(true, new CardPageTransformer(viewPager, DensityUtils.dpToPx(context, 16), DensityUtils.dpToPx(context, 6)));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    /**
     * POSITION_NONE makes ViewPager destroy and recreate every page after notifyDataSetChanged, so
     * rebinding always uses the current list.
     */
    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }
}
