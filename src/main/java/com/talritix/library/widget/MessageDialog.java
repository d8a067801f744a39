/*
 * Configures and shows a message dialog inside a PositionedDialogFragment: an icon, a title,
 * optional detail text, optional attribute rows, and either a cancel/confirm pair or a single OK
 * button. Setters only store values and return this for chaining; create() builds the fragment,
 * inflates the layout, finds the views and calls render() once to copy the stored values in.
 * Because render runs only inside create, setters called after create() have no visible effect,
 * and show() needs create() to have run because it uses the dialog field. Every button click runs
 * the caller's listener, if any, and then dismisses the fragment.
 */
package com.talritix.library.widget;

import com.talritix.library.R;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.AbstractMap;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class MessageDialog {



    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
    }

    /**
     * The TYPE_ values are only read by setType, which maps each one to an icon drawable.
     */
    public static final int TYPE_NORMAL = 0x01;

    public static final int TYPE_INFO = 0x02;

    public static final int TYPE_WARNING = 0x03;

    public static final int TYPE_ERROR = 0x04;


    // string
    private String title;
    private String detail;
    private String cancelText = null;
    private String confirmText = null;
    private String okText = null;
    /**
     * Applied in create() as the touch-outside-to-cancel flag; it starts true.
     */
    private boolean cancelable = true;
    /**
     * Chooses in render between the single OK button and the cancel/confirm pair.
     */
    private boolean singleButton;

    private int iconRes = R.drawable.ic_message_normal;


    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    private View.OnClickListener okListener;


    private ArrayList<AttributeRowView.AttributeItem> items;

    private PositionedDialogFragment dialog;


    //ui
    private View rootView;
    private ImageView iconView;
    private TextView titleView;
    private TextView detailView;
    private LinearLayout itemsLayout;

    private LinearLayout buttonsLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView okButton;

    private Context context = null;


    public MessageDialog(Context context, @NonNull boolean singleButton) {
        this.context = context;
        this.singleButton = singleButton;
    }

    public MessageDialog(Context context, @NonNull boolean singleButton, String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
        this.context = context;
        this.singleButton = singleButton;
    }


    private void render() {
        // A value of zero or below leaves the icon from the layout in place.
        if (this.iconRes > 0) {
            iconView.setImageResource(iconRes);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Empty or null detail hides the detail view instead of showing blank text.
        if (!TextUtils.isEmpty(detail)) {
            if (detailView.getVisibility() != View.VISIBLE) {
                detailView.setVisibility(View.VISIBLE);
            }
            detailView.setText(detail);
        } else {
            if (detailView.getVisibility() != View.GONE) {
                detailView.setVisibility(View.GONE);
            }
        }

        // 按钮
        if (singleButton == false) {
            buttonsLayout.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);


            // Empty or null button text falls back to a built-in default label.
            if (TextUtils.isEmpty(cancelText)) {
                cancelButton.setText("取消");
            } else {
                cancelButton.setText(cancelText);
            }

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelListener != null) {
                        cancelListener.onClick(view);

                    }
                    // The listener runs before the dismiss, and the dismiss happens even when no
                    // listener was given.
                    dialog.dismiss();
                }
            });

            if (TextUtils.isEmpty(confirmText)) {
                confirmButton.setText("确定");
            } else {
                confirmButton.setText(confirmText);
            }
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (confirmListener != null) {
                        confirmListener.onClick(view);

                    }
                    dialog.dismiss();
                }
            });

        } else {
            buttonsLayout.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(okText)) {
                okButton.setText("好的");
            } else {
                okButton.setText(okText);
            }
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (okListener != null) {
                        okListener.onClick(view);

                    }
                    dialog.dismiss();
                }
            });
        }
        // Each item adds rows directly to itemsLayout: one row with the title and the first entry,
        // then one title-less row per further entry. For example, item A with 2 entries and item B
        // with 1 entry give three rows. An item with no entries gets a title-only row.
        if (items != null && items.size() > 0) {
            if (itemsLayout.getVisibility() != View.VISIBLE) {
                itemsLayout.setVisibility(View.VISIBLE);
            }
            for (int a = 0; a < items.size(); a++) {
                AttributeRowView.AttributeItem aItem = items.get(a);
                AttributeRowView itemView = new AttributeRowView(context);
                itemsLayout.addView(itemView);
                itemView.setmAttribTitle(aItem.title);
                if (aItem.entries != null && aItem.entries.size() > 0) {
                    AbstractMap.SimpleEntry<String, String> subItem0 = aItem.entries.get(0);
                    itemView.setmAttribSubTitle(subItem0.getKey());
                    // With an empty value the detail area is hidden; setmAttribValue is only
                    // called for non-empty values because it would make the area visible again.
                    if (!TextUtils.isEmpty(subItem0.getValue())) {
                        itemView.setmAttribValue(subItem0.getValue());
                    } else {
                        itemView.setmSubAttribDetailVisible(View.GONE);
                    }

                    if (aItem.entries.size() > 1) {
                        for (int b = 1; b < aItem.entries.size(); b++) {
                            {
                                AttributeRowView subItemView = new AttributeRowView(context);
                                // Follow-on rows hide the title view and show only the entry's key
                                // and, when non-empty, its value.
                                subItemView.setmSubTitleVisible(View.GONE);
                                itemsLayout.addView(subItemView);
                                AbstractMap.SimpleEntry<String, String> subItem = aItem.entries.get(b);
                                subItemView.setmSubAttribVisible(View.VISIBLE);
                                subItemView.setmAttribSubTitle(subItem.getKey());
                                if (!TextUtils.isEmpty(subItem.getValue())) {
                                    subItemView.setmSubAttribDetailVisible(View.VISIBLE);
                                    subItemView.setmAttribValue(subItem.getValue());
                                } else {
                                    subItemView.setmSubAttribDetailVisible(View.GONE);
                                }
                            }
                        }
                    }


                }
            }


        } else {
            if (itemsLayout.getVisibility() != View.GONE) {
                itemsLayout.setVisibility(View.GONE);
            }
        }

    }


    public MessageDialog(Context context) {
        this.context = context;
    }

    public void dismiss() {
        // Does nothing before create() or after an earlier dismiss, since release clears the
        // dialog field.
        if (dialog != null) {
            this.release();
        }
    }

    public MessageDialog create() {

        dialog = new PositionedDialogFragment();
        // The chained setCanceledOnTouchOutside(false) is overridden on the next line, so the
        // cancelable field decides; width comes from a dimension resource and height wraps the
        // content.
        dialog.setGravity(Gravity.CENTER)
                .setCanceledOnTouchOutside(false)
                .setSize((int) context.getResources().getDimension(R.dimen.message_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(cancelable);

        {
            // Inflated without a parent; the fragment's content view is then set to it.
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
            if (rootView != null) {
                dialog.setContentView(rootView);


                iconView = (ImageView) rootView.findViewById(R.id.h1);


                titleView = (TextView) rootView.findViewById(R.id.i1);
                // Views start cleared or hidden so render only has to show what was configured.
                titleView.setText("");


                detailView = (TextView) rootView.findViewById(R.id.g1);
                detailView.setVisibility(View.GONE);

                buttonsLayout = (LinearLayout) rootView.findViewById(R.id.E2);
                cancelButton = (TextView) rootView.findViewById(R.id.r6);
                confirmButton = (TextView) rootView.findViewById(R.id.s6);

                okButton = (TextView) rootView.findViewById(R.id.q6);
                okButton.setVisibility(View.GONE);

                itemsLayout = (LinearLayout) rootView.findViewById(R.id.H2);
                itemsLayout.setVisibility(View.GONE);

                this.render();
            }
        }
        return this;
    }

    /**
     * Empties the view group holding the root view, which expects the root view to have a parent
     * by then, and then dismisses and drops the fragment so dismiss() does nothing until create()
     * runs again.
     */
    public void release() {
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            parent.removeAllViews();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public MessageDialog setItems(ArrayList<AttributeRowView.AttributeItem> items) {
        this.items = items;
        return this;
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog setType(int msgType) {
        // Unknown types fall back to the normal icon, the same as TYPE_NORMAL.
        if (msgType == TYPE_NORMAL) {
            iconRes = R.drawable.ic_message_normal;
        } else if (msgType == TYPE_ERROR) {
            iconRes = R.drawable.ic_message_error;
        } else if (msgType == TYPE_WARNING) {
            iconRes = R.drawable.ic_message_warning;
        } else if (msgType == TYPE_INFO) {
            iconRes = R.drawable.ic_message_info;
        } else {
            iconRes = R.drawable.ic_message_normal;
        }
        return this;
    }

    public MessageDialog setDetail(String detail) {
        this.detail = detail;
        return this;
    }


    /**
     * A null or empty title keeps the default label; a null listener still lets the button dismiss
     * the dialog.
     */
    public MessageDialog setCancelButton(String title, View.OnClickListener listener) {
        this.cancelText = title;
        this.cancelListener = listener;
        return this;
    }

    public MessageDialog setConfirmButton(String title, View.OnClickListener listener) {
        this.confirmText = title;
        this.confirmListener = listener;
        return this;

    }

    public MessageDialog setOkButton(String title, View.OnClickListener listener) {
        this.okText = title;
        this.okListener = listener;
        return this;

    }


    /**
     * The context must be an Activity, since its fragment manager hosts the dialog, and create()
     * must have run first. The tag is the current time in milliseconds. The isAdded check makes a
     * repeat call while the dialog is showing do nothing.
     */
    public void show() {

        Activity activity = (Activity) context;
        if (activity == null) {
            return;
        }


        if (!dialog.isAdded()) {
            dialog.show(activity.getFragmentManager(), String.format("%d", System.currentTimeMillis()));
        }


    }
}
