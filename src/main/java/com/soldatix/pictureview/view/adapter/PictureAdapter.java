package com.soldatix.pictureview.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatix.pictureview.R;
import com.soldatix.pictureview.bean.MyPicture;

import java.util.List;

/**
 * A picture grid: each picture (thumbnail and name) a third of the width, each placeholder a
 * whole row.
 */
public class PictureAdapter extends BaseQuickAdapter<MyPicture, BaseViewHolder> {

    private static final int PLACEHOLDER = 1;

    private Context context;
    private int itemWidth;

    public PictureAdapter(Context context, int screenWidth, List<MyPicture> pictures) {
        super(R.layout.picture_item, pictures);
        this.context = context;
        this.itemWidth = screenWidth / 3;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).isPlaceholder() ? PLACEHOLDER : super.getDefItemViewType(position);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == PLACEHOLDER ? R.layout.picture_placeholder : super.getItemLayoutId(viewType);
    }

    @Override
    protected boolean isFullSpan(int viewType) {
        return viewType == PLACEHOLDER || super.isFullSpan(viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPicture item) {
        if (item.isPlaceholder()) {
            return;
        }
        View layout = helper.getView(R.id.picture_item_layout);
        ImageView imageView = helper.getView(R.id.picture_item_image);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = itemWidth;
        layout.setLayoutParams(params);
        imageView.getLayoutParams().height = itemWidth;
        helper.setText(R.id.picture_item_name, item.t.name);
        Glide.with(context).load(item.t.thumbnailUrl).into(imageView);
    }
}
