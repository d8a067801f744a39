/*
 * Reports a scroll as x and y deltas with a point value, plus resets.
 */
package chart.listener;

import talritix.mchart.model.PointValue;

public interface ScrollListener extends ResetListener{

    void onScrolled(int deltaX, int deltaY, PointValue data);

}
