package com.talritix.assistant.view.activity;

import static com.talritix.assistant.view.activity.WaybillManageJobsTest.await;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.field;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.openFunction;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.shows;
import static com.talritix.assistant.view.activity.WaybillManageJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.utility.FunctionRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.TestBackend;

/** A change applied for on the edit form by the logged-in user, then audited: the list and detail name the applicant and auditor, and the detail the field changed. */
@RunWith(RobolectricTestRunner.class)
public class ChangeOrderPeopleJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server);
    }

    @After
    public void tearDown() {
        WaybillManageJobsTest.closeScreens();
        server.stop();
    }

    @Test
    public void theChangesApplicantAndAuditorShowOnTheChangeLogAndItsDetail() throws Exception {
        MainScreenJobTest.logIn();
        WaybillManageJobsTest.prepare(); // once logged in: the login screen's answer comes with frames running
        String id = WaybillManageJobsTest.saveOnTheForm(server, "100001"); // consignee 钱二
        WaybillManageJobsTest.applyForChange(id, "钱二", "王五");

        WaybillManageJobsTest.passChange("申请人：张三（顺路物流）");
        await(() -> "已通过".equals(server.store().table("order_modify").get(0).get("audit_st")));

        Activity log = openFunction(FunctionRouter.view_order_modify);
        await(() -> shows(log, "申请人：张三（顺路物流）"));
        log.findViewById(R.id.tvOption).performClick();
        Activity detail = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> shows(detail, "100001") && shows(detail, "已通过"));
        assertEquals("张三", ((TextView) field(detail, "mTvThird")).getText().toString());
        assertEquals("顺路物流", ((TextView) field(detail, "mTvFirst")).getText().toString());
        assertEquals("张三", ((TextView) field(detail, "mTvSeventh")).getText().toString());
        assertEquals("顺路物流", ((TextView) field(detail, "mTvFifth")).getText().toString());
        // Its rows: the one field changed, named as the edit screen names it, old → new as applied for.
        assertEquals(List.of("收货人 钱二 王五"), changeRows(detail));
    }

    /** The change rows (name, old, new) as the detail's list binds them. */
    static List<String> changeRows(Activity detail) {
        RecyclerView rows = (RecyclerView) field(detail, "mLlrvList");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(row, i);
            shown.add(((TextView) row.itemView.findViewById(R.id.tv_left)).getText() + " " + ((TextView) row.itemView.findViewById(R.id.tv_middle)).getText()
                    + " " + ((TextView) row.itemView.findViewById(R.id.tv_right)).getText());
        }
        return shown;
    }
}
