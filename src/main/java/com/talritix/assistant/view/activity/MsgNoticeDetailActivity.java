/*
 * Shows one notice: its title, HTML body in a WebView, author and time, and read and like counts.
 * start passes a notice object and a notice id. onCreate shows the passed notice at once and, if
 * the id is non-empty, asks NoticeDetailPresenter for it; onSuccess then draws the result again
 * over the same views. The class is marked deprecated.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.AppUtils;
import assistant.common.utility.log.AppLogger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;
import com.talritix.assistant.presenter.msg.NoticeDetailPresenter;
import com.talritix.library.app.BaseActivity;

import api.message.NoticeDetailApi;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * 废弃
 */
@Deprecated
public class MsgNoticeDetailActivity extends BaseActivity implements NoticeDetailApi.Listener {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.wv_content)
    WebView wvContent;
    @BindView(R2.id.tv_desc)
    TextView mTvDesc;
    @BindView(R2.id.tv_read_count)
    TextView mTvReadCount;
    private MsgChatListDetailItemBean.NoticeMsg notice;

    private String noticeId;

    /**
     * Both values go into one Bundle stored under "default_bundle_key"; onCreate reads the same
     * "notice" and "noticeId" keys through getBundle().
     */
    public static void start(Activity activity, String messageId, MsgChatListDetailItemBean.NoticeMsg item) {
        Bundle args = new Bundle();
        args.putSerializable("notice", item);
        args.putString("noticeId", messageId);
        Intent intent = new Intent(activity, MsgNoticeDetailActivity.class);
        intent.putExtra("default_bundle_key", args);
        activity.startActivity(intent);
    }

    private void showNotice(MsgChatListDetailItemBean.NoticeMsg notice) {
        mTvTitle.setText(notice.alert);
        String url = notice.content;
        // Fixed pixel sizes in the HTML become fluid; for example, width="640" height="480" turns
        // into width="100%" height="auto".
        url = url.replaceAll("width=\"\\d+\"", "width=\"100%\"")
                .replaceAll("height=\"\\d+\"", "height=\"auto\"");
        AppLogger.e("===url===" + url);

        try {
            // These named JavaScript interfaces are removed before JavaScript is enabled; any
            // exception here is printed and loading continues.
            wvContent.removeJavascriptInterface("searchBoxJavaBridge_");
            wvContent.removeJavascriptInterface("accessibility");
            wvContent.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }
        wvContent.getSettings().setJavaScriptEnabled(true);

        // Text is drawn at 60 percent of its normal size.
        wvContent.getSettings().setTextZoom(60);
        // The prepended script runs on page load and sets each img element to full width with
        // automatic height, which covers images whose size the regex did not change. The API host
        // serves as the base URL, so relative links resolve against it.
        wvContent.loadDataWithBaseURL(AppUtils.getApiHost(), "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var $img = document.getElementsByTagName('img');" +
                "for(var p in  $img){" +
                "$img[p].style.width = '100%'; " +
                "$img[p].style.height ='auto'" +
                "}" +
                "}" +
                "</script>" + url, "text/html", "UTF-8", null);
        mTvDesc.setText(String.format("来自：%s\t\t发表于：%s", notice.author, notice.time));
        mTvReadCount.setText(String.format("阅读：%s\t\t赞：%s", notice.readNum, notice.starNum));
    }

    @Override
    public void onError(String message) {
        showTips(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_notice_detail_activity);
        ButterKnife.bind(this);

        initAppBar("公告详情", true);

        // Either value may be null; each branch below runs only when its value is present, and
        // both can run.
        notice = (MsgChatListDetailItemBean.NoticeMsg) getBundle().getSerializable("notice");
        noticeId = getBundle().getString("noticeId");

        if (notice != null) {
            showNotice(notice);
        }

        if (!TextUtils.isEmpty(noticeId)) {
            NoticeDetailPresenter presenter = new NoticeDetailPresenter(this);
            presenter.onComplete(noticeId);
        }
    }

    @Override
    public void onSuccess(MsgChatListDetailItemBean.NoticeMsg notice) {
        if (notice != null) {
            showNotice(notice);
        }
        AnalyticsUtils.trackEvent(this, "msg_039");
    }


    /**
     * Draws the wrapped drawable if one is set, and nothing otherwise.
     */
    static class DrawableWrapper extends BitmapDrawable
    {
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas)
        {
            if(drawable != null)
            {
                drawable.draw(canvas);
            }
        }
    }
}
