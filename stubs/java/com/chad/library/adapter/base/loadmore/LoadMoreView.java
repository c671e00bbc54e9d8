// Stand-in for the adapter library's LoadMoreView: the footer row of a paged list, with one view
// shown while a page loads and another once the list has ended.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {

    /**
     * There is no load-fail view id here, unlike the library's LoadMoreView.
     */
    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadEndViewId();
}
