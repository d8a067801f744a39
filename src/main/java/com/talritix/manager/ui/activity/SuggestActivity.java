/*
 * Feedback screen: the user types a suggestion and commit sends it through MMFeedBackModelImpl.
 * Blank input is rejected locally without a request. On success the text is cleared, a toast is
 * shown and the screen is left; on failure a network error toast is shown and the text is kept.
 * Page views and time are reported to Umeng under the suggest string.
 */
package com.talritix.manager.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.model.MMFeedBackModel;
import com.talritix.manager.model.impl.MMFeedBackModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.LogoutUtils;
import com.umeng.analytics.MobclickAgent;

public class SuggestActivity extends BaseActivity {

    private String TAG = "CMM/SuggestActivity";
    private EditText mSuggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogoutUtils.getInstance().addActivity(this);
        setContentView(R.layout.activity_suggest);
        initView();
    }

    private void initView() {
        initAppBar(getString(R.string.suggest), true);
        mSuggest = (EditText) findViewById(R.id.custom_suggest);
        // Clears focus so that the field does not start focused.
        mSuggest.clearFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计页面布局
        MobclickAgent.onPageStart(getString(R.string.suggest));
        // 友盟统计页面时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计页面布局
        MobclickAgent.onPageEnd(getString(R.string.suggest));
        //友盟统计页面时长
        MobclickAgent.onPause(this);
    }

    /**
     * Takes a View so it can serve as a click handler. A new model is created on each tap, so
     * nothing is shared between submissions.
     */
    public void commit(View view) {
        Log.d(TAG, "Onclick");
        MMFeedBackModel mmFeedBackModel = new MMFeedBackModelImpl();
        String mSuggestText = mSuggest.getText().toString();
        // Whitespace-only input counts as empty: "  " trims to length 0 and only shows the note
        // toast. Non-blank text is sent as typed, untrimmed.
        if (mSuggestText.trim().length() > 0) {
            mmFeedBackModel.feedBack(mSuggest.getText().toString(), this, new MMBaseListener() {
                @Override
                public void onSuccess() {
                    mSuggest.setText("");
                    CustomToast.MakeText(SuggestActivity.this, getString(R.string.suggest_ok), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                    onBackPressed();
                }

                @Override
                public void onError(String errorCode) {
                    CustomToast.MakeText(SuggestActivity.this, "网络错误", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                }
            });
        } else {
            CustomToast.MakeText(this, getString(R.string.suggest_note), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
        }
    }
}
