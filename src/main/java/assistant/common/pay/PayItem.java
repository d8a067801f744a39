/*
 * Data for one row of the payment list; id is matched against the pay type ids to decide whether
 * the row can pay. An action icon of -1 hides that action, and a limitAmount of 0 adds no limit
 * beyond maxAmount.
 */
package assistant.common.pay;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

public class PayItem {
	public int id = PayConstants.PAY_TYPE_NONE;
	public @DrawableRes int iconRes = -1;
	public String name = "";
	public String title = "";
	public @DrawableRes int actionRightIcon = -1;
	public @DrawableRes int actionLeftIcon = -1;
	public String header = "";
	public List<String> details = new ArrayList<>();
	public boolean detailsVisible = true;
	public double maxAmount = Double.MAX_VALUE; // 单笔支付限额
	public int limitAmount = 0;
	public boolean required;
	public ArrayList<Contract> contracts = new ArrayList<>();
}
