/*
 * Shows a searchable, paged list of inbound waybills and opens the scan detail of a tapped
 * waybill. onCreate builds the app bar and a collapsed search panel, creates the presenter and
 * resets the list. The base class then asks loadData for pages, which go to the presenter with the
 * current keyword, and results come back through showWaybills or showError. Submitting or closing
 * the search only changes keyword and resets, so later requests carry the new filter.
 */
package com.talritix.assistant.components.scan;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.pda.WaybillHistoryPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import java.util.ArrayList;

import app.api.WaybillListContract;


public class ScanStockHistoryActivity extends AbstractRecyclerRefreshActivity implements
		WaybillListContract.WaybillListContractView {


	class HistoryViewHolder extends RefreshViewHolder {
		@BindView(R2.id.tv_order_num)
		TextView mTvOrderNum;
		@BindView(R2.id.tv_create_count)
		TextView mTvCreateCount;
		@BindView(R2.id.tv_stock_count)
		TextView mTvStockCount;
		@BindView(R2.id.iv_error)
		ImageView mIvError;

		HistoryViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void bindData(RefreshViewHolder holder, Object item, int position, int viewType) {

			final WaybillInfo waybill = (WaybillInfo) item;
			mTvOrderNum.setText(waybill.orderNum);
			mTvStockCount.setText(waybill.inStoreCount);
			// The expected count is trayCount for bundled waybills and num otherwise. The warning
			// icon appears when the stored count differs from it as a string: inStoreCount "3"
			// against num "5" shows it, while "5" and "5" hide it. INVISIBLE keeps the icon's
			// space so the rows stay aligned.
			mTvCreateCount.setText(waybill.isBundle() ? waybill.trayCount : waybill.num);
			mIvError.setVisibility(TextUtils.equals(waybill.inStoreCount, waybill.isBundle() ? waybill.trayCount : waybill.num) ? View.INVISIBLE : View.VISIBLE);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ScanStockHistoryDetailActivity.launch(ScanStockHistoryActivity.this, waybill.orderNum, waybill.orderLinkId);


				}
			});

		}
	}


	private WaybillListContract.WaybillListContractCallback presenter;

	/**
	 * Search filter sent with each page request; an empty value means no filter.
	 */
	private String keyword = "";

	private SearchPanelView searchPanel;



	private void initSearchPanel() {
		notifyDataChanged();
		initAppBar("入库历史", true);

		View view = LayoutInflater.from(this).inflate(R.layout.scan_stock_history_search_bar, null);
		addView(view, 1, 4);
		searchPanel = (SearchPanelView) view.findViewById(R.id.search_panel);   //获取SearchPanel句柄,操作它
		searchPanel.setHint("输入运单号查询");   //设置提示字
		searchPanel.setMode(2);
		searchPanel.collapse();


		searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String text) {
				// The keyword must be stored before resetState, since loadData reads it. The
				// keyboard is hidden only for a non-empty query.
				keyword = text;
				resetState();
				if (!TextUtils.isEmpty(keyword)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //隐藏键盘
					imm.hideSoftInputFromWindow(searchPanel.getWindowToken(), 0);
				}
				return true;
			}

			@Override
			public boolean onQueryTextChange(String text) {
				return false;
			}
		});


		searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// Clearing the keyword makes the following requests unfiltered again.
				keyword = "";
				resetState();
				return false;
			}
		});


		searchPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchPanel.collapse();
			}
		});

	}



	@Override
	public void showError(String failedMsg) {
		setEmptyVisible(false);
		showTips(failedMsg);
	}

	@Override
	public RefreshAdapter createAdapter() {
		return new RefreshAdapter(this) {
			@Override
			public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
				return new HistoryViewHolder(LayoutInflater.from(ScanStockHistoryActivity.this).inflate(R.layout.scan_stock_history_item, parent, false));
			}
		};
	}

	@Override
	public void loadData(ArrayList<?> arrayList, int firstResult) {
		// Page numbers start at 1 and come from the number of items already loaded, with
		// firstResult used as the page size. For example, 20 loaded items at size 10 request page
		// 3.
		presenter.requestWaybillList(keyword, arrayList.size() / firstResult + 1, firstResult);
	}

	@Override
	public void showWaybills(ArrayList<WaybillInfo> data, boolean hasmore) {
		setData(data, hasmore);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSearchPanel();
		// The presenter must exist before resetState, because loadData calls it.
		presenter = new WaybillHistoryPresenter(this);
		resetState();
	}
}
