/*
 * Shows a collection QR code with company and staff names, fetched through a presenter, and can
 * turn it into a PNG to save in the camera folder or to share. onRefreshRequested asks the
 * presenter for data. onSuccess fills the on-screen views and builds shareText; together with
 * moneyCodeInfo, that field gates both save and share. For export, init inflates a second layout
 * that is never attached to the window and sizes it by hand. saveCodeImage and shareCodeImage fill
 * that layout, wait 100 ms, draw it onto a white bitmap and write it to one fixed file, which
 * sharing then hands to an explicit external component.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import trade.api.MoneyCodeApi;

import com.talritix.assistant.R;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.BrowserActivity;
import assistant.common.internet.ImageLoader;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.account.MoneyCodeInfo;
import com.talritix.assistant.presenter.account.CreditPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WalletCollectionCodeActivity extends RefreshActivity implements MoneyCodeApi.Listener {

    /**
     * Built once, when the class loads, from the external storage root. Save and share both write
     * code.png here, so each export overwrites the previous one.
     */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

    @BindView(4933)
    TextView title;
    @BindView(2915)
    TextView companyName;
    @BindView(5929)
    TextView userName;
    @BindView(2901)
    ImageView codeImg;
    @BindView(5242)
    TextView tvDesc;
    @BindView(5651)
    TextView tvSave;
    @BindView(5683)
    TextView tvSend;
    @BindView(5329)
    TextView tvGuide;
    /**
     * An off-screen copy of the code layout, inflated in init with no parent and never attached to
     * the window. qrImageView and descText live inside it, not on screen.
     */
    private View captureView;
    /**
     * Bound to the looper of the thread that constructs the activity, so the delayed captures run
     * on that thread.
     */
    private Handler handler = new Handler();
    private ImageView qrImageView;
    private TextView descText;
    /**
     * Filled from the show_title part of webUrl in onSuccess and opened together with webUrl by
     * the guide link.
     */
    private String showTitle = "";
    private String webUrl = "";
    private MoneyCodeApi.Callback2 presenter;
    private MoneyCodeInfo moneyCodeInfo;
    /**
     * Null until the first onSuccess. Save and share return early while this field or
     * moneyCodeInfo is null.
     */
    StringBuffer shareText;

    /**
     * 测量View大小
     *
     * @param view view
     */
    private void layoutView(View view, int width, int height) {
        // 指定整个View的大小 参数是左上角 和右下角的坐标
        view.layout(0, 0, width, height);
        // In UNSPECIFIED mode the given size is only a hint, so the view can take the size its
        // content asks for.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
        // 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
        view.measure(measuredWidth, measuredHeight);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        // This second layout sets the view to its measured size. A view with no parent has zero
        // width and height until it is laid out by hand, and createBitmapFromView reads the size
        // set here.
        view.layout(0, 0, w, h);
    }


    /**
     * 根据RootView生成Bitmap
     *
     * @param view 截图的部分
     * @return Bitmap
     */
    private Bitmap createBitmapFromView(View view) {
        Bitmap bitmap;

        // The size comes from the last layout call, which for captureView is the measured size
        // from layoutView. Bitmap.createBitmap throws if either dimension is zero.
        int mWidth = view.getWidth();
        int mHeight = view.getHeight();

        bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 白色背景
        canvas.drawColor(Color.WHITE);
        // Only layout runs here, with no new measure pass, so content set later is drawn inside
        // the bounds chosen in layoutView.
        view.layout(0, 0, mWidth, mHeight);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Lets the finally blocks close the stream whether or not writing succeeded. A null stream
     * means it was never opened, and a close error is only logged.
     */
    private void closeQuietly(BufferedOutputStream bos) {
        if (bos == null) {
            return;
        }
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片
     */
    private void saveCodeImage() {
        // Both fields are set in onSuccess, so taps before the first successful load do nothing.
        if (moneyCodeInfo == null || shareText == null) {
            return;
        }
        // Dismissed in the finally block of the delayed task, on both the written path and the
        // failed path.
        showProgressDialog("图片生成中...");
        // Loads into the off-screen qrImageView, not codeImg. If the real image is not set when
        // the capture runs, the placeholder or error drawable ends up in the export.
        ImageLoader.getInstance(this).load(moneyCodeInfo.moneyUrl)
                .fit()
                .placeholder(getResources().getDrawable(R.drawable.code_placeholder))
                .error(getResources().getDrawable(R.drawable.code_error))
                .into(qrImageView);

        descText.setText(shareText.toString());
        // 延迟100毫秒后截图并保存
        handler.postDelayed(new Runnable() {
            // Runs 100 ms later on the handler's thread, so it draws whatever the loader and
            // setText have applied by then.
            public void run() {
                Bitmap bitmap = createBitmapFromView(captureView);
                Log.i("TAG", "savePicture: ------------------------");
                if (bitmap == null) {
                    Log.i("TAG", "savePicture: ------------------图片为空------");
                    return;
                }
                // If the folder cannot be created, opening the stream below throws
                // FileNotFoundException, which is an IOException, and the failure tip is shown.
                File file = new File(CAMERA_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(file, "code.png");
                BufferedOutputStream bos = null;
                try {
                    // createNewFile runs only for a new path. An existing code.png is truncated by
                    // FileOutputStream instead.
                    if (!file2.exists()) {
                        file2.createNewFile();
                    }

                    bos = new BufferedOutputStream(new FileOutputStream(file2));
                    // The quality value 100 is ignored for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    bos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    showTips("保存失败");
                    // Returning here still runs the finally block, so the dialog is dismissed and
                    // no media scan is sent.
                    return;
                } finally {
                    closeQuietly(bos);
                    dismissProgressDialog();
                }
                showTips("保存成功");
                //更新图库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file2));
                sendBroadcast(intent);

                captureView.destroyDrawingCache();
            }
        }, 100);
    }

    /**
     * 分享
     */
    private void shareCodeImage() {
        // Same guard as saveCodeImage: nothing happens before the first successful load.
        if (moneyCodeInfo == null || shareText == null) {
            return;
        }
        showProgressDialog("图片生成中...");
        ImageLoader.getInstance(this).load(moneyCodeInfo.moneyUrl)
                .fit()
                .placeholder(getResources().getDrawable(R.drawable.code_placeholder))
                .error(getResources().getDrawable(R.drawable.code_error))
                .into(qrImageView);

        descText.setText(shareText.toString());
        // The drawing cache is enabled here and destroyed by the task below once the share intent
        // has been sent.
        captureView.setDrawingCacheEnabled(true);
        captureView.buildDrawingCache();
        // 延迟100毫秒后截图保存并分享
        handler.postDelayed(new Runnable() {
            public void run() {
                Bitmap bitmap = createBitmapFromView(captureView);
                if (bitmap == null) {
                    return;
                }
                File file = new File(CAMERA_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The same fixed file as saveCodeImage, so sharing also replaces a saved code
                // image.
                File file2 = new File(file, "code.png");
                BufferedOutputStream bos = null;

                try {
                    if (!file2.exists()) {
                        file2.createNewFile();
                    }

                    bos = new BufferedOutputStream(new FileOutputStream(file2));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    showTips("分享失败");
                    return;
                } finally {
                    closeQuietly(bos);
                    dismissProgressDialog();
                }


                Uri imageUri = Uri.fromFile(file2);

                shareToWeChat(imageUri);

                captureView.destroyDrawingCache();
            }
        }, 100);
    }

    /**
     * 调用微信分享
     *
     * @param imageUri imageUri
     */

    private void shareToWeChat(Uri imageUri) {

        Intent share = new Intent();

        // Targets one activity by package and class name, so no chooser is shown. If that app is
        // absent, startActivity throws and the catch below shows the failure tip.
        share.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));

        share.setAction(Intent.ACTION_SEND_MULTIPLE);

        share.setType("image/*");

        // ACTION_SEND_MULTIPLE expects a list in EXTRA_STREAM, so the single image is wrapped in a
        // one-element list.
        ArrayList<Uri> imageUris = new ArrayList<Uri>();

        imageUris.add(imageUri);

        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

        try {
            startActivity(share);
        } catch (RuntimeException e) {
            // Covers ActivityNotFoundException and FileUriExposedException.
            e.printStackTrace();
            showTips("分享失败");
        }
    }

    /**
     * Passes an empty bundle under default_bundle_key, the same key WalletRechargeActivity.start
     * uses for its arguments.
     */
    public static void start(Activity mContext) {

        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, WalletCollectionCodeActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        mContext.startActivity(intent);
    }

    private void init() {
        initAppBar("收钱码", true);

        showMenu(R.menu.menu_collection_code);

        // The screen's pixel size gives the off-screen layout its first bounds before it is
        // measured.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);


        LayoutInflater factory = LayoutInflater.from(this);
        //填充指定布局文件的View
        captureView = factory.inflate(R.layout.layout_collection_code_share, null);
        // Must run before any capture, because a layout with no parent has no size until it is
        // laid out by hand.
        layoutView(captureView, dm.widthPixels, dm.heightPixels);

        // Looked up inside captureView, so save and share change only the off-screen copy, never
        // the visible views.
        qrImageView = captureView.findViewById(R.id.iv_share_code);
        descText = captureView.findViewById(R.id.tv_share_desc);


        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent(WalletCollectionCodeActivity.this, "wallet_017");
                saveCodeImage();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent(WalletCollectionCodeActivity.this, "wallet_018");
                shareCodeImage();
            }
        });

        tvGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent(WalletCollectionCodeActivity.this, "wallet_019");
                // showTitle and webUrl stay empty strings until onSuccess fills them.
                BrowserActivity.openUrlWithTitle(WalletCollectionCodeActivity.this, showTitle, webUrl);

            }
        });

        // onRefreshRequested calls this presenter, so it must be set before any refresh runs.
        presenter = new CreditPresenter(this);

    }

    @Override
    public void onSuccess(ApiResponse data) {
        // Replaces the info from any earlier load, and save and share read this new object.
        moneyCodeInfo = MoneyCodeInfo.objectFromData(data.getData());

        ImageLoader.getInstance(this).load(moneyCodeInfo.moneyUrl)
                .fit()
                .placeholder(getResources().getDrawable(R.drawable.code_placeholder))
                .error(getResources().getDrawable(R.drawable.code_error))
                .into(codeImg);

        companyName.setText(moneyCodeInfo.companyName);
        // An empty or null staffName hides the cashier line instead of showing the label alone.
        if (TextUtils.isEmpty(moneyCodeInfo.staffName)) {
            userName.setVisibility(View.GONE);
        } else {
            userName.setVisibility(View.VISIBLE);
            userName.setText("收银员：" + moneyCodeInfo.staffName);
        }

        // Rebuilt on each success rather than appended to, so refreshes do not repeat the text.
        // For companyName "A" it becomes "向A付钱", which exports put into descText.
        shareText = new StringBuffer();

        shareText.append("向");
        shareText.append(moneyCodeInfo.companyName);
        shareText.append("付钱");

        webUrl = moneyCodeInfo.webUrl;

        // The title is the decoded text from 11 characters past the start of "show_title" (the
        // 10-character key plus one separator) up to the next "&". For example,
        // "...?show_title=Help" gives "Help". Without the
        // key, showTitle keeps its previous value, which starts as "".
        if (webUrl.contains("show_title")) {
            int index = webUrl.indexOf("show_title");
            String value = webUrl.substring(index + 11);
            int end = value.indexOf('&');
            showTitle = Uri.decode(end >= 0 ? value.substring(0, end) : value);
        }

        setEmptyVisible(true);
        // A stored boolean, false by default, gates the withdraw notice. It is set to true only
        // after the dialog is shown, so a response with an empty withdrawDesc leaves it false and
        // a later response can still show the notice.
        if (!SharedPrefsHelper.getBoolean("152e071200d0435c", "f07bfe2400324316", false, 1)) {
            if (!TextUtils.isEmpty(moneyCodeInfo.withdrawDesc)) {
                AlertDialogHelper.createMessageConfirmDialog(this, moneyCodeInfo.withdrawDesc, "我知道了").show();
                SharedPrefsHelper.putBoolean("152e071200d0435c", "f07bfe2400324316", true, 1);
            }
        }

    }

    @Override
    public void onFailure(ApiResponse data) {

        // Leaves moneyCodeInfo and shareText as they were, so data from an earlier successful load
        // can still be saved or shared.
        setEmptyVisible(false);

        showTips(data.getErrMsg());
    }

    @Override
    public void onRefreshRequested() {
        // Each refresh requests the code data again, and the presenter was built with this
        // activity as its listener for the reply.
        presenter.onResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that the bound views exist when init
        // uses them.
        setHeaderResource(R.layout.activity_wallet_collection_code);
        ButterKnife.bind(this);
        init();
        resetState();
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog that a pending capture still shows before the window goes
        // away.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_collect_record) {
            AnalyticsUtils.trackEvent(WalletCollectionCodeActivity.this, "wallet_016");
            AccountTradeRecordActivity.start(this, "cmm_collect_money", "");
        }

        // Always calls super, even after handling the record item.
        return super.onOptionsItemSelected(item);
    }
}
