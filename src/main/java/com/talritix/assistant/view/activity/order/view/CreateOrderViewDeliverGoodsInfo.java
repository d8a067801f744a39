/*
 * Builds a collapsible form section that is inflated from a layout and whose child fields
 * ButterKnife binds. The fields are filled in three ways: setSet applies a CreateOrderSet of
 * options, operate rules, input types and defaults; setEditSet loads an existing order's
 * EditOrderData; setConsignor copies a ConsignorBean. Two option rows, delivery mode and open
 * bank, open an action sheet built from the lists in the CreateOrderSet and keep the chosen
 * KeyValue in mDeliveryMode or mBank. Callers read values back through the getters or change the
 * field views directly. setSet has to run before reset, because reset and the default helpers read
 * mOrderSet without a null check.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import assistant.common.view.YEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditMemberInfo;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * Function: 填写订单 -- 交货信息 view .
 */

public class CreateOrderViewDeliverGoodsInfo extends LinearLayout {

    /**
     * The hosting Activity, taken in init by casting the view's Context, and used as the owner of
     * the option menus. Creating this view with a Context that is not an Activity throws
     * ClassCastException.
     */
    private Activity mAct;

    /**
     * Delivery mode now chosen, one entry of mOrderSet.coDeliveryMode, or null once cleared;
     * getDeliveryMode returns it.
     */
    private KeyValue mDeliveryMode;
    /**
     * Chosen entry of mOrderSet.bankCardList; null after clearOpenBank. selectBankByKey leaves it
     * unchanged when no key matches, so an earlier pick survives.
     */
    private KeyValue mBank; // 开户行信息
    /**
     * Kept from setConsignor. The text fields are copied from it at once, so later changes to the
     * bean's fields do not reach the form.
     */
    private ConsignorBean mConsignor;
    /**
     * Stays null until setSet runs, and while it is null the two click handlers and
     * applyPartialCorDefaults return early.
     */
    private CreateOrderSet mOrderSet;

    @BindView(R2.id.nest_scrollView)
    NestedScrollView mNestScrollView;

    /**
     * Header row. Its extension flag decides whether mLlContent is shown, and a click on it calls
     * title.
     */
    @BindView(R2.id.coitti_title)
    CreateOrderImgTextTextImg mCoittiTitle;
    /**
     * Holds every field below the header, which is shown or hidden as one block.
     */
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;

    @BindView(R2.id.cott_delivery_mode)
    CreateOrderTextText mCottDeliveryMode;
    @BindView(R2.id.cote_card_holder)
    CreateOrderTextEdit mCoteCardHolder;
    @BindView(R2.id.cote_contact_phone)
    CreateOrderTextEdit mCoteContactPhone;
    @BindView(R2.id.cote_bank_b_card_num)
    CreateOrderTextEdit mCoteBankBCardNum;
    @BindView(R2.id.cote_cor_cno)
    CreateOrderTextEdit mCoteCorCno;
    @BindView(R2.id.cote_cor_indut)
    CreateOrderTextEdit mCoteCorIndut;
    @BindView(R2.id.cote_cor_com)
    CreateOrderTextEdit mCoteCorCom;
    @BindView(R2.id.cote_cor_name)
    CreateOrderTextEdit mCoteCorName;
    @BindView(R2.id.cote_cor_mobile)
    CreateOrderTextEdit mCoteCorMobile;
    @BindView(R2.id.cote_cor_phone)
    CreateOrderTextEdit mCoteCorPhone;
    @BindView(R2.id.cote_cor_id_num)
    CreateOrderTextEdit mCoteCorIdNum;
    @BindView(R2.id.cote_cor_addr_info)
    CreateOrderTextEdit mcoteCorAddrInfo;
    @BindView(R2.id.cote_cor_area)
    CreateOrderTextEdit mcoteCorArea;
    @BindView(R2.id.cott_open_bank)
    CreateOrderTextText mCottOpenBank;
    @BindView(R2.id.cott_cor_pick_dist)
    CreateOrderTextText mCottCorPickDist;

    /**
     * Each constructor ends in init, so the layout is inflated and bound whichever way the view is
     * created.
     */
    public CreateOrderViewDeliverGoodsInfo(Context context) {
        super(context);

        init();
    }

    public CreateOrderViewDeliverGoodsInfo(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CreateOrderViewDeliverGoodsInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Binding must come right after inflating, because every annotated field is null until
     * ButterKnife.bind sets it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_create_order_deliver_goods_info, this);
        ButterKnife.bind(this, this);

        // Stops the inner scroll view from taking part in nested scrolling with its parents.
        mNestScrollView.setNestedScrollingEnabled(false);

        // Only the header flag is set here; mLlContent keeps the layout's own visibility until
        // title or setExtension runs.
        mCoittiTitle.setExtension(true);
        mCoittiTitle.refreshView();

        mAct = (Activity) getContext();
    }

    /**
     * Flips the header flag and then reads it back, so the content's visibility always follows
     * what the header holds.
     */
    @OnClick({R2.id.coitti_title})
    void title() {
        mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    /**
     * Does nothing before setSet, or when the set has no delivery-mode list. The tapped position
     * indexes that same list, so the list must not change while the sheet is open.
     */
    @OnClick({R2.id.cott_delivery_mode})
    void deliveryMode() {
        if (null == mOrderSet || null == mOrderSet.coDeliveryMode) {
            return;
        }

        CreateOrderEditUtils.showOptionMenu(
                mAct,
                mOrderSet.coDeliveryMode, new ActionSheetDialog.Callback2() {
                    // Check events are ignored, so only a plain item click selects a mode.
                    @Override
                    public void onItemChecked(ActionSheetDialog dialog, boolean isCheck) {

                    }

                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int position) {
                        // Tapping position 2 makes the third list entry mDeliveryMode and shows
                        // its value in the row.
                        setDeliveryMode(mOrderSet.coDeliveryMode.get(position));
                    }
                });
    }

    /**
     * Writes four defaults into name, industry, mobile and area through setEditValue. Unlike
     * applyCorDefaults it does not look at corCeeUponLastPsnDef, and it uses corIndustry, which
     * applyCorDefaults does not.
     */
    public void applyPartialCorDefaults() {
        if (null == mOrderSet) {
            return;
        }

        CreateOrderEditUtils.setEditValue(mCoteCorName, mOrderSet.corNameDef);
        CreateOrderEditUtils.setEditValue(mCoteCorIndut, mOrderSet.corIndustry);
        CreateOrderEditUtils.setEditValue(mCoteCorMobile, mOrderSet.corMobileDef);
        CreateOrderEditUtils.setEditValue(mcoteCorArea, mOrderSet.corAddrRemarkDef);
    }

    /**
     * Writes the company, name, mobile, phone, ID number and area defaults only when
     * corCeeUponLastPsnDef is true; otherwise the fields are left as they are.
     */
    private void applyCorDefaults() {
        if (mOrderSet.corCeeUponLastPsnDef) {
            CreateOrderEditUtils.setEditValue(mCoteCorCom, mOrderSet.corComDef);
            CreateOrderEditUtils.setEditValue(mCoteCorName, mOrderSet.corNameDef);
            CreateOrderEditUtils.setEditValue(mCoteCorMobile, mOrderSet.corMobileDef);
            CreateOrderEditUtils.setEditValue(mCoteCorPhone, mOrderSet.corPhoneDef);
            CreateOrderEditUtils.setEditValue(mCoteCorIdNum, mOrderSet.corIdNumDef);
            CreateOrderEditUtils.setEditValue(mcoteCorArea, mOrderSet.corAddrRemarkDef);
        }
    }

    /**
     * Picks the starting mode by key, trying vipDeliveryPsnDef first, then vipDeliveryPublic, and
     * otherwise none. A key with no match keeps the current mode, so reset clears the mode before
     * calling this.
     */
    private void applyDefaultDeliveryMode() {
        if (!TextUtils.isEmpty(mOrderSet.vipDeliveryPsnDef)) {
            setDeliveryModeForKey(mOrderSet.vipDeliveryPsnDef);
        } else if (!TextUtils.isEmpty(mOrderSet.vipDeliveryPublic)) {
            setDeliveryModeForKey(mOrderSet.vipDeliveryPublic);
        } else {
            setDeliveryMode(null);
        }
    }

    private void clearPersonFields() {
        mCoteCardHolder.setContent("");
        mCoteContactPhone.setContent("");
    }

    /**
     * Clears the stored pick and the shown text together, so getOpenBank and the row stay in step.
     */
    private void clearOpenBank() {
        mBank = null;
        mCottOpenBank.setContent("");
    }

    /**
     * 根据Key值设置开户行显示
     * @param bankName 开户行Key
     */
    private void selectBankByKey(String bankName) {
        // A null list leaves the bank as it is. Otherwise the first entry whose key equals
        // bankName wins, and TextUtils.equals lets a null name match a null key.
        if (null != mOrderSet.bankCardList) {
            for (KeyValue kv : mOrderSet.bankCardList) {
                if (TextUtils.equals(bankName, kv.key)) {
                    mBank = kv;
                    mCottOpenBank.setContent(mBank.value);

                    break;
                }
            }
        }
    }

    /**
     * Empties every field and then reapplies the delivery-mode and Cor defaults from mOrderSet.
     * The operate rules and input types that setSet applied are not called again here.
     */
    public void reset() {
        // Clearing first means an unmatched default key ends with no mode instead of the old pick.
        setDeliveryMode(null);
        applyDefaultDeliveryMode();
        clearPersonFields();

        clearOpenBank();
        mCoteBankBCardNum.setContent("");

        mCoteCorCno.setContent("");
        mCoteCorIndut.setContent("");
        mCoteCorCom.setContent("");
        mCoteCorName.setContent("");
        mCoteCorMobile.setContent("");
        mCoteCorPhone.setContent("");
        mCoteCorIdNum.setContent("");

        // Both the suggestion behind the address and its shown text are cleared.
        mcoteCorAddrInfo.setSugKeyValue(null);
        mcoteCorAddrInfo.setContent("");

        mcoteCorArea.setContent("");
        mCottCorPickDist.setContent("");

        // Runs last so the defaults are written over the blanks set above.
        applyCorDefaults();
    }

    /**
     * 设置配送方式, 并显示
     * @param deliveryMode
     */
    private void setDeliveryMode(KeyValue deliveryMode) {
        // Passing null clears both the stored mode and the shown text.
        mDeliveryMode = deliveryMode;

        if (null == deliveryMode) {
            mCottDeliveryMode.setContent("");
        } else {
            mCottDeliveryMode.setContent(deliveryMode.value);
        }
    }

    /**
     * 根据Key值设置配送方式, 并显示
     * @param deliveryMode 配送方式Key
     */
    private void setDeliveryModeForKey(String deliveryMode) {
        // The first entry whose key matches is applied. A key with no match, or a null list, keeps
        // the current mode.
        if (null == mOrderSet.coDeliveryMode) {
            return;
        }

        for (KeyValue kv : mOrderSet.coDeliveryMode) {
            if (TextUtils.equals(deliveryMode, kv.key)) {
                setDeliveryMode(kv);

                break;
            }
        }
    }

    /**
     * The value getters read each field's current text. The address getter returns the suggestion
     * KeyValue instead of the text.
     */
    public KeyValue getCorAddress() {
        return mcoteCorAddrInfo.getSugKeyValue();
    }

    public String getCorArea() {
        return mcoteCorArea.getContent();
    }

    public String getCorCno() {
        return mCoteCorCno.getContent();
    }

    public String getCorCom() {
        return mCoteCorCom.getContent();
    }

    /**
     * Returns the same view as getCoteCorIdNum.
     */
    public CreateOrderTextEdit getCorId() {
        return mCoteCorIdNum;
    }

    public String getCorIdNum() {
        return mCoteCorIdNum.getContent();
    }

    public String getCorIndut() {
        return mCoteCorIndut.getContent();
    }

    public String getCorMobile() {
        return mCoteCorMobile.getContent();
    }

    public String getCorName() {
        return mCoteCorName.getContent();
    }

    public String getCorPhone() {
        return mCoteCorPhone.getContent();
    }

    public String getCorPickDist() {
        return mCottCorPickDist.getContent();
    }

    /**
     * The Cote getters return the field views themselves, so callers can read, check or change
     * them directly.
     */
    public CreateOrderTextEdit getCoteBankCarNum() {
        return mCoteBankBCardNum;
    }

    public CreateOrderTextEdit getCoteCardHolder() {
        return mCoteCardHolder;
    }

    public CreateOrderTextEdit getCoteContactPhone() {
        return mCoteContactPhone;
    }

    public CreateOrderTextEdit getCoteCorAddress() {
        return mcoteCorAddrInfo;
    }

    public CreateOrderTextEdit getCoteCorArea() {
        return mcoteCorArea;
    }

    public CreateOrderTextEdit getCoteCorCom() {
        return mCoteCorCom;
    }

    public CreateOrderTextEdit getCoteCorIdNum() {
        return mCoteCorIdNum;
    }

    public CreateOrderTextEdit getCoteCorIndut() {
        return mCoteCorIndut;
    }

    public CreateOrderTextEdit getCoteCorMobile() {
        return mCoteCorMobile;
    }

    public CreateOrderTextEdit getCoteCorName() {
        return mCoteCorName;
    }

    public CreateOrderTextEdit getCoteCorPhone() {
        return mCoteCorPhone;
    }

    public KeyValue getDeliveryMode() {
        return mDeliveryMode;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    public KeyValue getOpenBank() {
        return mBank;
    }

    /**
     * Works like deliveryMode but over mOrderSet.bankCardList: the tapped entry becomes mBank and
     * its value is shown.
     */
    @OnClick({R2.id.cott_open_bank})
    void openBank() {
        if (null == mOrderSet || null == mOrderSet.bankCardList) {
            return;
        }

        CreateOrderEditUtils.showOptionMenu(
                mAct,
                mOrderSet.bankCardList, new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemChecked(ActionSheetDialog dialog, boolean isCheck) {

                    }

                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int position) {
                        mBank = mOrderSet.bankCardList.get(position);
                        mCottOpenBank.setContent(mBank.value);
                    }
                });
    }

    /**
     * The suggestion is always stored, but the text is replaced only for a non-null KeyValue, so
     * passing null keeps what is already in the field.
     */
    public void setAddress(KeyValue addrInfo) {
        mcoteCorAddrInfo.setSugKeyValue(addrInfo);
        if (null != addrInfo) {
            mcoteCorAddrInfo.setContent(addrInfo.value);
        }
    }

    /**
     * Copies the consignor into the Cor, account-holder and bank fields, with customerCname going
     * to the company field. The bank row changes only when bankName matches a key in bankCardList.
     * The consignor must not be null, because its fields are read directly.
     */
    public void setConsignor(ConsignorBean consignor) {
        mConsignor = consignor;

        mCoteCorName.setContent(mConsignor.name);
        mCoteCorMobile.setContent(mConsignor.telephone);
        mCoteCorPhone.setContent(mConsignor.phone);
        mCoteCorIdNum.setContent(mConsignor.idNum);

        mCoteCardHolder.setContent(mConsignor.accountHolder);
        mCoteContactPhone.setContent(mConsignor.accountHolderPhone);
        selectBankByKey(mConsignor.bankName);
        mCoteBankBCardNum.setContent(mConsignor.bankCardNum);

        mCoteCorIndut.setContent(mConsignor.industry);
        mCoteCorCom.setContent(mConsignor.customerCname);
    }

    public void setDistance(String value) {
        mCottCorPickDist.setContent(value);
    }

    /**
     * Clears the mode, then sets it and the bank by key from memberInfo, and copies each non-null
     * entry's value and editable flag into its field; a null entry leaves that field as it was.
     * For four fields, whether their key is present in mPermHide is passed to
     * setLayoutHideVisible, so mPermHide must not be null.
     */
    public void setEditSet(EditOrderData set) {
        setDeliveryMode(null);

        EditMemberInfo memberInfo = set.memberInfo;
        if (null != memberInfo) {
            setDeliveryModeForKey(memberInfo.coDeliveryMode);

            mCoteCardHolder.setContent(memberInfo.cardHolder);
            mCoteContactPhone.setContent(memberInfo.contactPhone);
            selectBankByKey(memberInfo.openBank);
            mCoteBankBCardNum.setContent(memberInfo.bankCardNum);
        }

        if (null != set.corCustomerNo) {
            mCoteCorCno.setContent(set.corCustomerNo.value);
            mCoteCorCno.setContentEnable(set.corCustomerNo.editable);
        }

        if (null != set.corIndustry) {
            mCoteCorIndut.setContent(set.corIndustry.value);
            mCoteCorIndut.setContentEnable(set.corIndustry.editable);
        }

        if (null != set.corCom) {
            mCoteCorCom.setContent(set.corCom.value);
            mCoteCorCom.setContentEnable(set.corCom.editable);
        }

        if (null != set.corName) {
            mCoteCorName.setContent(set.corName.value);
            mCoteCorName.setContentEnable(set.corName.editable);
        }
        // Runs whether or not corName is present, and depends only on whether the key is present,
        // not on the value stored under it.
        mCoteCorName.setLayoutHideVisible(set.mPermHide.containsKey("cor_name"));


        if (null != set.corMobile) {
            mCoteCorMobile.setContent(set.corMobile.value);
            mCoteCorMobile.setContentEnable(set.corMobile.editable);
        }
        mCoteCorMobile.setLayoutHideVisible(set.mPermHide.containsKey("cor_mobile"));

        if (null != set.corPhone) {
            mCoteCorPhone.setContent(set.corPhone.value);
            mCoteCorPhone.setContentEnable(set.corPhone.editable);
        }

        if (null != set.corIdNum) {
            mCoteCorIdNum.setContent(set.corIdNum.value);
            mCoteCorIdNum.setContentEnable(set.corIdNum.editable);
        }

        if (null != set.corAddrInfo) {
            // The address shows showVal rather than value, and unlike setAddress it sets no
            // suggestion KeyValue.
            mcoteCorAddrInfo.setContent(set.corAddrInfo.showVal);
            mcoteCorAddrInfo.setContentEnable(set.corAddrInfo.editable);
        }
        mcoteCorAddrInfo.setLayoutHideVisible(set.mPermHide.containsKey("cor_addr_info"));

        if (null != set.corAddrRemark) {
            mcoteCorArea.setContent(set.corAddrRemark.value);
            mcoteCorArea.setContentEnable(set.corAddrRemark.editable);
        }
        mcoteCorArea.setLayoutHideVisible(set.mPermHide.containsKey("cor_addr_remark"));
    }

    /**
     * Same as a title click, but it sets a given state instead of flipping it.
     */
    public void setExtension(boolean extension) {
        mCoittiTitle.setExtension(extension);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    public void setOnCorAddress(YEditText.OnDelayedTextListener listener) {
        mcoteCorAddrInfo.setOnContentTextChange(listener);
    }

    /**
     * The listener is attached to the row's inner mYevRight edit, whereas the address listener
     * goes through the row's own method.
     */
    public void setOnCorNameChange(YEditText.OnDelayedTextListener listener) {
        mCoteCorName.mYevRight.setOnTextAfterInput(listener);
    }

    /**
     * Stores the set, applies the default delivery mode, gives each field its operate rule and
     * input type, and ends with the Cor defaults.
     */
    public void setSet(CreateOrderSet set) {
        mOrderSet = set;

        // Unlike reset, the mode is not cleared first, so an unmatched default key keeps any
        // earlier pick.
        applyDefaultDeliveryMode();
        CreateOrderEditUtils.applyOperateToText(mCottDeliveryMode, mOrderSet.coDeliveryModeOperate);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCardHolder, mOrderSet.cardHolderOperate);
        mCoteCardHolder.setContentInputType(InputType.TYPE_CLASS_TEXT);
        CreateOrderEditUtils.applyOperateToEdit(mCoteContactPhone, mOrderSet.contactPhoneOperate);
        mCoteContactPhone.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        CreateOrderEditUtils.applyOperateToText(mCottOpenBank, mOrderSet.openBankOperate);
        CreateOrderEditUtils.applyOperateToEdit(mCoteBankBCardNum, mOrderSet.bankCardNumOperate);
        mCoteBankBCardNum.setContentInputType(InputType.TYPE_CLASS_NUMBER);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCorCno, mOrderSet.corCnoOperate);
        CreateOrderEditUtils.applyOperateToEdit(mCoteCorIndut, mOrderSet.corIndut);
        CreateOrderEditUtils.applyOperateToEdit(mCoteCorCom, mOrderSet.corCom);
        mCoteCorName.setMustSelectSug(mOrderSet.corOnlyIn);
        mCoteCorName.setContentInputType(InputType.TYPE_CLASS_TEXT);
        CreateOrderEditUtils.applyOperateToEdit(mCoteCorName, mOrderSet.corName);
        mCoteCorMobile.setContentInputType(InputType.TYPE_CLASS_PHONE);
        CreateOrderEditUtils.applyOperateToEdit(mCoteCorMobile, mOrderSet.corMobile);

        CreateOrderEditUtils.applyOperateToEdit(mCoteCorPhone, mOrderSet.corPhone);
        mCoteCorPhone.setContentInputType(InputType.TYPE_CLASS_PHONE);
        CreateOrderEditUtils.applyOperateToEdit(mCoteCorIdNum, mOrderSet.corIdNum);
        // Restricts the ID number to decimal digits and the letters x and X.
        mCoteCorIdNum.setContentInputDigits("0123456789xX");

        CreateOrderEditUtils.applyOperateToEdit(mcoteCorAddrInfo, mOrderSet.corAddrInfo);
        mcoteCorAddrInfo.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mcoteCorAddrInfo.setMustSelectSug(mOrderSet.corAddrLock);
        CreateOrderEditUtils.applyOperateToEdit(mcoteCorArea, mOrderSet.corArea);
        CreateOrderEditUtils.applyOperateToText(mCottCorPickDist, mOrderSet.corPickDist);

        // 锁定提货距离
        mCottCorPickDist.setContentEnable(false);
        // Content and title are both disabled after applyOperateToText, so the row stays read-only
        // whatever corPickDist holds, while setDistance can still write its text.
        mCottCorPickDist.setTitleEnable(false);

        // Runs last, so the defaults fill the fields after their operate rules are in place.
        applyCorDefaults();
    }
}
