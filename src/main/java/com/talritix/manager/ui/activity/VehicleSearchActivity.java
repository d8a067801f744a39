/*
 * Search screen for vehicles: the keyboard's search action sends the trimmed query to the vehicle
 * model, and the results replace what the list shows. The adapter gets the activity's Handler and
 * can post EVENT_REFRESH to run the same search again with the current text. An empty-page view is
 * shown while the list has no items, and a cancel icon clears the query. Subclasses change
 * behaviour by overriding initView and replacing mDataSet.adapter.
 */
package com.talritix.manager.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.ui.adapter.VehicleAdapter;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;

import java.util.ArrayList;
import java.util.List;

public class VehicleSearchActivity extends Activity implements View.OnClickListener {

    protected DataSet mDataSet = new DataSet();
    protected EditText mSearch;
    protected ImageView mSearch_cancel;
    protected ListView mPullRefreshListView;
    protected View emptyView;
    protected MMVehicleModel mVehicleLoader;

    /**
     * Created as a field on the UI thread, so it handles messages there; any message code other
     * than EVENT_REFRESH is ignored.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_REFRESH:
                    loadData(mSearch.getText().toString().trim());
                    break;
                default:
                    break;
            }
        }
    };
    public static final int EVENT_REFRESH = 0;


    /**
     * mData is the list the adapter displays, so it must be changed in place; assigning a new list
     * would cut the adapter off from it.
     */
    protected class DataSet {
        List<MMVehicle> mData = new ArrayList<>();
        protected VehicleAdapter adapter;

        public DataSet() {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_search);

        // Inflated with no parent here; initView adds it to the list's parent, because
        // setEmptyView only shows a view that is already in the layout.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_page_layout, null, false);

        initView();
    }


    protected void initView() {
        // Created before the adapter, which receives the same model instance.
        mVehicleLoader = new MMVehicleModelImpl();

        mSearch = (EditText) findViewById(R.id.search);
        mSearch_cancel = (ImageView) findViewById(R.id.search_cancel);
        mSearch_cancel.setOnClickListener(this);
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a query; returning false lets the editor's default
                // handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData(mSearch.getText().toString().trim());
                }
                return false;
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel icon is visible only while there is text, so clearing the field also
                // hides it.
                if (s.length() == 0) {
                    mSearch_cancel.setVisibility(View.GONE);
                } else {
                    mSearch_cancel.setVisibility(View.VISIBLE);
                }
            }
        });


        findViewById(R.id.action_bar_go_back).setOnClickListener(this);
        mPullRefreshListView = (ListView) findViewById(R.id.pull_to_refresh);
        ((ViewGroup) mPullRefreshListView.getParent()).addView(emptyView);
        mPullRefreshListView.setEmptyView(emptyView);

        mDataSet.adapter = new VehicleAdapter(this, mHandler, mDataSet.mData, mVehicleLoader);
        mPullRefreshListView.setAdapter(mDataSet.adapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_go_back:
                onBackPressed();
                break;
            case R.id.search_cancel:
                // Clears only the query; the current results stay until the next search.
                mSearch.setText("");
                break;
            default:
                break;
        }
    }


    /**
     * Passes the query unchanged, even when it is empty; an error shows a toast and leaves the
     * current results in place.
     */
    protected void loadData(String search) {
        mVehicleLoader.fetchCarsBySearch(search, new MMListListener() {
            @Override
            public void onSuccess(ArrayList dataSet, boolean hasMore) {
                // The hasMore flag is ignored, so each search shows a single page of results.
                addData(dataSet);
            }

            @Override
            public void onError(String errorNo) {
                showToast(NetErrorCodeConvert.convert(errorNo), CustomToast.SHOW_TYPE.SAD);
            }
        });
    }


    /**
     * Replaces rather than appends: the list is cleared, refilled from data, and the adapter
     * notified. An empty result leaves the list empty, so the empty view appears.
     */
    protected void addData(List<MMVehicle> data) {
        synchronized (this) {
            mDataSet.mData.clear();
            for (MMVehicle item : data) {
                mDataSet.mData.add(item);
            }
            mDataSet.adapter.notifyDataSetChanged();
        }
    }


    protected void showToast(String msg, int showType) {
        CustomToast.MakeText(this, msg, Toast.LENGTH_SHORT, showType).show();
    }
}
