package com.talritix.assistant.presenter.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talritix.assistant.model.entity.pda.UnloadResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import contract.UnloadContract;
import server.BackendServer;
import server.TestBackend;

/**
 * Arriving vehicles (到车管理): unloading a batch that has not arrived is refused with the backend's message, as
 * CarManagementActivity's unload presenter sees it (the screen path itself: view/activity/CarManagementJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArrivingVehiclesJobTest {

    private BackendServer server;
    private final Object[] last = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        for (String[] b : new String[][]{{"5001", "B2026001", "20"}, {"5002", "B2026002", "20"}}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("b_link_id", b[0]);
            row.put("car_batch", b[1]);
            row.put("batch_st", b[2]);
            row.put("company_id", "1");
            row.put("tr_num", "沪A12345");
            server.store().add("batches", row);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object await() throws InterruptedException {
        BooleanSupplier done = () -> last[0] != null;
        TestBackend.await(done); // at most 60 s: a loaded machine answers later than 5 s
        assertNotNull(last[0]);
        Object answer = last[0];
        last[0] = null;
        return answer;
    }

    private Object unload(String bLinkId) throws Exception {
        new UnloadPresenter(new UnloadContract.View() {
            @Override
            public void onUnloadSuccess(UnloadResponse response) {
                last[0] = response;
            }

            @Override
            public void onUnloadFailed(String message) {
                last[0] = message;
            }
        }).unloadSimple(bLinkId, "1", "b_list", 1);
        return await();
    }

    @Test
    public void aBatchThatHasNotArrivedCannotBeUnloaded() throws Exception {
        UnloadResponse refused = (UnloadResponse) unload("5002");
        assertTrue(refused.successId.isEmpty());
        assertEquals("批次未到车，不能卸车", refused.failedDetail.get(0).msg);
        assertEquals("20", server.store().find("batches", "b_link_id", "5002").get("batch_st"));
    }
}
