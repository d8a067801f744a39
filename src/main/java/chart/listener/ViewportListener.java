/*
 * Receives the new viewport; unlike the others it has no reset callback.
 */
package chart.listener;

import talritix.mchart.model.Viewport;

/**
 * ViewPort变化处理类
 */
public interface ViewportListener {
    void onViewportChanged(Viewport newViewport);
}
