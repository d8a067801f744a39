/*
 * Lists printers shared over the local network and lets the user connect to or disconnect from one
 * and pick which of its printers to use. Each scan asks MPrinter to scan the LAN, and the result
 * arrives later as a broadcast. The receiver stamps each device with a parsed timestamp and hands
 * the list to LanDeviceChecker, which reports devices back one at a time through
 * updateDeviceStatus. Each report is added on the UI thread to the shared printers list, which is
 * re-sorted and redrawn by PrinterAdapter. The adapter asks MPrinter whether each row is connected
 * under printerId, which comes from the arguments set by withPrinterId and must be present before
 * onCreateView runs.
 */
package com.talritix.assistant.components.print;


import com.talritix.assistant.R;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import talritix.mprint.MPrinter;
import talritix.mprint.device.LanDeviceInfo;
import talritix.mprint.utility.LanDeviceChecker;

import com.talritix.assistant.components.print.adapter.PrintMessageListener;
import com.talritix.library.app.TipsFragment;
import com.talritix.library.widget.PopupDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class LanPrinterFragment extends TipsFragment implements PrintMessageListener {

    private String logTag = getClass().getSimpleName();

    /**
     * Printer slot passed to every MPrinter check, connect, save and close call; read from the
     * "printer" argument in onCreateView.
     */
    private int printerId = 0;

    /**
     * Device time strings must match this pattern to be turned into epoch milliseconds for
     * sorting. A string that fails to parse only prints the error and leaves that device's
     * timestamp unchanged.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * One receiver instance, so the object registered in onCreateView is the same one unregistered
     * in onDestroy.
     */
    private LanListReceiver receiver = new LanListReceiver();

    /**
     * Rows shown by the adapter. Each broadcast clears the list, and it is refilled one device at
     * a time as the checker reports, so it grows while a check runs.
     */
    private ArrayList<LanDeviceInfo> printers = new ArrayList<>();

    /**
     * Receives the device list broadcast under the "mprint.printer.lan.refresh" action, converts
     * each device's time text to a timestamp, and passes the whole list on.
     */
    class LanListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<LanDeviceInfo> lanList = (ArrayList<LanDeviceInfo>)intent.getSerializableExtra("mprint.printer.lan.list");

            for (LanDeviceInfo lanDeviceInfo : lanList) {
                try {
                    lanDeviceInfo.setTimestamp(timeFormat.parse(lanDeviceInfo.getTime()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            onDevicesFound(lanList);
        }
    }

    /**
     * Registers on MPrinter's own broadcast manager, so only broadcasts sent through that manager
     * reach the receiver.
     */
    private void registerLanReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mprint.printer.lan.refresh");
        MPrinter.getInstance().getBroadcastManager().registerReceiver(receiver, intentFilter);
    }

    /**
     * Orders online devices (online 1) before offline ones (0). For o1 online and o2 offline, 0 -
     * 1 = -1 puts o1 first. Between devices with equal status, the larger timestamp comes first,
     * so the most recently active device leads.
     */
    private static int compareDevices(final LanDeviceInfo o1, final LanDeviceInfo o2) {
        if (o1.getOnline() == o2.getOnline())
            return Long.compare(o2.getTimestamp(), o1.getTimestamp());
        return o2.getOnline() - o1.getOnline(); // 优先显示在线的设备
    }

    private ListView listView = null;
    private LinearLayout emptyLayout = null;
    private PrinterAdapter adapter = null;

    /**
     * Builds the troubleshooting text in code, covering an empty list, all-offline devices and no
     * print response, and shows it in a cancelable popup.
     */
    private void showHelpDialog(View view) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_lan_printer_help, null);

        StringBuilder text = new StringBuilder();
        text.append("局域网共享打印 提供了APP操作电脑打印的服务，如果遇到问题，请进行如下检查：\r\n\r\n");
        text.append("· 局域网打印列表无数据：\r\n");
        text.append("\t· 请重新登录TMS（PC已安装打印服务），然后在APP中刷新即可；\r\n");
        text.append("· 打印机列表均为离线：\r\n");
        text.append("\t· 重新点击右上角\"刷新\"按钮；\r\n");
        text.append("\t· 重新在TMS中登录账号，并在APP点击刷新；\r\n");
        text.append("\t· 确认电脑已开启；\r\n");
        text.append("\t· 确认电脑可以正常打印；\r\n");
        text.append("\t· 确认手机和电脑处于同一个局域网中；\r\n");
        text.append("· 连接后打印无反应：\r\n");
        text.append("\t· 请尝试重启打印服务或电脑，然后重新在APP中连接；\r\n");
        text.append("· 本连接方式仅支持APP自定义模板。\r\n");

        ((TextView) dialogView.findViewById(R.id.Yx)).setText(text);
        PopupDialog.builder(getActivity(), getFragmentManager())
                .setContentView(dialogView)
                .setCancelable(true)
                .create().
                show();
    }

    /**
     * Called through PrintMessageListener. The message is dropped when the fragment has no
     * activity or is not visible, so late callbacks do not show tips on a screen that is gone. The
     * click listener is bound to the tip button labelled with R.string.ka.
     */
    @Override
    public void showMessage(String message, final View.OnClickListener clickListener) {
        if (getActivity() == null || !isVisible())
            return;
        View.OnClickListener rightClick;
        rightClick = clickListener;
        showTips(message, getString(R.string.ka), rightClick);
    }

    /**
     * Wires the help, scan and empty-area clicks and reads printerId. The receiver is registered
     * before the first scan starts, so the scan's result broadcast has a listener.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lan_printer, container, false);

        view.findViewById(R.id.Il).setOnClickListener(this::showHelpDialog);

        listView = (ListView) view.findViewById(R.id.hn);
        emptyLayout = (LinearLayout) view.findViewById(R.id.QB);

        adapter = new PrinterAdapter();
        listView.setAdapter(adapter);

        view.findViewById(R.id.PB).setOnClickListener(this::onScanClick);
        emptyLayout.setOnClickListener(this::onEmptyClick);

        printerId = getArguments().getInt("printer");

        registerLanReceiver();
        scanPrinters();
        return view;
    }

    /**
     * Undoes the setup from onCreateView: it stops the shared LanDeviceChecker and unregisters the
     * receiver added in registerLanReceiver.
     */
    @Override
    public void onDestroy() {
        LanDeviceChecker.getInstance().stop();

        MPrinter.getInstance().getBroadcastManager().unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void onScanClick(View view) {
        scanPrinters();
    }

    private void onEmptyClick(View view) {
        scanPrinters();
    }

    /**
     * Empties the shown list at once, then stops any earlier check before starting one on the new
     * devices. Each device then arrives separately in updateDeviceStatus.
     */
    private void onDevicesFound(ArrayList<LanDeviceInfo> devices) {
        printers.clear();
        adapter.notifyDataSetChanged();

        LanDeviceChecker.getInstance().stop();
        LanDeviceChecker.getInstance().check(devices, this::updateDeviceStatus);
    }



    /**
     * Checker callback for one device. A report flagged destroyed is dropped; otherwise found
     * becomes online 1 and not found becomes 0. The list change is posted to the UI thread because
     * the adapter's data may only change there. If the fragment has no activity, the device is
     * skipped.
     */
    private void updateDeviceStatus(final LanDeviceInfo device, final boolean found, boolean destroyed) {
        if (destroyed)
            return;
        device.setOnline(found ? 1 : 0);
        final Activity context = getActivity();
        if (context != null) {
            context.runOnUiThread(() -> addDevice(device));
        }
    }

    /**
     * Re-sorts after every insertion so the list keeps the compareDevices order as devices arrive
     * one by one. For example, an online device reported after two offline ones moves to the top.
     */
    private void addDevice(LanDeviceInfo device) {
        printers.add(device);
        Collections.sort(printers, (o1, o2) -> compareDevices(o1, o2));
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the list and hides the empty area before scanning. Results come later through
     * LanListReceiver, not from this call.
     */
    private void scanPrinters() {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        showTips("扫描局域网打印机中...");
        MPrinter.getInstance().scanLAN();
    }

    /**
     * Stores printerId in the arguments for onCreateView to read, and returns this so it can be
     * chained right after construction. It has to be called before the fragment is added.
     */
    public LanPrinterFragment withPrinterId(int printerId) {
        Bundle bundle = new Bundle();
        bundle.putInt("printer", printerId);
        setArguments(bundle);
        return this;
    }


    /**
     * Renders printers in recycled rows. Each bind asks MPrinter whether the device is connected
     * and, if so, shows the detail area with a spinner of that device's printers.
     */
    class PrinterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return printers.size();
        }

        @Override
        public Object getItem(int position) {
            return printers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final LanDeviceInfo lanDevice = (LanDeviceInfo)getItem(position);

            final ViewHolder h;

            //判断是否已经加载过视图
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lan_printer, parent, false);
                h = new ViewHolder(convertView);
                convertView.setTag(h);
            } else {
                //加载过的视图不需要重新加载，可直接拿来用
                h = (ViewHolder)convertView.getTag();
            }
            // Every row gets the same icon; the device's status is shown by the text and its color
            // instead.
            h.icon.setImageResource(R.drawable.ic_lan_printer_online);
            h.nameView.setText(lanDevice.getName());
            h.statusView.setText(lanDevice.getOnline() == 1 ? "在线" : "离线");
            h.statusView.setTextColor(getResources().getColor(lanDevice.getOnline() == 1 ? R.color.j1 : R.color.m1));
            h.ipView.setText(String.format("IP: %s", lanDevice.getIp()));
            h.timeView.setText(String.format("最近操作时间: %s", lanDevice.getTime()));

            // Only online devices get a visible action button. INVISIBLE, rather than GONE, keeps
            // the button's space in the row.
            boolean showIndicator = lanDevice.getOnline() == 1;
            h.actionButton.setVisibility(showIndicator ? View.VISIBLE : View.INVISIBLE);

            // Connection state is read from MPrinter on every bind rather than stored in the row,
            // so toggleConnection only needs to redraw.
            boolean connected = MPrinter.getInstance().checkPrinter(printerId,  lanDevice.getMac(), lanDevice.getIp(), lanDevice.getPort());
            if (connected) {
                h.actionButton.setBackgroundResource(R.drawable.ic_lan_printer_offline);
                h.detailLayout.setVisibility(View.VISIBLE);

                // For a connected device, connectPrinter supplies its LanPrinter handle. Discovery
                // then reports the selected index and the printer names, which may arrive off the
                // UI thread and so go through bindSpinnerOnUi.
                MPrinter.LanPrinter printer =
                        MPrinter.getInstance().connectPrinter(printerId, lanDevice.getMac(), lanDevice.getIp(), lanDevice.getPort());
                printer.startDiscovery((selectedIndex, list) ->
                        bindSpinnerOnUi(h, printer, selectedIndex, list));
                h.divider.setVisibility(View.VISIBLE);

            } else {
                h.actionButton.setBackgroundResource(R.drawable.ic_lan_printer_connected);
                h.detailLayout.setVisibility(View.GONE);
                h.divider.setVisibility(View.GONE);
            }

            // The listener is set again on every bind, so a recycled row acts on the device it
            // shows now.
            h.itemLayout.setOnClickListener((view) -> toggleConnection(lanDevice, view));

            return convertView;
        }

        /**
         * Posts discovery results to the UI thread, and drops them when the fragment has no
         * activity.
         */
        private void bindSpinnerOnUi(ViewHolder holder, MPrinter.LanPrinter printer,
                                     int selectedIndex, ArrayList<String> list) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> bindSpinner(holder, printer, list, selectedIndex));
            }
        }

        /**
         * The listener is set before the items and selection are replaced. After
         * setSelection(selectedIndex), onItemSelected can store that index in printer.printerIndex
         * and show which printer is current.
         */
        private void bindSpinner(ViewHolder holder, MPrinter.LanPrinter printer, ArrayList<String> list,
                                 int selectedIndex) {
            holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position follows the order of the list from discovery, so it is stored as
                    // the printer index.
                    printer.printerIndex = position;
                    showTips(String.format("当前选择%s打印机",
                            holder.spinnerAdapter.getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Clearing before addAll keeps one entry per printer when a row is bound again.
            holder.spinnerAdapter.clear();
            holder.spinnerAdapter.addAll(list);
            holder.spinner.setSelection(selectedIndex);
        }

        /**
         * Refuses offline devices. For an online device, the current connection decides the
         * action: if not connected, it connects and saves the device for printerId; if connected,
         * it closes the device by MAC. Either way the whole list redraws, so getView shows the new
         * state.
         */
        private void toggleConnection(LanDeviceInfo lanDevice, View view) {
            if (lanDevice.getOnline() != 1) {
                showTips("当前设备离线或不在局域网中，无法连接");
                return;
            }

            if (!MPrinter.getInstance().checkPrinter(printerId, lanDevice.getMac(), lanDevice.getIp(), lanDevice.getPort())) {
                showTips("连接中...");
                MPrinter.getInstance().connectPrinter(printerId, lanDevice.getMac(), lanDevice.getIp(), lanDevice.getPort());

                MPrinter.getInstance().saveLanPrintInfo(printerId, lanDevice.getMac(), lanDevice.getIp(), lanDevice.getPort());
            } else {
                showTips("已断开");
                MPrinter.getInstance().close(printerId, lanDevice.getMac());
            }
            this.notifyDataSetChanged();
        }
        /**
         * Caches a row's views. Each holder has its own spinner adapter, which starts empty and is
         * filled by bindSpinner.
         */
        class ViewHolder {
            ImageView icon;
            TextView nameView, statusView, ipView, timeView;
            LinearLayout detailLayout;
            Button actionButton;
            Spinner spinner;
            LinearLayout itemLayout;
            View divider;
            ArrayAdapter<String> spinnerAdapter;

            ViewHolder(View view) {
                icon = (ImageView)view.findViewById(R.id.ei);
                nameView = (TextView)view.findViewById(R.id.Gx);
                statusView = (TextView)view.findViewById(R.id.vG);
                ipView = (TextView)view.findViewById(R.id.M0);
                timeView = (TextView)view.findViewById(R.id.XH);
                actionButton = (Button)view.findViewById(R.id.r4);
                itemLayout = (LinearLayout)view.findViewById(R.id.x2);
                detailLayout = (LinearLayout)view.findViewById(R.id.ry);
                spinner = (Spinner)view.findViewById(R.id.kE);
                divider = view.findViewById(R.id.AF);

                spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                        new ArrayList<String>());
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerAdapter);

            }
        }
    }
}
