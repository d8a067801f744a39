package com.talritix.manager.ui.activity.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.talritix.manager.R;
import com.talritix.manager.ui.view.AddAndSubView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan screen base of the manager screens: the camera scan (zxing capture), and below it a number
 * box whose search (IME action) asks the subclass for suggestions, shown in a list the subclass
 * draws; a scanned code goes to {@link #handleScanResult(String)}.
 */
public abstract class MipcaActivityCapture<T> extends CaptureActivity implements View.OnClickListener {

    /** The "data" bundle the screen was started with, or null. */
    protected Bundle mBundle;
    /** "scan" (camera) or "manual" (typed number); from the bundle's "openType", "scan" by default. */
    protected String openType = "scan";
    protected EditText vehicleNum;
    protected View vehicle_by_number;
    protected TextView flashLightText;
    protected AddAndSubView addAndSubView;
    /** Restarts decoding after a scan was handled. */
    protected PreviewRestarter handler;

    private final List<T> mListData = new ArrayList<>();
    private BaseAdapter mAdapter;

    public abstract String getToolBarTitle();

    public abstract void fetchSug(String query);

    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id, List<T> listData);

    public abstract void handleScanResult(String result);

    public abstract View getItemView(int position, View convertView, ViewGroup parent, T object, int SIZE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getIntent().getBundleExtra("data");
        if (mBundle != null && mBundle.getString("openType") != null) {
            openType = mBundle.getString("openType");
        }
        View options = getLayoutInflater().inflate(R.layout.mipca_capture_options, null);
        replaceOptions(options, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setTitle(getToolBarTitle());
        init();
        switchMode(openType);
    }

    /** Finds the shared views and joins the number box and the suggestion list. */
    public void init() {
        vehicleNum = (EditText) findViewById(R.id.vehicleNum);
        vehicle_by_number = findViewById(R.id.vehicle_by_number);
        flashLightText = (TextView) findViewById(R.id.flashLightText);
        addAndSubView = (AddAndSubView) findViewById(R.id.addAndSubView);
        flashLightText.setOnClickListener(this);
        vehicleNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                String query = vehicleNum.getText().toString().trim();
                if (query.isEmpty()) {
                    return false;
                }
                fetchSug(query);
                return true;
            }
        });
        ListView listView = (ListView) findViewById(R.id.scan_sug_list);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mListData.size();
            }

            @Override
            public Object getItem(int position) {
                return mListData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItemView(position, convertView, parent, mListData.get(position), mListData.size());
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MipcaActivityCapture.this.onItemClick(parent, view, position, id, mListData);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flashLightText) {
            switchFlashLight();
        }
    }

    /** Scan mode shows the torch switch; manual mode shows the typed-number counter instead. */
    protected void switchMode(String openType) {
        this.openType = openType;
        boolean manual = "manual".equals(openType);
        vehicle_by_number.setVisibility(manual ? View.VISIBLE : View.GONE);
        flashLightText.setVisibility(manual ? View.INVISIBLE : View.VISIBLE);
    }

    /** Empties the number box and the suggestions. */
    public void clearData() {
        vehicleNum.setText("");
        loadDada(null);
    }

    /** Shows the given suggestions in place of the last ones. */
    @SuppressWarnings("unchecked")
    public void loadDada(ArrayList list) {
        mListData.clear();
        if (list != null) {
            mListData.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler = new PreviewRestarter();
    }

    @Override
    protected void onPause() {
        handler = null;
        super.onPause();
    }

    @Override
    protected void handleScanResult(String text, Result rawResult, Bitmap barcode) {
        handleScanResult(text);
    }

    public class PreviewRestarter {
        public void restartPreviewAndDecode() {
            restartPreviewAfterDelay(0);
        }
    }
}
