/*
 * Drives CreateOrderActivity under Robolectric against a backend from TestBackend.start that is
 * started for each test and stopped after it. setUp opens the form with an empty Bundle under
 * "default_bundle_key" and waits until the route section shows order number 100001, so each test
 * starts from a loaded form. The tests fill fields through the section getters and click save.
 * They then read the latest toast, or the server's "waybills" table, where the saved row is looked
 * up by that first number. A save counts as done once the form shows 100002.
 */
package com.talritix.assistant.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.talritix.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** Creating a waybill on the phone form (order/create), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderJobTest {

    private BackendServer server;
    private CreateOrderActivity form;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateOrderActivity.class);
        open.putExtra("default_bundle_key", new Bundle());
        form = Robolectric.buildActivity(CreateOrderActivity.class, open).setup().get();
        // The tests later look up the stored waybill by order_num 100001, so setup holds until the
        // form shows that number before any field is touched.
        TestBackend.await(() -> "100001".equals(form.mCovdgiRouteInfo.getOrderNumber()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String lastTip() {
        // Idling the main looper first runs any work the click posted, so getLatestToast sees the
        // message that click produced; the toast must carry a custom view containing
        // R.id.toast_text for the cast and lookup to work.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void aWaybillWithoutItsConsignorIsRefusedWithTheFormsMessage() {
        form.mCovdgiReceiptGoodsInfo.getCoteCeeName().setContent("李四");
        form.mTvSave.performClick();

        assertEquals("请填写发货人", lastTip());
        // Only the consignee is filled, so the form refuses with its consignor message, and the
        // empty table shows nothing was stored.
        assertTrue(server.store().table("waybills").isEmpty());
    }

    @Test
    public void aSavedWaybillIsStoredAndTheFormMovesToTheNextNumber() {
        form.mCovdgiDeliverGoodsInfo.getCoteCorName().setContent("张三");
        form.mCovdgiReceiptGoodsInfo.getCoteCeeName().setContent("李四");
        form.mTvSave.performClick();

        // The form moving on to 100002 is the sign that the save went through; the stored row is
        // then read back under the old number 100001.
        TestBackend.await(() -> "100002".equals(form.mCovdgiRouteInfo.getOrderNumber()));
        Map<String, Object> saved = server.store().find("waybills", "order_num", "100001");
        assertEquals("张三", saved.get("cor_name"));
        assertEquals("李四", saved.get("cee_name"));
    }

    @Test
    public void aSecondGoodsItemIsSavedWithTheGoodsSectionFolded() {
        form.mCovdgiDeliverGoodsInfo.getCoteCorName().setContent("张三");
        form.mCovdgiReceiptGoodsInfo.getCoteCeeName().setContent("李四");
        form.mCovdgiGoodsInfo.getGoodCoteName1().setContent("钢材");
        // Tapping the first item's title and then the section's own title toggles the goods views,
        // so the second item's name has to survive that before save.
        form.mCovdgiGoodsInfo.getCovgiiItem1().findViewById(R.id.coittiTitle).performClick();
        form.mCovdgiGoodsInfo.getGoodCoteName2().setContent("木材");
        form.mCovdgiGoodsInfo.findViewById(R.id.coittiTitle).performClick();
        // Lets the toggling clicks finish their posted work before save reads the section.
        shadowOf(Looper.getMainLooper()).idle();
        form.mTvSave.performClick();

        TestBackend.await(() -> "100002".equals(form.mCovdgiRouteInfo.getOrderNumber()));
        List<?> goods = (List<?>) server.store().find("waybills", "order_num", "100001").get("goods");
        // Goods are stored as a list in entry order, so index 1 is the item typed into the second
        // name field.
        assertEquals(2, goods.size());
        assertEquals("木材", ((Map<?, ?>) goods.get(1)).get("name"));
    }
}
