package presenter.finance;

import static org.junit.Assert.assertEquals;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeeAccountTotal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.finance.api.BillReviewContract;
import app.finance.api.EmployeeAccountTotalContract;
import app.finance.api.SettleListContract;
import server.BackendServer;
import server.TestBackend;

/** Employee account hand-over: submit a period, find it among the bills to review, review it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmployeeHandOverJobTest {

    private BackendServer server;
    private final List<String> events = new ArrayList<>();
    private final List<EmployeeAccount> rows = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSubmittedHandOverWaitsForReviewUntilReviewed() {
        new SubmitTotalPresenter(new EmployeeAccountTotalContract.View2() {
            public void onTotalSuccess(ApiResponse r) { events.add("submitted"); }
            public void onTotalFailure(ApiResponse r) { events.add(r.getErrMsg()); }
        }).submitTotal("7", "zhang", "2026-12-01", "2026-12-14");
        TestBackend.await(() -> events.contains("submitted"));

        SettleListContract.View2 list = new SettleListContract.View2() {
            public void onSettleListFailure(ApiResponse r) { events.add(r.getErrMsg()); }
            public void onSettleListLoaded(ArrayList<EmployeeAccount> data, HashMap<String, String> a,
                    HashMap<String, String> b, HashMap<String, String> c, EmployeeAccountTotal t) {
                rows.clear();
                rows.addAll(data);
                events.add("listed");
            }
        };
        new SettleListPresenter(list).loadSettleList(1, 20, "7", "", "", "2", "", "");
        TestBackend.await(() -> events.contains("listed"));
        assertEquals(1, rows.size());
        assertEquals("zhang", rows.get(0).mgrId);

        new BillReviewPresenter(new BillReviewContract.View2() {
            public void onReviewSuccess(ApiResponse r) { events.add("reviewed"); }
            public void onReviewFailure(ApiResponse r) { events.add(r.getErrMsg()); }
        }).review(rows.get(0).billId);
        TestBackend.await(() -> events.contains("reviewed"));

        events.remove("listed");
        new SettleListPresenter(list).loadSettleList(1, 20, "7", "", "", "2", "", "");
        TestBackend.await(() -> events.contains("listed"));
        assertEquals(0, rows.size());
    }
}
