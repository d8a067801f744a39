/*
 * Collects a bank card's holder, number, phone and opening bank, and builds one JSON object from
 * them plus the user type from the launch bundle. It submits that object through PaymentPresenter
 * while a progress dialog shows. The opening bank comes back from the bank list screen through
 * onActivityResult. The presenter answers through onFailure or onSuccess; both close the dialog,
 * and success also closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.presenter.account.PaymentPresenter;
import com.talritix.library.app.BaseActivity;

import trade.api.BankCardAddApi;

/**
 * Adds a bank card to withdraw to: holder, card number, phone and the opening bank (picked from the bank list).
 */
public class AccountAddBankcardActivity extends BaseActivity implements BankCardAddApi.Listener {

    /**
     * Request code for the bank list; onActivityResult only accepts a result carrying this code.
     */
    private static final int REQUEST_BANK = 1;

    @BindView(R.id.holder)
    EditText etHolder;
    @BindView(R.id.card_num)
    EditText etCardNum;
    @BindView(R.id.tv_tel)
    EditText etTel;
    @BindView(R.id.open_bank)
    TextView tvOpenBank;
    @BindView(R.id.commit)
    Button btnCommit;

    private BankCardAddApi.Callback2 presenter;

    /**
     * Packs the launch arguments into a bundle under "default_bundle_key", which getBundle reads
     * back in this screen. user_name prefills the holder field, and user_type goes into the
     * submitted JSON.
     */
    public static void start(Activity activity, boolean virAccount, String userName, int userType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("vir_account", virAccount);
        bundle.putString("user_name", userName);
        bundle.putInt("user_type", userType);
        activity.startActivity(new Intent(activity, AccountAddBankcardActivity.class).putExtra("default_bundle_key", bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_add_bankcard);
        ButterKnife.bind(this);
        initAppBar("添加银行卡", true);
        // The holder starts as the account's user name but stays editable.
        etHolder.setText(getBundle().getString("user_name"));
        // Created before the listeners are set, so the commit button always finds a presenter.
        presenter = new PaymentPresenter(this);
        tvOpenBank.setOnClickListener(v -> AccountBankListActivity.launchForResult(this, REQUEST_BANK));
        btnCommit.setOnClickListener(v -> commit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the chosen bank unchanged.
        if (requestCode == REQUEST_BANK && resultCode == RESULT_OK && data != null) {
            tvOpenBank.setText(data.getStringExtra("bank"));
        }
    }

    /**
     * Values are trimmed and sent as typed; an empty field goes out as an empty string.
     */
    private void commit() {
        String holder = etHolder.getText().toString().trim();
        String cardNum = etCardNum.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        String bank = tvOpenBank.getText().toString().trim();
        JsonObject card = new JsonObject();
        card.addProperty("holder", holder);
        card.addProperty("card_num", cardNum);
        card.addProperty("tel", tel);
        card.addProperty("open_bank", bank);
        // user_type comes from the launch bundle, not from a field; a missing key reads as 0.
        card.addProperty("user_type", getBundle().getInt("user_type"));
        // The dialog shows before the request, and both callbacks dismiss it.
        showProgressDialog("提交中...");
        presenter.onResult(card.toString());
    }

    /** The add failed (PaymentPresenter reports errors here). */
    @Override
    public void onFailure(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrMsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        dismissProgressDialog();
        showTips("添加成功");
        // Closing returns to the opening screen, e.g. the card picker, which reloads its list in
        // onResume.
        finish();
    }
}
