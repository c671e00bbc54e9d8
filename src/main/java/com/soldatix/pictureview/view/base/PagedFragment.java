package com.soldatix.pictureview.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.model.HttpParams;
import com.soldatix.pictureview.R;
import com.soldatix.pictureview.bean.MyPicture;
import com.soldatix.pictureview.bean.Picture;
import com.soldatix.pictureview.bean.StringHolder;
import com.soldatix.pictureview.view.MainActivity;
import com.soldatix.pictureview.view.PictureDetailActivity;
import com.soldatix.pictureview.view.adapter.PictureAdapter;
import com.soldatix.pictureview.view.custom.PictureLoadMoreView;
import com.soldatix.pictureview.view.iview.PictureListView;
import com.soldatix.pictureview.view.presenter.PictureListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the main screen: the pictures of MainActivity.currentCategory in the order of the
 * tab's type, 30 a page, with pull-to-refresh and load-more; a new category reloads page 0.
 */
public abstract class PagedFragment extends Fragment implements PictureListView {

    private HttpParams params = new HttpParams();
    private PictureListPresenter presenter = new PictureListPresenter("/picture/list", params);
    private List<MyPicture> pictures = new ArrayList<>();
    private PictureAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private int pageIndex = 0;

    /**
     * The list order: new, used, rating or guess.
     */
    protected abstract String getType();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paged, container, false);
        refreshLayout = view.findViewById(R.id.paged_refresh);
        RecyclerView recyclerView = view.findViewById(R.id.paged_recyclerview);
        adapter = new PictureAdapter(getContext(), getResources().getDisplayMetrics().widthPixels, pictures);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, v, position) ->
                startActivity(new Intent(getContext(), PictureDetailActivity.class).putExtra("pictureInfo", pictures.get(position).t)));
        refreshLayout.setOnRefreshListener(() -> loadPictures(0));
        adapter.setPreLoadNumber(3);
        adapter.setLoadMoreView(new PictureLoadMoreView());
        adapter.setOnLoadMoreListener(() -> loadPictures(pageIndex + 1), recyclerView);

        params.put("type", getType());
        presenter.attachView(this);
        EventBus.getDefault().register(this);
        loadPictures(0);
        return view;
    }

    private void loadPictures(int page) {
        if (page == 0) {
            // as in HistoryActivity: no load-more while page 0 comes
            adapter.setEnableLoadMore(false);
        }
        pageIndex = page;
        params.put("category", MainActivity.currentCategory);
        presenter.loadPictures(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryChanged(StringHolder category) {
        loadPictures(0);
    }

    @Override
    public void showPictures(List<Picture> pictureInfoList) {
        // Page 0 replaces the list; a page shorter than 30 is the last.
        if (pageIndex == 0) {
            adapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
            pictures.clear();
        } else if (pictureInfoList.size() < 30) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        for (Picture pi : pictureInfoList) {
            MyPicture mp = new MyPicture(false, null);
            mp.t = pi;
            pictures.add(mp);
        }
        adapter.replaceData(pictures);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroyView();
    }
}
