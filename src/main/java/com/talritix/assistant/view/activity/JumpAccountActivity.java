/*
 * Switches the session to another account under a group ID, and back to the user's own. The user
 * types the ID, opens the search dialog, whose text goes with that ID to the suggestion presenter,
 * and picks a result; switchAccount then sends the ID and chosen user name to the switch
 * presenter. onComplete copies the values under three preference keys into three other keys unless
 * a backup flag is set, overwrites the first keys with the chosen account and clears local saved
 * orders. The jump-back button sends the backed-up values, and onJumpBackComplete copies them back
 * and clears the flag; both completions post RxBusEventJumpAccount and finish.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.login.JumpAccountUserSugInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.user.RxBusEventJumpAccount;
import com.talritix.assistant.model.entity.user.UserSugInfo;
import com.talritix.assistant.presenter.login.CompanyUserPresenter;
import com.talritix.assistant.presenter.login.GroupUserPresenter;
import com.talritix.assistant.presenter.login.UserSugPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.rxbus.RxBus;

import com.talritix.assistant.R;

import api.core.JumpAccountApi;
import api.core.JumpSelfApi;
import api.core.UserSugApi;

import java.util.ArrayList;
import java.util.List;

public class JumpAccountActivity extends BaseActivity implements UserSugApi.Listener, JumpSelfApi.Listener, JumpAccountApi.Listener {

    @BindView(3680)
    ImageView mIvId;
    @BindView(3630)
    ImageView mIvAccount;
    @BindView(3342)
    EditCancelText mEtId;
    @BindView(3898)
    LinearLayout mLlBtn;
    @BindView(4985)
    TextView mTvAccount;
    @BindView(5407)
    TextView mTvJump;
    @BindView(5408)
    TextView mTvJumpBack;
    @BindView(3848)
    LinearLayout mLlAccount;
    @BindView(3663)
    ImageView mIvDelAccount;
    @BindView(5409)
    TextView mTvJumpTo;
    /**
     * Chosen in the account dialog; cleared when the group ID text changes or the delete icon is
     * tapped, and required by switchAccount.
     */
    private JumpAccountUserSugInfo selectedAccount;
    private SearchSelectDialog accountDialog;
    private UserSugApi.Done loginPresenter;
    private JumpSelfApi.Done jumpBackPresenter;
    private JumpAccountApi.Done switchPresenter;
    /**
     * Group ID text captured when the account dialog opens or a switch starts; searches and the
     * text watcher use this captured value.
     */
    private String companyId;
    /**
     * Read once in init; decides which buttons show and whether onComplete takes a backup.
     */
    private boolean hasBackup;

    public static void start(Context context) {

        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, JumpAccountActivity.class).putExtra("default_bundle_key", bundle);
        context.startActivity(intent);

    }

    private void init() {

        initAppBar("账号切换", true);
        hasBackup = SharedPrefsHelper
                .getBoolean("152e071200d0435c", "69e8ac143b71ab8e", false);
        // With a backup saved, the single jump button is hidden and the button row is shown
        // instead.
        if (hasBackup) {
            mTvJump.setVisibility(View.GONE);
            mLlBtn.setVisibility(View.VISIBLE);
        } else {
            mTvJump.setVisibility(View.VISIBLE);
            mLlBtn.setVisibility(View.GONE);
        }
        loginPresenter = new UserSugPresenter(this);
        jumpBackPresenter = new CompanyUserPresenter(this);
        switchPresenter = new GroupUserPresenter(this);
        mEtId.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // The chosen account belongs to the previous group ID, so drop it once the ID changes
                if (!TextUtils.isEmpty(companyId) && !TextUtils.equals(companyId, mEtId.getText().toString())) {
                    // This runs only after an ID has been captured: typing A12 after opening the
                    // dialog with A1 clears the choice, and retyping A1 does not bring it back.
                    selectedAccount = null;
                    mTvAccount.setText("");
                }
            }
        });
        mEtId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                mIvId.setImageResource(hasFocus ? R.drawable.ic_id_focused : R.drawable.ic_id_normal);
            }
        });
        accountDialog = new SearchSelectDialog().setContext(this).setHint("请输入账号")
                .setOnSearchTextListener(new SearchSelectDialog.OnSearchTextListener() {
                    @Override public void onSearchText(String key) {
                        // Each search text is sent with the captured ID; results arrive in
                        // onSuggestions.
                        loginPresenter.onComplete(companyId, key);
                    }
                }).setOnItemClickListener(new SearchSelectDialog.OnItemClickListener() {
                    @Override public void onItemClick(int index, Object o) {
                        // Dialog items are the JumpAccountUserSugInfo wrappers made in
                        // onSuggestions.
                        if (o instanceof JumpAccountUserSugInfo) {
                            selectedAccount = (JumpAccountUserSugInfo) o;
                            mTvAccount.setText(selectedAccount.userName);
                        }
                    }
                });
        mTvAccount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // The delete icon shows only while an account name is displayed.
                mIvDelAccount.setVisibility(TextUtils.isEmpty(mTvAccount.getText().toString()) ? View.GONE : View.VISIBLE);
            }
        });

    }

    @Override
    public void onFailure(String message) {
        dismissProgressDialog();
        showTips(message);
    }

    @Override
    public void onJumpFailure(String message) {
        dismissProgressDialog();
        showTips(message);
    }

    /**
     * Unlike the other two failures it leaves the progress dialog alone, since searches never open
     * one.
     */
    @Override
    public void onSugFailure(String message) {
        showTips(message);
    }

    @Override
    public void onSuggestions(List<UserSugInfo> suggestions) {
        // Each suggestion is wrapped so the dialog shows and returns JumpAccountUserSugInfo items;
        // an empty result passes an empty list.
        List list = new ArrayList<>();
        for (UserSugInfo info : suggestions) {
            list.add(new JumpAccountUserSugInfo(info));
        }
        accountDialog.setItems(list);
    }

    @OnClick(5408)
    public void onMTvJumpBackClicked() {
        // Reads the three backed-up values, defaulting to empty strings if no backup was written.
        String companyId = SharedPrefsHelper.getScopedString("152e071200d0435c", "dd0a27e8abf1a9b5", "");
        String companyName = SharedPrefsHelper.getScopedString("152e071200d0435c", "e728257914373289", "");
        String userId = SharedPrefsHelper.getScopedString("152e071200d0435c", "21f3ad8fa7249ecc", "");
        jumpBackPresenter.onDone(companyId, companyName, userId);
        showProgressDialog("切换账号中...");
    }

    @Override
    public void onJumpBackComplete() {
        dismissProgressDialog();
        showTips("切换成功");
        // Clearing the flag lets the next switch take a fresh backup.
        SharedPrefsHelper.putBoolean("152e071200d0435c","69e8ac143b71ab8e", Boolean.FALSE);
        // The own account's ids, backed up by the jump, are the session's again.
        SharedPrefsHelper.putString("152e071200d0435c","fa2de97d8556e955", SharedPrefsHelper.getScopedString("152e071200d0435c", "dd0a27e8abf1a9b5", ""));
        SharedPrefsHelper.putString("152e071200d0435c","company_id_true", SharedPrefsHelper.getScopedString("152e071200d0435c", "e728257914373289", ""));
        SharedPrefsHelper.putString("152e071200d0435c","c4f4f7f60079691e", SharedPrefsHelper.getScopedString("152e071200d0435c", "21f3ad8fa7249ecc", ""));
        RxBus.getDefault().post(new RxBusEventJumpAccount());
        JumpAccountActivity.this.finish();
    }

    @Override
    public void onComplete() {
        // Keep the original account once, so that it can be switched back to
        if (!hasBackup) {
            // The backup is skipped while the flag is set, so after switching A to B and then B to
            // C it still holds A, and jump-back returns to A.
            String companyIdTrue = SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "");
            String companyNameTrue = SharedPrefsHelper.getScopedString("152e071200d0435c", "company_id_true", "");
            String userIdTrue = SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", "");
            SharedPrefsHelper.putString("152e071200d0435c","dd0a27e8abf1a9b5", companyIdTrue);
            SharedPrefsHelper.putString("152e071200d0435c","e728257914373289", companyNameTrue);
            SharedPrefsHelper.putString("152e071200d0435c","21f3ad8fa7249ecc", userIdTrue);
            SharedPrefsHelper.putBoolean("152e071200d0435c","69e8ac143b71ab8e", Boolean.TRUE);
        }
        // Overwrite with the chosen account; switchAccount checked selectedAccount before the
        // presenter call.
        SharedPrefsHelper.putString("152e071200d0435c","fa2de97d8556e955", companyId);
        SharedPrefsHelper.putString("152e071200d0435c","company_id_true", selectedAccount.companyId);
        SharedPrefsHelper.putString("152e071200d0435c","c4f4f7f60079691e", selectedAccount.id);
        SharedPrefsHelper.putString("152e071200d0435c","department_id" , selectedAccount.departmentId);
        SharedPrefsHelper.putString("152e071200d0435c","f9f64a2ee2d4ba99", selectedAccount.companyName);
        SharedPrefsHelper.putString("152e071200d0435c","df10702ab2796e62", selectedAccount.shortName);
        // Only the forward switch clears these local saved orders; jump-back leaves them.
        LocalSaveOrder.clearAllData("2");
        LocalSaveOrder.clearAllData("4");
        dismissProgressDialog();
        showTips("切换成功");
        // Posted after all preferences are written, so subscribers see the new values.
        RxBus.getDefault().post(new RxBusEventJumpAccount());
        JumpAccountActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_account);
        ButterKnife.bind(this);
        init();
    }

    @OnClick(3663)
    public void onViewClicked() {
        // Delete icon: drops the selection along with its label.
        selectedAccount = null;
        mTvAccount.setText("");
    }

    /**
     * Both jump buttons run the same check and switch.
     */
    @OnClick(5407)
    public void onMTvJumpClicked() {
        switchAccount();
    }

    @OnClick(5409)
    public void onMTvJumpToClicked() {
        switchAccount();
    }

    @OnClick(3848)
    public void onMLlAccountClicked() {
        // Captured here so the dialog's searches and the ID text watcher use the ID as it was when
        // the dialog opened.
        companyId = mEtId.getText().toString();
        if (!TextUtils.isEmpty(companyId)) {
            accountDialog.show(getFragmentManager(), "id");
        } else {
            showTips("请输入集团ID");
        }
    }

    /**
     * Checks the ID first, then the account: an empty ID gives the group ID tip, and a filled ID
     * with no selection or an empty account label gives the account tip; only then is a request
     * sent.
     */
    private void switchAccount() {
        companyId = mEtId.getText().toString();
        if (!TextUtils.isEmpty(companyId)) {
            if (selectedAccount == null || TextUtils.isEmpty(mTvAccount.getText().toString())) {
                showTips("请输入账号");
                return;
            }
        } else {
            showTips("请输入集团ID");
            return;
        }
        // Sends the chosen account's user name, not its id.
        switchPresenter.onDone(companyId, selectedAccount.userName);
        showProgressDialog("切换账号中...");
    }
}
