/*
 * Names the layout this footer inflates and the ids of its loading and end views, which the
 * LoadMoreView base class switches between as paging proceeds.
 */
package com.soldatix.pictureview.view.custom;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.soldatix.pictureview.R;

/**
 * The footer of a picture grid: "loading" while a page loads, "no more" at the end.
 */
public class PictureLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.picture_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
