/*
 * Single reset callback, extended by the range, scroll and zoom listeners.
 */
package chart.listener;

public interface ResetListener {
    void onReset();
}
