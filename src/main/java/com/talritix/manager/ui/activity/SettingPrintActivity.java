/*
 * Printer settings screen. It stores the waybill print size chosen in a spinner in PrintType, and
 * it links to the stencil and clause settings screens. It also lists Bluetooth printers:
 * refreshDeviceList fills DeviceList with paired devices and then starts discovery, and mReceiver
 * appends unpaired devices as they are found. A row's button asks CoreService.workThread to
 * connect, and stores the chosen name and address in deviceName and deviceAddress. MHandler,
 * registered with CoreService, gets the result as message 100005; on success it saves those values
 * as the default printer and leaves. onResume starts the service and rescans; onDestroy cancels
 * discovery and unregisters the handler and the receiver.
 */
package com.talritix.manager.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.conf.AppInfoHelper;
import com.talritix.manager.conf.PrintType;
import com.talritix.manager.service.CoreService;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.widget.CustomToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SettingPrintActivity extends BaseActivity implements View.OnClickListener {
    // Intent请求码
    private static final int REQUEST_CONNECT_DEVICE = 1;
    /**
     * Of these codes, only REQUEST_ENABLE_BT is started and handled, in onStart and in
     * onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_Set = 3;
    /**
     * Shared by refreshDeviceList, mReceiver and the adapter; every change is followed by
     * notifyDataSetChanged.
     */
    private List<DeviceName> DeviceList = new ArrayList<DeviceName>();
    private DeviceListAdapter deviceListAdapter = new DeviceListAdapter();
    private Spinner mSpinnerWaybillPrint;
    private String mPrintSize = "";
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Static; onCreate assigns it and registers it with CoreService, and onDestroy unregisters it
     * and sets it to null.
     */
    private static Handler mHandler = null;
    // 显示View

    private TextView noticeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_set);
        init();
        // Registering the handler lets CoreService deliver connection results to this screen.
        mHandler = new MHandler(this);
        CoreService.addHandler(mHandler);

    }

    private void init() {
        // The pending selection starts out as the stored default printer. A row tap replaces it,
        // and a successful connect saves it.
        deviceName = AppInfoHelper.getDefaultPrinter(this);
        deviceAddress = AppInfoHelper.getDefaultPrinterAddress(this);

        initAppBar(getString(R.string.printer_setting), true);

        findViewById(R.id.print_stencil).setOnClickListener(this);
        findViewById(R.id.print_waybill_clause).setOnClickListener(this);

        mSpinnerWaybillPrint = (Spinner) findViewById(R.id.print_waybill_size);
        // The spinner items are PrintType's keys, so a list position maps to a size through
        // getIdBySize.
        mSpinnerWaybillPrint.setAdapter(new ArrayAdapter<Object>(this, R.layout.list_item_sp_view, PrintType.getInstance().getKeys()));
        mSpinnerWaybillPrint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen size is stored in PrintType at once; the screen has no separate save
                // step.
                // The item itself, not the row view: the view is null when the selection is set before layout.
                mPrintSize = String.valueOf(parent.getItemAtPosition(position));
                PrintType.getInstance().setPrintWaybillSize(mPrintSize);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mPrintSize = null;
            }
        });
        mPrintSize = PrintType.getInstance().getPrintWaybillSize();
        // The selection is set after the listener is attached, so the listener reports it and
        // stores the same size back.
        mSpinnerWaybillPrint.setSelection(PrintType.getInstance().getIdBySize(mPrintSize));

        noticeTextView = (TextView) findViewById(R.id.notice);
        noticeTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the notice runs a full rescan: it clears the list, lists the paired
                // devices again and restarts discovery.
                refreshDeviceList();
            }
        });

        // Initialize the device list
        ListView pairListView = (ListView) findViewById(R.id.devices);
        pairListView.setAdapter(deviceListAdapter);

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // One receiver handles both actions, so the single unregisterReceiver call in onDestroy
        // removes both registrations.
        this.registerReceiver(mReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(mReceiver, filter);

        // Get the local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_stencil:
                startActivity(new Intent(this, SettingPrintStencilActivity.class));
                break;
            case R.id.print_waybill_clause:
                startActivity(new Intent(this, SettingPrintClauseActivity.class));

                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // If BT is not on, request that it be enabled.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The answer arrives in onActivityResult; if the user declines, the screen closes.
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);

        }
    }


    @Override
    public synchronized void onResume() {
        super.onResume();

        Intent intent = new Intent(this, CoreService.class);
        // Starting a service that is already running does not create a second instance, so calling
        // this on every resume is harmless.
        startService(intent);

        // 重新刷新设备表
        refreshDeviceList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Make sure we're not doing discovery anymore
        if (mBluetoothAdapter != null
                && mBluetoothAdapter.isDiscovering()) {
            // Discovery keeps running after the screen closes unless it is cancelled here.
            mBluetoothAdapter.cancelDiscovery();
        }
        CoreService.delHandler(mHandler);
        mHandler = null;

        // Unregister broadcast listeners
        this.unregisterReceiver(mReceiver);

    }

    /**
     * 刷新设备列表
     */
    private void refreshDeviceList() {
        // Clearing first means each refresh rebuilds the list from scratch. Without an adapter,
        // the list is still notified so it shows empty.
        DeviceList.clear();
        // No Bluetooth on this device
        if (mBluetoothAdapter == null) {
            deviceListAdapter.notifyDataSetChanged();
            return;
        }
        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // If there are paired devices, add each one to the list
        if (pairedDevices.size() > 0) {
            // Paired devices are added first and marked PAIRED; discovery then adds the others.
            for (BluetoothDevice device : pairedDevices) {
                DeviceName deviceName = new DeviceName();
                deviceName.status = DeviceName.STATUS.PAIRED;
                deviceName.name = device.getName();
                deviceName.address = device.getAddress();
                DeviceList.add(deviceName);
            }
        }
        deviceListAdapter.notifyDataSetChanged();

        // Runs only after the null check above, which is what doDiscovery relies on when it uses
        // mBluetoothAdapter.
        doDiscovery();
    }

    /**
     * 搜索设备
     */
    private void doDiscovery() {
        // Indicate scanning in the title
        setProgressBarIndeterminateVisibility(true);
        // The notice reads "scanning" until ACTION_DISCOVERY_FINISHED changes it to the stop text.
        noticeTextView.setText(getString(R.string.scanning));

        // If we're already discovering, stop it
        if (mBluetoothAdapter.isDiscovering()) {
            // Cancelling first turns a repeated refresh into a restart of the scan, not a second
            // overlapping one.
            mBluetoothAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * Exact address match by linear scan; it keeps a device that is reported more than once in one
     * scan from being listed twice.
     */
    private boolean isListed(String address) {
        for (DeviceName listed : DeviceList) {
            if (address.equals(listed.address)) {
                return true;
            }
        }
        return false;
    }

    // The BroadcastReceiver that listens for discovered devices and
    // updates the notice text when discovery is finished
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
		public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped because refreshDeviceList already listed them from
                // getBondedDevices.
                if(device.getBondState() != BluetoothDevice.BOND_BONDED && !isListed(device.getAddress())) {
                    DeviceName deviceName = new DeviceName();
                    deviceName.status = DeviceName.STATUS.UNPAIRED;
                    deviceName.name = device.getName();
                    deviceName.address = device.getAddress();
                    DeviceList.add(deviceName);
                    deviceListAdapter.notifyDataSetChanged();
                }
                // When discovery is finished, update the notice text
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {
                setProgressBarIndeterminateVisibility(false);
                noticeTextView.setText(getString(R.string.stop_scan));

            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored.
        switch (requestCode) {

            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode != Activity.RESULT_OK) {
                    showTips(getString(R.string.bt_not_enabled_leaving));
                    finish();
                }
                break;
        }
    }

    /**
     * Package-private so MHandler can read the pending choice when the connect result arrives.
     */
    String deviceName = "";
    String deviceAddress = "";


    class DeviceListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return DeviceList.size();
        }

        @Override
        public Object getItem(int position) {

            return DeviceList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the id; rows have no stable key.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The click listener is rebuilt on every bind, so it always acts on the DeviceName
            // currently shown in the row.
            final DeviceName deviceName = DeviceList.get(position);
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(SettingPrintActivity.this).inflate(R.layout.list_item_bt_device, null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
                viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.address);
                viewHolder.btAction = (Button) convertView.findViewById(R.id.action_button);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvName.setText(deviceName.name);
            viewHolder.tvAddress.setText(deviceName.address);

            // The button label only shows pairing state; the check below may replace it with the
            // connected label.
            if(deviceName.status == DeviceName.STATUS.PAIRED) {
                viewHolder.btAction.setText(getString(R.string.paired));
                viewHolder.btAction.setTextColor(getResources().getColor(android.R.color.white));
                viewHolder.btAction.setBackgroundResource(R.drawable.selector_button);
            } else {
                viewHolder.btAction.setText(getString(R.string.unpair));
                viewHolder.btAction.setTextColor(getResources().getColor(android.R.color.black));
                viewHolder.btAction.setBackgroundResource(R.drawable.selector_button_cancel);
            }

            // When the stored default printer shows up here as unpaired while the connection is
            // up, both stored values are cleared. This happens while the row is drawn.
            if(deviceName.address.equals(AppInfoHelper.getDefaultPrinterAddress(SettingPrintActivity.this)) && CoreService.workThread.isConnected()) {
                if(deviceName.status == DeviceName.STATUS.PAIRED) {
                    viewHolder.btAction.setText(getString(R.string.title_connected_to));
                } else {
                    AppInfoHelper.setDefaultPrinterAddress(SettingPrintActivity.this, "");
                    AppInfoHelper.setDefaultPrinter(SettingPrintActivity.this, "");
                }
            }

            viewHolder.btAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 当前连接的是这个打印机
                    if(CoreService.workThread.isConnected() && deviceName.address.equals(AppInfoHelper.getDefaultPrinterAddress(SettingPrintActivity.this))) {
                        CustomToast.MakeText(SettingPrintActivity.this, getString(R.string.title_connected_to), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.HAPPY).show();
                        return;
                    }

                    // The choice is saved before connecting so MHandler's 100005 case can store it
                    // as the default when success arrives.
                    SettingPrintActivity.this.deviceName = deviceName.name;
                    SettingPrintActivity.this.deviceAddress = deviceName.address;
                    CoreService.workThread.connectBt(deviceName.address);// 连接设备
                    CustomToast.MakeText(SettingPrintActivity.this, getString(R.string.title_connecting), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            TextView tvAddress;
            Button btAction;
        }

    }

    /**
     * One list row. status takes a STATUS value, and address is what rows are matched on.
     */
    static class DeviceName {
        public int status = STATUS.UNPAIRED;
        public String name = "";
        public String address = "";

        public interface STATUS {
            int UNPAIRED = 0;
            int PAIRED = 1;
        }
    }

    static class MHandler extends Handler {
        /**
         * Weak, so the handler that CoreService holds does not keep a closed screen alive.
         */
        WeakReference<SettingPrintActivity> mActivity;

        MHandler(SettingPrintActivity activity) {
            mActivity = new WeakReference<SettingPrintActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingPrintActivity theActivity = mActivity.get();
            switch (msg.what) {
                // Bluetooth connect result, arg1 == 1 on success
                case 100005:
                    int result = msg.arg1;
                    // On success the pending name and address become the default printer and the
                    // screen goes back. On failure the user stays and can pick another device; the
                    // toast appears in both cases.
                    if(result == 1) {
                        AppInfoHelper.setDefaultPrinterAddress(theActivity, theActivity.deviceAddress);
                        AppInfoHelper.setDefaultPrinter(theActivity, theActivity.deviceName);
                        theActivity.onBackPressed();
                    }
                    CustomToast.MakeText(theActivity, result == 1 ? "连接成功" : "连接失败", Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();

                    break;
            }
        }
    }

}
