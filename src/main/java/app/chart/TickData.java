package app.chart;

/**
 * Output of FloatMath.computeTicks; only the first count values are valid.
 */
public class TickData {

	public float[] values = new float[0];
	public int count;
	public int exponent;
}
