/*
 * Does the routing work behind Router. init stores the application Context and a main-thread
 * Handler and must run before getInstance. startRoute then asks the RouteResolver for a target
 * class, builds an explicit Intent with the builder's extras, and starts it on the main thread,
 * for a result only when a non-negative request code comes with an Activity. Registration and
 * config calls only forward to the resolver.
 */
package com.talritix.android.mrouter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;


/**
 * 框架的大部分实现类，外部请使用{@link Router}.
 */
final class RouterCore {
    @SuppressLint("StaticFieldLeak")
    private static volatile RouterCore instance;
    /**
     * Set from getApplicationContext(), so this static field does not keep an Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static volatile boolean initialized;
    private static Handler mainHandler;
    private RouteResolver registry;
    /**
     * Empty by default; setPrefix with a non-empty value nests the extras under that key whenever
     * the builder has no name.
     */
    private String prefix;

    private RouterCore() {
        prefix = "";
        registry = new RouteResolver();
    }

    /**
     * Throws until init has run. Only one instance is created, even when this is called
     * concurrently.
     */
    static RouterCore getInstance() {
        if (!initialized) {
            throw new RouterException(RouterConstants.TAG_PREFIX + "Invoke init(context) first!");
        }
        if (instance == null) {
            synchronized (RouterCore.class) {
                if (instance == null) {
                    instance = new RouterCore();
                }
            }
        }
        return instance;
    }

    /**
     * Can run again, which replaces the stored Context and Handler; the context must be non-null
     * because getApplicationContext is called on it.
     */
    static synchronized boolean init(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        initialized = true;
        return initialized;
    }

    private void runOnMainThread(Runnable runnable) {
        // 如果不在主线程，在主线程中运行Runnable
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    private void dispatch(Context context, Intent intent, RouteBuilder routeBuilder, int requestCode) {
        if (requestCode >= 0) {  // Need start for result
            if (context instanceof Activity) {
                Log.d(RouterConstants.TAG_PREFIX, "startActivityForResult");
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, routeBuilder.getNamedExtras());
            } else {
                // A non-Activity Context with a request code only logs this error; no Activity is
                // started.
                Log.e(RouterConstants.TAG_PREFIX, "Must use [navigation(activity, ...)] to support [startActivityForResult]");
            }
        } else {
            ContextCompat.startActivity(context, intent, routeBuilder.getNamedExtras());
        }
    }

    private void startRoute(Context context, RouteBuilder builder, int requestCode) {

        RouteTarget routeTarget = registry.route(builder);
        // No target class: returns without starting anything or logging, after the callback has
        // already fired.
        if (routeTarget.getTargetClass() == null) return;
        final Intent intent = new Intent(context, routeTarget.getTargetClass());
        // navigateFromApp passes -1, so the flag is set; an Activity with request code 5 gets no
        // flag, as startActivityForResult needs.
        if (requestCode < 0 || !(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Reads the path inherited from RouteTarget, which is separate from requestedPath.
        intent.putExtra(RouterConstants.EXTRA_INITIAL_ROUTE, builder.getPath());
        // Precedence: builder name, then prefix, then flat. Example: name args puts the whole
        // Bundle under one extra args, read back with getBundleExtra; with no name and prefix p it
        // goes under p.
        if (builder.getExtras() != null) {
            if (!TextUtils.isEmpty(builder.getName())) {
                intent.putExtra(builder.getName(), builder.getExtras());
            } else if (!TextUtils.isEmpty(prefix)) {
                intent.putExtra(prefix, builder.getExtras());
            } else {
                intent.putExtras(builder.getExtras());
            }
        }
        runOnMainThread(() -> dispatchOnMain(context, intent, builder, requestCode));
    }

    private void dispatchOnMain(Context context, Intent intent, RouteBuilder builder, int requestCode) {
        dispatch(context, intent, builder, requestCode);
    }

    /**
     * Throws RouterException for a null Uri; the string overload below also rejects null or empty
     * paths.
     */
    RouteBuilder createBuilder(Uri uri, Router.RouteCallback callback) {
        if (uri == null) {
            throw new RouterException(RouterConstants.TAG_PREFIX + "Parameter is invalid!");
        } else {
            return new RouteBuilder(uri, callback);
        }
    }

    RouteBuilder createBuilder(String path, Router.RouteCallback callback) {
        if (TextUtils.isEmpty(path)) {
            throw new RouterException(RouterConstants.TAG_PREFIX + "Parameter is invalid!");
        } else {
            return new RouteBuilder(path, callback);
        }
    }

    void clearRoutes() {
        registry.clearUris();
    }

    public String getConfig(String name) {
        return registry.resolveUriPath(name);
    }

    void registerRoute(Class className, String path) {
        registry.setTarget(className, path);
    }

    void navigate(Context context, RouteBuilder builder, int requestCode) {
        startRoute(context, builder, requestCode);
    }

    void navigateFromApp(RouteBuilder builder) {
        startRoute(appContext, builder, -1);
    }

    void registerPath(String path, Class className) {
        registry.addRoute(path, className);
    }

    void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    void putConfig(String name, String value) {
        registry.addUri(name, value);
    }
}
