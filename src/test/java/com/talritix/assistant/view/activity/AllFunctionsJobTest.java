/*
 * Opens the all-functions screen from the home grid of a logged-in main screen and turns on edit
 * mode on its toolbar. It adds the settlement function from the finance group, turns edit mode
 * off, then polls the server's home_cfg row until the new key appears. MainScreenJobTest helpers
 * seed the account, log in, and find tiles and rows by their text.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.TestBackend;

/** All functions (the home grid's last tile): a function added to the home tiles in edit mode is saved. */
@RunWith(RobolectricTestRunner.class)
public class AllFunctionsJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        MainScreenJobTest.addAccount(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFunctionAddedInEditModeBecomesAHomeTile() {
        MainActivity main = MainScreenJobTest.logIn();
        MainScreenJobTest.tile(main, "全部").performClick();
        AllFunctionActivity all = Robolectric.buildActivity(AllFunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // the edit entry is tapped on the screen's own bar
        Toolbar bar = all.findViewById(R.id.app_bar);
        // The bar must be shown with a real height, so the edit button tapped is on the screen's
        // visible bar.
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        bar.findViewById(R.id.btn_edit).performClick();
        RecyclerView groups = all.findViewById(R.id.ll_rev);
        RecyclerView finance = MainScreenJobTest.list(MainScreenJobTest.row(groups, "财务"));
        // In edit mode, tapping the item's rl_item adds that function to the home tiles.
        MainScreenJobTest.row(finance, "结算").findViewById(R.id.rl_item).performClick();
        bar.findViewById(R.id.btn_edit).performClick();

        TestBackend.await(() -> ((List<?>) server.store().table("home_cfg").get(0).get("keys")).contains("multi_settle"));
        // The saved key list holds six entries in total, the added one among them.
        assertEquals(6, ((List<?>) server.store().table("home_cfg").get(0).get("keys")).size());
    }
}
