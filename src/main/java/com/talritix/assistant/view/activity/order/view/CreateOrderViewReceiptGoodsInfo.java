/*
 * Builds the collapsible consignee section of the order-creation form: it inflates its layout into
 * itself, binds the child rows, and exposes each row's text and the row views to the screen that
 * owns it. The owner configures the rows with setSet from a CreateOrderSet, which also keeps that
 * config for later default filling. The owner may then prefill from a consignee, an address
 * suggestion, a distance, or an EditOrderData when editing. clear and applyPsnDefaults read the
 * stored config, so setSet must run before them. Tapping the title flips an expanded flag on the
 * title view, and title and setExtension set the content container's visibility from that flag.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import assistant.common.view.YEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;

public class CreateOrderViewReceiptGoodsInfo extends LinearLayout {
    @BindView(R2.id.coitti_title)
    CreateOrderImgTextTextImg mCoittiTitle;

    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;

    @BindView(R2.id.cote_cee_cno)
    CreateOrderTextEdit mCoteCeeCno;

    @BindView(R2.id.cote_cee_indut)
    CreateOrderTextEdit mCoteCeeIndut;

    @BindView(R2.id.cote_cee_com)
    CreateOrderTextEdit mCoteCeeCom;

    @BindView(R2.id.cote_cee_name)
    CreateOrderTextEdit mCoteCeeName;

    @BindView(R2.id.cote_cee_mobile)
    CreateOrderTextEdit mCoteCeeMobile;

    @BindView(R2.id.cote_cee_phone)
    CreateOrderTextEdit mCoteCeePhone;

    @BindView(R2.id.cote_cee_id_num)
    CreateOrderTextEdit mCoteCeeIdNum;

    @BindView(R2.id.cote_cee_addr_info)
    CreateOrderTextEdit mCoteCeeAddrInfo;

    @BindView(R2.id.cote_cee_area)
    CreateOrderTextEdit mCoteCeeArea;

    @BindView(R2.id.cott_cee_pick_dist)
    CreateOrderTextText mCottCeePickDist;

    @BindView(R2.id.nsv)
    NestedScrollView mNestScrollView;

    /**
     * Config given to setSet; it is null until then, and applyPsnDefaults dereferences it without
     * a check.
     */
    private CreateOrderSet orderSet;

    /**
     * The hosting context, cast to Activity in init.
     */
    private Activity activity;

    /**
     * Last consignee passed to setConsignee; this class reads it only inside that method.
     */
    private ConsigneeBean consignee;

    /**
     * All three constructors end with init, so the layout is inflated and the rows are bound
     * however the view is created.
     */
    public CreateOrderViewReceiptGoodsInfo(Context context) {
        super(context);
        init();
    }

    public CreateOrderViewReceiptGoodsInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreateOrderViewReceiptGoodsInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Click handler for the title row, wired by the binding class. It flips the expanded flag,
     * then reads it back, so the content container is shown when expanded and removed from layout
     * (GONE) when collapsed.
     */
    @OnClick(R2.id.coitti_title)
    void title(){
        mCoittiTitle.setExtension(!mCoittiTitle.getExtension());

        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE:GONE);
    }

    private void init(){
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so binding has to come after it or the rows would not be found.
        LayoutInflater.from(getContext()).inflate(R.layout.info_order_icreate_left_ee,this);
        ButterKnife.bind(this,this);
        // Nested scrolling is turned off so the inner scroll view does not take part in nested
        // scrolling with its parents.
        mNestScrollView.setNestedScrollingEnabled(false);
        // Starts expanded, but the content container's visibility is not set here, so it keeps
        // whatever the layout declares.
        mCoittiTitle.setExtension(true);
        mCoittiTitle.setLeftTextBold();
        // The cast requires the view to be created with an Activity context; any other Context
        // throws ClassCastException here.
        activity = (Activity) getContext();
    }

    /**
     * Fills company, name, mobile, phone, ID number and the address-remark row from the config
     * defaults, but only when corCeeUponLastPsnDef is set. orderSet must be non-null, which holds
     * once setSet has run.
     */
    private void applyPsnDefaults(){
        if(orderSet.corCeeUponLastPsnDef){
            CreateOrderEditUtils.setEditValue(mCoteCeeCom,orderSet.ceeComDef);
            CreateOrderEditUtils.setEditValue(mCoteCeeName,orderSet.ceeNameDef);
            CreateOrderEditUtils.setEditValue(mCoteCeeMobile,orderSet.ceeMobileDef);
            CreateOrderEditUtils.setEditValue(mCoteCeePhone,orderSet.ceePhoneDef);
            CreateOrderEditUtils.setEditValue(mCoteCeeIdNum,orderSet.ceeIdNumDef);
            CreateOrderEditUtils.setEditValue(mCoteCeeArea,orderSet.ceeAddrRemarkDef);
        }
    }

    /**
     * Empties every row, including the distance display, then reapplies the person defaults. With
     * corCeeUponLastPsnDef set, the six defaulted rows come back filled rather than blank.
     */
    public void clear(){
        mCoteCeeCno.setContent("");
        mCoteCeeIndut.setContent("");

        mCoteCeeCom.setContent("");
        mCoteCeeName.setContent("");
        mCoteCeeMobile.setContent("");

        mCoteCeePhone.setContent("");
        mCoteCeeIdNum.setContent("");
        // Clears the selected suggestion as well as the visible text, since the address row holds
        // the two separately.
        mCoteCeeAddrInfo.setSugKeyValue(null);
        mCoteCeeAddrInfo.setContent("");
        mCoteCeeArea.setContent("");
        mCottCeePickDist.setContent("");

        applyPsnDefaults();
    }

    /**
     * Unlike applyPsnDefaults, this is null-guarded and ignores corCeeUponLastPsnDef. It fills
     * name, industry, mobile and the address-remark row, and leaves company, phone and ID number
     * as they are.
     */
    public void applyDefaults(){
        if (null != orderSet) {
            CreateOrderEditUtils.setEditValue(mCoteCeeName, orderSet.ceeNameDef);
            CreateOrderEditUtils.setEditValue(mCoteCeeIndut, orderSet.ceeIndustry);
            CreateOrderEditUtils.setEditValue(mCoteCeeMobile, orderSet.ceeMobileDef);
            CreateOrderEditUtils.setEditValue(mCoteCeeArea, orderSet.ceeAddrRemarkDef);
        }
    }

    /**
     * Returns the suggestion held by the address row, not the typed text; getCoteCeeAddrInfo
     * returns the row itself.
     */
    public KeyValue getCeeAddress(){
        return mCoteCeeAddrInfo.getSugKeyValue();
    }

    /**
     * The cote_cee_area row is the one filled from the address-remark defaults and edit data.
     */
    public String getCeeArea(){
        return mCoteCeeArea.getContent();
    }

    public String getCeeCno(){
        return mCoteCeeCno.getContent();
    }

    public String getCeeCom(){
        return mCoteCeeCom.getContent();
    }

    public String getCeeIdNum(){
        return mCoteCeeIdNum.getContent();
    }

    public String getCeeIndut(){
        return mCoteCeeIndut.getContent();
    }

    public String getCeeMobile(){
        return mCoteCeeMobile.getContent();
    }

    public String getCeeName(){
        return mCoteCeeName.getContent();
    }

    public String getCeePhone(){
        return mCoteCeePhone.getContent();
    }

    public String getCeePickDist(){
        return mCottCeePickDist.getContent();
    }

    public CreateOrderTextEdit getCoteCeeAddrInfo() {
        return mCoteCeeAddrInfo;
    }

    public CreateOrderTextEdit getCoteCeeArea() {
        return mCoteCeeArea;
    }

    public CreateOrderTextEdit getCoteCeeCno() {
        return mCoteCeeCno;
    }

    public CreateOrderTextEdit getCoteCeeCom() {
        return mCoteCeeCom;
    }

    public CreateOrderTextEdit getCoteCeeIdNum() {
        return mCoteCeeIdNum;
    }

    public CreateOrderTextEdit getCoteCeeIndut() {
        return mCoteCeeIndut;
    }

    public CreateOrderTextEdit getCoteCeeMobile() {
        return mCoteCeeMobile;
    }

    public CreateOrderTextEdit getCoteCeeName() {
        return mCoteCeeName;
    }

    public CreateOrderTextEdit getCoteCeePhone() {
        return mCoteCeePhone;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    /**
     * A null address clears the held suggestion but leaves the visible text unchanged; a non-null
     * one also shows its value.
     */
    public void setAddress(KeyValue address){
        mCoteCeeAddrInfo.setSugKeyValue(address);
        if (address != null) mCoteCeeAddrInfo.setContent(address.value);
    }

    /**
     * consignee must be non-null. Its telephone goes to the mobile row and its phone to the phone
     * row; the address, remark and distance rows are not touched.
     */
    public void setConsignee(ConsigneeBean consignee){
        this.consignee = consignee;
        mCoteCeeCno.setContent(consignee.customer_no);
        mCoteCeeIndut.setContent(this.consignee.industry);

        mCoteCeeCom.setContent(this.consignee.customer_cname);
        mCoteCeeName.setContent(this.consignee.name);
        mCoteCeeMobile.setContent(this.consignee.telephone);

        mCoteCeePhone.setContent(this.consignee.phone);
        mCoteCeeIdNum.setContent(this.consignee.idNum);
    }

    public void setDistance(String distance){
        mCottCeePickDist.setContent(distance);
    }

    /**
     * Each row is overwritten, with its editable flag applied, only when its entry is non-null;
     * absent entries keep the current content. The hide state for name, mobile, address and remark
     * is set on every call: true when mPermHide contains the matching key and false otherwise, so
     * each call resets earlier hide states. editOrderData and mPermHide must be non-null.
     */
    public void setEditSet(EditOrderData editOrderData){
        if (null != editOrderData.ceeCustomerNo) {
            mCoteCeeCno.setContent(editOrderData.ceeCustomerNo.value);
            mCoteCeeCno.setContentEnable(editOrderData.ceeCustomerNo.editable);
        }

        if (null != editOrderData.ceeIndustry) {
            mCoteCeeIndut.setContent(editOrderData.ceeIndustry.value);
            mCoteCeeIndut.setContentEnable(editOrderData.ceeIndustry.editable);
        }

        if (null != editOrderData.ceeCom) {
            mCoteCeeCom.setContent(editOrderData.ceeCom.value);
            mCoteCeeCom.setContentEnable(editOrderData.ceeCom.editable);
        }

        if (null != editOrderData.ceeName) {
            mCoteCeeName.setContent(editOrderData.ceeName.value);
            mCoteCeeName.setContentEnable(editOrderData.ceeName.editable);
        }
        mCoteCeeName.setLayoutHideVisible(editOrderData.mPermHide.containsKey("cee_name"));

        if (null != editOrderData.ceeMobile) {
            mCoteCeeMobile.setContent(editOrderData.ceeMobile.value);
            mCoteCeeMobile.setContentEnable(editOrderData.ceeMobile.editable);
        }
        mCoteCeeMobile.setLayoutHideVisible(editOrderData.mPermHide.containsKey("cee_mobile"));

        if (null != editOrderData.ceePhone) {
            mCoteCeePhone.setContent(editOrderData.ceePhone.value);
            mCoteCeePhone.setContentEnable(editOrderData.ceePhone.editable);
        }

        if (null != editOrderData.ceeIdNum) {
            mCoteCeeIdNum.setContent(editOrderData.ceeIdNum.value);
            mCoteCeeIdNum.setContentEnable(editOrderData.ceeIdNum.editable);
        }

        if (null != editOrderData.ceeAddrInfo) {
            // The address row shows showVal rather than value, and its editable flag goes to
            // setEnabled on the whole row instead of setContentEnable as on the other rows.
            mCoteCeeAddrInfo.setContent(editOrderData.ceeAddrInfo.showVal);
            mCoteCeeAddrInfo.setEnabled(editOrderData.ceeAddrInfo.editable);
        }
        mCoteCeeAddrInfo.setLayoutHideVisible(editOrderData.mPermHide.containsKey("cee_addr_info"));

        if (null != editOrderData.ceeAddrRemark) {
            mCoteCeeArea.setContent(editOrderData.ceeAddrRemark.value);
            mCoteCeeArea.setContentEnable(editOrderData.ceeAddrRemark.editable);
        }
        mCoteCeeArea.setLayoutHideVisible(editOrderData.mPermHide.containsKey("cee_addr_remark"));
    }

    /**
     * Sets the expanded flag directly instead of toggling it; visibility is then read back from
     * the title view, as in title.
     */
    public void setExtension(boolean isBack){
        mCoittiTitle.setExtension(isBack);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    /**
     * Registers the listener on the address row's content; when it fires is decided by YEditText's
     * delayed-text mechanism.
     */
    public void setOnCeeAddress(YEditText.OnDelayedTextListener onDelayedTextListener){
        mCoteCeeAddrInfo.setOnContentTextChange(onDelayedTextListener);
    }

    /**
     * Stores the config for later default filling and applies per-row settings. set must be
     * non-null, and so must its ceeName and ceeMobile, because only their required flag is read
     * instead of a full operate config.
     */
    public void setSet(CreateOrderSet set){
        this.orderSet = set;

        CreateOrderEditUtils.applyOperateToEdit(mCoteCeeCno, orderSet.ceeCno);
        CreateOrderEditUtils.applyOperateToEdit(mCoteCeeIndut, orderSet.ceeIndut);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCeeCom, orderSet.ceeCom);

        mCoteCeeName.setRequire(orderSet.ceeName.getRequired());
        mCoteCeeName.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mCoteCeeMobile.setRequire(orderSet.ceeMobile.getRequired());
        mCoteCeeMobile.setContentInputType(InputType.TYPE_CLASS_PHONE);
        CreateOrderEditUtils.applyOperateToEdit(mCoteCeePhone, orderSet.ceePhone);
        mCoteCeePhone.setContentInputType(InputType.TYPE_CLASS_PHONE);
        CreateOrderEditUtils.applyOperateToEdit(mCoteCeeIdNum, orderSet.ceeIdNum);
        // ID number input accepts only the digits 0–9 and x or X.
        mCoteCeeIdNum.setContentInputDigits("0123456789xX");

        CreateOrderEditUtils.applyOperateToEdit(mCoteCeeAddrInfo, orderSet.ceeAddrInfo);
        mCoteCeeAddrInfo.setContentInputType(InputType.TYPE_CLASS_TEXT);
        // When ceeAddrLock is set, the address has to be picked from a suggestion.
        mCoteCeeAddrInfo.setMustSelectSug(orderSet.ceeAddrLock);
        CreateOrderEditUtils.applyOperateToEdit(mCoteCeeArea, orderSet.ceeArea);
        CreateOrderEditUtils.applyOperateToText(mCottCeePickDist, orderSet.ceePickDist);
        // Distance is display-only: both its content and its title are disabled, and setDistance
        // fills it.
        mCottCeePickDist.setContentEnable(false);
        mCottCeePickDist.setTitleEnable(false);

        // Runs last, after orderSet is stored, because applyPsnDefaults reads it.
        applyPsnDefaults();
    }

}
