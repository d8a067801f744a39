/*
 * Lets the user build a route as an ordered list of net points and returns the filled-in entries.
 * start() passes the current route and every available point through static fields. Tapping a row
 * opens ScanVehicleSelectNetPointActivity with the points not yet on the route, and
 * onActivityResult writes the pick into that row. The row is remembered in selectedPosition while
 * the picker is open. Confirm keeps the complete entries and returns them under "selected_points"
 * once at least two remain.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.view.adapter.SelectRouteAdapter;

import foundation.common.base.ui.BaseActivity;

import java.util.ArrayList;

public class ScanVehicleSelectRouteActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SelectRouteAdapter adapter;

    /**
     * Handed over by start() through static fields and cleared in onDestroy() once finishing.
     */
    private static ArrayList<ScanVehicleData.NetPointInfo> netPoints;
    private static ArrayList<ScanVehicleData.NetPointInfo> routePoints;

    /**
     * The row waiting for a picker result, or -1 when none is pending. It is set just before the
     * picker opens and reset after the result is applied.
     */
    private int selectedPosition = -1;

    /**
     * Tags results from the net point picker. start() declares a parameter with the same name,
     * which hides this constant inside that method.
     */
    private static final int requestCode = 1000;

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new SelectRouteAdapter(this);
        adapter.setOnSelectPointListener(new SelectRouteAdapter.OnSelectPointListener() {
            @Override
            public void onSelectPoint(int position) {

                // The candidates are the net points not already in the adapter's rows, compared
                // with NetPointInfo.equals. The local routePoints hides the static field and holds
                // the adapter's live data.
                ArrayList<ScanVehicleData.NetPointInfo> temp = new ArrayList<>();
                ArrayList<ScanVehicleData.NetPointInfo> routePoints = adapter.getData();

                if (netPoints != null) {
                    for (int i = 0; i < netPoints.size(); i++) {
                        ScanVehicleData.NetPointInfo point = netPoints.get(i);
                        if (!routePoints.contains(point)) {
                            temp.add(point);
                        }
                    }
                }

                // If nothing is left to choose, the method returns before setting
                // selectedPosition, so no stale row waits for a result.
                if (temp.isEmpty()) {
                    showTips("没有更多网点了");
                    return;
                }

                selectedPosition = position;

                ScanVehicleSelectNetPointActivity.start(ScanVehicleSelectRouteActivity.this, temp, requestCode);
            }
        });
        mRecyclerView.setAdapter(adapter);

        adapter.setData(routePoints);
    }

    public static void start(Activity activity, ArrayList<ScanVehicleData
            .NetPointInfo> routePoint, ArrayList<ScanVehicleData.NetPointInfo> netPoint, int requestCode) {
        Intent intent = new Intent(activity, ScanVehicleSelectRouteActivity.class);
        Bundle bundle = new Bundle();

        netPoints = netPoint;
        routePoints = routePoint;

        // Only an empty Bundle travels in the Intent. The lists themselves go through the static
        // fields set just above.
        intent.putExtra("default_bundle_key", bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.tv_confirm_btn)
    void clickConfirm() {
        if (adapter != null) {
            ArrayList<ScanVehicleData.NetPointInfo> temp = new ArrayList<>();
            ArrayList<ScanVehicleData.NetPointInfo> list = adapter.getData();

            for (int i = 0; i < list.size(); i++) {
                ScanVehicleData.NetPointInfo point = list.get(i);
                // Entries missing an id or a name are left out, so blank rows never reach the
                // result.
                if (!TextUtils.isEmpty(point.companyId) && !TextUtils.isEmpty(point.companyName)) {
                    temp.add(point);
                }
            }

            // At least two complete points are needed. For example, with three rows where one is
            // blank, two remain and confirm succeeds. With only one complete row, the tip is shown
            // and the screen stays open.
            if (temp.size() < 2) {
                showTips("请至少添加一个到站网点");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("selected_points", temp);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The class-qualified name is needed because the requestCode parameter hides the
            // constant here.
            if (requestCode == ScanVehicleSelectRouteActivity.requestCode) {
                ScanVehicleData.NetPointInfo netPoint = (ScanVehicleData.NetPointInfo) data.getSerializableExtra("net_point");
                adapter.setPoint(selectedPosition, netPoint);
                selectedPosition = -1;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_scan_vehicle_select_route);
        // setContentView must come first so ButterKnife can find recycler_view. The bind must also
        // come before initRecyclerView, which uses the injected field.
        ButterKnife.bind(this);
        initAppBar("选择路由", true);

        initRecyclerView();


    }

    @Override
    protected void onDestroy() {
        // A screen recreated (e.g. on rotation) still needs the lists.
        if (isFinishing()) {
            routePoints = null;
            netPoints = null;
        }
        super.onDestroy();
    }
}
