/*
 * Callback for a range given start index, count and cookie store, plus resets.
 */
package chart.listener;

import talritix.mchart.model.CookieStore;

public interface RangeListener extends ResetListener{
    void onRangeChanged(int index, int count, CookieStore cookieStore);
}
