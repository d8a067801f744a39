/*
 * Runs the sign screen through three presenters, each given this activity as its view. The info
 * presenter fills the form through loadOrderInfo, the sign presenter ends in signSuccess, the
 * cancel presenter ends in signCancelSuccess, and errors surface in setNetworkError. The two
 * amount checkboxes and the short-amount box all recompute the paid line through setPayAmount.
 * Photos picked from the gallery collect in images and go out with the form. Both success paths
 * show a toast, open the waybill detail and close this screen.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMOrderSign;
import com.talritix.manager.presenter.SignCancelPresenter;
import com.talritix.manager.presenter.SignOrderInfoPresenter;
import com.talritix.manager.presenter.SignOrderPresenter;
import com.talritix.manager.presenter.impl.SignCancelPresenterImpl;
import com.talritix.manager.presenter.impl.SignOrderInfoPresenterImpl;
import com.talritix.manager.presenter.impl.SignOrderPresenterImpl;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.view.SignOrderInfoView;
import com.talritix.manager.ui.widget.CustomToast;

import assistant.common.widget.gallery.GalleryConfig;
import assistant.common.widget.gallery.GalleryImage;
import assistant.common.widget.gallery.GalleryUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Signs a waybill for its receiver: expects a "data" bundle with "order_id". Shows the waybill's
 * pay-on-arrival and collection amounts, takes what was collected, the signer, the time and photos, and
 * sends the sign (/Order sign through the order model). SignCancelActivity shows a signed one.
 */
public class SignActivity extends BaseActivity implements SignOrderInfoView, View.OnClickListener {

    /**
     * Read once from the start bundle. The same id goes into the sign request, the cancel request
     * and the detail screen's bundle.
     */
    protected String order_id;
    protected SignOrderInfoPresenter signOrderInfoPresenter;
    private SignOrderPresenter signOrderPresenter;
    private SignCancelPresenter signCancelPresenter;
    /**
     * Gallery paths are appended on every pick and nothing in this class removes them, so two
     * picks send both sets. Its emptiness also decides is_upload.
     */
    private final List<String> images = new ArrayList<>();

    protected TextView waybill_number;
    protected CheckBox daofu_checkbox;
    protected CheckBox freight_collection_checkbox;
    protected CheckBox reciept_checkbox;
    protected CheckBox signer_checkbox;
    protected CheckBox messge_noti;
    protected TextView signerRecieved;
    protected TextView daofuRecieved;
    protected TextView freight_collectionRecieved;
    protected TextView recieptRecieved;
    protected TextView arrival_pay;
    protected TextView freight_collection_sign;
    protected TextView paid_amount;
    protected EditText shaoshou;
    protected View reason_ly;
    protected EditText reason;
    protected TextView sign_time;
    protected EditText signer;
    protected EditText ID_number;
    protected TextView operator;
    protected ImageView mImageView;
    /**
     * Null until loadOrderInfo runs. The signer checkbox listener and the OrderNum field in sign()
     * both allow for that.
     */
    private MMOrderSign mOrderSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // A start without the "data" bundle fails here with a NullPointerException, so callers
        // must always put order_id inside that bundle.
        order_id = getIntent().getBundleExtra("data").getString("order_id");
        initAppBar(getString(R.string.sign), true);
        signOrderInfoPresenter = new SignOrderInfoPresenterImpl(this, this);
        signOrderPresenter = new SignOrderPresenterImpl(this, this);
        signCancelPresenter = new SignCancelPresenterImpl(this, this);
        initView();
        // Only this exact class loads the order info here. Subclasses inherit the views and
        // presenters but skip this load.
        if (getClass() == SignActivity.class) {
            signOrderInfoPresenter.fetchOrderSignInfo(order_id, 1);
        }
    }

    protected void initView() {
        waybill_number = (TextView) findViewById(R.id.waybill_number);
        daofu_checkbox = (CheckBox) findViewById(R.id.daofu_checkbox);
        freight_collection_checkbox = (CheckBox) findViewById(R.id.freight_collection_checkbox);
        reciept_checkbox = (CheckBox) findViewById(R.id.reciept_checkbox);
        signer_checkbox = (CheckBox) findViewById(R.id.signer_checkbox);
        messge_noti = (CheckBox) findViewById(R.id.messge_noti);
        signerRecieved = (TextView) findViewById(R.id.signerRecieved);
        daofuRecieved = (TextView) findViewById(R.id.daofuRecieved);
        freight_collectionRecieved = (TextView) findViewById(R.id.freight_collectionRecieved);
        recieptRecieved = (TextView) findViewById(R.id.recieptRecieved);
        arrival_pay = (TextView) findViewById(R.id.arrival_pay);
        freight_collection_sign = (TextView) findViewById(R.id.freight_collection_sign);
        paid_amount = (TextView) findViewById(R.id.paid_amount);
        shaoshou = (EditText) findViewById(R.id.shaoshou);
        reason_ly = findViewById(R.id.reason_ly);
        reason = (EditText) findViewById(R.id.reason);
        sign_time = (TextView) findViewById(R.id.sign_time);
        signer = (EditText) findViewById(R.id.signer);
        ID_number = (EditText) findViewById(R.id.ID_number);
        operator = (TextView) findViewById(R.id.operator);
        mImageView = (ImageView) findViewById(R.id.sign_image);

        // The sign time is stamped once, when the screen is built, to the minute, and sign() sends
        // this text as shown.
        sign_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        operator.setText(AppApplication.getInstance().getUName());
        // One listener is shared by both amount checkboxes, so toggling either one recomputes the
        // paid line.
        CompoundButton.OnCheckedChangeListener amountChanged = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPayAmount();
            }
        };
        daofu_checkbox.setOnCheckedChangeListener(amountChanged);
        freight_collection_checkbox.setOnCheckedChangeListener(amountChanged);
        shaoshou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes after every edit. Text that is not a number counts as 0 through
                // parse, so a half-typed value never throws.
                setPayAmount();
            }
        });
        signer_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box restores the consignee name from the loaded order. Unchecking
                // keeps whatever was typed, and before the order arrives nothing happens.
                if (isChecked && mOrderSign != null) {
                    signer.setText(mOrderSign.getConsigneeName());
                }
            }
        });
        findViewById(R.id.sign_button).setOnClickListener(this);
        // The camera icon takes (or picks) the sign photos, sent with the sign.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryUtils.getInstance().startGallery(SignActivity.this, new ArrayList<>(), new GalleryConfig() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess(List<GalleryImage> photos) {
                        // Each successful pick adds its paths after the earlier ones, while a
                        // cancel adds nothing.
                        for (GalleryImage photo : photos) {
                            images.add(photo.path);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadOrderInfo(MMOrderSign orderSign) {
        // Stored first so that the signer checkbox and sign() can read the order.
        mOrderSign = orderSign;
        waybill_number.setText(orderSign.getOrderNum());
        arrival_pay.setText(orderSign.getPayArrival());
        freight_collection_sign.setText(orderSign.getCoDelivery());
        signer.setText(orderSign.getConsigneeName());
        // A receipt count of "0" hides the receipt checkbox. sign() still reads its checked state
        // for receipt_receive.
        reciept_checkbox.setVisibility("0".equals(orderSign.getReceiptNum()) ? View.GONE : View.VISIBLE);
        // The amount texts set just above feed the paid line, so it has to be recomputed now.
        setPayAmount();
    }

    /** What the receiver paid: pay-on-arrival (if collected) less the short amount, plus the collection (if collected). */
    protected void setPayAmount() {
        // With arrival 100 and collection 50, both boxes checked and 20 typed as short, the line
        // shows 80.0 for pay on arrival and 50.0 for collection. Float concatenation always prints
        // one decimal or more.
        float daofu = daofu_checkbox.isChecked() ? parse(arrival_pay.getText().toString()) : 0;
        float daishou = freight_collection_checkbox.isChecked() ? parse(freight_collection_sign.getText().toString()) : 0;
        float less = parse(shaoshou.getText().toString());
        paid_amount.setText(getString(R.string.pay_arrival) + (daofu - less) + ","
                + getString(R.string.freight_collection_setting) + daishou);
    }

    /**
     * Returns 0 for empty or non-numeric text, because Float.parseFloat throws on "". Surrounding
     * spaces are trimmed first.
     */
    private static float parse(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // sign_button gets this listener in initView. No listener is set on cancel_button in this
        // class, so that branch runs only where something else registers this activity on it.
        if (id == R.id.sign_button) {
            sign();
        } else if (id == R.id.cancel_button) {
            signCancelPresenter.signCancel(order_id);
        }
    }

    private void sign() {
        // The signer is the only field checked before sending; every other field may go out blank.
        if (signer.getText().toString().trim().isEmpty()) {
            CustomToast.MakeText(this, getString(R.string.please_input) + "签收人", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
            return;
        }
        try {
            JSONObject signData = new JSONObject();
            signData.put("sign_manager_id", AppApplication.getInstance().getUid());
            signData.put("compensate", shaoshou.getText().toString().trim());
            signData.put("compensate_reason", reason.getText().toString().trim());
            // A checked collection box is sent as "10" and an unchecked one as "0", for both
            // collections alike.
            signData.put("pay_arrival_collect", daofu_checkbox.isChecked() ? "10" : "0");
            signData.put("co_delivery_collect", freight_collection_checkbox.isChecked() ? "10" : "0");
            JSONObject data = new JSONObject();
            // "1" when images holds any path. The same list is handed to the presenter alongside
            // the JSON.
            data.put("is_upload", images.isEmpty() ? "0" : "1");
            data.put("order_id", order_id);
            // Sent empty if the order info has not loaded yet.
            data.put("OrderNum", mOrderSign == null ? "" : mOrderSign.getOrderNum());
            data.put("signTime", sign_time.getText().toString());
            data.put("receiver", signer.getText().toString().trim());
            data.put("idNumber", ID_number.getText().toString().trim());
            data.put("mes_to_cor", messge_noti.isChecked() ? "1" : "0");
            data.put("cor_msg", "");
            data.put("receipt_receive", reciept_checkbox.isChecked() ? "1" : "0");
            data.put("sign_data", signData);
            signOrderPresenter.signOder(data, images);
        } catch (JSONException e) {
            // A failure while building the JSON is shown through the same toast as a network
            // error, and nothing is sent.
            setNetworkError(e.getMessage());
        }
    }

    @Override
    public void setNetworkError(String errorInfo) {
        // Only shows a toast. The screen stays open with its input, so the user can send again.
        CustomToast.MakeText(this, errorInfo, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    @Override
    public void signSuccess() {
        navToWaybillDetail(R.string.sign_success);
    }

    @Override
    public void signCancelSuccess() {
        navToWaybillDetail(R.string.sign_cancel_success);
    }

    /** Tells the result and shows the waybill's detail in place of this screen. */
    protected void navToWaybillDetail(int message) {
        CustomToast.MakeText(this, getString(message), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
        Bundle bundle = new Bundle();
        // The detail screen receives order_id under the key "waybillNumber".
        bundle.putString("waybillNumber", order_id);
        startActivity(new Intent(this, WaybillDetailActivity.class).putExtra("data", bundle));
        // Closing this screen means Back from the detail does not return to the finished sign
        // form.
        finish();
    }
}
