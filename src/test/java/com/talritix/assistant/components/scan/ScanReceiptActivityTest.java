package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Receipt scans (回单寄出 and the others): codes typed by the PDA scanner, checked and sent to the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanReceiptActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Map<String, Object> waybill = new LinkedHashMap<>();
        waybill.put("od_link_id", "7001");
        waybill.put("order_num", "100001");
        server.store().add("waybills", waybill);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // What the app's start does before any screen: the local store, and the voice prompts once
        // the privacy guide is accepted.
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        BaiduTtsSpeaker.getInstance().initialize(RuntimeEnvironment.getApplication());
        // The speaker is a device: its player thread is held, so the scan sounds queue up unplayed.
        Field handler = MediaPlayerQueue.class.getDeclaredField("handler");
        handler.setAccessible(true);
        shadowOf(((android.os.Handler) handler.get(MediaPlayerQueue.getInstance())).getLooper()).pause();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home tile "scanRcpSend" (FunctionRouter) opens the receipt scan with its operation in the bundle. */
    private ScanReceiptActivity openReceiptScan(String rcpType) {
        Bundle bundle = new Bundle();
        bundle.putString("rcpType", rcpType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanReceiptActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        return Robolectric.buildActivity(ScanReceiptActivity.class, intent).setup().get();
    }

    /** A keyboard-wedge scan: the scanner types the code into the input box. */
    private static void scan(ScanReceiptActivity screen, String code) {
        ((TextView) screen.findViewById(R.id.tv_order)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void sendScanListsEachCodeOnceAndSubmitsThemToTheBackend() throws Exception {
        ScanReceiptActivity screen = openReceiptScan(ScanReceiptActivity.TYPE_SEND);
        // Locked, the page stays open for the next round after the results.
        ((CheckBox) screen.findViewById(R.id.cb_scan_lock)).setChecked(true);
        scan(screen, "100001");
        scan(screen, "100001");
        scan(screen, "999999");

        RecyclerView list = screen.findViewById(R.id.rv_content);
        assertEquals(2, list.getAdapter().getItemCount());

        screen.findViewById(R.id.tv_confirm_btn).performClick();
        View result = screen.findViewById(R.id.ll_scan_result);
        TestBackend.await(() -> result.getVisibility() == View.VISIBLE);

        assertEquals("成功1单", ((TextView) screen.findViewById(R.id.tv_scan_result_success_count)).getText().toString());
        assertEquals("失败1单", ((TextView) screen.findViewById(R.id.tv_scan_result_error_count)).getText().toString());
        assertEquals(1, server.store().where("scan_ops", op -> "rcp_send".equals(op.get("op"))).size());

        // A second send of the same receipt is refused by the backend with its own message.
        screen.findViewById(R.id.tv_confirm_result).performClick();
        scan(screen, "100001");
        screen.findViewById(R.id.tv_confirm_btn).performClick();
        TestBackend.await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("失败1单", ((TextView) screen.findViewById(R.id.tv_scan_result_error_count)).getText().toString());
        assertEquals(1, server.store().where("scan_ops", op -> true).size());
    }

    /** Picked after two scans, 降序 lists the newest code first, and a later scan joins at the top. */
    @Test
    public void descendingOrderKeepsTheNewestScanOnTop() {
        ScanReceiptActivity screen = openReceiptScan(ScanReceiptActivity.TYPE_SEND);
        scan(screen, "100001");
        scan(screen, "100002");
        screen.findViewById(R.id.ll_scan_order_num).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.scan_list_sort_descend).performClick();
        scan(screen, "100003");

        RecyclerView list = screen.findViewById(R.id.rv_content);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.scan_order_num)).getText().toString());
        }
        assertEquals(List.of("100003", "100002", "100001"), rows);
    }
}
