/*
 * Edits the eleven transfer fees of a TransFreight record and hands it back to the calling screen.
 * onCreate reads the record, a share mode string and the waybill list from the launch bundle and
 * builds one MultiInput row per fee. Tapping a row's icon saves the typed fee, passes it with that
 * fee's share list to FreightApportioner, and opens TransferOutItemInputActivity to edit the
 * per-waybill shares. When that screen returns OK, onActivityResult replaces the fee with the sum
 * of its shares. The confirm button copies every row value back into the record and finishes with
 * it as the result.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.waybill.TransFreight;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.utility.FreightApportioner;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.MultiInput.InputItem;

import java.util.ArrayList;
import java.util.Map;

public class TransferOutFreightActivity extends BaseActivity {
  /**
   * Share mode string from the caller; this class only forwards it to FreightApportioner and never
   * reads it itself.
   */
  private String transFreightShare;
  /**
   * The record being edited in place; its fee strings and share lists change as the user works,
   * and this same object is returned on confirm.
   */
  private TransFreight transFreight;
  /**
   * Waybills the fees are spread over; replaced by the list from the bundle in onCreate and passed
   * to both the apportioner and the item input screen.
   */
  private ArrayList<WaybillInfo> waybillList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transfer_out_freight);
    ButterKnife.bind(this);
    initAppBar("中转费", true);

    // These keys must match the ones written by start.
    transFreightShare = getBundle().getString("mTransFreightShare");
    transFreight = (TransFreight) getBundle().getSerializable("transFreight");
    waybillList = (ArrayList<WaybillInfo>) getBundle().getSerializable("wis");

    // Without a record there is nothing to edit, so the screen closes before any row is built;
    // every later method assumes transFreight is set.
    if (transFreight == null) {
      finish();
      return;
    }

    // Local reference that the icon lambdas below use to reach the private input handlers.
    TransferOutFreightActivity activity = this;

    // Each fee row has an icon that opens the per-waybill apportion input
    mMiFreight.addItem(new InputItem(3, "mTransFreightF", "中转运费", "请录入中转运费金额").setValueText(transFreight.mTransFreightF).setIconResId(R.drawable.ic_apportion).setIconListener(s -> activity.onTransFreightInput(s)));
    mMiFreight.addItem(new InputItem(3, "mTransPickupF", "中转提货费", "请录入中转提货费金额").setValueText(transFreight.mTransPickupF).setIconResId(R.drawable.ic_apportion).setIconListener(s -> activity.onTransPickupInput(s)));
    mMiFreight.addItem(new InputItem(3, "mTransDeliveryF", "中转送货费", "请录入中转送货费金额").setValueText(transFreight.mTransDeliveryF).setIconResId(R.drawable.ic_apportion).setIconListener(s -> activity.onTransDeliveryInput(s)));
    mMiFreight.addItem(new InputItem(3, "mTransUpstairsF", "中转上楼费", "请录入中转上楼费金额").setValueText(transFreight.mTransUpstairsF).setIconResId(R.drawable.ic_apportion).setIconListener(s -> activity.onTransUpstairsInput(s)));
    mMiFreight.addItem(new InputItem(3, "mTransInWhF", "中转进仓费", "请录入中转进仓费金额").setValueText(transFreight.mTransInWhF).setIconResId(R.drawable.ic_apportion).setIconListener(s -> activity.onTransInWhInput(s)));
    mMiFreight.addItem(new InputItem(3, "mTransPkgF", "中转包装费", "请录入中转包装费金额").setValueText(transFreight.mTransPkgF).setIconResId(R.drawable.ic_apportion).setIconListener(s -> activity.onTransPkgInput(s)));
    mMiFreight.addItem(new InputItem(3, "mTransStorageF", "中转保管费", "请录入中转保管费金额").setValueText(transFreight.mTransStorageF).setIconResId(R.drawable.ic_apportion).setIconListener(s -> activity.onTransStorageInput(s)));
    mMiFreight.addItem(new InputItem(3, "mTransInsurance", "中转保价费", "请录入中转保价费金额").setValueText(transFreight.mTransInsurance).setIconResId(R.drawable.ic_apportion).setIconListener(s -> activity.onTransInsuranceInput(s)));
    mMiFreight.addItem(new InputItem(3, "mTransHandlingF", "中转装卸费", "请录入中转装卸费金额").setValueText(transFreight.mTransHandlingF).setIconResId(R.drawable.ic_apportion).setIconListener(s -> activity.onTransHandlingInput(s)));
    mMiFreight.addItem(new InputItem(3, "mTransPayAdv", "中转垫付费", "请录入中转垫付费金额").setValueText(transFreight.mTransPayAdv).setIconResId(R.drawable.ic_apportion).setIconListener(s -> activity.onTransPayAdvInput(s)));
    mMiFreight.addItem(new InputItem(3, "mTransMiscF", "中转其他费", "请录入中转其他费金额").setValueText(transFreight.mTransMiscF).setIconResId(R.drawable.ic_apportion).setIconListener(s -> activity.onTransMiscInput(s)));
  }

  /**
   * Packs the arguments into one bundle under default_bundle_key and starts this screen for a
   * result. The caller receives the edited TransFreight under rsl, with the given requestCode,
   * once confirm is pressed.
   */
  public static void start(Activity activity, String mTransFreightShare, ArrayList<WaybillInfo> waybillInfos, TransFreight transFreight, int requestCode) {
    Bundle _bundle = new Bundle();
    _bundle.putString("mTransFreightShare", mTransFreightShare);
    _bundle.putSerializable("wis", waybillInfos);
    _bundle.putSerializable("transFreight", transFreight);
    activity.startActivityForResult(new Intent(activity, TransferOutFreightActivity.class).putExtra("default_bundle_key", _bundle), requestCode);
  }

  /**
   * Adds the parsed share values in double precision, so large totals keep their cents, and an
   * empty list gives 0. For example, "10.5" and "4.25" give 14.75, which the caller formats as
   * "14.75". Drift such as 0.1 + 0.2 is rounded away by the two-decimal format.
   */
  private double sumValues(ArrayList<KeyValue> kvs) {
    double sum = 0;
    for (KeyValue kv: kvs) {
      sum += NumberUtil.parseDouble(kv.value);
    }
    return sum;
  }

  // Result of the apportion input: store the shares and set the fee to their sum
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only OK results with request code 5001 are handled; a cancelled item input screen leaves
    // both the fee and its shares unchanged.
    if (resultCode != RESULT_OK || requestCode != 5001) {
      return;
    }
    // key picks the fee; it is matched against the same strings used as MultiInput row keys and
    // TransFreight field names.
    String key = data.getStringExtra("key");
    ArrayList<KeyValue> kvs = (ArrayList) data.getSerializableExtra("rsl");
    switch (key) {
      case "mTransFreightF": {
        transFreight.mShareTransFreightF = kvs;
        // For example, shares of 30 and 20.5 give a fee of "50.50". The row is updated next so
        // that the visible field and the record agree.
        transFreight.mTransFreightF = String.format("%.2f", sumValues(kvs));
        mMiFreight.setValue("mTransFreightF", transFreight.mTransFreightF);
        break;
      }
      case "mTransPickupF": {
        transFreight.mShareTransPickupF = kvs;
        transFreight.mTransPickupF = String.format("%.2f", sumValues(kvs));
        mMiFreight.setValue("mTransPickupF", transFreight.mTransPickupF);
        break;
      }
      case "mTransDeliveryF": {
        transFreight.mShareTransDeliveryF = kvs;
        transFreight.mTransDeliveryF = String.format("%.2f", sumValues(kvs));
        mMiFreight.setValue("mTransDeliveryF", transFreight.mTransDeliveryF);
        break;
      }
      case "mTransHandlingF": {
        transFreight.mShareTransHandlingF = kvs;
        transFreight.mTransHandlingF = String.format("%.2f", sumValues(kvs));
        mMiFreight.setValue("mTransHandlingF", transFreight.mTransHandlingF);
        break;
      }
      case "mTransInsurance": {
        transFreight.mShareTransInsurance = kvs;
        transFreight.mTransInsurance = String.format("%.2f", sumValues(kvs));
        mMiFreight.setValue("mTransInsurance", transFreight.mTransInsurance);
        break;
      }
      case "mTransPkgF": {
        transFreight.mShareTransPkgF = kvs;
        transFreight.mTransPkgF = String.format("%.2f", sumValues(kvs));
        mMiFreight.setValue("mTransPkgF", transFreight.mTransPkgF);
        break;
      }
      case "mTransPayAdv": {
        transFreight.mShareTransPayAdv = kvs;
        transFreight.mTransPayAdv = String.format("%.2f", sumValues(kvs));
        mMiFreight.setValue("mTransPayAdv", transFreight.mTransPayAdv);
        break;
      }
      case "mTransStorageF": {
        transFreight.mShareTransStorageF = kvs;
        transFreight.mTransStorageF = String.format("%.2f", sumValues(kvs));
        mMiFreight.setValue("mTransStorageF", transFreight.mTransStorageF);
        break;
      }
      case "mTransUpstairsF": {
        transFreight.mShareTransUpstairsF = kvs;
        transFreight.mTransUpstairsF = String.format("%.2f", sumValues(kvs));
        mMiFreight.setValue("mTransUpstairsF", transFreight.mTransUpstairsF);
        break;
      }
      case "mTransInWhF": {
        transFreight.mShareTransInWhF = kvs;
        transFreight.mTransInWhF = String.format("%.2f", sumValues(kvs));
        mMiFreight.setValue("mTransInWhF", transFreight.mTransInWhF);
        break;
      }
      case "mTransMiscF": {
        transFreight.mShareTransMiscF = kvs;
        transFreight.mTransMiscF = String.format("%.2f", sumValues(kvs));
        mMiFreight.setValue("mTransMiscF", transFreight.mTransMiscF);
        break;
      }
      // An unrecognised key changes nothing.
      default:
    }
  }

  @OnClick(R.id.btn_confirm)
  public void onViewClicked() {
    // Rows are read again here, so an amount typed after the last share edit overrides the share
    // sum. Only keys present in the result are copied; a missing key keeps the record's earlier
    // value.
    Map<String, String> result = mMiFreight.getResult();
    if (result.containsKey("mTransFreightF")) transFreight.mTransFreightF = result.get("mTransFreightF");
    if (result.containsKey("mTransPickupF")) transFreight.mTransPickupF = result.get("mTransPickupF");
    if (result.containsKey("mTransDeliveryF")) transFreight.mTransDeliveryF = result.get("mTransDeliveryF");
    if (result.containsKey("mTransUpstairsF")) transFreight.mTransUpstairsF = result.get("mTransUpstairsF");
    if (result.containsKey("mTransInWhF")) transFreight.mTransInWhF = result.get("mTransInWhF");
    if (result.containsKey("mTransPkgF")) transFreight.mTransPkgF = result.get("mTransPkgF");
    if (result.containsKey("mTransStorageF")) transFreight.mTransStorageF = result.get("mTransStorageF");
    if (result.containsKey("mTransInsurance")) transFreight.mTransInsurance = result.get("mTransInsurance");
    if (result.containsKey("mTransHandlingF")) transFreight.mTransHandlingF = result.get("mTransHandlingF");
    if (result.containsKey("mTransPayAdv")) transFreight.mTransPayAdv = result.get("mTransPayAdv");
    if (result.containsKey("mTransMiscF")) transFreight.mTransMiscF = result.get("mTransMiscF");
    // The whole record, share lists included, goes back under rsl with RESULT_OK.
    Intent intent = new Intent();
    intent.putExtra("rsl", transFreight);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Every fee handler follows the same steps. It saves the typed value to the record, calls
   * FreightApportioner with the parsed fee, the share mode, this fee's share list and the
   * waybills, then opens the item input screen with that share list. Any exception from reading,
   * parsing or apportioning is ignored, so the input screen still opens with whatever share list
   * the record holds.
   */
  private void onTransFreightInput(String key) {
    try {
      // Reading the row first means the apportioner sees the latest typed amount, not the value
      // from when the screen opened.
      transFreight.mTransFreightF = mMiFreight.getValue("mTransFreightF");
      new FreightApportioner().apportionFreight(NumberUtil.parseNumber(transFreight.mTransFreightF), transFreightShare, transFreight.mShareTransFreightF, waybillList);
    } catch (Exception e) {
    }
    // The share list passed here is the one the apportioner was given, after that call has run.
    TransferOutItemInputActivity.start(this, key, "中转运费", "点击录入中转运费金额", transFreight.mShareTransFreightF, waybillList);
  }

  /**
   * Pickup fee: same steps as onTransFreightInput, applied to mTransPickupF and
   * mShareTransPickupF.
   */
  private void onTransPickupInput(String key) {
    try {
      transFreight.mTransPickupF = mMiFreight.getValue("mTransPickupF");
      new FreightApportioner().apportionFreight(NumberUtil.parseNumber(transFreight.mTransPickupF), transFreightShare, transFreight.mShareTransPickupF, waybillList);
    } catch (Exception e) {
    }
    TransferOutItemInputActivity.start(this, key, "中转提货费", "点击录入中转提货费金额", transFreight.mShareTransPickupF, waybillList);
  }

  /**
   * Delivery fee: same steps, applied to mTransDeliveryF and mShareTransDeliveryF.
   */
  private void onTransDeliveryInput(String key) {
    try {
      transFreight.mTransDeliveryF = mMiFreight.getValue("mTransDeliveryF");
      new FreightApportioner().apportionFreight(NumberUtil.parseNumber(transFreight.mTransDeliveryF), transFreightShare, transFreight.mShareTransDeliveryF, waybillList);
    } catch (Exception e) {
    }
    TransferOutItemInputActivity.start(this, key, "中转送货费", "点击录入中转送货费金额", transFreight.mShareTransDeliveryF, waybillList);
  }

  /**
   * Upstairs fee: same steps, applied to mTransUpstairsF and mShareTransUpstairsF.
   */
  private void onTransUpstairsInput(String key) {
    try {
      transFreight.mTransUpstairsF = mMiFreight.getValue("mTransUpstairsF");
      new FreightApportioner().apportionFreight(NumberUtil.parseNumber(transFreight.mTransUpstairsF), transFreightShare, transFreight.mShareTransUpstairsF, waybillList);
    } catch (Exception e) {
    }
    TransferOutItemInputActivity.start(this, key, "中转上楼费", "点击录入中转上楼费金额", transFreight.mShareTransUpstairsF, waybillList);
  }

  /**
   * Warehouse-in fee: same steps, applied to mTransInWhF and mShareTransInWhF.
   */
  private void onTransInWhInput(String key) {
    try {
      transFreight.mTransInWhF = mMiFreight.getValue("mTransInWhF");
      new FreightApportioner().apportionFreight(NumberUtil.parseNumber(transFreight.mTransInWhF), transFreightShare, transFreight.mShareTransInWhF, waybillList);
    } catch (Exception e) {
    }
    TransferOutItemInputActivity.start(this, key, "中转进仓费", "点击录入中转进仓费金额", transFreight.mShareTransInWhF, waybillList);
  }

  /**
   * Packaging fee: same steps, applied to mTransPkgF and mShareTransPkgF.
   */
  private void onTransPkgInput(String key) {
    try {
      transFreight.mTransPkgF = mMiFreight.getValue("mTransPkgF");
      new FreightApportioner().apportionFreight(NumberUtil.parseNumber(transFreight.mTransPkgF), transFreightShare, transFreight.mShareTransPkgF, waybillList);
    } catch (Exception e) {
    }
    TransferOutItemInputActivity.start(this, key, "中转包装费", "点击录入中转包装费金额", transFreight.mShareTransPkgF, waybillList);
  }

  /**
   * Storage fee: same steps, applied to mTransStorageF and mShareTransStorageF.
   */
  private void onTransStorageInput(String key) {
    try {
      transFreight.mTransStorageF = mMiFreight.getValue("mTransStorageF");
      new FreightApportioner().apportionFreight(NumberUtil.parseNumber(transFreight.mTransStorageF), transFreightShare, transFreight.mShareTransStorageF, waybillList);
    } catch (Exception e) {
    }
    TransferOutItemInputActivity.start(this, key, "中转保管费", "点击录入中转保管费金额", transFreight.mShareTransStorageF, waybillList);
  }

  /**
   * Insurance fee: same steps, applied to mTransInsurance and mShareTransInsurance.
   */
  private void onTransInsuranceInput(String key) {
    try {
      transFreight.mTransInsurance = mMiFreight.getValue("mTransInsurance");
      new FreightApportioner().apportionFreight(NumberUtil.parseNumber(transFreight.mTransInsurance), transFreightShare, transFreight.mShareTransInsurance, waybillList);
    } catch (Exception e) {
    }
    TransferOutItemInputActivity.start(this, key, "中转保价费", "点击录入中转保价费金额", transFreight.mShareTransInsurance, waybillList);
  }

  /**
   * Handling fee: same steps, applied to mTransHandlingF and mShareTransHandlingF.
   */
  private void onTransHandlingInput(String key) {
    try {
      transFreight.mTransHandlingF = mMiFreight.getValue("mTransHandlingF");
      new FreightApportioner().apportionFreight(NumberUtil.parseNumber(transFreight.mTransHandlingF), transFreightShare, transFreight.mShareTransHandlingF, waybillList);
    } catch (Exception e) {
    }
    TransferOutItemInputActivity.start(this, key, "中转装卸费", "点击录入中转装卸费金额", transFreight.mShareTransHandlingF, waybillList);
  }

  /**
   * Advance payment: same steps, applied to mTransPayAdv and mShareTransPayAdv.
   */
  private void onTransPayAdvInput(String key) {
    try {
      transFreight.mTransPayAdv = mMiFreight.getValue("mTransPayAdv");
      new FreightApportioner().apportionFreight(NumberUtil.parseNumber(transFreight.mTransPayAdv), transFreightShare, transFreight.mShareTransPayAdv, waybillList);
    } catch (Exception e) {
    }
    TransferOutItemInputActivity.start(this, key, "中转垫付费", "点击录入中转垫付费金额", transFreight.mShareTransPayAdv, waybillList);
  }

  /**
   * Miscellaneous fee: same steps, applied to mTransMiscF and mShareTransMiscF.
   */
  private void onTransMiscInput(String key) {
    try {
      transFreight.mTransMiscF = mMiFreight.getValue("mTransMiscF");
      new FreightApportioner().apportionFreight(NumberUtil.parseNumber(transFreight.mTransMiscF), transFreightShare, transFreight.mShareTransMiscF, waybillList);
    } catch (Exception e) {
    }
    TransferOutItemInputActivity.start(this, key, "中转其他费", "点击录入中转其他费金额", transFreight.mShareTransMiscF, waybillList);
  }

  /**
   * Set by ButterKnife.bind in onCreate. It holds one row per fee, keyed by the record's field
   * name, and is the source of truth for typed amounts.
   */
  @BindView(R.id.mi_freight)
  MultiInput mMiFreight;
}
