/*
 * Builds and shows a bottom sheet that lists text rows with an optional cancel row, and reports
 * row taps and the dismissal to one listener. A Builder collects the settings, and its show-style
 * methods construct the sheet. Construction inflates the layout, fills an inner RecyclerView
 * adapter from the item array, caps the list height and wraps the view in a bottom-gravity
 * PositionedDialogFragment. Row taps, the cancel row and dismiss() each set a flag and then
 * dismiss the fragment, whose dismiss listener passes that flag back. The Callback2 interface
 * chains its defaults so that a single override under any of its names is reached.
 */
package com.talritix.library.widget.menu;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import com.talritix.library.app.refresh.ListDividerDecoration;
import com.talritix.library.widget.PositionedDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ActionSheetDialog {

    /**
     * Kept after construction because the click and dismiss handlers read the listener, tag and
     * fragment manager from it.
     */
    protected final Builder builder;
    private PositionedDialogFragment dialog;

    /**
     * True when the cancel row or dismiss() closed the sheet, false after a row tap; onDismiss
     * passes it to the listener and then resets it.
     */
    private boolean dismissedByAction = false;
    private final ItemAdapter adapter;
    private final RecyclerView recyclerView;


    public static Builder builder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    /**
     * Same as builder(); both names return a fresh Builder.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return builder(context, fragmentManager);
    }

    /**
     * Reads the default display's height in pixels; the constructor takes 60% of it as the list's
     * maximum height.
     */
    private int getScreenHeight(Context ctx) {
        Point point = new Point();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * Protected so subclasses can pass their own Builder; the sheet is built here but not shown.
     */
    protected ActionSheetDialog(Builder builder) {
        this.builder = builder;

        Context context = builder.context;

        View view = LayoutInflater.from(context).inflate(R.layout.action_sheet, null);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // An empty or null title falls back to a fixed label, so the cancel row is never blank.
        cancelView.setText(TextUtils.isEmpty(builder.title) ? "取消" : builder.title);
        cancelView.setOnClickListener(this::onCancelClick);
        cancelView.setVisibility(builder.showCancel ? View.VISIBLE : View.GONE);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        ListDividerDecoration decor = new ListDividerDecoration(context, layoutManager.getOrientation());
        decor.setDividerHeight(1);
        recyclerView.addItemDecoration(decor);

        // The adapter gets its highlight settings before setItems calls notifyDataSetChanged, so
        // the first bind already shows the check mark; when highlighting is off, selectedIndex
        // stays at -1.
        adapter = new ItemAdapter(context);
        if (builder.highlightSelected) {
            adapter.highlightSelected = true;
            adapter.selectedIndex = builder.selectedIndex;
        } else {
            adapter.highlightSelected = false;
        }
        recyclerView.setAdapter(adapter);
        adapter.setItems(builder.items);

        // With 48px rows on a 2000px screen the cap is 1200px: 26 rows need 1248px, so the list is
        // pinned at 1200px and scrolls, while 25 rows need exactly 1200px, which is not greater,
        // so the list keeps its layout height.
        int height = context.getResources().getDimensionPixelSize(R.dimen.action_sheet_item_height);
        if (adapter.getItemCount() * height > (int) (getScreenHeight(context) * 0.6f)) {
            recyclerView.getLayoutParams().height = (int) (getScreenHeight(builder.context) * 0.6f);
        }

        // cancelable from the builder only decides whether a touch outside closes the sheet; the
        // content view is the inflated layout holding both the cancel row and the list.
        this.dialog = new PositionedDialogFragment()
                .setGravity(Gravity.BOTTOM)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(this.builder.cancelable)
                .setOnDismissListener(this::onDismiss)
                .setContentView(view);
    }

    /**
     * Sets the flag before dismissing, so onDismissed receives true for the cancel row.
     */
    private void onCancelClick(View view) {
        this.dismissedByAction = true;
        this.dialog.dismiss();
    }

    /**
     * Called by the fragment on each dismissal; the flag is reset only when a listener exists, so
     * without one it keeps its last value.
     */
    private void onDismiss(DialogInterface dialogInterface) {
        if (this.builder.listener != null) {
            this.builder.listener.onDismissed(this, this.dismissedByAction);
            this.dismissedByAction = false;
        }

    }

    /**
     * Does nothing when the fragment reference is null; otherwise reports the dismissal as by
     * action, the same as the cancel row.
     */
    public void dismiss() {
        if (this.dialog != null) {
            this.dismissedByAction = true;
            this.dialog.dismiss();
        }

    }

    /**
     * A sheet with no rows is not shown, even when the cancel row would be visible; any exception
     * from the fragment's show is printed and swallowed, so the caller gets no signal that nothing
     * appeared.
     */
    public void show() {
        if (adapter != null && adapter.getItemCount() == 0) {
            return;
        }

        try {
            dialog.show(builder.fragmentManager, this.builder.tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the settings the constructor reads; each setter returns the builder so calls chain,
     * and the alias names forward to a single setter.
     */
    public static class Builder {
        public Context context;
        private FragmentManager fragmentManager;
        /**
         * Read only as the cancel row's label.
         */
        private String title;
        /**
         * Defaults to false, so unless it is set the sheet ignores touches outside it.
         */
        private boolean cancelable;
        protected Callback2 listener;
        private String[] items;
        private RecyclerView.Adapter adapter;
        /**
         * Fragment tag passed to the fragment's show().
         */
        private String tag = "actionSheet";
        private boolean highlightSelected = false;
        /**
         * -1 matches no adapter position, so turning on highlighting with the default index shows
         * no check mark.
         */
        private int selectedIndex = -1;
        private boolean showCancel = true;

        public Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public ActionSheetDialog.Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        /**
         * Resolves the string resource with the builder's context at call time.
         */
        public ActionSheetDialog.Builder setTitleRes(int titleRes) {
            return this.setTitle(this.context.getString(titleRes));
        }

        public ActionSheetDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ActionSheetDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ActionSheetDialog.Builder setListener(Callback2 listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheetDialog.Builder setCallback(Callback2 listener) {
            return setListener(listener);
        }

        /** Text of the cancel row (the sheet shows the title there). */
        public ActionSheetDialog.Builder setCancelText(String text) {
            return setTitle(text);
        }

        public ActionSheetDialog.Builder setCancelButtonTitle(String text) {
            return setTitle(text);
        }

        public ActionSheetDialog.Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public ActionSheetDialog.Builder setCancelableOnTouchOutside(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public ActionSheetDialog.Builder setCanceledOnTouchOutside(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public ActionSheetDialog.Builder addItems(String... items) {
            return setItems(items);
        }

        public ActionSheetDialog.Builder setOtherButtonTitles(String... items) {
            return setItems(items);
        }

        /**
         * Keeps the array reference; the adapter copies its entries when the sheet is constructed,
         * so changes to the array after that do not show.
         */
        public ActionSheetDialog.Builder setItems(String... items) {
            this.items = items;
            return this;
        }

        /**
         * The index is compared with adapter positions, which are the indices in the items array.
         */
        public ActionSheetDialog.Builder setHighlight(boolean highlight, int selectedIndex) {
            this.highlightSelected = highlight;
            this.selectedIndex = selectedIndex;
            return this;
        }

        public ActionSheetDialog.Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The sheet is returned even when show() skipped it for having no rows.
         */
        public ActionSheetDialog buildAndShow() {
            ActionSheetDialog sheet = new ActionSheetDialog(this);
            sheet.show();
            return sheet;
        }

        public ActionSheetDialog show() {
            return buildAndShow();
        }

        public ActionSheetDialog showDialog() {
            return buildAndShow();
        }

        public ActionSheetDialog present() {
            return buildAndShow();
        }

        public ActionSheetDialog.Builder setSelectable(boolean highlight, int selectedIndex) {
            return setHighlight(highlight, selectedIndex);
        }

        public ActionSheetDialog.Builder setOnItemClickListener(Callback2 listener) {
            return setListener(listener);
        }

        /** Builds the sheet and shows it, as MultiSelectActionSheet's create() does; its callers show it no other way. */
        public ActionSheetDialog create() {
            return buildAndShow();
        }

        public ActionSheetDialog.Builder setSelection(boolean highlight, int selectedIndex) {
            return setHighlight(highlight, selectedIndex);
        }

        public ActionSheetDialog.Builder setChecked(boolean highlight, int selectedIndex) {
            return setHighlight(highlight, selectedIndex);
        }
    }

    /**
     * Receives the row taps and the dismissal. Callers override these under several names; the
     * sheet calls onItemSelected and onDismissed, and each default hands on to the next name, so
     * whichever one a listener overrides is called.
     */
    public interface Callback2 {
        /**
         * position is the adapter position of the tapped row, the same index as in the items
         * array; an override in the middle of a chain stops the later names from being called
         * unless it calls Callback2.super for that method.
         */
        default void onItemSelected(ActionSheetDialog sheet, int position) {
            onItemClick(sheet, position);
        }

        default void onItemClick(ActionSheetDialog sheet, int position) {
            onOtherButtonClick(sheet, position);
        }

        /**
         * End of the tap chain: with nothing overridden, a tap is ignored.
         */
        default void onOtherButtonClick(ActionSheetDialog sheet, int position) {
        }

        /**
         * dismissedByAction is true after the cancel row or dismiss() and false after a row tap.
         */
        default void onDismissed(ActionSheetDialog sheet, boolean dismissedByAction) {
            onDismiss(sheet, dismissedByAction);
        }

        default void onDismiss(ActionSheetDialog sheet, boolean dismissedByAction) {
            onCancel(sheet, dismissedByAction);
        }

        default void onCancel(ActionSheetDialog sheet, boolean dismissedByAction) {
            onMenuDismissed(sheet, dismissedByAction);
        }

        default void onMenuDismissed(ActionSheetDialog sheet, boolean dismissedByAction) {
            onStateChanged(sheet, dismissedByAction);
        }

        default void onStateChanged(ActionSheetDialog sheet, boolean dismissedByAction) {
            onShowChanged(sheet, dismissedByAction);
        }

        default void onShowChanged(ActionSheetDialog sheet, boolean dismissedByAction) {
            onToggle(sheet, dismissedByAction);
        }

        default void onToggle(ActionSheetDialog sheet, boolean dismissedByAction) {
            onVisibilityChanged(sheet, dismissedByAction);
        }

        default void onVisibilityChanged(ActionSheetDialog sheet, boolean dismissedByAction) {
            onItemChecked(sheet, dismissedByAction);
        }

        /**
         * End of the dismissal chain; the boolean passes unchanged through all nine names.
         */
        default void onItemChecked(ActionSheetDialog sheet, boolean dismissedByAction) {
        }
    }

    /** Other names callers give the sheet's listener. */
    public interface ActionSheetListener extends Callback2 {
    }

    public interface Callback extends Callback2 {
    }

    public interface OnActionListener extends Callback2 {
    }

    public interface MenuListener extends Callback2 {
    }

    /**
     * Inner (non-static) so its row clicks can reach the sheet's fragment, flag and listener; rows
     * are built in code, each a fixed-height layout with a centered label and a right-aligned
     * check mark.
     */
    private class ItemAdapter extends RecyclerView.Adapter {
        private final Context context;
        private ArrayList<String> items = new ArrayList<>();
        private int selectedIndex = -1;
        private boolean highlightSelected = false;

        ItemAdapter(Context context) {
            this.context = context;
        }

        public void replaceItems(Collection<String> collection) {
            this.items.clear();
            if (collection != null) {
                this.items.addAll(collection);
            }

            this.notifyDataSetChanged();
        }

        /**
         * Copies the array into the list, so the builder's array is not shared; null leaves the
         * list empty, and the sheet then will not show.
         */
        public void setItems(String[] items) {
            this.items.clear();
            if (items != null) {
                Collections.addAll(this.items, items);
            }

            this.notifyDataSetChanged();
        }

        public int getItemCount() {
            return this.items.size();
        }

        public void setSelection(boolean highlight, int selectedIndex) {
            this.highlightSelected = highlight;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The ids looked up here are the ones onCreateViewHolder assigns to the label and
            // check views.
            TextView textView = (TextView) ((RelativeLayout) viewHolder.itemView).findViewById(R.id.action_sheet_item_text);
            textView.setText((CharSequence) this.items.get(i));

            // Visibility is set in both branches because holders are recycled and may still show
            // another row's check mark.
            if (highlightSelected && selectedIndex == i) {
                viewHolder.itemView.findViewById(R.id.action_sheet_item_check).setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.findViewById(R.id.action_sheet_item_check).setVisibility(View.GONE);
            }

            // A new listener is set on each bind and captures the bound position i, which is what
            // the listener receives.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The flag is cleared before dismissing, so onDismissed reports false for a
                    // row tap, and the fragment is dismissed before onItemSelected runs.
                    ActionSheetDialog.this.dismissedByAction = false;
                    ActionSheetDialog.this.dialog.dismiss();
                    if (ActionSheetDialog.this.builder.listener != null) {
                        ActionSheetDialog.this.builder.listener.onItemSelected(ActionSheetDialog.this, i);
                    }

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The layout and the label both take the item-height dimension, the same value the
            // constructor uses to cap the list height, so the cap matches the real row height.
            RelativeLayout itemLayout = new RelativeLayout(this.context);
            int itemHeight = this.context.getResources().getDimensionPixelSize(R.dimen.action_sheet_item_height);
            itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight));
            TextView textView = new TextView(this.context);
            textView.setId(R.id.action_sheet_item_text);
            textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight));
            textView.setBackgroundResource(R.drawable.action_sheet_item_bg);
            textView.setGravity(Gravity.CENTER);
            textView.setLines(1);
            // COMPLEX_UNIT_PX because getDimension already returns pixels; the default unit would
            // scale the value again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.action_sheet_text_size));
            textView.setTextColor(this.context.getResources().getColor(R.color.action_sheet_text_color));
            itemLayout.addView(textView);


            ImageView imageView = new ImageView(context);
            imageView.setId(R.id.action_sheet_item_check);
            imageView.setImageResource(R.mipmap.ic_action_sheet_selected);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.action_sheet_check_margin_right);
            imageView.setLayoutParams(lp);
            // Starts hidden; onBindViewHolder shows it only for the highlighted row.
            imageView.setVisibility(View.GONE);
            itemLayout.addView(imageView);


            return new RecyclerView.ViewHolder(itemLayout) {
            };
        }

        ItemAdapter(Context context, boolean highlightSelected, int selectedIndex) {
            this.context = context;
            this.highlightSelected = highlightSelected;
            this.selectedIndex = selectedIndex;
        }
    }
}
