/*
 * Pair whose two public final fields are set once in the constructor; setValue always throws, so
 * the entry cannot be changed through the Map.Entry interface.
 */
package app.tuple;

/**
 * 不可变二元组
 */
public final class Pair2<L, R> extends AbstractPair<L, R> {
	private static final long serialVersionUID = 4954918890077093841L;

	public final L left;
	public final R right;

	public Pair2(L left, R right) {
		this.left = left;
		this.right = right;
	}

	/**
	 * Does the same as AbstractPair.of but keeps Pair2 as the static return type.
	 */
	public static <L, R> Pair2<L, R> of(L left, R right) {
		return new Pair2<L, R>(left, right);
	}

	@Override
	public L getLeft() {
		return left;
	}

	@Override
	public R getRight() {
		return right;
	}

	@Override
	public R setValue(R value) {
		throw new UnsupportedOperationException();
	}
}
