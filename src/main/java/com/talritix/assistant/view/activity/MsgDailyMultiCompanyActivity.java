/*
 * Lists the companies of a daily report message, indenting each row by its level and showing its
 * amount in 元; tapping a row opens MsgDailyOperationActivity for that company with the message
 * time and id. start() hands the company list over through the static pendingCompanies field,
 * while the time and id travel in a bundle that onCreate reads back through getBundle(). initViews
 * then copies the handed-over list into CompanyAdapter, which builds the rows.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.msg.MsgDailyMultiCompany;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.SpannableBuilder;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class MsgDailyMultiCompanyActivity extends BaseActivity {

    @BindView(4267)
    ListView            mLvCompany;

    // Handed over by start() and cleared again in onDestroy() once the screen finishes
    private static ArrayList<MsgDailyMultiCompany> pendingCompanies;
    private CompanyAdapter adapter;
    private String messageTime;
    private String messageId;

    private void initViews() {
        initAppBar("日报明细", true);

        mLvCompany.setDividerHeight(0);
        adapter = new CompanyAdapter(this);
        mLvCompany.setAdapter(adapter);

        // A null hand-over becomes an empty list; setCompanies copies the elements into the
        // adapter's own list, so later changes to pendingCompanies do not reach the rows.
        adapter.setCompanies(pendingCompanies == null ? new ArrayList<MsgDailyMultiCompany>() : pendingCompanies);
    }

    public static void start(Activity context, ArrayList<MsgDailyMultiCompany> pendingDatas, String messageTime, String messageId) {
        Intent it = new Intent();

        Bundle bd = new Bundle();
        bd.putString("messageTime", messageTime);
        bd.putString("messageID", messageId);

        it.setClass(context, MsgDailyMultiCompanyActivity.class);
        // Set before startActivity so the new screen's onCreate finds it; being static, it holds
        // one list at a time, and a second start() replaces it for any screen that has not yet
        // read it.
        pendingCompanies = pendingDatas;
        // Both strings sit inside one Bundle under "default_bundle_key"; onCreate reads them by
        // the keys "messageTime" and "messageID".
        it.putExtra("default_bundle_key", bd);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_daily_multi_company);
        ButterKnife.bind(this);

        messageTime = getBundle().getString("messageTime");
        messageId = getBundle().getString("messageID");

        initViews();
    }

    class CompanyAdapter extends BaseAdapter {

        private ArrayList<MsgDailyMultiCompany> companies = new ArrayList<>();
        private LayoutInflater inflater;
        /**
         * Left padding in pixels added per level: level 2 gives 80 px before the icon.
         */
        private int            indentPerLevel;

        class CompanyViewHolder {
            ImageView icon;
            TextView  name;
            TextView amount;
        }

        public CompanyAdapter(Context context) {
            super();
            this.inflater = LayoutInflater.from(context);
            this.indentPerLevel = 40;
        }

        /**
         * Appends to the current rows, whereas setCompanies replaces them; a null list throws from
         * addAll.
         */
        public void addCompanies(List<MsgDailyMultiCompany> companies) {
            this.companies.addAll(companies);
            notifyDataSetChanged();
        }

        public void setCompanies(List<MsgDailyMultiCompany> companies) {
            this.companies.clear();
            this.companies.addAll(companies);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return companies.size();
        }

        @Override
        public Object getItem(int position) { return companies.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CompanyViewHolder holder;
            View item;
            // A row is inflated only when there is no recycled one; otherwise the holder stored in
            // its tag is reused.
            if (convertView == null) {
                holder = new CompanyViewHolder();
                item = this.inflater.inflate(R.layout.item_msg_driver, null);
                holder.icon = (ImageView) item.findViewById(R.id.item_driver_icon);
                holder.name = (TextView) item.findViewById(R.id.item_driver_name);
                holder.amount = (TextView) item.findViewById(R.id.item_driver_carnum);
                item.setTag(holder);
            } else {
                item = convertView;
                holder = (CompanyViewHolder) item.getTag();
            }

            final MsgDailyMultiCompany thisCompany = companies.get(position);

            final int nodeLevel = thisCompany.level;
            // Left padding is set on every bind, so a recycled row never keeps the indent of its
            // previous company; level 0 gives 0 px and level 3 gives 120 px.
            holder.icon.setPadding(nodeLevel * indentPerLevel,
                    holder.icon.getPaddingTop(),
                    holder.icon.getPaddingRight(),
                    holder.icon.getPaddingBottom());

            // Top-level companies get a bold, highlighted 15dp name; deeper levels get plain text,
            // which also replaces any styled text left on a recycled row.
            if (nodeLevel == 0) {
                SpannableStringBuilder sp = new SpannableBuilder.Builder()
                        .append(new SpannableBuilder(MsgDailyMultiCompanyActivity.this,
                                thisCompany.companyName,
                                R.color.company_name_highlight,
                                DensityUtils.dpToPx(MsgDailyMultiCompanyActivity.this, 15.0F))
                        .setBold(true))
                        .build();

                holder.name.setText(sp);
            } else {
                holder.name.setText(thisCompany.companyName);
            }
            // The amount is count followed by 元, so a count of 1200 shows as "1200元".
            holder.amount.setText(thisCompany.count + "元");

            // Set on each bind so a recycled row opens the company it now shows, not the one it
            // showed before.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MsgDailyOperationActivity.launch(MsgDailyMultiCompanyActivity.this,
                            messageTime,
                            messageId,
                            thisCompany.id,
                            thisCompany.companyName);
                }
            });

            return item;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the handed-over list so it does not outlive this screen. A screen recreated (e.g.
        // on rotation) still needs it.
        if (isFinishing()) {
            pendingCompanies = null;
        }
        super.onDestroy();
    }
}
