/*
 * Empty scroll and reset callbacks; subclasses override just the one they need.
 */
package chart.listener;

import talritix.mchart.model.PointValue;

public class ScrollListenerAdapter implements ScrollListener{
    @Override
    public void onScrolled(int deltaX, int deltaY, PointValue data) {

    }

    @Override
    public void onReset() {

    }
}
