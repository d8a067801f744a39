/*
 * Fragment base that keeps an argument Bundle across recreation, shows toast or snackbar tips and
 * a loading dialog, and passes permission results on to PermissionRequester. onCreate takes the
 * bundle from saved state under DEFAULT_BUNDLE_KEY, or else from getArguments(), and
 * onSaveInstanceState writes it back under the same key, so the two must stay paired. Every
 * showTips overload ends in showTips(int, String, int), which shows nothing unless an activity is
 * present and the fragment is visible. One toast and one dialog instance are kept in fields and
 * reused across calls.
 */
package com.talritix.library.app;


import com.talritix.assistant.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.IconTextToast;
import com.talritix.library.widget.LoadingDialogFragment;
import com.talritix.library.widget.SnackbarHelper;

public class TipsFragment extends Fragment implements BundleHost, TipsHost {

    /**
     * Set in onCreate and may stay null there when the fragment has no arguments, which is why
     * getBundle has a fallback.
     */
    private Bundle bundle = null;
    /**
     * The last toast created, kept so that the next TYPE_TOAST call can cancel it first.
     */
    private IconTextToast tipsToast = null;
    /**
     * Created on the first showProgressDialog call and reused after that; before then
     * dismissProgressDialog does nothing.
     */
    private LoadingDialogFragment progressDialog = null;

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            // Any exception from dismiss is printed and swallowed, so callers never fail here.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public Bundle getBundle() {
        // The fallback is a new Bundle on each call and is not stored, so values put into it are
        // lost; use setBundle to keep them.
        return bundle != null ? bundle : new Bundle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, so a bundle set through setBundle
        // survives recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey(DEFAULT_BUNDLE_KEY)) {
            bundle = savedInstanceState.getBundle(DEFAULT_BUNDLE_KEY);
        } else {
            bundle = getArguments();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBundle(DEFAULT_BUNDLE_KEY, bundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void runOnThread(Runnable runnable) {
        Activity activity = getActivity();
        // The Runnable is dropped without notice when there is no activity or the activity is not
        // a BaseActivity.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).runOnThread(runnable);
        }
    }

    @Override
    public void setBundle(@Nullable Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    @Override
    public void showProgressDialog(String tag) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialogFragment();
        }
        Activity activity = getActivity();
        // The dialog object may already exist here, but it is shown only while the fragment is
        // added to an activity.
        if (isAdded() && activity != null) {
            try {
                progressDialog.show(getFragmentManager(), tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showTips(String tips) {
        // The -1 duration is passed straight on to the toast factory.
        showTips(TYPE_TOAST, tips, -1);
    }

    @Override
    public void showTips(@StringRes int tips) {
        showTips(TYPE_TOAST, getString(tips), -1);
    }

    @Override
    public void showTips(String tips, int duration) {
        showTips(TYPE_TOAST, tips, duration);
    }

    @Override
    public void showTips(@StringRes int tips, int duration) {
        showTips(TYPE_TOAST, getString(tips), duration);
    }

    @Override
    public void showTips(int type, @StringRes int tips, int duration) {
        showTips(type, getString(tips), duration);
    }

    @Override
    public void showTips(int type, String tips, int duration) {
        switch (type) {
            case TYPE_TOAST:
                // The previous toast is cancelled even when the new one will not be shown, so
                // stale tips never linger.
                if (tipsToast != null) {
                    tipsToast.cancel();
                }
                Activity activity = getActivity();
                // Tips are dropped while the fragment is hidden or detached.
                if (activity != null && isVisible()) {
                    tipsToast = IconTextToast.create(activity, tips, 0, duration);
                    tipsToast.show();
                }
                break;

            case TYPE_SNACKBAR:
                activity = getActivity();
                if (activity != null && isVisible()) {
                    // Attaches the snackbar to the activity's root content view.
                    SnackbarHelper.makeFromText(activity.findViewById(android.R.id.content), tips, duration).show();
                }
                break;

            // TYPE_OTHER and any unknown type fall through here and show nothing.
            default:
                break;
        }
    }

    @Override
    public void showTips(String message, String action, View.OnClickListener onClickListener) {
        Activity activity = getActivity();
        if (activity != null && isVisible()) {
            SnackbarHelper snackbar = SnackbarHelper.makeFromText(activity.findViewById(android.R.id.content), message, 0);
            // Without a listener the action text is ignored and a plain snackbar is shown.
            if (onClickListener != null) {
                snackbar.setAction(action, onClickListener);
            }
            snackbar.show();
        }
    }
}
