package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.talritix.assistant.R;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import server.BackendServer;
import server.TestBackend;

/** The contacts tab of the main screen, logged in: the entries the account's global info grants, a list, a contact's detail. */
@RunWith(RobolectricTestRunner.class)
public class ContactTabJobTest {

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
    public void theContactsTabOpensTheStaffListAndAStaffMembersDetail() {
        MainScreenJobTest.addAccount(server).put("permission", List.of("orgView"));
        Map<String, Object> staff = new LinkedHashMap<>();
        staff.put("name", "赵六");
        staff.put("telephone", "13900000003");
        staff.put("user_no", "E01");
        server.store().add("staff", staff);
        MainActivity main = MainScreenJobTest.logIn();
        TabLayout tabs = main.findViewById(R.id.tl_main);
        TestBackend.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(2).select();

        // Only the entries the global info grants are offered: staff, not drivers.
        View staffEntry = main.findViewById(R.id.rl_employee);
        TestBackend.await(() -> staffEntry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rl_driver).getVisibility());
        staffEntry.performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, toList).setup().get();
        TestBackend.await(() -> ContactJobsTest.shows(list.getWindow().getDecorView(), "赵六"));
        View row = ContactJobsTest.findText(list.getWindow().getDecorView(), "赵六");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        // The detail's loading spinner turns on every frame until the answer is in: frames run only as time passes.
        ShadowChoreographer.setPaused(true);
        ContactOrgDetailActivity detail = Robolectric.buildActivity(ContactOrgDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return ContactJobsTest.shows(detail.getWindow().getDecorView(), "E01");
        });
        assertEquals("赵六", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13900000003", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
    }
}
