package com.talritix.assistant.view.activity;

import static com.talritix.assistant.view.activity.WaybillManageJobsTest.await;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.functionIntent;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.openFunction;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.shows;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.rxbus.RxBus;
import com.talritix.assistant.view.activity.order.CreateOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Waybill creation's screens from the app's start (settings, function codes, routes), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WaybillFormJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        WaybillManageJobsTest.prepare();
    }

    @After
    public void tearDown() {
        WaybillManageJobsTest.closeScreens();
        server.stop();
    }

    /** The view under root that shows the text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletTheCreateFunctionsOpenTheTabletFormsAndOfflineOnceItIsSwitchedOn() {
        assertEquals(CreateWaybillForPadActivity.class, openFunction(FunctionRouter.coOrder).getClass());

        // Offline creation opens nothing until its setting is on (the app's prompt opens the setting, as here).
        assertNull(functionIntent(FunctionRouter.offlineCoOrder));
        Activity setting = start(new Intent(RuntimeEnvironment.getApplication(), SettingWaybillOfflineActivity.class));
        ((CheckBox) setting.findViewById(R.id.cb_offline_co)).setChecked(true);
        await(() -> "1".equals(SharedPrefsHelper.getStringOrDefault("152e071200d0435c", "d858bf09cc53d694", "2")));

        assertEquals(CreateWaybillForPadOfflineActivity.class.getName(), functionIntent(FunctionRouter.offlineCoOrder).getComponent().getClassName());
    }

    @Test
    public void aNetworkOrderIsListedAndOpensItsDetailAndTheCreateForm() {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("reservation_num", "R7001");
        order.put("cor_addr_info", "杭州");
        order.put("cee_addr_info", "上海");
        order.put("goods", List.of(Map.of("name", "布匹", "num", "2")));
        server.store().add("reservations", order);

        Activity list = openFunction(FunctionRouter.reservation_m);
        await(() -> shows(list, "R7001"));
        ((View) find(list.getWindow().getDecorView(), "订单号：R7001").getParent().getParent()).findViewById(R.id.view).performClick();
        Activity detail = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        detail.findViewById(R.id.tv_create_waybill).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("R7001", form.getBundleExtra("default_bundle_key").getString("reservation_num"));
    }

    @Test
    public void aFreightPriceQueriedForAStationIsShownFromItsPriceRule() {
        server.store().add("price_rules", Map.of("arr", "上海", "per_w", "2", "per_v", "300", "min", "30"));
        Activity query = openFunction(FunctionRouter.price);
        // The station picker hands the chosen station on through the bus.
        SugBean station = new SugBean();
        station.name = "上海";
        station.price_mode = "3";
        station.addr = new SugBean.AddrBean();
        station.addr.show_val = "上海";
        await(() -> settingsLoaded(query));
        RxBus.getDefault().post(station);
        await(() -> "上海".contentEquals(((TextView) query.findViewById(R.id.tv_end_station)).getText()));
        ((TextView) query.findViewById(R.id.et_weight)).setText("100");
        query.findViewById(R.id.tv_query).performClick();

        await(() -> shadowOf(query).peekNextStartedActivity() != null);
        Activity result = start(shadowOf(query).getNextStartedActivity());
        assertEquals(QueryPriceResultV2Activity.class, result.getClass());
        assertTrue(shows(result, "运费：200.00"));
    }

    @Test
    public void theFormsDeviceIsChosenFromTheSettingsSheet() {
        MainScreenJobTest.addAccount(server);
        ShadowChoreographer.setPaused(false);
        MainScreenJobTest.logIn();
        ShadowChoreographer.setPaused(true);
        Activity settings = start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        tap(settings.findViewById(R.id.ass_setting_CO));
        Activity formSettings = start(shadowOf(settings).getNextStartedActivity());
        tap(formSettings.findViewById(R.id.cott_device));
        // The sheet is a dialog fragment: it shows once the looper runs its commit and lays out its rows.
        await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Pad") != null);
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Pad").getParent()).performClick();

        assertEquals(2, (int) SharedPrefsHelper.getInteger("152e071200d0435c", "55b030941c5de4cf", 0));
        assertTrue(shows(formSettings, "Pad"));
        // On this phone-sized screen the create function now opens the tablet form.
        assertEquals(CreateWaybillForPadActivity.class.getName(), functionIntent(FunctionRouter.coOrder).getComponent().getClassName());
    }

    /**
     * A tap once the screen is drawn: with frames paused, a screen is attached to its window (and ButterKnife's
     * click debounce, re-armed through the view's queue, is on again) only as the clock moves.
     */
    static void tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        view.performClick();
    }

    /** Whether the screen holds the form settings it asked for when it opened. */
    private static boolean settingsLoaded(Activity query) {
        try {
            java.lang.reflect.Field setting = QueryPriceActivity.class.getDeclaredField("coSetting");
            setting.setAccessible(true);
            return setting.get(query) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
