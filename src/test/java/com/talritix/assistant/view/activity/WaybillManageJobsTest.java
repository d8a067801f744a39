/*
 * Drives the waybill screens as real activities under Robolectric. Screens are opened the way the
 * home grid does (FunctionRouter with a function key) or by route with a bundle, then typed into
 * and clicked. Each test checks both the views shown and the rows in the backend's store. setUp
 * starts the backend, prepares the looper and click handling, and saves waybill 88001, whose link
 * id orderId most tests use. Every screen opened through start is recorded in STARTED and
 * destroyed in tearDown before the server stops. Replies arrive asynchronously, so each step waits
 * with await, which advances the main looper's clock until a condition holds.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.presenter.waybill.WaybillSavePresenter;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewRouteInfo;
import com.talritix.library.widget.MTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.waybill.api.CoHandleApi;
import assistant.common.internet.ApiResponse;
import server.BackendServer;
import server.TestBackend;

/**
 * Waybill management from the app's start (its function codes and routes), against the backend stand-in: a
 * waybill saved through the app is listed, shown in its detail, voided, modified, and its change audited.
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillManageJobsTest {

    /**
     * Started in setUp and stopped in tearDown after the screens are closed. Tests read and seed
     * its store directly.
     */
    private BackendServer server;
    /**
     * Link id of waybill 88001, which setUp saves through the presenter. Most tests open this
     * waybill's detail, modify or void screens by it.
     */
    private String orderId;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        prepare();
        orderId = save("88001");
    }

    /** A waybill saved through the app's save presenter; its link id. */
    private static String save(String number) {
        // Only the number varies. Shipper, consignee, places and goods are fixed, so two saves
        // such as 88001 and 88002 differ only in order_num.
        return saveWaybill("{\"order_num\":\"" + number + "\",\"cor_name\":\"张三\",\"cee_name\":\"李四\","
                + "\"start_info\":{\"show_val\":\"杭州\"},\"arr_info\":{\"show_val\":\"上海\"},\"goods\":[{\"name\":\"布匹\",\"num\":\"3\"}]}");
    }

    /** A waybill of these fields (the form's JSON) saved through the app's save presenter; its link id. */
    static String saveWaybill(String json) {
        // A one-element array, because the anonymous listener can capture only effectively final
        // locals but still has to hand the result out.
        CoHandleSuccess[] saved = {null};
        new WaybillSavePresenter(new CoHandleApi.ResultListener() {
            @Override
            public void onCreateOrderFailed(ApiResponse response) {
                throw new AssertionError(response.getErrMsg());
            }

            @Override
            public void onCreateOrderSuccess(CoHandleSuccess info) {
                saved[0] = info;
            }
        }).createOrder(json);
        // Blocks until the callback has stored the reply, so the link id is ready when saveWaybill
        // returns. A rejected save throws from the failure callback instead.
        TestBackend.await(() -> saved[0] != null);
        return saved[0].orderData.odLinkID;
    }

    @After
    public void tearDown() {
        closeScreens();
        server.stop();
    }

    /**
     * Each controller is taken through pause, stop and destroy in lifecycle order. STARTED is
     * static and would otherwise carry screens into the next test, so it is cleared afterwards.
     */
    public static void closeScreens() {
        for (ActivityController<?> screen : STARTED) {
            screen.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** What a test's new Application and looper need beside the backend. */
    public static void prepare() throws ReflectiveOperationException {
        // The refresh spinner re-posts itself each frame: frames then come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // ButterKnife's click debounce is re-armed by a message that an earlier test's looper dropped.
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    /**
     * Writes a static field by reflection: the null target to Field.set selects the static field.
     * setAccessible lets this work on a private field.
     */
    private static void set(String type, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = Class.forName(type).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The screen a home-page function opens (FunctionRouter, as the home grid does), started. */
    static Activity openFunction(String key) {
        return start(functionIntent(key));
    }

    /** What a tap on the home-page function sends (null when it opens nothing). */
    public static Intent functionIntent(String key) {
        // The item carries only its key and permissionBoundCode, which is enough for
        // FunctionRouter to build a route and start the screen.
        FunctionItem item = new FunctionItem();
        item.setKey(key);
        item.setPermission(FunctionRouter.permissionBoundCode);
        // A bare Activity, set up to resumed, plays the home page. The router starts the target
        // from it, so the intent is read from its shadow, and this returns null when nothing was
        // started.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(item));
        return shadowOf(home).getNextStartedActivity();
    }

    /** The screen a route opens with its bundle (as the lists, messages and search do), started. */
    static Activity openRoute(String path, String key, String value) {
        // Router.navigate starts from the application context, so the intent is read from the
        // application's shadow rather than from an activity's.
        Router.getInstance().build(path).withBundleKey("default_bundle_key").withString(key, value).navigate();
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The screens a test started; closed after it, so none stays registered on the app's bus for the next test. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            // The screen's class is loaded from the intent's component name. A class that cannot
            // be found becomes an AssertionError, failing the test.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume, so its views are laid out
            // and it reacts to clicks.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            // Recorded before it is returned, so tearDown destroys it even when a later step of
            // the test fails.
            STARTED.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, its clock moving, until the condition holds (at most 60 s: a loaded machine answers slowly). */
    static void await(BooleanSupplier condition) {
        // The deadline uses wall-clock time. Each round checks the condition, runs 100 ms of
        // main-looper time, then sleeps 10 ms of real time so that replies from other threads can
        // post. For example, a condition that turns true after 30 rounds has cost about 3 s of
        // looper time and about 0.3 s of sleep.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            // Fails the test once 60 s of real time have passed without the condition holding.
            assertTrue("no answer from the app within 60 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Whether a view under root shows a text that holds the given one. */
    static boolean shows(View root, String text) {
        // A TextView matches when its text contains the given text and isShown is true, which
        // requires it and its ancestors to be visible. Views hidden behind a GONE tab therefore do
        // not count.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return true;
        }
        // Depth-first over the children; the search returns at the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity screen, String text) {
        // Starts from the decor view so that the whole window is searched, including the toolbar.
        return shows(screen.getWindow().getDecorView(), text);
    }

    /** A waybill typed on the phone form (shipper 赵一, consignee 钱二) and saved there, once the form shows this number; its link id. */
    static String saveOnTheForm(BackendServer server, String number) {
        // The same save with no extra typing: an empty consumer.
        return saveOnTheForm(server, number, form -> { });
    }

    /** The same, with what the step also types on the form first. */
    public static String saveOnTheForm(BackendServer server, String number, java.util.function.Consumer<Activity> typing) {
        // The form loads its number itself. Waiting until the route part shows the expected number
        // also means the form has finished loading before anything is typed.
        Activity form = openFunction(FunctionRouter.coOrder);
        await(() -> number.equals(((CreateOrderViewRouteInfo) field(form, "mCovdgiRouteInfo")).getOrderNumber()));
        // The caller's typing runs first, so the shipper and consignee names set after it
        // overwrite anything it typed into those two fields.
        typing.accept(form);
        ((CreateOrderViewDeliverGoodsInfo) field(form, "mCovdgiDeliverGoodsInfo")).getCoteCorName().setContent("赵一");
        ((CreateOrderViewReceiptGoodsInfo) field(form, "mCovdgiReceiptGoodsInfo")).getCoteCeeName().setContent("钱二");
        ((View) field(form, "mTvSave")).performClick();
        // The save is confirmed by the row appearing in the store under this number.
        // String.valueOf returns the link id as text whatever type the store keeps it as.
        await(() -> server.store().find("waybills", "order_num", number) != null);
        return String.valueOf(server.store().find("waybills", "order_num", number).get("od_link_id"));
    }

    /** The waybill's edit form (order/modify): a shown name changed to another, saved, and the change applied for (收货人填错). */
    static void applyForChange(String id, String shown, String changed) {
        // The modify screen is opened by route with the waybill's link id, then the test waits
        // until the old value is shown.
        Activity edit = openRoute("order/modify", "order_id", id);
        await(() -> shows(edit, shown));
        // opened by route, the form's settings load twice, and a late second fill puts the shown value back: typed again
        // until it has held for half a second
        long[] quiet = {0};
        // Each round retypes the field if the old value shows again and pushes the quiet deadline
        // 500 ms ahead. The wait ends once 500 ms pass with no refill. For example, a late refill
        // at 1.2 s is retyped, so the wait lasts until at least 1.7 s.
        await(() -> {
            View typed = WaybillFormJobsTest.find(edit.getWindow().getDecorView(), shown);
            if (typed != null) {
                ((EditText) typed).setText(changed);
                quiet[0] = System.currentTimeMillis() + 500;
            }
            return System.currentTimeMillis() > quiet[0];
        });
        // Saving the edit opens the commit screen from the edit screen. The reason typed there is
        // submitted, and the screen finishing marks the server's reply.
        edit.findViewById(R.id.tv_edit_save).performClick();
        Activity commit = start(shadowOf(edit).getNextStartedActivity());
        ((EditText) commit.findViewById(R.id.et_reason)).setText("收货人填错");
        commit.findViewById(R.id.btn_bottom).performClick();
        await(commit::isFinishing);
    }

    @Test
    public void aWaybillSavedOnThePhoneFormIsListedOpenedAndEdited() {
        // saveOnTheForm waits until the new form shows 100002 before typing, then returns the link
        // id of the row stored under that number.
        String id = saveOnTheForm(server, "100002");

        Activity list = openFunction(FunctionRouter.myOdListKey);
        await(() -> shows(list, "100002"));
        Activity detail = openRoute("order/detail", "order_id", id);
        await(() -> shows(detail, "100002") && shows(detail, "钱二"));
        applyForChange(id, "钱二", "孙三");
        // The edit is stored as an application in order_modify, with the new consignee under
        // order_data. The waybill row itself is not read here.
        assertEquals("孙三", ((Map<?, ?>) server.store().find("order_modify", "od_link_id", id).get("order_data")).get("cee_name"));
    }

    /** The screen's field, declared on its class or a superclass. */
    static Object field(Object screen, String name) {
        try {
            Class<?> type = screen.getClass();
            // Walks up from the runtime class until a class declares the name, so a private field
            // of a base activity is found too.
            while (java.util.Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
                type = type.getSuperclass();
            }
            java.lang.reflect.Field field = type.getDeclaredField(name);
            // Needed because these are the screens' private fields.
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void myWaybillsListTheSavedWaybill() {
        Activity list = openFunction(FunctionRouter.myOdListKey);
        await(() -> shows(list, "88001"));
    }

    @Test
    public void myWaybillsNarrowToTheFilterSetOnTheFilterScreen() {
        // A second waybill, so that the unfiltered total (2) and the filtered total (1) differ.
        save("88002");
        Activity list = openFunction(FunctionRouter.myOdListKey);
        // the 全部 page's own load is in (the 开单 page beside it shows a total of its own)
        String all = "android:switcher:" + R.id.view_pager + ":0";
        await(() -> list.getFragmentManager().findFragmentByTag(all) != null
                && shows(list.getFragmentManager().findFragmentByTag(all).getView(), "总计2票"));
        filter(list, "88001");
        await(() -> shows(list, "总计1票") && shows(list, "88001"));
    }

    /** 我的运单's 筛选 screen: the number typed in its 运单号 row and confirmed, its result handed back to the list. */
    private static void filter(Activity list, String waybill) {
        ((View) WaybillFormJobsTest.find(list.getWindow().getDecorView(), "筛选").getParent()).performClick();
        // The filter screen is started for a result. Its intent is kept so that receiveResult can
        // be matched to this request.
        Intent toFilter = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity filter = start(toFilter);
        // The row is found by its label, and its parent is the row. The first EditText in that row
        // takes the number.
        ViewGroup number = (ViewGroup) WaybillFormJobsTest.find(filter.findViewById(R.id.mi_area), "运单号").getParent();
        ((EditText) firstOf(number, EditText.class)).setText(waybill);
        filter.findViewById(R.id.tv_btn_confirm).performClick();
        // Robolectric does not deliver results by itself, so the filter's result intent is handed
        // to the list's onActivityResult here.
        shadowOf(list).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    /**
     * Depth-first preorder search that checks the root before its children. Returns null when no
     * view of the type exists under root.
     */
    private static View firstOf(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = firstOf(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theDetailShowsTheWaybillsBillingInfoTrackAndHandlingRecord() {
        // A pending change with a reason is added straight to the store, so that the detail's
        // third tab has a handling record to show.
        server.store().add("order_modify", Map.of("od_link_id", orderId, "order_num", "88001", "modify_reason", "收货人填错",
                "audit_st", "待审核", "order_data", Map.of("cee_name", "王五")));
        Activity detail = openRoute("order/detail", "order_id", orderId);
        await(() -> shows(detail, "88001") && shows(detail, "李四"));
        ViewPager tabs = detail.findViewById(R.id.view_pager);
        // Tab 1 holds the track, which shows the billed state; tab 2 holds the handling record,
        // which shows the change reason.
        tabs.setCurrentItem(1);
        await(() -> shows(detail, "已开单"));
        tabs.setCurrentItem(2);
        await(() -> shows(detail, "收货人填错"));
    }

    @Test
    public void aTrackingEntryIsAddedWithPhotosAndEditedFromTheTrackingTab() throws Exception {
        Activity detail = openRoute("order/detail", "order_id", orderId);
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        await(() -> shows(detail, "已开单"));
        // A note filed under one of the tracking types the tab offers.
        detail.findViewById(R.id.tv_trace).performClick();
        Activity add = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        add.findViewById(R.id.et_foot_mark_type).performClick();
        // The type picker is a dialog. The test waits until it holds the option, then clicks the
        // option text's parent row.
        await(() -> ShadowDialog.getLatestDialog() != null && WaybillFormJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "到达") != null);
        ((View) WaybillFormJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "到达").getParent()).performClick();
        ((EditText) add.findViewById(R.id.et_foot_mark_content)).setText("已到上海");
        WaybillFormJobsTest.tap(add.findViewById(R.id.bt_submit));
        await(() -> shows(detail, "到达 已到上海"));

        // A photo, as the gallery hands it to the upload screen.
        detail.findViewById(R.id.ll_add_img).performClick();
        Activity upload = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A real 8x8 PNG is written to a temporary file so that the upload has a file to send. PNG
        // is lossless, so the quality argument has no effect.
        java.io.File photo = java.io.File.createTempFile("track", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ((assistant.common.view.adapter.ImageGridAdapter) WaybillFormJobsTest.field(upload, "imageAdapter"))
                .setItems(List.of(new assistant.common.widget.gallery.GalleryImage(photo.getPath(), "track", 1, 0)));
        // The image is set straight on the upload screen's adapter, in the form the gallery would
        // hand it over, before submitting.
        WaybillFormJobsTest.tap(upload.findViewById(R.id.bt_submit));
        await(() -> shows(detail, "图片 1张"));
        // The uploaded image is stored with type state_follow.
        assertTrue(server.store().find("images", "type", "state_follow") != null);

        // A tap on the note edits it.
        ((View) WaybillFormJobsTest.find(detail.getWindow().getDecorView(), "到达 已到上海").getParent()).performClick();
        Activity edit = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Tapping the note's row opens WaybillTrackEditActivity rather than the add screen.
        assertEquals(WaybillTrackEditActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_foot_mark_content)).setText("已到上海仓");
        WaybillFormJobsTest.tap(edit.findViewById(R.id.bt_submit));
        await(() -> shows(detail, "到达 已到上海仓"));
    }

    @Test
    public void aWaybillIsDeletedFromItsDetailsMenu() {
        Activity detail = openRoute("order/detail", "order_id", orderId);
        // Waits for the screen's billingInfo field to be filled as well as for the number, before
        // the menu is opened.
        await(() -> shows(detail, "88001") && WaybillFormJobsTest.field(detail, "billingInfo") != null);
        shadowOf(detail).clickMenuItem(R.id.menu_more);
        await(() -> ShadowDialog.getLatestDialog() != null && WaybillFormJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除") != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet also offers void and modify; only delete is used here.
        assertTrue(WaybillFormJobsTest.find(sheet, "作废") != null && WaybillFormJobsTest.find(sheet, "修改") != null);
        ((View) WaybillFormJobsTest.find(sheet, "删除").getParent()).performClick();
        // The confirmation is a new dialog, so the latest dialog is fetched again for its confirm
        // button.
        await(() -> WaybillFormJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        WaybillFormJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(() -> server.store().find("waybills", "od_link_id", orderId) == null);
    }

    @Test
    public void aChangeIsAddedToAWaybillPickedOnTheAddChangeScreen() {
        Activity screen = openFunction(FunctionRouter.create_move);
        // The picker opens with the screen's own waybill list, so the test waits until that list
        // has loaded.
        await(() -> !((List<?>) WaybillFormJobsTest.field(screen, "orderList")).isEmpty()); // the screen's own waybill list (the picker opens with it)
        screen.findViewById(R.id.cott_order).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_items) != null);
        androidx.recyclerview.widget.RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
        // A holder for position 0 is created and bound by hand and its container clicked, instead
        // of relying on laid-out rows of the RecyclerView.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.ll_item_container).performClick();
        // The waybill's goods and its audit point are shown.
        await(() -> "布匹".contentEquals(((TextView) screen.findViewById(R.id.tv_g_name)).getText()));
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_g_n)).getText().toString());
        ((EditText) WaybillFormJobsTest.field(screen, "etMovePayBilling")).setText("-20");
        screen.findViewById(R.id.submit).performClick();
        await(() -> server.store().table("moves").size() == 1);
        assertEquals(orderId, String.valueOf(server.store().table("moves").get(0).get("od_link_id")));
    }

    @Test
    public void aWaybillVoidedFromItsScreenIsMarkedVoid() {
        // Voids the waybill straight from its own screen, opened by route. The screen finishing
        // marks the reply, after which deserted reads "1".
        Activity obsolete = openRoute("order/obsolete", "order_id", orderId);
        ((EditText) obsolete.findViewById(R.id.et_reason)).setText("填错");
        obsolete.findViewById(R.id.btn_bottom).performClick();
        await(obsolete::isFinishing);
        assertEquals("1", server.store().find("waybills", "od_link_id", orderId).get("deserted"));
    }

    @Test
    public void aWaybillEditedOnItsFormIsAppliedForAsAChange() {
        Activity edit = openRoute("order/modify", "order_id", orderId);
        await(() -> shows(edit, "李四"));
        ((EditText) WaybillFormJobsTest.find(edit.getWindow().getDecorView(), "李四")).setText("王五");
        edit.findViewById(R.id.tv_edit_save).performClick();

        Activity commit = start(shadowOf(edit).getNextStartedActivity());
        ((EditText) commit.findViewById(R.id.et_reason)).setText("收货人填错");
        commit.findViewById(R.id.btn_bottom).performClick();
        await(commit::isFinishing);
        Map<String, Object> application = server.store().table("order_modify").get(0);
        assertEquals("王五", ((Map<?, ?>) application.get("order_data")).get("cee_name"));
        // The waybill keeps its old consignee: the edit waits as an application until it is passed
        // in an audit.
        assertEquals("李四", server.store().find("waybills", "od_link_id", orderId).get("cee_name"));
    }

    /**
     * Seeds a pending application, changing the consignee to the new name, directly in the store.
     * It is built as a mutable LinkedHashMap, unlike the Map.of rows elsewhere, which are
     * immutable.
     */
    private void applyForAChange() {
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("od_link_id", orderId);
        application.put("order_num", "88001");
        application.put("order_data", Map.of("cee_name", "王五"));
        application.put("audit_st", "待审核");
        server.store().add("order_modify", application);
    }

    @Test
    public void aTransitChangeWaitingForAuditIsListedFromItsManagerAndPassed() {
        applyForAChange();
        Activity manager = openFunction(FunctionRouter.transModify);
        manager.findViewById(R.id.iM).performClick();
        // The list opened from the manager is read from the application's last started intent.
        Activity list = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> shows(list, "88001"));
        list.findViewById(R.id.XS).performClick();
        Activity audit = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Opening a row from this list must lead to the audit screen,
        // ChangeOrderDetailExamineActivity.
        assertEquals(ChangeOrderDetailExamineActivity.class, audit.getClass());
        await(() -> shows(audit, "88001"));
        ((EditText) audit.findViewById(R.id.et_reason)).setText("同意");
        audit.findViewById(R.id.fl_two).findViewById(R.id.tv_left).performClick(); // the bar's button (a change row holds a tv_left too)
        // Only a passed audit copies order_data onto the waybill, so its consignee becomes 王五
        // here.
        await(() -> "王五".equals(server.store().find("waybills", "od_link_id", orderId).get("cee_name")));
    }

    @Test
    public void aTransitChangeOfTheNetPointOpensItsDetailFromItsManager() {
        applyForAChange();
        Activity manager = openFunction(FunctionRouter.transModify);
        manager.findViewById(R.id.jM).performClick();
        Activity list = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> shows(list, "88001"));
        list.findViewById(R.id.XS).performClick();
        Activity detail = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The same list opened from the manager's other entry leads to the plain detail screen,
        // not the audit one.
        assertEquals(ChangeOrderDetailActivity.class, detail.getClass());
        await(() -> shows(detail, "88001"));
    }

    @Test
    public void theChangeLogOpensAChangesDetail() {
        applyForAChange();
        Activity log = openFunction(FunctionRouter.view_order_modify);
        await(() -> shows(log, "88001"));
        // findViewById returns the first matching view in traversal order, which is the first
        // row's option.
        log.findViewById(R.id.tvOption).performClick();
        Activity detail = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> shows(detail, "88001"));
    }

    @Test
    public void theChangeLogNarrowsToTheNumberSetOnItsFilterScreen() {
        applyForAChange();
        // A second application, for a waybill saved inline, so the log holds two numbers before
        // filtering.
        server.store().add("order_modify", Map.of("od_link_id", save("88002"), "order_num", "88002", "audit_st", "待审核",
                "order_data", Map.of("cee_name", "赵六")));
        Activity log = openFunction(FunctionRouter.view_order_modify);
        await(() -> shows(log, "88001") && shows(log, "88002"));
        ((View) log.findViewById(R.id.tvSearch).getParent()).performClick();
        Intent toFilter = shadowOf(log).getNextStartedActivityForResult().intent;
        Activity filter = start(toFilter);
        ((EditText) filter.findViewById(R.id.et_number)).setText("88002");
        filter.findViewById(R.id.btn_confirm).performClick();
        shadowOf(log).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Both numbers show before filtering. After the filter, only 88002 may remain.
        await(() -> shows(log, "88002") && !shows(log, "88001"));
    }

    @Test
    public void aChangePassedInTheAuditListChangesTheWaybill() {
        applyForAChange();

        passChange("88001");
        await(() -> "王五".equals(server.store().find("waybills", "od_link_id", orderId).get("cee_name")));
    }

    /** The change audit list (audit_order_modify), once it shows this text: its first change passed (同意). */
    static void passChange(String shown) {
        Activity list = openFunction(FunctionRouter.audit_order_modify);
        await(() -> shows(list, shown));
        // Opens the first row's audit screen. That screen is started from the list, so its intent
        // is read from the list's shadow.
        list.findViewById(R.id.tvOption).performClick();
        Activity audit = start(shadowOf(list).getNextStartedActivity());
        ((EditText) audit.findViewById(R.id.et_reason)).setText("同意");
        audit.findViewById(R.id.fl_two).findViewById(R.id.tv_left).performClick(); // the bar's button (a change row holds a tv_left too)
    }

    /** The change-order manager (odModifyMgr) with its three entries allowed, as the home grid opens it. */
    private static Activity openChangeOrderManager() {
        // The manager item carries three child nodes, one for each change entry key, all with
        // permissionBoundCode, so the manager shows all three entries.
        FunctionItem manager = new FunctionItem();
        manager.setKey(FunctionRouter.odModifyMgr);
        manager.setPermission(FunctionRouter.permissionBoundCode);
        ArrayList<FunctionItem> entries = new ArrayList<>();
        for (String key : new String[] {"commit_order_modify", "audit_order_modify", "view_order_modify"}) {
            FunctionItem entry = new FunctionItem();
            entry.setKey(key);
            entry.setPermission(FunctionRouter.permissionBoundCode);
            entries.add(entry);
        }
        manager.setNodes(entries);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(manager));
        return start(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aWaybillPickedFromTheManagersApplyListOpensOnTheChangeForm() {
        Activity managerScreen = openChangeOrderManager();
        managerScreen.findViewById(R.id.ly_change_order_apply_item).performClick();
        Activity list = start(shadowOf(managerScreen).getNextStartedActivity());
        await(() -> shows(list, "88001"));
        list.findViewById(R.id.tvOption).performClick();
        Activity edit = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> shows(edit, "李四"));
    }

    @Test
    public void aChangeRefusedFromTheChangeOrderManagerLeavesTheWaybill() {
        applyForAChange();
        Activity managerScreen = openChangeOrderManager();

        // The examine entry, then a row, then the right-hand bar button with a reason: the refusal
        // marks the application and leaves the consignee unchanged.
        managerScreen.findViewById(R.id.ly_change_order_examine_item).performClick();
        Activity list = start(shadowOf(managerScreen).getNextStartedActivity());
        await(() -> shows(list, "88001"));
        list.findViewById(R.id.tvOption).performClick();
        Activity audit = start(shadowOf(list).getNextStartedActivity());
        ((EditText) audit.findViewById(R.id.et_reason)).setText("不符");
        audit.findViewById(R.id.fl_two).findViewById(R.id.tv_right).performClick(); // the bar's button (a change row holds a tv_right too)
        // The store's application row changes its audit_st from pending to refused.
        await(() -> "已拒绝".equals(server.store().table("order_modify").get(0).get("audit_st")));
        assertEquals("李四", server.store().find("waybills", "od_link_id", orderId).get("cee_name"));
    }

    @Test
    public void aConsignorsEbillIsShownAndItsLinkCopiedToSend() throws ReflectiveOperationException {
        Activity customers = openFunction(FunctionRouter.ebill);
        ((EditText) customers.findViewById(R.id.et_customer)).setText("张三");
        customers.findViewById(R.id.tv_consignor_bill).performClick();
        Activity bill = start(shadowOf(customers).getNextStartedActivity());
        MTable table = bill.findViewById(R.id.bill_table);
        // The bill table holds exactly one row for this shipper, and that row contains 88001.
        await(() -> table.getDataSets().size() == 1 && table.getDataSets().get(0).contains("88001"));
        bill.findViewById(R.id.fl_share).performClick();
        // Runs the pending fragment transaction so that the share dialog exists before the latest
        // dialog is read.
        bill.getFragmentManager().executePendingTransactions();
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true); // its re-enable message went to an earlier looper
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) bill.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the link puts text containing ebillList on the system clipboard.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("ebillList"));
    }

    @Test
    public void theEbillShownFullScreenKeepsItsRowsWhenRotated() {
        Activity customers = openFunction(FunctionRouter.ebill);
        ((EditText) customers.findViewById(R.id.et_customer)).setText("张三");
        customers.findViewById(R.id.tv_consignor_bill).performClick();
        Activity bill = start(shadowOf(customers).getNextStartedActivity());
        await(() -> ((MTable) bill.findViewById(R.id.bill_table)).getDataSets().size() == 1);
        bill.findViewById(R.id.tv_in).performClick(); // full screen
        // The full-screen intent is kept and used twice, for the first and the recreated screen.
        Intent open = shadowOf(bill).getNextStartedActivity();
        // Destroyed as a rotation destroys it (not finishing), then created again.
        Robolectric.buildActivity(WechatBillDetailActivity.class, open).create().destroy();
        // The recreated screen gets only the same intent, yet its table must again hold the one
        // row.
        MTable table = Robolectric.buildActivity(WechatBillDetailActivity.class, open).create().get().findViewById(R.id.detail_table);
        assertEquals(1, table.getDataSets().size());
        assertTrue(table.getDataSets().get(0).contains("88001"));
    }

    @Test
    public void aConsignorLooksUpAShipmentByTheirNameAndOpensItsDetail() {
        Activity search = openFunction(FunctionRouter.query_shipper);
        ((EditText) search.findViewById(R.id.et_search_query)).setText("张三");
        // Typing shows suggestion groups. The shipper group's row is the parent of its label.
        await(() -> shows(search, "发货人"));
        ((View) WaybillFormJobsTest.find(search.getWindow().getDecorView(), "发货人").getParent()).performClick();
        await(() -> shows(search, "运单号：88001"));
        ((View) WaybillFormJobsTest.find(search.getWindow().getDecorView(), "运单号：88001").getParent().getParent()).performClick();
        Activity detail = start(shadowOf(search).getNextStartedActivity());
        await(() -> shows(detail, "88001") && shows(detail, "李四") && shows(detail, "开单"));

        // Typed in again: the emptied box shows the earlier search as a tag (list_item_tag).
        search.findViewById(R.id.tv_search_cancel).performClick();
        await(() -> find(search.findViewById(R.id.fl_main), R.id.tv_tag, "张三"));
    }

    @Test
    public void anEarlierSearchTappedAsATagListsItsShipments() {
        Activity search = openFunction(FunctionRouter.query_shipper);
        ((EditText) search.findViewById(R.id.et_search_query)).setText("张三");
        await(() -> shows(search, "发货人"));
        ((View) WaybillFormJobsTest.find(search.getWindow().getDecorView(), "发货人").getParent()).performClick();
        await(() -> shows(search, "运单号：88001"));
        search.findViewById(R.id.tv_search_cancel).performClick();
        await(() -> find(search.findViewById(R.id.fl_main), R.id.tv_tag, "张三"));

        // The tag puts its text in the box and searches it; the shipments stay shown.
        ((ViewGroup) search.findViewById(R.id.fl_history)).getChildAt(0).performClick();
        await(() -> shows(search, "运单号：88001"));
        // A further 100 ms of looper time, then the results are checked again, so a late task that
        // cleared them would fail the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shows(search, "运单号：88001"));
    }

    @Test
    public void theDetailShowsThePayModeByItsName() {
        // Pairs of stored pay mode and shown name, read two at a time. With i = 0, 2 and 4, the
        // saved numbers are 88100, 88102 and 88104.
        String[] modes = {"pay_billing", "现付", "pay_arrival", "到付", "pay_monthly", "月结"};
        String[] ids = new String[modes.length];
        for (int i = 0; i < modes.length; i += 2) { // all saved first: a save waits on a looper that an open detail keeps busy
            ids[i] = saveWaybill("{\"order_num\":\"8810" + i + "\",\"cor_name\":\"张三\",\"cee_name\":\"李四\",\"pay_mode\":\"" + modes[i] + "\"}");
        }
        // Each waybill's detail is opened in turn and must show the name paired with its mode.
        for (int i = 0; i < modes.length; i += 2) {
            Activity detail = openRoute("order/detail", "order_id", ids[i]);
            String name = modes[i + 1];
            await(() -> shows(detail, "付款方式: " + name));
        }
    }

    /**
     * Unlike shows, a match needs the given id, a shown view and the exact text (contentEquals,
     * not contains). A view with this id is cast to TextView.
     */
    private static boolean find(View root, int id, String text) {
        if (root.getId() == id && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (find(((ViewGroup) root).getChildAt(i), id, text)) {
                return true;
            }
        }
        return false;
    }

    /** Logged in to 顺路物流 (group 88), 我的运单 and its 筛选 hold the group's waybills, not another group's 100001. */
    @Test
    public void myWaybillsAndTheirFilterHoldTheLoggedInGroupsWaybillsOnly() {
        // Besides the logged-in account, the store gets another company's account and a waybill
        // 100001 of that company only.
        MainScreenJobTest.addAccount(server);
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "9", "group_id", "99"))); // 鸿达物流, another group
        server.store().add("waybills", new LinkedHashMap<>(Map.of("od_link_id", "L9", "order_num", "100001", "company_id", "9")));
        // Frames flow only while logging in, then are paused again as prepare left them.
        ShadowChoreographer.setPaused(false);
        MainScreenJobTest.logIn();
        ShadowChoreographer.setPaused(true);
        save("88003"); // billed by 顺路物流
        Activity list = openFunction(FunctionRouter.myOdListKey);
        String all = "android:switcher:" + R.id.view_pager + ":0";
        await(() -> list.getFragmentManager().findFragmentByTag(all) != null
                && shows(list.getFragmentManager().findFragmentByTag(all).getView(), "总计1票") && shows(list, "88003"));
        // The other company's waybill is not listed, and filtering on its number leaves a total of
        // 0 rather than showing it.
        assertTrue(!shows(list, "100001"));
        filter(list, "100001");
        await(() -> shows(list.getFragmentManager().findFragmentByTag(all).getView(), "总计0票"));
    }
}
