/*
 * Shows the user's browsing history as a three-column picture grid with pull-to-refresh and paging
 * through PictureListPresenter. initView requests page 0 and wires up the adapter. Refresh resets
 * pageIndex to 0 and load-more increments it, and both ask the presenter for that page. The
 * presenter answers through showPictures, which uses pageIndex to decide whether to replace or
 * append the list. It wraps each Picture in a MyPicture and, on the first page, inserts
 * placeholder entries before handing the list to the adapter.
 */
package com.soldatix.pictureview.view;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;

import com.soldatix.pictureview.R;
import com.soldatix.pictureview.bean.MyPicture;
import com.soldatix.pictureview.bean.Picture;
import com.soldatix.pictureview.view.adapter.PictureAdapter;
import com.soldatix.pictureview.view.presenter.PictureListPresenter;
import com.soldatix.pictureview.view.base.BaseActivity;
import com.soldatix.pictureview.view.iview.PictureListView;
import com.soldatix.pictureview.view.custom.PictureLoadMoreView;

import java.util.ArrayList;
import java.util.List;

//我的浏览历史
public class HistoryActivity extends BaseActivity<PictureListView, PictureListPresenter> implements PictureListView {

    @BindView(R.id.history_toolbar)
    Toolbar toolbar;
    @BindView(R.id.history_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.history_recyclerview)
    RecyclerView recyclerView;

    private List<MyPicture> pictures = new ArrayList<>();
    private PictureAdapter adapter;

    /**
     * Zero means the first page; showPictures treats page 0 as a fresh load or refresh and any
     * other value as an appended page.
     */
    private int pageIndex = 0;

    @Override
    public PictureListPresenter newPresenter() {
        return new PictureListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.history_title);
    }

    @Override
    public void initView() {

        getPresenter().loadPictures(pageIndex);

        adapter = new PictureAdapter(this, getResources().getDisplayMetrics().widthPixels, pictures);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Tapping a cell opens the Picture at that list position in PictureDetailActivity
            // under "pictureInfo".
            startActivity(new Intent(this, PictureDetailActivity.class).putExtra("pictureInfo", pictures.get(position).t));
        });

        refreshLayout.setOnRefreshListener(() -> {
            // Load-more is switched off during a refresh so it can't advance pageIndex while page
            // 0 is loading; showPictures switches it back on.
            adapter.setEnableLoadMore(false);
            pageIndex = 0;
            getPresenter().loadPictures(pageIndex);
        });

        // Asks for the next page when three items remain below the visible ones, before the user
        // reaches the end.
        adapter.setPreLoadNumber(3);
        adapter.setLoadMoreView(new PictureLoadMoreView());
        adapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            getPresenter().loadPictures(pageIndex);
        }, recyclerView);
    }

    @Override
    public void showPictures(List<Picture> pictureInfoList) {

        if (pageIndex == 0) {
            adapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
            pictures.clear();
            Toast.makeText(this, getString(R.string.loadmore_success), Toast.LENGTH_SHORT).show();
        } else {
            // A later page with fewer than 30 pictures is taken as the last one, so load-more
            // stops; a full page leaves it on.
            if (pictureInfoList.size() < 30) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }

        for (Picture pi : pictureInfoList) {
            MyPicture mp = new MyPicture(false, null);
            mp.t = pi;
            pictures.add(mp);
        }

        // The second check below runs after this insert, so its count includes this placeholder.
        // With 11 pictures, the list becomes six pictures, a placeholder at 6, five pictures and a
        // placeholder at 12. With exactly 6 pictures, only this one is added, at the end.
        if (pageIndex == 0 && pictures.size() >= 6) {
            MyPicture mp = new MyPicture(true, "24");
            mp.setPlaceholder(true);
            pictures.add(6, mp);
        }

        if (pageIndex == 0 && pictures.size() >= 12) {
            MyPicture mp = new MyPicture(true, "25");
            mp.setPlaceholder(true);
            pictures.add(12, mp);
        }

        // Hands the adapter the rebuilt list and refreshes the grid.
        adapter.replaceData(pictures);
    }
}
