/*
 * Wraps an AppDialog holding two integer fields, a limit and a number. Text watchers keep the
 * number within 0..limit and the limit non-negative by removing the last typed character. The
 * positive button reports both current values to OnConfirmListener. The setters chain and must be
 * called before show, and setNumber also makes the number row visible.
 */
package assistant.common.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.dialog.AppDialog;

import com.talritix.assistant.R;

public class NumberInputDialog {

    private AppDialog dialog;
    private EditText limitInput;
    private EditText numberInput;
    private LinearLayout numberRow;
    /**
     * Written by setLimit, but validation and confirm read limitInput's text through getLimit, not
     * this field.
     */
    private int limit;
    private OnConfirmListener listener;

    public NumberInputDialog (Activity activity){
        // Inside the constructor dialog is still null here, so this block always runs.
        if(dialog==null) {
            View view = View.inflate(activity, R.layout.dialog_number_input,null);

            limitInput = (EditText)view.findViewById(R.id.et_limit);
            numberInput = (EditText)view.findViewById(R.id.et_input_number);
            numberRow = (LinearLayout)view.findViewById(R.id.ll_number_row);

            //限制输入整数范围( 0 ~ limit )
            numberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String compare = editable.toString();
                    // Empty text counts as 0. With limit 10, typing "105" parses to 105, which is
                    // above 10, so the last character is removed and "10" remains. That edit runs
                    // the watcher again, and 10 passes.
                    int currentNumber = NumberUtil.parseInt(compare.length() > 0 ? compare : "0");
                    // Compares against the limit text as it is now, so lowering the limit later
                    // does not trim a number already entered.
                    if(currentNumber > getLimit() ||  currentNumber < 0){
                        //编辑框内容截掉最后一个字符
                        editable.delete(editable.length() - 1,editable.length());
                    }
                }
            });

            limitInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String compare = editable.toString();
                    int currentNumber = NumberUtil.parseInt(compare.length() > 0 ? compare : "0");

                    if( currentNumber < 0){
                        //编辑框内容截掉最后一个字符
                        editable.delete(editable.length() - 1,editable.length());
                    }
                }
            });

            dialog = new AppDialog.DialogBuilder(activity).setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if(listener!=null){
                                // Both values are read from the fields at click time.
                                listener.onConfirm(getLimit(),getNumber());
                            }
                        }
                    }
                )
                .setNegativeButton("取消", null)
                .create();
        }
    }

    private int getNumber(){
        // An empty field counts as 1, not 0.
        return !TextUtils.isEmpty(numberInput.getText().toString())?
                NumberUtil.parseInt(numberInput.getText().toString()) : 1;
    }

    private int getLimit(){
        return !TextUtils.isEmpty(limitInput.getText().toString())?
                NumberUtil.parseInt(limitInput.getText().toString()) : 1;
    }

    public NumberInputDialog setLimit(int limit){
        // A limit of zero or less becomes 1, so setLimit(0) shows "1".
        limit = limit > 0 ? limit : 1;
        this.limit = limit;
        limitInput.setText(String.valueOf(limit));
        // Moves the cursor to the end so further typing appends.
        limitInput.setSelection(limitInput.getText().length());
        return this;
    }

    public NumberInputDialog setOnConfirmListener(OnConfirmListener listener){
        this.listener = listener;
        return this;
    }

    public NumberInputDialog setNumber(int number){
        // A number of zero or less becomes 1, like the limit.
        number = number > 0 ? number : 1;
        numberInput.setText(String.valueOf(number));
        numberInput.setSelection(numberInput.getText().length());
        numberRow.setVisibility(View.VISIBLE);
        return this;
    }

    public void show(){
        // show only displays the dialog built in the constructor.
        if(dialog!=null){
            dialog.show();
        }
    }

    public interface OnConfirmListener{
        public void onConfirm(int limit,int number);
    }
}
