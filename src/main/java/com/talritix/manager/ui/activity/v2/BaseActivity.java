/*
 * Shared base for the app's activities: it installs the layout's toolbar as the action bar with an
 * optional back arrow, sorts error messages into two groups, and shows short toasts through
 * CustomToast.
 */
package com.talritix.manager.ui.activity.v2;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.ui.widget.CustomToast;

public class BaseActivity extends AppCompatActivity {


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs a content view holding R.id.toolbar, so call it after setContentView; otherwise
     * findViewById yields null and setTitle throws. With needBack, tapping the navigation icon
     * calls onBackPressed.
     */
    protected Toolbar initAppBar(String title, boolean needBack) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (needBack && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        return toolbar;
    }

    /**
     * False only for an exact match with one of four fixed error messages, true for any other
     * text; a null errmsg throws NullPointerException.
     */
    protected boolean allowableErrorCode(String errmsg) {
        if (errmsg.equals("网络错误") || errmsg.equals("响应数据错误") || errmsg.equals("请求错误") || errmsg.equals("请求参数错误")) {
            return false;

        } else {
            return true;
        }
    }

    protected void showTips(String tip) {
        CustomToast.MakeText(this, tip, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    /**
     * Passes display type 0 when isSuccess is true and 1 otherwise.
     */
    protected void showTips(String tip, boolean isSuccess) {
        CustomToast.MakeText(this, tip, Toast.LENGTH_SHORT, isSuccess? 0 : 1).show();

    }
}
