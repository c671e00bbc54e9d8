package com.soldatix.pictureview.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.utils.ads.AdHelper;
import com.soldatix.pictureview.utils.ads.AdManager;

/**
 * Start screen: loads the start ad, leaves it on the application for MainActivity to show, then
 * opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity implements AdManager.AdCallback {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.loadStartAd(this, this);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onInterstitialLoaded(Object ad) {
        ((MyApplication) getApplication()).setPendingAd(ad);
        openMain();
    }

    @Override
    public void onInterstitialFailed() {
        openMain();
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        openMain();
    }

    @Override
    public void onBannerAdLoaded(AdView ad) {
        openMain();
    }

    @Override
    public void onFallback() {
        AdHelper.handleFallback(this);
    }
}
