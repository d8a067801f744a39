package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TruckLoadSelectRouteActivityTest {

    @Test
    public void typedNodesFollowTheGivenOnesAndTappedOnesAreRemovedInTheReturnedRoute() {
        BscFeeInfoBean end = new BscFeeInfoBean();
        end.nodeName = "上海";
        ArrayList<BscFeeInfoBean> selected = new ArrayList<>();
        selected.add(end);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TruckLoadSelectRouteActivity.class)
                .putExtra("selected_points", selected);
        TruckLoadSelectRouteActivity activity = Robolectric.buildActivity(TruckLoadSelectRouteActivity.class, intent).setup().get();

        EditText name = activity.findViewById(R.id.et_node_name);
        name.setText("苏州");
        activity.findViewById(R.id.btn_add_node).performClick();
        name.setText("无锡");
        activity.findViewById(R.id.btn_add_node).performClick();
        android.widget.ListView list = activity.findViewById(R.id.lv_route_nodes);
        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<?> route = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("route_list");
        assertEquals(2, route.size());
        assertEquals("上海", ((BscFeeInfoBean) route.get(0)).nodeName);
        assertEquals("无锡", ((BscFeeInfoBean) route.get(1)).nodeName);
    }
}
