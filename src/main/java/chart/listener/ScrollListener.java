package chart.listener;

import talritix.mchart.model.ScrollData;

/**
 * Extends ResetListener, so implementers must handle onReset alongside onScrolled.
 */
public interface ScrollListener extends ResetListener{

    void onScrolled(int deltaX, int deltaY, ScrollData data);

}
