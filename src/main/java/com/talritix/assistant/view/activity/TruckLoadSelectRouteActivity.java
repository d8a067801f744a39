package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.presenter.waybill.OrgSearchPresenter;
import com.talritix.assistant.view.activity.order.data.SettingPointInfo;
import com.talritix.library.app.BaseActivity;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;

import app.route.RoutePath;
import app.waybill.api.OrgSugApi;

/**
 * Picks a line's nodes by hand (route car/line/node/select, 选择线路、途中节点): starts from the
 * "selected_points" it is given (BscFeeInfoBean, in the bundle or as an extra), a typed node name is
 * looked up among the net points (orgSug) and the point it names is added to the end with its
 * company, a tapped node is removed, and confirming returns RESULT_OK with "route_list",
 * one BscFeeInfoBean per node in order, as TruckLoadRouteSearchActivity returns a suggested line.
 */
@RoutePath(path = "car/line/node/select")
public class TruckLoadSelectRouteActivity extends BaseActivity implements OrgSugApi.ResultListener {

    private final ArrayList<BscFeeInfoBean> nodes = new ArrayList<>();

    private ArrayAdapter<String> adapter;

    private String typedName = "";

    /** Opened from the line search's 手动添加线路节点 with the nodes chosen so far, as the search itself is opened. */
    public static void launch(Activity activity, ArrayList<BscFeeInfoBean> selected, boolean isRoot, int from, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_points", selected);
        bundle.putBoolean("is_root", isRoot);
        bundle.putInt("from", from);
        activity.startActivityForResult(new Intent(activity, TruckLoadSelectRouteActivity.class).putExtra("default_bundle_key", bundle), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_load_select_route);
        String title = getIntent().getStringExtra("title");
        initAppBar(TextUtils.isEmpty(title) ? "选择线路节点" : title, true);

        Serializable selected = getBundle().getSerializable("selected_points");
        if (selected == null) {
            selected = getIntent().getSerializableExtra("selected_points");
        }
        if (selected instanceof ArrayList) {
            for (Object item : (ArrayList<?>) selected) {
                if (item instanceof BscFeeInfoBean) {
                    nodes.add((BscFeeInfoBean) item);
                }
            }
        }

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = findViewById(R.id.lv_route_nodes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            nodes.remove(position);
            showNodes();
        });

        EditText nodeNameView = findViewById(R.id.et_node_name);
        findViewById(R.id.btn_add_node).setOnClickListener(v -> {
            String name = nodeNameView.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showTips("请输入节点名称");
                return;
            }
            typedName = name;
            new OrgSearchPresenter(this).searchPoint(name);
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
        showNodes();
    }

    /** The net point the typed name names (the first whose name is it, else the first found) becomes the last node. */
    @Override
    public void onPointSugSuccess(ApiResponse response) {
        ArrayList<SettingPointInfo> points = GsonHolder.getGson().fromJson(GsonHolder.getGson().fromJson(response.getData(), com.google.gson.JsonObject.class)
                .get("org_info"), new TypeToken<ArrayList<SettingPointInfo>>() {
        }.getType());
        if (points == null || points.isEmpty()) {
            showTips("没有找到网点" + typedName);
            return;
        }
        SettingPointInfo point = points.get(0);
        for (SettingPointInfo p : points) {
            if (TextUtils.equals(typedName, p.name) || TextUtils.equals(typedName, p.shortName)) {
                point = p;
                break;
            }
        }
        BscFeeInfoBean node = new BscFeeInfoBean();
        node.companyId = point.id;
        node.companyName = point.name;
        node.nodeName = point.getTitle();
        nodes.add(node);
        ((EditText) findViewById(R.id.et_node_name)).setText("");
        showNodes();
    }

    @Override
    public void onPointSugError(ApiResponse response) {
        showTips(response.getErrMsg());
    }

    private void showNodes() {
        adapter.clear();
        for (BscFeeInfoBean node : nodes) {
            adapter.add(TextUtils.isEmpty(node.nodeName) ? node.companyName : node.nodeName);
        }
        adapter.notifyDataSetChanged();
    }

    private void confirm() {
        if (nodes.isEmpty()) {
            showTips("请添加线路节点");
            return;
        }
        Intent data = new Intent();
        data.putExtra("route_list", new ArrayList<>(nodes));
        setResult(RESULT_OK, data);
        finish();
    }
}
