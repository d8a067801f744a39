/*
 * Follows the creation of a delivery batch. The deliver/batch/add route opens
 * DeliveryModifyActivity, a driver is picked in DrListActivity, and confirm hands the batch to
 * ScanDeliveryActivity with the driver in its request. setUp stores two drivers so that the
 * picker's search has a list to narrow. The picker's result is passed back to the form by hand
 * before confirm is clicked.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.components.scan.ScanDeliveryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.TestBackend;

/** Creating a delivery batch (派件, home tile scanForDelivery with no saved draft), under the app's own Application. */
@RunWith(RobolectricTestRunner.class)
public class NewDeliveryBatchJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The two drivers' names start with different characters, so a one-character search leaves
        // exactly one.
        server.store().add("drivers", java.util.Map.of("name", "王师傅", "tel", "13900000000"));
        server.store().add("drivers", java.util.Map.of("name", "李师傅", "tel", "13800000000"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewDeliveryBatchOpensTheDeliveryScan() {
        // What FunctionRouter does for scanForDelivery with no saved draft.
        Router.getInstance().build("deliver/batch/add").withBundleKey("default_bundle_key").withInt("page", 1003).go();
        // The route resolves to DeliveryModifyActivity, whose intent is read from the
        // application's shadow and then built.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeliveryModifyActivity.class.getName(), open.getComponent().getClassName());
        DeliveryModifyActivity form = Robolectric.buildActivity(DeliveryModifyActivity.class, open).setup().get();

        // The driver comes from the driver picker, which lists the stored drivers by name.
        form.findViewById(R.id.cott_dr_name).performClick();
        // A click on the driver field starts the picker from the form.
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(DrListActivity.class.getName(), pick.getComponent().getClassName());
        DrListActivity picker = Robolectric.buildActivity(DrListActivity.class, pick).setup().get();
        ListView drivers = picker.findViewById(R.id.search_list);
        // Both stored drivers must be listed before the search is typed.
        TestBackend.await(() -> drivers.getCount() == 2);
        ((EditText) picker.findViewById(R.id.search_input)).setText("王");
        // Typing 王 narrows the list to one driver; the wait covers the filter being applied after
        // the text changes.
        TestBackend.await(() -> drivers.getCount() == 1);
        shadowOf(drivers).performItemClick(0);
        // Results do not travel between activities built this way, so the picker's result intent
        // is handed to the form with receiveResult.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Idling lets the form apply the picked driver before confirm reads it.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.bt_confirm).performClick();

        // The batch goes to the delivery scan, which submits it with the scanned waybills.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanDeliveryActivity.class.getName(), scan.getComponent().getClassName());
        // reqInfo is a string in the scan's default bundle, and it must contain the picked
        // driver's name and phone.
        String request = scan.getBundleExtra("default_bundle_key").getString("reqInfo");
        assertTrue(request, request.contains("王师傅") && request.contains("13900000000"));
        // The form finishes once it has handed the batch to the scan.
        assertTrue(form.isFinishing());
    }
}
