/*
 * Adapter for the zhpan banner view. Every page inflates layout_item_banner, and onBind hands each
 * entity to the holder's bindData. bindData loads the entity's image URL into the banner ImageView
 * with Glide. It also sets a click listener that opens WebActivity with the entity's slide URL and
 * an empty title, which WebActivity replaces with its default title.
 */
package com.torlatia.xgyy.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.activity.WebActivity;
import com.torlatia.xgyy.entity.BannerEntity;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerAdatpter extends BaseBannerAdapter<BannerEntity, BannerAdatpter.BannerViewHolder> {

    @Override
    protected void onBind(BannerAdatpter.BannerViewHolder holder, BannerEntity data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }


    @Override
    public BannerAdatpter.BannerViewHolder createViewHolder(View itemView, int viewType) {
        return new BannerAdatpter.BannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        // All view types share this one layout.
        return R.layout.layout_item_banner;
    }


    public class BannerViewHolder extends BaseViewHolder<BannerEntity> {
        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(BannerEntity data, int position, int pageSize) {
            // Looked up on each bind, because the constructor keeps no reference to it.
            ImageView imageView = findView(R.id.banner_image);
            Glide.with(imageView.getContext())
                    .load(data.getImgurl())
                    .into(imageView);
                // Each bind replaces the previous listener, so a reused page opens the URL of the
                // entity it now shows, not the earlier one.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(imageView.getContext(), WebActivity.class);
                        intent.putExtra(WebActivity.PAGE_TITLE, "");
                        intent.putExtra(WebActivity.PAGE_URL, data.getSlideurl());
                        imageView.getContext().startActivity(intent);

                    }
                });

        }
    }
}
