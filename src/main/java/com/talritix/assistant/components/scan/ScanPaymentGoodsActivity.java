/*
 * Collects waybill or query numbers, by hardware scanner or typed input, for one of four
 * payment-goods operations picked by pageType, then submits them and sends the successful link ids
 * to a confirmation screen. Each accepted number becomes a ReceiptNums entry in the receipts list,
 * which ReceiptAdapter renders and which can be stashed to, or reloaded from, local storage keyed
 * by pageType. submit() hands a JSON body to the presenter, whose callbacks mark each row as
 * passed or failed. Those callbacks flip the submitted flag, which blocks further input, changes
 * what row icons and the confirm button do, and stays set until resetScanState() clears the batch.
 * The hasChanges flag decides whether leaving the screen offers to stash the list.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.ScanCoDeliveryResponse;
import com.talritix.assistant.model.entity.pda.ScanReceiptData.ReceiptNums;
import com.talritix.assistant.model.entity.waybill.BackFinish;
import com.talritix.assistant.presenter.pda.ScanSubmitPresenter;
import com.talritix.assistant.view.activity.PaymentGoodsConfirmActivity;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.api.CoDeliveryContract;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts both as the view for the co-delivery presenter, which reports back through
 * showCoDeliverySuccess and showCoDeliveryError, and as an RxBus listener for BackFinish events.
 */
public class ScanPaymentGoodsActivity extends ScanOpBaseActivity implements CoDeliveryContract.CoDeliveryContractView, RxBus.OnEventListener{

    /**
     * These four values are the same literals the switches below compare pageType with, so a
     * caller of start9 should pass one of them; any other value skips every case.
     */
    public    static String TYPE_RECEIPT = "payment_goods_recycle";
    public    static String TYPE_SEND    = "payment_goods_remittance";
    public    static String TYPE_RECEIVE = "payment_goods_to_account";
    public    static String TYPE_GRANT   = "payment_goods_grant";

    @BindView(R2.id.tv_top_scan_count)  TextView             tvTopScanCount;
    @BindView(R2.id.tv_top_order_result) TextView             tvTopOrderResult;
    @BindView(R2.id.rv_content)         RecyclerView         mRvContent;
    @BindView(R2.id.tv_confirm_btn)     TextView             mTvConfirmBtn;
    @BindView(R2.id.tv_switch_input_type)     TextView             mTvSwitchInputType;
    @BindView(R2.id.et_order)           AutoCompleteTextView mTVOrder;
    @BindView(R2.id.ill_input)          ImpedeFrameLayout    mIFLInput;
    @BindView(R2.id.ll_list_top)          LinearLayout    llListTop;

    private ReceiptAdapter                  receiptAdapter;
    /**
     * Created in init() with this activity as its view; used only by submit().
     */
    private CoDeliveryContract.CoDeliveryContractListener presenter3;
    private PopupWindow switchPopup;
    private TextView scanModeButton;
    private TextView inputModeButton;
    private String pageType;

    /**
     * The current mode is saved per pageType in shared preferences and restored in init(), so each
     * operation remembers its own last mode.
     */
    private final int SCAN_MODE = 0;
    private final int INPUT_MODE = 1;
    private int inputType = SCAN_MODE;
    /**
     * Set whenever a row is added or removed; cleared by stashing, by a successful submit, and in
     * onBackPressed, and checked there to decide whether to prompt.
     */
    private boolean hasChanges = false;
    /**
     * True from a successful submit until resetScanState(); while true, new scans are dropped, row
     * icons show results and the confirm button opens the confirmation screen instead of
     * submitting.
     */
    private boolean submitted = false;//是否已提交

    private List<ReceiptNums> receipts = new ArrayList<>();
    /**
     * Replaced wholesale by the parsed server response in showCoDeliverySuccess.
     */
    private ArrayList<ScanCoDeliveryResponse> deliveryResponses = new ArrayList<>();//反馈结果

    /**
     * Built only in showCoDeliverySuccess as {"link_ids": linkIdArray}; its string form is what
     * the confirmation screen receives.
     */
    JsonObject linkIdsJson;//记录货款到账，发放成功的linkId
    JsonArray linkIdArray;//记录货款到账，发放成功的linkId

    /**
     * The page type sits inside a nested Bundle under "default_bundle_key", and readPageType()
     * reads it back from getBundle().
     */
    public static void start9(Context context, String pageType) {
        Intent intent = new Intent(context, ScanPaymentGoodsActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putString("pageType",pageType);

        intent.putExtra("default_bundle_key",mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_scan_payment_goods);
        ButterKnife.bind(this);

        // init() switches on pageType and uses it as the preference key, so readPageType() must
        // run first; a null pageType would make the String switch throw NullPointerException.
        registerRxEvents();
        readPageType();
        init();

        startRefresh();
    }

    private void registerRxEvents() {
        // Paired with unregister in onDestroy; any BackFinish posted on the bus finishes this
        // screen through onEvent.
        RxBus.getDefault().register(this, BackFinish.class);
    }

    private void readPageType() {
        pageType  = getBundle().getString("pageType");
    }

    private void init(){
        llListTop.setVisibility(View.VISIBLE);
        tvTopScanCount.setVisibility(View.GONE);
        presenter3 = new ScanSubmitPresenter(this);

        // Sets the title and button label for the operation; an unknown pageType leaves both at
        // their layout defaults.
        switch (pageType) {
            case "payment_goods_remittance":
                initAppBar("货款汇款",true);
                mTvConfirmBtn.setText("货款汇款");
                break;
            case "payment_goods_to_account":
                initAppBar("货款到账",true);
                mTvConfirmBtn.setText("货款到账");
                break;
            case "payment_goods_recycle":
                initAppBar("货款回收",true);
                mTvConfirmBtn.setText("货款回收");
                break;
            case "payment_goods_grant":
                initAppBar("货款发放",true);
                mTvConfirmBtn.setText("货款发放");
                break;
        }

        receiptAdapter = new ReceiptAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(receiptAdapter);

        // IME_NULL covers a hardware Enter key and IME_ACTION_DONE the soft keyboard's done key;
        // either one submits the whole field, and returning true consumes every editor action,
        // including the ones ignored here.
        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    onDecodedContent(v.getText().toString());
                }
                return true;
            }
        });

        mTVOrder.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A scanner gun types characters in a quick burst, so each change cancels any
                // pending message 1000 and reposts the full text with a 50 ms delay. The handler
                // therefore receives the text only once it has been unchanged for 50 ms; for
                // example, a 12-character burst produces a single message holding all 12
                // characters.
                if (inputType == SCAN_MODE) {
                    //只在扫描枪模式有效
                    handler.removeMessages(1000);
                    String content = mTVOrder.getText().toString();

                    if (!content.isEmpty()) {
                        Message msg = handler.obtainMessage(1000);
                        msg.obj     = content;
                        handler.sendMessageDelayed(msg,50);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });

        // Restores the last mode saved for this page type, defaulting to 0 (SCAN_MODE).
        // switchInputMode writes it back and also sets the hint and keyboard state.
        inputType = SharedPrefsHelper.getInteger("152e071200d0435c", pageType, 0);
        switchInputMode(inputType);

    }

    @Override
    protected void updateView() {
        // In scan mode the field is refocused and emptied, and the soft keyboard is kept hidden so
        // scanner keystrokes land in the field without the keyboard appearing.
        if(inputType == SCAN_MODE) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onDecodedContent(String value) {

        // After a submit, input is thrown away and the field cleared until resetScanState() starts
        // a new batch.
        if (submitted) {
            mTVOrder.setText("");
            return;
        }

        // addScanCode rejects URL values, so a query URL has to be reduced to its embedded number
        // first, or the scan would be refused.
        if (ScanCodeUtils.isQueryUrl(value)) {
            String query = ScanCodeUtils.getQueryNum(value);
            addScanCode(query);
        } else {
            addScanCode(value);
        }

    }

    /**
     * Values arriving here go straight to addScanCode, without the URL extraction done in
     * onDecodedContent.
     */
    @Override
    public void onScanValue(String value) {

        if (submitted) {
            mTVOrder.setText("");
            return;
        }

        addScanCode(value);
    }

    private void addScanCode(String value) {

        // The check is size > 199, so a list already holding 200 entries refuses the next value
        // and offers to submit instead; the offered value is dropped, not queued.
        if (receipts.size() > 199) {

            new AlertDialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("您已经扫了200个查单号/运单号!\r\n为保证数据及时同步，先提交一下吧!", receipts.size()))
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickConfirm();
                        }
                    })
                    .show();

            return;
        } else if (TextUtils.isEmpty(value)) {
            return;
        } else if (ScanCodeUtils.isQueryUrl(value)||ScanCodeUtils.isUrl(value)) {
            new AlertDialogHelper(this)
                    .setMessage("不支持扫描二维码链接！")
                    .setPositiveButton("确定", null)
                    .show();
            return;
        }

        // Stays true only when no existing entry has the same number, so true means the value is
        // new.
        boolean notSubmit = true;
        // Strips CR, LF and tab anywhere in the value, then trims; for example "AB12\r\n" becomes
        // "AB12". Emptiness is checked again because a value made only of such characters ends up
        // empty.
        value = value.replace("\r", "").replace("\n", "").replace("\t", "").trim();
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Exact, case-sensitive comparison against every stored number; the first match stops the
        // search.
        for (ReceiptNums bigWaybillItem : receipts) {

            if (TextUtils.equals(value, bigWaybillItem.num)) {
                notSubmit = false;
                break;
            }

        }

        // A new number plays the success sound and is stored together with the input mode that
        // produced it.
        if (notSubmit) {

            hasChanges = true;

            MediaPlayerQueue.getInstance().play(R.raw.scan_success);

            mTVOrder.setText("");

            ReceiptNums receiptItem = new ReceiptNums();
            receiptItem.num = value;
            receiptItem.inputType = inputType;
            receipts.add(receiptItem);

            receiptAdapter.notifyDataSetChanged();

        } else {

            // Duplicates are not added; the user gets a toast-style tip and a spoken warning, or a
            // sound if speech falls back.
            showTips("扫码重复了");
            BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.notice);

        }

        // The field is cleared on both branches so the next scan starts from an empty field.
        mTVOrder.setText("");
    }

    @Override

    public void onBackPressed() {

        // When viewState is 1 the back press goes straight to the base class, and no stash prompt
        // is shown.
        if (viewState == 1) {

            super.onBackPressed();

        } else if (hasChanges) {

            // With unsaved changes and a non-empty list, the user picks between stashing and
            // clearing the stash, and either choice finishes the screen after its background work
            // ends. With an empty list, the stash is cleared synchronously and the screen closes.
            if (receipts.size() > 0) {
                new AlertDialogHelper(this)
                        .setTitle("温馨提示")
                        .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                        .setPositiveButton("暂存数据", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each entry is serialised with toJSONObject into one JSON array
                                // and stored under pageType off the main thread; finish() waits
                                // for onPostExecute so the write completes first.
                                AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
                                    @Override
                                    public Object doInBackground(Object o) {

                                        JSONArray jsonArray = new JSONArray();

                                        for (int i = 0; i < receipts.size(); i++) {
                                            jsonArray.put(receipts.get(i).toJSONObject());
                                        }

                                        DBStashInfo.saveLocalData(pageType, jsonArray.toString());
                                        return null;
                                    }

                                    @Override
                                    public void onPostExecute(Object o, Object o2) {
                                        showTips("暂存成功");
                                        BaiduTtsSpeaker.getInstance().speakOrFallback("暂存成功", R.raw.notice);

                                        ScanPaymentGoodsActivity.this.finish();
                                    }
                                });
                            }
                        }).setNegativeButton("清空暂存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
                            @Override
                            public Object doInBackground(Object o) {

                                // Removes any stash for this page type; the current in-memory list
                                // is simply discarded when the screen finishes.
                                DBStashInfo.clearData(pageType);

                                return null;
                            }

                            @Override
                            public void onPostExecute(Object o, Object o2) {
                                showTips("已清空暂存");
                                ScanPaymentGoodsActivity.this.finish();
                            }
                        });
                    }
                }).show();
            } else {
                DBStashInfo.clearData(pageType);

                super.onBackPressed();
            }

            // Cleared straight after the dialog is shown, so if the dialog is dismissed, another
            // back press leaves without prompting.
            hasChanges = false;

        } else {

            super.onBackPressed();

        }
    }

    /**
     * Handles three cases: nothing scanned shows a hint, a submitted batch moves on to
     * confirmation, and otherwise the list is submitted.
     */
    @OnClick(R2.id.tv_confirm_btn)
    void onClickConfirm() {

        if (receipts.isEmpty()) {

            // The hint follows the current mode, for example "请先扫描查单号/运单号" in scan mode.
            String tips = String.format("请先%s查单号/运单号", inputType == SCAN_MODE ? "扫描" : "输入");

            new AlertDialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(tips)
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {

            if (submitted) {
                // Fewer link ids than rows means some rows failed; for example, 5 scanned with 3
                // successes asks the user whether to continue with only those 3. With 5 of 5 it
                // goes straight on.
                if (linkIdArray.size() < receipts.size()) {
                    String showTxt = "继续只能发放没有问题的运单，是否继续？";
                    // The text set before the switch is the fallback for any page type not listed.
                    switch (pageType) {
                        case "payment_goods_remittance":
                            showTxt = "继续汇款只能汇款没有问题的运单，是否继续？";
                            break;
                        case "payment_goods_to_account":
                            showTxt = "继续到账只能到账没有问题的运单，是否继续？";
                            break;
                        case "payment_goods_recycle":
                            showTxt = "继续回收只能回收没有问题的运单，是否继续？";
                            break;
                        case "payment_goods_grant":
                            showTxt = "继续发放只能发放没有问题的运单，是否继续？";
                            break;
                    }

                    new AlertDialogHelper(this)
                            .setMessage(showTxt)
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Hands the successful link ids to the confirmation screen,
                                    // then empties this list so the next batch starts fresh.
                                    PaymentGoodsConfirmActivity.start90(ScanPaymentGoodsActivity.this, linkIdsJson.toString(), pageType);
                                    resetScanState();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();

                } else {
                    PaymentGoodsConfirmActivity.start90(this, linkIdsJson.toString(),pageType);
                    resetScanState();
                }
            } else {
                // Not yet submitted, so the list is sent to the server, and the result arrives in
                // showCoDeliverySuccess or showCoDeliveryError.
                submit();
            }
        }
    }

    /**
     * Same empty-list hint as confirm; otherwise stores the list under pageType in the background
     * and finishes once it is saved.
     */
    @OnClick(R2.id.tv_stash)
    void onClickStash() {

        if (receipts.isEmpty()) {

            String tips = String.format("请先%s查单号/运单号", inputType == SCAN_MODE ? "扫描" : "输入");

            new AlertDialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(tips)
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {

            // Cleared before saving because the stash will match the list.
            hasChanges = false;

            AsyncTaskRunner.execute(new AsyncTask2<Object, Object>(null) {
                @Override
                public Object doInBackground(Object o) {

                    JSONArray jsonArray = new JSONArray();

                    for (int i = 0; i < receipts.size(); i++) {
                        jsonArray.put(receipts.get(i).toJSONObject());
                    }

                    DBStashInfo.saveLocalData(pageType, jsonArray.toString());
                    return null;
                }

                @Override
                public void onPostExecute(Object o, Object o2) {
                    showTips("暂存成功");
                    BaiduTtsSpeaker.getInstance().speakOrFallback("暂存成功", R.raw.notice);

                    ScanPaymentGoodsActivity.this.finish();
                }
            });
        }

    }

    @OnClick(R2.id.tv_switch_input_type)
    void switchInputType() {
        // The popup and its two buttons are built once and reused on later clicks.
        if (switchPopup == null) {

            View view1 = LayoutInflater.from(this).inflate(R.layout.popup_input_type, null);

            scanModeButton = view1.findViewById(R.id.tv_scan_mode);
            inputModeButton = view1.findViewById(R.id.tv_input_mode);

            scanModeButton.setText("按单扫描");
            inputModeButton.setText("按单输入");

            scanModeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each choice switches and persists the mode, then closes the popup.
                    switchInputMode(SCAN_MODE);
                    switchPopup.dismiss();
                }
            });

            inputModeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchInputMode(INPUT_MODE);
                    switchPopup.dismiss();
                }
            });

            // A focusable popup sized to its content; with outside-touchable and a background
            // drawable set, tapping outside closes it.
            switchPopup = new PopupWindow(view1, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            switchPopup.setTouchable(true);
            switchPopup.setOutsideTouchable(true);
            switchPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        switchPopup.showAsDropDown(mTvSwitchInputType);
    }

    /**
     * Clears and focuses the field, stores the mode for this page type, and updates the hint and
     * the switch button's label to match.
     */
    private void switchInputMode(int inputMode) {
        mTVOrder.requestFocus();
        mTVOrder.setText("");

        inputType = inputMode;

        // stored under the page type, read back under the same key
        SharedPrefsHelper.putInt("152e071200d0435c", pageType, inputType);

        // For example, SCAN_MODE gives the hint "请扫描查单号/运单号" and the button label "按单扫描".
        String inputHint = String.format("请%s查单号/运单号", inputType == SCAN_MODE ? "扫描" : "输入");
        mTVOrder.setHint(inputHint);

        String btnName = inputType == SCAN_MODE ? "扫描" : "输入";
        mTvSwitchInputType.setText(String.format("按单%s", btnName));

        // Scan mode calls setImpedeChildrenTouch(true) on the input frame and hides the keyboard;
        // input mode passes false and toggles the keyboard, which shows it when it is hidden.
        if (inputType == SCAN_MODE) {
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
            }
        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * Caches the views of one row of item_scan_payment_goods so binding does not look them up
     * again.
     */
    private class ReceiptViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container; // 容器

        TextView numberText; // 编号
        TextView reasonText; // 失败原因
        TextView subtitleText; // 副标题
        TextView extraText; // 额外信息

        ImageView statusIcon; // 状态

        ReceiptViewHolder (View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.ll_container);

            numberText = itemView.findViewById(R.id.tv_number);
            reasonText = itemView.findViewById(R.id.tv_reason);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            extraText = itemView.findViewById(R.id.tv_extra);

            statusIcon = itemView.findViewById(R.id.iv_status);
        }

    }

    private class ReceiptAdapter extends RecyclerView.Adapter<ReceiptViewHolder> {

        @Override
        public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ScanPaymentGoodsActivity.ReceiptViewHolder(LayoutInflater.from(ScanPaymentGoodsActivity.this).inflate(R.layout.item_scan_payment_goods,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReceiptViewHolder holder, final int position) {

            // Every view's visibility and background is reset on each bind because holders are
            // recycled and may carry state from another row.
            holder.numberText.setVisibility(View.VISIBLE);
            holder.reasonText.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.container.setBackgroundResource(android.R.color.white);

            final ReceiptNums bigWaybillItem = receipts.get(position);

            holder.numberText.setText(bigWaybillItem.num);

            holder.subtitleText.setVisibility(View.GONE);

            //是否提交过
            if (submitted) {
                if(!TextUtils.isEmpty(bigWaybillItem.msg)) {
                    holder.statusIcon.setImageResource(R.drawable.ic_status_failed);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.ic_status_success);
                }
            } else {
                holder.statusIcon.setImageResource(R.drawable.ic_delete);
            }

            //失败的原因
            if (!TextUtils.isEmpty(bigWaybillItem.msg)) {
                holder.reasonText.setVisibility(View.VISIBLE);
                holder.reasonText.setText(bigWaybillItem.msg);
            }

            // After submit, tapping the icon of a failed row shows its reason and tapping a
            // successful row does nothing; before submit, it removes the row at the position
            // captured at bind time.
            holder.statusIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (submitted) {
                        if(!TextUtils.isEmpty(bigWaybillItem.msg)) {
                            new AlertDialogHelper(ScanPaymentGoodsActivity.this)
                                    .setMessage(bigWaybillItem.msg)
                                    .setPositiveButton("确定", null)
                                    .show();
                        }
                    } else {
                        hasChanges = true;
                        receipts.remove(position);
                        notifyDataSetChanged();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return receipts.size();
        }

    }

    /**
     * Builds a body such as {"scan_type":0,"scan_num":["A1","B2"],"type":"co_delivery_remit"} for
     * the remittance page; an unknown pageType sends no "type" field.
     */
    private void submit() {
        showProgressDialog("提交中");
        JsonObject submitData = new JsonObject();
        submitData.addProperty("scan_type",0);
        JsonArray scanNum = new JsonArray();
        for(ReceiptNums item: receipts){
            scanNum.add(item.num);
        }
        submitData.add("scan_num",scanNum);
        switch (pageType) {
            case "payment_goods_remittance":
                submitData.addProperty("type","co_delivery_remit");
                break;
            case "payment_goods_to_account":
                submitData.addProperty("type","co_delivery_arrival");
                break;
            case "payment_goods_recycle":
                submitData.addProperty("type","co_delivery_receipt");
                break;
            case "payment_goods_grant":
                submitData.addProperty("type","co_delivery_paid");
                break;
        }
        // The progress dialog shown above is dismissed by either presenter callback.
        presenter3.submitCoDelivery(submitData.toString());
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads the stash for pageType in the background and rebuilds one ReceiptNums per array
     * element.
     */
    @Override
    public void onRefreshRequested() {
        AsyncTaskRunner.execute(new AsyncTask2<Object, List<ReceiptNums>>(null) {

            @Override
            public List<ReceiptNums> doInBackground(Object o) {

                List<ReceiptNums> receipts = new ArrayList<>();

                // A parse error is caught and logged, so the entries read before the error are
                // still returned.
                try {

                    DBStashInfo dbStashInfo = DBStashInfo.getLocalData(pageType);

                    if (dbStashInfo == null || dbStashInfo.value == null) {
                        return receipts;
                    }

                    JSONArray jsonArray = new JSONArray(dbStashInfo.value);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ReceiptNums bigWaybillItem = new ReceiptNums();

                        bigWaybillItem.fromJSON(jsonArray.optString(i));
                        receipts.add(bigWaybillItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return receipts;
            }

            @Override
            public void onPostExecute(Object o, List<ReceiptNums> receipts) {
                ScanPaymentGoodsActivity.this.setEmptyVisible(true);

                if (receipts != null) {
                    // Appends to whatever is already in the list rather than replacing it;
                    // doInBackground never returns null, so the check never skips.
                    ScanPaymentGoodsActivity.this.receipts.addAll(receipts);
                    receiptAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showCoDeliverySuccess(ApiResponse response) {
        dismissProgressDialog();
        hasChanges = false;
        DBStashInfo.clearData(pageType);
        submitted = true;
        linkIdsJson = new JsonObject();
        linkIdArray = new JsonArray();
        // Despite the name, this becomes true when at least one row succeeds.
        boolean allSuccess = false;//是否有成功的运单

        deliveryResponses = GsonHolder.getInstance().fromJson(response.getData(), new TypeToken<ArrayList<ScanCoDeliveryResponse>>() {}.getType());
        tvTopOrderResult.setText("结果");

        for (int i = 0; i < receipts.size(); i++) {
            for (ScanCoDeliveryResponse item : deliveryResponses) {
                if (TextUtils.equals(receipts.get(i).num, item.queryNum)) {
                    if (TextUtils.isEmpty(item.failedReason)) {
                        //成功
                        linkIdArray.add(item.linkId);
                        allSuccess = true;
                    } else {
                        //失败
                        receipts.get(i).msg = item.failedReason;
                    }
                }
            }
        }

        linkIdsJson.add("link_ids",linkIdArray);
        // For example, 3 rows with 2 successes gives 2 < 3, so the button is relabelled "继续…" and
        // waits for the user; with all 3 successful it opens confirmation at once.
        if (allSuccess) {

            if (linkIdArray.size() < receipts.size()) {

                switch (pageType) {

                    case "payment_goods_remittance":
                        mTvConfirmBtn.setText("继续汇款");
                        break;
                    case "payment_goods_to_account":
                        mTvConfirmBtn.setText("继续到账");
                        break;
                    case "payment_goods_recycle":
                        mTvConfirmBtn.setText("继续回收");
                        break;
                    case "payment_goods_grant":
                        mTvConfirmBtn.setText("继续发放");
                        break;
                }
            } else {
                PaymentGoodsConfirmActivity.start90(this, linkIdsJson.toString(),pageType);
                resetScanState();
            }
        } else {
            // With no successes at all the confirm button is disabled, and the rows show their
            // failure reasons.
            mTvConfirmBtn.setEnabled(false);
        }

        receiptAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the batch and restores the confirm button's enabled state and original label; the
     * stash was already cleared by the successful submit.
     */
    private void resetScanState() {
        receipts.clear();
        receiptAdapter.notifyDataSetChanged();
        submitted = false;
        mTvConfirmBtn.setEnabled(true);

        switch (pageType) {

            case "payment_goods_remittance":
                mTvConfirmBtn.setText("货款汇款");
                break;
            case "payment_goods_to_account":
                mTvConfirmBtn.setText("货款到账");
                break;
            case "payment_goods_recycle":
                mTvConfirmBtn.setText("货款回收");
                break;
            case "payment_goods_grant":
                mTvConfirmBtn.setText("货款发放");
                break;
        }

    }

    /**
     * On failure, submitted and the list stay as they were, so the user can press confirm again to
     * resubmit.
     */
    @Override
    public void showCoDeliveryError(ApiResponse response) {
        dismissProgressDialog();
        showCompatTips(response.getErrMsg(),3);
    }

    /**
     * Closes this screen when any BackFinish event arrives on the bus; other event types are
     * ignored.
     */
    @Override
    public void onEvent(Object value) {
        if (value instanceof BackFinish) {
            finish();
        }
    }
}
