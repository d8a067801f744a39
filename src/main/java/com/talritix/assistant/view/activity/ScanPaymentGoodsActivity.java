/*
 * Collects waybill or query numbers for one of four goods-payment operations, chosen by the
 * pageType passed to start, and submits them as one batch. Numbers arrive from onDecoded,
 * onBarcodeFound, or typed text, pass through handleScanInput for limit, QR and duplicate checks,
 * and accumulate in receiptNums, which ScanItemAdapter renders directly. submit sends the batch
 * through the presenter, and onQueryResult marks each number as succeeded or failed. When numbers
 * succeed, their link ids are passed to PaymentGoodsConfirmActivity, and showCameraError then
 * clears the screen for a new batch. Unsubmitted batches can be stashed per pageType through
 * DBStashInfo and are read back in loadStashedData.
 */
package com.talritix.assistant.view.activity;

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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.NetworkException;
import assistant.common.utility.gson.GsonHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import com.talritix.assistant.components.common.audio.feedback.SoundPlayer;
import com.talritix.assistant.components.common.audio.feedback.Toaster;
import com.talritix.assistant.contract.pda.ScanReceiptContract;
import com.talritix.assistant.presenter.pda.ScanReceiptPresenter;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.ScanCoDeliveryResponse;
import com.talritix.assistant.model.entity.pda.ScanReceiptData;
import com.talritix.assistant.model.entity.waybill.BackFinish;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.widget.dialog.AlertDialogBuilder;
import com.talritix.rxbus.RxBus;
import com.talritix.rxbus.annotation.InjectMethodBind;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import lib.common.base.util.StringUtils;
import lib.common.base.util.task.AsyncTaskBase;
import lib.common.base.util.task.AsyncTaskRunner;

import lib.data.store.JsonSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 扫描运单-货款操作
 * 货款发放/货款到账/货款汇款/货款回收
 */

public class ScanPaymentGoodsActivity extends ScanOpBaseActivity implements ScanReceiptContract.View {
    public static String grantType = "rcp_grant";
    public static String receiptType = "rcp_receipt";
    public static String sendType = "rcp_send";
    public static String receiveType = "rcp_receive";

    /**
     * Has no list of its own; it reads receiptNums, so every change to that list must be followed
     * by a notify call.
     */
    private ScanItemAdapter adapter;

    @BindView(R2.id.ll_list_top)
    LinearLayout llListTop;
    @BindView(R2.id.impede_input)
    ImpedeFrameLayout mIFLInput;
    @BindView(R2.id.et_order)
    AutoCompleteTextView mTVOrder;
    @BindView(R2.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R2.id.tv_top_order_result)
    TextView tvTopOrderResult;
    @BindView(R2.id.tv_scan_count)
    TextView tvTopScanCount;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirmBtn;
    @BindView(R2.id.tv_switch_input_type)
    TextView mTvSwitchInputType;

    private TextView scanByOrderItem;
    private TextView inputByOrderItem;

    private PopupWindow popupWindow;

    /**
     * Read once in initCamera before anything else uses it. It selects the title, button labels
     * and submit type, and is also the key for both the stash and the saved input mode.
     */
    private String pageType;


    private final int STATUS_NONE = 0;
    /**
     * Compared against the inherited scanMode in onBackPressed; when they match, back leaves
     * without offering to stash.
     */
    private final int STATUS_ONE = 1;
    /**
     * Saved per pageType by switchScanMode and copied onto each scanned item, so stashed items
     * keep how they were entered.
     */
    private int inputType = 0; // 输入方式 0扫描 1输入

    /**
     * Set when an item is added or removed, and cleared by stashing, by a submit result or by back
     * handling; back only asks to stash while it is true.
     */
    private boolean hasUnsavedData = false;// 是否有未提交数据
    /**
     * While true, onDecoded and onBarcodeFound drop input, and rows show result icons instead of
     * remove icons; only showCameraError sets it back to false.
     */
    private boolean isSubmitted = false;// 是否已经提交了

    /**
     * The current batch in scan order. handleScanInput keeps the numbers unique, and failures are
     * written into each item's msg after submit.
     */
    private List<ScanReceiptData.ReceiptNums> receiptNums = new ArrayList<>();
    /**
     * Null until the first onQueryResult, which rebuilds it. Its size is compared with
     * receiptNums.size() to tell full success from partial success.
     */
    JsonArray linkIds;
    /**
     * Holds {"link_ids": [...]}, the only data handed to PaymentGoodsConfirmActivity.
     */
    JsonObject resultJson;
    private ScanReceiptContract.Presenter presenter2;
    /**
     * Replaced by the parsed reply on every onQueryResult.
     */
    private ArrayList<ScanCoDeliveryResponse> responses = new ArrayList<>();


    /**
     * Clears the list and leaves result mode so a new batch can be scanned, re-enabling the button
     * that onQueryResult may have disabled and restoring its original label.
     */
    private void showCameraError() {
        receiptNums.clear();
        adapter.notifyDataSetChanged();
        isSubmitted = false;
        mTvConfirmBtn.setEnabled(true);
        // An unrecognised pageType leaves whatever label the button had, such as a "继续…" text.
        switch (pageType) {
            case "payment_goods_grant":
                mTvConfirmBtn.setText("货款发放");
                break;
            case "payment_goods_recycle":
                mTvConfirmBtn.setText("货款回收");
                break;
            case "payment_goods_to_account":
                mTvConfirmBtn.setText("货款到账");
                break;
            case "payment_goods_remittance":
                mTvConfirmBtn.setText("货款汇款");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_scan_sub_order);
        ButterKnife.bind(this);
        // The order matters: RxBus registration comes first, pageType must be read before
        // startPreview switches on it, and loadData runs only after the list and adapter exist.
        showScanView();
        initCamera();
        startPreview();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the inject in showScanView so the bus stops calling onBackFinish on a
        // destroyed activity.
        RxBus.getDefault().unInject(this);
        super.onDestroy();
    }

    private void initCamera() {
        // getBundle() must return the bundle that start stores, or pageType stays null and the
        // String switch in startPreview throws NullPointerException.
        pageType = getBundle().getString("pageType");
    }

    private void startPreview() {
        llListTop.setVisibility(View.VISIBLE);
        tvTopScanCount.setVisibility(View.GONE);
        // Must exist before any submit, since submit calls it without a null check.
        presenter2 = new ScanReceiptPresenter(this);
        switch (pageType) {
            case "payment_goods_grant":
                setTitle("货款发放", true);
                mTvConfirmBtn.setText("货款发放");
                break;
            case "payment_goods_recycle":
                setTitle("货款回收", true);
                mTvConfirmBtn.setText("货款回收");
                break;
            case "payment_goods_to_account":
                setTitle("货款到账", true);
                mTvConfirmBtn.setText("货款到账");
                break;
            case "payment_goods_remittance":
                setTitle("货款汇款", true);
                mTvConfirmBtn.setText("货款汇款");
                break;
            default:
                break;
        }
        // The adapter is attached before the saved mode is applied and before loadData can append
        // stashed items.
        adapter = new ScanItemAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(adapter);

        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 0 is IME_NULL, which a hardware Enter or scanner-terminated text
                // produces. Together with IME_ACTION_DONE, it treats the current text as one
                // complete number.
                if (actionId == 0 || actionId == EditorInfo.IME_ACTION_DONE) {
                    onDecoded(v.getText().toString());
                }
                // Consumes every action, so the editor never moves focus or closes on its own.
                return true;
            }
        });
        mTVOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In scan mode each text change cancels the pending message 1000 and posts the
                // whole current text 30 ms later, so a burst of scanner keystrokes yields one
                // message holding the full string.
                if (inputType == 0) {
                    uiHandler.removeMessages(1000);
                    final String inputString = mTVOrder.getText().toString();
                    // Skipping empty text keeps the clear in handleScanInput from posting a
                    // message with nothing in it.
                    if (!inputString.isEmpty()) {
                        Message message = uiHandler.obtainMessage(1000);
                        message.obj = inputString;
                        uiHandler.sendMessageDelayed(message, 30);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Restores the last mode chosen for this pageType, defaulting to 0 (scan), and
        // switchScanMode writes it straight back.
        inputType = JsonSupport.getInt("152e071200d0435c", pageType, 0);
        switchScanMode(inputType);
    }

    /**
     * 注册 RxBus 事件
     */
    private void showScanView() {
        RxBus.getDefault().inject(this);
    }

    private void handleScanInput(String input) {
        // A list holding 200 or more items refuses new input and offers only to submit, so a batch
        // never grows past 200.
        if (receiptNums.size() > 199) {
            new AlertDialogBuilder(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("您已经扫了200个查单号/运单号!\r\n为保证数据及时同步，先提交一下吧!", receiptNums.size()))
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickConfirm();
                        }
                    })
                    .show();
            return;
        }
        // Empty input does nothing at all, not even clearing the field.
        if (!TextUtils.isEmpty(input)) {
            // Rejects input that is still a QR payload or a link. onDecoded has already tried
            // extracting an order number, so this catches only what extraction could not reduce.
            if (StringUtils.isQrCode(input) || StringUtils.isLink(input)) {
                new AlertDialogBuilder(this)
                        .setMessage("不支持扫描二维码链接！")
                        .setPositiveButton("确定", null)
                        .show();
                return;
            }
            // Strips CR, LF and tab anywhere in the text before trimming, so "A1\r\n" and " A1"
            // both become "A1" and compare equal during the duplicate check.
            String trimContent = input.replace("\r", "")
                    .replace("\n", "")
                    .replace("\t", "")
                    .trim();
            // Linear scan by num. For example, with "A1" and "B2" already listed, scanning "A1"
            // again plays the error sound and adds nothing.
            boolean isNotDuplicate = true;
            for (ScanReceiptData.ReceiptNums item : receiptNums) {
                if (TextUtils.equals(trimContent, item.num)) {
                    isNotDuplicate = false;
                    break;
                }
            }
            if (isNotDuplicate) {
                hasUnsavedData = true;
                SoundPlayer.getInstance().play(R.raw.ass_pay_success);
                mTVOrder.setText("");
                ScanReceiptData.ReceiptNums temp = new ScanReceiptData.ReceiptNums();
                temp.num = trimContent;
                // Records the mode active when the item was captured, not any later mode.
                temp.inputType = inputType;
                receiptNums.add(temp);
                adapter.notifyDataSetChanged();
            } else {
                showToast("扫码重复了");
                Toaster.getInstance().show("扫码重复了", R.raw.error_msg);
            }
            // Clears the field on the duplicate path too, so the next scan starts from empty text.
            mTVOrder.setText("");
        }
    }

    /**
     * Entry point for the four operations; type must be one of the payment_goods_* values that the
     * switches recognise.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, ScanPaymentGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pageType", type);
        // The pageType must sit inside a nested Bundle under this key for getBundle() in
        // initCamera to find it.
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    private void submit() {
        showProgress("提交中");
        JsonObject params = new JsonObject();
        // Builds, for example with grant and items A1 and B2,
        // {"scan_type":0,"scan_num":["A1","B2"],"type":"co_delivery_paid"}.
        params.addProperty("scan_type", 0);
        JsonArray numArrays = new JsonArray();
        for (ScanReceiptData.ReceiptNums item : receiptNums) {
            numArrays.add(item.num);
        }
        params.add("scan_num", numArrays);
        // An unknown pageType sends the request without a "type" property.
        switch (pageType) {
            case "payment_goods_remittance":
                params.addProperty("type", "co_delivery_remit");
                break;
            case "payment_goods_grant":
                params.addProperty("type", "co_delivery_paid");
                break;
            case "payment_goods_recycle":
                params.addProperty("type", "co_delivery_receipt");
                break;
            case "payment_goods_to_account":
                params.addProperty("type", "co_delivery_arrival");
                break;
            default:
                break;
        }
        // The progress shown above is dismissed only in onSubmitFailed or onQueryResult.
        presenter2.submit(params.toString());
    }

    /**
     * 切换扫码或者输入
     *
     * @param type 0 扫码 1输入
     */
    private void switchScanMode(int type) {
        // Clears the field so half-typed or half-scanned text is not carried into the other mode.
        mTVOrder.requestFocus();
        mTVOrder.setText("");
        inputType = type;
        // Saved before the UI updates, so the choice survives reopening the screen for the same
        // pageType.
        JsonSupport.putInt("152e071200d0435c", pageType, inputType);
        mTVOrder.setHint(String.format("请%s查单号/运单号", inputType == 0 ? "扫描" : "输入"));
        mTvSwitchInputType.setText(String.format("按单%s", inputType == 0 ? "扫描" : "输入"));
        // Scan mode blocks touches on the input container and hides the keyboard, leaving the
        // field to scanner input. Input mode releases the container and toggles the keyboard.
        if (inputType == 0) {
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
            }
        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager inputMethodManager = (InputMethodManager) ScanPaymentGoodsActivity.this.getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDecoded(String input) {
        // After a submit, new input is discarded until showCameraError resets the screen.
        if (isSubmitted) {
            mTVOrder.setText("");
            return;
        }
        // QR payloads are reduced to an order number first, so a valid code reaches
        // handleScanInput as plain text.
        if (StringUtils.isQrCode(input)) {
            input = StringUtils.extractOrderNo(input);
        }
        handleScanInput(input);
    }

    @Override
    public void onBarcodeFound(String input) {
        if (isSubmitted) {
            mTVOrder.setText("");
            return;
        }
        handleScanInput(input);
    }

    @Override
    public void onSubmitFailed(NetworkException t) {
        dismissProgress();
        showError(t.getMessage(), 3);
    }

    @Override
    public void onQueryResult(NetworkException t) {
        dismissProgress();
        hasUnsavedData = false;
        DBStashInfo.clearData(pageType);
        isSubmitted = true;
        resultJson = new JsonObject();
        linkIds = new JsonArray();
        responses = GsonHelper.getGson().fromJson(t.getData(), new TypeToken<ArrayList<ScanCoDeliveryResponse>>() {
        }.getType());
        tvTopOrderResult.setText("结果");
        boolean isHasSuccessNum = false;

        // Matches each number against every response by queryNum. For example, with A, B and C
        // listed, where A succeeds with link 11, B fails with "x" and C succeeds with link 12,
        // linkIds becomes [11,12] and B.msg becomes "x". A number with no matching response gets
        // neither a link id nor a message.
        for (int i = 0; i < receiptNums.size(); i++) {
            for (ScanCoDeliveryResponse response : responses) {
                if (TextUtils.equals(receiptNums.get(i).num, response.queryNum)) {
                    if (TextUtils.isEmpty(response.failedReason)) {
                        linkIds.add(response.linkId);
                        isHasSuccessNum = true;
                    } else {
                        receiptNums.get(i).msg = response.failedReason;
                    }
                }
            }
        }
        resultJson.add("link_ids", linkIds);

        // Three outcomes follow. With partial success, the button becomes "继续…" and waits for
        // onClickConfirm. With full success, the confirm screen opens and the list resets. With no
        // success, the button is disabled until showCameraError re-enables it.
        if (isHasSuccessNum) {
            if (linkIds.size() < receiptNums.size()) {
                switch (pageType) {
                    case "payment_goods_remittance":
                        mTvConfirmBtn.setText("继续汇款");
                        break;
                    case "payment_goods_grant":
                        mTvConfirmBtn.setText("继续发放");
                        break;
                    case "payment_goods_recycle":
                        mTvConfirmBtn.setText("继续回收");
                        break;
                    case "payment_goods_to_account":
                        mTvConfirmBtn.setText("继续到账");
                        break;
                    default:
                        break;
                }
            } else {
                PaymentGoodsConfirmActivity.start(this, resultJson.toString(), pageType);
                showCameraError();
            }
        } else {
            mTvConfirmBtn.setEnabled(false);
        }
        // Rebinds every row so each one shows its success or failure icon and any failure reason.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Leaves directly when scanMode equals STATUS_ONE or nothing has changed since the last
        // stash or submit.
        if (scanMode == STATUS_ONE || !hasUnsavedData) {
            super.onBackPressed();
            return;
        }
        // A non-empty list offers to stash it or to drop the stash. Either choice finishes the
        // screen once the background work completes.
        if (receiptNums.size() > 0) {
            new AlertDialogBuilder(this)
                    .setTitle("温馨提示")
                    .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                    .setPositiveButton("暂存数据", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Serialisation and the database write run off the UI thread, and
                            // finish() waits for onPostExecute so the stash is written before the
                            // screen closes.
                            AsyncTaskRunner.execute(new AsyncTaskBase<Object, Object>(null) {
                                @Override
                                public Object doInBackground(Object param) {
                                    JSONArray array = new JSONArray();
                                    for (ScanReceiptData.ReceiptNums item : receiptNums) {
                                        array.put(item.toJSONObject());
                                    }
                                    DBStashInfo.saveLocalData(pageType, array.toString());
                                    return null;
                                }

                                @Override
                                public void onPostExecute(Object param, Object o) {
                                    showToast("暂存成功");
                                    Toaster.getInstance().show("暂存成功", R.raw.error_msg);
                                    finish();
                                }
                            });
                        }
                    })
                    .setNegativeButton("清空暂存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AsyncTaskRunner.execute(new AsyncTaskBase<Object, Object>(null) {
                                @Override
                                public Object doInBackground(Object param) {
                                    DBStashInfo.clearData(pageType);
                                    return null;
                                }

                                @Override
                                public void onPostExecute(Object param, Object o) {
                                    showToast("已清空暂存");
                                    finish();
                                }
                            });
                        }
                    })
                    .show();
        } else {
            // An emptied list with unsaved changes wipes any older stash, so a stale batch cannot
            // reappear next time.
            DBStashInfo.clearData(pageType);
            super.onBackPressed();
        }
        // Reset right after show(), which does not block, so a second back press while the dialog
        // is open leaves without asking.
        hasUnsavedData = false;
    }

    @OnClick({R2.id.tv_confirm})
    void onClickConfirm() {
        AlertDialogBuilder builder;
        if (receiptNums.isEmpty()) {
            String tip = String.format("请先%s查单号/运单号", inputType == 0 ? "扫描" : "输入");
            builder = new AlertDialogBuilder(this)
                    .setTitle("操作提醒")
                    .setMessage(tip)
                    .setPositiveButton("我知道了", null);
        } else {
            // The first press submits; later presses act on the stored result.
            if (!isSubmitted) {
                submit();
                return;
            } else {
                // linkIds is non-null here because isSubmitted is set only in onQueryResult, which
                // also builds linkIds. Full success goes straight to the confirm screen.
                if (linkIds.size() >= receiptNums.size()) {
                    PaymentGoodsConfirmActivity.start(this, resultJson.toString(), pageType);
                    showCameraError();
                    return;
                }
                String warn;
                switch (pageType) {
                    case "payment_goods_remittance":
                        warn = "继续汇款只能汇款没有问题的运单，是否继续？";
                        break;
                    case "payment_goods_grant":
                        warn = "继续发放只能发放没有问题的运单，是否继续？";
                        break;
                    case "payment_goods_recycle":
                        warn = "继续回收只能回收没有问题的运单，是否继续？";
                        break;
                    case "payment_goods_to_account":
                        warn = "继续到账只能到账没有问题的运单，是否继续？";
                        break;
                    default:
                        warn = "继续只能发放没有问题的运单，是否继续？";
                        break;
                }
                // With partial success, the user must confirm that only the successful numbers,
                // those in resultJson, are carried forward.
                builder = new AlertDialogBuilder(this)
                        .setMessage(warn)
                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PaymentGoodsConfirmActivity.start(ScanPaymentGoodsActivity.this, resultJson.toString(), pageType);
                                showCameraError();
                            }
                        })
                        .setNegativeButton("取消", null);
            }
        }
        builder.show();
    }

    @OnClick({R2.id.tv_stash})
    void onClickStash() {
        if (receiptNums.isEmpty()) {
            String tip = String.format("请先%s查单号/运单号", inputType == 0 ? "扫描" : "输入");
            new AlertDialogBuilder(this)
                    .setTitle("操作提醒")
                    .setMessage(tip)
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // Cleared before the async save so a back press during the write does not ask again.
            hasUnsavedData = false;
            AsyncTaskRunner.execute(new AsyncTaskBase<Object, Object>(null) {
                @Override
                public Object doInBackground(Object param) {
                    JSONArray array = new JSONArray();
                    for (ScanReceiptData.ReceiptNums item : receiptNums) {
                        array.put(item.toJSONObject());
                    }
                    DBStashInfo.saveLocalData(pageType, array.toString());
                    return null;
                }

                @Override
                public void onPostExecute(Object param, Object o) {
                    showToast("暂存成功");
                    Toaster.getInstance().show("暂存成功", R.raw.error_msg);
                    finish();
                }
            });
        }
    }

    @OnClick({R2.id.tv_switch_input_type})
    void switchInputType() {
        // The popup is built once and reused; both items switch mode and then close it.
        if (popupWindow == null) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.ass_layout_popup_scan_sub_order, null);
            scanByOrderItem = (TextView) convertView.findViewById(R.id.item_scan_by_order);
            inputByOrderItem = (TextView) convertView.findViewById(R.id.item_input_by_order);
            scanByOrderItem.setText("按单扫描");
            inputByOrderItem.setText("按单输入");

            scanByOrderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchScanMode(0);
                    popupWindow.dismiss();
                }
            });

            inputByOrderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchScanMode(1);
                    popupWindow.dismiss();
                }
            });

            popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so touches outside the
            // popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        popupWindow.showAsDropDown(mTvSwitchInputType);
    }

    @InjectMethodBind(type = 0)
    public void onBackFinish(BackFinish finish) {
        finish();
    }

    /**
     * 加载本地暂存数据
     */
    @Override
    public void loadStashedData() {
        AsyncTaskRunner.execute(new AsyncTaskBase<Object, List<ScanReceiptData.ReceiptNums>>(null) {
            @Override
            public List<ScanReceiptData.ReceiptNums> doInBackground(Object param) {
                List<ScanReceiptData.ReceiptNums> list = new ArrayList<>();
                // Any parse or read error is printed and the items parsed so far are still
                // returned, so a damaged stash yields a partial list or an empty one.
                try {
                    DBStashInfo info = DBStashInfo.getLocalData(pageType);
                    if (info != null && info.value != null) {
                        JSONArray array = new JSONArray(info.value);
                        for (int i = 0; i < array.length(); i++) {
                            ScanReceiptData.ReceiptNums item = new ScanReceiptData.ReceiptNums();
                            item.fromJSON(array.optString(i));
                            list.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            public void onPostExecute(Object param, List<ScanReceiptData.ReceiptNums> list) {
                setLoading(true);
                if (list != null) {
                    // Appended as stored, without the duplicate check or the 200-item limit that
                    // handleScanInput applies.
                    receiptNums.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 扫描项列表适配器
     */
    private class ScanItemAdapter extends RecyclerView.Adapter<ScanItemViewHolder> {

        @Override
        public ScanItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ScanItemViewHolder(LayoutInflater.from(ScanPaymentGoodsActivity.this).inflate(R.layout.ass_list_item_scan_sub_order, parent, false));
        }

        @Override
        public void onBindViewHolder(ScanItemViewHolder holder, final int position) {
            // Every view state is reset on each bind because holders are recycled, and a row left
            // showing an error would otherwise carry it over.
            holder.orderNumView.setVisibility(View.VISIBLE);
            holder.errorReasonView.setVisibility(View.GONE);
            holder.actionNameView.setVisibility(View.GONE);
            holder.actionIconView.setVisibility(View.VISIBLE);
            holder.llItem.setBackgroundResource(android.R.color.white);
            final ScanReceiptData.ReceiptNums item = receiptNums.get(position);
            holder.orderNumView.setText(item.num);
            holder.scanCountView.setVisibility(View.GONE);
            // After submit, the icon reports the result; before submit, it is a remove button.
            if (isSubmitted) {
                if (!TextUtils.isEmpty(item.msg)) {
                    holder.actionIconView.setImageResource(R.drawable.icon_scan_result_tip_not_order);
                } else {
                    holder.actionIconView.setImageResource(R.drawable.icon_scan_result_tip_success);
                }
            } else {
                holder.actionIconView.setImageResource(R.drawable.ass_scan_remove);
            }
            if (!TextUtils.isEmpty(item.msg)) {
                holder.errorReasonView.setVisibility(View.VISIBLE);
                holder.errorReasonView.setText(item.msg);
            }
            // position is captured per bind, and removals call notifyDataSetChanged, which rebinds
            // all rows so the captured positions stay current.
            holder.actionIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After submit, tapping shows the failure reason; rows without one do nothing.
                    if (isSubmitted) {
                        if (!TextUtils.isEmpty(item.msg)) {
                            new AlertDialogBuilder(ScanPaymentGoodsActivity.this)
                                    .setMessage(item.msg)
                                    .setPositiveButton("确定", null)
                                    .show();
                        }
                    } else {
                        hasUnsavedData = true;
                        // Removing a row counts as an unsaved change, so leaving afterwards
                        // prompts to stash.
                        receiptNums.remove(position);
                        ScanItemAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count always equals receiptNums.size(), because the adapter has no copy of the
            // data.
            return receiptNums.size();
        }
    }

    private class ScanItemViewHolder extends RecyclerView.ViewHolder {
        TextView orderNumView, errorReasonView, scanCountView, actionNameView;
        ImageView actionIconView;
        LinearLayout llItem;

        /**
         * Looks up each row view once so onBindViewHolder can reuse the references.
         */
        ScanItemViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item_scan_sub_order);
            orderNumView = (TextView) itemView.findViewById(R.id.tv_order_num);
            errorReasonView = (TextView) itemView.findViewById(R.id.tv_error_reason);
            scanCountView = (TextView) itemView.findViewById(R.id.tv_scan_count);
            actionNameView = (TextView) itemView.findViewById(R.id.tv_action_name);
            actionIconView = (ImageView) itemView.findViewById(R.id.iv_action);
        }
    }
}
