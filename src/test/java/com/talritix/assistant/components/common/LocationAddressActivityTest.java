/*
 * Opens the address editor with a title and an address, checks that the field shows the address,
 * then checks what confirm does with a blank and with an edited address.
 */
package com.talritix.assistant.components.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import assistant.common.conf.SharedPrefsHelper;

import com.talritix.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationAddressActivityTest {

    @Test
    public void confirmReturnsTheEditedAddressAndAnEmptyOneIsRefused() {
        // The prefs helper is initialised on the test application before the activity is built, so
        // anything the screen reads through it has a context.
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationAddressActivity.class)
                .putExtra("title", "收货地址").putExtra("address", "人民路1号");
        LocationAddressActivity activity = Robolectric.buildActivity(LocationAddressActivity.class, intent).setup().get();
        EditText address = activity.findViewById(R.id.et_address);
        assertEquals("人民路1号", address.getText().toString());

        // A lone space counts as empty for confirm: the activity keeps running (isFinishing stays
        // false) and sets no result.
        address.setText(" ");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertFalse(activity.isFinishing());

        address.setText("人民路2号");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The shadow reports what setResult received: RESULT_OK, with the edited text rather than
        // the address passed in the start intent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("人民路2号", shadowOf(activity).getResultIntent().getStringExtra("address"));
    }
}
