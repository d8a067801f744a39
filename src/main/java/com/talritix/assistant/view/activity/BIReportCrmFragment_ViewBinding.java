/*
 * Connects the fragment's report layout views to its fields and routes clicks on four of them to
 * the fragment's handlers. The constructor finds each required view by id and casts it. The four
 * clickable views are kept so unbind can remove their listeners and then null every bound field.
 */
package com.talritix.assistant.view.activity;


import com.talritix.assistant.R;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talritix.mchart.view.LineChart;
import talritix.mchart.view.PieChart;

public class BIReportCrmFragment_ViewBinding implements Unbinder {
  private BIReportCrmFragment target;

  /**
   * Kept only so unbind can detach the click listener later.
   */
  private View viewCompanyName;

  private View viewNextOrg;

  private View viewShowType;

  private View viewCorMore;

  @UiThread
  public BIReportCrmFragment_ViewBinding(final BIReportCrmFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here, and the description names the affected field and
    // method.
    view = Utils.findRequiredView(source, R.id.tv_company_name, "field 'mTvCompanyName' and method 'showCompanyName'");
    target.mTvCompanyName = Utils.castView(view, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    viewCompanyName = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a quick
    // double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCompanyName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_org, "field 'mTvNextOrg' and method 'nextOrg'");
    target.mTvNextOrg = Utils.castView(view, R.id.tv_next_org, "field 'mTvNextOrg'", TextView.class);
    viewNextOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextOrg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_type, "field 'mTvShowType' and method 'showType'");
    target.mTvShowType = Utils.castView(view, R.id.tv_show_type, "field 'mTvShowType'", TextView.class);
    viewShowType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showType();
      }
    });
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mCardLineView = Utils.findRequiredViewAsType(source, R.id.card_line_view, "field 'mCardLineView'", CardView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mPieChartItem = Utils.findRequiredViewAsType(source, R.id.pie_chart_item, "field 'mPieChartItem'", RecyclerView.class);
    target.mCardCircleView = Utils.findRequiredViewAsType(source, R.id.card_circle_view, "field 'mCardCircleView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_cor, "field 'mTvCorMore' and method 'clickMoreCor'");
    target.mTvCorMore = Utils.castView(view, R.id.tv_more_cor, "field 'mTvCorMore'", TextView.class);
    viewCorMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMoreCor();
      }
    });
    target.mCorList = Utils.findRequiredViewAsType(source, R.id.cor_list, "field 'mCorList'", RecyclerView.class);
    target.mCorListNoData = Utils.findRequiredViewAsType(source, R.id.cor_list_nodata, "field 'mCorListNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIReportCrmFragment target = this.target;
    // Clearing target first means a second call fails immediately instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCompanyName = null;
    target.mTvNextOrg = null;
    target.mTvShowType = null;
    target.mLineChart = null;
    target.mCardLineView = null;
    target.mPieChart = null;
    target.mPieChartItem = null;
    target.mCardCircleView = null;
    target.mTvCorMore = null;
    target.mCorList = null;
    target.mCorListNoData = null;

    // Listeners are removed before the references are dropped, so stale views no longer call into
    // the fragment.
    viewCompanyName.setOnClickListener(null);
    viewCompanyName = null;
    viewNextOrg.setOnClickListener(null);
    viewNextOrg = null;
    viewShowType.setOnClickListener(null);
    viewShowType = null;
    viewCorMore.setOnClickListener(null);
    viewCorMore = null;
  }
}
