package com.talritix.android.mrouter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.route.RoutePath;

/**
 * Router，the main class of route.
 */

public class Router {

    private volatile static Router instance;

    private RouteCallback callback;
    private static volatile boolean initialized;

    private Router() {
    }

    /**
     * Throws until init has run. After that the instance is created lazily with double-checked
     * locking.
     */
    public static Router getInstance() {
        if (!initialized) {
            throw new RouterException(RouterConstants.TAG_PREFIX + "Invoke init(context) first!");
        }
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    /**
     * Initialize with Application Context
     *
     * @param context The Application Context
     */
    public static void init(Context context) {
        // Only the first call takes effect. Later calls keep the first application context.
        if (!initialized) {
            initialized = RouterCore.init(context);
        }
    }

    /**
     * Build a {@link Uri}-based RouteBuilder.
     *
     * @param uri @link {@link android.net.Uri}-based
     * @return RouteBuilder
     */
    public RouteBuilder build(Uri uri) {
        // The callback current at build time is copied into the builder, so a later setCallback
        // does not change it.
        return RouterCore.getInstance().createBuilder(uri, callback);
    }

    /**
     * Build a {@link String}-based RouteBuilder.
     *
     * @param path {@link String}-based
     * @return RouteBuilder
     */
    public RouteBuilder build(String path) {
        return RouterCore.getInstance().createBuilder(path, callback);
    }

    /**
     * 删除缓存路由表
     *
     * @return Router
     */
    public Router clearCache() {
        RouterCore.getInstance().clearRoutes();
        return this;
    }

    /**
     * 获取自定义路由配置
     *
     * @param key config name
     * @return String
     */
    public String getConfig(String key) {
        return RouterCore.getInstance().getConfig(key);
    }

    /**
     * 设置自定义路由表
     *
     * @param className Class
     * @param path      path
     * @return Router
     */
    public Router addRoute(Class className, String path) {
        RouterCore.getInstance().registerRoute(className, path);
        return this;
    }

    /**
     * 设置回调
     *
     * @param callback RouteCallback
     * @return Router
     */
    public Router setCallback(RouteCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 自动注册路由
     *
     * @param className Class
     * @return Router
     */
    public Router register(Class className) {
        // Classes without RoutePath are ignored. The main path and every non-empty alternate all
        // map to the same class.
        RoutePath Route = (RoutePath) className.getAnnotation(RoutePath.class);
        if (Route != null) {
            if (!TextUtils.isEmpty(Route.path())) {
                RouterCore.getInstance().registerPath(Route.path(), className);
            }
            for (String alternate : Route.alternate()) {
                if (!TextUtils.isEmpty(alternate)) {
                    RouterCore.getInstance().registerPath(alternate, className);
                }
            }
        }
        return this;
    }

    /**
     * 设置携带参数时默认使用的键名
     */
    public Router unregister(String prefix) {
        // An empty prefix makes RouterCore put extras flat into the intent again.
        RouterCore.getInstance().setPrefix(prefix);
        return this;
    }

    /**
     * 设置自定义路由配置
     *
     * @param name  name
     * @param value value
     * @return Router
     */
    public Router putConfig(String name, String value) {
        RouterCore.getInstance().putConfig(name, value);
        return this;
    }

    public interface RouteCallback {
        public void onEvent(String path);
    }
}
