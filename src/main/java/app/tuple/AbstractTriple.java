/*
 * Base class for three-value tuples ordered left, middle, right. Equality, hashing, ordering and
 * the text form all come from the three abstract getters, and of builds a Triple2.
 */
package app.tuple;

import java.io.Serializable;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * 通用三元组
 */
public abstract class AbstractTriple<L, M, R> implements Comparable<AbstractTriple<L, M, R>>, Serializable {
    private static final long serialVersionUID = 1L;
    
    public static <L, M, R> AbstractTriple<L, M, R> of(L left, M middle, R right) {
        return new Triple2<L, M, R>(left, middle, right);
    }

    public abstract L getLeft();

    public abstract M getMiddle();

    public abstract R getRight();
    
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Only another AbstractTriple can be equal to a triple, and each of the three slots is
        // compared null-safely.
        if (obj instanceof AbstractTriple<?, ?, ?>) {
            final AbstractTriple<?, ?, ?> other = (AbstractTriple<?, ?, ?>) obj;
            return ObjectUtils.equals(getLeft(), other.getLeft())
                    && ObjectUtils.equals(getMiddle(), other.getMiddle()) 
                    && ObjectUtils.equals(getRight(), other.getRight());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the three hashes, with null counting as 0; for example, of(1, 2, 3) and of(3, 2,
        // 1) both hash to 1 ^ 2 ^ 3 = 0, though the two are not equal.
        return (getLeft() == null ? 0 : getLeft().hashCode())
                ^ (getMiddle() == null ? 0 : getMiddle().hashCode())
                ^ (getRight() == null ? 0 : getRight().hashCode());
    }

    @Override
    public String toString() {
        return "(" + getLeft() + "," + getMiddle() + "," + getRight() + ")";
    }

    @Override
    public int compareTo(final AbstractTriple<L, M, R> other) {
        // Left decides first, then middle, then right, so of(1, 2, 3) sorts before of(1, 3, 0);
        // CompareToBuilder ranks null before non-null and needs Comparable slots.
        return new CompareToBuilder()
                .append(getLeft(), other.getLeft())
                .append(getMiddle(), other.getMiddle())
                .append(getRight(), other.getRight())
                .toComparison();
    }

    /**
     * Format arguments go in the order left, middle, right, so "%s-%s-%s" on (1, 2, 3) gives
     * "1-2-3".
     */
    public String toString(final String format) {
        return String.format(format, getLeft(), getMiddle(), getRight());
    }
}
