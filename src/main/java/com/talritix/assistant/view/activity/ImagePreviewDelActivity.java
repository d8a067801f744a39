/*
 * Adds a confirmed delete to the shared image preview screen, with what a delete does chosen by
 * the type value from the launch bundle. start and startForResult wrap each ImageBean's URL in a
 * GalleryImage and bundle both lists with the position, delete flag and type. For two type values
 * the confirmed image goes to a presenter call and is removed only when showSignImageSuccess
 * arrives; for the third it is removed at once. The superclass's photos and this class's images
 * are removed at the same index, so they must stay aligned.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import app.order.media.SignImageContract;

import assistant.common.internet.ApiResponse;
import assistant.common.widget.gallery.GalleryImage;
import assistant.common.widget.gallery.ImagePreviewActivity;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.presenter.image.ImageUploadPresenter;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends ImagePreviewActivity implements SignImageContract.SignImageView {
    private SignImageContract.SignImageCallback presenter;
    private ArrayList<ImageBean> images = new ArrayList<>();

    private int type = 0;
    /**
     * Pager index taken when a delete is confirmed and reused by the later success callback, so
     * the image removed is the one that was confirmed.
     */
    private int currentPos;
    private int requestCode2 = -1;
    /**
     * Same bundle as start plus the request code, launched with startActivityForResult.
     */
    public static void startForResult(Activity context, ArrayList<ImageBean> imgList, int position, boolean isNeedDel ,int type,int requestCode){
        ArrayList<GalleryImage> imgs= new ArrayList<>();
        for (ImageBean image: imgList
             ) {
            GalleryImage img = new GalleryImage(image.getImageUrl(),"",0,0L);
            imgs.add(img);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("imgList",imgList);
        bundle.putSerializable("imgs",imgs);
        bundle.putInt("position", position);
        bundle.putBoolean("isNeedDel", isNeedDel);
        bundle.putInt("type", type);
        bundle.putInt("requestCode", requestCode);
        Intent intent = new Intent(context, ImagePreviewDelActivity.class).putExtra("default_bundle_key", bundle);

        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, ArrayList<ImageBean> imgList, int position, boolean isNeedDel,int type) {
        ArrayList<GalleryImage> imgs= new ArrayList<>();
        for (ImageBean image: imgList
                ) {
            GalleryImage img = new GalleryImage(image.getImageUrl(),"",0,0L);
            imgs.add(img);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("imgList",imgList);
        bundle.putSerializable("imgs",imgs);
        bundle.putInt("position", position);
        bundle.putBoolean("isNeedDel", isNeedDel);
        bundle.putInt("type", type);
        Intent intent = new Intent(context, ImagePreviewDelActivity.class).putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    /**
     * On error the image stays; only the progress dialog closes and the message shows.
     */
    @Override
    public void showSignImageError(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrMsg());
    }

    @Override
    public void showSignImageSuccess(ApiResponse response) {
        dismissProgressDialog();
        removeCurrentImage();
        showTips("操作成功");
    }

    private void removeCurrentImage() {
        photos.remove(currentPos);
        images.remove(currentPos);
        // After removing the last image the screen finishes with a result; otherwise the pager is
        // rebuilt at the same index, so with three images and index 1 it reopens on what was the
        // third.
        if (photos.isEmpty()||photos.size()<=0){
            finishWithResult();
        }else {
            setupPager(currentPos);
        }
    }

    @Override
    protected void onCustomDelete() {
        AlertDialogHelper.createTwoButtonDialog(this, "您要删除这张图片么？",
                ImagePreviewDelActivity.this::handleDialogAction, ImagePreviewDelActivity::ignoreDialog).showDialog();
    }

    /**
     * type defaults to 0 when the bundle has none, and any value outside the three cases leaves
     * the confirmation with no effect.
     */
    private void handleDialogAction(DialogInterface dialog, int which) {
        ImageBean imageBean;
        currentPos = vpImage.getCurrentItem();
        imageBean = images.get(currentPos);
        switch (type) {
            case 10000001:
                showProgressDialog("");
                presenter.onSignImageSuccess(imageBean.getLogId(), imageBean.getName(), imageBean.getPath(),imageBean.getType());
                break;
            case 10000002:
                showProgressDialog("");
                presenter.onSignImagePermission(imageBean.getOrderLinkId(), imageBean.getName(), imageBean.getPath(),imageBean.getType());
                break;
            case 10000003:
                removeCurrentImage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundle();
        images = bundle.getParcelableArrayList("imgList");
        customDelete = true;
        type = bundle.getInt("type");
        requestCode2 = bundle.getInt("requestCode",-1);
        // The presenter reports back through the two showSignImage callbacks above.
        presenter = new ImageUploadPresenter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private static void ignoreDialog(DialogInterface dialog, int which) {

    }
}
