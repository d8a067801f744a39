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

import app.abnormal.api.JoinListContract;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalListData;
import com.talritix.assistant.components.abnormal.presenter.FilterPresenter;

import server.BackendServer;
import server.TestBackend;

/** The exception jobs on their screens against the backend stand-in: register for a waybill, list exceptions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExceptionJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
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
        open.putExtra("default_bundle_key", args);
        ExceptionRegisterActivity screen = Robolectric.buildActivity(ExceptionRegisterActivity.class, open).setup().get();
        CreateOrderTextText order = screen.findViewById(R.id.cott_order);
        TestBackend.await(() -> "YD1001".equals(order.getContent()));

        screen.findViewById(R.id.btn_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请选择异常类型", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertTrue(server.store().table("abnormals").isEmpty());
    }

    @Test
    public void registeredExceptionsAreListedOnTheAllTab() {
        Map<String, Object> abnormal = new LinkedHashMap<>();
        abnormal.put("number", "YC2001");
        abnormal.put("abn_type", "货物破损");
        abnormal.put("state", "10");
        server.store().add("abnormals", abnormal);

        // The list fragments' presenter, as ExceptionListBaseFragment calls it for the "all" tab.
        java.util.List<AbnormalListData> shown = new java.util.ArrayList<>();
        new FilterPresenter(new JoinListContract.JoinListView() {
            @Override
            public void showJoinList(AbnormalListData result) {
                shown.add(result);
            }

            @Override
            public void showJoinListError(String message) {
                throw new AssertionError(message);
            }
        }).onJoinList(1, 20, new AbnormalListFragment().getBizType(), null, null, null, null, null, null);
        TestBackend.await(() -> !shown.isEmpty());

        assertEquals("YC2001", shown.get(0).data.get(0).number);
    }
}
