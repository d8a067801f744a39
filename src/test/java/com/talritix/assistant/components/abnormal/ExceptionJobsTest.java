/*
 * Runs the exception screens end to end under Robolectric against a test backend that is started,
 * seeded with waybill YD1001 (link L1, basic B1) and stopped around each test. Tests build each
 * screen from the intent the previous one started, type into fields, tap through helpers that idle
 * the main looper, and assert on rows in the backend store. Covered jobs: refusing a form without
 * a type, reply and audit, handling limited to the handling point, the log steps, edits, list
 * filters, registration from the scan screen, cancelling an audit, and a fee with a photo. Since
 * requests answer asynchronously, helpers wait with TestBackend.await for loaded data before
 * acting.
 */
package com.talritix.assistant.components.abnormal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;


import server.BackendServer;
import server.TestBackend;

/** The exception jobs on their screens against the backend stand-in: register, list with a filter, reply and audit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExceptionJobsTest {

    /**
     * Fresh for each test; tests seed and read its store directly to set up and check backend
     * state.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // YD1001 and link L1 are what the forms load and what stored exceptions must point back
        // to.
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("order_num", "YD1001");
        waybill.put("od_link_id", "L1");
        waybill.put("od_basic_id", "B1");
        server.store().add("waybills", waybill);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registeringAnExceptionWithNoTypeIsRefused() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExceptionRegisterActivity.class);
        Bundle args = new Bundle();
        args.putString("order_num", "YD1001");
        // The screen reads its arguments from a Bundle under default_bundle_key, the same key
        // registerForm passes to the router's withBundleKey.
        open.putExtra("default_bundle_key", args);
        ExceptionRegisterActivity screen = Robolectric.buildActivity(ExceptionRegisterActivity.class, open).setup().get();
        CreateOrderTextText order = screen.findViewById(R.id.cott_order);
        // Waits until the order row shows YD1001, so the refusal below comes from the missing type
        // and not from an unloaded waybill.
        TestBackend.await(() -> "YD1001".equals(order.getContent()));

        screen.findViewById(R.id.btn_bottom).performClick();
        // Toasts are posted to the main looper; idling makes the latest toast readable.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请选择异常类型", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // Nothing reached the store, so the refusal happens before any save request.
        assertTrue(server.store().table("abnormals").isEmpty());
    }

    /** Taps a view and lets the main looper run (ButterKnife takes the next tap only after that). */
    private static void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anExceptionIsRepliedToAndAuditedFromItsDetail() throws Exception {
        Map<String, Object> abnormal = new LinkedHashMap<>();
        abnormal.put("number", "YC2002");
        abnormal.put("type", "1");
        abnormal.put("category", "1");
        abnormal.put("od_link_id", "L1");
        abnormal.put("state", "10");
        abnormal.put("deal_infos", new java.util.ArrayList<>());
        // Seeded in state 10 with an empty deal_infos list; for such an exception the detail
        // offers reply in slot 3 and audit in slot 4.
        String id = String.valueOf(server.store().add("abnormals", abnormal).get("id"));

        // The list row opens the detail.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // start4 takes the exception id and an empty second argument and starts the detail from a
        // throwaway activity whose shadow holds the intent.
        ExceptionDetailActivity.start4(home, id, "");
        ExceptionDetailActivity detail = Robolectric.buildActivity(ExceptionDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits until slot 3 reads 回复 (reply), which it does once the detail has loaded the
        // exception.
        TestBackend.await(() -> "回复".contentEquals(((TextView) detail.findViewById(R.id.mTvBottom3)).getText()));

        click(detail, R.id.mTvBottom3);
        ExceptionReplyActivity reply = Robolectric.buildActivity(ExceptionReplyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((TextView) reply.findViewById(R.id.reply_ev_content)).setText("已联系收货人");
        click(reply, R.id.tv_reply_save);
        TestBackend.await(reply::isFinishing);
        // The reply is stored as the first abn_log entry's operation text.
        assertEquals("已联系收货人", ((Map<?, ?>) ((java.util.List<?>) server.store().find("abnormals", "id", id).get("abn_log")).get(0)).get("operation"));

        click(detail, R.id.mTvBottom4);
        ExceptionNoApprovalActivity audit = Robolectric.buildActivity(ExceptionNoApprovalActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // abnormalDetail is private; reading it by reflection is how the test knows the audit
        // screen has its data before it types.
        java.lang.reflect.Field loaded = ExceptionNoApprovalActivity.class.getDeclaredField("abnormalDetail");
        loaded.setAccessible(true);
        TestBackend.await(() -> { // the exception has come from the server
            try {
                return loaded.get(audit) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((TextView) audit.findViewById(R.id.ev_content)).setText("同意");
        click(audit, R.id.tv_pass);
        TestBackend.await(audit::isFinishing);
        // Passing on this screen moves the state from 10 to 40.
        assertEquals("40", server.store().find("abnormals", "id", id).get("state"));
        assertTrue(detail.isFinishing()); // the detail that offered 审核 closes with it
    }

    /** Logs company 88's account in through the login presenter, as the login screen does (its session then goes with every request). */
    private Map<String, Object> logIn() {
        // Adds company 88's account, then runs the login presenter's onDone with the company, user
        // name and MD5 of the password; onLoginError fails the test, and the wait below blocks
        // until onComplete runs.
        Map<String, Object> account = com.talritix.assistant.view.activity.MainScreenJobTest.addAccount(server);
        // A one-element array because the anonymous listener can only capture effectively final
        // locals yet must flip the flag.
        boolean[] done = {false};
        new com.talritix.assistant.presenter.login.LoginPresenter(RuntimeEnvironment.getApplication(), new api.core.LoginApi.Listener() {
            @Override
            public void onLoginError(assistant.common.internet.ApiResponse response) {
                throw new AssertionError(response.getErrMsg());
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        }).onDone("88", "zhang", com.talritix.library.utility.CipherUtils.md5("secret"));
        TestBackend.await(() -> done[0]);
        // The account map is returned so callers can change its fields after login, as the
        // bms_check test does.
        return account;
    }

    /** A registered exception of waybill L1 whose handling point is the company. */
    private String registered(String handlingPoint) {
        Map<String, Object> abnormal = new LinkedHashMap<>();
        // The number is YC followed by the handling point, so registered("88") is listed as YC88.
        abnormal.put("number", "YC" + handlingPoint);
        abnormal.put("type", "3");
        abnormal.put("category", "1");
        abnormal.put("od_link_id", "L1");
        abnormal.put("state", "10");
        // assign_company_id decides which company may handle the exception; C9 is used to be
        // refused for company 88's account.
        abnormal.put("assign_company_id", handlingPoint);
        abnormal.put("deal_infos", new java.util.ArrayList<>());
        return String.valueOf(server.store().add("abnormals", abnormal).get("id"));
    }

    /** An exception of the type and text registered on the register form, handled by 顺路物流, once the form has closed. */
    private static void registerThroughForm(String type, String text) throws Exception {
        ExceptionRegisterActivity screen = registerForm();
        // Fields are filled in the order type, handling point, text; pick throws AssertionError if
        // an entry is not offered.
        click(screen, R.id.cott_type);
        pick(screen, type);
        click(screen, R.id.cott_handle_point);
        pick(screen, "顺路物流");
        ((TextView) screen.findViewById(R.id.ev_content)).setText(text);
        click(screen, R.id.btn_bottom);
        // The form finishing is the sign the save request came back.
        TestBackend.await(screen::isFinishing);
    }

    /** The detail as a list row opens it, once its bottom button 5 offers the action. */
    private static ExceptionDetailActivity detail(String id, String action) {
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ExceptionDetailActivity.start4(home, id, "");
        ExceptionDetailActivity detail = Robolectric.buildActivity(ExceptionDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Slot 5 is where handling (处理) or audit (审核) appears, depending on the account and the
        // exception's state.
        TestBackend.await(() -> action.contentEquals(((TextView) detail.findViewById(R.id.mTvBottom5)).getText()));
        return detail;
    }

    /** The register form once YD1001 and its own detail are in: the detail, which 异常类型 lists, comes apart from the waybill. */
    private static void awaitForm(ExceptionRegisterActivity screen) throws Exception {
        CreateOrderTextText order = screen.findViewById(R.id.cott_order);
        // abnTypeNames is private and filled by its own request apart from the waybill, so both it
        // and the order row are polled.
        java.lang.reflect.Field types = ExceptionRegisterActivity.class.getDeclaredField("abnTypeNames");
        types.setAccessible(true);
        // IllegalAccessException cannot occur after setAccessible but must be caught inside the
        // lambda; it is turned into an AssertionError.
        TestBackend.await(() -> { try { return "YD1001".equals(order.getContent()) && types.get(screen) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
    }

    /** The register form (abnormal/create) of waybill YD1001, as the router opens it, once loaded. */
    private static ExceptionRegisterActivity registerForm() throws Exception {
        // route() must run first so abnormal/create resolves and the router holds this test's
        // Application.
        route();
        // navigate() gets no activity, so the intent is read from the application's shadow instead
        // of an activity's.
        com.talritix.android.mrouter.Router.getInstance().build("abnormal/create").withBundleKey("default_bundle_key")
                .withString("order_num", "YD1001").navigate();
        ExceptionRegisterActivity screen = Robolectric.buildActivity(ExceptionRegisterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        awaitForm(screen);
        return screen;
    }

    /** The screen the detail opened, once the exception has come from the server into its field. */
    private static <T extends android.app.Activity> T opened(android.app.Activity from, Class<T> screen, String field) throws Exception {
        // Builds the screen from the caller's next started intent, then polls the named private
        // field until it is set; callers pass abnormalDetail or detail according to the screen
        // class.
        T opened = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
        java.lang.reflect.Field loaded = screen.getDeclaredField(field);
        loaded.setAccessible(true);
        TestBackend.await(() -> {
            try {
                return loaded.get(opened) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return opened;
    }

    @Test
    public void anExceptionIsHandledOnlyByItsHandlingPoint() throws Exception {
        logIn();
        // An exception whose handling point is C9 is refused for company 88's account: a toast
        // explains and no screen is started.
        ExceptionDetailActivity elsewhere = detail(registered("C9"), "处理");
        click(elsewhere, R.id.mTvBottom5);
        TestBackend.await(() -> ShadowToast.getLatestToast() != null && "非处理网点，不能处理该异常".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText()));
        assertEquals(null, shadowOf(elsewhere).getNextStartedActivity());

        String id = registered("88");
        ExceptionDetailActivity detail = detail(id, "处理");
        click(detail, R.id.mTvBottom5);
        // peek leaves the intent in place so opened() can take it.
        TestBackend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ExceptionNoApprovalActivity handle = opened(detail, ExceptionNoApprovalActivity.class, "abnormalDetail");
        ((TextView) handle.findViewById(R.id.ev_content)).setText("已补发一件");
        click(handle, R.id.tv_pass);
        TestBackend.await(handle::isFinishing);
        Map<String, Object> handled = server.store().find("abnormals", "id", id);
        // Handling moves state from 10 to 20 and stores the typed remark as the first deal_infos
        // entry's deal_rmk.
        assertEquals("20", handled.get("state"));
        assertEquals("已补发一件", ((Map<?, ?>) ((java.util.List<?>) handled.get("deal_infos")).get(0)).get("deal_rmk"));

        // The detail under it closes; opened again, it offers the audit and no longer 处理.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ExceptionDetailActivity.start4(home, id, "");
        ExceptionDetailActivity again = Robolectric.buildActivity(ExceptionDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> "审核".contentEquals(((TextView) again.findViewById(R.id.mTvBottom4)).getText()));
        // Reopened after handling, slot 4 offers audit and slot 5 is gone.
        assertEquals(android.view.View.GONE, again.findViewById(R.id.mTvBottom5).getVisibility());
    }

    /** The detail's 审核信息 steps as its list binds them: title, time, name and text of each. */
    private static java.util.List<String> logSteps(ExceptionDetailActivity detail) {
        // Binds each adapter position into a fresh holder rather than reading laid-out children,
        // so every step is read whatever would fit on screen. The time is reduced to whether it
        // matches yyyy-MM-dd HH:mm:ss, keeping results stable between runs; a handling step comes
        // out as 处理|true|name|已补发一件.
        androidx.recyclerview.widget.RecyclerView steps = detail.findViewById(R.id.mViewApproval).findViewById(R.id.rv_recycler);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < steps.getAdapter().getItemCount(); i++) {
            // Every row is created with view type 0.
            androidx.recyclerview.widget.RecyclerView.ViewHolder step = steps.getAdapter().createViewHolder(steps, 0);
            steps.getAdapter().bindViewHolder(step, i);
            String time = ((TextView) step.itemView.findViewById(R.id.tv_time)).getText().toString();
            shown.add(((TextView) step.itemView.findViewById(R.id.tv_log_title)).getText() + "|" + time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
                    + "|" + ((TextView) step.itemView.findViewById(R.id.person_name)).getText() + "|" + ((TextView) step.itemView.findViewById(R.id.suggestion)).getText());
        }
        return shown;
    }

    @Test
    public void anExceptionsLogShowsEachStepAsDone() throws Exception {
        logIn();
        String id = registered("88");
        ExceptionDetailActivity detail = detail(id, "处理");
        click(detail, R.id.mTvBottom5);
        TestBackend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ExceptionNoApprovalActivity handle = opened(detail, ExceptionNoApprovalActivity.class, "abnormalDetail");
        ((TextView) handle.findViewById(R.id.ev_content)).setText("已补发一件");
        click(handle, R.id.tv_pass);
        TestBackend.await(handle::isFinishing);

        // 审核, refused with a reason
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ExceptionDetailActivity.start4(home, id, "");
        ExceptionDetailActivity handled = Robolectric.buildActivity(ExceptionDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> "审核".contentEquals(((TextView) handled.findViewById(R.id.mTvBottom4)).getText()));
        click(handled, R.id.mTvBottom4);
        ExceptionNoApprovalActivity audit = opened(handled, ExceptionNoApprovalActivity.class, "abnormalDetail");
        ((TextView) audit.findViewById(R.id.ev_content)).setText("补发件未到");
        // tv_cancel on this screen refuses the audit, and the typed text becomes the refusal's
        // reason in the log.
        click(audit, R.id.tv_cancel);
        TestBackend.await(audit::isFinishing);

        ExceptionDetailActivity.start4(home, id, "");
        ExceptionDetailActivity refused = Robolectric.buildActivity(ExceptionDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Polls until the reopened detail binds three steps, one per saved action.
        TestBackend.await(() -> logSteps(refused).size() == 3);
        // 处理 saves the form (修改) and then the handling
        assertEquals(java.util.List.of("修改|true|张三|", "处理|true|张三|已补发一件", "审核拒绝|true|张三|补发件未到"), logSteps(refused));
    }

    @Test
    public void aModifiedExceptionIsListedWithItsNewTypeAndText() throws Exception {
        logIn();
        registerThroughForm("少件", "少一件");
        // The form-registered exception is the only row in the table, so index 0 is it.
        String id = String.valueOf(server.store().table("abnormals").get(0).get("id"));
        String number = String.valueOf(server.store().table("abnormals").get(0).get("number"));

        ExceptionDetailActivity detail = detail(id, "处理");
        // Slot 2 opens the register form for editing; its intent is read from the application's
        // shadow, like the router's.
        click(detail, R.id.mTvBottom2);
        ExceptionRegisterActivity form = Robolectric.buildActivity(ExceptionRegisterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waits for the old text to show, so the new type and text replace loaded values instead
        // of being overwritten by them.
        TestBackend.await(() -> "少一件".contentEquals(((TextView) form.findViewById(R.id.ev_content)).getText()));
        click(form, R.id.cott_type);
        pick(form, "货物破损");
        ((TextView) form.findViewById(R.id.ev_content)).setText("外箱压坏");
        click(form, R.id.btn_bottom);
        TestBackend.await(form::isFinishing);

        android.view.View row = com.talritix.assistant.view.activity.MainScreenJobTest.row(com.talritix.assistant.view.activity.MainScreenJobTest.list(
                ExceptionListStateJobTest.openList(1).getWindow().getDecorView()), number);
        // The list row shows the new type and text after the edit.
        assertEquals("货物破损|外箱压坏", ((TextView) row.findViewById(R.id.tv_type)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_remark)).getText());
    }

    @Test
    public void underApprovalARegisteredExceptionIsAuditedFromItsDetail() throws Exception {
        // With bms_check set on the account, the detail offers 审核 (audit) in slot 5 instead of 处理.
        logIn().put("bms_check", true);
        String id = registered("88");
        ExceptionDetailActivity detail = detail(id, "审核");
        click(detail, R.id.mTvBottom5);
        TestBackend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The approval screen keeps its data in a field named detail, not abnormalDetail.
        ExceptionApprovalActivity audit = opened(detail, ExceptionApprovalActivity.class, "detail");
        ((TextView) audit.findViewById(R.id.ev_content)).setText("同意");
        click(audit, R.id.tv_pass);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(audit::isFinishing);
        // Passed under approval, the state goes from 10 to 20.
        assertEquals("20", server.store().find("abnormals", "id", id).get("state"));
    }

    /** Taps the row or button that shows the word (a form row takes the tap, not its title); false when none under root shows it. */
    private static boolean tap(android.view.View root, String word) {
        // Depth-first search for the first TextView whose text equals the word. From it, parents
        // are walked up until one has a click listener, so a form row's title taps its row; if
        // none does, the topmost view reached is clicked. Idling after the click lets work the
        // handler posts run.
        if (root instanceof TextView && word.contentEquals(((TextView) root).getText())) {
            android.view.View target = root;
            // The walk ends at the root view, whose parent is not a View.
            while (!target.hasOnClickListeners() && target.getParent() instanceof android.view.View) {
                target = (android.view.View) target.getParent();
            }
            target.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            if (tap(((android.view.ViewGroup) root).getChildAt(i), word)) {
                return true;
            }
        }
        return false;
    }

    /** Picks an entry of the action sheet the screen shows now. */
    private static void pick(android.app.Activity screen, String entry) {
        // Idles and runs pending fragment transactions so a sheet just requested is attached
        // before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        screen.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment sheet = null;
        // Keeps the last dialog fragment whose dialog exists, taken as the sheet now showing.
        for (android.app.Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (fragment instanceof android.app.DialogFragment && ((android.app.DialogFragment) fragment).getDialog() != null) {
                sheet = (android.app.DialogFragment) fragment;
            }
        }
        androidx.recyclerview.widget.RecyclerView list = sheet.getDialog().getWindow().getDecorView().findViewById(R.id.recycler_view);
        // Measured at 1080 wide and at most 1920 high, then laid out, so the list creates the
        // children searched below; an entry laid out beyond that height is not found.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.action_sheet_item_text);
            if (entry.contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No matching entry fails the test with the entry in the message.
        throw new AssertionError("no entry " + entry);
    }

    /** The router as the app's start sets it up; it keeps the first Application it was given, and each test has a new one. */
    private static void route() throws Exception {
        // Sets the router up, then overwrites RouterCore's static appContext by reflection with
        // this test's Application, then registers the app's routes.
        com.talritix.android.mrouter.Router.init(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field context = Class.forName("com.talritix.android.mrouter.RouterCore").getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        app.routing.RouteRegistry.registerAll();
    }

    @Test
    public void anExceptionIsRegisteredFromTheScanScreensMenu() throws Exception {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("company_id", "C1");
        account.put("company_name", "杭州分部");
        // Seeded so the handling point sheet later offers C1's company name.
        server.store().add("accounts", account);
        route();
        // The sign scan (home tile scanSign): a scanned waybill's 异常 button looks the number up, then opens the form.
        com.talritix.assistant.components.scan.ScanScreens.prepare();
        com.talritix.assistant.model.entity.settings.FunctionItem tile = new com.talritix.assistant.model.entity.settings.FunctionItem();
        // A tile with key scanSign and permission 2 is what FunctionRouter turns into the sign
        // scan screen.
        tile.fromJSON("{\"key\":\"scanSign\",\"permission\":\"2\"}");
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.talritix.assistant.utility.FunctionRouter.getInstance().handleRouteClick(home,
                com.talritix.assistant.utility.FunctionRouter.getInstance().buildRouteInfo(tile));
        android.app.Activity scan = Robolectric.buildActivity(com.talritix.assistant.components.scan.ScanSignActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((TextView) scan.findViewById(R.id.tv_order)).setText("YD1001");
        // 100 ms of main-looper time lets the typed number take effect before the count list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        androidx.recyclerview.widget.RecyclerView counts = scan.findViewById(R.id.rv_top_scan_count);
        // The first count row is bound by hand, as the list is not laid out, and its 异常 button
        // clicked.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = counts.getAdapter().createViewHolder(counts, 0);
        counts.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.button_abnormal).performClick();
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ExceptionRegisterActivity screen = Robolectric.buildActivity(ExceptionRegisterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        awaitForm(screen);

        // Fields are reached here by their visible labels through tap(), and the submit button by
        // its text 确认.
        assertTrue(tap(screen.getWindow().getDecorView(), "异常类型"));
        pick(screen, "少件");
        assertTrue(tap(screen.getWindow().getDecorView(), "处理网点"));
        pick(screen, "杭州分部");
        ((TextView) screen.findViewById(R.id.ev_content)).setText("到货少一件");
        assertTrue(tap(screen.getWindow().getDecorView(), "确认"));
        TestBackend.await(screen::isFinishing);

        Map<String, Object> stored = server.store().table("abnormals").get(0);
        // The stored exception holds the picked type name in abn_type and the waybill's link L1.
        assertEquals("少件", stored.get("abn_type"));
        assertEquals("L1", stored.get("od_link_id"));

        // The row is marked, and its 异常 now opens the stored exception instead of a blank form.
        shadowOf(Looper.getMainLooper()).idle();
        // Rebinding the same holder shows the row's new state: abnormal_container's background is
        // the red_100 colour.
        counts.getAdapter().bindViewHolder(row, 0);
        android.graphics.drawable.Drawable mark = row.itemView.findViewById(R.id.abnormal_container).getBackground();
        assertTrue(mark instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) mark).getColor() == scan.getResources().getColor(R.color.red_100));
        row.itemView.findViewById(R.id.button_abnormal).performClick();
        ExceptionRegisterActivity edit = Robolectric.buildActivity(ExceptionRegisterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The second tap opens a form that loads the stored text rather than a blank one.
        TestBackend.await(() -> "到货少一件".contentEquals(((TextView) edit.findViewById(R.id.ev_content)).getText()));
    }

    @Test
    public void theExceptionListIsNarrowedByItsFilter() {
        for (String[] row : new String[][]{{"YC3001", "YD1001"}, {"YC3002", "YD2002"}}) {
            Map<String, Object> abnormal = new LinkedHashMap<>();
            abnormal.put("number", row[0]);
            // Two exceptions of different waybills, each number under Order|order_num; filtering
            // by YD1001 must leave only YC3001.
            abnormal.put("Order|order_num", row[1]);
            abnormal.put("state", "10");
            server.store().add("abnormals", abnormal);
        }
        assertEquals("YC3001", filtered(ExceptionListStateJobTest.openList(2), filter -> ((com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit)
                filter.findViewById(R.id.cote_order_number)).setContent("YD1001")));
    }

    /** The list's 筛选 screen, set and confirmed: the number of the one exception the list then shows. */
    private static String filtered(ExceptionListActivity list, java.util.function.Consumer<ExceptionListFilterActivity> set) {
        // Opens the filter screen through the menu item and builds it from the intent started for
        // result; the caller sets it, then confirm is tapped.
        shadowOf(list).clickMenuItem(R.id.menuFilter);
        Intent toFilter = shadowOf(list).peekNextStartedActivityForResult().intent;
        ExceptionListFilterActivity filter = Robolectric.buildActivity(ExceptionListFilterActivity.class, toFilter).setup().get();
        set.accept(filter);
        click(filter, R.id.b_confirm);
        // The filter's result code and intent are handed to the list by hand, since the two
        // activities are built separately.
        shadowOf(list).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        // Polls until exactly one row is shown; zero rows or a second row keep it waiting, and its
        // number is returned.
        TestBackend.await(() -> com.talritix.assistant.view.activity.SignJobsTest.rows(list).size() == 1);
        return ((com.talritix.assistant.components.abnormal.model.entity.AbnormalListItem)
                com.talritix.assistant.view.activity.SignJobsTest.rows(list).get(0)).number;
    }

    @Test
    public void anExceptionRegisteredAsLostGoodsIsListedUnderThatTypeOnly() throws Exception {
        server.store().add("abnormals", new LinkedHashMap<>(Map.of("number", "YC5001", "type", "货物破损", "state", "10"))); // one of another type
        logIn();
        registerThroughForm("货物丢失", "整件未到");

        // The number is read from the store, as the backend assigns it on save.
        String lost = String.valueOf(server.store().find("abnormals", "abn_type", "货物丢失").get("number"));
        assertEquals(lost, filtered(ExceptionListStateJobTest.openList(2), filter -> {
            click(filter, R.id.cot_type);
            // The type picker's entry 货物丢失 (goods lost) is the only filter set; the other
            // exception's type must not match it.
            pick(filter, "货物丢失");
        }));
    }

    @Test
    public void theAuditOfAnAuditedExceptionIsCancelledFromItsDetail() {
        String id = registered("88");
        // Seeded at 88, then set to state 40, the state a passed audit left in the earlier test.
        server.store().find("abnormals", "id", id).put("state", "40");
        com.talritix.assistant.model.entity.settings.FunctionItem tile = new com.talritix.assistant.model.entity.settings.FunctionItem();
        // The abnormalMgr tile with permission 2 makes FunctionRouter open the exception list.
        tile.fromJSON("{\"key\":\"abnormalMgr\",\"permission\":\"2\"}");
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.talritix.assistant.utility.FunctionRouter.getInstance().handleRouteClick(home,
                com.talritix.assistant.utility.FunctionRouter.getInstance().buildRouteInfo(tile));
        ExceptionListActivity list = Robolectric.buildActivity(ExceptionListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> {
            // Each poll first advances the looper 50 ms so the list's load can post its rows.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return com.talritix.assistant.view.activity.SignJobsTest.rows(list).size() == 1;
        });
        com.talritix.assistant.view.activity.MainScreenJobTest.row(com.talritix.assistant.view.activity.MainScreenJobTest.list(
                list.getWindow().getDecorView()), "YC88").performClick();
        ExceptionDetailActivity detail = Robolectric.buildActivity(ExceptionDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // An exception in state 40 offers 取消审核 (cancel audit) in slot 6.
        TestBackend.await(() -> "取消审核".contentEquals(((TextView) detail.findViewById(R.id.mTvBottom6)).getText()));

        click(detail, R.id.mTvBottom6);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(detail::isFinishing);
        // Cancelling the audit moves state from 40 to 30.
        assertEquals("30", server.store().find("abnormals", "id", id).get("state"));
    }

    @Test
    public void aModifiedExceptionKeepsItsWaybill() throws Exception {
        logIn();
        String id = registered("88");
        // The router is set up before the edit slot is tapped, as registerForm would otherwise do.
        route();
        ExceptionDetailActivity detail = detail(id, "处理");
        click(detail, R.id.mTvBottom2);
        ExceptionRegisterActivity form = Robolectric.buildActivity(ExceptionRegisterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        CreateOrderTextText order = form.findViewById(R.id.cott_order);
        TestBackend.await(() -> "YD1001".equals(order.getContent()));

        ((TextView) form.findViewById(R.id.ev_content)).setText("少一件，已找到");
        click(form, R.id.btn_bottom);
        TestBackend.await(form::isFinishing);
        Map<String, Object> modified = server.store().find("abnormals", "id", id);
        // The edited text is saved as rmk, and the link L1 is kept through the edit.
        assertEquals("少一件，已找到", modified.get("rmk"));
        assertEquals("L1", modified.get("od_link_id"));
    }

    @Test
    @Config(application = com.talritix.manager.AppApplication.class) // the photo upload reads the picture through the app's own Application
    public void anExceptionIsRegisteredWithItsFeeAndPhoto() throws Exception {
        // The C1 account supplies the entry picked below as responsibility point.
        server.store().add("accounts", new LinkedHashMap<>(Map.of("company_id", "C1", "company_name", "杭州分部")));
        logIn();
        // Camera and storage permissions are granted and external storage mounted so the picker's
        // camera path can proceed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ExceptionRegisterActivity screen = registerForm();
        click(screen, R.id.cott_type);
        pick(screen, "少件");

        // 异常费用: the fee picker lists the backend's fee names; 异常金额 is typed.
        click(screen, R.id.cott_abn_expense);
        screen.getFragmentManager().executePendingTransactions();
        // The fee dialog is the latest dialog; each poll advances the looper 100 ms until the fee
        // list has entries.
        androidx.recyclerview.widget.RecyclerView fees = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_items);
        TestBackend.await(() -> { // the picker searches shortly after it shows
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return fees.getAdapter().getItemCount() > 0;
        });
        androidx.recyclerview.widget.RecyclerView.ViewHolder fee = fees.getAdapter().createViewHolder(fees, 0);
        // Position 1, the second fee name, is bound and clicked; the stored row must then hold 油费.
        fees.getAdapter().bindViewHolder(fee, 1);
        fee.itemView.findViewById(R.id.ll_item_container).performClick();
        ((com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit) screen.findViewById(R.id.cote_money)).setContent("35.5");
        click(screen, R.id.cott_responsibility_point);
        pick(screen, "杭州分部");
        click(screen, R.id.cott_receivables_point);
        pick(screen, "顺路物流");

        // A photo: the grid's add tile opens the picker, whose camera tile takes it.
        androidx.recyclerview.widget.RecyclerView photos = screen.findViewById(R.id.recycler_view);
        // The add tile sits at position 0 and is created with that position's own view type.
        androidx.recyclerview.widget.RecyclerView.ViewHolder add = photos.getAdapter().createViewHolder(photos, photos.getAdapter().getItemViewType(0));
        photos.getAdapter().bindViewHolder(add, 0);
        add.itemView.performClick();
        android.os.Parcel parcel = android.os.Parcel.obtain(); // the intent crosses to the picker as a copy, as on a device
        shadowOf(screen).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        android.app.Activity picker = Robolectric.buildActivity(assistant.common.widget.gallery.GalleryPickActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        androidx.recyclerview.widget.RecyclerView tiles = com.talritix.assistant.view.activity.MainScreenJobTest.list(picker.getWindow().getDecorView());
        androidx.recyclerview.widget.RecyclerView.ViewHolder camera = tiles.getAdapter().createViewHolder(tiles, tiles.getAdapter().getItemViewType(0));
        tiles.getAdapter().bindViewHolder(camera, 0);
        camera.itemView.performClick();
        // The camera tile starts an activity for result; returning RESULT_OK with an empty intent
        // reports the shot, and the photo path is then read from the grid.
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(shot.intent, android.app.Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The grid's first item holds the path the picker chose; a 64 by 48 JPEG is written there
        // so the upload has a real file to read.
        java.io.File taken = new java.io.File(((assistant.common.view.adapter.ImageGridAdapter) photos.getAdapter()).getItems().get(0).path);
        taken.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(taken)) { // what the camera wrote
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The grid holds two items once the photo is in.
        assertEquals(2, photos.getAdapter().getItemCount());

        click(screen, R.id.cott_handle_point);
        pick(screen, "顺路物流");
        ((TextView) screen.findViewById(R.id.ev_content)).setText("外箱破损");
        click(screen, R.id.btn_bottom);
        TestBackend.await(screen::isFinishing);
        Map<String, Object> stored = server.store().table("abnormals").get(0);
        // The stored row holds the fee name, the typed amount as the string 35.5, and the first
        // added image typed abnormal under image_names.add_imgs.
        assertEquals("油费", stored.get("abn_expense"));
        assertEquals("35.5", stored.get("abnormal_price"));
        assertEquals("abnormal", ((Map<?, ?>) ((java.util.List<?>) ((Map<?, ?>) stored.get("image_names")).get("add_imgs")).get(0)).get("type"));
    }
}
