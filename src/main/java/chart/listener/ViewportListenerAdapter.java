/*
 * Empty viewport callback, so a subclass can be passed without writing any body.
 */
package chart.listener;

import talritix.mchart.model.Viewport;

/**
 * ViewPort变化类的适配器，减少接口实现的工作量，只要实现你需要用到的就行了
 */
public class ViewportListenerAdapter implements ViewportListener {

    @Override
    public void onViewportChanged(Viewport newViewport) {
        // do nothing
    }
}
