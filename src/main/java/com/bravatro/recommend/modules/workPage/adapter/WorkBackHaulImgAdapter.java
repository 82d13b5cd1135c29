/*
 * Feeds a RecyclerView grid of uploaded images in which a null list entry stands for an "add
 * image" tile. Binding a non-null entry loads its URL, wires a delete tap that reports the row
 * index, and wires a preview tap that opens the image viewer. The adapter itself never changes the
 * list: deletion and adding are handed to the listener. The caller then changes the list and
 * passes it back through `setData`.
 */
package com.bravatro.recommend.modules.workPage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.entities.response.UploadUrlRes;
import com.bravatro.recommend.image.ImageLoader;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 合作-作品回流-添加图片
 */
public class WorkBackHaulImgAdapter extends RecyclerView.Adapter<WorkBackHaulImgAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to launch the image viewer.
     */
    public Context context;
    /**
     * Kept by reference, not copied; callers that change this list must call `setData` or a notify
     * method so the rows match.
     */
    public List<UploadUrlRes.ResultBean> images;
    /**
     * May stay null; every click handler checks it, so taps are then ignored, except the preview,
     * which does not use it.
     */
    public OnImageActionListener listener;

    public WorkBackHaulImgAdapter(Context context, List<UploadUrlRes.ResultBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public WorkBackHaulImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_item_work_haulimg, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry is the placeholder for the add tile rather than an image.
        UploadUrlRes.ResultBean image = images.get(position);
        if (image != null) {
            holder.rlImg.setVisibility(View.VISIBLE);
            holder.rlAddimg.setVisibility(View.GONE);
            //加载图片
            ImageLoader.loadImagePriority(context, image.url, holder.rivImg, null, null, false);

            //删除
            RxView.clicks(holder.rlDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });

            //图片查看
            RxView.clicks(holder.rivImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Builds the viewer list from only the non-null entries with a non-empty URL,
                    // and maps this row to its index in that filtered list. With [A, null, B],
                    // tapping B (position 2) skips the null, sets start to 1 and opens [A, B] at
                    // B.
                    ArrayList<String> imgs = new ArrayList<>();
                    int start = 0;
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i) != null && !TextUtils.isEmpty(images.get(i).url)) {
                            if (i == position) {
                                start = imgs.size();
                            }
                            imgs.add(images.get(i).url);
                        }
                    }
                    ActivityRouter.openImageViewer(context, start, imgs);
                }
            });
        } else {
            // Placeholder row: only the add tile shows, so the image, delete and preview views
            // stay hidden.
            holder.rlImg.setVisibility(View.GONE);
            holder.rlAddimg.setVisibility(View.VISIBLE);
        }

        //添加图片
        RxView.clicks(holder.rlAddimg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onAddImage();
                }
            }
        });
    }

    public void setListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the grid's requests; the implementer owns changing the list.
     */
    public interface OnImageActionListener {
        void onDelete(int index);

        void onAddImage();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Swaps in a new list reference and redraws every row; no per-item animation is run.
     */
    public void setData(List<UploadUrlRes.ResultBean> images) {
        this.images = images;
        notifyDataSetChanged();
    }


    /**
     * Fields are filled by `ButterKnife.bind` in the constructor, so they are usable as soon as
     * the holder exists.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_img)
        RoundedImageView rivImg; //图片
        @BindView(R.id.rl_delete)
        RelativeLayout rlDelete; //删除
        @BindView(R.id.rl_img)
        RelativeLayout rlImg;
        @BindView(R.id.rl_addimg)
        RelativeLayout rlAddimg;//添加
        @BindView(R.id.ll_item)
        RelativeLayout llItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
