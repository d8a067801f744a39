/*
 * Lets the user edit a settlement number and a settlement time passed in by the caller, then hands
 * both back as an activity result. A caller opens it through startForResult, which packs the two
 * strings into a nested bundle. onCreate binds the views, reads the strings back and shows them.
 * The time row opens a picker whose choice replaces the shown time. The confirm view returns the
 * current texts with RESULT_OK, and back asks for confirmation before returning RESULT_CANCELED.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.time.DateSelectCallback;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 信息修改
 */
public class SettleWaybillModifyTimeActivity extends BaseActivity {
    @BindView(3369)
    EditText mEtSettleNo;

    @BindView(5222)
    TextView mTvDate;

    @BindView(4214)
    LinearLayout mLlTime;

    @BindView(5178)
    TextView mTvConfirm;

    private String settleNo;
    private String settleTime;

    /**
     * These keys must match the ones written in startForResult and the ones the caller reads from
     * the result intent.
     */
    private void loadArguments() {
        Bundle bundle = getBundle();

        settleNo = bundle.getString("settleNo");
        settleTime = bundle.getString("settleTime");
    }

    public static void startForResult(Activity activity, String settleNo, String settleTime, int requestCode) {
        Intent intent = new Intent(activity, SettleWaybillModifyTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("settleNo", settleNo);
        bundle.putString("settleTime", settleTime);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    private void init() {
        initAppBar("信息修改", true);
        mEtSettleNo.setText(settleNo);
        mTvDate.setText(settleTime);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen by itself: only a confirming click in the dialog sets
        // RESULT_CANCELED and finishes, so dismissing the dialog leaves the user editing.
        AlertDialogHelper.createConfirmDialog(this, "是否退出信息修改？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_waybill_modify_time);
        // Binding must come before init, which writes the loaded strings into the bound views.
        ButterKnife.bind(this);
        loadArguments();
        init();
    }

    @OnClick(4214)
    public void onMLlTimeClicked() {
        DialogBuilder.forTime(TimeUtils.getNow())
                .showTime(getFragmentManager(), new DateSelectCallback() {
                    @Override
                    public void onDateSelected(long timeInMillis) {
                        // The chosen instant is formatted in the device's default time zone, so
                        // the returned settleTime is local wall-clock text with seconds, not the
                        // millisecond value.
                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date();
                        date.setTime(timeInMillis);
                        mTvDate.setText(formatter.format(date));
                    }
                });
    }

    @OnClick(5178)
    public void onMTvConfirmClicked() {
        Intent intent = new Intent();
        // Both values are read back from the views, so a field the user never touched returns the
        // text that was passed in.
        intent.putExtra("settleNo", mEtSettleNo.getText().toString());
        intent.putExtra("settleTime", mTvDate.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
