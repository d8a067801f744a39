/*
 * Shows one abnormal record, reading its id and company id from the launching intent and reloading
 * it through a presenter every time the screen resumes. The detail callback fills the header, the
 * image grid, the payer and payee rows, the order or batch number, the approval timeline and a
 * bottom bar of up to seven buttons. The labels and actions of those buttons depend on the
 * bmsCheck flag of the loaded detail. Button handlers read the stored detail and send requests
 * through the presenters created in init. The matching view callbacks re-enable buttons, show
 * messages, open follow-up screens, or post an AccountInfo2 event and finish. Three bus event
 * types also close the screen; their listener is registered in onCreate and removed in onDestroy.
 */
package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.widget.gallery.GalleryImage;
import assistant.common.widget.gallery.ImagePreviewActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.abnormal.adapter.AbnormalDutyPayAdapter;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalDetail;
import com.talritix.assistant.components.abnormal.model.entity.BlankEntity;
import com.talritix.assistant.components.abnormal.model.entity.OrderInfo2;
import com.talritix.assistant.components.abnormal.model.entity.DutyPay;
import com.talritix.assistant.components.abnormal.model.entity.UnusedEntity;
import com.talritix.assistant.components.abnormal.presenter.CountPresenter;
import com.talritix.assistant.components.abnormal.presenter.DetailPresenter;
import com.talritix.assistant.components.abnormal.presenter.OperationPresenter;
import com.talritix.assistant.components.abnormal.presenter.StatusPresenter;
import com.talritix.assistant.components.abnormal.presenter.SubmitPresenter;
import com.talritix.assistant.components.abnormal.presenter.UpdatePresenter;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.loan.KeyValue;
import com.talritix.assistant.model.entity.reimburse.ApprovalInfoBean;
import com.talritix.assistant.presenter.reimburse.ReimburseAbnormalPresenter;
import com.talritix.assistant.view.view.ReimburseDetailApprovalView;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;

import app.abnormal.api.AbnormalDealCompanyContract;
import app.abnormal.api.AbnormalInfoContract;
import app.abnormal.api.AuditLogContract;
import app.abnormal.api.AuditTypeContract;
import app.abnormal.api.CancelApplyContract;
import app.abnormal.api.OpAbnormalContract;
import event.ExceptionDetailEvent;
import app.model.AccountInfo2;
import app.finance.api2.CancelAuditApi;
import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常详情
 */
public class ExceptionDetailActivity extends BaseActivity implements AbnormalInfoContract.AbnormalInfoView, AuditLogContract.AuditLogView, CancelApplyContract.CancelApplyView, CancelAuditApi.View2, AuditTypeContract.AuditTypeView, OpAbnormalContract.OpAbnormalView, AbnormalDealCompanyContract.DealCompanyView {
    // 异常信息
    @BindView(R2.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R2.id.tv_number)
    TextView mTvNumber;
    @BindView(R2.id.ll_type)
    LinearLayout mLlType;
    @BindView(R2.id.tv_type)
    TextView mTvType;
    @BindView(R2.id.gv_exception_imgs)
    AutoHeightGridView gridExceptionImgs;
    @BindView(R2.id.ll_money)
    LinearLayout mLlMoney;
    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.ll_assign_permission)
    LinearLayout llAssignPermission;
    @BindView(R2.id.tv_assign_permission)
    TextView tvAssignPermission;
    @BindView(R2.id.ahlv_duty_pay)
    AutoHeightListView ahlvDutyPay;
    @BindView(R2.id.ll_rmk)
    LinearLayout llRmk;
    @BindView(R2.id.tv_rmk)
    TextView tvRmk;
    // 异常单
    @BindView(R2.id.ll_order_num)
    LinearLayout mLlOrderNum;
    @BindView(R2.id.tv_num_title)
    TextView mTvNumTitle;
    @BindView(R2.id.tv_num_value)
    TextView mTvNumValue;
    @BindView(R2.id.tv_tag)
    TextView mTvTag;

    /**
     * Approval timeline shared by two sources: showAbnormalInfo builds its list from the detail's
     * abnLog, and showAuditLogError builds it from a parsed ApprovalInfoBean. It is hidden
     * whenever the resulting list is null or empty.
     */
    @BindView(R2.id.view_approval)
    ReimburseDetailApprovalView mViewApproval;
    //处理信息
    @BindView(R2.id.ll_deal)
    LinearLayout llDeal;
    @BindView(R2.id.ll_deal_company)
    LinearLayout llDealCompany;
    @BindView(R2.id.tv_deal_company)
    TextView tvDealCompany;
    @BindView(R2.id.ll_deal_user)
    LinearLayout llDealUser;
    @BindView(R2.id.tv_deal_user)
    TextView tvDealUser;
    @BindView(R2.id.ll_deal_time)
    LinearLayout llDealTime;
    @BindView(R2.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R2.id.ll_deal_rmk)
    LinearLayout llDealRmk;
    @BindView(R2.id.tv_deal_rmk)
    TextView tvDealRmk;
    @BindView(R2.id.gv_exception_deal_imgs)
    AutoHeightGridView gridExceptionDealImgs;
    // 审核信息
    @BindView(R2.id.ll_audit)
    LinearLayout llAudit;
    @BindView(R2.id.ll_audit_deal_company)
    LinearLayout llAuditDealCompany;
    @BindView(R2.id.tv_audit_deal_company)
    TextView tvAuditDealCompany;
    @BindView(R2.id.ll_audit_deal_user)
    LinearLayout llAuditDealUser;
    @BindView(R2.id.tv_audit_deal_user)
    TextView tvAuditDealUser;
    @BindView(R2.id.ll_audit_time)
    LinearLayout llAuditTime;
    @BindView(R2.id.tv_audit_time)
    TextView tvAuditTime;
    @BindView(R2.id.ll_audit_state)
    LinearLayout llAuditState;
    @BindView(R2.id.tv_audit_state)
    TextView tvAuditState;
    @BindView(R2.id.ll_audit_rmk)
    LinearLayout llAuditRmk;
    @BindView(R2.id.tv_audit_rmk)
    TextView tvAuditRmk;
    @BindView(R2.id.gv_exception_audit_imgs)
    AutoHeightGridView gridExceptionAuditImgs;
    // 补充信息
    @BindView(R2.id.ll_quantity)
    LinearLayout llQuantity;
    @BindView(R2.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R2.id.ll_abn_expense)
    LinearLayout mllAbnExpense;
    @BindView(R2.id.tv_abn_expense)
    TextView tvAbnExpense;
    // 底部按钮
    @BindView(R2.id.ll_bottom)
    LinearLayout mLlBottom;
    /**
     * The seven bottom buttons are reused, and their text is set on each load, so one id can mean
     * different actions. With bmsCheck, buttons 1 to 5 read cancel application, modify, cancel
     * audit, reply and audit. Without it they read delete, modify, reply, audit and handle. Button
     * 6 is set only without bmsCheck, and button 7 is reset audit in both modes.
     */
    @BindView(R2.id.tv_bottom_1)
    TextView mTvBottom1;
    @BindView(R2.id.tv_bottom_2)
    TextView mTvBottom2;
    @BindView(R2.id.tv_bottom_3)
    TextView mTvBottom3;
    @BindView(R2.id.tv_bottom_4)
    TextView mTvBottom4;
    @BindView(R2.id.tv_bottom_5)
    TextView mTvBottom5;
    @BindView(R2.id.tv_bottom_6)
    TextView mTvBottom6;
    @BindView(R2.id.tv_bottom_7)
    TextView mTvBottom7;
    /**
     * Kept as a field so the same listener instance registered in onCreate can be passed to
     * unregister in onDestroy. It forwards every received event to onBusEvent.
     */
    private RxBus.OnEventListener busListener = (o) -> {
        this.onBusEvent(o);
    };
    /**
     * Read from the intent extras in initArguments. It stays null when the activity starts without
     * extras and is then passed unchanged to every presenter call and follow-up screen.
     */
    private String abnormalId;
    private String companyId;
    /**
     * Side length in pixels of each image cell. It is computed once in initArguments and used by
     * ImageAdapter for new cells and handed to the approval view.
     */
    private int imageWidth;

    // 加载异常详情 presenter
    private OperationPresenter detailPresenter;
    /**
     * Each presenter field holds a different presenter class, built in init with this activity as
     * its view. Requests go out through these fields, and answers come back through the contract
     * methods this activity implements.
     */
    private AuditLogContract.AuditLogCallback dutyPresenter;
    // 操作 （取消异常申请） presenter
    private CancelApplyContract.CancelApplyCallback cancelPresenter;
    private CancelAuditApi.Callback2 reimbursePresenter;
    private AuditTypeContract.AuditTypeCallback replyPresenter;
    // 异常详情
    private AbnormalDetail abnormalDetail;
    // 删除异常单 presenter
    private SubmitPresenter deletePresenter;
    private AbnormalDealCompanyContract.DealCompanyCallback dealPresenter;
    /**
     * Replaced on every detail load and on every audit-log answer, so the approval view shows
     * whichever list was built last.
     */
    private ArrayList<ApprovalInfoBean.AppLogBean> approvalLogs;
    //承担和收款信息 列表
    private AbnormalDutyPayAdapter dutyPayAdapter;
    /**
     * Backing list handed to AbnormalDutyPayAdapter. It is cleared and refilled in place before
     * each new adapter is created, so it holds only the rows of the latest load that had entries.
     */
    private List<KeyValue> dutyPayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_detail);
        ButterKnife.bind(this);
        // The single listener is registered three times, once per event class. onBusEvent reacts
        // to all three classes the same way, by closing the screen.
        RxBus.getDefault().register(busListener, new Class[]{UnusedEntity.class});
        RxBus.getDefault().register(busListener, new Class[]{BlankEntity.class});
        RxBus.getDefault().register(busListener, new Class[]{ExceptionDetailEvent.class});
        // The ids and imageWidth must be set here, before onResume first calls loadDetail, because
        // the request sends abnormalId and grid cells created afterwards are sized from
        // imageWidth.
        initArguments();
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same listener instance before super.onDestroy, so bus events stop
        // reaching this activity once it is destroyed.
        RxBus.getDefault().unregister(busListener);
        super.onDestroy();
    }

    private void initArguments() {
        // 点击异常的id
        final Bundle extras = getIntent().getExtras();
        // Without extras, both abnormalId and companyId stay null, and no later step replaces
        // them.
        if (extras != null) {
            abnormalId = extras.getString("abnormalId");
            companyId = extras.getString("companyId");
        }
        // 图片的宽度
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // The width comes from the display in pixels and the density comes from DisplayMetrics, so
        // the 75 below is scaled from dp to pixels before it is subtracted.
        int screenWidth = display.getWidth();
        display.getMetrics(dm);
        // Subtracts 75dp and splits the rest into four equal cells. For example, a 1080 px screen
        // at density 3 gives (1080 - 225) / 4 = 213.75, truncated to 213.
        imageWidth = (int) ((screenWidth - 75 * dm.density) / 4);
    }

    private void init() {
        initAppBar("异常详情", true);
        // Presenters are built after ButterKnife.bind and before the first onResume, because
        // loadDetail uses detailPresenter.
        detailPresenter = new OperationPresenter(this);
        dutyPresenter = new CountPresenter(this);
        cancelPresenter = new DetailPresenter(this);
        reimbursePresenter = new ReimburseAbnormalPresenter(this);
        replyPresenter = new UpdatePresenter(this);
        deletePresenter = new SubmitPresenter(this);
        dealPresenter = new StatusPresenter(this);
        // Every dynamic element starts hidden, so nothing from the layout shows until
        // showAbnormalInfo decides which icon, buttons and approval view apply.
        mIvIcon.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);
        mTvBottom1.setVisibility(View.GONE);
        mTvBottom2.setVisibility(View.GONE);
        mTvBottom3.setVisibility(View.GONE);
        mTvBottom4.setVisibility(View.GONE);
        mTvBottom5.setVisibility(View.GONE);
        mTvBottom6.setVisibility(View.GONE);
        mTvBottom7.setVisibility(View.GONE);
        mViewApproval.setVisibility(View.GONE);
    }

    // 加载详情
    private void loadDetail() {
        // The dialog is dismissed again by showAbnormalInfo on success and by showAbnormalError on
        // failure.
        showProgressDialog("");
        detailPresenter.onAbnormalInfoFailed(abnormalId);
    }

    @Override
    public void showAbnormalError(String message) {
        dismissProgressDialog();
        showTips(message);
        // A failed load shows the message and then closes the screen instead of leaving an empty
        // detail page.
        finish();
    }

    /**
     * Grid adapter over its own list of ImageBean items. Each cell is a square ImageView of
     * imageWidth, and tapping a cell opens a view-only gallery of all items, starting at the
     * tapped position.
     */
    private class ImageAdapter extends BaseAdapter {

        private ArrayList<ImageBean> images = new ArrayList<>();

        private void setImages(ArrayList<ImageBean> images) {
            // Clears and then copies the items, so the adapter keeps its own list; later changes
            // to the passed list do not reach the grid until setImages is called again.
            this.images.clear();
            this.images.addAll(images);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int i) {
            return images.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ImageBean image = (ImageBean) getItem(i);
            ImageView imageView;
            // A recycled view is reused only when it is an ImageView. Only newly created views get
            // the square layout params and the crop mode, so a recycled view keeps what it was
            // given when it was created.
            if (view != null && (view instanceof ImageView)) {
                imageView = (ImageView) view;
            } else {
                imageView = new ImageView(ExceptionDetailActivity.this);
                view = imageView;
                view.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Focus is switched off on every bind, whether the view is recycled or new.
            imageView.setFocusableInTouchMode(false);
            imageView.setFocusable(false);
            // The same placeholder drawable is shown while loading and when loading fails.
            ImageLoader.getInstance(ExceptionDetailActivity.this).load(image.getImageUrl()).setPlaceholder(getResources().getDrawable(R.mipmap.ic_image_placeholder)).centerCrop().setErrorDrawable(ExceptionDetailActivity.this.getResources().getDrawable(R.mipmap.ic_image_placeholder)).into(imageView);
            // The listener captures the position i of this bind. Because it is set again on every
            // bind, a recycled view always opens the gallery at its current position.
            imageView.setOnClickListener((view1) -> {
                previewImage(i, view1);
            });
            return view;
        }

        private void previewImage(int position, View view) {
            // Converts every item in adapter order, filling only the URL and passing empty or zero
            // values for the rest, so the tapped position indexes the same image in the gallery
            // list.
            ArrayList<GalleryImage> galleryImages = new ArrayList<>();
            for (ImageBean url : images) {
                galleryImages.add(new GalleryImage(url.getImageUrl(), "", 0, 0L));
            }
            ImagePreviewActivity.startViewOnly(ExceptionDetailActivity.this, galleryImages, position);
        }
    }

    /**
     * Stores the two ids under the same keys that initArguments reads, so a key renamed here must
     * be renamed there as well.
     */
    public static void start4(Activity context, final String id, String companyId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("abnormalId", id);
        bundle.putString("companyId", companyId);
        intent.putExtras(bundle);
        intent.setClass(context, ExceptionDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showAuditLog(String message) {
        showTips(message);
    }

    @Override
    public void showAuditLogError(ApiResponse response) {
        // Parses the response data into an ApprovalInfoBean and takes its appLog list as the new
        // approvalLogs.
        ApprovalInfoBean bean = ApprovalInfoBean.objectFromData(response.getData());
        approvalLogs = bean.appLog;
        List<ApprovalInfoBean.Audit> audits = bean.auditLog.audits;
        // For each approval step and each of its users, the first audit entry with the same title
        // and userId supplies the images. The break stops at that first match even when its images
        // are empty, and empty images leave the user's own images untouched. For example, step A
        // with users u1 and u2 and the single audit (A, u2, [img]) gives images only to u2.
        for (int i = 0; approvalLogs != null && i < approvalLogs.size(); i++) {
            for (int j = 0; j < approvalLogs.get(i).auditUserList.size(); j++) {
                for (ApprovalInfoBean.Audit audit : audits) {
                    if (TextUtils.equals(approvalLogs.get(i).title, audit.title) && TextUtils.equals(approvalLogs.get(i).auditUserList.get(j).userId, audit.userId)) {
                        ArrayList<ImageBean> imgs = audit.imgs;
                        if (imgs != null && imgs.size() > 0) {
                            approvalLogs.get(i).auditUserList.get(j).images = audit.imgs;
                        }
                        break;
                    }
                }
            }
        }
        // A null or empty list hides the approval view. Otherwise the list and the image width are
        // passed in before the view is made visible.
        if (approvalLogs == null || approvalLogs.isEmpty()) {
            mViewApproval.setVisibility(View.GONE);
        } else {
            mViewApproval.setApprovalInfo(approvalLogs);
            mViewApproval.setImgWidth(imageWidth);
            mViewApproval.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCancelApplySuccess(String message) {
        showTips(message);
    }

    @Override
    public void showCancelApplyError(ApiResponse response) {
        // This callback posts AccountInfo2 on the bus, shows a success text and closes the screen.
        RxBus.getDefault().post(new AccountInfo2());
        showTips("操作成功");
        finish();
    }

    /**
     * Bound to button 3. With bmsCheck that button reads cancel audit, and a confirmation dialog
     * comes first. Without bmsCheck it reads reply and opens ExceptionReplyActivity directly.
     * Before a detail has loaded, nothing happens.
     */
    @OnClick({R2.id.tv_bottom_3})
    void cancelApply() {
        if (abnormalDetail != null && abnormalDetail.bmsCheck) {
            new AlertDialogHelper(this).setMessage("确认取消").setPositiveButton("确认", (dialog, which) -> onApplyCancelConfirm(dialog, which)).setNegativeButton("取消", (dialog, which) -> onIgnoreCancelApply(dialog, which)).show();
        }
        if (abnormalDetail != null && !abnormalDetail.bmsCheck) {
            ExceptionReplyActivity.start7(this, abnormalId, companyId);
        }
    }

    @Override
    public void showAbnormalInfo(AbnormalDetail abnormalInfo) {
        // The detail is stored even when it is null. Click handlers that check abnormalDetail
        // therefore do nothing in that case, and a null detail returns early with the screen left
        // as it was.
        dismissProgressDialog();
        this.abnormalDetail = abnormalInfo;
        if (abnormalInfo == null) {
            return;
        }
        if (abnormalInfo.abnormalInfo != null) {
            // A fresh adapter is attached on each load. When addImgs is null or empty it stays
            // empty, so images from an earlier load disappear.
            final ImageAdapter imageAdapter = new ImageAdapter();
            gridExceptionImgs.setAdapter(imageAdapter);
            if (abnormalInfo.abnormalInfo.addImgs != null && abnormalInfo.abnormalInfo.addImgs.size() > 0) {
                imageAdapter.setImages(abnormalInfo.abnormalInfo.addImgs);
            }
            // 编号
            mTvNumber.setText(abnormalInfo.abnormalInfo.number);
            mIvIcon.setVisibility(View.VISIBLE);
            // State codes 5, 10, 20, 25, 30, 35 and 40 each select their own icon. Any other
            // value, including null, hides the icon that was just made visible.
            if (TextUtils.equals("5", abnormalInfo.abnormalInfo.state)) {
                mIvIcon.setImageResource(R.mipmap.ic_abnormal_state_5);
            } else if (TextUtils.equals("10", abnormalInfo.abnormalInfo.state)) {
                mIvIcon.setImageResource(R.mipmap.ic_abnormal_state_10);
            } else if (TextUtils.equals("20", abnormalInfo.abnormalInfo.state)) {
                mIvIcon.setImageResource(R.mipmap.ic_abnormal_state_20);
            } else if (TextUtils.equals("25", abnormalInfo.abnormalInfo.state)) {
                mIvIcon.setImageResource(R.mipmap.ic_abnormal_state_25);
            } else if (TextUtils.equals("30", abnormalInfo.abnormalInfo.state)) {
                mIvIcon.setImageResource(R.mipmap.ic_abnormal_state_30);
            } else if (TextUtils.equals("35", abnormalInfo.abnormalInfo.state)) {
                mIvIcon.setImageResource(R.mipmap.ic_abnormal_state_35);
            } else if (TextUtils.equals("40", abnormalInfo.abnormalInfo.state)) {
                mIvIcon.setImageResource(R.mipmap.ic_abnormal_state_40);
            } else {
                mIvIcon.setVisibility(View.GONE);
            }
            // 类型
            if (!TextUtils.isEmpty(abnormalInfo.abnormalInfo.type)) {
                mLlType.setVisibility(View.VISIBLE);
                mTvType.setText(abnormalInfo.abnormalInfo.type);
            } else {
                mLlType.setVisibility(View.GONE);
            }
            //问题费用
            if (!TextUtils.isEmpty(abnormalInfo.abnormalInfo.abnExpense)) {
                mllAbnExpense.setVisibility(View.VISIBLE);
                tvAbnExpense.setText(abnormalInfo.abnormalInfo.abnExpense);
            } else {
                mllAbnExpense.setVisibility(View.GONE);
            }
            //数量
            if (!TextUtils.isEmpty(abnormalInfo.abnormalInfo.quantity)) {
                llQuantity.setVisibility(View.VISIBLE);
                tvQuantity.setText(abnormalInfo.abnormalInfo.quantity);
            } else {
                llQuantity.setVisibility(View.GONE);
            }
            //涉及金额
            if (NumberUtils.parseFloatOrZero(abnormalInfo.abnormalInfo.abnormalPrice).floatValue() != 0.0F) {
                mLlMoney.setVisibility(View.VISIBLE);
                mTvMoney.setText(abnormalInfo.abnormalInfo.abnormalPrice);
            } else {
                mLlMoney.setVisibility(View.GONE);
            }
            //指定接收人员岗位
            String permissions = "";
            if (abnormalInfo.filterOptions.assignPermission != null) {
                for (com.talritix.assistant.model.entity.common.KeyValue keyValue : abnormalInfo.filterOptions.assignPermission) {
                    for (String key : abnormalInfo.abnormalInfo.assignPermission) {
                        if (TextUtils.equals(keyValue.key, key)) {
                            permissions += keyValue.name + ",";
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(permissions)) {
                llAssignPermission.setVisibility(View.VISIBLE);
                // Drops the trailing comma. For example, keys k1 and k2 named Sales and Depot
                // build Sales,Depot, which becomes Sales,Depot.
                tvAssignPermission.setText(permissions.substring(0, permissions.length() - 1));
            } else {
                llAssignPermission.setVisibility(View.GONE);
            }
            //承担和收款信息
            if (abnormalInfo.abnormalInfo.dutyPayInfo != null && abnormalInfo.abnormalInfo.dutyPayInfo.size() > 0) {
                List<KeyValue> duty_pay = new ArrayList<>();
                for (int i = 0; i < abnormalInfo.abnormalInfo.dutyPayInfo.size(); i++) {
                    DutyPay item = abnormalInfo.abnormalInfo.dutyPayInfo.get(i);
                    StringBuilder duty = new StringBuilder();
                    // The type names for both sides are looked up in the same getDutyPay options.
                    // An unknown type yields an empty name, and the value then holds only the
                    // suffixes below.
                    String d_name = getNameByKey(abnormalInfo.filterOptions.getDutyPay(), item.dutyType);
                    StringBuilder payee = new StringBuilder();
                    String e_name = getNameByKey(abnormalInfo.filterOptions.getDutyPay(), item.payeeType);
                    //承担方
                    if (!TextUtils.isEmpty(d_name)) {
                        duty.append(d_name);
                    }
                    // For point, the company name and then the user name follow, each after a dash
                    // and each skipped when empty, giving for example TypeName-Company-User. With
                    // an empty type name, the value starts with a dash.
                    if (TextUtils.equals("point", item.dutyType)) {//网点或个人
                        String d1_name = getNameByKey(abnormalInfo.filterOptions.getDutyCompanyId(), item.duty);
                        String d2_name = getNameByKey(abnormalInfo.filterOptions.dutyUserId, item.dutyUserId);
                        if (!TextUtils.isEmpty(d1_name)) {
                            duty.append("-");
                            duty.append(d1_name);
                        }
                        if (!TextUtils.isEmpty(d2_name)) {
                            duty.append("-");
                            duty.append(d2_name);
                        }
                    } else if (TextUtils.equals("cor", item.dutyType)) {//运单发货人
                        // The cor and cee branches read the name from orderInfo, so a detail that
                        // uses these types has to carry orderInfo. A null name adds nothing.
                        String d_value = abnormalInfo.orderInfo.corName;
                        if (d_value != null) {
                            duty.append("-");
                            duty.append(d_value);
                        }
                    } else if (TextUtils.equals("cee", item.dutyType)) {//运单到货人
                        String d_value = abnormalInfo.orderInfo.ceeName;
                        if (d_value != null) {
                            duty.append("-");
                            duty.append(d_value);
                        }
                    } else if (TextUtils.equals("carrier", item.dutyType)) {//承运商
                        List<OrderInfo2.CarrierInfo> carrierInfo = abnormalInfo.orderInfo.carrierInfo;
                        if (carrierInfo != null) {
                            // Every carrier whose id equals duty is appended, so a repeated id
                            // adds the name more than once, and no match adds nothing.
                            for (OrderInfo2.CarrierInfo info : carrierInfo) {
                                if (TextUtils.equals(item.duty, info.id)) {
                                    String d_value = info.carrierName;
                                    duty.append("-");
                                    duty.append(d_value);
                                }
                            }
                        }
                    } else {
                        // Any other type appends the raw duty value after a dash, without any
                        // lookup.
                        String d_value = item.duty;
                        duty.append("-");
                        duty.append(d_value);
                    }
                    KeyValue dutyKV = new KeyValue();
                    if (abnormalInfo.abnormalInfo.dutyPayInfo.size() == 1) {
                        dutyKV.key = "付款方";
                    } else {
                        dutyKV.key = "付款方" + (i + 1);
                    }
                    dutyKV.value = duty.toString();
                    duty_pay.add(dutyKV);
                    if (item.dutyDownstream != null && !TextUtils.isEmpty(item.dutyDownstream)) {
                        KeyValue keyV = new KeyValue();
                        // The line name comes from getDownStream. A key that is missing there
                        // gives an empty value, but the row is still added.
                        String dc_name = getNameByKey(abnormalInfo.filterOptions.getDownStream(), item.dutyDownstream);
                        if (abnormalInfo.abnormalInfo.dutyPayInfo.size() == 1) {
                            keyV.key = "付款线路";
                        } else {
                            keyV.key = "付款线路" + (i + 1);
                        }
                        keyV.value = dc_name;
                        duty_pay.add(keyV);
                    }
                    //收款方
                    if (!TextUtils.isEmpty(e_name)) {
                        payee.append(e_name);
                    }
                    if (TextUtils.equals("point", item.payeeType)) {//网点或个人
                        String e1_name = getNameByKey(abnormalInfo.filterOptions.getPayeeCompanys(), item.payee);
                        String e2_name = getNameByKey(abnormalInfo.filterOptions.payeeUserId, item.payeeUserId);
                        if (!TextUtils.isEmpty(e1_name)) {
                            payee.append("-");
                            payee.append(e1_name);
                        }
                        if (!TextUtils.isEmpty(e2_name)) {
                            payee.append("-");
                            payee.append(e2_name);
                        }
                    } else if (TextUtils.equals("cor", item.payeeType)) {//运单发货人
                        String e_value = abnormalInfo.orderInfo.corName;
                        if (e_value != null) {
                            payee.append("-");
                            payee.append(e_value);
                        }
                    } else if (TextUtils.equals("cee", item.payeeType)) {//运单到货人
                        String e_value = abnormalInfo.orderInfo.ceeName;
                        if (e_value != null) {
                            payee.append("-");
                            payee.append(e_value);
                        }
                    } else if (TextUtils.equals("carrier", item.payeeType)) {//承运商
                        List<OrderInfo2.CarrierInfo> carrierInfo = abnormalInfo.orderInfo.carrierInfo;
                        if (carrierInfo != null) {
                            for (OrderInfo2.CarrierInfo info : carrierInfo) {
                                if (TextUtils.equals(item.payee, info.id)) {
                                    String e_value = info.carrierName;
                                    payee.append("-");
                                    payee.append(e_value);
                                }
                            }
                        }
                    } else {
                        String e_value = item.payee;
                        payee.append("-");
                        payee.append(e_value);
                    }
                    KeyValue payeeKV = new KeyValue();
                    if (abnormalInfo.abnormalInfo.dutyPayInfo.size() == 1) {
                        payeeKV.key = "收款方";
                    } else {
                        payeeKV.key = "收款方" + (i + 1);
                    }
                    payeeKV.value = payee.toString();
                    duty_pay.add(payeeKV);
                    if (item.payeeDownstream != null && !TextUtils.isEmpty(item.payeeDownstream)) {
                        KeyValue keyPV = new KeyValue();
                        String pc_name = getNameByKey(abnormalInfo.filterOptions.getDownStream(), item.payeeDownstream);
                        if (abnormalInfo.abnormalInfo.dutyPayInfo.size() == 1) {
                            keyPV.key = "收款线路";
                        } else {
                            keyPV.key = "收款线路" + (i + 1);
                        }
                        keyPV.value = pc_name;
                        duty_pay.add(keyPV);
                    }
                }
                // The shared list is rebuilt in place, and a new adapter is attached only on loads
                // that have duty-pay entries.
                dutyPayList.clear();
                if (duty_pay.size() > 0) {
                    dutyPayList.addAll(duty_pay);
                }
                dutyPayAdapter = new AbnormalDutyPayAdapter(ExceptionDetailActivity.this, dutyPayList);
                ahlvDutyPay.setAdapter(dutyPayAdapter);
            }
            //异常描述
            if (!TextUtils.isEmpty(abnormalInfo.abnormalInfo.rmk)) {
                llRmk.setVisibility(View.VISIBLE);
                tvRmk.setText(abnormalInfo.abnormalInfo.rmk);
            } else {
                llRmk.setVisibility(View.GONE);
            }
        }
        // The order number takes priority. The batch number is tried only when orderInfo or
        // orderNum is missing or empty, and with neither the row and the tag are hidden.
        if (abnormalInfo.orderInfo != null && !TextUtils.isEmpty(abnormalInfo.orderInfo.orderNum)) {
            mLlOrderNum.setVisibility(View.VISIBLE);
            mTvNumTitle.setText("运单号");
            mTvNumValue.setText(abnormalInfo.orderInfo.orderNum);
            mTvTag.setText("运单");
            mTvTag.setTextColor(getResources().getColor(R.color.order_tag_text));
            mTvTag.setBackgroundResource(R.drawable.bg_order_tag);
            mTvTag.setVisibility(View.VISIBLE);
        } else {
            if (abnormalInfo.batchInfo != null && !TextUtils.isEmpty(abnormalInfo.batchInfo.carBatch)) {
                mLlOrderNum.setVisibility(View.VISIBLE);
                mTvNumTitle.setText("批次号");
                mTvNumValue.setText(abnormalInfo.batchInfo.carBatch);
                mTvTag.setText("批次");
                mTvTag.setTextColor(getResources().getColor(R.color.batch_tag_text));
                mTvTag.setBackgroundResource(R.drawable.bg_batch_tag);
                mTvTag.setVisibility(View.VISIBLE);
            } else {
                mLlOrderNum.setVisibility(View.GONE);
                mTvTag.setVisibility(View.GONE);
            }
        }
        //是否多审核
        if (abnormalInfo.bmsCheck) {
            //审核信息
            if (abnormalInfo.abnLog != null && abnormalInfo.abnLog.size() > 0) {
                // Each abnLog entry becomes one approval step with a single user row carrying the
                // operator name, operation text and state. Its images are copied without the items
                // whose isEmpty is true. Only this bmsCheck branch also copies approvalNextLog.
                mViewApproval.setVisibility(View.VISIBLE);
                approvalLogs = new ArrayList<>();
                for (com.talritix.assistant.components.abnormal.model.entity.AbnormalLog item : abnormalInfo.abnLog) {
                    ApprovalInfoBean.AppLogBean bean = new ApprovalInfoBean.AppLogBean();
                    bean.title = item.typeShow;
                    bean.status = item.modifyState;
                    bean.time = item.traceTime;
                    bean.approvalNextLog = item.approvalNextLog;
                    ArrayList<ApprovalInfoBean.AppLogBean.AuditUserListBean> list = new ArrayList<>();
                    ApprovalInfoBean.AppLogBean.AuditUserListBean userBean = new ApprovalInfoBean.AppLogBean.AuditUserListBean();
                    userBean.userName = item.opUserName;
                    userBean.opinion = item.operation;
                    userBean.status = item.modifyState;
                    if (item.abnImgs != null) {
                        ArrayList<ImageBean> imgs = new ArrayList<>();
                        for (ImageBean url : item.abnImgs) {
                            if (!url.isEmpty()) {
                                imgs.add(url);
                            }
                        }
                        userBean.images = imgs;
                    }
                    list.add(userBean);
                    bean.auditUserList = list;
                    approvalLogs.add(bean);
                }
                mViewApproval.setApprovalInfo(approvalLogs);
                mViewApproval.setImgWidth(imageWidth);
            } else {
                mViewApproval.setVisibility(View.GONE);
            }
            // In this mode each button's text and visibility follow isChecked on approvalButton.
            // Button 6 is not set here.
            if (isChecked(abnormalInfo.approvalButton, "cancel_apply")) {
                mTvBottom1.setText("取消申请");
                mTvBottom1.setVisibility(View.VISIBLE);
            } else {
                mTvBottom1.setVisibility(View.GONE);
            }
            if (isChecked(abnormalInfo.approvalButton, "modify")) {
                mTvBottom2.setText("修改");
                mTvBottom2.setVisibility(View.VISIBLE);
            } else {
                mTvBottom2.setVisibility(View.GONE);
            }
            if (isChecked(abnormalInfo.approvalButton, "cancel_audit")) {
                mTvBottom3.setText("取消审核");
                mTvBottom3.setVisibility(View.VISIBLE);
            } else {
                mTvBottom3.setVisibility(View.GONE);
            }
            if (isChecked(abnormalInfo.approvalButton, "abn_reply")) {
                mTvBottom4.setText("回复");
                mTvBottom4.setVisibility(View.VISIBLE);
            } else {
                mTvBottom4.setVisibility(View.GONE);
            }
            if (isChecked(abnormalInfo.approvalButton, "audit")) {
                mTvBottom5.setText("审核");
                mTvBottom5.setVisibility(View.VISIBLE);
            } else {
                mTvBottom5.setVisibility(View.GONE);
            }
            if (isChecked(abnormalInfo.approvalButton, "reset_audit")) {
                mTvBottom7.setText("重置审核");
                mTvBottom7.setVisibility(View.VISIBLE);
            } else {
                mTvBottom7.setVisibility(View.GONE);
            }
            // The bottom bar shows when at least one of the six approvalButton keys above is
            // checked, and hides otherwise.
            if (isChecked(abnormalInfo.approvalButton, "modify") || isChecked(abnormalInfo.approvalButton, "audit") || isChecked(abnormalInfo.approvalButton, "cancel_apply") || isChecked(abnormalInfo.approvalButton, "cancel_audit") || isChecked(abnormalInfo.approvalButton, "abn_reply") || isChecked(abnormalInfo.approvalButton, "reset_audit")) {
                mLlBottom.setVisibility(View.VISIBLE);
            } else {
                mLlBottom.setVisibility(View.GONE);
            }
        } else {
            //审核信息
            if (abnormalInfo.abnLog != null && abnormalInfo.abnLog.size() > 0) {
                // Same conversion as in the bmsCheck branch, except that approvalNextLog is not
                // copied.
                mViewApproval.setVisibility(View.VISIBLE);
                approvalLogs = new ArrayList<>();
                for (com.talritix.assistant.components.abnormal.model.entity.AbnormalLog item : abnormalInfo.abnLog) {
                    ApprovalInfoBean.AppLogBean bean = new ApprovalInfoBean.AppLogBean();
                    bean.title = item.typeShow;
                    bean.status = item.modifyState;
                    bean.time = item.traceTime;
                    ArrayList<ApprovalInfoBean.AppLogBean.AuditUserListBean> list = new ArrayList<>();
                    ApprovalInfoBean.AppLogBean.AuditUserListBean userBean = new ApprovalInfoBean.AppLogBean.AuditUserListBean();
                    userBean.userName = item.opUserName;
                    userBean.opinion = item.operation;
                    userBean.status = item.modifyState;
                    if (item.abnImgs != null) {
                        ArrayList<ImageBean> imgs = new ArrayList<>();
                        for (ImageBean url : item.abnImgs) {
                            if (!url.isEmpty()) {
                                imgs.add(url);
                            }
                        }
                        userBean.images = imgs;
                    }
                    list.add(userBean);
                    bean.auditUserList = list;
                    approvalLogs.add(bean);
                }
                mViewApproval.setApprovalInfo(approvalLogs);
                mViewApproval.setImgWidth(imageWidth);
            } else {
                mViewApproval.setVisibility(View.GONE);
            }
            // Without bmsCheck the buttons follow noApprovalButton keys, and several ids move to
            // different actions than in the branch above.
            if (isChecked(abnormalInfo.noApprovalButton, "delete_abnormal")) {
                mTvBottom1.setText("删除");
                mTvBottom1.setVisibility(View.VISIBLE);
            } else {
                mTvBottom1.setVisibility(View.GONE);
            }
            if (isChecked(abnormalInfo.noApprovalButton, "update_abnormal")) {
                mTvBottom2.setText("修改");
                mTvBottom2.setVisibility(View.VISIBLE);
            } else {
                mTvBottom2.setVisibility(View.GONE);
            }
            if (isChecked(abnormalInfo.noApprovalButton, "cancel_audit_abnormal")) {
                mTvBottom6.setText("取消审核");
                mTvBottom6.setVisibility(View.VISIBLE);
            } else {
                mTvBottom6.setVisibility(View.GONE);
            }
            if (isChecked(abnormalInfo.noApprovalButton, "reset_audit_abnormal")) {
                mTvBottom7.setText("重置审核");
                mTvBottom7.setVisibility(View.VISIBLE);
            } else {
                mTvBottom7.setVisibility(View.GONE);
            }
            if (isChecked(abnormalInfo.approvalButton, "abn_reply")) {
                mTvBottom3.setText("回复");
                mTvBottom3.setVisibility(View.VISIBLE);
            } else {
                mTvBottom3.setVisibility(View.GONE);
            }
            if (isChecked(abnormalInfo.noApprovalButton, "audit_abnormal")) {
                mTvBottom4.setText("审核");
                mTvBottom4.setVisibility(View.VISIBLE);
            } else {
                mTvBottom4.setVisibility(View.GONE);
            }
            if (isChecked(abnormalInfo.noApprovalButton, "deal_abnormal")) {
                mTvBottom5.setText("处理");
                mTvBottom5.setVisibility(View.VISIBLE);
            } else {
                mTvBottom5.setVisibility(View.GONE);
            }
            // This condition must list the same keys as the seven buttons above, including the reply
            // key from approvalButton.
            if (isChecked(abnormalInfo.noApprovalButton, "update_abnormal") || isChecked(abnormalInfo.noApprovalButton, "audit_abnormal") || isChecked(abnormalInfo.noApprovalButton, "deal_abnormal") || isChecked(abnormalInfo.noApprovalButton, "delete_abnormal") || isChecked(abnormalInfo.approvalButton, "abn_reply") || isChecked(abnormalInfo.noApprovalButton, "reset_audit_abnormal") || isChecked(abnormalInfo.noApprovalButton, "cancel_audit_abnormal")) {
                mLlBottom.setVisibility(View.VISIBLE);
            } else {
                mLlBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the check flag of the first button whose key matches. A null or empty list, or no
     * match, gives false, and a duplicate key later in the list is never read.
     */
    public boolean isChecked(ArrayList<com.talritix.assistant.components.abnormal.model.entity.ApprovalButton> list, String key) {
        if (list != null && !list.isEmpty()) {
            for (com.talritix.assistant.components.abnormal.model.entity.ApprovalButton item : list) {
                if (TextUtils.equals(key, item.key)) {
                    return item.check;
                }
            }
        }
        return false;
    }

    @Override
    public void showAuditType(String message) {
        // Re-enables the audit button that reply() disabled, then shows the message.
        mTvBottom5.setEnabled(true);
        showTips(message);
    }

    @Override
    public void showAuditTypeError(ApiResponse response) {
        mTvBottom5.setEnabled(true);
        // Expects the response data to be a JSON object holding a failed_detail array. A non-empty
        // array shows only the first entry's msg, in a dialog whose buttons run no code. An empty
        // array opens ExceptionApprovalActivity with the object's data string. A missing key or
        // malformed data throws a JSONException, which is printed and leaves the screen unchanged,
        // with the button already re-enabled.
        try {
            JSONObject object = new JSONObject(response.getData());
            JSONArray array = object.getJSONArray("failed_detail");
            if (array.length() > 0) {
                JSONObject object1 = array.getJSONObject(0);
                new AlertDialogHelper(this).setMessage(object1.getString("msg")).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            } else {
                ExceptionApprovalActivity.start3(this, abnormalId, object.getString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading(ApiResponse response) {
        // Posts AccountInfo2, shows a success text and closes the screen, like
        // showCancelApplyError.
        RxBus.getDefault().post(new AccountInfo2());
        showTips("操作成功");
        finish();
    }

    @Override
    public void showLoading(ApiResponse response) {
        // Shows only the error message from the response; the screen stays open.
        showTips(response.getErrMsg());
    }

    @Override
    public void showOpTypeMessage(int what, String message) {
        showTips(message);
    }

    @Override
    public void showOpTypeResult(int what, ApiResponse response) {
        // Posts AccountInfo2 and closes the screen without showing a tip.
        RxBus.getDefault().post(new AccountInfo2());
        finish();
    }

    @OnClick({R2.id.tv_bottom_2})
    void modify() {
        // Routes to abnormal/modify with option_type 1 in both modes. It needs only abnormalId,
        // not a loaded detail.
        Router.getInstance().build("abnormal/modify").putString("abnormal_id", abnormalId).putInt("option_type", 1).navigate();
    }

    @OnClick({R2.id.tv_bottom_5})
    void reply() {
        if (abnormalDetail != null && abnormalDetail.abnormalInfo != null && abnormalDetail.bmsCheck) {
            mTvBottom5.setEnabled(false);
            replyPresenter.onAuditType(abnormalId, abnormalDetail.abnormalInfo.number);
        }
        if (abnormalDetail != null && !abnormalDetail.bmsCheck) {
            mTvBottom5.setEnabled(false);
            dealPresenter.onDealCompanyChecked(abnormalDetail.abnormalInfo.assignCompanyId);
        }
    }

    @OnClick({R2.id.tv_bottom_6})
    void audit() {
        // Button 6 is set visible only without bmsCheck, where it reads cancel audit. Confirming
        // runs onCancelConfirm, and the other button runs an empty handler.
        new AlertDialogHelper(this).setMessage("确认取消").setPositiveButton("确认", (dialog, which) -> onCancelConfirm(dialog, which)).setNegativeButton("取消", (dialog, which) -> onIgnoreClick(dialog, which)).show();
    }

    @OnClick({R2.id.tv_bottom_4})
    void cancel() {
        if (abnormalDetail != null && abnormalDetail.bmsCheck) {
            ExceptionReplyActivity.start7(this, abnormalId, companyId);
        }
        if (abnormalDetail != null && abnormalDetail.abnormalInfo != null && !abnormalDetail.bmsCheck) {
            ExceptionNoApprovalActivity.launch(this, abnormalId, false);
        }
    }

    @OnClick({R2.id.tv_bottom_1})
    void cancle() {
        if (abnormalDetail != null && abnormalDetail.bmsCheck) {
            new AlertDialogHelper(this).setMessage("确认取消").setPositiveButton("确认", (dialog, which) -> onCancelAbnormalConfirm(dialog, which)).setNegativeButton("取消", (dialog, which) -> onIgnoreCancel(dialog, which)).show();
        }
        if (abnormalDetail != null && !abnormalDetail.bmsCheck) {
            String categoryName = abnormalDetail.abnormalInfo.category;
            AlertDialogHelper.createTwoButtonLabelDialog(this, "您确定删除异常？", (dialog1, which1) -> {
                onDeleteConfirm(categoryName, dialog1, which1);
            }, (dialog12, which12) -> {
                onIgnoreDelete(dialog12, which12);
            }, "确定", "取消").showDialog();
        }
    }

    @OnClick(R2.id.tv_bottom_7)
    void reset() {
        // Passes the mode flag together with the record's own id and number, read from the loaded
        // detail rather than from the intent.
        if (abnormalDetail != null && abnormalDetail.abnormalInfo != null) {
            AbnormalResetActivity.Companion.start(this, abnormalDetail.bmsCheck, abnormalDetail.abnormalInfo.id, abnormalDetail.abnormalInfo.number);
        }
    }

    private void onCancelConfirm(DialogInterface dialog, int which) {
        // Sends abnormalId through reimbursePresenter only once a detail with abnormalInfo has
        // loaded.
        if (abnormalDetail != null && abnormalDetail.abnormalInfo != null) {
            reimbursePresenter.onError(abnormalId);
        }
    }

    private static void onIgnoreClick(DialogInterface dialog, int witch) {

    }

    private void onApplyCancelConfirm(DialogInterface dialog, int which) {
        if (abnormalDetail != null) {
            if (abnormalDetail.abnormalInfo != null) {
                // Sends the fixed type add_abnormal together with the id and number. Without a
                // loaded abnormalInfo, nothing is sent.
                reimbursePresenter.onSuccess("add_abnormal", abnormalId, abnormalDetail.abnormalInfo.number);
            }
        }
    }

    private static void onIgnoreCancelApply(DialogInterface dialog, int witch) {

    }

    private void onCancelAbnormalConfirm(DialogInterface dialog, int which) {
        // Sends only abnormalId and does not check the detail; cancle shows this dialog only after
        // a non-null detail has loaded.
        cancelPresenter.onCancelApplyDone(abnormalId);
    }

    private static void onIgnoreCancel(DialogInterface dialog, int witch) {

    }

    private void onDeleteConfirm(String type, DialogInterface dialog, int which) {
        // Wraps the single id in a list for the list-based operation. The analytics event abr_005
        // is recorded right after the request is sent, before any answer arrives.
        ArrayList<String> list = new ArrayList<>();
        list.add(abnormalId);
        deletePresenter.onOpAbnormalIds(type, list);
        AnalyticsUtils.trackEvent(this, "abr_005");
    }

    private static void onIgnoreDelete(DialogInterface dialog, int witch) {

    }

    @Override
    public void showDealCompanyError(ApiResponse response) {
        // Re-enables the handle button and opens ExceptionNoApprovalActivity with true for this
        // record.
        mTvBottom5.setEnabled(true);
        ExceptionNoApprovalActivity.launch(this, abnormalId, true);
    }

    @Override
    public void showDealCompany(String message) {
        mTvBottom5.setEnabled(true);
        showTips(message);
    }

    private void onBusEvent(Object event) {
        // Each of the three registered event types closes the screen, and any other object is
        // ignored.
        if (event instanceof UnusedEntity) {
            finish();
        } else if (event instanceof BlankEntity) {
            finish();
        } else if (event instanceof ExceptionDetailEvent) {
            finish();
        }
    }

    /* 获取key所对应的name*/
    public String getNameByKey(ArrayList<com.talritix.assistant.model.entity.common.KeyValue> keyValues, String key) {
        // Returns the name of the first entry with an equal key. A null list, an empty list or no
        // match gives an empty string, which callers test with isEmpty. A null key matches only an
        // entry whose key is also null.
        if (keyValues != null && !keyValues.isEmpty()) {
            for (com.talritix.assistant.model.entity.common.KeyValue item : keyValues) {
                if (TextUtils.equals(key, item.key)) {
                    return item.name;
                }
            }
        }
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate and each return from the
        // modify, reply, approval or reset screens, so the shown detail reflects changes made
        // there.
        loadDetail();
    }
}
