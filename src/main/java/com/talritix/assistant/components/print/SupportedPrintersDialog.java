/*
 * Dialog listing supported printers, each showing only its items whose count shares a bit with the
 * flags mask. The builder collects the printers and flags, then creates a new dialog and shows it.
 * onCreateDialog restores that state after recreation, builds an untitled dialog that cannot be
 * cancelled, and fills the list through PrinterListAdapter with filtering on. If no printer has a
 * matching item, an empty-state text is shown in place of the list. onResume makes the window
 * slightly transparent.
 */
package com.talritix.assistant.components.print;

import app.print.PrintConfig;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.widget.common.AutoHeightListView;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import com.talritix.assistant.R;

public class SupportedPrintersDialog extends DialogFragment {

    /**
     * The list collected here is handed to the dialog itself by setPrinters rather than copied
     * there.
     */
    public static class SupportedPrintersDialogBuilder {
        private FragmentManager fragmentManager;
        private int flags = 0;
        private ArrayList<PrintConfig.PrintInfo.Printer> printers = new ArrayList<>();

        public SupportedPrintersDialogBuilder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public SupportedPrintersDialogBuilder addPrinter(PrintConfig.PrintInfo.Printer printer) {
            printers.add(printer);
            return this;
        }

        public SupportedPrintersDialogBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * Each call builds and shows a new dialog instance.
         */
        public void show() {
            new SupportedPrintersDialog().setFlags(flags).setPrinters(printers).showDialog(fragmentManager);
        }
    }

    private class PrinterListAdapter extends BaseAdapter {
        /**
         * When true every item is listed; onCreateDialog passes false, so items are filtered by
         * flags.
         */
        private boolean showAll = true;
        private ArrayList<PrintConfig.PrintInfo.Printer> items = new ArrayList<>();

        public void setItems(ArrayList<PrintConfig.PrintInfo.Printer> items, boolean showAll) {
            this.showAll = showAll;
            this.items = items;
            PrinterListAdapter.this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            PrintConfig.PrintInfo.Printer printer = (PrintConfig.PrintInfo.Printer) getItem(position);

            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                view = layoutInflater.inflate(R.layout.supported_printer_item, parent, false);
            }

            final ImageView printerLogo = view.findViewById(R.id.printer_logo);
            final TextView printerTitle = view.findViewById(R.id.title);
            final TextView itemList = view.findViewById(R.id.item_list);

            ArrayList<String> printerName = new ArrayList<>();
            for (PrintConfig.PrintInfo.Printer.PrinterItem item : printer.items) {
                // Bit test, e.g. flags 0b0101 with count 0b0100 gives 4 and the item is listed,
                // while count 0b0010 gives 0 and it is left out.
                if (showAll || (flags & item.count) > 0) {
                    printerName.add("- " + item.name);
                }
            }

            // A printer with no listed items keeps its row, but the row's content is hidden.
            if (printerName.isEmpty()) {
                view.findViewById(R.id.content).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.content).setVisibility(View.VISIBLE);

                // Only printerType codes 1 to 4 set a logo; any other code sets no image.
                switch (printer.printerType) {
                    case "1":
                        printerLogo.setImageResource(R.drawable.printer_mlp180);
                        break;
                    case "2":
                        printerLogo.setImageResource(R.drawable.printer_gp58);
                        break;
                    case "3":
                        printerLogo.setImageResource(R.drawable.printer_q700u);
                        break;
                    case "4":
                        printerLogo.setImageResource(R.drawable.printer_f18);
                        break;
                }

                printerTitle.setText(printer.title);
                itemList.setText(TextUtils.join("\r\n", printerName));
                // The separator is hidden on the last row only.
                view.findViewById(R.id.separator).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Fragment tag used by showDialog, the class's simple name.
     */
    private final String tag = getClass().getSimpleName();
    private Dialog dialog = null;
    private int flags = 0;
    private ArrayList<PrintConfig.PrintInfo.Printer> printers = new ArrayList<>();

    /**
     * True if any item of the printer shares a bit with flags; with flags 0 every printer returns
     * false, so the empty-state text is shown.
     */
    private boolean supportsFlags(PrintConfig.PrintInfo.Printer printer) {
        boolean isSupport = false;
        for (PrintConfig.PrintInfo.Printer.PrinterItem item : printer.items) {
            if ((flags & item.count) > 0) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    private void onCancelClick(final View view) {
        this.dismiss();
    }

    private void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, tag);
    }

    public SupportedPrintersDialog setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public SupportedPrintersDialog setPrinters(ArrayList<PrintConfig.PrintInfo.Printer> printers) {
        this.printers = printers;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A recreated dialog is rebuilt with the default constructor, so flags and printers are
        // kept here and read back in onCreateDialog.
        outState.putInt("flags", flags);
        // printers is saved as a Gson JSON string so the list survives recreation as plain bundle
        // data.
        outState.putString("printers", GsonHolder.getGson().toJson(printers));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to the current flags if the key is absent.
            flags = savedInstanceState.getInt("flags", flags);
            printers = GsonHolder.getGson().fromJson(savedInstanceState.getString("printers"),
                    new TypeToken<ArrayList<PrintConfig.PrintInfo.Printer>>() {}.getType());
        }
        dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both the fragment and the dialog refuse cancelling, so only the close button dismisses
        // it.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_printer_supported, null);
        view.findViewById(R.id.btnClose).setOnClickListener(this::onCancelClick);
        TextView supportTitle = view.findViewById(R.id.title);
        TextView supportDesc = view.findViewById(R.id.support_desc);

        // The inserted name is left out when the global logo config's hideCmm is set.
        supportDesc.setText(String.format(
                "建议购买%s推荐机型，以获取更好支持",
                (GlobalInfoManager.getInstance().getGlobalInfo().logoConfig.hideCmm ? "" : "示例物流")));

        boolean isSupport = false;
        AutoHeightListView listView = view.findViewById(R.id.output_options);
        TextView supportsEmpty = view.findViewById(R.id.output_options_empty);

        // Every printer is checked; a single match is enough to show the list.
        for (PrintConfig.PrintInfo.Printer printer : printers) {
            if (supportsFlags(printer)) {
                isSupport = true;
            }
        }
        PrinterListAdapter listAdapter = new PrinterListAdapter();
        listView.setDividerHeight(0);
        listView.setAdapter(listAdapter);
        supportTitle.setText("支持该模板的原厂打印机:");
        listAdapter.setItems(printers, false);
        // The list and the empty-state text are shown in turn, never both.
        listView.setVisibility(isSupport ? View.VISIBLE : View.GONE);
        supportsEmpty.setVisibility(isSupport ? View.GONE : View.VISIBLE);

        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the dialog built in onCreateDialog and sets the window alpha to 0.9.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 0.9f;
            window.setAttributes(layoutParams);
        }
    }
}
