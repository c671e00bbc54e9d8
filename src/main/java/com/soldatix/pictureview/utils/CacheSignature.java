package com.soldatix.pictureview.utils;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A Glide cache key made of one string: loads with another string skip the cached image.
 */
public class CacheSignature implements Key {

    private final String signature;

    public CacheSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(signature.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheSignature && signature.equals(((CacheSignature) o).signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }
}
