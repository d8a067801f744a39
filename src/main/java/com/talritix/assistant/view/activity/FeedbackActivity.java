/*
 * Validates the feedback text and sends it, together with the contact phone, as a JSON string,
 * then waits for the listener callbacks. The menu save action trims the text, rejects input that
 * is empty or over 200 characters, shows a progress dialog and hands the request to the presenter.
 * onFeedbackDone or onFeedbackError then closes the dialog.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.web.FeedbackApi;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.presenter.user.ChangePasswordPresenter;
import com.talritix.library.app.BaseActivity;

/**
 * Feedback from the customer service screen: the text (at most 200 characters) and a contact phone go to the
 * server; the screen closes when it has them.
 */
public class FeedbackActivity extends BaseActivity implements FeedbackApi.FeedbackListener {

    /**
     * Shared by the live counter and the check made on save.
     */
    private static final int MAX_LENGTH = 200;

    @BindView(R.id.mLLUpdateNotice) LinearLayout mLLUpdateNotice;
    @BindView(R.id.mTvUpdateNotice) TextView mTvUpdateNotice;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.mContent) EditText mContent;
    @BindView(R.id.mTvTextCount) TextView mTvTextCount;
    @BindView(R.id.mEtTelephone) EditText mEtTelephone;

    /** Opens the feedback screen. */
    public static class Launcher {
        public static void start(Activity activity) {
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initAppBar("意见反馈", true);
        showMenu(R.menu.save);
        // Both are hidden at start, and nothing in this screen shows them again.
        mLLUpdateNotice.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mTvTextCount.setText("0/" + MAX_LENGTH);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, while saving checks the trimmed text: 205
                // characters with 6 trailing spaces read 205/200 here but pass the check as 199.
                mTvTextCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            String content = mContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showTips("请填写反馈内容");
                // Consumes the menu event without sending anything.
                return true;
            }
            if (content.length() > MAX_LENGTH) {
                showTips("反馈内容不能超过" + MAX_LENGTH + "字");
                return true;
            }
            JsonObject req = new JsonObject();
            req.addProperty("content", content);
            // The phone is trimmed but not validated; an empty field sends an empty string.
            req.addProperty("telephone", mEtTelephone.getText().toString().trim());
            showProgressDialog("");
            // The request body is a JSON object with "content" and "telephone", passed to the
            // presenter as a string.
            new ChangePasswordPresenter(this).onFeedbackSent(req.toString());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFeedbackDone() {
        dismissProgressDialog();
        showTips("感谢您的反馈");
        finish();
    }

    @Override
    public void onFeedbackError(ApiResponse response) {
        dismissProgressDialog();
        // The dialog closes, but the screen stays open with the text intact so the user can retry.
        showTips(response.getErrMsg());
    }
}
