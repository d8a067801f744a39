package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.routing.RouteRegistry;
import server.BackendServer;
import server.TestBackend;

/** A list's filter bar opens its options, and the 自定义 range row shows its values and 确定, which asks for a range before it applies. */
@RunWith(RobolectricTestRunner.class)
public class FilterOptionRowsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Router.init2(RuntimeEnvironment.getApplication());
        RouteRegistry.registerAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static TextView find(View root, String word) {
        if (root instanceof TextView && word.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theWaybillListsDateFilterOffersACustomRangeThatAsksForItsDates() {
        // the create form opens the waybill list this way once a waybill is saved
        Router.getInstance().build("order/list").navigate();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(MyOrderListActivity.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView today = find(list.getWindow().getDecorView(), "今天");
        assertNotNull(today);
        ((View) today.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View options = popup.getContentView();
        TextView custom = find(options, "自定义");
        assertNotNull(custom);
        View range = (View) custom.getParent();
        TextView confirm = find(range, "确定");
        assertTrue(confirm != null && confirm.isShown() && confirm.getHeight() > 0);

        // 确定 with no range picked keeps the popup open and asks for one
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("请填写自定义内容", tip.getText().toString());
        assertTrue(popup.isShowing());
    }
}
