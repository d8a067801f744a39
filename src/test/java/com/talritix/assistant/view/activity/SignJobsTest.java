package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import server.BackendServer;
import server.TestBackend;

/** Signing several waybills at once on the multi-sign screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signingWithTheReceiverEmptyIsRefused() {
        WaybillInfo waybill = new WaybillInfo();
        waybill.orderLinkId = "L1";
        waybill.orderNum = "YD1001";
        ArrayList<WaybillInfo> waybills = new ArrayList<>();
        waybills.add(waybill);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SignMultiActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("order_list", waybills);
        open.putExtra("default_bundle_key", args);
        SignMultiActivity screen = Robolectric.buildActivity(SignMultiActivity.class, open).setup().get();
        CreateOrderTextEdit signName = screen.findViewById(R.id.cote_sign_name);
        TestBackend.await(signName::getRequire);

        ((CheckBox) screen.findViewById(R.id.cb_sign)).setChecked(false);
        screen.findViewById(R.id.tv_action_btn).performClick();

        assertEquals("请填写签收人", ContactJobsTest.lastTip());
        assertTrue(server.store().table("signs").isEmpty());
    }
}
