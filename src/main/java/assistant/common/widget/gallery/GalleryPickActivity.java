/*
 * Lets the user pick images from the device's MediaStore in a three-column grid, or capture a new
 * photo or video, and hands the chosen list to the shared GalleryConfig taken from GalleryUtils.
 * onCreate binds views, initViews reads the config and any preselected list from the launch
 * bundle, and createLoaderCallbacks builds the callbacks that onResume passes to the
 * LoaderManager. Loaded rows fill allPhotos and the PhotoAdapter. Adapter selection events, camera
 * results and preview results all update selectedPhotos, which finishWithResult delivers through
 * onSuccess before closing, while a back press reports onCancel instead.
 */
package assistant.common.widget.gallery;

import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.grant.PermissionCallback;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.IconTextToast;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryPickActivity extends BaseActivity {
    private static final String TAG = "GalleryPickActivity";

    /**
     * The constant CAMERA_DIR.
     */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

    /**
     * Request codes that let onActivityResult tell camera, preview and video results apart; the
     * preview code is also passed into ImagePreviewActivity, which puts it in the PhotoSelection
     * it posts.
     */
    private static final int REQUEST_CODE_CAPTURE_IMAGE = 9001;
    private static final int REQUEST_CODE_PREVIEW = 9002;
    private static final int REQUEST_CODE_CAPTURE_VIDEO = 9003;

    /**
     * Loader ids checked in onCreateLoader: the all-images query needs no arguments, while the
     * folder query reads a "path" string from its args Bundle.
     */
    private static final int ALL_IMAGES_LOADER_ID = 0;
    private static final int FOLDER_LOADER_ID = 1;

    /**
     * These views are assigned by ButterKnife.bind in onCreate and must not be touched before that
     * call.
     */
    @BindView(2522)
    RecyclerView mRecyclerView;
    @BindView(2254)
    FrameLayout mFlBottom;
    @BindView(2654)
    TextView mTvBtnPreview;
    @BindView(2650)
    TextView mTvBtnConfirm;
    /**
     * Shared picker config; when GalleryUtils has none, initViews finishes the activity at once.
     */
    private GalleryConfig options;
    private PhotoAdapter adapter;
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    /**
     * Set to true once a query has returned at least one row.
     */
    private boolean dataLoaded = false;
    /**
     * Absolute path handed to the capture app as EXTRA_OUTPUT; onActivityResult adds it to the
     * selection only when it is non-empty.
     */
    private String pendingCapturePath;
    /**
     * Every loaded image larger than 5 KB, newest first; the same list object is reused across
     * reloads.
     */
    private List<GalleryImage> allPhotos = new ArrayList<>();
    /**
     * The current selection returned to the config; initViews may replace this default with the
     * list passed to launch.
     */
    private ArrayList<GalleryImage> selectedPhotos = new ArrayList<>();

    /**
     * Guards against a missing config, then closes; confirm, single-select picks and camera
     * results all end here.
     */
    private void finishWithResult() {
        if (options != null) {
            options.onSuccess(selectedPhotos);
        }
        finish();
    }

    private void createLoaderCallbacks() {
        // The callbacks are kept in a field so that onResume can hand the same object to the
        // LoaderManager each time; onCreate creates them before onResume first runs.
        loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

            // Column order matters because the code refers to columns by index: 0 path, 1 display
            // name, 2 date added, 3 id, 4 size.
            private final String[] projection = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.SIZE};


            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {

                // Queries the whole external image table, sorted newest first by date added.
                if (id == ALL_IMAGES_LOADER_ID) {
                    return new CursorLoader(
                            GalleryPickActivity.this,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, null, null, projection[2] + " DESC");
                } else if (id == FOLDER_LOADER_ID) {
                    // The folder query matches any image whose path contains the given text. For
                    // example, a path of "Camera" becomes the LIKE argument "%Camera%". This
                    // branch reads from args, so it needs a non-null Bundle.
                    String path = args.getString("path");
                    String selection = projection[0] + " like ?";
                    return new CursorLoader(
                            GalleryPickActivity.this,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, selection, new String[]{"%" + path + "%"}, projection[2] + " DESC"
                    );
                }

                return null;
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                // A null or empty cursor leaves allPhotos and the adapter unchanged, so the grid
                // keeps showing what it had.
                if (data != null) {
                    int count = data.getCount();
                    Log.d(TAG, "onLoadFinished : count " + count);

                    if (count > 0) {
                        List<GalleryImage> newDataList = new ArrayList<>();
                        // The count check above ensures a first row exists, and the do-while then
                        // visits every row in date order.
                        data.moveToFirst();
                        do {
                            String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                            String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
                            long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                            int id = data.getInt(data.getColumnIndexOrThrow(projection[3]));
                            int size = data.getInt(data.getColumnIndexOrThrow(projection[4]));

                            boolean isOk = true;

                            // skip images of 5 KB or less
                            if (size <=5 * 1024) {

                                isOk = false;
                            }

                            // Every row builds a GalleryImage, but only rows that pass the size
                            // check are kept. For example, a 4096-byte file is at or below 5120
                            // bytes and is dropped, while a 6000-byte file is kept.
                            GalleryImage photo = new GalleryImage(path, name, id, dateTime);
                            if(isOk) {
                                newDataList.add(photo);
                            }
                            Log.d(TAG, "onLoadFinished : size " + size);
                            Log.d(TAG, "listsize : " + newDataList.size());
                        } while (data.moveToNext());
                        // The list is swapped only after the whole cursor has been read, so the
                        // adapter never receives a half-filled list.
                        allPhotos.clear();
                        allPhotos.addAll(newDataList);
                        adapter.setPhotoList(allPhotos);
                        dataLoaded = true;
                    }
                }
            }


            // There is nothing to release, because the row values were already copied into
            // GalleryImage objects.
            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        };
    }

    /**
     * onCreate calls this before createLoaderCallbacks. Without a config it finishes and returns
     * before the adapter exists.
     */
    private void initViews() {
        initAppBar("图片选择", true);

        options = GalleryUtils.getInstance().getConfig();
        if (null == options) {
            finish();
            return;
        }

        // A list passed to launch replaces the empty default, so earlier picks show as selected.
        if (getBundle().getSerializable("photo_list") != null)
            selectedPhotos = (ArrayList<GalleryImage>) getBundle().getSerializable("photo_list");

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        adapter = new PhotoAdapter(this, options);
        mRecyclerView.setLayoutManager(layoutManager);
        // Adapter events copy the adapter's selection into selectedPhotos rather than sharing its
        // list.
        adapter.setListener(new PhotoAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<GalleryImage> selected) {
                selectedPhotos.clear();
                selectedPhotos.addAll(selected);
                // In single-select mode the first non-empty selection returns at once, with no
                // confirm step.
                if (!options.isMultiSelect() && selectedPhotos != null && selectedPhotos.size() > 0)
                    finishWithResult();

                updateConfirmText();
            }

            @Override
            public void onTakePhoto(List<GalleryImage> selected) {
                // The selection is stored before the camera opens, so onActivityResult appends the
                // captured photo to it.
                selectedPhotos.clear();
                selectedPhotos.addAll(selected);
                checkCameraPermission();
            }


        });

        // The adapter gets the activity's own selection list to mark which items are checked.
        adapter.setSelectedList(selectedPhotos);
        mRecyclerView.setAdapter(adapter);
        // The preview and confirm bar is shown only for multi-select; otherwise it keeps its
        // layout visibility.
        if (options.isMultiSelect()) mFlBottom.setVisibility(View.VISIBLE);

        updateConfirmText();

        // A video-only config starts the recorder immediately, which checks for the camera
        // permission but never requests it. Otherwise, an auto-open config goes through the full
        // permission flow.
        if (options.isLimitVideo()) {
            openVideoCapture();
        } else if (options.isAutoOpenCamera()) {
            checkCameraPermission();
        }
    }

    /**
     * Needs the camera permission already granted and mounted external storage; otherwise it shows
     * a toast and launches nothing.
     */
    private void openCamera() {
        if (!PermissionRequester.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            IconTextToast.create(this, "请开启照相机权限", Toast.LENGTH_SHORT, 1).show();
            return;
        }
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            File dir = new File(CAMERA_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is the current time in milliseconds plus ".jpg", so repeated captures
            // get distinct paths.
            pendingCapturePath = CAMERA_DIR + System.currentTimeMillis() + ".jpg";
            Uri mUri = Uri.fromFile(new File(pendingCapturePath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mUri = FileProvider.getUriForFile(GalleryPickActivity.this, getPackageName() + ".provider", new File(pendingCapturePath));
            }
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_IMAGE);
        } else {
            IconTextToast.create(this, "请确认已经插入SD卡", Toast.LENGTH_SHORT, 1).show();
        }
    }

    /**
     * Opens the camera directly when the permission is held. Otherwise it asks, and on denial
     * shows a dialog whose first button opens system Settings and whose second does nothing.
     */
    private void checkCameraPermission() {
        if (PermissionRequester.getInstance().hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            openCamera();
        } else {
            PermissionRequester.getInstance().requestPermissions(this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    openCamera();
                }

                @Override
                public void onDenied(String permission) {
                    AlertDialogHelper.createTwoButtonDialog(
                            GalleryPickActivity.this,
                            "请打开相机权限以便提供拍照服务",
                            (dialog, which) ->
                                    startActivity(new Intent(Settings.ACTION_SETTINGS)),
                            (dialog, which) -> {
                            }).show();
                }
            });
        }
    }

    /**
     * Same flow as openCamera, but records an .mp4 limited to 10 seconds through
     * EXTRA_DURATION_LIMIT and returns under its own request code.
     */
    private void openVideoCapture() {
        if (!PermissionRequester.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            IconTextToast.create(this, "请开启照相机权限", Toast.LENGTH_SHORT, 1).show();
            return;
        }
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.VIDEO_CAPTURE");
            getImageByCamera.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            File dir = new File(CAMERA_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            pendingCapturePath = CAMERA_DIR + System.currentTimeMillis() + ".mp4";
            Uri mUri = Uri.fromFile(new File(pendingCapturePath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mUri = FileProvider.getUriForFile(GalleryPickActivity.this, getPackageName() + ".provider", new File(pendingCapturePath));
            }
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_VIDEO);
        } else {
            IconTextToast.create(this, "请确认已经插入SD卡", Toast.LENGTH_SHORT, 1).show();
        }
    }

    /**
     * Launch.
     *
     * @param activity  the activity
     * @param photoList the photo _list
     */
    public static void launch(Activity activity, ArrayList<GalleryImage> photoList) {
        // A null list becomes empty, so the "photo_list" entry is always present. The activity
        // starts without a request code, so its results reach the caller only through the
        // GalleryConfig callbacks.
        if (null == photoList) {
            photoList = new ArrayList<>();
        }
        Bundle data = new Bundle();
        data.putSerializable("photo_list", photoList);
        Intent intent = new Intent(activity, GalleryPickActivity.class);
        intent.putExtra("default_bundle_key", data);
        activity.startActivity(intent);
    }

    private void updateConfirmText() {
        // Shows the selected count over the config's maximum. For example, 2 picked with a maximum
        // of 9 reads 2/9.
        mTvBtnConfirm.setText("完成（" + selectedPhotos.size() + "/" + options.getMaxSize() + "）");
    }

    @OnClick(2650)
    void clickConfirm() {
        // An empty selection shows a toast and keeps the picker open.
        if (selectedPhotos.isEmpty()) {
            IconTextToast.create(this, "请选择图片", Toast.LENGTH_SHORT, 1).show();
        } else {
            finishWithResult();
        }
    }

    @OnClick(2654)
    void clickPreview() {
        // Opens the preview on the current selection at index 0 with deletion enabled, so items
        // can be removed before confirming.
        if (selectedPhotos == null || selectedPhotos.isEmpty()) return;
        ImagePreviewActivity.startForResult(this, selectedPhotos, 0, true, REQUEST_CODE_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves the selection and
        // pendingCapturePath unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE_IMAGE) {
                if (!TextUtils.isEmpty(pendingCapturePath)) {
                    // The captured file has not been read from MediaStore, so it gets an empty
                    // name and zero id and date. The picker then finishes at once, even in
                    // multi-select mode.
                    selectedPhotos.add(new GalleryImage(pendingCapturePath, "", 0, 0));
                    finishWithResult();
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_VIDEO) {
                if (!TextUtils.isEmpty(pendingCapturePath)) {
                    selectedPhotos.add(new GalleryImage(pendingCapturePath, "", 0, 0));
                    finishWithResult();
                }
            } else if (requestCode == REQUEST_CODE_PREVIEW) {

                    // The preview returns the remaining list under "imgs". That list replaces the
                    // selection, and the adapter is refreshed so removed items lose their checks.
                    List<GalleryImage> list = (List<GalleryImage>) data.getSerializableExtra("imgs");
                    selectedPhotos.clear();
                    if (null != list)
                        selectedPhotos.addAll(list);
                    adapter.setSelectedList(selectedPhotos);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel callback runs before the default back handling closes the activity.
        if (options != null) options.onCancel();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews uses them.
        setContentView(R.layout.activity_gallery_pick);
        ButterKnife.bind(this);
        initViews();
        createLoaderCallbacks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initLoader reuses an existing loader with this id instead of starting a new query, so
        // returning to the screen delivers that loader's data again through the same callbacks.
        LoaderManager.getInstance(this).initLoader(ALL_IMAGES_LOADER_ID, null, loaderCallbacks);
    }

}
