/*
 * Each call writes the page number into the shared params and requests baseUrl plus path. The
 * reply is parsed as a list of Picture and passed to the view if one is attached. An error is only
 * logged.
 */
package com.soldatix.pictureview.view.presenter;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.bean.Picture;
import com.soldatix.pictureview.http.HttpRequest;
import com.soldatix.pictureview.util.LogUtil;
import com.soldatix.pictureview.view.base.BasePresenter;
import com.soldatix.pictureview.view.iview.PictureListView;

import java.util.List;

/**
 * Loads one page of a picture list from the server: the history, or the list at another path
 * with its own params (which its owner may change between pages).
 */
public class PictureListPresenter extends BasePresenter<PictureListView> {

    private final String path;
    /**
     * Held by reference and reused across calls: each loadPictures overwrites only the "page"
     * entry, so other keys the owner set go out with every request.
     */
    private final HttpParams params;

    public PictureListPresenter() {
        this("/picture/history", new HttpParams());
    }

    public PictureListPresenter(String path, HttpParams params) {
        this.path = path;
        this.params = params;
    }

    public void loadPictures(int page) {
        params.put("page", page);
        HttpRequest.request(MyApplication.serverConfig.baseUrl + path, params, true, "picture_list", new HttpRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeToken subclass preserves the generic type List<Picture> for
                // the parser.
                List<Picture> pictures = HttpRequest.parseData(result, new TypeToken<List<Picture>>() {}.getType());
                if (getView() != null) {
                    getView().showPictures(pictures);
                }
            }

            @Override
            public void onError(String error) {
                // The view gets no call here, so it keeps showing what it had.
                LogUtil.log("PictureListPresenter", path + ": " + error);
            }
        });
    }
}
