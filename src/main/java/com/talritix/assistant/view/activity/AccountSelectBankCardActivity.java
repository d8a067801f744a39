/*
 * Shows the account's bank cards as text rows and reloads them on every resume, so a card added on
 * AccountAddBankcardActivity appears on return. AccountStatusPresenter delivers the withdraw info
 * through onWithdrawInfoFailed, which refills two parallel lists: cards holds the card objects,
 * and the adapter holds their labels at the same positions. A tap posts the card at that position
 * on RxBus and finishes. The add row, shown only when can_add is set, opens the add screen with
 * the same account arguments.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.account.WithdrawInfo;
import com.talritix.assistant.presenter.account.AccountStatusPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

import trade.api.WithdrawInfoApi;

/**
 * Picks the bank card a withdrawal goes to: lists the account's cards (from its withdraw info); a tap posts the card
 * on RxBus for the withdraw screen and closes. With the permission, a card can be added from here.
 */
public class AccountSelectBankCardActivity extends BaseActivity implements WithdrawInfoApi.Listener {

    /**
     * Kept index-aligned with the adapter's strings, so a tapped position maps to its card.
     */
    private final ArrayList<WithdrawInfo.CardListBean> cards = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * bank_card_id marks the currently chosen card with a tick; the other values pass on to the
     * add screen and the presenter.
     */
    public static void start18(Activity activity, String bankCardId, boolean virAccount, boolean canAdd, String userName, int userType) {
        Bundle bundle = new Bundle();
        bundle.putString("bank_card_id", bankCardId);
        bundle.putBoolean("vir_account", virAccount);
        bundle.putBoolean("can_add", canAdd);
        bundle.putString("user_name", userName);
        bundle.putInt("user_type", userType);
        activity.startActivity(new Intent(activity, AccountSelectBankCardActivity.class).putExtra("default_bundle_key", bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_select_bank_card);
        initAppBar("选择银行卡", true);
        final Bundle args = getBundle();
        ListView list = findViewById(R.id.lv_cards);
        adapter = new ArrayAdapter<>(this, R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Relies on cards and the adapter having the same order; listeners receive the
            // CardListBean itself.
            RxBus.getDefault().post(cards.get(position));
            finish();
        });
        View add = findViewById(R.id.tv_add_card);
        // Without can_add the add row is hidden, so its click listener cannot fire.
        add.setVisibility(args.getBoolean("can_add") ? View.VISIBLE : View.GONE);
        add.setOnClickListener(v -> AccountAddBankcardActivity.start(this, args.getBoolean("vir_account"), args.getString("user_name"), args.getInt("user_type")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle args = getBundle();
        // A new presenter is created on each resume; user_type is sent as a string by
        // concatenating with an empty string, e.g. 2 becomes "2".
        new AccountStatusPresenter(this).onResult(args.getInt("user_type") + "", args.getBoolean("vir_account"));
    }

    /** The withdraw info with the account's cards. */
    @Override
    public void onWithdrawInfoFailed(ApiResponse response) {
        WithdrawInfo info = WithdrawInfo.objectFromData(response.getData());
        // Both lists are cleared together before refilling so they stay aligned; a null info or
        // card list leaves the screen empty.
        cards.clear();
        adapter.clear();
        if (info != null && info.cardList != null) {
            String chosen = getBundle().getString("bank_card_id");
            for (WithdrawInfo.CardListBean card : info.cardList) {
                cards.add(card);
                // Keeps the last four digits, e.g. 123456789 gives 6789; a number of four or fewer
                // characters shows whole.
                String tail = card.cardNum.length() > 4 ? card.cardNum.substring(card.cardNum.length() - 4) : card.cardNum;
                // The card whose id matches bank_card_id gets a trailing tick; TextUtils.equals
                // accepts null on either side.
                adapter.add(card.openBank + " 尾号" + tail + (TextUtils.equals(chosen, card.id) ? " ✓" : ""));
            }
        }
    }

    @Override
    public void onWithdrawInfoLoaded(ApiResponse response) {
        // This callback only shows the response's error message as a tip; the list is left as it
        // was.
        showTips(response.getErrMsg());
    }
}
