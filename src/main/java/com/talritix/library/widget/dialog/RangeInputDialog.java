/*
 * Asks for a minimum and a maximum whole number in two text fields and, on confirm, passes them to
 * a RangeConfirmListener only when min is strictly below max; otherwise it shows a centered long
 * toast. Cancel calls CancelCallback. RangeInputFields turns each field's text into an int, and
 * show displays the dialog built once in the constructor.
 */
package com.talritix.library.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.talritix.assistant.R;

public class RangeInputDialog {

    private RangeInputFields inputFields;

    private AlertDialog dialog;

    private int count = 0;

    public RangeInputDialog(final Activity activity, final RangeConfirmListener listener,final CancelCallback cancelCallback) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // With a non-null root the inflater attaches the layout to it and returns that root; when
        // the activity has no such view the root is null and the inflated layout itself is
        // returned.
        View rangeInputView = inflater.inflate(R.layout.range_input_dialog,
                (ViewGroup) activity.findViewById(R.id.range_input_root));

        inputFields = new RangeInputFields(rangeInputView);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.confirm),  new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Example: min "5", max "20" calls onRangeSelected(5, 20); both empty gives 1 and
                // 1, which is not strictly less, so the toast shows instead. As with any standard
                // AlertDialog button, the dialog closes after this click either way.
                if (inputFields.getMinValue() < inputFields.getMaxValue() ){
                    listener.onRangeSelected(inputFields.getMinValue(),inputFields.getMaxValue());
                }else {
                    Toast tt = Toast.makeText(activity, "最高自定义金额必须大于最低自定义金额！", Toast.LENGTH_LONG);
                    tt.setGravity(Gravity.CENTER, 0, 0);
                    tt.show();
                }
            }});

        dialogBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // cancelCallback is called without a null check, so it must be supplied; listener
                // is likewise called unchecked on a valid range.
                cancelCallback.onCancel();
            }
        });

        dialogBuilder.setView(rangeInputView);

        dialog = dialogBuilder.create();
    }

    public void show() {
        dialog.show();
    }

    class RangeInputFields {

        private EditText minEdit, maxEdit;
        int  defaultValue = 1;

        public RangeInputFields(View v) {
            bindViews(v);
        }

        /**
         * Reads minEdit, which bindViews bound to the max_input view. Empty text returns 1; text
         * that is not an int or overflows int throws inside parseInt, the exception is swallowed
         * and 0 is returned.
         */
        public int getMaxValue() {
            int  tmpNum = 0;
            if (!TextUtils.isEmpty(minEdit.getText().toString())){
                try {
                    tmpNum = Integer.parseInt(minEdit.getText().toString());
                }catch (Exception e){

                };
                return tmpNum;
            }
            return 1;


        }

        /**
         * Mirror of getMaxValue: reads maxEdit, bound to the min_input view, with the same 1 for
         * empty and 0 for unparseable text.
         */
        public int getMinValue() {
            int  tmpNum = 0;
            if (!TextUtils.isEmpty(maxEdit.getText().toString())){
                try {
                    tmpNum = Integer.parseInt(maxEdit.getText().toString());
                }catch (Exception e){};
                return tmpNum;
            }
            return 1;
        }

        public void bindViews(View v) {
            // Field names and view ids are crossed here, and the getters read the opposite field,
            // so each getter ends up on the view its own name matches.
            maxEdit = (EditText) v.findViewById(R.id.min_input);
            minEdit = (EditText) v.findViewById(R.id.max_input);
        }

    }

    public interface RangeConfirmListener {

        void onRangeSelected(int minCount, int maxCount);

    }

    public interface CancelCallback{

        void onCancel();

    }

}
