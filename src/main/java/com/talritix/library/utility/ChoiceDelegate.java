/*
 * State is one SparseBooleanArray holding only checked positions, so its size is the checked
 * count. setItemChecked applies the mode: none ignores every call, single empties the array before
 * a check, and unchecking deletes just that position. Changing the mode drops every check.
 */
package com.talritix.library.utility;

import android.util.SparseBooleanArray;

import com.talritix.library.app.ChoiceHost;

/**
 * Keeps the checked positions of a list for a {@link ChoiceHost}: none, one (checking an item
 * unchecks the others) or many.
 */
public class ChoiceDelegate implements ChoiceHost {

    private final SparseBooleanArray checked = new SparseBooleanArray();
    private int choiceMode = ChoiceHost.CHOICE_NONE;

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
        clearChecked();
    }

    public int getChoiceMode() {
        return choiceMode;
    }

    public void setItemChecked(int position, boolean isChecked) {
        if (choiceMode == ChoiceHost.CHOICE_NONE) {
            return;
        }
        if (isChecked && choiceMode == ChoiceHost.CHOICE_SINGLE) {
            // Example: with 2 checked, checking 5 in single mode leaves only 5 checked.
            checked.clear();
        }
        if (isChecked) {
            checked.put(position, true);
        } else {
            checked.delete(position);
        }
    }

    public boolean isItemChecked(int position) {
        return checked.get(position, false);
    }

    public int getCheckedItemCount() {
        return checked.size();
    }

    /**
     * Returns the live array, not a copy, so changes made by callers change the checked state.
     */
    public SparseBooleanArray getCheckedItemPositions() {
        return checked;
    }

    public void clearChecked() {
        checked.clear();
    }

    public void clearChoices() {
        clearChecked();
    }
}
