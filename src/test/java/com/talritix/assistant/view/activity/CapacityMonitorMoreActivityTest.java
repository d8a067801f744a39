package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.TestBackend;

/**
 * A vehicle's track query is paid: with no balance on the consumption account the monitor prompts a recharge
 * instead of opening the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class CapacityMonitorMoreActivityTest {

    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void shortBalancePromptsRecharge() throws Exception {
        server = TestBackend.start();
        CapacityMonitorMoreActivity activity = Robolectric.buildActivity(CapacityMonitorMoreActivity.class).setup().get();
        TransMonitorCarInfo car = new TransMonitorCarInfo();
        car.id = "77";
        car.carNum = "浙A12345";
        car.needCheckCost = true;

        activity.onCarSelected(car);
        boolean[] prompted = new boolean[1];
        TestBackend.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return prompted[0] = dialog != null && contains(dialog.getWindow().getDecorView(), "余额不足，请先进行充值");
        });

        assertTrue("the cost answer prompts a recharge", prompted[0]);
    }
}
