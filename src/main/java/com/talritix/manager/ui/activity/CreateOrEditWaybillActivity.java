/*
 * Runs a waybill entry form. It hides or shows optional rows from stored settings, recalculates
 * freight and the amount to settle as the user types, and validates the form and sends it as a
 * string map. onCreate builds the watchers, binds the views, creates the presenters, runs the
 * first visibility pass and requests the company configuration, which loadWaybillConfig then
 * applies. The watchers share totalPay, the price-mode keys and payMethodAccount, and write
 * totalPay into the settlement field that matches the payment method. A Handler debounces
 * suggestion queries; saveWaybill stops at the first failed check, otherwise it blocks on a
 * progress dialog until the presenter answers.
 */
package com.talritix.manager.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.conf.AppInfoHelper;
import com.talritix.manager.model.entity.MMCoConfig;
import com.talritix.manager.model.entity.MMCoInfo;
import com.talritix.manager.model.entity.MMCoPointInfo;
import com.talritix.manager.model.entity.MMOperator;
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.model.entity.MMOrderInfo;
import com.talritix.manager.model.entity.MMPerson;
import com.talritix.manager.model.entity.MMSugContent;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.presenter.SugToSearchPerson;
import com.talritix.manager.presenter.impl.OperatorListPresenterImpl;
import com.talritix.manager.presenter.impl.SugToNetworkPresenterImpl;
import com.talritix.manager.presenter.impl.SugToSearchPersonImpl;
import com.talritix.manager.presenter.impl.SuggestPresenterImpl;
import com.talritix.manager.presenter.impl.WaybillConfigPresenterImpl;
import com.talritix.manager.presenter.impl.WaybillSavePresenterImpl;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.adapter.SuggestAdapter;
import com.talritix.manager.ui.adapter.SuggestPersonAdapter;
import com.talritix.manager.ui.view.CreateWaybillView;
import com.talritix.manager.ui.view.CustomDateTimePicker;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.manager.ui.view.NetPointSelectDialogForWaybill;
import com.talritix.manager.ui.view.SelectDialog;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.LogoutUtils;
import com.talritix.manager.utility.PopuWindowHelper;
import com.talritix.manager.utility.WaybillSettingConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as the CreateWaybillView that the config, operator, suggestion, person-search and save
 * presenters call back, and as the shared click and touch listener for most form controls. onClick
 * and onTouch dispatch on the view id, so a new control needs both a registration in initView and
 * a case in the matching switch.
 */
public class CreateOrEditWaybillActivity extends BaseActivity implements CreateWaybillView, View.OnClickListener,View.OnTouchListener{
    private Toolbar toolbar;
    private TextView title;
    private CustomDateTimePicker mDateTimePicker;
    private ProgressDialog mProgressDialog;

    private LinearLayout diliver_date_ly;
    private LinearLayout via_ly;
    private LinearLayout consignment_address_ly;
    private LinearLayout receiver_address_ly;
    private LinearLayout duo_bi_fu_ly;

    private LinearLayout weight_ly;
    private LinearLayout size_ly;
    private LinearLayout pack_type_ly;
    private LinearLayout operator_ly;
    private LinearLayout receipt_ly;
    private LinearLayout waybill_order_no_ly;

    private LinearLayout please_input_remark_ly;

    private LinearLayout weight_ly2;
    private LinearLayout pack_type_ly2;
    private LinearLayout weight_ly3;
    private LinearLayout pack_type_ly3;
    private LinearLayout price_unit_ly;
    private LinearLayout price_unit_ly2;
    private LinearLayout price_unit_ly3;
    private LinearLayout size_ly2;
    private LinearLayout size_ly3;

    private LinearLayout taking_fee_ly;
    private LinearLayout declare_value_ly;
    private LinearLayout freight_insurance_ly;
    private LinearLayout handling_fee_ly;
    private LinearLayout upstair_fee_ly;
    private LinearLayout other_fee_ly;
    private LinearLayout disbur_fee_ly;
    private LinearLayout freight_collection_ly;
    private LinearLayout freight_delivery_ly;
    private LinearLayout freight_back_now_ly;
    private LinearLayout freight_back_after_ly;
    private LinearLayout payment_fee_ly;
    private LinearLayout pay_now_ly;
    private LinearLayout pay_arrival_ly;
    private LinearLayout pay_undo_ly;
    private LinearLayout pay_back_ly;
    private LinearLayout monthly_statement_ly;
    private LinearLayout pay_arrival_by_credit_ly;
    private LinearLayout pay_co_delivery_ly;

    private LinearLayout operator_group;
    private LinearLayout goods2_ly;
    private LinearLayout goods3_ly;

    /**
     * initTextWatcher builds these watcher instances, and they must exist before initView
     * registers them. One instance is shared by several fields, so each callback re-reads every
     * related field instead of trusting the changed text alone. A change in one field can
     * therefore rewrite others, which fire their own watchers in turn.
     */
    private TextWatcher size_weight;
    private TextWatcher disbur_feeTW;
    private TextWatcher jiesuanfei;
    private TextWatcher payment_feeTW;
    private TextWatcher yunfei;
    private TextWatcher common;
    private TextWatcher duobifu;
    private TextWatcher declare_value_tw;
    private TextWatcher freight_collection_tw;

    /**
     * Row 1 goods inputs. Rows 2 and 3 below mirror them field for field, and their freight
     * watchers are attached only when goods_add reveals those rows.
     */
    private EditText numbers;
    private EditText weight;
    private EditText size;
    private EditText price_unit;
    private TextView price_mode;
    private EditText freight_collection;
    private EditText total_freight;
    private EditText payment_fee;
    private EditText disbur_fee;
    private EditText freight_insurance;
    private EditText taking_fee;
    private EditText handling_fee;
    private EditText upstair_fee;
    private EditText other_fee;
    private EditText freight_delivery;
    private EditText freight_back_now;
    private EditText freight_back_after;
    private EditText monthly_statement;
    private EditText pay_undo;
    private EditText pay_back;
    private EditText diliver_date;
    /**
     * These autocomplete fields share two adapters built in initView, one for both stations and
     * one for the four person fields. A fresh result set therefore replaces the dropdown content
     * for every field on that adapter, not only for the field that asked.
     */
    private InstantAutoComplete origin_station;
    private InstantAutoComplete end_station;
    private InstantAutoComplete consignment_name;
    private InstantAutoComplete consignment_phone;
    private InstantAutoComplete receiver_name;
    private InstantAutoComplete receiver_phone;
    private EditText waybill_no;
    private EditText waybill_order_no;
    private TextView operator;

    private EditText numbers2;
    private EditText weight2;
    private EditText size2;
    private EditText price_unit2;
    private TextView price_mode2;

    private EditText numbers3;
    private EditText weight3;
    private EditText size3;
    private EditText price_unit3;
    private TextView price_mode3;

    private EditText declare_value;
    private EditText pay_arrival_by_credit;
    private EditText pay_arrival;
    private EditText consignment_address;
    private EditText receiver_address;
    private EditText receipt;
    private EditText via;
    private EditText payment_method;
    private EditText pack_type;
    private EditText pack_type2;
    private EditText pack_type3;
    private EditText goods;
    private EditText goods2;
    private EditText goods3;
    private EditText pay_now;
    private EditText pay_co_delivery;
    private InstantAutoComplete remark;
    private TextView goods_name;
    private RadioButton zitiBt;
    private RadioButton songhuoBt;
    private TextView weight_unit;
    private TextView weight_unit2;
    private TextView weight_unit3;

    private RelativeLayout payment_method_ly;
    private ImageView basic_add;
    private ImageView consignor_add;
    private ImageView receiver_add;
    private ImageView goods_add;
    private ImageView fee_add;

    private Button waybill_save;

    /**
     * Each list holds ViewHolder entries for rows that setVisible hid, grouped by
     * ADD_CLASSIFICATION. The matching add button opens a SelectDialog over its list, and picking
     * an entry shows the row and, in most cases, removes the entry so it cannot be offered twice.
     */
    private ArrayList<ViewHolder> basicList = new ArrayList<>();
    private ArrayList<ViewHolder> consignorList = new ArrayList<>();
    private ArrayList<ViewHolder> receiverList = new ArrayList<>();
    private ArrayList<ViewHolder> goodsList = new ArrayList<>();
    private ArrayList<ViewHolder> feeList = new ArrayList<>();
    /**
     * paymentList holds the company's payment modes taken from the configuration and feeds the
     * payment-method dialog. paymentListForDBF collects the settlement rows hidden during the
     * first visibility pass.
     */
    private ArrayList<ViewHolder> paymentList = new ArrayList<>();
    private ArrayList<ViewHolder> paymentListForDBF = new ArrayList<>();

    /**
     * Option lists for the pack-type, price-mode and operator dialogs, filled from the
     * configuration and from operator responses. packTypeList entries carry only a name; the other
     * two lists also carry a key.
     */
    private ArrayList<ViewHolder> packTypeList = new ArrayList<>();
    private ArrayList<ViewHolder> priceModeList = new ArrayList<>();
    private ArrayList<ViewHolder> operatorViewList = new ArrayList<>();

    /**
     * Shows a one-time hint popup anchored to emptyView. Either button records the hint as seen
     * through AppInfoHelper, and loadWaybillConfig checks that flag before calling this again. The
     * title button also opens the consignor add dialog, but only when consignorList has entries;
     * with no hidden consignor rows it just closes the hint.
     */
    private void showGuide(int layoutId) {

        final PopuWindowHelper helper = new PopuWindowHelper(this, layoutId);
        helper.showAsDropDown(emptyView);
        helper.getView().findViewById(R.id.right_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDialog dialog = null;
                if (consignorList.size() > 0) {
                    dialog = new SelectDialog(CreateOrEditWaybillActivity.this, consignorList, null, 0);
                }
                if (dialog != null) {
                    dialog.setCanceledOnTouchOutside(false);
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    dialog.show();
                }
                AppInfoHelper.setAddParamaGuide(CreateOrEditWaybillActivity.this);
                helper.dismiss();
            }
        });
        // The confirm button only marks the hint as seen and closes it; the title button above
        // does the same after it tries to open its dialog.
        helper.getView().findViewById(R.id.OK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoHelper.setAddParamaGuide(CreateOrEditWaybillActivity.this);
                /**
                 * 删除引导，
                 */
                helper.dismiss();
            }
        });
    }

    /**
     * Anchor view for the guide popup, bound in initView before loadWaybillConfig can show the
     * guide.
     */
    private View emptyView;
    /**
     * True only during the first setViewsVisible pass. The six-argument setVisible queues hidden
     * rows into the add lists only while it is true. Later setSettleVisible calls pass the same
     * settlement rows again and therefore add no duplicate entries.
     */
    private boolean ADDONCE = true;
    private ArrayList<MMOperator> operatorList = new ArrayList<>();
    /**
     * Amount to settle: freight plus the delivery, advance, insurance, pick-up, handling, upstairs
     * and other fees. Every recalculating watcher rewrites it; it is pushed into the settlement
     * fields, checked by the split-payment rule and sent as totalPrice.
     */
    private float totalPay = 0;
    /**
     * Counter that getEditTextValue raises for each positive field it reads, whatever the caller.
     * Only saveWaybill resets it, right before it counts the settlement fields, so increments from
     * watchers and touch checks do not reach that count.
     */
    private int payMethodAccount = 0;
    /**
     * Id of the chosen net point, set by the via dialog or by an end-station suggestion whose
     * point is known. saveWaybill requires this id, not the via text, and station suggestion
     * queries also pass it.
     */
    private String viaNetPointId = "";
    private String operatorId = "";
    /**
     * Key of the chosen payment mode in paymentModeMap. The payment_method field shows only its
     * label, and the settlement visibility logic compares labels, not this key.
     */
    private String paymentMethedId = "";

    /**
     * Pack-type choices for the three goods rows. Each holds the chosen item's name, because
     * packTypeList entries have no key; saveWaybill sends them as PacketMode, PacketMode1 and
     * PacketMode2.
     */
    private String packTypeId = "";
    private String packTypeId2 = "";
    private String packTypeId3 = "";
    /**
     * Consignee mode sent as ConsigneeMode: "10" while the ziti button is checked and "20" for
     * songhuo. loadWaybillConfig starts it from the company configuration, and the radio group
     * listener updates it.
     */
    private String ceeMode = "";
    /**
     * Pricing key for each goods row. The freight watchers recognise per_num, per_weight and
     * per_volume; any other value gives that row zero freight. Rows 2 and 3 are skipped entirely
     * while their key is empty.
     */
    private String priceMode = "";
    private String priceMode2 = "";
    private String priceMode3 = "";
    private String orderNum = "";
    private boolean ISEDIT = false;

    /**
     * Payment-mode labels by key, replaced by the configuration map in loadWaybillConfig;
     * saveWaybill reads the key, and the dialogs show the labels.
     */
    private HashMap<String, String> paymentModeMap;

    /**
     * Selects the add list into which the six-argument setVisible queues a hidden row. SETTLE rows
     * go to paymentListForDBF. SETTLEFORDBF and REMARK have no case in that switch, so a hidden
     * remark row is not queued into any list.
     */
    public interface ADD_CLASSIFICATION {
        int BASIC = 0;
        int CONSIGNOR = 1;
        int RECEIVER = 2;
        int GOODS = 3;
        int FEE = 4;
        int SETTLE = 5;
        int SETTLEFORDBF = 6;
        int REMARK = 7;
    }

    public interface DATA_CLASSIFICATION {
        int NUMBER = 0;
        int TEXT = 1;
    }

    /**
     * One selectable entry for SelectDialog: a display name, an optional key and up to three row
     * layouts. For goods attributes the three layouts are the matching rows of goods 1, 2 and 3,
     * so one pick reveals all three. Other rows store a single layout.
     */
    public class ViewHolder {
        String itemName;
        LinearLayout linearLayout;
        LinearLayout linearLayout1;

        public LinearLayout getLinearLayout1() {
            return linearLayout1;
        }

        public void setLinearLayout1(LinearLayout linearLayout1) {
            this.linearLayout1 = linearLayout1;
        }

        public LinearLayout getLinearLayout2() {
            return linearLayout2;
        }

        public void setLinearLayout2(LinearLayout linearLayout2) {
            this.linearLayout2 = linearLayout2;
        }

        LinearLayout linearLayout2;
        String itemKey;

        public String getItemKey() {
            return itemKey;
        }

        public void setItemKey(String itemKey) {
            this.itemKey = itemKey;
        }

        public LinearLayout getLinearLayout() {
            return linearLayout;
        }

        public void setLinearLayout(LinearLayout linearLayout) {
            this.linearLayout = linearLayout;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }

    /**
     * Adds the field's value to total when it is positive and returns the sum; empty, zero or
     * negative text leaves total unchanged. Each positive read also raises payMethodAccount.
     * Example: total 10 with text "2.5" returns 12.5 and adds one to the counter, while text "0"
     * returns 10. Callers pass 0 to read a single field as a number.
     */
    private float getEditTextValue(float total, EditText editText) {
        // A lone dot is cleared and counted as nothing. Clearing it fires that field's own
        // watchers again, which can lead to a full recalculation in the middle of a caller's sum.
        if (editText.getText().toString().trim().equals(".")) {
            editText.setText("");
            return total;
        }
        if (editText.getText().toString().trim().length() > 0) {
            if (Float.parseFloat(editText.getText().toString().trim()) > 0) {
                total += Float.parseFloat(editText.getText().toString().trim());
                payMethodAccount++;
            }
        }
        return total;
    }

    private void initTextWatcher() {
        size_weight = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Recomputes freight for every goods row, not only the edited one: each row's unit
            // price times the quantity that its price mode picks. Example: row 1 per_weight with
            // price 2.5 and weight 40 gives 100, and row 2 per_num with price 3 and count 5 gives
            // 15, for a total of 115. A blank or lone-dot input counts as zero.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                float numAccount = 0; // 计算出总件数
                float weightAccount = 0;
                float sizeAccount = 0;
                float prizeUnitAccount = 0;

                float numAccount2 = 0; // 计算出总件数
                float weightAccount2 = 0;
                float sizeAccount2 = 0;
                float prizeUnitAccount2 = 0;

                float numAccount3 = 0; // 计算出总件数
                float weightAccount3 = 0;
                float sizeAccount3 = 0;
                float prizeUnitAccount3 = 0;

                float total_freight1 = 0;
                float total_freight2 = 0;
                float total_freight3 = 0;
                float total = 0;

                // Unit prices are read for all three rows even while rows 2 and 3 are hidden. A
                // hidden row adds nothing as long as its inputs stay blank.
                if (price_unit.getText().toString().trim().length() > 0 && !price_unit.getText().toString().trim().equals(".")) {
                    prizeUnitAccount = Float.parseFloat(price_unit.getText().toString().trim());
                }
                if (price_unit2.getText().toString().trim().length() > 0 && !price_unit2.getText().toString().trim().equals(".")) {
                    prizeUnitAccount2 = Float.parseFloat(price_unit2.getText().toString().trim());
                }
                if (price_unit3.getText().toString().trim().length() > 0 && !price_unit3.getText().toString().trim().equals(".")) {
                    prizeUnitAccount3 = Float.parseFloat(price_unit3.getText().toString().trim());
                }
                Log.d("YUSIHAN", "priceMode" + priceMode);
                // Row 1 is priced with whatever priceMode holds. Rows 2 and 3 are guarded by a
                // non-empty key, and loadWaybillConfig starts all three keys from the configured
                // valuation.
                if (priceMode.equals("per_num")) {
                    if (numbers.getText().toString().trim().length() > 0 && !numbers.getText().toString().trim().equals(".")) {
                        numAccount = Float.parseFloat(numbers.getText().toString().trim());
                    }
                    total_freight1 = prizeUnitAccount * numAccount;
                } else if (priceMode.equals("per_weight")) {
                    if (weight.getText().toString().trim().length() > 0 && !weight.getText().toString().trim().equals(".")) {
                        weightAccount = Float.parseFloat(weight.getText().toString().trim());
                    }
                    total_freight1 = prizeUnitAccount * weightAccount;
                } else if (priceMode.equals("per_volume")) {
                    if (size.getText().toString().trim().length() > 0 && !size.getText().toString().trim().equals(".")) {
                        sizeAccount = Float.parseFloat(size.getText().toString().trim());
                    }
                    total_freight1 = prizeUnitAccount * sizeAccount;
                }

                if (priceMode2.length() > 0) {
                    if (priceMode2.equals("per_num")) {
                        if (numbers2.getText().toString().trim().length() > 0 && !numbers2.getText().toString().trim().equals(".")) {
                            numAccount2 = Float.parseFloat(numbers2.getText().toString().trim());
                        }
                        total_freight2 = prizeUnitAccount2 * numAccount2;
                    } else if (priceMode2.equals("per_weight")) {
                        if (weight2.getText().toString().trim().length() > 0 && !weight2.getText().toString().trim().equals(".")) {
                            weightAccount2 = Float.parseFloat(weight2.getText().toString().trim());
                        }
                        total_freight2 = prizeUnitAccount2 * weightAccount2;
                    } else if (priceMode2.equals("per_volume")) {
                        if (size2.getText().toString().trim().length() > 0 && !size2.getText().toString().trim().equals(".")) {
                            sizeAccount2 = Float.parseFloat(size2.getText().toString().trim());
                        }
                        total_freight2 = prizeUnitAccount2 * sizeAccount2;
                    }
                }
                if (priceMode3.length() > 0) {
                    if (priceMode3.equals("per_num")) {
                        if (numbers3.getText().toString().trim().length() > 0 && !numbers3.getText().toString().trim().equals(".")) {
                            numAccount3 = Float.parseFloat(numbers3.getText().toString().trim());
                        }
                        total_freight3 = prizeUnitAccount3 * numAccount3;
                    } else if (priceMode3.equals("per_weight")) {
                        if (weight3.getText().toString().trim().length() > 0 && !weight3.getText().toString().trim().equals(".")) {
                            weightAccount3 = Float.parseFloat(weight3.getText().toString().trim());
                        }
                        total_freight3 = prizeUnitAccount3 * weightAccount3;
                    } else if (priceMode3.equals("per_volume")) {
                        if (size3.getText().toString().trim().length() > 0 && !size3.getText().toString().trim().equals(".")) {
                            sizeAccount3 = Float.parseFloat(size3.getText().toString().trim());
                        }
                        total_freight3 = prizeUnitAccount3 * sizeAccount3;
                    }
                }

                // The total is written back only when it is non-zero, so clearing every quantity
                // leaves the last freight shown. Writing total_freight fires jiesuanfei, which
                // recomputes totalPay again from that field's text.
                total = total_freight1 + total_freight2 + total_freight3;
                if (total != 0) {
                    total_freight.setText("" + total);
                }
                // totalPay starts from the freight just computed, not from the total_freight text,
                // and then adds the seven fee fields. The settlement fields get the result with
                // visible set to true, so only their values change and row visibility stays as it
                // is.
                totalPay = total;
                totalPay = getEditTextValue(totalPay, freight_delivery);
                totalPay = getEditTextValue(totalPay, disbur_fee);
                totalPay = getEditTextValue(totalPay, freight_insurance);
                totalPay = getEditTextValue(totalPay, taking_fee);
                totalPay = getEditTextValue(totalPay, handling_fee);
                totalPay = getEditTextValue(totalPay, upstair_fee);
                totalPay = getEditTextValue(totalPay, other_fee);
                setSettleVisibleAndValue(totalPay + "", true);
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                float a = 0;
                try {
                    a = Float.parseFloat(temp);
                } catch (Exception e) {

                }

                // A value above the cap loses its last character. The deletion fires this watcher
                // again, so characters keep dropping until the value fits; "1000005" ends as
                // "100000".
                if (a > 100000) {
                    edt.delete(edt.length() - 1, edt.length());
                }

                // Text with no dot, or with the dot first, skips the decimal check; a leading dot
                // is instead cleared by getEditTextValue when a sum reads it.
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 3) {
                    edt.delete(posDot + 4, posDot + 5);
                    return;
                }
            }
        };


        disbur_feeTW = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Recomputes totalPay from the total_freight text plus every fee. When the advance fee
            // is positive, it then switches the payment method to the entry labelled
            // pay_arrival_setting. If paymentList has no such label, nothing switches and the
            // settlement values stay as the first call left them.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalPay = 0;
                totalPay = getEditTextValue(totalPay, total_freight);
                totalPay = getEditTextValue(totalPay, freight_delivery);
                totalPay = getEditTextValue(totalPay, disbur_fee);
                totalPay = getEditTextValue(totalPay, freight_insurance);
                totalPay = getEditTextValue(totalPay, taking_fee);
                totalPay = getEditTextValue(totalPay, handling_fee);
                totalPay = getEditTextValue(totalPay, upstair_fee);
                totalPay = getEditTextValue(totalPay, other_fee);
                setSettleVisibleAndValue(totalPay + "", true);

                // Setting payment_method fires jiesuanfei first. The follow-up call with visible
                // set to false then re-applies row visibility, so only the arrival row shows,
                // locked with totalPay.
                if (getEditTextValue(0, disbur_fee) > 0) {
                    for (int i = 0; i < paymentList.size(); i++) {
                        if (paymentList.get(i).getItemName().equals(getString(R.string.pay_arrival_setting))) {
                            payment_method.setText(paymentList.get(i).getItemName());
                            paymentMethedId = paymentList.get(i).getItemKey();
                            setSettleVisibleAndValue(totalPay + "", false);
                            break;
                        }

                    }
                }
            }

            // Same cap and two-decimal limit as the other money fields: "8.125" has three decimals
            // after the dot at index 1, so index 4 is deleted and "8.12" remains.
            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                float payment_fee_account = 0;
                try {
                    payment_fee_account = Float.parseFloat(temp);
                } catch (Exception e) {

                }

                if (payment_fee_account > 100000) {
                    edt.delete(edt.length() - 1, edt.length());
                }

                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                    return;
                }

            }
        };

        payment_feeTW = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Rejects a collection fee larger than the collected amount: a warning toast appears
            // and the last character is deleted. Example: with collection 50, a fee typed as "60"
            // becomes "6".
            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                float freight_collection_account = 0;
                // The amount is read fresh from freight_collection on each change. An empty or
                // lone-dot collection counts as 0, so any positive fee is trimmed.
                if (freight_collection.getText().toString().trim().length() > 0 && !freight_collection.getText().toString().trim().equals(".")) {
                    freight_collection_account = Float.parseFloat(freight_collection.getText().toString().trim());
                }
                float payment_fee_account = 0;
                try {
                    payment_fee_account = Float.parseFloat(temp);
                } catch (Exception e) {

                }

                // Each deletion fires this watcher again. A fee written by freight_collection_tw
                // that exceeds the amount, such as "5.0" against 3, is therefore trimmed one
                // character at a time until it fits or the field is empty.
                if (payment_fee_account > freight_collection_account) {
                    CustomToast.MakeText(CreateOrEditWaybillActivity.this, "货款手续费不可以大于代收货款!", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                    edt.delete(edt.length() - 1, edt.length());
                }

                if (payment_fee_account > 100000) {
                    edt.delete(edt.length() - 1, edt.length());
                }
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                    return;
                }
            }
        };
        // Performs the same freight and totalPay computation as size_weight, but afterTextChanged
        // allows two decimals instead of three. It is attached to counts, unit prices and the
        // price-mode labels, so picking a new mode also recomputes freight.
        yunfei = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                float numAccount = 0; // 计算出总件数
                float weightAccount = 0;
                float sizeAccount = 0;
                float prizeUnitAccount = 0;

                float numAccount2 = 0; // 计算出总件数
                float weightAccount2 = 0;
                float sizeAccount2 = 0;
                float prizeUnitAccount2 = 0;

                float numAccount3 = 0; // 计算出总件数
                float weightAccount3 = 0;
                float sizeAccount3 = 0;
                float prizeUnitAccount3 = 0;

                float total_freight1 = 0;
                float total_freight2 = 0;
                float total_freight3 = 0;
                float total = 0;

                if (price_unit.getText().toString().trim().length() > 0 && !price_unit.getText().toString().trim().equals(".")) {
                    prizeUnitAccount = Float.parseFloat(price_unit.getText().toString().trim());
                }
                if (price_unit2.getText().toString().trim().length() > 0 && !price_unit2.getText().toString().trim().equals(".")) {
                    prizeUnitAccount2 = Float.parseFloat(price_unit2.getText().toString().trim());
                }
                if (price_unit3.getText().toString().trim().length() > 0 && !price_unit3.getText().toString().trim().equals(".")) {
                    prizeUnitAccount3 = Float.parseFloat(price_unit3.getText().toString().trim());
                }
                Log.d("YUSIHAN", "priceMode" + priceMode);
                if (priceMode.equals("per_num")) {
                    if (numbers.getText().toString().trim().length() > 0 && !numbers.getText().toString().trim().equals(".")) {
                        numAccount = Float.parseFloat(numbers.getText().toString().trim());
                    }
                    total_freight1 = prizeUnitAccount * numAccount;
                } else if (priceMode.equals("per_weight")) {
                    if (weight.getText().toString().trim().length() > 0 && !weight.getText().toString().trim().equals(".")) {
                        weightAccount = Float.parseFloat(weight.getText().toString().trim());
                    }
                    total_freight1 = prizeUnitAccount * weightAccount;
                } else if (priceMode.equals("per_volume")) {
                    if (size.getText().toString().trim().length() > 0 && !size.getText().toString().trim().equals(".")) {
                        sizeAccount = Float.parseFloat(size.getText().toString().trim());
                    }
                    total_freight1 = prizeUnitAccount * sizeAccount;
                }

                if (priceMode2.length() > 0) {
                    if (priceMode2.equals("per_num")) {
                        if (numbers2.getText().toString().trim().length() > 0 && !numbers2.getText().toString().trim().equals(".")) {
                            numAccount2 = Float.parseFloat(numbers2.getText().toString().trim());
                        }
                        total_freight2 = prizeUnitAccount2 * numAccount2;
                    } else if (priceMode2.equals("per_weight")) {
                        if (weight2.getText().toString().trim().length() > 0 && !weight2.getText().toString().trim().equals(".")) {
                            weightAccount2 = Float.parseFloat(weight2.getText().toString().trim());
                        }
                        total_freight2 = prizeUnitAccount2 * weightAccount2;
                    } else if (priceMode2.equals("per_volume")) {
                        if (size2.getText().toString().trim().length() > 0 && !size2.getText().toString().trim().equals(".")) {
                            sizeAccount2 = Float.parseFloat(size2.getText().toString().trim());
                        }
                        total_freight2 = prizeUnitAccount2 * sizeAccount2;
                    }
                }
                if (priceMode3.length() > 0) {
                    if (priceMode3.equals("per_num")) {
                        if (numbers3.getText().toString().trim().length() > 0 && !numbers3.getText().toString().trim().equals(".")) {
                            numAccount3 = Float.parseFloat(numbers3.getText().toString().trim());
                        }
                        total_freight3 = prizeUnitAccount3 * numAccount3;
                    } else if (priceMode3.equals("per_weight")) {
                        if (weight3.getText().toString().trim().length() > 0 && !weight3.getText().toString().trim().equals(".")) {
                            weightAccount3 = Float.parseFloat(weight3.getText().toString().trim());
                        }
                        total_freight3 = prizeUnitAccount3 * weightAccount3;
                    } else if (priceMode3.equals("per_volume")) {
                        if (size3.getText().toString().trim().length() > 0 && !size3.getText().toString().trim().equals(".")) {
                            sizeAccount3 = Float.parseFloat(size3.getText().toString().trim());
                        }
                        total_freight3 = prizeUnitAccount3 * sizeAccount3;
                    }
                }

                total = total_freight1 + total_freight2 + total_freight3;
                if (total != 0) {
                    total_freight.setText("" + total);
                }
                totalPay = total;
                totalPay = getEditTextValue(totalPay, freight_delivery);
                totalPay = getEditTextValue(totalPay, disbur_fee);
                totalPay = getEditTextValue(totalPay, freight_insurance);
                totalPay = getEditTextValue(totalPay, taking_fee);
                totalPay = getEditTextValue(totalPay, handling_fee);
                totalPay = getEditTextValue(totalPay, upstair_fee);
                totalPay = getEditTextValue(totalPay, other_fee);
                setSettleVisibleAndValue(totalPay + "", true);
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                float a = 0;
                try {
                    a = Float.parseFloat(temp);
                } catch (Exception e) {

                }

                if (a > 100000) {
                    edt.delete(edt.length() - 1, edt.length());
                }
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                    return;
                }
            }
        };
        // Recomputes totalPay from the total_freight text and the seven fee fields, and refreshes
        // the settlement values without changing row visibility. It listens on each fee field, on
        // total_freight and on payment_method.
        jiesuanfei = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: freight 100, delivery 20 and insurance 6, with all other fees blank,
                // give totalPay 126.0, which goes into the settlement field that matches the
                // method.
                totalPay = 0;
                totalPay = getEditTextValue(totalPay, total_freight);
                totalPay = getEditTextValue(totalPay, freight_delivery);
                totalPay = getEditTextValue(totalPay, disbur_fee);
                totalPay = getEditTextValue(totalPay, freight_insurance);
                totalPay = getEditTextValue(totalPay, taking_fee);
                totalPay = getEditTextValue(totalPay, handling_fee);
                totalPay = getEditTextValue(totalPay, upstair_fee);
                totalPay = getEditTextValue(totalPay, other_fee);
                setSettleVisibleAndValue(totalPay + "", true);
            }

            // For the payment-method label the parse fails and leaves 0, so the cap never fires
            // there; only the decimal trim could apply, when the label contains a dot.
            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                float a = 0;
                try {
                    a = Float.parseFloat(temp);
                } catch (Exception e) {

                }

                if (a > 100000) {
                    edt.delete(edt.length() - 1, edt.length());
                }
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                    return;
                }
            }
        };
        duobifu = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Lets only one of the five secondary settlement fields hold a positive amount at a
            // time. total stays 0, so each getEditTextValue call reads one field alone. These
            // reads also raise payMethodAccount, which saveWaybill resets before it relies on the
            // counter.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int total = 0;

                ArrayList<EditText> editTextsList = new ArrayList<>();
                editTextsList.add(pay_undo);
                editTextsList.add(pay_back);
                editTextsList.add(monthly_statement);
                editTextsList.add(pay_arrival_by_credit);
                editTextsList.add(pay_co_delivery);

                // Scanning in list order, each field is re-enabled until the first positive one is
                // found, and then all the others are disabled. Example: pay_back 30 disables the
                // other four. Clearing it lets the next change re-enable all five.
                for (int i = 0; i < editTextsList.size(); i++) {
                    editTextsList.get(i).setEnabled(true);
                    if (getEditTextValue(total, editTextsList.get(i)) > 0) {
                        for (int j = 0; j < editTextsList.size(); j++) {
                            if (i != j) {
                                editTextsList.get(j).setEnabled(false);
                            }
                        }
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                float a = 0;
                try {
                    a = Float.parseFloat(temp);
                } catch (Exception e) {

                }

                if (a > 100000) {
                    edt.delete(edt.length() - 1, edt.length());
                }

                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                    return;
                }
            }
        };

        // Only enforces the 100000 cap and two decimals. It is attached to both refund fields,
        // which take no part in totalPay.
        common = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                float a = 0;
                try {
                    a = Float.parseFloat(temp);
                } catch (Exception e) {

                }

                if (a > 100000) {
                    edt.delete(edt.length() - 1, edt.length());
                }

                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                    return;
                }
            }
        };

        declare_value_tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // When insurance is enabled in mmCoConfig, derives the insurance fee from the declared
            // value: the configured rate divided by 1000, times the value, rounded by the
            // configured type and never below the configured minimum. mmCoConfig must already be
            // set, so this depends on loadWaybillConfig having run.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mmCoConfig.getInsuranceFee().equals("1")) {
                    String InsuranceFeeRateType = mmCoConfig.getInsuranceFeeRateType();
                    float declareValue = 0f;
                    if (declare_value.getText().toString().trim().length() > 0 && !declare_value.getText().toString().trim().equals(".")) {
                        declareValue = Float.parseFloat(declare_value.getText().toString());
                    }
                    // Example: value 2000 at rate 3 gives 2000 × 0.003 = 6. With a minimum of 10,
                    // the insurance field shows "10.0".
                    float insuranceFeeRate = Float.parseFloat(mmCoConfig.getInsuranceFeeRate()) / 1000;
                    float insuranceLowFeeRate = Float.parseFloat(mmCoConfig.getInsuranceLowFeeRate()); // 保价最低费

                    float insuranceValues = 0;

                    // realValue keeps the raw product. roundValue uses Math.rint, which rounds a
                    // half to its even neighbour, so 6.5 becomes 6.0. roundUpValue formats with
                    // DecimalFormat pattern "0". Any other type leaves 0, so the minimum applies.
                    if (InsuranceFeeRateType.equals("realValue")) {
                        insuranceValues = declareValue * insuranceFeeRate;
                    } else if (InsuranceFeeRateType.equals("roundValue")) {
                        insuranceValues = (int) Math.rint(declareValue * insuranceFeeRate);
                    } else if (InsuranceFeeRateType.equals("roundUpValue")) {
                        DecimalFormat df = new DecimalFormat("0");
                        insuranceValues = Float.parseFloat(df.format(declareValue * insuranceFeeRate));
                    }

                    // Writing freight_insurance fires jiesuanfei, so totalPay and the settlement
                    // field follow every change of the declared value.
                    if (insuranceValues > insuranceLowFeeRate) {
                        freight_insurance.setText("" + insuranceValues);
                    } else {
                        freight_insurance.setText("" + insuranceLowFeeRate);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                float a = 0;
                try {
                    a = Float.parseFloat(temp);
                } catch (Exception e) {

                }

                if (a > 100000) {
                    edt.delete(edt.length() - 1, edt.length());
                }

                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                    return;
                }
            }
        };

        freight_collection_tw = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Performs the same derivation for the collection fee when the fee rate is switched
            // on: the collected amount times the co-delivery rate per thousand, rounded by the
            // insurance rounding type, held at the configured low fee or above, and written to
            // payment_fee.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mmCoConfig.getFeeRate().equals("1")) {
                    String InsuranceFeeRateType = mmCoConfig.getInsuranceFeeRateType();
                    float declareValue = 0f;
                    if (freight_collection.getText().toString().trim().length() > 0 && !freight_collection.getText().toString().trim().equals(".")) {
                        declareValue = Float.parseFloat(freight_collection.getText().toString());
                    }
                    // Example: collection 5000 at rate 2 gives 10.0. Writing payment_fee runs
                    // payment_feeTW, which trims a fee larger than the collected amount.
                    float insuranceFeeRate = Float.parseFloat(mmCoConfig.getCoDeliveryFeeRate()) / 1000;
                    float insuranceLowFeeRate = Float.parseFloat(mmCoConfig.getLowFeeRate());

                    float insuranceValues = 0;

                    if (InsuranceFeeRateType.equals("realValue")) {
                        insuranceValues = declareValue * insuranceFeeRate;
                    } else if (InsuranceFeeRateType.equals("roundValue")) {
                        insuranceValues = (int) Math.rint(declareValue * insuranceFeeRate);
                    } else if (InsuranceFeeRateType.equals("roundUpValue")) {
                        DecimalFormat df = new DecimalFormat("0");
                        insuranceValues = Float.parseFloat(df.format(declareValue * insuranceFeeRate));
                    }

                    if (insuranceValues > insuranceLowFeeRate) {
                        payment_fee.setText("" + insuranceValues);
                    } else {
                        payment_fee.setText("" + insuranceLowFeeRate);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                float a = 0;
                try {
                    a = Float.parseFloat(temp);
                } catch (Exception e) {

                }

                if (a > 100000) {
                    edt.delete(edt.length() - 1, edt.length());
                }

                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                    return;
                }
            }
        };
    }


    /**
     * Remark suggestions built from the configuration's remark list in loadWaybillConfig and shown
     * through remarkAdapter.
     */
    private ArrayList<MMSugContent> mmRemarkArrayList;

    private void loadEditData(MMOrderInfo mmOrderInfo) {
        origin_station.setText(mmOrderInfo.getStartCity());
        end_station.setText(mmOrderInfo.getToCity());
        waybill_no.setText(mmOrderInfo.getOrderNum());
        diliver_date.setText(mmOrderInfo.getBillingDate());
        viaNetPointId = mmOrderInfo.getToCityId();
        waybill_order_no.setText(mmOrderInfo.getCustomer_num());

        mmPointInfoList = mmOrderInfo.getPointInfoList();
        MMCoPointInfo mmCoPointInfo = mmOrderInfo.getMmCoPointInfo();
        via.setText(mmCoPointInfo.getsCity() + getString(R.string.outlets) + "(" + mmCoPointInfo.getsCname() + ")");

        consignment_name.setText(mmOrderInfo.getConsignorName());
        consignment_phone.setText(mmOrderInfo.getConsignorPhone());
        consignment_address.setText(mmOrderInfo.getConsignorAddress());

        receiver_name.setText(mmOrderInfo.getConsigneeName());
        receiver_phone.setText(mmOrderInfo.getConsigneePhone());
        receiver_address.setText(mmOrderInfo.getConsigneeAddress());
        operator.setText(mmOrderInfo.getTransactor());
        receipt.setText(mmOrderInfo.getReceiptNum());

        ceeMode = mmOrderInfo.getConsigneeMode();
        if (ceeMode.equals("10")) {
            zitiBt.setBackgroundResource(R.drawable.selector_button_deliver_select);
            songhuoBt.setBackgroundResource(R.drawable.selector_button_deliver);
            zitiBt.setTextColor(getResources().getColor(R.color.blue));
            songhuoBt.setTextColor(getResources().getColor(R.color.cmm_shades_black));
        } else if (ceeMode.equals("20")) {
            songhuoBt.setBackgroundResource(R.drawable.selector_button_deliver_select);
            zitiBt.setBackgroundResource(R.drawable.selector_button_deliver);
            songhuoBt.setTextColor(getResources().getColor(R.color.blue));
            zitiBt.setTextColor(getResources().getColor(R.color.cmm_shades_black));
        }

        total_freight.setText(mmOrderInfo.getFreight_price());
        freight_collection.setText(mmOrderInfo.getCo_delivery_fee());
        payment_fee.setText(mmOrderInfo.getCo_delivery_fee());
        freight_delivery.setText(mmOrderInfo.getBudget_delivery_price());
        disbur_fee.setText(mmOrderInfo.getPay_advance());
        declare_value.setText(mmOrderInfo.getGoods_value());
        freight_insurance.setText(mmOrderInfo.getInsurance());
        taking_fee.setText(mmOrderInfo.getBudget_pick_goods_price());
        handling_fee.setText(mmOrderInfo.getBudget_handling_price());
        upstair_fee.setText(mmOrderInfo.getBudget_upstairs_price());
        other_fee.setText(mmOrderInfo.getBudget_misc_price());
        freight_back_now.setText(mmOrderInfo.getCashReturn());
        freight_back_after.setText(mmOrderInfo.getDiscount());
        pay_now.setText(mmOrderInfo.getPay_billing());
        pay_arrival.setText(mmOrderInfo.getPay_arrival());
        pay_undo.setText(mmOrderInfo.getPay_owed());
        pay_back.setText(mmOrderInfo.getPay_receipt());
        monthly_statement.setText(mmOrderInfo.getPay_monthly());
        pay_arrival_by_credit.setText(mmOrderInfo.getPay_credit());
        pay_co_delivery.setText(mmOrderInfo.getPay_co_delivery());
        remark.setText(mmOrderInfo.getRemark());

        paymentModeMap = (HashMap) mmOrderInfo.getPaymentMode();
        paymentMethedId = mmOrderInfo.getPaymentModeKey();
        String payMethod = paymentModeMap.get(paymentMethedId);
        if (payMethod != null) {
            payment_method.setText(payMethod);
            setSettleVisible();
        }

    }

    /**
     * Applies the company configuration delivered by waybillConfigPresenter. mmCoConfig is stored
     * first because the insurance and collection-fee watchers read it. The origin text is set
     * before its watcher is attached, so the default city does not start a suggestion query; the
     * other suggestion watchers are attached here as well.
     */
    @Override
    public void loadWaybillConfig(MMCoInfo mmCoInfo) {

        mmCoConfig = mmCoInfo.getCoConfig();
        origin_station.setText(mmCoInfo.getStartCity());
        origin_station.addTextChangedListener(origin_station_tw);
        end_station.addTextChangedListener(end_station_tw);
        consignment_name.addTextChangedListener(consignor_tw);
        consignment_phone.addTextChangedListener(consignor_phone_tw);
        receiver_name.addTextChangedListener(receiver_name_tw);
        receiver_phone.addTextChangedListener(receiver_phone_tw);

        // Each remark becomes an MMSugContent so that a SuggestAdapter can list it. Touching the
        // remark field opens the whole list at once, and returning false keeps normal touch
        // handling.
        ArrayList<String> arrayList = mmCoConfig.getRemarkList();

        mmRemarkArrayList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            MMSugContent mmSugContent = new MMSugContent();
            mmSugContent.fromString(arrayList.get(i), "");
            mmRemarkArrayList.add(mmSugContent);
        }
        remarkAdapter = new SuggestAdapter(this, mmRemarkArrayList);
        remark.setAdapter(remarkAdapter);
        remark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                remark.showDropDown();
                return false;
            }
        });
        // Touching a station or person field records it in origin_end_station and schedules its
        // query 200 ms later, replacing any pending query with the same code. The result callbacks
        // then open that field's dropdown. Returning false leaves focus and cursor handling to the
        // view.
        origin_station.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                origin_end_station = origin_station;
                handler.removeMessages(ORIGIN_STATION);
                handler.sendEmptyMessageDelayed(ORIGIN_STATION, 200);
                return false;
            }
        });
        end_station.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                origin_end_station = end_station;
                handler.removeMessages(END_STATION);
                handler.sendEmptyMessageDelayed(END_STATION, 200);
                return false;
            }
        });
        consignment_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                origin_end_station = consignment_name;
                handler.removeMessages(CONSIGNOR);
                handler.sendEmptyMessageDelayed(CONSIGNOR, 200);
                return false;
            }
        });
        consignment_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                origin_end_station = consignment_phone;
                handler.removeMessages(CONSIGNOR_PHONE);
                handler.sendEmptyMessageDelayed(CONSIGNOR_PHONE, 200);
                return false;
            }
        });
        receiver_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                origin_end_station = receiver_name;
                handler.removeMessages(CONSIGNEE);
                handler.sendEmptyMessageDelayed(CONSIGNEE, 200);
                return false;
            }
        });
        receiver_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                origin_end_station = receiver_phone;
                handler.removeMessages(CONSIGNEE_PHONE);
                handler.sendEmptyMessageDelayed(CONSIGNEE_PHONE, 200);
                return false;
            }
        });

        // Waybill number and billing date come prefilled from the configuration; saveWaybill
        // requires both to be non-empty.
        waybill_no.setText(mmCoInfo.getoNum());
        diliver_date.setText(mmCoInfo.getBillingDate());

        // ceeMode, the weight-unit labels and the delivery-button styling all come from the
        // configuration. Weight unit "1" puts weight_unit_other on all three rows. saveWaybill
        // separately multiplies weights by 1000 for unit "2".
        ceeMode = mmCoConfig.getCeeMode();


        if (mmCoConfig.getWeightUnit().equals("1")) {
            weight_unit.setText(getString(R.string.weight_unit_other) );
            weight_unit2.setText(getString(R.string.weight_unit_other));
            weight_unit3.setText(getString(R.string.weight_unit_other));
        } else {
            weight_unit.setText(getString(R.string.weight_unit));
            weight_unit2.setText(getString(R.string.weight_unit));
            weight_unit3.setText(getString(R.string.weight_unit));
        }

        if (ceeMode.equals("10")) {
            zitiBt.setBackgroundResource(R.drawable.selector_button_deliver_select);
            songhuoBt.setBackgroundResource(R.drawable.selector_button_deliver);
            zitiBt.setTextColor(getResources().getColor(R.color.blue));
            songhuoBt.setTextColor(getResources().getColor(R.color.cmm_shades_black));
        } else if (ceeMode.equals("20")) {
            songhuoBt.setBackgroundResource(R.drawable.selector_button_deliver_select);
            zitiBt.setBackgroundResource(R.drawable.selector_button_deliver);
            songhuoBt.setTextColor(getResources().getColor(R.color.blue));
            zitiBt.setTextColor(getResources().getColor(R.color.cmm_shades_black));
        }

        mmPointInfoList = mmCoInfo.getPointInfoList();

        // Pack types arrive as plain names, so their ViewHolders have no key and a pick stores the
        // name itself.
        for (int i = 0; i < mmCoInfo.getPacketType().size(); i++) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setItemName(mmCoInfo.getPacketType().get(i));
            packTypeList.add(viewHolder);
        }

        // The manager named in the configuration is the default operator, and operatorId is sent
        // as manager_id until another operator is picked.
        operator.setText(mmCoInfo.getManagerName());
        operatorId = mmCoInfo.getManagerID();

        // paymentList follows HashMap iteration order, which is unspecified, so the order of the
        // dialog entries is not fixed.
        paymentModeMap = (HashMap) mmCoInfo.getPaymentMode();
        Iterator iter = paymentModeMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setItemName((String) value);
            viewHolder.setItemKey((String) key);
            paymentList.add(viewHolder);
        }

        // The configured default mode is applied only when its key is in the map. Otherwise
        // paymentMethedId stays empty and saveWaybill asks for a payment method. setSettleVisible
        // then shows only the settlement row whose label equals the default.
        String payMethod = paymentModeMap.get(mmCoConfig.getPaymentMode());
        if (payMethod != null) {
            paymentMethedId = mmCoConfig.getPaymentMode();
            payment_method.setText(payMethod);
            setSettleVisible();
        }

        HashMap<String, String> priceModeMap = (HashMap) mmCoInfo.getPriceMode();
        Iterator priceModeIter = priceModeMap.entrySet().iterator();
        while (priceModeIter.hasNext()) {
            Map.Entry entry = (Map.Entry) priceModeIter.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setItemName(value);
            viewHolder.setItemKey(key);
            priceModeList.add(viewHolder);
        }
        // All three goods rows start with the configured valuation key, and each price_mode label
        // shows that key's name. A key absent from the map leaves the labels empty.
        priceMode = mmCoConfig.getValuation();
        priceMode2 = mmCoConfig.getValuation();
        priceMode3 = mmCoConfig.getValuation();
        price_mode.setText(priceModeMap.get(mmCoConfig.getValuation()));
        price_mode2.setText(priceModeMap.get(mmCoConfig.getValuation()));
        price_mode3.setText(priceModeMap.get(mmCoConfig.getValuation()));

        // A configured receipt count of "0" leaves the receipt field blank; saveWaybill sends a
        // blank receipt as "0".
        if (!mmCoConfig.getReceiptNum().equals("0")) {
            receipt.setText(mmCoConfig.getReceiptNum());
        }
        // The guide keeps appearing on each configuration load until one of its buttons records it
        // as seen.
        if (AppInfoHelper.getAddParamaGuide(this) == false) {

            showGuide(R.layout.add_parama_guide);
        }
        // If the declared-value row is configured visible and insurance is enabled, the insurance
        // row is shown as well and its entry leaves feeList, because that fee is derived
        // automatically. feeList was filled by setViewsVisible in onCreate, which runs before this
        // callback.
        if (isShow_declare_value_ly) {
            if (mmCoConfig.getInsuranceFee().equals("1")) {
                freight_insurance_ly.setVisibility(View.VISIBLE);
                for (int i = 0; i < feeList.size(); i++) {
                    if (feeList.get(i).getLinearLayout().equals(freight_insurance_ly)) {
                        feeList.remove(feeList.get(i));
                    }
                }
            }

        }
        // The same pairing for the collection amount: with the fee rate on, its fee row is shown
        // and removed from the fee add list.
        if (isShow_freight_collection_ly) {
            if (mmCoConfig.getFeeRate().equals("1")) {
                payment_fee_ly.setVisibility(View.VISIBLE);
                for (int i = 0; i < feeList.size(); i++) {
                    if (feeList.get(i).getLinearLayout().equals(payment_fee_ly)) {
                        feeList.remove(feeList.get(i));
                    }
                }
            }
        }
        // Focus and the cursor go to the end of the end-station text, which also makes the end
        // station the active field for keyboard input.
        end_station.setSelection(end_station.getText().toString().length());
        end_station.requestFocus();
    }

    /**
     * Receives the operators fetched when the operator row is shown, and turns each into a keyed
     * ViewHolder for the operator dialog. Entries are appended to operatorViewList; an empty
     * response adds nothing and leaves the dialog closed.
     */
    @Override
    public void loadOperatorList(ArrayList<MMOperator> data) {
        operatorList = data;
        if (operatorList.size() > 0) {
            for (int i = 0; i < operatorList.size(); i++) {
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.setItemKey(operatorList.get(i).getId());
                viewHolder.setItemName(operatorList.get(i).getName());
                operatorViewList.add(viewHolder);
            }
        }
    }

    /**
     * Failure callback from the presenters. It closes the save progress dialog if one was created,
     * then shows the given text in a toast. Before any save mProgressDialog is null, so only the
     * toast appears.
     */
    @Override
    public void showResponseError(String errorCode) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        CustomToast.MakeText(CreateOrEditWaybillActivity.this, errorCode, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    /**
     * Binds every view and attaches listeners and watchers. It must run after initTextWatcher,
     * because registering a still-null watcher field would throw once the text changes. It also
     * reads each row's visibility setting once and creates the suggestion adapters over lists that
     * the result callbacks later replace.
     */
    private void initView() {

        emptyView = findViewById(R.id.empty);

        origin_station = (InstantAutoComplete) findViewById(R.id.origin_station);
        waybill_no = (EditText) findViewById(R.id.waybill_no);
        end_station = (InstantAutoComplete) findViewById(R.id.end_station);
        // The end station is the default dropdown target, so the first station suggestions open
        // there.
        origin_end_station = end_station;
        via = (EditText) findViewById(R.id.via);
        diliver_date = (EditText) findViewById(R.id.diliver_date);
        waybill_order_no = (EditText) findViewById(R.id.waybill_order_no);

        pack_type = (EditText) findViewById(R.id.pack_type);
        pack_type2 = (EditText) findViewById(R.id.pack_type2);
        pack_type3 = (EditText) findViewById(R.id.pack_type3);
        receipt = (EditText) findViewById(R.id.receipt);
        operator = (TextView) findViewById(R.id.operator);
        operator_group = (LinearLayout) findViewById(R.id.operator_group);
        zitiBt = (RadioButton) findViewById(R.id.ziti);
        songhuoBt = (RadioButton) findViewById(R.id.songhuo);

        price_mode = (TextView) findViewById(R.id.price_mode);
        price_mode2 = (TextView) findViewById(R.id.price_mode2);
        price_mode3 = (TextView) findViewById(R.id.price_mode3);
        diliver_date = (EditText) findViewById(R.id.diliver_date);

        consignment_name = (InstantAutoComplete) findViewById(R.id.consignment_name);
        consignment_phone = (InstantAutoComplete) findViewById(R.id.consignment_phone);
        consignment_address = (EditText) findViewById(R.id.consignment_address);

        receiver_name = (InstantAutoComplete) findViewById(R.id.receiver_name);
        receiver_phone = (InstantAutoComplete) findViewById(R.id.receiver_phone);
        receiver_address = (EditText) findViewById(R.id.receiver_address);
        goods_name = (TextView) findViewById(R.id.goods_name);
        weight_unit = (TextView) findViewById(R.id.weight_unit);
        weight_unit2 = (TextView) findViewById(R.id.weight_unit2);
        weight_unit3 = (TextView) findViewById(R.id.weight_unit3);
        goods = (EditText) findViewById(R.id.goods);
        goods2 = (EditText) findViewById(R.id.goods2);
        goods3 = (EditText) findViewById(R.id.goods3);
        numbers = (EditText) findViewById(R.id.numbers);
        numbers2 = (EditText) findViewById(R.id.numbers2);
        numbers3 = (EditText) findViewById(R.id.numbers3);
        size = (EditText) findViewById(R.id.size);
        size2 = (EditText) findViewById(R.id.size2);
        size3 = (EditText) findViewById(R.id.size3);
        weight = (EditText) findViewById(R.id.weight);
        weight2 = (EditText) findViewById(R.id.weight2);
        weight3 = (EditText) findViewById(R.id.weight3);
        price_unit = (EditText) findViewById(R.id.price_unit);
        price_unit2 = (EditText) findViewById(R.id.price_unit2);
        price_unit3 = (EditText) findViewById(R.id.price_unit3);
        total_freight = (EditText) findViewById(R.id.total_freight);
        freight_collection = (EditText) findViewById(R.id.freight_collection);
        payment_fee = (EditText) findViewById(R.id.payment_fee);
        freight_delivery = (EditText) findViewById(R.id.freight_delivery);
        disbur_fee = (EditText) findViewById(R.id.disbur_fee);
        declare_value = (EditText) findViewById(R.id.declare_value);
        freight_insurance = (EditText) findViewById(R.id.freight_insurance);
        taking_fee = (EditText) findViewById(R.id.taking_fee);
        handling_fee = (EditText) findViewById(R.id.handling_fee);
        upstair_fee = (EditText) findViewById(R.id.upstair_fee);
        other_fee = (EditText) findViewById(R.id.other_fee);
        freight_back_now = (EditText) findViewById(R.id.freight_back_now);
        freight_back_after = (EditText) findViewById(R.id.freight_back_after);
        pay_now = (EditText) findViewById(R.id.pay_now);
        pay_arrival = (EditText) findViewById(R.id.pay_arrival);
        pay_undo = (EditText) findViewById(R.id.pay_undo);
        pay_back = (EditText) findViewById(R.id.pay_back);
        monthly_statement = (EditText) findViewById(R.id.monthly_statement);
        pay_arrival_by_credit = (EditText) findViewById(R.id.pay_arrival_by_credit);
        pay_co_delivery = (EditText) findViewById(R.id.pay_co_delivery);
        remark = (InstantAutoComplete) findViewById(R.id.remark);
        waybill_save = (Button) findViewById(R.id.waybill_save);
        waybill_save.setOnClickListener(this);
        // Checking a delivery button updates ceeMode and restyles both buttons. The checked id
        // decides: anything other than ziti counts as "20".
        RadioGroup group = (RadioGroup) this.findViewById(R.id.songhuofangshi);
        group.setOnCheckedChangeListener
                (new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.ziti) {
                            zitiBt.setBackgroundResource(R.drawable.selector_button_deliver_select);
                            songhuoBt.setBackgroundResource(R.drawable.selector_button_deliver);
                            zitiBt.setTextColor(getResources().getColor(R.color.blue));
                            songhuoBt.setTextColor(getResources().getColor(R.color.graysonghuo));
                            ceeMode = "10";
                        } else {
                            songhuoBt.setBackgroundResource(R.drawable.selector_button_deliver_select);
                            zitiBt.setBackgroundResource(R.drawable.selector_button_deliver);
                            songhuoBt.setTextColor(getResources().getColor(R.color.blue));
                            zitiBt.setTextColor(getResources().getColor(R.color.graysonghuo));
                            ceeMode = "20";
                        }

                    }
                });

        basic_add = (ImageView) findViewById(R.id.basic_add);
        consignor_add = (ImageView) findViewById(R.id.consignor_add);
        receiver_add = (ImageView) findViewById(R.id.receiver_add);
        goods_add = (ImageView) findViewById(R.id.goods_add);
        fee_add = (ImageView) findViewById(R.id.fee_add);
        payment_method = (EditText) findViewById(R.id.payment_method);
        payment_method_ly = (RelativeLayout) findViewById(R.id.payment_method_ly);


        basic_add.setOnClickListener(this);
        consignor_add.setOnClickListener(this);
        receiver_add.setOnClickListener(this);
        goods_add.setOnClickListener(this);
        fee_add.setOnClickListener(this);
        payment_method_ly.setOnClickListener(this);

        // via and payment_method react on touch-down through onTouch rather than on click. On an
        // EditText the first tap often only moves focus, and this lets that tap open the dialog.
        via.setOnTouchListener(this);
        payment_method.setOnTouchListener(this);

        pack_type.setOnClickListener(this);
        pack_type2.setOnClickListener(this);
        pack_type3.setOnClickListener(this);
        operator_group.setOnClickListener(this);
        songhuoBt.setOnClickListener(this);
        zitiBt.setOnClickListener(this);
        price_mode.setOnClickListener(this);
        price_mode2.setOnClickListener(this);
        price_mode3.setOnClickListener(this);
        diliver_date.setOnClickListener(this);
        operator.setOnClickListener(this);

        // Fee fields use jiesuanfei to refresh totalPay. The advance fee has its own watcher,
        // which can also force the payment method, and payment_fee only checks itself against the
        // collected amount.
        freight_delivery.addTextChangedListener(jiesuanfei);
        disbur_fee.addTextChangedListener(disbur_feeTW);
        freight_insurance.addTextChangedListener(jiesuanfei);
        taking_fee.addTextChangedListener(jiesuanfei);
        handling_fee.addTextChangedListener(jiesuanfei);
        upstair_fee.addTextChangedListener(jiesuanfei);
        other_fee.addTextChangedListener(jiesuanfei);
        payment_fee.addTextChangedListener(payment_feeTW);


        // The refund fields only get input limits, while the declared value and the collection
        // amount derive the insurance and collection fees.
        freight_back_now.addTextChangedListener(common);
        freight_back_after.addTextChangedListener(common);
        declare_value.addTextChangedListener(declare_value_tw);
        freight_collection.addTextChangedListener(freight_collection_tw);


        // Row 1 counts and unit prices use yunfei, with two decimals, and weight and size use
        // size_weight, with three; both recompute freight for all rows. The price_mode label also
        // carries yunfei, so choosing a new mode recomputes freight.
        numbers.addTextChangedListener(yunfei);
        weight.addTextChangedListener(size_weight);
        size.addTextChangedListener(size_weight);
        price_unit.addTextChangedListener(yunfei);
        price_mode.addTextChangedListener(yunfei);

        // total_freight and payment_method use jiesuanfei, so a freight typed by hand or a changed
        // method refreshes the settlement values.
        total_freight.addTextChangedListener(jiesuanfei);
        payment_method.addTextChangedListener(jiesuanfei);

        // The five secondary settlement fields share duobifu, which leaves one field enabled once
        // it holds a positive amount.
        pay_undo.addTextChangedListener(duobifu);
        pay_back.addTextChangedListener(duobifu);
        monthly_statement.addTextChangedListener(duobifu);
        pay_arrival_by_credit.addTextChangedListener(duobifu);
        pay_co_delivery.addTextChangedListener(duobifu);

        // Leaving the order-number field with fewer than four characters only shows a warning.
        // saveWaybill enforces the same minimum while the row is visible.
        waybill_order_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (CreateOrEditWaybillActivity.this.waybill_order_no.getText().toString().trim().length() < 4) {
                        CustomToast.MakeText(CreateOrEditWaybillActivity.this, "托运单号至少输入四位！", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                    }
                }
            }
        });

        diliver_date_ly = (LinearLayout) findViewById(R.id.diliver_date_ly);
        via_ly = (LinearLayout) findViewById(R.id.via_ly);
        via_ly.setOnClickListener(this);
        waybill_order_no_ly = (LinearLayout) findViewById(R.id.waybill_order_no_ly);
        consignment_address_ly = (LinearLayout) findViewById(R.id.consignment_address_ly);
        receiver_address_ly = (LinearLayout) findViewById(R.id.receiver_address_ly);
        weight_ly = (LinearLayout) findViewById(R.id.weight_ly);
        size_ly = (LinearLayout) findViewById(R.id.size_ly);
        price_unit_ly = (LinearLayout) findViewById(R.id.price_unit_ly);
        pack_type_ly = (LinearLayout) findViewById(R.id.pack_type_ly);
        weight_ly2 = (LinearLayout) findViewById(R.id.weight_ly2);
        size_ly2 = (LinearLayout) findViewById(R.id.size_ly2);
        price_unit_ly2 = (LinearLayout) findViewById(R.id.price_unit_ly2);
        pack_type_ly2 = (LinearLayout) findViewById(R.id.pack_type_ly2);
        weight_ly3 = (LinearLayout) findViewById(R.id.weight_ly3);
        size_ly3 = (LinearLayout) findViewById(R.id.size_ly3);
        price_unit_ly3 = (LinearLayout) findViewById(R.id.price_unit_ly3);
        pack_type_ly3 = (LinearLayout) findViewById(R.id.pack_type_ly3);
        operator_ly = (LinearLayout) findViewById(R.id.operator_ly);
        receipt_ly = (LinearLayout) findViewById(R.id.receipt_ly);
        freight_collection_ly = (LinearLayout) findViewById(R.id.freight_collection_ly);
        payment_fee_ly = (LinearLayout) findViewById(R.id.payment_fee_ly);
        freight_delivery_ly = (LinearLayout) findViewById(R.id.freight_delivery_ly);
        disbur_fee_ly = (LinearLayout) findViewById(R.id.disbur_fee_ly);
        declare_value_ly = (LinearLayout) findViewById(R.id.declare_value_ly);
        freight_insurance_ly = (LinearLayout) findViewById(R.id.freight_insurance_ly);
        taking_fee_ly = (LinearLayout) findViewById(R.id.taking_fee_ly);
        handling_fee_ly = (LinearLayout) findViewById(R.id.handling_fee_ly);
        upstair_fee_ly = (LinearLayout) findViewById(R.id.upstair_fee_ly);
        other_fee_ly = (LinearLayout) findViewById(R.id.other_fee_ly);
        freight_back_now_ly = (LinearLayout) findViewById(R.id.freight_back_now_ly);
        freight_back_after_ly = (LinearLayout) findViewById(R.id.freight_back_after_ly);
        pay_now_ly = (LinearLayout) findViewById(R.id.pay_now_ly);
        pay_arrival_ly = (LinearLayout) findViewById(R.id.pay_arrival_ly);
        pay_undo_ly = (LinearLayout) findViewById(R.id.pay_undo_ly);
        pay_back_ly = (LinearLayout) findViewById(R.id.pay_back_ly);
        monthly_statement_ly = (LinearLayout) findViewById(R.id.monthly_statement_ly);
        pay_arrival_by_credit_ly = (LinearLayout) findViewById(R.id.pay_arrival_by_credit_ly);
        pay_co_delivery_ly = (LinearLayout) findViewById(R.id.pay_co_delivery_ly);
        please_input_remark_ly = (LinearLayout) findViewById(R.id.please_input_remark_ly);

        duo_bi_fu_ly = (LinearLayout) findViewById(R.id.duobifu);

        goods2_ly = (LinearLayout) findViewById(R.id.goods2_ly);
        goods3_ly = (LinearLayout) findViewById(R.id.goods3_ly);

        // Row visibility flags, read once from WaybillSettingConfig. setViewsVisible,
        // setSettleVisible and the settlement helpers use them, and the add dialogs can override
        // them for the current screen.
        isShow_diliver_date_ly = WaybillSettingConfig.isShow("diliver_date", this, false);
        isShow_waybill_order_no_ly = WaybillSettingConfig.isShow("waybill_order_no_setting", this, false);
        isShow_consignment_address_ly = WaybillSettingConfig.isShow("consignment_person_address", this, false);
        isShow_receiver_address_ly = WaybillSettingConfig.isShow("receiver_address", this, false);


        isShow_weight_ly = WaybillSettingConfig.isShow("weight_setting", this, true);
        isShow_size_ly = WaybillSettingConfig.isShow("size_setting", this, true);
        isShow_price_unit_ly = WaybillSettingConfig.isShow("price_unit", this, true);
        isShow_pack_type_ly = WaybillSettingConfig.isShow("pack_type_setting", this, false);
        isShow_operator_ly = WaybillSettingConfig.isShow("operator_setting", this, false);


        isShow_freight_collection_ly = WaybillSettingConfig.isShow("freight_collection_setting", this, true);
        isShow_payment_fee_ly = WaybillSettingConfig.isShow("payment_fee", this, false);
        isShow_freight_delivery_ly = WaybillSettingConfig.isShow("freight_delivery_setting", this, false);
        isShow_disbur_fee_ly = WaybillSettingConfig.isShow("disbur_fee", this, false);
        isShow_declare_value_ly = WaybillSettingConfig.isShow("declare_value", this, false);
        isShow_freight_insurance_ly = WaybillSettingConfig.isShow("freight_insurance_setting", this, false);
        isShow_taking_fee_ly = WaybillSettingConfig.isShow("taking_fee", this, false);
        isShow_handling_fee_ly = WaybillSettingConfig.isShow("handling_fee", this, false);
        isShow_upstair_fee_ly = WaybillSettingConfig.isShow("upstair_fee", this, false);
        isShow_other_fee_ly = WaybillSettingConfig.isShow("other_fee", this, false);


        isShow_freight_back_now_ly = WaybillSettingConfig.isShow("freight_back_now_setting", this, true);
        isShow_freight_back_after_ly = WaybillSettingConfig.isShow("freight_back_after_setting", this, true);

        isShow_pay_now_ly = WaybillSettingConfig.isShow("pay_now_setting", this, true);
        isShow_pay_arrival_ly = WaybillSettingConfig.isShow("pay_arrival_setting", this, true);
        isShow_pay_undo_ly = WaybillSettingConfig.isShow("pay_undo_setting", this, true);
        isShow_pay_back_ly = WaybillSettingConfig.isShow("pay_back_setting", this, true);
        isShow_monthly_statement_ly = WaybillSettingConfig.isShow("monthly_statement_setting", this, true);
        isShow_pay_arrival_by_credit_ly = WaybillSettingConfig.isShow("pay_arrival_by_credit_setting", this, false);
        isShow_pay_co_delivery_ly = WaybillSettingConfig.isShow("pay_co_delivery_setting", this, true);
        isShow_please_input_remark_ly = WaybillSettingConfig.isShow("remark_setting", this, true);


        // One list and adapter serve both station fields, and another pair serves all four person
        // fields. The callbacks swap in new lists through update.
        mmSugContentArrayList = new ArrayList<MMSugContent>();
        suggestAdapter = new SuggestAdapter(this, mmSugContentArrayList);
        origin_station.setAdapter(suggestAdapter);
        end_station.setAdapter(suggestAdapter);


        mmPersonArrayList = new ArrayList<MMPerson>();
        suggestPersonAdapter = new SuggestPersonAdapter(this, mmPersonArrayList);
        consignment_name.setAdapter(suggestPersonAdapter);
        consignment_phone.setAdapter(suggestPersonAdapter);
        receiver_name.setAdapter(suggestPersonAdapter);
        receiver_phone.setAdapter(suggestPersonAdapter);

        // Picking a consignor suggestion fills the name and phone and moves focus to the receiver
        // name. A saved address also reveals the address row and empties consignorList, whose only
        // possible entry is that row, so the add dialog no longer offers it.
        consignment_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MMPerson item = (MMPerson) suggestPersonAdapter.getItem(position);
                receiver_name.requestFocus();
                // The consignor watchers are detached while the name and phone are filled, so the
                // filled text does not schedule another search, and then re-attached.
                consignment_name.removeTextChangedListener(consignor_tw);
                consignment_phone.removeTextChangedListener(consignor_phone_tw);
                consignment_name.setText(item.getName());
                consignment_name.setSelection(consignment_name.getText()
                        .toString().length());
                consignment_phone.setText(item.getPhone());
                consignment_name.addTextChangedListener(consignor_tw);
                consignment_phone.addTextChangedListener(consignor_phone_tw);
                if (item.getAddr().trim().length() > 0) {
                    consignment_address.setText(item.getAddr());
                    consignment_address_ly.setVisibility(View.VISIBLE); // 设为可见
                    consignorList.clear(); //清除填充表
                } else {
                    consignment_address.setText("");
                }
            }
        });
        // Performs the same fill as a name pick, started from the phone field, again with both
        // consignor watchers detached during setText.
        consignment_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MMPerson item = (MMPerson) suggestPersonAdapter.getItem(position);
                consignment_name.removeTextChangedListener(consignor_tw);
                consignment_phone.removeTextChangedListener(consignor_phone_tw);
                consignment_phone.setText(item.getPhone());
                consignment_name.setText(item.getName());
                consignment_name.addTextChangedListener(consignor_tw);
                consignment_phone.addTextChangedListener(consignor_phone_tw);
                if (item.getAddr().trim().length() > 0) {
                    consignment_address.setText(item.getAddr());
                    consignment_address_ly.setVisibility(View.VISIBLE); // 设为可见
                    consignorList.clear(); //清除填充表
                } else {
                    consignment_address.setText("");
                }
                receiver_name.requestFocus();
            }
        });
        // Receiver suggestions fill the name, the phone and, when present, the address, then move
        // focus to the first goods name. The receiver watchers stay attached, so these setText
        // calls schedule new consignee queries.
        receiver_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MMPerson item = (MMPerson) suggestPersonAdapter.getItem(position);
                receiver_name.setText(item.getName());
                receiver_phone.setText(item.getPhone());
                if (item.getAddr().trim().length() > 0) {
                    receiver_address.setText(item.getAddr());
                    receiver_address_ly.setVisibility(View.VISIBLE); // 设为可见
                    receiverList.clear(); //清除填充表
                } else {
                    receiver_address.setText("");
                }
                goods.requestFocus();
            }
        });
        receiver_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MMPerson item = (MMPerson) suggestPersonAdapter.getItem(position);
                receiver_name.setText(item.getName());
                receiver_phone.setText(item.getPhone());
                if (item.getAddr().trim().length() > 0) {
                    receiver_address.setText(item.getAddr());
                    receiver_address_ly.setVisibility(View.VISIBLE); // 设为可见
                    receiverList.clear(); //清除填充表
                } else {
                    receiver_address.setText("");
                }
                goods.requestFocus();
            }
        });

        // A station pick copies the suggestion's address text, puts the cursor at its end and
        // moves focus to the end station.
        origin_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MMSugContent item = (MMSugContent) suggestAdapter.getItem(position);
                origin_station.setText(item.getAddr());
                origin_station.setSelection(origin_station.getText()
                        .toString().length());
                end_station.requestFocus();
            }
        });

        // After copying the pick, the end station's net point is looked up by id in
        // mmPointInfoList to fill via and viaNetPointId. A point with an empty city shows only its
        // name; otherwise via shows the city, the outlets label and the name in brackets.
        end_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MMSugContent item = (MMSugContent) suggestAdapter.getItem(position);
                end_station.setText(item.getAddr());
                end_station.setSelection(end_station.getText()
                        .toString().length());
                boolean flag = false;
                // The loop does not stop at a match, so the last matching point wins.
                for (int i = 0; i < mmPointInfoList.size(); i++) {
                    if (mmPointInfoList.get(i).getsUid().equals(item.getNetPointId())) {
                        if (!mmPointInfoList.get(i).getsCity().equals("")) {
                            via.setText(mmPointInfoList.get(i).getsCity() + getString(R.string.outlets) + "(" + mmPointInfoList.get(i).getsCname() + ")");
                        } else {
                            via.setText(mmPointInfoList.get(i).getsCname());
                        }
                        viaNetPointId = item.getNetPointId();
                        flag = true;
                    }
                }
                // With no match, via and its id are cleared, and saveWaybill will ask for a net
                // point until one is picked.
                if (!flag) {
                    via.setText("");
                    viaNetPointId = "";
                }
                via.requestFocus();
            }
        });
        // A remark pick copies its text, puts the cursor at the end and moves focus to the save
        // button.
        remark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MMSugContent item = (MMSugContent) remarkAdapter.getItem(position);
                remark.setText(item.getAddr());
                remark.setSelection(remark.getText()
                        .toString().length());
                waybill_save.requestFocus();
            }
        });

    }

    /**
     * Page tracking through MobclickAgent: onResume starts the create-waybill page and onPause
     * ends it, so the two calls must stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.create_waybill));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.create_waybill));
        MobclickAgent.onPause(this);
    }

    /**
     * Visibility settings for optional rows, filled in initView.
     */
    private boolean isShow_diliver_date_ly;
    private boolean isShow_waybill_order_no_ly;
    private boolean isShow_consignment_address_ly;
    private boolean isShow_receiver_address_ly;
    private boolean isShow_weight_ly;
    private boolean isShow_size_ly;

    private boolean isShow_price_unit_ly;
    private boolean isShow_pack_type_ly;
    private boolean isShow_operator_ly;
    private boolean isShow_pay_arrival_by_credit_ly;
    private boolean isShow_payment_fee_ly;
    private boolean isShow_freight_collection_ly;
    private boolean isShow_freight_delivery_ly;
    private boolean isShow_disbur_fee_ly;
    private boolean isShow_declare_value_ly;
    private boolean isShow_freight_insurance_ly;
    private boolean isShow_taking_fee_ly;
    private boolean isShow_handling_fee_ly;
    private boolean isShow_upstair_fee_ly;
    private boolean isShow_other_fee_ly;
    private boolean isShow_pay_co_delivery_ly;
    private boolean isShow_freight_back_now_ly;
    private boolean isShow_freight_back_after_ly;
    private boolean isShow_pay_now_ly;
    private boolean isShow_pay_arrival_ly;
    private boolean isShow_pay_undo_ly;
    private boolean isShow_pay_back_ly;
    private boolean isShow_monthly_statement_ly;
    private boolean isShow_please_input_remark_ly;


    /**
     * First visibility pass, run from onCreate before the configuration arrives. Each optional row
     * is shown or hidden from its setting, and hidden rows are queued into the add list of their
     * group. loadWaybillConfig later edits feeList, so this pass must come first.
     */
    private void setViewsVisible() {
        setVisible(diliver_date_ly, isShow_diliver_date_ly, getResources().getString(R.string.diliver_date_setting), ADD_CLASSIFICATION.BASIC, DATA_CLASSIFICATION.TEXT, diliver_date.getText().toString());
        setVisible(waybill_order_no_ly, isShow_waybill_order_no_ly, getResources().getString(R.string.waybill_order_no_setting), ADD_CLASSIFICATION.BASIC, DATA_CLASSIFICATION.TEXT, waybill_order_no.getText().toString());
        setVisible(consignment_address_ly, isShow_consignment_address_ly, getResources().getString(R.string.consignment_address), ADD_CLASSIFICATION.CONSIGNOR, DATA_CLASSIFICATION.TEXT, consignment_address.getText().toString());
        setVisible(receiver_address_ly, isShow_receiver_address_ly, getResources().getString(R.string.consignment_address), ADD_CLASSIFICATION.RECEIVER, DATA_CLASSIFICATION.TEXT, receiver_address.getText().toString());
        setVisible(freight_collection_ly, isShow_freight_collection_ly, getResources().getString(R.string.freight_collection_setting), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, freight_collection.getText().toString());
        setVisible(payment_fee_ly, isShow_payment_fee_ly, getResources().getString(R.string.payment_fee), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, payment_fee.getText().toString());
        setVisible(freight_delivery_ly, isShow_freight_delivery_ly, getResources().getString(R.string.freight_delivery_setting), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, freight_delivery.getText().toString());
        setVisible(disbur_fee_ly, isShow_disbur_fee_ly, getResources().getString(R.string.disbur_fee), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, disbur_fee.getText().toString());
        setVisible(declare_value_ly, isShow_declare_value_ly, getResources().getString(R.string.declare_value), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, declare_value.getText().toString());
        setVisible(freight_insurance_ly, isShow_freight_insurance_ly, getResources().getString(R.string.freight_insurance_setting), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, freight_insurance.getText().toString());
        setVisible(taking_fee_ly, isShow_taking_fee_ly, getResources().getString(R.string.taking_fee), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, taking_fee.getText().toString());
        setVisible(handling_fee_ly, isShow_handling_fee_ly, getResources().getString(R.string.handling_fee), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, handling_fee.getText().toString());
        setVisible(upstair_fee_ly, isShow_upstair_fee_ly, getResources().getString(R.string.upstair_fee), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, upstair_fee.getText().toString());
        setVisible(other_fee_ly, isShow_other_fee_ly, getResources().getString(R.string.other_fee), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, other_fee.getText().toString());
        setVisible(freight_back_now_ly, isShow_freight_back_now_ly, getResources().getString(R.string.freight_back_now_setting), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, freight_back_now.getText().toString());
        setVisible(freight_back_after_ly, isShow_freight_back_after_ly, getResources().getString(R.string.freight_back_after_setting), ADD_CLASSIFICATION.FEE, DATA_CLASSIFICATION.NUMBER, freight_back_after.getText().toString());
        setVisible(please_input_remark_ly, isShow_please_input_remark_ly, getResources().getString(R.string.please_input_remark), ADD_CLASSIFICATION.REMARK, DATA_CLASSIFICATION.TEXT, remark.getText().toString().toString());
        setSettleVisible();
        setGoodsListVisible();
        // Clearing ADDONCE ends queuing, so later setSettleVisible calls only change visibility.
        ADDONCE = false;
    }

    /**
     * Handles goods attributes that exist in all three goods rows, so one setting hides or shows
     * the matching row in each. The operator row is passed as all three layouts.
     */
    private void setGoodsListVisible() {
        // goods2_ly is always hidden here and queued under the add_goods label. goods_add later
        // uses that entry to reveal goods 2 and then goods 3.
        setVisible(goods2_ly, goods2_ly, goods2_ly, false, getResources().getString(R.string.add_goods), ADD_CLASSIFICATION.GOODS);
        setVisible(weight_ly, weight_ly2, weight_ly3, isShow_weight_ly, getResources().getString(R.string.weight_setting), ADD_CLASSIFICATION.GOODS);
        setVisible(size_ly, size_ly2, size_ly3, isShow_size_ly, getResources().getString(R.string.size_setting), ADD_CLASSIFICATION.GOODS);
        setVisible(price_unit_ly, price_unit_ly2, price_unit_ly3, isShow_price_unit_ly, getResources().getString(R.string.price_unit), ADD_CLASSIFICATION.GOODS);
        setVisible(pack_type_ly, pack_type_ly2, pack_type_ly3, isShow_pack_type_ly, getResources().getString(R.string.pack_type), ADD_CLASSIFICATION.GOODS);
        setVisible(operator_ly, operator_ly, operator_ly, isShow_operator_ly, getResources().getString(R.string.operator_setting), ADD_CLASSIFICATION.GOODS);
    }

    /**
     * Hidden groups always go into goodsList without the ADDONCE guard; only setGoodsListVisible
     * calls this, and it runs once. A visible operator row starts the operator fetch, so
     * operatorListPresenter must exist before setViewsVisible runs.
     */
    private void setVisible(LinearLayout linearLayout, LinearLayout linearLayout1, LinearLayout linearLayout2, boolean isShow, String itemName, int addClassification) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.setItemName(itemName);
        viewHolder.setLinearLayout(linearLayout);
        viewHolder.setLinearLayout1(linearLayout1);
        viewHolder.setLinearLayout2(linearLayout2);
        if (!isShow) {
            linearLayout.setVisibility(View.GONE);
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.GONE);
            goodsList.add(viewHolder);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.VISIBLE);
            if (linearLayout.equals(operator_ly)) {
                operatorListPresenter.fetchOperatorList();
            }
        }
    }

    /**
     * Re-applies settlement row visibility from the settings and the current payment method. It
     * runs from setViewsVisible and whenever a default method is set.
     */
    private void setSettleVisible() {
        setVisible(pay_now_ly, isShow_pay_now_ly, getResources().getString(R.string.pay_now_setting), ADD_CLASSIFICATION.SETTLE, DATA_CLASSIFICATION.NUMBER, pay_now.getText().toString());
        setVisible(pay_arrival_ly, isShow_pay_arrival_ly, getResources().getString(R.string.pay_arrival_setting), ADD_CLASSIFICATION.SETTLE, DATA_CLASSIFICATION.NUMBER, pay_arrival.getText().toString());
        setVisible(pay_undo_ly, isShow_pay_undo_ly, getResources().getString(R.string.pay_undo_setting), ADD_CLASSIFICATION.SETTLE, DATA_CLASSIFICATION.NUMBER, pay_undo.getText().toString());
        setVisible(pay_back_ly, isShow_pay_back_ly, getResources().getString(R.string.pay_back_setting), ADD_CLASSIFICATION.SETTLE, DATA_CLASSIFICATION.NUMBER, pay_back.getText().toString());
        setVisible(monthly_statement_ly, isShow_monthly_statement_ly, getResources().getString(R.string.monthly_statement_setting), ADD_CLASSIFICATION.SETTLE, DATA_CLASSIFICATION.NUMBER, monthly_statement.getText().toString());
        setVisible(pay_arrival_by_credit_ly, isShow_pay_arrival_by_credit_ly, getResources().getString(R.string.pay_arrival_by_credit_setting), ADD_CLASSIFICATION.SETTLE, DATA_CLASSIFICATION.NUMBER, pay_arrival_by_credit.getText().toString());
        setVisible(pay_co_delivery_ly, isShow_pay_co_delivery_ly, getResources().getString(R.string.pay_co_delivery_setting), ADD_CLASSIFICATION.SETTLE, DATA_CLASSIFICATION.NUMBER, pay_co_delivery.getText().toString());
        // duo_bi_fu_ly is passed as hidden. With the method check in setVisible it ends hidden
        // from this call whatever the method is.
        setVisible(duo_bi_fu_ly, false, getResources().getString(R.string.duobifu), ADD_CLASSIFICATION.SETTLE, DATA_CLASSIFICATION.TEXT, "");
    }

    /**
     * Pushes one amount into all seven settlement fields through setVisibleAndValue. visible false
     * means a payment method was just chosen, so visibility is recomputed too. visible true means
     * only a total changed, so values are refreshed and visibility is left alone.
     */
    private void setSettleVisibleAndValue(String data, boolean visible) {
        setVisibleAndValue(pay_now_ly, isShow_pay_now_ly, getResources().getString(R.string.pay_now_setting), ADD_CLASSIFICATION.SETTLE, pay_now, data, visible);
        setVisibleAndValue(pay_arrival_ly, isShow_pay_arrival_ly, getResources().getString(R.string.pay_arrival_setting), ADD_CLASSIFICATION.SETTLE, pay_arrival, data, visible);
        setVisibleAndValue(pay_undo_ly, isShow_pay_undo_ly, getResources().getString(R.string.pay_undo_setting), ADD_CLASSIFICATION.SETTLE, pay_undo, data, visible);
        setVisibleAndValue(pay_back_ly, isShow_pay_back_ly, getResources().getString(R.string.pay_back_setting), ADD_CLASSIFICATION.SETTLE, pay_back, data, visible);
        setVisibleAndValue(monthly_statement_ly, isShow_monthly_statement_ly, getResources().getString(R.string.monthly_statement_setting), ADD_CLASSIFICATION.SETTLE, monthly_statement, data, visible);
        setVisibleAndValue(pay_arrival_by_credit_ly, isShow_pay_arrival_by_credit_ly, getResources().getString(R.string.pay_arrival_by_credit_setting), ADD_CLASSIFICATION.SETTLE, pay_arrival_by_credit, data, visible);
        setVisibleAndValue(pay_co_delivery_ly, isShow_pay_co_delivery_ly, getResources().getString(R.string.pay_co_delivery_setting), ADD_CLASSIFICATION.SETTLE, pay_co_delivery, data, visible);
    }

    /**
     * Unless the method is duobifu, only the field whose label equals the payment-method text gets
     * data and is disabled, so the amount cannot be edited; every other field is cleared. Example:
     * totalPay 120 with the pay_now label chosen leaves pay_now showing "120.0", locked. Each
     * setText here fires that field's watchers, including duobifu.
     */
    private void setVisibleAndValue(LinearLayout linearLayout, boolean isShow, String itemName, int addClassification, EditText editText, String data, boolean visible) {
        // After a method change, rows first return to their setting and visible ones are emptied;
        // the method check below then overrides that visibility.
        if (!visible) {
            if (!isShow) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                editText.setText("");
            }
            editText.setEnabled(true);

            // Under duobifu this block is skipped, so every field stays cleared and enabled for a
            // manual split.
            if (addClassification == ADD_CLASSIFICATION.SETTLE && !payment_method.getText().toString().equals(getString(R.string.duobifu))) {
                if (itemName.equals(payment_method.getText().toString())) {
                    linearLayout.setVisibility(View.VISIBLE);
                    editText.setEnabled(false);
                    editText.setText(data);
                } else {
                    linearLayout.setVisibility(View.GONE);
                    editText.setText("");
                    editText.setEnabled(true);

                }
            }
        } else {
            // After a total change only values change. Under duobifu every field is cleared, so
            // each recalculation empties amounts already split by hand.
            editText.setText("");
            editText.setEnabled(true);
            if (addClassification == ADD_CLASSIFICATION.SETTLE && !payment_method.getText().toString().equals(getString(R.string.duobifu))) {
                if (itemName.equals(payment_method.getText().toString())) {
                    editText.setEnabled(false);
                    editText.setText(data);
                } else {
                    editText.setText("");

                }
            }
        }
    }

    /**
     * Shows or hides one row by its setting. During the first pass only, it also queues a hidden
     * row into the add list chosen by addClassification.
     */
    private void setVisible(LinearLayout linearLayout, boolean isShow, String itemName, int addClassification, int dataClassification, String data) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.setItemName(itemName);
        viewHolder.setLinearLayout(linearLayout);
        if (!isShow) {
            linearLayout.setVisibility(View.GONE);
            // Without this guard, every setSettleVisible call would add the hidden settlement rows
            // to paymentListForDBF again.
            if (ADDONCE) {
                switch (addClassification) {
                    case ADD_CLASSIFICATION.BASIC:
                        basicList.add(viewHolder);
                        break;
                    case ADD_CLASSIFICATION.CONSIGNOR:
                        consignorList.add(viewHolder);
                        break;
                    case ADD_CLASSIFICATION.RECEIVER:
                        receiverList.add(viewHolder);
                        break;
                    case ADD_CLASSIFICATION.GOODS:
                        goodsList.add(viewHolder);
                        break;
                    case ADD_CLASSIFICATION.FEE:
                        feeList.add(viewHolder);
                        break;
                    case ADD_CLASSIFICATION.SETTLE:
                        paymentListForDBF.add(viewHolder);
                        break;
                }
            }
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        // For settlement rows the payment method overrides the setting: unless it is duobifu, the
        // row whose label matches the method text is shown and all others are hidden. Example: a
        // method showing the pay_arrival label makes pay_arrival_ly visible even if its setting is
        // off.
        if (addClassification == ADD_CLASSIFICATION.SETTLE && !payment_method.getText().toString().equals(getString(R.string.duobifu))) {
            if (itemName.equals(payment_method.getText().toString())) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * suggestPresenter, waybillConfigPresenter, waybillSavePresenter and operatorListPresenter are
     * created in onCreate before any listener or pass can use them.
     */
    private SuggestPresenterImpl suggestPresenter;

    private SuggestAdapter suggestAdapter;

    private SuggestAdapter remarkAdapter;

    private SuggestPersonAdapter suggestPersonAdapter;

    private WaybillConfigPresenterImpl waybillConfigPresenter;

    private WaybillSavePresenterImpl waybillSavePresenter;

    private ArrayList<MMSugContent> mmSugContentArrayList;
    private ArrayList<MMPerson> mmPersonArrayList;

    /**
     * Company configuration, null until loadWaybillConfig runs. The insurance and collection-fee
     * watchers, fee_add and saveWaybill read it.
     */
    private MMCoConfig mmCoConfig;

    private SugToNetworkPresenterImpl sugToNetworkPresenter;
    private OperatorListPresenterImpl operatorListPresenter;
    /**
     * Request map rebuilt on each saveWaybill call and handed to waybillSavePresenter.
     */
    private HashMap<String, String> waybillInfo;


    /**
     * Handler message codes, one per suggestion source. Pending messages are removed by code, so
     * each field debounces on its own.
     */
    private final int ORIGIN_STATION = 1;
    private final int END_STATION = 2;
    private final int CONSIGNOR = 3;
    private final int CONSIGNOR_PHONE = 4;
    private final int CONSIGNEE = 5;
    private final int CONSIGNEE_PHONE = 6;

    /**
     * Opens the net-point dialog or the payment-method dialog on touch-down for via and
     * payment_method. It always returns false, so the EditText still handles the touch itself.
     * Dialogs open at the bottom and do not close on an outside touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SelectDialog dialog = null;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.via:
                    NetPointSelectDialogForWaybill netPointSelectDialogForWaybill = null;
                    // mmPointInfoList is null until the configuration arrives, so an early tap
                    // opens nothing. The chosen point sets the via text and viaNetPointId the same
                    // way an end-station pick does.
                    if (mmPointInfoList != null) {
                        netPointSelectDialogForWaybill = new NetPointSelectDialogForWaybill(this, mmPointInfoList, new NetPointSelectDialogForWaybill.Listener() {
                            @Override
                            public void onResult(MMCoPointInfo result) {
                                if (result != null) {
                                    if (!result.getsCity().equals("")) {
                                        via.setText(result.getsCity() + getString(R.string.outlets) + "(" + result.getsCname() + ")");
                                    } else {
                                        via.setText(result.getsCname());
                                    }
                                    viaNetPointId = result.getsUid();
                                    if (end_station.getText().toString().length() > 0) {
                                    }
                                }
                            }
                        });
                    }
                    if (netPointSelectDialogForWaybill != null) {
                        netPointSelectDialogForWaybill.setCanceledOnTouchOutside(false);
                        Window window = netPointSelectDialogForWaybill.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        netPointSelectDialogForWaybill.show();
                    }
                    break;
                case R.id.payment_method:
                    // While the method is the arrival entry and an advance fee is present, the
                    // method stays locked and a toast is shown instead. disbur_feeTW forces that
                    // arrival method for any positive advance fee, and this check keeps it from
                    // being changed.
                    if (payment_method.getText().toString().trim().equals(getString(R.string.pay_arrival_setting)) && getEditTextValue(0, disbur_fee) > 0) {
                        CustomToast.MakeText(CreateOrEditWaybillActivity.this, "只有在到付情况下才可使用垫付费！", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                    } else {
                        if (paymentList.size() > 0) {
                            dialog = new SelectDialog(this, paymentList, new SelectDialog.Listener() {
                                @Override
                                public void onResult(ViewHolder viewHolder) {
                                    payment_method.setText(viewHolder.getItemName());
                                    paymentMethedId = viewHolder.getItemKey();
                                    setSettleVisibleAndValue(totalPay + "", false);
                                }
                            }, R.id.payment_method_ly);
                        }
                    }
                    break;
                default:
                    break;
            }
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                dialog.show();
            }
        }
        return false;
    }

    /**
     * Dispatches clicks by view id. Cases that build a SelectDialog leave it in dialog, and the
     * shared block at the end shows it. An empty option list leaves dialog null, so nothing opens.
     */
    @Override
    public void onClick(View view) {
        SelectDialog dialog = null;
        switch (view.getId()) {
            case R.id.waybill_save:
                saveWaybill();
                break;
            case R.id.action_bar_go_back:
                onBackPressed();
                break;
            case R.id.basic_add:
                if (basicList.size() > 0) {
                    dialog = new SelectDialog(this, basicList, null, 0);
                }
                break;
            case R.id.via_ly:
                NetPointSelectDialogForWaybill netPointSelectDialogForWaybill = null;
                if (mmPointInfoList != null) {
                    netPointSelectDialogForWaybill = new NetPointSelectDialogForWaybill(this, mmPointInfoList, new NetPointSelectDialogForWaybill.Listener() {
                        @Override
                        public void onResult(MMCoPointInfo result) {
                            if (result != null) {
                                if (!result.getsCity().equals("")) {
                                    via.setText(result.getsCity() + getString(R.string.outlets) + "(" + result.getsCname() + ")");
                                } else {
                                    via.setText(result.getsCname());
                                }
                                viaNetPointId = result.getsUid();
                                if (end_station.getText().toString().length() > 0) {
                                }
                            }
                        }
                    });
                }
                if (netPointSelectDialogForWaybill != null) {
                    netPointSelectDialogForWaybill.setCanceledOnTouchOutside(false);
                    Window window = netPointSelectDialogForWaybill.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    netPointSelectDialogForWaybill.show();
                }
                break;
            // The picker view is added on top of rootView, the soft keyboard is hidden before it
            // shows, and the result string goes straight into diliver_date.
            case R.id.diliver_date:
                mDateTimePicker = new CustomDateTimePicker(this, false, new CustomDateTimePicker.Listener() {
                    @Override
                    public void onResult(String result) {
                        diliver_date.setText(result);
                    }
                });
                ((FrameLayout) findViewById(R.id.rootView)).addView(mDateTimePicker);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(diliver_date.getWindowToken(), 0);
                mDateTimePicker.show();
                break;
            case R.id.consignor_add:
                if (consignorList.size() > 0) {
                    dialog = new SelectDialog(this, consignorList, null, 0);
                }
                break;
            case R.id.receiver_add:
                if (receiverList.size() > 0) {
                    dialog = new SelectDialog(this, receiverList, null, 0);
                }
                break;
            // The add_goods entry reveals goods rows in turn. The first pick shows goods2_ly,
            // relabels goods 1, attaches the row 2 watchers and points the same entry at
            // goods3_ly. The second pick shows goods 3, attaches its watchers and removes the
            // entry.
            case R.id.goods_add:
                if (goodsList.size() > 0) {
                    dialog = new SelectDialog(this, goodsList, new SelectDialog.Listener() {
                        @Override
                        public void onResult(ViewHolder viewHolder) {
                            if (viewHolder.getItemName().equals(getString(R.string.add_goods))) {
                                viewHolder.getLinearLayout().setVisibility(View.VISIBLE);
                                goods_name.setText(getString(R.string.goods1));
                                if (viewHolder.getLinearLayout().equals(goods2_ly)) {
                                    numbers2.addTextChangedListener(yunfei);
                                    size2.addTextChangedListener(size_weight);
                                    weight2.addTextChangedListener(size_weight);
                                    price_unit2.addTextChangedListener(yunfei);
                                    price_mode2.addTextChangedListener(yunfei);
                                }
                                if (viewHolder.getLinearLayout().equals(goods3_ly)) {
                                    numbers3.addTextChangedListener(yunfei);
                                    size3.addTextChangedListener(size_weight);
                                    weight3.addTextChangedListener(size_weight);
                                    price_unit3.addTextChangedListener(yunfei);
                                    price_mode3.addTextChangedListener(yunfei);
                                    goodsList.remove(viewHolder);
                                } else {
                                    viewHolder.setLinearLayout(goods3_ly);
                                }
                            } else {
                                // Any other goods entry shows its row in all three goods blocks,
                                // starts the operator fetch for the operator row and leaves the
                                // list.
                                viewHolder.getLinearLayout().setVisibility(View.VISIBLE);
                                viewHolder.getLinearLayout1().setVisibility(View.VISIBLE);
                                viewHolder.getLinearLayout2().setVisibility(View.VISIBLE);
                                if (viewHolder.getLinearLayout().equals(operator_ly)) {
                                    operatorListPresenter.fetchOperatorList();
                                }
                                goodsList.remove(viewHolder);
                            }
                        }
                    }, R.id.payment_method_ly);
                }
                break;
            // The key is stored before the label is set because the label change fires yunfei,
            // which must already see the new priceMode. Rows 2 and 3 recompute on a mode change
            // only after goods_add has attached yunfei to their labels.
            case R.id.price_mode:
                if (priceModeList.size() > 0) {
                    dialog = new SelectDialog(this, priceModeList, new SelectDialog.Listener() {
                        @Override
                        public void onResult(ViewHolder viewHolder) {
                            priceMode = viewHolder.getItemKey();
                            price_mode.setText(viewHolder.getItemName());
                        }
                    }, R.id.price_mode);
                }
                break;
            // The chosen pack-type name is both shown and stored as packTypeId, which saveWaybill
            // sends as PacketMode.
            case R.id.pack_type:

                dialog = new SelectDialog(this, packTypeList, new SelectDialog.Listener() {
                    @Override
                    public void onResult(ViewHolder viewHolder) {
                        pack_type.setText(viewHolder.getItemName());
                        packTypeId = viewHolder.getItemName();
                    }
                }, R.id.pack_type);
                break;
            case R.id.price_mode2:
                if (priceModeList.size() > 0) {
                    dialog = new SelectDialog(this, priceModeList, new SelectDialog.Listener() {
                        @Override
                        public void onResult(ViewHolder viewHolder) {
                            priceMode2 = viewHolder.getItemKey();
                            price_mode2.setText(viewHolder.getItemName());
                        }
                    }, R.id.price_mode);
                }
                break;
            case R.id.pack_type2:

                dialog = new SelectDialog(this, packTypeList, new SelectDialog.Listener() {
                    @Override
                    public void onResult(ViewHolder viewHolder) {
                        pack_type2.setText(viewHolder.getItemName());
                        packTypeId2 = viewHolder.getItemName();
                    }
                }, R.id.pack_type);
                break;
            case R.id.price_mode3:
                if (priceModeList.size() > 0) {
                    dialog = new SelectDialog(this, priceModeList, new SelectDialog.Listener() {
                        @Override
                        public void onResult(ViewHolder viewHolder) {
                            priceMode3 = viewHolder.getItemKey();
                            price_mode3.setText(viewHolder.getItemName());
                        }
                    }, R.id.price_mode);
                }
                break;
            case R.id.pack_type3:

                dialog = new SelectDialog(this, packTypeList, new SelectDialog.Listener() {
                    @Override
                    public void onResult(ViewHolder viewHolder) {
                        pack_type3.setText(viewHolder.getItemName());
                        packTypeId3 = viewHolder.getItemName();
                    }
                }, R.id.pack_type);
                break;
            // Picking an operator sets operatorId, which is sent as manager_id. The dialog opens
            // only after loadOperatorList has filled operatorViewList.
            case R.id.operator:
                operatorList = new ArrayList<>();
                if (operatorViewList.size() > 0) {
                    dialog = new SelectDialog(this, operatorViewList, new SelectDialog.Listener() {
                        @Override
                        public void onResult(ViewHolder viewHolder) {
                            operatorId = viewHolder.getItemKey();
                            operator.setText(viewHolder.getItemName());
                        }
                    }, R.id.operator);
                }
                break;
            // Revealing the declared-value row while insurance is enabled also reveals the
            // insurance row and drops its entry. Revealing the collection amount while the fee
            // rate is on does the same for its fee, matching loadWaybillConfig.
            case R.id.fee_add:
                if (feeList.size() > 0) {
                    dialog = new SelectDialog(this, feeList, new SelectDialog.Listener() {
                        @Override
                        public void onResult(ViewHolder viewHolder) {
                            if (viewHolder.getLinearLayout().equals(declare_value_ly) && mmCoConfig.getInsuranceFee().equals("1")) {
                                freight_insurance_ly.setVisibility(View.VISIBLE);
                                for (int i = 0; i < feeList.size(); i++) {
                                    if (feeList.get(i).getLinearLayout().equals(freight_insurance_ly)) {
                                        feeList.remove(feeList.get(i));
                                    }
                                }
                            }
                            if (viewHolder.getLinearLayout().equals(freight_collection_ly) && mmCoConfig.getFeeRate().equals("1")) {
                                payment_fee_ly.setVisibility(View.VISIBLE);
                                for (int i = 0; i < feeList.size(); i++) {
                                    if (feeList.get(i).getLinearLayout().equals(payment_fee_ly)) {
                                        feeList.remove(feeList.get(i));
                                    }
                                }
                            }
                            // The picked row is then shown and removed from feeList, so each fee
                            // row can be added once.
                            viewHolder.getLinearLayout().setVisibility(View.VISIBLE);
                            feeList.remove(viewHolder);
                        }
                    }, R.id.fee_add);
                }
                break;
            // Follows the same payment-method flow as a touch on the field: the advance-fee lock
            // first, then a dialog whose pick sets the label and key and recomputes settlement
            // visibility with totalPay.
            case R.id.payment_method_ly:
                if (payment_method.getText().toString().trim().equals(getString(R.string.pay_arrival_setting)) && getEditTextValue(0, disbur_fee) > 0) {
                    CustomToast.MakeText(CreateOrEditWaybillActivity.this, "只有在到付情况下才可使用垫付费！", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                } else {
                    if (paymentList.size() > 0) {
                        dialog = new SelectDialog(this, paymentList, new SelectDialog.Listener() {
                            @Override
                            public void onResult(ViewHolder viewHolder) {
                                payment_method.setText(viewHolder.getItemName());
                                paymentMethedId = viewHolder.getItemKey();
                                setSettleVisibleAndValue(totalPay + "", false);
                            }
                        }, R.id.payment_method_ly);
                    }
                }
                break;
            default:
                break;
        }
        // Every dialog from this switch opens at the bottom, and only its own controls can close
        // it.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    }

    /**
     * Net points from the configuration, null until loadWaybillConfig runs. The via dialogs and
     * end-station picks read it.
     */
    private ArrayList<MMCoPointInfo> mmPointInfoList;

    /**
     * Validates in a fixed order and stops at the first problem. Each required check goes through
     * checkSpark, which also writes the value into waybillInfo, so a failed save leaves a partial
     * map that the next call replaces. When all checks pass, the full map is built, a progress
     * dialog is shown and the save request is sent.
     */
    private void saveWaybill() {
        waybillInfo = new HashMap<>();

        if (checkSpark("startCity", origin_station, origin_station.getText().toString().trim(), "请输入发站！", waybillInfo)) {
            return;
        }

        // The waybill number is stored under both o_num and OrderNum. With an empty number, only
        // the first of the two checks fires.
        if (checkSpark("o_num", waybill_no, waybill_no.getText().toString().trim(), "请输入运单号！", waybillInfo)) {
            return;
        }
        if (checkSpark("OrderNum", waybill_no, waybill_no.getText().toString().trim(), "请输入运单号！", waybillInfo)) {
            return;
        }
        if (checkSpark("billingDate", diliver_date, diliver_date.getText().toString().trim(), "请输入开单日期！", waybillInfo)) {
            return;
        }
        if (checkSpark("toCity", end_station, end_station.getText().toString().trim(), "请输入到站！", waybillInfo)) {
            return;
        }
        // The net point is required by id, so via text alone is not enough. It must come from the
        // net-point dialog or from an end-station suggestion with a known point.
        if (checkSpark("toCityId", via, viaNetPointId, "请选择途经网点！", waybillInfo)) {
            return;
        }


        // Consignor and consignee names and phones are sent as typed, without checks.
        waybillInfo.put("ConsignorName", consignment_name.getText().toString().trim());
        waybillInfo.put("ConsignorPhone", consignment_phone.getText().toString().trim());


        waybillInfo.put("ConsigneeName", receiver_name.getText().toString().trim());
        waybillInfo.put("ConsigneePhone", receiver_phone.getText().toString().trim());

        // Freight must be non-empty text, which the freight watchers fill once a row has a price
        // and a quantity.
        if (checkSpark("freight_price", total_freight, total_freight.getText().toString().trim(), "请输入运费！", waybillInfo)) {
            return;
        }


        // An empty paymentMethedId means no method was picked and the configured default was
        // absent from the map.
        if (checkSpark("PaymentMode", payment_method, paymentMethedId, "请选择付款方式！", waybillInfo)) {
            return;
        }

        // ceeMode starts from the configuration, so this check fails only when the configuration
        // gives an empty value; focus then goes to payment_method.
        if (checkSpark("ConsigneeMode", payment_method, ceeMode, "请选择送货方式！", waybillInfo)) {
            return;
        }

        if (checkSpark("Numbers", numbers, numbers.getText().toString().trim(), "请输入件数！", waybillInfo)) {
            return;
        }
        // A goods row with a name but no count blocks saving; a count without a name passes.
        if (checkSpark(goods, numbers)) return;
        if (checkSpark(goods2, numbers2)) return;
        if (checkSpark(goods3, numbers3)) return;


        // The four-character minimum for the order number applies only while its row is visible.
        if (waybill_order_no_ly.getVisibility() == View.VISIBLE) {
            if (waybill_order_no.getText().toString().trim().length() < 4) {
                CustomToast.MakeText(CreateOrEditWaybillActivity.this, "托运单号至少输入四位！", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                waybill_order_no.requestFocus();
                return;
            }
        }

        // duobifu rule: at least two of these six fields must be positive, and their sum must
        // equal totalPay to the cent. Example: totalPay 100 with pay_now 60 and pay_back 40 passes.
        // pay_now 100 alone fails the count. 60 plus 30 fails the sum. monthly_statement is not
        // part of this sum.
        if (payment_method.getText().toString().equals(getString(R.string.duobifu))) {


            // payMethodAccount is reset here because every earlier getEditTextValue call, from
            // watchers and touch checks alike, has raised it.
            float total = 0;
            payMethodAccount = 0;
            total = getEditTextValue(total, pay_undo);
            total = getEditTextValue(total, pay_back);
            total = getEditTextValue(total, pay_arrival_by_credit);
            total = getEditTextValue(total, pay_co_delivery);
            total = getEditTextValue(total, pay_now);
            total = getEditTextValue(total, pay_arrival);


            if (payMethodAccount < 2) {
                CustomToast.MakeText(CreateOrEditWaybillActivity.this, "付款方式为多笔付，不可只用一种付款方式！", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                pay_now.requestFocus();
                return;
            }

            // Both sides are rounded to whole cents before they are compared, so float noise such
            // as 99.99999 against 100.0 still matches.
            if (Math.round(total * 100) != Math.round(totalPay * 100)) {
                CustomToast.MakeText(CreateOrEditWaybillActivity.this, "合计运费不等，请重新修改！", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                pay_now.requestFocus();
                return;
            }
            // A positive return payment requires a receipt count that is present and not zero.
            if (getEditTextValue(0, pay_back) > 0) {
                if (receipt.getText().length() == 0 || Float.parseFloat(receipt.getText().toString().trim()) == 0) {
                    CustomToast.MakeText(CreateOrEditWaybillActivity.this, "付款方式包含回付时，回单数不能为0！", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                    receipt.requestFocus();
                    return;
                }
            }
        }

        // Optional fields are added only after every check passes, so an aborted save never
        // carries them.
        waybillInfo.put("customer_num", waybill_order_no.getText().toString().trim());
        waybillInfo.put("ConsignorAddress", consignment_address.getText().toString().trim());
        waybillInfo.put("ConsigneeAddress", receiver_address.getText().toString().trim());


        waybillInfo.put("manager_id", operatorId);
        waybillInfo.put("GoodsName", goods.getText().toString().trim());
        waybillInfo.put("Numbers", numbers.getText().toString().trim());
        waybillInfo.put("PacketMode", packTypeId);
        waybillInfo.put("Volume", size.getText().toString().trim());
        waybillInfo.put("unit_price_unit", priceMode);
        // An empty receipt field is sent as "0".
        waybillInfo.put("receiptNum", receipt.getText().toString().trim().length() > 0 ? receipt.getText().toString().trim() : "0");

        waybillInfo.put("GoodsName1", goods2.getText().toString().trim());
        waybillInfo.put("Numbers1", numbers2.getText().toString().trim());
        waybillInfo.put("PacketMode1", packTypeId2);
        waybillInfo.put("Volume1", size2.getText().toString().trim());
        waybillInfo.put("unit_price_unit1", priceMode2);

        waybillInfo.put("GoodsName2", goods3.getText().toString().trim());
        waybillInfo.put("Numbers2", numbers3.getText().toString().trim());
        waybillInfo.put("PacketMode2", packTypeId3);
        waybillInfo.put("Volume2", size3.getText().toString().trim());
        waybillInfo.put("unit_price_unit2", priceMode3);

        // Weight unit "2" sends weights multiplied by 1000, so "1.5" goes out as "1500.0" and a
        // blank field as "0.0". Any other unit sends the typed text unchanged.
        if (mmCoConfig.getWeightUnit().equals("2")) {
            float mWeight = getEditTextValue(0, weight) * 1000;
            float mWeight2 = getEditTextValue(0, weight2) * 1000;
            float mWeight3 = getEditTextValue(0, weight3) * 1000;
            waybillInfo.put("Weight", "" + mWeight);
            waybillInfo.put("Weight1", "" + mWeight2);
            waybillInfo.put("Weight2", "" + mWeight3);
        } else {
            waybillInfo.put("Weight", weight.getText().toString().trim());
            waybillInfo.put("Weight1", weight2.getText().toString().trim());
            waybillInfo.put("Weight2", weight3.getText().toString().trim());

        }
        // Unit prices go through getEditTextValue, so a blank or non-positive price is sent as
        // "0.0" rather than as an empty string.
        waybillInfo.put("unit_price", "" + getEditTextValue(0, price_unit));
        waybillInfo.put("unit_price1", "" + getEditTextValue(0, price_unit2));
        waybillInfo.put("unit_price2", "" + getEditTextValue(0, price_unit3));

        // Fee and settlement amounts are sent as typed, blank allowed.
        waybillInfo.put("delivery", freight_collection.getText().toString().trim());
        waybillInfo.put("budget_delivery_price", freight_delivery.getText().toString().trim());
        waybillInfo.put("co_delivery_fee", payment_fee.getText().toString().trim());
        waybillInfo.put("budget_delivery_price", freight_delivery.getText().toString().trim());
        waybillInfo.put("pay_advance", disbur_fee.getText().toString().trim());
        waybillInfo.put("goods_value", declare_value.getText().toString().trim());
        waybillInfo.put("insurance", freight_insurance.getText().toString().trim());

        waybillInfo.put("budget_pick_goods_price", taking_fee.getText().toString().trim());
        waybillInfo.put("budget_handling_price", handling_fee.getText().toString().trim());
        waybillInfo.put("budget_upstairs_price", upstair_fee.getText().toString().trim());
        waybillInfo.put("budget_misc_price", other_fee.getText().toString().trim());

        waybillInfo.put("cashReturn", freight_back_now.getText().toString().trim());
        waybillInfo.put("discount", freight_back_after.getText().toString().trim());
        waybillInfo.put("pay_billing", pay_now.getText().toString().trim());
        waybillInfo.put("pay_arrival", pay_arrival.getText().toString().trim());
        waybillInfo.put("pay_owed", pay_undo.getText().toString().trim());
        waybillInfo.put("pay_receipt", pay_back.getText().toString().trim());
        waybillInfo.put("pay_monthly", monthly_statement.getText().toString().trim());
        waybillInfo.put("pay_credit", pay_arrival_by_credit.getText().toString().trim());
        waybillInfo.put("pay_co_delivery", pay_co_delivery.getText().toString().trim());
        waybillInfo.put("Remark", remark.getText().toString().trim());
        // totalPrice is the float text of totalPay, for example "126.0", as last set by a watcher.
        waybillInfo.put("totalPrice", "" + totalPay);

        // The user cannot dismiss the dialog; saveWaybillSuccess or showResponseError closes it.
        mProgressDialog = new ProgressDialog(CreateOrEditWaybillActivity.this);
        mProgressDialog.setTitle(R.string.sending);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        waybillSavePresenter.saveWaybill(waybillInfo);
    }

    /**
     * Success path: closes the progress dialog, shows the success text and opens
     * WaybillDetailActivity with the new order id under waybillNumber inside the data bundle
     * extra. It then finishes this screen, so Back does not return to the submitted form.
     */
    @Override
    public void saveWaybillSuccess(MMOrder mmOrderInfo) {

        Bundle bundle = new Bundle();
        bundle.putString("waybillNumber", mmOrderInfo.getOrderId());
        mProgressDialog.dismiss();
        CustomToast.MakeText(CreateOrEditWaybillActivity.this, getString(R.string.waybill_create_success), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
        Intent intent = new Intent(CreateOrEditWaybillActivity.this, WaybillDetailActivity.class);
        intent.putExtra("data", bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true, after a toast and focus on the count, when a goods name is filled but its
     * count is empty. Whitespace counts as empty in both fields.
     */
    private boolean checkSpark(EditText goods, EditText numbers) {
        if (goods.getText().toString().trim().length() > 0 && numbers.getText().toString().trim().length() == 0) {
            CustomToast.MakeText(CreateOrEditWaybillActivity.this, getString(R.string.please_input_numbers), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
            numbers.requestFocus();
            return true;
        }
        return false;
    }


    /**
     * Returns true when value is empty, after a toast and focus on editText, which need not be the
     * field that value came from. Otherwise it stores value under key and returns false, so
     * callers read true as stop. Callers trim text before passing it.
     */
    private boolean checkSpark(String key, EditText editText, String value, String toastString, HashMap<String, String> waybillInfo) {
        if (value.length() == 0) {

            CustomToast.MakeText(CreateOrEditWaybillActivity.this, toastString, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
            editText.requestFocus();
            return true;
        } else {
            waybillInfo.put(key, value);
            return false;
        }
    }


    /**
     * Order matters here. The watchers must exist before initView registers them, the presenters
     * before setViewsVisible may start the operator fetch, and the configuration is requested
     * last, after the add lists that loadWaybillConfig edits are filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_waybill);
        setTheme(android.R.style.Theme_Holo_Light);

        initAppBar(getString(R.string.create_waybill), true);

        LogoutUtils.getInstance().addActivity(this);


        initTextWatcher();
        initView();

        // Every presenter gets this activity as its view, so each callback lands in the
        // CreateWaybillView methods above.
        waybillConfigPresenter = new WaybillConfigPresenterImpl(this, this);
        operatorListPresenter = new OperatorListPresenterImpl(this, this);
        waybillSavePresenter = new WaybillSavePresenterImpl(this, this);
        suggestPresenter = new SuggestPresenterImpl(this, this);
        sugToSearchPerson = new SugToSearchPersonImpl(this, this);
        setViewsVisible();
        waybillConfigPresenter.fetchWaybillConfig();
    }




    /**
     * Runs the suggestion query named by the message code, reading the field's text when the
     * message is handled. A burst of typing within the delay therefore gives one query for the
     * final text. Station queries pass viaNetPointId; consignee queries also pass the consignor's
     * name and phone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ORIGIN_STATION:
                    suggestPresenter.fetchOriginSuggestList("5", origin_station.getText().toString(), viaNetPointId);
                    break;
                case END_STATION:
                    suggestPresenter.fetchOriginSuggestList("5", end_station.getText().toString(), viaNetPointId);
                    break;
                case CONSIGNOR:
                    sugToSearchPerson.searchPerson(consignment_name.getText().toString(), "1");
                    break;
                case CONSIGNOR_PHONE:
                    sugToSearchPerson.searchPerson(consignment_phone.getText().toString(), "1");
                    break;
                case CONSIGNEE:
                    sugToSearchPerson.searchDeliveryAddress(receiver_name.getText().toString(), "2", consignment_name.getText().toString(), consignment_phone.getText().toString());
                    break;
                case CONSIGNEE_PHONE:
                    sugToSearchPerson.searchDeliveryAddress(receiver_phone.getText().toString(), "2", consignment_name.getText().toString(), consignment_phone.getText().toString());
                    break;

            }
        }
    };
    private SugToSearchPerson sugToSearchPerson;
    private TextWatcher remark_tw;

    /**
     * Each keystroke clears origin_end_station, so the result callback does not call showDropDown,
     * and restarts the 200 ms timer for CONSIGNOR. Example: three characters typed 100 ms apart
     * send one query, 200 ms after the last one.
     */
    private TextWatcher consignor_tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            origin_end_station = null;
            handler.removeMessages(CONSIGNOR);
            handler.sendEmptyMessageDelayed(CONSIGNOR, 200);
        }

        @Override
        public void afterTextChanged(Editable edt) {

        }
    };
    /**
     * Applies the same debounce to the consignor phone under CONSIGNOR_PHONE.
     */
    private TextWatcher consignor_phone_tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            origin_end_station = null;
            handler.removeMessages(CONSIGNOR_PHONE);
            handler.sendEmptyMessageDelayed(CONSIGNOR_PHONE, 200);
        }

        @Override
        public void afterTextChanged(Editable edt) {

        }
    };
    /**
     * Applies the same debounce to the receiver name under CONSIGNEE, a search that also takes the
     * consignor fields.
     */
    private TextWatcher receiver_name_tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            origin_end_station = null;
            handler.removeMessages(CONSIGNEE);
            handler.sendEmptyMessageDelayed(CONSIGNEE, 200);
        }


        @Override
        public void afterTextChanged(Editable edt) {

        }
    };
    /**
     * Applies the same debounce to the receiver phone under CONSIGNEE_PHONE.
     */
    private TextWatcher receiver_phone_tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            origin_end_station = null;
            handler.removeMessages(CONSIGNEE_PHONE);
            handler.sendEmptyMessageDelayed(CONSIGNEE_PHONE, 200);
        }

        @Override
        public void afterTextChanged(Editable edt) {

        }
    };

    /**
     * The field whose dropdown the suggestion callbacks open. initView and the touch listeners set
     * it, and every typing watcher clears it.
     */
    private InstantAutoComplete origin_end_station;
    /**
     * Unlike the other watchers, this one sends ORIGIN_STATION at once after removing a pending
     * message, so every keystroke in the origin field starts a query without delay.
     */
    private TextWatcher origin_station_tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            origin_end_station = null;
            handler.removeMessages(ORIGIN_STATION);
            Message msg = Message.obtain();
            msg.what = ORIGIN_STATION;
            handler.sendMessage(msg);
        }

        @Override
        public void afterTextChanged(Editable edt) {

        }
    };
    /**
     * Debounced like the person fields, with one END_STATION query 200 ms after the last change.
     */
    private TextWatcher end_station_tw = new TextWatcher() {
        int flag = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("YUSIHAN", "YUSIHAN");
            origin_end_station = null;
            handler.removeMessages(END_STATION);
            handler.sendEmptyMessageDelayed(END_STATION, 200);
        }


        @Override
        public void afterTextChanged(Editable edt) {

        }
    };

    /**
     * Swaps the station suggestion list into the shared adapter and refreshes it. Only a query
     * started by a touch, which left origin_end_station set, opens a dropdown. The old list is
     * cleared before the reference moves to the new one.
     */
    @Override
    public void loadSuggestData(ArrayList<MMSugContent> sugContentArrayList) {
        synchronized (this) {
            mmSugContentArrayList.clear();
            mmSugContentArrayList = sugContentArrayList;
            suggestAdapter.update(mmSugContentArrayList);
            suggestAdapter.notifyDataSetChanged();
            if (origin_end_station != null) {
                origin_end_station.showDropDown();
            }
        }
    }

    /**
     * Performs the same swap for person suggestions, used by all four consignor and receiver
     * fields; as with stations, only a touch-started query opens the dropdown.
     */
    @Override
    public void loadSuggestPersonData(ArrayList<MMPerson> personArrayList) {
        synchronized (this) {
            mmPersonArrayList.clear();
            mmPersonArrayList = personArrayList;
            suggestPersonAdapter.update(mmPersonArrayList);
            suggestPersonAdapter.notifyDataSetChanged();
            if (origin_end_station != null) {
                origin_end_station.showDropDown();
            }
        }
    }

    private MMOrderModelImpl mmOrderModel = new MMOrderModelImpl();
}
