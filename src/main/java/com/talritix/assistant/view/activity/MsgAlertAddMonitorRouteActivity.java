/*
 * Lets the user choose an end company and an overrun hour value for a monitoring route, then hands
 * them back with the start company to the activity that launched it through start(). A refresh
 * request goes to the presenter, which reports back through onSuccess or onError; onSuccess shows
 * the start company and fills the end-company spinner. The confirm menu item packs the five route
 * strings into a TransOverrunEntity, puts it under the "data" extra with RESULT_OK and finishes.
 * HourAdapter supplies fixed hour suggestions to the auto-complete field.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.msg.MsgAddMonitorBean;
import com.talritix.assistant.model.entity.msg.MsgConfigBean;
import com.talritix.assistant.presenter.msg.AddMonitorPresenter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.refresh.RefreshActivity;

import api.message.MsgAddMonitorApi;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import java.util.ArrayList;
import java.util.List;

public class MsgAlertAddMonitorRouteActivity extends RefreshActivity implements MsgAddMonitorApi.Listener {

    @BindView(R2.id.tv_start_city)
    TextView                         tvStartCity;
    @BindView(R2.id.sp_end_city)
    Spinner                          spEndCity;
    @BindView(R2.id.iac_hour)
    InstantAutoComplete              iacHour;

    private MsgAddMonitorApi.Callback2 presenter;
    private HourAdapter              hourAdapter;

    /**
     * All route values start empty rather than null, so a confirm before any data arrives or
     * before any spinner selection returns empty strings for those fields.
     */
    private String                   startCompanyId = "";
    private String                   startCompanyName = "";
    private String                   overrunHours = "";
    private String                   toCompanyId = "";
    private String                   toCompanyName = "";

    /**
     * Uses iacHour, so it must run after ButterKnife.bind; a threshold of 1 lets suggestions
     * appear once a single character is typed.
     */
    private void initViews() {
        initAppBar("添加监控路线", true);
        presenter = new AddMonitorPresenter(this, this);
        hourAdapter = new HourAdapter(this);
        iacHour.setThreshold(1);
        iacHour.setAdapter(hourAdapter);
    }

    private void showStartInfo(MsgAddMonitorBean bean) {
        tvStartCity.setText(bean.start.company_name);
        startCompanyId = bean.start.company_id;
        startCompanyName = bean.start.company_name;

        // The ArrayAdapter wraps bean.to itself, so a spinner position is also an index into
        // bean.to, which the listener below relies on; each entry is shown through its toString().
        spEndCity.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner_city, bean.to));
        spEndCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android's Spinner normally reports its initial selection as well, so the first
                // destination is taken without any user tap.
                toCompanyId = bean.to.get(position).company_id;
                toCompanyName = bean.to.get(position).company_name;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Reached when the spinner has nothing selected, for example with an empty bean.to
                // list, which leaves the end company empty in the result.
                toCompanyId = "";
                toCompanyName = "";
            }
        });
    }

    public static void start(Activity context, int requestCode) {
        Intent it = new Intent();
        it.setClass(context, MsgAlertAddMonitorRouteActivity.class);
        // The caller receives the chosen route in onActivityResult under this requestCode, as the
        // "data" extra.
        context.startActivityForResult(it, requestCode);
     }

    @Override
    public void onRefreshRequested() {
        presenter.onComplete();
    }

    @Override
    public void onError(ApiResponse response) {
        setEmptyVisible(false);
    }

    @Override
    public void onSuccess(MsgAddMonitorBean bean) {
        showStartInfo(bean);
        setEmptyVisible(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_msg_alert_add_monitor_route);
        // Binding must follow setHeaderResource because the bound views come from that layout.
        ButterKnife.bind(this);
        initViews();
        resetState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            // Trimmed, so a value of only spaces counts as empty; the text is not checked against
            // the suggestions, so a typed value such as "5" is accepted too.
            overrunHours = iacHour.getText().toString().trim();
            if (TextUtils.isEmpty(overrunHours)) {
                showTips("请选择预警值");
            } else {
                MsgConfigBean.WarnSettingsEntity.TransOverrunEntity entity = new MsgConfigBean.WarnSettingsEntity.TransOverrunEntity();
                entity.startCompanyName = startCompanyName;
                entity.startCompanyId = startCompanyId;
                entity.toCompanyName = toCompanyName;
                entity.toCompanyId = toCompanyId;
                entity.overrunHours = overrunHours;
                Intent it = new Intent();
                it.putExtra("data", entity);
                setResult(RESULT_OK, it);
                finish();
            }
        }
        // Runs for every menu item, the confirm item included, even after finish() has been
        // requested.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers the six fixed strings 12 to 72, in steps of 12, as suggestions for iacHour.
     */
    public class HourAdapter extends BaseAdapter implements Filterable {
        private List<String> hours;
        private int          selectedIndex;
        private HourFilter   filter;
        private Context      context;

        public HourAdapter(Context context) {
            this.selectedIndex = -1;
            this.hours = new ArrayList<>();

            this.context = context;

            hours.add("12");
            hours.add("24");
            hours.add("36");
            hours.add("48");
            hours.add("60");
            hours.add("72");

        }

        @Override
        public int getCount() {
            return hours == null ? 0 : hours.size();
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new HourFilter();
            }
            return filter;
        }

        @Override
        public Object getItem(int position) {
            return hours == null ? null : hours.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without reusing convertView; the list never holds
            // more than six rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hour_option, null);
            TextView tv_station = (TextView) convertView.findViewById(R.id.tv_station);
            tv_station.setText(hours.get(position));
            return convertView;
        }

        // 过滤
        public class HourFilter extends Filter {
            /**
             * Ignores the constraint and returns the whole list, so typing "3" still shows all six
             * values; Filter runs this off the UI thread.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // 创建新的结果变量
                FilterResults newResults = new FilterResults();

                if (hours == null) {
                    hours = new ArrayList<>();
                }

                newResults.values = hours;
                newResults.count = hours.size();

                return newResults;
            }

            /**
             * With the fixed list the count is six, so notifyDataSetChanged is the branch taken; a
             * zero count would invalidate the data instead.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // 发布过滤后的数据
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }

    }
}
