package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.presenter.waybill.WaybillSavePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.waybill.api.CoHandleApi;
import assistant.common.internet.ApiResponse;
import server.BackendServer;
import server.TestBackend;

/** A waybill saved through the app is then found by my-waybill list (order/list) and the detail screen (order/detail). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WaybillListAndDetailJobTest {

    private BackendServer server;
    private CoHandleSuccess saved;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        new WaybillSavePresenter(new CoHandleApi.ResultListener() {
            @Override
            public void onCreateOrderFailed(ApiResponse response) {
                throw new AssertionError(response.getErrMsg());
            }

            @Override
            public void onCreateOrderSuccess(CoHandleSuccess info) {
                saved = info;
            }
        }).createOrder("{\"order_num\":\"88001\",\"cor_name\":\"张三\",\"cee_name\":\"李四\","
                + "\"start_info\":{\"show_val\":\"杭州\"},\"arr_info\":{\"show_val\":\"上海\"},\"goods\":[{\"name\":\"布匹\",\"num\":\"3\"}]}");
        TestBackend.await(() -> saved != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("default_bundle_key", args);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static boolean shows(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theSavedWaybillIsListedAndShownInDetail() {
        MyOrderListActivity list = open(MyOrderListActivity.class, new Bundle());
        TestBackend.await(() -> shows(list.getWindow().getDecorView(), "88001"));

        Bundle args = new Bundle();
        args.putString("order_id", saved.orderData.odLinkID);
        WaybillDetailActivity detail = open(WaybillDetailActivity.class, args);
        TestBackend.await(() -> shows(detail.getWindow().getDecorView(), "李四"));
        assertTrue(shows(detail.getWindow().getDecorView(), "88001"));
    }
}
