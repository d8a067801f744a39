/*
 * Keeps a queue of reusable WebViews so that a page does not have to build a new one. acquire
 * takes a pooled view or builds one inside a MutableContextWrapper, points the wrapper at the
 * calling Activity, blanks the page and copies the API host's cookies from CookiesManager into the
 * platform CookieManager. release detaches the view and wipes its page, clients, cache, history,
 * and all WebView cookies and storage. It then points the wrapper back at the application context
 * and returns the view to the queue. Because each release clears cookies process-wide, the next
 * acquire restores the API host's cookies.
 */
package assistant.common.internet.h5cache;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.talritix.assistant.R;

import assistant.common.internet.CookiesManager;
import assistant.common.utility.AppUtils;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Cookie;

public class WebViewPool {
    /**
     * A LinkedBlockingQueue, so poll and offer can run on different threads without extra locking.
     */
    private final Queue<WebView> pool = new LinkedBlockingQueue<>();
    private final Object lock = new Object();
    private static WebViewPool instance;
    private static final AtomicReference<WebViewPool> INSTANCE_REF = new AtomicReference<>();

    private WebView createView(Activity context) {
        WebView webView = pool.poll();
        if (webView == null) {
            synchronized (lock) {
                // The wrapper lets a pooled view move to another Activity later by swapping its
                // base context instead of rebuilding the view.
                MutableContextWrapper m = new MutableContextWrapper(context);
                webView = new WebView(m);
                WebSettings settings = webView.getSettings();
                String old = settings.getUserAgentString();
                // The app's agent text is appended only when a view is first built; pooled views
                // keep the string they already have.
                old += " " + AppUtils.getUserAgent();
                settings.setUserAgentString(old);
            }
        } else {
            // Views enter the pool only through resetView, which offers only views whose context
            // is a MutableContextWrapper, so this cast holds.
            MutableContextWrapper mutableContext = (MutableContextWrapper) webView.getContext();
            mutableContext.setBaseContext(context);
        }

        try {
            // Removes three interface names that older platform WebViews add on their own; the
            // catch keeps a failure here from stopping the rest of the setup.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
        WebView newView = webView;
        webView.clearHistory();
        final Context viewContext = newView.getContext();
        CookieSyncManager.createInstance(viewContext);
        CookieManager.getInstance().setAcceptCookie(true);
        // setAcceptThirdPartyCookies and CookieManager.flush exist from API 21; older releases
        // sync through CookieSyncManager, whose instance is created above.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(newView, true);
        }
        newView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        List<Cookie> cookies = CookiesManager.getInstance().getCookies(AppUtils.getApiHost());
        if(cookies != null) {
            for (Cookie cookie : cookies) {
                CookieManager.getInstance().setCookie(AppUtils.getApiHost(), cookie.toString());
            }
        }
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

        webView.setBackgroundColor(ContextCompat.getColor(viewContext, android.R.color.transparent));
        // The resource background replaces the transparent color set on the line before.
        webView.setBackgroundResource(R.color.WEB_VIEW_BACKGROUND);
        return webView;
    }

    private WebViewPool() {
    }

    public static WebViewPool getInstance() {
        // Spins until the instance published by the winning thread becomes visible
        while (true) {
            WebViewPool current = instance;
            if (current != null) {
                return current;
            }
            // Only the first compareAndSet succeeds; a losing thread drops its new object and
            // loops until it reads the published instance.
            if (INSTANCE_REF.compareAndSet(null, new WebViewPool())) {
                instance = INSTANCE_REF.get();
                return instance;
            }
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes, or returns
     * null when none matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private void resetView(WebView view) {
        if (view == null) return;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }

        view.loadDataWithBaseURL(null,"","text/html","utf-8",null);
        view.setWebChromeClient(null);
        view.setWebViewClient(null);
        view.clearHistory();
        view.clearCache(true);
        view.clearFormData();
        // These calls clear cookies and web storage for every WebView in the process, not just
        // this one.
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();
        WebStorage.getInstance().deleteAllData();
        view.removeAllViews();
        try {
            if(view.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper mutableContext = (MutableContextWrapper) view.getContext();
                // Pointing the wrapper at the application context drops the reference to the
                // Activity while the view waits in the pool.
                mutableContext.setBaseContext(mutableContext.getApplicationContext());
                pool.offer(view);
            }
            // The RuntimeException is caught just below, so a view whose context is an Activity is
            // only reported by a stack trace and is not pooled.
            if(view.getContext() instanceof Activity) {
                throw new RuntimeException("leaked");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initWebViewDataDir(Context context) {
        // From API 28 each process that uses WebView needs its own data folder suffix, and the
        // call must come before the first WebView in the process is created, so this belongs
        // before any acquire.
        if(Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(context);
            WebView.setDataDirectorySuffix(processName);
        }
    }

    public WebView acquire(Activity activity) {
        return createView(activity);
    }

    public void release(WebView webView) {
        resetView(webView);
    }
}
