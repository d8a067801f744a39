/*
 * Robolectric test, run with a plain Application, that logs in through the reset-password
 * presenter against a test backend started for each test. Setup also initializes the update
 * manager with a callback whose request() answers at once with update type "N" and whose
 * createDialog returns null. The test then goes from a plain activity to customer service and on
 * to feedback by building each activity from the intent the previous one started. At the end it
 * checks the feedback row stored by the server.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import api.core.AccountLoginApi;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.R;
import com.talritix.assistant.presenter.login.ResetPasswordPresenter;
import com.talritix.library.utility.CipherUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;
import talritix.update.UpdateCallback;
import talritix.update.UpdateDialog;
import talritix.update.UpdateManager;

/**
 * Customer service from the profile: the service phone is shown, and feedback opens once the update check
 * has settled (no newer version here); the feedback sent is kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomerServiceJobTest {

    /**
     * Started in setUp with one account seeded, and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debounce is re-enabled by a post to the main looper of an earlier test.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The target is null because the field is static.
        debounce.setBoolean(null, true);
        server = TestBackend.start();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("telephone", "13700000012");
        // The stored password is the MD5 of "pw", and the presenter below is given the same hash.
        account.put("password", CipherUtils.md5("pw"));
        server.store().add("accounts", account);
        List<String> answers = new ArrayList<>();
        // Both callbacks add to the list, so the wait ends on either outcome and setup goes on
        // even after a login error.
        new ResetPasswordPresenter(new AccountLoginApi.Listener() {
            @Override public void onPhoneLoginError(ApiResponse r) { answers.add(r.getErrMsg()); }
            @Override public void onSuccess(ApiResponse r) { answers.add("login"); }
        }).onDone("13700000012", CipherUtils.md5("pw"));
        TestBackend.await(() -> !answers.isEmpty());
        UpdateManager.controller.getInstance().init(new UpdateCallback() {
            @Override public void onParseError(@NonNull String error) { }

            @Override
            public UpdateDialog createDialog(@NonNull Context context, @NonNull String content, @NonNull UpdateDialog.Listener l) {
                return null;
            }

            @Override
            public void request() {
                // Answers the update request at once, so the check settles without a network call.
                UpdateManager.controller.getInstance().applyConfig("{\"update_type\":\"N\"}");
            }
        }, "物流助手", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsThePhoneAndSendsFeedback() {
        // A plain activity serves as the caller that start() launches from.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerServiceActivity.start(profile, "400-800-1234");
        Intent intent = Shadows.shadowOf(profile).getNextStartedActivity();
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
        // The phone number passed to start() must reach the view yL.
        assertEquals("400-800-1234", ((TextView) service.findViewById(R.id.yL)).getText().toString());

        service.findViewById(R.id.Mp).performClick();
        // Idles the main looper so that work posted by the click runs and the feedback intent is
        // started.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(service).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        ((EditText) feedback.findViewById(R.id.mContent)).setText("扫描后列表不刷新");
        ((EditText) feedback.findViewById(R.id.mEtTelephone)).setText("13700000012");
        // Saving sends the feedback; the wait below ends once the activity finishes.
        Shadows.shadowOf(feedback).clickMenuItem(R.id.menu_save);
        TestBackend.await(feedback::isFinishing);
        assertEquals("扫描后列表不刷新", server.store().table("feedbacks").get(0).get("content"));
    }
}
