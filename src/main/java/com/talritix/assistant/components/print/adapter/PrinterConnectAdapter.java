/*
 * Shows printers as rows with a name header, the version text and one toggle that connects or
 * closes through the MPrinter singleton. The constructor installs the status listener at once.
 * Each status callback refreshes connectedAddress for printerIndex, shows a message for -1, -3 and
 * -4, and redraws, so row colours follow the connection. updateDevices swaps in a new list and
 * slot together. The toggle decides at click time whether to connect or close, based on the latest
 * connectedAddress.
 */
package com.talritix.assistant.components.print.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talritix.assistant.R;

import talritix.mprint.MPrinter;
import talritix.mprint.device.PrinterInfo;

import com.talritix.assistant.components.print.utility.PrinterFontCompat;
import com.talritix.assistant.utility.GlobalInfoManager;

import java.util.ArrayList;

public class PrinterConnectAdapter extends BaseAdapter {
    private final String logTag = this.getClass().getSimpleName();
    private Context context;
    private PrintMessageListener messageListener;

    private int printerIndex = 0;
    private ArrayList<PrinterInfo> devices = new ArrayList<PrinterInfo>();
    /**
     * Refreshed in the constructor, in updateDevices and on every status callback, and compared
     * with each row's version.
     */
    private String connectedAddress = "";
    private final MPrinter.PrinterStatusListener statusListener = new MPrinter.PrinterStatusListener() {
        @Override
        public void onStatusChanged(int index, int status, boolean isError) {
            // Uses the adapter's printerIndex, not the callback's index; statuses other than -1,
            // -3 and -4 update only this field and do not redraw.
            connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(printerIndex);
            switch (status) {

                case -1: {
                    if (isError) {
                        if (messageListener != null) {
                            messageListener.showMessage(context.getString(R.string.connect_error), null);
                        }
                    } else {
                        if (messageListener != null) {
                            messageListener.showMessage(context.getString(R.string.connect_success), null);
                        }
                    }

                    notifyDataSetChanged();
                    break;
                }

                case -3: {
                    if (messageListener != null) {
                        messageListener.showMessage(context.getString(R.string.disconnect_tip), null);
                    }

                    notifyDataSetChanged();
                    break;
                }

                // Unlike -1 and -3, this case also opens the unsupported-font dialog for
                // printerIndex with the cached settings.
                case -4: {
                    if (messageListener != null) {
                        messageListener.showMessage(context.getString(R.string.disconnect_font_tip), null);
                    }

                    notifyDataSetChanged();
                    PrinterFontCompat.showUnsupportedFontDialog(printerIndex, GlobalInfoManager.getInstance().getCachedSettings());
                    break;
                }

            }
        }
    };

    public PrinterConnectAdapter(Context context, PrintMessageListener messageListener, int printerIndex) {
        this.context = context;
        this.messageListener = messageListener;
        this.printerIndex = printerIndex;
        this.connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(this.printerIndex);
        // Registered here, so status updates start arriving as soon as the adapter exists.
        MPrinter.getInstance().setOnPrinterStatusListener(statusListener);
    }

    public void updateDevices(ArrayList<PrinterInfo> devices, int printerIndex) {
        this.printerIndex = printerIndex;
        // Keeps the caller's list itself rather than a copy, so later changes to it appear at the
        // next redraw. It must not be null, since getCount calls size on it.
        this.devices = devices;
        this.connectedAddress = MPrinter.getInstance().getPrinterAddressConnected(this.printerIndex);
        notifyDataSetChanged();
    }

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
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PrinterInfo info = (PrinterInfo) getItem(i);
        SimpleItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_printer_connect, null);
            holder = new SimpleItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SimpleItemViewHolder) convertView.getTag();
        }

        holder.titleView.setText(info.name);
        // The name is shown only on the first of consecutive rows with the same name, so [A, A, B]
        // shows it on rows 0 and 2.
        holder.titleView.setVisibility(isFirstOfGroup(i) ? View.VISIBLE : View.GONE);
        holder.addressView.setText(info.version);
        // Connected styling needs a positive checkPrinter result and a version equal to
        // connectedAddress; the else branch resets colours that a recycled view may still carry.
        if (MPrinter.getInstance().checkPrinter(printerIndex) && TextUtils.equals(this.connectedAddress, info.version)) {
            holder.actionButton.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.actionButton.setBackgroundResource(R.drawable.bg_toggle_connected);
            holder.addressView.setTextColor(context.getResources().getColor(R.color.text_connected));
        } else {
            holder.actionButton.setTextColor(context.getResources().getColor(android.R.color.black));
            holder.actionButton.setBackgroundResource(R.drawable.bg_toggle_normal);
            holder.addressView.setTextColor(context.getResources().getColor(R.color.text_normal));
        }
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checked at click time rather than taken from the drawn colours. An empty
                // connectedAddress, or one that differs from this row's version, connects this
                // device with 2 and false; otherwise this row is the connected one and the slot is
                // closed.
                if (TextUtils.isEmpty(PrinterConnectAdapter.this.connectedAddress) || !TextUtils.equals(PrinterConnectAdapter.this.connectedAddress, info.version)) {
                    MPrinter.getInstance().connectPrinter(printerIndex, 2, info.address, info.model, info.version, false);
                } else {
                    MPrinter.getInstance().close(printerIndex);
                }
            }
        });

        return convertView;
    }

    private boolean isFirstOfGroup(int i) {
        if (i == 0) {
            return true;
        }

        PrinterInfo thisGroup = (PrinterInfo) getItem(i);
        PrinterInfo prevGroup = (PrinterInfo) getItem(i - 1);
        return !TextUtils.equals(thisGroup.name, prevGroup.name);
    }

    /**
     * Caches the three views found once per inflated row.
     */
    private class SimpleItemViewHolder {
        TextView titleView;
        TextView addressView;
        TextView actionButton;

        SimpleItemViewHolder(View convertView) {
            titleView = convertView.findViewById(R.id.printer_name);
            addressView = convertView.findViewById(R.id.printer_desc);
            actionButton = convertView.findViewById(R.id.connect_toggle);
        }
    }
}
