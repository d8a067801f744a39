/*
 * List adapter for pay items that tracks one selected pay type and the amount to pay. A row is
 * payable only when its id is one of the eight pay types and the amount fits its limits; payable
 * rows are enabled, tinted and can be selected by a click. Each selection is reported to the
 * ItemListener, which the owning activity uses to track the pay type, and release drops that
 * listener. The row matching the initial type is selected automatically once the items and the
 * amount allow it.
 */
package assistant.common.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritix.assistant.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/*package*/ final class PayItemAdapter
		extends BaseAdapter {

	/**
	 * Held weakly; once the context has been collected, getView stops filling in row content.
	 */
	private WeakReference<Context> contextRef = null;
	private ArrayList<PayItem> items;
	private PayConstants.ItemListener listener;
	/**
	 * PAY_TYPE_NONE here means nothing is selected yet, and that is the only state in which
	 * autoSelect acts.
	 */
	private @PayConstants.PayTypeDef int selectedId = 0;
	private @PayConstants.PayTypeDef int initialId = 0;
	private double amount = 0.0;

	/*package*/ PayItemAdapter(Context context, PayConstants.ItemListener itemListener) {
		contextRef = new WeakReference<>(context);
		listener = itemListener;
	}

	/*package*/ void release() {
		listener = null;
	}

	/*package*/ void setItems(ArrayList<PayItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/*package*/ void select(@PayConstants.PayTypeDef int newType) {
		selectedId = newType;
		if (listener != null) {
			listener.onPayTypeSelected(newType);
		}
		notifyDataSetChanged();
	}
	
	/*package*/ void setInitialId(@PayConstants.PayTypeDef int initialId) {
		this.initialId = initialId; // 只有第一次会生效
		autoSelect();
		notifyDataSetChanged();
	}

	/*package*/ void setAmount(double amount) {
		this.amount = amount;
		autoSelect();
		notifyDataSetChanged();
	}

	/**
	 * Example: with initialId 2 and amount 50, a row with id 2 and maxAmount 100 is selected; with
	 * maxAmount 30, nothing is selected until setAmount brings the amount to 30 or less.
	 */
	private void autoSelect() {
		// After any type has been selected this does nothing, so later changes to the amount or
		// the initial type never move the selection.
		if (selectedId == PayConstants.PAY_TYPE_NONE) { // only auto select first time
			for (int i=0; i<getCount(); i++) {
				PayItem item = (PayItem)getItem(i);
				if (isPayable(i) && item != null && item.id == initialId) {
					select(initialId);
				}
			}
		}
	}

	private boolean isPayable(int position) {
		if (position < getCount()) {
			PayItem item = (PayItem)getItem(position);
			if (item != null) {
				switch (item.id) {

					case PayConstants.PAY_TYPE_1:
					case PayConstants.PAY_TYPE_2:
					case PayConstants.PAY_TYPE_3:
					case PayConstants.PAY_TYPE_4:
					case PayConstants.PAY_TYPE_5:
					case PayConstants.PAY_TYPE_6:
					case PayConstants.PAY_TYPE_7:
					case PayConstants.PAY_TYPE_8:
						// Example: an amount of 80 with maxAmount 100 and limitAmount 50 is not
						// payable, because a nonzero limitAmount must also be at least the amount;
						// with limitAmount 0 only maxAmount applies. A maxAmount of 0 or a
						// negative amount is never payable.
						boolean amountValid = item.maxAmount > 0.0 && amount >= 0.0 && amount <= item.maxAmount;
						boolean amountLimit = amountValid && (item.limitAmount == 0 || item.limitAmount > 0 && amount <= item.limitAmount);
						return amountLimit;
				}
			}
		}
		return false;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PayItem item = (PayItem) getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(contextRef.get()).inflate(R.layout.pay_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the first row shows the header, and only the last row shows the footer instead of a
		// divider.
		holder.root.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

		Context context = contextRef.get();
		// With no item or no context, a recycled view keeps its old content, and only its divider
		// and footer are set.
		if (item == null || context == null) {
			holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
			holder.footer.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
			return convertView;
		}
		
		holder.icon.setImageResource(item.iconRes);
		if (isPayable(position)) {
			holder.icon.setEnabled(true);
			holder.icon.setSelected(true);
		} else {
			holder.icon.setEnabled(false);
			holder.icon.setSelected(false);
		}

		holder.title.setText(item.title);
		if (isPayable(position)) {
			holder.title.setTextColor(context.getResources().getColor(R.color.theme_blue));
		} else {
			holder.title.setTextColor(context.getResources().getColor(R.color.text_costom_unclick_gray));
		}

		if (item.actionLeftIcon != -1) {
			holder.actionLeft.setVisibility(View.VISIBLE);
			holder.actionLeft.setImageResource(item.actionLeftIcon);
			holder.actionLeft.setEnabled(isPayable(position));
			holder.actionLeft.setSelected(isPayable(position));
			holder.actionLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The clicked view's id is passed as the action id, so listeners tell the
						// left action from the right one by view id.
						listener.onItemAction(item.id, v.getId());
					}
				}
			});
		} else {
			holder.actionLeft.setVisibility(View.GONE);
			holder.actionLeft.setOnClickListener(null);
		}

		if (item.actionRightIcon != -1) {
			holder.actionRight.setVisibility(View.VISIBLE);
			holder.actionRight.setImageResource(item.actionRightIcon);
			holder.actionRight.setEnabled(isPayable(position));
			holder.actionRight.setSelected(isPayable(position));
			holder.actionRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemAction(item.id, v.getId());
					}
				}
			});
		} else {
			holder.actionRight.setVisibility(View.GONE);
			holder.actionRight.setOnClickListener(null);
		}

		// The header comes first, then each detail on its own line after a CRLF.
		StringBuilder builder = new StringBuilder();
		builder.append(item.header);
		if (item.details.size() > 0) {
			for (String detail : item.details) {
				builder.append("\r\n");
				builder.append(detail);
			}
		}
		holder.subtitle.setText(builder.toString());
		holder.subtitle.setVisibility(
				item.detailsVisible ? View.VISIBLE : View.GONE);
		if (isPayable(position)) {
			holder.subtitle.setTextColor(context.getResources().getColor(R.color.text_costom_tint_gray));
		} else {
			holder.subtitle.setTextColor(context.getResources().getColor(R.color.text_costom_unclick_gray));
		}

		// INVISIBLE rather than GONE keeps the space for the check mark, so row layout stays the
		// same when the selection moves.
		holder.check.setVisibility(selectedId == item.id ? View.VISIBLE : View.INVISIBLE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The listener hears every click, along with whether the row is payable, but
					// only payable rows become selected.
					listener.onItemChecked(item.id, isPayable(position));
				}
				if (isPayable(position)) {
					select(item.id);
				}
			}
		});
		
		holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		holder.footer.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

		return convertView;
	}

	class ViewHolder {
		View root;
		ImageView icon;
		TextView title;
		ImageView actionLeft;
		ImageView actionRight;
		TextView subtitle;
		ImageView check;
		View divider;
		View footer;

		ViewHolder(View view) {
			root = view.findViewById(R.id.pay_item_header);
			icon = (ImageView) view.findViewById(R.id.pay_item_icon);
			title = (TextView) view.findViewById(R.id.pay_item_title);
			actionLeft = (ImageView) view.findViewById(R.id.pay_item_action_left);
			actionRight = (ImageView) view.findViewById(R.id.pay_item_action_right);
			subtitle = (TextView) view.findViewById(R.id.pay_item_subtitle);
			check = (ImageView) view.findViewById(R.id.pay_item_check);
			divider = view.findViewById(R.id.pay_item_divider);
			footer = view.findViewById(R.id.pay_item_footer);
		}
	}
}
