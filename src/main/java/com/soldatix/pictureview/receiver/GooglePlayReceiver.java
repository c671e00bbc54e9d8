/*
 * Reads the install referrer broadcast and saves its utm_source and utm_medium values into the
 * APP_DATA preferences. The referrer extra is URL-decoded and split on &, and each part naming
 * either key is stored, so a later part overwrites an earlier one; any failure while decoding or
 * parsing ends in the catch, which only prints the trace.
 */
package com.soldatix.pictureview.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soldatix.pictureview.util.LogUtil;

import java.net.URLDecoder;
import java.util.Arrays;

public class GooglePlayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("myLog---> BroadcastReceiver", "START");
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            // has referrer
            try {
                String referrerString = URLDecoder.decode(intent.getStringExtra("referrer"), "UTF-8");
                String[] rows = referrerString.split("&");
                SharedPreferences preferences = context.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);
                String utms = preferences.getString("utm_source", "");
                if (TextUtils.isEmpty(utms)) {
                    System.out.println("install -------> " + Arrays.toString(rows));
                }
                for (String row : rows) {
                    if (row.contains("utm_source")) {
                        int begin = row.indexOf("utm_source");
                        // The value starts one character past the key to skip the equals sign: for
                        // the part utm_source=abc, begin is 0 and the key is 10 long, so the
                        // substring starts at 11 and stores abc; a part that is only the key
                        // throws here and ends the loop in the catch.
                        preferences.edit().putString("utm_source", row.substring(begin + "utm_source".length() + 1, row.length())).apply();
                    } else if (row.contains("utm_medium")) {
                        int begin = row.indexOf("utm_medium");
                        preferences.edit().putString("utm_medium", row.substring(begin + "utm_medium".length() + 1, row.length())).apply();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
