/*
 * Builds a plain list of two titles whose row positions index the parallel screens array, so
 * tapping row n starts screens[n].
 */
package com.talritix.manager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talritix.manager.R;

/**
 * System settings of the user tab: printer settings and waybill settings.
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // This array and titles must stay the same length and order, because the tapped position
        // picks the screen class at that same index.
        final Class<?>[] screens = {SettingPrintActivity.class, SettingWaybillActivity.class};
        String[] titles = {getString(R.string.printer_setting), getString(R.string.waybill_setting)};
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(SettingActivity.this, screens[position]));
            }
        });
        setContentView(listView);
    }
}
