/*
 * Resolves a RouteBuilder's request into a final URI and target class. Routes map a path to a
 * class, and uris map a key to a parsed Uri, filled by addUri and emptied by clearUris. route()
 * prefers a registered Uri over the builder's own and refills its query (and any query inside its
 * fragment) from the Bundle extras. It then sends http/https to the single class given to
 * setTarget, which must be called first or the target stays null. Any other scheme resolves by
 * authority plus path when that is a registered route.
 */
package com.talritix.android.mrouter;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class RouteResolver {
    private Map<String, Class> routes;  //请求路径 - 页面
    private Map<String, Uri> uris;      //路由键 - 请求地址
    /**
     * Class used for every http/https URI; null until setTarget runs.
     */
    private Class target;
    /**
     * Extra key under which the decoded web URI is handed to target.
     */
    private String path;

    RouteResolver() {
        routes = new HashMap<>();
        uris = new HashMap<>();
    }

    RouteBuilder route(RouteBuilder builder) {
        String realPath = builder.getRequestedPath();
        // A URI registered under the requested path wins over the builder's own URI.
        Uri realUri = uris.get(realPath);
        if (realUri == null) {
            realUri = builder.getRequestedUri();
        }
        if (realUri != null) {
            Uri.Builder realBuilder = realUri.buildUpon();
            appendBundleParams(realUri, realBuilder, builder.getExtras());
            // A fragment such as "/page?id=" is parsed as its own URI so its query keys also get
            // filled from extras.
            if (!TextUtils.isEmpty(realUri.getFragment())) {
                Uri fragmentUri = Uri.parse(realUri.getFragment());
                Uri.Builder fragmentBuilder = fragmentUri.buildUpon();
                appendBundleParams(fragmentUri, fragmentBuilder, builder.getExtras());
                realBuilder.fragment(fragmentBuilder.build().toString());
            }
            builder.setUri(realBuilder.build());
            String scheme = realUri.getScheme();
            if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                builder.withString(path, Uri.decode(builder.getUri().toString()));
                builder.setTargetClass(target);
                return builder;
            } else {
                String uriPath = realUri.getAuthority() + realUri.getPath();
                if (routes.containsKey(uriPath)) {
                    realPath = uriPath;
                }
            }
        }
        builder.setPath(realPath);
        // Yields a null target class when no route matches.
        builder.setTargetClass(routes.get(realPath));
        return builder;
    }

    void setTarget(Class target, String path) {
        this.target = target;
        this.path = path;
    }

    void clearUris() {
        uris.clear();
    }

    String resolveUriPath(String uri) {
        Uri result = uris.get(uri);
        if (result == null) {
            return null;
        } else {
            // Returns authority plus path, or null above when the key was never registered.
            return result.getAuthority() + result.getPath();
        }
    }

    void addRoute(String path, Class clazz) {
        routes.put(path, clazz);
    }

    void addUri(String key, String uri) {
        try {
            Uri result = Uri.parse(uri);
            uris.put(key, result);
        } catch (Exception e) {
            // 忽略无法解析的地址
        }
    }

    /**
     * Keeps only the URI's own keys and ignores extra keys it lacks; extras must be non-null and
     * hold String values for those keys. Example: "?id=&name=bob" with extras id="7", name="x"
     * gives "id=7&name=bob".
     */
    private void appendBundleParams(Uri uri, Uri.Builder builder, Bundle extras) {
        // URI主route中的参数
        Map<String, String> uriMap = new HashMap<>();
        Set<String> queryPrimys = uri.getQueryParameterNames();
        for (String key : queryPrimys) {
            String value = uri.getQueryParameter(key);
            uriMap.put(key, value == null ? "" : value);
        }

        // Cleared first so re-appended keys are not duplicated.
        builder.clearQuery();
        for (String key : queryPrimys) {
            // Uri中的值非空时优先，否则使用Bundle中的值
            String temp = extras.get(key) == null ? "" : (String) extras.get(key);
            if (!TextUtils.isEmpty(uriMap.get(key))) {
                temp = uriMap.get(key);
            }
            builder.appendQueryParameter(key, temp);
        }
    }
}
