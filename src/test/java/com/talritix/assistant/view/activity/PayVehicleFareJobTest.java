/*
 * Follows paying vehicle batch fares from the pay_fare home tile through the batch list, payee
 * form, pay mode screen and pay password, against the test backend. The backend keeps batches,
 * drivers, accounts, wallets, fare payments and trades. setUp starts the backend, turns
 * ButterKnife's click debounce back on and stores batch B1 with a billing fare of 300.00 and a
 * pick-up fare of 80.00. The helpers chain together: batchList opens the list, payAllBatches
 * selects every batch and taps 去支付, payTheBoss or driverPayScreen reach the pay screen, and
 * confirmWithPassword types the password. next builds each started screen and runs its delayed
 * loads. Tests check the screens' fields and the rows and balances the backend holds afterwards.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.utility.FunctionRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Paying a vehicle batch's fare, from the home tile pay_fare, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayVehicleFareJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // ButterKnife's click debounce is re-armed by a post to the main looper of an earlier test
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // setBoolean with a null target sets the static field, so this test's first click is
        // taken.
        debounce.setBoolean(null, true);
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_link_id", "B1");
        batch.put("car_batch", "P001");
        batch.put("tr_num", "京A12345");
        // The 整车 list totals the billing fare of 300.00, and the 提货费 list totals the pick-up fare
        // of 80.00.
        batch.put("b_billing_f", "300.00");
        batch.put("b_pickup_f", "80.00");
        server.store().add("batches", batch);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks that the next intent started from this screen names the type, builds that screen, and
     * advances the main looper by one second so its delayed loads run.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return screen;
    }

    /** Views that show exactly this word, in layout order. */
    private static void words(android.view.View view, String word, java.util.List<TextView> found) {
        // The view's whole text must equal the word, and its children are searched either way, so
        // the matches come in depth-first order.
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            words(((android.view.ViewGroup) view).getChildAt(i), word, found);
        }
    }

    /** Whether a view on screen shows exactly this word. */
    private static boolean shown(android.view.View root, String word) {
        java.util.List<TextView> found = new java.util.ArrayList<>();
        words(root, word, found);
        // A match that exists but is hidden does not count.
        return found.stream().anyMatch(android.view.View::isShown);
    }

    /** Taps the entry that shows this word, laid out with a size (the word itself, or the row that holds it), as a user does. */
    static void tapWord(android.view.View root, String word) {
        // Each match is tried in order, climbing to its nearest ancestor that has a click
        // listener; a match with no such ancestor is skipped.
        java.util.List<TextView> found = new java.util.ArrayList<>();
        words(root, word, found);
        for (TextView shown : found) {
            android.view.View target = shown;
            while (target != null && !target.hasOnClickListeners()) {
                target = target.getParent() instanceof android.view.View ? (android.view.View) target.getParent() : null;
            }
            if (target != null) {
                // The size check is made on the text itself, not on the ancestor that gets
                // clicked.
                assertTrue(word, shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
                target.performClick();
                // Idling after the click lets the screen's posted reaction run before the caller
                // continues.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no match has a clickable ancestor, including when nothing shows the word at
        // all.
        throw new AssertionError("nothing to tap shows " + word);
    }

    /** Home tile pay_fare → 整车 → the batch list, paying the boss or the driver, all its batches selected → 付款. */
    private static PayVehicleBatchListActivity payAllBatches(boolean boss) {
        // The boss radio button is checked before select-all, so the payee choice is already set
        // when 去支付 is tapped.
        PayVehicleBatchListActivity list = batchList();
        ((RadioButton) list.findViewById(boss ? R.id.rbVehicleBatchListBoss : R.id.rbVehicleBatchListDriver)).setChecked(true);
        // Select all picks the batches the list has loaded; the total is their unpaid fare.
        android.widget.CheckBox all = list.findViewById(R.id.cbSelectAll);
        // Unticking and ticking again on every poll reruns select-all, so batches that load after
        // an earlier tick are included; the wait ends when the total reads 300.00, B1's billing
        // fare.
        TestBackend.await(() -> {
            all.setChecked(false);
            all.setChecked(true);
            return "合计：300.00元".equals(((TextView) list.findViewById(R.id.tvMoney)).getText().toString());
        });
        tapWord(list.getWindow().getDecorView(), "去支付");
        return list;
    }

    /** The boss's payee form filled and confirmed, on to the pay screen with its pay modes loaded. */
    private static PayVehicleFreightActivity payTheBoss() {
        // Paying the boss leads straight to PayVehicleConfirmActivity, where the payee, card and
        // bank are typed in.
        PayVehicleConfirmActivity confirm = next(payAllBatches(true), PayVehicleConfirmActivity.class);
        ((EditText) confirm.findViewById(R.id.et_payee)).setText("赵六");
        ((EditText) confirm.findViewById(R.id.et_card_num)).setText("6222020200001234");
        ((TextView) confirm.findViewById(R.id.tv_open_bank)).setText("中国工商银行");
        tapWord(confirm.getWindow().getDecorView(), "确认付款");

        PayVehicleFreightActivity pay = next(confirm, PayVehicleFreightActivity.class);
        ListView modes = pay.findViewById(R.id.ls_pay_type_list);
        // Both pay modes must load before a mode is picked.
        TestBackend.await(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 2);
        return pay;
    }

    /** A wallet of 500.00 whose pay password (set before on the pay password screen) is 123456. */
    private Map<String, Object> walletWithPassword() {
        // The wallet has owner 0, a balance of 500.00 and no cards, and its pay password is stored
        // as its CipherUtils.md5 hash.
        Map<String, Object> wallet = new LinkedHashMap<>(Map.of("owner", "0", "balance", "500.00", "cards", new java.util.ArrayList<>()));
        wallet.put("pay_pwd", com.talritix.library.utility.CipherUtils.md5("123456"));
        // The stored map is returned, so tests can read its balance after paying.
        return server.store().add("wallets", wallet);
    }

    /** 确认 with the balance picked: the pay password dialog takes 123456 from its keyboard, and the screen pays. */
    private static void confirmWithPassword(PayVehicleFreightActivity pay) {
        // Tapping 支付 opens the pay password dialog, which is then the latest dialog shown.
        tapWord(pay.getWindow().getDecorView(), "支付");
        talritix.password.ViewPassword password = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.vp_password);
        // Each digit is entered through addChar, as the dialog's keyboard does.
        for (char c : "123456".toCharArray()) {
            password.addChar(c);
        }
        // The pay screen finishes once the payment has gone through, and the wait ends there.
        TestBackend.await(pay::isFinishing);
    }

    @Test
    public void thePickUpFareEntryListsTheBatchesPickUpFares() {
        FunctionItem tile = new FunctionItem();
        tile.fromJSON("{\"key\":\"pay_fare\",\"permission\":\"2\"}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        PayVehicleOverviewActivity overview = next(home, PayVehicleOverviewActivity.class);
        // The pick-up entry is the TextView labelled 提货费, and that entry is the one clicked.
        assertEquals("提货费", ((TextView) overview.findViewById(R.id.cl_pay_pick_up)).getText().toString());
        SignJobsTest.click(overview, R.id.cl_pay_pick_up);

        PayVehicleBatchListActivity list = next(overview, PayVehicleBatchListActivity.class);
        android.widget.CheckBox all = list.findViewById(R.id.cbSelectAll);
        // Select-all on the pick-up list totals B1's pick-up fare of 80.00.
        TestBackend.await(() -> {
            all.setChecked(false);
            all.setChecked(true);
            return "合计：80.00元".equals(((TextView) list.findViewById(R.id.tvMoney)).getText().toString());
        });
    }

    @Test
    public void thePickUpFarePaidToTheBossOpensThePayScreenWithItsAmount() {
        FunctionItem tile = new FunctionItem();
        tile.fromJSON("{\"key\":\"pay_fare\",\"permission\":\"2\"}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        PayVehicleOverviewActivity overview = next(home, PayVehicleOverviewActivity.class);
        SignJobsTest.click(overview, R.id.cl_pay_pick_up);
        PayVehicleBatchListActivity list = next(overview, PayVehicleBatchListActivity.class);
        ((RadioButton) list.findViewById(R.id.rbVehicleBatchListBoss)).setChecked(true);
        android.widget.CheckBox all = list.findViewById(R.id.cbSelectAll);
        TestBackend.await(() -> {
            all.setChecked(false);
            all.setChecked(true);
            return "合计：80.00元".equals(((TextView) list.findViewById(R.id.tvMoney)).getText().toString());
        });
        tapWord(list.getWindow().getDecorView(), "去支付");
        PayVehicleConfirmActivity confirm = next(list, PayVehicleConfirmActivity.class);
        ((EditText) confirm.findViewById(R.id.et_payee)).setText("赵六");
        ((EditText) confirm.findViewById(R.id.et_card_num)).setText("6222020200001234");
        ((TextView) confirm.findViewById(R.id.tv_open_bank)).setText("中国工商银行");
        tapWord(confirm.getWindow().getDecorView(), "确认付款");

        PayVehicleFreightActivity pay = next(confirm, PayVehicleFreightActivity.class);
        // The pay screen shows the amount with one decimal place, 80.0元, where the list showed
        // 80.00.
        assertEquals("80.0元", ((TextView) pay.findViewById(R.id.tv_total_money)).getText().toString());
    }

    @Test
    public void aPayeePaidBeforeIsPickedFromThePayeeListOntoTheConfirmForm() {
        // A stored, unpaid fare payment gives the payee list an entry to pick.
        server.store().add("fare_payments", new LinkedHashMap<>(Map.of("receiver", "钱八", "card_num", "6222020200008888",
                "open_bank", "中国银行", "telephone", "13900000008", "state", "unpaid")));
        PayVehicleConfirmActivity confirm = next(payAllBatches(true), PayVehicleConfirmActivity.class);
        tapWord(confirm.getWindow().getDecorView(), "常用收款人");
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        PayeeListActivity payees = Robolectric.buildActivity(PayeeListActivity.class, pick).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = WithdrawJobTest.find(payees.getWindow().getDecorView());
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1); // the payee and the footer
        // Position 0 is bound by hand and its ll_content clicked, which sets the picker's result.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.ll_content).performClick();
        // The result is passed back to the confirm form, which fills the payee, card and bank from
        // it.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(payees).getResultIntent());
        assertEquals("钱八", ((EditText) confirm.findViewById(R.id.et_payee)).getText().toString());
        assertEquals("6222020200008888", ((EditText) confirm.findViewById(R.id.et_card_num)).getText().toString());
        assertEquals("中国银行", ((TextView) confirm.findViewById(R.id.tv_open_bank)).getText().toString());
    }

    /** Taps the picker's row that shows text, once the level holding it has loaded. */
    private static void pick(androidx.recyclerview.widget.RecyclerView rows, String text) {
        TestBackend.await(() -> {
            // Each poll advances the clock by 50 ms, which covers the 20 ms load delay.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // the list loads 20 ms after a step
            if (rows.hasPendingAdapterUpdates()) { // a row is tapped once the list has laid out the level, as on a device
                return false;
            }
            // Each row is created and bound off screen until one shows the text; if none does, the
            // poll returns false and the wait tries again.
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
                try {
                    rows.getAdapter().bindViewHolder(row, i);
                } catch (ClassCastException stale) { // a row of the level before, until the next level's list comes
                    return false;
                }
                if (ContactJobsTest.shows(row.itemView, text)) {
                    row.itemView.performClick();
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aSubBankPickedByProvinceCityAndAreaFillsTheConfirmForm() {
        PayVehicleConfirmActivity confirm = next(payAllBatches(true), PayVehicleConfirmActivity.class);
        ((TextView) confirm.findViewById(R.id.tv_open_bank)).setText("中国建设银行");
        // The sub-bank row is hidden until 更多收款信息 is tapped, and ll_more must be visible
        // afterwards.
        tapWord(confirm.getWindow().getDecorView(), "更多收款信息"); // shows the sub-bank row
        assertEquals(android.view.View.VISIBLE, confirm.findViewById(R.id.ll_more).getVisibility());
        SignJobsTest.click(confirm, R.id.tv_sub_bank); // 开户支行
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames only as the clock moves: the loading dialog's spinner draws without end
        PaySelectSubBankAddressActivity picker = next(confirm, PaySelectSubBankAddressActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = WithdrawJobTest.find(picker.getWindow().getDecorView());
        // Each pick moves one level deeper, through province, city and area, down to a sub-bank of
        // the bank typed on the form.
        pick(rows, "广东省");
        pick(rows, "广州市");
        pick(rows, "天河区");
        pick(rows, "中国建设银行广州天河支行");
        TestBackend.await(picker::isFinishing);
        // The picker finishes after the sub-bank is picked, and its result is handed back to
        // confirm together with the picker's own intent.
        shadowOf(confirm).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("中国建设银行广州天河支行", ((TextView) confirm.findViewById(R.id.tv_sub_bank)).getText().toString());
    }

    @Test
    public void aFarePaidThroughAPayChannelStaysUnpaid() {
        PayVehicleFreightActivity pay = payTheBoss();
        pay.onItemChecked(1, true); // 微信支付, as the pay list's listener reports it
        SignJobsTest.click(pay, R.id.tv_confirm);
        // The payment order is stored asynchronously, and the wait ends when the first one
        // appears.
        TestBackend.await(() -> !server.store().table("fare_payments").isEmpty());

        Map<String, Object> order = server.store().table("fare_payments").get(0);
        assertEquals("37", order.get("pay_mode"));
        assertEquals("unpaid", order.get("state")); // a pay channel is a billing service: nothing pays it here
        // The order's batch field names B1.
        assertTrue(String.valueOf(order.get("batch")).contains("B1"));
    }

    @Test
    public void theBossPaidFromTheBalanceSeesEachBatchsResult() {
        Map<String, Object> wallet = walletWithPassword();
        PayVehicleFreightActivity pay = payTheBoss();
        ListView modes = pay.findViewById(R.id.ls_pay_type_list);
        assertTrue(ContactJobsTest.shows(modes.getAdapter().getView(0, null, modes), "可用余额500.00元")); // 余额支付's desc
        pay.onItemChecked(4, true); // 余额支付
        // 余额支付 is index 4 as reported to onItemChecked, and the password entry pays the fare.
        confirmWithPassword(pay);

        PayVehicleFreightResultActivity result = next(pay, PayVehicleFreightResultActivity.class);
        assertTrue(ContactJobsTest.shows(result.getWindow().getDecorView(), "支付成功"));
        // The balance drops by B1's fare of 300.00, from 500.00 to 200.00.
        assertEquals("200.00", wallet.get("balance"));
    }

    /** RecyclerViews under this view. */
    private static int lists(android.view.View view) {
        // Counts this view if it is a RecyclerView and adds the counts of its subtree,
        // recursively.
        int count = view instanceof androidx.recyclerview.widget.RecyclerView ? 1 : 0;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            count += lists(((android.view.ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void theResultScreenShowsEachBatchsResultInOneList() {
        com.talritix.assistant.model.entity.vehicle.PayVehicleFreightResultInfo info = new com.talritix.assistant.model.entity.vehicle.PayVehicleFreightResultInfo();
        info.carBatch = "P001";
        info.amount = "300.00";
        info.msg = "支付成功";
        // A bare Activity starts the result screen, so its shadow holds the intent that next
        // reads.
        Activity pay = Robolectric.buildActivity(Activity.class).setup().get();
        PayVehicleFreightResultActivity.start(pay, new java.util.ArrayList<>(java.util.List.of(info)));
        PayVehicleFreightResultActivity result = next(pay, PayVehicleFreightResultActivity.class);
        // the screen builds its list twice (onCreate, then initView): the second list takes the first one's place
        assertEquals(1, lists(result.getWindow().getDecorView()));
        androidx.recyclerview.widget.RecyclerView rows = WithdrawJobTest.find(result.getWindow().getDecorView());
        // The adapter is filled after creation, so the wait holds until it has a row.
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        assertTrue(ContactJobsTest.shows(row.itemView, "P001"));
    }

    @Test
    public void aDriversFarePaidFromTheBalanceWithThePayPasswordOpensItsTradeAndItsBatches() {
        Map<String, Object> wallet = walletWithPassword();
        // Paying the driver first goes through PayVehicleConfirmPayTypeActivity to pick a mode,
        // which the boss path skips.
        PayVehicleConfirmPayTypeActivity payType = next(payAllBatches(false), PayVehicleConfirmPayTypeActivity.class);
        ListView modes = payType.findViewById(R.id.ls_pay_type_list);
        TestBackend.await(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 2);
        payType.onItemChecked(4, true); // 余额支付
        tapWord(payType.getWindow().getDecorView(), "确认");

        PayVehicleFreightActivity pay = next(payType, PayVehicleFreightActivity.class);
        ((EditText) pay.findViewById(R.id.et_payee)).setText("司机甲");
        ((EditText) pay.findViewById(R.id.et_card_num)).setText("6222020200009999");
        ((TextView) pay.findViewById(R.id.tv_open_bank_payee)).setText("中国银行");
        // The payee fields typed above are the ones sent with the payment.
        confirmWithPassword(pay);

        AccountTradeDetailActivity trade = next(pay, AccountTradeDetailActivity.class);
        // The trade detail loads asynchronously; once tv_detail reads 大车费详情, a click on it opens
        // the fare's batches.
        TestBackend.await(() -> "大车费详情".equals(((TextView) trade.findViewById(R.id.tv_detail)).getText().toString()));
        SignJobsTest.click(trade, R.id.tv_detail); // the fare's batches
        PayVehicleTradeDetailActivity batches = next(trade, PayVehicleTradeDetailActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = WithdrawJobTest.find(batches.getWindow().getDecorView());
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1); // the batch and the footer
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        assertTrue(ContactJobsTest.shows(row.itemView, "P001"));
        assertTrue(ContactJobsTest.shows(row.itemView, "300.00元"));
        // The wallet drops from 500.00 to 200.00, and B1 is marked with paid_91 set to 1.
        assertEquals("200.00", wallet.get("balance"));
        assertEquals("1", server.store().find("batches", "b_link_id", "B1").get("paid_91"));
    }

    @Test
    public void aDriversFareIsPaidToTheBatchsDriverWithTheCardTheirWalletHolds() {
        // the batch's driver, kept among the company's drivers, has an account whose wallet holds a bank card
        server.store().find("batches", "b_link_id", "B1").put("dr_tel", "13700000007");
        // The batch's dr_tel matches both the driver record and the account's telephone, which
        // links the batch to the wallet holding the card.
        Map<String, Object> driver = server.store().add("drivers", new LinkedHashMap<>(Map.of("name", "孙师傅", "tel", "13700000007")));
        Map<String, Object> account = server.store().add("accounts", new LinkedHashMap<>(Map.of("name", "孙师傅", "telephone", "13700000007")));
        server.store().add("wallets", new LinkedHashMap<>(Map.of("owner", account.get("id"), "balance", "0.00",
                "cards", new java.util.ArrayList<>(java.util.List.of(Map.of("cardNum", "6222020200007777", "openBank", "中国农业银行"))))));
        // The payer's wallet with the pay password is stored alongside the driver's wallet.
        walletWithPassword();
        PayVehicleFreightActivity pay = driverPayScreen(payAllBatches(false));
        assertEquals("孙师傅", ((EditText) pay.findViewById(R.id.et_payee)).getText().toString());
        assertEquals("6222020200007777", ((EditText) pay.findViewById(R.id.et_card_num)).getText().toString());
        assertEquals("中国农业银行", ((TextView) pay.findViewById(R.id.tv_open_bank_payee)).getText().toString());
        confirmWithPassword(pay);

        // The first pay_fare trade must carry the driver's id, the driver's name and the card from
        // the driver's wallet.
        Map<String, Object> trade = server.store().first("trades", t -> "pay_fare".equals(t.get("type")));
        assertEquals(driver.get("id"), trade.get("dr_id"));
        assertEquals("孙师傅", trade.get("receiver"));
        assertEquals("6222020200007777", trade.get("card_num"));
    }

    /** Home tile pay_fare → 整车: the batch list. */
    private static PayVehicleBatchListActivity batchList() {
        FunctionItem tile = new FunctionItem();
        tile.fromJSON("{\"key\":\"pay_fare\",\"permission\":\"2\"}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        PayVehicleOverviewActivity overview = next(home, PayVehicleOverviewActivity.class);
        // cl_pay_vehicle is the 整车 entry, as opposed to the pick-up entry.
        SignJobsTest.click(overview, R.id.cl_pay_vehicle);
        return next(overview, PayVehicleBatchListActivity.class);
    }

    /** The batch list, once its waiting batches have loaded. */
    private static PayVehicleBatchListActivity openBatchList() {
        PayVehicleBatchListActivity list = batchList();
        // The wait ends once the P001 row shows as an unticked box with its fare.
        TestBackend.await(() -> shown(list.getWindow().getDecorView(), "☐ P001  300.00元"));
        return list;
    }

    /** After 去支付 to the driver, paid from the balance: the pay screen, once the driver's receiving account has filled it. */
    private static PayVehicleFreightActivity driverPayScreen(PayVehicleBatchListActivity list) {
        PayVehicleConfirmPayTypeActivity payType = next(list, PayVehicleConfirmPayTypeActivity.class);
        ListView modes = payType.findViewById(R.id.ls_pay_type_list);
        TestBackend.await(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 2);
        // 余额支付 is index 4, as in the other balance tests.
        payType.onItemChecked(4, true); // 余额支付
        tapWord(payType.getWindow().getDecorView(), "确认");
        PayVehicleFreightActivity pay = next(payType, PayVehicleFreightActivity.class);
        EditText payee = pay.findViewById(R.id.et_payee);
        // The payee field is filled asynchronously from the driver's receiving account, and the
        // wait ends when it holds any text.
        TestBackend.await(() -> payee.length() > 0);
        return pay;
    }

    @Test
    public void batchesOfTwoDriversTickedOneAfterTheOtherArePaidEachToItsOwnDriver() {
        // B1 and a new batch B2 of 200.00 each get a different driver's phone.
        server.store().find("batches", "b_link_id", "B1").put("dr_tel", "13700000001");
        server.store().add("batches", new LinkedHashMap<>(Map.of("b_link_id", "B2", "car_batch", "P002", "tr_num", "京B22222",
                "b_billing_f", "200.00", "dr_tel", "13700000002")));
        Map<String, Object> first = server.store().add("drivers", new LinkedHashMap<>(Map.of("name", "甲师傅", "tel", "13700000001")));
        Map<String, Object> second = server.store().add("drivers", new LinkedHashMap<>(Map.of("name", "乙师傅", "tel", "13700000002")));
        // The 500.00 balance covers both fares: 300.00 + 200.00 = 500.00, which leaves 0.00 at the
        // end.
        Map<String, Object> wallet = walletWithPassword();
        PayVehicleBatchListActivity list = openBatchList();
        android.view.View screen = list.getWindow().getDecorView();
        TextView money = list.findViewById(R.id.tvMoney);
        assertTrue(shown(screen, "☐ P002  200.00元"));
        for (Map<String, Object> driver : java.util.List.of(first, second)) {
            String row = driver == first ? "☐ P001  300.00元" : "☐ P002  200.00元";
            // Tapping the row ticks it, shown by ☑ in place of ☐, and the total becomes that
            // batch's fare alone.
            tapWord(screen, row);
            assertTrue(shown(screen, row.replace('☐', '☑')));
            assertEquals(driver == first ? "合计：300.00元" : "合计：200.00元", money.getText().toString());
            tapWord(screen, "去支付");
            PayVehicleFreightActivity pay = driverPayScreen(list);
            // The payee is filled with the name of the driver whose phone the ticked batch
            // carries.
            assertEquals(driver.get("name"), ((EditText) pay.findViewById(R.id.et_payee)).getText().toString());
            ((EditText) pay.findViewById(R.id.et_card_num)).setText("6222020200005555");
            ((TextView) pay.findViewById(R.id.tv_open_bank_payee)).setText("中国银行");
            confirmWithPassword(pay);
            java.util.List<Map<String, Object>> trades = server.store().table("trades");
            // The newest trade names this round's driver, so each batch was paid to its own
            // driver.
            assertEquals(driver.get("id"), trades.get(trades.size() - 1).get("dr_id"));
            // back on the list, loaded again (after the list's 70 ms of delays): the paid batch has left it, nothing stays ticked
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The paid batch must be gone, both ticked and unticked.
            TestBackend.await(() -> !shown(screen, row) && !shown(screen, row.replace('☐', '☑')));
            // With nothing ticked, the total reads 0.00.
            assertEquals("合计：0.00元", money.getText().toString());
        }
        assertEquals("0.00", wallet.get("balance"));
    }

    @Test
    public void theIdNumberKeptOnTheDriversRecordShowsOnThePayScreen() {
        server.store().find("batches", "b_link_id", "B1").put("dr_tel", "13700000001");
        // The driver record carries an id_num, which must show on the pay screen.
        server.store().add("drivers", new LinkedHashMap<>(Map.of("name", "甲师傅", "tel", "13700000001", "id_num", "110101199001010033")));
        PayVehicleBatchListActivity list = openBatchList();
        tapWord(list.getWindow().getDecorView(), "☐ P001  300.00元");
        tapWord(list.getWindow().getDecorView(), "去支付");
        PayVehicleFreightActivity pay = driverPayScreen(list);
        // 更多收款信息 expands the section that holds the id number field.
        tapWord(pay.getWindow().getDecorView(), "更多收款信息");
        EditText idNumber = pay.findViewById(R.id.ect_id_num);
        // The field must be shown, not only filled.
        assertTrue(idNumber.isShown());
        assertEquals("110101199001010033", idNumber.getText().toString());
    }
}
