/*
 * A full-screen search-and-pick dialog: a text box sits above a list of items. Each edit to the
 * text is debounced for 200 ms through a Handler and then passed to OnSearchTextListener. The list
 * shows whatever setItems last supplied. The chained setters must run before the fragment builds
 * its dialog, because onCreateDialog reads them once. The content view and handler exist only if
 * setContext supplied a context. Tapping an item reports its position and object, then dismisses.
 * The confirm button either just dismisses or reports the current text to OnConfirmListener and
 * then dismisses.
 */
package com.talritix.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.talritix.assistant.R;

public class SearchSelectDialog extends DialogFragment {
    /**
     * This is the only message code TextChangeHandler acts on; any other code falls through to its
     * default branch and is ignored.
     */
    private static final int MSG_FILTER = 0x01;         // 过滤条目
    private Dialog dialog = null;
    private View contentView = null;

    private OnItemClickListener itemClickListener = null;
    private Context context;
    private String hint = ""; // 输入提示
    private ItemAdapter adapter;
    private DialogInterface.OnDismissListener dismissListener = null;
    private boolean fixedHeight;
    private int visibleRows;
    private OnSearchTextListener searchTextListener = null;
    private EditCancelText searchInput;
    private OnConfirmListener confirmListener = null;
    private TextView confirmButton;
    /**
     * Created in onCreateDialog only when a context was set; while it is null, no filtering
     * messages are sent and the keyboard is never shown.
     */
    private Handler handler = null;
    /**
     * When true, onResume sends one filter message with the text already in the box, so the
     * listener runs once without any typing.
     */
    private boolean initialSearch = true;

    /**
     * 输入框内容监听器
     */
    public interface OnSearchTextListener {
        void onSearchText(String searchText);
    }

    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object item);
    }

    /**
     * Wired only when confirmListener is non-null, so the call here has a listener; the text is
     * read before dismiss tears the dialog down.
     */
    private void onConfirmClicked(View view) {
        this.confirmListener.onConfirm(searchInput.getText ().toString ());
        this.dismiss();
    }

    private void onCancelClicked(View view) {
        this.dismiss();
    }

    /**
     * Posted by onResume with a 200 ms delay; does nothing if the fragment has no activity by then
     * or the input service is unavailable.
     */
    private void showKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService (Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(searchInput, 0);
            }
        }
    }

    public SearchSelectDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Creates the adapter on first use, so items can be supplied before the dialog exists;
     * onCreateDialog then reuses this same adapter. A null list empties it.
     */
    public SearchSelectDialog setItems(List items) {
        if (this.adapter == null) {
            this.adapter = new ItemAdapter();
        }
        this.adapter.replaceItems(items);
        return this;
    }

    public SearchSelectDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public SearchSelectDialog setInitialSearch(boolean initialSearch) {
        this.initialSearch = initialSearch;
        return this;
    }

    /**
     * Delegates with five visible rows, the upper end of the range setFixedHeight accepts.
     */
    public SearchSelectDialog enableFixedHeight(boolean fixedHeight) {
        return this.setFixedHeight(fixedHeight, 5);
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs an attached activity, since the dialog is built on it rather than on the stored
        // context.
        dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        // Without a context, no layout is inflated and the handler stays null, so onResume skips
        // filtering and the keyboard.
        if (context != null) {
            handler = new TextChangeHandler(this);

            contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_search_select, null);
            dialog.setContentView(contentView);

            confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
            // With no confirm listener, the button keeps the text from its layout and only
            // dismisses; otherwise it is relabelled and reports the typed text.
            if (this.confirmListener == null) {
                confirmButton.setOnClickListener(this::onCancelClicked);
            } else {
                confirmButton.setText ("完成");
                confirmButton.setOnClickListener(this::onConfirmClicked);
            }
            RecyclerView rvItems = (RecyclerView) contentView.findViewById(R.id.rv_items);
            // 固定条目可见高度
            if (fixedHeight) {
                final float scale = context.getResources ().getDisplayMetrics ().density;
                ViewGroup.LayoutParams layoutParams = rvItems.getLayoutParams ();
                // Converts 45 dp per row to pixels and rounds with +0.5; for example, 3 rows at
                // density 1.5 gives 202.5 + 0.5 = 203 px.
                layoutParams.height = (int) (((45 * visibleRows) * scale) + 0.5f);
                rvItems.setLayoutParams (layoutParams);
            }
            // Covers the case where setItems was never called, so the list binds to an empty
            // adapter.
            if (this.adapter == null) {
                this.adapter = new ItemAdapter();
            }
            rvItems.setAdapter(this.adapter);
            rvItems.setLayoutManager(new LinearLayoutManager (context));

            // 事件监听
            searchInput = (EditCancelText) contentView.findViewById(R.id.et_search);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    if (handler != null) {
                        // Dropping any pending filter message first means only text left unchanged
                        // for 200 ms reaches the listener; typing "a" then "b" quickly sends just
                        // "ab".
                        handler.removeMessages(MSG_FILTER);
                        Message message = handler.obtainMessage(MSG_FILTER, s.toString());
                        handler.sendMessageDelayed(message, 200);
                    }
                }
            });
            searchInput.setHint (this.hint);
        }

        // Width and height are written into the attributes object in place; they take effect when
        // onResume passes it back through setAttributes.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Empties the parent that holds the inflated content before the dismiss listener and the
        // superclass run.
        if (contentView != null) {
            ((ViewGroup) contentView.getParent()).removeAllViews();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        if (handler != null) {
            // Passing null clears every pending filter message and the delayed keyboard runnable,
            // so neither fires after dismissal.
            handler.removeCallbacksAndMessages(null);
        }

        super.onDismiss (dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Relies on the dialog field set in onCreateDialog; setAttributes here applies the alpha
        // and the MATCH_PARENT size together.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = 1.0f;
            window.setAttributes(attributes);
        }
        if (handler != null) {
            // The initial filter (50 ms) fires before the keyboard request (200 ms).
            handler.postDelayed(this::showKeyboard, 200);
            // 按当前输入触发一次过滤
            if (initialSearch) {
                Message message = handler.obtainMessage(MSG_FILTER, searchInput.getText().toString());
                handler.sendMessageDelayed(message, 50);
            }
        }
    }

    /**
     * 设置固定高度
     *
     * @param fixedHeight   是否启用固定高度
     * @param visibleRows   条目高度3-5个
     */
    public SearchSelectDialog setFixedHeight(boolean fixedHeight, int visibleRows) {
        this.fixedHeight = fixedHeight;
        // Values outside 3–5 fall back to 5; for example, 2 or 7 become 5, while 4 is kept.
        if (visibleRows >= 3 && visibleRows <= 5) {
            this.visibleRows = visibleRows;
        } else {
            this.visibleRows = 5;
        }
        return this;
    }

    public SearchSelectDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public SearchSelectDialog setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public SearchSelectDialog setOnSearchTextListener(OnSearchTextListener searchTextListener) {
        this.searchTextListener = searchTextListener;
        return this;
    }

    public SearchSelectDialog setOnConfirmListener (OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * Holds the dialog only weakly, so a queued filter message does not keep a dismissed dialog
     * reachable; if it has been collected, the message is dropped.
     */
    private static class TextChangeHandler extends Handler {
        private WeakReference<SearchSelectDialog> owner = null;

        TextChangeHandler(SearchSelectDialog dialog) {
            this.owner = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FILTER:
                    if (owner != null) {
                        SearchSelectDialog dialog = owner.get();
                        if (dialog != null) {
                            if (dialog.searchTextListener != null) {
                                // The message object is the String taken from the edit text, so
                                // String.valueOf passes it through unchanged.
                                dialog.searchTextListener.onSearchText(String.valueOf(msg.obj));
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 适配器
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public List<Object> items = new ArrayList<Object> ();

        @Override
        public void onBindViewHolder(final ItemViewHolder viewHolder, int i) {
            Object item = getItem(i);
            viewHolder.bind(item, i);
        }

        @Override
        public int getItemCount() {
            return this.items.size ();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext ()).inflate(R.layout.layout_dialog_item_text_select, parent, false));
        }

        /**
         * Copies the elements into the adapter's own list rather than keeping the caller's list,
         * then refreshes every row.
         */
        public void replaceItems (List<?> items) {
            this.items.clear ();
            if (items != null) {
                this.items.addAll (items);
            }
            this.notifyDataSetChanged ();
        }

        /**
         * Appends without clearing; a null list still triggers a full refresh.
         */
        public void addItems (List<?> items) {
            if (items != null) {
                this.items.addAll (items);
            }
            this.notifyDataSetChanged ();
        }

        public List getItems () {
            return this.items;
        }

        public Object getItem (int position) {
            return this.items.get (position);
        }
    }

    /**
     * 单元格
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private LinearLayout container;
        private View bottomLine;
        private View divider;

        public ItemViewHolder(View v) {
            super (v);
            this.textView = (TextView) v.findViewById (R.id.tv_text);
            this.container = (LinearLayout) v.findViewById (R.id.ll_item_container);
            this.bottomLine = v.findViewById (R.id.v_bottom_line);
            this.divider = v.findViewById (R.id.v_divider);
        }

        /**
         * The click handler captures the position from bind time. Without an item listener, a tap
         * does nothing and the dialog stays open. Items must be non-null because toString is
         * called on each.
         */
        public void bind(final Object item, final int position) {
            this.textView.setText (item.toString ());
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, item);
                        dismiss();
                    }
                }
            });
            // Only the last row swaps its divider for the bottom line; with 3 items, rows 0 and 1
            // show the divider and row 2 shows the bottom line.
            if (position == adapter.getItems().size () - 1) {
                this.divider.setVisibility(View.GONE);
                this.bottomLine.setVisibility(View.VISIBLE);
            } else {
                this.divider.setVisibility(View.VISIBLE);
                this.bottomLine.setVisibility(View.GONE);
            }
        }
    }
}
