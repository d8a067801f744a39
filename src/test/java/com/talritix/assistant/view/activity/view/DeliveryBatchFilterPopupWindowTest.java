/*
 * Builds DeliveryBatchFilterPopupWindow directly on a bare activity, with a
 * DeliveryBatchFilterBundle made by hand holding one company and two status options. The
 * FilterResult handed to the callback is caught in a one-slot array. The test picks a status in
 * the spinner, types a batch number with spaces around it, confirms and checks the result. It then
 * types again and presses cancel to see the field cleared. The backend is started inside the test
 * and stopped in tearDown.
 */
package com.talritix.assistant.view.activity.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle;
import com.talritix.library.utility.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import server.BackendServer;
import server.TestBackend;

/**
 * The delivery batch list's filter popup hands its choices to the list on confirm; reset clears the typed fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeliveryBatchFilterPopupWindowTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void confirmHandsTheChosenFilterToTheList() throws Exception {
        // typing in the car and driver fields asks the backend for suggestions
        server = TestBackend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeliveryBatchFilterBundle bundle = new DeliveryBatchFilterBundle();
        bundle.compayFilter = new ArrayList<>();
        bundle.compayFilter.add(new DeliveryBatchFilter("11", "总部"));
        bundle.statusFilter = new ArrayList<>();
        bundle.statusFilter.add(new DeliveryBatchFilter("0", "全部"));
        bundle.statusFilter.add(new DeliveryBatchFilter("2", "已完成"));
        // A one-element array lets the callback lambda store the result, since a lambda may only
        // capture effectively final locals.
        Object[] got = new Object[1];
        DeliveryBatchFilterPopupWindow popup = new DeliveryBatchFilterPopupWindow(activity, result -> got[0] = result,
                activity, bundle, "", "", "", "");
        View root = popup.getContentView();

        ((Spinner) root.findViewById(R.id.sp_batch_state)).setSelection(1);
        // Lets the spinner's selection callback run before anything is typed or confirmed.
        ShadowLooper.idleMainLooper();
        ((EditText) root.findViewById(R.id.ev_batch_number)).setText(" PC001 ");
        root.findViewById(R.id.tv_btn_confirm).performClick();

        DeliveryBatchFilterPopupWindow.FilterResult result = (DeliveryBatchFilterPopupWindow.FilterResult) got[0];
        // Spinner position 1 is the second status option, whose key is "2".
        assertEquals("2", result.statusKey);
        // The typed " PC001 " comes back trimmed.
        assertEquals("PC001", result.batchNumber);
        // With no dates chosen, the range is the last 30 days: start is today minus 30, end is
        // today, both as yyyy-MM-dd.
        assertEquals(DateUtils.formatDayOffset("yyyy-MM-dd", -30L), result.deliveryStartDate);
        assertEquals(DateUtils.formatDayOffset("yyyy-MM-dd", 0L), result.deliveryEndDate);

        ShadowLooper.idleMainLooper();
        ((EditText) root.findViewById(R.id.ev_batch_number)).setText("PC002");
        root.findViewById(R.id.tv_btn_cancel).performClick();
        // The cancel button acts as reset: text typed after the confirm is emptied, not kept.
        assertEquals("", ((EditText) root.findViewById(R.id.ev_batch_number)).getText().toString());
    }
}
