/*
 * Empty range and reset callbacks, so subclasses override only the one they need.
 */
package chart.listener;

import talritix.mchart.model.CookieStore;

public class RangeListenerAdapter implements RangeListener{
    @Override
    public void onReset() {

    }

    @Override
    public void onRangeChanged(int index, int count, CookieStore cookieStore) {

    }
}
