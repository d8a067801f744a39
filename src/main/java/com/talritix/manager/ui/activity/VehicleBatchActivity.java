/*
 * Shows a searchable, pull-to-refresh list of vehicle batches and returns the one the user taps to
 * the calling screen. Refresh and search both go through sendReq, which asks the SMS model's
 * truckRecordSug for matches and passes the result list, or null on error, to the base list
 * through notifyData. Each row shows the batch number, the departure time and a comma-joined
 * summary of driver, plate and batch state. Tapping a row finishes the activity with RESULT_OK and
 * the batch number in the "batch" extra.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evledor.library.utility.ListUtils;
import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.impl.MMSMSModelImpl;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.ui.activity.v2.RefreshSearchListActivity;

import java.util.ArrayList;
import java.util.List;

public class VehicleBatchActivity extends RefreshSearchListActivity<MMVehicle> {

    private MMSMSModelImpl mSMSModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before startRefresh, because the refresh reaches sendReq, which needs
        // mSMSModel to be set.
        init();
        startRefresh();
    }

    private void init() {
        initAppBar(getString(R.string.batch_num), true);
        setSearchHint("请输入您要查询的批次号");
        mSMSModel = new MMSMSModelImpl();
    }

    @Override
    public void search(String query, List<MMVehicle> mData, int numPerPage) {
        sendReq(query);
    }

    @Override
    public void requestData(List<MMVehicle> mData, int numPerPage) {
        // A refresh is a search with an empty query, so both paths share one request and one
        // callback.
        sendReq("");
    }

    private void sendReq(String query) {
        mSMSModel.truckRecordSug(query, "1", new MMListListener() {
            @Override
            public void onSuccess(ArrayList list, boolean hasMore) {
                notifyData(list);
            }

            @Override
            public void onError(String errorCode) {
                // On failure the list is still notified, with null, before the error text is
                // shown.
                notifyData(null);
                showTips(errorCode);
            }
        });
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, final MMVehicle object, int size) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this).inflate(R.layout.list_item_vehicle_batch, null);

            viewHolder.batch = (TextView) convertView.findViewById(R.id.batch);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.batch.setText(object.getCarBatch());

        // A time label is always set, empty when there is no time, so a recycled row never keeps
        // the previous item's time.
        String timeText = "";
        if (!TextUtils.isEmpty(object.getTruckTime())) {
            timeText = "发车时间:" + object.getTruckTime();
        }
        viewHolder.time.setText(timeText);

        // Only non-empty fields become parts. For example, a driver name and a state but no plate
        // give two parts joined by ListUtils with a comma.
        List<String> contentParts = new ArrayList<>();
        if (!TextUtils.isEmpty(object.getDriverName())) {
            contentParts.add("由司机"+object.getDriverName()+"驾驶");
        }
        if (!TextUtils.isEmpty(object.getCarNum())) {
            contentParts.add("车牌号"+object.getCarNum());
        }
        if (!TextUtils.isEmpty(object.getBatchStateText())) {
            contentParts.add(object.getBatchStateText());
        }

        String contentText = ListUtils.listToString(contentParts, ',');
        viewHolder.content.setText(contentText);

        // The listener is set again on every bind so that it captures this position's object
        // rather than the one the recycled view last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("batch", object.getCarBatch());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return convertView;
    }

    /**
     * Caches the row's three TextViews in the view tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView batch;
        TextView time;
        TextView content;
    }
}
