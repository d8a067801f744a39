/*
 * Shows one abnormal record so it can be confirmed or audited. An auditor may edit its single
 * duty/pay split: the paying (responsibility) side, the receiving (receivables) side and the
 * amount. The decision is then sent with an opinion text and the images in the grid. The detail
 * request starts in init and its result arrives in showAbnormalInfo, which prefills both sides
 * from the first duty/pay entry and the order's parties. Each side keeps the same set of fields
 * (type, value, point, line, user id); the type, point, line and user pickers rewrite them and
 * submitApproval reads them back. Passing may first send a JSON update and then uploads images one
 * by one before the audit; rejecting goes straight to upload and audit, and a successful audit
 * posts a BlankEntity on RxBus and finishes.
 */
package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.adapter.ImageGridAdapter;
import assistant.common.widget.gallery.GalleryImage;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.components.abnormal.model.entity.AbnormalDetail;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalListData;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalSetting;
import com.talritix.assistant.components.abnormal.model.entity.BlankEntity;
import com.talritix.assistant.components.abnormal.model.entity.DownstreamSegment;
import com.talritix.assistant.components.abnormal.model.entity.DutyPay;
import com.talritix.assistant.components.abnormal.model.entity.OrderInfo2;
import com.talritix.assistant.components.abnormal.model.entity.SugOption;
import com.talritix.assistant.components.abnormal.model.entity.UserInfo2;
import com.talritix.assistant.components.abnormal.presenter.CompanyListPresenter;
import com.talritix.assistant.components.abnormal.presenter.CompanySuggestPresenter;
import com.talritix.assistant.components.abnormal.presenter.OperationPresenter;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.presenter.common.ImageUploadPresenter;
import com.talritix.assistant.presenter.reimburse.ReimburseApplyPresenter;
import com.talritix.assistant.presenter.reimburse.ReimburseAuditPresenter;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.abnormal.api.AbnormalInfoContract;
import app.abnormal.api.SegmentSuggestContract;
import app.abnormal.api.UserSuggestContract;
import app.finance.api2.ApplyApi;
import app.finance.api2.AuditApi;
import com.talritix.assistant.R;
import app.basic.ImagesUploadApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for the image upload, detail loading, update and audit presenters. The
 * responsibility fields describe the paying side and the receivables fields the receiving side,
 * and most handlers come in mirrored pairs for the two.
 */
public class ExceptionApprovalActivity extends BaseActivity implements ImagesUploadApi.ImagesUploadListener , AbnormalInfoContract.AbnormalInfoView , ApplyApi.View2 , AuditApi.View2 {
    @BindView(3128)
    CreateOrderTextText mCottResponsibilityPoint;
    @BindView(3130)
    CreateOrderTextText mCottResponsibilityUser;
    @BindView(3127)
    CreateOrderTextText mCottResponsibilityLine;
    @BindView(3129)
    CreateOrderTextText mCottResponsibilityType;
    @BindView(3124)
    CreateOrderTextText mCottReceivablesPoint;
    @BindView(3126)
    CreateOrderTextText mCottReceivablesUser;
    @BindView(3123)
    CreateOrderTextText mCottReceivablesLine;
    @BindView(3125)
    CreateOrderTextText mCottReceivablesType;
    /**
     * Amount of the duty/pay entry; submitApproval compares it as a number with the stored
     * dpPrice.
     */
    @BindView(3059)
    CreateOrderTextEdit mCoteMoney;
    /**
     * Free-text value for the paying side. It is read only at submit time and only when
     * responsibilityType is "other".
     */
    @BindView(3079)
    CreateOrderTextEdit mCoteResponsibilityOther;
    @BindView(3077)
    CreateOrderTextEdit mCoteReceivablesOther;
    /**
     * Opinion text, capped at 200 characters by the watcher in init. pass requires it to be
     * non-blank, and submitAbnormal sends it trimmed.
     */
    @BindView(3385)
    EditText mEvContent;
    /**
     * Image grid whose items are uploaded one at a time before the audit is sent; the adapter is
     * capped at 10 items.
     */
    @BindView(4601)
    RecyclerView mRecyclerView;
    @BindView(5768)
    TextView mTvTextCount;
    /**
     * Editing panel for the duty/pay split. showAbnormalInfo shows it only to auditors, and hides
     * it again when the record has more than one duty/pay entry.
     */
    @BindView(4060)
    LinearLayout mLlModify;
    @BindView(5517)
    TextView mTvPass;
    @BindView(5110)
    TextView mTvCancel;


    /**
     * Audit operation code, "1" for pass and "3" for reject. Every path sets it right before the
     * upload sequence, and submitAbnormal reads it once the uploads are done.
     */
    private String operationType;
    /**
     * Order parties of the loaded record (cor, cee, carriers, drivers) that the cor, cee, carrier
     * and driver types prefill from.
     */
    private OrderInfo2 partyInfo;
    /**
     * Taken from the "button" extra. "confirm" and "audit" choose the button labels and what
     * cancel does; any other value keeps the layout's labels and makes cancel do nothing.
     */
    private String buttonType;
    /**
     * Company currently chosen on each side. pass compares their keys, the keys are the search
     * scope for user suggestions, and a type of "5" makes setResponsibilityPoint or
     * setReceivablesPoint load downstream lines.
     */
    private KeyValue dutyPoint,receivablesPoint;
    /**
     * Holds the dutyTypes.select and payeeTypes.select whitelists that decide which duty/pay types
     * the two type pickers offer.
     */
    private AbnormalSetting payTypeRules;
    private AbnormalListData.FilterOptions payOptions;
    /**
     * Chosen downstream line per side; submitApproval uses only its downstream field. The plural
     * lists are filled asynchronously once a type "5" company is chosen.
     */
    private DownstreamSegment responsibilityLine,receivablesLine;
    private ArrayList<DownstreamSegment> responsibilityLines,receivablesLines;
    private AbnormalDetail detail;
    private ImageGridAdapter imageAdapter;
    private ImagesUploadApi.ImagesUploadCallback uploadPresenter;
    /**
     * Position in imageAdapter.getItems() of the image being uploaded. It is reset to 0 before
     * each upload sequence and advanced in onImagesResult.
     */
    private int currentIndex = 0;
    /**
     * Beans returned by the uploads so far. They are cleared together with currentIndex and sent
     * with the audit once the last image is done.
     */
    private ArrayList<ImageBean> uploadedImages = new ArrayList<ImageBean>();
    private OperationPresenter approvalPresenter;
    private String abnormalId;
    private AuditApi.Callback2 abnormalPresenter;
    private ArrayList<UserInfo2> responsibleUsers ,receivableUsers;
    private SearchSelectDialog responsibilityUserPicker , receivablesUserPicker;
    /**
     * Set by submitApproval as soon as any form field differs from the stored entry. Nothing
     * resets it, so every later attempt in the same activity takes the update path again.
     */
    private boolean modified = false ;
    private ApplyApi.Callback2 applyPresenter;
    /**
     * Form state of the paying side, all "" by default. responsibilityValue holds the company key,
     * corId, ceeId, carrier id, driver name or free text, depending on responsibilityType.
     */
    private String responsibilityUserId = "";
    private String responsibilityType = "";
    private String responsibilityValue = "";

    /**
     * Form state of the receiving side, following the same rules as the responsibility fields
     * above.
     */
    private String receivablesUserId = "";
    private String receivablesType = "";
    private String receivablesValue = "";

    /**
     * start 开始页面
     */
    public static void start3(Activity mActivity , String abnormalId ,
                              String buttonType) {

        // The bundle keys "abnormalId" and "button" must match the ones read in readArguments.
        Intent it1 = new Intent();
        Bundle bd1 = new Bundle();
        bd1.putString("abnormalId", abnormalId);
        bd1.putString("button", buttonType);

        it1.putExtras(bd1);
        it1.setClass(mActivity, ExceptionApprovalActivity.class);
        mActivity.startActivity(it1);
    }

    /**
     * Needs the views bound and the arguments read, because it reads buttonType and
     * loadAbnormalDetail sends abnormalId; onCreate calls it in that order.
     */
    private void init() {
        initAppBar("异常审批", true);

        // Shows the images four to a row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageGridAdapter(this);
        uploadPresenter = new ImageUploadPresenter(this);
        approvalPresenter = new OperationPresenter(this);
        abnormalPresenter = new ReimburseAuditPresenter(this);
        applyPresenter = new ReimburseApplyPresenter(this);
        imageAdapter.setMaxSize(10);
        mRecyclerView.setAdapter(imageAdapter);

        // Starts the asynchronous detail request. The form stays empty and detail stays null until
        // showAbnormalInfo runs.
        loadAbnormalDetail();

        mEvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText from inside the watcher fires afterTextChanged again, and that
                // second pass updates the counter. Pasting 230 characters, for example, cuts the
                // text to 200, moves the cursor to the end, and the re-entry shows "200/200".
                String content = mEvContent.getText().toString();
                if (content.length() > 200) {
                    mEvContent.setText(content.substring(0, 200));
                    mEvContent.setSelection(200);
                } else {
                    mTvTextCount.setText(content.length()+"/200");
                }
            }
        });

        // Confirm mode shows confirm/cancel and audit mode shows pass/reject. cancel and
        // hideLoading depend on the same buttonType.
        if (TextUtils.equals(buttonType , "confirm")){
            mTvPass.setText("确认");
            mTvCancel.setText("取消");
        }else if (TextUtils.equals(buttonType , "audit")){
            mTvPass.setText("通过");
            mTvCancel.setText("拒绝");
        }

        // Typing in the picker calls loadResponsibleUsers, which fills the dialog's items once the
        // suggestion result arrives.
        responsibilityUserPicker = new SearchSelectDialog().setContext(this)
                .setHint("请输入付款员工")
                .setOnItemClickListener(new SearchSelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object item) {
                        // Reads detail.filterOptions, so the detail must already be loaded before
                        // a user can be picked here.
                        UserInfo2 userInfo2 = (UserInfo2) item;
                        mCottResponsibilityUser.setContent(userInfo2.display);
                        responsibilityUserId = userInfo2.id;
                        // Turns the picked user into a company entry so that choosing a user also
                        // selects that user's company on the paying side.
                        KeyValue keyValue = new KeyValue();
                        keyValue.key = userInfo2.companyId;
                        keyValue.name = userInfo2.shortName;

                        // Copies the company type from the matching dutyCompanyId option; if
                        // several options match, the last one wins. With no match the type stays
                        // unset, so setResponsibilityPoint hides the line row instead of loading
                        // lines.
                        for (SugOption sugOption : detail.filterOptions.dutyCompanyId){
                            if (TextUtils.equals(keyValue.key , sugOption.id)){
                                keyValue.type = sugOption.type;
                            }
                        }
                        // Also sets responsibilityValue to the user's company id and reloads that
                        // company's user suggestions.
                        setResponsibilityPoint(keyValue);
                    }
                })
                .setOnSearchTextListener(searchText -> loadResponsibleUsers(searchText));

        // Mirror of the paying-side picker, but for receiving employees, with the selection
        // handled in onReceivableUserSelected.
        receivablesUserPicker = new SearchSelectDialog().setContext(this)
                .setHint("请输入收款员工")
                .setOnItemClickListener((position, item) -> onReceivableUserSelected(position, item))
                .setOnSearchTextListener(searchText -> loadReceivableUsers(searchText));
    }

    /**
     * Returns the first entry whose key equals key, or null for a null list, an empty list or no
     * match. Because TextUtils.equals is used, a null key matches an entry whose key is also null.
     */
    public KeyValue findKeyValue(ArrayList<KeyValue> keyValues , String key){

        if (keyValues == null || keyValues.isEmpty()){
            return null;
        }

        for (KeyValue kv : keyValues){
            if (TextUtils.equals(key , kv.key)){
                return kv;
            }
        }

        return null;
    }

    /**
     * In confirm mode, confirming only closes the screen. In audit mode, confirming rejects the
     * record through onRejectConfirmed.
     */
    @OnClick(5110)
    void cancel(){
        if(TextUtils.equals(buttonType , "confirm")){
            new AlertDialogHelper(this)
                    .setMessage("是否确认取消")
                    .setPositiveButton("确认", this::exitOnConfirm)
                    .setNegativeButton("取消", ExceptionApprovalActivity::doNothingOnCancel)
                    .show();
        }else if (TextUtils.equals(buttonType , "audit")){
            // Rejecting needs the loaded record, because submitAbnormal reads
            // detail.abnormalInfo.number.
            if (detail == null || detail.abnormalInfo == null ) {
                return;
            }

            new AlertDialogHelper(this)
                    .setMessage("是否确认拒绝")
                    .setPositiveButton("确认", this::onRejectConfirmed)
                    .setNegativeButton("取消", ExceptionApprovalActivity::doNothingOnReject)
                    .show();
        }
    }

    /**
     * Receives the loaded detail and fills the form. The option lists, setting and order parties
     * are stored first because the pickers read them later. For an auditor with exactly one
     * duty/pay entry, each side's type decides which rows are visible and enabled and where its
     * value comes from. Expects abnormalInfo.dutyPayInfo to be non-null whenever abnormalInfo is
     * present.
     */
    @Override
    public void showAbnormalInfo(AbnormalDetail abnormalDetail) {
        dismissProgressDialog();
        detail = abnormalDetail;

        payOptions = abnormalDetail.filterOptions;
        payTypeRules = abnormalDetail.setting;
        partyInfo = abnormalDetail.orderInfo;

        // Non-auditors only see the record; the edit panel stays hidden for them.
        mLlModify.setVisibility(abnormalDetail.isAuditor ? View.VISIBLE : View.GONE);

        if (abnormalDetail.isAuditor && detail.abnormalInfo != null){
            // Several entries cannot be shown in this single-entry form, so the panel is hidden
            // and submitApproval skips the comparison for them too.
            if (detail.abnormalInfo.dutyPayInfo.size() > 1){
                mLlModify.setVisibility(View.GONE);
            }else if (detail.abnormalInfo.dutyPayInfo.size() > 0){
                DutyPay dutyPay = detail.abnormalInfo.dutyPayInfo.get(0);

                mCoteMoney.setContent(dutyPay.dpPrice);

                // Both the duty type and the payee type are looked up in the same getDutyPay()
                // list. A type with no match leaves the matching form field at "".
                KeyValue dutyTypeOption = findKeyValue(detail.filterOptions.getDutyPay() , dutyPay.dutyType);
                KeyValue payeeTypeOption = findKeyValue(detail.filterOptions.getDutyPay() , dutyPay.payeeType);

                if (dutyTypeOption != null){
                    mCottResponsibilityType.setContent(dutyTypeOption.name);
                    responsibilityType = dutyTypeOption.key;
                }

                if (payeeTypeOption != null){
                    mCottReceivablesType.setContent(payeeTypeOption.name);
                    receivablesType = payeeTypeOption.key;
                }

                // Hides the user and line rows on both sides first; the branches below show only
                // the rows their type needs.
                mCottResponsibilityUser.setVisibility(View.GONE);
                mCottResponsibilityLine.setVisibility(View.GONE);

                mCottReceivablesUser.setVisibility(View.GONE);
                mCottReceivablesLine.setVisibility(View.GONE);

                // Point type: the company, line and user rows become editable and are filled from
                // the stored duty, dutyDownstream and dutyUserId.
                if (TextUtils.equals("point" , responsibilityType)){
                    mCottResponsibilityUser.setVisibility(View.VISIBLE);
                    mCottResponsibilityPoint.setTitleEnable(true);
                    mCottResponsibilityPoint.setEnabled(true);
                    mCottResponsibilityLine.setTitleEnable(true);
                    mCottResponsibilityLine.setEnabled(true);
                    mCottResponsibilityUser.setTitleEnable(true);
                    mCottResponsibilityUser.setEnabled(true);


                    KeyValue value = findKeyValue(detail.filterOptions.getDutyCompanyId() , dutyPay.duty);

                    if (value != null){

                        // Besides showing the company, this starts the asynchronous line and user
                        // lookups for it and sets responsibilityValue to its key.
                        setResponsibilityPoint(value);
                    }

                    KeyValue value3 = findKeyValue(detail.filterOptions.getDownStream() , dutyPay.dutyDownstream);

                    // The stored line is shown directly with the option's name. Only its
                    // downstream id is kept in the new DownstreamSegment, since submitApproval
                    // compares nothing else.
                    if (value3 != null){
                        mCottResponsibilityLine.setVisibility(View.VISIBLE);
                        responsibilityLine = new DownstreamSegment();
                        responsibilityLine.downstream = value3.key;
                        mCottResponsibilityLine.setContent(value3.name);
                    }

                    KeyValue value4 = findKeyValue(detail.filterOptions.dutyUserId , dutyPay.dutyUserId);

                    if (value4 != null){
                        mCottResponsibilityUser.setContent(value4.name);
                        responsibilityUserId = value4.key;
                    }


                }else if (TextUtils.equals("driver" , responsibilityType)){//司机
                    mCottResponsibilityPoint.setContent(dutyPay.duty);
                    responsibilityValue = dutyPay.duty;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }else if (TextUtils.equals("other" , responsibilityType)){
                    mCoteResponsibilityOther.setVisibility(View.VISIBLE);
                    mCottResponsibilityPoint.setVisibility(View.GONE);
                    mCoteResponsibilityOther.setContent(dutyPay.duty);
                    responsibilityValue = dutyPay.duty;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }

                // Receiving side, point type: handled in the same way as the paying side, using
                // payeeCompanys, payeeDownstream and payeeUserId.
                if (TextUtils.equals("point" , receivablesType)){
                    mCottReceivablesUser.setVisibility(View.VISIBLE);
                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);
                    mCottReceivablesLine.setTitleEnable(true);
                    mCottReceivablesLine.setEnabled(true);
                    mCottReceivablesUser.setTitleEnable(true);
                    mCottReceivablesUser.setEnabled(true);

                    KeyValue value = findKeyValue(detail.filterOptions.getPayeeCompanys() , dutyPay.payee);

                    if (value != null){
                        setReceivablesPoint(value);
                    }

                    KeyValue value3 = findKeyValue(detail.filterOptions.getDownStream() , dutyPay.payeeDownstream);

                    if (value3 != null){
                        mCottReceivablesLine.setVisibility(View.VISIBLE);
                        receivablesLine = new DownstreamSegment();
                        receivablesLine.downstream = value3.key;
                        mCottReceivablesLine.setContent(value3.name);

                    }

                    KeyValue value4 = findKeyValue(detail.filterOptions.payeeUserId , dutyPay.payeeUserId);

                    if (value4 != null){
                        mCottReceivablesUser.setContent(value4.name);
                        receivablesUserId = value4.key;
                    }


                }else if (TextUtils.equals("driver" , receivablesType)){//司机
                    mCottReceivablesPoint.setContent(dutyPay.payee);
                    receivablesValue = dutyPay.payee;
                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }else if (TextUtils.equals("other" , receivablesType)){
                    mCoteReceivablesOther.setVisibility(View.VISIBLE);
                    mCottReceivablesPoint.setVisibility(View.GONE);
                    mCoteReceivablesOther.setContent(dutyPay.payee);
                    receivablesValue = dutyPay.payee;
                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }


            }

            // These branches run after the entry branches and depend on the type prefilled there.
            // For cor and cee the row shows the party's name while the value stores its id; with
            // no entry the type is still "" and none of them match.
            if (TextUtils.equals("cor" , responsibilityType)){

                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.corName)){
                    mCottResponsibilityPoint.setContent(partyInfo.corName);
                    responsibilityValue = partyInfo.corId;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }

            }else if (TextUtils.equals("cee" , responsibilityType)){

                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.ceeName)){
                    mCottResponsibilityPoint.setContent(partyInfo.ceeName);
                    responsibilityValue = partyInfo.ceeId;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }

            }else if (TextUtils.equals("carrier" , responsibilityType)){

                // Carrier takes the order's first carrier; the paying row is locked afterwards.
                if (partyInfo != null && partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0)
                {
                    mCottResponsibilityPoint.setContent(partyInfo.carrierInfo.get(0).carrierName);
                    responsibilityValue = partyInfo.carrierInfo.get(0).id;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }

            }


            // Same prefill for the receiving side.
            if (TextUtils.equals("cor" , receivablesType)){

                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.corName)){
                    mCottReceivablesPoint.setContent(partyInfo.corName);
                    receivablesValue = partyInfo.corId;
                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }

            }else if (TextUtils.equals("cee" , receivablesType)){

                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.ceeName)){
                    mCottReceivablesPoint.setContent(partyInfo.ceeName);
                    receivablesValue = partyInfo.ceeId;
                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }

            }else if (TextUtils.equals("carrier" , receivablesType)){

                if (partyInfo != null && partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0)
                {
                    mCottReceivablesPoint.setContent(partyInfo.carrierInfo.get(0).carrierName);
                    receivablesValue = partyInfo.carrierInfo.get(0).id;
                    // The receiving carrier row stays enabled so that receivablesPoint can switch
                    // between the order's carriers.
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
     * Only closes the progress dialog. detail stays null, so a later pass stops at the start of
     * submitApproval and cancel in audit mode does nothing.
     */
    @Override
    public void showAbnormalError(String message) {
        dismissProgressDialog();
    }

    /**
     * Validates the form, then asks for confirmation before submitApproval runs.
     */
    @OnClick(5517)
    void pass(){

        // Compared only when both companies are set. If the paying and receiving company keys are
        // both "12", for example, the tip is shown and nothing is sent.
        if (receivablesPoint != null && dutyPoint != null && TextUtils.equals(dutyPoint.key , receivablesPoint.key)){
            showTips("付款网点和收款网点不能相同");
            return;
        }

        // Trimmed, so an opinion made only of spaces counts as empty.
        String content = mEvContent.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            showTips("请填写处理意见");
            return;
        }

        new AlertDialogHelper(this)
                .setMessage("是否确认通过")
                .setPositiveButton("确认", this::onPassConfirmed)
                .setNegativeButton("取消", ExceptionApprovalActivity::doNothingOnPassCancel)
                .show();


    }

    private void onPassConfirmed(DialogInterface dialog, int which) {
        submitApproval();
    }

    private static void doNothingOnPassCancel(DialogInterface dialog, int which) {

    }

    /**
     * Runs after the user confirms passing. The pass button is disabled first, and every failure
     * callback enables it again. For an auditor of a record with at most one duty/pay entry (the
     * form is hidden for more), the form is compared field by field with the
     * first stored duty/pay entry, or with a new DutyPay when there is none. Each difference is
     * written into that entry, and modified is set. Since get(0) returns the list's own element,
     * detail holds the edited values afterwards. Otherwise, the audit is sent straight
     * away.
     */
    private void submitApproval() {
        // Stops before the button is disabled, so it stays enabled when the detail never loaded.
        if (detail == null || detail.abnormalInfo == null) {
            return;
        }

        // The pass button stays disabled until a failure callback re-enables it or the screen
        // finishes, so a second tap cannot start another submission.
        showProgressDialog("");
        mTvPass.setEnabled(false);

        if (detail.isAuditor && detail.abnormalInfo.dutyPayInfo.size() <= 1){
            DutyPay newDutyPay = null;

            // The free-text rows are not tracked while typing, so their values are collected here.
            if (TextUtils.equals("other" , responsibilityType)){
                responsibilityValue = mCoteResponsibilityOther.getContent();
            }

            if (TextUtils.equals("other" , receivablesType)){
                receivablesValue = mCoteReceivablesOther.getContent();
            }

            if (detail.abnormalInfo.dutyPayInfo.size() > 0){
                newDutyPay = detail.abnormalInfo.dutyPayInfo.get(0);

            }else {
                newDutyPay = new DutyPay();
            }

            // Compared as numbers, so "10" and "10.00" count as equal. A blank or unparsable text
            // counts as 0, so blank against "0" is no change.
            if (NumberUtils.parseDoubleOrZero(newDutyPay.dpPrice) != NumberUtils.parseDoubleOrZero(mCoteMoney.getContent())){
                newDutyPay.dpPrice = mCoteMoney.getContent();
                modified = true;
            }

            if (!TextUtils.equals(newDutyPay.dutyType , responsibilityType)){
                newDutyPay.dutyType = responsibilityType;
                modified = true;
            }

            if (!TextUtils.equals(newDutyPay.duty , responsibilityValue)){
                newDutyPay.duty = responsibilityValue;
                modified = true;
            }

            // A line is compared only when one is selected, so clearing the line does not count as
            // a change.
            if (responsibilityLine != null && !TextUtils.equals(newDutyPay.dutyDownstream,responsibilityLine.downstream)){

                newDutyPay.dutyDownstream = responsibilityLine.downstream;
                modified = true;

            }

            // Compared as strings through TextUtils.equals, so a stored null against the form's
            // default "" counts as a change and sets modified.
            if (!TextUtils.equals(newDutyPay.dutyUserId,responsibilityUserId)){

                newDutyPay.dutyUserId = responsibilityUserId;
                modified = true;

            }

            if (!TextUtils.equals(newDutyPay.payeeType , receivablesType)){
                newDutyPay.payeeType = receivablesType;
                modified = true;
            }

            if (!TextUtils.equals(newDutyPay.payee,receivablesValue)){

                newDutyPay.payee = receivablesValue;
                modified = true;

            }


            if (receivablesLine != null && !TextUtils.equals(newDutyPay.payeeDownstream,receivablesLine.downstream)){

                newDutyPay.payeeDownstream = receivablesLine.downstream;
                modified = true;

            }

            if (!TextUtils.equals(newDutyPay.payeeUserId,receivablesUserId)){

                newDutyPay.payeeUserId = receivablesUserId;
                modified = true;

            }

            // changed duty/payee info is submitted as an abnormal update first; the audit follows on success
            if (modified){

                // Builds the update request: operation "add_abnormal" with apply_data containing
                // the link and basic id arrays, op_type "update", category "1", the abnormal id
                // and the full abnormal_info.
                JsonObject resultJson = new JsonObject();
                JsonObject applyJson = new JsonObject();
                JsonObject abnormalJson = new JsonObject();
                JsonArray odLinkIds = new JsonArray();
                JsonArray odBasicIds = new JsonArray();
                JsonArray permissionArray = new JsonArray();

                resultJson.addProperty("operation", "add_abnormal");
                odLinkIds.add(detail.abnormalInfo.odLinkId);
                applyJson.add("od_link_ids", odLinkIds);
                applyJson.addProperty("op_type", "update");
                applyJson.addProperty("category", "1");
                applyJson.addProperty("abnormal_id", detail.abnormalInfo.id);

                abnormalJson.addProperty("id", detail.abnormalInfo.id);
                abnormalJson.addProperty("od_link_id", detail.abnormalInfo.odLinkId);
                abnormalJson.addProperty("od_basic_id", detail.abnormalInfo.odBasicId);
                abnormalJson.addProperty("number", detail.abnormalInfo.number);
                abnormalJson.addProperty("type", detail.abnormalInfo.type);
                abnormalJson.addProperty("quantity", detail.abnormalInfo.quantity);
                abnormalJson.addProperty("add_company_id", detail.abnormalInfo.addCompanyId);
                abnormalJson.addProperty("add_user_id", detail.abnormalInfo.addUserId);
                abnormalJson.addProperty("assign_company_id", detail.abnormalInfo.assignCompanyId);
                abnormalJson.addProperty("state", detail.abnormalInfo.state);
                abnormalJson.addProperty("category", detail.abnormalInfo.category);
                // The record-level price follows the price just written into the entry, so the two
                // prices match.
                abnormalJson.addProperty("abnormal_price", newDutyPay.dpPrice);

                // assignPermission is iterated without a null check, so the record must carry that
                // list on this path.
                for (String pe : detail.abnormalInfo.assignPermission){
                    permissionArray.add(pe);
                }
                abnormalJson.add("assign_permission", permissionArray);
                abnormalJson.addProperty("abn_expense", detail.abnormalInfo.abnExpense);
                abnormalJson.addProperty("add_time", detail.abnormalInfo.addTime);
                abnormalJson.addProperty("rmk", detail.abnormalInfo.rmk);

                // The record-level duty and payee fields are copied unchanged; only duty_pay_info
                // carries the edited values.
                abnormalJson.addProperty("duty_company_id", detail.abnormalInfo.dutyCompanyId);
                abnormalJson.addProperty("duty_user_id", detail.abnormalInfo.dutyUserId);
                abnormalJson.addProperty("duty_downstream", detail.abnormalInfo.dutyDownstream);

                abnormalJson.addProperty("payee_company_id", detail.abnormalInfo.payeeCompanyId);
                abnormalJson.addProperty("payee_user_id", detail.abnormalInfo.payeeUserId);
                abnormalJson.addProperty("payee_downstream", detail.abnormalInfo.payeeDownstream);

                // Always a single-element duty_pay_info array. Each null string field is sent as
                // "", so the server receives empty strings rather than JSON nulls for these keys.
                JsonArray dutyPayArray = new JsonArray();
                JsonObject dutyPayObj = new JsonObject();
                if (newDutyPay.dutyType != null){

                    dutyPayObj.addProperty("duty_type", newDutyPay.dutyType);
                }else {
                    dutyPayObj.addProperty("duty_type", "");
                }
                if (newDutyPay.duty != null){

                    dutyPayObj.addProperty("duty", newDutyPay.duty);
                }else {

                    dutyPayObj.addProperty("duty", "");
                }
                if (newDutyPay.dutyDownstream != null){
                    dutyPayObj.addProperty("duty_downstream", newDutyPay.dutyDownstream);
                }else {
                    dutyPayObj.addProperty("duty_downstream", "");
                }

                if (newDutyPay.dutyUserId != null){
                    dutyPayObj.addProperty("duty_user_id", newDutyPay.dutyUserId);
                }else {
                    dutyPayObj.addProperty("duty_user_id", "");
                }
                if (newDutyPay.payeeType != null){
                    dutyPayObj.addProperty("payee_type", newDutyPay.payeeType);
                }else {
                    dutyPayObj.addProperty("payee_type", "");
                }
                if (newDutyPay.payee != null){
                    dutyPayObj.addProperty("payee", newDutyPay.payee);
                }else {
                    dutyPayObj.addProperty("payee", "");
                }
                if (newDutyPay.payeeDownstream != null){
                    dutyPayObj.addProperty("payee_downstream", newDutyPay.payeeDownstream);
                }else {
                    dutyPayObj.addProperty("payee_downstream", "");
                }
                if (newDutyPay.payeeUserId != null){
                    dutyPayObj.addProperty("payee_user_id", newDutyPay.payeeUserId);
                }else {
                    dutyPayObj.addProperty("payee_user_id", "");
                }

                // dp_price gets no "" fallback; Gson's addProperty stores a null String as JSON
                // null.
                dutyPayObj.addProperty("dp_price", newDutyPay.dpPrice);
                dutyPayArray.add(dutyPayObj);
                abnormalJson.add("duty_pay_info", dutyPayArray);

                // Resends the record's existing images, skipping null entries and the add-icon
                // placeholder; the new grid images go with the audit instead.
                JsonArray imgsArray = new JsonArray();

                if (detail.abnormalInfo.addImgs != null){

                    for (int i = 0 ; i < detail.abnormalInfo.addImgs.size() ; i++){

                        ImageBean ib = detail.abnormalInfo.addImgs.get(i);

                        if (ib != null && !ib.isAddIcon()){

                                JsonObject imgObj = new JsonObject();
                                imgObj.addProperty("type", ib.type);
                                imgObj.addProperty("name",ib.name);
                                imgObj.addProperty("path", ib.path);
                                imgsArray.add(imgObj);

                        }

                    }
                }

                abnormalJson.add("add_imgs",imgsArray);

                applyJson.add("abnormal_info", abnormalJson);
                odBasicIds.add(detail.abnormalInfo.odBasicId);
                applyJson.add("od_basic_ids", odBasicIds);

                resultJson.add("apply_data", applyJson);

                // Sends the update JSON string through applyPresenter. showLoading2 below then
                // runs the upload-and-audit sequence, and hideLoading2 shows an error and
                // re-enables pass.
                applyPresenter.onError(resultJson.toString());
            }else {
                // Nothing changed: images are uploaded and the audit is sent as a pass. The audit
                // gets null instead of an empty list when the grid is empty.
                currentIndex = 0;
                uploadedImages.clear();
                operationType = "1";

                if (imageAdapter.getItems().size() > 0) {
                    uploadCurrentImage();
                } else {
                    submitAbnormal(null);
                }
            }
        }else {
            // Non-auditors, and records with more than one entry, skip the comparison and are
            // passed directly.
            currentIndex = 0;
            uploadedImages.clear();
            operationType = "1";

            if (imageAdapter.getItems().size() > 0) {
                uploadCurrentImage();
            } else {
                submitAbnormal(null);
            }
        }

    }

    /**
     * Called once for each uploaded image. For three grid items: index 0 is uploaded, the result
     * moves to 1 and uploads it, then to 2, and at 3 the audit is sent with all collected beans. A
     * null or empty result adds nothing but still advances.
     */
    @Override
    public void onImagesResult(ArrayList<ImageBean> list) {
        currentIndex += 1;

        if (list != null && list.size() > 0) {
            uploadedImages.addAll(list);
        }

        if (currentIndex < imageAdapter.getItems().size()) {
            uploadCurrentImage();
        } else {
            submitAbnormal(uploadedImages);
        }
    }

    /**
     * Ends the sequence. Every caller resets currentIndex and uploadedImages, so the next attempt
     * starts uploading from the first image again.
     */
    @Override
    public void onImagesError(String msg) {
        showTips(msg);
        dismissProgressDialog();
        mTvPass.setEnabled(true);
    }

    /**
     * Sends the audit with operation "add_abnormal", the id from the intent, the pass or reject
     * code, the trimmed opinion, the record number and the uploaded images. The result arrives in
     * showLoading or hideLoading.
     */
    private void submitAbnormal(ArrayList<ImageBean> images) {
        abnormalPresenter.onSuccess(
                "add_abnormal",
                abnormalId,
                operationType,
                mEvContent.getText().toString().trim(),
                detail.abnormalInfo.number,
                images);
    }

    /**
     * With no extras, abnormalId and buttonType both stay null.
     */
    private void readArguments() {
        Bundle bd = getIntent().getExtras();

        if (bd != null) {
            abnormalId = bd.getString("abnormalId");
            buttonType = bd.getString("button");
        }
    }

    /**
     * Requests the record in "audit" mode; the result comes back through showAbnormalInfo or
     * showAbnormalError.
     */
    private void loadAbnormalDetail() {
        showProgressDialog("");
        approvalPresenter.onAbnormalInfo(abnormalId, "audit");
    }

    /**
     * Uploads the grid's image at currentIndex.
     */
    private void uploadCurrentImage() {
        uploadPresenter.uploadImage(
                "abnormal",
                imageAdapter.getItems().get(currentIndex)
        );
    }

    /**
     * Leaves without sending anything and without posting on RxBus.
     */
    private void exitOnConfirm(DialogInterface dialog, int which) {
        finish();
    }

    private static void doNothingOnCancel(DialogInterface dialog, int which) {

    }

    /**
     * Rejecting skips the duty/pay comparison and the update. It does not require an opinion text,
     * and the pass button is not disabled here.
     */
    private void onRejectConfirmed(DialogInterface dialog, int which) {
        currentIndex = 0;
        uploadedImages.clear();
        operationType = "3";

        if (imageAdapter.getItems().size() > 0) {
            uploadCurrentImage();
        } else {
            submitAbnormal(null);
        }
    }

    private static void doNothingOnReject(DialogInterface dialog, int which) {

    }
    /**
     * Shows the response's error message and re-enables pass, leaving the screen open for another
     * attempt.
     */
    @Override
    public void showLoading(ApiResponse apiResponse) {
        dismissProgressDialog();
        mTvPass.setEnabled(true);
        showTips(apiResponse.getErrMsg());
    }

    /**
     * Handles the audit response body. Data that is empty, "[]" or "{}", or an object without a
     * non-empty failed_detail, posts a BlankEntity on RxBus and finishes. Otherwise the first
     * failure's msg is shown and the screen stays open.
     */
    @Override
    public void hideLoading(ApiResponse apiResponse) {
        dismissProgressDialog();
        mTvPass.setEnabled(true);

        try {
            // Data that is not a JSON object, such as a non-empty array, throws here and falls
            // through to the catch.
            if (!TextUtils.isEmpty(apiResponse.getData())
                    && !TextUtils.equals("[]", apiResponse.getData())
                    && !TextUtils.equals("{}", apiResponse.getData())) {
                JSONObject jsonObject = new JSONObject(apiResponse.getData());

                if (jsonObject.has("failed_detail")) {
                    JSONArray array = jsonObject.getJSONArray("failed_detail");

                    if (array.length() > 0) {
                        JSONObject failure = array.getJSONObject(0);

                        // Both dialog buttons only close the dialog; pass was already re-enabled
                        // above, so the user can adjust and try again.
                        new AlertDialogHelper(this).setMessage(failure.getString("msg"))
                                .setPositiveButton("确认",
                                        (dialog, which) -> doNothingOnWarning(dialog, which))
                                .setNegativeButton("取消",
                                        (dialog, which) -> doNothingOnCancelAudit(dialog, which))
                                .show();

                        return;
                    } else {
                        // The RxBus post comes before finish so that other screens get the
                        // BlankEntity even though this one closes.
                        RxBus.getDefault().post(new BlankEntity());
                        ExceptionApprovalActivity.this.finish();
                    }

                } else {
                    RxBus.getDefault().post(new BlankEntity());
                    ExceptionApprovalActivity.this.finish();
                }

            } else {
                RxBus.getDefault().post(new BlankEntity());
                ExceptionApprovalActivity.this.finish();
            }

            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void doNothingOnWarning(DialogInterface dialog, int which) {

    }

    private static void doNothingOnCancelAudit(DialogInterface dialog, int which) {

    }

    /**
     * Selects the paying company and starts its asynchronous lookups. Downstream lines are loaded
     * only for type "5", and its user suggestions are always loaded.
     */
    private void setResponsibilityPoint(KeyValue kv){
        dutyPoint = kv;

        // null only clears the shown text. responsibilityValue, the line and the user lists keep
        // their old values.
        if (dutyPoint == null){
            mCottResponsibilityPoint.setContent("");
        }else {

            // The company key becomes the paying value that submitApproval writes into duty.
            responsibilityValue = dutyPoint.key ;
            mCottResponsibilityPoint.setContent(kv.name);

            // Only companies of type "5" have downstream lines to choose from.
            if (TextUtils.equals("5" , dutyPoint.type)){

                CompanyListPresenter ablnormalPresenter = new CompanyListPresenter(new SegmentSuggestContract.SegmentSuggestView() {

                    @Override
                    public void showSegmentSuggest(String data) {
                    }

                    @Override
                    public void showSegmentSuggestError(ApiResponse apiResponse) {

                        // The line list is parsed in this callback. The row is shown only when the
                        // list is non-empty; an empty or missing list leaves the row as it was.
                        responsibilityLines = CreateOrderSet.mGson.fromJson(apiResponse.getData(), new TypeToken<ArrayList<DownstreamSegment>>() {}.getType());

                        if (responsibilityLines != null && responsibilityLines.size() > 0){
                            mCottResponsibilityLine.setVisibility(View.VISIBLE);
                            mCottResponsibilityLine.setTitleEnable(true);
                            mCottResponsibilityLine.setEnabled(true);
                        }
                    }
                });

                ablnormalPresenter.onSegmentSuggest(dutyPoint.key);
            }else {

                // For other company types the line row is hidden, but responsibilityLine itself is
                // not cleared here.
                mCottResponsibilityLine.setVisibility(View.GONE);
                mCottResponsibilityLine.setTitleEnable(false);
                mCottResponsibilityLine.setEnabled(false);
            }

            // Preloads this company's users into responsibleUsers; the picker's own items change
            // only when the user searches.
            CompanySuggestPresenter companySuggestPresenter = new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
                @Override
                public void showUserSuggest(String data) {

                }

                @Override
                public void showUserSuggestError(ApiResponse apiResponse) {
                    responsibleUsers = CreateOrderSet.mGson.fromJson(apiResponse.getData(), new TypeToken<ArrayList<UserInfo2>>() {}.getType());
                }
            });

            companySuggestPresenter.onUserSuggest(dutyPoint.key);
        }


    }


    /**
     * Receiving mirror of setResponsibilityPoint. It enables the line title before the lines
     * arrive and clears the chosen line when the company is not type "5".
     */
    private void setReceivablesPoint(KeyValue kv){
        receivablesPoint = kv;

        if (receivablesPoint == null){
            mCottReceivablesPoint.setContent("");
        }else {

            receivablesValue = receivablesPoint.key;
            mCottReceivablesPoint.setContent(kv.name);

            if (TextUtils.equals("5" , receivablesPoint.type)){
                mCottReceivablesLine.setTitleEnable(true);
                CompanyListPresenter ablnormalPresenter = new CompanyListPresenter(new SegmentSuggestContract.SegmentSuggestView() {

                    @Override
                    public void showSegmentSuggest(String data) {
                    }

                    @Override
                    public void showSegmentSuggestError(ApiResponse apiResponse) {

                        receivablesLines = CreateOrderSet.mGson.fromJson(apiResponse.getData(), new TypeToken<ArrayList<DownstreamSegment>>() {}.getType());

                        if (receivablesLines != null && receivablesLines.size() > 0){
                            mCottReceivablesLine.setVisibility(View.VISIBLE);
                            mCottReceivablesLine.setTitleEnable(true);
                            mCottReceivablesLine.setEnabled(true);
                        }
                    }
                });

                ablnormalPresenter.onSegmentSuggest(receivablesPoint.key);
            }else {


                mCottReceivablesLine.setVisibility(View.GONE);
                mCottReceivablesLine.setTitleEnable(false);
                mCottReceivablesLine.setEnabled(false);
                // Clears the chosen line, so a line from an earlier type "5" company is not
                // submitted.
                setReceivablesLine(null);
            }

            CompanySuggestPresenter companySuggestPresenter = new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
                @Override
                public void showUserSuggest(String data) {

                }

                @Override
                public void showUserSuggestError(ApiResponse apiResponse) {
                    receivableUsers = CreateOrderSet.mGson.fromJson(apiResponse.getData(), new TypeToken<ArrayList<UserInfo2>>() {}.getType());
                }
            });

            companySuggestPresenter.onUserSuggest(receivablesPoint.key);
        }


    }


    /**
     * Opens the list of downstream lines, but only once a type "5" receiving company is selected
     * and its lines have loaded.
     */
    @OnClick(3123)
    void receivablesLine(){

        if (receivablesPoint != null && TextUtils.equals("5" , receivablesPoint.type)){
            if (receivablesLines != null) {
                List<String> names = new ArrayList<>();
                for (DownstreamSegment ds : receivablesLines){
                    names.add(ds.segmentName);
                }

                if (names.size() > 0){
                    ActionSheetDialog.builder(this, getFragmentManager())
                            .setCancelText("取消")
                            .setItems(names.toArray(new String[]{}))
                            .setCancelableOnTouchOutside(true)
                            .setListener(new ActionSheetDialog.Callback2() {
                                @Override
                                public void onItemClick(ActionSheetDialog dialog, int which) {
                                    // Indices in the sheet follow receivablesLines one to one,
                                    // because names was built from that list in the same order.
                                    setReceivablesLine(receivablesLines.get(which));
                                }

                                @Override
                                public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                                }
                            }).show();
                }else {
                    showTips("暂无收款线路");
                }

            }
        }
    }

    /**
     * Stores the line and shows its name; null clears both the selection and the text.
     */
    private void setResponsibilityLine(DownstreamSegment l){
        responsibilityLine = l;

        if (responsibilityLine == null){
            mCottResponsibilityLine.setContent("");
        }else {
            mCottResponsibilityLine.setContent(l.segmentName);
        }
    }

    private void setReceivablesLine(DownstreamSegment l){
        receivablesLine = l;

        if (receivablesLine == null){
            mCottReceivablesLine.setContent("");
        }else {
            mCottReceivablesLine.setContent(l.segmentName);
        }
    }

    /**
     * Search text typed in the picker goes to loadReceivableUsers.
     */
    @OnClick(3126)
    void receivablesUser(){

        receivablesUserPicker.show(getFragmentManager(), "");
    }

    /**
     * What this row offers depends on receivablesType: companies for point, order carriers for
     * carrier, order drivers for driver. For cor, cee and other it does nothing.
     */
    @OnClick(3124)
    void receivablesPoint(){

        if (TextUtils.equals("point" , receivablesType)){
            if (payOptions != null && payOptions.getPayeeCompanys() != null) {
                List<String> names = new ArrayList<>();
                for (KeyValue kv : payOptions.getPayeeCompanys()) {
                    names.add(kv.name);
                }

                ActionSheetDialog.builder(this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names.toArray(new String[]{}))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int which) {
                                // The user and line are cleared before the new company is set, so
                                // neither can belong to the previous company while its lookups
                                // run.
                                mCottReceivablesUser.setContent("");
                                receivablesUserId = "";
                                setReceivablesLine(null);
                                setReceivablesPoint(payOptions.getPayeeCompanys().get(which));
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                            }
                        }).show();
            }
        }else if (TextUtils.equals("carrier" ,receivablesType )){

            // The carrier name is shown while its id becomes the value; names and values are
            // parallel lists indexed by which.
            if (partyInfo != null && partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0){
                final List<String> names = new ArrayList<>();
                final List<String> values = new ArrayList<>();

                for (OrderInfo2.CarrierInfo ci : partyInfo.carrierInfo){
                    names.add(ci.carrierName);
                    values.add(ci.id);
                }

                ActionSheetDialog.builder(this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names.toArray(new String[]{}))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int which) {
                                mCottReceivablesPoint.setContent(names.get(which));
                                receivablesValue = values.get(which);
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                            }
                        }).show();
            }else {
                showTips("暂无数据");
            }

        }else if (TextUtils.equals("driver" ,receivablesType )){

            // For drivers the name itself becomes the value, since no driver id is used.
            if (partyInfo != null && partyInfo.driverInfo != null && partyInfo.driverInfo.size() > 0){
                final List<String> names = new ArrayList<>();

                for (OrderInfo2.DriverInfo2 di : partyInfo.driverInfo){
                    names.add(di.driverName);
                }

                ActionSheetDialog.builder(this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names.toArray(new String[]{}))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int which) {
                                mCottReceivablesPoint.setContent(names.get(which));
                                receivablesValue = names.get(which);
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                            }
                        }).show();
            }else {
                showTips("暂无数据");
            }

        }

    }
    /**
     * Offers the duty-pay options allowed by the setting's payeeTypes.select. Picking a type
     * clears the receiving value, point, user and line, hides the user and line rows and shows the
     * point row in place of the free-text row. cor, cee, carrier and driver
     * are then prefilled from the order, with carrier and driver taking the first entry.
     */
    @OnClick(3125)
    void receivablesType(){

        // Does nothing when the option list is missing or empty.
        if (payOptions != null && payOptions.dutyPay != null && payOptions.dutyPay.size() > 0){
            final List<String> names = new ArrayList<>();
            final List<String> values = new ArrayList<>();

            // only the payee types allowed by the setting are offered; without such a list nothing is shown
            for (SugOption option : payOptions.dutyPay){
                if (payTypeRules != null && payTypeRules.payeeTypes!= null && payTypeRules.payeeTypes.select != null && payTypeRules.payeeTypes.select.size() > 0){
                    if (payTypeRules.payeeTypes.select.contains(option.appTypeName)){
                        names.add(option.display);
                        values.add(option.appTypeName);
                    }
                }else {
                    // Returns on the first option when the setting has no payeeTypes.select list,
                    // so in that case no sheet appears at all.
                    return;
                }

            }

            // If the whitelist matches no option, the sheet still opens with only its cancel
            // entry.
            ActionSheetDialog.builder(this, getFragmentManager())
                    .setCancelText("取消")
                    .setItems(names.toArray(new String[]{}))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog, int which) {
                            mCottReceivablesType.setContent(names.get(which));
                            receivablesType = values.get(which);

                            // Every earlier choice on the receiving side is discarded before the
                            // branches below prefill anew, including the point and line through
                            // their setters.
                            mCottReceivablesPoint.setContent("");
                            receivablesValue = "";
                            mCottReceivablesUser.setVisibility(View.GONE);
                            mCottReceivablesLine.setVisibility(View.GONE);
                            mCoteReceivablesOther.setVisibility(View.GONE);
                            mCottReceivablesPoint.setVisibility(View.VISIBLE);
                            mCottReceivablesUser.setContent("");
                            receivablesUserId = "";
                            setReceivablesLine(null);
                            setReceivablesPoint(null);

                            if (TextUtils.equals("point" , receivablesType)){
                                mCottReceivablesUser.setVisibility(View.VISIBLE);
                                mCottReceivablesPoint.setTitleEnable(true);
                                mCottReceivablesPoint.setEnabled(true);
                                mCottReceivablesLine.setTitleEnable(true);
                                mCottReceivablesLine.setEnabled(true);
                                mCottReceivablesUser.setTitleEnable(true);
                                mCottReceivablesUser.setEnabled(true);
                            }else if (TextUtils.equals("cor" , receivablesType)){

                                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.corName)){
                                    mCottReceivablesPoint.setContent(partyInfo.corName);
                                    receivablesValue = partyInfo.corId;
                                    mCottReceivablesPoint.setTitleEnable(false);
                                    mCottReceivablesPoint.setEnabled(false);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }

                            }else if (TextUtils.equals("cee" , receivablesType)){

                                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.ceeName)){
                                    mCottReceivablesPoint.setContent(partyInfo.ceeName);
                                    receivablesValue = partyInfo.ceeId;
                                    mCottReceivablesPoint.setTitleEnable(false);
                                    mCottReceivablesPoint.setEnabled(false);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }

                            }else if (TextUtils.equals("carrier" , receivablesType)){

                                // Carrier and driver preselect the order's first entry but keep
                                // the row enabled, so receivablesPoint can switch to another
                                // entry.
                                if (partyInfo != null && partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0){
                                    mCottReceivablesPoint.setContent(partyInfo.carrierInfo.get(0).carrierName);
                                    receivablesValue = partyInfo.carrierInfo.get(0).id;
                                    mCottReceivablesPoint.setTitleEnable(true);
                                    mCottReceivablesPoint.setEnabled(true);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }

                            }else if (TextUtils.equals("driver" , receivablesType)){

                                if (partyInfo != null && partyInfo.driverInfo != null && partyInfo.driverInfo.size() > 0){
                                    mCottReceivablesPoint.setContent(partyInfo.driverInfo.get(0).driverName);
                                    receivablesValue = partyInfo.driverInfo.get(0).driverName;
                                    mCottReceivablesPoint.setTitleEnable(true);
                                    mCottReceivablesPoint.setEnabled(true);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }

                            }else if (TextUtils.equals("other" , receivablesType)){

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
                        public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                        }
                    }).show();
        }
    }
    /**
     * Paying mirror of receivablesPoint for point, carrier and driver. The carrier and driver
     * branches show no tip when the order has no entries.
     */
    @OnClick(3128)
    void responsibilityPoint(){

        if (TextUtils.equals("point" , responsibilityType)){

            if (payOptions != null && payOptions.getDutyCompanyId() != null) {
                List<String> names = new ArrayList<>();
                for (KeyValue kv : payOptions.getDutyCompanyId()) {
                    names.add(kv.name);
                }

                ActionSheetDialog.builder(this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names.toArray(new String[]{}))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int which) {
                                // The user and line are cleared before the new company is set, as
                                // on the receiving side.
                                mCottResponsibilityUser.setContent("");
                                responsibilityUserId = "";
                                setResponsibilityLine(null);
                                setResponsibilityPoint(payOptions.getDutyCompanyId().get(which));
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                            }
                        }).show();
            }
        }else if (TextUtils.equals("carrier" ,responsibilityType )){

            if (partyInfo != null && partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0){
               final List<String> names = new ArrayList<>();
                final List<String> values = new ArrayList<>();

                for (OrderInfo2.CarrierInfo ci : partyInfo.carrierInfo){
                    names.add(ci.carrierName);
                    values.add(ci.id);
                }

                ActionSheetDialog.builder(this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names.toArray(new String[]{}))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int which) {
                                mCottResponsibilityPoint.setContent(names.get(which));
                                // The carrier id becomes the value while the name is shown.
                                responsibilityValue = values.get(which);
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                            }
                        }).show();
            }

        }else if (TextUtils.equals("driver" ,responsibilityType )){

            if (partyInfo != null && partyInfo.driverInfo != null && partyInfo.driverInfo.size() > 0){
                final List<String> names = new ArrayList<>();

                for (OrderInfo2.DriverInfo2 di : partyInfo.driverInfo){
                    names.add(di.driverName);
                }

                ActionSheetDialog.builder(this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names.toArray(new String[]{}))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int which) {
                                mCottResponsibilityPoint.setContent(names.get(which));
                                // The driver's name is both shown and stored as the value.
                                responsibilityValue = names.get(which);
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                            }
                        }).show();
            }

        }
    }

    /**
     * Opens the paying side's downstream lines, but only for a type "5" company whose lines have
     * loaded.
     */
    @OnClick(3127)
    void responsibilityline(){

        if (dutyPoint != null && TextUtils.equals("5" , dutyPoint.type )){
            if (responsibilityLines != null) {
                List<String> names = new ArrayList<>();
                for (DownstreamSegment ds : responsibilityLines){
                    names.add(ds.segmentName);
                }

                if (names.size() > 0){
                    ActionSheetDialog.builder(this, getFragmentManager())
                            .setCancelText("取消")
                            .setItems(names.toArray(new String[]{}))
                            .setCancelableOnTouchOutside(true)
                            .setListener(new ActionSheetDialog.Callback2() {
                                @Override
                                public void onItemClick(ActionSheetDialog dialog, int which) {
                                    // which indexes responsibilityLines directly, because names
                                    // mirrors that list.
                                    setResponsibilityLine(responsibilityLines.get(which));
                                }

                                @Override
                                public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                                }
                            }).show();
                }else {
                    showTips("暂无付款线路");
                }

            }
        }
    }

    /**
     * Search text typed in the picker goes to loadResponsibleUsers.
     */
    @OnClick(3130)
    void responsibilityUser(){

       responsibilityUserPicker.show(getFragmentManager(), "");
    }


    /**
     * Same as receivablesType, but filtered by the setting's dutyTypes.select. Picking a type
     * clears the responsible value, point, user and line, hides the user row and shows the point
     * row in place of the free-text row.
     */
    @OnClick(3129)
    void responsibilityType(){

        // Does nothing when the option list is missing or empty.
        if (payOptions != null && payOptions.dutyPay != null && payOptions.dutyPay.size() > 0){
            final List<String> names = new ArrayList<>();
            final List<String> values = new ArrayList<>();

            // only the duty types allowed by the setting are offered; without such a list nothing is shown
            for (SugOption option : payOptions.dutyPay){
                if (payTypeRules != null && payTypeRules.dutyTypes != null && payTypeRules.dutyTypes.select != null && payTypeRules.dutyTypes.select.size() > 0) {
                    if (payTypeRules.dutyTypes.select.contains(option.appTypeName)){
                        names.add(option.display);
                        values.add(option.appTypeName);
                    }
                }else {
                    // Returns on the first option when the setting has no dutyTypes.select list,
                    // so no sheet is shown.
                    return;
                }
            }

            ActionSheetDialog.builder(this, getFragmentManager())
                    .setCancelText("取消")
                    .setItems(names.toArray(new String[]{}))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog, int which) {
                            mCottResponsibilityType.setContent(names.get(which));
                            responsibilityType = values.get(which);
                            mCottResponsibilityPoint.setContent("");
                            responsibilityValue = "";
                            // Unlike the receiving side, the line row's visibility is not reset
                            // here, so it keeps its last state until setResponsibilityPoint
                            // changes it.
                            mCottResponsibilityUser.setVisibility(View.GONE);
                            mCoteResponsibilityOther.setVisibility(View.GONE);
                            mCottResponsibilityPoint.setVisibility(View.VISIBLE);
                            mCottResponsibilityUser.setContent("");
                            responsibilityUserId = "";
                            setResponsibilityLine(null);
                            setResponsibilityPoint(null);

                            // Point type only unlocks the rows; the company, line and user are
                            // chosen afterwards through their own pickers.
                            if (TextUtils.equals("point" , responsibilityType)){
                                mCottResponsibilityUser.setVisibility(View.VISIBLE);
                                mCottResponsibilityPoint.setTitleEnable(true);
                                mCottResponsibilityPoint.setEnabled(true);
                                mCottResponsibilityLine.setTitleEnable(true);
                                mCottResponsibilityLine.setEnabled(true);
                                mCottResponsibilityUser.setTitleEnable(true);
                                mCottResponsibilityUser.setEnabled(true);
                            }else if (TextUtils.equals("cor" , responsibilityType)){

                                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.corName)){
                                    mCottResponsibilityPoint.setContent(partyInfo.corName);
                                    responsibilityValue = partyInfo.corId;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }

                            }else if (TextUtils.equals("cee" , responsibilityType)){

                                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.ceeName)){
                                    mCottResponsibilityPoint.setContent(partyInfo.ceeName);
                                    responsibilityValue = partyInfo.ceeId;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }

                            }else if (TextUtils.equals("carrier" , responsibilityType)){

                                // Carrier and driver preselect the order's first entry and lock
                                // the paying rows.
                                if (partyInfo != null && partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0){
                                    mCottResponsibilityPoint.setContent(partyInfo.carrierInfo.get(0).carrierName);
                                    responsibilityValue = partyInfo.carrierInfo.get(0).id;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }

                            }else if (TextUtils.equals("driver" , responsibilityType)){

                                if (partyInfo != null && partyInfo.driverInfo != null && partyInfo.driverInfo.size() > 0){
                                    mCottResponsibilityPoint.setContent(partyInfo.driverInfo.get(0).driverName);
                                    responsibilityValue = partyInfo.driverInfo.get(0).driverName;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }

                            }else if (TextUtils.equals("other" , responsibilityType)){

                                // Shows the free-text row in place of the company row; its text is
                                // read in submitApproval.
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
                        public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                        }
                    }).show();
        }
    }

    /**
     * Each search creates its own presenter. The result replaces responsibleUsers and becomes the
     * picker's item list.
     */
    private void loadResponsibleUsers(String query){
        CompanySuggestPresenter companySuggestPresenter = new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
            @Override
            public void showUserSuggest(String data) {

            }

            @Override
            public void showUserSuggestError(ApiResponse apiResponse) {

                responsibleUsers = CreateOrderSet.mGson.fromJson(apiResponse.getData(), new TypeToken<ArrayList<UserInfo2>>() {}.getType());
                responsibilityUserPicker.setItems(responsibleUsers);
            }
        });

        // The search is scoped to the selected paying company, or to "" when none is selected yet.
        companySuggestPresenter.onUserSuggestPair(dutyPoint != null ? dutyPoint.key : "", query);
    }
    /**
     * Receiving mirror of loadResponsibleUsers, scoped to the selected receiving company.
     */
    private void loadReceivableUsers(String query) {
        CompanySuggestPresenter presenter = new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
            @Override
            public void showUserSuggest(String data) {

            }

            @Override
            public void showUserSuggestError(ApiResponse apiResponse) {

                receivableUsers = CreateOrderSet.mGson.fromJson(apiResponse.getData(), new TypeToken<ArrayList<UserInfo2>>() {}.getType());
                receivablesUserPicker.setItems(receivableUsers);
            }
        });

        presenter.onUserSuggestPair(receivablesPoint != null ? receivablesPoint.key : "", query);
    }
    /**
     * Picking a receiving user also selects that user's company, with the type taken from the last
     * matching payeeCompanys option. Expects detail to be loaded.
     */
    private void onReceivableUserSelected(int position, Object item) {
        UserInfo2 userInfo2 = (UserInfo2) item;
        mCottReceivablesUser.setContent(userInfo2.display);
        receivablesUserId = userInfo2.id;
        KeyValue keyValue = new KeyValue();
        keyValue.key = userInfo2.companyId;
        keyValue.name = userInfo2.shortName;

        for (SugOption sugOption : detail.filterOptions.payeeCompanys){
            if (TextUtils.equals(keyValue.key , sugOption.id)){
                keyValue.type = sugOption.type;
            }
        }

        // Replaces receivablesValue with the company id and starts that company's line and user
        // lookups.
        setReceivablesPoint(keyValue);
    }

    /**
     * Binding has to happen before readArguments and init, because init touches the bound views
     * and needs buttonType and abnormalId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_approval);

        ButterKnife.bind(this);

        // get infos
        readArguments();

        // view
        init();
    }

    /**
     * Continues after the update call: images are uploaded and then the pass audit is sent. The
     * progress dialog and the disabled button from submitApproval stay in place until the audit
     * result arrives.
     */
    @Override
    public void showLoading2(ApiResponse apiResponse) {

        currentIndex = 0;
        uploadedImages.clear();
        operationType = "1";

        if (imageAdapter.getItems().size() > 0) {
            uploadCurrentImage();
        } else {
            submitAbnormal(null);
        }
    }

    @Override
    public void hideLoading2(ApiResponse response) {
        // Stops the pass flow after the update call: closes the progress dialog, re-enables pass
        // and shows the error text.
        dismissProgressDialog();
        mTvPass.setEnabled(true);

        showTips(response.getErrMsg());
    }
}
