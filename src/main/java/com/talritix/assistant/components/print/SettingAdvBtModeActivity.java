/*
 * Runs a two-step screen for picking a connected Bluetooth printer and then applying one of four
 * fixed working modes to it through the MPrinter singleton. init decides the starting step, and
 * showStep swaps the single ListView between the device adapter and the mode adapter. Each
 * adapter's notifyDataSetChanged override reloads its data before redrawing. Checking a mode row
 * goes through confirmation dialogs into modeSelection, and updateSelectedMode turns the checked
 * rows into printerMode. The set-mode button then applies printerMode. It shows an extra warning
 * first when the chosen mode differs from the device's recommended one.
 */
package com.talritix.assistant.components.print;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import talritix.mprint.MPrinter;
import talritix.mprint.device.PrinterInfo;
import talritix.mprint.utility.PreviewDialog;

import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.BaseActivity;

import java.util.ArrayList;

import com.talritix.assistant.R;

/**
 * 自定义工作模式设置页面，支持根据周围的打印机来配置工作模式
 * 包含2个步骤：
 * 1. 选择一个设备
 * 2. 配置设备支持的工作模式
 */
public class SettingAdvBtModeActivity extends BaseActivity {

    private final String tag = getClass().getSimpleName();

    private LinearLayout contentLayout;
    private TextView stepTitle;
    private TextView headerText;
    private ImageView stepOneIcon;
    private ImageView stepTwoIcon;
    private ListView listView;
    private DeviceAdapter deviceAdapter;
    private ModeAdapter modeAdapter;

    /**
     * Step ids used as the switch cases in showStep.
     */
    private final int STEP_DEVICE = 0;
    private final int STEP_MODE = 1;

    private int currentStep = STEP_DEVICE;

    private View footer;
    private LinearLayout modeLayout;
    /**
     * Mode code shown as checked on step 2; 0 means no row is checked. It is seeded from the
     * device when step 2 opens and recomputed by updateSelectedMode after each check change.
     */
    private int printerMode = 0;
    private TextView deviceNameText;
    private TextView deviceAddressText;
    private TextView changeDeviceView;
    private TextView testPrintView;

    /**
     * Stays null until a row's select button is tapped or init takes the connecting printer; step
     * 2 and every mode action read fields from it.
     */
    private PrinterInfo selectedDevice = null;
    private boolean isFromSetting;

    /**
     * Holds the checked rows of the mode list; showStep clears it on every step change, so checks
     * never carry over between devices.
     */
    private PrinterSelection modeSelection = new PrinterSelection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_adv_bluetooth);
        init();
    }

    private void init() {
        initAppBar(getString(R.string.setting_bluetooth_mode_adv), true);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        stepTitle = (TextView) findViewById(R.id.tv_setting_step_title);
        headerText = (TextView) findViewById(R.id.tv_description);
        stepOneIcon = (ImageView) findViewById(R.id.iv_step_one);
        stepTwoIcon = (ImageView) findViewById(R.id.iv_step_two);
        listView = (ListView) findViewById(R.id.lv_device);
        deviceAdapter = new DeviceAdapter();
        modeAdapter = new ModeAdapter();
        footer = findViewById(R.id.footer_view);
        deviceNameText = (TextView) findViewById(R.id.tv_device_name);
        deviceAddressText = (TextView) findViewById(R.id.tv_device_address);
        modeLayout = (LinearLayout) findViewById(R.id.layout_mode);

        changeDeviceView = (TextView) findViewById(R.id.tv_change_device);
        changeDeviceView.setOnClickListener(v -> onChangeDeviceClick(v));

        testPrintView = (TextView) findViewById(R.id.tv_setmode);
        testPrintView.setOnClickListener(v -> onSetModeClick(v));

        // launch stores this flag as a boxed Boolean under "is_from_setting", which getBoolean
        // reads back here.
        isFromSetting = getBundle().getBoolean("is_from_setting");
        // Only launches from outside the settings screen pre-select the printer being connected;
        // launches from settings always begin at step 1.
        if (!isFromSetting) {
            selectedDevice = MPrinter.getInstance().getConnecting();
        }
        if (selectedDevice != null) { // 有连接的打印机，跳转到第2步
            showStep(STEP_MODE);
        } else {
            // 默认步骤
            showStep(STEP_DEVICE);
        }
    }

    /**
     * Applies printerMode to the selected device, re-marking step two as selected; nothing happens
     * while no device is set.
     */
    private void onSetModeClick(View v) {
        stepTwoIcon.setImageResource(R.drawable.ic_bt_setting_two_selected);
        if (selectedDevice != null) {
            // Warns only for a nonzero mode that differs from the device's copies value, which the
            // mode list marks as recommended; e.g. copies 2 and printerMode 4 shows the dialog,
            // while printerMode 2 or 0 goes straight to setMode.
            if (printerMode != selectedDevice.copies && printerMode != 0) {
                boolean isHiddenCMM = GlobalInfoManager.getInstance().getGlobalInfo().logoConfig.hideCmm;
                // When hideCmm is set, both placeholders become empty strings, so the warning
                // names no company.
                String config = String.format("当前设置非系统默认模式，请确认设置的模式可以正常无误的打印。若有任何异常情况，请联系%s工作人员。建议从%s商城中购买官方推荐机型，以获取最好的支持。"
                        , isHiddenCMM ? "" : "示例物流"
                        , isHiddenCMM ? "" : "示例物流");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(config);
                builder.setPositiveButton(getString(R.string.confirm),
                        this::confirmSetMode);
                builder.setNegativeButton(getString(R.string.cancel_red),
                        SettingAdvBtModeActivity::onDialogCancel);
                builder.create().show();
            } else {
                // Sets the mode without calling setPrinterMode, unlike the confirmed path in
                // confirmSetMode.
                MPrinter.getInstance().setMode(selectedDevice.version, printerMode);
                showTips(getString(R.string.mode_set_success), getString(R.string.mode_set_tip), this::onModeSetTipClick);
            }
        }
    }

    /**
     * Positive-button handler of the warning dialog; it sets the mode and also stores it against
     * the device's address, label and model.
     */
    private void confirmSetMode(DialogInterface dialog, int which) {
        MPrinter.getInstance().setMode(selectedDevice.version, printerMode);
        MPrinter.getInstance().setPrinterMode(selectedDevice.address, selectedDevice.label, selectedDevice.model, printerMode);
        // Closing the success tip returns to step 1, which re-queries connected devices.
        showTips(getString(R.string.mode_set_success), getString(R.string.mode_set_tip), this::onSettingsSavedClick);
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {
    }

    private void onChangeDeviceClick(View v) {
        showStep(STEP_DEVICE);
    }

    private void onModeSetTipClick(View v) {
        showStep(STEP_DEVICE);
    }

    private void onSettingsSavedClick(View v) {
        showStep(STEP_DEVICE);
    }

    public static void launchFromSettings(Activity activity) {
        launch(activity, true);
    }

    /**
     * Wraps the flag in a Bundle under "default_bundle_key", the extra that getBundle() in init is
     * read from.
     */
    public static void launch(Activity activity, boolean isFromSetting) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("is_from_setting", isFromSetting);
        Intent intent = new Intent(activity, SettingAdvBtModeActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    /**
     * Resets the header, shows the content and hides the footer, then configures the chosen step;
     * only step 2 shows the footer with the set-mode button again.
     */
    private void showStep(int step) {
        currentStep = step;
        headerText.setText(getString(R.string.setting_bluetooth_header, "2"));
        contentLayout.setVisibility(View.VISIBLE);
        footer.setVisibility(View.GONE);
        switch (currentStep) {
            case STEP_DEVICE:
                // Both steps clear modeSelection before setting its mode, 0 for the device step
                // and 1 for the mode step.
                modeSelection.clear();
                modeSelection.setMode(0);
                stepTitle.setText(getString(R.string.setting_step, "1"));
                stepOneIcon.setImageResource(R.drawable.ic_bt_setting_one_selected);
                stepTwoIcon.setImageResource(R.drawable.ic_bt_setting_two_unselected);
                modeLayout.setVisibility(View.GONE);
                listView.setAdapter(deviceAdapter);
                // Calling the override reloads connected devices, and it may show the exit dialog
                // when none are found.
                deviceAdapter.notifyDataSetChanged();
                break;
            case STEP_MODE:
                modeSelection.clear();
                modeSelection.setMode(1);
                stepTitle.setText(getString(R.string.setting_step, "2"));
                stepOneIcon.setImageResource(R.drawable.ic_bt_setting_one_selected);
                stepTwoIcon.setImageResource(R.drawable.ic_bt_setting_two_selected);
                modeLayout.setVisibility(View.VISIBLE);
                // Seeds the checked mode from the device's speed field; selectedDevice is
                // dereferenced here before the null check below.
                printerMode = selectedDevice.speed;
                listView.setAdapter(modeAdapter);
                modeAdapter.notifyDataSetChanged();
                footer.setVisibility(View.VISIBLE);
                if (selectedDevice != null) {
                    // Name line is the address plus "(model)" when a model is present, e.g. model
                    // X1 appends "(X1)".
                    deviceNameText.setText(String.format("%s%s",
                            selectedDevice.address,
                            !TextUtils.isEmpty(selectedDevice.model) ? String.format("(%s)", selectedDevice.model) : ""));
                    deviceAddressText.setText(selectedDevice.version);
                } else {
                    deviceNameText.setText("");
                    deviceAddressText.setText("");
                }
                break;
        }
    }

    /**
     * Lists the currently connected Bluetooth printers; tapping a row's select button stores that
     * device and moves to step 2.
     */
    private class DeviceAdapter extends BaseAdapter {
        private ArrayList<PrinterInfo> devices = new ArrayList<>();

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceViewHolder deviceViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SettingAdvBtModeActivity.this).inflate(R.layout.item_bt_device, null);
                deviceViewHolder = new DeviceViewHolder(convertView);
                convertView.setTag(deviceViewHolder);
            } else {
                deviceViewHolder = (DeviceViewHolder) convertView.getTag();
            }
            PrinterInfo device = (PrinterInfo) getItem(position);
            deviceViewHolder.headerText.setText("从下列已连接的蓝牙打印机中选择");
            // The header text is set on every row but shown only above row 0, so it appears once
            // at the top of the list.
            deviceViewHolder.headerText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            deviceViewHolder.nameText.setText(String.format("%s%s",
                    device.address,
                    TextUtils.isEmpty(device.model) ? "" : String.format("(%s)", device.model)));
            deviceViewHolder.addressText.setText(device.version);
            // Rebound on every getView so a recycled row selects the device at its current
            // position, not the one it first showed.
            deviceViewHolder.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDevice = device;
                    showStep(STEP_MODE);
                }
            });
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            devices.clear();
            ArrayList<PrinterInfo> printerInfos = MPrinter.getInstance().getAllConnectedBTDevices();
            if (printerInfos != null) {
                devices.addAll(printerInfos);
            }
            // With no connected device the content is hidden and the only dialog button finishes
            // the activity.
            if (devices.size() == 0) {
                // 连接中的设备小于1，退出界面
                contentLayout.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingAdvBtModeActivity.this);
                builder.setMessage(R.string.setting_device_no_connecting);
                builder.setPositiveButton(R.string.cancel, this::onExitConfirmed);
                builder.create().show();
            }
            super.notifyDataSetChanged();
        }

        private void onExitConfirmed(DialogInterface dialog, int which) {
            SettingAdvBtModeActivity.this.finish();
        }

        private class DeviceViewHolder {
            TextView nameText;
            TextView addressText;
            TextView headerText;
            TextView selectButton;

            DeviceViewHolder(View root) {
                headerText = (TextView) root.findViewById(R.id.tv_header);
                nameText = (TextView) root.findViewById(R.id.tv_device_name);
                addressText = (TextView) root.findViewById(R.id.tv_device_address);
                selectButton = (TextView) root.findViewById(R.id.tv_select_device);
            }
        }
    }

    /**
     * Shows the fixed mode list for the selected device, with at most one checkbox drawn as
     * checked: the one matching printerMode.
     */
    private class ModeAdapter extends BaseAdapter {
        private ArrayList<ModeItem> modes = new ArrayList<>();

        @Override
        public int getCount() {
            return modes.size();
        }

        @Override
        public Object getItem(int position) {
            return modes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ModeViewHolder modeViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SettingAdvBtModeActivity.this).inflate(R.layout.item_bt_mode, null);
                modeViewHolder = new ModeViewHolder(convertView);
                convertView.setTag(modeViewHolder);
            } else {
                modeViewHolder = (ModeViewHolder) convertView.getTag();
            }
            ModeItem mode = (ModeItem) getItem(position);
            modeViewHolder.headerLabel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // Appends "(推荐)" to the row whose mode equals the device's copies value.
            modeViewHolder.titleText.setText(String.format("%s%s", mode.title,
                    selectedDevice.copies == mode.mode ? "(推荐)" : ""));
            modeViewHolder.descText.setText(mode.description);
            // Detaches the old listener before setChecked so rebinding a recycled row doesn't fire
            // onModeChecked.
            modeViewHolder.checkBox.setOnCheckedChangeListener(null);
            modeViewHolder.checkBox.setChecked(printerMode == mode.mode);
            modeViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onModeChecked(mode, position, buttonView, isChecked));

            // Tapping the row body, not the checkbox, previews and prints that mode's test
            // content.
            modeViewHolder.rowContainer.setOnClickListener((v) -> showPreview(mode, v));
            return convertView;
        }

        /**
         * Maps the mode to a fixed test-content code; an unmatched mode keeps the initial value.
         * The preview dialog opens, then a real print runs at the device's density, and any
         * nonzero result shows a failure tip.
         */
        private void showPreview(ModeItem mode, View v) {
            // 工作模式对应的测试打印内容
            int c = 65637;
            switch (mode.mode) {
                case 1:
                    c = 65637;
                    break;
                case 2:
                    c = 1048678;
                    break;
                case 3:
                    c = 131175;
                    break;
                case 4:
                    c = 262248;
                    break;
            }
            PreviewDialog.newInstance(MPrinter.getInstance().preview(c, null, null)).show(getFragmentManager(), "打印预览");
            int r = MPrinter.getInstance().print(selectedDevice.density, c, null, null);
            if (r != 0) {
                showTips("打印失败，确认打印机已连接。或重新连接试试", "", null);
            }
        }

        /**
         * A check does not update modeSelection at once; it asks whether to test first, and only
         * the skip button or a confirmed test marks the row. The refresh below redraws each
         * checkbox from printerMode, so a new check is shown only after a dialog path records it.
         */
        private void onModeChecked(ModeItem mode, int position, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingAdvBtModeActivity.this);
                builder.setMessage("是否需要先测试打印结果，在选择当前打印机的打印模式？");
                builder.setPositiveButton("测试打印再勾选"
                        , (dialog, which) -> testPrint(mode, position, dialog, which));
                builder.setNegativeButton("跳过测试直接勾选"
                        , (dialog, which) -> selectWithoutTest(position, dialog, which));
                builder.setCancelable(true);
                builder.create().show();
            } else {
                // An uncheck is recorded only while modeSelection has at least one entry.
                if (modeSelection.count() > 0) {
                    modeSelection.setChecked(position, false);
                }
            }
            updateSelectedMode();
            notifyDataSetChanged();
        }

        private void selectWithoutTest(int position, DialogInterface dialog, int which) {
            modeSelection.setChecked(position, true);
            updateSelectedMode();
            notifyDataSetChanged();
        }

        /**
         * Prints the mode's test content using the same code table as showPreview. On success it
         * shows the preview image and asks whether the printout matches; only "一致" marks the row
         * as checked. A nonzero print result shows the failure tip instead.
         */
        private void testPrint(ModeItem mode, int position, DialogInterface dialog, int which) {
            // 工作模式对应的测试打印内容
            int c = 65637;
            switch (mode.mode) {
                case 1:
                    c = 65637;
                    break;
                case 2:
                    c = 1048678;
                    break;
                case 3:
                    c = 131175;
                    break;
                case 4:
                    c = 262248;
                    break;
            }
            int r = MPrinter.getInstance().print(selectedDevice.density, c, null, null);
            if (r == 0) {
                View root = LayoutInflater.from(SettingAdvBtModeActivity.this).inflate(R.layout.dialog_test_print, null);
                ImageView testImageView = (ImageView) root.findViewById(R.id.iv_print_image);
                testImageView.setImageDrawable(MPrinter.getInstance().preview(c, null, null));
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingAdvBtModeActivity.this);
                builder.setView(root);
                builder.setTitle("打印结果是否与下图一致：");
                builder.setPositiveButton("一致"
                        , (dialog1, which1) -> onModeConfirmed(position, dialog1, which1));
                builder.setNegativeButton("不一致"
                        , (dialog1, which1) -> onIgnoreDialog(dialog1, which1));
                builder.setCancelable(true);
                builder.create().show();
            } else {
                showTips("打印失败，确认打印机已连接。或重新连接试试", "", null);
            }
        }

        private void onModeConfirmed(int position, DialogInterface dialog, int which) {
            modeSelection.setChecked(position, true);
            updateSelectedMode();
            notifyDataSetChanged();
        }

        private static void onIgnoreDialog(DialogInterface dialog, int which) {
        }

        /**
         * Rebuilds printerMode from the checked rows; the last true entry wins. E.g. positions
         * {0:false, 2:true} give getItem(2).mode = 4, and no true entry leaves 0.
         */
        private void updateSelectedMode() {
            SparseBooleanArray checkedItems = modeSelection.getCheckedItems();
            printerMode = 0;
            if (checkedItems != null && checkedItems.size() > 0) {
                for (int i = 0; i < checkedItems.size(); i++) {
                    if (checkedItems.valueAt(i)) {
                        printerMode = ((ModeItem) getItem(checkedItems.keyAt(i))).mode;
                    }
                }
            }
            Log.e(tag, "updateMode: " + printerMode);
        }

        /**
         * Rebuilds the four items on every refresh, so the hideCmm text in the third description
         * is re-evaluated each time.
         */
        @Override
        public void notifyDataSetChanged() {
            modes.clear();
            boolean isHiddenCMM = GlobalInfoManager.getInstance().getGlobalInfo().logoConfig.hideCmm;

            modes.add(new ModeItem("模式一", "-通用热敏小票打印机", 1));
            modes.add(new ModeItem("模式二", "-通用热敏小票打印机（支持二维码）", 2));
            // Rows are ordered by title, so position 2 ("模式三") carries mode 4 and position 3
            // ("模式四") carries mode 3.
            modes.add(new ModeItem("模式三", String.format("-芝柯、%s定制条码打印机", isHiddenCMM ? "" : "示例物流")
                    , 4));
            modes.add(new ModeItem("模式四", "-XPrinter等条码打印机", 3));
            super.notifyDataSetChanged();
        }

        /**
         * One list row: display title, description, and the mode code passed to MPrinter and
         * compared with printerMode.
         */
        private class ModeItem {
            String title;
            String description;
            int mode;

            ModeItem(String title, String description, int mode) {
                this.title = title;
                this.description = description;
                this.mode = mode;
            }
        }

        private class ModeViewHolder {
            TextView headerLabel;
            TextView titleText;
            TextView descText;
            CheckBox checkBox;
            LinearLayout rowContainer;

            ModeViewHolder(View root) {
                headerLabel = (TextView) root.findViewById(R.id.tv_header);
                titleText = (TextView) root.findViewById(R.id.tv_device_name);
                rowContainer = (LinearLayout) root.findViewById(R.id.layout_mode_selectable);
                descText = (TextView) root.findViewById(R.id.tv_mode_desc);
                checkBox = (CheckBox) root.findViewById(R.id.cb_mode);
            }
        }
    }
}
