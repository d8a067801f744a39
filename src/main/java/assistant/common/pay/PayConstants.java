/*
 * Shared codes and contracts for the payment screen: message codes read by PayHandler, pay type
 * ids where 0 means none, and the interfaces that connect the controller, the activity acting as
 * presenter, and the list adapter. The three annotations have source retention and no values, so
 * they only mark which ints stand for pay types, actions or item types.
 */
package assistant.common.pay;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import android.widget.ListView;

public interface PayConstants {

	/**
	 * A MSG_QUERY message triggers a progress callback and a MSG_RESULT message carries a final
	 * result; PayHandler ignores other codes.
	 */
	int MSG_QUERY = 1003;
	int MSG_RESULT = 1005;

	int PAY_TYPE_NONE = 0;

	int PAY_TYPE_1 = 1;
	int PAY_TYPE_2 = 2;
	int PAY_TYPE_3 = 3;
	int PAY_TYPE_4 = 4;
	int PAY_TYPE_5 = 5;
	int PAY_TYPE_6 = 6;
	int PAY_TYPE_7 = 7;
	int PAY_TYPE_8 = 8;



	interface PayCallback {
		void onPayStart(@PayTypeDef int type, @NonNull PayRequest request); // 支付开始回调
		void onPayResult(@PayTypeDef int type, @NonNull PayResult result); // 支付结果回调
		void onPayProgress(@PayTypeDef int type, PayRequest request); // 查询支付状态中调
	}

	interface ResultListener {
		void onResult(@PayTypeDef int type, @NonNull PayResult result);
	}

	interface PayPresenter {
		void onPayTypeChanged(@PayTypeDef int oldType, @PayTypeDef int newType); // 支付类型变更回调
		void onSubmit(); // 提交数据
		PayItem getItem(@ItemTypeDef int type);
		void updateItem(@ItemTypeDef int type, PayItem item);
		double getAmount();
		void showItems(ListView listView, ArrayList<PayItem> items, @PayTypeDef int initialType);
		void onItemChecked(@ItemTypeDef int type, boolean checked);
		void setAmount(double amount);
		void onItemAction(@ItemTypeDef int type, @ActionDef int action);
		void startPay(@NonNull PayRequest payRequest);
	}

	interface ItemListener {
		void onItemChecked(@ItemTypeDef int type, boolean checked);
		void onItemAction(@ItemTypeDef int type, @ActionDef int actionId);
		void onPayTypeSelected(@PayTypeDef int payType);
	}

	@Retention(RetentionPolicy.SOURCE)
	@interface PayTypeDef {}

	@Retention(RetentionPolicy.SOURCE)
	@interface ActionDef {}

	@Retention(RetentionPolicy.SOURCE)
	@interface ItemTypeDef {}
}
