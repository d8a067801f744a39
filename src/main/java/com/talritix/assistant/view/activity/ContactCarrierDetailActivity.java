/*
 * Read-only detail page for one carrier, built on ContactDetailBaseActivity. loadData takes the
 * carrier id from the bundle that start attaches and requests the record in "view" mode.
 * showCarrier fills the header views and builds label/value rows in a basic section and a
 * financial section, which it passes to showItems. Stored keys are shown as their display labels,
 * and load failure shows a tip and closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talritix.assistant.model.entity.contact.ContactCarrier;
import com.talritix.assistant.model.entity.contact.ContactDetailContentItem;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.presenter.contact.CarrierPresenterImpl;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.ScanCodeUtils;

import contacts.CarrierContract;

import java.util.ArrayList;

/**
 * 承运商详情
 */
public class ContactCarrierDetailActivity extends ContactDetailBaseActivity implements CarrierContract.CarrierView {

    /**
     * Wraps the id in a Bundle stored as an extra, and loadData reads "id" back from getBundle().
     */
    public static void start(Context context, String id) {

        Bundle args = new Bundle();
        args.putString("id", id);

        Intent intent = new Intent(context, ContactCarrierDetailActivity.class);
        intent.putExtra("default_bundle_key", args);

        context.startActivity(intent);
    }

    private String carrierId;

    @Override
    void loadData() {

        carrierId = getBundle().getString("id");
        // The reply comes back in showCarrier or showCarrierError.
        new CarrierPresenterImpl(this).onCarrierInfo(carrierId, "view");
    }

    @Override
    public void showCarrierError(String info) {
        showTips(info);
        finish();
    }

    @Override
    public void showCarrier(ContactCarrier iInfo, ContactEnum contactEnum) {

        mTvName.setText(iInfo.carrierName);
        mTvPhone.setText(iInfo.telephone);
        // The avatar text is the carrier name cut to one character by NumberUtil.truncate.
        mTvHead.setText(NumberUtil.truncate(iInfo.carrierName, 1));

        ArrayList<ContactDetailContentItem> items = new ArrayList<>();
        // The two rows built with a third argument of true and an empty value start the basic and
        // financial sections.
        addItem(items, new ContactDetailContentItem("基本信息", "", true));
        addItem(items, new ContactDetailContentItem("承运商编号", iInfo.carrierNo));
        addItem(items, new ContactDetailContentItem("承运商名称", iInfo.carrierName));
        // Stored keys are turned into labels through the matching list in contactEnum.
        addItem(items, new ContactDetailContentItem("承运商类型", ContactEnum.getDisplayByKey(iInfo.transType, contactEnum.transType)));
        addItem(items, new ContactDetailContentItem("所属组织", ContactEnum.getDisplayByKey(iInfo.masterPid, contactEnum.masterPid)));
        addItem(items, new ContactDetailContentItem("使用组织", ContactEnum.getDisplayByKey(iInfo.useCorpType, contactEnum.useCorpType)));

        addItem(items, new ContactDetailContentItem("负责人", iInfo.userName));
        // A phone row is flagged as a phone number only when ScanCodeUtils.isPhoneNumber accepts
        // its value.
        addItem(items, new ContactDetailContentItem("手机号", iInfo.telephone).setIsPhone(ScanCodeUtils.isPhoneNumber(iInfo
                .telephone)));
        addItem(items, new ContactDetailContentItem("法人", iInfo.legalPerson));
        addItem(items, new ContactDetailContentItem("法人电话", iInfo.legalPhone).setIsPhone(ScanCodeUtils.isPhoneNumber(iInfo
                .legalPhone)));
        addItem(items, new ContactDetailContentItem("法人身份证", iInfo.legalIdnum));
        addItem(items, new ContactDetailContentItem("电子邮箱", iInfo.email));
        addItem(items, new ContactDetailContentItem("客服电话", iInfo.phone1).setIsPhone(ScanCodeUtils.isPhoneNumber(iInfo.phone1)));
        addItem(items, new ContactDetailContentItem("联系电话", iInfo.phone2).setIsPhone(ScanCodeUtils.isPhoneNumber(iInfo.phone2)));
        // The all-zero date string means no date, so it is shown as empty.
        addItem(items, new ContactDetailContentItem("合同起始日期", (TextUtils.equals("0000-00-00 00:00:00",iInfo.contractSdate) ? "" : iInfo.contractSdate)));
        addItem(items, new ContactDetailContentItem("合同终止日期", (TextUtils.equals("0000-00-00 00:00:00",iInfo.contractEdate) ? "" : iInfo.contractEdate)));
        addItem(items, new ContactDetailContentItem("物流园", iInfo.logisticsPark));
        addItem(items, new ContactDetailContentItem("星级", iInfo.starLevel));
        // When the address is absent, an empty string is shown instead of showVal.
        addItem(items, new ContactDetailContentItem("定位地址", iInfo.address == null ? "" : iInfo.address.showVal));
        addItem(items, new ContactDetailContentItem("地址备注", iInfo.addressRemark));
        addItem(items, new ContactDetailContentItem("备注", iInfo.remark));

        addItem(items, new ContactDetailContentItem("财务信息", "", true));
        // payMode may hold several keys, which getDisplaysByKeys turns into labels.
        addItem(items, new ContactDetailContentItem("付款方式", ContactEnum.getDisplaysByKeys(iInfo.payMode, contactEnum.payMode)));
        addItem(items, new ContactDetailContentItem("核算代码", iInfo.accountCode));
        // Only the exact string "1" shows as yes, and any other value, null included, shows as no.
        addItem(items, new ContactDetailContentItem("月结承运商", "1".equals(iInfo.isMonth) ? "是" : "否"));

        showItems(items);
    }
}
