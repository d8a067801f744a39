package com.talritix.library.animtor;

/**
 * Key frames of the bounce animations in {@link AnimatorHelper}.
 */
final class AnimatorValues {
    /** Grows from 60% to full size. */
    static final float[] SCALE_VALUES = {0.6f, 1f};
    /** Comes in from 40 px to the left. */
    static final float[] TRANSLATION_VALUES = {-40f, 0f};

    private AnimatorValues() {
    }
}
