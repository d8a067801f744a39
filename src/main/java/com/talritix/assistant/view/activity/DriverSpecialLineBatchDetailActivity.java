/*
 * Shows the detail of one driver batch. start packs the batch into the intent, and onCreate reads
 * it back, builds both list adapters and the screen, and subscribes to order-sign events. A
 * refresh asks BatchDetailPresenter for the batch by bBasicId. onLoadBatchDetailSuccess then
 * replaces the stored batch and fills the route header, a payment table with one column per
 * company, the company cards, the remark banner, and either the order list or a goods summary.
 * Both inner holders read the shared batchInfo and trackingEnabled while binding. Tracked batches
 * switch the location upload intervals until onDestroy restores them.
 */
package com.talritix.assistant.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.batch.TrDetailContract;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.TelUtils;

import com.talritix.assistant.components.common.LocationActivity;
import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.OrderInfo;
import com.talritix.assistant.model.entity.driver.OrderSignEvent;
import com.talritix.assistant.presenter.driver.BatchDetailPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.SpannableBuilder;
import com.talritix.library.widget.MTable;
import com.talritix.library.widget.StampView;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DriverSpecialLineBatchDetailActivity extends RefreshActivity implements TrDetailContract.View2, RxBus.OnEventListener {

  private RefreshAdapter orderAdapter;
  private RefreshAdapter pointAdapter;

  /**
   * Starts as the batch passed to start and is replaced by each successful load; the inner holders
   * read it when binding rows.
   */
  private BatchInfo batchInfo;

  /**
   * Built in code rather than inflated; hidden until a load brings a non-empty remark.
   */
  private TextView remarkView;

  @BindView(R2.id.rvView)
  RecyclerView mRvView;
  @BindView(R2.id.rvPoint)
  RecyclerView mRvPoint;
  @BindView(R2.id.tvStart)
  TextView mTvStart;
  @BindView(R2.id.tvEnd)
  TextView mTvEnd;
  @BindView(R2.id.tvTime)
  TextView mTvTime;
  @BindView(R2.id.table)
  MTable mTable;
  @BindView(R2.id.tvAmount)
  TextView mTvAmount;
  @BindView(R2.id.btnBottom)
  TextView mBtnBottom;
  @BindView(R2.id.tvOrderCount)
  TextView mTvOrderCount;
  @BindView(R2.id.tvWeight)
  TextView mTvWeight;
  @BindView(R2.id.tvRemark)
  TextView mTvRemark;
  @BindView(R2.id.llRemark)
  LinearLayout mLlRemark;
  @BindView(R2.id.llGoodsInfo)
  LinearLayout mLlGoodsInfo;
  @BindView(R2.id.llOrderInfo)
  LinearLayout mLlOrderInfo;

  private BatchDetailPresenter presenter;

  /**
   * Set on each successful load from bscFlag; it gates both the interval changes and the sign
   * button on order rows.
   */
  private boolean trackingEnabled = false;

  private void initAdapters() {
    // Reads the batch that start stored under "batch_info"; initViews needs it for the app bar
    // title, so this method must run first.
    batchInfo = (BatchInfo) getBundle().getSerializable("batch_info");
    presenter = new BatchDetailPresenter(this);

    orderAdapter = new RefreshAdapter(this) {
      @Override
      public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.as_item_driver_special_line_batch_detail_order_info, parent, false));
      }
    };
    orderAdapter.setFooterEnabled(false);

    pointAdapter = new RefreshAdapter(this) {
      @Override
      public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // One card per company, fed the same companys list as the payment table columns.
        return new PointViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.as_item_driver_special_line_batch_pay_point, parent, false));
      }
    };
    pointAdapter.setFooterEnabled(false);
  }

  private void showGoodsInfo() {
    // The goods summary and the order list share the space, so one is hidden whenever the other is
    // shown.
    mLlOrderInfo.setVisibility(View.GONE);
    mLlGoodsInfo.setVisibility(View.VISIBLE);

    mTvOrderCount.setText(batchInfo.goodsInfo.count);
    // A missing weight or volume becomes empty, e.g. weight "12.5" with no volume gives
    // "12.5kg/方".
    mTvWeight.setText(String.format("%skg/%s方", NumberUtil.defaultIfEmpty(batchInfo.goodsInfo.gWeight, ""), NumberUtil.defaultIfEmpty(batchInfo.goodsInfo.gVolume, "")));
    mTvRemark.setText(NumberUtil.defaultIfEmpty(batchInfo.goodsInfo.remark, ""));
    mLlRemark.setVisibility(!TextUtils.isEmpty(batchInfo.goodsInfo.remark) ? View.VISIBLE : View.GONE);
  }

  private void showOrderInfo() {
    mLlOrderInfo.setVisibility(View.VISIBLE);
    mLlGoodsInfo.setVisibility(View.GONE);

    orderAdapter.setData(batchInfo.orderInfos);
  }

  // Only for tracked batches: switches the location upload intervals between the tracking and the normal values.
  private void updateLocationUploadInterval(boolean isTraceEnabled) {
    // Untracked batches leave the stored intervals alone, and this includes the reset that
    // onDestroy requests.
    if (!trackingEnabled)
      return;

    // Both stored values switch together: the tracking pair is LocationService.defaultPollSeconds
    // and 20, the normal pair is LocationService.maxUploadIntervalSeconds and 60.
    SharedPrefsHelper.putInt("152e071200d0435c", "ass_location_upload_interval_time", isTraceEnabled ? LocationService.defaultPollSeconds : LocationService.maxUploadIntervalSeconds);
    SharedPrefsHelper.putInt("152e071200d0435c", "4d07ae236e33c139", isTraceEnabled ? 20 : 60);
  }

  @SuppressLint("WrongConstant")
  private void initViews() {
    initAppBar(batchInfo.carBatch, true);
    // The remark banner is created here with fixed colours, 13sp text, 15dp/13dp padding and a
    // leading icon, and it is inserted through addView before the header layout is set.
    remarkView = new TextView(this);
    remarkView.setBackgroundColor(getResources().getColor(R.color.as_remark_background));
    remarkView.setTextColor(getResources().getColor(R.color.as_remark_text));
    remarkView.setTextSize(13f);
    remarkView.setPadding(DensityUtils.dp2px(this, 15f), DensityUtils.dp2px(this, 13f), DensityUtils.dp2px(this, 15f), DensityUtils.dp2px(this, 13f));
    remarkView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.as_ic_remark, 0, 0, 0);
    remarkView.setCompoundDrawablePadding(DensityUtils.dp2px(this, 5f));
    FrameLayout.LayoutParams loadParam2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    remarkView.setLayoutParams(loadParam2);
    addView(remarkView, 1, 2);
    remarkView.setVisibility(View.GONE);

    setHeaderResource(R.layout.as_layout_driver_special_line_batch_detail_header);
    setMarginsResource(R.layout.as_layout_driver_special_line_batch_detail_margin, 3, 4);
    // Binding runs after the header and margin layouts are set, so any bound views those calls
    // inflate already exist.
    ButterKnife.bind(this);

    mBtnBottom.setText("添加跟踪");
    // Orders scroll vertically and the company cards scroll horizontally, which matches the width
    // rule in PointViewHolder.bindData.
    mRvView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    mRvView.setAdapter(orderAdapter);
    mRvPoint.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    mRvPoint.setAdapter(pointAdapter);
  }

  /**
   * The batch is nested in a Bundle under "default_bundle_key" instead of being a direct extra;
   * initAdapters reads it back by "batch_info".
   */
  public static void start(Activity from, BatchInfo batchInfo) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putSerializable("batch_info", batchInfo);
    intent.putExtra("default_bundle_key", bundle);
    intent.setClass(from, DriverSpecialLineBatchDetailActivity.class);

    from.startActivity(intent);
  }


  @Override
  public void onRefreshRequested() {
    // The outcome comes back through onLoadBatchDetailSuccess or onLoadBatchDetailError.
    presenter.loadBatchDetail(batchInfo.bBasicId);
  }

  @OnClick(R2.id.btnBottom)
  void clickAddTrace() {
    DriverAddPicActivity.start(this, batchInfo);
  }

  @Override
  public void onLoadBatchDetailSuccess(BatchInfo batchInfo) {
    // type is carried from the batch passed to start into the loaded one before the old reference
    // is replaced.
    batchInfo.type = this.batchInfo.type;
    this.batchInfo = batchInfo;

    // A bscFlag of 20 or more marks the batch as tracked, so "20" gives true and "10" gives false.
    // It must be set before the interval update, whose guard reads it.
    this.trackingEnabled = NumberUtil.toInteger(batchInfo.bscFlag).intValue() >= 20;


    updateLocationUploadInterval(NumberUtil.toInteger(this.batchInfo.bscFlag).intValue() >= 20);

    mTvStart.setText(this.batchInfo.routeText);
    mTvTime.setText(this.batchInfo.createTime);
    mTvAmount.setText(this.batchInfo.totalPrice + "元");

    // The first header cell labels the row names; each company then adds one column in list order.
    ArrayList<String> titles = new ArrayList<>();
    titles.add("付款方式(元)");
    for (BatchInfo.CompanyInfo companyInfo : batchInfo.companys) {
      titles.add(companyInfo.companyName);
    }

    mTable.config.head(0).setTitles(titles).fixedColumns(1).apply();


    ArrayList<ArrayList<String>> contentList = new ArrayList<>();
    // Maps each payment field key to its row label. HashMap iteration does not follow insertion
    // order, so the row order is whatever the map yields, but each row's cells still come from the
    // matching field.
    Map<String, String> titleList = new HashMap<>();
    titleList.put("b_billing_f", "现付");
    titleList.put("b_fuel_card_f", "现付油卡");
    titleList.put("b_arr_f", "到付");
    titleList.put("b_receipt_f", "回付");

    for (Map.Entry<String, String> entry : titleList.entrySet()) {
      ArrayList<String> rowValue = new ArrayList<>();
      rowValue.add(entry.getValue());
      // Cells follow the same company order as the header, so column n+1 always belongs to company
      // n.
      for (BatchInfo.CompanyInfo companyInfo : batchInfo.companys) {
        String value = "";
        switch (entry.getKey()) {
          case "b_billing_f":
            value = companyInfo.bBillingF;
            break;
          case "b_arr_f":
            value = companyInfo.bArrF;
            break;
          case "b_receipt_f":
            value = companyInfo.bReceiptF;
            break;
          case "b_fuel_card_f":
            value = companyInfo.bFuelCardF;
            break;
          // Not reached with the four fixed keys; the cell would stay empty.
          default:
        }
        rowValue.add(value);
      }
      contentList.add(rowValue);
    }

    mTable.config.body().setRows(contentList).apply();

    pointAdapter.setData(batchInfo.companys);

    // An empty or null remark hides the banner; otherwise the banner shows the remark after a
    // prefix.
    if (TextUtils.isEmpty(batchInfo.bRemark)) {
      remarkView.setVisibility(View.GONE);
    } else {
      remarkView.setVisibility(View.VISIBLE);
      remarkView.setText(String.format("备注：%s", batchInfo.bRemark));
    }

    // orderInfos must be non-null here; an empty list switches to the goods summary, which reads
    // goodsInfo instead.
    if (batchInfo.orderInfos.isEmpty()) {
      showGoodsInfo();
    } else {
      showOrderInfo();
    }

    // Success passes true here and the error path passes false.
    setEmptyVisible(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only OrderSignEvent is subscribed, and onDestroy unregisters before the activity goes away.
    RxBus.getDefault().register(this, new Class[]{OrderSignEvent.class});

    // Order matters: initAdapters sets batchInfo and the adapters that initViews reads, and
    // resetState runs only once the views are bound.
    initAdapters();
    initViews();
    resetState();
  }

  @Override
  protected void onDestroy() {
    RxBus.getDefault().unregister(this);
    // For a tracked batch this restores the normal upload intervals; otherwise the guard makes it
    // a no-op.
    updateLocationUploadInterval(false);
    super.onDestroy();
  }

  @Override
  public void onEvent(Object event) {
    if (event instanceof OrderSignEvent) {
      // A signed order reruns resetState, the same call that onCreate ends with.
      resetState();
    }

  }

  @Override
  public void onLoadBatchDetailError(String msg) {
    showTips(msg);
    setEmptyVisible(false);
  }

  class PointViewHolder extends RefreshViewHolder {
    /**
     * Both widths are in pixels and are computed once per holder in the constructor.
     */
    int minWidthPx = 0;
    int itemWidthPx = 0;

    @BindView(R2.id.tv_head)
    TextView mTvHead;
    @BindView(R2.id.tv_pay_billing)
    TextView mTvPayBilling;
    @BindView(R2.id.tv_pay_arrival)
    TextView mTvPayArrival;
    @BindView(R2.id.tv_pay_back)
    TextView mTvPayBack;
    @BindView(R2.id.tv_pay_billing_oil_card)
    TextView mTvPayBillingOilCard;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;

    PointViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      minWidthPx = DensityUtils.dp2px(DriverSpecialLineBatchDetailActivity.this.getApplicationContext(), 110f);

      // Cards split the screen width minus 110dp in two: a 1080px screen at density 3 gives (1080
      // − 330) / 2 = 375px per card.
      itemWidthPx = (DensityUtils.getScreenWidth(DriverSpecialLineBatchDetailActivity.this) - minWidthPx) / 2;
    }

    /**
     * Shows the total in the primary colour and, when settle parses above zero, adds a bracketed
     * settled note in the secondary colour. If total equals settle, the amount inside the brackets
     * is left out: "500","200" gives "500(200已结)", "500","500" gives "500(已结)", and "500","0"
     * gives just "500".
     */
    private SpannableStringBuilder buildAmountText(String total, String settle) {
      SpannableBuilder.Builder builder = new SpannableBuilder.Builder();

      builder.append(new SpannableBuilder(DriverSpecialLineBatchDetailActivity.this.getApplicationContext(), total, R.color.as_text_primary));

      if (NumberUtil.toDouble(settle) > 0.0) {
        String finishedAmount = TextUtils.equals(total, settle) ? "" : settle;
        builder.append(new SpannableBuilder(DriverSpecialLineBatchDetailActivity.this.getApplicationContext(), String.format("(%s已结)", finishedAmount), R.color.as_text_secondary));
      }

      return builder.build();
    }

    @Override
    public void bindData(RefreshViewHolder holder, Object o, int position, int itemCount) {
      // A single company gets both halves (750px in the example above); with two or more, each
      // card gets one half. The layout params are changed in place on every bind because holders
      // are recycled.
      mLlContent.getLayoutParams().width = itemCount > 1 ? itemWidthPx : itemWidthPx * 2;

      BatchInfo.CompanyInfo companyInfo = (BatchInfo.CompanyInfo) o;

      mTvHead.setText(companyInfo.companyName);
      // The phone icon appears only when there is a telephone, and the tap handler below checks
      // the same condition.
      mTvHead.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(companyInfo.telephone) ? 0 : R.drawable.as_ic_telephone_green_24dp, 0);

      // Each amount pairs a total field with the settleAmD from the matching financeDisp entry;
      // financeDisp and its four entries must be non-null.
      mTvPayBilling.setText(buildAmountText(companyInfo.bBillingF, companyInfo.financeDisp.bBillingF.settleAmD));
      mTvPayArrival.setText(buildAmountText(companyInfo.bArrF, companyInfo.financeDisp.bArrF.settleAmD));
      mTvPayBack.setText(buildAmountText(companyInfo.bReceiptF, companyInfo.financeDisp.bReceiptF.settleAmD));
      mTvPayBillingOilCard.setText(buildAmountText(companyInfo.bFuelCardF, companyInfo.financeDisp.bFuelCardF.settleAmD));


      // A new listener is set on each bind so it captures this row's company, not one from an
      // earlier binding.
      mTvHead.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!TextUtils.isEmpty(companyInfo.telephone)) {
              TelUtils.callPhoneFromTopActivity(companyInfo.telephone);
          }
        }
      });
    }
  }

  class ViewHolder extends RefreshViewHolder {
    /**
     * Kept so that clickSign acts on the order this holder last bound.
     */
    private OrderInfo order;

    @BindView(R2.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R2.id.stamp_view)
    StampView mStampView;
    @BindView(R2.id.tv_item_1_title)
    TextView mTvItem1Title;
    @BindView(R2.id.tv_item_1_value)
    TextView mTvItem1Value;
    @BindView(R2.id.ll_item_1)
    LinearLayout mLlItem1;
    @BindView(R2.id.tv_item_2_title)
    TextView mTvItem2Title;
    @BindView(R2.id.tv_item_2_value)
    TextView mTvItem2Value;
    @BindView(R2.id.ll_item_2)
    LinearLayout mLlItem2;
    @BindView(R2.id.tv_item_3_title)
    TextView mTvItem3Title;
    @BindView(R2.id.tv_item_3_value)
    TextView mTvItem3Value;
    @BindView(R2.id.ll_item_3)
    LinearLayout mLlItem3;
    @BindView(R2.id.tv_item_4_title)
    TextView mTvItem4Title;
    @BindView(R2.id.tv_item_4_value)
    TextView mTvItem4Value;
    @BindView(R2.id.ll_item_4)
    LinearLayout mLlItem4;
    @BindView(R2.id.tv_item_5_title)
    TextView mTvItem5Title;
    @BindView(R2.id.tv_item_5_value)
    TextView mTvItem5Value;
    @BindView(R2.id.ll_item_5)
    LinearLayout mLlItem5;
    @BindView(R2.id.tv_item_6_title)
    TextView mTvItem6Title;
    @BindView(R2.id.tv_item_6_value)
    TextView mTvItem6Value;
    @BindView(R2.id.ll_item_6)
    LinearLayout mLlItem6;
    @BindView(R2.id.tv_item_7_title)
    TextView mTvItem7Title;
    @BindView(R2.id.tv_item_7_value)
    TextView mTvItem7Value;
    @BindView(R2.id.ll_item_7)
    LinearLayout mLlItem7;
    @BindView(R2.id.tv_sign)
    TextView mTvSign;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(RefreshViewHolder holder, Object o, int position, int itemCount) {
      this.order = (OrderInfo) o;

      // The sign button shows only for tracked batches and only for orders whose signSt is not
      // "10".
      mTvSign.setVisibility(trackingEnabled && !"10".equals(order.signSt) && NumberUtil.toInteger(batchInfo.bscFlag).intValue() >= 20 ? View.VISIBLE : View.GONE);

      mTvOrderNum.setText(String.format("运单号:%s", order.orderNum));

      // A signSt of "10" picks the first text and 4; any other value, null included, picks the
      // second text and 3.
      mStampView.setStamp("10".equals(order.signSt) ? "已签收" : "未签收", "10".equals(order.signSt) ? 4 : 3, 6);



      {
        mTvItem1Title.setText("联系电话:");
        // The name is followed by two spaces only when present; a missing name or mobile becomes
        // an empty span, so the whole value can be empty.
        mTvItem1Value.setText(new SpannableBuilder.Builder().append(new SpannableBuilder(DriverSpecialLineBatchDetailActivity.this, TextUtils.isEmpty(order.ceeName) ? "" : order.ceeName + "  ", R.color.as_text_primary)).append(new SpannableBuilder(DriverSpecialLineBatchDetailActivity.this, TextUtils.isEmpty(order.ceeMobile) ? "" : order.ceeMobile, R.color.as_text_secondary)).build());

      }

      mTvItem1Value.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          TelUtils.callPhoneFromTopActivity(order.ceeMobile);
        }
      });

      {
        mTvItem2Title.setText("收货地址:");
        mTvItem2Value.setText(NumberUtil.defaultIfEmpty(order.ceeAddr, ""));

      }

      mTvItem3Title.setText("到付金额:");
      // The amount prints with its suffix only when it parses above zero; otherwise the text is
      // empty and the row is hidden below, so "35" gives "35元" and "0" hides the row.
      mTvItem3Value.setText(NumberUtil.toFloat(order.payArrival).floatValue() > 0.0F ? (order.payArrival + "元") : "");
      mTvItem3Value.setTextColor(getApplicationContext().getResources().getColor(R.color.as_amount_text));

      mTvItem4Title.setText("代收货款:");
      mTvItem4Value.setText(NumberUtil.toFloat(order.coDelivery).floatValue() > 0.0F ? (order.coDelivery + "元") : "");
      mTvItem4Value.setTextColor(getApplicationContext().getResources().getColor(R.color.as_amount_text));

      mTvItem5Title.setText("货物信息:");
      mTvItem5Value.setText(NumberUtil.defaultIfEmpty(order.goodsInfo, ""));

      mTvItem6Title.setText("备注信息:");
      mTvItem6Value.setText(NumberUtil.defaultIfEmpty(order.remark, ""));

      mLlItem3.setVisibility(TextUtils.isEmpty(mTvItem3Value.getText()) ? View.GONE : View.VISIBLE);
      mLlItem4.setVisibility(TextUtils.isEmpty(mTvItem4Value.getText()) ? View.GONE : View.VISIBLE);
      // Rows 5 to 7 are always hidden, even though rows 5 and 6 were filled above.
      mLlItem5.setVisibility(View.GONE);
      mLlItem6.setVisibility(View.GONE);
      mLlItem7.setVisibility(View.GONE);

      // Every drawable is reset on each bind because the holder is reused; only the address gets a
      // location icon, and only when poi is set.
      mTvItem1Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      mTvItem2Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(order.poi) ? 0 : R.drawable.as_ic_location, 0);
      mTvItem3Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      mTvItem4Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      mTvItem5Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      mTvItem6Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      mTvItem7Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      mTvItem2Value.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!TextUtils.isEmpty(order.poi)) {
            // Opens the location screen only when poi is set, and passes the city and the address
            // text currently shown.
            LocationActivity.startWithLatLngString(DriverSpecialLineBatchDetailActivity.this, order.poi, order.city, mTvItem2Value.getText().toString(), 2);
          }
        }
      });
    }

    @OnClick(R2.id.tv_sign)
    void clickSign() {
      DriverSignOrderActivity.start(DriverSpecialLineBatchDetailActivity.this, batchInfo, order);
    }
  }
}
