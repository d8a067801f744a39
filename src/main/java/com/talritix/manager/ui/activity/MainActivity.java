/*
 * Hosts four bottom tabs (function, messages, contacts, user) as fragments in one container, and
 * sends the user to LoginActivity when AppApplication reports no login. chooseMenu shows or
 * creates the target fragment and hides the others in one transaction. The crtMenu field remembers
 * the tab so setAppBar can hide the toolbar on the function tab. A MainPresenterImpl fetches
 * today's fee and unread count at start and whenever a broadcast with the message action arrives,
 * and setTodatFeeandWaybill stores the fee and updates the unread badge. Back must be pressed
 * twice within one second to leave.
 */
package com.talritix.manager.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMFunction;
import com.talritix.manager.presenter.MainPresenter;
import com.talritix.manager.presenter.impl.MainPresenterImpl;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.view.MainView;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;
import com.talritix.manager.utility.UpdateService;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity implements MainView,View.OnClickListener{

    private String TAG = this.getClass().getSimpleName();
    /**
     * Each tab fragment is created lazily in showFragment and then kept; onAttachFragment also
     * fills these fields when the system re-attaches fragments, so a rebuilt activity reuses them
     * instead of adding duplicates.
     */
    private FunctionFragment functionFragment;
    private MessageFragment messageFragment;
    private ContactFragment contactFragment;
    private UserInfoFragment userInfoFragment;
    private Toolbar mToolbar;
    /**
     * Badge on the message tab, shown with the unread count only when that count is not zero.
     */
    public TextView unread_message;
    private TextView navFunctionText;
    private ImageView navFunctionImage;
    private TextView navMessageText;
    private ImageView navMessageImage;
    private TextView navContactText;
    private ImageView navContactImage;
    private TextView navUserText;
    private ImageView navUserImage;
    private MainPresenter mainPresenter;
    /**
     * Today's fee as text from the last presenter result; empty until the first result arrives.
     */
    private String mTodayFee = "";
    /**
     * Index of the visible tab, one of the ENTRANCE values; starts at the function tab unless the
     * "openMenu" extra says otherwise.
     */
    private int crtMenu = 0;
    /**
     * Time of the last back press that showed the quit notice; zero means there has been none yet.
     */
    private long lastClickTime = 0;
    /**
     * Registered in onResume; any broadcast with this action triggers a fresh fetch of fee and
     * unread count.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // Mirrors the single action the receiver is registered with in onResume.
            if (intent.getAction().equals("com.talritix.manager.message")) {
                mainPresenter.getTodatFeeAndWaybill();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 用户是否登录，如果未登录则进入登录界面
        if (AppApplication.getInstance().checkLogin()) {
            // Everything in this branch runs only for a logged-in user; otherwise the login screen
            // is started and this activity finished, so back does not return to it.
            setContentView(R.layout.activity_main);
            Bundle mBundle = getIntent().getExtras();
            // An "openMenu" int extra picks the starting tab, e.g. 1 opens the message tab;
            // without the key crtMenu stays 0, the function tab.
            if(mBundle!=null && mBundle.containsKey("openMenu")){
                crtMenu = mBundle.getInt("openMenu");
            }
            // Must exist before initViews, which already calls the presenter.
            mainPresenter = new MainPresenterImpl(this,this);
            // 设置标题栏
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);

            initViews();

            // 显示当前菜单
            chooseMenu(crtMenu);
            // Runs after the tab is chosen so the toolbar matches the tab just shown.
            setAppBar();

            //检查版本更新
            new UpdateService(this, true).checkUpdate();

        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private void initViews() {
        navFunctionText = (TextView) findViewById(R.id.nav_function_text);
        navFunctionImage = (ImageView) findViewById(R.id.nav_function_img);
        navMessageText = (TextView) findViewById(R.id.nav_message_text);
        unread_message = (TextView) findViewById(R.id.unread_message);
        navMessageImage = (ImageView) findViewById(R.id.nav_message_img);
        navContactText = (TextView) findViewById(R.id.nav_contact_text);
        navContactImage = (ImageView) findViewById(R.id.nav_contact_img);
        navUserText = (TextView) findViewById(R.id.nav_user_text);
        navUserImage = (ImageView) findViewById(R.id.nav_user_img);

        findViewById(R.id.nav_function).setOnClickListener(this);
        findViewById(R.id.nav_message).setOnClickListener(this);
        findViewById(R.id.nav_contact).setOnClickListener(this);
        findViewById(R.id.nav_user).setOnClickListener(this);
        // First fetch of fee and unread count; later fetches come from the message broadcast.
        mainPresenter.getTodatFeeAndWaybill();
    }

    /*
     * 导航菜单切换
     */
    private void chooseMenu(int menu_id) {
        // Show and hide go into one transaction committed once; hideFragment skips the target id,
        // so the fragment just shown is never hidden in the same transaction.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // 先显示
        showFragment(fragmentTransaction, menu_id);
        crtMenu = menu_id;
        // 后隐藏
        hideFragment(fragmentTransaction, menu_id);
        fragmentTransaction.commit();
    }


    /*
     * 设置Toolbar标题和按钮
     */
    private void setAppBar() {
        // Only the function tab hides the toolbar; the other three show it. A crtMenu outside
        // ENTRANCE leaves visibility as it was.
        if (crtMenu == ENTRANCE.FUNCTION) {
            mToolbar.setVisibility(View.GONE);
        } else if (crtMenu == ENTRANCE.MESSAGE) {
            mToolbar.setVisibility(View.VISIBLE);
        } else if (crtMenu == ENTRANCE.CONTACT) {
            mToolbar.setVisibility(View.VISIBLE);
        } else if (crtMenu == ENTRANCE.USER) {
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 还原Menu的样式，隐藏对应的Fragment
     *
     * @param fragmentTransaction fragment 事务
     *
     * @param menu_id, 目标menu_id
     */
    private void hideFragment(FragmentTransaction fragmentTransaction,
                              int menu_id) {
        // A tab is reset to its unselected colour and icon only if its fragment exists and is not
        // already hidden, so tabs never opened are skipped. Example: going from function (0) to
        // contact (2) hides and greys only the function tab.
        if (menu_id != ENTRANCE.FUNCTION) {
            if (functionFragment != null && !functionFragment.isHidden()) {
                navFunctionText.setTextColor(getResources().getColor(R.color.nav_menu_unselect));
                navFunctionImage.setImageResource(R.mipmap.function_off);
                fragmentTransaction.hide(functionFragment);
            }
        }
        if (menu_id != ENTRANCE.MESSAGE) {
            if (messageFragment != null && !messageFragment.isHidden()) {
                navMessageText.setTextColor(getResources().getColor(R.color.nav_menu_unselect));
                navMessageImage.setImageResource(R.mipmap.message_off);
                fragmentTransaction.hide(messageFragment);
            }
        }
        if (menu_id != ENTRANCE.CONTACT) {
            if (contactFragment != null && !contactFragment.isHidden()) {
                navContactText.setTextColor(getResources().getColor(R.color.nav_menu_unselect));
                navContactImage.setImageResource(R.mipmap.contact_off);
                fragmentTransaction.hide(contactFragment);
            }
        }
        if (menu_id != ENTRANCE.USER) {
            if (userInfoFragment != null && !userInfoFragment.isHidden()) {
                navUserText.setTextColor(getResources().getColor(R.color.nav_menu_unselect));
                navUserImage.setImageResource(R.mipmap.user_off);
                fragmentTransaction.hide(userInfoFragment);
            }
        }
    }

    /*
     * 改变Menu的样式，新建或者显示对应的Fragment
     *
     * @param fragmentTransaction fragment 事务
     *
     * @param menu_id, 目标menu_id
     */
    private void showFragment(FragmentTransaction fragmentTransaction, int menu_id) {
        if (menu_id == ENTRANCE.FUNCTION) {
            navFunctionText.setTextColor(getResources().getColor(R.color.nav_menu_select));
            navFunctionImage.setImageResource(R.mipmap.function_on);
            // The first visit adds a new fragment to the content container; later visits only show
            // the existing one, which keeps its state.
            if (functionFragment == null) {
                functionFragment = FunctionFragment.newInstance();
                fragmentTransaction.add(R.id.content, functionFragment);
            } else {
                fragmentTransaction.show(functionFragment);
            }
        } else if (menu_id == ENTRANCE.MESSAGE) {
            navMessageText.setTextColor(getResources().getColor(R.color.nav_menu_select));
            navMessageImage.setImageResource(R.mipmap.message_on);
            if (messageFragment == null) {
                messageFragment = MessageFragment.newInstance();
                fragmentTransaction.add(R.id.content, messageFragment);
            } else {
                fragmentTransaction.show(messageFragment);
            }
        } else if (menu_id == ENTRANCE.CONTACT) {
            navContactText.setTextColor(getResources().getColor(R.color.nav_menu_select));
            navContactImage.setImageResource(R.mipmap.contact_on);
            if (contactFragment == null) {
                contactFragment = ContactFragment.newInstance();
                fragmentTransaction.add(R.id.content, contactFragment);
            } else {
                fragmentTransaction.show(contactFragment);
            }
        } else if (menu_id == ENTRANCE.USER) {
            navUserText.setTextColor(getResources().getColor(R.color.nav_menu_select));
            navUserImage.setImageResource(R.mipmap.user_on);
            if (userInfoFragment == null) {
                userInfoFragment = UserInfoFragment.newInstance();
                fragmentTransaction.add(R.id.content, userInfoFragment);
            } else {
                fragmentTransaction.show(userInfoFragment);
            }
        }
    }


    /**
     * Called as fragments attach, including those the framework re-creates when the activity is
     * rebuilt; the null checks keep the first instance of each type and ignore later ones.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof FunctionFragment && functionFragment == null) {
            functionFragment = (FunctionFragment) fragment;
        } else if (fragment instanceof MessageFragment && messageFragment == null) {
            messageFragment = (MessageFragment) fragment;
        } else if (fragment instanceof ContactFragment && contactFragment == null) {
            contactFragment = (ContactFragment) fragment;
        } else if (fragment instanceof UserInfoFragment && userInfoFragment == null) {
            userInfoFragment = (UserInfoFragment) fragment;
        }
    }

    // Nav menu 按钮点击时，改变fragment的展示状态
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_function:
                // Clicks only set crtMenu. An unknown id keeps the current tab and re-runs
                // chooseMenu on it, which shows that tab again and hides the others.
                crtMenu = ENTRANCE.FUNCTION;
                break;
            case R.id.nav_message:
                crtMenu = ENTRANCE.MESSAGE;
                break;
            case R.id.nav_contact:
                crtMenu = ENTRANCE.CONTACT;
                break;
            case R.id.nav_user:
                crtMenu = ENTRANCE.USER;
                break;
            default:
                break;
        }
        chooseMenu(crtMenu);
        setAppBar();
    }

    @Override
    public void onBackPressed() {
        // The first press only records the time and shows the quit notice. A second press within
        // 1000 ms exits; a slower one shows the notice again and restarts the window. Example:
        // presses at 5000 and 5600 exit, presses at 5000 and 6200 do not.
        if (lastClickTime <= 0) {
            CustomToast.MakeText(this, getString(R.string.msg_notice_app_quit), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
            lastClickTime = System.currentTimeMillis();
        } else {
            long CrtClickTime = System.currentTimeMillis();
            if (CrtClickTime - lastClickTime < 1000) {
                super.onBackPressed();
                this.finish();
            } else {
                CustomToast.MakeText(this, getString(R.string.msg_notice_app_quit), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                lastClickTime = CrtClickTime;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart("主页");
        MobclickAgent.onResume(this);
        JPushInterface.getRegistrationID(this);
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("com.talritix.manager.message");
        // Registered on each resume and removed in onStop, so broadcasts are handled from resume
        // until the activity stops.
        registerReceiver(messageReceiver, filter_dynamic);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("主页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(messageReceiver);
    }

    public String getmTodayFee() {
        return mTodayFee;
    }

    public void setmTodayFee(String mTodayFee) {
        this.mTodayFee = mTodayFee;
    }

    public TextView getUnread_message() {
        return unread_message;
    }

    public void setUnread_message(TextView unread_message) {
        this.unread_message = unread_message;
    }

    @Override
    public void setTodatFeeandWaybill(MMFunction mmHome) {
        // The fee is kept as a string by concatenation. The unread count drives the badge, e.g. 3
        // shows "3" and 0 hides it.
        setmTodayFee(mmHome.getmTodayFee() + "");

        if (mmHome.getmUnreadCount() != 0) {
            unread_message.setVisibility(View.VISIBLE);
            unread_message.setText(String.valueOf(mmHome.getmUnreadCount()));
        } else {
            unread_message.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNetworkError(String error) {
        // The error code from the presenter is turned into display text by NetErrorCodeConvert
        // before the toast.
        CustomToast.MakeText(this, NetErrorCodeConvert.convert(error), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    /**
     * Tab indices shared by crtMenu, the "openMenu" extra and the chooseMenu branches; they are
     * plain ints, so any other value matches no tab.
     */
    public interface ENTRANCE {
        int FUNCTION = 0;
        int MESSAGE = 1;
        int CONTACT = 2;
        int USER = 3;
    }
}
