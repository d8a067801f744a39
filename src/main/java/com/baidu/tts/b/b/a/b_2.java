/*
 * Base class whose no-argument methods a, c, d, e, f and o and the a(h_2) overload do nothing, and
 * whose b() returns null, while a(T), a(a_2), a(float, float) and a(int) forward to the f_2 given
 * at construction and return its int results unchanged.
 */
package com.baidu.tts.b.b.a;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.b.b.a_2;
import com.baidu.tts.m.h_2;

public abstract class b_2 implements c_2 {

    protected f_2 a;

    public b_2(f_2 stage) {
        this.a = stage;
    }

    public void a() {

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

    }

    @Override
    public void o() {

    }

    @Override
    public TtsError b() {
        return null;
    }

    @Override
    public <T> void a(T output) {
        a.b(output);
    }

    @Override
    public void a(a_2 output) {
        a.b(output);
    }

    @Override
    public int a(float rate, float progress) {
        int result = a.b(rate, progress);
        return result;
    }

    @Override
    public int a(int int1) {
        int result = a.b(int1);
        return result;
    }

    @Override
    public void a(h_2 ttsData) {

    }

    /**
     * Passes another stage straight to that same f_2; nothing is kept here.
     */
    public void a(b_2 receiverStage) {
        a.a(receiverStage);
    }

}
