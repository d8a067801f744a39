/*
 * Screen for adding a tracking entry to a business link or editing an existing one, then sending
 * it to a presenter. Callers start it through startForAdd or startForEdit, which pack a mode, ids
 * and a status list into a bundle. onCreate binds the views, readArguments unpacks the bundle into
 * fields, and init fills the form and wires the listeners; this order matters because init needs
 * both views and arguments. submit builds nested JSON from the form and disables the confirm view
 * until the presenter answers through showEmpty (report saved, return RESULT_OK, close) or
 * showTrace (show the error, stay open).
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.waybill.api.OpTraceContract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.presenter.waybill.WaybillSimplePresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能：添加修改跟踪
 */
public class CarAddTrackActivity extends BaseActivity implements OpTraceContract.OpTraceView {


    @BindView(R.id.tv_footmark_type) TextView mFootmarkType;
    @BindView(R.id.et_content) EditText mEtContent;
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.cb_visible) CheckBox mCbVisible;
    @BindView(R.id.tv_visible) TextView mTvVisible;
    @BindView(R.id.cb_invisible) CheckBox mCbInvisible;
    @BindView(R.id.tv_invisible) TextView mTvInvisible;
    @BindView(R.id.cb_sync) CheckBox mCbSync;
    @BindView(R.id.tv_sync) TextView mTvSync;
    @BindView(R.id.cb_no_sync) CheckBox mCbNoSync;
    @BindView(R.id.tv_no_sync) TextView mTvNoSync;
    @BindView(R.id.ll_add_text) LinearLayout mAddText;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Names offered in the type picker and looked up by selectedIndex on submit; readArguments
     * always sets it, to an empty array when no list was passed.
     */
    private String[] statusNames;

    /**
     * Mode values stored under the "type" key; init takes its edit branch for any value other than
     * TYPE_ADD.
     */
    public static final int TYPE_ADD = 1101;
    public static final int TYPE_EDIT = 1102;

    private String selectedType;

    private int selectedIndex; // 选中的状态位置

    private int mode;// TYPE_ADD 添加 TYPE_EDIT 修改
    /**
     * These defaults are what add mode keeps: traceId stays empty, so submit omits trace_id, and
     * visible and sync start checked.
     */
    private String businessLinkId = "";
    private String traceId = "";
    private String traceTime = "";
    private String content = "";
    private boolean visible = true;
    private boolean sync = true;
    private OpTraceContract.OpTraceCallback presenter;
    private ArrayList<String> orderStatusList;

    /**
     * Keys read here match those written by startForAdd and startForEdit; the edit-only keys are
     * read only in TYPE_EDIT mode.
     */
    private void readArguments() {
        Bundle bundle = getBundle();
        mode = bundle.getInt("type");
        businessLinkId = bundle.getString("bLinkId");
        orderStatusList = bundle.getStringArrayList("orderStatus");
        if (mode == TYPE_EDIT) {
            traceId = bundle.getString("traceId");
            traceTime = bundle.getString("time");
            content = bundle.getString("content");
            sync = bundle.getBoolean("isSync");
            visible = bundle.getBoolean("isVisible");
            selectedType = bundle.getString("typeShow");
        }

        if (orderStatusList != null) {
            // Finds the saved type's position; if it occurs more than once the last match wins
            // (list [A, B, A] with type A gives 2), and with no match selectedIndex keeps 0, so
            // the first status is sent.
            for (int i = 0; i < orderStatusList.size(); i++) {
                if (TextUtils.equals(selectedType, orderStatusList.get(i))) {
                    selectedIndex = i;
                }
            }

            statusNames = new String[orderStatusList.size()];
            orderStatusList.toArray(statusNames);

        } else {
            statusNames = new String[0];
        }
    }

    /**
     * Uses the same pattern as onTimePicked, so the default time and a picked time are formatted
     * alike.
     */
    private String currentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    /**
     * Keeps exactly one of the visible/invisible boxes checked. Unchecking visible calls
     * mCbInvisible.setChecked(true), and onInvisibleChanged then runs with true and recolours both
     * labels. Its mCbVisible.setChecked(false) fires no listener because that box is already
     * unchecked, so the chain ends there.
     */
    private void onVisibleChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mTvVisible.setTextColor(getResources().getColor(R.color.text_checked));
            mTvInvisible.setTextColor(getResources().getColor(R.color.text_unchecked));
            mCbInvisible.setChecked(false);
        } else {
            mCbInvisible.setChecked(true);
        }
    }

    private void onInvisibleChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mTvInvisible.setTextColor(getResources().getColor(R.color.text_checked));
            mTvVisible.setTextColor(getResources().getColor(R.color.text_unchecked));
            mCbVisible.setChecked(false);
        } else {
            mCbVisible.setChecked(true);
        }
    }

    /**
     * Same mutual exclusion as the visibility pair, applied to the sync pair.
     */
    private void onSyncChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mTvSync.setTextColor(getResources().getColor(R.color.text_checked));
            mTvNoSync.setTextColor(getResources().getColor(R.color.text_unchecked));
            mCbNoSync.setChecked(false);
        } else {
            mCbNoSync.setChecked(true);
        }
    }

    private void onNoSyncChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mTvNoSync.setTextColor(getResources().getColor(R.color.text_checked));
            mTvSync.setTextColor(getResources().getColor(R.color.text_unchecked));
            mCbSync.setChecked(false);
        } else {
            mCbSync.setChecked(true);
        }
    }

    private void submit(View view) {
        String content = mEtContent.getText().toString().trim();
        // Counts characters of the trimmed text; on failure it returns before disabling the
        // confirm view, so the user can shorten the text and retry.
        if (content.length() > 100) {
            showCompatTips("描述信息不能超过100字",1);
            return;
        }

        // Stays disabled until showEmpty or showTrace re-enables it, which blocks a second
        // submission while one is pending.
        mTvConfirm.setEnabled(false);

        JSONBuilder trackInfo =new JSONBuilder();
        // Guards the empty-list case; otherwise the status comes from the saved type or the picker
        // and is sent both as the state and as type_show.
        String status = statusNames.length > 0 ? statusNames[selectedIndex] : "";
        // The time is taken from the label text, so it is the current time, the saved time or a
        // picked one; check boxes are encoded as "1" or "0".
        trackInfo.putString("trace_t", mTvTime.getText().toString())
                .putString("behaviour", content)
                .putString("abn_state ", status)
                .putString("is_visible", mCbVisible.isChecked()?"1":"0")
                .putString("order_sync", mCbSync.isChecked()?"1":"0")
                .putString("type_show", status)
                .putString("type_show_key", selectedIndex + "");


        JSONBuilder jsonBuilder = new JSONBuilder();
        // op_type follows the mode, and trace_id is added only when non-empty, so new entries are
        // sent without one.
        jsonBuilder.putString("b_link_id",businessLinkId)
                .putString("op_type",mode == TYPE_ADD?"add":"update")
                .putStringIfNotEmpty("trace_id",traceId)
                .putString("category","Batch")
                .putString("type","tr_up")
                .putObject("trace_info", trackInfo.getJson());

        // Hands the finished request to the presenter; the outcome comes back through showEmpty or
        // showTrace.
        presenter.onError(jsonBuilder.build());
    }

    @OnClick(R.id.tv_time)
    void time() {
        // The picker opens at the current time rather than at the time shown; the chosen millis go
        // to onTimePicked.
        DialogBuilder.forTime(TimeUtils.getNow())
                .showTime(getFragmentManager(), millis -> onTimePicked(millis));
    }

    private void onTimePicked(long millis) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        date.setTime(millis);
        mTvTime.setText(ft.format(date));
    }

    /**
     * Opens the screen in edit mode from a fragment, so the result returns to that fragment with
     * requestCode; the bundle holds every value the edit branch of readArguments reads.
     */
    public static void startForEdit(Fragment fragment, String traceId,
                                    String bLinkId, String time,
                                    String content, ArrayList<String> orderStatus,
                                    String typeShow, boolean isVisible ,boolean sync,
                                    int requestCode) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("bLinkId", bLinkId);
        bundle.putString("traceId", traceId);
        bundle.putInt("type", TYPE_EDIT);
        bundle.putString("time", time);
        bundle.putString("content", content);
        bundle.putString("typeShow", typeShow);
        bundle.putBoolean("isVisible", isVisible);
        bundle.putBoolean("isSync", sync);
        bundle.putStringArrayList("orderStatus" , orderStatus);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(fragment.getActivity(), CarAddTrackActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    private void init() {

        // The add branch shows the current time; the edit branch restores the saved time, the text
        // with the cursor placed at its end, and the type label.
        if (mode == TYPE_ADD) {
            initAppBar("添加跟踪", true);
            mTvTime.setText(currentTime());
            mTvConfirm.setText("保存");
        } else {
            initAppBar("修改跟踪", true);
            mTvTime.setText(traceTime);
            mEtContent.setText(content);
            mEtContent.setSelection(content.length());
            mFootmarkType.setText(selectedType);
            mTvConfirm.setText("保存");
        }

        // Listeners are attached before the initial state is checked, so setting that state runs
        // through the handlers and colours the labels.
        mCbVisible.setOnCheckedChangeListener((buttonView, isChecked) -> onVisibleChanged(buttonView, isChecked));
        mCbInvisible.setOnCheckedChangeListener((buttonView, isChecked) -> onInvisibleChanged(buttonView, isChecked));
        if (visible) {
            mCbVisible.setChecked(true);
        } else {
            mCbInvisible.setChecked(true);
        }

        mCbSync.setOnCheckedChangeListener((buttonView, isChecked) -> onSyncChanged(buttonView, isChecked));
        mCbNoSync.setOnCheckedChangeListener((buttonView, isChecked) -> onNoSyncChanged(buttonView, isChecked));
        if (sync) {
            mCbSync.setChecked(true);
        } else {
            mCbNoSync.setChecked(true);
        }

        // Created with this activity as its view, so results come back to showEmpty and showTrace.
        presenter = new WaybillSimplePresenter(this);


        // The confirm view's click is wired here rather than through a binding annotation.
        mTvConfirm.setOnClickListener(view -> submit(view));

    }

    /**
     * Passes only the link id, mode and status list, so the edit-only fields keep their defaults.
     */
    public static void startForAdd(Fragment fragment, String businessLinkId, ArrayList<String> orderStatus ,int requestCode) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("bLinkId", businessLinkId);
        bundle.putInt("type", TYPE_ADD);
        bundle.putStringArrayList("orderStatus" , orderStatus);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(fragment.getActivity(), CarAddTrackActivity.class);
        fragment.startActivityForResult(intent, requestCode);

    }

    @Override
    public void showEmpty() {
        // Re-enables the confirm view, reports the save and closes with RESULT_OK, which the
        // starting fragment receives for its request code.
        mTvConfirm.setEnabled(true);
        showCompatTips("保存成功",0);
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showTrace(ApiResponse response) {
        // The screen stays open with the confirm view enabled again; a message is shown only when
        // the response carries one.
        mTvConfirm.setEnabled(true);
        String body = response.getErrMsg();
        if (!TextUtils.isEmpty(body)) {
            showCompatTips(body, 3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_add_track);

        ButterKnife.bind(this);

        readArguments();
        init();
    }

    @OnClick(R.id.tv_footmark_type)
    void onFootmarkClick() {
        // Lists statusNames; choosing an item updates the label along with selectedType and
        // selectedIndex, which submit reads.
        ActionSheetDialog.builder(this,getFragmentManager())
                .setTitle(getString(R.string.footmark_type_title))
                .setItems(statusNames)
                .setCancelable(true)
                .setCallback(new ActionSheetDialog.Callback() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialogFragment, int which) {
                        selectedType = statusNames[which];
                        mFootmarkType.setText(selectedType);
                        selectedIndex = which;
                    }

                    @Override
                    public void onDismiss(ActionSheetDialog dialogFragment, boolean isCanceled) {

                    }
                })
                .show();
    }
}
