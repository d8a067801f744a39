/*
 * Lets the user write a reply of up to 200 characters to one abnormal record, attach images
 * through a grid, and submit both. A caller opens it with start7, whose two extras readExtras
 * copies into abnormalId and companyId. Pressing save uploads the grid's images one at a time
 * through the upload presenter. Each onImagesResult callback advances uploadIndex and either
 * starts the next upload or, after the last, builds the JSON body and passes it to the reply
 * presenter. The save button stays disabled and the progress dialog stays up until an upload error
 * or a reply callback re-enables it.
 */
package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.abnormal.api.ReplyAbnormalContract;
import app.basic.ImagesUploadApi;

import com.talritix.assistant.R;

import assistant.common.internet.ApiResponse;
import assistant.common.view.adapter.ImageGridAdapter;
import assistant.common.widget.gallery.GalleryImage;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.components.abnormal.presenter.SearchPresenter;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.presenter.common.ImageUploadPresenter;
import com.talritix.library.app.BaseActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ExceptionReplyActivity extends BaseActivity implements ImagesUploadApi.ImagesUploadListener, ReplyAbnormalContract.ReplyAbnormalView {
    /**
     * Filled only from the launch extras; if they are missing it stays null, and Gson's
     * addProperty then writes it as a JSON null in the request body.
     */
    private String abnormalId;
    private String companyId;
    private ImageGridAdapter imageAdapter;
    private ImagesUploadApi.ImagesUploadCallback uploadPresenter;
    private ReplyAbnormalContract.ReplyAbnormalCallback replyPresenter;
    @BindView(3387)
    EditText mEvContent;
    @BindView(4676)
    RecyclerView mRecyclerView;
    @BindView(5611)
    TextView mTvTextCount;
    @BindView(5610)
    TextView tvReplySave;
    /**
     * Accumulates the server results of each finished upload during one save; save() clears it so
     * images from an earlier attempt are not resent.
     */
    private List<ImageBean> imageList = new ArrayList<>();
    /**
     * Position in imageAdapter.getItems() of the image being uploaded; it is reset to 0 per save
     * and moves past the end when the last upload returns.
     */
    private int uploadIndex = 0;

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.abnormalId = bundle.getString("abnormalId");
            this.companyId = bundle.getString("companyId");
        }
    }

    /**
     * The keys written here must match the ones readExtras reads back.
     */
    public static void start7(Activity act, String abnormalId, String companyId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("abnormalId", abnormalId);
        bundle.putString("companyId", companyId);
        intent.putExtras(bundle);
        intent.setClass(act, ExceptionReplyActivity.class);
        act.startActivity(intent);
    }

    private void init() {
        initAppBar("异常回复", true);
        this.uploadPresenter = new ImageUploadPresenter(this);
        this.replyPresenter = new SearchPresenter(this);
        // Four-column grid; the adapter is given a limit of 10 images.
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        this.imageAdapter = new ImageGridAdapter(this);
        this.imageAdapter.setMaxSize(10);
        this.mRecyclerView.setAdapter(this.imageAdapter);
        this.mEvContent.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                String couponDesc = ExceptionReplyActivity.this.mEvContent.getText().toString();
                if (couponDesc.length() > 200) {
                    ExceptionReplyActivity.this.mEvContent.setText(couponDesc.substring(0, 200));
                    ExceptionReplyActivity.this.mEvContent.setSelection(200);
                    return;
                }
                ExceptionReplyActivity.this.mTvTextCount.setText(couponDesc.length() + "/200");
            }
        });
    }

    @OnClick({5610})
    void save() {
        this.uploadIndex = 0;
        this.imageList.clear();
        String replyStr = this.mEvContent.getText().toString().trim();
        if (!TextUtils.isEmpty(replyStr)) {
            this.tvReplySave.setEnabled(false);
            showProgressDialog("");
            if (this.imageAdapter.getItems().size() != 0) {
                // Uploads start from index 0 of the adapter's items; the remaining indexes are
                // driven by the result callback.
                this.uploadPresenter.uploadImage("abnormal", this.imageAdapter.getItems().get(this.uploadIndex));
                return;
            }
            JsonObject object = new JsonObject();
            object.addProperty("abnormal_id", this.abnormalId);
            object.addProperty("company_id", this.companyId);
            object.addProperty("content", replyStr);
            JsonArray array = null;
            if (this.imageList.size() > 0) {
                array = new JsonArray();
                for (ImageBean imageBean : this.imageList) {
                    if (imageBean != null && !imageBean.isAddIcon()) {
                        JsonObject imgJson = new JsonObject();
                        imgJson.addProperty("type", imageBean.type);
                        imgJson.addProperty("name", imageBean.name);
                        imgJson.addProperty("path", imageBean.path);
                        array.add(imgJson);
                    }
                }
                object.add("imgs", array);
            }
            this.replyPresenter.onReplyAbnormal(object.toString());
            return;
        }
        showTips("请输入回复内容");
    }

    @Override
    public void onImagesError(String error) {
        dismissProgressDialog();
        this.tvReplySave.setEnabled(true);
        showTips(error);
    }

    @Override
    public void onImagesResult(ArrayList<ImageBean> resultImages) {
        this.uploadIndex++;
        if (resultImages != null && resultImages.size() > 0) {
            this.imageList.addAll(resultImages);
        }
        if (this.uploadIndex < this.imageAdapter.getItems().size()) {
            this.uploadPresenter.uploadImage("abnormal", this.imageAdapter.getItems().get(this.uploadIndex));
            return;
        }
        // The text is read again here rather than carried over from save(), so edits made during
        // the upload are what gets sent.
        String replyStr = this.mEvContent.getText().toString().trim();
        JsonObject object = new JsonObject();
        object.addProperty("abnormal_id", this.abnormalId);
        object.addProperty("company_id", this.companyId);
        object.addProperty("content", replyStr);
        JsonArray array = null;
        if (this.imageList.size() > 0) {
            array = new JsonArray();
            for (ImageBean imageBean : this.imageList) {
                // Null entries and add-icon placeholders are left out; each kept image contributes
                // its type, name and path.
                if (imageBean != null && !imageBean.isAddIcon()) {
                    JsonObject imgJson = new JsonObject();
                    imgJson.addProperty("type", imageBean.type);
                    imgJson.addProperty("name", imageBean.name);
                    imgJson.addProperty("path", imageBean.path);
                    array.add(imgJson);
                }
            }
            object.add("imgs", array);
        }
        this.replyPresenter.onReplyAbnormal(object.toString());
    }

    @Override
    public void showReplyAbnormalError(ApiResponse response) {
        dismissProgressDialog();
        this.tvReplySave.setEnabled(true);
        showTips(response.getErrMsg());
    }

    @Override
    public void showReplyAbnormalSuccess(ApiResponse response) {
        dismissProgressDialog();
        this.tvReplySave.setEnabled(true);
        // The tip is requested after finish(), so the confirmation appears while the screen
        // closes.
        finish();
        showTips("回复成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content must be set before binding so the bound views exist, and binding must precede
        // init(), which uses those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_reply);
        ButterKnife.bind(this);
        readExtras();
        init();
    }
}
