/*
 * Lists Bluetooth printers for the user to pick from. Bonded devices come first, and the one whose
 * address matches the saved address for the configured printer index is moved to the top; unbonded
 * devices found by discovery are added after them. The view is built in onCreateView, and
 * startBluetooth then checks permissions and either asks the user to turn Bluetooth on or calls
 * scanDevices. scanDevices reloads the bonded list and, if allowed, starts discovery, whose
 * results come back through discoveryReceiver. The shared devices list is rebuilt or extended by
 * these paths and handed to BluetoothPrinterAdapter by updateDeviceList. withArguments must be
 * called before the view is created, because readArguments uses the arguments bundle without a
 * null check.
 */
package com.talritix.assistant.components.print;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import talritix.mprint.MPrinter;
import talritix.mprint.device.PrinterInfo;

import com.talritix.assistant.components.print.adapter.BluetoothPrinterAdapter;
import com.talritix.assistant.components.print.adapter.PrintMessageListener;
import com.talritix.library.app.TipsFragment;
import com.talritix.library.utility.grant.PermissionRequester;

import java.util.ArrayList;
import java.util.Set;

import com.talritix.assistant.R;

public class PrinterSearchFragment extends TipsFragment implements PrintMessageListener {

    /**
     * These source tags are stored in PrinterInfo.priority, and the same values are used for the
     * type argument; scanDevices starts discovery only when the type equals SOURCE_BONDED.
     */
    public static final int SOURCE_DISCOVERED = 1;
    public static final int SOURCE_BONDED = 2;

    /**
     * Printer slot whose saved address MPrinter.getPrinterAddress returns; the value is
     * overwritten from the arguments by readArguments.
     */
    private int printerIndex = 0;
    private int printerType = SOURCE_BONDED;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Request code that onActivityResult matches to know the enable-Bluetooth prompt has returned.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 101;

    /**
     * If these are not granted, startBluetooth returns before scanning or registering the
     * receiver.
     */
    private String[] bluetoothPermissions = new String[] {
            android.Manifest.permission.BLUETOOTH,
            android.Manifest.permission.BLUETOOTH_ADMIN
    };
    /**
     * Needed only for discovery; without it scanDevices shows a tip instead and lists bonded
     * devices only.
     */
    private String[] locationPermissions = new String[] {
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private BluetoothPrinterAdapter printerAdapter;
    private LinearLayout emptyView = null;
    private ListView listView = null;
    /**
     * Shared list: loadBondedDevices rebuilds it, the receiver appends to it, and the adapter
     * receives it on each update.
     */
    private ArrayList<PrinterInfo> devices = new ArrayList<>();

    /**
     * Returns this so it can be chained at construction.
     */
    public PrinterSearchFragment withArguments(int printer, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("printer", printer);
        bundle.putInt("type", type);
        setArguments(bundle);
        return this;
    }

    private void cancelDiscovery() {
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
    }

    /**
     * A running scan is cancelled first, so each call begins a fresh discovery.
     */
    private void startDiscovery() {
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            bluetoothAdapter.startDiscovery();
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        printerIndex = bundle.getInt("printer");
        printerType = bundle.getInt("type");
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.list_view);
        emptyView = view.findViewById(R.id.search_layout);
        // Tapping the empty view reruns the whole start sequence: permission check, enable prompt
        // and scan.
        emptyView.setOnClickListener(this::onScanClick);

        readArguments();
        printerAdapter = new BluetoothPrinterAdapter(
                getActivity(),
                this,
                new BluetoothPrinterAdapter.ActionListener() {
                    @Override
                    public void onDeviceUpdated() {
                        // After a device changes, the bonded list is reloaded and the list is
                        // scrolled to the top, where the saved printer is placed.
                        scanDevices();
                        listView.smoothScrollToPosition(0);
                    }

                    @Override
                    public void onBeforeConnect() {
                        // Stops any running scan before the adapter starts a connection.
                        cancelDiscovery();
                    }
                },
                printerType,
                printerIndex
        );
        listView.setAdapter(printerAdapter);
        // The first scan starts as soon as the view is built.
        startBluetooth();
    }

    private void onScanClick(final View view) {
        startBluetooth();
    }

    private void startBluetooth() {
        if (getActivity() ==  null) {
            return;
        }

        if (!PermissionRequester.getInstance().checkPermissions(getActivity(), bluetoothPermissions)) {
            return;
        }

        // getDefaultAdapter returns null on a device without Bluetooth; scanDevices still runs, so
        // an empty list is shown instead of nothing.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent intentBtEnabled = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Scanning waits for the user's answer, which arrives in onActivityResult.
                startActivityForResult(intentBtEnabled, REQUEST_ENABLE_BLUETOOTH);
            } else {
                scanDevices();
            }
        } else {
            scanDevices();
        }

        // The receiver is registered even while the enable prompt is open, so a scan started later
        // is heard; the flag stops a second registration when a tap reruns this method.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        if (!receiverRegistered) {
            getActivity().registerReceiver(discoveryReceiver, filter);
            receiverRegistered = true;
        }
    }

    /** Set once the discovery receiver is registered (not without Bluetooth permissions), so it is unregistered once. */
    private boolean receiverRegistered;

    private void loadBondedDevices() {
        devices.clear();
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices) {
                // The receiver's duplicate check only matches entries whose type is 1.
                PrinterInfo printerInfo = new PrinterInfo(1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // BluetoothDevice.getType exists only from API 18, so on older systems status
                    // keeps its default.
                    printerInfo.status = device.getType();
                }
                printerInfo.priority = SOURCE_BONDED;
                printerInfo.name = device.getName();
                printerInfo.address = device.getAddress();
                printerInfo.version = device.getAddress();
                printerInfo.model = MPrinter.getInstance().getAlias(device.getName(), device.getAddress());
                printerInfo.extra = device;
                devices.add(printerInfo);
            }
        }

        // Moves the saved printer to the front, e.g. bonded [A, B, C] with the saved address of B
        // becomes [B, A, C]; if nothing matches, the order is unchanged.
        int chosenIndex = -1;
        for (int i = 0; i < devices.size(); ++i) {
            PrinterInfo printerInfo = devices.get(i);
            if (TextUtils.equals(MPrinter.getInstance().getPrinterAddress(printerIndex), printerInfo.address)) {
                chosenIndex = i;
                break;
            }
        }
        if (chosenIndex != -1) {
            PrinterInfo printerInfo = devices.get(chosenIndex);
            devices.remove(chosenIndex);
            devices.add(0, printerInfo);
        }
        // Called even when the list is empty, which makes the list visible and hides the empty
        // view.
        updateDeviceList();
    }

    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Bonded devices are skipped because loadBondedDevices has already listed
                    // them.
                    if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                        PrinterInfo printerInfo = new PrinterInfo(1);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            printerInfo.status = device.getType();
                        }
                        printerInfo.name = device.getName();
                        printerInfo.address = device.getAddress();
                        printerInfo.version = device.getAddress();
                        printerInfo.model = MPrinter.getInstance().getAlias(device.getName(), device.getAddress());
                        printerInfo.extra = device;
                        printerInfo.priority = SOURCE_DISCOVERED;

                        // The same device can be reported more than once during a scan, so a
                        // matching address is looked for before adding.
                        boolean found = false;
                        for (int i = 0; i < devices.size(); ++i) {
                            PrinterInfo checked = devices.get(i);
                            if (checked.type == 1 && checked.address.equals(device.getAddress())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // The adapter is refreshed only when a new device was actually added.
                            devices.add(printerInfo);
                            updateDeviceList();
                        }
                    }
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    cancelDiscovery();
                    // The empty view returns only if the scan ends with nothing listed; any bonded
                    // or found entry keeps the list visible.
                    if (devices == null || devices.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Each scan starts again from the bonded devices only, so entries found by an earlier
     * discovery are dropped.
     */
    private void scanDevices() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        loadBondedDevices();
        if (printerType == SOURCE_BONDED) {
            // Without location permission, discovery is skipped.
            if (PermissionRequester.getInstance().checkPermissions(getActivity(), locationPermissions)) {
                startDiscovery();
            } else {
                showTips("打开定位权限，可以搜索更多设备", "", null);
            }
        }
    }

    private void updateDeviceList() {
        // 更新选中状态
        readArguments();
        // Forces the list visible, even for an empty list, until discovery finishes with no
        // results.
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        printerAdapter.updateDevices(devices, printerIndex);
    }

    @Override
    public void showMessage(String message, View.OnClickListener listener) {
        // Tips are dropped while the fragment is detached or hidden.
        if (getActivity() == null || !isVisible()) {
            return;
        }
        showTips(message, getString(R.string.action_button_want_to_know), listener );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            // If the user refused, a tip is shown and no scan runs.
            if (resultCode != Activity.RESULT_OK) {
                // BT not on, do not bother about scanning
                showTips(R.string.bluetooth_is_off);
            } else {
                scanDevices();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_printer_search, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only if it was registered, and the flag is reset so this
        // happens once.
        cancelDiscovery();
        if (getActivity() != null && receiverRegistered) {
            getActivity().unregisterReceiver(discoveryReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (printerAdapter != null) {
            // Adapter listeners stay active only while the fragment is shown.
            if (hidden) {
                printerAdapter.unregisterListeners();
            } else {
                printerAdapter.registerListeners();
            }
        }
    }
}
