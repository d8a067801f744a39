/*
 * Edits the freight split for one car record, whose id is read from the "data" bundle of the
 * launching intent. On create it asks the vehicle model for the current fares, then fills the
 * billing, receipt and insurance fields and up to three net-point rows, disabling any entry whose
 * flag is "10". Tapping a net-point row waits 500 ms, fetches the record's net points and opens a
 * bottom dialog; the choice sets that row's label and uid. A text watcher keeps carFareAccount
 * equal to the sum of the watched fields and trims them to two decimals, and save checks that
 * every chosen net point has a price before sending all values back.
 */
package com.talritix.manager.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.library.utility.UnicodeToStringUtils;
import com.talritix.library.utility.NumberUtils;
import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMCarFare;
import com.talritix.manager.model.entity.MMNetPoint;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMLoadingListListener;
import com.talritix.manager.ui.adapter.NetPointAdapter;
import com.talritix.manager.ui.view.NetPointSelectDialog;
import com.talritix.manager.ui.widget.CustomToast;

import java.util.List;

public class VehicleFreightActivity extends Activity implements View.OnClickListener,TextWatcher {

    /**
     * Stays null when the intent carries no "data" bundle, and is then passed as is to every model
     * call.
     */
    private String mCarRecordId;
    private MMVehicleModel mCarModel;

    private TextView netPointName1;
    private TextView netPointName2;
    private TextView netPointName3;
    private LinearLayout netPointName1Layout;
    private LinearLayout netPointName2Layout;
    private LinearLayout netPointName3Layout;
    private EditText xianfu;
    private EditText huifu;
    private EditText baoxianfei;
    private EditText netPoint1;
    private EditText netPoint2;
    private EditText netPoint3;
    private EditText carFareAccount;

    private View payNowFragment;
    private View payNowFragmentExpand;
    private View payNowFragmentClose;

    /**
     * "-1" marks a row with no net point chosen; loadData and the picker dialog overwrite these,
     * and saveData both checks and sends them.
     */
    private String uid1 = "-1";
    private String uid2 = "-1";
    private String uid3 = "-1";

    private Dialog dialog;

    private NetPointAdapter mNetPointAdapter;

    /**
     * Message codes for the handler, one for each net-point row; onClick posts them and
     * handleMessage maps each one back to its row.
     */
    private final int NETPOINT1 = 0x01;
    private final int NETPOINT2 = 0x02;
    private final int NETPOINT3 = 0x03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_freight);
        setTheme(android.R.style.Theme_Holo_Light);

        Intent mIntent = getIntent();
        if (mIntent != null) {
            if (mIntent.hasExtra("data")) {
                Bundle mBundle = mIntent.getBundleExtra("data");
                mCarRecordId = mBundle.getString("car_record_id");
            }
        }

        initView();
    }

    private void initView() {
        TextView backText = (TextView) findViewById(R.id.go_back_text);
        backText.setText(R.string.back);
        TextView tv = (TextView) findViewById(R.id.action_bar_title);
        tv.setText(R.string.vehicle_trans_freight);
        xianfu = (EditText) findViewById(R.id.xianfu);
        huifu = (EditText) findViewById(R.id.huifu);
        baoxianfei = (EditText) findViewById(R.id.baoxianfei);
        netPointName1 = (TextView) findViewById(R.id.netPointName1);
        netPointName2 = (TextView) findViewById(R.id.netPointName2);
        netPointName3 = (TextView) findViewById(R.id.netPointName3);
        netPointName1Layout = (LinearLayout) findViewById(R.id.netPointName1Layout);
        netPointName2Layout = (LinearLayout) findViewById(R.id.netPointName2Layout);
        netPointName3Layout = (LinearLayout) findViewById(R.id.netPointName3Layout);

        netPointName1Layout.setOnClickListener(this);
        netPointName2Layout.setOnClickListener(this);
        netPointName3Layout.setOnClickListener(this);

        netPoint1 = (EditText) findViewById(R.id.netPoint1);
        netPoint2 = (EditText) findViewById(R.id.netPoint2);
        netPoint3 = (EditText) findViewById(R.id.netPoint3);
        carFareAccount = (EditText) findViewById(R.id.carFareCount);

        // baoxianfei and carFareAccount get no watcher, so the insurance fee is neither summed nor
        // trimmed, and writing the total into carFareAccount does not run onTextChanged again.
        xianfu.addTextChangedListener(this);
        huifu.addTextChangedListener(this);
        netPoint1.addTextChangedListener(this);
        netPoint2.addTextChangedListener(this);
        netPoint3.addTextChangedListener(this);

        View backView = findViewById(R.id.action_bar_go_back);
        backView.setOnClickListener(this);

        findViewById(R.id.vehicle_save).setOnClickListener(this);

        payNowFragment = findViewById(R.id.pay_now_fragment);

        mCarModel = new MMVehicleModelImpl();

        // The first call passes only the record id, nulls and "2"; its success result supplies the
        // summary fare and the per-net-point list that loadData shows.
        mCarModel.setDriverPrice(mCarRecordId, null, null, null, null, null,
                "2", new MMLoadingListListener() {
            @Override
            public void onSuccess(Object total, Object orders) {
                loadData((MMCarFare) total, (List<MMCarFare>) orders);
            }

            @Override
            public void onError(String errorCode) {
                showToast(UnicodeToStringUtils.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
            }
        });

    }

    private void calFreight() {

    }

    private void saveData() {

        String net1Price = netPoint1.getText().toString().trim();
        String net2Price = netPoint2.getText().toString().trim();
        String net3Price = netPoint3.getText().toString().trim();

        // A row needs a price only when a net point is chosen for it. For example, uid2 "-1" with
        // an empty netPoint2 passes, but uid1 "12" with an empty netPoint1 shows the please-input
        // toast and sends nothing.
        if ((!uid1.equals("-1") && net1Price.length() == 0) || (!uid2.equals("-1") && net2Price.length() == 0) || (!uid3.equals("-1") && net3Price.length() == 0)) {
            showToast(getString(R.string.please_input), CustomToast.SHOW_TYPE.SAD);
        } else {
            // The second call sends the total, the billing fee, three uid and price pairs, the
            // receipt fee and the insurance fee, all as trimmed text, with "1".
            mCarModel.setDriverPrice(mCarRecordId, carFareAccount.getText().toString().trim(), xianfu.getText().toString().trim(), uid1, net1Price, uid2, net2Price, uid3, net3Price, huifu.getText().toString().trim(), baoxianfei.getText().toString().trim(),
                    "1", new MMLoadingListListener() {
                        @Override
                        public void onSuccess(Object total, Object orders) {
                            showToast(getString(R.string.car_fare_save_success), CustomToast.SHOW_TYPE.SAD);
                            // The screen closes only when the save succeeds; on error it stays
                            // open with the entered values.
                            finish();
                        }

                        @Override
                        public void onError(String errorCode) {
                            showToast(UnicodeToStringUtils.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                        }
                    });
        }
    }

    private void loadData(MMCarFare mmCarFare, List<MMCarFare> mmCarFareList) {

        // Each setText on a watched field runs onTextChanged, so the total is recomputed while the
        // fields fill; once a net-point price is set after this, carFareAccount shows the local
        // sum instead of getTransPrice.
        xianfu.setText(mmCarFare.getPayBillingDriver());
        huifu.setText(mmCarFare.getPayReceiptDriver());
        carFareAccount.setText(mmCarFare.getTransPrice());
        baoxianfei.setText(mmCarFare.getPayInsuranceDriver());

        // A flag of "10" locks the matching field; any other value leaves it editable.
        if (mmCarFare.getPayBillingDriverFlag().equals("10")) {
            xianfu.setEnabled(false);
        }
        if (mmCarFare.getPayReceiptDriverFlag().equals("10")) {
            huifu.setEnabled(false);
        }
        if (mmCarFare.getPayInsuranceDriverFlag().equals("10")) {
            baoxianfei.setEnabled(false);
        }

        // Only the first three entries fill rows, in order; extra entries are ignored, and rows
        // beyond a shorter list keep their defaults with uid "-1".
        for (int i = 0; i < mmCarFareList.size(); i++) {

            if (i == 0) {
                // A toUid of "-1" leaves the row's label and uid as they are but still shows the
                // price; the row is locked only when its own flag is "10".
                if (!mmCarFareList.get(i).getToUid().equals("-1")) {
                    netPointName1.setText(mmCarFareList.get(i).getsCity()+getString(R.string.outlets)+"(" + mmCarFareList.get(i).getsName() + ")");
                    uid1 = mmCarFareList.get(i).getToUid();
                }
                netPoint1.setText(mmCarFareList.get(i).getPrice());
                if (mmCarFareList.get(i).getNetPointFlag().equals("10")) {
                    netPointName1Layout.setClickable(false);
                    netPoint1.setEnabled(false);
                }
            }
            if (i == 1) {
                if (!mmCarFareList.get(i).getToUid().equals("-1")) {
                    netPointName2.setText(mmCarFareList.get(i).getsCity()+getString(R.string.outlets)+"(" + mmCarFareList.get(i).getsName() + ")");
                    uid2 = mmCarFareList.get(i).getToUid();
                }
                netPoint2.setText(mmCarFareList.get(i).getPrice());
                if (mmCarFareList.get(i).getNetPointFlag().equals("10")) {
                    netPointName2Layout.setClickable(false);
                    netPoint2.setEnabled(false);
                }
            }
            if (i == 2) {
                if (!mmCarFareList.get(i).getToUid().equals("-1")) {
                    netPointName3.setText(mmCarFareList.get(i).getsCity()+getString(R.string.outlets)+"(" + mmCarFareList.get(i).getsName() + ")");
                    uid3 = mmCarFareList.get(i).getToUid();
                }
                netPoint3.setText(mmCarFareList.get(i).getPrice());
                if (mmCarFareList.get(i).getNetPointFlag().equals("10")) {
                    netPointName3Layout.setClickable(false);
                    netPoint3.setEnabled(false);
                }
            }
        }

        // Puts the cursor at the end of the billing fee and focuses it after the fields are
        // filled.
        xianfu.setSelection(xianfu.getText().length());
        xianfu.requestFocus();
    }

    private void showToast(String msg, int showType) {
        CustomToast.MakeText(VehicleFreightActivity.this, msg, Toast.LENGTH_SHORT, showType).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_go_back:
                onBackPressed();
                break;
            case R.id.netPointName1Layout:
                // Removing all three codes first means only the last tap within 500 ms fetches;
                // tapping row 1 and then row 2 quickly opens only row 2's picker.
                handler.removeMessages(NETPOINT1);
                handler.removeMessages(NETPOINT2);
                handler.removeMessages(NETPOINT3);
                handler.sendEmptyMessageDelayed(NETPOINT1, 500);
                break;
            case R.id.netPointName2Layout:
                handler.removeMessages(NETPOINT1);
                handler.removeMessages(NETPOINT2);
                handler.removeMessages(NETPOINT3);
                handler.sendEmptyMessageDelayed(NETPOINT2, 500);
                break;
            case R.id.netPointName3Layout:
                handler.removeMessages(NETPOINT1);
                handler.removeMessages(NETPOINT2);
                handler.removeMessages(NETPOINT3);
                handler.sendEmptyMessageDelayed(NETPOINT3, 500);
                break;
            case R.id.vehicle_save:
                saveData();
                break;
            default:
                break;
        }
    }

    /**
     * Every case fetches the same net-point list for the record and differs only in which row the
     * result goes to; an error is dropped and no dialog opens.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NETPOINT1:
                    mCarModel.getNetpointListByRecord(mCarRecordId, new MMInfoListener() {
                        @Override
                        public void onSuccess(Object data) {
                            loadDataAndShowDialog((List<MMNetPoint>) data, R.id.netPointName1Layout);
                            // The row is highlighted only when the list has entries; the dialog's
                            // result callback sets it back to white.
                            if (((List<MMNetPoint>) data).size() > 0) {
                                netPointName1Layout.setBackgroundColor(Color.parseColor("#028ee4"));
                            }
                        }

                        @Override
                        public void onError(String errorCode) {

                        }
                    });
                    break;
                case NETPOINT2:
                    mCarModel.getNetpointListByRecord(mCarRecordId, new MMInfoListener() {
                        @Override
                        public void onSuccess(Object data) {
                            loadDataAndShowDialog((List<MMNetPoint>) data, R.id.netPointName2Layout);
                            if (((List<MMNetPoint>) data).size() > 0) {
                                netPointName2Layout.setBackgroundColor(Color.parseColor("#028ee4"));
                            }
                        }

                        @Override
                        public void onError(String errorCode) {

                        }
                    });
                    break;
                case NETPOINT3:
                    mCarModel.getNetpointListByRecord(mCarRecordId, new MMInfoListener() {
                        @Override
                        public void onSuccess(Object data) {
                            loadDataAndShowDialog((List<MMNetPoint>) data, R.id.netPointName3Layout);
                            if (((List<MMNetPoint>) data).size() > 0) {
                                netPointName3Layout.setBackgroundColor(Color.parseColor("#028ee4"));
                            }
                        }

                        @Override
                        public void onError(String errorCode) {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    private void loadDataAndShowDialog(List<MMNetPoint> mmNetPointListPoint, int viewId) {
        // A fetch that answers after the screen was left shows no dialog on it.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // A blank entry with id "-1" goes at the end of a non-empty list, so picking it clears the
        // row: the label becomes the choose-node text and the uid returns to "-1", which saveData
        // treats as no net point. The list is changed in place.
        if (mmNetPointListPoint.size() > 0) {
            MMNetPoint mmNetPoint = new MMNetPoint();
            mmNetPoint.setNetPointIdNew("-1");
            mmNetPoint.setNetPointNameNew("");
            mmNetPoint.setNetPointCityNew("");
            mmNetPointListPoint.add(mmNetPoint);
        }
        // viewId goes into the dialog and comes back in onResult, which is how one listener knows
        // which of the three rows to update.
        NetPointSelectDialog dialog = new NetPointSelectDialog(this, mmNetPointListPoint, new NetPointSelectDialog.Listener() {
            @Override
            public void onResult(MMNetPoint result, int viewId) {
                switch (viewId) {
                    case R.id.netPointName1Layout:
                        // A null result leaves the label and uid unchanged, but the highlight is
                        // still reset.
                        if (result != null) {
                            String netPointName;
                            // An empty name or city, as on the blank entry, shows the choose-node
                            // prompt instead of a city and name label.
                            if (result.getNetPointNameNew().equals("") || result.getNetPointCityNew().equals("")) {
                                netPointName = getString(R.string.choose_node);
                            } else {
                                netPointName = result.getNetPointCityNew()+getString(R.string.outlets)+"(" + result.getNetPointNameNew() + ")";
                            }
                            netPointName1.setText(netPointName);
                            uid1 = result.getNetPointIdNew();
                        }
                        netPointName1Layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;

                    case R.id.netPointName2Layout:
                        if (result != null) {
                            String netPointName;
                            if (result.getNetPointNameNew().equals("") || result.getNetPointCityNew().equals("")) {
                                netPointName = getString(R.string.choose_node);
                            } else {
                                netPointName = result.getNetPointCityNew()+getString(R.string.outlets)+"(" + result.getNetPointNameNew() + ")";
                            }
                            netPointName2.setText(netPointName);
                            uid2 = result.getNetPointIdNew();
                        }
                        netPointName2Layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;

                    case R.id.netPointName3Layout:
                        if (result != null) {
                            String netPointName;
                            if (result.getNetPointNameNew().equals("") || result.getNetPointCityNew().equals("")) {
                                netPointName = getString(R.string.choose_node);
                            } else {
                                netPointName = result.getNetPointCityNew()+getString(R.string.outlets)+"(" + result.getNetPointNameNew() + ")";
                            }
                            netPointName3.setText(netPointName);
                            uid3 = result.getNetPointIdNew();
                        }
                        netPointName3Layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        break;
                    default:
                        break;
                }
            }
        }, viewId);
        // Only an explicit choice or dismissal inside the dialog closes it; it opens anchored to
        // the bottom of the screen.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // A picker tap still waiting out its delay fetches nothing for the closed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or unparsable fields (a lone "." or "-") count as 0, and baoxianfei is not part of
        // the sum. For example, xianfu 100, huifu 20 and netPoint1 30.5 give 150.5. The total is
        // rounded to two decimals and a whole total is shown as a double string, so 100 becomes
        // "100.0".
        double xianfuAccount = 0, huifuAccount = 0, netpoint1Account = 0, netpoint2Account = 0, netpoint3Account = 0;
        if (xianfu.getText().toString().trim().length() > 0) {
            xianfuAccount = NumberUtils.parseDoubleOrZero(xianfu.getText().toString().trim());
        }
        if (huifu.getText().toString().trim().length() > 0) {
            huifuAccount = NumberUtils.parseDoubleOrZero(huifu.getText().toString().trim());
        }
        if (netPoint1.getText().toString().trim().length() > 0) {
            netpoint1Account = NumberUtils.parseDoubleOrZero(netPoint1.getText().toString().trim());
        }
        if (netPoint2.getText().toString().trim().length() > 0) {
            netpoint2Account = NumberUtils.parseDoubleOrZero(netPoint2.getText().toString().trim());
        }
        if (netPoint3.getText().toString().trim().length() > 0) {
            netpoint3Account = NumberUtils.parseDoubleOrZero(netPoint3.getText().toString().trim());
        }
        double account = xianfuAccount + huifuAccount + netpoint1Account + netpoint2Account + netpoint3Account;
        // Rounded to two decimals and concatenated with "" to form the text; 0.1 plus 0.2 shows
        // "0.3" and not the raw double sum.
        carFareAccount.setText(NumberUtils.roundDoubleToTwo(account) + "");
    }

    @Override
    public void afterTextChanged(Editable edt) {
        String temp = edt.toString();

        // keep at most two digits after the decimal point
        int posDot = temp.indexOf(".");
        // Only a dot after the first character counts, so a leading "." is never trimmed. For
        // "12.345" posDot is 2 and three digits follow it, so the character at 5 is deleted,
        // leaving "12.34".
        if (posDot > 0) {
            if (temp.length() - posDot - 1 > 2) {
                // Editing the Editable runs the watchers again, so a longer pasted tail is trimmed
                // one character per pass until two digits remain.
                edt.delete(posDot + 3, posDot + 4);
            }
        }
    }
}
