package chart.listener;

import talritix.mchart.model.ScrollData;

/**
 * Empty bodies let subclasses override just onScrolled or just onReset.
 */
public class ScrollListenerAdapter implements ScrollListener{
    @Override
    public void onScrolled(int deltaX, int deltaY, ScrollData data) {

    }

    @Override
    public void onReset() {

    }
}
