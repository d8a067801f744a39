/*
 * Lets the user type a single name, whose kind is passed in as a "title" string, and returns it to
 * the caller. The title feeds the app bar and the input hint. The confirm menu item sends the text
 * back as the "result" extra with RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R2;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.EditCancelText;

import com.talritix.assistant.R;

/**
 * 开单页设置，增加货物名称包装等页面
 *
 */
public class SettingAddGoodsPackageActivity extends BaseActivity {
    @BindView(R2.id.et_add_goods_name)
    EditCancelText etAddGoodsName;
    private String title = "";

    /**
     * Called when the activity is first created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_add_goods_package);
        ButterKnife.bind(this);
        // A missing title falls back to "", which leaves the app bar title empty and the hint as
        // only its prefix.
        title = (getBundle().getString("title", "")).toString();
        initAppBar(title, true);
        etAddGoodsName.setHint("请输入" + title);
        showMenu(R.menu.confirm);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm) {
            // TextUtils.isEmpty checks only for length zero, so input made of spaces is accepted
            // and returned unchanged. With empty input the screen stays open and shows a tip.
            if (TextUtils.isEmpty(etAddGoodsName.getText().toString())) {
                showTips("请输入" + title + "！");
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("result", etAddGoodsName.getText().toString());
                // 设置结果，并进行传送
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
        }
        // super is called for every item, including after finish().
        return super.onOptionsItemSelected(item);
    }
}
