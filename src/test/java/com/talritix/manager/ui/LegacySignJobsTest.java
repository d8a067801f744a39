/*
 * Drives the manager app's sign jobs (签收 and 取消签收) and what follows from them, under Robolectric,
 * against a BackendServer started for each test. sign() is the shared route: it sets the order id
 * the scanner will read, goes from the home 签收 tile through ScanSignActivity to SignActivity, lets
 * the caller fill the form, submits it and returns the waybill detail once that has loaded. Tests
 * then read the detail's arrival payment state, open the sign record from the detail's menu popup,
 * follow the consignor's account, compare sent photos with the images table, or list the timeline
 * steps. tearDown cancels every request still queued before it stops the server.
 */
package com.talritix.manager.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.camera.CameraManager;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.ui.activity.ContactConsignorDetailActivity;
import com.talritix.manager.ui.activity.ContactListActivity;
import com.talritix.manager.ui.activity.CustomAccountActivity;
import com.talritix.manager.ui.activity.MainActivity;
import com.talritix.manager.ui.activity.ScanSignActivity;
import com.talritix.manager.ui.activity.SignActivity;
import com.talritix.manager.ui.activity.SignCancelActivity;
import com.talritix.manager.ui.activity.WaybillDetailActivity;
import com.talritix.manager.ui.activity.WaybillFootmarkFragment;
import com.talritix.manager.ui.activity.WaybillSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import assistant.common.widget.gallery.GalleryPickActivity;
import server.BackendServer;
import server.TestBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy manager app's sign jobs (签收 and 取消签收), from its welcome screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacySignJobsTest {

    /**
     * Set by setUp and stopped by tearDown; read and written through store().
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so waybills and images do not carry over between tests.
        server = LegacyApp.start();
    }

    @After
    public void tearDown() {
        // The predicate accepts every request, so everything still queued is cancelled before the
        // server stops.
        AppApplication.getInstance().getRequestQueue().cancelAll(request -> true);
        // Stopped after the queue is cleared, and after failing tests too.
        server.stop();
    }

    @Test
    public void arrivalPaymentIsSettledOnlyWhenTheSignCollectsIt() {
        // Two waybills with the same consignor telephone and 到付 of 40 and 30, so that consignor's
        // account covers both.
        Map<String, Object> kept = LegacyApp.waybill(server, "00000031", "李四");
        kept.putAll(Map.of("consignor_telephone", "13300000001", "pay_arrival", "40"));
        Map<String, Object> paid = LegacyApp.waybill(server, "00000032", "李四");
        paid.putAll(Map.of("consignor_telephone", "13300000001", "pay_arrival", "30"));
        MainActivity main = LegacyApp.main();

        // An empty fill leaves the 到付 checkbox unchecked, so this sign does not collect the 40 and
        // the detail shows it as 【未结算】.
        WaybillDetailActivity unpaid = sign(main, kept, sign -> { });
        assertEquals("【未结算】", arrival(unpaid));
        // 取消签收 reads back what the sign collected
        SignCancelActivity record = signRecord(unpaid);
        // The record shows the 到付 as not received.
        assertEquals("未收货", ((TextView) record.findViewById(R.id.daofuRecieved)).getText().toString());
        // Checking the box collects this waybill's 30, so it shows as settled.
        WaybillDetailActivity settled = sign(main, paid, sign -> ((CheckBox) sign.findViewById(R.id.daofu_checkbox)).setChecked(true));
        assertEquals("【已结】", arrival(settled));

        // the consignor's account: 到付 of both, the uncollected one unpaid
        main.findViewById(R.id.nav_contact).performClick();
        // The contact tab's list becomes the content frame's second child once it loads.
        android.view.ViewGroup tabs = main.findViewById(R.id.content);
        TestBackend.await(() -> tabs.getChildCount() > 1);
        ((ListView) tabs.getChildAt(1)).performItemClick(null, 3, 3);
        // Position 3 of that list opens a ContactListActivity.
        ContactListActivity contacts = LegacyApp.next(main, ContactListActivity.class);
        // The first row is opened as the consignor whose account is read below.
        LegacyApp.row(contacts, R.id.list_view, 0).performClick();
        ContactConsignorDetailActivity consignor = LegacyApp.next(contacts, ContactConsignorDetailActivity.class);
        // The name being filled in shows that the consignor detail has loaded.
        TestBackend.await(() -> ((TextView) consignor.findViewById(R.id.name)).length() > 0);
        consignor.findViewById(R.id.account).performClick();
        CustomAccountActivity bill = LegacyApp.next(consignor, CustomAccountActivity.class);
        ListView income = bill.findViewById(R.id.income_list_view);
        // Waits until the adapter exists and holds more than two rows, so the rows read below are
        // there.
        TestBackend.await(() -> income.getAdapter() != null && income.getAdapter().getCount() > 2);
        // 运费合计's unpaid follows the signs: only the 到付 not collected
        assertEquals("40.0", ((TextView) income.getAdapter().getView(0, null, income).findViewById(R.id.custom_account_unrecv_freight)).getText().toString());
        // Looks for the 到付 row. Its received freight is 40 + 30 = 70.0 and its unreceived freight
        // is the uncollected 40.0.
        for (int i = 0; i < income.getAdapter().getCount(); i++) {
            View row = income.getAdapter().getView(i, null, income);
            if ("到付".contentEquals(((TextView) row.findViewById(R.id.custom_account_item)).getText())) {
                assertEquals("70.0", ((TextView) row.findViewById(R.id.custom_account_recv_freight)).getText().toString());
                assertEquals("40.0", ((TextView) row.findViewById(R.id.custom_account_unrecv_freight)).getText().toString());
                // Returns as soon as the 到付 row passes, so the throw below is reached only if no
                // row is labelled 到付.
                return;
            }
        }
        throw new AssertionError("no 到付 row");
    }

    @Test
    public void paidAmountFollowsTheShortAmountTypedAfterTheWaybillLoads() {
        Map<String, Object> order = LegacyApp.waybill(server, "00000035", "李四");
        // pay_arrival of 30 is the amount the short amount is taken from.
        order.put("pay_arrival", "30");
        // The fill runs after the signer field is filled in, so the typed short amount is applied
        // to the loaded waybill.
        sign(LegacyApp.main(), order, sign -> {
            ((CheckBox) sign.findViewById(R.id.daofu_checkbox)).setChecked(true);
            ((EditText) sign.findViewById(R.id.shaoshou)).setText("5");
            // 30 minus the short amount 5 gives 25.0 paid on arrival; no collection-on-delivery
            // amount is set, so 代收货款 is 0.0.
            assertEquals("到付25.0,代收货款0.0", ((TextView) sign.findViewById(R.id.paid_amount)).getText().toString());
        });
    }

    @Test
    public void signPhotosAreKeptAndTheSignRecordShowsThem() throws Exception {
        Map<String, Object> order = LegacyApp.waybill(server, "00000033", "李四");
        // Grants the camera and storage permissions before any screen asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reports external storage as mounted while the photos are written and read.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MainActivity main = LegacyApp.main();
        // Arrays, because the lambda can only capture effectively final locals but may fill their
        // slots.
        File[] photos = new File[2];
        byte[][] taken = new byte[2][];
        WaybillDetailActivity detail = sign(main, order, sign -> {
            photos[0] = takePhoto(sign, 64);
            photos[1] = takePhoto(sign, 80);
            // Consumer cannot throw a checked exception, so the IOException is wrapped.
            try {
                taken[0] = Files.readAllBytes(photos[0].toPath());
                taken[1] = Files.readAllBytes(photos[1].toPath());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // The sign stored the photo entries on the waybill row; each entry's path is the key into
        // the images table.
        List<?> kept = (List<?>) order.get("receipt_img_list");
        byte[][] sent = new byte[2][];
        for (int i = 0; i < 2; i++) { // both kept, an eighth as wide as taken, as the app shrank them before sending; the photos on the phone stay as taken
            sent[i] = (byte[]) server.store().find("images", "path", ((Map<?, ?>) kept.get(i)).get("path")).get("bytes");
            // An eighth of the width: 64 / 8 = 8 and 80 / 8 = 10 pixels.
            assertEquals(photos[i].getName(), new int[]{64, 80}[i] / 8, android.graphics.BitmapFactory.decodeByteArray(sent[i], 0, sent[i].length).getWidth());
            assertArrayEquals(photos[i].getName(), taken[i], Files.readAllBytes(photos[i].toPath()));
        }

        // the record loads its (last) photo through get_img
        ImageView photo = signRecord(detail).findViewById(R.id.sign_image);
        TestBackend.await(() -> { // the image loader hands its answers on in batches, a short while after they come
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The image view first shows a mipmap/camera placeholder; the wait ends once the
            // bitmap's description no longer names it.
            return !shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getDescription().contains("mipmap/camera");
        });
        // The record shows the second, last, photo, so its bytes must match the ones stored for
        // it.
        assertArrayEquals(sent[1], shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getCreatedFromBytes());
    }

    @Test
    public void timelineListsTheWaybillsStepsAsTheyHappenNewestFirst() {
        Map<String, Object> order = LegacyApp.waybill(server, "00000034", "李四");
        // Bluetooth is switched on and a default printer address is set, so printTag connects
        // without asking which printer to use.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        com.talritix.manager.conf.AppInfoHelper.setDefaultPrinterAddress(RuntimeEnvironment.getApplication(), "00:11:22:33:44:55");
        MainActivity main = LegacyApp.main();
        // The waybill detail is reached through the home search, which matches the order number's
        // last digits 0034.
        main.findViewById(R.id.search_layout).performClick();
        WaybillSearchActivity search = LegacyApp.next(main, WaybillSearchActivity.class);
        ((SearchView) search.findViewById(R.id.search)).setQuery("0034", true);
        LegacyApp.row(search, 0).performClick();
        WaybillDetailActivity made = LegacyApp.next(search, WaybillDetailActivity.class);
        // The operate panel becomes visible once the detail has loaded.
        TestBackend.await(() -> made.findViewById(R.id.operatePanel).getVisibility() == View.VISIBLE);
        // Before anything else is done, only the step made when the waybill was created is listed.
        assertEquals(List.of("开单"), steps(made));
        made.findViewById(R.id.printTag).performClick(); // connects the picked printer
        // Waits until CoreService's work thread reports a connection, before the second click.
        TestBackend.await(com.talritix.manager.service.CoreService.workThread::isConnected);
        made.findViewById(R.id.printTag).performClick(); // asks how many labels: the pieces, 2
        // Accepts the dialog's suggested count of 2 labels.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        // Waits until the print step is stored as a footmark before signing.
        TestBackend.await(() -> !server.store().table("manager_footmarks").isEmpty());
        // After signing, the newest step comes first: the sign, then the print, then the creation.
        assertEquals(List.of("签收", "操作了打印标签，共打印2份", "开单"), steps(sign(main, order, sign -> { })));
    }

    /** The steps a detail's timeline (运单足迹) lists, top first, each shown with today's date and its time. */
    private static List<String> steps(WaybillDetailActivity detail) {
        // Finds the footmark fragment among the detail's fragments; get() throws if it is not
        // there.
        ListView list = detail.getFragmentManager().getFragments().stream().filter(f -> f instanceof WaybillFootmarkFragment)
                .findFirst().get().getView().findViewById(R.id.list_view);
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View step = list.getAdapter().getView(i, null, list);
            String time = ((TextView) step.findViewById(R.id.time)).getText().toString();
            // LocalDate.toString gives yyyy-MM-dd, so each time must be today's date, a space and
            // HH:mm:ss.
            assertTrue(time, time.matches(java.time.LocalDate.now() + " \\d\\d:\\d\\d:\\d\\d"));
            steps.add(((TextView) step.findViewById(R.id.desc)).getText().toString());
        }
        return steps;
    }

    /** Signs the waybill from the home screen's 签收 tile (the scanner reads its id), filled as given; its detail follows. */
    private static WaybillDetailActivity sign(MainActivity main, Map<String, Object> order, Consumer<SignActivity> fill) {
        // Sets the order id that the shadowed scanner will hand back as read.
        CameraManager.present(order.get("order_id"));
        main.findViewById(R.id.sign).performClick();
        // The tile starts ScanSignActivity, and the scan then starts SignActivity.
        SignActivity sign = LegacyApp.next(LegacyApp.next(main, ScanSignActivity.class), SignActivity.class);
        // The signer field is filled in once the waybill has loaded; fill runs only after that, so
        // loading does not overwrite what it types.
        TestBackend.await(() -> ((EditText) sign.findViewById(R.id.signer)).length() > 0);
        fill.accept(sign);
        // Submitting starts the waybill's detail.
        sign.findViewById(R.id.sign_button).performClick();
        WaybillDetailActivity detail = LegacyApp.next(sign, WaybillDetailActivity.class);
        // consignor_name may not be in the layout yet, so the null check comes before reading its
        // length.
        TestBackend.await(() -> detail.findViewById(R.id.consignor_name) != null
                && ((TextView) detail.findViewById(R.id.consignor_name)).length() > 0);
        return detail;
    }

    /**
     * The label's text, such as 【未结算】 while the 到付 is uncollected or 【已结】 once it is collected.
     */
    private static String arrival(WaybillDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.pay_arrival_unpaid)).getText().toString();
    }

    /** The detail's menu entry 签收信息: the sign record (取消签收), loaded. */
    private static SignCancelActivity signRecord(WaybillDetailActivity detail) {
        // The menu's plus item opens a popup window and not a menu.
        shadowOf(detail).clickMenuItem(R.id.action_plus);
        // Robolectric keeps the last popup shown, which is the one just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.popup_window_list);
        // The first entry is built from the adapter; the assertion below checks that it is 签收信息.
        View entry = items.getAdapter().getView(0, null, items);
        assertEquals("签收信息", ((TextView) entry.findViewById(R.id.popup_text)).getText().toString());
        entry.performClick();
        SignCancelActivity record = LegacyApp.next(detail, SignCancelActivity.class);
        // The waybill number being filled in shows that the record has loaded.
        TestBackend.await(() -> ((TextView) record.findViewById(R.id.waybill_number)).length() > 0);
        return record;
    }

    /** The camera icon opens the picker; its camera tile takes a picture of the given width. */
    private static File takePhoto(SignActivity sign, int width) {
        sign.findViewById(R.id.sign_image).performClick();
        // Robolectric does not start the activity itself, so the picker is built from the intent
        // the sign screen started and then set up.
        Activity picker = Robolectric.buildActivity(GalleryPickActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        RecyclerView tiles = MainScreenJobTest.list(picker.getWindow().getDecorView());
        // Tile 0 is the camera tile; it is created and bound by hand rather than through layout.
        RecyclerView.ViewHolder camera = tiles.getAdapter().createViewHolder(tiles, tiles.getAdapter().getItemViewType(0));
        tiles.getAdapter().bindViewHolder(camera, 0);
        camera.itemView.performClick();
        // The picker starts the camera for a result; its intent carries the output Uri.
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        // The same start is also recorded as a plain started activity; taking it here keeps later
        // getNextStartedActivity calls from returning it.
        shadowOf(picker).getNextStartedActivity(); // the camera, answered below
        // Only the Uri's last path segment is used, resolved inside
        // GalleryPickActivity.CAMERA_DIR.
        android.net.Uri output = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        File taken = new File(GalleryPickActivity.CAMERA_DIR, output.getLastPathSegment());
        taken.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(taken)) { // what the camera wrote
            // Writes a JPEG of the given width and 48 pixels high at quality 90, standing in for
            // what the camera wrote.
            Bitmap.createBitmap(width, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // RESULT_OK with an empty intent; the picker reads the file from the path it chose itself.
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        // Runs the work posted by the result before the path is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }
}
