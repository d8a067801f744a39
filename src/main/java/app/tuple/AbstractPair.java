/*
 * Base class for two-value tuples that also act as a Map.Entry, with left as the key and right as
 * the value. Equality, hashing, ordering and the text form are all built from the two abstract
 * getters, so subclasses supply only storage.
 */
package app.tuple;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * 通用二元组
 */
public abstract class AbstractPair<L, R> implements Map.Entry<L, R>,
		Comparable<AbstractPair<L, R>>, Serializable {
	private static final long serialVersionUID = 4954918890077093841L;

	/**
	 * Returns a Pair2 instance, typed as the base class.
	 */
	public static <L, R> AbstractPair<L, R> of(L left, R right) {
		return new Pair2<L, R>(left, right);
	}

	public abstract L getLeft();

	public abstract R getRight();

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof Map.Entry<?, ?>) {
			final Map.Entry<?, ?> other = (Map.Entry<?, ?>) obj;
			// Any Map.Entry can be equal to a pair, not just another AbstractPair, and both sides
			// are compared null-safely.
			return ObjectUtils.equals(getKey(), other.getKey())
					&& ObjectUtils.equals(getValue(), other.getValue());
		}
		return false;
	}

	@Override
	public final L getKey() {
		return getLeft();
	}

	@Override
	public R getValue() {
		return getRight();
	}

	@Override
	public int hashCode() {
		// Follows the Map.Entry hash rule, key hash XOR value hash, with null counting as 0; for
		// example, of(1, 1) hashes to 1 ^ 1 = 0.
		return (getKey() == null ? 0 : getKey().hashCode())
				^ (getValue() == null ? 0 : getValue().hashCode());
	}

	@Override
	public String toString() {
		return "(" + getLeft() + "," + getRight() + ")";
	}

	@Override
	public int compareTo(final AbstractPair<L, R> other) {
		// Orders by left first, then right; CompareToBuilder ranks null before non-null and needs
		// elements that are Comparable.
		return new CompareToBuilder().append(getLeft(), other.getLeft())
				.append(getRight(), other.getRight()).toComparison();
	}

	/**
	 * Left and right fill the format in that order, so "%s=%s" on ("a", 1) gives "a=1".
	 */
	public String toString(final String format) {
		return String.format(format, getLeft(), getRight());
	}
}
