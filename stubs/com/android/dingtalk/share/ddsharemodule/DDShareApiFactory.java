package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DingTalk share SDK (not served): makes the share handle. The handle reports
 * DingTalk as installed and keeps each shared page in {@link #shared}, so a run can read what the
 * app shared.
 */
public final class DDShareApiFactory {

    /** One shared page: title, content, url, toDing. */
    public static final List<String[]> shared = new ArrayList<>();

    private DDShareApiFactory() {
    }

    public static IDDShareApi create(Context context, String appId) {
        return new IDDShareApi() {
            @Override
            public boolean isInstalled() {
                return true;
            }

            @Override
            public boolean shareWebpage(String title, String content, byte[] thumb, String url, boolean toDing) {
                shared.add(new String[]{title, content, url, String.valueOf(toDing)});
                return true;
            }
        };
    }
}
