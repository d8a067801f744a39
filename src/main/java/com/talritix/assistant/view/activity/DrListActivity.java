/*
 * Searches drivers as the user types and returns the tapped one to the caller. Each text change
 * sends the trimmed text to the presenter, and an empty search runs when the screen opens.
 * showResult rebuilds two parallel lists, drivers and the adapter's display strings, whose
 * positions match, so a tapped row maps straight to its DriverInfo.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.presenter.car.CarSearchPresenter;
import com.talritix.library.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import assistant.common.internet.ApiResponse;
import contract.CompanyFilterContract;

/**
 * Picks a driver by name or phone (the driver suggestion the depart screen also uses). The chosen driver goes back to
 * the caller as the Serializable extra "dr_info" (DriverInfo).
 */
public class DrListActivity extends BaseActivity implements CompanyFilterContract.CompanyFilterView {

    /**
     * Kept in the same order as the adapter rows; the item click indexes this list by row
     * position.
     */
    private final List<DriverInfo> drivers = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private CarSearchPresenter presenter;

    public static void startForSelect(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DrListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        EditText search = findViewById(R.id.search_input);
        search.setHint("输入司机姓名或手机号");
        ListView list = findViewById(R.id.search_list);
        initAppBar("选择司机", true);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The position indexes drivers, which showResult fills in the same loop as the row
        // strings.
        list.setOnItemClickListener((parent, view, position, id) -> choose(drivers.get(position)));
        presenter = new CarSearchPresenter(this);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including deleting down to empty, which searches with empty
                // text just like the first load.
                presenter.search(s.toString().trim(), "");
            }
        });
        // The empty first search fills the list before any typing.
        presenter.search("", "");
    }

    private void choose(DriverInfo driver) {
        Intent result = new Intent();
        result.putExtra("dr_info", driver);
        // The driver goes back as a Serializable extra under "dr_info" with RESULT_OK, and
        // finishing delivers it to the caller's onActivityResult.
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void showResult(ApiResponse response) {
        drivers.clear();
        List<String> rows = new ArrayList<>();
        // Empty data skips parsing and leaves both lists empty.
        List<DriverInfo> found = TextUtils.isEmpty(response.getData()) ? null : DriverInfo.arrayDriverInfoFromData(response.getData());
        if (found != null) {
            for (DriverInfo driver : found) {
                drivers.add(driver);
                rows.add(driver.driverName + "  " + driver.driverPhone);
            }
        }
        // The adapter is replaced wholesale right after drivers is rebuilt, which keeps the two
        // lists in step.
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFailure(ApiResponse response) {
        // A failure keeps the previous rows on screen.
        showCompatTips(response.getErrMsg(), 3);
    }
}
