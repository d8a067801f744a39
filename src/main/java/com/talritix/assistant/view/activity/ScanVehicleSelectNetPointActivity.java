/*
 * Shows a searchable list of net points that the caller hands over through a static field, and
 * returns the one the user taps as the activity result. start() stores the list and launches the
 * screen; onCreate builds the refresh list and search panel, then asks for the first load.
 * requestData hands either the whole list or a name-filtered copy to onDataLoaded. The search
 * listeners change searchText and call refresh() again. Tapping a row puts the chosen NetPointInfo
 * under "net_point" and finishes.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshListActivity;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import foundation.common.base.util.DisplayUtil;

import java.util.ArrayList;

public class ScanVehicleSelectNetPointActivity extends RefreshListActivity {

    private SearchPanelView searchPanel;
    /**
     * Set by start() before the activity launches and read by requestData(), so start() must run
     * first. It is cleared in onDestroy() once finishing.
     */
    private static ArrayList<ScanVehicleData.NetPointInfo> netPoints;
    /**
     * The current filter. Empty means the full list is shown; it is only changed on submit or
     * close, never while typing.
     */
    private String searchText = "";

    private void initSearchView() {
        initAppBar("选择网点", true);

        searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);

        searchPanel.openSearch();

        // Only a submitted query changes the list. onQueryTextChange ignores each keystroke, so
        // typing alone leaves the rows as they are.
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                searchText = query;
                refresh();

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newQuery) {

                return true;
            }
        });

        //关闭搜索框事件
        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Resetting to the empty string makes requestData take its unfiltered branch, so
                // closing the panel restores every net point.
                searchText = "";
                refresh();

                return false;
            }
        });

        //searchpanelview area
        searchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPanel.openSearch();
            }
        });

        searchPanel.setHint("输入网点名称");
    }

    /**
     * The list goes through the static field rather than the Intent, so it must be assigned before
     * the launch and the callee reads it later.
     */
    public static void start(Activity activity, ArrayList<ScanVehicleData.NetPointInfo> infos, int requestCode) {
        Intent intent = new Intent(activity, ScanVehicleSelectNetPointActivity.class);

        netPoints = infos;

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Rows are plain TextViews built in code, with no layout file, each with 15dp padding on
        // every side.
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {

                TextView textView = new TextView(ScanVehicleSelectNetPointActivity.this);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setBackgroundResource(R.color.ass_background_white);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.ass_color_primary));
                textView.setPadding(DisplayUtil.dp2px(ScanVehicleSelectNetPointActivity.this, 15), DisplayUtil.dp2px(ScanVehicleSelectNetPointActivity.this, 15),
                        DisplayUtil.dp2px(ScanVehicleSelectNetPointActivity.this, 15), DisplayUtil.dp2px(ScanVehicleSelectNetPointActivity.this, 15));

                return new RefreshViewHolder(textView) {

                    @Override
                    public void bindData(RefreshViewHolder holder, Object object, int position, int layoutPosition) {

                        final ScanVehicleData.NetPointInfo netPoint = (ScanVehicleData.NetPointInfo) object;

                        ((TextView)itemView).setText(netPoint.companyName);

                        // The listener is set again on each bind, so a recycled row always returns
                        // the point it currently shows.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                // "net_point" must match the key that
                                // ScanVehicleSelectRouteActivity reads with getSerializableExtra.
                                intent.putExtra("net_point", netPoint);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                };
            }
        };
    }

    @Override
    public void requestData(ArrayList<?> arrayList, int totalString) {
        if (TextUtils.isEmpty(searchText)) {
            onDataLoaded(netPoints, false);
        } else {
            ArrayList<ScanVehicleData.NetPointInfo> tmpList = new ArrayList<>();

            // The match is a case-sensitive substring test on companyName, so "东区" keeps a point
            // named "城东区网点" and drops "城西区网点". The full list is never modified; matches go into a
            // fresh list.
            for (ScanVehicleData.NetPointInfo position : netPoints){
                if (position.companyName.contains(this.searchText))
                    tmpList.add(position);
            }

            onDataLoaded(tmpList, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initRefreshLayout runs before initSearchView so the list layout exists before the search
        // panel is added into it.
        initRefreshLayout();

        initSearchView();

        // Pull-to-refresh is turned off because the rows come from memory. The refresh() call
        // still performs the first load.
        setRefreshEnable(false);

        refresh();
    }

    @Override
    protected void onDestroy() {
        // Drops the static reference so it does not outlive this screen. A screen recreated
        // (e.g. on rotation) still needs it.
        if (isFinishing()) {
            netPoints = null;
        }

        super.onDestroy();
    }
}
