/*
 * Opens the route-select screen the way the line search does, with three named nodes, taps the
 * middle node and confirms, then checks that the screen returns RESULT_OK with a serialized
 * route_list holding the other two nodes in their original order.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TruckLoadSelectRouteActivityTest {

    /** A node typed and looked up follows the given ones: TruckLoadNewJobTest.nodesAddedByHandComeBackThroughTheLineSearchOntoTheRoute. */
    @Test
    public void tappedNodesAreRemovedInTheReturnedRoute() {
        // Each node carries only a name, which is all the assertions below compare.
        ArrayList<BscFeeInfoBean> selected = new ArrayList<>();
        for (String name : new String[]{"上海", "苏州", "无锡"}) {
            BscFeeInfoBean node = new BscFeeInfoBean();
            node.nodeName = name;
            selected.add(node);
        }
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        TruckLoadSelectRouteActivity.launch(search, selected, false, 0, 1001); // as the line search's 手动添加线路节点 opens it
        // Building from the intent captured by the shadow hands the new activity the extras
        // exactly as launch packed them.
        TruckLoadSelectRouteActivity activity = Robolectric.buildActivity(TruckLoadSelectRouteActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();

        android.widget.ListView list = activity.findViewById(R.id.lv_route_nodes);
        // Position 1 is the second node, 苏州; the null view is enough for the list's item-click
        // listener to get the position.
        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent is read back as a serialized ArrayList; removing index 1 from [上海, 苏州,
        // 无锡] leaves [上海, 无锡], hence size 2 and the two names checked next.
        ArrayList<?> route = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("route_list");
        assertEquals(2, route.size());
        assertEquals("上海", ((BscFeeInfoBean) route.get(0)).nodeName);
        assertEquals("无锡", ((BscFeeInfoBean) route.get(1)).nodeName);
    }
}
