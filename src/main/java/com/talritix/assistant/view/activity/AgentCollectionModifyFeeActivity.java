/*
 * Screen for editing the fee of a set of orders. start() launches it for a result with the order
 * ids and the current fee, and onCreate fills the input with that fee. Confirming passes the ids,
 * the old fee and the entered fee to the presenter, which is built with this activity. The
 * activity implements the ModifyFeeListener callbacks onComplete and onError, and a progress
 * dialog covers the time between the click and either callback. On completion the entered fee goes
 * back to the caller as extra "fee" with RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import com.talritix.assistant.presenter.agent.CoDeliveryFeeEditPresenter;
import com.talritix.library.app.BaseActivity;

import finance.api.CoDeliveryFeeModifyApi;

import com.talritix.assistant.R;

/**
 * 手续费修改页面
 */

public class AgentCollectionModifyFeeActivity extends BaseActivity implements
    CoDeliveryFeeModifyApi.ModifyFeeListener {

  @BindView(5333)
  TextView mTvHint;
  @BindView(3337)
  EditText mEtFee;
  @BindView(5747)
  TextView mTvSure;
  /**
   * Fee as received from the caller; it is sent unchanged alongside the edited value.
   */
  private String fee;
  private String newFee;
  private ArrayList<String> orderIds;
  private CoDeliveryFeeModifyApi.ModifySuccessListener presenter;

  /**
   * 手续费修改入口
   *
   * @param activity 上下文
   * @param fee 原手续费
   * @param requestCode 返回码
   * @param orderIds 运单号集合
   */
  public static void start(Activity activity, ArrayList<String> orderIds, String fee,
      int requestCode) {
    // Both values travel in a nested Bundle under "default_bundle_key"; onCreate reads them back
    // through getBundle().
    Intent intent = new Intent(activity, AgentCollectionModifyFeeActivity.class);
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("orderIds", orderIds);
    bundle.putString("fee", fee);
    intent.putExtra("default_bundle_key", bundle);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.am_activity_modify_fee);
    ButterKnife.bind(this);

    presenter = new CoDeliveryFeeEditPresenter(this);

    fee = getBundle().getString("fee");
    mEtFee.setText(fee);
    orderIds = getBundle().getStringArrayList("orderIds");
    initAppBar("手续费", true);
    String hint = "修改的" + "手续费" + "将按照比例平均分摊到每个运单上，以保证明细与合计相等。";
    mTvHint.setText(hint);
    mTvSure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        newFee = mEtFee.getText().toString();
        // Only empty input is rejected here; any other text goes to the presenter as typed.
        if (TextUtils.isEmpty(newFee)) {
          AgentCollectionModifyFeeActivity.this.showTips("手续费不能为空");
        } else {
          showProgressDialog(getString(R.string.common_progress_loading));
          presenter.onSuccess(orderIds, fee, newFee);
        }
      }
    });
    // Places the cursor after the prefilled fee so editing starts at its end.
    moveCursorToEnd(mEtFee);
  }

  public void moveCursorToEnd(EditText editText) {
    Editable editable = editText.getText();
    // Selection works only on a Spannable; any other Editable is left as is.
    if (editable instanceof Spannable) {
      Selection.setSelection(editable, editable.length());
    }
  }

  @Override
  public void onComplete() {
    dismissProgressDialog();
    showTips("修改成功");
    Intent intent = new Intent();
    intent.putExtra("fee", mEtFee.getText().toString());
    // The result text is read from the field at completion time, under the same key "fee" used for
    // the input.
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onError(String error) {
    dismissProgressDialog();
    showTips(error);
  }
}
