package com.soldatix.pictureview.view;

import com.lzy.okgo.model.HttpParams;
import com.soldatix.pictureview.view.presenter.PictureListPresenter;

/**
 * The pictures whose names contain the "key" extra, paged and shown as the history is.
 */
public class SearchActivity extends HistoryActivity {

    @Override
    public PictureListPresenter newPresenter() {
        HttpParams params = new HttpParams();
        params.put("key", getIntent().getStringExtra("key"));
        return new PictureListPresenter("/picture/search", params);
    }

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("key");
    }
}
