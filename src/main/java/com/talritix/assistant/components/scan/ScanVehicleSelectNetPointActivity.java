/*
 * Shows a searchable list of net points that a caller hands over through launch(), and returns the
 * tapped one to that caller as the "net_point" extra with RESULT_OK. The list sits in a static
 * field because launch() does not put it into the intent, so launch() must run before this screen
 * is created. The search listeners set keyword and call resetState(). loadData() reads keyword to
 * decide which points to show. The static reference is cleared only when the screen finishes.
 */
package com.talritix.assistant.components.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.widget.common.SearchPanelView;

import com.talritix.assistant.R;

import java.util.ArrayList;

public class ScanVehicleSelectNetPointActivity extends AbstractRecyclerRefreshActivity {
    /**
     * Current search text; empty means no filter, so a new screen starts with the whole list.
     */
    private String keyword = "";
    private SearchPanelView searchPanel;

    // Handed over by launch() instead of through the intent
    private static ArrayList<ScanVehicleData.NetPointInfo> netPointList;

    private void initSearchPanel() {
        initAppBar("选择网点", true);
        searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);

        // Starts collapsed, and a click on the panel collapses it again.
        searchPanel.collapse();
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting leaves keyword unchanged, so filtering depends only on text changes.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each edit replaces the keyword and resets the list. loadData() always filters
                // the full static list, so typing "A" and then "AB" filters the full list again
                // each time, not the previous result.
                keyword = newText;
                resetState();
                return false;
            }
        });

        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing clears the keyword, so the next load shows the full list again.
                keyword = "";
                resetState();
                return false;
            }
        });

        searchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPanel.collapse();
            }
        });

        searchPanel.setHint("输入网点名称");
    }

    public static void launch(Activity activity, ArrayList<ScanVehicleData.NetPointInfo> netPoints, int requestCode) {
        Intent intent = new Intent(activity, ScanVehicleSelectNetPointActivity.class);
        // Stored before the activity starts so the list is in place when onCreate loads it. A
        // second launch overwrites the list of the first.
        netPointList = netPoints;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int type) {
                TextView textView = new TextView(ScanVehicleSelectNetPointActivity.this);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setBackgroundResource(R.color.item_background);
                textView.setTextSize(14);
                textView.setTextColor(ScanVehicleSelectNetPointActivity.this.getResources().getColor(R.color.item_text));
                textView.setPadding(DensityUtils.dp2px(ScanVehicleSelectNetPointActivity.this, 15.0f), DensityUtils.dp2px(ScanVehicleSelectNetPointActivity.this, 15.0f), DensityUtils.dp2px(ScanVehicleSelectNetPointActivity.this, 15.0f), DensityUtils.dp2px(ScanVehicleSelectNetPointActivity.this, 15.0f));

                return new RefreshViewHolder(textView) {
                    @Override
                    public void bindData(RefreshViewHolder holder, Object data, int position, int dataRange) {
                        // Rows come from loadData(), which only supplies NetPointInfo items, so
                        // the cast holds.
                        ScanVehicleData.NetPointInfo netPoint = (ScanVehicleData.NetPointInfo) data;
                        ((TextView) itemView).setText(netPoint.companyName);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                // The chosen point goes back as a serializable extra, and the
                                // caller reads it under the same key.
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
    public void loadData(ArrayList<?> arrayList, int index) {
        // A null or empty keyword shows the static list itself. Otherwise a new list keeps the
        // points whose companyName contains the keyword, matched case-sensitively: "North" keeps
        // "North Hub" but not "north hub".
        if (TextUtils.isEmpty(keyword)) {
            setData(netPointList, false);
        } else {
            ArrayList<ScanVehicleData.NetPointInfo> netPoints = new ArrayList<>();
            for (ScanVehicleData.NetPointInfo netPoint : netPointList) {
                if (netPoint.companyName.contains(keyword))
                    netPoints.add(netPoint);
            }
            setData(netPoints, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resetState() comes last, after the search panel exists and refresh is turned off.
        notifyDataChanged();
        initSearchPanel();
        setRefreshEnable(false);
        resetState();
    }

    @Override
    protected void onDestroy() {
        // Drop the static reference so the list does not outlive this screen. A screen recreated
        // (e.g. on rotation) still needs it.
        if (isFinishing()) {
            netPointList = null;
        }
        super.onDestroy();
    }
}
