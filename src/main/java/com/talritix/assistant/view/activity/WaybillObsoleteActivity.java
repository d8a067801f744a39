/*
 * Lets the user void a waybill with a reason. The order id comes from the launch bundle, the
 * reason field is capped at MAX_LENGTH characters with a live counter, and the bottom button sends
 * the trimmed reason to WaybillObsoletePresenter. The presenter reports back through
 * commitSuccess, which posts EventWaybillDelete on RxBus and closes, or through commitFailed,
 * which shows a dialog built from the response's failed_detail messages.
 */
package com.talritix.assistant.view.activity;

import app.route.RoutePath;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.employee.EventWaybillDelete;
import com.talritix.assistant.presenter.waybill.WaybillObsoletePresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.waybill.api.DesertedOpApi;

import com.talritix.assistant.R;

/**
 * description:
 * 作废运单
 */
@RoutePath(path = "order/obsolete")
public class WaybillObsoleteActivity extends BaseActivity implements DesertedOpApi.ResultListener {

  private static final int MAX_LENGTH = 50;

  @BindView(3358)
  EditText mEtReason;

  @BindView(5476)
  TextView mTvNumber;

  @BindView(2760)
  TextView mBtnBottom;

  private String orderId;

  private WaybillObsoletePresenter presenter;

  private void readOrderId() {
    // Runs in onCreate before init, so orderId is set before the button can call confirm.
    orderId = getBundle().getString("order_id");
  }

  /**
   * Does nothing; it only supplies the error dialog's button listener.
   */
  private static void dismissDialog(DialogInterface dialog, int which) {
  }

  private void showCount(String count) {
    mTvNumber.setText(count+"/50");
  }

  private void init() {
    initAppBar("作废运单", true);
    // The watcher keeps the text within MAX_LENGTH and keeps the counter in sync.
    mEtReason.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = mEtReason.getText();
        int len = editable.length();
        // Pasting to reach 60 characters with the cursor at 60 cuts the text to its first 50,
        // clamps the cursor to 50 and shows the tip; a cursor at 10 stays at 10 with no tip. The
        // setText call re-enters this watcher, but the length is then 50, so the branch does not
        // repeat.
        if (len > MAX_LENGTH) {
          int selEndIndex = Selection.getSelectionEnd(editable);
          String text = editable.toString();
          String newStr = text.substring(0, MAX_LENGTH);
          mEtReason.setText(newStr);
          // setText replaces the content, so the Editable is fetched again before the selection is
          // placed on it.
          editable = mEtReason.getText();

          if (selEndIndex > editable.length()) {
            selEndIndex = editable.length();
            showTips("最多只能输入" + MAX_LENGTH + "个字符");
          }

          Selection.setSelection(editable, selEndIndex);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Caps the shown count at 50, so a transient longer text never shows, for example,
        // "51/50".
        if (s.length() > MAX_LENGTH) {
          showCount("50");
        } else {
          showCount(""+s.length());
        }
      }
    });

    // Shows the starting count for any text already in the field.
    showCount(""+mEtReason.length());

    presenter = new WaybillObsoletePresenter(this);
  }

  @OnClick(2760)
  void confirm() {
    // The reason is trimmed, so a reason of only spaces is sent as an empty string with the fixed
    // action "do_deserted".
    presenter.commit(orderId, "do_deserted", mEtReason.getText().toString().trim());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_waybill_obsolete);
    ButterKnife.bind(this);
    readOrderId();
    init();
  }

  @Override
  public void commitSuccess(ApiResponse _data) {
    showTips("操作成功");
    RxBus.getDefault().post(new EventWaybillDelete());
    finish();
  }

  @Override
  public void commitFailed(ApiResponse _data) {
    // Messages from each failed_detail entry are joined with no separator, so "A" and "B" become
    // "AB". On a JSONException the trace is printed, and any messages gathered before it are kept.
    final StringBuilder errMsg = new StringBuilder();

    try {
      JSONObject object = new JSONObject(_data.getData());
      if (object.has("failed_detail")) {
        JSONArray json = object.getJSONArray("failed_detail");
        if (null != json && json.length() > 0) {
          for (int i = 0; i < json.length(); i++) {
            errMsg.append(json.getJSONObject(i).getString("msg"));
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Falls back to the response's getErrMsg when no failed_detail message was collected.
    AlertDialogHelper.createTitleMessageConfirmDialog(
        WaybillObsoleteActivity.this,
        "温馨提示",
        TextUtils.isEmpty(errMsg.toString())?_data.getErrMsg():errMsg.toString(),
        (dialog, which) -> dismissDialog(dialog, which)
    ).show();
  }
}
