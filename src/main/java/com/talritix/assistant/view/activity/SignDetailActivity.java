/*
 * Runs the sign-off screen for a single waybill. The detail is requested from signInfoPresenter
 * and handed back to showSignInfo, which binds amounts, field visibility and photos, then loads
 * billing data so the SMS template text can be filled in. submitSign checks the form and sends two
 * JSON objects through signSubmitPresenter. The result callbacks then either explain a refusal or
 * run the optional follow-ups: SMS, pickup print and scan-to-pay. Photos go through PhotoAdapter
 * and the gallery, and an e-signature image returns as a SignPhotoModel event on RxBus.
 * responseModel and orderData are shared by almost every handler, so their load order matters.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.YEditText;
import assistant.common.widget.gallery.GalleryConfig;
import assistant.common.widget.gallery.GalleryImage;
import assistant.common.widget.gallery.GalleryUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.common.MsgTempInfo;
import com.talritix.assistant.model.entity.sign.SignFailedDetail;
import com.talritix.assistant.model.entity.sign.SignInfoModel;
import com.talritix.assistant.model.entity.sign.SignInfoResponseModel;
import com.talritix.assistant.model.entity.sign.SignPhotoModel;
import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.talritix.assistant.model.entity.sign.SignShowRequiredModel;
import com.talritix.assistant.model.entity.waybill.GetPayoptionsInfo;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.presenter.car.OdLinkPresenter;
import com.talritix.assistant.presenter.common.MsgTemplatePresenter;
import com.talritix.assistant.presenter.common.TemplateOrderPresenter;
import com.talritix.assistant.presenter.common.TypeOrderPresenter;
import com.talritix.assistant.presenter.sign.SignBatchPresenter;
import com.talritix.assistant.presenter.sign.SignInfoPresenter;
import com.talritix.assistant.presenter.sign.SignPhotoPresenter;
import com.talritix.assistant.presenter.sign.SignSubmitPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.presenter.waybill.WaybillPayPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.datetime.DateTimeDialog;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import sign.contract.SignDetailContract;
import sign.contract.SignJsonContract;
import sign.contract.SignOperationContract;
import sign.contract.SignPhotoContract;

import carcontract.CarSendMsgContract;

import app.basic.SmsCheckApi;
import app.basic.SmsSendApi;
import app.basic.SmsTemplateApi;

import app.waybill.api.OrderInfoApi;
import app.waybill.api.PayOptionsApi;

import app.route.RoutePath;
import com.talritix.assistant.R;
import app.print.PrintSettings;
import app.image.ImageCompressor;

/**
 * Opened through the router under its path. The launch bundle must carry order_id and may carry
 * imgSize, the compression setting read in uploadSignImage.
 */
@RoutePath(path = "order/sign/single")
public class SignDetailActivity extends RefreshActivity implements SignDetailContract.SignDetailResultView, SignJsonContract.SignJsonResultView, SignOperationContract.SignOperationResultView, SignPhotoContract.SignPhotoResultView, SmsTemplateApi.SmsTemplateListener, SmsSendApi.SmsSendListener, RxBus.OnEventListener, SmsCheckApi.SmsCheckListener, CarSendMsgContract.View, PayOptionsApi.ResultListener {
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_GALLERY = 1000;
    /**
     * Only REQUEST_PREVIEW is matched in onActivityResult, where a successful return from the
     * photo preview reloads the sign detail.
     */
    private static final int REQUEST_PREVIEW = 1002;

    /**
     * Every view field below is injected by ButterKnife.bind in onCreate, so none of them may be
     * touched before that call.
     */
    @BindView(5700)
    TextView mTvSignCodeRequire;

    @BindView(2678)
    AutoHeightGridView mAhgvPhoto;

    @BindView(2763)
    Button mBtnCollection;

    @BindView(2768)
    Button mBtnPrintPickup;

    @BindView(2771)
    Button mBtnSign;

    @BindView(2812)
    CheckBox mCbCollect;

    @BindView(2813)
    CheckBox mCbCollectArr;

    @BindView(2814)
    CheckBox mCbCollectGoodsPrice;

    @BindView(2815)
    CheckBox mCbMovePayArr;

    @BindView(2828)
    CheckBox mCbMsg;

    @BindView(2837)
    CheckBox mCbPrintPick;

    @BindView(2841)
    CheckBox mCbScanPay;

    @BindView(2846)
    CheckBox mCbSign;

    @BindView(3054)
    CreateOrderTextEdit mCoteIdNum;

    @BindView(3034)
    CreateOrderTextEdit mCoteMovePayArr;

    @BindView(3078)
    CreateOrderTextEdit mCoteRemark;

    @BindView(3080)
    CreateOrderTextEdit mCoteSignName;

    @BindView(3114)
    CreateOrderTextText mCottMgr;

    @BindView(3135)
    CreateOrderTextText mCottSignTime;

    @BindView(3373)
    EditText mEtSignCode;

    @BindView(3729)
    ImageView ivSignDetailAdd;

    @BindView(3866)
    LinearLayout llAppESign;

    @BindView(4187)
    LinearLayout llSignCode;

    @BindView(4188)
    LinearLayout llSignDetailAdd;

    @BindView(3918)
    LinearLayout mLLCollectArr;

    @BindView(3919)
    LinearLayout mLLCollectGoodsPrice;

    @BindView(3986)
    LinearLayout mLLFreight;

    @BindView(4000)
    LinearLayout mLLIdNum;

    @BindView(4059)
    LinearLayout mLLMgr;

    @BindView(4143)
    LinearLayout mLLRemark;

    @BindView(4189)
    LinearLayout mLLSignInfo;

    @BindView(4192)
    LinearLayout mLLSignName;

    @BindView(4193)
    LinearLayout mLLSignTime;

    @BindView(4219)
    LinearLayout mLLTotalMoney;

    @BindView(3895)
    LinearLayout mLlBottomBar;

    @BindView(3920)
    LinearLayout mLlMovePayArr;

    @BindView(4990)
    TextView mTvActionBtn;

    @BindView(5161)
    TextView mTvCollectArr;

    @BindView(5162)
    TextView mTvCollectGoodsPrice;

    @BindView(5448)
    TextView mTvMsg;

    @BindView(5503)
    TextView mTvOrderNum;

    @BindView(5725)
    TextView mTvStartEnd;

    @BindView(5817)
    TextView mTvTotalMoney;

    @BindView(5959)
    View mVSignOpBar;

    @BindView(5965)
    View mVUnsignOpBar;

    /**
     * Created in onCreate. It requests payment options after a sign when scan-pay is ticked, and
     * its answer returns through onPayOptionsSuccess or onPayOptionsComplete.
     */
    protected WaybillPayPresenter waybillPayPresenter;
    /**
     * Built in onCreate with single selection. Its callbacks re-enable the add tile and hand the
     * first chosen image to uploadSignImage.
     */
    private GalleryConfig galleryConfig;
    /**
     * Order link id passed to the e-signature page. It is set only in formatSignMsg, so it stays
     * null until a sign-send template has been formatted.
     */
    private String h5OrderId;
    /**
     * Billing order data stored when the billing request succeeds. formatSignMsg casts it to
     * WaybillBillingInfo.OrderDataBean, and printPickup passes it to the printer.
     */
    private Serializable orderData;
    private String orderId;
    /**
     * Created in bindSignInfo only when the manager field is shown. It stays null otherwise, and
     * in that case no click listener is attached to the manager row either.
     */
    private SearchSelectDialog picker;
    private PhotoAdapter photoAdapter;
    /**
     * Each of these four presenters is typed by the API callback interface it drives and is built
     * in onCreate with this activity as its listener.
     */
    private SmsTemplateApi.SmsTemplateCallback msgTemplatePresenter;
    private SmsSendApi.SmsSendCallback typeOrderPresenter;
    private SignBatchPresenter signBatchPresenter;
    private SmsCheckApi.SmsCheckCallback templateOrderPresenter;
    private SignPhotoPresenter signPhotoPresenter;
    private SignInfoPresenter signInfoPresenter;
    private SignSubmitPresenter signSubmitPresenter;
    private CarSendMsgContract.Presenter odLinkPresenter;
    /**
     * Null until showSignInfo stores the server answer. updateTotalMoney and bindSignInfo return
     * early while it is null.
     */
    private SignInfoResponseModel responseModel;
    private PrintSettings userInfo;

    /**
     * Last template whose type matched signSendType in onTemplatesLoaded.
     */
    MsgTempInfo signMsgTemplate;
    /**
     * Holds signSendType, added in onCreate. It is passed to the template request after billing
     * succeeds and to the SMS send after a sign.
     */
    private ArrayList<String> smsCodes = new ArrayList<>();
    /**
     * Id submitted as sign_mgr_id. It comes from the cached preference, from the server's first
     * suggestion or from the picker.
     */
    private String mgrId = "";
    /**
     * Template ids of the two arrive types, rebuilt on every onTemplatesLoaded call and sent with
     * the SMS check when the sign code is resent.
     */
    private ArrayList<String> templateIds = new ArrayList<>();
    /**
     * Holds only this screen's orderId, added in onCreate. It is reused for the SMS check and the
     * order-link call.
     */
    private ArrayList<String> orderIds = new ArrayList<>();
    /**
     * Signature image from the last RxBus event. When it is set, clickSignature passes its type,
     * name and path to the e-signature page.
     */
    private SignPhotoModel resultModel = null;
    /**
     * Set when the gallery is cancelled so that the next onResume closes the progress dialog left
     * open by onAddClick.
     */
    private boolean isActivityResume = false;
    /**
     * Becomes true once an e-signature event arrives. submitSign refuses to send while a shown,
     * required e-signature is still missing.
     */
    private boolean isSignature = false;

    /**
     * These three type strings are compared against MsgTempInfo.type in onTemplatesLoaded.
     */
    private final String signSendType = "BUS_SIGN_SEND";
    private final String selfArriveType = "BUS_SELF_ARRIVE_RECEIVE";
    private final String deliverArriveType = "BUS_DELIVER_ARRIVE_RECEIVE";

    // Parameters handed to the e-signature page
    private String signOrderNum;
    /**
     * Always set to 1 by formatSignMsg, because this screen handles one order.
     */
    private int orderLength;
    /**
     * Filled by formatSignMsg from the billing data. clickSignature then overwrites it and
     * ceeCardId with whatever the form currently holds.
     */
    private String ceeName;
    private String ceeCardId;
    private int goodsNum;

    /**
     * Picker callback. The item is cast to SignInfoModel.MgrInfo; its name is shown in the manager
     * row and its id is kept for the submission.
     */
    private void onMgrSelected(int position, Object item) {
        SignInfoModel.MgrInfo mgrInfo = (SignInfoModel.MgrInfo) item;
        this.mCottMgr.setContent(mgrInfo.name);
        this.mgrId = mgrInfo.id;
    }

    private void onMgrClick(View view) {
        // Opens the manager picker. This listener is attached only where bindSignInfo has also
        // created the picker.
        this.picker.show(getFragmentManager(), "");
    }

    /**
     * Ignores the typed text and always reloads the full mgrSug list from the server response, so
     * searching never narrows the list.
     */
    private void onMgrSearch(String text) {
        this.picker.setItems(this.responseModel.info.mgrSug);
    }

    /**
     * Each of the three amount checkboxes only recomputes the total. Their listeners are wired in
     * initViews.
     */
    private void onCollectArrChanged(CompoundButton compoundButton, boolean isChecked) {
        updateTotalMoney();
    }

    private void onCollectGoodsPriceChanged(CompoundButton compoundButton, boolean isChecked) {
        updateTotalMoney();
    }

    private void onMovePayArrChanged(CompoundButton compoundButton, boolean isChecked) {
        updateTotalMoney();
    }

    /**
     * Ticking pickup print is undone when checkPrinterReady reports the printer is not ready for
     * the current cached settings.
     */
    private void onPrintPickChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked && !PrintManager.getInstance().checkPrinterReady(this, 4, this.userInfo)) {
            this.mCbPrintPick.setChecked(false);
        }
    }

    /**
     * No-op click handler, so the dialog simply closes.
     */
    private static void ignoreDialog(DialogInterface dialogInterface, int i) {
    }

    /**
     * Continue branch of the pay-options warning. Successful ids are joined with a comma after
     * each one, so ids a and b give "a,b,". The list and page type "5" are stored in the scoped
     * preferences before opening the scan-pay page and closing this screen. When mSuccessId is
     * null, nothing runs and the screen stays open.
     */
    private void onPayContinue(GetPayoptionsInfo getPayoptionsInfo, DialogInterface dialogInterface, int i) {
        if (getPayoptionsInfo.mSuccessId != null) {
            StringBuilder sb = new StringBuilder();
            for (GetPayoptionsInfo.Success success : getPayoptionsInfo.mSuccessId) {
                sb.append(success.id);
                sb.append(",");
            }
            SharedPrefsHelper.putString("152e071200d0435c", "9266b4d8594aa9bd", sb.toString());
            SharedPrefsHelper.putString("152e071200d0435c", "f3f2732a32c032c7", "5");
            Router.getInstance().build("order/scan/pay").withBundleKey("default_bundle_key").withString("order_ids", sb.toString()).withString("page_type", "5").withUrl(GlobalInfoManager.getInstance().getGlobalInfo().mH5UriSet.scanPay).navigate();
            finish();
        }
    }

    /**
     * Cancelling the pay-options warning just closes the screen, because the sign itself has
     * already gone through.
     */
    private void onPayCancel(DialogInterface dialogInterface, int i) {
        finish();
    }

    /**
     * Runs 150 ms after an upload result. It appends the photo to the grid and closes the progress
     * dialog opened when the add tile was tapped.
     */
    private void onPhotoUploaded(SignPhotoModel signPhotoModel) {
        this.photoAdapter.addPhoto(signPhotoModel);
        dismissProgressDialog();
    }

    /**
     * Prints only when the printer check passes, in which case the order id is added to the list.
     * recordPrint is still called when the check fails, but with an empty list. The analytics
     * event is sent in both cases.
     */
    private void printPickup() {
        ArrayList<String> arrayList = new ArrayList<>();
        if (PrintManager.getInstance().checkPrinterReady(this, 4, this.userInfo)) {
            PrintManager.getInstance().setOrderNo(this.orderId).setOrderData(this.orderData).startPrint("app_delivery");
            arrayList.add(this.orderId);
        }
        this.signBatchPresenter.recordPrint(arrayList);
        AnalyticsUtils.trackEvent(this, "sign_004");
    }

    /**
     * Decodes the image down-sampled to fit 1280 by 1280. It then compresses it to JPEG with the
     * bundle's imgSize as the limit, falling back to 1024 when imgSize is absent or not positive.
     * The bytes go to signPhotoPresenter with this order id. Any exception closes the progress
     * dialog and shows a failure tip, because no upload callback will come.
     */
    private void uploadSignImage(Uri uri) {
        try {
            Bitmap decodeSampledBitmap = ImageCompressor.decodeSampledBitmap(this, uri, 1280, 1280);
            int i = getBundle().getInt("imgSize", 0);
            Log.d("image size", String.valueOf(i * 1024));
            if (i <= 0) {
                i = 1024;
            }
            byte[] compressToJpeg = ImageCompressor.compressToJpeg(decodeSampledBitmap, i);
            Log.d("image size", String.valueOf(compressToJpeg.length));
            this.signPhotoPresenter.onPhotoReady(this.orderId, compressToJpeg);
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            showTips("图片处理失败");
        }
    }

    /**
     * Adds up the arrival payment, goods-payment collection and moved-arrival amounts, each
     * counted only while its checkbox is ticked. For example, 12.5 and 100 ticked with the moved
     * amount unticked gives the text "112.5", because String.valueOf formats the double sum.
     */
    private void updateTotalMoney() {
        if (this.responseModel == null) {
            return;
        }
        this.mTvTotalMoney.setText(String.valueOf((this.mCbCollectArr.isChecked() ? NumberUtils.parseDoubleOrZero(this.responseModel.info.payArrival) : 0.0d) + (this.mCbCollectGoodsPrice.isChecked() ? NumberUtils.parseDoubleOrZero(this.responseModel.info.coDelivery) : 0.0d) + (this.mCbMovePayArr.isChecked() ? NumberUtils.parseDoubleOrZero(this.mCoteMovePayArr.getContent().trim()) : 0.0d)));
        // The value 8 is View.GONE. The freight block is hidden only when all three amount rows
        // are hidden.
        if (8 == this.mLLCollectArr.getVisibility() && 8 == this.mLLCollectGoodsPrice.getVisibility() && 8 == this.mLlMovePayArr.getVisibility()) {
            this.mLLFreight.setVisibility(View.GONE);
        } else {
            this.mLLFreight.setVisibility(View.VISIBLE);
        }
    }

    private void bindSignInfo() {
        if (this.responseModel == null) {
            return;
        }
        this.mTvOrderNum.setText("运单号：" + this.responseModel.info.orderNum);
        this.mTvStartEnd.setText(this.responseModel.info.start + "--" + this.responseModel.info.arr);
        // A missing or zero arrival amount hides its row and leaves the checkbox untouched.
        // Otherwise the amount, tick state and editability come from the server's info and
        // property sections.
        if (TextUtils.isEmpty(this.responseModel.info.payArrival) || NumberUtil.parseNumber(this.responseModel.info.payArrival).doubleValue() == 0.0d) {
            this.mLLCollectArr.setVisibility(View.GONE);
        } else {
            this.mTvCollectArr.setText(this.responseModel.info.payArrival);
            this.mCbCollectArr.setChecked(this.responseModel.info.payArrivalFlag);
            this.mCbCollectArr.setEnabled(this.responseModel.property.payArrivalFlag.editable);
        }
        if (TextUtils.isEmpty(this.responseModel.info.coDelivery) || NumberUtil.parseNumber(this.responseModel.info.coDelivery).doubleValue() == 0.0d) {
            this.mLLCollectGoodsPrice.setVisibility(View.GONE);
        } else {
            this.mTvCollectGoodsPrice.setText(this.responseModel.info.coDelivery);
            this.mCbCollectGoodsPrice.setChecked(this.responseModel.info.coDeliveryFlag);
            this.mCbCollectGoodsPrice.setEnabled(this.responseModel.property.coDeliveryFlag.editable);
        }
        SignInfoResponseModel.Setting setting = this.responseModel.setting;
        // The moved-arrival row is shown only when the server setting exists and asks for it. Any
        // missing level of the setting hides the row.
        if (setting != null && setting.signShowRequired != null && this.responseModel.setting.signShowRequired.movePayArrival != null) {
            this.mLlMovePayArr.setVisibility(this.responseModel.setting.signShowRequired.movePayArrival.show ? View.VISIBLE : View.GONE);
        } else {
            this.mLlMovePayArr.setVisibility(View.GONE);
        }
        // The moved amount and its checkbox are editable only when the matching property entry
        // exists and marks them editable. A missing entry locks them.
        if (this.responseModel.property != null && this.responseModel.property.movePayArrival != null) {
            this.mCoteMovePayArr.setContentEnable(this.responseModel.property.movePayArrival.editable);
        } else {
            this.mCoteMovePayArr.setContentEnable(false);
        }
        this.mCbMovePayArr.setChecked(this.responseModel.info.movePayArrivalFlag);
        if (this.responseModel.property == null || this.responseModel.property.movePayArrivalFlag == null) {
            this.mCbMovePayArr.setEnabled(false);
        } else {
            this.mCbMovePayArr.setEnabled(this.responseModel.property.movePayArrivalFlag.editable);
        }
        if (!TextUtils.isEmpty(this.responseModel.info.movePayArrival)) {
            this.mCoteMovePayArr.setContent(this.responseModel.info.movePayArrival);
        }
        // Recomputed after all the row visibilities are set, since the freight block's visibility
        // depends on them.
        updateTotalMoney();
        this.mCoteSignName.setContent(this.responseModel.info.signName);
        this.mCottSignTime.setContent(this.responseModel.info.signTime);
        // The server's first suggested manager wins. With no suggestion, the cached id and name
        // from the scoped preferences are used, the same values initViews applied.
        if (this.responseModel.info.mgrSugDefault == null || this.responseModel.info.mgrSugDefault.size() <= 0) {
            this.mgrId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c4f4f7f60079691e");
            this.mCottMgr.setContent(SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "11e0c1f93a8e7b11"));
        } else {
            this.mgrId = this.responseModel.info.mgrSugDefault.get(0).id;
            this.mCottMgr.setContent(this.responseModel.info.mgrSugDefault.get(0).name);
        }
        if (setting != null && setting.signShowRequired != null) {
            // anySignInfoShown becomes true if any sign-info field is shown. The whole sign-info block is hidden
            // only when none of them is.
            boolean anySignInfoShown = false;
            if (this.responseModel.setting.signShowRequired.signName != null) {
                // Starting from false, this first assignment just takes signName.show.
                anySignInfoShown = false | this.responseModel.setting.signShowRequired.signName.show;
                this.mLLSignName.setVisibility(!this.responseModel.setting.signShowRequired.signName.show ? View.GONE : View.VISIBLE);
                this.mCoteSignName.setRequire(this.responseModel.setting.signShowRequired.signName.required);
            }
            if (this.responseModel.setting.signShowRequired.signIDNum != null) {
                anySignInfoShown |= this.responseModel.setting.signShowRequired.signIDNum.show;
                this.mLLIdNum.setVisibility(!this.responseModel.setting.signShowRequired.signIDNum.show ? View.GONE : View.VISIBLE);
                this.mCoteIdNum.setRequire(this.responseModel.setting.signShowRequired.signIDNum.required);
            }
            if (this.responseModel.setting.signShowRequired.signT != null) {
                anySignInfoShown |= this.responseModel.setting.signShowRequired.signT.show;
                this.mLLSignTime.setVisibility(!this.responseModel.setting.signShowRequired.signT.show ? View.GONE : View.VISIBLE);
            }
            if (this.responseModel.setting.signShowRequired.signMgrID != null) {
                anySignInfoShown |= this.responseModel.setting.signShowRequired.signMgrID.show;
                this.mLLMgr.setVisibility(!this.responseModel.setting.signShowRequired.signMgrID.show ? View.GONE : View.VISIBLE);
                this.mCottMgr.setRequire(this.responseModel.setting.signShowRequired.signMgrID.required);
                // Only a shown manager field gets a picker and a click listener.
                if (this.responseModel.setting.signShowRequired.signMgrID.show) {
                    this.picker = new SearchSelectDialog().setContext(this).setOnSearchTextListener(text -> onMgrSearch(text)).setOnItemClickListener((position, item) -> onMgrSelected(position, item));
                    this.mCottMgr.setOnClickListener(view -> onMgrClick(view));
                }
            }
            if (this.responseModel.setting.signShowRequired.signRemark != null) {
                anySignInfoShown |= this.responseModel.setting.signShowRequired.signRemark.show;
                this.mLLRemark.setVisibility(!this.responseModel.setting.signShowRequired.signRemark.show ? View.GONE : View.VISIBLE);
                this.mCoteRemark.setRequire(this.responseModel.setting.signShowRequired.signRemark.required);
            }
            // For the sign code, show controls the whole code row and required only toggles the
            // required marker. submitSign enforces the rule itself.
            if (this.responseModel.setting.signShowRequired.signCode != null) {
                anySignInfoShown |= this.responseModel.setting.signShowRequired.signCode.show;
                this.llSignCode.setVisibility(!this.responseModel.setting.signShowRequired.signCode.show ? View.GONE : View.VISIBLE);
                this.mTvSignCodeRequire.setVisibility(!this.responseModel.setting.signShowRequired.signCode.required ? View.GONE : View.VISIBLE);
            }
            if (this.responseModel.setting.signShowRequired.appESignature != null) {
                anySignInfoShown |= this.responseModel.setting.signShowRequired.appESignature.show;
                this.llAppESign.setVisibility(!this.responseModel.setting.signShowRequired.appESignature.show ? View.GONE : View.VISIBLE);
            }
            this.mLLSignInfo.setVisibility(!anySignInfoShown ? View.GONE : View.VISIBLE);
        }
        // The receipt-collected box is ticked only when receiptRcpSt is exactly "1".
        this.mCbCollect.setChecked(TextUtils.equals(this.responseModel.info.receiptRcpSt, "1"));
        // signState "0" or "5" shows the signing bar. Any other state shows the bar with the
        // cancel-sign button, which clickUnsign handles, and locks the editable sign fields and
        // checkboxes.
        if (TextUtils.equals("0", this.responseModel.info.signState) || TextUtils.equals("5", this.responseModel.info.signState)) {
            this.mVSignOpBar.setVisibility(View.VISIBLE);
            this.mVUnsignOpBar.setVisibility(View.GONE);
        } else {
            this.mVSignOpBar.setVisibility(View.GONE);
            this.mVUnsignOpBar.setVisibility(View.VISIBLE);
            this.mBtnSign.setText("取消签收");
            // The collection button is hidden only when collectMoneyState is "20".
            if (TextUtils.equals("20", this.responseModel.info.collectMoneyState)) {
                this.mBtnCollection.setVisibility(View.GONE);
            } else {
                this.mBtnCollection.setVisibility(View.VISIBLE);
            }
            this.mCbCollectArr.setEnabled(false);
            this.mCbCollectGoodsPrice.setEnabled(false);
            this.mCoteSignName.setContentEnable(false);
            this.mCoteIdNum.setContentEnable(false);
            this.mEtSignCode.setEnabled(false);
            this.mCbSign.setEnabled(false);
            this.mCottSignTime.setContentEnable(false);
            this.mCbCollect.setEnabled(false);
            // Cleared before setPhotos so that getCount and getItem no longer add the add-photo
            // tile for an order that is already signed.
            this.photoAdapter.showAddButton = false;
        }
        this.photoAdapter.setPhotos(this.responseModel.info.signImgs);
        showProgressDialog("");
        // Billing info is fetched every time the detail is bound. A failure shows the error and
        // closes the screen.
        WaybillBillingPresenter waybillBillingPresenter = new WaybillBillingPresenter(new OrderInfoApi.ResultListener() {
            @Override
            public void onComplete(ApiResponse apiResponse) {
                SignDetailActivity.this.dismissProgressDialog();
                SignDetailActivity.this.showTips(apiResponse.getErrMsg());
                SignDetailActivity.this.finish();
            }

            @Override
            public void onSuccess(WaybillBillingInfo waybillBillingInfo) {
                SignDetailActivity.this.dismissProgressDialog();
                SignDetailActivity signDetailActivity = SignDetailActivity.this;
                // orderData must be set before templates are requested, because formatSignMsg
                // casts it when a sign-send template comes back.
                signDetailActivity.orderData = waybillBillingInfo.orderData;
                signDetailActivity.msgTemplatePresenter.onTemplateIdsLoaded(SignDetailActivity.this.smsCodes);
            }
        });
        waybillBillingPresenter.loadBillingInfo(this.orderId, "");
    }

    /**
     * The checks run in order and stop at the first failure: a required but empty sign code, then
     * a code that is not exactly four characters ("123" fails), then a shown and required
     * e-signature that has not been added. warnEnable is true from the action button and false
     * when the user chooses to continue past a server warning.
     */
    private void submitSign(boolean warnEnable) {
        String signCode = this.mEtSignCode.getText().toString().trim();
        // Stays null when the response or its settings are missing, and then the first and third
        // checks are skipped.
        SignShowRequiredModel showRequired = null;
        SignInfoResponseModel signInfoResponseModel = this.responseModel;
        if (signInfoResponseModel != null && signInfoResponseModel.setting != null && this.responseModel.setting.signShowRequired != null) {
            showRequired = this.responseModel.setting.signShowRequired;
        }
        if (showRequired != null && showRequired.signCode != null && showRequired.signCode.required && TextUtils.isEmpty(signCode)) {
            showTips("请填写验证码");
        } else if (!TextUtils.isEmpty(signCode) && 4 != signCode.length()) {
            showTips("请填写4位数验证码");
        } else if (showRequired != null && showRequired.appESignature != null && showRequired.appESignature.show && showRequired.appESignature.required && !this.isSignature) {
            showTips("请添加签名");
        } else {
            JsonObject jsonObject = new JsonObject();
            // The second object describes the order link and any split goods. The first carries
            // the sign form fields. Both are handed to the submit presenter together.
            JsonObject jsonObject2 = new JsonObject();
            jsonObject2.addProperty("od_link_id", this.orderId);
            jsonObject.addProperty("company_id", SharedPrefsHelper.getScopedString("152e071200d0435c", "5359ddd2099fd5c2", ""));
            jsonObject.addProperty("order_num", this.responseModel.info.orderNum);
            jsonObject.addProperty("cee_name", this.responseModel.info.ceeName);
            jsonObject.addProperty("cee_phone", this.responseModel.info.ceeMobile);
            jsonObject.addProperty("pay_arrival", this.mTvCollectArr.getText().toString().trim());
            // When a row is hidden its amount is zero or absent, and the flag is sent as true
            // whatever the hidden checkbox holds.
            if (this.mLLCollectArr.getVisibility() == View.VISIBLE) {
                jsonObject.addProperty("pay_arrival_flag", Boolean.valueOf(this.mCbCollectArr.isChecked()));
            } else {
                jsonObject.addProperty("pay_arrival_flag", Boolean.TRUE);
            }
            jsonObject.addProperty("co_delivery", this.mTvCollectGoodsPrice.getText().toString().trim());
            if (this.mLLCollectGoodsPrice.getVisibility() == View.VISIBLE) {
                jsonObject.addProperty("co_delivery_flag", Boolean.valueOf(this.mCbCollectGoodsPrice.isChecked()));
            } else {
                jsonObject.addProperty("co_delivery_flag", Boolean.TRUE);
            }
            jsonObject.addProperty("move_pay_arrival", this.mCoteMovePayArr.getContent().trim());
            jsonObject.addProperty("move_pay_arrival_flag", Boolean.valueOf(this.mCbMovePayArr.isChecked()));
            jsonObject.addProperty("sign_name", this.mCoteSignName.getContent().trim());
            jsonObject.addProperty("cee_flag", Integer.valueOf(this.mCbSign.isChecked() ? 1 : 0));
            jsonObject.addProperty("sign_id_num", this.mCoteIdNum.getContent().trim());
            jsonObject.addProperty("sign_t", this.mCottSignTime.getContent().trim());
            jsonObject.addProperty("sign_remark", this.mCoteRemark.getContent().trim());
            jsonObject.addProperty("sign_code", signCode);
            jsonObject.addProperty("sign_mgr_id", this.mgrId);
            jsonObject.addProperty("receipt_rcp_st", Integer.valueOf(this.mCbCollect.isChecked() ? 1 : 0));
            JsonObject jsonObject3 = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            JsonArray jsonArray2 = new JsonArray();
            JsonArray jsonArray3 = new JsonArray();
            // Split data is sent only when stockGoods exists. is_update is then set to 1, and the
            // raw strings go into g_info while their sums are sent separately.
            if (this.responseModel.splitInfo != null && this.responseModel.splitInfo.stockGoods != null) {
                jsonObject2.addProperty("actual_price", this.responseModel.splitInfo.actualPrice);
                jsonObject2.addProperty("sp_type", this.responseModel.splitInfo.spType);
                jsonObject2.addProperty("sub_sp_type", this.responseModel.splitInfo.subSpType);
                jsonObject2.addProperty("is_update", Integer.valueOf(1));
                if (this.responseModel.splitInfo.stockGoods.gWeight != null && this.responseModel.splitInfo.stockGoods.gWeight.size() > 0) {
                    float f = 0.0f;
                    // For example, weights "1.5" and "2" are sent as two strings in g_weight and
                    // as a weight of 3.5.
                    for (String weight : this.responseModel.splitInfo.stockGoods.gWeight) {
                        jsonArray.add(weight);
                        f += NumberUtils.parseFloatOrZero(weight);
                    }
                    jsonObject2.addProperty("weight", Float.valueOf(f));
                }
                if (this.responseModel.splitInfo.stockGoods.gVolume != null && this.responseModel.splitInfo.stockGoods.gVolume.size() > 0) {
                    float f2 = 0.0f;
                    for (String volume : this.responseModel.splitInfo.stockGoods.gVolume) {
                        jsonArray2.add(volume);
                        f2 += NumberUtils.parseFloatOrZero(volume);
                    }
                    jsonObject2.addProperty("volume", Float.valueOf(f2));
                }
                if (this.responseModel.splitInfo.stockGoods.gNum != null && this.responseModel.splitInfo.stockGoods.gNum.size() > 0) {
                    int i = 0;
                    for (String num : this.responseModel.splitInfo.stockGoods.gNum) {
                        jsonArray3.add(num);
                        i += NumberUtils.parseIntOrZero(num);
                    }
                    jsonObject2.addProperty("num", Integer.valueOf(i));
                    // percent is the first stock count divided by the first goods count. Stock "2"
                    // over goods "4" gives 0.5. It is skipped when the goods count is not
                    // positive, which avoids dividing by zero.
                    if (this.responseModel.splitInfo.goods.gNum != null && this.responseModel.splitInfo.goods.gNum.size() > 0) {
                        float parseFloatOrZero = NumberUtils.parseFloatOrZero(this.responseModel.splitInfo.goods.gNum.get(0));
                        if (parseFloatOrZero > 0.0f) {
                            jsonObject2.addProperty("percent", Float.valueOf(NumberUtils.parseFloatOrZero(this.responseModel.splitInfo.stockGoods.gNum.get(0)).floatValue() / parseFloatOrZero));
                        }
                    }
                }
                jsonObject3.add("g_weight", jsonArray);
                jsonObject3.add("g_volume", jsonArray2);
                jsonObject3.add("g_num", jsonArray3);
                jsonObject2.add("g_info", jsonObject3);
            }
            // The action button and both follow-up checkboxes stay disabled until a sign result
            // callback turns them back on, which stops a second submit while one is pending.
            this.mTvActionBtn.setEnabled(false);
            this.mCbPrintPick.setEnabled(false);
            this.mCbScanPay.setEnabled(false);
            this.signSubmitPresenter.onSignJson(jsonObject2, jsonObject, warnEnable);
        }
    }

    // Fills the SMS template placeholders and keeps the values needed by the e-signature page
    private String formatSignMsg(String template) {
        // Two values are read from the scoped preference store, and they are substituted for the
        // organisation name and phone placeholders below.
        String cachedString = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "f9f64a2ee2d4ba99");
        String cachedString2 = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "86af5a714eb3b851");
        // Requires orderData from a successful billing request. If it is null, this cast yields
        // null and the field reads below fail.
        WaybillBillingInfo.OrderDataBean orderDataBean = (WaybillBillingInfo.OrderDataBean) this.orderData;
        // An empty consignee name falls back to the literal placeholder word. A missing waybill
        // number becomes an empty string, and the two cached organisation values are inserted as
        // they are.
        String replace = (TextUtils.isEmpty(orderDataBean.ceeName) ? template.replace("{收货人}", "收货人") : template.replace("{收货人}", orderDataBean.ceeName)).replace("{运单号}", TextUtils.isEmpty(orderDataBean.orderNum) ? "" : orderDataBean.orderNum).replace("{当前组织名称}", cachedString).replace("{当前组织联系电话}", cachedString2);
        // Besides returning the text, this stores the values that clickSignature sends to the
        // e-signature page. Empty fields become empty strings and the goods count is parsed with
        // parseIntOrZero.
        this.signOrderNum = TextUtils.isEmpty(orderDataBean.orderNum) ? "" : orderDataBean.orderNum;
        this.orderLength = 1;
        this.ceeName = TextUtils.isEmpty(orderDataBean.ceeName) ? "" : orderDataBean.ceeName;
        this.ceeCardId = TextUtils.isEmpty(orderDataBean.ceeIdNum) ? "" : orderDataBean.ceeIdNum;
        this.goodsNum = NumberUtils.parseIntOrZero(orderDataBean.s_g_n);
        this.h5OrderId = !TextUtils.isEmpty(this.orderId) ? this.orderId : "";
        return replace;
    }

    private void initViews() {
        initAppBar("确认签收", true);
        this.mCbSign.setOnCheckedChangeListener((compoundButton, isChecked) -> onSignNameToggled(compoundButton, isChecked));
        // The cached manager id and name are shown first. bindSignInfo may replace them with the
        // server's suggestion.
        this.mgrId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c4f4f7f60079691e");
        this.mCottMgr.setContent(SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "11e0c1f93a8e7b11"));
        // Defaults the sign time to now with the seconds fixed at 00, so a clock reading 14:37:52
        // is shown as 14:37:00.
        this.mCottSignTime.setContent(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date()));
        this.mCbCollectArr.setOnCheckedChangeListener((compoundButton, isChecked) -> onCollectArrChanged(compoundButton, isChecked));
        this.mCbCollectGoodsPrice.setOnCheckedChangeListener((compoundButton, isChecked) -> onCollectGoodsPriceChanged(compoundButton, isChecked));
        this.mCbMovePayArr.setOnCheckedChangeListener((compoundButton, isChecked) -> onMovePayArrChanged(compoundButton, isChecked));
        // Text edits recompute the total only while the moved-arrival box is ticked, because an
        // unticked amount does not count.
        this.mCoteMovePayArr.setOnContentTextChange(new YEditText.OnDelayedTextListener() {
            @Override
            public void onDelayedText(String text) {
                if (SignDetailActivity.this.mCbMovePayArr.isChecked()) {
                    SignDetailActivity.this.updateTotalMoney();
                }
            }
        });
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Four photo columns. The screen width minus 75 dp is split four ways; a width of 1080 px
        // at density 3 gives (1080 − 225) / 4 = 213 px after truncation.
        int itemSize = (int) ((width - displayMetrics.density * 75.0f) / 4.0f);
        this.photoAdapter = new PhotoAdapter(this, itemSize);
        this.mAhgvPhoto.setAdapter(this.photoAdapter);
        this.mCbPrintPick.setOnCheckedChangeListener((compoundButton, isChecked) -> onPrintPickChanged(compoundButton, isChecked));
        this.mCbScanPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Scan-pay cannot be ticked together with both collection boxes. When one of them
                // is ticked and goods payment plus both moved amounts from the server add up to
                // zero, scan-pay is unticked with a tip that nothing is payable.
                if (isChecked && SignDetailActivity.this.mCbCollectArr.isChecked() && SignDetailActivity.this.mCbCollectGoodsPrice.isChecked()) {
                    SignDetailActivity.this.showTips("不可同时勾选收到付/收货款与扫码收款复选框");
                    SignDetailActivity.this.mCbScanPay.setChecked(false);
                } else if (isChecked && (SignDetailActivity.this.mCbCollectArr.isChecked() || SignDetailActivity.this.mCbCollectGoodsPrice.isChecked()) && NumberUtils.parseDoubleOrZero(SignDetailActivity.this.responseModel.info.coDelivery) + NumberUtils.parseDoubleOrZero(SignDetailActivity.this.responseModel.info.movePayArrival) + NumberUtils.parseDoubleOrZero(SignDetailActivity.this.responseModel.info.moveCoDelivery) == 0.0d) {
                    SignDetailActivity.this.mCbScanPay.setChecked(false);
                    SignDetailActivity.this.showTips("无可扫码收款费用项");
                }
            }
        });
        // Without the scanPay permission the box is hidden and forced off, so showJsonSignFailure
        // never starts the pay flow.
        if (!GlobalInfoManager.getInstance().hasPermission("scanPay")) {
            this.mCbScanPay.setVisibility(View.GONE);
            this.mCbScanPay.setChecked(false);
            return;
        }
        this.mCbScanPay.setVisibility(View.VISIBLE);
    }

    /**
     * Shows progress and sends the SMS check for the arrive templates and this order. The dialog
     * stays up until onSmsCheckError, onSendSuccess or onSendError closes it.
     */
    private void resendSignSms(DialogInterface dialogInterface, int i) {
        showProgressDialog("");
        this.templateOrderPresenter.onSmsChecked(this.templateIds, this.orderIds);
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
    }

    private void onTimePicked(int year, int month, int day, int hour, int minute) {
        // Pads month, day, hour and minute to two digits and always writes 00 seconds. The month
        // is printed as given, so the dialog must supply 1-based months.
        StringBuffer stringBuffer = new StringBuffer().append(String.format("%d-%02d-%02d %02d:%02d:%02d", Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(0)));
        this.mCottSignTime.setContent(stringBuffer.toString());
    }

    private static void onTipConfirmed(DialogInterface dialogInterface, int i) {
    }

    /**
     * Ticked means the consignee signs in person: name editing is locked and the server's name and
     * ID number are filled in. Unticking unlocks the field and clears only the name, so the ID
     * number keeps its value.
     */
    private void onSignNameToggled(CompoundButton compoundButton, boolean isChecked) {
        this.mCoteSignName.setContentEnable(!isChecked);
        if (!isChecked) {
            this.mCoteSignName.setContent("");
            return;
        }
        CreateOrderTextEdit createOrderTextEdit = this.mCoteSignName;
        SignInfoResponseModel signInfoResponseModel = this.responseModel;
        String str = "";
        createOrderTextEdit.setContent(signInfoResponseModel == null ? str : signInfoResponseModel.info.signName);
        CreateOrderTextEdit createOrderTextEdit2 = this.mCoteIdNum;
        SignInfoResponseModel signInfoResponseModel2 = this.responseModel;
        if (signInfoResponseModel2 != null) {
            str = signInfoResponseModel2.info.signIdNum;
        }
        createOrderTextEdit2.setContent(str);
    }

    @Override
    public void showJsonSignResult(SignResponseModel signResponseModel) {
        this.mTvActionBtn.setEnabled(true);
        this.mCbPrintPick.setEnabled(true);
        this.mCbScanPay.setEnabled(true);
        ArrayList<SignFailedDetail> failedDetail = signResponseModel.failedDetail;
        if (failedDetail == null || failedDetail.isEmpty()) {
            showCompatTips(signResponseModel.errMsg, 3);
        } else {
            AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(this).setTitle("签收提示");
            if (signResponseModel.failedDetail.get(0).ext == null || !TextUtils.equals(signResponseModel.failedDetail.get(0).ext.operable, "1")) {
                builder.setMessage(signResponseModel.failedDetail.get(0).msg + ",不能签收").setPositiveButton(getString(R.string.confirm), null);
            } else {
                builder.setMessage(signResponseModel.failedDetail.get(0).msg + ",是否继续签收").setNegativeButton("取消", null).setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SignDetailActivity.this.submitSign(false);
                    }
                });
            }
            builder.create().show();
        }
        this.mTvActionBtn.setEnabled(true);
    }

    @Override
    public void showStatus(int i) {
        if (i == 3) {
            showTips("取消签收成功");
            finish();
        } else if (i != 1) {
        } else {
            showTips("收款成功");
            finish();
        }
    }

    protected void openGallery() {
        // Starts the gallery with no preselected images, using the single-select config built in
        // onCreate.
        GalleryUtils.getInstance().startGallery(this, new ArrayList<>(), this.galleryConfig);
    }

    @Override
    public void onSmsCheckDone() {
        this.odLinkPresenter.linkOrders(this.orderIds, "sign");
    }

    @Override
    public void onSmsSendError(String msg) {
    }

    @Override
    public void onRefreshRequested() {
        this.signInfoPresenter.onDetailReady(this.orderId);
    }

    @Override
    public void onSmsSendDone() {
        Log.i("TAG", "短信发送成功");
    }

    @Override
    public void showOperationFailure(int operatorType, String errorMsg) {
        if (operatorType != 3) {
            return;
        }
        showTips(errorMsg);
    }

    @Override
    public void onTemplateError(String errMsg) {
        showTips(errMsg);
    }

    @Override
    public void onSendError(ApiResponse apiResponse) {
        dismissProgressDialog();
        showTips(apiResponse.getErrMsg());
    }

    @Override
    public void onPayOptionsComplete(ApiResponse apiResponse) {
        showTips(apiResponse.getErrMsg());
        finish();
    }

    @OnClick({2763})
    void clickCollection() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(this.orderId);
        this.signBatchPresenter.collectMoney(arrayList);
        AnalyticsUtils.trackEvent(this, "sign_011");
    }

    @OnClick({2768})
    void clickPrintPickup() {
        printPickup();
    }

    @OnClick({3730})
    void clickSendMsg() {
        new AlertDialogHelper(this).setMessage("您确定要重新给收货人发送签收验证码短信吗").setPositiveButton("发送短信", (dialogInterface, i) -> resendSignSms(dialogInterface, i)).setNegativeButton("取消", (dialogInterface, i) -> dismissDialog(dialogInterface, i)).show();
    }

    @OnClick({4990})
    void clickSign() {
        submitSign(true);
    }

    @OnClick({4188, 3729})
    void clickSignature() {
        this.ceeName = this.mCoteSignName.getContent().trim();
        this.ceeCardId = this.mCoteIdNum.getContent().trim();
        SignPhotoModel signPhotoModel = this.resultModel;
        if (signPhotoModel != null) {
            Router.getInstance().build("order/sign/esign").withBundleKey("default_bundle_key").withString("order_num", this.signOrderNum).withString("order_length", String.valueOf(this.orderLength)).withString("cee_name", this.ceeName).withString("cee_card_id", this.ceeCardId).withString("num", String.valueOf(this.goodsNum)).withString("od_link_id", this.h5OrderId).withString("imgType", signPhotoModel.type).withString("imgName", this.resultModel.name).withString("imgPath", this.resultModel.path).withUrl(ApiClient.getInstance().getBaseUrl() + "static/H5Lib/html/signature.html?order_num=&order_length=&cee_name=&cee_card_id=&num=&od_link_id=&imgType=&imgName=&imgPath=").navigate();
            return;
        }
        Router.getInstance().build("order/sign/esign").withBundleKey("default_bundle_key").withString("order_num", this.signOrderNum).withString("order_length", String.valueOf(this.orderLength)).withString("cee_name", this.ceeName).withString("cee_card_id", this.ceeCardId).withString("num", String.valueOf(this.goodsNum)).withString("od_link_id", this.h5OrderId).withUrl(ApiClient.getInstance().getBaseUrl() + "static/H5Lib/html/signature.html?order_num=&order_length=&cee_name=&cee_card_id=&num=&od_link_id=&imgType=&imgName=&imgPath=").navigate();
    }

    @OnClick({3135})
    void clickTime() {
        DateTimeDialog.newInstance(this, (year, month, day, hour, minute) -> onTimePicked(year, month, day, hour, minute)).show();
    }

    @OnClick({3731})
    void clickTip() {
        new AppDialog.DialogBuilder(this).setTitle("验证码使用说明").setMessage("1、请确认在“自提到达-收货人”和“送货到达-收货人” 的短信模板里添加了“签收验证码”。\n2、点击短信图标，可重新给收货人再发一条验证码短信。\n3、如果收货人收不到验证码短信导致无法签收，可以在 “增值服务-短信服务-短信明细”里，查询短信发送内容，可查到该运单的“验证码”，再填入签收页。\n").setPositiveButton("我知道了", (dialogInterface, i) -> onTipConfirmed(dialogInterface, i)).create().show();
    }

    @OnClick({2771})
    void clickUnsign() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(this.orderId);
        this.signBatchPresenter.cancelSign(arrayList);
    }

    @Override
    public void showDetailError(String msg) {
        showCompatTips(msg, 3);
        finish();
    }

    @Override
    public void onSmsCheckError(String msg) {
        dismissProgressDialog();
        new AlertDialogHelper(this).setMessage(msg).setPositiveButton("确定", (dialogInterface, i) -> ignoreDialog(dialogInterface, i)).show();
    }

    @Override
    public void showJsonSignFailure(SignResponseModel signResponseModel) {
        this.mTvActionBtn.setEnabled(true);
        this.mCbPrintPick.setEnabled(true);
        this.mCbScanPay.setEnabled(true);
        if (signResponseModel.errCode == 360) {
            new AlertDialogHelper(this).setMessage("请先签名再提交哦!").setPositiveButton("确定", null).show();
            return;
        }
        if (this.mCbMsg.isChecked()) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(this.orderId);
            this.typeOrderPresenter.onSmsSent(this.smsCodes, arrayList);
            SharedPrefsHelper.putBoolean("152e071200d0435c", "ass_sign_short_msg", Boolean.TRUE);
        } else {
            SharedPrefsHelper.putBoolean("152e071200d0435c", "ass_sign_short_msg", Boolean.FALSE);
        }
        if (this.mCbPrintPick.isChecked()) {
            printPickup();
        }
        if (this.mCbScanPay.isChecked()) {
            JsonObject jsonObject = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(this.orderId);
            jsonObject.add("ids", jsonArray);
            // Page type "7" with check "1" is the request sent here; onPayOptionsSuccess uses the
            // same page type when it opens scan-pay directly.
            jsonObject.addProperty("page_type", "7");
            jsonObject.addProperty("check", "1");
            this.waybillPayPresenter.getPayOptions(jsonObject.toString());
            return;
        }
        showCompatTips("签收成功", 0);
        finish();
    }

    @Override
    public void showPhotoError(String msg) {
        showTips(msg);
        dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the photo preview reloads the whole detail, which rebuilds the
        // photo list through setPhotos.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PREVIEW) {
            this.signInfoPresenter.onDetailReady(this.orderId);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHeaderResource(R.layout.activity_sign_detail);
        ButterKnife.bind(this);
        RxBus.getDefault().register(this, new Class[]{SignPhotoModel.class});
        this.orderId = getBundle().getString("order_id");
        this.orderIds.add(this.orderId);
        this.smsCodes.add(this.signSendType);
        this.userInfo = GlobalInfoManager.getInstance().getCachedSettings();
        this.signInfoPresenter = new SignInfoPresenter(this);
        this.signSubmitPresenter = new SignSubmitPresenter(this);
        this.signBatchPresenter = new SignBatchPresenter(this);
        this.signPhotoPresenter = new SignPhotoPresenter(this);
        this.msgTemplatePresenter = new MsgTemplatePresenter(this);
        this.typeOrderPresenter = new TypeOrderPresenter(this);
        this.templateOrderPresenter = new TemplateOrderPresenter(this);
        this.odLinkPresenter = new OdLinkPresenter(this);
        this.waybillPayPresenter = new WaybillPayPresenter(this);
        initViews();
        // onCancel only re-enables the add tile and flags onResume to close the progress dialog.
        // onSuccess uploads the first image as a file URI and leaves the dialog open for the
        // upload callbacks.
        this.galleryConfig = new GalleryConfig() {
            @Override
            public void onCancel() {
                SignDetailActivity.this.photoAdapter.addEnabled = true;
                SignDetailActivity.this.isActivityResume = true;
            }

            @Override
            public void onSuccess(List<GalleryImage> list) {
                SignDetailActivity.this.photoAdapter.addEnabled = true;
                if (list == null || list.isEmpty()) {
                    return;
                }
                Uri parse = Uri.parse("file://" + list.get(0).path);
                if (parse != null) {
                    SignDetailActivity.this.uploadSignImage(parse);
                }
            }
        }.setIsMultiSelect(false);
        startRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from RxBus before teardown, so no signature event reaches a destroyed
        // activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Object event) {
        if (event == null || !(event instanceof SignPhotoModel)) {
            return;
        }
        this.isSignature = true;
        this.resultModel = (SignPhotoModel) event;
        this.llSignDetailAdd.setVisibility(View.GONE);
        this.ivSignDetailAdd.setVisibility(View.VISIBLE);
        ImageLoader.getInstance(this).load(this.resultModel.getUrl()).into(this.ivSignDetailAdd);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.isActivityResume) {
            dismissProgressDialog();
            this.isActivityResume = false;
        }
    }

    @Override
    public void onSendSuccess(ApiResponse apiResponse) {
        dismissProgressDialog();
        showTips("验证码发送成功");
    }

    @Override
    public void onPayOptionsSuccess(ApiResponse apiResponse) {
        GetPayoptionsInfo getPayoptionsInfo = GsonHolder.get().fromJson(apiResponse.getData(), GetPayoptionsInfo.class);
        if (getPayoptionsInfo.mFailedDetail != null && getPayoptionsInfo.mFailedDetail.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("以下运单或费用项不可收款，是否继续操作可收款运单或费用项");
            for (GetPayoptionsInfo.FailedDetail failedDetail : getPayoptionsInfo.mFailedDetail) {
                sb.append("\n");
                sb.append("运单");
                sb.append(failedDetail.number);
                sb.append(failedDetail.msg);
            }
            new AppDialog.DialogBuilder(this).setTitle("操作确认").setMessage(sb.toString()).setPositiveButton("继续", (dialogInterface, i) -> onPayContinue(getPayoptionsInfo, dialogInterface, i)).setNegativeButton("取消", (dialogInterface, i) -> onPayCancel(dialogInterface, i)).create().show();
            return;
        }
        if (getPayoptionsInfo.mSuccessId != null) {
            StringBuilder sb2 = new StringBuilder();
            for (GetPayoptionsInfo.Success success : getPayoptionsInfo.mSuccessId) {
                sb2.append(success.id);
                sb2.append(",");
            }
            SharedPrefsHelper.putString("152e071200d0435c", "9266b4d8594aa9bd", sb2.toString());
            SharedPrefsHelper.putString("152e071200d0435c", "f3f2732a32c032c7", "7");
            Router.getInstance().build("order/scan/pay").withBundleKey("default_bundle_key").withString("order_ids", sb2.toString()).withString("page_type", "7").withUrl(GlobalInfoManager.getInstance().getGlobalInfo().mH5UriSet.scanPay).navigate();
        } else {
            showTips("收款数据异常");
        }
        finish();
    }

    @Override
    public void showSignInfo(SignInfoResponseModel signInfoResponseModel) {
        this.responseModel = signInfoResponseModel;
        bindSignInfo();
        setEmptyVisible(true);
        setRefreshEnable(false);
    }

    @Override
    public void onTemplatesLoaded(ArrayList<MsgTempInfo> templates) {
        this.templateIds.clear();
        for (MsgTempInfo next : templates) {
            if (TextUtils.equals(this.selfArriveType, next.type) || TextUtils.equals(this.deliverArriveType, next.type)) {
                this.templateIds.add(next.tplId);
            }
            if (TextUtils.equals(this.signSendType, next.type)) {
                this.signMsgTemplate = next;
                this.mTvMsg.setText(formatSignMsg(next.template));
            }
        }
    }

    @Override
    public void showPhotoResult(SignPhotoModel signPhotoModel) {
        this.mAhgvPhoto.postDelayed(() -> onPhotoUploaded(signPhotoModel), 150L);
    }

    /**
     * Grid adapter for the sign photos. It shows at most MAX_PHOTOS tiles, and while showAddButton
     * is true and fewer than five photos exist, an add tile sits after the photos at index equal
     * to the photo count.
     */
    public class PhotoAdapter extends BaseAdapter {
        static final int MAX_PHOTOS = 5;
        private final Activity context;
        private final int itemSize;
        private ArrayList<SignPhotoModel> photos = new ArrayList<>();
        /**
         * Sentinel item for the add tile. getItem returns it and getItemViewType and getView
         * recognise it through equals.
         */
        SignPhotoModel addIconModel = new SignPhotoModel("addIcon", "addIcon", "addIcon");
        public boolean showAddButton = true;
        private long lastClickTime = 0;
        /**
         * Cleared on an accepted add click and set again only by the gallery callbacks, so one
         * pick runs at a time.
         */
        private boolean addEnabled = true;

        PhotoAdapter(Activity activity, int i) {
            this.context = activity;
            this.itemSize = i;
        }

        // Returns true when more than a second has passed since the previous click
        private boolean showThrottler() {
            // lastClickTime is updated even when a click is rejected, so a steady series of taps
            // half a second apart keeps being rejected. The very first click passes because
            // lastClickTime starts at 0.
            long currentTimeMillis = System.currentTimeMillis() - this.lastClickTime;
            this.lastClickTime = System.currentTimeMillis();
            return currentTimeMillis > 1000;
        }

        private void onAddClick(View view) {
            // A throttled or already-pending click does nothing. Otherwise the add tile is locked,
            // progress is shown and the gallery opens.
            if (showThrottler()) {
                if (!this.addEnabled) {
                    return;
                }
                this.addEnabled = false;
                SignDetailActivity.this.showProgressDialog("");
                SignDetailActivity.this.openGallery();
            }
        }

        private void onPhotoClick(int position, View view) {
            // Copies every photo into ImageBean items tagged with this order id and opens the
            // preview at the tapped index. Indices line up because the add tile always comes after
            // the photos.
            ArrayList<ImageBean> images = new ArrayList<>();
            for (SignPhotoModel next : this.photos) {
                ImageBean imageBean = new ImageBean();
                imageBean.name = next.name;
                imageBean.path = next.path;
                imageBean.type = next.type;
                imageBean.setOrderLinkId(SignDetailActivity.this.orderId);
                images.add(imageBean);
            }
            ImagePreviewDelActivity.startForResult(SignDetailActivity.this, images, position, true, 10000002, REQUEST_PREVIEW);
        }

        public void addPhoto(SignPhotoModel photo) {
            // No cap is applied here; getCount and getItem limit what the grid shows to five
            // tiles.
            this.photos.add(photo);
            notifyDataSetChanged();
        }

        public void addPhotos(Collection<SignPhotoModel> photos) {
            if (photos != null) {
                this.photos.addAll(photos);
            }
            notifyDataSetChanged();
        }

        public ArrayList<SignPhotoModel> getPhotos() {
            return this.photos;
        }

        @Override
        public int getCount() {
            int size = this.photos.size();
            if (this.showAddButton) {
                return size < 5 ? size + 1 : MAX_PHOTOS;
            } else if (size < 5) {
                return size;
            } else {
                return MAX_PHOTOS;
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int i) {
            return this.addIconModel.equals(getItem(i)) ? 1 : 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SignPhotoModel item = getItem(i);
            ImageView imageView;
            View itemView;
            if (!(view instanceof ImageView)) {
                imageView = new ImageView(this.context);
                imageView.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                itemView = imageView;
            } else {
                imageView = (ImageView) view;
                itemView = view;
            }
            imageView.setFocusableInTouchMode(false);
            imageView.setFocusable(false);
            if (this.addIconModel.equals(item)) {
                imageView.setImageResource(R.drawable.add_photo);
                imageView.setOnClickListener(v -> onAddClick(v));
            } else {
                ImageLoader.getInstance(SignDetailActivity.this).load(item.getUrl()).setPlaceholder(SignDetailActivity.this.getResources().getDrawable(R.drawable.image_placeholder)).centerCrop().setErrorDrawable(SignDetailActivity.this.getResources().getDrawable(R.drawable.image_placeholder)).into(imageView);
                imageView.setOnClickListener(v -> onPhotoClick(i, v));
            }
            return itemView;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public SignPhotoModel getItem(int i) {
            int size = this.photos.size();
            return this.showAddButton ? (size >= 5 || i != size) ? this.photos.get(i) : this.addIconModel : this.photos.get(i);
        }

        /**
         * Replaces the whole list, and a null collection leaves it empty. bindSignInfo calls this
         * with the server's signImgs on every detail load.
         */
        public void setPhotos(Collection<SignPhotoModel> photos) {
            this.photos.clear();
            if (photos != null) {
                this.photos.addAll(photos);
            }
            notifyDataSetChanged();
        }
    }
}
