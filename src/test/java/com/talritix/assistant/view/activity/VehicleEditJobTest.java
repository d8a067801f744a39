/*
 * Stores one truck record in a fresh test backend, logs in an account with the carMgr permission
 * and opens the car list. It then taps that truck's row to open the edit form and checks the
 * inspection-date field shows the stored exam_et. Finally it saves without edits and checks the
 * stored exam_et is still the same. setUp starts the backend before each test and tearDown stops
 * it, so each test sees only the record added here.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.utility.GlobalInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** A stored vehicle opened from the car list (home tile carMgr) keeps its 年检到期 through an unchanged save. */
@RunWith(RobolectricTestRunner.class)
public class VehicleEditJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> truck = new LinkedHashMap<>();
        truck.put("tr_num", "沪B20270");
        truck.put("dr_name", "钱七");
        truck.put("company_id", "88");
        truck.put("exam_et", "2027-03-01"); // as the form sends it
        // This is the only row in trucks, so the get(0) at the end reads this same record.
        server.store().add("trucks", truck);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theInspectionDateOpensAsStoredAndStaysOnSave() {
        // The permission list is put on the account before logging in, so the login result already
        // carries carMgr.
        MainScreenJobTest.addAccount(server).put("permission", List.of("carMgr"));
        MainScreenJobTest.logIn();
        // The car list is opened only once the permission has been loaded into the global info.
        TestBackend.await(() -> GlobalInfoManager.getInstance().hasPermission("carMgr"));
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class, WaybillManageJobsTest.functionIntent("carMgr")).setup().get();
        TestBackend.await(() -> ContactJobsTest.shows(cars.getWindow().getDecorView(), "沪B20270"));
        View row = ContactJobsTest.findText(cars.getWindow().getDecorView(), "沪B20270");
        // Climbs from the text view showing the plate to the view the RecyclerView holds directly,
        // which is the one the click is performed on.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Runs pending main-looper work so the click has started the next activity before it is
        // read from the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        VehicleOperateActivity form = Robolectric.buildActivity(VehicleOperateActivity.class, shadowOf(cars).getNextStartedActivity()).setup().get();
        // Waiting for the plate confirms the stored record has loaded, so the date read next comes
        // from the backend and not from an empty form.
        TestBackend.await(() -> ContactJobsTest.shows(form.getWindow().getDecorView(), "沪B20270")); // the stored record is in
        assertEquals("2027-03-01", ((TextView) form.findViewById(R.id.tv_inspection_time)).getText().toString());

        form.findViewById(R.id.tv_bottom_button).performClick();
        // The form finishing is taken as the end of the save round trip, after which the backend
        // record can be checked.
        TestBackend.await(form::isFinishing);
        assertEquals("2027-03-01", server.store().table("trucks").get(0).get("exam_et"));
    }
}
