/*
 * Resolves color state lists and drawables for a Context. On API 23 and up, c hands the work to
 * the framework. Below that, it checks a per-Context cache keyed by resource id, then inflates the
 * XML itself with the context's theme and caches the result with the configuration in force, and
 * finally falls back to d_2.g. A cache entry is dropped when the context's configuration no longer
 * equals the stored one, so any configuration change forces a fresh inflate. All cache access
 * holds lock d, and the WeakHashMap lets a Context's entries go once that Context is garbage
 * collected.
 */
package androidx.appcompat.content.res;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.x1_2;
import androidx.core.content.d_2;

import java.util.WeakHashMap;

@SuppressLint({"RestrictedAPI"})
public final class b_2 {
    private static final String a = "AppCompatResources";
    // One TypedValue per thread, reused by g so that each lookup avoids an allocation and threads
    // never share it.
    private static final ThreadLocal<TypedValue> b = new ThreadLocal<>();
    // Maps each Context to its cached lists by color resource id; only read or written while
    // holding d.
    private static final WeakHashMap<Context, SparseArray<a_2>> c = new WeakHashMap<>(0);
    private static final Object d = new Object();

    private b_2() {
    }

    private static void a(@NonNull Context context, @ColorRes int resId, @NonNull ColorStateList entry) {
        synchronized(d) {
            SparseArray<a_2> entries = c.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                c.put(context, entries);
            }

            // The stored configuration is the one current at insert time; b later compares it
            // against the live configuration to detect staleness.
            entries.append(resId, new a_2(entry, context.getResources().getConfiguration()));
        }
    }

    @Nullable
    private static ColorStateList b(@NonNull Context context, @ColorRes int resId) {
        synchronized(d) {
            SparseArray<a_2> entries = c.get(context);
            if (entries != null && entries.size() > 0) {
                a_2 entry = entries.get(resId);
                if (entry != null) {
                    // A mismatch means the context's configuration changed after caching, so the
                    // entry is removed below and null returned, which makes c re-inflate.
                    if (entry.b.equals(context.getResources().getConfiguration())) {
                        return entry.a;
                    }

                    entries.remove(resId);
                }
            }

            return null;
        }
    }

    public static ColorStateList c(@NonNull Context context, @ColorRes int resId) {
        // API 23 and up resolves themed color lists natively, so the cache is bypassed entirely.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        } else {
            ColorStateList csl = b(context, resId);
            if (csl != null) {
                return csl;
            } else {
                csl = f(context, resId);
                if (csl != null) {
                    a(context, resId, csl);
                    return csl;
                } else {
                    // Reached when the value is a plain color int or inflation failed.
                    return d_2.g(context, resId);
                }
            }
        }
    }

    @Nullable
    public static Drawable d(@NonNull Context context, @DrawableRes int id) {
        return x1_2.h().j(context, id);
    }

    @NonNull
    private static TypedValue e() {
        TypedValue tv = b.get();
        if (tv == null) {
            tv = new TypedValue();
            b.set(tv);
        }

        return tv;
    }

    @Nullable
    private static ColorStateList f(Context context, int resId) {
        // Color-int values are not XML, so parsing is skipped and c drops to the framework
        // fallback.
        if (g(context, resId)) {
            return null;
        } else {
            Resources r = context.getResources();
            XmlResourceParser parser = r.getXml(resId);

            try {
                // Passing the theme lets theme attribute references inside the XML resolve; any
                // failure is logged and yields null.
                return androidx.core.content.res.a_2.a(r, parser, context.getTheme());
            } catch (Exception e) {
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
                return null;
            }
        }
    }

    // 资源值为颜色整数（类型 28 到 31）时不走 XML 解析
    private static boolean g(@NonNull Context context, @ColorRes int resId) {
        Resources r = context.getResources();
        TypedValue value = e();
        // resolveRefs true follows references, so a resource that points at a color int is still
        // detected.
        r.getValue(resId, value, true);
        return value.type >= 28 && value.type <= 31;
    }

    // Pairs a cached ColorStateList with the Configuration it was inflated under.
    private static class a_2 {
        final ColorStateList a;
        final Configuration b;

        a_2(@NonNull ColorStateList colorStateList, @NonNull Configuration configuration) {
            this.a = colorStateList;
            this.b = configuration;
        }
    }
}
