/*
 * Opens the arriving-vehicles screen the way its home tile does and checks that the filter popup
 * narrows the list to one batch number. setUp seeds two "batches" rows with status "20" for
 * company "1". The test builds a FunctionItem keyed truckDown and routes it through FunctionRouter
 * from a bare activity. It then starts CarManagementActivity from the intent that routing produced
 * and waits for both rows. Next it opens the filter from the menu, types one number and confirms.
 * list finds the screen's RecyclerView, and shown reads the batch numbers out of its visible rows.
 */
package com.talritix.assistant.view.activity.view;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.view.activity.CarManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.talritix.assistant.model.entity.settings.FunctionItem;
import server.BackendServer;
import server.TestBackend;

/**
 * The arriving-vehicles list (home tile truckDown) narrowed through its filter popup: a batch number typed there and
 * confirmed reloads the list with only that batch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarManagementFilterPopupWindowTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        for (String number : new String[]{"B2026001", "B2026002"}) {
            Map<String, Object> row = new LinkedHashMap<>();
            // The link id is the number without its five-character prefix: "B2026001".substring(5)
            // gives "001".
            row.put("b_link_id", number.substring(5));
            row.put("car_batch", number);
            row.put("batch_st", "20");
            row.put("company_id", "1");
            // Both rows share status 20, the state the filter popup is later expected to show by
            // name.
            server.store().add("batches", row);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search that returns the first RecyclerView in the tree, or null when there is
     * none; the loop test checks for a ViewGroup before casting, so a leaf view ends the loop at
     * once.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The batch numbers the list's rows show, top down. */
    private static List<String> shown(RecyclerView rows) {
        // Only rows attached as children are read, so this sees just the rows laid out on screen,
        // top down.
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView number = rows.getChildAt(i).findViewById(R.id.tv_batch_num);
            if (number != null) {
                // The lazy regex keeps the first "B" followed by digits and drops any label around
                // it, so a row reading "No. B2026001" gives "B2026001"; text with no such match is
                // kept whole.
                numbers.add(number.getText().toString().replaceAll(".*?(B\\d+).*", "$1"));
            }
        }
        return numbers;
    }

    @Test
    public void aBatchNumberTypedInTheFilterNarrowsTheList() {
        FunctionItem tile = new FunctionItem();
        tile.fromJSON("{\"key\":\"truckDown\",\"permission\":\"2\"}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the screen from home, and getNextStartedActivity hands back that
        // intent, so the screen is built with the extras the router put on it.
        FunctionRouter.getInstance().handleRouteClick(home, FunctionRouter.getInstance().buildRouteInfo(tile));
        CarManagementActivity screen = Robolectric.buildActivity(CarManagementActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = list(screen.getWindow().getDecorView());
        // The newer batch is listed first, so the unfiltered list reads B2026002 then B2026001.
        TestBackend.await(() -> shown(rows).equals(List.of("B2026002", "B2026001")));

        shadowOf(screen).clickMenuItem(R.id.menu_filter);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View filter = popup.getContentView();
        // The popup fills its options from the list's enum: the state it starts with (20) is shown by name.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        TestBackend.await(() -> "已发车".equals(((TextView) filter.findViewById(R.id.tv_status)).getText().toString()));
        ((EditText) filter.findViewById(R.id.et_batch_num)).setText("B2026001");
        filter.findViewById(R.id.tv_btn_confirm).performClick();

        // Confirm closes the popup first; the list reload is awaited after, since it comes from
        // the backend.
        assertFalse(popup.isShowing());
        TestBackend.await(() -> shown(rows).equals(List.of("B2026001")));
    }
}
