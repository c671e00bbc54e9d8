package com.soldatix.pictureview.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatix.pictureview.R;
import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.bean.DownloadImage;
import com.soldatix.pictureview.utils.CacheSignature;

import java.util.List;

/**
 * The saved images, three a row; in multi-select mode each shows a tick, checked when its state
 * is 1.
 */
public class DownloadImageAdapter extends BaseQuickAdapter<DownloadImage, BaseViewHolder> {

    private Context context;
    private int itemWidth;

    public DownloadImageAdapter(Context context, int screenWidth, List<DownloadImage> images) {
        super(R.layout.download_image_item, images);
        this.context = context;
        this.itemWidth = screenWidth / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadImage item) {
        View layout = helper.getView(R.id.download_item_layout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
        layout.setLayoutParams(params);
        Glide.with(context)
                .load(item.getPath())
                .apply(new RequestOptions().signature(new CacheSignature(MyApplication.imageSignature)))
                .into((ImageView) helper.getView(R.id.download_item_image));
        CheckBox tick = helper.getView(R.id.download_item_tick);
        tick.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        tick.setChecked(item.getState() == 1);
    }
}
