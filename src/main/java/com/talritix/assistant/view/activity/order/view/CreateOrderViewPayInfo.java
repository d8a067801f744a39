/*
 * Shows the payment section of an order form: a collapsible header, a pay mode picker and seven
 * amount fields, of which only the ones matching the chosen mode are shown. The current mode and
 * the menu options come either from a CreateOrderSet handed to setSet, or from a PayModePresenter
 * whose listener parses its reply. setPayMode is the single point that stores the mode, redraws
 * the fields and tells the PayInfoListener. setSet must run before any path that reads
 * createOrderSet, such as reset, setEditSet or a presenter callback. When editing, setEditSet
 * reloads the modes, selects the stored key and only then writes the stored amounts, because
 * selecting a mode empties the selected field.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import assistant.common.internet.ApiResponse;

import app.waybill.api.PayModeApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.presenter.waybill.PayModePresenter;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditOperate;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

public class CreateOrderViewPayInfo extends LinearLayout {
	/**
	 * Created in init; its listener fills payMode and payModeList from the reply, or falls back to
	 * createOrderSet from onSuccess or when parsing throws.
	 */
	private PayModeApi.SuccessCallback payInfoPresenter;

	/**
	 * Supplied by setSet; it holds the default mode, the option list, per-field operate settings
	 * and the unsupported keys, and is read without a null check, so it must be set first.
	 */
	private CreateOrderSet createOrderSet;

	@BindView(R2.id.nest_scroll_view)
	NestedScrollView mNestScrollView;
	@BindView(R2.id.cette_title)
	CreateOrderImgTextTextImg mCoittiTitle;
	@BindView(R2.id.ll_content)
	LinearLayout mLlContent;
	@BindView(R2.id.cote_pay_billing)
	CreateOrderTextEdit mCotePayBilling;
	@BindView(R2.id.cott_pay_mode)
	CreateOrderTextText mCottPayMode;
	@BindView(R2.id.cote_pay_arrival)
	CreateOrderTextEdit mCotePayArrival;
	@BindView(R2.id.cote_pay_monthly)
	CreateOrderTextEdit mCotePayMonthly;
	@BindView(R2.id.cote_pay_receipt)
	CreateOrderTextEdit mCotePayReceipt;
	@BindView(R2.id.cote_pay_owed)
	CreateOrderTextEdit mCotePayOwed;
	@BindView(R2.id.cote_pay_co_delivery)
	CreateOrderTextEdit mCotePayCoDelivery;
	@BindView(R2.id.cote_pay_credit)
	CreateOrderTextEdit mCotePayCredit;

	/**
	 * Current selection; null means none is chosen, the picker shows the placeholder text and
	 * every amount field is hidden.
	 */
	private KeyValue payMode;
	/**
	 * Options for the picker menu; stays null until a set or a reply is loaded, and while it is
	 * null a tap on the picker does nothing.
	 */
	private ArrayList<KeyValue> payModeList;
	/**
	 * Cast from the context in init, so this view must be created with an Activity context or
	 * construction throws ClassCastException.
	 */
	private Activity activity;

	/**
	 * Set by setConsignor; while null, showPayModeOptions treats all seven fields as allowed, the
	 * same as for a monthly consignor.
	 */
	private ConsignorBean consignor;
	private PayInfoListener payInfoListener;

	public CreateOrderViewPayInfo(Context context) {
		super(context);
		init();
	}

	public CreateOrderViewPayInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CreateOrderViewPayInfo(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_create_order_pay_info, this);
		ButterKnife.bind(this, this);

		mNestScrollView.setNestedScrollingEnabled(false);

		mCoittiTitle.setExtension(true);
		mCoittiTitle.setLeftTextBold();

		activity = (Activity) getContext();

		// Ticks the billing check whenever its text is non-empty and unticks it when emptied, so
		// the check follows the typed amount.
		mCotePayBilling.setOnContentTextChange(s -> updateBillingChecked(s));

		payInfoPresenter = new PayModePresenter(new PayModeApi.ResultListener() {
			// 回退到开单设置中的付款方式
			@Override
			public void onSuccess(ApiResponse apiResponse) {
				refreshPayModeFromSet();
			}

			@Override
			public void onComplete(ApiResponse apiResponse) {
				try {
					// Example: data
					// {"default_value":{"key":"pay_arrival","name":"A"},"pay_mode":{"pay_arrival":"A","pay_multi":"M"}}
					// yields payMode (pay_arrival, A) and a two-entry list in the order keys()
					// returns them.
					JSONObject jsonObject = new JSONObject(apiResponse.getData());

					KeyValue defaultValue = new KeyValue();

					if (jsonObject.has("default_value")) {
						defaultValue.key = jsonObject.optJSONObject("default_value").optString("key", "");

						defaultValue.value = jsonObject.optJSONObject("default_value").optString("name", "");
					}

					ArrayList<KeyValue> payModeList = new ArrayList<>();

					if (jsonObject.has("pay_mode")) {
						JSONObject payModesData = jsonObject.optJSONObject("pay_mode");
						Iterator<String> keys = payModesData.keys();

						while (keys.hasNext()) {
							KeyValue payMode = new KeyValue();

							payMode.key = keys.next();
							payMode.value = payModesData.optString(payMode.key, "");

							payModeList.add(payMode);
						}
					}

					// Both fields are replaced before setPayMode runs, so the menu and the shown
					// mode come from the same reply.
					CreateOrderViewPayInfo.this.payMode = defaultValue;
					CreateOrderViewPayInfo.this.payModeList = payModeList;
					setPayMode(CreateOrderViewPayInfo.this.payMode);
				} catch (JSONException e) {
					e.printStackTrace();
					// Unparseable data drops back to the set's default mode and list.
					refreshPayModeFromSet();
				}

			}
		});
	}

	/**
	 * Copies the set's default mode and list into this view and redraws through setPayMode; it
	 * reads createOrderSet, so it fails if setSet has not run.
	 */
	private void refreshPayModeFromSet() {
		this.payMode = createOrderSet.getPayMode();
		this.payModeList = createOrderSet.getPayModeList();

		setPayMode(this.payMode);
	}

	private void updateBillingChecked(String s) {
		mCotePayBilling.setChecked(!TextUtils.isEmpty(s));
	}

	/**
	 * Called only from the pay_multi path: every field becomes editable, is emptied and gets the
	 * input hint.
	 */
	private void enableAllEdits() {
		setEditState(mCotePayBilling, true);
		setEditState(mCotePayArrival, true);
		setEditState(mCotePayMonthly, true);
		setEditState(mCotePayReceipt, true);
		setEditState(mCotePayOwed, true);
		setEditState(mCotePayCoDelivery, true);
		setEditState(mCotePayCredit, true);
	}

	/**
	 * Always empties the text; an enabled field gets the input hint and a disabled one an empty
	 * hint, so a single-mode field starts empty and not editable.
	 */
	private void setEditState(CreateOrderTextEdit textEdit, boolean isShow) {
		textEdit.setContentEnable(isShow);
		textEdit.setContent("");

		if (isShow) {
			textEdit.setHide("请输入");
		} else {
			textEdit.setHide("");
		}
	}


	// 按付款方式显示对应的输入项
	private void applyPayModeKey(String key) {
		// Everything is hidden first, so a single mode shows just its own field and an unknown key
		// leaves all seven hidden.
		setEditsVisibility(View.GONE);
		// The key must be non-null, since a switch on a null String throws NullPointerException.
		switch (key) {
			case "pay_billing":
				mCotePayBilling.setVisibility(View.VISIBLE);
				setEditState(mCotePayBilling, false);
				break;
			case "pay_arrival":
				mCotePayArrival.setVisibility(View.VISIBLE);
				setEditState(mCotePayArrival, false);
				break;
			case "pay_monthly":
				mCotePayMonthly.setVisibility(View.VISIBLE);
				setEditState(mCotePayMonthly, false);
				break;
			case "pay_receipt":
				mCotePayReceipt.setVisibility(View.VISIBLE);
				setEditState(mCotePayReceipt, false);
				break;
			case "pay_owed":
				mCotePayOwed.setVisibility(View.VISIBLE);
				setEditState(mCotePayOwed, false);
				break;
			case "pay_co_delivery":
				mCotePayCoDelivery.setVisibility(View.VISIBLE);
				setEditState(mCotePayCoDelivery, false);
				break;
			case "pay_credit":
				mCotePayCredit.setVisibility(View.VISIBLE);
				setEditState(mCotePayCredit, false);
				break;
			// Several amounts at once: per-field settings from the set are applied, then every
			// field is re-enabled.
			case "pay_multi":
				showPayModeOptions();
				break;
			case "pay_free":
				setEditsVisibility(View.GONE);
				break;

			default:
				break;
		}
	}


	// 多笔付款：非月结发货人跳过不支持的付款方式
	private void showPayModeOptions() {
		// A null consignor takes the same branch as a monthly one; for any other consignor, a key
		// listed in generalUnsup, for example pay_monthly, means that field's operate settings are
		// not applied.
		if (consignor == null || consignor.isMonth()) {
			CreateOrderEditUtils.applyOperateToEdit(mCotePayBilling, createOrderSet.payBilling);
			CreateOrderEditUtils.applyOperateToEdit(mCotePayArrival, createOrderSet.payArrival);
			CreateOrderEditUtils.applyOperateToEdit(mCotePayMonthly, createOrderSet.payMonthly);
			CreateOrderEditUtils.applyOperateToEdit(mCotePayReceipt, createOrderSet.payReceipt);
			CreateOrderEditUtils.applyOperateToEdit(mCotePayOwed, createOrderSet.payOwed);
			CreateOrderEditUtils.applyOperateToEdit(mCotePayCoDelivery, createOrderSet.payCoDelivery);
			CreateOrderEditUtils.applyOperateToEdit(mCotePayCredit, createOrderSet.payCredit);
		} else {
			if (!createOrderSet.generalUnsup.contains("pay_billing")) {
				CreateOrderEditUtils.applyOperateToEdit(mCotePayBilling, createOrderSet.payBilling);
			}
			if (!createOrderSet.generalUnsup.contains("pay_arrival")) {
				CreateOrderEditUtils.applyOperateToEdit(mCotePayArrival, createOrderSet.payArrival);
			}
			if (!createOrderSet.generalUnsup.contains("pay_monthly")) {
				CreateOrderEditUtils.applyOperateToEdit(mCotePayMonthly, createOrderSet.payMonthly);
			}
			if (!createOrderSet.generalUnsup.contains("pay_receipt")) {
				CreateOrderEditUtils.applyOperateToEdit(mCotePayReceipt, createOrderSet.payReceipt);
			}
			if (!createOrderSet.generalUnsup.contains("pay_owed")) {
				CreateOrderEditUtils.applyOperateToEdit(mCotePayOwed, createOrderSet.payOwed);
			}
			if (!createOrderSet.generalUnsup.contains("pay_co_delivery")) {
				CreateOrderEditUtils.applyOperateToEdit(mCotePayCoDelivery, createOrderSet.payCoDelivery);
			}
			if (!createOrderSet.generalUnsup.contains("pay_credit")) {
				CreateOrderEditUtils.applyOperateToEdit(mCotePayCredit, createOrderSet.payCredit);
			}
		}

		// Runs for all seven fields, skipped ones included, leaving each empty and enabled.
		enableAllEdits();
	}

	private void setEditsVisibility(int visibility) {
		mCotePayBilling.setVisibility(visibility);
		mCotePayArrival.setVisibility(visibility);
		mCotePayOwed.setVisibility(visibility);
		mCotePayMonthly.setVisibility(visibility);
		mCotePayReceipt.setVisibility(visibility);
		mCotePayCredit.setVisibility(visibility);
		mCotePayCoDelivery.setVisibility(visibility);
	}

	/**
	 * Each field with an operate entry gets its value and editability; the hide-layout flag is set
	 * for every field from whether mPermHide holds its key, whether or not the entry exists.
	 */
	private void setEditSetData(EditOrderData editSet) {
		EditOperate payBilling = editSet.payBilling;
		if (payBilling != null) {
			mCotePayBilling.setContent(payBilling.value);
			mCotePayBilling.setContentEnable(editSet.payBilling.editable);
		}
		mCotePayBilling.setLayoutHideVisible(editSet.mPermHide.containsKey("pay_billing"));

		if (editSet.payBillingPaid != null) {
			// Ticked only when the stored value is exactly "1"; any other value, including null,
			// unticks it.
			mCotePayBilling.setChecked(TextUtils.equals(editSet.payBillingPaid.value, "1"));
			mCotePayBilling.setCheckEnable(editSet.payBillingPaid.editable);
		}

		if (editSet.payArrival != null) {
			mCotePayArrival.setContent(editSet.payArrival.value);
			mCotePayArrival.setContentEnable(editSet.payArrival.editable);
		}
		mCotePayArrival.setLayoutHideVisible(editSet.mPermHide.containsKey("pay_arrival"));

		if (editSet.payOwed != null) {
			mCotePayOwed.setContent(editSet.payOwed.value);
			mCotePayOwed.setContentEnable(editSet.payOwed.editable);
		}
		mCotePayOwed.setLayoutHideVisible(editSet.mPermHide.containsKey("pay_owed"));

		if (editSet.payMonthly != null) {
			mCotePayMonthly.setContent(editSet.payMonthly.value);
			mCotePayMonthly.setContentEnable(editSet.payMonthly.editable);
		}
		mCotePayMonthly.setLayoutHideVisible(editSet.mPermHide.containsKey("pay_monthly"));

		if (editSet.payReceipt != null) {
			mCotePayReceipt.setContent(editSet.payReceipt.value);
			mCotePayReceipt.setContentEnable(editSet.payReceipt.editable);
		}
		mCotePayReceipt.setLayoutHideVisible(editSet.mPermHide.containsKey("pay_receipt"));

		if (editSet.payCredit != null) {
			mCotePayCredit.setContent(editSet.payCredit.value);
			mCotePayCredit.setContentEnable(editSet.payCredit.editable);
		}
		mCotePayCredit.setLayoutHideVisible(editSet.mPermHide.containsKey("pay_credit"));

		if (editSet.payCoDelivery != null) {
			mCotePayCoDelivery.setContent(editSet.payCoDelivery.value);
			mCotePayCoDelivery.setContentEnable(editSet.payCoDelivery.editable);
		}
		mCotePayCoDelivery.setLayoutHideVisible(editSet.mPermHide.containsKey("pay_co_delivery"));

	}


	public CreateOrderTextEdit getCotePayArrival() {
		return mCotePayArrival;
	}

	public CreateOrderTextEdit getCotePayBilling() {
		return mCotePayBilling;
	}

	public CreateOrderTextEdit getCotePayCoDelivery() {
		return mCotePayCoDelivery;
	}

	public CreateOrderTextEdit getCotePayCredit() {
		return mCotePayCredit;
	}

	public CreateOrderTextEdit getCotePayMonthly() {
		return mCotePayMonthly;
	}

	public CreateOrderTextEdit getCotePayOwed() {
		return mCotePayOwed;
	}

	public CreateOrderTextEdit getCotePayReceipt() {
		return mCotePayReceipt;
	}

	public LinearLayout getLlContent() {
		return mLlContent;
	}

	public KeyValue getPayMode() {
		return payMode;
	}

	/**
	 * Sums the seven contents as floats through NumberUtils.parseFloatOrZero, hidden fields
	 * included; for example billing 12.5 and arrival 3 with the other five parsing to 0 gives
	 * 15.5.
	 */
	public float getTotalMutilPrice() {
		float totalMutilPrice = 0;

		totalMutilPrice += NumberUtils.parseFloatOrZero(mCotePayBilling.getContent());
		totalMutilPrice += NumberUtils.parseFloatOrZero(mCotePayArrival.getContent());
		totalMutilPrice += NumberUtils.parseFloatOrZero(mCotePayOwed.getContent());
		totalMutilPrice += NumberUtils.parseFloatOrZero(mCotePayMonthly.getContent());
		totalMutilPrice += NumberUtils.parseFloatOrZero(mCotePayReceipt.getContent());
		totalMutilPrice += NumberUtils.parseFloatOrZero(mCotePayCredit.getContent());
		totalMutilPrice += NumberUtils.parseFloatOrZero(mCotePayCoDelivery.getContent());

		return totalMutilPrice;
	}

	/**
	 * Restores the set's default mode, then empties all seven fields and unticks billing,
	 * including fields that the mode switch left alone.
	 */
	public void reset() {
		refreshPayModeFromSet();

		mCotePayBilling.setChecked(false);
		mCotePayBilling.setContent("");
		mCotePayArrival.setContent("");
		mCotePayMonthly.setContent("");
		mCotePayReceipt.setContent("");
		mCotePayOwed.setContent("");
		mCotePayCoDelivery.setContent("");
		mCotePayCredit.setContent("");
	}

	/**
	 * Ends with no selection if pay_arrival is not in the loaded list.
	 */
	public void setDefaultArrivalPayMode() {
		setPayModeForKey("pay_arrival");
	}

	/**
	 * Clears the selection first, so the picker shows the placeholder and the listener fires
	 * before the presenter answers through the listener built in init; consignor must be non-null,
	 * as its name and telephone are read.
	 */
	public void setConsignor(ConsignorBean consignor, String tpDef) {
		this.consignor = consignor;

		setPayMode(null);

		payInfoPresenter.onPayModeLoaded(consignor.name, consignor.telephone, tpDef);
	}

	/**
	 * Opens the options menu once payModeList is loaded; the chosen position indexes the same list
	 * that was passed to the menu.
	 */
	@OnClick(R2.id.cott_pay_mode)
	void payMode() {
		if (payModeList == null) {
			return;
		}

		CreateOrderEditUtils.showOptionMenu(activity, payModeList, new ActionSheetDialog.Callback2() {
			@Override
			public void onItemClick(ActionSheetDialog sheet, int position) {
				setPayMode(payModeList.get(position));
			}

			@Override
			public void onDismiss(ActionSheetDialog sheet, boolean complete) {

			}
		});
	}

	/**
	 * With a stored pay mode, reloads the options for the stored consignor name and mobile and
	 * applies the data in the callbacks; without one, writes the data at once and leaves the mode
	 * unchanged.
	 */
	public void setEditSet(EditOrderData editSet) {
		if (editSet.payMode != null) {
			mCottPayMode.setEnabled(editSet.payMode.editable);

			// This local presenter shadows the field, so the listener built in init plays no part
			// in this load.
			PayModePresenter payInfoPresenter = new PayModePresenter(new PayModeApi.ResultListener() {
				@Override
				public void onSuccess(ApiResponse apiResponse) {
					refreshPayModeFromSet();

					// Data goes in after the mode refresh, because setPayMode empties the selected
					// field.
					setEditSetData(editSet);
				}

				@Override
				public void onComplete(ApiResponse apiResponse) {
					try {
						JSONObject jsonObject = new JSONObject(apiResponse.getData());

						KeyValue defaultValue = new KeyValue();

						if (jsonObject.has("default_value")) {
							defaultValue.key = jsonObject.optJSONObject("default_value").optString("key", "");

							defaultValue.value = jsonObject.optJSONObject("default_value").optString("name", "");
						}

						ArrayList<KeyValue> payModeList = new ArrayList<>();

						if (jsonObject.has("pay_mode")) {
							JSONObject payModesData = jsonObject.optJSONObject("pay_mode");
							Iterator<String> keys = payModesData.keys();

							while (keys.hasNext()) {
								KeyValue payMode = new KeyValue();

								payMode.key = keys.next();
								payMode.value = payModesData.optString(payMode.key, "");

								payModeList.add(payMode);
							}
						}

						CreateOrderViewPayInfo.this.payMode = defaultValue;
						CreateOrderViewPayInfo.this.payModeList = payModeList;
						// The default is selected first and the stored key second, so a stored key
						// missing from the list ends with no selection rather than the default.
						setPayMode(CreateOrderViewPayInfo.this.payMode);
						setPayModeForKey(editSet.payMode.value);
					} catch (JSONException e) {
						e.printStackTrace();
						refreshPayModeFromSet();
					}

					// Placed after the try so the stored amounts and flags are applied whether
					// parsing succeeded or failed, after any mode change has emptied fields.
					setEditSetData(editSet);

				}
			});

			// createOrderTpDef is read from the set, which setSet must already have supplied.
			payInfoPresenter.onPayModeLoaded(editSet.corName.value, editSet.corMobile.value, createOrderSet.createOrderTpDef);
		} else {
			setEditSetData(editSet);
		}

		// Applied on both branches, after the load has been started.
		mCottPayMode.setLayoutHideVisible(editSet.mPermHide.containsKey("pay_mode"));
	}

	@OnClick(R2.id.cette_title)
	void title() {
		// Flips the expanded flag and shows the content only while expanded; for example, true
		// becomes false and mLlContent is hidden.
		mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
		mLlContent.setVisibility(mCoittiTitle.getExtension() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Same as a header tap, but sets the flag instead of toggling it.
	 */
	public void setExtension(boolean extension) {
		mCoittiTitle.setExtension(extension);
		mLlContent.setVisibility(mCoittiTitle.getExtension() ? View.VISIBLE : View.GONE);
	}

	public void setOnPayInfoChange(PayInfoListener listener) {
		payInfoListener = listener;
	}

	/**
	 * Stores the value, updates the picker text and the fields, and notifies the listener on every
	 * call, null included.
	 */
	public void setPayMode(KeyValue payMode) {
		this.payMode = payMode;

		if (this.payMode != null) {
			mCottPayMode.setContent(payMode.value);
			applyPayModeKey(this.payMode.key);
		} else {
			mCottPayMode.setContent("请选择");

			setEditsVisibility(View.GONE);
		}

		if (payInfoListener != null) {
			payInfoListener.onPayInfoChanged();
		}
	}

	/**
	 * Linear search by key where the first match wins; for example, pay_owed in [pay_arrival,
	 * pay_owed] selects the second entry, while a missing key or a null list clears the selection.
	 */
	public void setPayModeForKey(String key) {
		boolean found = false;

		if (payModeList != null) {
			for (KeyValue kv : payModeList) {
				if (TextUtils.equals(key, kv.key)) {
					setPayMode(kv);
					found = true;
					break;
				}
			}
		}

		if (!found) {
			setPayMode(null);
		}

	}

	/**
	 * Empties all seven fields, then writes the price only into the field of a single mode;
	 * pay_multi, pay_free or an unknown key leave every field empty, and with no mode nothing
	 * changes.
	 */
	public void setPrice(String price) {
		if (payMode != null) {
			mCotePayBilling.setContent("");
			mCotePayArrival.setContent("");
			mCotePayMonthly.setContent("");
			mCotePayReceipt.setContent("");
			mCotePayOwed.setContent("");
			mCotePayCoDelivery.setContent("");
			mCotePayCredit.setContent("");

			switch (payMode.key) {
				case "pay_billing":
					mCotePayBilling.setContent(price);
					break;
				case "pay_arrival":
					mCotePayArrival.setContent(price);
					break;
				case "pay_monthly":
					mCotePayMonthly.setContent(price);
					break;
				case "pay_receipt":
					mCotePayReceipt.setContent(price);
					break;
				case "pay_owed":
					mCotePayOwed.setContent(price);
					break;
				case "pay_co_delivery":
					mCotePayCoDelivery.setContent(price);
					break;
				case "pay_credit":
					mCotePayCredit.setContent(price);
					break;
			}
		}
	}

	/**
	 * Must run before any method that reads createOrderSet; the billing check label is shown only
	 * when payBillingPaid.show is true.
	 */
	public void setSet(CreateOrderSet createOrderSet) {
		this.createOrderSet = createOrderSet;

		mCotePayBilling.setCheckContent(createOrderSet.payBillingPaid.show ? "已收" : "");

		setEditsVisibility(View.GONE);
		// Amount fields take digits with a decimal point.
		mCotePayBilling.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mCotePayArrival.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mCotePayOwed.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mCotePayMonthly.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mCotePayReceipt.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mCotePayCredit.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mCotePayCoDelivery.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// Loads the set's default mode last, after the fields have been hidden and configured.
		refreshPayModeFromSet();
	}


	/**
	 * Fired by setPayMode each time a mode is stored, including when the mode is cleared.
	 */
	public interface PayInfoListener {
		void onPayInfoChanged();
	}


}
