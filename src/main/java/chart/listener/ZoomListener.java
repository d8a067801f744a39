/*
 * Reports a zoom as a vertical delta with a slice value, plus resets.
 */
package chart.listener;

import talritix.mchart.model.SliceValue;

public interface ZoomListener extends ResetListener{
    void onZoomed(int deltaY, SliceValue data);
}
