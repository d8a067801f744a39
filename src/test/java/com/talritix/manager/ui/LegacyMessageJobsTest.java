/*
 * Drives the manager app's message and contact screens under Robolectric, against a BackendServer
 * that is started for each test and stopped after it. Each test seeds rows into the server's store
 * tables, opens the main activity through LegacyApp, clicks through the UI and asserts either the
 * text shown or the next activity started. Asynchronous loads are waited for with
 * TestBackend.await on a condition, and the main looper is idled where clicks post work.
 * ShadowWXApi records every request the WeChat SDK is asked to send in a static list and then runs
 * the real method. followedContactsWaybills is the shared route to a followed contact's waybill
 * list for three of the tests.
 */
package com.talritix.manager.ui;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.talritix.manager.R;
import com.talritix.manager.ui.activity.ContactCompanyDetailActivity;
import com.talritix.manager.ui.activity.ContactConsigneeDetailActivity;
import com.talritix.manager.ui.activity.ContactListActivity;
import com.talritix.manager.ui.activity.ContactSearchActivity;
import com.talritix.manager.ui.activity.MainActivity;
import com.talritix.manager.ui.activity.MessageDailyActivity;
import com.talritix.manager.ui.activity.MessageDeleteActivity;
import com.talritix.manager.ui.activity.MessageFollowDetailActivity;
import com.talritix.manager.ui.activity.MessageFollowListActivity;
import com.talritix.manager.ui.activity.MessageUpdateActivity;
import com.talritix.manager.ui.activity.SMSServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy manager app's message tab, from its welcome screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMessageJobsTest {

    /**
     * Set by setUp and stopped by tearDown; tests seed and read its tables through store().
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so rows one test adds are not seen by the next.
        server = LegacyApp.start();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is always stopped.
        server.stop();
    }


    /** Taps the entry (or the row holding it) that shows this word; returns the screen it starts. */
    private static String tap(MainActivity main, String word) {
        // Searches from the decor view, using the helper in WaybillFormJobsTest, so the whole
        // window is covered and not only the activity's content.
        View entry = com.talritix.assistant.view.activity.WaybillFormJobsTest.find(main.getWindow().getDecorView(), word);
        assertNotNull(word, entry);
        // A label with no click listener of its own is taken to sit in a clickable row, so the
        // click goes to its direct parent instead.
        View row = entry.hasOnClickListeners() ? entry : (View) entry.getParent();
        // performClick would also work on a hidden or zero-sized view, so this makes the test fail
        // unless the row is really laid out and visible.
        assertTrue(word, entry.isShown() && row.getHeight() > 0 && row.getWidth() > 0);
        row.performClick();
        // If the click started no activity, getNextStartedActivity returns null and this throws.
        // Each call uses up one started intent, so taps made one after another each report their
        // own screen.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMessageTabsEntriesShowTheirWordsAndOpenTheirScreens() {
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_message).performClick();
        // Runs the work the tab switch posted before the wait below begins.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's entries load asynchronously; the wait ends once a view showing 每日消息 exists.
        TestBackend.await(() -> com.talritix.assistant.view.activity.WaybillFormJobsTest.find(main.getWindow().getDecorView(), "每日消息") != null);
        // Idles again so the entries are laid out before tap checks their sizes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MessageFollowListActivity.class.getName(), tap(main, "添加关注"));
        assertEquals(MessageUpdateActivity.class.getName(), tap(main, "更新消息"));
        assertEquals(MessageDeleteActivity.class.getName(), tap(main, "删除消息"));
        assertEquals(MessageDailyActivity.class.getName(), tap(main, "每日消息"));
    }

    @Test
    public void smsServiceCountsTheDriverInvitationsItsCompanySent() {
        // The logged-in account's row is changed in place, joining company 1 and holding the
        // SMSService permission, before the app starts.
        Map<String, Object> own = server.store().find("accounts", "telephone", LegacyApp.PHONE);
        own.putAll(Map.of("company_id", "1", "permission_list", List.of("SMSService")));
        // A colleague in the same company, whose invitations should count.
        Map<String, Object> colleague = server.store().add("accounts", Map.of("name", "李雷", "telephone", "13800000001", "company_id", "1"));
        // An account in company 2, whose invitation should never count.
        Map<String, Object> other = server.store().add("accounts", Map.of("name", "钱七", "telephone", "13600000000", "company_id", "2"));
        invite(other);
        MainActivity main = LegacyApp.main();
        assertEquals("已发送短信 0 条", sms(main)); // only another company has invited
        // Invitations added after the first visit. sms opens the screen again, so the count is
        // loaded anew: own plus colleague gives 2, and the company 2 invitation is still left out.
        invite(own);
        invite(colleague);
        assertEquals("已发送短信 2 条", sms(main));
    }

    /** A driver invitation sent by the account, as push_trucker_message keeps it (the invite's own test sends one). */
    private void invite(Map<String, Object> account) {
        // Every field but user_id is fixed; user_id ties the invitation to the account's store id,
        // and send_time is in Unix seconds (current millis divided by 1000).
        server.store().add("manager_invitations", Map.of("car_id", "32", "plate_license", "沪B22222", "telephone", "13700000000",
                "type", "20", "user_id", account.get("id"), "send_time", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    /** 短信服务 from its home tile: the summary, once the history has loaded. */
    private static String sms(MainActivity main) {
        // Each call clicks the tile again, so a new SMSServiceActivity starts and loads its
        // history.
        main.findViewById(R.id.sms_service).performClick();
        SMSServiceActivity sms = LegacyApp.next(main, SMSServiceActivity.class);
        // Takes the first child of the content frame, so the summary must be the first view in
        // that screen's root ViewGroup.
        TextView summary = (TextView) ((android.view.ViewGroup) sms.findViewById(android.R.id.content)).getChildAt(0);
        // The text stays empty until the history answer arrives; reading it before that would give
        // an empty string.
        TestBackend.await(() -> summary.length() > 0);
        return summary.getText().toString();
    }

    @Test
    public void contactSearchListsTheRolesContactsHoldingTheTextAndARowOpensItsDetail() {
        // Only the second waybill has a consignee telephone that contains 3711 (13711112222), so
        // the search below should match exactly one contact.
        LegacyApp.waybill(server, "00000007", "李四");
        LegacyApp.waybill(server, "00000008", "赵六").putAll(java.util.Map.of("consignee_name", "钱八", "consignee_telephone", "13711112222"));
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_contact).performClick();
        android.view.ViewGroup tabs = main.findViewById(R.id.content);
        // The contact tab's list is added as the content frame's second child once it loads, so
        // index 1 exists only after this wait.
        TestBackend.await(() -> tabs.getChildCount() > 1);
        ((android.widget.ListView) tabs.getChildAt(1)).performItemClick(null, 4, 4); // 收货人列表
        // Position 4 of that list opens a ContactListActivity showing consignees.
        ContactListActivity contacts = LegacyApp.next(main, ContactListActivity.class);
        contacts.findViewById(R.id.search_layout).performClick();
        ContactSearchActivity search = LegacyApp.next(contacts, ContactSearchActivity.class);
        androidx.appcompat.widget.Toolbar bar = search.findViewById(R.id.toolbar);
        ((SearchView) bar.getMenu().findItem(R.id.action_contact_search).getActionView()).setQuery("3711", true);
        // The first row of the result list; the search ran when setQuery was submitted with true.
        View row = LegacyApp.row(search, R.id.list_view, 0);
        // Only one contact holds the text, and it is 钱八, listed under 收货人.
        assertEquals(1, ((android.widget.ListView) search.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("钱八", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("收货人", ((TextView) row.findViewById(R.id.catalog)).getText().toString());
        row.performClick();
        ContactConsigneeDetailActivity consignee = LegacyApp.next(search, ContactConsigneeDetailActivity.class);
        // The detail shows the telephone stored on the waybill and a follow note built from the
        // consignee's name.
        assertEquals("13711112222", ((TextView) consignee.findViewById(R.id.phone)).getText().toString());
        assertEquals("关注后可收到钱八的运单动态", ((TextView) consignee.findViewById(R.id.follow_note)).getText().toString());
    }

    @Test
    public void partnerCompaniesAreListedInTheCompanyListAndARowOpensTheCompany() {
        // stored as the company's server holds them
        server.store().add("manager_partners", Map.of("s_uid", "31", "s_city", "广州", "s_cname", "顺达物流", "s_name", "陈明",
                "s_phone", "13512345678"));
        // This partner has no s_name, so the detail below is opened on the first partner, the one
        // that has a person in charge.
        server.store().add("manager_partners", Map.of("s_uid", "32", "s_city", "杭州", "s_cname", "安运快运", "s_phone", "13512340000"));
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_contact).performClick();
        android.view.ViewGroup tabs = main.findViewById(R.id.content);
        TestBackend.await(() -> tabs.getChildCount() > 1);
        ((android.widget.ListView) tabs.getChildAt(1)).performItemClick(null, 2, 2); // 公司列表
        ContactListActivity companies = LegacyApp.next(main, ContactListActivity.class);
        // Index 1 holds 顺达物流 because the list sorts 安运快运 ahead of it.
        View row = LegacyApp.row(companies, R.id.list_view, 1);
        // Both stored partners are listed and nothing else.
        assertEquals(2, ((android.widget.ListView) companies.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("顺达物流", ((TextView) row.findViewById(R.id.title)).getText().toString()); // A before S
        row.performClick();
        ContactCompanyDetailActivity company = LegacyApp.next(companies, ContactCompanyDetailActivity.class);
        TextView phone = company.findViewById(R.id.telephone);
        // The detail fills in from its own request; the telephone being non-empty shows that it
        // has answered.
        TestBackend.await(() -> phone.length() > 0);
        assertEquals("13512345678", phone.getText().toString());
        // person_in_charge shows the partner's s_name.
        assertEquals("陈明", ((TextView) company.findViewById(R.id.person_in_charge)).getText().toString());
        assertEquals("关注后可收到顺达物流的运单动态", ((TextView) company.findViewById(R.id.follow_note)).getText().toString());
    }

    /** Keeps each request the app hands to WeChat's SDK, which then handles it as it is (no WeChat is installed here). */
    @Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", isInAndroidSdk = false)
    public static class ShadowWXApi {
        /**
         * Static because the SDK creates the shadowed object, not the test. It lives for the whole
         * JVM, so a test must clear it before the click it checks.
         */
        static final List<BaseReq> SENT = new ArrayList<>();
        /**
         * The real SDK object, needed to call through to its own sendReq.
         */
        @RealObject
        private Object api;

        /**
         * Replaces the SDK's sendReq; Robolectric applies it only because the test's Config names
         * this shadow and instruments the SDK's openapi package.
         */
        @Implementation
        protected boolean sendReq(BaseReq req) {
            // Records the request before the real call, so it is kept even if that call rejects
            // it.
            SENT.add(req);
            // Runs the SDK's own sendReq on the same object and returns its answer, so the app
            // sees the same result it would without the shadow.
            return Shadow.directlyOn(api, "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", "sendReq",
                    ReflectionHelpers.ClassParameter.from(BaseReq.class, req));
        }
    }

    /**
     * isInAndroidSdk is false, so the SDK package has to be listed in instrumentedPackages for the
     * shadow to take effect.
     */
    @Test
    @Config(shadows = ShadowWXApi.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
    public void sharingAFollowedWaybillHandsItsLinkTitleAndDescriptionToWeChat() {
        // goods_name 茶叶 is the value that appears in the description asserted below.
        LegacyApp.waybill(server, "00000007", "李四").put("goods_name", "茶叶");
        MessageFollowDetailActivity followed = followedContactsWaybills();
        // Drops requests left from earlier tests, so index 0 below is this share's request.
        ShadowWXApi.SENT.clear();
        LegacyApp.row(followed, 0).findViewById(R.id.share_by_webchat).performClick();
        // The request is sent after asynchronous work, not during the click.
        TestBackend.await(() -> !ShadowWXApi.SENT.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) ShadowWXApi.SENT.get(0);
        // checkArgs is the SDK's own check on the request's fields.
        assertTrue(req.checkArgs());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("运单00000007 北京→上海", req.message.title);
        assertEquals("发货人李四，收货人王五，茶叶2件，运费80元", req.message.description);
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // The link carries the order_id the store gave the waybill, found here by its order
        // number.
        assertEquals(server.url() + "client.php/Order/orderDetail?order_id="
                + server.store().find("manager_orders", "order_num", "00000007").get("order_id"), url);
    }

    @Test
    public void aFollowedContactsRowsShowTheFreightWithItsPaymentModeAndThePiecesWithWeightVolumeAndPacking() {
        // payment_mode 1 is shown as 现付, and the freight shows total_price as stored, 260.0.
        LegacyApp.waybill(server, "00000007", "李四").putAll(Map.of("total_price", "260.0", "pay_billing", "260.0", "payment_mode", "1",
                "goods_amount", "5", "weight", "120", "volume", "0.8", "packing_manner", "纸箱"));
        // 多笔付: 现付 50 and 回付 30
        LegacyApp.waybill(server, "00000008", "赵六").putAll(Map.of("pay_billing", "50", "pay_back", "30", "payment_mode", "5",
                "weight", "40", "volume", "0.2", "packing_manner", "木箱"));
        MessageFollowDetailActivity followed = followedContactsWaybills();
        // Row two's freight is 50 + 30 = 80 under payment_mode 5 (多笔付). Its 2 pieces are not set
        // here, so they come from the waybill LegacyApp.waybill builds.
        String[][] shown = {{"260.0(现付)", "5件,120kg,0.8方,纸箱"}, {"80(多笔付)", "2件,40kg,0.2方,木箱"}};
        // Rows are checked in list order: 00000007 first, then 00000008.
        for (int i = 0; i < shown.length; i++) {
            View row = LegacyApp.row(followed, i);
            assertEquals(shown[i][0], ((TextView) row.findViewById(R.id.freight)).getText().toString());
            assertEquals(shown[i][1], ((TextView) row.findViewById(R.id.numbers)).getText().toString());
        }
    }

    @Test
    public void aFollowedContactsNextPageBringsNoWaybillTwice() {
        // Order numbers 00000001 to 00000020 from %08d, all with consignor 李四.
        for (int i = 1; i <= 20; i++) { // one full page
            LegacyApp.waybill(server, String.format("%08d", i), "李四");
        }
        MessageFollowDetailActivity followed = followedContactsWaybills();
        // Drawing the last row of the page starts the request for the next page.
        LegacyApp.row(followed, 19); // the last row drawn asks for the next page
        android.widget.ListView list = followed.findViewById(R.id.listView);
        // Waits until the loading footer is removed, or until more than 21 items (20 rows plus the
        // footer) show that something was added.
        TestBackend.await(() -> list.getFooterViewsCount() == 0 || list.getAdapter().getCount() > 21);
        // Leaving the footer out, exactly 20 rows means the next page added no waybill that was
        // already listed.
        assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    /** 王五 followed as 添加关注 keeps it; the start → 消息 → the follow list's first row: his waybills. */
    private MessageFollowDetailActivity followedContactsWaybills() {
        // The follow row is tied to the logged-in account by its store id.
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("user_id", server.store().find("accounts", "telephone", LegacyApp.PHONE).get("id"));
        follow.put("name", "王五");
        follow.put("telephone", "13900000000");
        // Stored before the main activity starts, so the message tab's follow list loads it.
        server.store().add("manager_follows", follow);
        MainActivity main = LegacyApp.main();
        main.findViewById(R.id.nav_message).performClick();
        // The follow list sits inside the first row of the message tab's list.
        android.widget.ListView follows = LegacyApp.row(main, 0).findViewById(R.id.follow_list);
        // The row view is built from the adapter and clicked directly, rather than through the
        // list's item-click path.
        follows.getAdapter().getView(0, null, follows).performClick();
        return LegacyApp.next(main, MessageFollowDetailActivity.class);
    }
}
