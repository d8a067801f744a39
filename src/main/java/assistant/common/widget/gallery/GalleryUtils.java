/*
 * Starts an image pick from an activity and returns the result through a callback. One shared
 * instance keeps the most recent GalleryConfig, which startGallery stores before any launch and
 * getConfig exposes to the package. open wraps the caller's callback in a fresh config. It then
 * either goes straight to the gallery with the camera opening automatically, or first shows a
 * two-item action sheet. startGallery checks the two storage permissions, requests them when
 * missing, and launches GalleryPickActivity with the preselected list; a denial reports cancel and
 * offers the system settings.
 */
package assistant.common.widget.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.talritix.library.utility.grant.PermissionCallback;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class GalleryUtils {
    private static final String TAG = "GalleryUtils";
    /**
     * Each startGallery call that gets past its null check replaces this, so a later request
     * overwrites the config of an earlier one.
     */
    private GalleryConfig mConfig;

    public static GalleryUtils getInstance() {
        return GalleryUtils.InstanceHolder.INSTANCE;
    }

    GalleryConfig getConfig() {
        return mConfig;
    }

    public void open(Activity activity, final GalleryCallback callback) {
        // A null callback only logs and returns, so no result is ever reported.
        if (callback == null) {
            Log.e(TAG, "IGalleryCallback can not be null");
            return;
        }

        // Forwards both results to the caller's callback, so whichever path ends the pick reaches
        // the caller through this one object.
        final GalleryConfig config = new GalleryConfig() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onSuccess(List<GalleryImage> photos) {
                callback.onSuccess(photos);
            }
        };

        // Only a callback that is itself a GalleryConfig can ask for video limiting. That path
        // skips the sheet and starts with the camera set to open automatically.
        if (callback instanceof GalleryConfig && ((GalleryConfig) callback).isLimitVideo()) {
            startGallery(activity, new ArrayList<>(), config.setAutoOpenCamera(true).setLimitVideo(true));
        } else {
            ActionSheetDialog.builder(activity, activity.getFragmentManager())
                    .setCancelText("取消")
                    .addItems("拍照", "选择照片")
                    .setCanceledOnTouchOutside(false)
                    .setCallback(new ActionSheetDialog.ActionSheetListener() {
                        // Lets onDismissed tell a dismissal after a pick apart from a plain
                        // cancel. Each open call builds a new listener, so the flag starts false
                        // every time.
                        private boolean mItemChosen;

                        @Override
                        public void onDismissed(ActionSheetDialog dialog, boolean canceledOnTouchOutside) {
                            // Cancel is reported whenever the sheet closes without an item
                            // being chosen.
                            if (!mItemChosen) {
                                callback.onCancel();
                            }
                        }

                        @Override
                        public void onItemClick(ActionSheetDialog dialog, int index) {
                            // Set before the gallery starts, so a dismissal that follows this
                            // click does not also report a cancel.
                            mItemChosen = true;
                            switch (index) {
                                // Index 0 only turns on auto-open for the camera. Index 1 turns
                                // off multi-select and the camera cell.
                                case 0:
                                    startGallery(activity, new ArrayList<>(), config.setAutoOpenCamera(true));
                                    break;
                                case 1:
                                    startGallery(activity, new ArrayList<>(), config.setIsMultiSelect(false).setShowCamera(false));
                                    break;
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * A null config only logs. Otherwise the config is stored first, so getConfig returns it
     * whether the launch happens at once or waits for the permission result.
     */
    public void startGallery(final Activity activity, final ArrayList<GalleryImage> selectedList, final GalleryConfig config) {
        if (config == null) {
            Log.e(TAG, "GalleryConfig can not be null");
            return;
        }

        mConfig = config;

        if (!PermissionRequester.getInstance().hasPermissions(activity,
                new String[]{
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                })) {
            PermissionRequester.getInstance().requestPermissions(activity,
                    new String[]{
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                    },
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Launches only after the grant, using the selectedList captured when
                            // startGallery was called.
                            GalleryPickActivity.launch(activity, selectedList);
                        }

                        @Override
                        public void onDenied(String permission) {
                            // Reports cancel before showing the prompt, so the caller hears back
                            // whichever button is pressed.
                            config.onCancel();

                            AlertDialogHelper.createTwoButtonDialog(
                                    activity,
                                    "请授权存储权限以便提供相册预览服务",
                                    (dialog, which) -> openAppSettings(activity, dialog, which),
                                    (dialog, which) -> doNothing(dialog, which)).show();
                        }
                    });
        } else {
            GalleryPickActivity.launch(activity, selectedList);
        }
    }

    /**
     * Opens the general system settings screen through its standard intent action.
     */
    private static void openAppSettings(Activity activity, DialogInterface dialog, int which) {
        activity.startActivity(new Intent("android.settings.SETTINGS"));
    }

    /**
     * Click handler with no action, used for the prompt's other button.
     */
    private static void doNothing(DialogInterface dialog, int which) {
    }

    private GalleryUtils() {
    }

    /**
     * Holder idiom: INSTANCE is built when the holder class is first used, and the JVM initializes
     * it once and thread-safely.
     */
    private static class InstanceHolder {
        private static final GalleryUtils INSTANCE = new GalleryUtils();
    }
}
