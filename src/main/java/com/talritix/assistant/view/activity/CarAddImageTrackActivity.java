/*
 * Lets the user submit a set of images as a trace record for a batch, either as a new record or as
 * a change to an existing one. start passes the existing images, link id, direction type and add
 * flag in a nested bundle and opens the screen for a result. init reads them, wires two mutually
 * exclusive check boxes for sync visibility, fills a four-column image grid and asks for the
 * current address in the background. submit sends everything through the presenter. The presenter
 * reports back through showUploadResult with a message, or through showUploadDone, which returns
 * RESULT_OK to the caller.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import assistant.common.view.adapter.ImageGridAdapter;
import assistant.common.widget.gallery.GalleryImage;

import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.components.location.utility.LocationTracker;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.presenter.pda.BatchLogUploadPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;

import java.util.ArrayList;

import app.api.TraceImageContract;

public class CarAddImageTrackActivity extends BaseActivity implements TraceImageContract.TraceImageContractView {
    @BindView(R2.id.rv_image_grid)
    RecyclerView mRecyclerView;

    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;

    @BindView(R2.id.cb_visible)
    CheckBox mCbVisible;

    @BindView(R2.id.tv_sync)
    TextView mTvSync;

    @BindView(R2.id.tv_no_sync)
    TextView mTvNoSync;

    @BindView(R2.id.cb_invisible)
    CheckBox mCbInvisible;

    private ImageGridAdapter imageAdapter;
    private TraceImageContract.TraceImageContractListener presenter;
    /**
     * Link id of the batch, passed unchanged to submitTrace.
     */
    private String linkId;
    // 是否是新增
    private boolean isAdd = false;
    /**
     * tr_up when the start type is 0, tr_down for any other value.
     */
    private String trackType;

    /**
     * Filled by the location callback. It stays null if location fails or has not answered before
     * submit.
     */
    private String address;

    public static void start(Activity activity, ArrayList<ImageBean> imageList, String bLinkId,
                             int type, boolean isAdd, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", imageList);
        bundle.putString("bLinkId", bLinkId);
        bundle.putInt("type", type);
        bundle.putBoolean("isAdd", isAdd);
        Intent intent = new Intent(activity, CarAddImageTrackActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private void init() {
        Bundle bundle = getBundle();

        ArrayList<ImageBean> imageList = (ArrayList<ImageBean>) bundle.getSerializable("images");
        isAdd = bundle.getBoolean("isAdd");

        linkId = bundle.getString("bLinkId");

        // Any type other than 0, not just 1, maps to tr_down.
        trackType = bundle.getInt("type") == 0 ? "tr_up" : "tr_down";

        initAppBar("批次跟踪", true);

        // The two boxes keep exactly one checked. Checking one unchecks the other and highlights
        // its own labels; unchecking one checks the other, whose listener then does the
        // recolouring. For example, unchecking visible checks invisible, whose listener sets
        // visible to false again, which is no change and fires nothing further.
        mCbVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCbVisible.setTextColor(getResources().getColor(R.color.v3_b_n1));
                    mTvSync.setTextColor(getResources().getColor(R.color.v3_b_n1));
                    mCbInvisible.setTextColor(getResources().getColor(R.color.v3_b_k0));
                    mTvNoSync.setTextColor(getResources().getColor(R.color.v3_b_k0));
                    mCbInvisible.setChecked(false);
                } else {
                    mCbInvisible.setChecked(true);
                }
            }
        });

        mCbInvisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCbInvisible.setTextColor(getResources().getColor(R.color.v3_b_n1));
                    mTvNoSync.setTextColor(getResources().getColor(R.color.v3_b_n1));
                    mCbVisible.setTextColor(getResources().getColor(R.color.v3_b_k0));
                    mTvSync.setTextColor(getResources().getColor(R.color.v3_b_k0));
                    mCbVisible.setChecked(false);
                } else {
                    mCbVisible.setChecked(true);
                }
            }
        });

        // Starts with the synced option chosen, which submit sends as 1.
        mCbVisible.setChecked(true);

        presenter = new BatchLogUploadPresenter(this);

        // Four images per grid row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        imageAdapter = new ImageGridAdapter(this);

        mRecyclerView.setAdapter(imageAdapter);

        // A trace opened to modify brings its saved images into the grid.
        if (imageList != null) {
            for (ImageBean image : imageList) {
                imageAdapter.addItem(new GalleryImage(image.getImageUrl(), "", 0, 0L));
            }
        }


        LocationTracker.getInstance().requestLocation(new LocationTracker.LocationCallback() {
            @Override
            public void onLocationFailed() {

            }

            @Override
            public void onLocationReady(long locTime, LocationInfo locInfo) {
                address = locInfo.address;
            }
        });
    }

    @Override
    public void showUploadResult(String errMsg) {

        // Leaves the screen open after the error message so the user can try again.
        showCompatTips(errMsg, 3);

        dismissProgressDialog();
    }

    @Override
    public void showUploadDone() {
        dismissProgressDialog();

        showCompatTips("保存成功", 0);

        // RESULT_OK tells the caller that used start that the trace was saved. The intent carries
        // no data.
        setResult(RESULT_OK, new Intent());

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v4_car_order_image_grid_information_track);

        // Views must be bound before init, because init sets listeners on them and reads their
        // state.
        ButterKnife.bind(this);

        init();
    }

    @OnClick(R2.id.tv_submit)
    void submit() {

        // add for a new trace, modify for an existing one, as set by the isAdd flag from start.
        String action = isAdd ? "add" : "modify";

        // An empty grid stops the submission before any progress dialog is shown.
        if (imageAdapter.getItems().size() == 0) {
            showTips("请选择图片");
            return;
        }

        showProgressDialog("图片上传中...");

        // Local time at the moment of submission, formatted as year-month-day hour:minute:second.
        String time = DateUtils.formatWithPattern("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());

        // The address may still be null here if the location callback has not set it.
        presenter.submitTrace(

                linkId,

                action,

                "Batch",

                trackType,

                mCbVisible.isChecked() ? "1" : "0",

                imageAdapter.getItems(),

                address,

                time
        );
    }
}
