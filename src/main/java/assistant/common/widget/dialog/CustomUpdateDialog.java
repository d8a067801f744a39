/*
 * Non-cancelable update dialog that lists update notes, one row per line, above confirm and cancel
 * buttons and an "ignore" checkbox. Callers set the description and listener with chained setters,
 * then call showUpdate, which sets visibility, attaches the click handlers and shows the dialog.
 * Both buttons dismiss the dialog before calling OnUpdateListener: cancel passes the checkbox
 * state and confirm passes the forceUpdate flag.
 */
package assistant.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import talritix.update.UpdateDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import com.talritix.assistant.R;

public class CustomUpdateDialog extends Dialog implements UpdateDialog {

    /**
     * Filled by ButterKnife.bind in the constructor and null before then.
     */
    @BindView(R.id.lv_update_desc) ListView mLvUpdateDesc;
    @BindView(R.id.cb_ignore) CheckBox mCbIgnore;
    @BindView(R.id.tv_cancel_btn) TextView mTvCancelBtn;
    @BindView(R.id.tv_confirm_btn) TextView mTvConfirmBtn;
    @BindView(R.id.iv_header) ImageView mIvHeader;

    private UpdateDialog.OnUpdateListener callback;
    /**
     * Set in showUpdate and read by the confirm handler at click time.
     */
    private boolean forceUpdate = false;
    /**
     * A value of 1 hides the ignore checkbox even when the update is optional.
     */
    private int updateType =0;

    private ContentAdapter adapter;

    public CustomUpdateDialog(Context context) {
        super(context, R.style.UpdateDialog);
        this.setContentView(R.layout.dialog_custom_update);
        // Binding must follow setContentView so the views exist, and mLvUpdateDesc is used just
        // below.
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        window.setWindowAnimations(R.style.UpdateDialogAnimation);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.CENTER;
        // The back key cannot close the dialog either, so only the two buttons dismiss it.
        this.setCancelable(false);

        adapter = new ContentAdapter(context);
        mLvUpdateDesc.setAdapter(adapter);
    }

    @Override
    public void showUpdate(boolean forceUpdate) {
        // An updateType of 0 leaves the checkbox to forceUpdate alone.
        showUpdate(forceUpdate, 0);
    }

    @Override
    public void showUpdate(boolean forceUpdate, int updateType){

        this.forceUpdate = forceUpdate;
        this.updateType = updateType;

        // A forced update hides both the cancel button and the ignore checkbox, leaving confirm as
        // the only way out.
        if(forceUpdate){
            mTvCancelBtn.setVisibility(View.GONE);
            mCbIgnore.setVisibility(View.GONE);
        }else {
            mTvCancelBtn.setVisibility(View.VISIBLE);
            mCbIgnore.setVisibility(View.VISIBLE);
        }

        // Applied after the forceUpdate branch, so type 1 hides the checkbox whatever forceUpdate
        // was. The cancel button stays visible.
        if(updateType == 1){
            mCbIgnore.setVisibility(View.GONE);
        }

        // Each call replaces the existing click listeners rather than adding more, so repeated
        // showUpdate calls do not stack callbacks.
        mTvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                if(callback!=null){
                    callback.onCancel(CustomUpdateDialog.this, mCbIgnore.isChecked());
                }
            }
        });

        mTvConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                if(callback!=null){
                    callback.onConfirm(CustomUpdateDialog.this, CustomUpdateDialog.this.forceUpdate);
                }
            }
        });

        this.show();
    }

    public CustomUpdateDialog setDescription(String updateDesc){

        // Null or empty text keeps the current list. Otherwise the list is replaced, so "Fix
        // A\nFix B" gives two rows.
        if(!TextUtils.isEmpty(updateDesc)) {
            String[] descs = updateDesc.split("\n");
            adapter.setItems(Arrays.asList(descs));
        }

        return this;
    }

    public CustomUpdateDialog setUpdateListener(UpdateDialog.OnUpdateListener callback){
        this.callback = callback;
        return this;
    }

    /**
     * Inner adapter that backs the description ListView with a list of strings.
     */
    class ContentAdapter extends BaseAdapter {

        private final Context context;
        private final LayoutInflater inflater;
        private ArrayList<String> items = new ArrayList<String>();

        public ContentAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Appends to the list, while setItems replaces it. Both refresh the list view.
         */
        public void addItems(Collection<String> newItems) {
            if (newItems != null ) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        public void setItems(Collection<String> newItems) {
            this.items.clear();
            if (newItems != null ) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            String para = getItem(position);

            // Reuses a recycled row and its ViewHolder stored in the tag, and inflates and binds a
            // new row only when there is none.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_update_desc, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mTvContent.setText(para);
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_content) TextView mTvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
