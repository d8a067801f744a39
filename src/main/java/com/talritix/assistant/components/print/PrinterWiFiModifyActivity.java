/*
 * Edits or removes one WiFi printer. start packs the slot, name, address, port and instruction
 * into the Intent. onCreate reads them back and prefills the shared add-printer fields. Confirm
 * validates the fields, closes the connection at the original address, reconnects with the edited
 * values and finishes. Delete only closes the connection. Both return RESULT_OK.
 */
package com.talritix.assistant.components.print;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talritix.assistant.R;
import com.talritix.library.app.BaseActivity;

import talritix.mprint.MPrinter;

/**
 * One WiFi printer of a printer slot: change its name, port or instruction set (it is connected again), or
 * delete it. The caller hears "delete" or "modify" in the result's "type".
 */
public class PrinterWiFiModifyActivity extends BaseActivity {

    private int printer;
    /**
     * The address passed in at start, never updated from the form. close in save and delete always
     * targets the connection as it was before editing, even when the user typed a new IP.
     */
    private String address;
    private PrinterWiFiAddView fields;

    public static void start(Activity activity, int printer, String name, String address, int port, int ins, int requestCode) {
        Intent intent = new Intent(activity, PrinterWiFiModifyActivity.class)
                .putExtra("printer", printer).putExtra("name", name).putExtra("address", address)
                .putExtra("port", port).putExtra("ins", ins);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_wifi_modify);
        initAppBar("WiFi打印机", true);
        Intent intent = getIntent();
        printer = intent.getIntExtra("printer", 0);
        address = intent.getStringExtra("address");
        fields = findViewById(R.id.wifi_printer_add_view);
        // The fallback 65536 is INSTRUCTIONS[0], so a missing extra selects the first spinner
        // entry.
        fields.setValues(intent.getStringExtra("name"), address, intent.getIntExtra("port", 0), intent.getIntExtra("ins", 65536));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> save());
        findViewById(R.id.btn_delete).setOnClickListener(v -> delete());
    }

    private void save() {
        // Invalid input leaves the old connection untouched, because validation runs before close.
        if (!fields.isValid()) {
            return;
        }
        // The old connection is closed before the new one is opened, both for the same printer
        // slot. The printer then does not stay connected under its previous address or settings.
        MPrinter.getInstance().close(printer, address);
        MPrinter.getInstance().connectPrinter(printer, 4, fields.getName(), fields.getIp(), fields.getPort(), fields.getIns());
        finishWith("modify");
    }

    private void delete() {
        MPrinter.getInstance().close(printer, address);
        finishWith("delete");
    }

    private void finishWith(String type) {
        // The caller reads "type" from this Intent to tell a modify from a delete. No other extras
        // are returned, so the caller must read the new values elsewhere.
        setResult(RESULT_OK, new Intent().putExtra("type", type));
        finish();
    }
}
