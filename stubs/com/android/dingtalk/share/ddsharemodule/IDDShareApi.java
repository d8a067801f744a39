package com.android.dingtalk.share.ddsharemodule;

/**
 * Stand-in for the DingTalk share SDK (not served): the share handle the app keeps. It shares
 * nothing outside; see DDShareApiFactory.
 */
public interface IDDShareApi {

    boolean isInstalled();

    /** Shares a web page (to a DingTalk chat, or to Ding when toDing is set). */
    boolean shareWebpage(String title, String content, byte[] thumb, String url, boolean toDing);
}
