/*
 * Shows one driver as a detail list on the shared contact detail screen. start passes the driver
 * id in a bundle, and loadData reads it back and asks DriverOperationPresenterImpl for the record
 * in "view" mode. The presenter answers through showDriver, which fills the header and a single
 * basic-info section, or through showDriverError, which closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talritix.assistant.model.entity.contact.ContactDetailContentItem;
import com.talritix.assistant.model.entity.contact.ContactDriver;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.presenter.contact.DriverOperationPresenterImpl;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.ScanCodeUtils;

import java.util.ArrayList;

import contacts.DriverContract;

public class ContactDriverDetailActivity extends ContactDetailBaseActivity implements DriverContract.DriverView {

    private String driverId;

    /**
     * The extra name and the "id" key must match what loadData reads back through getBundle().
     */
    public static void start(Context context, String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        Intent intent = new Intent(context, ContactDriverDetailActivity.class);
        intent.putExtra("default_bundle_key", b);
        context.startActivity(intent);
    }

    @Override
    public void showDriver(ContactDriver driver, ContactEnum contactEnum) {
        mTvName.setText(driver.name);
        mTvPhone.setText(driver.tel);
        // The header badge text comes from NumberUtil.truncate applied to the name with a length
        // of 1.
        mTvHead.setText(NumberUtil.truncate(driver.name, 1));


        ArrayList<ContactDetailContentItem> itemList = new ArrayList<>();
        // Only one title row is added, so every driver field below sits under it; fields with
        // empty values are dropped by addItem.
        addItem(itemList, new ContactDetailContentItem("基本信息", "", true));

        addItem(itemList, new ContactDetailContentItem("姓名", driver.name));
        // Only a number that ScanCodeUtils accepts gets the call icon.
        addItem(itemList, new ContactDetailContentItem("手机号", driver.tel).setIsPhone(ScanCodeUtils.isPhoneNumber(driver.tel)));
        // Coded values such as organisation, staffing level, sex and licence type are looked up in
        // the option lists of the presenter's ContactEnum; dates and the certification status are
        // shown as received.
        addItem(itemList, new ContactDetailContentItem("所属组织", ContactEnum.getDisplayByKey(driver.companyId, contactEnum.companyId)));
        addItem(itemList, new ContactDetailContentItem("使用组织", ContactEnum.getDisplayByKey(driver.useCorpType, contactEnum.useCorpType)));
        addItem(itemList, new ContactDetailContentItem("身份证号", driver.idNum));
        addItem(itemList, new ContactDetailContentItem("人员编制", ContactEnum.getDisplayByKey(driver.level, contactEnum.level)));
        addItem(itemList, new ContactDetailContentItem("性别", ContactEnum.getDisplayByKey(driver.sex, contactEnum.sex)));
        addItem(itemList, new ContactDetailContentItem("准驾车型", ContactEnum.getDisplayByKey(driver.licenseType, contactEnum.licenseType)));
        addItem(itemList, new ContactDetailContentItem("居住地址", driver.addr));
        addItem(itemList, new ContactDetailContentItem("驾照到期时间", driver.licenseEt));
        addItem(itemList, new ContactDetailContentItem("认证状态", driver.certStatus));
        addItem(itemList, new ContactDetailContentItem("驾驶证号", driver.licenseNum));
        addItem(itemList, new ContactDetailContentItem("合同开始时间", driver.contractSt));
        addItem(itemList, new ContactDetailContentItem("合同结束时间", driver.contractEt));
        addItem(itemList, new ContactDetailContentItem("备注", driver.remark));


        showItems(itemList);
    }

    @Override
    void loadData() {
        driverId = getBundle().getString("id");
        new DriverOperationPresenterImpl(this).onDriverInfo(driverId, "view");
    }

    @Override
    public void showDriverError(String error) {
        // Shows the error and closes the screen, so a failed load leaves no empty page.
        showTips(error);
        finish();
    }
}
