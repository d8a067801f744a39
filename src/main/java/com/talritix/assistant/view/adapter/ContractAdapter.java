/*
 * Lists contracts with a per-row agree toggle and records which rows are agreed in a
 * SparseBooleanArray keyed by position. Tapping the icon flips a row's state. Tapping the text
 * marks the row agreed and passes that row's contract to the registered OnAgreeListener.
 * isAllAgreed() lets the caller require every row to be checked, and setContracts() resets all
 * states whenever it replaces the list.
 */
package com.talritix.assistant.view.adapter;


import com.talritix.assistant.R;
import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.pay.Contract;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.library.utility.SpannableBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.ContractViewHolder> {

  /**
   * Held weakly so the adapter does not keep the activity alive; each bind dereferences it to
   * build the styled text.
   */
  private WeakReference<Activity> activityRef;
  private final LayoutInflater inflater;
  ArrayList<Contract> contracts = new ArrayList<>();
  /**
   * Keyed by adapter position. A missing key reads as false, so new rows start unchecked.
   */
  SparseBooleanArray checkedStates = new SparseBooleanArray();
  OnAgreeListener agreeListener;

  public ContractAdapter(Activity activity) {
    activityRef = new WeakReference<>(activity);
    inflater = LayoutInflater.from(activityRef.get());
  }

  public ArrayList<Contract> getContracts() {
    return contracts;
  }

  /**
   * Returns true for an empty list, since no row fails the check.
   */
  public boolean isAllAgreed() {
    for (int i = 0; i < contracts.size(); i++) {
      if (!checkedStates.get(i)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ContractViewHolder(inflater.inflate(R.layout.item_contract, parent, false));
  }

  @Override
  public void onBindViewHolder(final ContractViewHolder holder, int position) {
    final Contract contract = contracts.get(position);

    holder.mIvAgree.setSelected(checkedStates.get(position));
    holder.mIvAgree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the holder's current position rather than the position it was bound at, and ignores
        // the tap while the holder has no adapter position.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
          return;
        }
        if (checkedStates.get(adapterPosition)) {
          checkedStates.put(adapterPosition, false);
        } else {
          checkedStates.put(adapterPosition, true);
        }
        notifyItemChanged(adapterPosition);
      }
    });

    holder.mTvAgree.setText(new SpannableBuilder.Builder()
            .append(new SpannableBuilder(activityRef.get(), "阅读并同意", R.color.gray_4))
            .append(new SpannableBuilder(activityRef.get(), "《" + contract.name + "》", R.color.blue))
            .build());

    // The contract passed on is the one captured at bind time, while the checked state is stored
    // under the current position.
    holder.mTvAgree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
          checkedStates.put(adapterPosition, true);
          notifyItemChanged(adapterPosition);
        }
        OnAgreeListener listener = agreeListener;
        if (listener != null) {
          listener.onAgree(contract);
        }

      }
    });

  }

  @Override
  public int getItemCount() {
    return contracts.size();
  }

  public void setContracts(Collection<Contract> contracts) {
    this.contracts.clear();
    // The states are cleared together with the list because they are keyed by position and would
    // otherwise apply to different contracts. A null argument is treated as an empty list.
    this.checkedStates.clear();
    if (contracts != null) {
      this.contracts.addAll(contracts);
    }

    notifyDataSetChanged();
  }

  public void setOnAgreeListener(OnAgreeListener listener) {
    this.agreeListener = listener;
  }

  static class ContractViewHolder extends RecyclerView.ViewHolder {

    @BindView(3635)
    ImageView mIvAgree;
    @BindView(5021)
    TextView mTvAgree;

    ContractViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }


  public interface OnAgreeListener {
    void onAgree(Contract contract);
  }
}
