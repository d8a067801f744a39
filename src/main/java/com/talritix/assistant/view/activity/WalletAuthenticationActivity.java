/*
 * Collects a holder name, an ID number and front and back ID photos, and submits them for
 * real-name authentication. A refresh loads any existing authentication record and uses it to
 * prefill the form and the photos. Tapping either photo opens a sheet to take a picture or pick
 * one from the gallery; the image is downscaled, compressed to JPEG and uploaded, and the returned
 * ImageBean is stored for the side named by pendingImageSide. The commit button stays disabled
 * until both text fields are non-empty and both photo flags are set. imagePath survives recreation
 * so that a camera result can still be found.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.basic.ImageUploadApi;
import app.image.ImageCompressor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.model.entity.account.AuthInfo;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.presenter.account.ImageUploadPresenter;
import com.talritix.assistant.presenter.account.ReceiptPresenter;
import com.talritix.assistant.presenter.image.ImageBytesUploadPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.io.File;

import trade.api.AccountAuthCheckApi;
import trade.api.NameAuthApi;

public class WalletAuthenticationActivity
        extends RefreshActivity
        implements NameAuthApi.Listener, ImageUploadApi.ImageUploadListener, AccountAuthCheckApi.Listener {

    @BindView(R2.id.llayout_authenticate)
    LinearLayout llAuthenticate;

    @BindView(R2.id.holder)
    EditText holder;
    @BindView(R2.id.id_card)
    EditText idCard;
    @BindView(R2.id.image_positive)
    ImageView imagePositive;
    @BindView(R2.id.image_negative)
    ImageView imageNegative;

    @BindView(R2.id.commit)
    Button commit;

    @BindView(R2.id.tv_auth_hint)
    TextView tvAuthHint;

    private ReceiptPresenter accountPresenter;
    /**
     * Receives the final submission of name, ID number and both photo beans; init creates it as an
     * ImageUploadPresenter.
     */
    private NameAuthApi.Callback2 authPresenter;

    /**
     * Takes the compressed JPEG bytes from uploadImage; init builds it as an
     * ImageBytesUploadPresenter from this activity.
     */
    private ImageUploadApi.ImageUploadCallback imagePresenter;

    /**
     * Each flag is set only after a photo for that side is uploaded or taken from the loaded
     * record, and the two must both be true before commit is enabled.
     */
    private boolean frontReady = false;
    private boolean backReady = false;

    private ActionSheetDialog.Builder photoDialog;

    // 0: 正面, 1: 反面
    private int pendingImageSide;
    /**
     * The distinct request codes, 1000 for a gallery pick and 1001 for a camera capture, let
     * onActivityResult tell the two results apart.
     */
    private final static int REQUEST_PICK_IMAGE = 1000;
    private final static int REQUEST_CAPTURE_IMAGE = REQUEST_PICK_IMAGE + 1;
    /**
     * Evaluated once, when the class loads, from the external storage root; openCamera creates the
     * directory if it is missing.
     */
    public final static String photoDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
    /**
     * Restored in onCreate from saved state, because the activity can be recreated while the
     * camera app is in front.
     */
    private String imagePath = null; // 拍照图片的保存路径
    /**
     * Server-side images for each side, passed unchanged to the submission in onCommitClick.
     */
    private ImageBean frontPhoto;
    private ImageBean backPhoto;

    /**
     * The sheet's item callbacks run later on user input, so setting pendingImageSide after show
     * still happens before any image comes back.
     */
    private void onPositiveImageClick(View v) {
        photoDialog.show();
        pendingImageSide = 0;
    }

    private void onNegativeImageClick(View v) {
        photoDialog.show();
        pendingImageSide = 1;
    }

    /**
     * Sends the current text and photo beans; both onNameAuthSubmitted and onNameAuthFailed close
     * the progress dialog shown here.
     */
    private void onCommitClick(View v) {
        authPresenter.onResult(holder.getText().toString(), idCard.getText().toString(), frontPhoto, backPhoto);
        showProgressDialog("上传中...");
    }

    /**
     * Besides toggling clickability, the label colour switches to the disabled text colour so the
     * state is visible.
     */
    private void setCommitEnabled(boolean enabled) {
        if (enabled) {
            commit.setEnabled(true);
            commit.setTextColor(getResources().getColor(R.color.commit_text_enabled));
        } else {
            commit.setEnabled(false);
            commit.setTextColor(getResources().getColor(R.color.text_disabled));
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WalletAuthenticationActivity.class));
    }

    /**
     * Decodes the image at a size fitted to the front image view, which is used for both sides. It
     * then passes the bundle's imgSize to compressToJpeg, or 1024 when that value is missing or
     * not positive: an absent key reads as 0 and gives 1024, while 300 gives 300. Any exception
     * closes the progress dialog and drops the image; once an upload has started, onImageResult or
     * onImageError closes the dialog.
     */
    private void uploadImage(Uri uri) {
        showProgressDialog("上传中...");
        try {
            Bitmap bitmap = ImageCompressor.decodeSampledBitmap(
                    this,
                    uri,
                    imagePositive.getWidth(),
                    imagePositive.getHeight());
            int imgSize = getBundle().getInt("imgSize", 0);
            Log.d("image size", String.valueOf(imgSize * 1024));
            byte[] data = ImageCompressor.compressToJpeg(bitmap, imgSize <= 0 ? 1024 : imgSize);
            Log.d("image size", String.valueOf(data.length));
            imagePresenter.onImageUploaded("auth", data);
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    /**
     * Commit is enabled only when both text fields are non-empty and both photos are ready. For
     * example, with the name and ID filled and only the front photo uploaded, the button stays
     * disabled.
     */
    private void updateCommitState() {
        if (!TextUtils.isEmpty(holder.getText().toString()) &&
                !TextUtils.isEmpty(idCard.getText().toString()) &&
                backReady && frontReady) {
            setCommitEnabled(true);
        } else {
            setCommitEnabled(false);
        }
    }

    /**
     * Attaches listeners to the bound views, so it has to run after ButterKnife.bind.
     */
    private void init() {
        initAppBar(getString(R.string.wallet_authentication_title), true);

        setCommitEnabled(false);

        accountPresenter = new ReceiptPresenter(this);

        // The text watchers re-check the commit state after every edit, including the programmatic
        // setText calls in onSuccess.
        holder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitState();
            }
        });

        idCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitState();
            }
        });

        imagePresenter = new ImageBytesUploadPresenter(this);

        // Item 0 opens the camera and item 1 the gallery, each only when the permission check
        // returns true; otherwise a tip asks the user to enable that permission.
        photoDialog = ActionSheetDialog.builder(this, getFragmentManager())
                .setTitle("取消")
                .setItems("拍照", "相册选择")
                .setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {
                        // DO NOTHING
                    }

                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int position) {
                        switch (position) {
                            case 0:
                                if (PermissionRequester.getInstance().checkPermission(WalletAuthenticationActivity.this, android.Manifest.permission.CAMERA)) {
                                    openCamera();
                                } else {
                                    showTips("请开启照相机权限");
                                }
                                break;
                            case 1:
                                // Gallery access requires both storage permissions to pass the
                                // check together.
                                if (PermissionRequester.getInstance().checkPermissions(WalletAuthenticationActivity.this, new String[]{
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                    openGallery();
                                } else {
                                    showTips("请开启读写权限");
                                }
                                break;
                        }
                    }
                });

        authPresenter = new ImageUploadPresenter(this);

        // Each photo view opens the sheet and records which side the next image belongs to.
        imagePositive.setOnClickListener(v -> onPositiveImageClick(v));
        imageNegative.setOnClickListener(v -> onNegativeImageClick(v));
        commit.setOnClickListener(v -> onCommitClick(v));
    }

    /**
     * Decodes the response data into AuthInfo and prefills the form from it. Only status -10
     * writes rejectReason into the hint, and other statuses leave the hint as it was. A photo side
     * is taken over only when it is non-null and non-empty, and it then counts as ready just like
     * a fresh upload. Refresh is switched off after a successful load.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        // response.getData() is AuthInfo Object
        AuthInfo info =  AuthInfo.objectFromData(response.getData());
        switch (info.authStatus) {
            case -10:
                tvAuthHint.setText(info.authInfo.rejectReason);
                break;
        }

        holder.setText(info.authInfo.name);
        idCard.setText(info.authInfo.idNum);
        if (info.authInfo.frontPhoto != null && !info.authInfo.frontPhoto.isEmpty()) {
            ImageLoader.getInstance(this)
                    .load(info.authInfo.frontPhoto.getImageUrl())
                    .placeholder(getResources().getDrawable(R.mipmap.image_placeholder))
                    .fit()
                    .error(getResources().getDrawable(R.mipmap.image_error))
                    .into(imagePositive);
            this.frontPhoto = info.authInfo.frontPhoto;
            frontReady = true;
        }
        if (info.authInfo.backPhoto != null && !info.authInfo.backPhoto.isEmpty()) {
            ImageLoader.getInstance(this)
                    .load(info.authInfo.backPhoto.getImageUrl())
                    .placeholder(getResources().getDrawable(R.mipmap.image_placeholder))
                    .fit()
                    .error(getResources().getDrawable(R.mipmap.image_error))
                    .into(imageNegative);
            this.backPhoto = info.authInfo.backPhoto;
            backReady = true;
        }
        updateCommitState();

        setEmptyVisible(true);
        setRefreshEnable(false);
    }

    /**
     * Refresh is disabled before the load is requested, so it cannot be triggered again while the
     * request is pending.
     */
    @Override
    public void onRefreshRequested() {
        setRefreshEnable(false);
        accountPresenter.onResult();
    }

    /**
     * Re-enables refresh so the user can retry the load.
     */
    @Override
    public void onFailure(ApiResponse response) {
        setEmptyVisible(false);
        setRefreshEnable(true);
    }

    /**
     * Accepts any image type; the picked content Uri arrives in onActivityResult as
     * data.getData().
     */
    protected void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Proceeds only when external storage is mounted. The file name is the current time in
     * milliseconds followed by .jpg inside photoDir.
     */
    protected void openCamera() {
        String status=Environment.getExternalStorageState();
        if(status.equals(android.os.Environment.MEDIA_MOUNTED)){//判断内存卡是否存在
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(photoDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            imagePath = photoDir + System.currentTimeMillis() + ".jpg";
            Uri uri = Uri.fromFile(new File(imagePath));
            Uri mUri;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//如果在Android7.0以上,使用FileProvider获取Uri
                mUri= FileProvider.getUriForFile(this,getPackageName()+".provider",new File(imagePath));
            }else{//否则使用Uri.fromFile(file)方法获取Uri
                mUri=uri;
            }
            // The camera writes the photo to this Uri, which is why onActivityResult reads
            // imagePath and not the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }else{
            showTips("请确认已经插入SD卡");
        }
    }

    /**
     * Routes the uploaded image by pendingImageSide: 0 fills the front view and sets frontReady,
     * and 1 fills the back view and sets backReady. Any other value stores nothing, but the commit
     * state is still updated and the dialog still closed.
     */
    @Override
    public void onImageResult(ImageBean imageBean) {
        switch (pendingImageSide) {
            case 0:
                ImageLoader.getInstance(this)
                        .load(imageBean.getImageUrl())
                        .placeholder(getResources().getDrawable(R.mipmap.image_placeholder))
                        .fit()
                        .error(getResources().getDrawable(R.mipmap.image_error))
                        .into(imagePositive);
                frontPhoto = imageBean;
                frontReady = true;
                break;
            case 1:
                ImageLoader.getInstance(this)
                        .load(imageBean.getImageUrl())
                        .placeholder(getResources().getDrawable(R.mipmap.image_placeholder))
                        .fit()
                        .error(getResources().getDrawable(R.mipmap.image_error))
                        .into(imageNegative);
                backPhoto = imageBean;
                backReady = true;
                break;
        }
        updateCommitState();
        dismissProgressDialog();
    }

    /**
     * On an accepted submission, shows the server message and closes the screen.
     */
    @Override
    public void onNameAuthSubmitted(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrMsg());
        finish();
    }

    @Override
    public void onImageError(String errorMessage) {
        dismissProgressDialog();
        showTips(errorMessage);
    }

    /**
     * On a rejected submission, the screen stays open so the user can correct the input and
     * resubmit.
     */
    @Override
    public void onNameAuthFailed(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrMsg());
    }

    /**
     * Results other than RESULT_OK, such as a cancel, are ignored. A gallery result without an
     * Intent is dropped, and a capture uses imagePath, the file the camera was asked to write.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                if (data != null) {
                    Uri uri = data.getData();
                    uploadImage(uri);
                }
            } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
                uploadImage(Uri.fromFile(new File(imagePath)));
            }
        }
    }

    /**
     * Keeps imagePath so that a capture can still be located if the activity is recreated while
     * the camera is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    /**
     * Restores the saved path first, then sets the layout and binds the views before init wires
     * them, and only after that calls resetState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        setHeaderResource(R.layout.activity_wallet_authentication);
        ButterKnife.bind(this);
        init();
        resetState();
    }
}
