/*
 * Shows the in-transit trace timeline of one batch for the hosting CarArriveActivity and lets the
 * user add, edit and delete trace entries or open a web page for image upload. onCreateView builds
 * the view through the base class, creates the presenters, binds the views and applies
 * permissions, and onViewCreated then wires the click listeners and the recycler adapter.
 * onRefreshRequested sends a query built from the activity's basic id to the trace presenter.
 * showTraces fills the list from a CarTraceListBean, and VH renders each entry as a row. Results
 * returned from the editors, and showEmpty, schedule a refresh through setItemDelay, and resumes
 * after the first one call resetState after 200 ms.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.waybill.CarTraceListBean;
import com.talritix.assistant.presenter.waybill.CarTracePresenter;
import com.talritix.assistant.presenter.waybill.WaybillSimplePresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.view.ImagesViewLayout;
import com.talritix.library.app.refresh.RefreshFragment;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;
import com.talritix.library.widget.datetime.DateTimeValue;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.waybill.api.CarTraceContract;
import app.waybill.api.OpTraceContract;

public class CarTrackInTransitFragment extends RefreshFragment implements CarTraceContract.CarTraceView,
		OpTraceContract.OpTraceView {

	/**
	 * Serves both as the request code for the add and edit screens and as the argument to
	 * setItemDelay, so onActivityResult refreshes only for results that carry this code.
	 */
	private static final int REFRESH_CODE = 1;
	private Unbinder unbinder;
	@BindView(R2.id.track)
	LinearLayoutRecyclerView mRlTrack;
	@BindView(R2.id.left)
	TextView mTvLeft;
	@BindView(R2.id.right)
	TextView mTvRight;
	@BindView(R2.id.bottomBar)
	View mLlBottomBar;
	@BindView(R2.id.contentLayout)
	LinearLayout mLlContent;
	@BindView(R2.id.trace)
	TextView tvTrace; // 车辆历史轨迹

	private BaseRecyclerAdapter<CarTraceListBean.DataBean> adapter;

	private CarTraceContract.CarTraceCallback tracePresenter;
	private OpTraceContract.OpTraceCallback deletePresenter;
	/**
	 * Holds the order states from the last non-null list response and is passed to the add and
	 * edit screens. It is null until showTraces first runs and is never null afterwards, because a
	 * missing ext gives an empty list.
	 */
	private ArrayList<String> orderStList;
	private CarArriveActivity arriveActivity;
	private int imageSize;
	/**
	 * onCreateView already calls resetState, so the first onResume skips the call to avoid running
	 * it twice.
	 */
	private boolean isFirstResume = true; // 首次进入不刷新
	/**
	 * Stays empty until a response carries a non-empty URL, and while it is empty the trace button
	 * shows a dialog instead of opening the browser. An empty URL in a later response keeps the
	 * previous one.
	 */
	private String truckHistoryTraceUrl = "";

	/**
	 * Builds the trace list request: tab batch, category Log, a query whose b_basic_id is a
	 * one-element array, an ext object naming Batch and pickup_batch, and a sort by trace_time and
	 * then id, both descending. It returns null before any JSON is added when the activity has no
	 * basic id.
	 */
	private String buildTraceQuery() {

		RequestParams params = new RequestParams();

		JSONObject query = new JSONObject();
		JSONArray array = new JSONArray();

		if (TextUtils.isEmpty(arriveActivity.getBasicId())) {
			return null;
		} else {
			array.put(arriveActivity.getBasicId());
		}

		try {
			query.put("b_basic_id", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.putString("tab", "batch")
				.putString("category", "Log")
				.putObject("query", query).putObject("ext", new RequestParams()
						.putString("category", "Batch")
						.putString("tab", "pickup_batch")
						.getJson())
				.putObject("sort", new RequestParams()
				.putString("trace_time", "desc")
				.putString("id", "desc")
				.getJson());

		return params.build();
	}

	/**
	 * The cast requires the host to be a CarArriveActivity and throws ClassCastException
	 * otherwise. imageSize is 70 dp converted to pixels and is passed to each row's image layout.
	 */
	private void initData() {
		setHeaderResource(R.layout.header_car_track_in_transit);
		setMarginsResource(R.layout.margins_car_track_in_transit , 3, 4);
		tracePresenter = new CarTracePresenter(this);
		deletePresenter = new WaybillSimplePresenter(this);

		arriveActivity = (CarArriveActivity)getActivity();
		imageSize = DensityUtils.dpToPx(arriveActivity, 70.0F);
	}

	/**
	 * Runs from onViewCreated, after ButterKnife filled the view fields in onCreateView, so the
	 * views used here are already bound.
	 */
	private void setupListeners() {
		tvTrace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(truckHistoryTraceUrl)) {
					AlertDialogHelper.createTwoButtonLabelDialog(getActivity(),
							"此批次没有车辆轨迹", null, null, "我知道了", "").show();
				} else {
					AssBrowserActivity.openBrowser(getActivity(), truckHistoryTraceUrl);
				}

			}
		});
		mTvLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsUtils.trackEvent(getActivity(), "vstart_012");
				CarAddTrackActivity.startForAdd(CarTrackInTransitFragment.this, arriveActivity.getLinkId(),
						orderStList, REFRESH_CODE);
			}
		});
		mTvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the upload page URL from the API host, a fixed static path and four
				// activity values joined as query parameters, with is_batch=1 appended last. The
				// values are concatenated as returned, without encoding.
				String host = AppUtils.getApiHost();
				String params = "b_basic_id=" + arriveActivity.getBasicId()
						+ "&b_link_id=" + arriveActivity.getLinkId()
						+ "&order_num=" + arriveActivity.getBatchNum()
						+ "&company_id=" + arriveActivity.getCompanyId();
				AssBrowserActivity.openBrowser(arriveActivity, host + "static/h5/index.html#/task/uploadimg?" + params + "&is_batch=1");
			}
		});

		// The adapter starts empty and showTraces replaces its items. Every row uses
		// item_car_track and a VH holder.
		adapter = new BaseRecyclerAdapter<CarTraceListBean.DataBean>(new ArrayList<CarTraceListBean.DataBean>(),
				R.layout.item_car_track) {
			@Override
			public BaseViewHolder<CarTraceListBean.DataBean> createHolder(ViewGroup viewGroup, View itemView, int viewType) {
				return new VH(itemView);
			}
		};
		mRlTrack.setAdapter(adapter);
	}

	/**
	 * Renders one trace entry as a timeline row: date and time, title and text, a highlight on the
	 * first row, edit and delete controls driven by flags, a visibility label and the entry's
	 * images. Each branch sets every view it touches, because holders are reused across positions.
	 */
	public class VH extends BaseViewHolder<CarTraceListBean.DataBean> {

		@BindView(R2.id.date)
		TextView mTvDate;
		@BindView(R2.id.split)
		View mViewSplit;
		@BindView(R2.id.lineUp)
		View mLineUp;
		@BindView(R2.id.point)
		ImageView mIvPoint;
		@BindView(R2.id.title)
		TextView mTvTitle;
		@BindView(R2.id.time)
		TextView mTvTime;
		@BindView(R2.id.traceContent)
		TextView mTvContent;
		@BindView(R2.id.visible)
		TextView mTvVisible;
		@BindView(R2.id.delete)
		ImageView mIvDelete;
		@BindView(R2.id.update)
		ImageView mIvUpdate;
		@BindView(R2.id.operator)
		LinearLayout mLlOperator;
		@BindView(R2.id.lineDown)
		View mLineDown;
		@BindView(R2.id.imageLayout)
		ImagesViewLayout mIvLayout;

		public VH(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void bind(final CarTraceListBean.DataBean data, int position) {
			// createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and split into a date text
			// and a time text. An empty value clears both, so a reused row shows no stale time.
			if (!TextUtils.isEmpty(data.createTime)) {
				DateTimeValue value = new DateTimeValue(data.createTime, "yyyy-MM-dd HH:mm:ss");
				mTvDate.setText(value.toDateString());
				mTvTime.setText(value.toTimeString());
			} else {
				mTvDate.setText("");
				mTvTime.setText("");
			}

			mTvTitle.setText(data.typeShow);
			mTvContent.setText(data.traceInfo);
			// Position 0 gets the active colours and point and no upper connector line, so the
			// timeline starts at the first row of the list.
			if (position == 0) {
				mTvTitle.setTextColor(getResources().getColor(R.color.trackTitleActive));
				mTvContent.setTextColor(getResources().getColor(R.color.trackContentActive));
				mIvPoint.setImageResource(R.drawable.point_active);
				mLineUp.setVisibility(View.GONE);
			} else {
				mTvTitle.setTextColor(getResources().getColor(R.color.trackTitleInactive));
				mTvContent.setTextColor(getResources().getColor(R.color.trackContentInactive));
				mIvPoint.setImageResource(R.drawable.point_inactive);
				mLineUp.setVisibility(View.VISIBLE);
			}

			// The listeners are set again on every bind and capture this row's data, so a reused
			// holder acts on its current entry.
			mIvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialogHelper.createTwoButtonDialog(getActivity(), "确定删除跟踪信息？", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The delete request names the link, op_type delete, category Batch
							// and type tr_up. trace_id is added only when the entry id is
							// non-empty, while order_sync is always 1. The request is handed to
							// deletePresenter.onError.
							RequestParams params = new RequestParams();
							params.putString("b_link_id", arriveActivity.getLinkId())
									.putString("op_type", "delete")
									.putStringIfNotEmpty("trace_id", data.id)
									.putStringIfNotEmpty("order_sync", "1")
									.putString("category", "Batch")
									.putString("type", "tr_up");

							deletePresenter.onError(params.build());
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
				}
			});
			mIvUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An entry whose typeShow equals this fixed label opens the image-track screen
					// with its images. Any other entry opens the text editor prefilled from the
					// entry, with isVisible and orderSync turned into booleans that are true only
					// for exactly "1".
					if ("上传照片".equals(data.typeShow)) {
						CarAddImageTrackActivity.start(arriveActivity,
								data.stateFollowImg, arriveActivity.getLinkId(), arriveActivity.getType(), false ,REFRESH_CODE);
					} else {
						CarAddTrackActivity.startForEdit(CarTrackInTransitFragment.this, data.id,
								arriveActivity.getLinkId(), data.createTime, data.traceInfo,
								orderStList, data.typeShow, TextUtils.equals("1", data.isVisible),
								TextUtils.equals("1", data.orderSync), REFRESH_CODE);
					}
				}
			});

			// Each of the four flag combinations sets the operator bar, and the split line shows
			// only when both buttons show. For example, modifyTrace true and delTrace false shows
			// update only and hides delete and split. When both flags are false, only the bar is
			// hidden, and its children keep their earlier states unseen under the gone parent.
			if (data.modifyTrace && data.delTrace) {
				mLlOperator.setVisibility(View.VISIBLE);
				mIvDelete.setVisibility(View.VISIBLE);
				mIvUpdate.setVisibility(View.VISIBLE);
				mViewSplit.setVisibility(View.VISIBLE);
			} else if (!data.modifyTrace && data.delTrace) {
				mLlOperator.setVisibility(View.VISIBLE);
				mIvDelete.setVisibility(View.VISIBLE);
				mIvUpdate.setVisibility(View.GONE);
				mViewSplit.setVisibility(View.GONE);
			} else if (data.modifyTrace && !data.delTrace) {
				mLlOperator.setVisibility(View.VISIBLE);
				mIvDelete.setVisibility(View.GONE);
				mIvUpdate.setVisibility(View.VISIBLE);
				mViewSplit.setVisibility(View.GONE);
			} else {
				mLlOperator.setVisibility(View.GONE);
			}

			// The label is hidden only for exactly "0"; null or any other value shows it.
			mTvVisible.setVisibility(TextUtils.equals("0", data.isVisible) ? View.GONE : View.VISIBLE);

			// Only images with a non-empty path, name and type are kept, and each is tagged with
			// the entry id. For example, three images with one lacking a name give two. A non-null
			// list always shows the layout, even when every image is filtered out, while a null
			// list hides it.
			ArrayList<ImageBean> images = new ArrayList<>();
			if (data.stateFollowImg != null) {
				for (ImageBean bean : data.stateFollowImg) {
					if (!TextUtils.isEmpty(bean.path) && !TextUtils.isEmpty(bean.name) && !TextUtils.isEmpty(bean.type)) {
						bean.setLogId(data.id);
						images.add(bean);
					}
				}
				mIvLayout.setImages(imageSize, images);
				mIvLayout.setVisibility(View.VISIBLE);
			} else {
				mIvLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sends the result of buildTraceQuery, which can be null, through tracePresenter.onError.
	 */
	@Override
	public void onRefreshRequested() {
		tracePresenter.onError(buildTraceQuery());
	}

	/**
	 * Logs a deletion and schedules the same delayed refresh that a returning editor triggers.
	 */
	@Override
	public void showEmpty() {
		Log.i("YYY", "删除成功");
		setItemDelay(REFRESH_CODE, 2000);
	}

	@Override
	public void showTrace(ApiResponse response) {
	}

	/**
	 * A null response only calls setEmptyVisible(false) and leaves the list, the order states and
	 * the URL unchanged. Otherwise orderStList is replaced. A non-empty data list replaces the
	 * adapter items and shows the content layout, while an empty or null one hides the layout and
	 * leaves the adapter items in place. setEmptyVisible(true) runs last.
	 */
	@Override
	public void showTraces(CarTraceListBean listBean) {

		if (listBean == null) {
			setEmptyVisible(false);
			return ;
		}

		if (listBean.extBean != null && listBean.extBean.orderSt != null) {
			orderStList = listBean.extBean.orderSt;
		} else {
			orderStList = new ArrayList<>();
		}

		if (listBean.data == null || listBean.data.size() == 0) {
			mLlContent.setVisibility(View.GONE);
		} else {
			adapter.replaceItems(listBean.data);
			mLlContent.setVisibility(View.VISIBLE);
		}

		if (listBean.extBean != null && !TextUtils.isEmpty(listBean.extBean.truckHistoryTraceUrl)) {
			truckHistoryTraceUrl = listBean.extBean.truckHistoryTraceUrl;
		}

		setEmptyVisible(true);
	}

	@Override
	public void showError(String msg) {
		setEmptyVisible(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK together with REFRESH_CODE triggers the delayed refresh; cancelled
		// results and other request codes are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REFRESH_CODE:
					Log.i("yyy", "返回数据,刷新列表");
					setItemDelay(REFRESH_CODE, 2000);
					break;
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class builds the view first, initData then sets the header and margin layouts
		// and the presenters, and binding follows so the fields exist for the permission checks
		// below.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initData();

		unbinder = ButterKnife.bind(this, v);

		// The add button needs addTruckUpTrace and the upload button needs addTruckUpTraceImg. The
		// bottom bar hides only when both are denied.
		boolean canAdd = GlobalInfoManager.getInstance().hasPermission("addTruckUpTrace");
		boolean canAddImage = GlobalInfoManager.getInstance().hasPermission("addTruckUpTraceImg");
		mTvLeft.setVisibility(canAdd ? View.VISIBLE : View.GONE);
		mTvRight.setVisibility(canAddImage ? View.VISIBLE : View.GONE);
		mLlBottomBar.setVisibility(canAdd || canAddImage ? View.VISIBLE : View.GONE);
		resetState();
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound views; a second unbind would throw IllegalStateException.
		unbinder.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isFirstResume) {
			isFirstResume = false;
		} else {
			// Later resumes reset after 200 ms, using a Handler tied to the looper of the calling
			// thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					resetState();
				}
			}, 200);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The listeners and the adapter are set here, after onCreateView has bound the views.
		setupListeners();
	}
}
