/*
 * Shows a bottom-anchored dialog holding a horizontal tab strip above a swipeable pager, with one
 * work-list fragment per tab read from a bundled asset. Tab taps and page swipes keep each other
 * in step through the select flags on the shared tab objects. Tapping a tab moves the pager, and a
 * page change rewrites the flags and pushes them back to the adapter. When any fragment reports a
 * sent item, the dialog passes it to the outside listener and then dismisses itself. The close
 * icon also dismisses it.
 */
package com.bravatro.recommend.im.widget;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ListTabRes;
import com.bravatro.recommend.im.adapter.KocChatWorkTabAdapter;
import com.bravatro.recommend.im.bean.M00070Message;
import com.bravatro.recommend.im.fragment.KocChatWorskListFragment;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.utils.recyclerview.MyLinearLayoutHManager;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KocChatWorksDialog extends DialogFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_List)
    RecyclerView rvList;
    @BindView(R.id.svp_page)
    SlideViewPager svpPage;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Comes from RecyclerViewHelper and is cast in onViewCreated, so that helper must return a
     * MyLinearLayoutHManager or the cast throws.
     */
    private MyLinearLayoutHManager linearLayoutHManager;

    /**
     * Holds the same ResultBean objects as listTabRes.result, so a select flag written here is
     * also seen through listTabRes.result.
     */
    private List<ListTabRes.ResultBean> tabList = new ArrayList<>();
    private ListTabRes listTabRes = null;
    /**
     * Kept index-aligned with tabList: the fragment at position i serves the tab at position i.
     */
    private List<KocChatWorskListFragment> workListFragments = new ArrayList<>();

    public KocChatWorksDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_koc_chat_works, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // A screen 2000 px tall gives a dialog 1500 px tall, spanning the full width.
        params.height = (int) (dm.heightPixels * 0.75f);
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        linearLayoutHManager = (MyLinearLayoutHManager) RecyclerViewHelper.createHorizontalLinearLayoutManager(getContext(), rvList);

        //初始化Tab数据
        listTabRes = AssetJsonLoader.loadChatWorkTab(getContext());
        tabList.clear();
        tabList.addAll(listTabRes.result);
        // Six or more tabs make the strip scrollable; with five or fewer it stays fixed.
        linearLayoutHManager.setHorizontalScrollEnabled(listTabRes.result.size() > 5);

        //TAB 适配器
        KocChatWorkTabAdapter workTabAdapter = new KocChatWorkTabAdapter(getContext(), getActivity(), tabList);
        rvList.setAdapter(workTabAdapter);
        workTabAdapter.setOnSelectListener(new KocChatWorkTabAdapter.OnSelectListener() {
            @Override
            public void updateList(List<ListTabRes.ResultBean> mdata) {
                // Moves the pager to the index of the selected tab. notifyDataSetChanged sits
                // inside the loop, so it runs once per tab. The page change then fires
                // onPageSelected, which rewrites every flag.
                for (int i = 0; i < mdata.size(); i++) {
                    if (mdata.get(i).select) {//选中
                        svpPage.setCurrentItem(i);
                    }
                    workTabAdapter.notifyDataSetChanged();
                }
            }
        });

        //初始化fragment
        workListFragments.clear();
        for (int i = 0; i < tabList.size(); i++) {
            // Each fragment is built from its tab's queryType, so the tab order decides which list
            // each page shows.
            KocChatWorskListFragment chatWorksFragment = KocChatWorskListFragment.newInstance(tabList.get(i).queryType);
            workListFragments.add(chatWorksFragment);//添加fragment
            chatWorksFragment.setOnItemOpListener(new KocChatWorskListFragment.OnItemOpListener() {
                @Override
                public void onItemSend(M00070Message.DataBean item) {
                    if (onItemOpListener != null) {
                        onItemOpListener.onItemSend(item);
                    }
                    // Dismisses even when no outside listener is set, so a send always closes the
                    // dialog.
                    KocChatWorksDialog.this.dismiss();
                }
            });
        }

        svpPage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance for the position instead of creating a new one.
                return workListFragments.get(position);
            }

            @Override
            public int getCount() {
                return workListFragments.size();
            }

        });

        // The limit equals the tab count, so every page stays alive while swiping.
        svpPage.setOffscreenPageLimit(tabList.size());//保持所有页面；
        svpPage.setScanScroll(true);//设置是否可以左右滑动
        svpPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabList.size(); i++) {
                    // Leaves exactly one tab selected. For example, position 2 of 4 gives false,
                    // false, true, false.
                    tabList.get(i).select = i == position;
                }
                if (workTabAdapter != null) {
                    // listTabRes.result shares its elements with tabList, so the adapter receives
                    // the flags that were just written.
                    workTabAdapter.setData(getContext(), listTabRes.result);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //默认选中第一页
        svpPage.setCurrentItem(0);

        // throttleFirst passes one click and drops any further clicks for the next 500 ms.
        RxView.clicks(ivClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> KocChatWorksDialog.this.dismiss());
    }


    /*-----------------------设置点击监听--------------------*/
    public OnItemOpListener onItemOpListener;

    /**
     * The field is read only when an item is sent, so it can be set any time before that.
     */
    public void setOnItemOpListener(OnItemOpListener onItemOpListener) {
        this.onItemOpListener = onItemOpListener;
    }

    public interface OnItemOpListener {
        void onItemSend(M00070Message.DataBean data);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // When manager.isStateSaved() is true above API 16, nothing is shown. Exceptions from super.show are
        // only printed, so a failed show leaves no dialog.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // FragmentManager rejects a transaction committed after its state has been saved, so
            // show returns before super.show would try.
            if (manager.isStateSaved()) {
                return;
            }
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
