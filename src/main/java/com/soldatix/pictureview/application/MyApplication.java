package com.soldatix.pictureview.application;

import android.app.Application;

import com.soldatix.pictureview.R;
import com.soldatix.pictureview.utils.PreferenceUtils;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Holds the app's settings, read from resources and preferences on create, and the ads that are
 * waiting to be shown.
 */
public class MyApplication extends Application {

    public static class ServerConfig {
        public String baseUrl;
    }

    public static class AppConfig {
        public String headUrl; // 默认头像地址，以 head1.png 结尾
    }

    public static class CategoryConfig {
        public List<String> categoryNames;
        public List<String> categoryKeys;
    }

    public static class UserInfo {
        public String nickname;
        public String headPath;
    }

    public static ServerConfig serverConfig = new ServerConfig();
    public static AppConfig appConfig = new AppConfig();
    public static CategoryConfig categoryConfig = new CategoryConfig();
    public static UserInfo userInfo = new UserInfo();
    public static int[] headIcons = {R.mipmap.head_1, R.mipmap.head_2, R.mipmap.head_3, R.mipmap.head_4, R.mipmap.head_5,
            R.mipmap.head_6, R.mipmap.head_7, R.mipmap.head_8, R.mipmap.head_9};
    public static String imageSignature = UUID.randomUUID().toString();

    private Object pendingAd;
    private Object exitAd;
    private int exitAdListSize;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtils.init(this);
        serverConfig.baseUrl = getString(R.string.server_base_url);
        appConfig.headUrl = getString(R.string.head_url);
        categoryConfig.categoryNames = Arrays.asList(getResources().getStringArray(R.array.category_names));
        categoryConfig.categoryKeys = Arrays.asList(getResources().getStringArray(R.array.category_keys));
        userInfo.nickname = PreferenceUtils.getString("nickname", getString(R.string.default_nickname));
        userInfo.headPath = PreferenceUtils.getString("headPath", appConfig.headUrl);
    }

    public Object getPendingAd() {
        return pendingAd;
    }

    public void setPendingAd(Object pendingAd) {
        this.pendingAd = pendingAd;
    }

    public Object getExitAd() {
        return exitAd;
    }

    public void setExitAd(Object exitAd) {
        this.exitAd = exitAd;
    }

    public int getExitAdListSize() {
        return exitAdListSize;
    }

    public void setExitAdListSize(int exitAdListSize) {
        this.exitAdListSize = exitAdListSize;
    }
}
