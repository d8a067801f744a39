/*
 * Shows one abnormal record and lets the user either audit it (pass or reject) or handle it (edit
 * who pays and who receives, then save), depending on the launch flag. Loading goes through
 * detailPresenter into showAbnormalInfo, which fills the payer and payee rows from the first
 * duty-pay entry, the filter options and the order parties. The pickers write the shared type,
 * value, company, line and user fields, and submitModification compares those fields with the
 * stored entry. A changed form is sent as a modification first, and its success sets off image
 * upload and the deal submission. Images upload one at a time through onImagesResult before any
 * audit or deal request that has attachments. A final success posts ExceptionDetailEvent on RxBus
 * and closes the page.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.view.adapter.ImageGridAdapter;
import assistant.common.view.time.TimeUtils;
import assistant.common.widget.gallery.GalleryImage;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R2;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalDetail;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalInfo;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalListData;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalSetting;
import com.talritix.assistant.components.abnormal.model.entity.DownstreamSegment;
import com.talritix.assistant.components.abnormal.model.entity.DutyPay;
import com.talritix.assistant.components.abnormal.model.entity.OrderInfo2;
import com.talritix.assistant.components.abnormal.model.entity.SugOption;
import com.talritix.assistant.components.abnormal.model.entity.UserInfo2;
import com.talritix.assistant.components.abnormal.presenter.CompanyListPresenter;
import com.talritix.assistant.components.abnormal.presenter.CompanySuggestPresenter;
import com.talritix.assistant.components.abnormal.presenter.OperationPresenter;
import com.talritix.assistant.components.abnormal.presenter.SubmitPresenter;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.presenter.common.ImageUploadPresenter;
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
import app.abnormal.api.OpAbnormalContract;
import app.abnormal.api.SegmentSuggestContract;
import app.abnormal.api.UserSuggestContract;

import event.ExceptionDetailEvent;

import com.talritix.assistant.R;

import app.basic.ImagesUploadApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常审核
 */
public class ExceptionNoApprovalActivity extends BaseActivity implements ImagesUploadApi.ImagesUploadListener,
        AbnormalInfoContract.AbnormalInfoView, OpAbnormalContract.OpAbnormalView {

    /**
     * Id of the record, read from the launch extras. It is passed to the detail request and to the
     * audit and deal submissions, while the modification request uses the id inside the loaded
     * detail instead.
     */
    private String abnormalId;
    /**
     * Chooses the mode. True means handling, with save and cancel buttons and the editable payer
     * and payee section; false means audit, with pass and reject. It stays false when no extras
     * arrive.
     */
    private boolean isHandle;

    /**
     * Holds the attached images shown in the four-column grid, capped at 10 in init. Its item list
     * drives the sequential upload that onImagesResult continues.
     */
    private ImageGridAdapter imageAdapter;
    /**
     * Uploads one image per call and reports back through onImagesResult or onImagesError, which
     * this activity implements.
     */
    private ImagesUploadApi.ImagesUploadCallback imageUploadPresenter;
    /**
     * Requests the record detail; this activity receives the outcome in showAbnormalInfo or
     * showAbnormalError.
     */
    private OperationPresenter detailPresenter;
    /**
     * Sends audit results, deal records and modifications. This activity is passed as its view,
     * and showOpTypeResult and showOpTypeMessage are the callbacks that handle the outcomes.
     */
    private SubmitPresenter submitPresenter;

    /**
     * Container for the payer and payee editing section; init shows it only in handle mode.
     */
    @BindView(R2.id.ll_modify)
    LinearLayout mLlModify;
    /**
     * Reject in audit mode, cancel in handle mode. It is disabled while a reject is being sent,
     * and both operation callbacks enable it again.
     */
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    /**
     * Pass in audit mode, save in handle mode. It is disabled during uploads and submissions so
     * another tap cannot start a second run, and the callbacks enable it again.
     */
    @BindView(R2.id.tv_pass)
    TextView mTvPass;

    /**
     * Remark text, capped at 200 characters by the watcher in init. It is sent as audit_rmk
     * untrimmed, or as deal_rmk trimmed.
     */
    @BindView(R2.id.ev_content)
    EditText mEvContent;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Shows the remark length as a count out of 200.
     */
    @BindView(R2.id.tv_text_count)
    TextView mTvTextCount;
    /**
     * Amount field. It is compared numerically with the entry's dp_price, and it is sent as
     * abnormal_price when not empty.
     */
    @BindView(R2.id.coteMoney)
    CreateOrderTextEdit mCoteMoney;
    @BindView(R2.id.cott_responsibility_type)
    CreateOrderTextText mCottResponsibilityType;
    @BindView(R2.id.cott_responsibility_point)
    CreateOrderTextText mCottResponsibilityPoint;
    @BindView(R2.id.cott_responsibility_line)
    CreateOrderTextText mCottResponsibilityLine;
    @BindView(R2.id.cott_responsibility_user)
    CreateOrderTextText mCottResponsibilityUser;
    @BindView(R2.id.cott_receivables_type)
    CreateOrderTextText mCottReceivablesType;
    @BindView(R2.id.cott_receivables_point)
    CreateOrderTextText mCottReceivablesPoint;
    @BindView(R2.id.cott_receivables_line)
    CreateOrderTextText mCottReceivablesLine;
    @BindView(R2.id.cott_receivables_user)
    CreateOrderTextText mCottReceivablesUser;
    /**
     * Hidden when the record has more than one duty-pay entry, because the form edits a single
     * entry.
     */
    @BindView(R2.id.ll_for_approval)
    LinearLayout mLlForApproval;

    /**
     * Free-text inputs that replace the point rows when a side's type is "other". They are read
     * only at submit time.
     */
    @BindView(R2.id.coteResponsibilityOther)
    CreateOrderTextEdit mCoteResponsibilityOther;
    @BindView(R2.id.coteReceivablesOther)
    CreateOrderTextEdit mCoteReceivablesOther;

    /**
     * Set when submitModification finds a difference between the form and the stored entry. While
     * it is true, showOpTypeResult treats a success as the end of the modification step and moves
     * on to the deal submission, clearing the flag so the next success closes the page.
     */
    private boolean isDirty = false;
    /**
     * Current payer choice: the user id, the type key (point, cor, cee, carrier, driver or other)
     * and the value (a company key, party id, driver name or free text). An empty string means
     * nothing chosen. submitModification compares these with the stored entry.
     */
    private String responsibilityUserId = "";
    private String responsibilityType = "";
    private String responsibilityValue = "";
    /**
     * Receiving-side counterparts of the three payer fields above, with the same meaning and use.
     */
    private String receivablesUserId = "";
    private String receivablesValue = "";
    private String receivablesType = "";
    /**
     * Position in imageAdapter's items of the image being uploaded. It is reset to 0 before each
     * run and advanced in onImagesResult.
     */
    private int imageIndex = 0;
    /**
     * Upload results collected during one run; they are submitted with the audit or deal request
     * after the last image.
     */
    private ArrayList<ImageBean> images = new ArrayList<>();
    /**
     * Filter options from the detail: the type list, company lists, downstream lines and user
     * lists. They feed the pickers and map stored keys to names. The field is null until the
     * detail loads, so the type pickers do nothing before then.
     */
    private AbnormalListData.FilterOptions options;
    /**
     * Setting whose dutyTypes and payeeTypes select lists decide which type keys each type picker
     * offers.
     */
    private AbnormalSetting choiceConfig;
    /**
     * Order parties (cor, cee, carriers, drivers) that fill the point row for the fixed types.
     */
    private OrderInfo2 partyInfo;
    /**
     * Whole detail. The submit paths read abnormalInfo from it, so they depend on the detail
     * having loaded.
     */
    private AbnormalDetail abnormalDetail;
    /**
     * Segments loaded for the payer company when its type is "5"; the line picker lists them.
     */
    private ArrayList<DownstreamSegment> responsibilityLines;
    /**
     * Chosen payer segment. Its downstream is compared with the entry at submit time. When
     * restored from the stored entry, only downstream is filled.
     */
    private DownstreamSegment selectedResponsibilityLine;
    private ArrayList<DownstreamSegment> receivablesLines;
    private DownstreamSegment selectedReceivablesLine;

    /**
     * Company picked on each side, kept with its type so the line pickers can check for type "5"
     * and the submit can reject identical keys.
     */
    private KeyValue responsibilityCompany;
    private KeyValue receivablesCompany;

    /**
     * Search dialogs for picking a user. Each search sends the chosen company key with the typed
     * text.
     */
    private SearchSelectDialog responsibilityUserDialog;
    private SearchSelectDialog receivablesUserDialog;
    private String pendingId;
    private ArrayList<String> pendingList;
    private String pendingText;
    /**
     * User suggestions per company, refilled when the company changes and on each search.
     */
    private ArrayList<UserInfo2> responsibilityUsers;
    private ArrayList<UserInfo2> receivablesUsers;

    /**
     * Starts the screen with the record id and mode, stored under the keys that readIntentExtras
     * reads. Changing a key means changing it in both places.
     */
    public static void launch(Activity from, String abnormalId, boolean isHandle) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("abnormalId", abnormalId);
        bundle.putBoolean("handle", isHandle);
        intent.putExtras(bundle);
        intent.setClass(from, ExceptionNoApprovalActivity.class);
        from.startActivity(intent);
    }

    /**
     * Applies a payer company choice: stores it, takes its key as the value and shows its name. A
     * null argument returns at once and changes nothing.
     */
    private void updateResponsibilityCompany(KeyValue data) {
        if(data == null) {
            return;
        }
        this.responsibilityCompany = data;
        responsibilityValue = data.key;

        if (data == null) {
            mCottResponsibilityPoint.setContent("");
        } else {
            mCottResponsibilityPoint.setContent(data.name);

            // Type "5" companies have downstream segments. The segment list is requested by
            // company key, and the line row is shown and enabled only when the returned list is
            // non-empty.
            if (TextUtils.equals("5", responsibilityCompany.type)) {
                new CompanyListPresenter(new SegmentSuggestContract.SegmentSuggestView() {

                    @Override
                    public void showSegmentSuggestError(ApiResponse responseMessage) {
                        // The segment list arrives in this callback, and Gson parses the response
                        // data into DownstreamSegment items.
                        responsibilityLines = CreateOrderSet.mGson.fromJson(responseMessage.getData(), new TypeToken<ArrayList<DownstreamSegment>>() {
                        }.getType());
                        if (responsibilityLines != null && responsibilityLines.size() > 0) {
                            mCottResponsibilityLine.setVisibility(View.VISIBLE);
                            mCottResponsibilityLine.setTitleEnable(true);
                            mCottResponsibilityLine.setEnabled(true);
                        }
                    }

                    @Override
                    public void showSegmentSuggest(String errorMessage) {

                    }
                }).onSegmentSuggest(responsibilityCompany.key);
            } else {
                // Other types have no segments, so the row is hidden and the selected line is
                // cleared; a segment from an earlier company cannot then reach submitModification.
                mCottResponsibilityLine.setVisibility(View.GONE);
                mCottResponsibilityLine.setTitleEnable(false);
                mCottResponsibilityLine.setEnabled(false);
                updateResponsibilityLine(null);
            }

            // Whatever the type, users of the company are requested and kept in
            // responsibilityUsers. The search dialog's items are set only by its own search
            // callback.
            new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
                @Override
                public void showUserSuggest(String errorMessage) {

                }

                @Override
                public void showUserSuggestError(ApiResponse responseMessage) {
                    responsibilityUsers = CreateOrderSet.mGson.fromJson(responseMessage.getData(), new TypeToken<ArrayList<UserInfo2>>() {
                    }.getType());
                }
            }).onUserSuggest(responsibilityCompany.key);
        }
    }

    /**
     * Stores the chosen receiving segment, or clears it when given null, and shows its name in the
     * row.
     */
    private void updateReceivablesLine(DownstreamSegment data) {
        this.selectedReceivablesLine = data;
        if (data == null) {
            mCottReceivablesLine.setContent("");
        } else {
            mCottReceivablesLine.setContent(data.segmentName);
        }
    }

    /**
     * Receiving-side twin of updateResponsibilityCompany. Null is ignored, type "5" requests
     * segments and shows the line row when any arrive, other types hide the row and clear the
     * selected line, and the company's users are requested.
     */
    private void updateReceivablesCompany(KeyValue data) {
        if(data == null) {
            return;
        }
        this.receivablesCompany = data;
        receivablesValue = data.key;

        if (data == null) {
            mCottReceivablesPoint.setContent("");
        } else {
            mCottReceivablesPoint.setContent(data.name);

            if (TextUtils.equals("5", receivablesCompany.type)) {
                new CompanyListPresenter(new SegmentSuggestContract.SegmentSuggestView() {

                    @Override
                    public void showSegmentSuggestError(ApiResponse responseMessage) {
                        receivablesLines = CreateOrderSet.mGson.fromJson(responseMessage.getData(), new TypeToken<ArrayList<DownstreamSegment>>() {
                        }.getType());
                        if (receivablesLines != null && receivablesLines.size() > 0) {
                            mCottReceivablesLine.setVisibility(View.VISIBLE);
                            mCottReceivablesLine.setTitleEnable(true);
                            mCottReceivablesLine.setEnabled(true);
                        }
                    }

                    @Override
                    public void showSegmentSuggest(String errorMessage) {

                    }
                }).onSegmentSuggest(receivablesCompany.key);
            } else {
                mCottReceivablesLine.setVisibility(View.GONE);
                mCottReceivablesLine.setTitleEnable(false);
                mCottReceivablesLine.setEnabled(false);
                updateReceivablesLine(null);
            }

            new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
                @Override
                public void showUserSuggest(String errorMessage) {

                }

                @Override
                public void showUserSuggestError(ApiResponse responseMessage) {
                    receivablesUsers = CreateOrderSet.mGson.fromJson(responseMessage.getData(), new TypeToken<ArrayList<UserInfo2>>(){}.getType());
                }
            }).onUserSuggest(receivablesCompany.key);
        }
    }

    /**
     * Save path in handle mode. It validates the form, copies it into the duty entry, and then
     * either sends a modification first, when anything changed, or goes straight to image upload
     * and the deal submission.
     */
    private void submitModification() {
        // Rejects the same company on both sides. The check runs only when both company fields are
        // set, and it compares keys, not names.
        if (this.responsibilityCompany != null && receivablesCompany != null && TextUtils.equals(this.responsibilityCompany.key, receivablesCompany.key)) {
            showTips("付款网点和收款网点不能相同");
            return;
        }

        // A trimmed remark is required, so a remark made only of spaces is refused.
        if (TextUtils.isEmpty(mEvContent.getText().toString().trim())) {
            showTips("请填写处理意见");
            return;
        }

        // The first duty entry is edited in place. When there is none, a new DutyPay collects the
        // values so the request still carries one entry.
        DutyPay dutyInfo = null;
        if (abnormalDetail.abnormalInfo.dutyPayInfo.size() > 0) {
            dutyInfo = abnormalDetail.abnormalInfo.dutyPayInfo.get(0);
        } else {
            dutyInfo = new DutyPay();
        }

        // With more than one entry the form is hidden, so no field is compared and isDirty is left
        // as it was.
        if (abnormalDetail.abnormalInfo.dutyPayInfo.size() <= 1) {
            // For "other", the free-text inputs supply the value here, at submit time, because no
            // picker writes it.
            if (TextUtils.equals("other", responsibilityType)) {
                responsibilityValue = mCoteResponsibilityOther.getContent();
            }
            if (TextUtils.equals("other", receivablesType)) {
                receivablesValue = mCoteReceivablesOther.getContent();
            }
            // Amounts are compared as numbers. A stored "12.50" and a typed "12.5" both parse to
            // 12.5, so no change is flagged. An empty field parses to 0.
            if (NumberUtils.parseDoubleOrZero(dutyInfo.dpPrice) != NumberUtils.parseDoubleOrZero(mCoteMoney.getContent())) {
                dutyInfo.dpPrice = mCoteMoney.getContent();
                isDirty = true;
            }
            if (!TextUtils.equals(dutyInfo.dutyType, responsibilityType)) {
                dutyInfo.dutyType = responsibilityType;
                isDirty = true;
            }
            if (!TextUtils.equals(dutyInfo.duty, responsibilityValue)) {
                dutyInfo.duty = responsibilityValue;
                isDirty = true;
            }
            // A null selected line means no segment was chosen and does not count as a change, so
            // an existing dutyDownstream is kept.
            if (selectedResponsibilityLine != null && !TextUtils.equals(dutyInfo.dutyDownstream, selectedResponsibilityLine.downstream)) {
                dutyInfo.dutyDownstream = selectedResponsibilityLine.downstream;
                isDirty = true;
            }
            if (!TextUtils.equals(dutyInfo.dutyUserId, responsibilityUserId)) {
                dutyInfo.dutyUserId = responsibilityUserId;
                isDirty = true;
            }

            if (!TextUtils.equals(dutyInfo.payeeType, receivablesType)) {
                dutyInfo.payeeType = receivablesType;
                isDirty = true;
            }
            if (!TextUtils.equals(dutyInfo.payee, receivablesValue)) {
                dutyInfo.payee = receivablesValue;
                isDirty = true;
            }
            if (selectedReceivablesLine != null && !TextUtils.equals(dutyInfo.payeeDownstream, selectedReceivablesLine.downstream)) {
                dutyInfo.payeeDownstream = selectedReceivablesLine.downstream;
                isDirty = true;
            }
            if (!TextUtils.equals(dutyInfo.payeeUserId, receivablesUserId)) {
                dutyInfo.payeeUserId = receivablesUserId;
                isDirty = true;
            }
        }

        // Changed form: the record is rebuilt as JSON with the edited entry as the single element
        // of duty_pay_info, and it is sent first. The deal submission follows from
        // showOpTypeResult.
        if (isDirty) {
            AbnormalInfo info = abnormalDetail.abnormalInfo;
            JsonObject json = new JsonObject();
            json.addProperty("id", info.id);
            json.addProperty("type", info.type);
            json.addProperty("assign_company_id", info.assignCompanyId);
            json.addProperty("abn_expense", info.abnExpense);
            json.addProperty("add_time", info.addTime);
            json.addProperty("number", info.number);
            json.addProperty("add_company_id", info.addCompanyId);
            json.addProperty("add_user_id", info.addUserId);
            json.addProperty("quantity", info.quantity);
            // An empty amount field keeps the stored abnormal_price.
            if (TextUtils.isEmpty(mCoteMoney.getContent())){
                json.addProperty("abnormal_price", info.abnormalPrice);
            }else {
                json.addProperty("abnormal_price", mCoteMoney.getContent());
            }
            JsonArray dutyArray = new JsonArray();
            JsonObject curObj = new JsonObject();
            // Null duty fields are sent as empty strings rather than left out of the entry.
            if (dutyInfo.dutyType != null) {
                curObj.addProperty("duty_type", dutyInfo.dutyType);
            } else {
                curObj.addProperty("duty_type", "");
            }
            if (dutyInfo.duty != null) {
                curObj.addProperty("duty", dutyInfo.duty);
            } else {
                curObj.addProperty("duty", "");
            }
            if (dutyInfo.dutyDownstream != null) {
                curObj.addProperty("duty_downstream", dutyInfo.dutyDownstream);
            } else {
                curObj.addProperty("duty_downstream", "");
            }
            if (dutyInfo.dutyUserId != null) {
                curObj.addProperty("duty_user_id", dutyInfo.dutyUserId);
            } else {
                curObj.addProperty("duty_user_id", "");
            }
            if (dutyInfo.payeeType != null) {
                curObj.addProperty("payee_type", dutyInfo.payeeType);
            } else {
                curObj.addProperty("payee_type", "");
            }
            if (dutyInfo.payee != null) {
                curObj.addProperty("payee", dutyInfo.payee);
            } else {
                curObj.addProperty("payee", "");
            }
            if (dutyInfo.payeeDownstream != null) {
                curObj.addProperty("payee_downstream", dutyInfo.payeeDownstream);
            } else {
                curObj.addProperty("payee_downstream", "");
            }
            if (dutyInfo.payeeUserId != null) {
                curObj.addProperty("payee_user_id", dutyInfo.payeeUserId);
            } else {
                curObj.addProperty("payee_user_id", "");
            }
            curObj.addProperty("dp_price", dutyInfo.dpPrice);
            dutyArray.add(curObj);
            json.add("duty_pay_info", dutyArray);
            json.addProperty("rmk", info.rmk);
            // The record's existing images are sent back under image_names.add_imgs, skipping null
            // entries and those flagged isAddIcon.
            JsonObject imagesList = new JsonObject();
            JsonArray imagesData = new JsonArray();
            if (info.addImgs != null) {
                for (ImageBean bean : info.addImgs) {
                    if (bean != null && !bean.isAddIcon()) {
                        JsonObject image = new JsonObject();
                        image.addProperty("type", bean.type);
                        image.addProperty("name", bean.name);
                        image.addProperty("path", bean.path);
                        imagesData.add(image);
                    }
                }
            }
            imagesList.add("add_imgs", imagesData);
            json.add("image_names", imagesList);

            // A category of "1" selects odLinkId as the link id; any other value selects bLinkId.
            String op_type = abnormalDetail.abnormalInfo.category;
            String link_id = TextUtils.equals(op_type, "1") ? info.odLinkId : info.bLinkId;
            submitPresenter.onOpAbnormalWithParam(link_id, op_type, info.id, json);
        } else {
            // Unchanged form: with no attached images the deal is submitted at once. Otherwise the
            // images upload one by one and onImagesResult submits after the last.
            if (imageAdapter.getItems().isEmpty()) {
                submitDeal(null);
            } else {
                showProgressDialog("");
                mTvPass.setEnabled(false);
                imageIndex = 0;
                images.clear();
                // Each upload run starts at index 0 with images emptied, so a retry after a failed
                // upload does not resend earlier results.
                imageUploadPresenter.uploadImage("abnormal", imageAdapter.getItems().get(imageIndex));
            }
        }
    }

    /**
     * Sets the mode-specific titles, labels and hint, builds the image grid, the presenters and
     * both user dialogs, and attaches the remark limit. loadDetail comes last because it needs
     * detailPresenter to exist.
     */
    private void init() {
        if (isHandle) {
            initAppBar("异常处理", true);
            mTvPass.setText("保存");
            mTvCancel.setText("取消");
            mLlModify.setVisibility(View.VISIBLE);
            mEvContent.setHint("请录入处理意见......");
        } else {
            initAppBar("异常审核", true);
            mTvPass.setText("通过");
            mTvCancel.setText("拒绝");
            mLlModify.setVisibility(View.GONE);
            mEvContent.setHint("请录入审批意见......");
        }
        // Grid of four columns holding at most 10 images.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageGridAdapter(this);
        imageUploadPresenter = new ImageUploadPresenter(this);

        detailPresenter = new OperationPresenter(this);
        submitPresenter = new SubmitPresenter(this);
        imageAdapter.setMaxSize(10);
        mRecyclerView.setAdapter(imageAdapter);
        // Picking a payer user also picks that user's company. A KeyValue is built from the user's
        // company id and short name, its type comes from the matching SugOption in
        // options.dutyCompanyId (the last match wins), and it is passed to
        // updateResponsibilityCompany. With no match the type is not assigned, and the line row
        // gets hidden.
        responsibilityUserDialog = new SearchSelectDialog().setContext(this).setHint("请输入付款员工").setOnItemClickListener(new SearchSelectDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                UserInfo2 user = (UserInfo2) item;
                mCottResponsibilityUser.setContent(user.display);
                responsibilityUserId = user.id;

                KeyValue data = new KeyValue();
                data.key = user.companyId;
                data.name = user.shortName;
                for (SugOption sugOption: options.dutyCompanyId) {
                    if (TextUtils.equals(data.key, sugOption.id)) {
                        data.type = sugOption.type;
                    }
                }
                updateResponsibilityCompany(data);
            }
        }).setOnSearchTextListener(new SearchSelectDialog.OnSearchTextListener() {
            @Override
            public void onSearchText(String text) {
                // Each typed query asks for users matching the text within the chosen company,
                // using an empty key when no company is chosen. The parsed result replaces the
                // dialog's items.
                CompanySuggestPresenter presenter = new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
                    @Override
                    public void showUserSuggest(String errorMessage) {

                    }

                    @Override
                    public void showUserSuggestError(ApiResponse responseMessage) {
                        responsibilityUsers = CreateOrderSet.mGson.fromJson(responseMessage.getData(), new TypeToken<ArrayList<UserInfo2>>() {
                        }.getType());
                        responsibilityUserDialog.setItems(responsibilityUsers);
                    }
                });
                presenter.onUserSuggestPair(responsibilityCompany != null ? responsibilityCompany.key: "", text);
            }
        });

        // Hides the soft keyboard left open by the search field when the dialog closes, provided a
        // focused view with a window token exists.
        responsibilityUserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });

        // Same flow for the receiving user, with the company type looked up in
        // options.payeeCompanys.
        receivablesUserDialog = new SearchSelectDialog().setContext(this).setHint("请输入收款员工").setOnItemClickListener(new SearchSelectDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                UserInfo2 user = (UserInfo2) item;
                mCottReceivablesUser.setContent(user.display);
                receivablesUserId = user.id;

                KeyValue data = new KeyValue();
                data.key = user.companyId;
                data.name = user.shortName;
                for (SugOption sugOption: options.payeeCompanys) {
                    if (TextUtils.equals(data.key, sugOption.id)) {
                        data.type = sugOption.type;
                    }
                }
                updateReceivablesCompany(data);
            }
        }).setOnSearchTextListener(new SearchSelectDialog.OnSearchTextListener() {
            @Override
            public void onSearchText(String text) {
                CompanySuggestPresenter presenter = new CompanySuggestPresenter(new UserSuggestContract.UserSuggestView() {
                    @Override
                    public void showUserSuggest(String errorMessage) {

                    }

                    @Override
                    public void showUserSuggestError(ApiResponse responseMessage) {
                        receivablesUsers = CreateOrderSet.mGson.fromJson(responseMessage.getData(), new TypeToken<ArrayList<UserInfo2>>() {
                        }.getType());
                        receivablesUserDialog.setItems(receivablesUsers);
                    }
                });
                presenter.onUserSuggestPair(receivablesCompany != null ? receivablesCompany.key: "", text);
            }
        });

        receivablesUserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });

        // Caps the remark at 200 characters. A paste that makes 205 characters is cut to 200 and
        // the cursor is put at the end. setText fires afterTextChanged again, which now takes the
        // else branch and shows 200/200.
        mEvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = mEvContent.getText().toString();
                if (text.length() > 200) {
                    mEvContent.setText(text.substring(0, 200));
                    mEvContent.setSelection(200);
                } else {
                    mTvTextCount.setText(text.length() + "/" + 200);
                }
            }
        });
        loadDetail();
    }


    /**
     * Missing extras leave abnormalId null and isHandle false, so the screen opens in audit mode.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            abnormalId = bundle.getString("abnormalId");
            isHandle = bundle.getBoolean("handle");
        }
    }

    /**
     * Views are bound and extras are read before init, because init uses both the bound views and
     * isHandle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_no_approval);
        ButterKnife.bind(this);
        readIntentExtras();
        init();
    }

    /**
     * Handle mode delegates to submitModification. Audit mode passes with state 1: without images
     * it requires a remark and submits at once, and with images it uploads them first so
     * onImagesResult can submit after the last one.
     */
    @OnClick(R2.id.tv_pass)
    void pass() {
        if (isHandle) {
            submitModification();
        } else {
            if (imageAdapter.getItems().isEmpty()) {
                if (TextUtils.isEmpty(mEvContent.getText().toString())) {
                    showTips("填写审核内容");
                } else {
                    showProgressDialog("");
                    mTvPass.setEnabled(false);
                    imageIndex = 0;
                    images.clear();
                    submitAudit(1);
                }
            } else {
                showProgressDialog("");
                mTvPass.setEnabled(false);
                imageIndex = 0;
                images.clear();
                imageUploadPresenter.uploadImage("abnormal", imageAdapter.getItems().get(imageIndex));
            }
        }
    }

    /**
     * Handle mode asks for confirmation and then closes the page without saving. Audit mode
     * rejects at once with state 0, and the button stays disabled until an operation callback
     * enables it.
     */
    @OnClick(R2.id.tv_cancel)
    void cancel() {
        if (isHandle) {
            new AlertDialogHelper(this)
                    .setMessage("是否确认取消")
                    .setPositiveButton("确认", this::exitPage)
                    .setNegativeButton("取消", ExceptionNoApprovalActivity::ignoreDialogClick)
                    .show();
        } else {
            mTvCancel.setEnabled(false);
            submitAudit(0);
        }
    }

    /**
     * Shows the payer type picker. The entries come from options.dutyPay, filtered to keys in
     * choiceConfig.dutyTypes.select. Names and ids are kept as parallel lists so the chosen index
     * gives the key. Without a non-empty select list the method returns and nothing is shown.
     */
    @OnClick(R2.id.cott_responsibility_type)
    /* package */ void responsibilityType() {
        if (options != null && options.dutyPay != null && options.dutyPay.size() > 0) {
            final List<String> names = new ArrayList<>();
            final List<String> ids = new ArrayList<>();
            for (SugOption sug : this.options.dutyPay) {
                if (choiceConfig != null
                        && choiceConfig.dutyTypes != null
                        && choiceConfig.dutyTypes.select != null
                        && choiceConfig.dutyTypes.select.size() > 0) {
                    if (choiceConfig.dutyTypes.select.contains(sug.appTypeName)) {
                        names.add(sug.display);
                        ids.add(sug.appTypeName);
                    }
                } else {
                    return;
                }
            }
            ActionSheetDialog.builder(ExceptionNoApprovalActivity.this, getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(names.toArray(new String[0]))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onOtherButtonClick(ActionSheetDialog sheetDialog, int index) {
                            // A new type clears the point text and value and hides the user and
                            // free-text rows. The branch for the type then restores what it needs.
                            mCottResponsibilityType.setContent(names.get(index));
                            responsibilityType = ids.get(index);
                            mCottResponsibilityPoint.setContent("");
                            responsibilityValue = "";
                            mCottResponsibilityUser.setVisibility(View.GONE);
                            mCoteResponsibilityOther.setVisibility(View.GONE);
                            mCottResponsibilityPoint.setVisibility(View.VISIBLE);

                            // point unlocks the company, line and user pickers. cor, cee, carrier
                            // and driver fill the point row from partyInfo and lock the rows.
                            // other swaps in the free-text input.
                            if (TextUtils.equals("point", responsibilityType)) {
                                mCottResponsibilityUser.setVisibility(View.VISIBLE);

                                mCottResponsibilityPoint.setTitleEnable(true);
                                mCottResponsibilityPoint.setEnabled(true);

                                mCottResponsibilityLine.setTitleEnable(true);
                                mCottResponsibilityLine.setEnabled(true);

                                mCottResponsibilityUser.setTitleEnable(true);
                                mCottResponsibilityUser.setEnabled(true);
                            } else if (TextUtils.equals("cor", responsibilityType)) {
                                // When partyInfo lacks the party, the point row and
                                // responsibilityValue stay empty from the reset above.
                                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.corName)) {
                                    mCottResponsibilityPoint.setContent(partyInfo.corName);
                                    responsibilityValue = partyInfo.corId;

                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);

                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);

                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("cee", responsibilityType)) {
                                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.ceeName)) {
                                    mCottResponsibilityPoint.setContent(partyInfo.ceeName);
                                    responsibilityValue = partyInfo.ceeId;

                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);

                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);

                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("carrier", responsibilityType)) {
                                if (partyInfo != null && (partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0)) {
                                    mCottResponsibilityPoint.setContent(partyInfo.carrierInfo.get(0).carrierName);
                                    responsibilityValue = partyInfo.carrierInfo.get(0).id;

                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);

                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);

                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("driver", responsibilityType)) {
                                // For driver the driver's name is stored as the value, as in the
                                // point picker. carrier stores the carrier id.
                                if (partyInfo != null && (partyInfo.driverInfo != null && partyInfo.driverInfo.size() > 0)) {
                                    mCottResponsibilityPoint.setContent(partyInfo.driverInfo.get(0).driverName);
                                    responsibilityValue = partyInfo.driverInfo.get(0).driverName;

                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);

                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);

                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("other", responsibilityType)){
                                mCoteResponsibilityOther.setVisibility(View.VISIBLE );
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
                        public void onDismiss(ActionSheetDialog t, boolean isSave) {

                        }
                    })
                    .show();
        }
    }

    /**
     * What the point row opens depends on the payer type: the company list for point, the carriers
     * for carrier, the drivers for driver. Other types open nothing.
     */
    @OnClick(value = R2.id.cott_responsibility_point)
    /* package */ void responsibilityPoint() {
        if (TextUtils.equals("point", responsibilityType)) {
            if (options != null && options.getDutyCompanyId() != null) {
                final List<String> names = new ArrayList<>();
                for (KeyValue company : options.getDutyCompanyId()) {
                    names.add(company.name);
                }
                ActionSheetDialog.builder(ExceptionNoApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onOtherButtonClick(ActionSheetDialog sheetDialog, int index) {
                                // Switching company clears the user and the line before
                                // updateResponsibilityCompany runs, so neither is kept from the
                                // previous company.
                                mCottResponsibilityUser.setContent("");
                                responsibilityUserId = "";

                                updateResponsibilityLine(null);
                                updateResponsibilityCompany(options.getDutyCompanyId().get(index));
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog t, boolean isSave) {

                            }
                        })
                        .show();

            }
        } else if (TextUtils.equals("carrier", responsibilityType)) {
            if (partyInfo != null && (partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0)) {
                final List<String> names = new ArrayList<>();
                final List<String> ids = new ArrayList<>();
                for (OrderInfo2.CarrierInfo carrier : partyInfo.carrierInfo) {
                    names.add(carrier.carrierName);
                    ids.add(carrier.id);
                }
                ActionSheetDialog.builder(ExceptionNoApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onOtherButtonClick(ActionSheetDialog sheetDialog, int index) {
                                // A carrier pick shows the name and stores the carrier id as the
                                // value.
                                mCottResponsibilityPoint.setContent(names.get(index));
                                responsibilityValue = ids.get(index);
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog t, boolean isSave) {

                            }
                        })
                        .show();
            }
        } else if (TextUtils.equals("driver", responsibilityType)) {
            if (partyInfo != null && (partyInfo.driverInfo != null && partyInfo.driverInfo.size() > 0)) {
                final List<String> names = new ArrayList<>();
                for (OrderInfo2.DriverInfo2 driver : partyInfo.driverInfo) {
                    names.add(driver.driverName);
                }
                ActionSheetDialog.builder(ExceptionNoApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onOtherButtonClick(ActionSheetDialog sheetDialog, int index) {
                                // A driver pick stores the name itself as the value.
                                mCottResponsibilityPoint.setContent(names.get(index));
                                responsibilityValue = names.get(index);
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog t, boolean isSave) {

                            }
                        })
                        .show();
            }
        }
    }

    @OnClick({R2.id.cott_responsibility_user})
    /* package */ void responsibilityUser() {
        // Opens the payer user search dialog built in init.
        responsibilityUserDialog.show(getFragmentManager(), "");
    }

    /**
     * Opens only for a type "5" payer company whose segment list has loaded. An empty list shows a
     * tip saying there are no paying lines. The chosen segment goes through
     * updateResponsibilityLine.
     */
    @OnClick(R2.id.cott_responsibility_line)
    /* package */ void responsibilityline() {
        if (responsibilityCompany != null
                && TextUtils.equals("5", responsibilityCompany.type)
                && responsibilityLines != null) {
            ArrayList<String> names = new ArrayList<>();
            for (DownstreamSegment item : responsibilityLines) {
                names.add(item.segmentName);
            }
            if (names.size() > 0) {
                ActionSheetDialog.builder(ExceptionNoApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onOtherButtonClick(ActionSheetDialog sheetDialog, int index) {
                                updateResponsibilityLine(responsibilityLines.get(index));
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog t, boolean isSave) {

                            }
                        })
                        .show();

            } else {
                showTips("暂无付款线路");
            }
        }
    }

    /**
     * Receiving-side twin of responsibilityType, filtered by choiceConfig.payeeTypes.select. On
     * each new type it also hides the line row.
     */
    @OnClick(R2.id.cott_receivables_type)
    /* package */ void receivablesType() {
        if (options != null && options.dutyPay != null && options.dutyPay.size() > 0) {
            final List<String> names = new ArrayList<>();
            final List<String> ids = new ArrayList<>();
            for (SugOption sug : this.options.dutyPay) {
                if (choiceConfig != null
                        && choiceConfig.payeeTypes != null
                        && choiceConfig.payeeTypes.select != null
                        && choiceConfig.payeeTypes.select.size() > 0) {
                    if (choiceConfig.payeeTypes.select.contains(sug.appTypeName)) {
                        names.add(sug.display);
                        ids.add(sug.appTypeName);
                    }
                } else {
                    return;
                }
            }
            ActionSheetDialog.builder(ExceptionNoApprovalActivity.this, getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(names.toArray(new String[0]))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onOtherButtonClick(ActionSheetDialog sheetDialog, int index) {
                            mCottReceivablesType.setContent(names.get(index));
                            receivablesType = ids.get(index);
                            mCottReceivablesPoint.setContent("");
                            receivablesValue = "";
                            mCottReceivablesUser.setVisibility(View.GONE);
                            mCottReceivablesLine.setVisibility(View.GONE);
                            mCoteReceivablesOther.setVisibility(View.GONE);
                            mCottReceivablesPoint.setVisibility(View.VISIBLE);

                            if (TextUtils.equals("point", receivablesType)) {
                                mCottReceivablesUser.setVisibility(View.VISIBLE);

                                mCottReceivablesPoint.setTitleEnable(true);
                                mCottReceivablesPoint.setEnabled(true);

                                mCottReceivablesLine.setTitleEnable(true);
                                mCottReceivablesLine.setEnabled(true);

                                mCottReceivablesUser.setTitleEnable(true);
                                mCottReceivablesUser.setEnabled(true);
                            } else if (TextUtils.equals("cor", receivablesType)) {
                                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.corName)) {
                                    mCottReceivablesPoint.setContent(partyInfo.corName);
                                    receivablesValue = partyInfo.corId;

                                    mCottReceivablesPoint.setTitleEnable(false);
                                    mCottReceivablesPoint.setEnabled(false);

                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);

                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("cee", receivablesType)) {
                                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.ceeName)) {
                                    mCottReceivablesPoint.setContent(partyInfo.ceeName);
                                    receivablesValue = partyInfo.ceeId;

                                    mCottReceivablesPoint.setTitleEnable(false);
                                    mCottReceivablesPoint.setEnabled(false);

                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);

                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("carrier", receivablesType)) {
                                if (partyInfo != null && (partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0)) {
                                    mCottReceivablesPoint.setContent(partyInfo.carrierInfo.get(0).carrierName);
                                    receivablesValue = partyInfo.carrierInfo.get(0).id;

                                    // Unlike the payer side, carrier keeps the point row enabled,
                                    // so receivablesPoint can open the carrier list.
                                    mCottReceivablesPoint.setTitleEnable(true);
                                    mCottReceivablesPoint.setEnabled(true);

                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);

                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("driver", receivablesType)) {
                                if (partyInfo != null && (partyInfo.driverInfo != null && partyInfo.driverInfo.size() > 0)) {
                                    mCottReceivablesPoint.setContent(partyInfo.driverInfo.get(0).driverName);
                                    receivablesValue = partyInfo.driverInfo.get(0).driverName;

                                    // Driver also keeps the point row enabled, so receivablesPoint
                                    // can open the driver list.
                                    mCottReceivablesPoint.setTitleEnable(true);
                                    mCottReceivablesPoint.setEnabled(true);

                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);

                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("other", receivablesType)){
                                mCoteReceivablesOther.setVisibility(View.VISIBLE );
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
                        public void onDismiss(ActionSheetDialog t, boolean isSave) {

                        }
                    })
                    .show();
        }
    }

    /**
     * Same dispatch as responsibilityPoint. Here the carrier and driver branches show a tip when
     * the order has none.
     */
    @OnClick(R2.id.cott_receivables_point)
    /* package */ void receivablesPoint() {
        if (TextUtils.equals("point", receivablesType)) {
            if (options != null && options.getPayeeCompanys() != null) {
                final List<String> names = new ArrayList<>();
                for (KeyValue company : options.getPayeeCompanys()) {
                    names.add(company.name);
                }
                ActionSheetDialog.builder(ExceptionNoApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onOtherButtonClick(ActionSheetDialog sheetDialog, int index) {
                                // The user and line are cleared before the company changes, so
                                // neither is kept from the previous company.
                                mCottReceivablesUser.setContent("");
                                receivablesUserId = "";

                                updateReceivablesLine(null);
                                updateReceivablesCompany(options.getPayeeCompanys().get(index));
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog t, boolean isSave) {

                            }
                        })
                        .show();
            }
        } else if (TextUtils.equals("carrier", receivablesType)) {
            if (partyInfo != null && (partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0)) {
                final List<String> names = new ArrayList<>();
                final List<String> ids = new ArrayList<>();
                for (OrderInfo2.CarrierInfo carrier : partyInfo.carrierInfo) {
                    names.add(carrier.carrierName);
                    ids.add(carrier.id);
                }
                ActionSheetDialog.builder(ExceptionNoApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onOtherButtonClick(ActionSheetDialog sheetDialog, int index) {
                                mCottReceivablesPoint.setContent(names.get(index));
                                receivablesValue = ids.get(index);
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog t, boolean isSave) {

                            }
                        })
                        .show();
            } else {
                showTips("暂无数据");
            }
        } else if (TextUtils.equals("driver", receivablesType)) {
            if (partyInfo != null && (partyInfo.driverInfo != null && partyInfo.driverInfo.size() > 0)) {
                final List<String> names = new ArrayList<>();
                for (OrderInfo2.DriverInfo2 driver : partyInfo.driverInfo) {
                    names.add(driver.driverName);
                }
                ActionSheetDialog.builder(ExceptionNoApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onOtherButtonClick(ActionSheetDialog sheetDialog, int index) {
                                mCottReceivablesPoint.setContent(names.get(index));
                                receivablesValue = names.get(index);
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog t, boolean isSave) {

                            }
                        })
                        .show();
            } else {
                showTips("暂无数据");
            }
        }
    }

    @OnClick({R2.id.cott_receivables_user})
    /* package */ void receivablesUser() {
        // Opens the receiving user search dialog built in init.
        receivablesUserDialog.show(getFragmentManager(), "");
    }

    /**
     * Opens only for a type "5" receiving company whose segments have loaded. An empty list shows
     * a tip saying there are no receiving lines.
     */
    @OnClick(R2.id.cott_receivables_line)
    /* package */ void receivablesLine() {
        if (receivablesCompany != null
                && TextUtils.equals("5", receivablesCompany.type)
                && receivablesLines != null) {
            ArrayList<String> names = new ArrayList<>();
            for (DownstreamSegment item : receivablesLines) {
                names.add(item.segmentName);
            }
            if (names.size() > 0) {
                ActionSheetDialog.builder(ExceptionNoApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheetDialog.Callback2() {
                            @Override
                            public void onOtherButtonClick(ActionSheetDialog sheetDialog, int index) {
                                updateReceivablesLine(receivablesLines.get(index));
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog t, boolean isSave) {

                            }
                        })
                        .show();

            } else {
                showTips("暂无收款线路");
            }
        }
    }

    /**
     * Builds the audit request. audit_state is 1 from pass and 0 from cancel, and audit_rmk is the
     * remark untrimmed. Uploaded images from the images field go under image_names.deal_imgs,
     * added only when at least one remains after filtering.
     */
    private void submitAudit(int type) {
        JsonObject json = new JsonObject();
        json.addProperty("audit_state", type);
        json.addProperty("audit_rmk", mEvContent.getText().toString());
        JsonObject imagesList = new JsonObject();
        JsonArray imagesData = new JsonArray();
        for (ImageBean bean : images) {
            if (bean != null && !bean.isAddIcon()) {
                JsonObject image = new JsonObject();
                image.addProperty("type", bean.type);
                image.addProperty("name", bean.name);
                image.addProperty("path", bean.path);
                imagesData.add(image);
            }
        }
        if (imagesData.size() > 0) {
            imagesList.add("deal_imgs", imagesData);
            json.add("image_names", imagesList);
        }
        // op_type is the record's category, and abnormalId is the id from the launch extras.
        String op_type = abnormalDetail.abnormalInfo.category;
        submitPresenter.onOpAbnormalResult(op_type, abnormalId, json);
    }

    /**
     * Does nothing; it gives the negative button a handler of the shape the dialog expects.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {

    }

    /**
     * Handler for the confirm button: closes the page and drops any unsaved edits.
     */
    private void exitPage(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Builds the deal request from the current time, the company and user ids read from
     * SharedPrefsHelper, the trimmed remark and any uploaded images under image_names.deal_imgs. A
     * null or fully filtered list sends no image key.
     */
    private void submitDeal(ArrayList<ImageBean> images) {
        JsonObject json = new JsonObject();
        json.addProperty("deal_time", TimeUtils.formatDateTime(System.currentTimeMillis()));
        json.addProperty("deal_company_id", SharedPrefsHelper.getString("152e071200d0435c", "company_id"));
        json.addProperty("deal_user_id", SharedPrefsHelper.getString("152e071200d0435c", "c4f4f7f60079691e"));
        json.addProperty("deal_rmk", mEvContent.getText().toString().trim());
        // Records an analytics event before the request is sent.
        AnalyticsUtils.trackEvent(ExceptionNoApprovalActivity.this, "abr_006");
        JsonObject imagesList = new JsonObject();
        JsonArray imagesData = new JsonArray();
        if (images != null) {
            for (ImageBean bean : images) {
                if (bean != null && !bean.isAddIcon()) {
                    JsonObject image = new JsonObject();
                    image.addProperty("type", bean.type);
                    image.addProperty("name", bean.name);
                    image.addProperty("path", bean.path);
                    imagesData.add(image);
                }
            }
        }
        if (imagesData.size() > 0) {
            imagesList.add("deal_imgs", imagesData);
            json.add("image_names", imagesList);
        }

        // Pass stays disabled until showOpTypeMessage or showOpTypeResult enables it.
        mTvPass.setEnabled(false);
        String op_type = abnormalDetail.abnormalInfo.category;
        submitPresenter.onOpAbnormal(op_type, abnormalId, json);
    }

    /**
     * Shows progress and requests the detail with type "deal" in both modes. showAbnormalInfo and
     * showAbnormalError dismiss the progress.
     */
    private void loadDetail() {
        showProgressDialog("");
        String type = "deal";
        detailPresenter.onAbnormalInfo(abnormalId, type);
    }

    /**
     * Stores the chosen payer segment, or clears it when given null, and shows its name in the
     * row.
     */
    private void updateResponsibilityLine(DownstreamSegment data) {
        this.selectedResponsibilityLine = data;
        if (data == null) {
            mCottResponsibilityLine.setContent("");
        } else {
            mCottResponsibilityLine.setContent(data.segmentName);
        }
    }

    /**
     * Scans the list and returns the first entry whose key equals the given key, or null for a
     * null or empty list or when nothing matches. TextUtils.equals treats two nulls as equal, so a
     * null key matches an entry with a null key.
     */
    public KeyValue findKeyValue(ArrayList<KeyValue> arrs, String key) {
        if (null != arrs && !arrs.isEmpty()) {
            for (KeyValue kv : arrs) {
                if (TextUtils.equals(key, kv.key)) {
                    return kv;
                }
            }
        }
        return null;
    }

    /**
     * Stores the detail and its parts, then restores the form from a single duty entry. Types come
     * from the dutyPay options. Then, per type, it restores the company, line and user (point),
     * the stored text (driver, other), or the party from partyInfo (cor, cee, carrier).
     */
    @Override
    public void showAbnormalInfo(AbnormalDetail data) {
        dismissProgressDialog();
        this.abnormalDetail = data;
        this.options = data.filterOptions;
        this.choiceConfig = data.setting;
        this.partyInfo = data.orderInfo;
        AbnormalInfo info = data.abnormalInfo;
        if (info != null) {
            // A price that parses to 0 leaves the amount field blank; any other value is shown as
            // stored.
            if (NumberUtils.parseFloatOrZero(info.abnormalPrice).floatValue() != 0.0F) {
                mCoteMoney.setContent(abnormalDetail.abnormalInfo.abnormalPrice);
            }
            // More than one entry hides the form. Zero entries skip the restore, so both types
            // stay empty.
            if (abnormalDetail.abnormalInfo.dutyPayInfo.size() > 1) {
                mLlForApproval.setVisibility(View.GONE);
            } else if (abnormalDetail.abnormalInfo.dutyPayInfo.size() > 0){
                DutyPay dutyInfo = abnormalDetail.abnormalInfo.dutyPayInfo.get(0);
                // Stored type keys are looked up in the dutyPay options to get their display
                // names. A key with no match leaves that side's type empty.
                KeyValue dutyType = findKeyValue(abnormalDetail.filterOptions.getDutyPay(), dutyInfo.dutyType);
                KeyValue payeeType = findKeyValue(abnormalDetail.filterOptions.getDutyPay(), dutyInfo.payeeType);
                if (dutyType != null) {
                    mCottResponsibilityType.setContent(dutyType.name);
                    responsibilityType = dutyType.key;
                }
                if (payeeType != null) {
                    mCottReceivablesType.setContent(payeeType.name);
                    receivablesType = payeeType.key;
                }

                // All user and line rows start hidden, and the branch for each type shows the ones
                // it needs.
                mCottResponsibilityUser.setVisibility(View.GONE);
                mCottResponsibilityLine.setVisibility(View.GONE);
                mCottReceivablesUser.setVisibility(View.GONE);
                mCottReceivablesLine.setVisibility(View.GONE);

                if (TextUtils.equals("point", responsibilityType)) {
                    mCottResponsibilityUser.setVisibility(View.VISIBLE);

                    mCottResponsibilityPoint.setTitleEnable(true);
                    mCottResponsibilityPoint.setEnabled(true);

                    mCottResponsibilityLine.setTitleEnable(true);
                    mCottResponsibilityLine.setEnabled(true);

                    mCottResponsibilityUser.setTitleEnable(true);
                    mCottResponsibilityUser.setEnabled(true);

                    // updateResponsibilityCompany runs before the line is restored because, for a
                    // company that is not type "5", it clears the selected line. Restoring
                    // afterwards keeps the stored segment.
                    KeyValue dutyCompanyId = findKeyValue(abnormalDetail.filterOptions.getDutyCompanyId(), dutyInfo.duty);
                    if (dutyCompanyId != null) {
                        updateResponsibilityCompany(dutyCompanyId);
                    }

                    KeyValue dutyLine = findKeyValue(abnormalDetail.filterOptions.getDownStream(), dutyInfo.dutyDownstream);
                    if (dutyLine != null) {
                        mCottResponsibilityLine.setVisibility(View.VISIBLE);
                        // Only downstream is filled in the restored segment, and that is the field
                        // submitModification compares.
                        selectedResponsibilityLine = new DownstreamSegment();
                        selectedResponsibilityLine.downstream = dutyLine.key;
                        mCottResponsibilityLine.setContent(dutyLine.name);
                    }

                    KeyValue dutyUserId = findKeyValue(abnormalDetail.filterOptions.dutyUserId, dutyInfo.dutyUserId);
                    if (dutyUserId != null) {
                        mCottResponsibilityUser.setContent(dutyUserId.name);
                        responsibilityUserId = dutyUserId.key;
                    }
                } else if (TextUtils.equals("driver", responsibilityType)) {
                    // For driver the stored duty text is shown directly, because the value is a
                    // name.
                    mCottResponsibilityPoint.setContent(dutyInfo.duty);
                    responsibilityValue = dutyInfo.duty;

                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);

                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);

                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                } else if (TextUtils.equals("other", responsibilityType)) {
                    mCoteResponsibilityOther.setVisibility(View.VISIBLE);
                    mCottResponsibilityPoint.setVisibility(View.GONE);
                    mCoteResponsibilityOther.setContent(dutyInfo.duty);
                    responsibilityValue = dutyInfo.duty;

                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);

                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);

                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }

                if (TextUtils.equals("point", receivablesType)) {
                    mCottReceivablesUser.setVisibility(View.VISIBLE);

                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);

                    mCottReceivablesLine.setTitleEnable(true);
                    mCottReceivablesLine.setEnabled(true);

                    mCottReceivablesUser.setTitleEnable(true);
                    mCottReceivablesUser.setEnabled(true);

                    // Same order as on the payer side: the company is restored first, then the
                    // line, so the company update cannot clear the restored line.
                    KeyValue payeeCompanyId = findKeyValue(abnormalDetail.filterOptions.getPayeeCompanys(), dutyInfo.payee);
                    if (payeeCompanyId != null) {
                        updateReceivablesCompany(payeeCompanyId);
                    }

                    KeyValue payeeLine = findKeyValue(abnormalDetail.filterOptions.getDownStream(), dutyInfo.payeeDownstream);
                    if (payeeLine != null) {
                        mCottReceivablesLine.setVisibility(View.VISIBLE);
                        selectedReceivablesLine = new DownstreamSegment();
                        selectedReceivablesLine.downstream = payeeLine.key;
                        mCottReceivablesLine.setContent(payeeLine.name);
                    }

                    KeyValue payeeUserId = findKeyValue(abnormalDetail.filterOptions.payeeUserId, dutyInfo.payeeUserId);
                    if (payeeUserId != null) {
                        mCottReceivablesUser.setContent(payeeUserId.name);
                        receivablesUserId = payeeUserId.key;
                    }
                } else if (TextUtils.equals("driver", receivablesType)) {
                    // A stored driver payee is shown as text. The row stays enabled so
                    // receivablesPoint can offer the driver list.
                    mCottReceivablesPoint.setContent(dutyInfo.payee);
                    receivablesValue = dutyInfo.payee;

                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);

                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);

                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                } else if (TextUtils.equals("other", receivablesType)) {
                    mCoteReceivablesOther.setVisibility(View.VISIBLE);
                    mCottReceivablesPoint.setVisibility(View.GONE);
                    mCoteReceivablesOther.setContent(dutyInfo.payee);
                    receivablesValue = dutyInfo.payee;

                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);

                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);

                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            }
            // The fixed types cor, cee and carrier are restored from partyInfo rather than from
            // the stored entry. When there was no single entry, responsibilityType is still empty
            // and none of these branches match.
            if (TextUtils.equals("cor", responsibilityType)) {
                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.corName)) {
                    mCottResponsibilityPoint.setContent(partyInfo.corName);
                    responsibilityValue = partyInfo.corId;

                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);

                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);

                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            } else if (TextUtils.equals("cee", responsibilityType)) {
                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.ceeName)) {
                    mCottResponsibilityPoint.setContent(partyInfo.ceeName);
                    responsibilityValue = partyInfo.ceeId;

                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);

                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);

                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            } else if (TextUtils.equals("carrier", responsibilityType)) {
                if (partyInfo != null && (partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0)) {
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

            // Receiving-side restore of the fixed types from partyInfo. For carrier the point row
            // stays enabled so the carrier list can be opened.
            if (TextUtils.equals("cor", receivablesType)) {
                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.corName)) {
                    mCottReceivablesPoint.setContent(partyInfo.corName);
                    receivablesValue = partyInfo.corId;

                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);

                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);

                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            } else if (TextUtils.equals("cee", receivablesType)) {
                if (partyInfo != null && !TextUtils.isEmpty(partyInfo.ceeName)) {
                    mCottReceivablesPoint.setContent(partyInfo.ceeName);
                    receivablesValue = partyInfo.ceeId;

                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);

                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);

                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            } else if (TextUtils.equals("carrier", receivablesType)) {
                if (partyInfo != null && (partyInfo.carrierInfo != null && partyInfo.carrierInfo.size() > 0)) {
                    mCottReceivablesPoint.setContent(partyInfo.carrierInfo.get(0).carrierName);
                    receivablesValue = partyInfo.carrierInfo.get(0).id;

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
     * Without a detail none of the submit paths can run, so the page shows the message and closes.
     */
    @Override
    public void showAbnormalError(String errorMessage) {
        dismissProgressDialog();
        showTips(errorMessage);
        finish();
    }

    /**
     * Ends the upload run by enabling pass again and dismissing progress. Any results already in
     * images are cleared when the next run starts.
     */
    @Override
    public void onImagesError(String paramThrowable) {
        mTvPass.setEnabled(true);
        dismissProgressDialog();
    }

    /**
     * Continues the sequential upload. With three items, the results for items 0 and 1 start the
     * uploads of 1 and 2. The third result makes imageIndex 3, equal to the size, so the request
     * is submitted: a deal in handle mode, an audit pass otherwise. A null or empty result adds
     * nothing but still advances the index.
     */
    @Override
    public void onImagesResult(ArrayList<ImageBean> data) {
        imageIndex++;
        if (data != null && data.size() > 0) {
            images.addAll(data);
        }
        if (imageIndex < imageAdapter.getItems().size()) {
            imageUploadPresenter.uploadImage("abnormal", imageAdapter.getItems().get(imageIndex));
        } else {
            if (isHandle) {
                submitDeal(images);
            } else {
                submitAudit(1);
            }
        }
    }

    /**
     * Failure path for any operation request: dismisses progress, enables both buttons again and
     * shows the message.
     */
    @Override
    public void showOpTypeMessage(int type, String message) {
        dismissProgressDialog();
        mTvPass.setEnabled(true);
        mTvCancel.setEnabled(true);
        showTips(message);
    }

    /**
     * Two-step save: after the modification succeeds isDirty is still true, so the deal step
     * starts, either uploading images then calling submitDeal, or calling submitDeal directly. Any
     * other success, such as the deal or an audit pass or reject, shows a tip, posts
     * ExceptionDetailEvent on RxBus and closes the page.
     */
    @Override
    public void showOpTypeResult(int optype, ApiResponse responseMessage) {
        dismissProgressDialog();
        if (isDirty) {
            // Cleared before the next request so that its success takes the closing branch.
            isDirty = false;
            if (imageAdapter.getItems().isEmpty()) {
                submitDeal(null);
            } else {
                showProgressDialog("");
                mTvPass.setEnabled(false);
                imageIndex = 0;
                images.clear();
                imageUploadPresenter.uploadImage("abnormal", imageAdapter.getItems().get(imageIndex));
            }
        } else {
            showTips("操作成功");
            RxBus.getDefault().post(new ExceptionDetailEvent());
            mTvPass.setEnabled(true);
            mTvCancel.setEnabled(true);
            finish();
        }
    }
}
