package com.soldatix.pictureview.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lzy.okgo.model.HttpParams;
import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.http.HttpRequest;

/**
 * Fcm token init
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "fcm";

    /**
     * Called when the InstanceID token is refreshed.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The full token is written to the debug log on every refresh.
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendTokenToServer(refreshedToken);
    }

    /**
     * Sends the new token to the app's server.
     *
     * @param token The new token.
     */
    private void sendTokenToServer(String token) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        HttpRequest.request(MyApplication.serverConfig.baseUrl + "/user/token", params, false, TAG, new HttpRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "Token sent");
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "Token not sent: " + error);
            }
        });
    }
}
