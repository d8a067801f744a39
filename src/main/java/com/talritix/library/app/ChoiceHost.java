package com.talritix.library.app;

import android.util.SparseBooleanArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The CHOICE_ values equal ListView's CHOICE_MODE_ constants, so they can be passed through
 * unchanged.
 */
public interface ChoiceHost {
    int CHOICE_NONE = 0;    //! Normal list
    int CHOICE_SINGLE = 1;   //! The list allows up to one item can be in a chosen state.
    /**
     * Any number of items may be chosen at once.
     */
    int CHOICE_MULTIPLE = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface ChoiceMode {
    }

    void clearChecked();

    boolean isItemChecked(int position);

    int getCheckedItemCount();

    SparseBooleanArray getCheckedItemPositions();

    @ChoiceMode
    int getChoiceMode();

    void setItemChecked(int position, boolean checked);

    /**
     * choiceMode takes one of the CHOICE_ constants above.
     */
    void setChoiceMode(@ChoiceHost.ChoiceMode int choiceMode);
}
