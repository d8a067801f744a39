/*
 * Builds and shows a bottom sheet of text rows that runs in one of two modes, picked by the
 * builder's cancelable flag. When the flag is true, the header becomes a confirm button, row taps
 * toggle check marks, and confirming passes the selected positions to the callback before
 * dismissing. When it is false, the header shows the builder's header text, and a single row tap,
 * if a callback is set, reports that one position and dismisses. Each dismissal the fragment
 * reports then calls onSelectAllChanged with true. The constructor sets up the layout, the
 * list-height cap and the PositionedDialogFragment, and Builder.create() or show() builds and
 * shows the sheet in one step.
 */
package com.talritix.library.widget.menu;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import com.talritix.library.widget.PositionedDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class MultiSelectActionSheet {

    private PositionedDialogFragment dialog;

    private final ImageView closeButton;

    private final TextView headerText;

    private final RecyclerView recyclerView;

    private final MultiItemAdapter adapter;

    private final Builder builder;

    public static Builder builder(Context ctx, FragmentManager fm) {
        return new Builder(ctx, fm);
    }


    /**
     * Returns 0 when no WindowManager is available, since the point then stays at its initial (0,
     * 0).
     */
    private int getScreenHeight(Context ctx) {
        Point point = new Point();
        WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            manager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    /**
     * Private, so sheets come only from Builder.create() or show(), which also show them.
     */
    private MultiSelectActionSheet(Builder builder) {
        this.builder = builder;

        Context context = builder.context;

        View view = LayoutInflater.from(context).inflate(R.layout.multi_select_action_sheet, null);
        this.closeButton = (ImageView) view.findViewById(R.id.iv_close);
        this.closeButton.setOnClickListener(this::onCloseClick);

        this.headerText = (TextView) view.findViewById(R.id.tv_header);
        // The cancelable flag picks the mode here, and onBindViewHolder reads it again for each
        // row, so the header and the rows agree.
        if (this.builder.cancelable) {
            this.headerText.setText(R.string.multi_select_confirm);
            this.headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.listener != null) {
                        // The callback receives the adapter's live list, not a copy; the fragment
                        // is dismissed after the callback returns, and also when no callback is
                        // set.
                        builder.listener.onSelectionConfirmed(MultiSelectActionSheet.this, adapter.getSelectedPositions());
                    }

                    dialog.dismiss();
                }
            });
        } else {
            // Without setHeaderText or setTitle this is the empty default, so the header is blank.
            this.headerText.setText(builder.headerText);
        }

        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new MultiItemAdapter(context);
        adapter.setItems(builder.items);
        this.recyclerView.setAdapter(adapter);

        // Same 60% cap as the single-choice sheet: with 48px rows on a 2000px screen, more than 25
        // rows pin the list at 1200px.
        int height = context.getResources().getDimensionPixelSize(R.dimen.action_sheet_item_height);
        if (adapter.getItemCount() * height > (int) (getScreenHeight(context) * 0.6f)) {
            this.recyclerView.getLayoutParams().height = (int) (getScreenHeight(context) * 0.6f);
        }

        // selectAll, not cancelable, decides whether a touch outside closes the sheet; it defaults
        // to false.
        this.dialog = new PositionedDialogFragment()
                .setGravity(Gravity.BOTTOM)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(builder.selectAll)
                .setOnDismissListener(this::onDismiss)
                .setContentView(view);
    }


    private void onCloseClick(View v) {
        this.dialog.dismiss();
    }

    /**
     * Runs on each dismissal, including after a confirm or a single tap, and always passes true.
     */
    private void onDismiss(DialogInterface dialogInterface) {
        if (this.builder.listener != null) {
            this.builder.listener.onSelectAllChanged(this, true);
        }
    }

    /**
     * Any exception from the fragment's dismiss is printed and swallowed.
     */
    public void dismiss() {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty list is not shown; show failures are printed and swallowed, so create() still
     * returns the sheet.
     */
    public void show() {
        if (this.adapter.getItemCount() == 0) return;
        try {
            this.dialog.show(builder.fragmentManager, this.builder.tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        private Context context;
        private FragmentManager fragmentManager;


        /**
         * Read only as the fragment's touch-outside setting.
         */
        private boolean selectAll;
        private MultiSelectCallback listener;
        private String[] items;

        private String tag = "multiSelectActionSheet";
        /**
         * True by default, which gives the multi-select mode with a confirm header; false gives
         * single-tap selection.
         */
        private boolean cancelable = true;
        private String headerText = "";

        public Builder(Context context, FragmentManager fm) {
            this.context = context;
            this.fragmentManager = fm;
        }

        public Builder setSelectAll(boolean flag) {
            this.selectAll = flag;
            return this;
        }

        public Builder setSelectAllEnabled(boolean flag) {
            return setSelectAll(flag);
        }

        /** Whether the select-all row shows (single choice when false). */
        public Builder setMultiSelect(boolean flag) {
            return setSelectAll(flag);
        }

        public Builder setTitle(String txt) {
            return setHeaderText(txt);
        }

        public MultiSelectActionSheet show() {
            return create();
        }

        public Builder setCallback(MultiSelectCallback cb) {
            return setListener(cb);
        }

        public Builder setListener(MultiSelectCallback cb) {
            this.listener = cb;
            return this;
        }

        public Builder setCancelable(boolean value) {
            cancelable = value;
            return this;
        }

        public Builder setItems(String... items) {
            this.items = items;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setHeaderText(String txt) {
            this.headerText = txt;
            return this;
        }

        public MultiSelectActionSheet create() {
            MultiSelectActionSheet sheet = new MultiSelectActionSheet(this);
            sheet.show();
            return sheet;
        }
    }

    /**
     * onSelectionConfirmed gets the positions in the order they were ticked; onSelectAllChanged is
     * sent on dismissal.
     */
    public interface MultiSelectCallback {
        void onSelectAllChanged(MultiSelectActionSheet sheet, boolean checked);
        void onSelectionConfirmed(MultiSelectActionSheet sheet, ArrayList<Integer> selection);
    }


    /**
     * Holds the check icon and label, found once in the inflated row layout, so binding does no
     * lookups.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        TextView labelView;

        ItemViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }


    private class MultiItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final Context context;
        private ArrayList<String> items = new ArrayList<>();
        /**
         * Positions in tap order, each held at most once; for example, tapping rows 4, 1 and then
         * 4 again leaves [1].
         */
        private ArrayList<Integer> selectedPositions = new ArrayList<>();

        private MultiItemAdapter(Context context) {
            this.context = context;
        }

        private int getCheckIconRes(boolean isChecked) {
            return isChecked ? R.mipmap.ic_checked : R.mipmap.ic_unchecked;
        }

        private ArrayList<Integer> getSelectedPositions() {
            return this.selectedPositions;
        }

        private void replaceItems(Collection<String> collection) {
            this.items.clear();
            if (collection != null) {
                this.items.addAll(collection);
            }

            this.notifyDataSetChanged();
        }

        private void setItems(String[] items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(Arrays.asList(items));
            }

            this.notifyDataSetChanged();
        }

        /**
         * Changes the icon through the holder directly instead of rebinding the row.
         */
        private void onItemToggled(int position, ItemViewHolder holder, View v) {
            if (this.selectedPositions.contains(position)) {
                holder.checkIcon.setImageResource(this.getCheckIconRes(false));
                // The Object cast makes remove match by value: with selection [3], tapping row 3
                // removes the element 3, while remove(3) with an int would remove index 3 and
                // throw on a one-element list.
                this.selectedPositions.remove((Object)position);
            } else {
                this.selectedPositions.add(position);
                holder.checkIcon.setImageResource(this.getCheckIconRes(true));
            }
        }

        /**
         * With no callback a tap does nothing, not even dismiss; otherwise the selection is cut
         * down to this one position before it is reported.
         */
        private void onSingleItemClick(int position, View v) {
            if (MultiSelectActionSheet.this.builder.listener != null) {
                this.selectedPositions.clear();
                this.selectedPositions.add(position);
                MultiSelectActionSheet.this.builder.listener.onSelectionConfirmed(MultiSelectActionSheet.this, this.selectedPositions);
                MultiSelectActionSheet.this.dismiss();
            }
        }

        public int getItemCount() {
            return this.items.size();
        }


        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int i) {
            // Reads the builder's flag on each bind, so each row's mode matches the header's.
            if (builder.cancelable) {
                itemViewHolder.checkIcon.setVisibility(View.VISIBLE);
                // The icon is recomputed from the selection on each bind, since a recycled holder
                // may still show another row's state.
                itemViewHolder.checkIcon.setImageResource(this.getCheckIconRes(this.selectedPositions.contains(i)));
                itemViewHolder.itemView.setOnClickListener((v) -> {
                    this.onItemToggled(i, itemViewHolder, v);
                });
            } else {
                itemViewHolder.checkIcon.setVisibility(View.GONE);
                itemViewHolder.itemView.setOnClickListener((v) -> {
                    this.onSingleItemClick(i, v);
                });
            }

            itemViewHolder.labelView.setText(this.items.get(i));
        }


        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.multi_select_item, viewGroup, false));
        }
    }



}
