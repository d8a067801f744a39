/*
 * Ignores both zoom and reset events; subclasses override only the callbacks they care about.
 */
package chart.listener;

import talritix.mchart.model.SliceValue;

/**
 * Zoom变化类的适配器，减少接口实现的工作量，只要实现你需要用到的就行了
 */
public class ZoomListenerAdapter implements ZoomListener {
    @Override
    public void onZoomed(int deltaY, SliceValue data) {

    }

    @Override
    public void onReset() {

    }
}
