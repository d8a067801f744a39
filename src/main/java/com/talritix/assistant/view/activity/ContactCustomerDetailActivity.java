/*
 * Shows one shipper or receiver customer as a grouped detail list on the shared contact detail
 * screen. start packs the id and role into a bundle, and loadData reads them back and asks
 * CustomerOperationPresenterImpl for the record. The presenter answers through showCustomer or
 * showCustomerError. showCustomer fills the header and builds basic and financial rows whose
 * labels depend on the role, and the base class drops empty rows and renders the rest.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talritix.assistant.model.entity.contact.ContactCustomer;
import com.talritix.assistant.model.entity.contact.ContactDetailContentItem;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.presenter.contact.CustomerOperationPresenterImpl;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.ScanCodeUtils;

import java.util.ArrayList;

import contacts.CustomerContract;

public class ContactCustomerDetailActivity extends ContactDetailBaseActivity implements CustomerContract.CustomerView {

    private String customerId;

    /**
     * Only the exact value "consignor" switches labels and the request type to the shipper side;
     * any other value, null included, is treated as the receiving side.
     */
    private String role;

    private boolean isConsignor() {
        return "consignor".equals(role);
    }

    /**
     * The extra name and the "id" and "role" keys here must match what loadData reads back through
     * getBundle().
     */
    public static void start(Context context, String id, String role) {
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("role", role);

        Intent intent = new Intent(context, ContactCustomerDetailActivity.class);
        intent.putExtra("default_bundle_key", b);

        context.startActivity(intent);
    }

    @Override
    public void showCustomerError(String error) {
        // A failed load shows the message and closes the screen, so no empty detail page stays
        // open.
        showTips(error);
        finish();
    }

    @Override
    void loadData() {
        customerId = getBundle().getString("id");
        role = getBundle().getString("role");

        // Sends "cor" for a consignor and "cee" otherwise, with "view" as the mode; the result
        // comes back through showCustomer or showCustomerError.
        new CustomerOperationPresenterImpl(this).onCustomerInfo(customerId, isConsignor() ? "cor" : "cee", "view");
    }

    @Override
    public void showCustomer(ContactCustomer customer, ContactEnum contactEnum) {
        mTvName.setText(customer.name);
        mTvPhone.setText(customer.telephone);
        mTvHead.setText(NumberUtil.abbreviate(customer.name, 1));

        ArrayList<ContactDetailContentItem> itemList = new ArrayList<>();
        // Title rows always pass addItem's filter, while a content row with empty text is dropped,
        // so fields the customer lacks leave no blank line.
        addItem(itemList, new ContactDetailContentItem("基本信息", "", true));

        addItem(itemList, new ContactDetailContentItem("客户编码", customer.customerNo));
        addItem(itemList, new ContactDetailContentItem(isConsignor() ? "发货人" : "收货人", customer.name));
        // setIsPhone is set only when ScanCodeUtils accepts the number, which makes the row show a
        // call icon.
        addItem(itemList, new ContactDetailContentItem(isConsignor() ? "发货手机" : "收货手机", customer.telephone).setIsPhone(ScanCodeUtils.isPhoneNumber(customer.telephone)));
        // Coded fields are turned into display text by looking the stored key up in the matching
        // option list of the ContactEnum the presenter supplied.
        addItem(itemList, new ContactDetailContentItem("客户类型", ContactEnum.getDisplayByKey(customer.type, contactEnum.type)));
        addItem(itemList, new ContactDetailContentItem("所属组织", ContactEnum.getDisplayByKey(customer.companyId, contactEnum.companyId)));
        addItem(itemList, new ContactDetailContentItem("使用组织", ContactEnum.getDisplayByKey(customer.useCorpType, contactEnum.useCorpType)));
        addItem(itemList, new ContactDetailContentItem(isConsignor() ? "发货单位" : "收货单位", customer.customerCname));
        addItem(itemList, new ContactDetailContentItem(isConsignor() ? "发货电话" : "收货电话", customer.phone).setIsPhone(ScanCodeUtils.isPhoneNumber(customer.phone)));
        addItem(itemList, new ContactDetailContentItem("助记码", customer.customerMCode));
        addItem(itemList, new ContactDetailContentItem("客户星级", customer.customerStar));
        addItem(itemList, new ContactDetailContentItem("所属行业", customer.industry));
        addItem(itemList, new ContactDetailContentItem("业务员", ContactEnum.getDisplayByKey(customer.salesmen, contactEnum.salesmen)));
        addItem(itemList, new ContactDetailContentItem("所属置位", ContactEnum.getDisplayByKey(customer.salesmenType, contactEnum.salesmenType)));
        addItem(itemList, new ContactDetailContentItem("维护费", customer.getMaintainFee()));
        // A null address becomes an empty string, which addItem then drops.
        addItem(itemList, new ContactDetailContentItem("地址", customer.address == null ? "" : customer.address.showVal));
        addItem(itemList, new ContactDetailContentItem("地址备注", customer.addressRemark));
        addItem(itemList, new ContactDetailContentItem("备注", customer.remark));

        addItem(itemList, new ContactDetailContentItem("财务信息", "", true));
        // payMode goes through getDisplaysByKeys instead of the single-key lookup, and bankName
        // below uses getDisplayByPosition.
        addItem(itemList, new ContactDetailContentItem("付款方式", ContactEnum.getDisplaysByKeys(customer.payMode, contactEnum.payMode)));
        // Only the exact string "1" reads as yes, and null or any other value reads as no, so this
        // row is never empty and always shown.
        addItem(itemList, new ContactDetailContentItem("月结客户", TextUtils.equals("1", customer.isMonth) ? "是" : "否"));
        addItem(itemList, new ContactDetailContentItem("支付方式", ContactEnum.getDisplayByKey(customer.paymentMode, contactEnum.paymentMode)));
        addItem(itemList, new ContactDetailContentItem("银行名称", ContactEnum.getDisplayByPosition(customer.bankName, contactEnum.bankName)));
        addItem(itemList, new ContactDetailContentItem("银行卡号", customer.bankCard));
        addItem(itemList, new ContactDetailContentItem("开户人", customer.accountHolder));
        addItem(itemList, new ContactDetailContentItem("开户电话", customer.accountHolderPhone));
        addItem(itemList, new ContactDetailContentItem("身份证号", customer.payeeIdCard));

        addItem(itemList, new ContactDetailContentItem("微信号", customer.webchatId));
        addItem(itemList, new ContactDetailContentItem("支付宝", customer.alipayId));
        addItem(itemList, new ContactDetailContentItem("核算代码", customer.accountCode));
        // The per-mille sign is added only to a non-empty ratio: "3" shows as "3‰", while an empty
        // ratio stays empty and the row is dropped. The invoice rate below follows the same
        // pattern with "%".
        addItem(itemList, new ContactDetailContentItem("代收费率", TextUtils.isEmpty(customer.coDeliveryRatio) ? "" : customer.coDeliveryRatio + "‰"));
        addItem(itemList, new ContactDetailContentItem("计税方式", ContactEnum.getDisplayByKey(customer.taxType, contactEnum.taxType)));
        addItem(itemList, new ContactDetailContentItem("开票税率", !TextUtils.isEmpty(customer.invoiceRatio) ? customer.invoiceRatio+"%" : ""));
        addItem(itemList, new ContactDetailContentItem("开票抬头", customer.invoiceTitle));
        // The test is inverted, but the result matches the monthly flag: "1" shows yes and
        // anything else shows no.
        addItem(itemList, new ContactDetailContentItem("需开发票", !TextUtils.equals("1", customer.isInvoice)?"否":"是"));

        // Row order on screen follows the order of the addItem calls above.
        showItems(itemList);
    }
}
