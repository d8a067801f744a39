/*
 * Base activity that the app's screens extend, serving the bundle, app-bar and tips host
 * interfaces. It carries a Bundle under "default_bundle_key", taken first from saved state and
 * then from the launching intent, and saves it back on state save. getResources forces the font
 * scale to a ratio read once from preferences. It also shows toasts and snackbars only while
 * resumed, inflates a menu after showMenu, runs background work on a lazily created HandlerThread
 * that is quit in onDestroy, and hides the soft keyboard when a tap lands outside the focused
 * EditText.
 */
package com.talritix.library.app;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talritix.library.utility.PreferenceUtils;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.utility.viewhook.ViewHookManager;
import com.talritix.library.widget.IconTextToast;
import com.talritix.library.widget.IconToast;
import com.talritix.library.widget.LoadingDialogFragment;
import com.talritix.library.widget.SnackbarHelper;

import com.talritix.assistant.R;

/**
 * Activity基类.
 * */
public class BaseActivity extends AppCompatActivity implements BundleHost, AppBarHost, TipsHost {

    /**
     * Namespace and key under which PreferenceUtils stores the user's font scale; getResources
     * reads them with a default of 1.0.
     */
    public static final String FONT_SIZE_SETTING_NAMESPACE = "font_size_setting_ns";
    public static final String FONT_SIZE_SETTING_KEY = "font_size_setting_key";

    /**
     * 是否初始化过字体缩放大小参数，初始化完后不再更改
     */
    private boolean hasInitFontScale = false;

    /**
     * 用户设置的字体缩放大小
     */
    private float fontSizeSetRatio = 1;

    /**
     * 是否使用用户设置的字体大小，默认使用.
     */
    public boolean useFontSet = true;

    /**
     * Stays false until showMenu is first called; until then onCreateOptionsMenu returns false and
     * no menu is shown.
     */
    private boolean hasInit = false;

    private Integer mMenuResourceID = null;

    private Bundle mBundle = null;

    /**
     * Set in onResume and cleared in onPause; showTips creates new toasts and snackbars only while
     * it is true.
     */
    private boolean mResumed = false;

    /**
     * The last toasts shown are kept so each new tip can cancel the previous one first.
     */
    private IconTextToast mToast = null;
    private IconToast mCompatToast = null;

    private LoadingDialogFragment mProgressFragment = null;

    /**
     * Exceptions thrown by dismiss are printed and swallowed, so a failed dismiss never crashes
     * the caller.
     */
    @Override
    public void dismissProgressDialog() {
        if (mProgressFragment != null) {
            try {
                mProgressFragment.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击空白处，收起软键盘
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected. The event is still passed to super, so the tap also
        // reaches its target after the keyboard is hidden.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                if (v != null) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @NonNull
    public Bundle getBundle() {
        // A missing bundle yields a new empty Bundle that is not stored, so changes made to it are
        // lost.
        return mBundle == null ? new Bundle() : mBundle;
    }

    private HandlerThread mBaseCalHandlerThread = null;
    private Handler mBaseCalHandler = null;

    /**
     * 设置字体
     * */
    @Override
    public Resources getResources() {
        // Called often by the framework, but the preference is read only on the first call; later
        // changes to it do not reach this instance. With useFontSet false the ratio is 1, which
        // resets any system font scale. Example: stored 1.15 against a configuration scale of 1.0
        // rewrites the configuration to 1.15. The exact float comparison skips updateConfiguration
        // when they already match.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        float ratio = 1;
        if (useFontSet) {
            if (!hasInitFontScale) {
                hasInitFontScale = true;
                fontSizeSetRatio = PreferenceUtils.getFloat(FONT_SIZE_SETTING_NAMESPACE, FONT_SIZE_SETTING_KEY, 1.0F);
            }
            ratio = fontSizeSetRatio;
        }
        if (ratio != configuration.fontScale) {
            configuration.fontScale = ratio;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im =
                    (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void initAppBar(@StringRes int resId, boolean backPress) {
        initAppBar(getString(resId), backPress);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds.
     * The comparisons are strict, so the edge counts as outside. Example: an EditText at (20, 100)
     * sized 200x50 covers x 20 to 220 and y 100 to 150; a touch at (10, 120) returns true.
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent, so a recreated activity keeps a bundle set through
        // setBundle instead of the launch extras.
        if (savedInstanceState != null && savedInstanceState.containsKey("default_bundle_key")) {
            mBundle = savedInstanceState.getBundle("default_bundle_key");
        } else {
            Intent init = getIntent();
            if (init != null && init.hasExtra("default_bundle_key")) {
                mBundle = init.getBundleExtra("default_bundle_key");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasInit && mMenuResourceID != null) {
            getMenuInflater().inflate(mMenuResourceID, menu);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The thread exists only if runOnThread was called. Quitting its looper ends the thread
        // and drops any runnables still queued.
        if (mBaseCalHandlerThread != null) {
            mBaseCalHandlerThread.getLooper().quit();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item is always consumed and treated as a back press.
        boolean flag = super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onPause() {
        mResumed = false;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to the PermissionRequester singleton after the default
        // handling.
        PermissionRequester.getInstance().onResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Activity onResume:", this.getClass().getSimpleName());
        mResumed = true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        if (mBundle != null) {
            outState.putBundle("default_bundle_key", mBundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change, gained or lost.
        ViewHookManager.getInstance().hook(this);
    }

    @Override
    public void resetSubtitle(String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        // Null or empty subtitles are ignored, so this cannot clear an existing subtitle.
        if (actionBar != null && !TextUtils.isEmpty(subtitle)) {
            actionBar.setSubtitle(subtitle);
        }
    }

    @Override
    public void resetTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void runOnThread(Runnable runnable) {
        // One thread and one handler serve all calls, so posted runnables run one at a time in
        // posting order.
        if (mBaseCalHandlerThread == null) {
            mBaseCalHandlerThread = new HandlerThread("base activity");
            mBaseCalHandlerThread.start();
        }

        if (mBaseCalHandler == null) {
            mBaseCalHandler = new Handler(mBaseCalHandlerThread.getLooper());
        }

        mBaseCalHandler.post(runnable);
    }

    @Override
    public void setAppBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    @Override
    public void setBackPress(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @Override
    public void setBundle(@Nullable Bundle bundle) {
        // Null is stored as an empty Bundle, so onSaveInstanceState will then save an empty
        // bundle.
        mBundle = bundle == null ? new Bundle() : bundle;
    }

    public void showCompatTips(String message) {
        showCompatTips(message, 1);
    }

    protected void showKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    @Override
    public void showMenu(@MenuRes Integer menuResourceID) {
        // The menu id is stored and invalidateOptionsMenu makes the framework call
        // onCreateOptionsMenu again with it; a null id shows no menu.
        hasInit = true;
        mMenuResourceID = menuResourceID;
        invalidateOptionsMenu();
    }

    @Override
    public void showProgressDialog(String msg) {
        // One fragment is reused across calls. msg is passed as the fragment tag argument of
        // show(), and failures from show are printed and swallowed.
        if (mProgressFragment == null) {
            mProgressFragment = new LoadingDialogFragment();
        }
        try {
            mProgressFragment.show(getFragmentManager(), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTips(String message) {
        showTips(TYPE_TOAST, message, -1);
    }

    @Override
    public void initAppBar(String title, boolean backPress) {
        initAppBar(title, null, backPress);
    }

    public void showCompatTips(String message, int duration) {
        showTips(TYPE_OTHER, message, duration);
    }

    @Override
    public void showTips(@StringRes int resId) {
        showTips(TYPE_TOAST, getString(resId), -1);
    }

    @Override
    public void initAppBar(@StringRes int titleResId, @StringRes int subtitleResId, boolean backPress) {
        initAppBar(getString(titleResId), getString(subtitleResId), backPress);
    }

    @Override
    public void resetTitle(@StringRes int title) {
        resetTitle(getString(title));
    }

    @Override
    public void showTips(String message, int duration) {
        showTips(TYPE_TOAST, message, duration);
    }

    @Override
    public void initAppBar(String title, String subtitle, boolean backPress) {
        // If no action bar is set yet, falls back to a Toolbar with id app_bar. The title is
        // always set and the subtitle only when non-empty. backPress false leaves the up button as
        // it was rather than disabling it.
        if (getSupportActionBar() == null) {
            Toolbar bar = (Toolbar)findViewById(R.id.app_bar);
            if (bar != null) {
                setSupportActionBar(bar);
            }
        }

        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(title);
            if (!TextUtils.isEmpty(subtitle)) {
                actionBar.setSubtitle(subtitle);
            }

            if (backPress) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public void resetSubtitle(@StringRes int subtitle) {
        resetSubtitle(getString(subtitle));
    }

    @Override
    public void showTips(@StringRes int resId, int duration) {
        showTips(TYPE_TOAST, getString(resId), duration);
    }

    @Override
    public void showTips(int type, @StringRes int resId, int duration) {
        showTips(type, getString(resId), duration);
    }

    @Override
    public void showTips(int type, String message, int duration) {
        switch (type) {
            // toast
            case TYPE_TOAST:
                // The previous toast is cancelled even while paused, but a new one is created only
                // when resumed, so a call while paused just clears the old toast.
                if (mToast != null) {
                    mToast.cancel();
                }
                if (mResumed) {
                    mToast = IconTextToast.create(this, message, 0, duration);
                    mToast.show();
                }

                break;
            // snackbar
            case TYPE_SNACKBAR:
                // Snackbars are shown on the content view and earlier ones are not cancelled here.
                if (mResumed) {
                    SnackbarHelper.makeFromText(
                            findViewById(android.R.id.content)
                            , message, duration).show();
                }
                break;
            // compat toast
            case TYPE_OTHER:
                if (mCompatToast != null) {
                    mCompatToast.cancel();
                }
                if (mResumed) {
                    mCompatToast = IconToast.create(this, message, 0, duration);
                    mCompatToast.show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void showTips(String message, String actionName, View.OnClickListener actionListener) {
        // Unlike showTips(type, ...), this shows regardless of mResumed with a duration of 0; the
        // action is set only when a listener is given.
        SnackbarHelper helper = SnackbarHelper.makeFromText(
                findViewById(android.R.id.content)
                , message, 0);
        if (actionListener != null) {
            helper.setAction(actionName, actionListener);
        }
        helper.show();
    }
}
