/*
 * Holds the waybill rows of a vehicle scan list and draws them in a RecyclerView. handleScan and
 * removeScan find a row by order number or link id and change its scan and exception counts
 * through the row's own canAddSn, addSn and removeSn checks. They then rebuild the mirrored
 * display list, redraw everything and send ACTION_DATA_CHANGED to the listener. mItems is the list
 * rows are drawn from. mDisplayItems is a copy in the chosen sort order, and commitDisplayList
 * copies it back. The mode decides whether the row action deletes a row or resets its counts.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.library.utility.NumberUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import com.talritix.assistant.R;

/**
 * 整车扫描列表 adapter
 */
public class ScanVehicleAdapter extends RecyclerView.Adapter<ScanVehicleAdapter.ViewHolder> {

    /**
     * In MODE_DEFAULT the row action deletes the row, and removeScan drops rows whose count falls
     * to 0. MODE_ALT keeps those rows and resets their counts instead.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;

    @IntDef({MODE_DEFAULT, MODE_ALT})
    @Retention(RetentionPolicy.SOURCE)
    @interface ModeFlag {
    }

    /**
     * Single callback for row taps, load-area taps, per-row action updates and any change to the
     * counts. data is null for ACTION_DATA_CHANGED.
     */
    public interface OnScanActionListener {
        int ACTION_ROW_CLICK = 0x0001;
        int ACTION_LOAD_CLICK = 0x0002;
        int ACTION_ITEM_ACTION = 0x0003;
        int ACTION_DATA_CHANGED = 0x0004;

        @IntDef({ACTION_ROW_CLICK, ACTION_LOAD_CLICK, ACTION_ITEM_ACTION, ACTION_DATA_CHANGED})
        @Retention(RetentionPolicy.SOURCE)
        @interface ActionFlag {

        }

        void onAction(@ActionFlag int acitonFlag, ScanVehicleData data);
    }

    private final Activity mContext;
    private final LayoutInflater mInflater;

    /**
     * Rows in drawn order. getItemCount and onBindViewHolder read only this list.
     */
    private ArrayList<ScanVehicleData> mItems = new ArrayList<>();
    /**
     * Copy of mItems, reversed when mSortOrder is 1. refreshDisplayList rebuilds it from mItems,
     * and commitDisplayList writes it back.
     */
    private ArrayList<ScanVehicleData> mDisplayItems = new ArrayList<>();
    private OnScanActionListener mListener;

    /**
     * Position of the last scanned or reset row, shown by mVCurFlag. -1 means no row.
     */
    private int mCurPosition = -1;
    /**
     * Only the value 1 reverses the order. Any other value keeps list order.
     */
    private int mSortOrder = 0;
    private int mMode = MODE_DEFAULT;

    public ScanVehicleAdapter(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.item_scan_vehicle,
                parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void addScanData(ScanVehicleData data) {
        // Rows with nothing left to scan are ignored. Example: for items [A,B] with sort 1 the
        // display list is [B,A]. Adding C gives [B,A,C], which commitDisplayList reverses into
        // mItems as [C,A,B].
        if (data.getCanScanCount() <= 0) return;

        mDisplayItems.add(data);
        commitDisplayList();
    }

    /**
     * 处理一次扫描，返回0表示成功，其余为校验结果
     *
     * @param orderData    运单信息
     * @param isLocCode    是否库位码
     * @param scannedValue 扫描值
     */
    public int handleScan(ScanVehicleData orderData, boolean isLocCode, String scannedValue) {

        // A matching error-model row is remembered, but the search goes on. A later normal row
        // with the same order number wins and stops the search. Otherwise the last matching
        // error-model row is used.
        int index = -1;
        //运单号是否存在
        for (int i = 0; i < getItemCount(); i++) {
            ScanVehicleData item = mItems.get(i);
            if (item.isErrModel) {
                if (TextUtils.equals(item.getOrderNum(), orderData.getOrderNum())) {
                    index = i;
                }
            } else if (TextUtils.equals(item.getOrderNum(), orderData.getOrderNum())) {
                index = i;
                break;
            }
        }

        //不存在，则插入新数据
        if (index == -1) {
            // A location code fills the count to everything scannable at once, while a goods code
            // counts 1. If nothing is scannable and voiceMsg is empty, the row is marked
            // not-in-stock (errType 1) with count 1 and abnCount 1, and this is spoken.
            ScanVehicleData insertItem = new ScanVehicleData(orderData);
            if (isLocCode) {
                if (insertItem.getCanScanCount() > 0) {
                    insertItem.setScanCount(insertItem.getCanScanCount());
                } else if (TextUtils.isEmpty(insertItem.voiceMsg)) {
                    insertItem.setErrorReason("运单不在当前网点库存！");
                    insertItem.setScanCount(1);
                    insertItem.abnCount = insertItem.getScanCount();
                    insertItem.errType = 1;
                    BaiduTtsSpeaker.getInstance().speakOrFallback("运单不在库存", R.string.notInStock);
                }
            } else {
                if (insertItem.getCanScanCount() > 0) {
                    insertItem.setScanCount(1);
                } else if (TextUtils.isEmpty(insertItem.voiceMsg)) {
                    insertItem.setScanCount(1);
                    insertItem.abnCount = 1;
                    insertItem.errType = 1;
                    BaiduTtsSpeaker.getInstance().speakOrFallback("货物不在库存", R.string.notInStock);
                }
            }

            //不在库存时异常数量等于扫描数量
            if (insertItem.errType == 1 && !isLocCode) {
                insertItem.abnCount = insertItem.getScanCount();
            }

            // The scan type is worked out before canAddSn but is stored on the row only when the
            // row is inserted.
            String scanType = insertItem.calcCurScanType(isLocCode, scannedValue);

            // A positive canAddSn result ends the scan and is returned. Result 5 first records the
            // value on insertItem, whose count is set above, and inserts it as a new row.
            if (TextUtils.equals(scanType, "1")) {
                int result = insertItem.canAddSn(scannedValue, isLocCode);
                if (result > 0) {
                    if (result == 5) {
                        insertItem.addSn(scannedValue);
                        // Inserted at the top, and marked as the current row.
                        mItems.add(0, insertItem);
                        mCurPosition = 0;
                        insertItem.localScanType = scanType;

                        refreshDisplayList();
                        notifyDataSetChanged();
                        //更新统计
                        if (mListener != null) {
                            mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                        }
                    }
                    return result;
                } else {
                    insertItem.addSn(scannedValue);
                }
            } else {
                // Same handling as the type "1" branch. A positive result other than 5 returns
                // without adding the row.
                int result = insertItem.canAddSn(scannedValue, isLocCode);
                if (result > 0) {
                    if (result == 5) {
                        insertItem.addSn(scannedValue);
                        mItems.add(0, insertItem);
                        mCurPosition = 0;
                        insertItem.localScanType = scanType;

                        refreshDisplayList();
                        notifyDataSetChanged();
                        //更新统计
                        if (mListener != null) {
                            mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                        }
                    }

                    return result;
                }

                insertItem.addSn(scannedValue);
            }


            // Reached only when canAddSn returned 0 or less. The new row goes to position 0.
            mItems.add(0, insertItem);
            mCurPosition = 0;
            insertItem.localScanType = scanType;

            refreshDisplayList();
            notifyDataSetChanged();

            //更新统计
            if (mListener != null) {
                mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
            }
        } else {

            //报板残留数据
            if (orderData.isErrModel) {
                // If any row already holds this order number as errOrderNum, 1 is returned.
                // Otherwise the found row becomes a residual row with count 1, errNo 2 and
                // errCount 1, and 5 is returned.
                ScanVehicleData item = mItems.get(index);

                //已有相同残留运单则返回1
                for (ScanVehicleData tmpdata : getItems()) {
                    if (TextUtils.equals(tmpdata.errOrderNum, item.getOrderNum())) {
                        return 1;
                    }
                }

                // errNo 2 later makes the row show a total of 0 and draws its counts in the error
                // color.
                item.setScanCount(1);
                item.errOrderNum = item.getOrderNum();
                item.errNo = 2;
                item.errCount = 1;

                refreshDisplayList();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                }
                return 5;
            }

            ScanVehicleData item = mItems.get(index);
            String scanType = item.calcCurScanType(isLocCode, scannedValue);

            // The row is already scanned up to or past its scannable amount.
            if (item.getCanScanCount() <= item.getScanCount()) {

                //扫多
                if (isLocCode) {
                    //列表中已有该运单则返回1
                    for (ScanVehicleData tmpdata : getItems()) {
                        // item itself is in mItems, so a location-code scan here returns 1 at the
                        // latest when the loop reaches it.
                        if (TextUtils.equals(item.getOrderNum(), tmpdata.getOrderNum())) {
                            return 1;
                        }
                    }
                }

                int result;
                // Business types "4", "1" and "2" may scan past canScanCount up to the order's
                // num. Beyond that, 7 is returned. Other types defer to canAddSn and change the
                // row only on 0 or 5.
                if (TextUtils.equals("4", item.mBusinessType)
                        || TextUtils.equals("1", item.mBusinessType)
                        || TextUtils.equals("2", item.mBusinessType)) {

                    //判断部分货物不在库存
                    if (NumberUtil.toInteger(item.num).intValue() > item.getScanCount()) {

                        result = item.canAddSn(scannedValue, isLocCode);
                        if (result > 0) {
                            return result;
                        }

                        item.addSn(scannedValue);
                        item.setScanCount(isLocCode ? item.getCanScanCount() : item.getScanCount() + 1);
                        mCurPosition = index;
                        item.localScanType = scanType;

                        //提示部分货物不在库存
                        item.setErrorReason("部分货物不在当前网点库存！");
                        // abnCount is the excess over what is in stock at this site.
                        item.abnCount = item.getScanCount() - item.getCanScanCount();
                        item.errType = 1;
                        BaiduTtsSpeaker.getInstance().speakOrFallback("货物不在库存", R.string.notInStock);

                        refreshDisplayList();
                        notifyDataSetChanged();

                        //更新统计
                        if (mListener != null) {
                            mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                        }

                        // Here result is the non-positive value canAddSn returned.
                        return result;
                    } else {
                        return 7;
                    }
                } else {
                    result = item.canAddSn(scannedValue, isLocCode);
                    // Any other result is returned without changing the row.
                    if (result == 5 || result == 0) {

                        item.addSn(scannedValue);
                        item.setScanCount(isLocCode ? item.getCanScanCount() : item.getScanCount() + 1);

                        mCurPosition = index;
                        item.localScanType = scanType;

                        refreshDisplayList();
                        notifyDataSetChanged();

                        //更新统计
                        if (mListener != null) {
                            mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                        }
                    }
                }
                return result;
            } else {
                // The row is still below capacity. For scan types other than "1", canAddSn runs
                // first. A positive result other than 5 rejects the scan, while 5 records it and
                // returns 5. Type "1" is checked only if the row is unscanned or already holds
                // serial or sub entries. Otherwise it is counted without recording the value.
                if (!TextUtils.equals(scanType, "1")) {

                    int bRet = item.canAddSn(scannedValue, isLocCode);
                    if (bRet > 0) {
                        if (bRet == 5) {
                            item.addSn(scannedValue);
                            item.setScanCount(isLocCode ? item.getCanScanCount() : item.getScanCount() + 1);
                            mCurPosition = index;
                            item.localScanType = scanType;
                            refreshDisplayList();
                            notifyDataSetChanged();
                            //更新统计
                            if (mListener != null) {
                                mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                            }
                        }
                        return bRet;
                    } else {
                        item.addSn(scannedValue);
                    }

                } else if (item.getScanCount() == 0 || !item.scanSnList.isEmpty() || !item.scanSubList.isEmpty()) {

                    int bRet = item.canAddSn(scannedValue, isLocCode);
                    if (bRet > 0) {
                        if (bRet == 5) {
                            item.addSn(scannedValue);
                            item.setScanCount(isLocCode ? item.getCanScanCount() : item.getScanCount() + 1);
                            mCurPosition = index;
                            item.localScanType = scanType;
                            refreshDisplayList();
                            notifyDataSetChanged();
                            //更新统计
                            if (mListener != null) {
                                mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                            }
                        }
                        return bRet;
                    } else {
                        item.addSn(scannedValue);
                    }

                }

                // A location code sets the count to the full scannable amount, and a goods code
                // adds one. Example: canScanCount 4 and scanCount 1 give 4 for a location code and
                // 2 for a goods code.
                item.setScanCount(isLocCode ? item.getCanScanCount() : item.getScanCount() + 1);

                //不在库存时异常数量等于扫描数量
                if (item.errType == 1 && !isLocCode) {
                    item.abnCount = item.getScanCount();
                }

                // The scanned row becomes current but keeps its position.
                mCurPosition = index;
                item.localScanType = scanType;

                refreshDisplayList();
                notifyDataSetChanged();

                //更新统计
                if (mListener != null) {
                    mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                }
            }
        }
        // 0 means the scan was accepted.
        return 0;
    }

    /**
     * 移除一条已经扫过的扫描数据
     *
     * @param orderData    运单信息
     * @param scannedValue 扫描值
     * @return 返回执行状态，0成功，1没找到运单，2未扫描，3没找到msn
     */
    public int removeScan(ScanVehicleData orderData, String scannedValue) {
        // Matches by link id, not order number, and takes the first match.
        int index = -1;
        //运单号是否存在
        for (int i = 0; i < getItemCount(); i++) {
            ScanVehicleData item = mItems.get(i);
            if (TextUtils.equals(item.getOdLinkId(), orderData.getOdLinkId())) {
                index = i;
                break;
            }
        }

        //不存在对应运单号
        if (index == -1) {
            return 1;
        } else {
            ScanVehicleData item = mItems.get(index);
            int scanCount = item.getScanCount();
            if (scanCount == 0) {
                return 2;
            } else {
                //没有扫描msn信息
                if (item.scanSnList.isEmpty() && item.scanSubList.isEmpty()) {
                    // Rows without serial or sub entries just lose one count. In MODE_DEFAULT a
                    // row at 0 leaves the list, and the removed object is still updated below.
                    item.setScanCount(scanCount - 1);
                    if (mMode == MODE_DEFAULT && item.getScanCount() == 0) {
                        mItems.remove(index);
                    }

                    // At 0 the row's scan type reverts to scanLoadType.
                    if (item.getScanCount() == 0) {
                        // 恢复扫描类型
                        item.localScanType = item.scanLoadType;
                    }
                    refreshDisplayList();
                    notifyDataSetChanged();

                    //更新统计
                    if (mListener != null) {
                        mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                    }
                } else {
                    // The value must be one of the row's recorded entries. Otherwise 3 is returned
                    // and nothing changes.
                    if (item.removeSn(scannedValue)) {
                        item.setScanCount(scanCount - 1);
                        if (mMode == MODE_DEFAULT && item.getScanCount() == 0) {
                            mItems.remove(index);
                        }
                        if (item.getScanCount() == 0) {
                            // 恢复扫描类型
                            item.localScanType = item.scanLoadType;
                        }

                        // Once the count is back within canScanCount, the not-in-stock flag and
                        // message are cleared. abnCount keeps its value.
                        if (item.errType == 1 && item.getScanCount() <= item.getCanScanCount()) {
                            item.errType = 0;
                            item.setErrorReason("");
                        }
                        refreshDisplayList();
                        notifyDataSetChanged();
                        //更新统计
                        if (mListener != null) {
                            mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                        }
                    } else {
                        return 3;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Returns the live list, not a copy. removeFinished replaces it with a new list, so references
     * taken before that no longer follow the adapter.
     */
    public ArrayList<ScanVehicleData> getItems() {
        return mItems;
    }

    /**
     * True as soon as one row has a count above 0.
     */
    public boolean hasScanned() {

        for (ScanVehicleData item : mItems) {
            if (item.getScanCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Draws from mItems in list order. mDisplayItems is not read here.
        final ScanVehicleData item = mItems.get(position);

        holder.mTvOrderNum.setText(item.getOrderNum());

        if (item.gName != null && item.gName.size() > 0) {
            String name = item.gName.get(0);
            // Only the first goods name is shown, cut to 5 characters plus "...". For example,
            // "ABCDEFG" shows as "ABCDE...", and a row with no names shows "--".
            if (name.length() > 5) name = name.substring(0, 5) + "...";
            holder.mTvGName.setText(name);
        } else {
            holder.mTvGName.setText("--");
        }
        //正数
        holder.mTvScanCount.setText(String.valueOf(item.getScanCount()));
        //负数
        holder.mTvAbnCount.setText(String.valueOf(item.abnCount));

        // Called on every bind, so the listener gets ACTION_ITEM_ACTION for each row as it is
        // drawn, not only on taps.
        mListener.onAction(OnScanActionListener.ACTION_ITEM_ACTION, item);

        // A residual row (errNo 2) shows a total of 0.
        if (item.errNo == 2) {
            holder.mTvTotalCount.setText("0");
        } else {
            holder.mTvTotalCount.setText(String.valueOf(item.getCanScanCount()));
        }

        // errNo 1 colors the order number and scan count, and errNo 2 also colors the total. Every
        // other value resets all three, because reused holders keep their earlier colors.
        if (item.errNo == 1) {
            holder.mTvOrderNum.setTextColor(mContext.getResources().getColor(R.color.errorText));
            holder.mTvScanCount.setTextColor(mContext.getResources().getColor(R.color.errorText));
        } else if (item.errNo == 2) {
            holder.mTvOrderNum.setTextColor(mContext.getResources().getColor(R.color.errorText));
            holder.mTvScanCount.setTextColor(mContext.getResources().getColor(R.color.errorText));
            holder.mTvTotalCount.setTextColor(mContext.getResources().getColor(R.color.errorText));
        } else {
            holder.mTvOrderNum.setTextColor(mContext.getResources().getColor(R.color.normalText));
            holder.mTvScanCount.setTextColor(mContext.getResources().getColor(R.color.normalText));
            holder.mTvTotalCount.setTextColor(mContext.getResources().getColor(R.color.normalText));
        }

        if (TextUtils.isEmpty(item.getErrorReason())) {
            holder.mTvErrorReason.setVisibility(View.GONE);
        } else {
            holder.mTvErrorReason.setVisibility(View.VISIBLE);
            holder.mTvErrorReason.setText(item.getErrorReason());
        }

        // Row taps reach the listener only for rows that show an error reason.
        holder.mLlOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getErrorReason())) {
                    if (mListener != null) {
                        mListener.onAction(OnScanActionListener.ACTION_ROW_CLICK, item);
                    }
                }
            }
        });


        // errType 1 is not-in-stock, and types 2 to 4 share another background. Any other value is
        // normal. The result icon below uses the same grouping.
        if (item.errType == 1) {
            holder.mLlLoad.setBackgroundColor(mContext.getResources().getColor(R.color.notInStockBackground));
        } else if (item.errType == 2 || item.errType == 3
                || item.errType == 4) {
            holder.mLlLoad.setBackgroundColor(mContext.getResources().getColor(R.color.otherErrorBackground));
        } else {
            holder.mLlLoad.setBackgroundColor(mContext.getResources().getColor(R.color.normalBackground));
        }

        // Only the row at mCurPosition shows the current-row marker.
        holder.mVCurFlag.setVisibility(position == mCurPosition ? View.VISIBLE : View.GONE);

        // Result rows show a status icon and ignore action taps. Other rows show delete or reset,
        // according to the mode.
        if (item.isResult) {
            if (item.errType == 1) {
                holder.mIvAction.setImageResource(R.drawable.result_not_in_stock);
            } else if (item.errType == 2 || item.errType == 3
                    || item.errType == 4) {
                holder.mIvAction.setImageResource(R.drawable.result_other_error);
            } else {
                holder.mIvAction.setImageResource(R.drawable.result_normal);
            }
        } else {
            holder.mIvAction.setImageResource(mMode == MODE_DEFAULT ? R.drawable.icon_delete : R.drawable.icon_reset);
        }

        holder.mIvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isResult) return;

                if (mMode == MODE_DEFAULT) {
                    // Uses the position captured at bind time, and shifts the current marker to
                    // match. For example, mCurPosition 3 with row 1 removed becomes 2. Removing
                    // the current row clears the marker to -1.
                    mItems.remove(position);
                    refreshDisplayList();

                    if (mCurPosition == position) {
                        mCurPosition = -1;
                    } else if (mCurPosition > position) {
                        mCurPosition--;
                    }

                    notifyDataSetChanged();

                    if (mListener != null) {
                        mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                    }
                } else {
                    // MODE_ALT resets the row instead. Count, errCount and the serial and sub
                    // lists are cleared, errNo 1 reverts to 0, and the scan type reverts to
                    // scanLoadType. abnCount and errType keep their values. Rows already at 0 are
                    // left alone.
                    if (item.getScanCount() != 0) {
                        if (item.errNo == 1) {
                            item.errNo = 0;
                        }

                        item.setScanCount(0);
                        item.errCount = 0;
                        item.scanSnList.clear();
                        item.scanSubList.clear();
                        mCurPosition = position;
                        item.localScanType = item.scanLoadType;

                        refreshDisplayList();
                        notifyDataSetChanged();

                        if (mListener != null) {
                            mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
                        }
                    }
                }

                // Sent after every tap on a non-result row, whether or not anything changed.
                mListener.onAction(OnScanActionListener.ACTION_ITEM_ACTION, item);
            }
        });

        // Load-area taps are always forwarded, with no error-reason check.
        holder.mLlLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAction(OnScanActionListener.ACTION_LOAD_CLICK, item);
                }
            }
        });
    }

    /**
     * First drops the given items (a null collection skips this step). Then it keeps only rows
     * that still have something to scan.
     */
    public void removeFinished(Collection<ScanVehicleData> removedItems) {
        if (removedItems != null) {
            mItems.removeAll(removedItems);
        }

        ArrayList<ScanVehicleData> items = new ArrayList<>();

        for (ScanVehicleData item : mItems) {
            if (item.getCanScanCount() > 0) {
                items.add(item);
            }
        }

        // Replaces the list object instead of editing it.
        mItems = items;

        refreshDisplayList();
        notifyDataSetChanged();

        if (mListener != null) {
            mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
        }
    }

    /**
     * Only changes how later taps and removals behave. Rows are not redrawn here.
     */
    public void setMode(@ModeFlag int mode) {
        mMode = mode;
    }

    /**
     * Copies the element references into the existing list, so adding to or removing from data
     * later does not change the rows. A null collection leaves the list empty.
     */
    public void setItems(Collection<ScanVehicleData> data) {

        mItems.clear();
        if (data != null) {
            for (ScanVehicleData item : data) {
                mItems.add(item);
            }
        }
        refreshDisplayList();
        notifyDataSetChanged();

        if (mListener != null) {
            mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
        }
    }

    /**
     * The constructor binds every annotated field to its view in the row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(4046)
        LinearLayout mLlLoad;
        @BindView(4084)
        View mLlOrder;
        @BindView(5503)
        TextView mTvOrderNum;
        @BindView(5316)
        TextView mTvGName;
        @BindView(5288)
        TextView mTvErrorReason;
        @BindView(5654)
        TextView mTvScanCount;
        @BindView(4977)
        TextView mTvAbnCount;
        @BindView(5815)
        TextView mTvTotalCount;
        @BindView(3631)
        ImageView mIvAction;

        @BindView(5940)
        View mVCurFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Same as setListener. A later call replaces the earlier listener.
     */
    public void setOnItemActionListener(OnScanActionListener listener) {
        setListener(listener);
    }

    public void setListener(OnScanActionListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds the display copy from mItems. It must follow any change to mItems, or a later
     * commitDisplayList would write stale rows back.
     */
    public void refreshDisplayList() {
        mDisplayItems.clear();
        mDisplayItems.addAll(mItems);

        if (mSortOrder == 1) {
            Collections.reverse(mDisplayItems);
        }
    }

    /**
     * Reverse of refreshDisplayList: writes the display copy back into mItems, undoing the
     * reversal when mSortOrder is 1, then redraws and notifies the listener.
     */
    public void commitDisplayList() {
        mItems.clear();
        mItems.addAll(mDisplayItems);

        if (mSortOrder == 1) {
            Collections.reverse(mItems);
        }

        notifyDataSetChanged();

        if (mListener != null) {
            mListener.onAction(OnScanActionListener.ACTION_DATA_CHANGED, null);
        }
    }

    /**
     * Takes effect on the next refresh or commit. Existing lists are not re-sorted here.
     */
    public void setSortOrder(int sort) {
        mSortOrder = sort;
    }
}
