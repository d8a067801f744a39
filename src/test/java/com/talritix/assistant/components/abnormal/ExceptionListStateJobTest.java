package com.talritix.assistant.components.abnormal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.MainScreenJobTest;
import com.talritix.assistant.view.activity.SignJobsTest;
import com.talritix.assistant.view.activity.WaybillManageJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.TestBackend;

/** The exception list (home tile abnormalMgr) names each row's state as the list's answer names it (enum.state). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExceptionListStateJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        for (String[] row : new String[][]{{"YC4001", "10"}, {"YC4002", "20"}}) {
            Map<String, Object> abnormal = new LinkedHashMap<>();
            abnormal.put("number", row[0]);
            abnormal.put("state", row[1]);
            server.store().add("abnormals", abnormal);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The exception list as the home tile abnormalMgr opens it (on its "all" tab), once it lists this many rows. */
    public static ExceptionListActivity openList(int rows) {
        ExceptionListActivity list = Robolectric.buildActivity(ExceptionListActivity.class, WaybillManageJobsTest.functionIntent("abnormalMgr")).setup().get();
        TestBackend.await(() -> { // the list loads shortly after the tab is shown
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return SignJobsTest.rows(list).size() == rows;
        });
        return list;
    }

    @Test
    public void eachRowShowsItsStatesName() {
        ExceptionListActivity list = openList(2);
        for (String[] row : new String[][]{{"YC4001", "已登记"}, {"YC4002", "处理中"}}) {
            TextView state = MainScreenJobTest.row(MainScreenJobTest.list(list.getWindow().getDecorView()), row[0]).findViewById(R.id.tv_state);
            assertEquals(row[1], state.getText().toString());
        }
    }

    /** A message on exceptions to audit opens the list (start, as the message list calls it) on its 待审核 tab. */
    @Test
    public void aMessageOpensTheListOnTheTabItNames() {
        android.app.Activity messages = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ExceptionListActivity.start(messages, 0, ExceptionListActivity.TAB_APP_TO_AUDIT);
        ExceptionListActivity list = Robolectric.buildActivity(ExceptionListActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !SignJobsTest.rows(list).isEmpty();
        });
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) list.findViewById(R.id.tlMain)).getSelectedTabPosition());
        assertEquals(1, SignJobsTest.rows(list).size());
        MainScreenJobTest.row(MainScreenJobTest.list(list.getWindow().getDecorView()), "YC4002");
    }

    /** The detail's state mark (ExceptionDetailActivity picks one per state): each state's mark is a dot of its own colour. */
    @Test
    public void eachStateHasAMarkOfItsOwnColour() throws Exception {
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int mark : new int[]{R.mipmap.ic_abnormal_state_5, R.mipmap.ic_abnormal_state_10, R.mipmap.ic_abnormal_state_20, R.mipmap.ic_abnormal_state_25,
                R.mipmap.ic_abnormal_state_30, R.mipmap.ic_abnormal_state_35, R.mipmap.ic_abnormal_state_40}) {
            try (java.io.InputStream png = org.robolectric.RuntimeEnvironment.getApplication().getResources().openRawResource(mark)) {
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(png);
                colours.add(image.getRGB(image.getWidth() / 2, image.getHeight() / 2));
            }
        }
        assertEquals(7, colours.size());
    }
}
