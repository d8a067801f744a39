/*
 * Screen for entering a new shipper or receiver customer, chosen by the is_consignor flag that
 * start puts into the launch intent. onCreate builds typed rows and a type picker in mMiArea1 and
 * three pickers in mMiArea2, shows a progress dialog and requests a blank customer record.
 * showCustomer stores the ContactEnum option lists that all four pickers index into, and prefills
 * the number, type and group rows. clickConfirm validates the number, name and pay mode, builds
 * JSON from mMiArea1's values plus the kept keys, and submits it through a second presenter.
 * showSuccess closes the screen, while showError only reports the message.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.contact.ContactCustomer;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.presenter.contact.CustomerEditPresenterImpl;
import com.talritix.assistant.presenter.contact.CustomerOperationPresenterImpl;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.library.widget.menu.MultiSelectActionSheet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import contacts.CustomerContract;
import contacts.CustomerOpContract;
import com.talritix.assistant.R;

/**
 * Serves as the view for the load presenter through CustomerView and for the submit presenter
 * through CustomerOpView.
 */
public class ContactAddCustomerActivity extends BaseActivity implements CustomerContract.CustomerView, CustomerOpContract.CustomerOpView {

    @BindView(4319) MultiInput mMiArea1;
    @BindView(4320) MultiInput mMiArea2;
    @BindView(3871) LinearLayout mLlArea2;

    /**
     * Stays null until showCustomer runs. Every picker and buildPayModeArray read it.
     */
    private ContactEnum contactEnum;
    /**
     * Chooses the title, the name and phone labels, the name error text and the "cor" or "cee"
     * code sent to both presenters.
     */
    private boolean isConsignor;
    /**
     * These keys go into the submitted JSON. They are prefilled from the loaded record and
     * replaced when a picker entry is tapped.
     */
    private String customerType;
    private String companyId;
    private String useCorpType;
    /**
     * Holds indices into contactEnum.payMode in confirm order. Each confirm replaces the list, and
     * clickConfirm requires it to be non-empty.
     */
    private ArrayList<Integer> selectedPayModes = new ArrayList<>();
    private CustomerEditPresenterImpl presenter;

    /**
     * The flag travels inside a nested Bundle stored under "default_bundle_key", not as a direct
     * extra.
     */
    public static void start(Activity from, boolean isConsignor) {
        Bundle args = new Bundle();
        args.putBoolean("is_consignor", isConsignor);
        Intent start = new Intent(from, ContactAddCustomerActivity.class);
        start.putExtra("default_bundle_key", args);
        from.startActivity(start);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_add);
        ButterKnife.bind(this);
        // The flag is read before setupViews because the labels depend on it. A missing flag
        // defaults to true, which gives the shipper form.
        isConsignor = getBundle().getBoolean("is_consignor", true);
        setupViews();
        showProgressDialog("");
        // The progress dialog is dismissed by showCustomer or showCustomerError.
        new CustomerOperationPresenterImpl(this).onCustomerInfo("-1", isConsignor ? "cor" : "cee", "add");
        presenter = new CustomerEditPresenterImpl(this);
    }

    private void setupViews() {
        initAppBar(isConsignor ? "添加发货人" : "添加收货人", true);
        // This row and the next two are typed rows. clickConfirm reads only this block's result
        // map, using these keys.
        mMiArea1.addItem(new MultiInput.InputItem(2, "customer_num", "客户编号", "请填写"));
        mMiArea1.addItem(new MultiInput.InputItem(2, "customer_name", isConsignor ? "发货人" : "收货人", "请填写"));
        // The phone row is never validated, so whatever getResult holds for it is sent.
        mMiArea1.addItem(new MultiInput.InputItem(1, "customer_phone", isConsignor ? "发货人手机" : "收货人手机", "请填写"));
        mMiArea1.addItem(new MultiInput.InputItem("customer_type", "客户类型", "请选择", new MultiInput.InputItem.OnRowClickListener() {
            @Override
            public void onRowClick(String rowId) {
                // Labels are rebuilt on each tap from contactEnum.type by position. Tapping index
                // i therefore stores type.get(i).key as customerType.
                final String[] names = new String[contactEnum.type.size()];
                for (int i = 0; i < contactEnum.type.size(); i++) {
                    names[i] = contactEnum.type.get(i).display;
                }
                ActionSheetDialog.builder(ContactAddCustomerActivity.this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names)
                        .setCallback(new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int index) {
                                mMiArea1.setValue("customer_type", names[index]);
                                customerType = contactEnum.type.get(index).key;
                            }

                            @Override
                            public void onStateChanged(ActionSheetDialog dialog, boolean opened) {

                            }
                        })
                        .create();
            }
        }).setIconResId(R.drawable.icon_input_right_arrow_v2));

        // The second block is shown on this screen and holds the group and payment pickers.
        mLlArea2.setVisibility(View.VISIBLE);

        mMiArea2.addItem(new MultiInput.InputItem("owner_group", "所属组织", "请选择", new MultiInput.InputItem.OnRowClickListener() {
            @Override
            public void onRowClick(String rowId) {
                // Uses the same positional mapping over companyId, but the label goes into
                // mMiArea2 rather than mMiArea1.
                final String[] names = new String[contactEnum.companyId.size()];
                for (int i = 0; i < contactEnum.companyId.size(); i++) {
                    names[i] = contactEnum.companyId.get(i).display;
                }
                ActionSheetDialog.builder(ContactAddCustomerActivity.this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names)
                        .setCallback(new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int index) {
                                mMiArea2.setValue("owner_group", names[index]);
                                companyId = contactEnum.companyId.get(index).key;
                            }

                            @Override
                            public void onStateChanged(ActionSheetDialog dialog, boolean opened) {

                            }
                        })
                        .create();
            }
        }).setIconResId(R.drawable.icon_input_right_arrow_v2));
        mMiArea2.addItem(new MultiInput.InputItem("use_group", "使用组织", "请选择", new MultiInput.InputItem.OnRowClickListener() {
            @Override
            public void onRowClick(String rowId) {
                // Uses the same positional mapping over useCorpType. The chosen key becomes
                // useCorpType.
                final String[] names = new String[contactEnum.useCorpType.size()];
                for (int i = 0; i < contactEnum.useCorpType.size(); i++) {
                    names[i] = contactEnum.useCorpType.get(i).display;
                }
                ActionSheetDialog.builder(ContactAddCustomerActivity.this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names)
                        .setCallback(new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int index) {
                                mMiArea2.setValue("use_group", names[index]);
                                useCorpType = contactEnum.useCorpType.get(index).key;
                            }

                            @Override
                            public void onStateChanged(ActionSheetDialog dialog, boolean opened) {

                            }
                        })
                        .create();
            }
        }).setIconResId(R.drawable.icon_input_right_arrow_v2));
        mMiArea2.addItem(new MultiInput.InputItem("pay_mode", "支付方式", "请选择", new MultiInput.InputItem.OnRowClickListener() {
            @Override
            public void onRowClick(String rowId) {
                // The multi-select dialog is built once and shown again on later clicks
                if (payModeDialog == null) {
                    final String[] names = new String[contactEnum.payMode.size()];
                    for (int i = 0; i < contactEnum.payMode.size(); i++) {
                        names[i] = contactEnum.payMode.get(i).display;
                    }
                    payModeDialog = MultiSelectActionSheet.builder(ContactAddCustomerActivity.this, getFragmentManager())
                            .setSelectAllEnabled(false)
                            .setItems(names)
                            .setCallback(new MultiSelectActionSheet.MultiSelectCallback() {
                                @Override
                                public void onSelectAllChanged(MultiSelectActionSheet dialog, boolean isAllChecked) {

                                }

                                @Override
                                public void onSelectionConfirmed(MultiSelectActionSheet dialog, ArrayList<Integer> selectedIndices) {
                                    // Labels are joined in selection order. With names A, B, C and
                                    // indices [2, 0], the loop gives "C,A," and the trailing comma
                                    // is removed to give "C,A". No selection gives "".
                                    StringBuilder builder = new StringBuilder();
                                    if (!selectedIndices.isEmpty()) {
                                        for (Integer i : selectedIndices) {
                                            builder.append(names[i]).append(",");
                                        }
                                        builder.deleteCharAt(builder.length() - 1);
                                    }
                                    mMiArea2.setValue("pay_mode", builder.toString());
                                    // Clearing first makes the confirmed selection replace any
                                    // earlier one.
                                    selectedPayModes.clear();
                                    selectedPayModes.addAll(selectedIndices);
                                }
                            })
                            .create();
                } else {
                    payModeDialog.show();
                }
            }
        }).setIconResId(R.drawable.icon_input_right_arrow_v2));
    }

    /**
     * Keeps the pay mode dialog between taps. Null means it has not been built yet.
     */
    MultiSelectActionSheet payModeDialog = null;

    /**
     * Maps each kept index to its contactEnum.payMode key, in selection order. The array is never
     * empty when sent, because clickConfirm checks selectedPayModes first.
     */
    private JsonArray buildPayModeArray() {
        JsonArray array = new JsonArray();
        for (Integer index : selectedPayModes) {
            array.add(contactEnum.payMode.get(index).key);
        }
        return array;
    }

    /**
     * The checks run in the order number, name, pay mode, and stop at the first failure with a
     * message. Type and the two groups are not required, so an untouched picker sends its loaded
     * key or, if that is null, JSON null.
     */
    @OnClick(5104) void clickConfirm() {
        Map<String, String> orderMap = mMiArea1.getResult();
        String code = orderMap.get("customer_num");
        if (TextUtils.isEmpty(code)) {
            showTips("客户编号不能为空");
            return;
        }

        String name = orderMap.get("customer_name");
        if (TextUtils.isEmpty(name)) {
            showTips(isConsignor ? "发货人不能为空" : "收货人不能为空");
            return;
        }

        String phone = orderMap.get("customer_phone");

        if (selectedPayModes.isEmpty()) {
            showTips("请选择支付方式");
            return;
        }

        JsonObject apply = new JsonObject();
        apply.addProperty("customer_no", code);
        apply.addProperty("name", name);
        apply.addProperty("telephone", phone);
        apply.addProperty("type", customerType);
        apply.addProperty("company_id", companyId);
        apply.addProperty("use_corp_type", useCorpType);
        apply.add("pay_mode", buildPayModeArray());

        // The same "cor" or "cee" code used for the load tells the presenter which kind of
        // customer to create. The outcome arrives in showSuccess or showError.
        presenter.submit("-1", apply, isConsignor ? "cor" : "cee", "add");
    }

    /**
     * On a submit failure the form stays open for a retry.
     */
    @Override
    public void showError(String msg) {
        showTips(msg);
    }

    /**
     * On a load failure the screen closes after the message, because without contactEnum the
     * pickers have no options.
     */
    @Override
    public void showCustomerError(String msg) {
        showTips(msg);
        dismissProgressDialog();
        finish();
    }

    @Override
    public void showCustomer(ContactCustomer customer, ContactEnum contactEnum) {
        this.contactEnum = contactEnum;
        mMiArea1.setValue("customer_num", customer.customerNo);

        mMiArea1.setValue("customer_type", ContactEnum.getDisplayByKey(customer.type, contactEnum.type));
        customerType = customer.type;

        // Each label is set together with its key, so an untouched row submits the key it
        // displays.
        mMiArea2.setValue("owner_group", ContactEnum.getDisplayByKey(customer.companyId, contactEnum.companyId));
        companyId = customer.companyId;

        mMiArea2.setValue("use_group", ContactEnum.getDisplayByKey(customer.useCorpType, contactEnum.useCorpType));
        useCorpType = customer.useCorpType;

        dismissProgressDialog();
    }

    @Override
    public void showSuccess() {
        showTips("操作成功");
        finish();
    }
}
