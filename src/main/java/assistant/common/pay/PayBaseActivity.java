/*
 * Base screen for picking a payment type and paying an amount. showItems loads pay items into a
 * list adapter, and the adapter reports selections back into payType. onSubmit passes the type and
 * amount to startPayment, and subclasses then call startPay, which hands the request to a
 * PayController whose results come back through onPayResult. Items are held both as the adapter's
 * list and in a map by id, and updateItem keeps the two in step.
 */
package assistant.common.pay;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.ListView;

import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.ObjectCloner;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.util.ArrayList;

public abstract class PayBaseActivity
		extends BaseActivity
		implements PayConstants.PayPresenter {

	private ArrayList<PayItem> items = null;

	private SparseArray<PayItem> itemMap = new SparseArray<>();
	private @PayConstants.PayTypeDef int payType = PayConstants.PAY_TYPE_NONE;
	private PayItemAdapter adapter = null;
	private PayController presenter = null;
	private double amount = 0.0;

	/**
	 * Runs from onCreate, which must come before startPay because startPay calls presenter
	 * directly.
	 */
	private void init() {
		presenter = new PayController(this, new PayConstants.ResultListener() {
			@Override
			public void onResult(@PayConstants.PayTypeDef int payType, @NonNull PayResult result) {
				onPayResult(payType, result);
			}
		});
	}

	protected abstract void startPayment(@PayConstants.PayTypeDef int payType, double amount);

	protected abstract void onPayResult(@PayConstants.PayTypeDef int payType, @NonNull PayResult result);



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onDestroy() {
		if (presenter != null) {
			presenter.destroy();
		}
		if (adapter != null) {
			adapter.release();
			adapter.setItems(null);
		}
		super.onDestroy();
	}

	@CallSuper
	@Override
	public void onPayTypeChanged(@PayConstants.PayTypeDef int oldType, @PayConstants.PayTypeDef int newType) {

	}

	@Override
	public void onSubmit() {
		// Amounts of 0.001 or less count as zero, so 0.0 or 0.0005 shows the alert instead of
		// paying.
		if (amount > 0.001) {
			startPayment(payType, amount);
		} else {
			new AlertDialogHelper(this).setMessage("支付金额需要大于零元").show();
		}
	}

	@Override
	public PayItem getItem(@PayConstants.ItemTypeDef int type) {
		// Returns a new PayItem filled by ObjectCloner.copyFields from the stored item; for an
		// unknown type the caller gets a default PayItem.
		PayItem source = new PayItem();
		if (itemMap != null) {
			PayItem item = itemMap.get(type, null);
			if (item != null) {
				ObjectCloner.copyFields(source, item);
			}
		}
		return source;
	}

	@Override
	public void updateItem(@PayConstants.ItemTypeDef int type, PayItem item) {
		// Only types already loaded by showItems are replaced; for any other type nothing changes,
		// but the adapter is still refreshed.
		if (itemMap != null && itemMap.indexOfKey(type) >= 0) {
			itemMap.put(type, item);
			for (int i=0; i<items.size(); i++) {
				if (items.get(i).id == type) {
					items.set(i, item);
					break;
				}
			}
		}
		if (adapter != null) {
			adapter.setItems(items);
		}
	}

	@Override
	public double getAmount() {
		return amount;
	}

	// 数据变更会影响布局
	@Override
	public void showItems(ListView listView, ArrayList<PayItem> payItems, @PayConstants.PayTypeDef int initType) {
		// The adapter and its listener are created once, and later calls only swap the items and
		// initial type.
		if (adapter == null) {
			adapter = new PayItemAdapter(this, new PayConstants.ItemListener() {
				@Override
				public void onItemChecked(@PayConstants.ItemTypeDef int type, boolean checked) {
					PayBaseActivity.this.onItemChecked(type, checked);
				}

				@Override
				public void onItemAction(@PayConstants.ItemTypeDef int type, @PayConstants.ActionDef int actionId) {
					PayBaseActivity.this.onItemAction(type, actionId);
				}

				@Override
				public void onPayTypeSelected(@PayConstants.PayTypeDef int newType) {
					int oldType = PayBaseActivity.this.payType;
					// The field is updated before onPayTypeChanged, so overrides see the new type
					// in both the field and the argument.
					PayBaseActivity.this.payType = newType;
					PayBaseActivity.this.onPayTypeChanged(oldType, newType);
				}
			});
			listView.setDividerHeight(0);
			listView.setAdapter(adapter);
			adapter.setAmount(amount);
		}
		items = payItems;
		itemMap.clear();
		if (payItems != null) {
			for (PayItem item : payItems) {
				itemMap.put(item.id, item);
			}
		}
		adapter.setItems(items);
		// Set after the items because automatic selection searches them for a row whose id matches
		// the initial type.
		adapter.setInitialId(initType);
	}

	@Override
	public void onItemChecked(@PayConstants.ItemTypeDef int type, boolean selected) {

	}

	@Override
	public void setAmount(double amount) {
		this.amount = amount;
		if (adapter != null) {
			adapter.setAmount(amount);
		}
	}

	@Override
	public void onItemAction(@PayConstants.ItemTypeDef int type, @PayConstants.ActionDef int actionId) {

	}

	@Override
	public void startPay(@NonNull PayRequest payRequest) {
		// 重置支付类型
		payRequest.payType = payType;
		presenter.onPayStart(payType, payRequest);
	}
}
