/*
 * Robolectric tests of the vehicle monitor's paid track query. One test selects a car that needs a
 * cost check while no balance is stored and expects the recharge prompt. The other goes from the
 * home tile through a plate search and the charge dialog to the vehicle's detail. Each test starts
 * its own backend, so tearDown stops it only when one was started; contains searches a dialog's
 * views for text.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/**
 * A vehicle's track query is paid: with no balance on the consumption account the monitor prompts a recharge
 * instead of opening the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class CapacityMonitorMoreActivityTest {

    private BackendServer server;

    @After
    public void tearDown() {
        // Null when a test fails before starting the backend.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Depth-first search that is true once this view or any descendant TextView contains the text.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void shortBalancePromptsRecharge() throws Exception {
        // No account is added, so no consumption balance is stored for the query to draw on.
        server = TestBackend.start();
        CapacityMonitorMoreActivity activity = Robolectric.buildActivity(CapacityMonitorMoreActivity.class).setup().get();
        TransMonitorCarInfo car = new TransMonitorCarInfo();
        car.id = "77";
        car.carNum = "浙A12345";
        // needCheckCost routes the selection through the cost check.
        car.needCheckCost = true;

        activity.onCarSelected(car);
        // A one-element array lets the lambda keep its last result for the assertion.
        boolean[] prompted = new boolean[1];
        TestBackend.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return prompted[0] = dialog != null && contains(dialog.getWindow().getDecorView(), "余额不足，请先进行充值");
        });

        assertTrue("the cost answer prompts a recharge", prompted[0]);
    }

    /** 运力监控 from the home tile: a departed vehicle found by its plate costs a query, named and counted in the dialog; its detail shows when its driver last reported. */
    @Test
    public void aPaidVehicleQueryNamesItsServiceAndOpensTheVehiclesLastReport() throws Exception {
        server = TestBackend.start();
        // A consumption balance of 10 for the seeded account.
        MainScreenJobTest.addAccount(server).put("consume_balance", "10");
        server.store().add("batches", new LinkedHashMap<>(Map.of("b_link_id", "B7", "tr_num", "浙A54321", "dr_name", "王师傅", "dr_tel", "13900001111")));
        // The driver's last position, keyed by the phone number the batch carries.
        server.store().add("driver_poi", new LinkedHashMap<>(Map.of("user", "13900001111", "poi", "120.15,30.28", "time", "2026-12-15 08:30:00")));
        server.store().add("functions", new LinkedHashMap<>(Map.of("group", "vehicle", "group_desc", "车辆", "key", "trans_monitor", "desc", "运力监控")));
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("user_id", server.store().find("accounts", "user_name", "zhang").get("id"));
        home.put("keys", Arrays.asList("trans_monitor"));
        server.store().add("home_cfg", home);
        MainActivity main = MainScreenJobTest.logIn();
        MainScreenJobTest.tile(main, "运力监控").performClick();
        CapacityMonitorMoreActivity monitor = Robolectric.buildActivity(CapacityMonitorMoreActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ((EditText) monitor.findViewById(R.id.et_act_type)).setText("浙A543");
        // Lets 300 ms pass after the partial plate is typed so any delayed search work runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView cars = monitor.findViewById(R.id.rv_driver);
        TestBackend.await(() -> cars.getAdapter().getItemCount() > 0);
        // Creates and binds a holder for position 0 directly so its content view can be clicked.
        RecyclerView.ViewHolder car = cars.getAdapter().createViewHolder(cars, cars.getAdapter().getItemViewType(0));
        cars.getAdapter().bindViewHolder(car, 0);
        car.itemView.findViewById(R.id.content).performClick();
        View[] shown = new View[1];
        // Waits until the latest dialog mentions an expected charge.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null
                && (shown[0] = ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null && contains(shown[0], "预计扣款"));

        // The dialog counts the one vehicle queried.
        assertTrue("the dialog names the paid service", contains(shown[0], "北斗车辆：1辆"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        android.content.Intent[] next = new android.content.Intent[1];
        // Waits for the positive button's answer to record the detail intent.
        TestBackend.await(() -> (next[0] = shadowOf(monitor).getNextStartedActivity()) != null);
        CapacityMonitorOneActivity detail = Robolectric.buildActivity(CapacityMonitorOneActivity.class, next[0]).setup().get();
        TextView reported = detail.findViewById(R.id.tv_update_time);
        TestBackend.await(() -> reported.getText().length() > 0);
        // The detail shows the time stored in the driver's position record.
        assertEquals("通讯时间：2026-12-15 08:30:00", reported.getText().toString());
    }
}
