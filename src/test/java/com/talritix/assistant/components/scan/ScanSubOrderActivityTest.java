/*
 * Exercises the goods serial-number scan. The test opens ScanSubOrderActivity, types numbers as
 * the scanner would, and checks that a repeat is refused with a toast. Confirm sends the list; an
 * emptied list marks success, and the backend's serial_nums table then holds two numbers. A second
 * round reuses a number already taken, so the backend refuses it with its own message: nothing
 * more is stored and both rows stay listed.
 */
package com.talritix.assistant.components.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BackendServer;
import server.TestBackend;

/** Goods serial-number scan (流水扫描, route scan/suborder): numbers typed by the PDA scanner, listed, submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanSubOrderActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ScanScreens.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A keyboard-wedge scan: the scanner types the code into the input box. */
    private static void scan(ScanSubOrderActivity screen, String code) {
        ((TextView) screen.findViewById(R.id.tv_order)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String latestToast() {
        // Reads the latest toast through the app's own toast layout, so the message text can be
        // compared.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void scannedSerialNumbersAreListedOnceAndSubmitted() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScanSubOrderActivity.class);
        ScanSubOrderActivity screen = Robolectric.buildActivity(ScanSubOrderActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_content);

        scan(screen, "A0001");
        scan(screen, "A0002");
        // A0001 again: the toast 扫码重复了 appears and the list stays at two rows.
        scan(screen, "A0001");
        assertEquals("扫码重复了", latestToast());
        assertEquals(2, list.getAdapter().getItemCount());

        screen.findViewById(R.id.action_confirm).performClick();
        // The list emptying after confirm is how the test knows the backend accepted the numbers.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(2, server.store().table("serial_nums").size());

        // A number already taken on the backend is refused with the backend's message.
        scan(screen, "A0002");
        scan(screen, "A0003");
        screen.findViewById(R.id.action_confirm).performClick();
        // The await matches only the message's start; the next line checks that the full message
        // names A0002.
        TestBackend.await(() -> latestToast().startsWith("货物流水号已被占用"));
        assertEquals("货物流水号已被占用：A0002", latestToast());
        // The table still holds 2, so A0003 was not stored either, and both rows remain for
        // another try.
        assertEquals(2, server.store().table("serial_nums").size());
        assertTrue(list.getAdapter().getItemCount() == 2);
    }
}
