/*
 * Process-wide singleton holding a fixed table of two strings keyed by g_2 constants, the current
 * Context reference set by a(Context), and one a_2 per WeakReference key, created on first lookup.
 * g() finds the a_2 for the current reference, and i() reads its a() string. f() empties the a_2
 * table and drops the reference, so g() returns null until a(Context) runs again.
 */
package com.baidu.tts.h.b;

import android.content.Context;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.f.g_2;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class b_2 implements com.baidu.tts.j.b_2 {

    /**
     * volatile so the double-checked locking in a() never publishes a partly built instance.
     */
    private volatile static b_2 a = null;

    private Hashtable<WeakReference<Context>, a_2> b = new Hashtable<WeakReference<Context>, a_2>();

    private Hashtable<String, Object> d =
            new Hashtable<String, Object>();

    private WeakReference<Context> c;

    private b_2() {
        d.put(g_2.CTP.a(), "10");
        d.put(g_2.VERSION.a(), "V2.3.1");
    }

    public static b_2 a() {
        if (a == null) {
            synchronized (b_2.class) {
                if (a == null) {
                    a = new b_2();
                }
            }
        }
        return a;
    }

    @Override
    public TtsError b() {
        return null;
    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {
        if (b != null) {
            b.clear();
        }
        c = null;
    }

    public a_2 g() {
        return a(c);
    }

    public Context h() {
        return c.get();
    }

    public String i() {
        String result = null;
        try {
            a_2 session = g();
            if (session != null) {
                result = session.a();
            }
        } catch (Exception e) {
        }
        return result;
    }

    public String j() {
        return a(g_2.VERSION.a());
    }

    public a_2 a(WeakReference<Context> contextRef) {
        if (contextRef == null) {
            return null;
        }
        // WeakReference does not override equals, so keys match by identity: each a(Context) call
        // makes a fresh reference and therefore a fresh a_2 on the next g().
        a_2 result = b.get(contextRef);
        if (result == null) {
            result = new a_2(contextRef);
            b.put(contextRef, result);
        }
        return result;
    }

    public void a(Context context) {
        c = new WeakReference<Context>(context);
    }

    public String a(String key) {
        String result = null;
        try {
            result = (String) d.get(key);
        } catch (Exception e) {
        }
        return result;
    }

}
