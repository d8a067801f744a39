/*
 * Exercises the sign scan screen against the local test backend. setUp stores two waybills and
 * then runs the shared scan preparation. Each test opens ScanSignActivity, types codes into its
 * input box as the scanner would, and presses confirm twice. The first press has the backend check
 * the list; the second, once the button reads 继续签收, raises a dialog whose positive button starts
 * SignMultiActivity with the waybills left to sign. The second test reaches the screen through a
 * real login and the home tile, so the check runs under an account with group data.
 */
package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.view.activity.ContactJobsTest;
import com.talritix.assistant.view.activity.MainActivity;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.assistant.view.activity.SignMultiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Sign scan (签收扫描, home tile scanSign): scanned waybills are checked by the backend and handed to the multi-sign screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanSignActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The backend is started before any rows are stored in it, and tearDown stops it after
        // each test.
        server = TestBackend.start();
        // Each triple is od_link_id, order_num and sign_state: 7101 has an empty sign_state and
        // 7102 has "10", and only 7101 is expected to reach the signing screen.
        for (String[] w : new String[][]{{"7101", "200001", ""}, {"7102", "200002", "10"}}) {
            Map<String, Object> waybill = new LinkedHashMap<>();
            waybill.put("od_link_id", w[0]);
            waybill.put("order_num", w[1]);
            waybill.put("sign_state", w[2]);
            server.store().add("waybills", waybill);
        }
        // Runs after the rows are stored: it grants the camera, sets up the local store and voice
        // prompts, and pauses the player's looper so scan sounds stay queued.
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Setting the text stands in for a scanner typing the code; idling the main looper for 100 ms
     * lets whatever the screen posts in response run before the next code.
     */
    private static void scan(ScanSignActivity screen, String code) {
        ((TextView) screen.findViewById(R.id.tv_order)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void scannedWaybillsAreCheckedThenSignedTogether() {
        ScanSignActivity screen = Robolectric.buildActivity(ScanSignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanSignActivity.class)).setup().get();
        scan(screen, "200001");
        // Scanning 200001 twice and still counting only two rows shows a repeated code is not
        // added again.
        scan(screen, "200001");
        scan(screen, "200002");
        RecyclerView list = screen.findViewById(R.id.rv_content);
        assertEquals(2, list.getAdapter().getItemCount());

        // The signed waybill is refused with the backend's message; the other one may still be signed.
        TextView confirm = screen.findViewById(R.id.tv_confirm_btn);
        confirm.performClick();
        // The button's text changing to 继续签收 is taken as the sign that the backend's answer has
        // arrived.
        TestBackend.await(() -> "继续签收".equals(confirm.getText().toString()));

        confirm.performClick();
        // Idling lets the dialog show before its button is looked up; the second idle lets the
        // click start the next activity before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignMultiActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<WaybillInfo> toSign = (ArrayList<WaybillInfo>) next.getBundleExtra("default_bundle_key").getSerializable("order_list");
        assertEquals(1, toSign.size());
        assertEquals("7101", toSign.get(0).orderLinkId);
    }

    /**
     * Logged in at 88, the home tile 签收扫描 takes a sister company's waybill and reports another group's
     * as 运单不存在; 继续签收 hands on the sister's alone.
     */
    @Test
    @Config(application = com.talritix.manager.AppApplication.class) // the login reads the app's own Application
    public void anotherGroupsWaybillIsNotFoundAndNotSigned() {
        Map<String, Object> account = MainScreenJobTest.addAccount(server);
        // The home configuration for this user lists only scanSign, so the home screen offers the
        // 签收扫描 tile.
        server.store().add("home_cfg", new LinkedHashMap<>(Map.of("user_id", account.get("id"), "keys", List.of("scanSign"), "home_type", "2")));
        // Company 89 shares group 88 with the logged-in account, while company 99 sits in its own
        // group 99.
        server.store().add("accounts", Map.of("company_id", "89", "group_id", "88"));
        server.store().add("accounts", Map.of("company_id", "99", "group_id", "99"));
        // 7101 is moved to company 89, and the new waybill 7103 belongs to company 99.
        server.store().find("waybills", "od_link_id", "7101").put("company_id", "89"); // a sister company's
        Map<String, Object> other = server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "7103", "order_num", "200003",
                "sign_state", "", "company_id", "99")));
        MainActivity main = MainScreenJobTest.logIn();
        MainScreenJobTest.tile(main, "签收扫描").performClick();
        // The screen is built from the intent the tile started, so it receives exactly what the
        // home screen passes.
        ScanSignActivity screen = Robolectric.buildActivity(ScanSignActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        scan(screen, "200001");
        scan(screen, "200003");
        TextView confirm = screen.findViewById(R.id.tv_confirm_btn);
        confirm.performClick();
        TestBackend.await(() -> "继续签收".equals(confirm.getText().toString()));
        // The row for 200003 must carry 运单不存在 once the check is back.
        assertTrue(ContactJobsTest.shows(MainScreenJobTest.row(screen.findViewById(R.id.rv_content), "200003"), "运单不存在"));

        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        ArrayList<WaybillInfo> toSign = (ArrayList<WaybillInfo>) shadowOf(screen).getNextStartedActivity()
                .getBundleExtra("default_bundle_key").getSerializable("order_list");
        // Mapping to orderLinkId before comparing makes the assertion show which waybills went on,
        // not just how many.
        assertEquals(List.of("7101"), List.of(toSign.stream().map(w -> w.orderLinkId).toArray())); // the sister's alone goes on to be signed
    }
}
