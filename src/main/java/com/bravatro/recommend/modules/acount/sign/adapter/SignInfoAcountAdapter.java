/*
 * Shows each signing account of one sign entry as a small avatar with a platform icon, in a
 * RecyclerView. onBindViewHolder reads the entry at the given position, loads its head image
 * through ImageLoader, and picks the icon from platformType. getItemCount treats a null list as
 * empty, which lets SignInfo_1_Adapter pass an entry's kocSignBaseInfos field as it is.
 */
package com.bravatro.recommend.modules.acount.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.SignInfoRes;
import com.bravatro.recommend.image.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SignInfoAcountAdapter extends RecyclerView.Adapter<SignInfoAcountAdapter.ListViewHolder> {

    /**
     * Used both to load head images and to inflate the item layout.
     */
    private Context context;
    private List<SignInfoRes.ResultBean.SignBean.KocSignBaseInfosBean> infos;

    /**
     * infos is kept as given. A null list, which the sign entries may carry, shows no accounts.
     */
    public SignInfoAcountAdapter(Context context, List<SignInfoRes.ResultBean.SignBean.KocSignBaseInfosBean> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, final int position) {
        // Only non-null entries are drawn. A null entry leaves whatever image and icon the
        // recycled holder showed before.
        SignInfoRes.ResultBean.SignBean.KocSignBaseInfosBean kocSignBaseInfosBean = infos.get(position);
        if (kocSignBaseInfosBean != null) {
            ImageLoader.loadRgbImage(context,  kocSignBaseInfosBean.headImgUrl, holder.civHead);
            // Only platform types 0 to 5, 7 and 8 have an icon. Type 6 or any other value clears
            // it.
            if (kocSignBaseInfosBean.platformType == 0) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_wb);
            } else if (kocSignBaseInfosBean.platformType == 1) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_dy);
            }else if (kocSignBaseInfosBean.platformType == 2) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_bz);
            }else if (kocSignBaseInfosBean.platformType == 3) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_xhs);
            }else if (kocSignBaseInfosBean.platformType == 4) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_ks);
            }else if (kocSignBaseInfosBean.platformType == 5) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_tb);
            }else if (kocSignBaseInfosBean.platformType == 7) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_dcd);
            }else if (kocSignBaseInfosBean.platformType == 8) {
                holder.ivPlatform.setBackgroundResource(R.mipmap.icon_auth_tx);
            }else{
                // Resource id 0 removes the background, so a recycled row does not keep the
                // previous account's icon.
                holder.ivPlatform.setBackgroundResource(0);
            }
        }
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new ListViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_sign_info_acount, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached and never calls
        // get on it.
        return infos == null ? 0 : infos.size();
    }

    /**
     * ButterKnife.bind fills civHead and ivPlatform from item_sign_info_acount, so both ids must
     * exist in that layout.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civHead)
        CircleImageView civHead;
        @BindView(R.id.ivPlatform)
        ImageView ivPlatform;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
