/*
 * A counter widget with an editable number field between add and subtract buttons. Its content is
 * inflated when XML inflation finishes, after which the children are looked up and the click
 * handlers attached. Each button reads the current text, adjusts it and writes it back, so typed
 * values are respected.
 */
package com.talritix.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talritix.manager.R;

public class AddAndSubView extends LinearLayout {

    private EditText mEditText;
    private ImageView bAdd;
    private ImageView bReduce;

    /**
     * The starting value shown; only setNum changes it, while the buttons change only the text.
     */
    int num = 1;

    public AddAndSubView(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);
    }

    public AddAndSubView(Context context) {
        super(context);
    }

    /**
     * The child layout is inflated here, and init_widget and addListener depend on those children,
     * so this order must hold.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.add_and_sub_view, this);
        init_widget();
        addListener();

    }

    public void init_widget() {
        mEditText = (EditText) findViewById(R.id.count);
        bAdd = (ImageView) findViewById(R.id.add);
        bReduce = (ImageView) findViewById(R.id.sub);

        mEditText.setText(String.valueOf(num));
    }

    public int getNum() {

        // Parses the field text; text that holds no integer counts as 1.
        if (mEditText.getText().toString() != null) {
            try {
                return Integer.parseInt(mEditText.getText().toString());
            } catch (NumberFormatException e) {
                return 1;
            }
        } else {
            return 1;
        }
    }

    public void setAddImageView(int res) {
        bAdd.setImageResource(res);
    }

    public void setSubImageView(int res) {
        bReduce.setImageResource(res);
    }

    public void setNum(int num) {
        this.num = num;
        mEditText.setText(String.valueOf(num));
    }

    /**
     * Detaches both click handlers; addListener can attach them again.
     */
    public void removeListner() {
        bAdd.setOnClickListener(null);
        bReduce.setOnClickListener(null);
    }

    public void addListener() {
        bAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Increments from the current text, so "5" becomes "6"; text with no integer reads
                // as 1 and becomes "2".
                int num = getNum();
                num++;
                mEditText.setText(Integer.toString(num));
            }
        });

        bReduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A value of exactly 1 is left as is, so "1" stays "1" while "3" becomes "2".
                int num = getNum();
                if (num != 1) {
                    num--;
                }
                mEditText.setText(Integer.toString(num));
            }
        });
    }
}
