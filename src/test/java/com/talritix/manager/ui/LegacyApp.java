package com.talritix.manager.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evledor.library.utility.MD5Tools;
import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.ui.activity.CreateOrEditWaybillActivity;
import com.talritix.manager.ui.activity.MainActivity;
import com.talritix.manager.ui.activity.WelcomeActivity;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The legacy manager app as its tests run it: the backend stand-in, one account, and the screens it opens in turn. */
final class LegacyApp {

    static final String PHONE = "13800000000";
    static final String PASSWORD = "123456";

    private LegacyApp() {
    }

    /** Starts the backend with the account 张三 and marks the app as past its first start. */
    static BackendServer start() throws Exception {
        BackendServer server = TestBackend.start();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("name", "张三");
        account.put("telephone", PHONE);
        account.put("password", MD5Tools.ToMD5(PASSWORD));
        account.put("is_superman", "1");
        server.store().add("accounts", account);
        AppApplication.getInstance().setGuided();
        return server;
    }

    /** From the welcome screen with the stored account, auto-login ends on the main screen. */
    static MainActivity main() {
        AppApplication.getInstance().setUserName(PHONE);
        AppApplication.getInstance().setPassword(MD5Tools.ToMD5(PASSWORD));
        return next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), MainActivity.class);
    }

    /** 开单: the create form, once its settings (the number it gives) have loaded. */
    static CreateOrEditWaybillActivity form() {
        MainActivity main = main();
        main.findViewById(R.id.mobile_co).performClick();
        CreateOrEditWaybillActivity form = next(main, CreateOrEditWaybillActivity.class);
        TestBackend.await(() -> ((android.widget.EditText) form.findViewById(R.id.waybill_no)).length() > 0);
        return form;
    }

    /** 开单 filled as its tests fill it: 北京 → 上海 by the stored point 浦东点, 李四 to 王五, 3 pieces, freight 120. */
    static CreateOrEditWaybillActivity filledForm(BackendServer server) {
        server.store().add("manager_points", new LinkedHashMap<>(Map.of("s_uid", "7", "s_city", "上海", "s_cname", "浦东点")));
        CreateOrEditWaybillActivity form = form();
        ((android.widget.EditText) form.findViewById(R.id.origin_station)).setText("北京");
        ((android.widget.EditText) form.findViewById(R.id.end_station)).setText("上海");
        form.findViewById(R.id.via_ly).performClick();
        ListView points = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.option_list_view);
        points.performItemClick(points.getChildAt(0), 0, 0);
        ((android.widget.EditText) form.findViewById(R.id.consignment_name)).setText("李四");
        ((android.widget.EditText) form.findViewById(R.id.receiver_name)).setText("王五");
        ((android.widget.EditText) form.findViewById(R.id.numbers)).setText("3");
        ((android.widget.EditText) form.findViewById(R.id.total_freight)).setText("120");
        return form;
    }

    /** The screen the given one started, created and shown; fails if another one was started. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        TestBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A waybill made on the create form as the backend keeps it (the create job's own test makes one through the form). */
    static Map<String, Object> waybill(BackendServer server, String number, String consignor) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", String.valueOf(server.store().nextId()));
        order.put("order_num", number);
        order.put("consignor_name", consignor);
        order.put("consignee_name", "王五");
        order.put("consignee_telephone", "13900000000");
        order.put("order_from", "北京");
        order.put("order_to", "上海");
        order.put("goods_amount", "2");
        order.put("total_price", "80");
        order.put("billing_date", String.valueOf(System.currentTimeMillis()));
        order.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        order.put("order_status", "已开单");
        order.put("stage", "to_trans");
        order.put("in_use", 1);
        order.put("sign_flag", "1");
        return server.store().add("manager_orders", order);
    }

    /** Row i of a legacy list screen (R.id.listView of its load view), as its adapter makes it, once it has rows. */
    static View row(Activity screen, int i) {
        return row(screen, R.id.listView, i);
    }

    /** Row i of the given list of a screen, as its adapter makes it, once it has rows. */
    static View row(Activity screen, int listId, int i) {
        TestBackend.await(() -> {
            ListView list = screen.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > i;
        });
        ListView list = screen.findViewById(listId);
        return list.getAdapter().getView(i, null, list);
    }

    /** The text of the last toast the legacy screens showed (their CustomToast view). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
