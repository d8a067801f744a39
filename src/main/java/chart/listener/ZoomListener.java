package chart.listener;

import talritix.mchart.model.ZoomData;

/**
 * Gets only a vertical delta, and implementers also need onReset from ResetListener.
 */
public interface ZoomListener extends ResetListener{
    void onZoomed(int deltaY, ZoomData data);
}
