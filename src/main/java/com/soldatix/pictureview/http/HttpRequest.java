package com.soldatix.pictureview.http;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the app's server. Each runs off the main thread and answers on it.
 */
public class HttpRequest {

    public interface HttpCallback {
        void onSuccess(String result);

        void onError(String error);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A GET carries the params in the query, anything else posts them as a form.
     */
    public static void request(String url, HttpParams params, boolean isGet, String tag, HttpCallback callback) {
        Request.Builder builder = new Request.Builder().tag(tag);
        try {
            if (isGet) {
                HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
                builder.url(urlBuilder.build());
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                builder.url(url).post(form.build());
            }
        } catch (IllegalArgumentException e) {
            mainHandler.post(() -> callback.onError(e.getMessage()));
            return;
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mainHandler.post(() -> callback.onError(e.toString()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callback.onSuccess(body));
                } else {
                    mainHandler.post(() -> callback.onError(response.code() + " " + body));
                }
            }
        });
    }

    /**
     * Saves what the url answers into file; onSuccess gets the file's path.
     */
    public static void download(String url, File file, HttpCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mainHandler.post(() -> callback.onError(e.toString()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(response.body().bytes());
                    }
                    mainHandler.post(() -> callback.onSuccess(file.getPath()));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * Reads the "data" of a server answer as the given type.
     */
    public static <T> T parseData(String result, Type type) {
        return new Gson().fromJson(new JsonParser().parse(result).getAsJsonObject().get("data"), type);
    }
}
