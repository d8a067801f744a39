/*
 * Presents two pages in one activity: a list of four printer slots showing each connected
 * printer's name, and a settings page where a radio group picks the connection kind for one slot.
 * Each radio choice swaps a matching fragment into layout_content. The fields printerType (the
 * slot), currentPage and isFromMain are shared by the click handlers, switchPage,
 * showPrinterTypeOptions and onBackPressed. Callers enter through startMainPage, which opens the
 * list, or startForResult, which opens a slot's settings page and makes back close the activity.
 */
package com.talritix.assistant.components.print;

import androidx.annotation.Nullable;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talritix.assistant.R;

import talritix.mprint.MPrinter;

import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.grant.PermissionCallback;
import com.talritix.library.utility.grant.PermissionRequester;

public class SettingMultiPrinterActivity extends BaseActivity{
    /**
     * Requested first when the Bluetooth radio is chosen; the location set is asked for only after
     * these are granted.
     */
    private String[] bluetoothPermissions = new String[]{ // 蓝牙权限申请
            Manifest.permission.BLUETOOTH, // 蓝牙基本权限
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    private String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION // 粗略定位
    };

    private LinearLayout                mLayoutList             = null;
    private TextView                    mPrinterNameOne         = null;
    private LinearLayout                mLayoutPrinterTwo       = null;
    private TextView                    mPrinterNameTwo         = null;
    private LinearLayout                mLayoutPrinterThree     = null;
    private TextView                    mPrinterNameThree       = null;
    private LinearLayout                mLayoutPrinterFour      = null;
    private TextView                    mPrinterNameFour        = null;
    private LinearLayout                mLayoutRename           = null;
    private LinearLayout                mLayoutSettings         = null;
    private RadioGroup                  mRadioGroup             = null;
    private RadioButton                 mRadioOne       		= null;	//蓝牙
    private RadioButton                 mRadioEight     		= null;
    private RadioButton                 mRadioFour     		 	= null;
	private RadioButton                 mRadioTwo     		 	= null;


    private PrinterSearchFragment       mFragmentDefault   = null;
    private LanPrinterFragment          mFragmentUsb       = null;
    private PrinterSearchFragment2      mFragmentSerial    = null;
	private PrinterWiFiFragment         mFragmentWifi      = null;
    /**
     * currentPage records which of these two modes switchPage last applied, and onBackPressed
     * reads it.
     */
    private final int MODE_LIST = 0;// 打印机列表页
    private final int MODE_SETTINGS = 1;// 打印机设置页
    private int currentPage = MODE_LIST;

    /**
     * When true, the list page shows the settings menu, and back from the settings page returns to
     * the list instead of closing the activity.
     */
    private boolean isFromMain = true;//是否从主页面调用
    /**
     * Slot number 1 to 4 whose settings are shown, or 0 for the list; it is passed to each
     * fragment as its printer id.
     */
    private int printerType = 0;
    /**
     * Posts the 50 ms delayed steps used after disconnecting and when switching to the settings
     * page.
     */
    private Handler handler = new Handler();

    private void init() {
        initAppBar(getString(R.string.pcw_bluetooth_print_setting), true);

        mLayoutList         = (LinearLayout)findViewById(R.id.layout_main_list);

        // On confirming the tip, every printer is closed and the list is rebuilt 50 ms later, so
        // the slot names are read again after the close.
        findViewById(R.id.btn_disconnect_all).setOnClickListener(v -> showTips(getString(R.string.pcw_disconnect_all),
                getString(R.string.pcw_disconnect_all_tips),
                view -> {
                    MPrinter.getInstance().closeAll();
                    handler.postDelayed(() -> returnToList(), 50);
                }));

        View layout1        = (LinearLayout)findViewById(R.id.layout_printer_1);
        mPrinterNameOne     = (TextView)findViewById(R.id.tv_printer1_name);
        // switchPage first re-applies the previous printerType; the following call then applies
        // slot 1, so this slot's title and radio choice are the ones left in place.
        layout1.setOnClickListener(v ->{
            switchPage(MODE_SETTINGS);
            showPrinterTypeOptions(1);
        });

        mLayoutPrinterTwo		= findViewById(R.id.layout_printer_2);
        mPrinterNameTwo 		= findViewById(R.id.tv_printer2_name);
        mLayoutPrinterTwo.setOnClickListener(v ->{
            switchPage(MODE_SETTINGS);
            showPrinterTypeOptions(2);
        });

        mLayoutPrinterThree		= findViewById(R.id.layout_printer_3);
        mPrinterNameThree 		= findViewById(R.id.tv_printer3_name);
        mLayoutPrinterThree.setOnClickListener(v ->{
            switchPage(MODE_SETTINGS);
            showPrinterTypeOptions(3);
        });

        mLayoutPrinterFour		= findViewById(R.id.layout_printer_4);
        mPrinterNameFour 		= findViewById(R.id.tv_printer4_name);
        mLayoutPrinterFour.setOnClickListener(v ->{
            switchPage(MODE_SETTINGS);
            showPrinterTypeOptions(4);
        });

        mLayoutRename       = (LinearLayout)findViewById(R.id.layout_rename);
        mLayoutRename.setOnClickListener(v-> SettingBTRenameActivity.Launcher.start(this));

        mLayoutSettings      = (LinearLayout)findViewById(R.id.layout_settings);
        mRadioGroup         = (RadioGroup)findViewById(R.id.radio_type_group);
        mRadioOne           = (RadioButton)findViewById(R.id.rb_type_settings_1);
        mRadioEight         = (RadioButton)findViewById(R.id.rb_type_settings_8);
        mRadioFour          = (RadioButton)findViewById(R.id.rb_type_settings_4);
		mRadioTwo           = (RadioButton)findViewById(R.id.rb_type_settings_2);
        // clearCheck in selectPrinterType fires this listener with -1, which matches no branch, so
        // only the later check builds a fragment.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if(i == mRadioOne.getId()) {
                // 检查并动态申请蓝牙相关权限
                requestPermissionsAndShow();

            } else if(i == mRadioEight.getId()) {
                // Each branch builds a new fragment for the current slot and replaces whatever is
                // in layout_content; commitAllowingStateLoss commits even after the state has been
                // saved instead of throwing.
                mFragmentUsb = new LanPrinterFragment().withPrinterId(printerType);
                getFragmentManager().beginTransaction().replace(R.id.layout_content, mFragmentUsb).commitAllowingStateLoss();
            } else if(i == mRadioFour.getId()) {
                mFragmentWifi = new PrinterWiFiFragment().withPrinter(printerType);
                getFragmentManager().beginTransaction().replace(R.id.layout_content, mFragmentWifi).commitAllowingStateLoss();
            }else if(i == mRadioTwo.getId()){
                mFragmentSerial = new PrinterSearchFragment2().withPrinterId(printerType);
                getFragmentManager().beginTransaction().replace(R.id.layout_content, mFragmentSerial).commitAllowingStateLoss();
            }
        });

		// Reads the values written by startMainPage or startForResult; printerType must be set
		// before switchPage, because the settings mode uses it.
		printerType     = getBundle().getInt("type");
		isFromMain      = getBundle().getBoolean("returnMainPage", true);
        switchPage(printerType == 0 ? MODE_LIST : MODE_SETTINGS); // 根据 type 选择初始页
    }

    /**
     * 选中对应的选项
     *
     * @param index
     * @param defaultId
     */
    private void selectPrinterType(int index, int defaultId) {
        // A slot with a connected printer name takes its stored type; otherwise type stays 0 and
        // defaultId is used. For example, slot 3 with nothing connected keeps 4 and checks
        // mRadioFour, which shows PrinterWiFiFragment.
        String id = MPrinter.getInstance().getPrinterNameConnected(index);
        int type = 0;
        if(!TextUtils.isEmpty(id)) {
            type = MPrinter.getInstance().getPrinterType(index);
        }
        if(type != 0) {
            defaultId = type;
        }

        // Clearing first matters because checking the button that is already checked does not fire
        // the listener, so the fragment would not be rebuilt for a new slot.
        mRadioGroup.clearCheck();
        // A type other than 1, 8, 2 or 4 leaves no button checked and the content area unchanged.
        if(defaultId == 1) { // 蓝牙
			mRadioGroup.check(mRadioOne.getId());
        } else if(defaultId == 8) {
            mRadioGroup.check(mRadioEight.getId());
        } else if(defaultId == 2) {
			mRadioGroup.check(mRadioTwo.getId());
        } else if(defaultId == 4) {
        mRadioGroup.check(mRadioFour.getId());
        }
    }

    /**
     * 显示默认页面
    * */
    private void showDefaultFragment() {
        // Shown for the Bluetooth choice once the permission requests have finished.
        mFragmentDefault = new PrinterSearchFragment().withArguments(printerType, 2);
        getFragmentManager().beginTransaction()
                .replace(R.id.layout_content, mFragmentDefault).commitAllowingStateLoss();
    }

    /**
     * 切换页面
     * @param mode 0-打印机列表 1-打印机设置页
    * */
    private void switchPage(int mode) {
        currentPage = mode;
        switch(mode){
            case MODE_LIST: {
                // Returning to the list resets the title set by showPrinterTypeOptions and reloads
                // all four slot names, so a disconnect or a new connection shows up.
                initAppBar(getString(R.string.pcw_bluetooth_print_setting), true);
                mLayoutList.setVisibility(View.VISIBLE);
                mLayoutSettings.setVisibility(View.GONE);
                if(isFromMain){
                    showMenu(R.menu.pcw_menu_print_setting);
                }else{
                    showMenu(null);
                }
                mPrinterNameOne.setText(MPrinter.getInstance().getPrinterNameConnected(1));
                mPrinterNameTwo.setText(MPrinter.getInstance().getPrinterNameConnected(2));
                mPrinterNameThree.setText(MPrinter.getInstance().getPrinterNameConnected(3));
                mPrinterNameFour.setText(MPrinter.getInstance().getPrinterNameConnected(4));
            }break;
            case MODE_SETTINGS: {
                // Selecting the radio here builds the slot's fragment; the list is hidden and the
                // settings layout shown 50 ms later.
                showPrinterTypeOptions(printerType);
                handler.postDelayed(()->{
                    showSettingsPage();
                }, 50);
            }break;
            default: break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the Wi-Fi fragment, and only once one has been created in
        // this activity.
        if (mFragmentWifi != null) {
            mFragmentWifi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onBackPressed() {
        // From the list, and from a settings page opened through startForResult, back uses the
        // default behaviour; from a settings page reached through the list, it goes back to the
        // list.
        if(currentPage == MODE_LIST) {
            super.onBackPressed();
        } else {
            if(isFromMain) {
                switchPage(MODE_LIST);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view in it.
        setContentView(R.layout.pcw_activity_dispatch);
        init();
        GlobalInfoManager.getInstance().fetchSettings();
    }

    private void returnToList() {
        switchPage(MODE_LIST);
    }

    private void showSettingsPage() {
        mLayoutList.setVisibility(View.GONE);
        mLayoutSettings.setVisibility(View.VISIBLE);
    }

    /**
     * 1. 检查并申请权限 → 2. 确认后显示默认界面
     */
    private void requestPermissionsAndShow() {
        // 第一步：检查并申请蓝牙权限
        if (!PermissionRequester.getInstance().hasPermissions(this, bluetoothPermissions)) {
            // Every outcome, granted or denied, ends in showDefaultFragment, so a refusal never
            // blocks the page; a Bluetooth refusal skips the location request.
            PermissionRequester.getInstance().requestPermissions(this, bluetoothPermissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // 蓝牙权限已允许 → 检查定位权限
                    if (!PermissionRequester.getInstance().hasPermissions(SettingMultiPrinterActivity.this, locationPermissions)) {
                        // Location is asked for only when it is missing; granted or denied, the
                        // default fragment follows.
                        PermissionRequester.getInstance().requestPermissions(SettingMultiPrinterActivity.this, locationPermissions, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                showDefaultFragment();
                            }

                            @Override
                            public void onDenied(String permission) {
                                showDefaultFragment();
                            }
                        });
                    } else {
                        showDefaultFragment();
                    }
                }

                @Override
                public void onDenied(String permission) {
                    showDefaultFragment();
                }
            });
        } else {
            // 蓝牙权限已允许 → 检查定位权限
            if (!PermissionRequester.getInstance().hasPermissions(this, locationPermissions)) {
                PermissionRequester.getInstance().requestPermissions(this, locationPermissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        showDefaultFragment();
                    }

                    @Override
                    public void onDenied(String permission) {
                        showDefaultFragment();
                    }
                });
            } else {
                showDefaultFragment();
            }
        }
    }

    private void showPrinterTypeOptions(int type){
        // Slot values other than 1 to 4 only store the value and show three radios; they leave the
        // title and selection unchanged.
        printerType = type;
        mRadioOne.setVisibility(View.VISIBLE); // 蓝牙
        mRadioEight.setVisibility(View.VISIBLE);
        mRadioFour.setVisibility(View.VISIBLE);
        switch (printerType){
            case 1:{
                initAppBar(getString(R.string.pcw_printer_title1), true);
                // The mRadioTwo choice is offered for slots 1 and 4 and hidden for slots 2 and 3.
                mRadioTwo.setVisibility(View.VISIBLE);
                selectPrinterType(type, 1);
            }break;
            case 2:{
                initAppBar(getString(R.string.pcw_printer_title2), true);
                mRadioTwo.setVisibility(View.GONE);
                selectPrinterType(type, 1);
            }break;
            case 3:{
                initAppBar(getString(R.string.pcw_printer_title3), true);
                mRadioTwo.setVisibility(View.GONE);
                // Slot 3 defaults to type 4 and the other slots to type 1 when no connected
                // printer supplies a type.
                selectPrinterType(type, 4);
            }break;
            case 4:{
                initAppBar(getString(R.string.pcw_printer_title4), true);
                mRadioTwo.setVisibility(View.VISIBLE);
                selectPrinterType(type, 1);
            }break;
            default: break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_settings) {
            SettingAdvancedActivity.launch(this);
        }
        // Any other item, such as the app bar's up button, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public static void startMainPage(Activity act) {
        Bundle bundle = new Bundle();
        // Type 0 opens the list page, and returnMainPage true lets back from a slot's settings
        // page return to the list.
        bundle.putBoolean("returnMainPage", true);
        bundle.putInt("type", 0);

        Intent intent = new Intent(act, SettingMultiPrinterActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        act.startActivity(intent);
    }

    /**
     * type selects the slot shown first and must be 1 to 4 to open its settings. reqCode is
     * stored in the bundle under "requestCode" and is used as the request code.
     */
    public static void startForResult(Activity act, int reqCode, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // false makes back from the settings page close the activity and hides the menu on the
        // list page; passing type 0 opens the list page instead.
        bundle.putBoolean("returnMainPage", false);
        bundle.putInt("requestCode", reqCode);

        Intent intent = new Intent(act, SettingMultiPrinterActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        act.startActivityForResult(intent, reqCode);
    }
}
