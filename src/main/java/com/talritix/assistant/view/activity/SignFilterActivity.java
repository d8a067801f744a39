/*
 * Lets the user fill in waybill search filters and hands them back to the calling activity as a
 * Bundle result. setupByQueryType reads a "type" value from the incoming bundle, defaulting to
 * "all", and chooses the visible rows and default time ranges for "all", "unprint" or "signed".
 * clickConfirm later copies the inputs into the bundle, adding only the keys that fit that type.
 * The site pickers run CommonSugActivity: their search requests go through the net-point presenter
 * and return through onSuccess/onFailure to one pending callback, and the chosen site comes back
 * through onActivityResult. Signer lookups go through the user-suggestion presenter and return in
 * onSuggestions, which fills the signer dialog.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.user.UserSugInfo;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.presenter.car.OrderSearchPresenter;
import com.talritix.assistant.presenter.login.UserSugPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.library.widget.SearchSelectDialog;
import com.google.gson.reflect.TypeToken;

import api.core.UserSugApi;

import java.util.ArrayList;
import java.util.List;

import netpoint.NetPointCallbackHolder;


/**
 * Serves as the view for two presenters: NetPointView receives site search results and
 * UserSugApi.Listener receives signer suggestions.
 */
public class SignFilterActivity extends BaseActivity implements NetPointCallbackHolder.NetPointView, UserSugApi.Listener {

    @BindView(R.id.ll_bourn_site)
    LinearLayout llBournSite;
    @BindView(R.id.ll_billing_site)
    LinearLayout llBillingSite;
    @BindView(R.id.et_car_batch)
    EditText etCarBatch;
    @BindView(R.id.ll_car_batch)
    LinearLayout llCarBatch;
    @BindView(R.id.tv_billing_site)
    TextView tvBillingSite;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.et_order_num)
    EditText mEtOrderNum;
    @BindView(R.id.et_entrust_num)
    EditText etEntrustNum;
    @BindView(R.id.et_cor_com)
    EditText etCorCom;
    @BindView(R.id.et_consignor_name)
    EditText mEtConsignorName;
    @BindView(R.id.et_consignor_phone)
    EditText mEtConsignorPhone;
    @BindView(R.id.et_consignee_name)
    EditText mEtConsigneeName;
    @BindView(R.id.et_consignee_phone)
    EditText mEtConsigneePhone;
    @BindView(R.id.et_goods_name)
    EditText mEtGoodsName;
    @BindView(R.id.et_goods_count)
    EditText mEtGoodsCount;
    @BindView(R.id.tv_print_state)
    TextView mTvPrintState;
    @BindView(R.id.tv_sign_name)
    TextView tvSignName;
    @BindView(R.id.tv_bourn_site)
    TextView tvBournSite;
    @BindView(R.id.ll_entrust_num) LinearLayout llEntrustNum;
    @BindView(R.id.ll_cor_com) LinearLayout llCorCom;
    @BindView(R.id.ll_sign_name) LinearLayout llSignName;
    @BindView(R.id.ll_sign_time) LinearLayout llSignTime;
    @BindView(R.id.tv_btn_confirm) TextView mTvBtnConfirm;
    @BindView(R.id.ll_print_state) LinearLayout mLlPrintState;
    @BindView(R.id.tv_sign_filter_state) TextView tvSignFilterState;

    /**
     * These values match the literal request codes passed to CommonSugActivity.startForResult and
     * the case labels in onActivityResult, so all three places must change together.
     */
    private static final int REQUEST_CODE_BILLING_SITE = 1001;
    private static final int REQUEST_CODE_BOURN_SITE = 1002;

    /**
     * The default creation-time range runs from day offset -30 at 00:00 to day offset 0 at 23:59,
     * in "yyyy-MM-dd HH:mm" form. setupByQueryType empties it for "signed", and clickConfirm
     * appends the seconds.
     */
    private String startTime = DateUtils.formatDayOffset("yyyy-MM-dd", -30L) + " 00:00";
    private String endTime = DateUtils.formatDayOffset("yyyy-MM-dd", 0L) + " 23:59";
    /**
     * The default sign-time range covers day offsets -7 to 0. setupByQueryType empties it for
     * every type except "signed", so clickConfirm then omits the sign-time keys.
     */
    private String signStartTime = DateUtils.formatDayOffset("yyyy-MM-dd", -7L) + " 00:00";
    private String signEndTime = DateUtils.formatDayOffset("yyyy-MM-dd", 0L) + " 23:59";
    /**
     * signerList and signerNames are rebuilt together in the same order, so one dialog position
     * indexes both.
     */
    private List<UserSugInfo> signerList = new ArrayList<>();
    private ArrayList<String> signerNames = new ArrayList();
    /**
     * Set once in setupByQueryType. It decides which rows show, which menu the print-state row
     * opens, and which keys clickConfirm adds.
     */
    private String queryType;
    /**
     * In "unprint" mode the tapped index itself becomes printState and is sent as "print_state".
     */
    String[] printStateOptions = new String[] {"未打印", "已打印", "全部"};
    /**
     * In "all" mode positions 0 to 3 stand for the sign-state codes -1, 0, 5 and 10 (see
     * showPrintStateMenu).
     */
    String[] signStateOptions = new String[] {"全部", "未签收", "部分签收", "已签收"};
    private String billingSiteId;
    private String billingSiteName;
    private String bournSiteId;
    private String bournSiteName;
    private NetPointCallbackHolder.NetPointPresenter netPointPresenter;
    private UserSugApi.Done signListPresenter;
    /**
     * Holds the callback of the latest site search. A newer search replaces it, and
     * onSuccess/onFailure clear it after one response.
     */
    private CommonSugActivity.ResultCallback pendingSugCallback;
    private SearchSelectDialog signerDialog = null;
    /**
     * Comes from scoped preferences in "signed" mode, or from a pick in the signer dialog.
     */
    private String signMgrId;
    /**
     * Holds two kinds of value: a sign-state code (-1, 0, 5, 10) in "all" mode, or an index into
     * printStateOptions in "unprint" mode.
     */
    private int printState;

    /**
     * Each keyword typed in the picker goes through searchBournSite. The chosen site comes back to
     * onActivityResult under code 1002.
     */
    private void selectBournSite(View source) {
        CommonSugActivity.startForResult(this, "选择目的网点", null, 1, true, 1, (keyword, callback) -> {
            this.searchBournSite(keyword, callback);
        }, 1002);
    }

    /**
     * Used only in "unprint" mode. The tapped position goes straight to applyPrintState, which
     * accepts 0 to 2 there.
     */
    private void showPrintStatePicker(View source) {
        ActionSheetDialog.builder(this, this.getFragmentManager()).setCancelText("取消").setItems(this.printStateOptions).setOnItemClickListener(new ActionSheetDialog.Callback2() {
            @Override
            public void onItemClick(ActionSheetDialog dialog, int which) {
                SignFilterActivity.this.applyPrintState(which);
            }

            @Override
            public void onDismiss(ActionSheetDialog dialog, boolean isItemClick) {
            }
        }).show();
    }

    /**
     * setSelection at the text length puts the caret after the last character, or at 0 when the
     * field is empty.
     */
    private void moveConsignorPhoneCursorToEnd() {
        this.mEtConsignorPhone.setSelection(this.mEtConsignorPhone.getText().length());
    }

    private void onConsignorPhoneFocusChanged(View v, boolean hasFocus) {
        // The move is posted with a 3 ms delay on a new Handler of the current thread, so it runs
        // after this focus callback returns. Losing focus does nothing. The seven other focus
        // handlers below work the same way.
        if (hasFocus) {
            (new Handler()).postDelayed(() -> {
                this.moveConsignorPhoneCursorToEnd();
            }, 3L);
        }

    }

    private void moveGoodsNameCursorToEnd() {
        this.mEtGoodsName.setSelection(this.mEtGoodsName.getText().length());
    }

    private void onGoodsNameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            (new Handler()).postDelayed(() -> {
                this.moveGoodsNameCursorToEnd();
            }, 3L);
        }

    }

    private void moveGoodsCountCursorToEnd() {
        this.mEtGoodsCount.setSelection(this.mEtGoodsCount.getText().length());
    }

    private void onGoodsCountFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            (new Handler()).postDelayed(() -> {
                this.moveGoodsCountCursorToEnd();
            }, 3L);
        }

    }

    private void moveCarBatchCursorToEnd() {
        this.etCarBatch.setSelection(this.etCarBatch.getText().length());
    }

    private void onCarBatchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            (new Handler()).postDelayed(() -> {
                this.moveCarBatchCursorToEnd();
            }, 3L);
        }

    }

    private void moveOrderNumCursorToEnd() {
        this.mEtOrderNum.setSelection(this.mEtOrderNum.getText().length());
    }

    private void onOrderNumFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            (new Handler()).postDelayed(() -> {
                this.moveOrderNumCursorToEnd();
            }, 3L);
        }

    }

    private void moveConsigneeNameCursorToEnd() {
        this.mEtConsigneeName.setSelection(this.mEtConsigneeName.getText().length());
    }

    private void onConsigneeNameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            (new Handler()).postDelayed(() -> {
                this.moveConsigneeNameCursorToEnd();
            }, 3L);
        }

    }

    private void moveConsigneePhoneCursorToEnd() {
        this.mEtConsigneePhone.setSelection(this.mEtConsigneePhone.getText().length());
    }

    private void onConsigneePhoneFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            (new Handler()).postDelayed(() -> {
                this.moveConsigneePhoneCursorToEnd();
            }, 3L);
        }

    }

    private void moveConsignorNameCursorToEnd() {
        this.mEtConsignorName.setSelection(this.mEtConsignorName.getText().length());
    }

    private void onConsignorNameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            (new Handler()).postDelayed(() -> {
                this.moveConsignorNameCursorToEnd();
            }, 3L);
        }

    }

    // On focus, each input field moves its cursor to the end of the existing text.
    private void initFocusListeners() {
        this.mEtOrderNum.setOnFocusChangeListener((v, hasFocus) -> {
            this.onOrderNumFocusChanged(v, hasFocus);
        });
        this.mEtConsigneeName.setOnFocusChangeListener((v, hasFocus) -> {
            this.onConsigneeNameFocusChanged(v, hasFocus);
        });
        this.mEtConsigneePhone.setOnFocusChangeListener((v, hasFocus) -> {
            this.onConsigneePhoneFocusChanged(v, hasFocus);
        });
        this.mEtConsignorName.setOnFocusChangeListener((v, hasFocus) -> {
            this.onConsignorNameFocusChanged(v, hasFocus);
        });
        this.mEtConsignorPhone.setOnFocusChangeListener((v, hasFocus) -> {
            this.onConsignorPhoneFocusChanged(v, hasFocus);
        });
        this.mEtGoodsName.setOnFocusChangeListener((v, hasFocus) -> {
            this.onGoodsNameFocusChanged(v, hasFocus);
        });
        this.mEtGoodsCount.setOnFocusChangeListener((v, hasFocus) -> {
            this.onGoodsCountFocusChanged(v, hasFocus);
        });
        this.etCarBatch.setOnFocusChangeListener((v, hasFocus) -> {
            this.onCarBatchFocusChanged(v, hasFocus);
        });
    }

    /**
     * The caller's bundle travels under "default_bundle_key", the same key clickConfirm uses for
     * the result. The caller gets the result in its onActivityResult with the given code.
     */
    public static void startForResult(Activity context, Bundle bundle, int code) {
        Intent intent = new Intent(context, SignFilterActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivityForResult(intent, code);
    }

    /**
     * In "all" mode any value is stored, but only -1, 0, 5 and 10 change the label. For example, 5
     * shows signStateOptions[2]. In other modes only 0 to 2 are accepted, so a call with 5 leaves
     * both printState and the label unchanged.
     */
    private void applyPrintState(int state) {
        if (TextUtils.equals(this.queryType, "all")) {
            this.printState = state;
            switch(state) {
                case -1:
                    this.mTvPrintState.setText(this.signStateOptions[0]);
                    break;
                case 0:
                    this.mTvPrintState.setText(this.signStateOptions[1]);
                    break;
                case 5:
                    this.mTvPrintState.setText(this.signStateOptions[2]);
                    break;
                case 10:
                    this.mTvPrintState.setText(this.signStateOptions[3]);
            }
        } else if (state >= 0 && state < this.printStateOptions.length) {
            this.printState = state;
            this.mTvPrintState.setText(this.printStateOptions[state]);
        }

    }

    /**
     * Must run after ButterKnife.bind, because it touches bound views and builds signerDialog,
     * which clickSignName and onSuggestions use later.
     */
    private void setupByQueryType() {
        Bundle bundle = this.getBundle();
        this.queryType = bundle.getString("type", "all");
        // Types other than "signed" show the creation range and drop the sign range. "signed"
        // drops the creation range, so clickConfirm leaves out start_time and end_time.
        if (!TextUtils.equals(this.queryType, "signed")) {
            this.mTvTime.setText(this.startTime + " 至 " + this.endTime);
            this.signStartTime = "";
            this.signEndTime = "";
        } else {
            this.startTime = "";
            this.endTime = "";
        }

        // The dialog is built for every type. Typing in it calls requestSigners, and picking a row
        // calls onSignerSelected.
        this.signerDialog = (new SearchSelectDialog()).setContext(this).setHint("请选择签收经办人").setOnItemClickListener((position, signer) -> {
            this.onSignerSelected(position, signer);
        }).setOnSearchTextListener((query) -> {
            this.requestSigners(query);
        });
        // The code -1 shows signStateOptions[0]. Taps on the row open the four-option sign-state
        // menu.
        if (TextUtils.equals(this.queryType, "all")) {
            this.mLlPrintState.setVisibility(View.VISIBLE);
            this.llSignName.setVisibility(View.VISIBLE);
            this.tvSignFilterState.setText("签收状态");
            this.printState = -1;
            this.applyPrintState(this.printState);
            this.mTvPrintState.setOnClickListener((v) -> {
                this.showPrintStateMenu(v);
            });
        } else if (TextUtils.equals(this.queryType, "unprint")) {
            this.mLlPrintState.setVisibility(View.VISIBLE);
            this.llBillingSite.setVisibility(View.VISIBLE);
            this.llBournSite.setVisibility(View.VISIBLE);
            this.llCarBatch.setVisibility(View.VISIBLE);
            this.billingSiteName = bundle.getString("local_co_point_name");
            this.bournSiteId = bundle.getString("arr_point_id", "");
            this.bournSiteName = bundle.getString("local_arr_point_name", "");
            this.tvBillingSite.setHint("选择开单网点");
            if (!TextUtils.isEmpty(this.bournSiteName)) {
                this.tvBournSite.setText(this.bournSiteName);
            } else {
                this.tvBournSite.setHint("选择目的网点");
            }

            this.llBillingSite.setOnClickListener((v) -> {
                this.selectBillingSite(v);
            });
            this.llBournSite.setOnClickListener((v) -> {
                this.selectBournSite(v);
            });
            // Index 0 selects printStateOptions[0] as the starting print filter.
            this.printState = 0;
            this.applyPrintState(this.printState);
            this.mTvPrintState.setOnClickListener((v) -> {
                this.showPrintStatePicker(v);
            });
        } else if (TextUtils.equals(this.queryType, "signed")) {
            this.llSignName.setVisibility(View.VISIBLE);
            this.llSignTime.setVisibility(View.VISIBLE);
            this.mLlPrintState.setVisibility(View.GONE);
            this.tvSignName.setText(SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "11e0c1f93a8e7b11"));
            this.signMgrId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c4f4f7f60079691e");
            this.tvSignTime.setText(this.signStartTime + " 至 " + this.signEndTime);
            this.startTime = "";
            this.endTime = "";
            this.mTvTime.setHint("请选择开单时间");
        } else {
            this.mLlPrintState.setVisibility(View.GONE);
        }

    }

    /**
     * Formats each end as zero-padded "yyyy-MM-dd HH:mm", with hour and minute read from the long
     * values through TimeUtils. For example, month 3, day 7, hour 9, minute 5 give "-03-07 09:05"
     * after the year.
     */
    private void applySignTimeRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startTime, long endTime) {
        this.signStartTime = String.format("%04d-%02d-%02d %02d:%02d", startYear, startMonth, startDay, TimeUtils.getHourOfDay(startTime), TimeUtils.getMinute(startTime));
        this.signEndTime = String.format("%04d-%02d-%02d %02d:%02d", endYear, endMonth, endDay, TimeUtils.getHourOfDay(endTime), TimeUtils.getMinute(endTime));
        this.tvSignTime.setText(this.signStartTime + " 至 " + this.signEndTime);
    }

    /**
     * Same formatting as applySignTimeRange, but it fills the creation range sent as
     * start_time/end_time.
     */
    private void applyCreateTimeRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startTime, long endTime) {
        this.startTime = String.format("%04d-%02d-%02d %02d:%02d", startYear, startMonth, startDay, TimeUtils.getHourOfDay(startTime), TimeUtils.getMinute(startTime));
        this.endTime = String.format("%04d-%02d-%02d %02d:%02d", endYear, endMonth, endDay, TimeUtils.getHourOfDay(endTime), TimeUtils.getMinute(endTime));
        this.mTvTime.setText(this.startTime + " 至 " + this.endTime);
    }

    /**
     * Only position is read. It picks the name and id from the two lists filled by the last
     * onSuggestions call.
     */
    private void onSignerSelected(int position, Object option) {
        this.tvSignName.setText((CharSequence)this.signerNames.get(position));
        this.signMgrId = this.signerList.get(position).id;
    }

    /**
     * An empty query sends type "sub". A non-empty one sends a group_id from scoped preferences,
     * which defaults to "". The request goes through signListPresenter, and the answer arrives in
     * onSuggestions.
     */
    private void requestSigners(String query) {
        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putInt("is_table_sug", 1);
        jsonBuilder.putString("tab", "already_sign");
        jsonBuilder.putString("category", "Order");
        jsonBuilder.putString("search", query);
        if (TextUtils.isEmpty(query)) {
            jsonBuilder.putString("type", "sub");
        } else {
            jsonBuilder.putString("group_id", SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", ""));
        }

        this.signListPresenter.onSuccess(jsonBuilder.build());
    }

    /**
     * Stores the picker's callback before searching, so onSuccess/onFailure know where to deliver
     * the results. The billing and destination searches send the same request; only the picker's
     * request code tells them apart.
     */
    private void searchBillingSite(String query, CommonSugActivity.ResultCallback callback) {
        this.pendingSugCallback = callback;
        this.netPointPresenter.search(true, query, "app_sign_print");
    }

    private void searchBournSite(String query, CommonSugActivity.ResultCallback callback) {
        this.pendingSugCallback = callback;
        this.netPointPresenter.search(true, query, "app_sign_print");
    }

    /**
     * Turns the menu position into a sign-state code. Position 2 gives 5, which applyPrintState
     * shows as signStateOptions[2].
     */
    private void showPrintStateMenu(View source) {
        ActionSheetDialog.builder(this, this.getFragmentManager()).setCancelText("取消").setItems(this.signStateOptions).setOnItemClickListener(new ActionSheetDialog.Callback2() {
            @Override
            public void onItemClick(ActionSheetDialog dialog, int which) {
                switch(which) {
                    case 0:
                        SignFilterActivity.this.applyPrintState(-1);
                        break;
                    case 1:
                        SignFilterActivity.this.applyPrintState(0);
                        break;
                    case 2:
                        SignFilterActivity.this.applyPrintState(5);
                        break;
                    case 3:
                        SignFilterActivity.this.applyPrintState(10);
                }

            }

            @Override
            public void onDismiss(ActionSheetDialog dialog, boolean isItemClick) {
            }
        }).show();
    }

    /**
     * Keyword searches go through searchBillingSite. The chosen site returns to onActivityResult
     * under code 1001.
     */
    private void selectBillingSite(View source) {
        CommonSugActivity.startForResult(this, "选择开单网点", null, 1, true, 1, (query, callback) -> {
            this.searchBillingSite(query, callback);
        }, 1001);
    }

    /**
     * Parses the response data as a list of OrgInfoBean using a Gson TypeToken and hands it to the
     * pending picker callback. It then clears the callback, so a response that arrives with none
     * pending is dropped.
     */
    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (this.pendingSugCallback != null) {
            ArrayList<NetPointBean.OrgInfoBean> rawResults = (ArrayList)GsonHolder.getGson().fromJson(apiResponse.getData(), (new TypeToken<ArrayList<NetPointBean.OrgInfoBean>>() {
            }).getType());
            this.pendingSugCallback.onSuccess(rawResults);
        }

        this.pendingSugCallback = null;
    }

    /**
     * Passes the error message to the pending picker and clears it, the same way onSuccess does.
     */
    @Override
    public void onFailure(ApiResponse apiResponse) {
        if (this.pendingSugCallback != null) {
            this.pendingSugCallback.onError(apiResponse.getErrMsg());
        }

        this.pendingSugCallback = null;
    }

    @Override
    public void onSugFailure(String msg) {
    }

    /**
     * Replaces signerList and rebuilds signerNames in the same order before refreshing the dialog,
     * which keeps positions aligned for onSignerSelected.
     */
    @Override
    public void onSuggestions(List<UserSugInfo> userSugInfoList) {
        this.signerList = userSugInfoList;
        this.signerNames.clear();
        for (UserSugInfo sugInfo : userSugInfoList) {
            this.signerNames.add(sugInfo.name);
        }

        this.signerDialog.setItems(this.signerNames);
    }

    /**
     * Text fields are trimmed. Time strings get seconds appended, so an end time of "<day> 23:59"
     * is sent as "<day> 23:59:59". Empty times are left out.
     */
    @OnClick({R.id.tv_btn_confirm})
    void clickConfirm() {
        Bundle bundle = this.getBundle();
        bundle.putString("order_num", this.mEtOrderNum.getText().toString().trim());
        bundle.putString("entrust_num", this.etEntrustNum.getText().toString().trim());
        bundle.putString("cor_com", this.etCorCom.getText().toString().trim());
        bundle.putString("cee_name", this.mEtConsigneeName.getText().toString().trim());
        bundle.putString("cee_phone", this.mEtConsigneePhone.getText().toString().trim());
        bundle.putString("cor_name", this.mEtConsignorName.getText().toString().trim());
        bundle.putString("cor_phone", this.mEtConsignorPhone.getText().toString().trim());
        if (!TextUtils.isEmpty(this.startTime)) {
            bundle.putString("start_time", this.startTime + ":00");
        }

        if (!TextUtils.isEmpty(this.endTime)) {
            bundle.putString("end_time", this.endTime + ":59");
        }

        bundle.putString("g_n", this.mEtGoodsCount.getText().toString().trim());
        bundle.putString("g_name", this.mEtGoodsName.getText().toString().trim());
        // Always sends the signer name currently shown, whatever the query type.
        bundle.putString("default_query", this.tvSignName.getText().toString().trim());
        // The "unprint" keys carry the print index 0 to 2 and the chosen sites. Site ids may still
        // be null or "" if nothing was picked.
        if (TextUtils.equals(this.queryType, "unprint")) {
            bundle.putInt("print_state", this.printState);
            bundle.putString("co_point_id", this.billingSiteId);
            bundle.putString("local_co_point_name", this.billingSiteName);
            bundle.putString("arr_point_id", this.bournSiteId);
            bundle.putString("local_arr_point_name", this.bournSiteName);
            bundle.putString("b_tr_up_car_batch", this.etCarBatch.getText().toString().trim());
        }

        // In "all" mode printState holds the sign-state code, so it is sent as "sign_st", not as
        // "print_state".
        if (TextUtils.equals(this.queryType, "all")) {
            bundle.putInt("sign_st", this.printState);
            bundle.putString("sign_mgr_id", this.signMgrId);
        }

        if (TextUtils.equals(this.queryType, "signed")) {
            bundle.putString("sign_mgr_id", this.signMgrId);
            // Both sign-time ends get ":00", so an end of "23:59" is sent as "23:59:00".
            if (!TextUtils.isEmpty(this.signStartTime)) {
                bundle.putString("start_sign_time", this.signStartTime + ":00");
            }

            if (!TextUtils.isEmpty(this.signEndTime)) {
                bundle.putString("end_sign_time", this.signEndTime + ":00");
            }
        }

        // The result uses the same key as the incoming bundle, and the activity closes with
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("default_bundle_key", bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * The signer row is visible only in "all" and "signed" modes. The dialog's items come from the
     * latest onSuggestions.
     */
    @OnClick({R.id.tv_sign_name})
    void clickSignName() {
        this.signerDialog.show(this.getFragmentManager(), "");
    }

    @OnClick({R.id.tv_sign_time})
    void clickSignTime() {
        // The callback's last two arguments are the long time values from which applySignTimeRange
        // reads hour and minute.
        DialogBuilder.forDateTimeRange(2003, 1006, 0L, 0L).showRange(this.getFragmentManager(), (startYear, startMonth, startDay, endYear, endMonth, endDay, startHour, endHour) -> {
            this.applySignTimeRange(startYear, startMonth, startDay, endYear, endMonth, endDay, startHour, endHour);
        });
    }

    @OnClick({R.id.tv_time})
    void clickTime() {
        // Same range dialog as clickSignTime, but the picked range replaces the creation-time
        // filter.
        DialogBuilder.forDateTimeRange(2003, 1006, 0L, 0L).showRange(this.getFragmentManager(), (startYear, startMonth, startDay, endYear, endMonth, endDay, startHour, endHour) -> {
            this.applyCreateTimeRange(startYear, startMonth, startDay, endYear, endMonth, endDay, startHour, endHour);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data changes nothing. A null "result" also keeps the
        // previous site.
        if (resultCode == RESULT_OK && data != null) {
            NetPointBean.OrgInfoBean point;
            switch(requestCode) {
                case 1001:
                    point = (NetPointBean.OrgInfoBean)data.getSerializableExtra("result");
                    if (point != null) {
                        this.billingSiteId = point.id;
                        this.billingSiteName = point.shortName;
                        this.tvBillingSite.setText(this.billingSiteName);
                    }
                    break;
                case 1002:
                    point = (NetPointBean.OrgInfoBean)data.getSerializableExtra("result");
                    if (point != null) {
                        this.bournSiteId = point.id;
                        this.bournSiteName = point.shortName;
                        this.tvBournSite.setText(this.bournSiteName);
                    }
            }
        }

    }

    /**
     * ButterKnife.bind must come before setupByQueryType and initFocusListeners, because both use
     * bound views. The presenters are created before any picker or dialog can call them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sign_filter);
        ButterKnife.bind(this);
        this.initAppBar("搜索运单", true);
        this.netPointPresenter = new OrderSearchPresenter(this);
        this.signListPresenter = new UserSugPresenter(this);
        this.setupByQueryType();
        this.initFocusListeners();
    }
}
