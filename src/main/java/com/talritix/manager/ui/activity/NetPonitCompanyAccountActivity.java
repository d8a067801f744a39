/*
 * Shows one network point's account for a date range as two swipeable tabs, each backed by a
 * NetPointAccountContentView page inside a ViewPager. onCreate reads the type, range, uid and name
 * from the intent's "data" bundle, then initView builds the tab boxes and pages, and only after
 * that does chooseIndicator highlight a tab and ask its page to check data. The range lives as
 * text in mTimeSpan: it is written once from the extras, edited through the date picker dialog,
 * and parsed back into start and end times whenever a page reloads. The activity is the Notify for
 * both the pages and the picker, so page results fill the customer row and picked dates reload the
 * visible page.
 */
package com.talritix.manager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.model.entity.MMNetPointAccount;
import com.talritix.manager.ui.adapter.ViewPagerAdapter;
import com.talritix.manager.ui.view.NetPointAccountContentView;
import com.talritix.manager.utility.LogoutUtils;
import com.talritix.manager.utility.TimeTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements both Notify callbacks so the content pages and the date picker dialog report back to
 * this one activity.
 */
public class NetPonitCompanyAccountActivity extends Activity implements
		NetPointAccountContentView.Notify ,DateTimePickDialogUtil.Notify{

	private String startTime;
	private String endTime;
	private String accountType;
	private String dateTimenow;
	private LinearLayout mCustomCall;
	private ViewPager vp;
	private EditText mTimeSpan ;
	
	/**
	 * Index of the highlighted tab; it starts at 0, so the first chooseIndicator(0) clears box 0
	 * and then highlights it again.
	 */
	private int waybillRecord = 0;
	/**
	 * Only slots 0 and 1 are filled in initView, so every index given to chooseIndicator or
	 * reLoadDataByDate must be 0 or 1.
	 */
	private IndicatorBox[] indicatorBoxes = new IndicatorBox[4];
	private boolean hasLoadData = false;
	private TextView mCustomNameNum;
	private String mNetPointName;
	/**
	 * "-1" marks the all-points view and is compared against both the uid and the netPointName
	 * extras.
	 */
	private final String ALL_UID = "-1";
	private String uid;
	/**
	 * Holds the customer telephone from the latest reloadData call.
	 */
	String serviceNum = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.netpoint_company_account_activity);
		LogoutUtils.getInstance().addActivity(this);
		
		Intent intent=getIntent();
		if(intent!=null){
			// All five values come from the nested "data" bundle and stay null when it is absent.
			if(intent.hasExtra("data")){
				Bundle CrtAction = intent.getBundleExtra("data");
				accountType = CrtAction.getString("type");
				startTime = CrtAction.getString("startTime");
				endTime = CrtAction.getString("endTime");
				uid = CrtAction.getString("uid");
				mNetPointName = CrtAction.getString("netPointName");
				// A name of "-1" is replaced by a fixed all-points title for the action bar.
				if(mNetPointName.equals(ALL_UID)){
					mNetPointName = "全部网点";
				}
						
			}
		}
		try {
			initView();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Runs after initView because it reads indicatorBoxes and mTimeSpan; it highlights tab 0
		// and makes page 0 load the range.
		chooseIndicator(0);
		vp.setCurrentItem(0);
	}

	private void initView() throws ParseException{
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		dateTimenow = sdf.format(new Date());
		
		mTimeSpan = (EditText) findViewById(R.id.time_span);
		// The span is shown as start + "-" + end, so convertDateFor must not emit a "-" itself, or
		// the split below would cut the dates in the wrong place.
		mTimeSpan.setText(TimeTools.convertDateFor(startTime)+"-"+TimeTools.convertDateFor(endTime));
		
		((TextView) findViewById(R.id.action_bar_title)).setText(mNetPointName);
		
		mCustomNameNum = (TextView) findViewById(R.id.custom_num_name);
		mCustomCall = (LinearLayout) findViewById(R.id.servicely);
		// The all-points view has no single customer, so the call row is hidden.
		if(ALL_UID.equals(uid)){
			mCustomCall.setVisibility(View.GONE);
		}
		((LinearLayout)findViewById(R.id.datepicke_layout)).setOnClickListener(mOnclickListener);
		mTimeSpan.setOnClickListener(mOnclickListener);
		((TextView) findViewById(R.id.go_back_text)).setText(R.string.back);
		RelativeLayout goBack = (RelativeLayout) findViewById(R.id.action_bar_go_back);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetPonitCompanyAccountActivity.this.onBackPressed();
			}
		});
		// Both ends default to the current time and keep that value if convertDate throws.
		String mStartTime = TimeTools.getCrtTime();
		String mEndTime = TimeTools.getCrtTime();
		
		// timeParts[1] assumes the text holds at least one "-". Only the first two parts are
		// used.
		String[] timeParts =  mTimeSpan.getText().toString().split("-");
		
		try {
			mStartTime = TimeTools.convertDate(timeParts[0]);
			mEndTime = TimeTools.convertDate(timeParts[1]);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Each box pairs one tab's title, underline and background views with a content page built
		// with the same index (0 or 1), range, uid and account type.
		indicatorBoxes[0] = new IndicatorBox((TextView) findViewById(R.id.waybill_indicator_ing_text), (TextView) findViewById(R.id.waybill_indicator_ing_text_icon), findViewById(R.id.waybill_indicator_ing_view), (LinearLayout) findViewById(R.id.waybill_indicator_ing), new NetPointAccountContentView(this, 0,
				this,mStartTime,mEndTime,uid,accountType));
		// setCurrentItem fires onPageSelected when the page actually changes, so a tap on the
		// other tab runs chooseIndicator a second time through the page listener.
		indicatorBoxes[0].indicatorBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseIndicator(0);
				vp.setCurrentItem(0);
			}
		});
		indicatorBoxes[1] = new IndicatorBox((TextView) findViewById(R.id.waybill_indicator_wait_text), (TextView) findViewById(R.id.waybill_indicator_wait_text_icon), findViewById(R.id.waybill_indicator_wait_view), (LinearLayout) findViewById(R.id.waybill_indicator_wait), new NetPointAccountContentView(this, 1,
				this,mStartTime,mEndTime,uid,accountType));
		indicatorBoxes[1].indicatorBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseIndicator(1);
				vp.setCurrentItem(1);
			}
		});

		// Pages are added in box order, so a ViewPager position equals the indicatorBoxes index
		// used everywhere else.
		vp = (ViewPager) findViewById(R.id.waybill_pagers);
		ArrayList<View> viewArrayList = new ArrayList<View>();
		viewArrayList.add(indicatorBoxes[0].netPointAccountContentView);
		viewArrayList.add(indicatorBoxes[1].netPointAccountContentView);
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this, viewArrayList);
		vp.setAdapter(pagerAdapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// This method will be invoked when a new page becomes selected.position: Position index of the new selected page.
			@Override
			public void onPageSelected(int position) {
				// Keeps the tab highlight in step with swipes and reloads the page that came into
				// view.
				chooseIndicator(position);
			}
			// This method will be invoked when the current page is scrolled
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			// Called when the scroll state changes.
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * exists when initView attaches it. The dialog is seeded with the current span text and given
	 * mTimeSpan to write into and this activity as its Notify.
	 */
	private View.OnClickListener mOnclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					NetPonitCompanyAccountActivity.this, mTimeSpan.getText().toString());
			dateTimePicKDialog
					.dateTimePicKDialog(mTimeSpan,NetPonitCompanyAccountActivity.this);
		}
	};

	/**
	 * Moves the blue title and underline from the old tab to tab state, then reparses mTimeSpan
	 * and asks only that tab's page to check data for the range.
	 */
	private void chooseIndicator(int state){
		// Unselect the old one.
		indicatorBoxes[waybillRecord].indicatorTitle.setTextColor(getResources().getColor(R.color.cmm_shades_black));
		indicatorBoxes[waybillRecord].indicatorView.setBackgroundColor(getResources().getColor(R.color.cmm_shades_empty));

		// Select the new one.
		waybillRecord = state;
		indicatorBoxes[waybillRecord].indicatorTitle.setTextColor(getResources().getColor(R.color.blue));
		indicatorBoxes[waybillRecord].indicatorView.setBackgroundColor(getResources().getColor(R.color.blue));
		
		String mStartTime = TimeTools.getCrtTime();
		String mEndTime = TimeTools.getCrtTime();
		
		String []timeParts =  mTimeSpan.getText().toString().split("-");
		
		try {
			mStartTime = TimeTools.convertDate(timeParts[0]);
			mEndTime = TimeTools.convertDate(timeParts[1]);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only the newly selected page reloads; the other page keeps whatever it last loaded.
		indicatorBoxes[waybillRecord].netPointAccountContentView.checkData(mStartTime,mEndTime);
	}

	/**
	 * Groups the views of one tab with the page it controls, so one index reaches all of them.
	 */
	private class IndicatorBox {
		TextView indicatorTitle;
		TextView indicatorNoIcon;
		View indicatorView;
		LinearLayout indicatorBackground;
		NetPointAccountContentView netPointAccountContentView;
		public IndicatorBox(TextView indicatorTitle, TextView indicatorNoIcon, View indicatorView, LinearLayout indicatorBackground, NetPointAccountContentView netPointAccountContentView){
			this.indicatorTitle = indicatorTitle;
			this.indicatorNoIcon = indicatorNoIcon;
			this.indicatorView = indicatorView;
			this.indicatorBackground = indicatorBackground;
			this.netPointAccountContentView = netPointAccountContentView;
		}
	}
	@Override
	public void reloadData(ArrayList list, boolean hasMore, MMNetPointAccount mmNetPointAccount) {
		mCustomNameNum.setText(mmNetPointAccount.getCustomer().getCustomerName()+"  "+mmNetPointAccount.getCustomer().getTelephone());
		serviceNum = mmNetPointAccount.getCustomer().getTelephone();
	}
	@Override
	public void reLoadDataByDate(String startTime, String endTime) {
		// Sends a picked range only to the visible page, chosen by the ViewPager position; any
		// position other than 0 or 1 does nothing.
		int position = vp.getCurrentItem();
		
		switch (position) {
		case 0:
			indicatorBoxes[0].netPointAccountContentView.checkData(startTime,endTime);
			break;
		case 1:
			indicatorBoxes[1].netPointAccountContentView.checkData(startTime,endTime);
			break;
		}
	}
}
