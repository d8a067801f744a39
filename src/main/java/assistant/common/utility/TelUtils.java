/*
 * Places a phone call from an Activity once the CALL_PHONE permission is held and the user has
 * confirmed the number. callPhone checks the permission and asks for it if it is missing; a denial
 * ends in a snackbar that offers a settings shortcut. Otherwise showDialDialog validates the
 * number and shows a confirm dialog, whose positive button runs dialNumber to start an ACTION_CALL
 * intent. showPhoneMenu lets the user pick one of several numbers, and callPhoneFromTopActivity
 * takes the Activity from AppUtils; both end in callPhone.
 */
package assistant.common.utility;


import com.talritix.assistant.R;
import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.utility.grant.PermissionCallback;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.SnackbarHelper;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class TelUtils {

    /**
     * 号码合法时弹出拨号确认框, 否则提示电话格式错误
     */
    private static void showDialDialog(@NonNull final Activity activity, final String phone) {
        // An empty string, or one that ScanCodeUtils.isPhoneNumber rejects, never reaches a
        // dialog; the user only sees the format-error snackbar on the content view.
        if (!TextUtils.isEmpty(phone) && ScanCodeUtils.isPhoneNumber(phone)) {
            AlertDialogHelper dialogHelper = new AlertDialogHelper(activity);
            // The dialog shows the bare number as its message. Only the positive button dials; the
            // negative button has no listener.
            dialogHelper.setMessage(phone).setPositiveButton("拨号", (dialog, which) -> dialNumber(activity, phone, dialog, which)).setNegativeButton("取消", null).show();
        } else {
            SnackbarHelper.makeFromText(activity.findViewById(android.R.id.content), "非法电话格式!", -1).show();
        }
    }

    public static void callPhone(@NonNull final Activity activity, final String phone) {
        // When the permission is already held, the dialog opens at once. Otherwise it waits for
        // the request callback, and a denial shows the settings tip instead of the dialog.
        if (!PermissionRequester.getInstance().hasPermission(activity, Manifest.permission.CALL_PHONE)) {
            PermissionRequester.getInstance().requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                @Override
                public void onDenied(String s) {
                    showPermissionDeniedTip(activity);
                }

                @Override
                public void onGranted() {
                    showDialDialog(activity, phone);
                }
            });
        } else {
            showDialDialog(activity, phone);
        }
    }

    /**
     * 调用拨打电话(使用顶层Activity)
     */
    public static void call(String phone) {
        callPhoneFromTopActivity(phone);
    }

    public static void callPhoneFromTopActivity(String phone) {
        Activity activity = AppUtils.getCurrentActivity();
        // When there is no current Activity, the call is dropped without any log or message.
        if (activity != null) {
            callPhone(activity, phone);
        }
    }

    /**
     * 显示拨号菜单框, 重复的号码只显示一次
     */
    public static void showPhoneMenu(@NonNull final Activity activity, String[] phones) {
        List<String> filterPhones = new ArrayList<>();
        // phones must not be null. contains compares with equals and the first occurrence wins, so
        // {"110", "120", "110"} becomes {"110", "120"} in that order.
        for (String phone : phones) {
            if (!filterPhones.contains(phone)) {
                filterPhones.add(phone);
            }
        }
        ActionSheetDialog.builder(activity, activity.getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(filterPhones.toArray(new String[0]))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheetDialog.Callback2() {

                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int position) {
                        // position indexes the deduplicated list, which is in the same order as
                        // the button titles; in the example above, position 1 dials "120".
                        callPhone(activity, filterPhones.get(position));
                    }

                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                    }
                }).show();
    }

    /**
     * Asks for CALL_PHONE again at dial time, even when callPhone already found it granted. A
     * denial here is only logged, so the user sees nothing; a failing startActivity is printed and
     * reported with a snackbar.
     */
    private static void dialNumber(Activity activity, String phone, DialogInterface dialog, int which) {
        PermissionRequester.getInstance().requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
            @Override
            public void onDenied(String s) {
                Log.d("TelUtils", "error call: " + phone);
            }

            @Override
            public void onGranted() {
                try {
                    // The number goes into the tel: URI unchanged, and ACTION_CALL places the call
                    // directly instead of opening a dialer screen.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    SnackbarHelper.makeFromText(activity.findViewById(android.R.id.content), "拨号失败!", -1).show();
                }
            }
        });
    }

    private static void openSettings(Activity activity, View view) {
        // Opens the general system Settings screen, not a page for this app.
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    private static void showPermissionDeniedTip(@NonNull final Activity activity) {
        // Shown from callPhone's onDenied; the action button leads to openSettings, where the user
        // can grant the permission.
        SnackbarHelper.makeFromText(activity.findViewById(android.R.id.content), "请开启电话权限", -1)
                .setAction("去设置", v -> openSettings(activity, v))
                .show();
    }
}
