/*
 * Runs a form that registers a new abnormal (exception) record, or changes an existing one, for
 * either an order (waybill) or a batch. onCreate picks add or edit mode from whether an
 * abnormal_id argument was passed, then calls init. init builds the presenters and search dialogs
 * and requests the record detail, which showAbnormalInfo stores and uses to fill the form. Payer
 * (responsibility) and payee (receivables) pickers and several network callbacks fill shared
 * fields such as respType, respPointId, receivablesPointId, the line lists and the permission
 * list. On confirm, register validates the form and uploads any images one at a time, then builds
 * the JSON body; the approval flag decides whether it goes to applyPresenter or to
 * submitPresenter.
 */
package com.talritix.assistant.components.abnormal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.abnormal.api.AbnormalInfoContract;
import app.abnormal.api.AbnormalOrderContract;
import app.abnormal.api.CommonSuggestContract;
import app.abnormal.api.FeeSuggestContract;
import app.abnormal.api.OpAbnormalContract;
import app.abnormal.api.RoleSuggestContract;
import app.abnormal.api.ScanAbnSuggestContract;
import app.abnormal.api.SegmentSuggestContract;
import app.abnormal.api.UserSuggestContract;
import app.basic.ImagesUploadApi;
import app.finance.api2.ApplyApi;
import app.model.AccountInfo2;
import app.route.RoutePath;
import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.adapter.ImageGridAdapter;
import assistant.common.widget.gallery.GalleryImage;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.components.abnormal.model.entity.AbnormalDetail;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalListData;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalSetting;
import com.talritix.assistant.components.abnormal.model.entity.DownstreamSegment;
import com.talritix.assistant.components.abnormal.model.entity.DutyPay;
import com.talritix.assistant.components.abnormal.model.entity.OrderInfo2;
import com.talritix.assistant.components.abnormal.model.entity.SugOption;
import com.talritix.assistant.components.abnormal.model.entity.UnusedEntity;
import com.talritix.assistant.components.abnormal.model.entity.UserInfo2;
import com.talritix.assistant.components.abnormal.model.entity.WaybillNum;
import com.talritix.assistant.components.abnormal.presenter.AttachmentPresenter;
import com.talritix.assistant.components.abnormal.presenter.CompanySuggestPresenter;
import com.talritix.assistant.components.abnormal.presenter.DeletePresenter;
import com.talritix.assistant.components.abnormal.presenter.FeeTypePresenter;
import com.talritix.assistant.components.abnormal.presenter.LogPresenter;
import com.talritix.assistant.components.abnormal.presenter.OperationPresenter;
import com.talritix.assistant.components.abnormal.presenter.RemovePresenter;
import com.talritix.assistant.components.abnormal.presenter.CompanyListPresenter;
import com.talritix.assistant.components.abnormal.presenter.SubmitPresenter;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.common.ImageUploadPresenter;
import com.talritix.assistant.presenter.reimburse.ReimburseApplyPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.library.widget.menu.MultiSelectActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常登记界面
 */
@RoutePath(path = "abnormal/create",alternate = "abnormal/modify")
public class ExceptionRegisterActivity extends BaseActivity implements ImagesUploadApi.ImagesUploadListener, OpAbnormalContract.OpAbnormalView,
        AbnormalInfoContract.AbnormalInfoView, RoleSuggestContract.RoleSuggestView, ApplyApi.View2, FeeSuggestContract.FeeSuggestView,
        CommonSuggestContract.CommonSuggestView, AbnormalOrderContract.AbnormalOrderView {

    /**
     * Values for mode. Elsewhere the code also compares mode with the literals 0 and 1, so these
     * two numbers must keep their values.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;
    /**
     * The only request code onActivityResult reads, and only together with RESULT_OK.
     */
    private static final int REQUEST_CODE_WAYBILL = 1000;

    /**
     * ButterKnife fills these view fields during onCreate, after setContentView. They are null
     * before that, so nothing that touches them, init included, may run earlier.
     */
    @BindView(R2.id.cott_abnExpense)
    CreateOrderTextText cottAbnExpense;
    @BindView(R2.id.cote_money)
    CreateOrderTextEdit mCoteMoney;
    @BindView(R2.id.cote_receivables_other)
    CreateOrderTextEdit mCoteReceivablesOther;
    @BindView(R2.id.cote_responsibility_other)
    CreateOrderTextEdit mCoteResponsibilityOther;
    @BindView(R2.id.cott_handle_point)
    CreateOrderTextText mCottHandlePoint;
    @BindView(R2.id.cott_handle_promise)
    CreateOrderTextText mCottHandlePromise;
    @BindView(R2.id.cott_num_type)
    CreateOrderTextText mCottNumType;
    @BindView(R2.id.cott_order)
    CreateOrderTextText mCottOrder;
    /**
     * Quantity field. init restricts it to digits, and its text is sent as quantity.
     */
    @BindView(R2.id.cott_order_number)
    CreateOrderTextEdit mCottOrderNumber;
    @BindView(R2.id.tv_btn_bottom)
    TextView mBtnBottom;

    @BindView(R2.id.cott_receivables_line)
    CreateOrderTextText mCottReceivablesLine;
    @BindView(R2.id.cott_receivables_point)
    CreateOrderTextText mCottReceivablesPoint;
    @BindView(R2.id.cott_receivables_type)
    CreateOrderTextText mCottReceivablesType;
    @BindView(R2.id.cott_receivables_user)
    CreateOrderTextText mCottReceivablesUser;
    @BindView(R2.id.cott_responsibility_line)
    CreateOrderTextText mCottResponsibilityLine;
    @BindView(R2.id.cott_responsibility_point)
    CreateOrderTextText mCottResponsibilityPoint;
    @BindView(R2.id.cott_responsibility_type)
    CreateOrderTextText mCottResponsibilityType;
    @BindView(R2.id.cott_responsibility_user)
    CreateOrderTextText mCottResponsibilityUser;
    @BindView(R2.id.cott_type)
    CreateOrderTextText mCottType;
    /**
     * Holds the payer and payee section. Its visibility decides whether the money and party checks
     * in both validation methods run.
     */
    @BindView(R2.id.ll_exception_register)
    LinearLayout mLlExceptionRegister;
    @BindView(R2.id.ll_for_approval)
    LinearLayout mLlForApproval;
    @BindView(R2.id.fl_bottom_one)
    FrameLayout mFlBottomOne;
    @BindView(R2.id.fl_bottom_two)
    FrameLayout mFlBottomTwo;
    @BindView(R2.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R2.id.tv_text_count)
    TextView mTvTextCount;
    @BindView(R2.id.ev_content)
    EditText mEvContent;

    /**
     * Image grid with four columns and at most ten items, set up in init. Its items drive the
     * sequential upload chain.
     */
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R2.id.tv_left)
    TextView mTvLeft;
    @BindView(R2.id.tv_right)
    TextView mTvRight;

    /**
     * Fee name from the expense dialog or from the loaded detail. It is sent as abn_expense, and
     * as an empty string when unset.
     */
    private String abnExpense;
    private KeyValue responsibilityCompany;//责任网点
    private KeyValue dealCompany;//处理网点
    private KeyValue handlePromise;//处理权限
    private KeyValue receivablesCompany;//收款网点
    private DownstreamSegment responsibilityLine;//责任线路
    private DownstreamSegment receivablesLine;//收款线路
    /**
     * Permission options for the current handling company, filled by showRoleSuggestError. While
     * it is null, the permission picker returns without showing anything.
     */
    private ArrayList<KeyValue> promiseOptions;
    /**
     * Chosen permissions, from the multi-select sheet or, in edit mode, from
     * restoreSelectedPromises. Their keys are sent as assign_permission, but only while the
     * permission row is shown.
     */
    private ArrayList<KeyValue> selectedPromises;
    /**
     * Lines fetched for a payer company whose type is "5". When this list is non-empty, validation
     * requires a payer line to be chosen.
     */
    private ArrayList<DownstreamSegment> responsibilityLines;
    private ArrayList<DownstreamSegment> receivablesLines;
    /**
     * Comes from the abnormal_id argument. A non-empty value selects edit mode, and the value is
     * also sent as abnormal_id and apply_id.
     */
    private String abnormalId;
    /**
     * Order identifiers. They are set by the order dialog, by the order-number lookup in init, by
     * onActivityResult or by the loaded detail, and are sent when category is order.
     */
    private String  odLinkId;
    private String odBasicId;
    /**
     * Batch identifier, set from a batch pick or from the loaded detail, and sent only when
     * category is batch.
     */
    public String bLinkId;
    /**
     * Either TYPE_ADD or TYPE_EDIT, fixed in onCreate before init runs.
     */
    private int mode;

    /**
     * Payer employee id. It is filled by the employee dialog or restored from the detail, and
     * reset to an empty string when the payer company is picked again.
     */
    private String dutyUserId;

    /**
     * Employees last fetched for the payer company, either by company or by keyword.
     */
    private ArrayList<UserInfo2> responsibilityUsers;

    /**
     * Keyword search dialog for payer employees. Each typed keyword triggers
     * searchResponsibilityUsers.
     */
    private SearchSelectDialog responsibilityUserDialog;

    /**
     * Keyword search dialog for fee types. Its list is filled by showFeeTypes.
     */
    private SearchSelectDialog expenseDialog;

    /**
     * Keyword search dialog for orders or batches. The current category decides which query
     * searchOrders builds.
     */
    private SearchSelectDialog orderDialog;

    /**
     * Parties of the current order, parsed in showAbnormalOrderError. The shipper, consignee,
     * carrier and driver branches of both type pickers read from it, and they clear the chosen
     * type with an alert when the needed part is missing.
     */
    private OrderInfo2 transferInfo;

    /**
     * Payee employee id, handled like dutyUserId but for the receiving side.
     */
    private String receivablesUserId;

    private ArrayList<UserInfo2> receivablesUsers;

    private SearchSelectDialog receivablesUserDialog;

    /**
     * Uploads one image per call. Each reply comes back through onImagesResult or onImagesError.
     */
    private ImagesUploadApi.ImagesUploadCallback uploadPresenter;
    /**
     * Used on the path without approval. Its replies arrive in showOpTypeResult or
     * showOpTypeMessage.
     */
    private SubmitPresenter submitPresenter;
    /**
     * Requests the record detail. The reply arrives in showAbnormalInfo, and a failure arrives in
     * showAbnormalError.
     */
    private OperationPresenter detailPresenter;

    private RemovePresenter handlePresenter;//处理网点权限的请求
    /**
     * Receives the full apply-style request built by submitOperationJson. Its replies arrive in
     * showLoading2 or hideLoading2.
     */
    private ApplyApi.Callback2 applyPresenter;
    /**
     * Fee-type suggestions for the expense dialog, answered through showFeeTypes or
     * showFeeSuggestError.
     */
    private FeeSuggestContract.FeeSuggestCallback promisePresenter;
    /**
     * Order and batch suggestions for the order dialog, answered through showCommonSuggestSuccess
     * or showCommonSuggestError.
     */
    private CommonSuggestContract.CommonSuggestCallback searchPresenter;
    /**
     * Fetches the parties of an order or batch. The result is parsed in showAbnormalOrderError.
     */
    private AbnormalOrderContract.AbnormalOrderCallback orderPresenter;

    /**
     * Filter options of the loaded detail: type lists, company lists and dutyPay type options.
     * Most pickers return early while it is null.
     */
    private AbnormalListData.FilterOptions detailData;
    /**
     * The whole detail reply. Both submit builders read detailResult.abnormalInfo, so they need
     * showAbnormalInfo to have run first.
     */
    private AbnormalDetail detailResult;
    private ImageGridAdapter imageAdapter;
    /**
     * Display names for the abnormal type picker, rebuilt by loadAbnTypeNames. The chosen name
     * itself is what gets submitted as type.
     */
    private ArrayList<String> abnTypeNames;
    /**
     * Setting block of the detail. Its dutyTypes and payeeTypes select lists limit which dutyPay
     * options the two type pickers offer.
     */
    private AbnormalSetting ruleInfo;
    /**
     * Order number passed in on launch. When non-empty, init looks it up and locks the order row.
     */
    private String orderNumber;
    /**
     * Type keys the code compares against are "point", "cor", "cee", "carrier", "driver" and
     * "other". Each one changes which party rows are shown or enabled, and where respPointId or
     * receivablesPointId comes from.
     */
    private String respType;
    private String respPointId;
    private String receivablesType;
    private String receivablesPointId;
    /**
     * The index argument, -1 when absent. It is copied into the status of the AccountInfo2 posted
     * on RxBus after a successful add.
     */
    private int index;

    /**
     * Category codes: "1" is an order and "3" a batch. category starts as order and is replaced
     * from the detail in edit mode or by the category picker.
     */
    private final String CATEGORY_BATCH = "3";
    private final String CATEGORY_ORDER = "1";
    private String category = CATEGORY_ORDER;
    /**
     * Position of the next grid item to upload. register resets it to 0, and onImagesResult
     * advances it after each reply.
     */
    private int imageIndex = 0;
    /**
     * Images returned by the uploads of the current submit round. register clears it before
     * validation starts.
     */
    private List<ImageBean> uploadedImages = new ArrayList<>();

    /**
     * Builds the approval-path request: an outer object with operation add_abnormal and
     * apply_data. apply_data holds the category, the order or batch ids, op_type and the
     * abnormal_info block. imageList holds this round's uploaded images and is null when the grid
     * was empty. The method disables the button just before handing the serialized request to
     * applyPresenter.onError; showLoading2 or hideLoading2 re-enables it.
     */
    private void submitOperationJson(List<ImageBean> imageList) {
        JsonObject request = new JsonObject();//最外层
        JsonObject applyData = new JsonObject();//apply_data
        JsonObject abnormalInfo = new JsonObject();//abnormal_info
        // The number, registering company, registering user and time come from the loaded detail,
        // not from the form, so in add mode they carry whatever the detail request returned.
        abnormalInfo.addProperty("number",detailResult.abnormalInfo.number);
        abnormalInfo.addProperty("add_company_id",detailResult.abnormalInfo.addCompanyId);//登记网点
        abnormalInfo.addProperty("add_user_id",detailResult.abnormalInfo.addUserId);//登记员工id
        abnormalInfo.addProperty("add_time",detailResult.abnormalInfo.addTime);//登记日期
        abnormalInfo.addProperty("type",mCottType.getContent());//异常类型
        abnormalInfo.addProperty("quantity",mCottOrderNumber.getContent());//数量
        // A missing choice is sent as an empty string rather than left out, so the body always
        // carries these keys.
        if (dealCompany != null) {
            abnormalInfo.addProperty("assign_company_id",dealCompany.key);//处理网点
        } else {
            abnormalInfo.addProperty("assign_company_id","");
        }
        if (!TextUtils.isEmpty(abnExpense)) {
            abnormalInfo.addProperty("abn_expense",abnExpense);//异常费用
        } else {
            abnormalInfo.addProperty("abn_expense","");
        }
        JsonArray jsonArrayDuty = new JsonArray();//duty_pay_info
        // In edit mode with more than one saved duty-pay row, every saved row is resent as it was
        // loaded, with null or empty fields turned into empty strings, and the form's payer and
        // payee fields are ignored. fillDetailFields hides that section in this case, so those
        // rows cannot be edited here.
        if (mode == 1 && detailResult.abnormalInfo.dutyPayInfo != null && detailResult.abnormalInfo.dutyPayInfo.size() > 1) {
            for (DutyPay dutyPay : detailResult.abnormalInfo.dutyPayInfo) {
                JsonObject object = new JsonObject();
                object.addProperty("duty_type",TextUtils.isEmpty(dutyPay.dutyType) ? "" : dutyPay.dutyType);// 付款方类型
                object.addProperty("duty",TextUtils.isEmpty(dutyPay.duty) ? "" : dutyPay.duty);// 付款方
                object.addProperty("duty_downstream",TextUtils.isEmpty(dutyPay.dutyDownstream) ? "" : dutyPay.dutyDownstream);// 付款方线路
                object.addProperty("duty_user_id",TextUtils.isEmpty(dutyPay.dutyUserId) ? "" : dutyPay.dutyUserId);//付款方id


                object.addProperty("payee_type",TextUtils.isEmpty(dutyPay.payeeType) ? "" : dutyPay.payeeType);//收款方类型
                object.addProperty("payee",TextUtils.isEmpty(dutyPay.payee) ? "" : dutyPay.payee);//收款方
                object.addProperty("payee_downstream",TextUtils.isEmpty(dutyPay.payeeDownstream) ? "" : dutyPay.payeeDownstream);//收款方线路
                object.addProperty("payee_user_id",TextUtils.isEmpty(dutyPay.payeeUserId) ? "" : dutyPay.payeeUserId);//收款方id
                object.addProperty("dp_price",TextUtils.isEmpty(dutyPay.dpPrice) ? "" : dutyPay.dpPrice);//异常金额
                jsonArrayDuty.add(object);
            }
        } else if (!TextUtils.isEmpty(respPointId) || !TextUtils.isEmpty(receivablesPointId)) {
            JsonObject object = new JsonObject();
            if (respType != null) {
                object.addProperty("duty_type",respType);// 付款方类型
            } else {
                object.addProperty("duty_type","");
            }

            // For the "other" type the payer is free text, so the id is read from the text field
            // at submit time and overwrites whatever respPointId held.
            if (TextUtils.equals("other",respType)) {
                respPointId = mCoteResponsibilityOther.getContent();
            }

            if (respPointId != null) {
                object.addProperty("duty",respPointId);// 付款方
            } else {
                object.addProperty("duty","");
            }

            // Only the downstream value of the chosen line is sent; its segment name is only used
            // for display.
            if (responsibilityLine != null) {
                object.addProperty("duty_downstream",responsibilityLine.downstream);// 付款方线路
            } else {
                object.addProperty("duty_downstream","");
            }

            if (dutyUserId != null) {
                object.addProperty("duty_user_id",dutyUserId);//付款方id
            } else {
                object.addProperty("duty_user_id","");
            }

            if (receivablesType != null) {
                object.addProperty("payee_type",receivablesType);//收款方类型
            } else {
                object.addProperty("payee_type","");
            }

            // The same free-text rule applies to the payee side, and it replaces
            // receivablesPointId at submit time.
            if (TextUtils.equals("other",receivablesType)) {
                receivablesPointId = mCoteReceivablesOther.getContent();
            }

            if (receivablesPointId != null) {
                object.addProperty("payee",receivablesPointId);//收款方
            } else {
                object.addProperty("payee","");
            }

            if (receivablesLine != null) {
                object.addProperty("payee_downstream",receivablesLine.downstream);//收款方线路
            } else {
                object.addProperty("payee_downstream","");
            }
            if (receivablesUserId != null) {
                object.addProperty("payee_user_id",receivablesUserId);//收款方id
            } else {
                object.addProperty("payee_user_id","");
            }

            // dp_price and abnormal_price both take the same money text, so the single row and the
            // record always carry the same amount.
            object.addProperty("dp_price",mCoteMoney.getContent());//异常金额

            jsonArrayDuty.add(object);
        }
        abnormalInfo.add("duty_pay_info",jsonArrayDuty);
        abnormalInfo.addProperty("rmk",mEvContent.getText().toString().trim());//异常备注
        abnormalInfo.addProperty("abnormal_price",mCoteMoney.getContent());//异常金额
        //权限列表
        JsonArray jsonArrayPromise = new JsonArray();
        // Permissions are sent only while the permission row is shown. When none are chosen, the
        // assign_permission key is left out entirely rather than sent as an empty array.
        if (mCottHandlePromise.isShown() && selectedPromises != null) {
            for (KeyValue item : selectedPromises) {
                jsonArrayPromise.add(item.key);
            }
        }
        if (jsonArrayPromise.size() > 0) {
            abnormalInfo.add("assign_permission",jsonArrayPromise);
        }

        JsonObject imageNames = new JsonObject();//image_names
        JsonArray jsonArrayImgs = new JsonArray();//add_imgs
        // In edit mode, remote images still in the grid are matched by URL against the saved
        // addImgs, and each match resends its type, name and path. Saved images removed from the
        // grid find no match and are dropped. A URL that matches two saved entries adds both.
        if (mode == 1 && imageAdapter.getRemoteUrls().size() != 0 && detailResult.abnormalInfo != null
                && detailResult.abnormalInfo.addImgs.size() != 0) {
            for (String remoteUrl : imageAdapter.getRemoteUrls()) {
                for (ImageBean remoteImg : detailResult.abnormalInfo.addImgs) {
                    if (TextUtils.equals(remoteUrl,remoteImg.getImageUrl())) {
                        JsonObject object = new JsonObject();
                        object.addProperty("type",remoteImg.type);
                        object.addProperty("name",remoteImg.name);
                        object.addProperty("path",remoteImg.path);
                        jsonArrayImgs.add(object);
                    }
                }
            }
        }

        // Images uploaded in this round are appended after the kept remote ones. The add-icon
        // placeholder item is skipped.
        if (imageList != null) {
            for (ImageBean item : imageList) {
                if (item != null && !item.isAddIcon()) {
                    JsonObject object = new JsonObject();
                    object.addProperty("type",item.type);
                    object.addProperty("name",item.name);
                    object.addProperty("path",item.path);
                    jsonArrayImgs.add(object);
                }
            }
        }
        imageNames.add("add_imgs",jsonArrayImgs);

        abnormalInfo.add("image_names",imageNames);
        //apply_data-----
        applyData.addProperty("category",category);
        // A batch sends only b_link_ids. Any other category sends one-element od_link_ids and
        // od_basic_ids arrays.
        if (TextUtils.equals(category,CATEGORY_BATCH)) {//b_link_ids 批次
            JsonArray jsonArray1 = new JsonArray();
            jsonArray1.add(bLinkId);
            applyData.add("b_link_ids",jsonArray1);
        } else {//od_link_ids// od_basic_ids 运单
            JsonArray jsonArray1 = new JsonArray();
            jsonArray1.add(odLinkId);
            applyData.add("od_link_ids",jsonArray1);
            JsonArray jsonArray2 = new JsonArray();
            jsonArray2.add(odBasicId);
            applyData.add("od_basic_ids",jsonArray2);
        }

        applyData.add("abnormal_info",abnormalInfo);

        // op_type is "add" or "update" by mode. In edit mode abnormalId is sent both as
        // abnormal_id and as apply_id.
        if (mode == TYPE_ADD) {//op_type
            applyData.addProperty("op_type","add");
        } else if (mode == TYPE_EDIT) {
            applyData.addProperty("op_type","update");
        }
        if (mode == TYPE_EDIT) {
            applyData.addProperty("abnormal_id",abnormalId);
        }
        request.addProperty("operation","add_abnormal");
        if (mode == TYPE_EDIT) {
            applyData.addProperty("apply_id",abnormalId);
        }
        request.add("apply_data",applyData);


        // Disabled to stop a second submit while this request is pending.
        mBtnBottom.setEnabled(false);
        applyPresenter.onError(request.toString());
    }

    /**
     * Builds abnormal_info for the path without approval and sends it through submitPresenter with
     * the order or batch id and the category. Add mode passes an empty abnormal id; edit mode
     * passes abnormalId. Unlike submitOperationJson, this method takes the registering company and
     * user from stored preferences, sends no permission list, and wraps nothing around
     * abnormal_info.
     */
    private void submitAbnormal(List<ImageBean> imageList) {
        JsonObject abnormalInfo = new JsonObject();//abnormal_info
        abnormalInfo.addProperty("type",mCottType.getContent());//异常类型
        if (dealCompany != null) {
            abnormalInfo.addProperty("assign_company_id",dealCompany.key);//处理网点
        } else {
            abnormalInfo.addProperty("assign_company_id","");
        }
        if (!TextUtils.isEmpty(abnExpense)) {
            abnormalInfo.addProperty("abn_expense",abnExpense);//异常费用
        } else {
            abnormalInfo.addProperty("abn_expense","");
        }
        abnormalInfo.addProperty("add_time",detailResult.abnormalInfo.addTime);
        abnormalInfo.addProperty("number",detailResult.abnormalInfo.number);
        // The registering company and user ids are read from SharedPrefsHelper under fixed keys,
        // not from the detail reply.
        abnormalInfo.addProperty("add_company_id", SharedPrefsHelper.getString("152e071200d0435c", "5359ddd2099fd5c2"));
        abnormalInfo.addProperty("add_user_id",SharedPrefsHelper.getString("152e071200d0435c", "c4f4f7f60079691e"));
        abnormalInfo.addProperty("quantity",mCottOrderNumber.getContent());
        JsonArray jsonArrayDuty = new JsonArray();//duty_pay_info
        // The duty-pay rows follow the same two cases as in submitOperationJson: saved rows when
        // there are several in edit mode, otherwise one row from the form. A change to one builder
        // usually needs the same change in the other.
        if (mode == 1 && detailResult.abnormalInfo.dutyPayInfo != null && detailResult.abnormalInfo.dutyPayInfo.size() > 1) {
            for (DutyPay dutyPay : detailResult.abnormalInfo.dutyPayInfo) {
                JsonObject object = new JsonObject();
                object.addProperty("duty_type",TextUtils.isEmpty(dutyPay.dutyType) ? "" : dutyPay.dutyType);// 付款方类型
                object.addProperty("duty",TextUtils.isEmpty(dutyPay.duty) ? "" : dutyPay.duty);// 付款方
                object.addProperty("duty_downstream",TextUtils.isEmpty(dutyPay.dutyDownstream) ? "" : dutyPay.dutyDownstream);// 付款方线路
                object.addProperty("duty_user_id",TextUtils.isEmpty(dutyPay.dutyUserId) ? "" : dutyPay.dutyUserId);//付款方id


                object.addProperty("payee_type",TextUtils.isEmpty(dutyPay.payeeType) ? "" : dutyPay.payeeType);//收款方类型
                object.addProperty("payee",TextUtils.isEmpty(dutyPay.payee) ? "" : dutyPay.payee);//收款方
                object.addProperty("payee_downstream",TextUtils.isEmpty(dutyPay.payeeDownstream) ? "" : dutyPay.payeeDownstream);//收款方线路
                object.addProperty("payee_user_id",TextUtils.isEmpty(dutyPay.payeeUserId) ? "" : dutyPay.payeeUserId);//收款方id
                object.addProperty("dp_price",TextUtils.isEmpty(dutyPay.dpPrice) ? "" : dutyPay.dpPrice);//异常金额
                jsonArrayDuty.add(object);
            }
        } else if (!TextUtils.isEmpty(respPointId) || !TextUtils.isEmpty(receivablesPointId)) {
            JsonObject object = new JsonObject();
            if (respType != null) {
                object.addProperty("duty_type",respType);// 付款方类型
            } else {
                object.addProperty("duty_type","");
            }

            // The free-text payer id is taken here as well, at the moment the body is built.
            if (TextUtils.equals("other",respType)) {
                respPointId = mCoteResponsibilityOther.getContent();
            }

            if (respPointId != null) {
                object.addProperty("duty",respPointId);// 付款方
            } else {
                object.addProperty("duty","");
            }

            if (responsibilityLine != null) {
                object.addProperty("duty_downstream",responsibilityLine.downstream);// 付款方线路
            } else {
                object.addProperty("duty_downstream","");
            }

            if (dutyUserId != null) {
                object.addProperty("duty_user_id",dutyUserId);//付款方id
            } else {
                object.addProperty("duty_user_id","");
            }

            if (receivablesType != null) {
                object.addProperty("payee_type",receivablesType);//收款方类型
            } else {
                object.addProperty("payee_type","");
            }

            if (TextUtils.equals("other",receivablesType)) {
                receivablesPointId = mCoteReceivablesOther.getContent();
            }

            if (receivablesPointId != null) {
                object.addProperty("payee",receivablesPointId);//收款方
            } else {
                object.addProperty("payee","");
            }

            if (receivablesLine != null) {
                object.addProperty("payee_downstream",receivablesLine.downstream);//收款方线路
            } else {
                object.addProperty("payee_downstream","");
            }
            if (receivablesUserId != null) {
                object.addProperty("payee_user_id",receivablesUserId);//收款方id
            } else {
                object.addProperty("payee_user_id","");
            }

            object.addProperty("dp_price",mCoteMoney.getContent());//异常金额

            jsonArrayDuty.add(object);
        }
        abnormalInfo.add("duty_pay_info",jsonArrayDuty);
        abnormalInfo.addProperty("rmk",mEvContent.getText().toString().trim());//异常备注
        abnormalInfo.addProperty("abnormal_price",mCoteMoney.getContent());//异常金额

        JsonObject imageNames = new JsonObject();//image_names
        JsonArray jsonArrayImgs = new JsonArray();//add_imgs
        // Kept remote images are matched by URL and new uploads are appended, exactly as in
        // submitOperationJson.
        if (mode == 1 && imageAdapter.getRemoteUrls().size() != 0 && detailResult.abnormalInfo != null
                && detailResult.abnormalInfo.addImgs.size() != 0) {
            for (String remoteUrl : imageAdapter.getRemoteUrls()) {
                for (ImageBean remoteImg : detailResult.abnormalInfo.addImgs) {
                    if (TextUtils.equals(remoteUrl,remoteImg.getImageUrl())) {
                        JsonObject object = new JsonObject();
                        object.addProperty("type",remoteImg.type);
                        object.addProperty("name",remoteImg.name);
                        object.addProperty("path",remoteImg.path);
                        jsonArrayImgs.add(object);
                    }
                }
            }
        }

        if (imageList != null) {
            for (ImageBean item : imageList) {
                if (item != null && !item.isAddIcon()) {
                    JsonObject object = new JsonObject();
                    object.addProperty("type",item.type);
                    object.addProperty("name",item.name);
                    object.addProperty("path",item.path);
                    jsonArrayImgs.add(object);
                }
            }
        }
        imageNames.add("add_imgs",jsonArrayImgs);
        abnormalInfo.add("image_names",imageNames);

        mBtnBottom.setEnabled(false);
        // Any category other than order sends bLinkId. Validation has already rejected categories
        // other than "1" and "3".
        String id = "";
        if (TextUtils.equals(category,CATEGORY_ORDER)) {
            id = odLinkId;
        } else {
            id = bLinkId;
        }

        if (mode == TYPE_ADD) {
            submitPresenter.onOpAbnormalWithParam(id,category,"",abnormalInfo);
        } else if (mode == TYPE_EDIT) {
            submitPresenter.onOpAbnormalWithParam(id,category,abnormalId,abnormalInfo);
        }

    }

    /**
     * Returns the first line whose downstream equals the given value. It returns null when the
     * value is empty or nothing matches. It expects a non-null list whenever downstream is
     * non-empty.
     */
    private DownstreamSegment findLineByDownstream(ArrayList<DownstreamSegment> lines, String downstream) {
        if (!TextUtils.isEmpty(downstream)) {
            for (DownstreamSegment line : lines) {
                if (TextUtils.equals(line.downstream, downstream)) {
                    return line;
                }
            }
        }
        return null;
    }

    /**
     * One-shot flags used in edit mode. The first reply for payer lines, payee lines or
     * permissions restores the saved choice. Later replies, caused by the user changing companies,
     * leave the selection alone.
     */
    boolean respLineInitPending = true;
    boolean recvLineInitPending = true;
    boolean promiseInitPending = true;

    /**
     * Handles a payer employee pick: stores the id and display text, then builds a KeyValue for
     * the employee's company. The type is copied from the matching dutyCompanyId entry; the last
     * match wins, and type stays unset with no match. setResponsibilityCompany then reloads lines
     * and employees for that company, and type "5" is what enables the line row.
     */
    private void onResponsibilityUserPicked(int p, Object object) {
        UserInfo2 info = (UserInfo2) object;
        mCottResponsibilityUser.setContent(((UserInfo2) object).display);
        dutyUserId = info.id;

        KeyValue company = new KeyValue();
        company.key = info.companyId;
        company.name = ((UserInfo2) object).shortName;

        for (SugOption e : detailData.dutyCompanyId) {
            if (TextUtils.equals(company.key,e.id)) {
                company.type = e.type;
            }
        }
        setResponsibilityCompany(company);
    }

    /**
     * Searches payer employees by keyword within the current payer company, or with an empty
     * company key when none is chosen. The list arrives in showUserSuggestError, where its data is
     * parsed as UserInfo2 items and put into the dialog. showUserSuggest does nothing.
     */
    private void searchResponsibilityUsers(String keyword) {
        new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
            @Override
            public void showUserSuggest(String s) {

            }

            @Override
            public void showUserSuggestError(ApiResponse err) {
                responsibilityUsers = CreateOrderSet.mGson.fromJson(err.getData(),new TypeToken<ArrayList<UserInfo2>>() {}.getType());
                responsibilityUserDialog.setItems(responsibilityUsers);
            }
        }).onUserSuggestPair(responsibilityCompany != null ? responsibilityCompany.key : "",keyword);
    }

    /**
     * Builds the suggest query for the order dialog, always asking for page 0 with 10 items,
     * newest first. For batches it searches car_batch. For orders it searches order_num filtered
     * by order_status 1 and is_deserted 0 and asks only for the two ids and the number. The result
     * comes back through showCommonSuggestSuccess.
     */
    private void searchOrders(String keyword) {
        JsonObject object = new JsonObject();
        if (category.equals(CATEGORY_BATCH)) {
            object.addProperty("category","Batch");
            object.addProperty("tab","abn_batch_sug");//用不同的tab选项 区分 查询订单 和查询批次
            object.addProperty("search",keyword);

            object.addProperty("search_key","car_batch");

            object.addProperty("page_num",0);
            object.addProperty("page_size",10);

            // Conditions are keyed "0", "1" next to a _logic entry. The first condition is
            // blk_status "1"; the second is blk_status "2" together with transtask_flag [1, 2].
            // These two are or-ed and then nested as item "0" of an and-group.
            JsonObject orQuery = new JsonObject();
            JsonObject query = new JsonObject();
            JsonObject condition = new JsonObject();

            condition.addProperty("blk_status","1");
            orQuery.add("0",condition);

            condition = new JsonObject();
            condition.addProperty("blk_status","2");

            JsonArray transtaskFlags = new JsonArray();
            transtaskFlags.add(1);
            transtaskFlags.add(2);
            condition.add("transtask_flag",transtaskFlags);
            orQuery.add("1",condition);

            orQuery.addProperty("_logic","or");//条件逻辑

            query.add("0",orQuery);
            query.addProperty("_logic","and");//条件逻辑

            object.add("query",query);

            JsonArray fields = new JsonArray();
            fields.add("id");
            fields.add("b_link_id");
            fields.add("car_batch");
            fields.add("bsc_type");
            fields.add("b_tr_num");
            fields.add("b_dr_name");
            fields.add("b_dr_phone");
            fields.add("create_time");
            object.add("fields",fields);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("order_create_t","desc");
            object.add("sort",jsonObject);
            object.addProperty("type",category);
        } else {
            object.addProperty("category","Order");
            object.addProperty("tab","od_all");
            object.addProperty("search",keyword);

            object.addProperty("search_key","order_num");

            object.addProperty("page_num",0);
            object.addProperty("page_size",10);

            JsonArray fields = new JsonArray();
            fields.add("od_link_id");
            fields.add("od_basic_id");
            fields.add("order_num");
            object.add("fields",fields);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("order_status",1);
            jsonObject.addProperty("is_deserted",0);
            object.add("filter",jsonObject);

            jsonObject = new JsonObject();
            jsonObject.addProperty("order_create_t","desc");
            object.add("sort",jsonObject);
        }

        searchPresenter.onCommonSuggest(object.toString());
    }

    /**
     * Hides the soft keyboard when the order dialog closes. It acts only when the input method is
     * active and a focused view with a window token exists; any exception is printed and ignored.
     */
    private void hideKeyboardOnOrderDismiss(DialogInterface d) {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(
                    INPUT_METHOD_SERVICE
            );

            if (imm.isActive() && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the money text as it is typed. It cuts to two decimals, prefixes a bare "." with 0,
     * and turns a leading zero not followed by "." into "0". For example, "12.345" becomes
     * "12.34", "." becomes "0.", "05" becomes "0", and "0.5" is kept.
     */
    private void checkMoneyFormat(String amount) {
        if (amount.contains(".")) {
            // Digits after the point equal length minus one minus the point's index. For "12.345"
            // that is 6 - 1 - 2 = 3, which is more than two, so the text up to index 2 + 3 is
            // kept.
            if (amount.length() - 1 - amount.indexOf(".") > 2) {
                amount = amount.substring(0,amount.indexOf(".") + 2 + 1);
                mCoteMoney.setContent(amount);
            }
        }

        if (amount.trim().equals(".")) {
            amount = "0" + amount;
            mCoteMoney.setContent(amount);
        }

        // A lone "0" has length 1 and is left as it is. Any longer text starting with 0 must
        // continue with "." or it is reset to "0".
        if (amount.startsWith("0") && amount.trim().length() > 1) {
            if (!amount.substring(1,2).equals(".")) {
                mCoteMoney.setContent("0");
            }
        }
    }

    /**
     * Same keyboard hiding as for the order dialog, run when the payer employee dialog closes.
     */
    private void hideKeyboardOnRespUserDismiss(DialogInterface d) {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(
                    INPUT_METHOD_SERVICE
            );
            if (imm.isActive() && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a payee employee pick, like onResponsibilityUserPicked. Here the company type comes
     * from payeeCompanys, and setReceivablesCompany reloads the payee lines and employees.
     */
    private void onReceivablesUserPicked(int p, Object object) {
        UserInfo2 info = (UserInfo2) object;
        mCottReceivablesUser.setContent(((UserInfo2) object).display);
        receivablesUserId = info.id;

        KeyValue company = new KeyValue();
        company.key = info.companyId;
        company.name = ((UserInfo2) object).shortName;

        for (SugOption e : detailData.payeeCompanys) {
            if (TextUtils.equals(company.key, e.id)) {
                company.type = e.type;
            }
        }

        setReceivablesCompany(company);
    }

    /**
     * Keyword search for payee employees, limited to the current payee company when one is set.
     * The parsed list arrives in showUserSuggestError and replaces the dialog items.
     */
    private void searchReceivablesUsers(String keyword) {
        new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
            @Override
            public void showUserSuggest(String s) {

            }

            @Override
            public void showUserSuggestError(ApiResponse err) {
                receivablesUsers = CreateOrderSet.mGson.fromJson(err.getData(),new TypeToken<ArrayList<UserInfo2>>() {}.getType());
                receivablesUserDialog.setItems(receivablesUsers);
            }
        }).onUserSuggestPair(receivablesCompany != null ? receivablesCompany.key : "",keyword);
    }

    /**
     * Same keyboard hiding, run when the payee employee dialog closes.
     */
    private void hideKeyboardOnReceivUserDismiss(DialogInterface d) {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(
                    INPUT_METHOD_SERVICE
            );
            if (imm.isActive() && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the picked fee's name and keeps the same name in abnExpense, so the fee name, not an
     * id, is what gets submitted.
     */
    private void onExpenseTypePicked(int p, Object object) {
        FeeTypeInfo info = (FeeTypeInfo) object;
        cottAbnExpense.setContent(info.feeName);
        abnExpense = info.feeName;
    }

    /**
     * Creates the presenters, runs the order-number lookup when one was passed, builds the four
     * search dialogs, and chooses the title and layout by mode. It then requests the detail and
     * wires the image grid, the remark limit and the number inputs. It touches bound views, so
     * onCreate calls it only after ButterKnife.bind.
     */
    private void init() {
        this.uploadPresenter = new ImageUploadPresenter(this);
        this.submitPresenter = new SubmitPresenter(this);
        this.detailPresenter = new OperationPresenter(this);

        this.handlePresenter = new RemovePresenter(this);
        this.applyPresenter = new ReimburseApplyPresenter(this);
        this.promisePresenter = new FeeTypePresenter(this);
        this.searchPresenter = new DeletePresenter(this);
        this.orderPresenter = new AttachmentPresenter(this);

        // An order number passed on launch is looked up with the same order query that
        // searchOrders builds. A hit fills the ids, locks the order row, hides the category row
        // and requests the order's parties.
        if (!TextUtils.isEmpty(orderNumber)) {
            JsonObject object = new JsonObject();
            object.addProperty("category","Order");
            object.addProperty("tab","od_all");
            object.addProperty("search",orderNumber);

            object.addProperty("search_key","order_num");

            object.addProperty("page_num",0);
            object.addProperty("page_size",10);

            JsonArray jsonArray = new JsonArray();
            jsonArray.add("od_link_id");
            jsonArray.add("od_basic_id");
            jsonArray.add("order_num");
            object.add("fields",jsonArray);

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("order_status",1);
            //非作废单
            jsonObject.addProperty("is_deserted",0);
            object.add("filter",jsonObject);

            jsonObject = new JsonObject();
            jsonObject.addProperty("order_create_t","desc");
            object.add("sort",jsonObject);

            LogPresenter abnSuggestPresenter = new LogPresenter(new ScanAbnSuggestContract.ScanAbnSuggestView() {
                @Override
                public void showScanAbnSuggestError(ApiResponse err) {

                }

                @Override
                public void showScanAbnSuggestSuccess(ApiResponse success) {

                                // Only the first result is used, even when the search matches
                                // several orders. An empty result leaves the form unchanged.
                                ArrayList<WaybillNum> waybillNums = WaybillNum.arrayWaybillNumFromData(success.getData());
                                if (waybillNums != null && waybillNums.size() > 0) {
                                    mCottOrder.setContent(orderNumber);
                                    mCottNumType.setVisibility(View.GONE);
                                    mCottOrder.setEnabled(false);
                                    odLinkId = waybillNums.get(0).odLinkId;
                                    odBasicId = waybillNums.get(0).odBasicId;
                                    JsonObject object = new JsonObject();
                                    object.addProperty("od_link_id",odLinkId);
                                    orderPresenter.onAbnormalOrder(object.toString());
                                }
                }
            });
            abnSuggestPresenter.onScanAbnSuggest(object.toString());
        }

        // Each dialog sends typed keywords to its search method and picks to its handler, and
        // hides the keyboard on dismiss.
        this.responsibilityUserDialog = new SearchSelectDialog().setContext(this).setHint("请输入付款员工").setOnItemClickListener((p, o) -> {
            onResponsibilityUserPicked(p, o);
        }).setOnSearchTextListener(keyword -> searchResponsibilityUsers(keyword))
                .setOnDismissListener(d -> hideKeyboardOnRespUserDismiss(d));
        this.receivablesUserDialog = new SearchSelectDialog().setContext(this).setHint("请输入收款员工").setOnItemClickListener((p, o) -> {
            onReceivablesUserPicked(p, o);
        }).setOnSearchTextListener(keyword -> searchReceivablesUsers(keyword))
                .setOnDismissListener(d -> hideKeyboardOnReceivUserDismiss(d));
        this.expenseDialog = new SearchSelectDialog().setContext(this).setHint("请输入费用名称").setOnItemClickListener((p, o) -> {
            onExpenseTypePicked(p, o);
        }).setOnSearchTextListener(keyword -> searchExpenseTypes(keyword))
                .setOnDismissListener(d -> hideKeyboardOnExpenseDismiss(d));
        this.orderDialog = new SearchSelectDialog().setContext(this).setHint("请输入号码").setOnItemClickListener((p, o) -> {
            onOrderPicked(p, o);
        }).setOnSearchTextListener(keyword -> searchOrders(keyword))
                .setOnDismissListener(d -> hideKeyboardOnOrderDismiss(d));

        // Both modes show the employee rows and choose the layout from the approval flag; only the
        // title differs. Any other mode value closes the screen with a tip and skips the rest of
        // init.
        if (mode == TYPE_ADD) {
            initAppBar("登记异常",true);
            mCottReceivablesUser.setVisibility(View.VISIBLE);
            mCottResponsibilityUser.setVisibility(View.VISIBLE);

            if (GlobalInfoManager.getInstance().hasAbnormalApproval()) {
                showApprovalLayoutWithPromise();
            } else {
                showApprovalLayoutWithoutPromise();
            }
        } else if (mode == TYPE_EDIT) {
            initAppBar("修改异常",true);
            mCottReceivablesUser.setVisibility(View.VISIBLE);
            mCottResponsibilityUser.setVisibility(View.VISIBLE);
            if (GlobalInfoManager.getInstance().hasAbnormalApproval()) {
                showApprovalLayoutWithPromise();
            } else {
                showApprovalLayoutWithoutPromise();
            }
        } else {
            finish();
            showTips("参数错误");
            return;
        }

        // The detail is requested in both modes, with an empty abnormalId in add mode. The
        // progress dialog stays up until showAbnormalInfo or showAbnormalError dismisses it.
        showProgressDialog("");
        detailPresenter.onAbnormalInfoFailed(abnormalId);


        // Four columns and at most ten images. validateAndSubmit methods read the adapter's items
        // to decide whether uploads are needed.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageGridAdapter(this);
        imageAdapter.setMaxSize(10);
        mRecyclerView.setAdapter(imageAdapter);


        // Caps the remark at 200 characters. Longer text is cut back to 200 with the cursor at the
        // end; setText fires this watcher again, and that pass updates the counter. Shorter text
        // just updates the counter, for example "37/200".
        mEvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEvContent.getText().toString();
                if (content.length() > 200) {
                    mEvContent.setText(content.substring(0, 200));
                    mEvContent.setSelection(200);
                } else {
                    mTvTextCount.setText(content.length() + "/200");
                }
            }
        });

        // Quantity accepts only digits, and money accepts digits with a decimal point. Every money
        // change goes through checkMoneyFormat.
        mCottOrderNumber.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        mCoteMoney.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCoteMoney.setOnContentTextChange(amount -> {
            checkMoneyFormat(amount);
        });

    }

    /**
     * Asks for fee suggestions matching the keyword, with the fixed second argument "2". Results
     * arrive in showFeeTypes, and a failure clears the list in showFeeSuggestError.
     */
    private void searchExpenseTypes(String  keyword) {
        promisePresenter.onFeeSuggest(keyword, "2");
    }

    private void hideKeyboardOnExpenseDismiss(DialogInterface d) {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(
                    INPUT_METHOD_SERVICE
            );
            if (imm.isActive() && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the picked batch or order ids according to the current category and shows its number.
     * It then requests that item's parties; showAbnormalOrderError stores them in transferInfo and
     * updates fields only in edit mode.
     */
    private void onOrderPicked(int p, Object object) {
        WaybillNum item = (WaybillNum) object;
        JsonObject object2 = new JsonObject();
        if (category.equals(CATEGORY_BATCH)) {
            bLinkId = item.bLinkID;
            mCottOrder.setContent(item.carBatch);
            object2.addProperty("b_link_id",bLinkId);
        } else {
            odLinkId = item.odLinkId;
            odBasicId = item.odBasicId;
            mCottOrder.setContent(item.orderNum);
            object2.addProperty("od_link_id",odLinkId);
        }
        orderPresenter.onAbnormalOrder(object2.toString());
    }

    /**
     * Applies the loaded fee. In edit mode it restores the single saved payer and payee row, or
     * hides the section when there are several rows. In add mode it presets both type fields to
     * the first dutyPay option.
     */
    private void fillDetailFields() {
        cottAbnExpense.setContent(detailResult.abnormalInfo.abnExpense);
        abnExpense = detailResult.abnormalInfo.abnExpense;

        if (mode == TYPE_EDIT) {
            // More than one saved row hides the whole payer and payee section, so the section
            // checks in validation are skipped and submit resends the saved rows.
            if (detailResult.abnormalInfo.dutyPayInfo != null && detailResult.abnormalInfo.dutyPayInfo.size() > 1) {
                mLlForApproval.setVisibility(View.GONE);
            } else if (detailResult.abnormalInfo.dutyPayInfo != null && detailResult.abnormalInfo.dutyPayInfo.size() > 0) {
                // Exactly one saved row: its payer and payee type keys are looked up in the
                // dutyPay options to get the displayed names.
                DutyPay dp = detailResult.abnormalInfo.dutyPayInfo.get(0);
                KeyValue responseType = findKeyValueByKey(detailResult.filterOptions.getDutyPay(), dp.dutyType);
                KeyValue receType = findKeyValueByKey(detailResult.filterOptions.getDutyPay(), dp.payeeType);
                if (responseType != null) {
                    mCottResponsibilityType.setContent(responseType.name);
                    respType = responseType.key;
                }
                if (receType != null) {
                    mCottReceivablesType.setContent(receType.name);
                    receivablesType = receType.key;
                }
                // All employee and line rows are hidden first. The branches below show them again
                // depending on the restored types.
                mCottResponsibilityUser.setVisibility(View.GONE);
                mCottResponsibilityLine.setVisibility(View.GONE);
                mCottReceivablesUser.setVisibility(View.GONE);
                mCottReceivablesLine.setVisibility(View.GONE);

                // A company ("point") payer enables company, line and employee, restores the
                // company, which triggers line and employee requests, and restores the line and
                // employee from the option lists.
                if (TextUtils.equals("point",respType)) {//网点
                    mCottResponsibilityUser.setVisibility(View.VISIBLE);
                    mCottResponsibilityPoint.setTitleEnable(true);
                    mCottResponsibilityPoint.setEnabled(true);
                    mCottResponsibilityLine.setTitleEnable(true);
                    mCottResponsibilityLine.setEnabled(true);
                    mCottResponsibilityUser.setTitleEnable(true);
                    mCottResponsibilityUser.setEnabled(true);
                    KeyValue company = findKeyValueByKey(detailResult.filterOptions.getDutyCompanyId(), dp.duty);
                    if (company != null) {
                        setResponsibilityCompany(company);
                    }
                    KeyValue line = findKeyValueByKey(detailResult.filterOptions.getDownStream(), dp.dutyDownstream);
                    if (line != null) {
                        responsibilityLine = new DownstreamSegment();
                        responsibilityLine.downstream = line.key;
                        mCottResponsibilityLine.setContent(line.name);
                    }
                    KeyValue respoUser = findKeyValueByKey(detailResult.filterOptions.dutyUserId, dp.dutyUserId);
                    if (respoUser != null) {
                        mCottResponsibilityUser.setContent(respoUser.name);
                        dutyUserId = respoUser.key;
                    }

                } else if (TextUtils.equals("driver",respType)) {
                    mCottResponsibilityPoint.setContent(dp.duty);//付款方
                    respPointId = dp.duty;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                } else if (TextUtils.equals("other",respType)) {
                    mCoteResponsibilityOther.setVisibility(View.VISIBLE);
                    mCottResponsibilityPoint.setVisibility(View.GONE);
                    mCoteResponsibilityOther.setContent(dp.duty);//付款方
                    respPointId = dp.duty;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }

                // The payee side restores its rows the same way, from payeeCompanys, the
                // downstream options and payeeUserId.
                if (TextUtils.equals("point",receivablesType)) {
                    mCottReceivablesUser.setVisibility(View.VISIBLE);
                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);
                    mCottReceivablesLine.setTitleEnable(true);
                    mCottReceivablesLine.setEnabled(true);
                    mCottReceivablesUser.setTitleEnable(true);
                    mCottReceivablesUser.setEnabled(true);
                    KeyValue company = findKeyValueByKey(detailResult.filterOptions.getPayeeCompanys(), dp.payee);
                    if (company != null) {
                        setReceivablesCompany(company);
                    }
                    KeyValue line = findKeyValueByKey(detailResult.filterOptions.getDownStream(), dp.payeeDownstream);
                    if (line != null) {
                        receivablesLine = new DownstreamSegment();
                        receivablesLine.downstream = line.key;
                        mCottReceivablesLine.setContent(line.name);
                    }
                    KeyValue receivUser = findKeyValueByKey(detailResult.filterOptions.payeeUserId, dp.payeeUserId);
                    if (receivUser != null) {
                        mCottReceivablesUser.setContent(receivUser.name);
                        receivablesUserId = receivUser.key;
                    }
                } else if (TextUtils.equals("driver",receivablesType)) {
                    mCottReceivablesPoint.setContent(dp.payee);//收款方
                    receivablesPointId = dp.payee;
                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                } else if (TextUtils.equals("other",receivablesType)) {
                    mCoteReceivablesOther.setVisibility(View.VISIBLE);
                    mCottReceivablesPoint.setVisibility(View.GONE);
                    mCoteReceivablesOther.setContent(dp.payee);//收款方
                    receivablesPointId = dp.payee;
                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }


            }
            // The order's parties are requested whenever the mode is edit, even when the saved
            // rows hid the section. A missing orderInfo throws inside this try and is only
            // printed.
            try {
                JsonObject object = new JsonObject();
                object.addProperty("od_link_id",detailResult.orderInfo.odLinkId);
                orderPresenter.onAbnormalOrder(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Add mode presets both the payer and payee type to the first dutyPay option, so a new
            // form starts with a type already chosen.
            if (detailData != null && detailData.dutyPay != null && detailData.dutyPay.size() > 0) {
                mCottResponsibilityType.setContent(detailData.dutyPay.get(0).display);
                respType = detailData.dutyPay.get(0).appTypeName;
                mCottReceivablesType.setContent(detailData.dutyPay.get(0).display);
                receivablesType = detailData.dutyPay.get(0).appTypeName;
            }
        }
    }

    /**
     * Edit-mode filling used when the detail reports bmsCheck. It takes the category from the
     * record and locks the category and order rows. It then restores the type, ids, non-zero
     * quantity and money, the payer and payee companies, the handling company with a permission
     * request, the remark and the images.
     */
    private void fillApprovalForm() {
        if (detailResult != null) {
            category = detailResult.abnormalInfo.category;
            String categoryName = "";
            // The category name comes from the first canAddAbn entry whose key matches. It stays
            // empty when none match.
            for (KeyValue kv : detailData.canAddAbn) {
                if (TextUtils.equals(detailResult.abnormalInfo.category, kv.key)) {
                    categoryName = kv.name;
                    break;
                }
            }
            mCottNumType.setContent(categoryName);
            //根据返回数据 填充item item的 点击事件不可响应
            if (TextUtils.equals(detailResult.abnormalInfo.category, CATEGORY_ORDER)) {//单号类型 1 Order
                if (detailResult.orderInfo != null) {
                    mCottOrder.setTitle("异常运单");
                    mCottOrder.setContent(detailResult.orderInfo.orderNum);
                }
            } else if (TextUtils.equals(detailResult.abnormalInfo.category, CATEGORY_BATCH)) {//单号类型 3 Batch
                if (detailResult.batchInfo != null) {
                    mCottOrder.setTitle("异常批次");
                    mCottOrder.setContent(detailResult.batchInfo.carBatch);
                }
            }
            mCottNumType.setEnabled(false);
            mCottNumType.setRightArrowShow(false);
            mCottOrder.setEnabled(false);
            mCottOrder.setRightArrowShow(false);
            if (detailResult.abnormalInfo != null) {
                if (!TextUtils.isEmpty(detailResult.abnormalInfo.type)) {
                    mCottType.setContent(detailResult.abnormalInfo.type);
                }
                odLinkId = detailResult.abnormalInfo.odLinkId;
                odBasicId = detailResult.abnormalInfo.odBasicId;
                bLinkId = detailResult.abnormalInfo.bLinkId;
                // Quantity and money are shown only when NumberUtils.parseFloatOrZero gives a
                // non-zero value. "0" or unparsable text leaves the field as showAbnormalInfo set
                // it.
                if (NumberUtils.parseFloatOrZero(detailResult.abnormalInfo.quantity).floatValue() != 0.0F) {
                    mCottOrderNumber.setContent(detailResult.abnormalInfo.quantity);
                }

                if (NumberUtils.parseFloatOrZero(detailResult.abnormalInfo.abnormalPrice).floatValue() != 0.0F) {
                    mCoteMoney.setContent(detailResult.abnormalInfo.abnormalPrice);
                }
                // Both setters ignore null, so an id with no match in the option lists leaves the
                // fields as they are. A match starts line and employee requests for that company.
                setResponsibilityCompany(findKeyValueByKey(detailResult.filterOptions.getDutyCompanyId(), detailResult.abnormalInfo.dutyCompanyId));
                setReceivablesCompany(findKeyValueByKey(detailResult.filterOptions.getPayeeCompanys(), detailResult.abnormalInfo.payeeCompanyId));
                //处理网点
                KeyValue kv_dealCompanys = findKeyValueByKey(detailResult.filterOptions.dealCompanys, detailResult.abnormalInfo.assignCompanyId);
                // Restoring the handling company also asks for its permissions. Because
                // promiseInitPending is set, the reply restores the saved assign_permission keys.
                setHandleCompany(kv_dealCompanys);
                //查权限
                if (kv_dealCompanys != null) {
                    handlePresenter.onRoleSuggest(kv_dealCompanys.key);
                }

                mEvContent.setText(detailResult.abnormalInfo.rmk);
                if (detailResult.abnormalInfo.addImgs != null) {
                    // Saved images are shown by their remote URL. At submit time these URLs are
                    // matched back to addImgs to resend their metadata.
                    ArrayList<GalleryImage> array = new ArrayList<>();
                    for (ImageBean item : detailResult.abnormalInfo.addImgs) {
                        array.add(new GalleryImage(item.getImageUrl(), "", 0, 0L));
                    }
                    imageAdapter.setItems(array);
                }

            }
        }
        // Runs even when detailResult is null, so the order row is locked on every edit fill.
        mCottOrder.setContentEnable(false);
    }

    /**
     * Edit-mode filling used when the detail has no bmsCheck. It works like fillApprovalForm, but
     * does not restore money or the payer and payee companies. Its category-name loop also keeps
     * the last match rather than the first.
     */
    private void fillFormWithoutApproval() {
        if (detailResult != null) {
            category = detailResult.abnormalInfo.category;
            String categoryName = "";
            for (KeyValue kv : detailData.canAddAbn) {
                if (TextUtils.equals(detailResult.abnormalInfo.category, kv.key)) {
                    categoryName = kv.name;
                }
            }
            mCottNumType.setContent(categoryName);
            if (TextUtils.equals(detailResult.abnormalInfo.category, CATEGORY_ORDER)) {
                if (detailResult.orderInfo != null) {
                    mCottOrder.setTitle("异常运单");
                    mCottOrder.setContent(detailResult.orderInfo.orderNum);
                }
            } else if (TextUtils.equals(detailResult.abnormalInfo.category, CATEGORY_BATCH)) {
                if (detailResult.batchInfo != null) {
                    mCottOrder.setTitle("异常批次");
                    mCottOrder.setContent(detailResult.batchInfo.carBatch);
                }
            }
            mCottNumType.setEnabled(false);
            mCottNumType.setRightArrowShow(false);
            mCottOrder.setEnabled(false);
            mCottOrder.setRightArrowShow(false);
            if (detailResult.abnormalInfo != null) {
                if (!TextUtils.isEmpty(detailResult.abnormalInfo.type)) {
                    mCottType.setContent(detailResult.abnormalInfo.type);
                }
                odLinkId = detailResult.abnormalInfo.odLinkId;
                odBasicId = detailResult.abnormalInfo.odBasicId;
                bLinkId = detailResult.abnormalInfo.bLinkId;
                if (NumberUtils.parseFloatOrZero(detailResult.abnormalInfo.quantity).floatValue() != 0.0F) {
                    mCottOrderNumber.setContent(detailResult.abnormalInfo.quantity);
                }

                //处理网点
                KeyValue kv_dealCompanys = findKeyValueByKey(detailResult.filterOptions.dealCompanys, detailResult.abnormalInfo.assignCompanyId);
                setHandleCompany(kv_dealCompanys);
                //查权限
                if (kv_dealCompanys != null) {
                    handlePresenter.onRoleSuggest(kv_dealCompanys.key);
                }

                mEvContent.setText(detailResult.abnormalInfo.rmk);
                if (detailResult.abnormalInfo.addImgs != null) {
                    ArrayList<GalleryImage> array = new ArrayList<>();
                    for (ImageBean item : detailResult.abnormalInfo.addImgs) {
                        array.add(new GalleryImage(item.getImageUrl(), "", 0, 0L));
                    }
                    imageAdapter.setItems(array);
                }

            }
        }

        mCottOrder.setContentEnable(false);
    }

    /**
     * Rebuilds the type name list, skipping entries with an empty name or key. The list stays
     * empty when the detail has no types, and the type picker indexes into it.
     */
    private void loadAbnTypeNames() {
        abnTypeNames = new ArrayList<>();
        if (detailData.abnTypes != null && detailData.abnTypes.size() > 0) {
            for (int i = 0; i < detailData.abnTypes.size(); i++) {
                KeyValue kv = detailData.abnTypes.get(i);
                if (!TextUtils.isEmpty(kv.name)
                        && !TextUtils.isEmpty(kv.key)) {
                    abnTypeNames.add(kv.name);
                }
            }
        }
    }

    /**
     * Stores the payer line and shows its segment name. null clears both, and the next submit then
     * sends an empty duty_downstream.
     */
    private void setResponsibilityLine(DownstreamSegment line) {
        responsibilityLine = line;
        if (line == null) {
            mCottResponsibilityLine.setContent("");
        } else {
            mCottResponsibilityLine.setContent(line.segmentName);
        }
    }

    /**
     * Stores the payer company, makes its key the payer id and shows its name. For company type
     * "5" it requests lines and shows the line row only when some come back; other types hide and
     * clear the line. For any non-null company it also requests that company's employees. It
     * ignores null.
     */
    private void setResponsibilityCompany(KeyValue company) {
        if (company == null) {
            return;
        }
        responsibilityCompany = company;
        respPointId = company.key;
        if (company == null) {
            mCottResponsibilityPoint.setContent("");
        } else {
            mCottResponsibilityPoint.setContent(company.name);

            //查线路
            if (TextUtils.equals("5",responsibilityCompany.type)) {
                // The line list arrives through showSegmentSuggestError, whose data is parsed as
                // DownstreamSegment items.
                new CompanyListPresenter(new SegmentSuggestContract.SegmentSuggestView() {
                    @Override
                    public void showSegmentSuggest(String s) {

                    }

                    @Override
                    public void showSegmentSuggestError(ApiResponse err) {
                        responsibilityLines = CreateOrderSet.mGson.fromJson(err.getData(),new TypeToken<ArrayList<DownstreamSegment>>() {}.getType());
                        if (ExceptionRegisterActivity.this.responsibilityLines != null && ExceptionRegisterActivity.this.responsibilityLines.size() > 0) {
                            mCottResponsibilityLine.setVisibility(View.VISIBLE);
                            mCottResponsibilityLine.setTitleEnable(true);
                            mCottResponsibilityLine.setEnabled(true);
                        }

                        // In edit mode the first reply selects the saved duty downstream. The flag
                        // is cleared even when nothing matched, so later company changes start
                        // without a line.
                        if (mode == TYPE_EDIT && respLineInitPending) {
                            DownstreamSegment line = findLineByDownstream(ExceptionRegisterActivity.this.responsibilityLines, detailResult.abnormalInfo.dutyDownstream);
                            if (line != null) {
                                setResponsibilityLine(line);
                            }
                            respLineInitPending = false;
                        }

                    }
                }).onSegmentSuggest(responsibilityCompany.key);

            } else {
                mCottResponsibilityLine.setVisibility(View.GONE);
                mCottResponsibilityLine.setTitleEnable(false);
                mCottResponsibilityLine.setEnabled(false);
                setResponsibilityLine(null);//手动换项字段也要置为空
            }

            //查负责人
            new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
                @Override
                public void showUserSuggest(String s) {

                }

                @Override
                public void showUserSuggestError(ApiResponse err) {
                    responsibilityUsers = CreateOrderSet.mGson.fromJson(err.getData(),new TypeToken<ArrayList<UserInfo2>>() {}.getType());
                }
            }).onUserSuggest(responsibilityCompany.key);
        }
    }

    /**
     * Stores the handling company, which submit sends as assign_company_id, and shows its name;
     * null clears it.
     */
    private void setHandleCompany(KeyValue company) {
        dealCompany = company;
        if (company == null) {
            mCottHandlePoint.setContent("");
        } else {
            mCottHandlePoint.setContent(company.name);
        }
    }

    /**
     * Holds a single permission for display. Submit reads selectedPromises instead, and this class
     * calls the method only with null, when the handling company changes.
     */
    private void setHandlePromise(KeyValue promise) {
        handlePromise = promise;
        if (promise == null) {
            mCottHandlePromise.setContent("");
        } else {
            mCottHandlePromise.setContent(promise.name);
        }
    }

    /**
     * Stores the payee line and shows its segment name, or clears both on null.
     */
    private void setReceivablesLine(DownstreamSegment line) {
        receivablesLine = line;
        if (line == null) {
            mCottReceivablesLine.setContent("");
        } else {
            mCottReceivablesLine.setContent(line.segmentName);
        }
    }

    /**
     * Payee counterpart of setResponsibilityCompany. It stores the company and id, loads lines for
     * type "5" or hides and clears the line otherwise, and requests the company's employees. It
     * ignores null.
     */
    private void setReceivablesCompany(KeyValue company) {
        if (company == null) {
            return;
        }
        receivablesCompany = company;
        receivablesPointId = company.key;
        mCottReceivablesPoint.setContent(company.name);

        //查线路
        if (TextUtils.equals("5",receivablesCompany.type)) {
            new CompanyListPresenter(new SegmentSuggestContract.SegmentSuggestView() {
                @Override
                public void showSegmentSuggest(String s) {

                }

                @Override
                public void showSegmentSuggestError(ApiResponse err) {
                    receivablesLines = CreateOrderSet.mGson.fromJson(err.getData(),new TypeToken<ArrayList<DownstreamSegment>>() {}.getType());
                    if (ExceptionRegisterActivity.this.receivablesLines != null && ExceptionRegisterActivity.this.receivablesLines.size() > 0) {
                        mCottReceivablesLine.setVisibility(View.VISIBLE);
                        mCottReceivablesLine.setTitleEnable(true);
                        mCottReceivablesLine.setEnabled(true);
                    }
                    // In edit mode the first line reply restores the saved payee downstream. The
                    // flag is cleared whether or not a line matched.
                    if (mode == TYPE_EDIT && recvLineInitPending) {
                        DownstreamSegment line = findLineByDownstream(ExceptionRegisterActivity.this.receivablesLines, detailResult.abnormalInfo.payeeDownstream);
                        if (line != null) {
                            setReceivablesLine(line);
                        }
                        recvLineInitPending = false;
                    }
                }
            }).onSegmentSuggest(receivablesCompany.key);
        } else {
            mCottReceivablesLine.setVisibility(View.GONE);
            mCottReceivablesLine.setTitleEnable(false);
            mCottReceivablesLine.setEnabled(false);
            setReceivablesLine(null);
        }
        //查负责人
        new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
            @Override
            public void showUserSuggest(String s) {

            }

            @Override
            public void showUserSuggestError(ApiResponse err) {
                receivablesUsers = CreateOrderSet.mGson.fromJson(err.getData(),new TypeToken<ArrayList<UserInfo2>>() {}.getType());
            }
        }).onUserSuggest(receivablesCompany.key);
    }

    /**
     * Validates the form for the approval path and stops at the first failure with a tip. The
     * order of checks is: category, matching id, type, handling company, permissions, the payer
     * and payee section, distinct companies, then remark. With images, the upload chain starts at
     * imageIndex and reaches submitOperationJson through onImagesResult; without images it submits
     * directly.
     */
    private void validateAndSubmitOperation() {
        Log.d("submit",category);
        if (mCottNumType.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mCottNumType.getContent())) {
            showTips("请选择异常单类型");
            return;
        }
        // The id checked depends on category: a batch needs bLinkId, an order needs odLinkId, and
        // any other value fails as a missing category.
        if (TextUtils.equals(category,CATEGORY_BATCH)) {//批次
            if (TextUtils.isEmpty(bLinkId)) {
                showTips("请选择批次");
                return;
            }
        } else if (TextUtils.equals(category,CATEGORY_ORDER)) {//订单
            if (TextUtils.isEmpty(odLinkId)) {
                showTips("请选择运单");
                return;
            }
        } else {
            showTips("请选择异常单类型");
            return;
        }
        if (TextUtils.isEmpty(mCottType.getContent())) {
            showTips("请选择异常类型");
            return;
        }
        // The handling company and permissions are required only while their rows are shown.
        // showAbnormalInfo sets that from bmsCheck and appoint.
        if (mCottHandlePoint.isShown() && dealCompany == null) {
            showTips("请选择处理网点");
            return;
        }
        if (mCottHandlePromise.isShown() && (selectedPromises == null || selectedPromises.isEmpty())) {
            showTips("请选择处理权限");
            return;
        }
        // Inside the section, a money amount requires both a payer and a payee, plus a line for a
        // "point" party whose company is type "5" and has fetched lines. The next check requires
        // money whenever either party is set. Example: payer set with money empty fails with the
        // money tip; both parties empty with money empty passes.
        if (mLlForApproval.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mCoteMoney.getContent())) {
                if (TextUtils.isEmpty(mCottResponsibilityPoint.getContent())) {
                    showTips("请选择付款方");
                    return;
                }
                if (TextUtils.equals("point", respType)) {
                    if (responsibilityCompany != null && TextUtils.equals("5", responsibilityCompany.type)) {
                        if (responsibilityLines != null && responsibilityLines.size() > 0) {
                            if (TextUtils.isEmpty(mCottResponsibilityLine.getContent())) {
                                showTips("请选择付款线路");
                                return;
                            }
                        }
                    }
                }

                if (TextUtils.isEmpty(mCottReceivablesPoint.getContent())) {
                    showTips("请选择收款方");
                    return;
                }

                if (TextUtils.equals("point", receivablesType)) {//网点
                    if (receivablesCompany != null && TextUtils.equals("5", receivablesCompany.type)) {//并且类型为5 可以查询线路和负责人
                        if (receivablesLines != null && receivablesLines.size() > 0) {//查到线路是显示
                            if (TextUtils.isEmpty(mCottReceivablesLine.getContent())) {
                                showTips("请选择收款线路");
                                return;
                            }
                        }
                    }
                }
            }

            if (!(TextUtils.isEmpty(mCottResponsibilityPoint.getContent())
                    && TextUtils.isEmpty(mCottReceivablesPoint.getContent()))) {
                if (TextUtils.isEmpty(mCoteMoney.getContent())) {
                    showTips("请填写异常金额");
                    return;
                }
            }
        }

        // Applies only when both company objects are set, and compares their keys.
        if (responsibilityCompany != null && receivablesCompany != null) {
            if (TextUtils.equals(responsibilityCompany.key,receivablesCompany.key)) {
                showTips("付款网点和收款网点不能相同");
                return;
            }
        }

        if (TextUtils.isEmpty(mEvContent.getText().toString().trim())) {
            showTips("请填写异常描述");
            return;
        }
        //依次调用多图片
        if (mode == TYPE_ADD) {
            if (imageAdapter.getItems().isEmpty()) {
                submitOperationJson(null);
            } else {
                showProgressDialog("");
                mBtnBottom.setEnabled(false);
                uploadPresenter.uploadImage("abnormal",
                        imageAdapter.getItems().get(imageIndex));
            }
        }
        if (mode == TYPE_EDIT) {
            if (imageAdapter.getItems().size() > 0) {
                showProgressDialog("");
                mBtnBottom.setEnabled(false);
                uploadPresenter.uploadImage("abnormal",
                        imageAdapter.getItems().get(imageIndex));
            } else {
                submitOperationJson(null);
            }
        }
    }

    /**
     * Validation for the path without approval. It has the same checks as
     * validateAndSubmitOperation except the permission check, and it ends in submitAbnormal, or in
     * the upload chain when the grid has items.
     */
    private void validateAndSubmitAbnormal() {
        Log.d("submit",category);
        if (mCottNumType.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mCottNumType.getContent())) {
            showTips("请选择异常单类型");
            return;
        }
        if (TextUtils.equals(category,CATEGORY_BATCH)) {//批次
            if (TextUtils.isEmpty(bLinkId)) {
                showTips("请选择批次");
                return;
            }
        } else if (TextUtils.equals(category,CATEGORY_ORDER)) {//订单
            if (TextUtils.isEmpty(odLinkId)) {
                showTips("请选择运单");
                return;
            }
        } else {
            showTips("请选择异常单类型");
            return;
        }
        if (TextUtils.isEmpty(mCottType.getContent())) {
            showTips("请选择异常类型");
            return;
        }
        if (mCottHandlePoint.isShown() && dealCompany == null) {
            showTips("请选择处理网点");
            return;
        }
        // Same section rules as the approval path: money needs both parties and any required
        // lines, and any party needs money.
        if (mLlForApproval.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mCoteMoney.getContent())) {
                if (TextUtils.isEmpty(mCottResponsibilityPoint.getContent())) {
                    showTips("请选择付款方");
                    return;
                }
                if (TextUtils.equals("point", respType)) {//网点
                    if (responsibilityCompany != null && TextUtils.equals("5", responsibilityCompany.type)) {//并且类型为5 可以查询线路和负责人

                        if (responsibilityLines != null && responsibilityLines.size() > 0) {//查到线路是显示
                            if (TextUtils.isEmpty(mCottResponsibilityLine.getContent())) {
                                showTips("请选择付款线路");
                                return;
                            }
                        }
                    }
                }

                if (TextUtils.isEmpty(mCottReceivablesPoint.getContent())) {
                    showTips("请选择收款方");
                    return;
                }

                if (TextUtils.equals("point", receivablesType)) {//网点
                    if (receivablesCompany != null && TextUtils.equals("5", receivablesCompany.type)) {//并且类型为5 可以查询线路和负责人
                        if (receivablesLines != null && receivablesLines.size() > 0) {//查到线路是显示
                            if (TextUtils.isEmpty(mCottReceivablesLine.getContent())) {
                                showTips("请选择收款线路");
                                return;
                            }
                        }
                    }
                }
            }

            if (!(TextUtils.isEmpty(mCottResponsibilityPoint.getContent())
                    && TextUtils.isEmpty(mCottReceivablesPoint.getContent()))) {
                if (TextUtils.isEmpty(mCoteMoney.getContent())) {
                    showTips("请填写异常金额");
                    return;
                }
            }
        }
        if (responsibilityCompany != null && receivablesCompany != null) {
            if (TextUtils.equals(responsibilityCompany.key,receivablesCompany.key)) {
                showTips("付款网点收款网点不能相同");
                return;
            }
        }
        if (TextUtils.isEmpty(mEvContent.getText().toString().trim())) {
            showTips("请填写异常描述");
            return;
        }
        //依次调用多图片
        if (mode == TYPE_ADD) {
            if (imageAdapter.getItems().isEmpty()) {
                submitAbnormal(null);
            } else {
                showProgressDialog("");
                mBtnBottom.setEnabled(false);
                uploadPresenter.uploadImage("abnormal",
                        imageAdapter.getItems().get(imageIndex));
            }
        }
        if (mode == TYPE_EDIT) {
            if (imageAdapter.getItems().size() > 0) {
                showProgressDialog("");
                mBtnBottom.setEnabled(false);
                uploadPresenter.uploadImage("abnormal",
                        imageAdapter.getItems().get(imageIndex));
            } else {
                submitAbnormal(null);
            }
        }
    }

    /**
     * Shows the payer and payee section with the permission row and the single-button bottom bar,
     * and hides both line rows until a type "5" company returns lines. showAbnormalInfo later
     * overrides the handling rows from bmsCheck.
     */
    private void showApprovalLayoutWithPromise() {
        mLlForApproval.setVisibility(View.VISIBLE);
        mCottHandlePoint.setMarginLine(true);
        mCottHandlePromise.setVisibility(View.VISIBLE);
        mFlBottomOne.setVisibility(View.VISIBLE);
        mFlBottomTwo.setVisibility(View.GONE);
        mCottResponsibilityLine.setVisibility(View.GONE);
        mCottReceivablesLine.setVisibility(View.GONE);
        mCoteMoney.setTitle("异常金额");
        mCottResponsibilityPoint.setTitle("付款方");
        mCottResponsibilityLine.setTitle("付款线路");
        mCottReceivablesLine.setTitleEnable(false);
        mCottResponsibilityLine.setTitleEnable(false);
    }

    /**
     * Same layout without the permission row. showAbnormalInfo can still show that row when
     * bmsCheck and appoint are both set.
     */
    private void showApprovalLayoutWithoutPromise() {
        mLlForApproval.setVisibility(View.VISIBLE);
        mCottHandlePoint.setMarginLine(true);
        mCottHandlePromise.setVisibility(View.GONE);
        mFlBottomOne.setVisibility(View.VISIBLE);
        mFlBottomTwo.setVisibility(View.GONE);
        mCottResponsibilityLine.setVisibility(View.GONE);
        mCottReceivablesLine.setVisibility(View.GONE);
        mCoteMoney.setTitle("异常金额");
        mCottResponsibilityPoint.setTitle("付款方");
        mCottResponsibilityLine.setTitle("付款线路");
        mCottReceivablesLine.setTitleEnable(false);
        mCottResponsibilityLine.setTitleEnable(false);
    }

    /**
     * A failed order search empties the dialog list.
     */
    @Override
    public void showCommonSuggestError(ApiResponse err) {
        orderDialog.setItems(new ArrayList<>());
    }

    /**
     * Parses the reply data as a JSON object and turns its data entry into waybill items for the
     * order dialog. Without that key, or on a parse error, the dialog keeps its old items.
     */
    @Override
    public void showCommonSuggestSuccess(ApiResponse success) {
        try {
            JSONObject result = new JSONObject(success.getData());
            if (result.has("data")) {
                ArrayList<WaybillNum> items = WaybillNum.arrayWaybillNumFromData(result.optString("data"));
                orderDialog.setItems(items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the permission options for a handling company, parsed from the reply data as
     * KeyValue items. The first reply in edit mode also restores the saved assign_permission keys.
     */
    @Override
    public void showRoleSuggestError(ApiResponse err) {
        promiseOptions = GsonHolder.getGson().fromJson(err.getData(),new TypeToken<ArrayList<KeyValue>>() {}.getType());
        if (mode == TYPE_EDIT && promiseInitPending) {
            restoreSelectedPromises(promiseOptions, detailResult.abnormalInfo.assignPermission);
            promiseInitPending = false;
        }
    }

    @Override
    public void showRoleSuggest(String id) {

    }

    /**
     * Runs when the detail arrives. It stores the detail, filter options and setting, builds the
     * type names and applies the fee and payer/payee data, then in edit mode restores companies,
     * employees, quantity and money. It then sets the handling rows from bmsCheck and fills the
     * rest by mode. The order matters: detailData must be set before loadAbnTypeNames and
     * fillDetailFields read it.
     */
    @Override
    public void showAbnormalInfo(AbnormalDetail result) {
        dismissProgressDialog();
        detailResult = result;
        detailData = detailResult.filterOptions;
        ruleInfo = detailResult.setting;

        loadAbnTypeNames();

        fillDetailFields();

        // These companies are set directly rather than through the setters, so no line or employee
        // request starts here. When several entries match, the last one wins.
        if (mode == TYPE_EDIT) {
            //责任网点
            if (!TextUtils.isEmpty(detailResult.abnormalInfo.dutyCompanyId)) {
                for (KeyValue dutyCompanyId : detailData.getDutyCompanyId()) {
                    if (TextUtils.equals(dutyCompanyId.key,detailResult.abnormalInfo.dutyCompanyId)) {
                        mCottResponsibilityPoint.setContent(dutyCompanyId.name);
                        responsibilityCompany = dutyCompanyId;
                    }
                }
            }
            if (!TextUtils.isEmpty(detailResult.abnormalInfo.payeeCompanyId)) {
                for (KeyValue dutyCompanyId : detailData.getPayeeCompanys()) {
                    if (TextUtils.equals(dutyCompanyId.key,detailResult.abnormalInfo.payeeCompanyId)) {
                        mCottReceivablesPoint.setContent(dutyCompanyId.name);
                        receivablesCompany = dutyCompanyId;
                    }
                }
            }
            //责任员工
            if (!TextUtils.isEmpty(detailResult.abnormalInfo.dutyUserId)) {
                for (KeyValue dutyUserId : detailData.dutyUserId) {
                    if (TextUtils.equals(dutyUserId.key,detailResult.abnormalInfo.dutyUserId)) {
                        mCottResponsibilityUser.setContent(dutyUserId.name);
                        this.dutyUserId = dutyUserId.key;
                    }
                }
            }

            //收款员工
            if (!TextUtils.isEmpty(detailResult.abnormalInfo.payeeUserId)) {
                for (KeyValue payeeUserId : detailData.payeeUserId) {
                    if (TextUtils.equals(payeeUserId.key,detailResult.abnormalInfo.payeeUserId)) {
                        mCottReceivablesUser.setContent(payeeUserId.name);
                        this.receivablesUserId = payeeUserId.key;
                    }
                }
            }

            //数量
            if (!TextUtils.isEmpty(detailResult.abnormalInfo.quantity)) {
                mCottOrderNumber.setContent(detailResult.abnormalInfo.quantity);
            }
            //金额
            if (!TextUtils.isEmpty(detailResult.abnormalInfo.abnormalPrice)) {
                mCoteMoney.setContent(detailResult.abnormalInfo.abnormalPrice);
            }
        }

        //处理网点
        if (result.bmsCheck) {
            if (result.appoint) {
                mCottHandlePoint.setVisibility(View.VISIBLE);
                mCottHandlePromise.setVisibility(View.VISIBLE);
            } else {
                mCottHandlePoint.setVisibility(View.GONE);
                mCottHandlePromise.setVisibility(View.GONE);
            }
        } else {
            mCottHandlePoint.setVisibility(View.VISIBLE);
            mCottHandlePromise.setVisibility(View.GONE);
        }

        if (mode == TYPE_EDIT) {//编辑状态将原数据填充到页面
            if (result.bmsCheck) {
                fillApprovalForm();
            } else {
                fillFormWithoutApproval();
            }
        } else if (mode == TYPE_ADD) {
            if (TextUtils.equals(category,CATEGORY_BATCH)) {//单号类型 3 Batch
                mCottOrder.setTitle("异常批次");
            } else if (TextUtils.equals(category,CATEGORY_ORDER)) {//单号类型 1 Order
                mCottOrder.setTitle("异常运单");
            }

            if (detailData != null && detailData.canAddAbn != null) {
                for (KeyValue kv : detailData.canAddAbn) {
                    if (TextUtils.equals(category, kv.getKey())) {
                        mCottNumType.setContent(kv.getName());
                    }
                }
            }
        }
    }

    /**
     * Success reply for the apply-style request. In add mode it posts an AccountInfo2 on RxBus
     * carrying the new id from "id" and index as status; in edit mode it posts an UnusedEntity.
     * finish is requested first, but the post still runs within this call.
     */
    @Override
    public void showLoading2(ApiResponse success) {
        dismissProgressDialog();
        mBtnBottom.setEnabled(true);
        showTips("操作成功");
        finish();
        if (mode == 0) {
            AccountInfo2 info = new AccountInfo2();
            try {
                JSONObject object = new JSONObject(success.getData());
                if (object.has("id")) {
                    info.message = object.optString("id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            info.status = index;
            RxBus.getDefault().post(info);
        } else if (mode == 1) {
            RxBus.getDefault().post(new UnusedEntity());
        }
    }

    /**
     * Any detail failure shows the message and closes the screen, since the form cannot be filled
     * without the detail.
     */
    @Override
    public void showAbnormalError(String msg) {
        dismissProgressDialog();
        showTips(msg);
        finish();
    }

    /**
     * Called after each single-image upload. It counts the reply, collects returned images, and
     * either uploads the next grid item or, after the last one, submits everything collected.
     * Example: three items move imageIndex to 1, 2, then 3, and the third reply submits. A null or
     * empty result still advances, so that image is simply missing from add_imgs.
     */
    @Override
    public void onImagesResult(ArrayList<ImageBean> imgList) {
        imageIndex += 1;

        if (imgList != null) {
            if (imgList.size() > 0) {
                uploadedImages.addAll(imgList);
            }
        }

        if (imageIndex < imageAdapter.getItems().size()) {
            uploadPresenter.uploadImage("abnormal",
                    imageAdapter.getItems().get(imageIndex));
        } else {
            // Picks the same builder that register's validation path used, because both read the
            // approval flag.
            if (GlobalInfoManager.getInstance().hasAbnormalApproval()) {
                submitOperationJson(uploadedImages);
            } else {
                submitAbnormal(uploadedImages);
            }

        }
    }

    /**
     * Stops the chain, re-enables the button and shows the message. The next register tap resets
     * imageIndex and uploadedImages, so a retry starts again from the first item.
     */
    @Override
    public void onImagesError(String msg) {
        dismissProgressDialog();
        mBtnBottom.setEnabled(true);
        showTips(msg);
    }

    /**
     * Parses the reply data as the order's parties. In edit mode, shipper, consignee and carrier
     * types are filled from it and their rows locked; the first carrier is used. A carrier payee
     * stays enabled so receivablesPoint can offer the other carriers.
     */
    @Override
    public void showAbnormalOrderError(ApiResponse err) {
        transferInfo = GsonHolder.getGson().fromJson(err.getData(),OrderInfo2.class);
        if (mode == 1) {
            if (TextUtils.equals("cor",respType)) {
                if (transferInfo != null && !TextUtils.isEmpty(transferInfo.corName)) {
                    mCottResponsibilityPoint.setContent(transferInfo.corName);
                    respPointId = transferInfo.corId;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            } else if (TextUtils.equals("cee",respType)) {
                if (transferInfo != null && !TextUtils.isEmpty(transferInfo.ceeName)) {
                    mCottResponsibilityPoint.setContent(transferInfo.ceeName);
                    respPointId = transferInfo.ceeId;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            } else if (TextUtils.equals("carrier",respType)) {
                if (transferInfo != null && transferInfo.carrierInfo != null && transferInfo.carrierInfo.size() > 0) {
                    mCottResponsibilityPoint.setContent(transferInfo.carrierInfo.get(0).carrierName);
                    respPointId = transferInfo.carrierInfo.get(0).id;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            }
            if (TextUtils.equals("cor",receivablesType)) {
                if (transferInfo != null && !TextUtils.isEmpty(transferInfo.corName)) {
                    mCottReceivablesPoint.setContent(transferInfo.corName);
                    receivablesPointId = transferInfo.corId;
                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            } else if (TextUtils.equals("cee",receivablesType)) {
                if (transferInfo != null && !TextUtils.isEmpty(transferInfo.ceeName)) {
                    mCottReceivablesPoint.setContent(transferInfo.ceeName);
                    receivablesPointId = transferInfo.ceeId;
                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            } else if (TextUtils.equals("carrier",receivablesType)) {
                if (transferInfo != null && transferInfo.carrierInfo != null && transferInfo.carrierInfo.size() > 0) {
                    mCottReceivablesPoint.setContent(transferInfo.carrierInfo.get(0).carrierName);
                    receivablesPointId = transferInfo.carrierInfo.get(0).id;

                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            }
        }

    }

    /**
     * Returns the first entry whose key equals key. It returns null for a null or empty list or
     * when nothing matches.
     */
    public KeyValue findKeyValueByKey(ArrayList<KeyValue> datas, String key) {
        if (datas != null && !datas.isEmpty()) {
            for (KeyValue item : datas) {
                if (TextUtils.equals(key,item.key)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds selectedPromises in the order of options and shows the names joined by commas. For
     * options A, B, C and keys [C, A] the text is "A,C". It does nothing when either list is null
     * or empty, so an earlier selection stays. A key saved twice adds its option twice.
     */
    public void restoreSelectedPromises(ArrayList<KeyValue> options, ArrayList<String> selectedKeys) {
        if (options != null && !options.isEmpty() && selectedKeys != null && !selectedKeys.isEmpty()) {
            selectedPromises = new ArrayList<KeyValue>();

            StringBuilder builder = new StringBuilder();
            for (KeyValue item : options) {
                for (String selectedKey : selectedKeys) {
                    if (TextUtils.equals(item.key,selectedKey)) {
                        selectedPromises.add(item);

                        builder.append(item.name);
                        builder.append(",");
                    }
                }
            }
            // Drops the trailing comma left by the loop. When nothing matched, the row text is not
            // touched.
            if (builder.length() > 0) {
                builder.delete(builder.length() - 1,builder.length());
                mCottHandlePromise.setContent(builder.toString());
            }
        }
    }

    /**
     * Shows the reply's message as a tip and leaves transferInfo unchanged.
     */
    @Override
    public void showAbnormalOrderSuccess(ApiResponse err) {
        showTips(err.getErrMsg());
    }

    @OnClick(R2.id.cott_abnExpense)
    void costType() {
        // The dialog's items come from fee searches typed inside it.
        expenseDialog.show(this.getFragmentManager(),"");
    }

    /**
     * Replaces the expense dialog's items with the fee suggestions.
     */
    @Override
    public void showFeeTypes(ArrayList<FeeTypeInfo> feeTypes) {
        this.expenseDialog.setItems(feeTypes);
    }

    /**
     * Failure reply for the apply-style request. It re-enables the button so the user can try
     * again after the tip.
     */
    @Override
    public void hideLoading2(ApiResponse err) {

        dismissProgressDialog();
        showTips(err.getErrMsg());
        mBtnBottom.setEnabled(true);
    }

    /**
     * Failure reply for the submit without approval. It clears progress and re-enables the button.
     */
    @Override
    public void showOpTypeMessage(int code, String msg) {
        dismissProgressDialog();
        showTips(msg);
        mBtnBottom.setEnabled(true);
    }

    /**
     * Lists the canAddAbn names. Picking one sets category to that entry's key and retitles the
     * order row. Ids picked under the previous category are kept, and validation checks only the
     * id that matches the new category.
     */
    @OnClick(R2.id.cott_num_type)
    void numType() {
        if (detailData.canAddAbn == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (KeyValue kv : detailData.canAddAbn) {
            names.add(kv.getName());
        }
        ActionSheetDialog.builder(this,getFragmentManager())
                .setCancelText("取消")
                .setItems(names.toArray(new String[0]))
                .setShowCancel(true)
                .setCallback(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog,int which) {
                        mCottNumType.setContent(detailData.canAddAbn.get(which).getName());
                        category = detailData.canAddAbn.get(which).getKey();
                        if (TextUtils.equals(category,CATEGORY_BATCH)) {
                            mCottOrder.setTitle("异常批次");
                        } else {
                            mCottOrder.setTitle("异常运单");
                        }
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                    }
                }).show();
    }


    /**
     * Success reply for the submit without approval. In add mode the new id is the first item of
     * the abnormal_id array, posted in an AccountInfo2 with index as status; in edit mode an
     * UnusedEntity is posted. finish runs last.
     */
    @Override
    public void showOpTypeResult(int type, ApiResponse success) {
        dismissProgressDialog();
        mBtnBottom.setEnabled(true);
        showTips("操作成功");
        if (mode == 0) {
            AccountInfo2 info = new AccountInfo2();
            try {
                JSONObject object = new JSONObject(success.getData());
                if (object.has("abnormal_id")) {
                    JSONArray items = object.optJSONArray("abnormal_id");
                    if (items != null && items.length() > 0) {
                        info.message = items.optString(0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            info.status = index;
            RxBus.getDefault().post(info);
        } else if (mode == 1) {
            RxBus.getDefault().post(new UnusedEntity());
        }
        finish();
    }

    /**
     * A failed fee search empties the expense dialog.
     */
    @Override
    public void showFeeSuggestError(ApiResponse err) {
        expenseDialog.setItems(new ArrayList<FeeTypeInfo>());
    }


    /**
     * Reads a waybill chosen on another screen, only for REQUEST_CODE_WAYBILL with RESULT_OK, and
     * takes its link id, basic id and number.
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_WAYBILL) {
                WaybillInfo waybillInfo = (WaybillInfo) data.getSerializableExtra("waybill_info");

                this.odLinkId = waybillInfo.orderLinkId;
                this.odBasicId = waybillInfo.orderBasicId;

                mCottOrder.setContent(waybillInfo.orderNum);
            }
        }
    }

    /**
     * Binds views, reads the launch arguments and calls init. mode is edit when abnormal_id is
     * non-empty. orderNumber is read from "orderNumber" first and from "order_num" only when the
     * first key is absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_register);
        ButterKnife.bind(this);
        Bundle args = getBundle();
        this.abnormalId = args.getString("abnormal_id", "");
        if (!TextUtils.isEmpty(abnormalId)) {
            mode = TYPE_EDIT;
        } else {
            mode = TYPE_ADD;
        }
        index = args.getInt("index", -1);
        if (args.containsKey("orderNumber")) {
            this.orderNumber = args.getString("orderNumber", "");
        } else if (args.containsKey("order_num")) {
            this.orderNumber = args.getString("order_num", "");
        }


        this.init();
        mBtnBottom.setText("确认");
    }

    @OnClick(R2.id.cott_order)
    void order() {
        // Opens the order or batch search. Typed keywords go to searchOrders, which uses the
        // current category.
        orderDialog.show(this.getFragmentManager(),"");
    }

    /**
     * Lists the handling companies. Picking a different one clears the permission options, choices
     * and text and requests the new company's permissions; picking the same one keeps them.
     */
    @OnClick(R2.id.cott_handle_point)
    void point() {
        if (detailData == null || detailData.dealCompanys == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (KeyValue kv : detailData.dealCompanys) {
            names.add(kv.name);
        }

        ActionSheetDialog.builder(this,getFragmentManager())
                .setCancelText("取消")
                .setItems(names.toArray(new String[0]))
                .setShowCancel(true)
                .setCallback(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog,int which) {
                        KeyValue kv = detailData.dealCompanys.get(which);
                        if (dealCompany == null || !TextUtils.equals(dealCompany.key,kv.key)) {
                            //权限清空
                            promiseOptions = null;
                            selectedPromises = null;
                            mCottHandlePromise.setContent("");
                            setHandlePromise(null);

                            //请求权限
                            handlePresenter.onRoleSuggest(kv.key);
                        }

                        dealCompany = kv;
                        mCottHandlePoint.setContent(dealCompany.name);
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                    }
                }).show();
    }

    /**
     * Opens a multi-select of the fetched permissions. Does nothing until showRoleSuggestError has
     * filled promiseOptions.
     */
    @OnClick(R2.id.cott_handle_promise)
    void promise() {
        if (promiseOptions == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (KeyValue kv : promiseOptions) {
            names.add(kv.name);
        }

        MultiSelectActionSheet.builder(this,getFragmentManager())
                .setSelectAllEnabled(false)
                .setItems(names.toArray(new String[0]))
                .setCallback(new MultiSelectActionSheet.MultiSelectCallback() {
                    @Override
                    public void onSelectAllChanged(MultiSelectActionSheet mMultiSelectActionSheet,boolean isAllSelected) {

                    }

                    @Override
                    public void onSelectionConfirmed(MultiSelectActionSheet mMultiSelectActionSheet,
                                                     ArrayList<Integer> selectedIndexes) {
                        // Each confirm replaces the whole selection. Confirming with nothing
                        // chosen leaves an empty list, which validation rejects while the
                        // permission row is shown.
                        selectedPromises = new ArrayList<>();
                        StringBuilder builder = new StringBuilder();

                        if (!selectedIndexes.isEmpty()) {
                            for (Integer index : selectedIndexes) {
                                selectedPromises.add(promiseOptions.get(index));
                                builder.append(promiseOptions.get(index).name);
                                builder.append(",");
                            }
                            if (builder.length() > 0) {
                                builder.delete(builder.length() - 1,builder.length());
                            }
                        }
                        mCottHandlePromise.setContent(builder.toString());
                    }
                }).show();
    }

    /**
     * Offers payee lines only for a type "5" payee company with fetched lines. An empty fetched
     * list shows a "no lines" tip instead.
     */
    @OnClick(R2.id.cott_receivables_line)
    void receivablesLine() {
        if (receivablesCompany == null || !TextUtils.equals("5",receivablesCompany.type)) {
            return;
        }
        if (receivablesLines == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (DownstreamSegment item : receivablesLines) {
            names.add(item.segmentName);
        }

        if (names.size() > 0) {
            ActionSheetDialog.builder(this,getFragmentManager())
                    .setCancelText("取消")
                    .setItems(names.toArray(new String[0]))
                    .setShowCancel(true)
                    .setCallback(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog,int which) {
                            setReceivablesLine(receivablesLines.get(which));
                        }

                        @Override
                        public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                        }
                    }).show();
        } else {
            showTips("暂无收款线路");
        }
    }

    /**
     * What the payee row offers depends on receivablesType: companies for "point", the carriers or
     * drivers of the current order, and nothing for other types.
     */
    @OnClick(R2.id.cott_receivables_point)
    void receivablesPoint() {
        if (TextUtils.equals("point",receivablesType)) {
            if (detailData == null || detailData.getPayeeCompanys() == null) {
                return;
            }
            final List<String> names = new ArrayList<>();
            for (KeyValue kv : detailData.getPayeeCompanys()) {
                names.add(kv.name);
            }
            ActionSheetDialog.builder(this,getFragmentManager())
                    .setCancelText("取消")
                    .setItems(names.toArray(new String[0]))
                    .setShowCancel(true)
                    .setCallback(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog,int which) {
                            // Changing the payee company clears the employee and line first, so a
                            // stale employee or line is never sent with the new company.
                            mCottReceivablesUser.setContent("");
                            receivablesUserId = "";

                            setReceivablesLine(null);//手动换项字段也要置为空
                            setReceivablesCompany(detailData.getPayeeCompanys().get(which));
                        }

                        @Override
                        public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                        }
                    }).show();
        } else if (TextUtils.equals("carrier",receivablesType)) {//承运商
            if (transferInfo != null && transferInfo.carrierInfo != null && transferInfo.carrierInfo.size() > 0) {
                final List<String> names = new ArrayList<>();
                final List<String> id = new ArrayList<>();
                for (OrderInfo2.CarrierInfo kv : transferInfo.carrierInfo) {
                    names.add(kv.carrierName);
                    id.add(kv.id);
                }
                ActionSheetDialog.builder(this,getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names.toArray(new String[0]))
                        .setShowCancel(true)
                        .setCallback(new ActionSheetDialog.Callback2() {
                            // A carrier pick keeps the carrier's id as receivablesPointId.
                            @Override
                            public void onItemClick(ActionSheetDialog dialog,int which) {
                                mCottReceivablesPoint.setContent(names.get(which));
                                receivablesPointId = id.get(which);
                            }

                            @Override
                            public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                            }
                        }).show();
            } else {
                showTips("暂无数据");
            }
        } else if (TextUtils.equals("driver",receivablesType)) {//司机
            if (transferInfo != null && transferInfo.driverInfo != null && transferInfo.driverInfo.size() > 0) {
                final List<String> names = new ArrayList<>();
                for (OrderInfo2.DriverInfo2 kv : transferInfo.driverInfo) {
                    names.add(kv.driverName);
                }
                ActionSheetDialog.builder(this,getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names.toArray(new String[0]))
                        .setShowCancel(true)
                        .setCallback(new ActionSheetDialog.Callback2() {
                            // For drivers the name itself is stored as receivablesPointId,
                            // matching the preset in receivablesType.
                            @Override
                            public void onItemClick(ActionSheetDialog dialog,int which) {
                                mCottReceivablesPoint.setContent(names.get(which));
                                receivablesPointId = names.get(which);
                            }

                            @Override
                            public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                            }
                        }).show();
            } else {
                showTips("暂无数据");
            }
        }
    }

    /**
     * Offers only the dutyPay options whose appTypeName is in ruleInfo.payeeTypes.select, in
     * dutyPay order. Without that list the method returns and shows nothing.
     */
    @OnClick(R2.id.cott_receivables_type)
    void receivablesType() {
        if (detailData == null || detailData.dutyPay == null || detailData.dutyPay.size() <= 0) {
            return;
        }
        final List<String> names = new ArrayList<>();
        final List<String> id = new ArrayList<>();
        for (SugOption dp : detailData.dutyPay) {
            if (ruleInfo != null && ruleInfo.payeeTypes != null && ruleInfo.payeeTypes.select != null && ruleInfo.payeeTypes.select.size() > 0) {
                if (ruleInfo.payeeTypes.select.contains(dp.appTypeName)) {
                    names.add(dp.display);
                    id.add(dp.appTypeName);
                }
            } else {
                return;
            }
        }
        ActionSheetDialog.builder(this,getFragmentManager())
                .setCancelText("取消")
                .setItems(names.toArray(new String[0]))
                .setShowCancel(true)
                .setCallback(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog,int which) {
                        // A new type clears the payee id and hides the employee, line and
                        // free-text rows. The branch below then sets the rows for that type.
                        mCottReceivablesType.setContent(names.get(which));
                        receivablesType = id.get(which);
                        mCottReceivablesPoint.setContent("");
                        receivablesPointId = "";
                        mCottReceivablesUser.setVisibility(View.GONE);
                        mCottReceivablesLine.setVisibility(View.GONE);
                        mCoteReceivablesOther.setVisibility(View.GONE);
                        mCottReceivablesPoint.setVisibility(View.VISIBLE);

                        if (TextUtils.equals("point",receivablesType)) {//网点
                            mCottReceivablesUser.setVisibility(View.VISIBLE);
                            mCottReceivablesPoint.setTitleEnable(true);
                            mCottReceivablesPoint.setEnabled(true);
                            mCottReceivablesLine.setTitleEnable(true);
                            mCottReceivablesLine.setEnabled(true);
                            mCottReceivablesUser.setTitleEnable(true);
                            mCottReceivablesUser.setEnabled(true);
                        } else if (TextUtils.equals("cor",receivablesType)) {//发货人
                            if (transferInfo != null && !TextUtils.isEmpty(transferInfo.corName)) {
                                mCottReceivablesPoint.setContent(transferInfo.corName);
                                receivablesPointId = transferInfo.corId;
                                mCottReceivablesPoint.setTitleEnable(false);
                                mCottReceivablesPoint.setEnabled(false);
                                mCottReceivablesLine.setTitleEnable(false);
                                mCottReceivablesLine.setEnabled(false);
                                mCottReceivablesUser.setTitleEnable(false);
                                mCottReceivablesUser.setEnabled(false);
                            } else {
                                mCottReceivablesType.setContent("");
                                receivablesType = "";
                                new AlertDialogHelper(ExceptionRegisterActivity.this)
                                        .setMessage("该运单的发货人姓名为空，收款方不能选择发货人！请重新选择收款方类型！")
                                        .setPositiveButton("确定",(dialog1,which1) -> {
                                        })
                                        .show();
                            }
                        } else if (TextUtils.equals("cee",receivablesType)) {//收货人
                            if (transferInfo != null && !TextUtils.isEmpty(transferInfo.ceeName)) {
                                mCottReceivablesPoint.setContent(transferInfo.ceeName);
                                receivablesPointId = transferInfo.ceeId;
                                mCottReceivablesPoint.setTitleEnable(false);
                                mCottReceivablesPoint.setEnabled(false);
                                mCottReceivablesLine.setTitleEnable(false);
                                mCottReceivablesLine.setEnabled(false);
                                mCottReceivablesUser.setTitleEnable(false);
                                mCottReceivablesUser.setEnabled(false);
                            } else {
                                mCottReceivablesType.setContent("");
                                receivablesType = "";
                                new AlertDialogHelper(ExceptionRegisterActivity.this)
                                        .setMessage("该运单的收货人姓名为空，收款方不能选择收货人！请重新选择收款方类型！")
                                        .setPositiveButton("确定",(dialog1,which1) -> {
                                        })
                                        .show();
                            }
                        } else if (TextUtils.equals("carrier",receivablesType)) {//承运商
                            // A carrier payee is preset to the first carrier. The row stays
                            // enabled so receivablesPoint can switch to another carrier.
                            if (transferInfo != null && transferInfo.carrierInfo != null && transferInfo.carrierInfo.size() > 0) {
                                mCottReceivablesPoint.setContent(transferInfo.carrierInfo.get(0).carrierName);
                                receivablesPointId = transferInfo.carrierInfo.get(0).id;
                                mCottReceivablesPoint.setTitleEnable(true);
                                mCottReceivablesPoint.setEnabled(true);
                                mCottReceivablesLine.setTitleEnable(false);
                                mCottReceivablesLine.setEnabled(false);
                                mCottReceivablesUser.setTitleEnable(false);
                                mCottReceivablesUser.setEnabled(false);
                            } else {
                                mCottReceivablesType.setContent("");
                                receivablesType = "";
                                new AlertDialogHelper(ExceptionRegisterActivity.this)
                                        .setMessage("该运单未操作过外部中转，收款方不能选择承运商！请重新选择收款方类型！")
                                        .setPositiveButton("确定",(dialog1,which1) -> {
                                        })
                                        .show();
                            }
                        } else if (TextUtils.equals("driver",receivablesType)) {//司机
                            if (transferInfo != null && transferInfo.driverInfo != null && transferInfo.driverInfo.size() > 0) {
                                mCottReceivablesPoint.setContent(transferInfo.driverInfo.get(0).driverName);
                                receivablesPointId = transferInfo.driverInfo.get(0).driverName;

                                mCottReceivablesPoint.setTitleEnable(true);
                                mCottReceivablesPoint.setEnabled(true);
                                mCottReceivablesLine.setTitleEnable(false);
                                mCottReceivablesLine.setEnabled(false);
                                mCottReceivablesUser.setTitleEnable(false);
                                mCottReceivablesUser.setEnabled(false);
                            } else {
                                mCottReceivablesType.setContent("");
                                receivablesType = "";
                                new AlertDialogHelper(ExceptionRegisterActivity.this)
                                        .setMessage("该运单未操作过装车/提货/送货/短驳/派单，收款方不能选择司机！请重新选择收款方类型！")
                                        .setPositiveButton("确定",(dialog1,which1) -> {
                                        })
                                        .show();
                            }
                        } else if (TextUtils.equals("other",receivablesType)) {//其他
                            mCoteReceivablesOther.setVisibility(View.VISIBLE);
                            mCottReceivablesPoint.setVisibility(View.GONE);
                            mCottReceivablesPoint.setTitleEnable(false);
                            mCottReceivablesPoint.setEnabled(false);
                            mCottReceivablesLine.setTitleEnable(false);
                            mCottReceivablesLine.setEnabled(false);
                            mCottReceivablesUser.setTitleEnable(false);
                            mCottReceivablesUser.setEnabled(false);
                        }
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                    }
                }).show();
    }

    @OnClick(R2.id.cott_receivables_user)
    void receivablesUser() {
        this.receivablesUserDialog.show(getFragmentManager(),"");
    }

    /**
     * Resets the upload cursor and collected images, then validates through the approval or
     * non-approval path. Add and edit branch the same way.
     */
    @OnClick(R2.id.tv_btn_bottom)
    void register() {
        imageIndex = 0;
        uploadedImages.clear();
        if (mode == TYPE_ADD) {
            if (GlobalInfoManager.getInstance().hasAbnormalApproval()) {
                validateAndSubmitOperation();
            } else {
                validateAndSubmitAbnormal();
            }
        } else if (mode == TYPE_EDIT) {
            if (GlobalInfoManager.getInstance().hasAbnormalApproval()) {
                validateAndSubmitOperation();
            } else {
                validateAndSubmitAbnormal();
            }
        }
    }

    /**
     * Payer counterpart of receivablesPoint: companies for "point", carriers or drivers of the
     * current order otherwise. Here an empty carrier or driver list shows nothing instead of a
     * tip.
     */
    @OnClick(R2.id.cott_responsibility_point)
    void responsibilityPoint() {
        if (TextUtils.equals("point",respType)) {//网点
            if (detailData == null || detailData.getDutyCompanyId() == null) {
                return;
            }
            final List<String> names = new ArrayList<>();
            for (KeyValue kv : detailData.getDutyCompanyId()) {
                names.add(kv.name);
            }
            ActionSheetDialog.builder(this,getFragmentManager())
                    .setCancelText("取消")
                    .setItems(names.toArray(new String[0]))
                    .setShowCancel(true)
                    .setCallback(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog,int which) {
                            // Changing the payer company clears the employee and line before
                            // setResponsibilityCompany reloads them.
                            mCottResponsibilityUser.setContent("");
                            dutyUserId = "";
                            setResponsibilityLine(null);//手动换项字段也要置为空
                            setResponsibilityCompany(detailData.getDutyCompanyId().get(which));
                        }

                        @Override
                        public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                        }
                    }).show();
        } else if (TextUtils.equals("carrier",respType)) {//承运商
            if (transferInfo != null && transferInfo.carrierInfo != null && transferInfo.carrierInfo.size() > 0) {
                final List<String> names = new ArrayList<>();
                final List<String> id = new ArrayList<>();
                for (OrderInfo2.CarrierInfo kv : transferInfo.carrierInfo) {
                    names.add(kv.carrierName);
                    id.add(kv.id);
                }
                ActionSheetDialog.builder(this,getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names.toArray(new String[0]))
                        .setShowCancel(true)
                        .setCallback(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog,int which) {
                                mCottResponsibilityPoint.setContent(names.get(which));
                                respPointId = id.get(which);
                            }

                            @Override
                            public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                            }
                        }).show();
            }
        } else if (TextUtils.equals("driver",respType)) {//司机
            if (transferInfo != null && transferInfo.driverInfo != null && transferInfo.driverInfo.size() > 0) {
                final List<String> names = new ArrayList<>();
                for (OrderInfo2.DriverInfo2 kv : transferInfo.driverInfo) {
                    names.add(kv.driverName);
                }
                ActionSheetDialog.builder(this,getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names.toArray(new String[0]))
                        .setShowCancel(true)
                        .setCallback(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog,int which) {
                                mCottResponsibilityPoint.setContent(names.get(which));
                                respPointId = names.get(which);
                            }

                            @Override
                            public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                            }
                        }).show();
            }
        }
    }

    /**
     * Offers only the dutyPay options listed in ruleInfo.dutyTypes.select. A new choice resets the
     * payer id and rows, then sets them up for the chosen type.
     */
    @OnClick(R2.id.cott_responsibility_type)
    void responsibilityType() {
        if (detailData == null || detailData.dutyPay == null || detailData.dutyPay.size() <= 0) {
            return;
        }
        final List<String> names = new ArrayList<>();
        final List<String> id = new ArrayList<>();
        for (SugOption dp : detailData.dutyPay) {
            if (ruleInfo != null && ruleInfo.dutyTypes != null && ruleInfo.dutyTypes.select != null && ruleInfo.dutyTypes.select.size() > 0) {
                if (ruleInfo.dutyTypes.select.contains(dp.appTypeName)) {
                    names.add(dp.display);
                    id.add(dp.appTypeName);
                }
            } else {
                return;
            }
        }
        ActionSheetDialog.builder(this,getFragmentManager())
                .setCancelText("取消")
                .setItems(names.toArray(new String[0]))
                .setShowCancel(true)
                .setCallback(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog,int which) {
                        mCottResponsibilityType.setContent(names.get(which));
                        respType = id.get(which);
                        mCottResponsibilityPoint.setContent("");
                        respPointId = "";
                        mCottResponsibilityUser.setVisibility(View.GONE);
                        mCottResponsibilityLine.setVisibility(View.GONE);
                        mCoteResponsibilityOther.setVisibility(View.GONE);
                        mCottResponsibilityPoint.setVisibility(View.VISIBLE);

                        if (TextUtils.equals("point",respType)) {//网点
                            mCottResponsibilityUser.setVisibility(View.VISIBLE);
                            mCottResponsibilityPoint.setTitleEnable(true);
                            mCottResponsibilityPoint.setEnabled(true);
                            mCottResponsibilityLine.setTitleEnable(true);
                            mCottResponsibilityLine.setEnabled(true);
                            mCottResponsibilityUser.setTitleEnable(true);
                            mCottResponsibilityUser.setEnabled(true);
                        } else if (TextUtils.equals("cor",respType)) {//发货人
                            if (transferInfo != null && !TextUtils.isEmpty(transferInfo.corName)) {
                                mCottResponsibilityPoint.setContent(transferInfo.corName);
                                respPointId = transferInfo.corId;
                                mCottResponsibilityPoint.setTitleEnable(false);
                                mCottResponsibilityPoint.setEnabled(false);
                                mCottResponsibilityLine.setTitleEnable(false);
                                mCottResponsibilityLine.setEnabled(false);
                                mCottResponsibilityUser.setTitleEnable(false);
                                mCottResponsibilityUser.setEnabled(false);
                            } else {
                                mCottResponsibilityType.setContent("");
                                respType = "";
                                new AlertDialogHelper(ExceptionRegisterActivity.this)
                                        .setMessage("该运单的发货人姓名为空，付款方不能选择发货人！请重新选择付款方类型！")
                                        .setPositiveButton("确定",(dialog1,which1) -> {
                                        })
                                        .show();
                            }
                        } else if (TextUtils.equals("cee",respType)) {//收货人
                            if (transferInfo != null && !TextUtils.isEmpty(transferInfo.ceeName)) {
                                mCottResponsibilityPoint.setContent(transferInfo.ceeName);
                                respPointId = transferInfo.ceeId;
                                mCottResponsibilityPoint.setTitleEnable(false);
                                mCottResponsibilityPoint.setEnabled(false);
                                mCottResponsibilityLine.setTitleEnable(false);
                                mCottResponsibilityLine.setEnabled(false);
                                mCottResponsibilityUser.setTitleEnable(false);
                                mCottResponsibilityUser.setEnabled(false);
                            } else {
                                mCottResponsibilityType.setContent("");
                                respType = "";
                                new AlertDialogHelper(ExceptionRegisterActivity.this)
                                        .setMessage("该运单的收货人姓名为空，付款方不能选择收货人！请重新选择付款方类型！")
                                        .setPositiveButton("确定",(dialog1,which1) -> {
                                        })
                                        .show();
                            }
                        } else if (TextUtils.equals("carrier",respType)) {//承运商
                            // Unlike the payee side, a carrier or driver payer is preset from the
                            // first entry and then locked.
                            if (transferInfo != null && transferInfo.carrierInfo != null && transferInfo.carrierInfo.size() > 0) {
                                mCottResponsibilityPoint.setContent(transferInfo.carrierInfo.get(0).carrierName);
                                respPointId = transferInfo.carrierInfo.get(0).id;
                                mCottResponsibilityPoint.setTitleEnable(false);
                                mCottResponsibilityPoint.setEnabled(false);
                                mCottResponsibilityLine.setTitleEnable(false);
                                mCottResponsibilityLine.setEnabled(false);
                                mCottResponsibilityUser.setTitleEnable(false);
                                mCottResponsibilityUser.setEnabled(false);
                            } else {
                                mCottResponsibilityType.setContent("");
                                respType = "";
                                new AlertDialogHelper(ExceptionRegisterActivity.this)
                                        .setMessage("该运单未操作过外部中转，付款方不能选择承运商！请重新选择付款方类型！")
                                        .setPositiveButton("确定",(dialog1,which1) -> {
                                        })
                                        .show();
                            }
                        } else if (TextUtils.equals("driver",respType)) {//司机
                            if (transferInfo != null && transferInfo.driverInfo != null && transferInfo.driverInfo.size() > 0) {
                                mCottResponsibilityPoint.setContent(transferInfo.driverInfo.get(0).driverName);
                                respPointId = transferInfo.driverInfo.get(0).driverName;
                                mCottResponsibilityPoint.setTitleEnable(false);
                                mCottResponsibilityPoint.setEnabled(false);
                                mCottResponsibilityLine.setTitleEnable(false);
                                mCottResponsibilityLine.setEnabled(false);
                                mCottResponsibilityUser.setTitleEnable(false);
                                mCottResponsibilityUser.setEnabled(false);
                            } else {
                                mCottResponsibilityType.setContent("");
                                respType = "";
                                new AlertDialogHelper(ExceptionRegisterActivity.this)
                                        .setMessage("该运单未操作过装车/提货/送货/短驳/派单，付款方不能选择司机！请重新选择付款方类型！")
                                        .setPositiveButton("确定",(dialog1,which1) -> {
                                        })
                                        .show();
                            }
                        } else if (TextUtils.equals("other",respType)) {//其他
                            mCoteResponsibilityOther.setVisibility(View.VISIBLE);
                            mCottResponsibilityPoint.setVisibility(View.GONE);
                            mCottResponsibilityPoint.setTitleEnable(false);
                            mCottResponsibilityPoint.setEnabled(false);
                            mCottResponsibilityLine.setTitleEnable(false);
                            mCottResponsibilityLine.setEnabled(false);
                            mCottResponsibilityUser.setTitleEnable(false);
                            mCottResponsibilityUser.setEnabled(false);
                        }
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                    }
                }).show();
    }

    @OnClick(R2.id.cott_responsibility_user)
    void responsibilityUser() {
        // Payer employees are searched by keyword within the current payer company.
        this.responsibilityUserDialog.show(getFragmentManager(),"");
    }

    /**
     * Offers payer lines only for a type "5" payer company whose lines have been fetched. An empty
     * list shows a "no lines" tip.
     */
    @OnClick(R2.id.cott_responsibility_line)
    void responsibilityline() {
        if (responsibilityCompany == null || !TextUtils.equals("5",responsibilityCompany.type)) {
            return;
        }
        if (responsibilityLines == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (DownstreamSegment item : responsibilityLines) {
            names.add(item.segmentName);
        }

        if (names.size() > 0) {
            ActionSheetDialog.builder(this,getFragmentManager())
                    .setCancelText("取消")
                    .setItems(names.toArray(new String[0]))
                    .setShowCancel(true)
                    .setCallback(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog,int which) {
                            setResponsibilityLine(responsibilityLines.get(which));
                        }

                        @Override
                        public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {
                        }
                    }).show();
        } else {
            showTips("暂无付款线路");
        }
    }

    /**
     * abnTypeNames is null until showAbnormalInfo runs, so this picker expects the detail to have
     * loaded. The chosen name is what submit sends as type.
     */
    @OnClick(R2.id.cott_type)
    void type() {
        ActionSheetDialog.builder(this,getFragmentManager())
                .setCancelText("取消")
                .setItems(abnTypeNames.toArray(new String[0]))
                .setShowCancel(true)
                .setCallback(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog,int which) {
                        mCottType.setContent(abnTypeNames.get(which));
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog,boolean isCancel) {

                    }
                }).show();
    }
}
