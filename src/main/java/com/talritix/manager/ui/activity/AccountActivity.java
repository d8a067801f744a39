/*
 * Shows account data on four swipeable pages, each an AccountContentView paired with a tab
 * indicator and filtered by a date span typed or picked into mTimeSpan. initView parses the span
 * into start and end strings, builds the four IndicatorBox entries with those dates, and hands
 * their content views to a ViewPager in the same index order. Tab clicks and page swipes both go
 * through chooseIndicator, which keeps the highlighted tab and the bar title in step with
 * waybillRecord. The select button parses the span again and asks only the page in view to query
 * again.
 */
package com.talritix.manager.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.ui.adapter.ViewPagerAdapter;
import com.talritix.manager.ui.view.AccountContentView;
import com.talritix.manager.utility.TimeTools;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AccountActivity extends Activity implements AccountContentView.Notify,DateTimePickDialogUtil.Notify{

	/**
	 * Index into indicatorBoxes of the highlighted tab; chooseIndicator reads it to clear the old
	 * tab before overwriting it, so it must stay within 0..3.
	 */
	private int waybillRecord = 0; // 当前选择的tab
	private ViewPager vp;
	/**
	 * Slot i holds tab i and the page at ViewPager position i; onPageSelected relies on this to
	 * map a position straight to a tab.
	 */
	private IndicatorBox[] indicatorBoxes = new IndicatorBox[4];
	private TextView mTitle;
	private String dateTimenow;
	private EditText mTimeSpan;
	@SuppressWarnings("unused")
	private boolean hasLoadData = false;
	/**
	 * Shared by the date layout and the text field itself; each click builds a new picker seeded
	 * with the current span text, which writes back into mTimeSpan and notifies this activity.
	 */
	private View.OnClickListener mOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                    AccountActivity.this,mTimeSpan.getText().toString());
			dateTimePicKDialog.dateTimePicKDialog(mTimeSpan,AccountActivity.this);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme);
		/* 窗口去除title */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is inflated only after the no-title request above, because Android refuses
		// window feature requests once content has been set.
		setContentView(R.layout.activity_account);

		// initView must run first, because chooseIndicator needs mTitle and all four boxes, and
		// setCurrentItem needs vp.
		initView();
		/* 默认选择第一个tab */
		chooseIndicator(0);

		vp.setCurrentItem(0);
	}

	private void initView() {
		// Today's date as year, month and day with no hyphen, so the span built below has exactly
		// one '-' and splits into two parts naming the same day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		dateTimenow = sdf.format(new Date());

		mTimeSpan = (EditText) findViewById(R.id.time_span);
		mTimeSpan.setText(dateTimenow + "-" + dateTimenow);

		mTitle = (TextView) findViewById(R.id.action_bar_title);
		mTitle.setText(getString(R.string.custom_account));
		((LinearLayout)findViewById(R.id.datepicke_layout)).setOnClickListener(mOnclickListener);
        mTimeSpan.setOnClickListener(mOnclickListener);

		((TextView)findViewById(R.id.go_back_text)).setText(R.string.home_title);
		
		((RelativeLayout) findViewById(R.id.action_bar_go_back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		
		// Both bounds default to the current time from TimeTools and keep that default if
		// conversion throws; if only the second part fails, start is converted while end stays
		// current.
		String mStartTime = TimeTools.getCrtTime();
		String  mEndTime = TimeTools.getCrtTime();
		String[] timeParts = mTimeSpan.getText().toString().split("-");

		try {
			mStartTime = TimeTools.convertDate(timeParts[0]);
			mEndTime = TimeTools.convertDate(timeParts[1]);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		// Each box gets a content view built with its own index and the same start and end dates,
		// so all four pages open on the same range.
		indicatorBoxes[0] = new IndicatorBox(
				(TextView) findViewById(R.id.waybill_indicator_ing_text),
				(TextView) findViewById(R.id.waybill_indicator_ing_text_icon),
				findViewById(R.id.waybill_indicator_ing_view),
				(LinearLayout) findViewById(R.id.waybill_indicator_ing),
				new AccountContentView(this, 0, this, mStartTime, mEndTime));
		indicatorBoxes[0].indicatorBackground
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseIndicator(0);
						vp.setCurrentItem(0);
					}
				});

		indicatorBoxes[1] = new IndicatorBox(
				(TextView) findViewById(R.id.waybill_indicator_wait_text),
				(TextView) findViewById(R.id.waybill_indicator_wait_text_icon),
				findViewById(R.id.waybill_indicator_wait_view),
				(LinearLayout) findViewById(R.id.waybill_indicator_wait),
				new AccountContentView(this, 1, this, mStartTime, mEndTime));
		indicatorBoxes[1].indicatorBackground
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseIndicator(1);
						vp.setCurrentItem(1);
					}
				});

		indicatorBoxes[2] = new IndicatorBox(
				(TextView) findViewById(R.id.waybill_indicator_done_text),
				(TextView) findViewById(R.id.waybill_indicator_done_text_icon),
				findViewById(R.id.waybill_indicator_done_view),
				(LinearLayout) findViewById(R.id.waybill_indicator_done),
				new AccountContentView(this, 2, this, mStartTime, mEndTime));
		indicatorBoxes[2].indicatorBackground
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseIndicator(2);
						vp.setCurrentItem(2);
					}
				});
		
		indicatorBoxes[3] = new IndicatorBox(
				(TextView) findViewById(R.id.fareText),
				(TextView) findViewById(R.id.fareIcon),
				findViewById(R.id.fare_view),
				(LinearLayout) findViewById(R.id.fareLayout),
				new AccountContentView(this, 3, this, mStartTime, mEndTime));
		indicatorBoxes[3].indicatorBackground
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseIndicator(3);
						vp.setCurrentItem(3);
					}
				});
		
		
		// Reads the span again at click time, so edits typed in or made through the picker take
		// effect; parsing follows the same fallback as the initial load.
		findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mStartTime = TimeTools.getCrtTime();
				String  mEndTime = TimeTools.getCrtTime();
				String[] timeParts = mTimeSpan.getText().toString().split("-");

				try {
					mStartTime = TimeTools.convertDate(timeParts[0]);
					mEndTime = TimeTools.convertDate(timeParts[1]);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				reLoadDataByDate(mStartTime, mEndTime);
				
			}
		});

		// vp is assigned only here, after the click listeners that use it; those run later on
		// clicks, but any code added earlier in initView must not touch vp.
		vp = (ViewPager) findViewById(R.id.waybill_pagers);

		// The order of this list fixes the page positions and must match the indicatorBoxes
		// indices.
		ArrayList<View> viewArrayList = new ArrayList<View>();
		viewArrayList.add(indicatorBoxes[0].contentView);
		viewArrayList.add(indicatorBoxes[1].contentView);
		viewArrayList.add(indicatorBoxes[2].contentView);
		viewArrayList.add(indicatorBoxes[3].contentView);

		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this,
				viewArrayList);
		vp.setAdapter(pagerAdapter);
		// Swiping reaches chooseIndicator only through onPageSelected, which keeps the tab
		// highlight in step with the visible page.
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				chooseIndicator(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name given here must match the one passed to onPageEnd in onPause so the
		// analytics library can pair the two calls.
		MobclickAgent.onPageStart(getString(R.string.custom_account));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.custom_account));
		MobclickAgent.onPause(this);
	}

	/**
	 * 包装指示器及其对应的内容页
	 * 
	 */

	private class IndicatorBox {
		TextView indicatorTitle;
		TextView indicatorNoIcon;
		View indicatorView;
		/**
		 * The clickable area of the tab; its listener selects both the tab and the matching page.
		 */
		LinearLayout indicatorBackground;
		AccountContentView contentView;

		public IndicatorBox(TextView indicatorTitle,
				TextView indicatorNoIcon, View indicatorView,
				LinearLayout indicatorBackground, AccountContentView contentView) {
			this.indicatorTitle = indicatorTitle;
			this.indicatorNoIcon = indicatorNoIcon;
			this.indicatorView = indicatorView;
			this.indicatorBackground = indicatorBackground;
			this.contentView = contentView;
		}
	}

	/**
	 * 选择指示器，并改变相应指示器的属性值
	 * @param i
	 * 			当前选择的指示器
	 */
	private void chooseIndicator(int i) {
		// Un-highlights the previous tab before waybillRecord is overwritten; on the first call
		// from onCreate the old and new index are both 0, so tab 0 is reset and then highlighted.
		// i must be 0..3, or the array lookup fails.
		indicatorBoxes[waybillRecord].indicatorTitle.setTextColor(getResources()
				.getColor(R.color.cmm_shades_black));
		indicatorBoxes[waybillRecord].indicatorView.setBackgroundColor(getResources()
				.getColor(R.color.cmm_shades_empty));
		waybillRecord = i;
		indicatorBoxes[waybillRecord].indicatorTitle
				.setTextColor(getResources().getColor(R.color.nav_menu_select));
		indicatorBoxes[waybillRecord].indicatorView.setBackgroundColor(getResources()
				.getColor(R.color.nav_menu_select));
		// The bar title follows the selected page; index 0 shows the same string used for
		// analytics.
		switch (waybillRecord) { 
		case 0:
			mTitle.setText(getString(R.string.custom_account));
			break;
		case 1:
			mTitle.setText(getString(R.string.netpoint_list));
			break;
		case 2:
			mTitle.setText(getString(R.string.company_list));
			break;
		case 3:
            mTitle.setText(getString(R.string.fare));
			break;
		}
		
		
	}

	@Override
	public void reloadData(ArrayList list, boolean more) {

	}

	@Override
	public void reLoadDataByDate(String startDate, String endDate) {
		// Only the page currently shown is refreshed; the other three keep the range they last
		// loaded until they are selected and select is pressed again.
		int position = vp.getCurrentItem();

		switch (position) {
		case 0:
			indicatorBoxes[0].contentView.checkData(startDate, endDate);
			break;
		case 1:
			indicatorBoxes[1].contentView.checkData(startDate, endDate);
			break;
		case 2:
			indicatorBoxes[2].contentView.checkData(startDate, endDate);
			break;
		case 3:
			indicatorBoxes[3].contentView.checkData(startDate, endDate);
			break;
		}
	}

}
