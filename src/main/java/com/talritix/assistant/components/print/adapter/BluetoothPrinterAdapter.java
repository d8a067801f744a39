/*
 * Binds a list of PrinterInfo entries to rows with icons, name headers, and connect, reconnect,
 * close and alias controls, and drives Bluetooth connection through the MPrinter singleton. A
 * connect or reconnect click calls onBeforeConnect, installs this adapter's status and mode-info
 * listeners, marks the device as connecting and asks for its mode. The mode reply in
 * onModeInfoReceived then does one of three things: it connects directly, it lets the user pick
 * between button options, or it connects with a fixed value and opens SettingAdvBtModeActivity.
 * Status callbacks refresh connectedAddress, show messages and redraw. btModeInfo and
 * connectingDevice are shared between onModeInfoReceived and the dialog button handlers.
 */
package com.talritix.assistant.components.print.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

import talritix.mprint.MPrinter;
import talritix.mprint.PrinterHelper;
import talritix.mprint.device.BtModeInfo;
import talritix.mprint.device.PrinterInfo;

import com.talritix.assistant.components.print.SettingAdvBtModeActivity;
import com.talritix.assistant.components.print.utility.PrinterFontCompat;
import com.talritix.assistant.utility.GlobalInfoManager;

import java.util.ArrayList;

public class BluetoothPrinterAdapter extends BaseAdapter {

    private final String logTag = this.getClass().getSimpleName();
    private PrintMessageListener messageListener = null;
    private Activity activity = null;

    /**
     * A value of 1 hides the toggle button in every row; it is set once, in the constructor.
     */
    private int mode = -1;
    private int printerIndex = 0;
    /**
     * Address MPrinter reports for printerIndex, compared with each row's version field to find
     * the connected row. It is refreshed in the constructor, in updateDevices and on every status
     * callback.
     */
    private String connectedAddress = "";
    /**
     * Adapter's own list of rows; updateDevices copies elements into it instead of holding the
     * caller's list.
     */
    private ArrayList<PrinterInfo> devices = new ArrayList<>();
    private ActionListener actionListener;
    /**
     * The last mode reply and the device being connected are saved in onModeInfoReceived and read
     * later by the dialog button handlers, so a newer reply replaces what an open dialog will use.
     */
    private BtModeInfo btModeInfo;
    private PrinterInfo connectingDevice;

    /**
     * Installed only by registerListeners, not by the constructor. Each callback first re-reads
     * connectedAddress for this adapter's printerIndex and does not use the index argument;
     * statuses other than -1, -3 and -4 update only that field and do not redraw.
     */
    private final MPrinter.PrinterStatusListener statusListener = new MPrinter.PrinterStatusListener() {
        @Override
        public void onStatusChanged(int index, int status, boolean isError) {
            connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(printerIndex);
            switch (status) {

                // Both outcomes redraw the same way; isError only chooses between the
                // connect_error and connect_success messages.
                case -1: {
                    if (isError) {
                        if (messageListener != null) {
                            messageListener.showMessage(activity.getString(R.string.connect_error), null);
                        }
                    } else {
                        if (messageListener != null) {
                            messageListener.showMessage(activity.getString(R.string.connect_success), null);
                        }
                    }

                    notifyDataSetChanged();
                    break;
                }

                // Shows the message and redraws the rows.
                case -3: {
                    if (messageListener != null) {
                        messageListener.showMessage(activity.getString(R.string.disconnect_tip), null);
                    }
                    notifyDataSetChanged();
                    break;
                }

                // Besides the message, tells the host the device changed, redraws, then opens the
                // unsupported-font dialog for printerIndex with the cached settings.
                case -4: {
                    if (messageListener != null) {
                        messageListener.showMessage(activity.getString(R.string.disconnect_font_tip), null);
                    }
                    if (actionListener != null) {
                        actionListener.onDeviceUpdated();
                    }
                    notifyDataSetChanged();
                    PrinterFontCompat.showUnsupportedFontDialog(printerIndex, GlobalInfoManager.getInstance().getCachedSettings());
                    break;
                }

            }
        }
    };

    /**
     * Reads the connected address at once so the first drawing marks the right row. Listeners are
     * not registered here, so status updates arrive only after registerListeners is called
     * directly or by a button click.
     */
    public BluetoothPrinterAdapter(Activity activity, PrintMessageListener messageListener,
                                   ActionListener actionListener, int mode, int printerIndex) {
        this.activity = activity;
        this.actionListener = actionListener;
        this.messageListener = messageListener;
        this.printerIndex = printerIndex;
        this.mode = mode;
        this.connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(this.printerIndex);
    }

    //region 按钮事件
    private void connectPrinterClicked(PrinterInfo printer, View view) {
        // Starts a two-step handshake. Listeners must be installed before getPrinterMode so its
        // mode reply reaches onModeInfoReceived, and setConnecting stores the device that
        // onModeInfoReceived reads back with getConnecting.
        if (actionListener != null) {
            actionListener.onBeforeConnect();
        }

        registerListeners();

        MPrinter.getInstance().setConnecting(printer);
        MPrinter.getInstance().getPrinterMode(printer.address, printer.label, printer.model);
    }

    /**
     * Re-installs listeners before close so the resulting status callback reaches this adapter,
     * and redraws immediately instead of waiting for that callback.
     */
    private void closePrinter(View view) {
        if (actionListener != null) {
            actionListener.onBeforeConnect();
        }

        registerListeners();
        MPrinter.getInstance().close(printerIndex);
        notifyDataSetChanged();
    }

    /**
     * Same request sequence as connectPrinterClicked; it is bound to priority-2 rows that are not
     * the connected row.
     */
    private void reconnectPrinterClicked(PrinterInfo printer, View view) {
        if (actionListener != null) {
            actionListener.onBeforeConnect();
        }

        registerListeners();

        MPrinter.getInstance().setConnecting(printer);
        MPrinter.getInstance().getPrinterMode(printer.address, printer.label, printer.model);
    }

    private void onEditAliasClicked(PrinterInfo printer, View view) {
        showAliasDialog(printer);
    }

    /**
     * Bound to priority-2 rows; opens the same alias dialog as the connected-row handler.
     */
    private void onEditAliasClickedAlt(PrinterInfo printer, View view) {
        showAliasDialog(printer);
    }
    //endregion

    //region Public方法
    public void registerListeners() {
        // Sets this adapter's status listener and routes mode-info replies to onModeInfoReceived.
        // The connect, reconnect and close handlers call this every time before acting.
        MPrinter.getInstance().setOnPrinterStatusListener(statusListener);
        MPrinter.getInstance().setOnGetBTPrinterModeInfoSuccessListener(mode -> onModeInfoReceived(mode));
    }

    public void updateDevices(ArrayList<PrinterInfo> printers, int printerIndex) {
        // Clearing first means a null printers list leaves the adapter empty. Elements are copied,
        // so later changes to the caller's list don't show until the next call.
        devices.clear();
        // printerIndex and the connected address are refreshed together so row highlighting
        // matches the new slot.
        this.printerIndex = printerIndex;
        this.connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(printerIndex);
        if (printers != null) {
            for (PrinterInfo info : printers) {
                devices.add(info);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears both the status listener and the mode-info listener set in registerListeners.
     */
    public void unregisterListeners() {
        MPrinter.getInstance().setOnPrinterStatusListener(null);
        MPrinter.getInstance().setOnGetBTPrinterModeInfoSuccessListener(null);
    }
    //endregion

    //region BaseAdapter
    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids change whenever updateDevices reorders the list.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PrinterInfo device = (PrinterInfo) getItem(i);
        ItemViewHolder holder = null;
        // Recycled rows keep their holder in the view tag, which avoids repeating the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_bt_printer, viewGroup, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.nameView.setText(device.name);
        // The name acts as a group header: it is shown only on the first of consecutive rows that
        // share a name.
        holder.nameView.setVisibility(isFirstOfGroup(i) ? View.VISIBLE : View.GONE);
        holder.aliasView.setText(device.model);
        holder.aliasView.setVisibility(TextUtils.isEmpty(device.model) ? View.GONE : View.VISIBLE);
        holder.addressView.setText(device.version);
        // Both layouts start hidden because a recycled row may still show those from its earlier
        // binding; the branches below reopen at most one of them.
        holder.connectedLayout.setVisibility(View.GONE);
        holder.modeLayout.setVisibility(View.GONE);

        Log.d(logTag, String.format("device %s %d %s", device.address, device.status, device.version));
        // The supported icon needs status 1 or 3 and a positive PrinterHelper check; any other
        // status gets the default icon without calling that check.
        if (((device.status == 1) || (device.status == 3)) && PrinterHelper.isPrinterSupported(device.address, device.version)) {
            holder.iconView.setImageResource(R.drawable.ic_printer_supported);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_printer_default);
        }

        // Colours and toggle visibility are reset on every bind for the same recycling reason;
        // mode 1 hides the toggle in all rows.
        holder.toggleButton.setTextColor(activity.getResources().getColor(android.R.color.black));
        holder.toggleButton.setBackgroundResource(R.drawable.bg_toggle_normal);
        holder.toggleButton.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        holder.aliasView.setTextColor(activity.getResources().getColor(R.color.text_normal));
        // Branches are checked in order, so a connected row wins over priority. A row counts as
        // connected only if the printer at printerIndex checks out and the row's version equals
        // connectedAddress; its toggle then closes. Priority 2 shows the connected layout with
        // reconnect, priority 1 shows only the mode button that connects, and other rows get
        // neither.
        if (MPrinter.getInstance().checkPrinter(printerIndex) &&
                TextUtils.equals(this.connectedAddress, device.version)) {
            holder.connectedLayout.setVisibility(View.VISIBLE);
            holder.toggleButton.setTextColor(activity.getResources().getColor(android.R.color.white));
            holder.toggleButton.setBackgroundResource(R.drawable.bg_toggle_connected);
            holder.aliasView.setTextColor(activity.getResources().getColor(R.color.text_connected));
            holder.editButton.setOnClickListener(v -> onEditAliasClicked(device, v));
            holder.toggleButton.setOnClickListener(v -> closePrinter(v));
        } else if (device.priority == 2) {
            holder.connectedLayout.setVisibility(View.VISIBLE);
            holder.editButton.setOnClickListener(v -> onEditAliasClickedAlt(device, v));
            holder.toggleButton.setOnClickListener(v -> reconnectPrinterClicked(device, v));
        } else if (device.priority == 1) {
            holder.modeLayout.setVisibility(View.VISIBLE);
            holder.modeButton.setOnClickListener(v -> connectPrinterClicked(device, v));
        }

        return convertView;
    }

    /**
     * Example: names [A, A, B] give true, false, true. Only adjacent equal names are grouped, so
     * the order of the list decides the grouping.
     */
    private boolean isFirstOfGroup(int position) {
        if (position == 0) {
            return true;
        }

        PrinterInfo info = (PrinterInfo) getItem(position);
        PrinterInfo prevInfo = (PrinterInfo) getItem(position - 1);
        return !TextUtils.equals(info.name, prevInfo.name);
    }

    /**
     * Holds each row's views, looked up once at inflation; aliasView is the printer_desc view.
     */
    private static class ItemViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView aliasView;
        TextView addressView;
        LinearLayout connectedLayout;
        TextView editButton;
        TextView toggleButton;
        LinearLayout modeLayout;
        TextView modeButton;

        ItemViewHolder(View convertView) {
            iconView = convertView.findViewById(R.id.printer_icon);
            nameView = convertView.findViewById(R.id.printer_name);
            aliasView = convertView.findViewById(R.id.printer_desc);
            addressView = convertView.findViewById(R.id.printer_address);
            editButton = convertView.findViewById(R.id.edit_alias);
            toggleButton = convertView.findViewById(R.id.connect_toggle);
            connectedLayout = convertView.findViewById(R.id.connected_layout);
            modeButton = convertView.findViewById(R.id.mode_button);
            modeLayout = convertView.findViewById(R.id.mode_layout);
        }
    }
    //endregion

    //region 蓝牙模式
    private void onModeInfoReceived(BtModeInfo info) {
        // Stores the reply and the device set by setConnecting; one of three outcomes follows,
        // chosen first by errno and then by choose.
        btModeInfo = info;
        connectingDevice = MPrinter.getInstance().getConnecting();
        // For errno -62 the connection is made with the fixed value 0x00010000 and false,
        // printerIndex is stored in the connecting device's density field, and
        // SettingAdvBtModeActivity opens.
        if (btModeInfo.getErrno() == -62) { //需要进入蓝牙模式设置页面
            MPrinter.getInstance().connectPrinter(printerIndex,
                    1, connectingDevice.address, connectingDevice.model, connectingDevice.version, 0x00010000, false);
            MPrinter.getInstance().getConnecting().density = printerIndex;
            SettingAdvBtModeActivity.launch(activity, false);
        } else if (btModeInfo.getChoose() == 0) {
            // When choose is 0 it connects without asking and uses ins both as maxBuffer and as
            // the connect value. The last argument is true only when bit 0x00020000 of ins is set:
            // 0x00030000 gives true and 0x00010000 gives false.
            MPrinter.getInstance().getConnecting().maxBuffer = btModeInfo.getIns();
            MPrinter.getInstance().connectPrinter(printerIndex,
                    1, connectingDevice.address, connectingDevice.model, connectingDevice.version, btModeInfo.getIns(), (btModeInfo.getIns() & 0x00020000) > 0);
        } else {
            //弹出一个对话框选择模式
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(btModeInfo.getAlert());
            // Otherwise a dialog offers up to two buttons taken from the reply; with an empty
            // button list nothing is shown and no connection is attempted.
            if (btModeInfo.getButtons().size() > 0) {
                builder.setPositiveButton(btModeInfo.getButtons().get(0).getShow(), this::onPositiveConnect);
                if (btModeInfo.getButtons().size() > 1) {
                    builder.setNegativeButton(btModeInfo.getButtons().get(1).getShow(), this::onNegativeConnect);
                }
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }

    /**
     * Uses button 0's ins as maxBuffer and as the connect value, with the same 0x00020000 bit
     * test; btModeInfo and connectingDevice are read at click time.
     */
    private void onPositiveConnect(DialogInterface dialog, int which) {
        dialog.dismiss();
        MPrinter.getInstance().getConnecting().maxBuffer = btModeInfo.getButtons().get(0).getIns();
        MPrinter.getInstance().connectPrinter(printerIndex, 1,
                connectingDevice.address, connectingDevice.model, connectingDevice.version, btModeInfo.getButtons().get(0).getIns(), (btModeInfo.getButtons().get(0).getIns() & 0x00020000) > 0);
    }

    /**
     * Same as onPositiveConnect but with button 1, which exists only when the negative button was
     * added.
     */
    private void onNegativeConnect(DialogInterface dialog, int which) {
        dialog.dismiss();
        MPrinter.getInstance().getConnecting().maxBuffer = btModeInfo.getButtons().get(1).getIns();
        MPrinter.getInstance().connectPrinter(printerIndex, 1,
                connectingDevice.address, connectingDevice.model, connectingDevice.version, btModeInfo.getButtons().get(1).getIns(), (btModeInfo.getButtons().get(1).getIns() & 0x00020000) > 0);
    }
    //endregion

    //region 设置别名
    private void showAliasDialog(PrinterInfo printer) {
        // 命名别名
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The input is prefilled with the model field, which the rows display as the alias.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_printer_alias, null);
        EditText editText = view.findViewById(R.id.alias_input);
        editText.setText(printer.model);
        editText.setMaxLines(3);
        builder.setView(view);
        builder.setPositiveButton(R.string.alias_save, (dialog, which) -> saveAlias(editText, printer, dialog, which));
        // A null listener lets this button just dismiss the dialog and change nothing.
        builder.setNegativeButton(R.string.alias_cancel, null);
        builder.create().show();
    }

    private void saveAlias(EditText nameEdit, PrinterInfo printer, DialogInterface dialog, int which) {
        // Only space characters are stripped, so "Desk Printer 2" becomes "DeskPrinter2"; other
        // whitespace stays.
        String alias = nameEdit.getText().toString().replace(" ", "");
        String suffixWarning = PrinterHelper.getSuffixWarning(alias);
        // A non-empty warning from PrinterHelper needs confirmation: continue saves through
        // applyAlias, and back closes without saving.
        if (!TextUtils.isEmpty(suffixWarning)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(suffixWarning);
            builder.setPositiveButton(R.string.alias_continue, (dialog1, which1) -> applyAlias(alias, printer, dialog1, which1));
            builder.setNegativeButton(R.string.alias_back, BluetoothPrinterAdapter::ignoreDialog);
            builder.create().show();
        } else {
            // Saves under the printer's version value, then updates the in-memory model so the row
            // shows the alias without reloading the devices.
            MPrinter.getInstance().setAlias(alias, printer.version);
            printer.model = alias;
            if (actionListener != null) {
                actionListener.onDeviceUpdated();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same save steps as the no-warning branch of saveAlias, run after the user confirms.
     */
    private void applyAlias(String alias, PrinterInfo printer, DialogInterface dialog, int which) {
        MPrinter.getInstance().setAlias(alias, printer.version);
        printer.model = alias;
        if (actionListener != null) {
            actionListener.onDeviceUpdated();
        }
        notifyDataSetChanged();
    }

    /**
     * Empty handler, so the back button only closes the warning dialog.
     */
    private static void ignoreDialog(DialogInterface dialog, int which) {
    }
    //endregion

    //region 蓝牙模式提示
    private void showBtModeAlert() {
        // The alert appears only when choose is 0 and ins is none of the five listed values. Its
        // single button uses the first reply button's text, or empty text when there are none, and
        // stores printerIndex in density before opening SettingAdvBtModeActivity.
        if (btModeInfo.getChoose() == 0) {
            int ins = btModeInfo.getIns();
            if (ins != 65536 && ins != 131072 &&
                    ins != 262144 && ins != 524288 &&
                    ins != 1048576) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(btModeInfo.getAlert());
                builder.setPositiveButton(btModeInfo.getButtons().size() > 0 ? btModeInfo.getButtons().get(0).getShow() : "", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MPrinter.getInstance().getConnecting().density = printerIndex;
                        SettingAdvBtModeActivity.launch(activity, false);
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }
    //endregion

    //region 接口
    public interface ActionListener {
        /**
         * Called before each connect, reconnect or close request.
         */
        void onBeforeConnect();
        /**
         * Called after an alias is saved and on status -4.
         */
        void onDeviceUpdated();
    }

    interface ResultCallback {
        void onResult(boolean isSuccess);
    }
    //endregion

}
