/*
 * Shows the signed-in user's profile page. The name and phone come from the application singleton
 * when the view is built. The balance is fetched through BalancePresenterImpl, which reports back
 * through showBalance. The superuser flag read in onCreateView decides whether the recharge row is
 * clickable or hidden, and whether balance fetches happen at all. The other rows open the company
 * info, about, suggestion and settings screens, and the quit row asks for confirmation before
 * logging out and returning to login.
 */
package com.talritix.manager.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.assistant.view.activity.AboutUsActivity;
import com.talritix.manager.model.entity.MMUrerInfo;
import com.talritix.manager.presenter.BalancePresenter;
import com.talritix.manager.presenter.impl.BalancePresenterImpl;
import com.talritix.manager.ui.activity.v2.BaseFragment;
import com.talritix.manager.ui.view.BalanceView;

public class UserInfoFragment extends BaseFragment implements BalanceView {
    private String TAG = "CMM/UserInfoFragment";
    private View rootView;
    private BalancePresenter mBalancePresenter;
    private TextView telephone;
    private TextView user_name;
    private Boolean IsSuperMan = true;//是否充值权限，目前等同于是否显示充值

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_manager_user_info, container, false);
        // Must be read before initView, which branches on it to wire up or hide the recharge row;
        // onResume and onHiddenChanged also check it before fetching.
        IsSuperMan= AppApplication.getInstance().getIsSuperman();
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(IsSuperMan) {
            // A new presenter is built on every resume, with this fragment as its BalanceView, so
            // each return to the foreground sends one balance request whose result arrives in
            // showBalance.
            mBalancePresenter = new BalancePresenterImpl(UserInfoFragment.this, getActivity());
            mBalancePresenter.fetchBalance();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments toggled with hide/show do not pass through onResume, so the balance is fetched
        // again here whenever the fragment becomes visible, for superusers only, as in onResume.
        if(!hidden) {
            if (IsSuperMan) {
                 mBalancePresenter.fetchBalance();
            }
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showBalance(MMUrerInfo mmUrerInfo) {
        ((TextView) rootView.findViewById(R.id.my_balance)).setText("¥ " + mmUrerInfo.getBalance());
        // The name is rewritten, and stored in the application so the next initView shows it at
        // once, only when the server value differs from the text on screen; a displayed "Li" and a
        // server "Li" leave both untouched.
        if(!mmUrerInfo.getName().equals(user_name.getText().toString())){
            user_name.setText(mmUrerInfo.getName());
            AppApplication.getInstance().setUName(mmUrerInfo.getName());
        }
    }

    private void initView(){
        Log.d(TAG, "initView");

        if(IsSuperMan){
            rootView.findViewById(R.id.user_info_recharge_fragment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(rootView.getContext(), RechargeActivity.class);
                    // CLEAR_TOP finishes any activities above an existing RechargeActivity in the
                    // task instead of stacking a second copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rootView.getContext().startActivity(intent);
                }
            });
        }else {
            rootView.findViewById(R.id.user_info_recharge_fragment).setVisibility(View.GONE);//非超管无权限看到充值
        }
        user_name = ((TextView) rootView.findViewById(R.id.user_name));
        telephone = ((TextView) rootView.findViewById(R.id.telephone));
        // These starting values come from the application cache; showBalance later replaces the
        // name if the server reports a different one.
        user_name.setText(AppApplication.getInstance().getUName());
        telephone.setText(AppApplication.getInstance().getUPhone());

        rootView.findViewById(R.id.user_info_company_info_fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(rootView.getContext(), CompanyInfoActivity.class);
                rootView.getContext().startActivity(intent);
            }
        });

        rootView.findViewById(R.id.user_info_about_fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(rootView.getContext(), AboutUsActivity.class);
                rootView.getContext().startActivity(intent);
            }
        });

        rootView.findViewById(R.id.user_info_suggest_fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(rootView.getContext(), SuggestActivity.class);
                rootView.getContext().startActivity(intent);
            }
        });

        rootView.findViewById(R.id.system_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(rootView.getContext(), SettingActivity.class);
                rootView.getContext().startActivity(intent);
            }
        });

        rootView.findViewById(R.id.user_info_quit_fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDialog.getAlertDialog(rootView.getContext(), getString(R.string.msg_notice_logout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Application state is cleared first, then LoginActivity starts with
                        // NEW_TASK|CLEAR_TASK, so every existing activity in the task is removed
                        // and Back cannot return here.
                        AppApplication.getInstance().Logout();

                        Intent it = new Intent(getActivity(), LoginActivity.class);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(it);
                    }
                }).show();
            }
        });

    }

}
