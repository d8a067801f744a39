/*
 * Shows a filter sheet pinned to the bottom of the screen. The user types a branch, picks an
 * organisation from suggestions fetched from the server, and chooses one status from a grid, and
 * all three values go to a listener on confirm. Typing in or touching the organisation field asks
 * the presenter for organisations that match the current text. A successful reply replaces
 * orgInfos and refreshes the suggestion adapter. The status grid is filled by showStatusOptions,
 * which is also what displays the dialog, and taps on the grid rewrite selectedStatus. On confirm,
 * the typed organisation name is mapped back to an id through orgInfos.
 */
package com.talritix.assistant.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.account.AccountSelectItem;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.presenter.car.OrderSearchPresenter;
import com.talritix.assistant.view.adapter.NetPointSugAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;

import java.util.ArrayList;
import java.util.Collection;

import netpoint.NetPointCallbackHolder;

public class AccountFilterDialog extends Dialog {
    @BindView(R2.id.view_top)
    View viewTop;

    @BindView(R2.id.view_left)
    View viewLeft;

    @BindView(R2.id.et_branch)
    EditText etBranch;

    @BindView(R2.id.et_waybill)
    InstantAutoComplete etWaybill;

    @BindView(R2.id.gv_reimburse_status)
    GridView gvReimburseStatus;

    @BindView(R2.id.ll_grid)
    LinearLayout llGrid;

    @BindView(R2.id.tv_cancel)
    Button tvCancel;

    @BindView(R2.id.tv_sure)
    Button tvSure;
    

    private ArrayList<AccountSelectItem> selectItems;
    private OnFilterConfirmListener filterListener;

    private Context context;
    private SelectItemAdapter statusAdapter;
    private OrderSearchPresenter netPointPresenter;
    /**
     * Holds the last organisation list from a successful query and stays null until then. The
     * confirm handler reads it to turn the typed name into an id.
     */
    private ArrayList<NetPointBean.OrgInfoBean> orgInfos;
    private NetPointSugAdapter netPointAdapter;


    /**
     * Set from the selected argument of showStatusOptions, but only when that call has options,
     * and replaced by grid taps. It can still be null when onConfirm receives it.
     */
    private String selectedStatus;   // 核销状态


    /**
     * Only this constructor inflates the layout, binds the views and wires the listeners. The
     * window attributes are edited in place so that the sheet sits at the bottom and spans the
     * full width.
     */
    public AccountFilterDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        setContentView(R.layout.expense_account_filter_dailog_layout);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        initViews();
    }

    public AccountFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AccountFilterDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Every close path (viewLeft, viewTop, Cancel) dismisses without telling the listener. Only
     * the confirm button reports values.
     */
    private void initViews() {
        netPointAdapter = new NetPointSugAdapter(context);
        viewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        viewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, nothing is reported, but the dialog still closes.
                if(filterListener != null){
                    // orgId stays empty if orgInfos is null or no name equals the typed text
                    // exactly. The first exact match wins: for entries "North" (id 7) and "North"
                    // (id 9), typing "North" yields 7.
                    String orgId = "";
                    if(orgInfos != null) {
                        for (int i = 0; i < orgInfos.size(); i++) {
                            if (etWaybill.getText().toString().equals(orgInfos.get(i).name)) {
                                orgId = orgInfos.get(i).id;
                                break;
                            }
                        }
                    }
                    filterListener.onConfirm(etBranch.getText().toString(), orgId, selectedStatus);
                }
                dismiss();
            }
        });

        statusAdapter = new SelectItemAdapter(context);
        gvReimburseStatus.setAdapter(statusAdapter);
        // Every text change sends a new organisation query built from the whole current text.
        etWaybill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The other arguments are fixed; only the third one, the field's current text,
                // varies between calls.
                netPointPresenter.queryOrgsWithParams("", "1", etWaybill.getText().toString(), "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Touching the field also runs a query, so suggestions can load before any typing.
        // Returning false lets the field go on with its normal touch handling.
        etWaybill.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                netPointPresenter.queryOrgsWithParams("", "1", etWaybill.getText().toString(), "");
                return false;
            }
        });
        netPointPresenter = new OrderSearchPresenter(new NetPointCallbackHolder.NetPointView() {
            @Override
            public void onSuccess(ApiResponse response) {
                NetPointBean item = NetPointBean.objectFromData(response.getData());
                // A reply that is null or has no orgInfo keeps the previous list and adapter
                // contents. Failures are ignored the same way.
                if(item != null && item.orgInfo != null){
                    orgInfos = item.orgInfo;
                    netPointAdapter.setItems(orgInfos);
                    // Clicks the field once the adapter holds the new items, so the field's click
                    // handling runs with fresh suggestions.
                    etWaybill.performClick();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {

            }
        });
        etWaybill.setAdapter(netPointAdapter);
        // A threshold of 0 asks for suggestions even when the field is empty.
        etWaybill.setThreshold(0);

    }


    public void setFilterListener(OnFilterConfirmListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setSelectItems(ArrayList<AccountSelectItem> selectItems) {
        this.selectItems = selectItems;
    }

    /**
     * Always shows the dialog. For null or empty options, the grid row is hidden and
     * selectedStatus is left as it was. Otherwise, each option equal to selected is pre-marked:
     * options [A, B, C] with selected B mark only B. A selected value that is not in the list
     * marks nothing, yet it still becomes selectedStatus.
     */
    public void showStatusOptions(ArrayList<String> options, String selected){
        if(options == null || options.size() == 0){
            llGrid.setVisibility(View.GONE);
        }else{
            llGrid.setVisibility(View.VISIBLE);
            ArrayList<SelectItem> selectItems = new ArrayList<>();
            for(int i = 0; i < options.size(); i++){
                if(options.get(i).equals(selected)){
                    selectItems.add(new SelectItem(options.get(i), true));
                }else {
                    selectItems.add(new SelectItem(options.get(i), false));
                }
            }
            statusAdapter.setItems(selectItems);
            selectedStatus = selected;
        }
        super.show();
    }
    
    /**
     * orgId is empty when no suggestion name matched the typed text, and reimburseStatus may be
     * null.
     */
    public interface OnFilterConfirmListener{
        void onConfirm(String branch, String orgId, String reimburseStatus);
    }

    class SelectItem{
        public String text;
        public boolean selected;

        public SelectItem(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }
    }

    /**
     * Renders each option as a centred TextView. It keeps at most one item marked after a tap and
     * writes the tapped text into the dialog's selectedStatus.
     */
    class SelectItemAdapter extends BaseAdapter{
        private ArrayList<SelectItem> items = new ArrayList<>();
        private Context context;
        public SelectItemAdapter(Context context) {
            this.context = context;
        }

        public ArrayList<SelectItem> getItems() {
            return items;
        }

        /**
         * Copies the given items into the adapter's own list, so later changes to the caller's
         * collection do not reach the grid until setItems is called again.
         */
        public void setItems(Collection<SelectItem> newItems) {
            this.items.clear();
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the row position as the id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Styling is set only when a new view is created. Text, background and colour are
            // reapplied on every bind because recycled views keep the look of the row they showed
            // before.
            if(convertView == null){
                convertView = new TextView(context);
                ((TextView)convertView).setGravity(Gravity.CENTER);
                ((TextView)convertView).setTextColor(context.getResources().getColor(R.color.item_text_normal));
                ((TextView)convertView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                // The padding is in raw pixels, while the text size above is in dip.
                convertView.setPadding(30, 15, 30, 15);
            }

            ((TextView)convertView).setText(items.get(position).text);


            if(items.get(position).selected){
                convertView.setBackgroundResource(R.drawable.item_bg_selected);
                ((TextView)convertView).setTextColor(context.getResources().getColor(R.color.theme_color));
            }else{
                convertView.setBackgroundResource(R.drawable.item_bg_normal);
                ((TextView)convertView).setTextColor(context.getResources().getColor(R.color.item_text_normal));
            }
            // A new listener is set on each bind so that it captures this row's current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the item that is already marked does nothing, so the selection can
                    // move but cannot be cleared.
                    if(!items.get(position).selected){
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).selected = false;
                        }
                        items.get(position).selected = true;
                        selectedStatus = items.get(position).text;



                        // Redraws the grid so that the old item loses its highlight and the new
                        // one gains it.
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }

}
