/*
 * Shows a platform AlertDialog holding a NumberPicker limited to a given range, and reports the
 * picked number to an OnValueSetListener when OK is pressed; Cancel has no listener and only
 * closes. The picker value is written to and read back from the saved-instance Bundle under
 * KEY_NUMBER, so it survives recreation.
 */
package com.talritix.library.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.talritix.assistant.R;

public class NumberPickerDialog extends AlertDialog implements
        DialogInterface.OnClickListener {

    private static final String KEY_NUMBER = "number";

    private final NumberPicker picker;
    private final OnValueSetListener listener;
    private int initialValue;

    public interface OnValueSetListener {
        void onValueSet(int value);
    }

    /**
     * titile is a string resource id, passed to the int overload of setTitle.
     */
    public NumberPickerDialog(Context context, OnValueSetListener listener,
                              int initialNumber, int minNum, int maxNum, int titile) {
        super(context);
        this.listener = listener;
        this.initialValue = initialNumber;

        setTitle(titile);
        setButton(context.getText(R.string.ok), this);
        // A null listener makes Cancel a plain close, so onClick only ever receives the OK button.
        setButton2(context.getText(R.string.cancel), (OnClickListener) null);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.number_picker_dialog, null);
        setView(view);

        picker = (NumberPicker) view.findViewById(R.id.number_picker);
        // Blocking descendant focus keeps the picker's inner text field from taking focus.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The range is set before setValue so the initial number is applied against
        // minNum..maxNum; NumberPicker rejects negative bounds with IllegalArgumentException.
        picker.setMaxValue(maxNum);
        picker.setMinValue(minNum);
        picker.setValue(initialNumber);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null listener OK simply closes the dialog without reporting a value.
        if (listener != null) {
            picker.clearFocus();
            listener.onValueSet(picker.getValue());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getInt yields 0 when the key is absent from the Bundle.
        int value = savedInstanceState.getInt(KEY_NUMBER);

        picker.setValue(value);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(KEY_NUMBER, picker.getValue());
        return state;
    }

}
