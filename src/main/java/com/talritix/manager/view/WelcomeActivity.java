/*
 * Splash screen that decides where the app starts. On create it reads a cached ad from scoped
 * shared preferences. If the ad has a start-page image that canDisplay allows, the image and a
 * skip button are shown, and a navigate message is scheduled 2.5 s later, or 300 ms later when
 * there is no image. Tapping the ad, tapping skip and the timer each post the same message to
 * WelcomeHandler, which calls goNext at most once. goNext then opens the guide, the main screen or
 * login, and finishes this activity.
 */
package com.talritix.manager.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.startup.ThirdPartySdkInitializer;
import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ImageLoader;
import assistant.common.utility.AppUtils;

import com.talritix.assistant.model.entity.common.AssistantAd;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.library.app.BaseActivity;
import com.talritix.manager.AppApplication;
import com.talritix.manager.R;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends BaseActivity {

    private final String className = getClass().getSimpleName();

    private boolean adsClicked = false;

    private AssistantAd ad;

    private final int navigateMessage = 999;

    private final WelcomeHandler handler = new WelcomeHandler(this);

    /**
     * Routes in priority order. The guide comes first if it was never shown; in a test environment
     * it is shown only when SdkInitHelper asks for it. A logged-in user goes to the main screen,
     * and anyone else goes to login. Every branch finishes this activity, so back does not return
     * to the splash.
     */
    private void goNext() {
        if (!AppApplication.getInstance().isSetGuided() && (!AppUtils.isTestEnvironment() || ThirdPartySdkInitializer.SdkInitHelper.shouldShowGuide())) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else if (AppApplication.getInstance().isLogin()) {
            Intent intent = new Intent(this, MainActivity.class);

            // Passes on the data URI of the intent that launched this screen, so a link that
            // opened the app reaches MainActivity.
            if (WelcomeActivity.this.getIntent() != null) {
                intent.setData(WelcomeActivity.this.getIntent().getData());
            }

            Bundle bundle = new Bundle();
            // isNeedAds is true only when the ad image was tapped; adsUrl is an empty string
            // whenever no ad was loaded.
            bundle.putBoolean("isNeedAds", this.adsClicked);
            bundle.putString("adsUrl", this.ad == null || this.ad.startPageAd == null ? "" : this.ad.startPageAd.url);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Static, with a weak reference, so a pending delayed message does not keep a destroyed
     * activity alive. The handled flag lets the first delivered message win and drops the rest,
     * for example a skip tap followed by the 2.5 s timer.
     */
    private static class WelcomeHandler extends Handler {
        private final WeakReference<WelcomeActivity> activityRef;
        private boolean handled = false;

        WelcomeHandler(WelcomeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = activityRef.get();
            if (activity != null && !handled) {
                // 防止重复调用 activity.goNext()
                synchronized (this) {
                    if (handled) return;

                    handled = true;
                }
                activity.goNext();
            }
        }
    }

    private void onAdClicked(View view) {
        adsClicked = true;
        handler.sendEmptyMessage(navigateMessage);
    }

    private void onSkipClicked(View view) {
        handler.sendEmptyMessage(navigateMessage);
    }

    private void init() {

        ImageView imageView = (ImageView) findViewById(R.id.welcome_ads_img);
        imageView.setOnClickListener(this::onAdClicked);

        TextView tv = (TextView) findViewById(R.id.btn_skip);
        tv.setOnClickListener(this::onSkipClicked);
        tv.setVisibility(View.GONE);

        String adData = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "3989a024b4449438", 1);
        if (!TextUtils.isEmpty(adData)) {
            ad = AssistantAd.objectFromData(adData);

            // An image URL alone picks the 2.5 s delay below; canDisplay only decides whether the
            // ad and skip button become visible, so a refused ad still holds the splash for 2.5 s.
            if (ad.startPageAd != null && !TextUtils.isEmpty(ad.startPageAd.image)) {

                // 展示广告页
                if (ad.canDisplay(ad.startPageAd, "start_page")) {
                    imageView.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance(this).load(ad.startPageAd.image).into(imageView);
                    ad.updateLastDisplayTime("start_page");
                    SharedPrefsHelper.putBoolean("152e071200d0435c", "b098b8433b7c7b77", false);
                }

                // 展示2.5秒
                handler.removeMessages(navigateMessage);
                handler.sendEmptyMessageDelayed(navigateMessage, 2500);
            } else {
                handler.removeMessages(navigateMessage);
                handler.sendEmptyMessageDelayed(navigateMessage, 300);
            }

        } else {
            handler.removeMessages(navigateMessage);
            handler.sendEmptyMessageDelayed(navigateMessage, 300);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        init();
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(navigateMessage);
        super.onDestroy();
    }
}
