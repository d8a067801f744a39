/*
 * Drives the driver's task screens under Robolectric against a backend that each test starts
 * fresh. setUp seeds one waybill (W1), one batch (B1) that lists W1 and is assigned to telephone
 * 13900000009, and logs that driver in through the app's own login presenter. A test edits store
 * rows first, then opens the current-task list, clicks the batch row and builds whichever detail
 * screen the started intent names. It presses buttons by their label and waits on the backend's
 * store until fields such as delivery_st, pickup_st, bsc_flag or sign_st change. Rows must be
 * edited before openBatch, because the screens read them only when they load.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.widget.gallery.GalleryPickActivity;

import com.talritix.assistant.R;
import com.talritix.assistant.components.services.push.PushUtils;
import com.talritix.assistant.presenter.login.LoginPresenter;
import com.talritix.library.utility.CipherUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import api.core.LoginApi;
import server.BackendServer;
import server.TestBackend;

/** The driver's current tasks (FR:dr_curr_job) and working a delivery batch, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriverTaskJobsTest {

    /**
     * Started in setUp and stopped in tearDown; tests read and edit its store tables directly,
     * both to arrange data and to check what the app sent.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before the rows are added and before login, since login
        // talks to it.
        server = TestBackend.start();
        // Granted before any activity is built, so a screen that checks location permission at
        // start finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // W1's consignee address supplies the text "文三路1号" that openBatch expects to see in the
        // task list.
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "W1");
        waybill.put("order_num", "YD2001");
        waybill.put("cee_name", "李四");
        waybill.put("cee_addr", "杭州市西湖区文三路1号");
        server.store().add("waybills", waybill);
        // B1 starts with bsc_flag "10" and links W1 through od_link_ids. Its b_type "5" is the
        // delivery case; other tests change it to "7" or "1" before opening any screen. dr_tel
        // matches the telephone logged in below.
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("b_basic_id", "B1");
        batch.put("car_batch", "PS001");
        batch.put("b_type", "5");
        batch.put("bsc_flag", "10");
        batch.put("dr_tel", "13900000009");
        batch.put("od_link_ids", Arrays.asList("W1"));
        server.store().add("batches", batch);
        // add returns the new row, and login fills it in as an account after it has been added.
        login(server.store().add("accounts", new LinkedHashMap<>()), "13900000009");
    }

    /** Makes the row a company account with that telephone and logs it in through the app's login presenter. */
    public static void login(Map<String, Object> account, String telephone) {
        // Both the stored password and the one passed to onDone are CipherUtils.md5("pw"), so the
        // two hashes are equal; user_name "u" + telephone is the name the presenter logs in with.
        account.put("company_id", "88");
        account.put("user_name", "u" + telephone);
        account.put("telephone", telephone);
        account.put("password", CipherUtils.md5("pw"));
        // A one-element array lets the handler lambda set a flag that the wait below can read.
        boolean[] in = new boolean[1];
        // A dynamic proxy implements every method of LoginApi.Listener with the same handler, so
        // whichever callback the presenter makes, success or not, it marks the login as answered.
        LoginApi.Listener screen = (LoginApi.Listener) Proxy.newProxyInstance(DriverTaskJobsTest.class.getClassLoader(),
                new Class[]{LoginApi.Listener.class}, (proxy, method, args) -> in[0] = true);
        new LoginPresenter(RuntimeEnvironment.getApplication(), screen).onDone("88", "u" + telephone, CipherUtils.md5("pw"));
        // This blocks only until some callback arrives. It does not check that the login
        // succeeded; later steps fail instead if it did not.
        TestBackend.await(() -> in[0]);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose text contains the
     * substring, or null if none does. For example, "PS001" also matches a view showing "批次PS001".
     * String.valueOf turns null text into "null" instead of throwing.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The current tasks (FR:dr_curr_job), then the batch their row opens. */
    private Activity openBatch() {
        // The current-task list is built from an explicit intent, with no extras.
        Activity tasks = Robolectric.buildActivity(DriverCurrentTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverCurrentTaskActivity.class)).setup().get();
        View root = tasks.getWindow().getDecorView();
        // The list loads asynchronously, so the test waits for the batch number to appear before
        // it touches the row.
        TestBackend.await(() -> find(root, "PS001") != null);
        assertNotNull(find(root, "文三路1号"));

        ((View) find(root, "PS001").getParent()).performClick();
        // The label's parent row is clicked, not the label itself. The screen it starts must be
        // the delivery or pick-up batch detail.
        Intent open = shadowOf(tasks).getNextStartedActivity();
        assertEquals(DriverDeliveryOrPickBatchDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail is built from the very intent the list started, so it receives the batch
        // extras the app put in it.
        return Robolectric.buildActivity(DriverDeliveryOrPickBatchDetailActivity.class, open).setup().get();
    }

    /** Once the screen has taken an action's answer (its buttons wait, disabled), the batch it reloads 2 s later. */
    private static void reloaded(Activity batch) {
        // A disabled middle button is taken as the sign that the action's answer has arrived.
        TestBackend.await(() -> !batch.findViewById(R.id.btn_mid).isEnabled());
        // Advancing the main looper by 3 s runs the reload that the screen posts 2 s later.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    /** Presses the batch screen's button once it shows that label, and opens the screen it starts, if any. */
    private static Activity press(Activity batch, int button, String label) {
        TextView view = batch.findViewById(button);
        // The wait needs the button to be visible, enabled and to show exactly this label
        // (contentEquals, not contains), so pressing "签收" never lands on a button reading "未签收".
        TestBackend.await(() -> view.isShown() && view.isEnabled() && label.contentEquals(view.getText()));
        view.performClick();
        // Null means the press did its work in place, as "送货成功" does, without opening a screen.
        Intent next = shadowOf(batch).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // A component name ending in "UnSignActivity" gets DriverUnSignActivity, and any other
        // name gets DriverSignOrderActivity. For example, "未签收" opens the former and "签收" the
        // latter.
        Class<? extends Activity> screen = next.getComponent().getClassName().endsWith("UnSignActivity")
                ? DriverUnSignActivity.class : DriverSignOrderActivity.class;
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void aCurrentTaskIsDeliveredAndThenListedAmongTheHistoryTasks() {
        Activity batch = openBatch();
        press(batch, R.id.btn_mid, "送货成功");
        // "送货成功" marks the waybill delivered, which the store shows as delivery_st "30".
        TestBackend.await(() -> "30".equals(server.store().find("waybills", "od_link_id", "W1").get("delivery_st")));
        reloaded(batch);
        // After the reload the left button reads "送货完成", which moves the batch's bsc_flag from
        // "10" to "30".
        press(batch, R.id.btn_left, "送货完成");
        TestBackend.await(() -> "30".equals(server.store().find("batches", "b_basic_id", "B1").get("bsc_flag")));

        // FR:dr_his_job: the delivery tab lists the finished batch.
        Activity history = Robolectric.buildActivity(DriverHistoryTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverHistoryTaskActivity.class)).setup().get();
        TestBackend.await(() -> find(history.getWindow().getDecorView(), "PS001") != null);
    }

    @Test
    public void aPickUpTaskIsPickedUpAndThenFinished() {
        // b_type "7" turns the same batch into a pick-up. openBatch still looks for "文三路1号", so
        // the pick-up address cor_addr gets that same text.
        server.store().find("batches", "b_basic_id", "B1").put("b_type", "7");
        server.store().find("waybills", "od_link_id", "W1").put("cor_addr", "杭州市西湖区文三路1号");
        Activity batch = openBatch();
        press(batch, R.id.btn_mid, "提货成功");
        TestBackend.await(() -> "30".equals(server.store().find("waybills", "od_link_id", "W1").get("pickup_st")));
        reloaded(batch);
        press(batch, R.id.btn_left, "提货完成");
        TestBackend.await(() -> "30".equals(server.store().find("batches", "b_basic_id", "B1").get("bsc_flag")));
    }

    @Test
    public void aBatchCancelPushRefreshesTheOpenCurrentTasksWithoutANotification() {
        Activity tasks = Robolectric.buildActivity(DriverCurrentTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverCurrentTaskActivity.class)).setup().get();
        View root = tasks.getWindow().getDecorView();
        TestBackend.await(() -> find(root, "PS001") != null);

        // With the batches table emptied, the reload that the push triggers returns no task.
        server.store().table("batches").clear();
        PushUtils.onPushReceived("{\"id\":\"5\",\"action\":\"1000002\",\"version\":\"pro\",\"title\":\"批次取消\","
                + "\"msg\":\"批次PS001已取消\",\"extras\":{\"b_basic_id\":\"B1\"}}");
        // The list reloads without the batch: the screen shows its empty state on the next frame.
        TestBackend.await(() -> {
            // Each poll runs 100 ms of main-looper time, so the posted reload and redraw can
            // happen while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The row counts as gone if it was removed or is no longer shown.
            return find(root, "PS001") == null || !find(root, "PS001").isShown();
        });
        // The open screen takes the push itself; the check is that no system notification was
        // posted.
        assertEquals(0, shadowOf(tasks.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void withDriverSigningTheOrderIsSignedOrItsReasonForNotIsRecorded() {
        // With open_dr_sign "1" the batch offers the "未签收" and "签收" buttons that this test
        // presses.
        server.store().find("batches", "b_basic_id", "B1").put("open_dr_sign", "1");
        Activity batch = openBatch();

        Activity unsign = press(batch, R.id.btn_right, "未签收");
        // Submitting without a remark must be refused with a toast.
        unsign.findViewById(R.id.btSign).performClick();
        assertEquals("请输入备注信息", lastTip());
        ((EditText) unsign.findViewById(R.id.etRemark)).setText("收货人不在");
        unsign.findViewById(R.id.btSign).performClick();
        TestBackend.await(() -> !server.store().table("unsigned_orders").isEmpty());
        assertEquals("收货人不在", server.store().table("unsigned_orders").get(0).get("description"));

        // Recording the unsigned reason also triggers the delayed reload, which has to finish
        // before "签收" can be pressed.
        reloaded(batch);
        Activity sign = press(batch, R.id.btn_mid, "签收");
        ((EditText) sign.findViewById(R.id.etSign)).setText("李四");
        sign.findViewById(R.id.btSign).performClick();
        // Signing sets the waybill's sign_st to "10" and stores the signer's name under
        // sign.sign_name.
        TestBackend.await(() -> "10".equals(server.store().find("waybills", "od_link_id", "W1").get("sign_st")));
        assertEquals("李四", ((Map<?, ?>) server.store().find("waybills", "od_link_id", "W1").get("sign")).get("sign_name"));
    }

    @Test
    public void signingWithAPhotoFromTheCameraUploadsItAndSignsWithIt() throws Exception {
        server.store().find("batches", "b_basic_id", "B1").put("open_dr_sign", "1");
        allowCamera();
        Activity sign = press(openBatch(), R.id.btn_mid, "签收");

        // The sign photos' add tile opens the app's picker; its camera cell starts the system camera.
        RecyclerView photos = sign.findViewById(R.id.recyclerSignView);
        // Child 0 of the sign photos list is the add tile, which starts the gallery picker.
        photos.getChildAt(0).performClick();
        // The picker is built from a parcel copy of the intent, so it only sees extras that
        // survive the trip the system would make.
        Activity picker = Robolectric.buildActivity(GalleryPickActivity.class, delivered(shadowOf(sign).getNextStartedActivity()))
                .setup().get();
        RecyclerView cells = picker.findViewById(R.id.RECYCLER_VIEW);
        // Cell 0 of the picker is the camera cell.
        cells.getChildAt(0).performClick();
        takePhoto(picker);

        ((EditText) sign.findViewById(R.id.etSign)).setText("李四");
        sign.findViewById(R.id.btSign).performClick();
        Map<String, Object> waybill = server.store().find("waybills", "od_link_id", "W1");
        TestBackend.await(() -> "10".equals(waybill.get("sign_st")));
        // The signed waybill's sign.sign_img list holds the uploaded photo entries; the path of
        // the first one is the key into the images table.
        Map<?, ?> photo = (Map<?, ?>) ((List<?>) ((Map<?, ?>) waybill.get("sign")).get("sign_img")).get(0);
        Map<String, Object> stored = server.store().find("images", "path", photo.get("path"));
        assertEquals("sign", stored.get("type"));
        // The stored bytes must decode as a bitmap, which shows the JPEG written by takePhoto
        // reached the backend intact.
        assertNotNull(BitmapFactory.decodeByteArray((byte[]) stored.get("bytes"), 0, ((byte[]) stored.get("bytes")).length));
    }

    private static void allowCamera() {
        // The camera needs these permissions and mounted external storage, otherwise the picker
        // has nowhere to put the photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Plays the system camera the picker started: writes a picture where the app asked (its provider's "external" root) and answers OK. */
    private static void takePhoto(Activity picker) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // The app tells the camera where to write through EXTRA_OUTPUT.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Going two levels up from CAMERA_DIR gives the storage directory that the app's
        // "external" root maps to.
        File root = new File(GalleryPickActivity.CAMERA_DIR).getParentFile().getParentFile(); // the storage the app took at start
        // The URI path's "/external/" prefix is dropped and the rest is placed under root. For
        // example, "/external/a/b.jpg" becomes root/a/b.jpg.
        File file = new File(root, output.getPath().substring("/external/".length()));
        try (OutputStream out = new FileOutputStream(file)) {
            // A 64×48 ARGB bitmap is compressed as JPEG at quality 90, which is enough for
            // BitmapFactory to decode later.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the camera request with RESULT_OK and an empty data intent, since the picture is
        // already in the file the app chose.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    /** The intent as the system delivers it: through a parcel, so its extras are copies. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The read position must go back to 0, otherwise createFromParcel would start reading at
        // the end of what was written.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private static String lastTip() {
        // Runs pending main-looper work so that a toast posted by the click is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        // The app's toasts use a custom view, so the text is read from its toast_text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void aSpecialLineTaskOpensItsDetailWithTheDriversFeeByCompanyAndUploadsATracePhoto() throws Exception {
        Map<String, Object> batch = server.store().find("batches", "b_basic_id", "B1");
        // b_type "1" opens the special-line detail instead. company_name and arr_f "300" are the
        // values that screen must show as the driver's fee by company.
        batch.put("b_type", "1");
        batch.put("company_name", "速达物流");
        batch.put("arr_f", "300");
        Activity tasks = Robolectric.buildActivity(DriverCurrentTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverCurrentTaskActivity.class)).setup().get();
        TestBackend.await(() -> find(tasks.getWindow().getDecorView(), "PS001") != null);

        ((View) find(tasks.getWindow().getDecorView(), "PS001").getParent()).performClick();
        Intent open = shadowOf(tasks).getNextStartedActivity();
        // The row's intent is used as it stands, and here it opens
        // DriverSpecialLineBatchDetailActivity.
        Activity line = Robolectric.buildActivity(DriverSpecialLineBatchDetailActivity.class, open).setup().get();
        View root = line.getWindow().getDecorView();
        TestBackend.await(() -> find(root, "速达物流") != null && find(root, "300") != null && find(root, "YD2001") != null);

        // 上传在途照片: a trace of the chosen type with a camera photo, for the batch's orders.
        server.store().add("trace_types", new LinkedHashMap<>(Map.of("name", "装货照片")));
        allowCamera();
        // btnBottom starts DriverAddPicActivity, the trace-photo screen.
        line.findViewById(R.id.btnBottom).performClick();
        Activity trace = Robolectric.buildActivity(DriverAddPicActivity.class, shadowOf(line).getNextStartedActivity()).setup().get();
        // Trace types load from the backend, so the one just added must appear before it can be
        // chosen.
        TestBackend.await(() -> find(trace.getWindow().getDecorView(), "装货照片") != null);
        find(trace.getWindow().getDecorView(), "装货照片").performClick();
        ((EditText) trace.findViewById(R.id.et_trace_desc)).setText("已装车");
        trace.findViewById(R.id.tv_pick_photo).performClick();
        // Lets the photo-source dialog appear before its "拍照" row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").getParent()).performClick();
        Activity picker = Robolectric.buildActivity(GalleryPickActivity.class, delivered(shadowOf(trace).getNextStartedActivity()))
                .setup().get();
        takePhoto(picker);
        trace.findViewById(R.id.tv_submit).performClick();

        // Submitting stores one batch_traces row with the chosen type, the batch's waybill ids
        // (["W1"]) and one image.
        TestBackend.await(() -> !server.store().table("batch_traces").isEmpty());
        Map<String, Object> stored = server.store().table("batch_traces").get(0);
        assertEquals("装货照片", stored.get("trace_type"));
        assertEquals(List.of("W1"), stored.get("od_link_ids"));
        assertEquals(1, ((List<?>) stored.get("images")).size());
    }
}
