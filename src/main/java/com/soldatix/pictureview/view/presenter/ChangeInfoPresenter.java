/*
 * Puts only the non-null fields into the request params and sends them to the user info endpoint.
 * The success callback copies those same fields into the shared user info, saves both values to
 * preferences and tells the view. The error callback only tells the view.
 */
package com.soldatix.pictureview.view.presenter;

import com.lzy.okgo.model.HttpParams;
import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.http.HttpRequest;
import com.soldatix.pictureview.utils.PreferenceUtils;
import com.soldatix.pictureview.view.base.BasePresenter;
import com.soldatix.pictureview.view.iview.ChangeInfoView;

/**
 * Sends a new nickname and/or avatar (null: unchanged) and, once the server took them, keeps
 * them in MyApplication.userInfo and the preferences.
 */
public class ChangeInfoPresenter extends BasePresenter<ChangeInfoView> {

    public void changeInfo(String nickname, String head) {
        HttpParams params = new HttpParams();
        if (nickname != null) {
            params.put("nickname", nickname);
        }
        if (head != null) {
            params.put("headPicture", head);
        }
        HttpRequest.request(MyApplication.serverConfig.baseUrl + "/user/info", params, false, "change_info", new HttpRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Local state changes only after the server has accepted the request, so a failed
                // request leaves nothing half-saved.
                if (nickname != null) {
                    MyApplication.userInfo.nickname = nickname;
                }
                if (head != null) {
                    MyApplication.userInfo.headPath = head;
                }
                // Both keys are written even when only one field changed, so the preferences
                // always match the in-memory user info.
                PreferenceUtils.put("nickname", MyApplication.userInfo.nickname);
                PreferenceUtils.put("headPath", MyApplication.userInfo.headPath);
                // The view may have detached while the request ran; this check keeps the callback
                // from calling into a null view.
                if (getView() != null) {
                    getView().onSuccess();
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().onError();
                }
            }
        });
    }
}
