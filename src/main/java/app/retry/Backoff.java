/*
 * Computes retry delays that grow geometrically from a base delay, with optional random jitter and
 * a ceiling. Each nextDelay call uses the current attempt count and then increments it; reset
 * returns to the base delay. Setters return the instance so a configuration can be chained.
 */
package app.retry;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Backoff {

	private int attempts;
	private int multiplier = 2;
	private long maxDelay = 10000;
	private long baseDelay = 100;
	private double jitter;

	public long nextDelay() {

		BigInteger base = BigInteger.valueOf(baseDelay);
		BigInteger mult = BigInteger.valueOf(multiplier);
		// delay = base * multiplier^attempts in BigInteger, so large attempt counts cannot
		// overflow; defaults give 100, 200, 400 and reach the 10000 cap at the seventh attempt,
		// where 12800 is cut.
		BigInteger bigDelay = base.multiply(mult.pow(attempts++));

		if (jitter != 0) {

			double multiplier = Math.random();
			// The offset is random * jitter * delay, and the first decimal digit of the same
			// random number picks the sign: jitter 0.5, delay 400 and random 0.37 give 74, and odd
			// 3 adds it for 474.
			BigInteger rand = (BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(jitter))).multiply(new BigDecimal(bigDelay)).toBigInteger();
			int rnd = (int) Math.floor(multiplier * 10) & 1;

			if (rnd == 0) bigDelay = bigDelay.subtract(rand);
			else bigDelay = bigDelay.add(rand);
		}

		// The cap applies after jitter, so a delay may be reduced but never raised above maxDelay.
		return bigDelay.min(BigInteger.valueOf(maxDelay)).longValue();
	}

	public int getAttempts() {
		return attempts;
	}

	public void reset() {
		attempts = 0;
	}

	public Backoff setMultiplier(int multiplier) {

		this.multiplier = multiplier;
		return this;
	}

	public Backoff setJitter(double jitter) {

		this.jitter = jitter;
		return this;
	}

	public Backoff setMaxDelay(long maxDelay) {

		this.maxDelay = maxDelay;
		return this;
	}

	public Backoff setBaseDelay(long baseDelay) {

		this.baseDelay = baseDelay;
		return this;
	}
}
