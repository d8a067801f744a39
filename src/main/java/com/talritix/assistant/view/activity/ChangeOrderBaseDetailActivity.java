/*
 * Shows a change-order request in the mode the subclass returns from getActionType: examine (pass
 * or refuse), commit (submit a change) or detail (read only). onCreate reads a reason-required
 * setting, hides the optional sections, creates the presenters, reads the intent extras, sets up
 * the diff list and applies the mode's layout. It loads the detail from the server in every mode
 * except commit. Results arrive through the listener methods implemented here, which re-enable
 * buttons, show messages, post bus events and close the screen. Commit requests extend the
 * intent's requestData JSON, and error 320 lets the user resubmit with the check flag off.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.waybill.ChangeOrderDetail;
import com.talritix.assistant.model.entity.waybill.EventChangeOrderPass;
import com.talritix.assistant.model.entity.waybill.EventChangeOrderRefuse;
import com.talritix.assistant.presenter.waybill.ChangeOrderCommitPresenter;
import com.talritix.assistant.presenter.waybill.ReceiptPresenter;
import com.talritix.assistant.presenter.waybill.WaybillReceiptPresenter;
import com.talritix.assistant.presenter.waybill.WaybillRemarkPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talritix.assistant.R;

import app.waybill.api.AuditPassApi;
import app.waybill.api.AuditRefuseApi;
import app.waybill.api.OrderModifyApi;
import app.waybill.api.ViewOmContract;

public abstract class ChangeOrderBaseDetailActivity extends BaseActivity implements
        ViewOmContract.ViewOmView,
        AuditPassApi.ResultListener,
        AuditRefuseApi.ResultListener,
        OrderModifyApi.ResultListener {

    /**
     * getActionType must return one of these three values; onCreate and confirm compare against
     * them, and any other value closes the screen at start.
     */
    public static final String EXAMINE_ACTION = "examine";
    public static final String COMMIT_ACTION = "commit";
    public static final String DETAIL_ACTION = "detail";
    /**
     * Below the number and status, rows first to eighth each have a title view, a value view and a
     * container whose visibility the layout methods switch; titles are set in code, and rows fifth
     * to eighth carry the audit result.
     */
    @BindView(R2.id.tv_number)
    TextView mTvNumber;
    @BindView(R2.id.iv_status)
    ImageView mIvStatus;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;
    @BindView(R2.id.tv_second)
    TextView mTvSecond;
    @BindView(R2.id.tv_second_title)
    TextView mTvSecondTitle;
    @BindView(R2.id.ll_second)
    LinearLayout mLlSecond;
    @BindView(R2.id.tv_third)
    TextView mTvThird;
    @BindView(R2.id.tv_third_title)
    TextView mTvThirdTitle;
    @BindView(R2.id.ll_third)
    LinearLayout mLlThird;
    @BindView(R2.id.tv_fourth)
    TextView mTvFourth;
    @BindView(R2.id.tv_fourth_title)
    TextView mTvFourthTitle;
    @BindView(R2.id.ll_fourth)
    LinearLayout mLlFourth;
    @BindView(R2.id.v_line)
    View mVLine;
    @BindView(R2.id.tv_fifth)
    TextView mTvFifth;
    @BindView(R2.id.tv_fifth_title)
    TextView mTvFifthTitle;
    @BindView(R2.id.ll_fifth)
    LinearLayout mLlFifth;
    @BindView(R2.id.tv_sixth_title)
    TextView mTvSixthTitle;
    @BindView(R2.id.tv_sixth)
    TextView mTvSixth;
    @BindView(R2.id.ll_sixth)
    LinearLayout mLlSixth;
    @BindView(R2.id.tv_seventh)
    TextView mTvSeventh;
    @BindView(R2.id.tv_seventh_title)
    TextView mTvSeventhTitle;
    @BindView(R2.id.ll_seventh)
    LinearLayout mLlSeventh;
    @BindView(R2.id.tv_eighth)
    TextView mTvEighth;
    @BindView(R2.id.tv_eighth_title)
    TextView mTvEighthTitle;
    @BindView(R2.id.ll_eighth)
    LinearLayout mLlEighth;
    @BindView(R2.id.tv_first)
    TextView mTvFirst;
    @BindView(R2.id.tv_first_title)
    TextView mTvFirstTitle;
    @BindView(R2.id.ll_first)
    LinearLayout mLlFirst;
    @BindView(R2.id.tv_number_title)
    TextView mTvNumberTitle;
    @BindView(R2.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R2.id.llrv_list)
    LinearLayoutRecyclerView mLlrvList;
    @BindView(R2.id.et_reason)
    EditText mEtReason;
    @BindView(R2.id.ll_reason)
    LinearLayout mLlReason;
    /**
     * mTvLeft and mTvRight act as the pass and refuse buttons, labelled in showExamineLayout,
     * which shows mFlTwo; mBtnBottom is the confirm button, labelled in showCommitLayout, which
     * shows mFlOne.
     */
    @BindView(R2.id.tv_left)
    TextView mTvLeft;
    @BindView(R2.id.fl_one)
    FrameLayout mFlOne;
    @BindView(R2.id.tv_right)
    TextView mTvRight;
    @BindView(R2.id.fl_two)
    FrameLayout mFlTwo;
    @BindView(R2.id.btn_bottom)
    TextView mBtnBottom;
    /**
     * detailPresenter loads the detail for examine and detail modes, passPresenter and
     * refusePresenter send the audit decision, and commitPresenter submits the change; each is
     * given this activity when created.
     */
    private ReceiptPresenter detailPresenter;
    private WaybillReceiptPresenter passPresenter;
    private WaybillRemarkPresenter refusePresenter;
    private OrderModifyApi.SuccessCallback commitPresenter;
    private String orderId;
    /**
     * Detail passed in the intent under "data"; only showCommitLayout reads it, and it may be
     * null.
     */
    private ChangeOrderDetail changeOrderDetail = null;
    private BaseRecyclerAdapter<ChangeOrderDetail.DiffData> diffAdapter;
    /**
     * JSON text from the "requestData" extra; buildRequestJson parses a fresh copy for each
     * submit, so this string itself is never changed.
     */
    private String requestData = null;
    /**
     * True when the settings hold a "reason_re" object whose "checked" is true; it makes the
     * change reason mandatory in commit mode only.
     */
    private boolean reasonRequired = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order_detail);
        ButterKnife.bind(this);

        // Settings text that is not valid JSON is only logged, leaving reasonRequired false.
        try {
            JSONObject settings = new JSONObject(GlobalInfoManager.getInstance().getSetting());
            if (settings.has("reason_re")) {
                reasonRequired = settings.optJSONObject("reason_re").optBoolean("checked");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //  初始化所有的视图区域设置为隐藏,然后通过属性动态显示
        hideAllSections();

        //  加载presenter
        detailPresenter = new ReceiptPresenter(this);
        passPresenter = new WaybillReceiptPresenter(this);
        refusePresenter = new WaybillRemarkPresenter(this);
        commitPresenter = new ChangeOrderCommitPresenter(this);
        //  读取传入的参数
        readIntentExtras();
        //  初始化list的adapter
        diffAdapter = new BaseRecyclerAdapter<ChangeOrderDetail.DiffData>(new ArrayList<ChangeOrderDetail.DiffData>(), R.layout.item_change_order_diff) {
            @Override
            public BaseViewHolder<ChangeOrderDetail.DiffData> createHolder(ViewGroup parent, View itemView, int viewType) {
                return new ViewHolder(itemView);
            }
        };
        mLlrvList.setAdapter(diffAdapter);
        mLlrvList.addDivider(R.color.divider_line, 1);
        mLlrvList.setNestedScrollingEnabled(false);

        // Commit mode builds the screen from intent data alone, while examine and detail modes
        // fetch the order by orderId and fill it in showDetail; an unknown action type shows an
        // error tip and closes.
        if (TextUtils.equals(getActionType(), EXAMINE_ACTION)) {
            showExamineLayout();
            //  审核动作
            initAppBar("审核改单", true);
            //  进行审核详情的获取
            detailPresenter.loadDetail(orderId);
            // The opinion is required in examine mode whatever reasonRequired says, matching the
            // empty checks in pass and refuse.
            mEtReason.setHint("请输入审核意见（必填）");
        } else if (TextUtils.equals(getActionType(), COMMIT_ACTION)) {
            showCommitLayout();
            //  提交动作
            initAppBar("提交改单", true);
            // reasonRequired changes only this hint and the empty check in confirm.
            mEtReason.setHint(reasonRequired ? "请填写修改原因（必填）" : "请填写修改原因");
        } else if (TextUtils.equals(getActionType(), DETAIL_ACTION)) {
            showDetailLayout();
            //  详情动作
            initAppBar("改单详情", true);
            //  进行详情的获取
            detailPresenter.loadDetail(orderId);
        } else {
            showTips("参数错误");
            finish();
        }
    }

    /**
     * refuse never disables a button, so a failure only needs the message.
     */
    @Override
    public void onRefuseFailed(String errorMessage) {
        showTips(errorMessage);
    }

    /**
     * Re-enables the pass button that pass disabled, then posts EventChangeOrderPass on RxBus for
     * other subscribers before closing.
     */
    @Override
    public void onPassSuccess(ApiResponse response) {
        mTvLeft.setEnabled(true);
        //  审核通过
        showTips("操作成功");
        RxBus.getDefault().post(new EventChangeOrderPass());
        finish();
    }

    /**
     * Re-enabling the pass button lets the user retry after a failed request.
     */
    @Override
    public void onPassFailed(String errorMessage) {
        mTvLeft.setEnabled(true);
        showTips(errorMessage);
    }

    /**
     * The refuse event is posted and the screen closed only when the user taps the dialog's
     * button, not as soon as the request succeeds.
     */
    @Override
    public void onRefuseSuccess(ApiResponse response) {
        AlertDialogHelper.createTitleMessageDialog(
                this,
                "温馨提示",
                "操作成功",
                true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getDefault().post(new EventChangeOrderRefuse());
                        finish();
                    }
                },
                "好的"
        ).show();
    }

    /**
     * Selects the mode; it is read in onCreate and again on every confirm tap.
     */
    abstract public String getActionType();

    /**
     * Sends approval with the trimmed opinion, which must not be empty. The pass button is
     * disabled before the request and re-enabled by onPassSuccess or onPassFailed, so repeated
     * taps cannot start a second request while one is pending.
     */
    @OnClick(R2.id.tv_left)
    void pass() {
        String reasonStr = mEtReason.getText().toString().trim();
        if (TextUtils.isEmpty(reasonStr)) {
            new AlertDialogHelper(this)
                    .setTitle("温馨提示")
                    .setMessage("请填写审核意见")
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }

        mTvLeft.setEnabled(false);
        passPresenter.passAudit(orderId, mEtReason.getText().toString().trim());
    }

    /**
     * The analytics event is recorded on every tap, even when the empty-opinion check then stops
     * the request; unlike pass, no button is disabled while the refusal is sent.
     */
    @OnClick(R2.id.tv_right)
    void refuse() {
        AnalyticsUtils.trackEvent(this, "modify_009");
        String reasonStr = mEtReason.getText().toString().trim();
        if (TextUtils.isEmpty(reasonStr)) {
            new AlertDialogHelper(this)
                    .setTitle("温馨提示")
                    .setMessage("请填写审核意见")
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }

        refusePresenter.refuseAudit(orderId, mEtReason.getText().toString().trim());
    }

    /**
     * In commit mode an empty reason is accepted unless reasonRequired is set; the request goes
     * out with is_co_check true and the bottom button stays disabled until onModifySuccess, a
     * non-320 error or a cancelled 320 dialog. Any other mode handles the tap as pass.
     */
    @OnClick(R2.id.btn_bottom)
    void confirm() {
        AnalyticsUtils.trackEvent(this, "modify_008");
        if (TextUtils.equals(getActionType(), COMMIT_ACTION)) {
            //  确定按钮
            String reason = mEtReason.getText().toString().trim();
            if (reasonRequired && TextUtils.isEmpty(reason)) {
                new AlertDialogHelper(this).setTitle("温馨提示")
                        .setMessage("请填写修改原因")
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                JSONObject object = buildRequestJson(reason, true);
                // Null means requestData did not parse; nothing is sent and the button stays
                // enabled.
                if (object != null) {
                    mBtnBottom.setEnabled(false);
                    commitPresenter.onModified(object.toString());
                }
            }
        } else {
            //  审核时候点击通过
            pass();
        }
    }

    @Override
    public void onModifySuccess(String message) {
        mBtnBottom.setEnabled(true);
        showTips("申请改单成功！");
        finish();
    }

    /**
     * Builds one message from getErrMsg followed by each non-empty failed_detail entry on its own
     * tab-indented line. For errno 320 entries are shown raw and the user may resubmit; for other
     * errors an entry that is a JSON object with msg contributes that msg instead. Example: errMsg
     * X with failed_detail ["a","{\"msg\":\"b\"}"] gives X, a, b for a non-320 error, but under
     * 320 the last line is the raw JSON.
     */
    @Override
    public void onModifyError(ApiResponse response) {
        com.google.gson.JsonElement jsonElement;
        org.json.JSONObject result;
        StringBuilder errorTip = new StringBuilder();
        errorTip.append(response.getErrMsg());
        //  320：需要确认后才能继续提交
        if (response.getErrno() == 320) {
            // Without data the message is errMsg alone; data that fails to parse is logged and
            // whatever was collected is still shown.
            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    result = new org.json.JSONObject(response.getData());
                    if (result.has("failed_detail")) {
                        JSONArray array = result.optJSONArray("failed_detail");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                String errorItem = array.optString(i);
                                if (!TextUtils.isEmpty(errorItem)) {
                                    errorTip.append("\r\n\t");
                                    errorTip.append(errorItem);
                                }
                            }
                        }
                    }
                } catch (org.json.JSONException e) {
                    Log.e(getClass().getSimpleName(), e.toString());
                }

            }

            // Continue resends with is_co_check false and the reason now in the input, keeping the
            // bottom button disabled until the new result is handled; Cancel only re-enables it.
            new AppDialog.DialogBuilder(this)
                    .setMessage(errorTip.toString())
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JSONObject object = buildRequestJson(mEtReason.getText().toString().trim(), false);
                            if (object != null) {
                                commitPresenter.onModified(object.toString());
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mBtnBottom.setEnabled(true);
                        }
                    })
                    .create()
                    .show();
        } else {

            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    result = new org.json.JSONObject(response.getData());
                    if (result.has("failed_detail")) {
                        JSONArray array = result.optJSONArray("failed_detail");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                String errorItem = array.optString(i);
                                if (!TextUtils.isEmpty(errorItem)) {
                                    try {
                                        // Gson only tests whether the entry is a JSON object with
                                        // msg; entries it cannot parse fall through to the
                                        // plain-text branch.
                                        jsonElement = GsonHolder.get().fromJson(errorItem, com.google.gson.JsonElement.class);
                                    } catch (com.google.gson.JsonParseException e) {
                                        jsonElement = null;
                                    }
                                    if (jsonElement == null || !jsonElement.isJsonObject() || !jsonElement.getAsJsonObject().has("msg"))
                                    {
                                        errorTip.append("\r\n\t");
                                        errorTip.append(errorItem);
                                        continue;
                                    }

                                    // The entry is parsed again with org.json to read msg; if that
                                    // parse throws, the outer catch ends the loop and later
                                    // entries are left out.
                                    JSONObject object = new JSONObject(errorItem);
                                    errorTip.append("\r\n\t");
                                    errorTip.append(object.optString("msg"));
                                }
                            }
                        }
                    }
                } catch (org.json.JSONException e) {
                    Log.e(getClass().getSimpleName(), e.toString());
                }

            }

            new AppDialog.DialogBuilder(this)
                    .setMessage(errorTip.toString())
                    .setPositiveButton("我知道了", null)
                    .create()
                    .show();
            // Re-enabled here because this error path offers no resubmission.
            mBtnBottom.setEnabled(true);
        }
    }

    /**
     * Fills the screen from the loaded detail. The status text picks the icon: pending and
     * cancelled orders hide the audit rows, passed and refused ones fill them with point, opinion,
     * auditor and time, and any other text leaves icon and rows as they were. Filling those rows
     * does not make them visible, so in examine mode they stay hidden. Rows one to four and the
     * diff list are always filled.
     */
    @Override
    public void showDetail(ApiResponse response) {
        ChangeOrderDetail detail = ChangeOrderDetail.obtainFromJson(response.getData());
        mTvNumber.setText(detail.base.orderNum);
        mTvStatus.setText(detail.base.auditSt);

        if (TextUtils.equals("待审核", detail.base.auditSt)) {
            //  待审核
            mIvStatus.setImageResource(R.mipmap.ic_status_pending);
            //  状态操作相关的布局项全部隐藏
            mVLine.setVisibility(View.GONE);
            mLlFifth.setVisibility(View.GONE);
            mLlSixth.setVisibility(View.GONE);
            mLlSeventh.setVisibility(View.GONE);
            mLlEighth.setVisibility(View.GONE);
        } else if (TextUtils.equals("已通过", detail.base.auditSt)) {
            //  已通过
            mIvStatus.setImageResource(R.mipmap.ic_status_passed);
            mTvFifthTitle.setText("审核网点");
            mTvFifth.setText(detail.base.auditPointName);

            mTvSixthTitle.setText("审核意见");
            mTvSixth.setText(detail.base.auditOpinion);

            mTvSeventhTitle.setText("审核人");
            mTvSeventh.setText(detail.base.auditorName);

            mTvEighthTitle.setText("审核时间");
            mTvEighth.setText(detail.base.audiTime);
        } else if (TextUtils.equals("已拒绝", detail.base.auditSt)) {
            //  已拒绝
            mIvStatus.setImageResource(R.mipmap.ic_status_refused);
            mTvFifthTitle.setText("审核网点");
            mTvFifth.setText(detail.base.auditPointName);

            mTvSixthTitle.setText("审核意见");
            mTvSixth.setText(detail.base.auditOpinion);

            mTvSeventhTitle.setText("审核人");
            mTvSeventh.setText(detail.base.auditorName);

            mTvEighthTitle.setText("审核时间");
            mTvEighth.setText(detail.base.audiTime);
        } else if (TextUtils.equals("已取消", detail.base.auditSt)) {
            //  已取消
            mIvStatus.setImageResource(R.mipmap.ic_status_canceled);
            //  状态操作相关的布局项全部隐藏
            mVLine.setVisibility(View.GONE);
            mLlFifth.setVisibility(View.GONE);
            mLlSixth.setVisibility(View.GONE);
            mLlSeventh.setVisibility(View.GONE);
            mLlEighth.setVisibility(View.GONE);
        }

        mTvFirstTitle.setText("申请网点");
        mTvFirst.setText(detail.base.reqComName);

        mTvSecondTitle.setText("修改原因");
        mTvSecond.setText(detail.base.modifyeason);

        mTvThirdTitle.setText("申请人");
        mTvThird.setText(detail.base.reqMgrName);

        mTvFourthTitle.setText("申请时间");
        mTvFourth.setText(detail.base.reqTime);

        //  设置列表信息
        diffAdapter.replaceItems(detail.diffData);
    }

    /**
     * Shows the message and closes the screen, so an error reported here never leaves a
     * half-filled page.
     */
    @Override
    public void showError(String errorMessage) {
        showTips(errorMessage);
        finish();
    }

    /**
     * Binds one DiffData row: the label in tvLeft, the old value in tvMiddle and the new value in
     * tvRight.
     */
    class ViewHolder extends BaseViewHolder<ChangeOrderDetail.DiffData> {
        @BindView(R2.id.tv_left)
        TextView tvLeft;
        @BindView(R2.id.tv_middle)
        TextView tvMiddle;
        @BindView(R2.id.tv_right)
        TextView tvRight;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(ChangeOrderDetail.DiffData item, int position) {
            tvLeft.setText(item.text);

            // A value holding two full date-times joined by a comma is shortened to a range:
            // "yyyy-MM-dd HH:mm:ss,yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm~HH:mm", dropping
            // seconds and the end date. Any other value is shown as is.
            if (NumberUtil.matchesPattern(item.old, "^\\d+\\-\\d+\\-\\d+\\s+\\d+\\:\\d+\\:\\d+\\,\\d+\\-\\d+\\-\\d+\\s+\\d+\\:\\d+\\:\\d+")) {
                String[] split = item.old.split(",");
                if (split.length > 1) {
                    tvMiddle.setText(DateUtils.convertDate(split[0], "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") + "~" + DateUtils.convertDate(split[1], "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                }
            } else {
                tvMiddle.setText(item.old);
            }

            // The new value follows the same range rule as the old one.
            if (NumberUtil.matchesPattern(item.newN, "^\\d+\\-\\d+\\-\\d+\\s+\\d+\\:\\d+\\:\\d+\\,\\d+\\-\\d+\\-\\d+\\s+\\d+\\:\\d+\\:\\d+")) {
                String[] split = item.newN.split(",");
                if (split.length > 1) {
                    tvRight.setText(DateUtils.convertDate(split[0], "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") + "~" + DateUtils.convertDate(split[1], "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                }
            } else {
                tvRight.setText(item.newN);
            }

        }
    }

    /**
     * 显示详情布局
     */
    private void showDetailLayout() {
        mLlThird.setVisibility(View.VISIBLE);
        mLlFourth.setVisibility(View.VISIBLE);
        mVLine.setVisibility(View.VISIBLE);
        mLlFifth.setVisibility(View.VISIBLE);
        mLlSixth.setVisibility(View.VISIBLE);
        mLlSeventh.setVisibility(View.VISIBLE);
        mLlEighth.setVisibility(View.VISIBLE);
        //  输入布局顶区域隐藏
        mLlReason.setVisibility(View.GONE);
        //  底部单个操作按钮隐藏
        mFlOne.setVisibility(View.GONE);
        //  底部双操作按钮隐藏
        mFlTwo.setVisibility(View.GONE);
    }

    /**
     * 显示提交状态
     */
    private void showCommitLayout() {
        mLlThird.setVisibility(View.GONE);
        mLlFourth.setVisibility(View.GONE);
        mVLine.setVisibility(View.GONE);
        mLlFifth.setVisibility(View.GONE);
        mLlSixth.setVisibility(View.GONE);
        mLlSeventh.setVisibility(View.GONE);
        mLlEighth.setVisibility(View.GONE);
        //  由于只有一个提交按钮，因此显示单个操作按钮，双操作按钮隐藏
        mLlReason.setVisibility(View.VISIBLE);
        mFlOne.setVisibility(View.VISIBLE);
        mFlTwo.setVisibility(View.GONE);
        //  状态标志隐藏
        mTvStatus.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.GONE);

        mTvFirstTitle.setText("申请网点");
        mTvFirst.setText("");
        mTvSecondTitle.setText("申请人");
        mTvSecond.setText("");
        mTvNumber.setText("");

        //  设置界面内容
        if (changeOrderDetail != null) {
            if (changeOrderDetail.base != null) {
                if (!TextUtils.isEmpty(changeOrderDetail.base.reqMgrName)) {
                    mTvFirst.setText(changeOrderDetail.base.reqMgrName);
                }
                if (!TextUtils.isEmpty(changeOrderDetail.base.reqComName)) {
                    mTvSecond.setText(changeOrderDetail.base.reqComName);
                }
                if (!TextUtils.isEmpty(changeOrderDetail.base.orderNum)) {
                    mTvNumber.setText(changeOrderDetail.base.orderNum);
                }
            }
        }

        if (changeOrderDetail != null) {
            if (changeOrderDetail.diffData != null) {
                diffAdapter.replaceItems(changeOrderDetail.diffData);
            }
        }

        mBtnBottom.setText("确定");
    }

    /**
     * 显示审核状态
     */
    private void showExamineLayout() {
        mLlThird.setVisibility(View.VISIBLE);
        mLlFourth.setVisibility(View.VISIBLE);
        mVLine.setVisibility(View.GONE);
        mLlFifth.setVisibility(View.GONE);
        mLlSixth.setVisibility(View.GONE);
        mLlSeventh.setVisibility(View.GONE);
        mLlEighth.setVisibility(View.GONE);

        mLlReason.setVisibility(View.VISIBLE);
        //  由于需要双操作按钮，因此单个隐藏
        mFlOne.setVisibility(View.GONE);
        //  双操作按钮显示
        mFlTwo.setVisibility(View.VISIBLE);
        //  设置按钮文字
        mTvLeft.setText("通过");
        mTvRight.setText("拒绝");
    }

    /**
     * 所有区域进行隐藏
     */
    private void hideAllSections() {
        mLlThird.setVisibility(View.GONE);
        mLlFourth.setVisibility(View.GONE);
        mVLine.setVisibility(View.GONE);
        mLlFifth.setVisibility(View.GONE);
        mLlSixth.setVisibility(View.GONE);
        mLlSeventh.setVisibility(View.GONE);
        mLlEighth.setVisibility(View.GONE);

        mLlReason.setVisibility(View.GONE);
        mFlOne.setVisibility(View.GONE);
        //  双操作按钮隐藏
        mFlTwo.setVisibility(View.GONE);
    }

    /**
     * 获取上层传递过来的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        // The route order/modify/detail (the change log's 查看改单) hands the id in the router's bundle.
        if (orderId == null) {
            orderId = getBundle().getString("order_id");
        }
        // Null when no "data" extra is given; showCommitLayout checks for that.
        changeOrderDetail = (ChangeOrderDetail) intent.getSerializableExtra("data");
        requestData = intent.getStringExtra("requestData");
    }

    /**
     * Returns a fresh copy of requestData with modify_reason and is_co_check set, replacing any
     * existing values under those keys. isChekced is true on the first submit and false when the
     * user continues after error 320. If requestData is not valid JSON, it prints the stack trace
     * and returns null.
     */
    private JSONObject buildRequestJson(String reason, boolean isChekced) {
        try {
            JSONObject jsonObject = new JSONObject(requestData);
            jsonObject.put("modify_reason", reason);
            jsonObject.put("is_co_check", isChekced);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
