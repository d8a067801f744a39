/*
 * Lets the user edit the waybill clause text kept by AppApplication, with a live counter that
 * turns green or red against a 300-character limit. The text watcher refreshes the counter on
 * every edit, including when the stored clause is first loaded. The save menu item posts a SAVE
 * message to mHandler, and saveClause then runs from the main looper. Empty input is stored only
 * after the user confirms, and over-long input is refused with an alert.
 */
package com.talritix.manager.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.ui.activity.v2.BaseActivity;

/**
 * 运单条款
 */
public class SettingPrintClauseActivity extends BaseActivity {

    private EditText mClauseEdit;
    private TextView mInputNoticeText;

    /**
     * Inclusive limit shared by the counter colour and the save check, measured with
     * String.length(): 300 characters is accepted and 301 is rejected.
     */
    private final int MAX_SIZE_CLAUSE = 300;

    private final int SAVE = 1;

    /**
     * Created in a field initializer on the UI thread, so handleMessage runs on the main looper
     * after the menu callback has returned.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE:
                    saveClause();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_clause);
        init();
    }

    private void init() {
        initAppBar(getString(R.string.print_waybill_clause), true);
        mInputNoticeText = (TextView)findViewById(R.id.inputNotice);
        mClauseEdit = (EditText)findViewById(R.id.clauseInput);

        mClauseEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNoticeText(s.toString());
            }
        });

        // The stored clause is loaded after the watcher is attached, so the counter is filled in
        // on opening; for example, a 12-character clause shows 12 in green.
        mClauseEdit.setText(AppApplication.getInstance().getPrintWaybillClause());
    }

    /**
     * Called on every text change. For example, 301 characters shows red and 300 shows green; the
     * text never blocks typing past the limit.
     */
    private void checkNoticeText(String input) {
        String notice = "已填写" + input.length() + "个字，限制" + MAX_SIZE_CLAUSE + "字";
        mInputNoticeText.setText(notice);
        if (input.length() <= MAX_SIZE_CLAUSE) {
            mInputNoticeText.setTextColor(this.getResources().getColor(R.color.green));
        } else {
            mInputNoticeText.setTextColor(this.getResources().getColor(R.color.red));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.print_clause_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // Only queues the save; onOptionsItemSelected then returns whatever the superclass
                // returns, whether or not the item was save.
                mHandler.sendEmptyMessage(SAVE);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //保存输入
    private void saveClause() {
        // Captured as final so the empty-input dialog stores exactly the text read here.
        final String clause = mClauseEdit.getText().toString();
        //如果输入数目不超过300
        if (clause.length() <= MAX_SIZE_CLAUSE) {
            //如果没有输入
            if (clause.length() == 0) {
                // Nothing is stored unless the confirm button is pressed.
                SimpleDialog.getAlertDialog(this, "输入为空，确定保存?", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppApplication.getInstance().setPrintWaybillClause(clause);
                        showTips("保存成功!", true);
                        // Leaves the screen once the clause is stored.
                        onBackPressed();
                    }

                }).show();
            } else {
                AppApplication.getInstance().setPrintWaybillClause(clause);
                showTips("保存成功!", true);
                onBackPressed();
            }


        } else {
            // Over-long text is not stored and the screen stays open for editing.
            SimpleDialog.getAlertDialog(this, "字数太长超过限制!").show();
        }
    }
}
