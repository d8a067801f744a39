/*
 * Shows the user's name and phone plus company name and phone, and lets the user replace their
 * avatar. Tapping the avatar opens a gallery picker; the first picked file is decoded, compressed
 * to JPEG and uploaded by ImageBytesUploadPresenter. onImageResult keeps the returned image and
 * hands it to UploadAvatarPresenter, and onAvatarDone redraws the avatar from it and posts an
 * RxBus event. The progress dialog stays shown from the start of an upload until onAvatarDone or
 * one of the error callbacks.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import api.web.AvatarApi;

import app.basic.ImageUploadApi;
import app.image.ImageCompressor;
import app.route.RoutePath;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.utility.AppUtils;
import assistant.common.view.CircleImageView;
import assistant.common.widget.gallery.GalleryCallback;
import assistant.common.widget.gallery.GalleryImage;
import assistant.common.widget.gallery.GalleryUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.user.RxBusEvenUploadHeadImg;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.presenter.image.ImageBytesUploadPresenter;
import com.talritix.assistant.presenter.user.UploadAvatarPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.rxbus.RxBus;

import java.util.List;

/**
 * Registered under the "me/userInfo" route path, as well as being startable through
 * startWithUserInfo.
 */
@RoutePath(path = "me/userInfo")
public class AccountInfoActivity extends BaseActivity implements ImageUploadApi.ImageUploadListener,AvatarApi.AvatarListener {

    // 头像
    @BindView(R2.id.civ_img)
    CircleImageView mCivImg;

    // 姓名
    @BindView(R2.id.tv_name)
    TextView mTvName;

    // 手机
    @BindView(R2.id.tv_telephone)
    TextView mTvTelephone;

    // 公司
    @BindView(R2.id.tv_company_name)
    TextView mTvCompanyName;

    // 公司电话
    @BindView(R2.id.tv_company_tel)
    TextView mTvCompanyTel;

    /**
     * May be null when no user was passed; the text fields are then left unfilled.
     */
    private UserInfo userInfo;
    private GalleryCallback pickerCallback;
    private ProgressDialog progressDialog;
    private ImageBytesUploadPresenter imagePresenter;
    private AvatarApi.AvatarCallback userPresenter;
    /**
     * Written in onImageResult and read in onAvatarDone, so the avatar save must finish after the
     * image upload has returned.
     */
    private ImageBean avatarImage;

    private void readArguments() {
        Bundle bundle = getBundle();
        userInfo = (UserInfo) bundle.getSerializable("userInfo");
    }

    public static void startWithUserInfo(Activity activity, UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        Intent intent = new Intent(activity, AccountInfoActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    /**
     * Decodes the picked image scaled down toward 1280 by 1280, then compresses it to JPEG with
     * the "imgSize" bundle value as the size limit, falling back to 1024 when that value is
     * missing or not positive: imgSize 0 gives 1024, imgSize 500 gives 500. startWithUserInfo
     * never sets imgSize, so that launch always uses 1024.
     */
    private void uploadAvatar(Uri uri) {
        progressDialog.show();
        try {
            Bitmap bitmap = ImageCompressor.decodeSampledBitmap(this, uri, 1280, 1280);
            int imgSize = getBundle().getInt("imgSize", 0);
            byte[] bytes = ImageCompressor.compressToJpeg(bitmap, imgSize <= 0 ? 1024 : imgSize);
            imagePresenter.onImageUploaded("avatar", bytes);
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onImageResult(ImageBean image) {
        avatarImage = image;
        // Saves the uploaded image as the user's avatar; completion arrives in onAvatarDone, and
        // failure arrives in onRequestError.
        userPresenter.onAvatarSaved(image);
    }

    @OnClick(R2.id.civ_img)
    void img() {
        GalleryUtils.getInstance().open(this,pickerCallback);
    }

    @Override
    public void onImageError(String errMsg) {
        progressDialog.dismiss();
        showTips(errMsg);
    }

    @Override
    public void onRequestError(ApiResponse response) {
        progressDialog.dismiss();
        showTips(response.getErrMsg());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_account_info);
        ButterKnife.bind(this);
        this.initAppBar("账号信息", true);

        readArguments();
        pickerCallback = new GalleryCallback() {
            @Override
            public void onSuccess(List<GalleryImage> list) {
                // A null or empty selection is ignored; when several images are returned, only the
                // first is used.
                if (null != list && !list.isEmpty()) {
                    // The picker returns a plain file path, so it is turned into a file URI for
                    // the decoder.
                    Uri uri = Uri.parse("file://" + list.get(0).path);
                    if (uri != null) {
                        uploadAvatar(uri);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        };
        // The dialog and both presenters must exist before any picker callback can reach
        // uploadAvatar.
        progressDialog = new ProgressDialog(this);
        imagePresenter = new ImageBytesUploadPresenter(this);
        userPresenter = new UploadAvatarPresenter(this);

        if (userInfo != null) {
            mTvName.setText(TextUtils.isEmpty(userInfo.name) ? "" : userInfo.name);
            // Company name and phone are read from scoped shared preferences rather than from
            // userInfo.
            mTvCompanyName.setText(SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "f9f64a2ee2d4ba99"));
            mTvTelephone.setText(TextUtils.isEmpty(userInfo.telephone) ? "" : userInfo.telephone);
            mTvCompanyTel.setText(SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "86af5a714eb3b851"));

            // Without an avatar on the user, the view keeps whatever the layout shows; with one,
            // the default avatar drawable serves as both placeholder and error image.
            if (userInfo.avatar != null) {
                ImageLoader.getInstance(AppUtils.getAppContext()).load(userInfo.avatar.getImageUrl()).setPlaceholder(AppUtils.getAppContext().getResources().getDrawable(R.drawable.ic_default_avatar)).centerCrop().setErrorDrawable(AppUtils.getAppContext().getResources().getDrawable(R.drawable.ic_default_avatar)).into(mCivImg);
            }
        }
    }

    @Override
    public void onAvatarDone() {
        progressDialog.dismiss();
        // Loads from the image kept in onImageResult, with the default head drawable as
        // placeholder and error image.
        ImageLoader.getInstance(AppUtils.getAppContext()).load(avatarImage.getImageUrl()).setPlaceholder(AppUtils.getAppContext().getResources().getDrawable(R.drawable.ic_default_head)).centerCrop().setErrorDrawable(AppUtils.getAppContext().getResources().getDrawable(R.drawable.ic_default_head)).into(mCivImg);
        // Notifies RxBus subscribers that the avatar changed.
        RxBus.getDefault().post(new RxBusEvenUploadHeadImg());
    }
}
