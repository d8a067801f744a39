/*
 * Screen for choosing delivery order filters: a date range, sender, order number, a company picked
 * through a searchable dialog, and an optional state from a spinner. launch passes the company and
 * state choice lists in a nested Bundle. initViews shows the default range, builds the dialog,
 * then sets up the company and state pickers, each of which falls back when its list is missing.
 * Choices are held in fields until confirm returns them all as result extras with RESULT_OK, while
 * cancel finishes without setting a result.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.assistant.utility.SugListFilter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.SearchSelectDialog;

import com.talritix.assistant.R;

import java.util.ArrayList;

public class DeliveryFilterOrderActivity extends BaseActivity {
  @BindView(5169)
  TextView mTvCompany;
  @BindView(5775)
  TextView tvTime;
  @BindView(3388)
  EditText evSender;
  @BindView(3386)
  EditText evOrderNumber;
  @BindView(4789)
  Spinner spState;
  @BindView(4200)
  LinearLayout llState;
  @BindView(5960)
  View vStateDivider;

  /**
   * Created once in initViews. Its search callback reads companyFilter, which is assigned only
   * when a company list was passed.
   */
  private SearchSelectDialog companyDialog;
  private SugListFilter<DeliveryBatchFilter> companyFilter;

  /**
   * companyId and state stay null until the user picks a company or the spinner reports a
   * selection, and confirm returns them as they are.
   */
  private String companyId;
  private String state;

  /**
   * The default range uses day offsets -30 and 0 in yyyy-MM-dd, the same shape onDateRangeSelected
   * writes, so tvTime shows two dates in one format either way.
   */
  private String startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
  private String endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);

  /**
   * The lists travel inside a Bundle stored under default_bundle_key. The keys company_filter and
   * state_filter must match what setupCompanyFilter and setupStateFilter read back. requestCode
   * tags the result delivered to the caller.
   */
  public static void launch(Activity activity, ArrayList<DeliveryBatchFilter> companyFilterList, ArrayList<DeliveryBatchFilter> stateFilterList, int requestCode) {
    Intent intent = new Intent(activity, DeliveryFilterOrderActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("company_filter", companyFilterList);
    bundle.putSerializable("state_filter", stateFilterList);
    intent.putExtra("default_bundle_key", bundle);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_delivery_filter_order);
    ButterKnife.bind(this);

    initViews();
  }

  private void initViews() {
    initAppBar("送货运单筛选", true);

    tvTime.setText(startDate + "~" + endDate);

    companyDialog = new SearchSelectDialog().setContext(this).setHint("请输入网点").setOnItemClickListener(new SearchSelectDialog.OnItemClickListener() {
      @Override
      public void onItemClick(int position, Object item) {
        // The chosen item's key becomes companyId, while its toString text is what the user sees
        // in mTvCompany.
        DeliveryBatchFilter bank = (DeliveryBatchFilter) item;
        companyId = bank.key;
        mTvCompany.setText(bank.toString());
      }
    }).setOnSearchTextListener(new SearchSelectDialog.OnSearchTextListener() {
      @Override public void onSearchText(String text) {
        companyDialog.setItems(companyFilter.filter(text));
      }
    });

    setupCompanyFilter();

    setupStateFilter();
  }

  private void setupCompanyFilter() {
    // Without a company list, the field gets no click handler, so the dialog is never shown and
    // companyId stays null.
    ArrayList<DeliveryBatchFilter> companyFilterList = (ArrayList<DeliveryBatchFilter>) getBundle().getSerializable("company_filter");
    if (companyFilterList == null) {
      return;
    }

    companyFilter = new SugListFilter<>(companyFilterList);
    mTvCompany.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        companyDialog.show(getFragmentManager(), "");
        // Fill the full list shortly after the dialog is shown
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            companyDialog.setItems(companyFilter.resetFilter());
          }
        }, 10);
      }
    });
  }

  private void setupStateFilter() {
    // With no state list, the state row and its divider are hidden, and state stays null in the
    // result.
    final ArrayList<DeliveryBatchFilter> stateFilterList = (ArrayList<DeliveryBatchFilter>) getBundle().getSerializable("state_filter");
    if (stateFilterList == null) {
      llState.setVisibility(View.GONE);
      vStateDivider.setVisibility(View.GONE);
      return;
    }

    // ArrayAdapter shows each entry by its toString, and the listener maps the reported position
    // back to that entry's key.
    spState.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, stateFilterList));
    spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        state = stateFilterList.get(position).key;
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    // With two or more entries, the second one is preselected, so its key becomes state once the
    // spinner reports it. A single entry stays at position 0.
    if (stateFilterList.size() > 1) {
      spState.setSelection(1);
    }
  }

  /**
   * 5775 is the same id bound to tvTime, so tapping the shown range opens the picker.
   */
  @OnClick(5775)
  void deliveryTime() {
    // The picker reports start and end as year, month and day plus two long times. Only the year,
    // month and day parts are used, in onDateRangeSelected.
    DialogBuilder.forDateRange(2004, 0L, 0L).showRange(getFragmentManager(), (startYear, startMonth, startDay, endYear, endMonth, endDay, startTime, endTime) -> onDateRangeSelected(startYear, startMonth, startDay, endYear, endMonth, endDay, startTime, endTime));
  }

  private void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startTime, long endTime) {
    // %04d-%02d-%02d zero-pads, so a month of 3 and a day of 7 print as 03 and 07. The values are
    // used as the picker gives them, with no adjustment.
    this.startDate = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
    this.endDate = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);
    tvTime.setText(this.startDate + "~" + this.endDate);
  }

  @OnClick(5110)
  void cancel() {
    // Finishing without setResult leaves the caller a RESULT_CANCELED result with no extras.
    finish();
  }

  @OnClick(5104)
  void confirm() {
    // Sender and order number are trimmed and may be empty strings. companyId and state may be
    // null when never picked.
    Intent intent = new Intent();
    intent.putExtra("start", startDate);
    intent.putExtra("end", endDate);
    intent.putExtra("sender", evSender.getText().toString().trim());
    intent.putExtra("orderNumber", evOrderNumber.getText().toString().trim());
    intent.putExtra("companyId", companyId);
    intent.putExtra("state", state);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }
}
