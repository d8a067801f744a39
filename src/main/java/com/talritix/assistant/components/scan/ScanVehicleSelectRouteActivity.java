/*
 * Lets the user edit a route as an ordered list of net points shown by SelectRouteAdapter, and
 * returns the complete points as the "selected_points" extra. launch() stores the starting route
 * and the pool of all net points in static fields, and initRecyclerView() loads the starting route
 * into the adapter. Tapping a row opens ScanVehicleSelectNetPointActivity with only the pool
 * points not already in the adapter and remembers that row in pendingPosition. onActivityResult
 * then writes the returned point into that row. Confirm keeps the points that have both companyId
 * and companyName, and finishes only if at least two remain.
 */
package com.talritix.assistant.components.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.view.adapter.SelectRouteAdapter;
import com.talritix.library.app.BaseActivity;

import com.talritix.assistant.R;

import java.util.ArrayList;

public class ScanVehicleSelectRouteActivity extends BaseActivity {
    /**
     * onActivityResult matches this code to recognise results from the net point picker.
     */
    private final static int REQUEST_CODE_SELECT_NET_POINT = 1000;

    /**
     * Both lists are handed over statically by launch() and cleared in onDestroy once finishing.
     */
    private static ArrayList<ScanVehicleData.NetPointInfo> selectedPoints;

    private static ArrayList<ScanVehicleData.NetPointInfo> allNetPoints;
    private SelectRouteAdapter adapter;
    /**
     * Row waiting for a picked point, or -1 when none is pending; it is reset after each result is
     * applied.
     */
    private int pendingPosition = -1;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new SelectRouteAdapter(this);
        adapter.setListener(new SelectRouteAdapter.OnPointClickListener() {
            @Override
            public void onPointClick(int position) {
                // Candidates are the pool minus the points already in the adapter, compared
                // through contains() and so through NetPointInfo equality. A pool of A, B and C
                // with A and C in the route offers only B.
                ArrayList<ScanVehicleData.NetPointInfo> netPoints = new ArrayList<>();
                ArrayList<ScanVehicleData.NetPointInfo> selectedPoints = adapter.getPoints();
                if (allNetPoints != null) {
                    for (int i = 0; i < allNetPoints.size(); i++) {
                        ScanVehicleData.NetPointInfo point = allNetPoints.get(i);
                        if (!selectedPoints.contains(point))
                            netPoints.add(point);
                    }
                }

                // With no candidates left, the picker is not opened and pendingPosition stays
                // unchanged.
                if (netPoints.isEmpty()) {
                    showTips("没有更多网点了");
                    return;
                }

                pendingPosition = position;
                ScanVehicleSelectNetPointActivity.launch(ScanVehicleSelectRouteActivity.this, netPoints, REQUEST_CODE_SELECT_NET_POINT);
            }
        });
        mRecyclerView.setAdapter(adapter);

        // The starting route is added after the adapter is attached to the list.
        adapter.addPoints(selectedPoints);
    }

    public static void launch(Activity context, ArrayList<ScanVehicleData.NetPointInfo> points, ArrayList<ScanVehicleData.NetPointInfo> netPoints, int requestCode) {
        Intent intent = new Intent(context, ScanVehicleSelectRouteActivity.class);
        // The lists travel through the static fields, not the intent; the bundle added here
        // carries nothing.
        Bundle bundle = new Bundle();
        allNetPoints = netPoints;
        selectedPoints = points;
        intent.putExtra("default_bundle_key", bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @OnClick(R2.id.confirm)
    void clickConfirm() {
        if (adapter != null) {
            ArrayList<ScanVehicleData.NetPointInfo> netPoints = new ArrayList<>();
            ArrayList<ScanVehicleData.NetPointInfo> selectedPoints = adapter.getPoints();
            for (ScanVehicleData.NetPointInfo point : selectedPoints) {
                // Skips rows missing companyId or companyName. With A complete, B lacking an id
                // and C complete, two points remain and the route is accepted.
                if (!TextUtils.isEmpty(point.companyId) && !TextUtils.isEmpty(point.companyName))
                    netPoints.add(point);
            }

            // Fewer than two complete points is rejected with a tip, and the screen stays open.
            if (netPoints.size() < 2) {
                showTips("请至少添加一个到站网点");
            } else {
                Intent intent = new Intent();
                intent.putExtra("selected_points", netPoints);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_NET_POINT) {
            ScanVehicleData.NetPointInfo point = (ScanVehicleData.NetPointInfo) data.getSerializableExtra("net_point");
            // pendingPosition was set in onPointClick just before the picker launched. It is
            // cleared afterwards so a stale row is not reused.
            adapter.updatePoint(pendingPosition, point);
            pendingPosition = -1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_route);
        ButterKnife.bind(this);
        initAppBar("选择路由", true);
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // A screen recreated (e.g. on rotation) still needs the lists.
        if (isFinishing()) {
            selectedPoints = null;
            allNetPoints = null;
        }
        super.onDestroy();
    }
}
