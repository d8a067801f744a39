/*
 * Builds the filter for the exception list. The point, type and state choices come from options
 * saved as JSON in shared preferences. The time range is one of three fixed spans. Each choice is
 * picked from an action sheet: the key goes into a field, and the name goes into the matching row.
 * confirm returns every field as an extra, null where nothing was chosen, while reset clears both
 * the fields and the rows.
 */
package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.JsonUtil;
import com.talritix.library.widget.menu.ActionSheetDialog;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Filter of the exception list: waybill number, registering point, exception type, state and a time range. The
 * choices come from the filter options the list saved with its last answer; the chosen keys go back as the extras
 * ExceptionListActivity reads.
 */
public class ExceptionListFilterActivity extends BaseActivity {

    private static final String[] TIME_NAMES = {"今天", "近7天", "近30天"};
    /**
     * The days to go back for each entry of TIME_NAMES, matched by index. The range includes
     * today, so "last 7 days" starts 6 days back and "last 30 days" starts 29 days back.
     */
    private static final int[] TIME_DAYS = {0, 6, 29};

    @BindView(R.id.cot_point)
    CreateOrderTextText mCottPoint;
    @BindView(R.id.cot_type)
    CreateOrderTextText mCottType;
    @BindView(R.id.cot_status)
    CreateOrderTextText mCottStatus;
    @BindView(R.id.cot_time)
    CreateOrderTextText mCottTime;
    @BindView(R.id.cote_order_number)
    CreateOrderTextEdit mCoteOrderNumber;

    private ArrayList<KeyValue> points = new ArrayList<>();
    private ArrayList<KeyValue> types = new ArrayList<>();
    private ArrayList<KeyValue> states = new ArrayList<>();
    /**
     * Keys of the chosen options; these are what confirm sends. The names shown in the rows are
     * not sent.
     */
    private String point;
    private String type;
    private String status;
    private String startTime;
    private String endTime;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ExceptionListFilterActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_list_filter);
        ButterKnife.bind(this);
        initAppBar("筛选", true);
        mCoteOrderNumber.setTitle("运单号");
        mCottPoint.setTitle("登记网点");
        mCottType.setTitle("异常类型");
        mCottStatus.setTitle("状态");
        mCottTime.setTitle("登记时间");
        // A missing or unreadable saved entry leaves all three option lists empty. The sheets then
        // open with no items.
        JSONObject options = JsonUtil.toJsonObject(SharedPrefsHelper.getString("152e071200d0435c", "filter_exception_list_data"));
        if (options != null) {
            points = options(options, "add_company_id");
            types = options(options, "abn_types");
            states = options(options, "state");
        }
    }

    private static ArrayList<KeyValue> options(JSONObject options, String name) {
        // A missing key falls back to "[]", and a null parse result becomes an empty list. Callers
        // therefore always get a list.
        ArrayList<KeyValue> list = GsonHolder.getGson().fromJson(options.optString(name, "[]"), new TypeToken<ArrayList<KeyValue>>() {
        }.getType());
        return list == null ? new ArrayList<KeyValue>() : list;
    }

    private interface Choice {
        void chosen(int position);
    }

    /**
     * Passes the tapped index straight to the choice. The index lines up with the list that
     * names() was built from, so each handler can look up the same position.
     */
    private void choose(String title, String[] names, final Choice choice) {
        ActionSheetDialog.builder(this, getFragmentManager()).setTitle(title).setItems(names)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog sheet, int position) {
                        choice.chosen(position);
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog sheet, boolean dismissedByAction) {
                    }
                }).buildAndShow();
    }

    private static String[] names(ArrayList<KeyValue> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
        }
        return names;
    }

    void point() {
        choose("选择网点", names(points), position -> {
            // Keeps the option's key for the query and shows its name in the row.
            point = points.get(position).key;
            mCottPoint.setContent(points.get(position).name);
        });
    }

    void type() {
        choose("选择异常类型", names(types), position -> {
            type = types.get(position).key;
            mCottType.setContent(types.get(position).name);
        });
    }

    void status() {
        choose("选择状态", names(states), position -> {
            status = states.get(position).key;
            mCottStatus.setContent(states.get(position).name);
        });
    }

    void time() {
        choose("选择时间", TIME_NAMES, position -> {
            // Built on each choice instead of kept in a field, since SimpleDateFormat is not
            // thread-safe when shared.
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            long now = System.currentTimeMillis();
            // The 24L makes the multiplication long. For 29 days it gives 2,505,600,000 ms, which
            // would overflow an int (max 2,147,483,647). The start is midnight of that day and the
            // end is the last second of today.
            startTime = day.format(new Date(now - TIME_DAYS[position] * 24L * 3600 * 1000)) + " 00:00:00";
            endTime = day.format(new Date(now)) + " 23:59:59";
            mCottTime.setContent(TIME_NAMES[position]);
        });
    }

    void reset() {
        // Clears the chosen keys as well as the visible rows, so confirm after reset sends null
        // filters. The order number is cleared through its field.
        point = type = status = startTime = endTime = null;
        mCottPoint.setContent("");
        mCottType.setContent("");
        mCottStatus.setContent("");
        mCottTime.setContent("");
        mCoteOrderNumber.setContent("");
    }

    void confirm() {
        Intent data = new Intent();
        // The order number is read from the text field at confirm time, while the other extras
        // come from the sheet choices.
        data.putExtra("orderNum", mCoteOrderNumber.getContent());
        data.putExtra("startTime", startTime);
        data.putExtra("endTime", endTime);
        data.putExtra("point", point);
        data.putExtra("type", type);
        data.putExtra("status", status);
        setResult(RESULT_OK, data);
        finish();
    }
}
