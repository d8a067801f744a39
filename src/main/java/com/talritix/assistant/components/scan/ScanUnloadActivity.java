/*
 * Runs an unload scanning screen. Each scanned or typed code is checked for repeats and added to a
 * per-item list. When scanSwitchFlag is 1 it is also added to a per-waybill row. Three
 * side-by-side lists show the results, and the data can be stashed locally and restored.
 * Confirming sends every collected number in one request. The reply becomes result groups in an
 * expandable list, and a callback chain then sends unload details group by group, accept requests
 * one by one and finally the not-loaded batch. Abnormal ids gathered from replies may be submitted
 * as one batch when the result view is closed.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.NonNull;

import app.abnormal.api.OpAbnormalContract;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.ScanResultChildModel;
import com.talritix.assistant.model.entity.pda.ScanResultModel;
import com.talritix.assistant.model.entity.pda.ScanResultParentModel;
import com.talritix.assistant.model.entity.pda.ScanUnloadDataInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.entity.pda.TransAcceptInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.presenter.pda.LineSearchPresenter;
import com.talritix.assistant.presenter.pda.LoadScanPresenter;
import com.talritix.assistant.presenter.pda.ScanRecordPresenter;
import com.talritix.assistant.presenter.pda.ScanUploadPresenter;
import com.talritix.assistant.presenter.pda.UnloadScanPresenter;
import com.talritix.assistant.utility.DeviceMemoryUtil;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.WaybillNoSuffixHelper;
import com.talritix.assistant.view.adapter.ScanResultAdapter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.api.DirectUnloadContract;
import app.api.LoadScanContract;
import app.api.ScanUnloadContract;
import app.api.TransAcceptContract;
import app.api.UnloadScanContract;

import app.model.AccountInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talritix.assistant.R;

import app.route.RoutePath;

/**
 * Opened by route path. It implements five presenter view contracts, so every presenter built in
 * init reports back into the show* methods below. State passes between those callbacks through the
 * fields of this one instance, above all currentGroupIndex, unloadData and resultModels.
 */
@RoutePath(path = "scan/unload")
public class ScanUnloadActivity extends ScanOpBaseActivity
    implements ScanUnloadContract.ScanUnloadContractView,
        DirectUnloadContract.DirectUnloadContractView,
        UnloadScanContract.UnloadScanView,
        TransAcceptContract.TransAcceptContractView,
        LoadScanContract.LoadScanView {

  /**
   * These five presenters are created once in init, each with this activity as its view. A reply
   * from any of them therefore lands in the matching show* callback of this class.
   */
  private ScanUnloadContract.ScanUnloadContractListener unloadListener;
  private DirectUnloadContract.DirectUnloadContractListener directUnloadListener;
  private LoadScanPresenter loadScanPresenter;
  private UnloadScanPresenter unloadScanPresenter;
  private TransAcceptContract.TransAcceptContractListener transAcceptListener;

  /**
   * Its checked state is saved under a preference key and read back in init. When it is checked,
   * leaving the result view keeps the screen open for the next batch instead of finishing the
   * activity.
   */
  @BindView(2840)
  CheckBox cbScanLock; // 锁定当前页

  /**
   * The single input box for both scanned and typed codes. In scan mode each text change is posted
   * to the handler after a short delay. Most handling paths clear the box afterwards so the next
   * code starts empty.
   */
  @BindView(2670)
  AutoCompleteTextView mTVOrder;

  /**
   * Horizontal scroller of the list body. bindTitle ties hsvTitle to it, so the header row follows
   * its scroll. In scan mode each scroll also clears and refocuses the input box.
   */
  @BindView(3560)
  SyncHorizontalScrollView hsvList;
  @BindView(3561)
  HorizontalScrollView hsvTitle; // 横向标头

  /**
   * Shown only after a successful submit, while listLoaded is true. Its groups come from
   * resultModels through resultAdapter.
   */
  @BindView(3263)
  ExpandableListView elvScanResult; // 确认卸车列表
  @BindView(5180)
  TextView mTvConfirmResult; // 确认卸车
  /**
   * The scan-list areas. They are hidden while the result list is shown and restored by
   * onClickConfirmUnload.
   */
  @BindView(3442)
  FrameLayout flListTop;
  @BindView(3448)
  FrameLayout flContent;
  @BindView(4160)
  LinearLayout mLlScanBottom; // 扫描列表底部
  @BindView(4166)
  LinearLayout mLlScanResult; // 扫描结果底部

  /**
   * One of three RecyclerViews that draw the same number of rows side by side. The scroll
   * listeners in init keep their vertical positions together.
   */
  @BindView(4667)
  RecyclerView mRvContent;

  @BindView(5507)
  TextView tvOrderTitleText;
  @BindView(3704)
  ImageView ivOrderTitleSort;

  @BindView(4677)
  RecyclerView mRvTopOrderResult;
  @BindView(4678)
  RecyclerView mRvTopScanCount;

  /**
   * Rewritten on every bind in ResultAdapter, so the title follows listLoaded without a separate
   * update.
   */
  @BindView(4992)
  TextView tvActionTitleText; // 扫描列表：移除 结果列表：结果

  @BindView(3573)
  ImpedeFrameLayout mIFLInput;

  /**
   * Read when the result view is closed. If it is checked and abnormal ids were gathered, those
   * ids are submitted as one batch before the screen resets.
   */
  @BindView(2843)
  CheckBox cbScanRegisterAbnormal;
  @BindView(3846)
  LinearLayout llAbnormalCount;
  @BindView(5655)
  TextView tvAbnormalCount; // 异常

  @BindView(5665)
  TextView tvSuccessCount; // 成功
  @BindView(5662)
  TextView tvErrorCount; // 失败

  @BindView(5748)
  TextView mTvSwitchInputType;
  @BindView(4159)
  LinearLayout llScanAddAbnormal;

  @BindView(4204)
  LinearLayout llSuccessFailedCount;

  @BindView(4087)
  LinearLayout llOrderTitle;
  /**
   * Created once, the first time scanListSort runs, together with their popup.
   */
  View sortDefaultView;
  View sortReverseView;
  private PopupWindow sortPopup;

  @BindView(3850)
  LinearLayout llActionTitle;

  /**
   * The five optional column headers. loadFieldSettings shows each one by the same flag that
   * ContentAdapter uses for the matching cell, so headers and cells line up.
   */
  @BindView(4011)
  LinearLayout llItem1Title;
  @BindView(5362)
  TextView tvItem1TitleText;
  @BindView(4015)
  LinearLayout llItem2Title;
  @BindView(5368)
  TextView tvItem2TitleText;
  @BindView(4019)
  LinearLayout llItem3Title;
  @BindView(5374)
  TextView tvItem3TitleText;
  @BindView(4023)
  LinearLayout llItem4Title;
  @BindView(5381)
  TextView tvItem4TitleText;
  @BindView(4027)
  LinearLayout llItem5Title;
  @BindView(5388)
  TextView tvItem5TitleText;


  /**
   * Result groups built by showScanUnloadResult from the submit reply. The request chain indexes
   * it through currentGroupIndex, and group clicks toggle its isOpen flags.
   */
  List<ScanResultModel> resultModels = new ArrayList<>();

  /**
   * Set by every add or removal while scanning, and cleared after a stash or a successful submit.
   * onBackPressed offers the stash dialog only when it is true.
   */
  private boolean hasUnsavedScan = false;

  /**
   * Created once, the first time switchInputType runs. The four option views below belong to it.
   */
  private PopupWindow inputTypePopup;
  private ScanCountAdapter scanCountAdapter;
  private TextView byItemScanView;
  private TextView byItemInputView;
  private TextView byOrderScanView;
  private TextView byOrderInputView;

  // 数据
  private final int INPUT_SCAN = 0;
  /**
   * The INPUT_* and COUNT_* pairs combine into scanSource in applyInputMode: scan with single is
   * 0, scan with piece is 1, manual with single is 2, manual with piece is 3. The same mapping
   * gives the scan_type field sent in requests.
   */
  private final int INPUT_MANUAL = 1;
  private final int COUNT_SINGLE = 0;
  private final int COUNT_PIECE = 1;

  /**
   * Both defaults are overwritten in init, either from the saved scanSource or, when none was
   * saved, from sceneId.
   */
  private int inputMode = INPUT_SCAN; // 默认扫码模式
  private int countMode = COUNT_PIECE; // 默认按件计数

  /**
   * The parsed submit reply. It stays null until showScanUnloadResult runs. The chain callbacks
   * read its unload, accept and notLoad parts to choose the next request.
   */
  private ScanUnloadDataInfo unloadData; // 扫描结果详细数据

  /**
   * Reset to zero only in onClickConfirmUnload. The result-building code and the chain callbacks
   * add to them, and the result bar shows them with 单 or 件 according to countMode.
   */
  private int successCount = 0; // 卸车成功
  private int errorCount = 0; // 卸车失败
  private int abnormalCount = 0; // 异常数

  /**
   * Filled by parseAbnormalData. abnormalType, abnormalCompanyId, abnormalExpense and
   * abnormalAddTime later form the header of the batch abnormal submit in onClickConfirmUnload.
   */
  private String opType;
  private String abnormalType;
  private String abnormalCompanyId;
  private String abnormalExpense;
  private String abnormalAddTime;

  /**
   * Both are created in init. They read the same list as scanCountAdapter, so all three are
   * notified together in refreshAll.
   */
  private ResultAdapter orderResultAdapter;
  private ContentAdapter contentAdapter;

  /**
   * Scanned item entries in display order. After each add, the list is rebuilt as a copy of the
   * inherited subOrders and reversed when subOrderIndex is 1, so subOrders keeps the scan order.
   * handleScanInput refuses new codes once it holds more than 500 entries.
   */
  private List<SubOrderItem> subOrderItems = new ArrayList<>();
  /**
   * Cursor of the request chain. It indexes resultModels while unload groups are sent, then is
   * reset to 0 and indexes accept.reqData. Unload groups are added to resultModels first, so one
   * index serves both resultModels and unloadData.unload.
   */
  private int currentGroupIndex = 0;

  /**
   * The od_link_id of the first order in the accept request in flight. showAccepted and
   * showAcceptFailed use it to find the one result row to mark.
   */
  private String pendingOdLinkId = ""; // 接单中的运单id

  /**
   * Grows with each parseAbnormalData call across the whole chain, so it can hold repeats.
   * onClickConfirmUnload removes the repeats, keeping first-seen order, before it submits.
   */
  private List<String> abnormalOdLinkIds = new ArrayList<>(); // 待登记异常的运单id
  /**
   * Per-key quantity and rmk objects merged from app_ext_info. A key seen again replaces the
   * earlier entry, because JsonObject.add overwrites a member of the same name. It is recreated
   * empty after each confirm.
   */
  private JsonObject appExtInfo = new JsonObject();

  /**
   * The row last tapped in ContentAdapter. refreshAll clamps it to the last row and passes that
   * row to updateCurtain.
   */
  private int selectedPosition = 0;

  /**
   * The layout must be set and the views bound before init runs, because init configures those
   * views. bindScanLockListener comes after init so that restoring the saved checked state does
   * not trigger the listener.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHeaderResource(R.layout.activity_scan_unload);
    ButterKnife.bind(this);

    // Only AccountInfo2 events reach eventListener. The registration is undone in onDestroy.
    RxBus.getDefault().register(eventListener, new Class[] {AccountInfo2.class});

    init();
    bindScanLockListener();

    resetState();
    refreshScanType();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    RxBus.getDefault().unregister(eventListener);
  }

  /**
   * Field settings are reloaded each time the screen returns to the front, so column headers and
   * cells follow the current settings.
   */
  @Override
  protected void onResume() {
    super.onResume();

    loadFieldSettings();
  }

  /**
   * Loads the starting data. With scanSwitchFlag 1 it either queries orders for serverSn, fetches
   * a batch of orders, or only restores the stash when the stored scoped value matches the fixed
   * code. With any other flag it only restores the stash. After a fetch, showScanDetails restores
   * the stash when onlineQueried is false.
   */
  @Override
  public void onRefreshRequested() {

    // The column title is 运单号 in waybill mode. Otherwise it depends on countMode, just as
    // applyInputMode sets it.
    if (scanSwitchFlag == 1) {
      tvOrderTitleText.setText("运单号");
    } else {
      tvOrderTitleText.setText(countMode == COUNT_SINGLE ? "运单号" : "货物流水号");
    }

    loadFieldSettings();
    if (scanSwitchFlag == 1) {
      if (!TextUtils.isEmpty(serverSn)) {
        showTips("网络请求中...");
        loadScanPresenter.queryOrders(lastQuery, serverSn, "order_sug", "unload");
      } else {
        JsonObject object = new JsonObject();

        object.addProperty("tab", "od_all");
        object.addProperty("fetch_mode", "all");
        object.addProperty("category", "Order");
        object.addProperty("scan_from", "unload");

        // When the stored scoped value equals this fixed code, the stash is restored directly and
        // no order fetch is sent.
        if (TextUtils.equals(
            "60317",
            SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", ""))) {
          object.addProperty("page_size", 300);

          restoreStash();
        } else {
          // The page size is whatever DeviceMemoryUtil.getMaxRowsForMemory returns for this
          // device.
          object.addProperty("page_size", DeviceMemoryUtil.getMaxRowsForMemory());

          loadScanPresenter.fetchBatchOrders(object.toString());
        }
      }

    } else {
      restoreStash();
    }
  }

  @NonNull
  @Override
  public Activity getActivity() {
    return this;
  }

  /**
   * Switching is allowed only while nothing is collected. Both the item list and the waybill rows
   * must be empty, so a batch is never split across modes.
   */
  @Override
  protected boolean allowScanTypeSwitch() {
    // 如果有待保存的扫码数/生单数
    if (subOrderItems.isEmpty() && scannedVehicles.isEmpty()) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void showSubmitResult(ScanVehicleResponse response, boolean from) {}

  /**
   * Handles two cases. After an online lookup (onlineQueried), the returned rows are merged into
   * vehicleMap by od_link_id and the pending scan in lastScanContent is replayed. Otherwise the
   * map is cleared and refilled, and the stash is restored. In both cases rows without an
   * od_link_id are skipped.
   */
  @Override
  public void showScanDetails(
      ArrayList<ScanVehicleData> response, String cachedSn, int cachedIndex) {
    this.cachedSn = cachedSn;
    if (onlineQueried) {
      // 缓存数据
      for (ScanVehicleData data : response) {
        if (!TextUtils.isEmpty(data.getOdLinkId())) {
          vehicleMap.put(data.getOdLinkId(), data);
        }
      }

      // 添加到扫描列表
      handleScanInput(true, lastScanContent);
    } else {
      vehicleMap.clear();
      for (ScanVehicleData data : response) {
        if (!TextUtils.isEmpty(data.getOdLinkId())) {
          vehicleMap.put(data.getOdLinkId(), data);
        }
      }

      // 恢复记录
      restoreStash();
    }
  }

  /**
   * 直接处理传入的内容
   * @param content
   */
  @Override
  public void onScanValue(String content) {
    // After a submit (listLoaded) incoming codes are ignored and the box is only cleared, so
    // nothing can be added to a finished batch.
    if (!listLoaded) {
      handleScanInput(false, content);
    } else {
      mTVOrder.setText("");
    }
  }

  /**
   * 编码过的内容先解码再处理
   * @param content
   */
  @Override
  public void onDecodedContent(String content) {
    if (!listLoaded) {
      // Only codes that ScanCodeUtils recognises as encoded are decoded; plain codes pass through
      // unchanged.
      if (ScanCodeUtils.isEncodedCode(content)) {
        content = ScanCodeUtils.decodeCode(content);
      }

      handleScanInput(false, content);
    } else {
      mTVOrder.setText("");
    }
  }

  /**
   * The one add path for a single code. It refuses new input above 500 items and strips line
   * breaks, tabs and outer spaces. Without waybill data it adds a plain item. Otherwise it looks
   * up the waybill and adds one piece to it, or adds the whole order. A success plays a sound; a
   * repeat shows a tip and is spoken. When no waybill is found, nothing is added or refreshed.
   */
  private void handleScanInput(boolean from, String sn) {
    mTVOrder.setText("");

    // The limit is checked before the code is read. Example: with 500 items the check passes and
    // the code becomes item 501; any later scan stops here. The dialog's button runs the normal
    // confirm.
    if (subOrderItems.size() > 500) {
      // 提醒要提交了
      new AlertDialogHelper(this)
          .setTitle("操作提醒")
          .setMessage(
              String.format(
                  "您已经扫了%d个货物流水号!\r\n为保证数据及时同步，先提交一下吧!", subOrderItems.size()))
          .setPositiveButton("提交", (dialog, which) -> onConfirmDialog(dialog, which))
          .show();
      return;
    }

    if (TextUtils.isEmpty(sn)) {
      return;
    }

    // 处理换行符
    sn = sn.replace("\r", "");
    sn = sn.replace("\n", "");
    sn = sn.replace("\t", "");
    sn = sn.trim();
    if (TextUtils.isEmpty(sn)) {
      return;
    }

    // Without waybill data, only exact text repeats are caught, by walking all collected items.
    if (scanSwitchFlag != 1) {
      // 只需要判断和自己的记录是否重复
      boolean isContain = false;
      for (SubOrderItem item : subOrderItems) {
        if (TextUtils.equals(sn, item.orderNum)) {
          isContain = true;
          break;
        }
      }

      if (isContain) {
        showTips("扫码重复了");
        BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.scan_repeat);
      } else {
        hasUnsavedScan = true;
        MediaPlayerQueue.getInstance().play(R.raw.scan_success);
        // The new item goes into subOrders in scan order. subOrderItems is then rebuilt from it
        // and reversed when subOrderIndex is 1. Example: with scans A, B, C the list shows C, B,
        // A.
        subOrders.add(new SubOrderItem(sn));

        subOrderItems.clear();
        subOrderItems.addAll(subOrders);
        if (subOrderIndex == 1) {
          Collections.reverse(subOrderItems);
        }

        // 通知界面更新
        refreshAll();
      }
      return;
    }

    // from is true only when showScanDetails replays lastScanContent after an online lookup.
    ScanVehicleData vehicle = null;
    if (from) {
      // A replay uses the waybill already resolved by the online lookup. A fresh scan uses the
      // strict match. If either lookup returns null, the code is dropped.
      vehicle = resolveCurrentVehicle();
    } else {
      vehicle = findVehicleStrict(sn);
    }

    // The code is stored in this form for the waybill. It is computed before the null check so
    // that both count modes below share it.
    String subOrder = resolveSnForOrder(sn, vehicle);
    if (vehicle != null) {
      MediaPlayerQueue.getInstance().play(R.raw.scan_success);

      // scanSource 1 and 3 are the per-piece modes, scanned or typed. Each code adds one piece to
      // its waybill row. Modes 0 and 2 add a whole waybill once.
      if (scanSource == 1 || scanSource == 3) {
        boolean isHandleFinish = false;

        // Looks for an existing row of the same waybill. A match either rejects the code as a
        // repeat or adds one piece. isHandleFinish then stops the new-row path below.
        for (ScanVehicleData scanVehicleData : scannedVehicles) {
          if (!TextUtils.equals(vehicle.getOrderNum(), scanVehicleData.getOrderNum())) {
            continue;
          }

          // When tmpScanType is 1, whole codes are tracked in scanSubList. Any other value tracks
          // only the extracted suffix in scanSnList, so two codes with the same suffix count as a
          // repeat.
          if (vehicle.tmpScanType == 1) {
            if (scanVehicleData.scanSubList.contains(subOrder)) {
              showTips("扫码重复了");
              BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.scan_repeat);
              return;
            } else {
              hasUnsavedScan = true;
              scanVehicleData.scanSubList.add(subOrder);
              scanVehicleData.setScanCount(scanVehicleData.getScanCount() + 1);

              SubOrderItem subOrderItem = new SubOrderItem();
              subOrderItem.orderNum = subOrder;
              subOrderItem.orderNo = scanVehicleData.getOrderNum();
              subOrders.add(subOrderItem);

              subOrderItems.clear();
              subOrderItems.addAll(subOrders);
              if (subOrderIndex == 1) {
                Collections.reverse(subOrderItems);
              }

              isHandleFinish = true;
              break;
            }
          } else {
            String snSuffix = WaybillNoSuffixHelper.getInstance().extractSuffix(subOrder);
            // The repeat check needs a non-empty suffix. When the suffix is empty, the code is
            // accepted and counted.
            if (!TextUtils.isEmpty(snSuffix) && scanVehicleData.scanSnList.contains(snSuffix)) {
              showTips("扫码重复了");
              BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.scan_repeat);
              return;
            } else {
              hasUnsavedScan = true;
              scanVehicleData.scanSnList.add(snSuffix);
              scanVehicleData.setScanCount(scanVehicleData.getScanCount() + 1);
              SubOrderItem subOrderItem = new SubOrderItem();
              subOrderItem.orderNum = subOrder;
              subOrderItem.orderNo = scanVehicleData.getOrderNum();
              subOrders.add(subOrderItem);

              subOrderItems.clear();
              subOrderItems.addAll(subOrders);
              if (subOrderIndex == 1) {
                Collections.reverse(subOrderItems);
              }

              isHandleFinish = true;
              break;
            }
          }
        }

        // First code for this waybill. The row starts at one scanned piece and is appended.
        // pendingVehicles is refilled from scannedVehicles and reversed along with the items when
        // subOrderIndex is 1.
        if (!isHandleFinish) {
          hasUnsavedScan = true;
          // 是新的可扫码单据
          vehicle.setScanCount(1);
          if (vehicle.tmpScanType == 1) {
            vehicle.scanSubList.add(subOrder);
          } else {
            String snSuffix = WaybillNoSuffixHelper.getInstance().extractSuffix(subOrder);
            vehicle.scanSnList.add(snSuffix);
          }
          scannedVehicles.add(vehicle);
          pendingVehicles.clear();
          pendingVehicles.addAll(scannedVehicles);

          SubOrderItem subOrderItem = new SubOrderItem();
          subOrderItem.orderNum = subOrder;
          subOrderItem.orderNo = vehicle.getOrderNum();
          subOrders.add(subOrderItem);

          subOrderItems.clear();
          subOrderItems.addAll(subOrders);
          if (subOrderIndex == 1) {
            Collections.reverse(subOrderItems);
            Collections.reverse(pendingVehicles);
          }
        }

      } else {
        // 按单模式下同一运单不允许重复
        for (ScanVehicleData oldVehicle : scannedVehicles) {
          if (TextUtils.equals(vehicle.getOrderNum(), oldVehicle.getOrderNum())) {
            showTips("扫码重复了");
            BaiduTtsSpeaker.getInstance().speakOrFallback("扫码重复了", R.raw.scan_repeat);
            return;
          }
        }

        hasUnsavedScan = true;
        // Per-order mode counts the whole waybill at once: the scanned count is num minus
        // leftCount. Example: num "10" with leftCount 3 gives 7. num must hold an integer string,
        // or Integer.valueOf throws.
        int count = Integer.valueOf(vehicle.num) - vehicle.leftCount;
        vehicle.setScanCount(count);
        scannedVehicles.add(vehicle);
        pendingVehicles.clear();
        pendingVehicles.addAll(scannedVehicles);

        SubOrderItem subOrderItem = new SubOrderItem();
        subOrderItem.orderNum = subOrder;
        subOrderItem.orderNo = vehicle.getOrderNum();
        subOrders.add(subOrderItem);

        subOrderItems.clear();
        subOrderItems.addAll(subOrders);
        if (subOrderIndex == 1) {
          Collections.reverse(subOrderItems);
          Collections.reverse(pendingVehicles);
        }
      }
      refreshAll();
    }
  }

  private void onConfirmDialog(DialogInterface dialog, int which) {
    onClickConfirm();
  }

  /**
   * All three adapters size themselves from the same list, so they are notified together to keep
   * their rows aligned. When rows exist, the selected row is redrawn in the curtain, counted per
   * piece when countMode is COUNT_PIECE.
   */
  private void refreshAll() {
    contentAdapter.notifyDataSetChanged();
    orderResultAdapter.notifyDataSetChanged();
    scanCountAdapter.notifyDataSetChanged();

    // selectedPosition is kept within scannedVehicles here.
    if (scannedVehicles.size() > 0) {
      // Example: after removals leave 3 rows, a selectedPosition of 5 becomes 2, the last row.
      if (selectedPosition >= scannedVehicles.size()) {
        selectedPosition = scannedVehicles.size() - 1;
      }
      updateCurtain(selectedPosition, scannedVehicles.get(selectedPosition), countMode == COUNT_PIECE);
    }
  }

  private ScanResultAdapter resultAdapter;

  /**
   * Decides which optional columns show. In waybill mode each flag is the show value of one key in
   * the server field settings: entrust_num drives column 1, num column 2, g_name column 3, wh
   * column 4 and scan column 5. Otherwise only the default column shows. Headers are set here;
   * cells are set in ContentAdapter from the same flags.
   */
  private void loadFieldSettings() {
    // 字段配置
    if (scanSwitchFlag == 1) {
      String json = GlobalInfoManager.getInstance().getUnloadScanFieldSettings();
      if (!TextUtils.isEmpty(json)) {
        try {
          JSONObject jsonObject = new JSONObject(json);
          if (jsonObject.length() > 0) {
            // Each of the six keys must be present as an object. A JSONException from parsing the
            // string is caught and leaves the previous flags unchanged.
            defaultEnabled = jsonObject.optJSONObject("xx_num").optBoolean("show");
            pdaSaveEnabled = jsonObject.optJSONObject("entrust_num").optBoolean("show");
            printEnabled = jsonObject.optJSONObject("num").optBoolean("show");
            offlineEnabled = jsonObject.optJSONObject("g_name").optBoolean("show");
            manualEnabled = jsonObject.optJSONObject("wh").optBoolean("show");
            batchEnabled = jsonObject.optJSONObject("scan").optBoolean("show");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } else {
      defaultEnabled = true;
      pdaSaveEnabled = false;
      printEnabled = false;
      offlineEnabled = false;
      manualEnabled = false;
      batchEnabled = false;
    }

    llItem1Title.setVisibility(pdaSaveEnabled ? View.VISIBLE : View.GONE);
    llItem2Title.setVisibility(printEnabled ? View.VISIBLE : View.GONE);
    llItem3Title.setVisibility(offlineEnabled ? View.VISIBLE : View.GONE);
    llItem4Title.setVisibility(manualEnabled ? View.VISIBLE : View.GONE);
    llItem5Title.setVisibility(batchEnabled ? View.VISIBLE : View.GONE);

    refreshAll();
  }

  /**
   * Forwards bus events to onAbnormalEvent. It is kept in a field so the same instance can be
   * unregistered in onDestroy.
   */
  private RxBus.OnEventListener eventListener =
      event -> ScanUnloadActivity.this.onAbnormalEvent(event);

  /**
   * Stores an abnormal id on the row it belongs to. The event's status is used as the row index
   * and its message as the id. Rows that carry an id are drawn with the abnormal background, and
   * their buttons open the edit page instead of a new lookup.
   */
  private void onAbnormalEvent(Object event) {
    if (event instanceof AccountInfo2) {
      AccountInfo2 account = (AccountInfo2) event;

      if (scanSwitchFlag == 1) {
        scannedVehicles.get(account.status).abnormalId = account.message;

        pendingVehicles.clear();
        pendingVehicles.addAll(scannedVehicles);
        if (subOrderIndex == 1) {
          Collections.reverse(pendingVehicles);
        }

      } else {
        // Items are indexed in display order. subOrders is then rebuilt from them and reversed
        // back when subOrderIndex is 1, which restores scan order.
        subOrderItems.get(account.status).abnormalId = account.message;

        subOrders.clear();
        subOrders.addAll(subOrderItems);
        if (subOrderIndex == 1) {
          Collections.reverse(subOrders);
        }
      }

      refreshAll();
    }
  }

  /**
   * Builds the presenters, the three lists, scroll syncing and the input listeners. It then
   * restores the sort order, lock state and input mode from preferences. It runs after view
   * binding, because every step touches bound views.
   */
  private void init() {
    initAppBar("卸车扫描", true);

    flListTop.setVisibility(View.VISIBLE);
    // lastTypeLabel and lastQuery together key the LocalSaveOrder stash, so this label keeps
    // unload stashes apart from the others.
    lastTypeLabel = "scan_unload";
    scanMode = ScanMode.Unload;
    updateScanTypeConfig();

    loadScanPresenter = new LoadScanPresenter(this);
    unloadListener = new LineSearchPresenter(this);
    directUnloadListener = new ScanRecordPresenter(this);
    unloadScanPresenter = new UnloadScanPresenter(this);
    transAcceptListener = new ScanUploadPresenter(this);

    contentAdapter = new ContentAdapter();
    LinearLayoutManager layoutManager = new LinearLayoutManager(ScanUnloadActivity.this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRvContent.setLayoutManager(layoutManager);
    mRvContent.setAdapter(contentAdapter);

    orderResultAdapter = new ResultAdapter();
    LinearLayoutManager resultlayoutManager = new LinearLayoutManager(ScanUnloadActivity.this);
    resultlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRvTopOrderResult.setLayoutManager(resultlayoutManager);
    mRvTopOrderResult.setAdapter(orderResultAdapter);

    scanCountAdapter = new ScanCountAdapter();
    LinearLayoutManager scanCountlayoutManager = new LinearLayoutManager(ScanUnloadActivity.this);
    scanCountlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRvTopScanCount.setLayoutManager(scanCountlayoutManager);
    mRvTopScanCount.setAdapter(scanCountAdapter);

    hsvTitle.setOnTouchListener((v, event) -> onHsvTouch(v, event));
    hsvList.bindTitle(hsvTitle);
    hsvList.setOnScrolledChangedListener(
        (l, t, oldl, oldt) -> onHsvScrolled(l, t, oldl, oldt));

    // 三个列表同步上下滚动
    mRvContent.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Each list forwards its vertical delta to the other two only while it is being
            // dragged or flung. scrollBy leaves the receiving lists idle, so a forwarded scroll is
            // not sent back again.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
              mRvTopOrderResult.scrollBy(0, dy);
              mRvTopScanCount.scrollBy(0, dy);
            }
          }
        });

    mRvTopOrderResult.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
              mRvContent.scrollBy(0, dy);
              mRvTopScanCount.scrollBy(0, dy);
            }
          }
        });

    mRvTopScanCount.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
              mRvTopOrderResult.scrollBy(0, dy);
              mRvContent.scrollBy(0, dy);
            }
          }
        });

    // 输入框的搜索事件
    mTVOrder.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    mTVOrder.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Manual mode waits for the editor action, so only scan mode reacts to text changes.
            if (inputMode != INPUT_SCAN) {
              return;
            }

            // Each change cancels the pending message 1000 and posts a fresh one 50 ms later with
            // the full text. A scanner's burst of characters is therefore delivered once. Example:
            // characters arriving 5 ms apart leave only the last message alive.
            handler.removeMessages(1000);

            String content = mTVOrder.getText().toString();
            if (!content.isEmpty()) {
              Message msg = handler.obtainMessage(1000);
              msg.obj = content;
              handler.sendMessageDelayed(msg, 50);
            }
          }

          @Override
          public void afterTextChanged(Editable editable) {}
        });

    // 列表点击事件
    elvScanResult.setOnGroupClickListener(
        (expandableListView, view, groupPosition, l) ->
            onGroupClick(expandableListView, view, groupPosition, l));

    // 初始化排序规则同步
    subOrderIndex = SharedPrefsHelper.getInteger("152e071200d0435c", "f2c73a03964e8d29", 0);

    // subOrderIndex has just been read from preferences. 0 is scan order with the ascending icon;
    // 1 is reversed order, and every later rebuild of the lists follows it.
    ivOrderTitleSort.setImageResource(
        subOrderIndex == 0
            ? R.drawable.ic_sort_asc
            : R.drawable.ic_sort_desc);

    // 初始化默认状态
    cbScanLock.setChecked(
        SharedPrefsHelper.getBoolean2("152e071200d0435c", "e68e1f1c003c7bf1", false));

    // The saved scanSource from 0 to 3 sets both modes. Example: 2 gives manual input counted per
    // order. -1 means nothing was saved; then scan mode is used, per order only in scene 1.
    int source = SharedPrefsHelper.getInteger("152e071200d0435c", "key_unload", -1);
    scanSource = source;
    if (source != -1) {
      switch (source) {
        case 0:
          inputMode = INPUT_SCAN;
          countMode = COUNT_SINGLE;
          break;
        case 1:
          inputMode = INPUT_SCAN;
          countMode = COUNT_PIECE;
          break;
        case 2:
          inputMode = INPUT_MANUAL;
          countMode = COUNT_SINGLE;
          break;
        case 3:
          inputMode = INPUT_MANUAL;
          countMode = COUNT_PIECE;
          break;
      }
      applyInputMode(inputMode, countMode);
    } else {
      applyInputMode(INPUT_SCAN, sceneId == 1 ? COUNT_SINGLE : COUNT_PIECE);
    }
  }

  /**
   * 列表横向滚动时，扫描方式下清空输入框并重新聚焦；输入方式下保留已输入的内容
   *
   * @param left
   * @param top
   * @param oldLeft
   * @param oldTop
   */
  private void onHsvScrolled(int left, int top, int oldLeft, int oldTop) {
    // In scan mode the emptied box takes the focus back; in manual mode the typed text and the
    // keyboard stay.
    if (inputMode == INPUT_SCAN) {
      mTVOrder.requestFocus();
      mTVOrder.setText("");
    }
  }

  /**
   * Failure of one unload-detail request in the chain. Abnormal data in the error body is still
   * collected. Every child with a num in the current group is marked failed with the message and
   * counted. The chain then moves on the same way as in showUnloadResult.
   */
  @Override
  public void showError(ApiResponse response) {
    try {
      if (!TextUtils.isEmpty(response.getData())) {
        JSONObject jsonObject = new JSONObject(response.getData());
        if (jsonObject.has("abn_data")) {
          parseAbnormalData(jsonObject.optString("abn_data"));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Group result values set in this file: 3 when built, 4 while its request runs, -1 after a
    // reply, 0 on failure. Child values: 1 success, 0 failure, 2 failed abnormal registration.
    resultModels.get(currentGroupIndex).parentModel.result = 0;
    // 每个单据判错
    for (int i = 0; i < resultModels.get(currentGroupIndex).childModelList.size(); i++) {
      // The first child of each group is an empty placeholder without num, and this check keeps it
      // out of the count. Example: a group with three waybills has four children, and errorCount
      // rises by 3.
      if (resultModels.get(currentGroupIndex).childModelList.get(i).num != null) {
        resultModels.get(currentGroupIndex).childModelList.get(i).errorMsg = response.getErrMsg();
        resultModels.get(currentGroupIndex).childModelList.get(i).result = 0;
        errorCount++;
      }
    }

    if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
      llAbnormalCount.setVisibility(View.VISIBLE);
      tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode== COUNT_SINGLE ? "单":"件"));
    } else {
      llAbnormalCount.setVisibility(View.GONE);
    }
    tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode== COUNT_SINGLE ? "单":"件"));

    currentGroupIndex++;

    if (currentGroupIndex < unloadData.unload.size()) {
      resultModels.get(currentGroupIndex).parentModel.result = 4;

      submitUnloadDetail();
    } else {
      // With no accept data, submitNotLoad runs next. It sends nothing when notLoad is empty but
      // still refreshes the groups.
      if (unloadData.accept != null && unloadData.accept.reqData != null) {
        currentGroupIndex = 0;

        submitAccept(unloadData.accept.reqData.get(currentGroupIndex));
      } else {
        submitNotLoad();
      }
    }

    resultAdapter.setGroups(resultModels);
  }

  /**
   * A plain error from a presenter. It is shown as a tip, and the box is cleared so the next scan
   * starts empty.
   */
  @Override
  public void showError(String message) {
    showTips(message);
    mTVOrder.setText("");
  }

  /**
   * Failure of the not-loaded batch. Every child of the type-1 group that has a num is marked
   * failed with the server message and counted. The counter bar is then refreshed.
   */
  @Override
  public void showDirectUnloadError(ApiResponse response) {
    try {
      JSONObject jsonObject = new JSONObject(response.getData());
      if (jsonObject.has("abn_data")) {
        parseAbnormalData(jsonObject.optString("abn_data"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    for (int i = 0; i < resultModels.size(); i++) {
      if (resultModels.get(i).type == 1) {
        resultModels.get(i).parentModel.result = 0;
        // 每个单据判错
        for (int j = 0; j < resultModels.get(i).childModelList.size(); j++) {
          if (!TextUtils.isEmpty(resultModels.get(i).childModelList.get(j).num)) {
            errorCount++;
            resultModels.get(i).childModelList.get(j).result = 0;
            resultModels.get(i).childModelList.get(j).errorMsg = response.getErrMsg();
          }
        }
      }
    }

    resultAdapter.setGroups(resultModels);

    if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
      llAbnormalCount.setVisibility(View.VISIBLE);
      tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode== COUNT_SINGLE ? "单":"件"));
    } else {
      llAbnormalCount.setVisibility(View.GONE);
    }
    tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode== COUNT_SINGLE ? "单":"件"));
  }

  /**
   * Reply to the not-loaded batch. Ids in the success list mark children as succeeded. The keys of
   * unload_failed and abn_failed map a child id to an array of messages, which are joined into
   * that child's error text. A body that is empty or "[]" changes no rows and only redraws the
   * counters.
   */
  @Override
  public void showDirectUnloadSuccess(ApiResponse response) {
    if (!TextUtils.isEmpty(response.getData()) && !TextUtils.equals("[]", response.getData())) {
      try {
        String abnData = "";
        String unloadFailedData = "";
        String abnFailedData = "";

        JSONObject jsonObject = new JSONObject(response.getData());
        // 有这个字段的时候判断异常填报
        if (jsonObject.has("abn_data")) {
          abnData = jsonObject.optString("abn_data");
        }

        // 有这个字段的时候判断卸车失败
        if (jsonObject.has("unload_failed")) {
          unloadFailedData = jsonObject.optString("unload_failed");
        }

        // 有这个字段的时候判断异常登记失败
        if (jsonObject.has("abn_failed")) {
          abnFailedData = jsonObject.optString("abn_failed");
        }

        parseAbnormalData(abnData);

        ScanVehicleResponse tempResponse =
            GsonHolder.getGson().fromJson(response.getData(), ScanVehicleResponse.class);

        // Only the type-1 group belongs to this request. Each child is checked against every
        // success id, so the work grows with the number of children times the number of ids.
        for (int i = 0; i < resultModels.size(); i++) {
          if (resultModels.get(i).type == 1) {
            resultModels.get(i).parentModel.result = -1;

            // 每个单据判错
            for (int j = 0; j < resultModels.get(i).childModelList.size(); j++) {
              // 判断成功
              for (String id : tempResponse.getSuccessOpIds()) {
                if (TextUtils.equals(id, resultModels.get(i).childModelList.get(j).id)) {
                  resultModels.get(i).childModelList.get(j).result = 1;
                  successCount++;
                }
              }

              try {
                if (!TextUtils.isEmpty(unloadFailedData)) {
                  // Each key is an op id, and its message array is joined without separators.
                  // Example: {"12":["a","b"]} gives child 12 the text "ab" and result 0.
                  JSONObject json = new JSONObject(unloadFailedData);
                  Iterator<String> iterator = json.keys();
                  while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (TextUtils.equals(key, resultModels.get(i).childModelList.get(j).id)) {
                      errorCount++;
                      JSONArray jsonMsgArray = json.optJSONArray(key);
                      StringBuilder msg = new StringBuilder();
                      if (jsonMsgArray.length() > 0) {
                        for (int k = 0; k < jsonMsgArray.length(); k++) {
                          msg.append(jsonMsgArray.optString(k));
                        }
                      }
                      resultModels.get(i).childModelList.get(j).result = 0;
                      resultModels.get(i).childModelList.get(j).errorMsg = msg.toString();
                    }
                  }
                }

                // 判断异常登记失败
                if (!TextUtils.isEmpty(abnFailedData)) {
                  JSONObject json = new JSONObject(abnFailedData);
                  Iterator<String> iterator = json.keys();
                  while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (TextUtils.equals(key, resultModels.get(i).childModelList.get(j).id)) {
                      abnormalCount++;
                      JSONArray jsonMsgArray = json.optJSONArray(key);
                      StringBuilder msg = new StringBuilder();
                      if (jsonMsgArray.length() > 0) {
                        for (int k = 0; k < jsonMsgArray.length(); k++) {
                          msg.append(jsonMsgArray.optString(k));
                        }
                      }
                      // abn_failed is checked after success and unload_failed, so a child listed
                      // here ends with result 2 and counts in abnormalCount, even if it was
                      // already counted as a success.
                      resultModels.get(i).childModelList.get(j).result = 2;
                      resultModels.get(i).childModelList.get(j).errorMsg = msg.toString();
                    }
                  }
                }

              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
        }

      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    resultAdapter.setGroups(resultModels);

    if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
      llAbnormalCount.setVisibility(View.VISIBLE);
      tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode== COUNT_SINGLE ? "单":"件"));
    } else {
      llAbnormalCount.setVisibility(View.GONE);
    }

    // 显示结果
    tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode== COUNT_SINGLE ? "单":"件"));
    tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode== COUNT_SINGLE ? "单":"件"));
  }

  /**
   * Reply for the current unload group. It uses the same success, unload_failed and abn_failed
   * handling as showDirectUnloadSuccess, but the data arrives already parsed in the response
   * object. Only the group at currentGroupIndex is updated before the chain continues.
   */
  @Override
  public void showUnloadResult(ScanVehicleResponse response) {
    parseAbnormalData(response.abnData);

    resultModels.get(currentGroupIndex).parentModel.result = -1;

    for (int j = 0; j < resultModels.get(currentGroupIndex).childModelList.size(); j++) {
      // 判断成功
      for (String id : response.getSuccessOpIds()) {
        if (TextUtils.equals(id, resultModels.get(currentGroupIndex).childModelList.get(j).id)) {
          resultModels.get(currentGroupIndex).childModelList.get(j).result = 1;

          successCount++;
        }
      }

      try {
        // unloadFailed and abnFailed are JSON object strings, and null skips the check. A
        // malformed string stops the remaining checks for this child through the catch, and the
        // loop moves to the next child.
        if (response.unloadFailed != null) {
          JSONObject json = new JSONObject(response.unloadFailed);
          Iterator<String> iterator = json.keys();
          while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.equals(
                key, resultModels.get(currentGroupIndex).childModelList.get(j).id)) {
              errorCount++;
              JSONArray jsonMsgArray = json.optJSONArray(key);
              StringBuilder msg = new StringBuilder();
              if (jsonMsgArray.length() > 0) {
                for (int k = 0; k < jsonMsgArray.length(); k++) {
                  msg.append(jsonMsgArray.optString(k));
                }
              }
              resultModels.get(currentGroupIndex).childModelList.get(j).result = 0;
              resultModels.get(currentGroupIndex).childModelList.get(j).errorMsg = msg.toString();
            }
          }
        }

        // 判断异常登记失败
        if (response.abnFailed != null) {
          JSONObject json = new JSONObject(response.abnFailed);
          Iterator<String> iterator = json.keys();
          while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.equals(
                key, resultModels.get(currentGroupIndex).childModelList.get(j).id)) {
              abnormalCount++;
              JSONArray jsonMsgArray = json.optJSONArray(key);
              StringBuilder msg = new StringBuilder();
              if (jsonMsgArray.length() > 0) {
                for (int k = 0; k < jsonMsgArray.length(); k++) {
                  msg.append(jsonMsgArray.optString(k));
                }
              }
              resultModels.get(currentGroupIndex).childModelList.get(j).result = 2;
              resultModels.get(currentGroupIndex).childModelList.get(j).errorMsg = msg.toString();
            }
          }
        }

      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    currentGroupIndex++;

    // Same chain step as in showError. The next unload group is marked 4 before its
    // request is sent. After the last one, accept restarts the index at 0 over accept.reqData.
    if (currentGroupIndex < unloadData.unload.size()) {
      resultModels.get(currentGroupIndex).parentModel.result = 4;

      submitUnloadDetail();
    } else {
      if (unloadData.accept != null && unloadData.accept.reqData != null) {
        currentGroupIndex = 0;

        submitAccept(unloadData.accept.reqData.get(currentGroupIndex));
      } else {
        // The not-loaded batch is sent only when not_load has rows; otherwise the chain ends here.
        if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
          submitNotLoad();
        }
      }
    }

    resultAdapter.setGroups(resultModels);

    if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
      llAbnormalCount.setVisibility(View.VISIBLE);
      tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode == COUNT_SINGLE ? "单" : "件"));
    } else {
      llAbnormalCount.setVisibility(View.GONE);
    }

    // 显示结果
    tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode == COUNT_SINGLE ? "单" : "件"));
    tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode == COUNT_SINGLE ? "单" : "件"));
  }

  /**
   * Merges one abn_data JSON string into the abnormal state. It appends od_link_ids, overwrites
   * op_type and the four abnormal_info fields, and adds each app_ext_info entry's quantity and
   * rmk. Empty or null input changes nothing. A parse error stops at the failing step and keeps
   * what was read before it.
   */
  private void parseAbnormalData(String abnStr) {
    try {
      if (!TextUtils.isEmpty(abnStr) && abnStr != null) {
        JSONObject jsonObject = new JSONObject(abnStr);
        if (jsonObject.has("od_link_ids")) {
          JSONArray array = jsonObject.optJSONArray("od_link_ids");
          for (int i = 0; i < array.length(); i++) {
            abnormalOdLinkIds.add(array.optString(i));
          }
        }

        if (jsonObject.has("op_type")) {
          opType = jsonObject.optString("op_type");
        }

        if (jsonObject.has("abnormal_info")) {
          abnormalType = jsonObject.optJSONObject("abnormal_info").optString("type");
          abnormalCompanyId = jsonObject.optJSONObject("abnormal_info").optString("assign_company_id");
          abnormalExpense = jsonObject.optJSONObject("abnormal_info").optString("abn_expense");
          abnormalAddTime = jsonObject.optJSONObject("abnormal_info").optString("add_time");
        }

        // Each app_ext_info value must be an object. Its quantity and rmk are copied as strings
        // under the same key.
        if (jsonObject.has("app_ext_info")) {
          JSONObject ext = jsonObject.optJSONObject("app_ext_info");
          Iterator<String> iterator = ext.keys();
          while (iterator.hasNext()) {
            String key = iterator.next();
            JsonObject json = new JsonObject();
            json.addProperty("quantity", ext.optJSONObject(key).optString("quantity"));
            json.addProperty("rmk", ext.optJSONObject(key).optString("rmk"));
            appExtInfo.add(key, json);
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Base-class hook. In scan mode the box is refocused and cleared and the soft keyboard is kept
   * hidden, since input comes from the scanner. Manual mode is left alone so typing is not
   * interrupted.
   */
  @Override
  protected void updateView() {
    if (inputMode != INPUT_MANUAL) {
      mTVOrder.requestFocus();
      mTVOrder.setText("");
      // 隐藏软键盘
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
  }

  /**
   * On a background task it saves the items in display order under key_unload. In waybill mode it
   * also saves the rows with both modes under lastQuery and lastTypeLabel. The activity finishes
   * once saving completes.
   */
  private void onStashConfirm(DialogInterface dialog, int which) {
    AsyncTaskRunner.execute(
        new AsyncTask2<Object, Object>(null) {
          @Override
          public Object doInBackground(Object arg) {
            JSONArray jsonArray = new JSONArray();
            for (SubOrderItem orderItem : subOrderItems) {
              jsonArray.put(orderItem.toJSONObject());
            }

            DBStashInfo.saveLocalData("key_unload", jsonArray.toString());
            if (scanSwitchFlag == 1) {
              LocalSaveOrder.saveLocalData(
                      lastQuery,
                      lastTypeLabel,
                      countMode,
                      inputMode,
                      scannedVehicles,
                      "");
            }

            return null;
          }

          @Override
          public void onPostExecute(Object arg, Object o) {
            showTips("暂存成功");
            finish();
          }
        });
  }

  /**
   * Deletes both stashes on a background task, then finishes. The scans held in memory are dropped
   * with the activity.
   */
  private void onClearStashConfirm(DialogInterface dialog, int which) {
    AsyncTaskRunner.execute(
        new AsyncTask2<Object, Object>(null) {
          @Override
          public Object doInBackground(Object arg) {
            DBStashInfo.clearData("key_unload");
            LocalSaveOrder.clearData(lastQuery, lastTypeLabel);
            return null;
          }

          @Override
          public void onPostExecute(Object arg, Object o) {
            showTips("已清空暂存");
            finish();
          }
        });
  }

  /**
   * Writes sort 0 to preferences first, so init restores the same order next time. The display
   * lists are then rebuilt from their source copies without reversing, and the icon is switched
   * back to ascending.
   */
  private void onSortDefaultClick(View view) {
    SharedPrefsHelper.putInt("152e071200d0435c", "f2c73a03964e8d29", 0);

    subOrderIndex = 0;

    if (scanSwitchFlag == 1) {
      scannedVehicles.clear();
      scannedVehicles.addAll(pendingVehicles);

      if (subOrderIndex == 1) {
        Collections.reverse(scannedVehicles);
      }
    }

    subOrderItems.clear();
    subOrderItems.addAll(subOrders);
    if (subOrderIndex == 1) {
      Collections.reverse(subOrderItems);
    }

    refreshAll();

    ivOrderTitleSort.setImageResource(
            subOrderIndex == 0
                    ? R.drawable.ic_sort_asc
                    : R.drawable.ic_sort_desc);

    sortPopup.dismiss();
  }

  /**
   * Writes sort 1 and rebuilds the display lists reversed. Example: items scanned A, B, C are
   * listed as C, B, A. The popup closes after the icon is updated.
   */
  private void onSortReverseClick(View view) {
    SharedPrefsHelper.putInt("152e071200d0435c", "f2c73a03964e8d29", 1);

    subOrderIndex = 1;

    if (scanSwitchFlag == 1) {
      scannedVehicles.clear();
      scannedVehicles.addAll(pendingVehicles);

      if (subOrderIndex == 1) {
        Collections.reverse(scannedVehicles);
      }
    }

    subOrderItems.clear();
    subOrderItems.addAll(subOrders);

    if (subOrderIndex == 1) {
      Collections.reverse(subOrderItems);
    }

    refreshAll();

    ivOrderTitleSort.setImageResource(
            subOrderIndex == 0
                    ? R.drawable.ic_sort_asc
                    : R.drawable.ic_sort_desc);

    sortPopup.dismiss();
  }

  /**
   * Action id 0 (unspecified, also sent for an Enter key) and id 6 (done) pass the box text
   * through the decoding path. Returning true consumes every action.
   */
  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if ((actionId == 0) || (actionId == 6)) {
      onDecodedContent(String.valueOf(v.getText().toString()));
    }

    return true;
  }

  /**
   * Toggles the stored isOpen flag and hands the groups back to the adapter. Returning false lets
   * the list also expand or collapse the group itself.
   */
  private boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
    resultModels.get(groupPosition).parentModel.isOpen =
            !resultModels.get(groupPosition).parentModel.isOpen;
    resultAdapter.setGroups(resultModels);
    return false;
  }

  // 标题栏不响应触摸，跟随列表滚动
  private static boolean onHsvTouch(View v, MotionEvent event) {
    // Consuming every touch means the header row moves only through hsvList.bindTitle.
    return true;
  }


  /**
   * Attached after init has restored the checked state from preferences, so that restore neither
   * writes the value back nor shows a tip.
   */
  private void bindScanLockListener() {
    cbScanLock.setOnCheckedChangeListener(
           (buttonView, isChecked) -> ScanUnloadActivity.this.onScanLockChanged(
                                buttonView,
                                isChecked));
  }

  /**
   * Saves the lock flag immediately. onClickConfirmUnload reads the box to decide whether to
   * finish the activity.
   */
  private void onScanLockChanged(CompoundButton buttonView, boolean isChecked){

    SharedPrefsHelper.putBoolean("152e071200d0435c", "e68e1f1c003c7bf1", isChecked);

    if (isChecked) {
      showTips("已锁定当前页！扫描完成后会回到扫描页！");
    } else {
      showTips("已取消锁定！扫描完成后将关闭扫描页！");
    }
  }

  /**
   * The four popup choices map to the four input and count pairs. Each applies its pair, which
   * also saves scanSource, and closes the popup.
   */
  private void onByItemScanClick(View view) {
    applyInputMode(INPUT_SCAN, COUNT_PIECE);
    inputTypePopup.dismiss();
  }

  private void onByItemInputClick(View view) {
    applyInputMode(INPUT_MANUAL, COUNT_PIECE);
    inputTypePopup.dismiss();
  }

  private void onByOrderScanClick(View view) {
    applyInputMode(INPUT_SCAN, COUNT_SINGLE);
    inputTypePopup.dismiss();
  }

  private void onByOrderInputClick(View view) {
    applyInputMode(INPUT_MANUAL, COUNT_SINGLE);
    inputTypePopup.dismiss();
  }

  /**
   * Reads both stashes on a background task and applies them when it finishes. The saved modes are
   * applied first, then the saved rows are appended to scannedVehicles, then the items to
   * subOrderItems. Appending keeps any rows already in memory. A read or parse error stops reading
   * and keeps the items read so far.
   */
  private void restoreStash() {
    AsyncTaskRunner.execute(
        new AsyncTask2<Object, List<SubOrderItem>>(null) {

          private LocalSaveOrder savedOrder;
          private ArrayList<ScanVehicleData> savedVehicles;

          @Override
          public List<SubOrderItem> doInBackground(Object arg) {
            List<SubOrderItem> subOrderItemList = new ArrayList<>();
            try {
              // Reads the saved input and counting mode together with the stashed vehicles,
              // then reads the stashed item list. They are applied in onPostExecute.
              if(scanSwitchFlag == 1){
                LocalSaveOrder localSaveOrder = LocalSaveOrder.getLocalData(lastQuery, lastTypeLabel);
                if (localSaveOrder != null) {
                  savedOrder = localSaveOrder;
                  ArrayList<ScanVehicleData> orders =
                      GsonHolder.getGson()
                          .fromJson(localSaveOrder.orders, new TypeToken<ArrayList<ScanVehicleData>>() {}.getType());
                  savedVehicles = orders;
                }
              }

              //显示货物流水号列表
              DBStashInfo bluetoothInfo =
                  DBStashInfo.getLocalData("key_unload");

              if (bluetoothInfo != null && bluetoothInfo.value != null) {
                JSONArray jsonArray = new JSONArray(bluetoothInfo.value);
                for (int i = 0; i < jsonArray.length(); i++) {
                  SubOrderItem orderItem = new SubOrderItem();
                  orderItem.fromJSON(jsonArray.optString(i));
                  subOrderItemList.add(orderItem);
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            return subOrderItemList;
          }

          @Override
          public void onPostExecute(Object arg, List<SubOrderItem> result) {
            setEmptyVisible(true);

            if (savedOrder != null) {
              // The saved modes are restored before the rows, so refreshAll and the adapters draw
              // them with the counting mode they were scanned in.
              applyInputMode(savedOrder.inputType, savedOrder.countType);
              if (savedVehicles != null) {
                scannedVehicles.addAll(savedVehicles);

                pendingVehicles.clear();
                pendingVehicles.addAll(scannedVehicles);
                if (subOrderIndex == 1) {
                  Collections.reverse(pendingVehicles);
                }

                refreshAll();
              }
            }

            if (result != null) {
              // Stashed items were saved in display order. subOrders is recovered by reversing
              // them back when subOrderIndex is 1.
              subOrderItems.addAll(result);

              subOrders.clear();
              subOrders.addAll(subOrderItems);

              if (subOrderIndex == 1) {
                Collections.reverse(subOrders);
              }

              refreshAll();
            }
          }
        });
  }

  /**
   * Runs from the remove button, and only before a submit. In waybill mode it drops the row and
   * every item whose orderNo names that waybill. Otherwise it drops the one item at that position.
   * Both source copies are rebuilt afterwards.
   */
  private void removeSubOrder(int groupPosition) {
    if (!listLoaded) {
      hasUnsavedScan = true;
      if (scanSwitchFlag == 1) {
        List<SubOrderItem> subOrderItemList = new ArrayList<>();
        for (int i = 0; i < subOrderItems.size(); i++) {
          if (!TextUtils.equals(
                  scannedVehicles.get(groupPosition).getOrderNum(), subOrderItems.get(i).orderNo)) {
            subOrderItemList.add(subOrderItems.get(i));
          }
        }
        subOrderItems.clear();
        subOrderItems.addAll(subOrderItemList);

        subOrders.clear();
        subOrders.addAll(subOrderItems);

        scannedVehicles.remove(groupPosition);

        pendingVehicles.clear();
        pendingVehicles.addAll(scannedVehicles);
      } else {
        subOrderItems.remove(groupPosition);

        subOrders.clear();
        subOrders.addAll(subOrderItems);
      }

      // When subOrderIndex is 1, reversing turns the display-ordered copies back into scan order.
      if (subOrderIndex == 1) {
        Collections.reverse(subOrders);
        Collections.reverse(pendingVehicles);
      }

      refreshAll();
    }
  }

  /**
   * Last step of the chain. It marks the type-1 group as running and sends the raw not_load array
   * kept from the reply, with scan_type, scan_op 4 and is_check 0. With no not_load data no
   * request is sent; only the groups are refreshed.
   */
  private void submitNotLoad() {
    if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
      for (int k = 0; k < resultModels.size(); k++) {
        if (resultModels.get(k).type == 1) {
          resultModels.get(k).parentModel.result = 4;
        }
      }

      JsonObject jsonObject = new JsonObject();

      // scan_type repeats the scanSource mapping: scan with single is 0, scan with piece is 1,
      // manual with single is 2, manual with piece is 3.
      if (inputMode == INPUT_SCAN) {
        if (countMode == COUNT_SINGLE) {
          jsonObject.addProperty("scan_type", 0);
        } else if (countMode == COUNT_PIECE) {
          jsonObject.addProperty("scan_type", 1);
        }
      } else if (inputMode == INPUT_MANUAL) {
        if (countMode == COUNT_SINGLE) {
          jsonObject.addProperty("scan_type", 2);
        } else if (countMode == COUNT_PIECE) {
          jsonObject.addProperty("scan_type", 3);
        }
      }

      jsonObject.addProperty("scan_op", 4);
      jsonObject.addProperty("is_check", 0);
      jsonObject.add("unload_data", unloadData.notLoadJson);
      directUnloadListener.submitDirectUnload(jsonObject.toString());
    }

    resultAdapter.setGroups(resultModels);
  }

  /**
   * Sends one accept request. The first order's od_link_id is kept in pendingOdLinkId so the reply
   * can be tied to one result row. reqData must contain an orders array.
   */
  private void submitAccept(JsonElement reqData) {
    JsonArray array = reqData.getAsJsonObject().get("orders").getAsJsonArray();
    if (array != null && array.size() > 0) {
      pendingOdLinkId = array.get(0).getAsJsonObject().get("od_link_id").getAsString();
    }

    transAcceptListener.onAcceptResult(reqData.getAsJsonObject().toString());
  }

  /**
   * Builds the detail request for the group at currentGroupIndex. Children are merged by waybill
   * id so each waybill appears once with all of its numbers. Each waybill then gets scan_type, its
   * counts and its numbers, split by whether a suffix can be extracted.
   */
  private void submitUnloadDetail() {
    ScanResultModel resultModel = resultModels.get(currentGroupIndex);

    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("b_link_id", resultModel.parentModel.bLinkId);
    jsonObject.addProperty("op_type", "b_od_list");
    jsonObject.addProperty("isCheck", "0");

    JsonArray jsonArray = new JsonArray();

    // 按运单id合并流水号
    List<ScanResultChildModel> itemList = new ArrayList<>();
    // Merge trace for children placeholder, A a1, A a2, B b1. The placeholder has no id and is
    // skipped. A starts the list with [a1], and the second A adds a2. B does not match at index 0
    // and is appended there; the loop then reaches it at index 1 and adds b1.
    for (int j = 0; j < resultModel.childModelList.size(); j++) {
      if (itemList.size() > 0) {
        for (int i = 0; i < itemList.size(); i++) {
          if (TextUtils.equals(resultModel.childModelList.get(j).id, itemList.get(i).id)) {
            itemList.get(i).serial_num.add(resultModel.childModelList.get(j).num);
            break;
          } else {
            // 表示是新的运单
            if (i == itemList.size() - 1) {
              itemList.add(resultModel.childModelList.get(j));
            }
          }
        }
      } else {
        if (resultModel.childModelList.get(j).id != null) {
          resultModel.childModelList.get(j).serial_num.add(resultModel.childModelList.get(j).num);
          itemList.add(resultModel.childModelList.get(j));
        }
      }
    }

    for (int i = 0; i < itemList.size(); i++) {
      JsonObject json = new JsonObject();
      json.addProperty("od_link_id", itemList.get(i).id);
      if (inputMode == INPUT_SCAN) {
        if (countMode == COUNT_SINGLE) {
          json.addProperty("scan_type", 0);
        } else if (countMode == COUNT_PIECE) {
          json.addProperty("scan_type", 1);
        }
      } else if (inputMode == INPUT_MANUAL) {
        if (countMode == COUNT_SINGLE) {
          json.addProperty("scan_type", 2);
        } else if (countMode == COUNT_PIECE) {
          json.addProperty("scan_type", 3);
        }
      }

      // Per-order counting sends the child's n as both num and scan_n. Per-piece counting sends
      // the number of merged numbers. Example: waybill A with two scanned pieces gives num 2 and
      // scan_n 2.
      if (countMode == COUNT_SINGLE) {
        json.addProperty("num", itemList.get(i).n);
        json.addProperty("scan_n", itemList.get(i).n);
      } else {
        json.addProperty("num", itemList.get(i).serial_num.size());
        json.addProperty("scan_n", itemList.get(i).serial_num.size());
      }

      JsonArray serialArray = new JsonArray();
      JsonArray suffixArray = new JsonArray();
      // A code with an extractable suffix sends only that suffix in serial_num. A code without one
      // is sent whole in suborder_num, so serialArray holds suffixes and suffixArray holds whole
      // codes.
      for (String sn : itemList.get(i).serial_num) {
        String suffix = WaybillNoSuffixHelper.getInstance().extractSuffix(sn);
        if (TextUtils.isEmpty(suffix)) {
          suffixArray.add(sn);
        } else {
          serialArray.add(suffix);
        }
      }

      json.add("serial_num", serialArray);
      json.add("suborder_num", suffixArray);
      jsonArray.add(json);
    }

    jsonObject.add("unload_od_link_detail", jsonArray);
    unloadScanPresenter.queryAbnormalInfo(jsonObject.toString());
  }

  /**
   * Normalises both modes, then derives scanSource and saves it. It also updates the hint, the
   * switch label, touch blocking, the keyboard and the column title.
   */
  private void applyInputMode(int inputType, int countType) {
    mTVOrder.requestFocus();
    mTVOrder.setText("");

    // Anything other than INPUT_SCAN counts as manual, and anything other than COUNT_SINGLE counts
    // as per piece. Example: applyInputMode(5, 7) gives manual input, per-piece counting and
    // scanSource 3.
    inputMode = inputType == INPUT_SCAN ? INPUT_SCAN : INPUT_MANUAL;
    countMode = countType == COUNT_SINGLE ? COUNT_SINGLE : COUNT_PIECE;

    if (inputMode == INPUT_SCAN) {
      if(countMode == COUNT_SINGLE) {
        scanSource = 0;
      }else if(countMode == COUNT_PIECE){
        scanSource = 1;
      }
    } else if (inputMode == INPUT_MANUAL) {
      if(countMode == COUNT_SINGLE) {
        scanSource = 2;
      }else if(countMode == COUNT_PIECE){
        scanSource = 3;
      }
    }

    SharedPrefsHelper.putInt("152e071200d0435c", "key_unload", scanSource);

    mTVOrder.setHint(
        String.format(
            "请%s%s", inputMode == INPUT_SCAN ? "扫描" : "输入",
            countMode == COUNT_SINGLE ? "查单号/运单号" : "货物流水号"));
    mTvSwitchInputType.setText(
        String.format(
            "按%s%s",
            countMode == COUNT_SINGLE ? "单" : "件", inputMode == INPUT_SCAN ? "扫描" : "输入"));

    if (inputMode == INPUT_SCAN) {
      // In scan mode, touches to the input's children are blocked and the keyboard is hidden, so
      // only the scanner fills the box. Manual mode lifts the block and toggles the keyboard.
      mIFLInput.setImpedeChildrenTouch(true);

      InputMethodManager inputMethodManager =
          (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager != null) {
        inputMethodManager.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
      }
    } else {
      mIFLInput.setImpedeChildrenTouch(false);

      InputMethodManager inputMethodManager =
          (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager != null) {
        // 显示或者隐藏输入法
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }

    if (scanSwitchFlag == 1) {
      tvOrderTitleText.setText("运单号");
    } else {
      tvOrderTitleText.setText(countMode == COUNT_SINGLE ? "运单号" : "货物流水号");
    }
  }

  /**
   * Shows the mode popup, which is built once. With data present, only modes of the current
   * counting type are offered, so counting cannot change mid-batch. With no data, scene 1 offers
   * only per-order modes, scene 2 only per-piece, and any other scene offers all four.
   */
  @OnClick(5748)
  void switchInputType() {

    if (inputTypePopup == null) {
      View popupContentView =
          LayoutInflater.from(ScanUnloadActivity.this).inflate(R.layout.popup_switch_input_type, null);

      byItemScanView = popupContentView.findViewById(R.id.tv_by_item_scan);
      byItemInputView = popupContentView.findViewById(R.id.tv_by_item_input);
      byOrderScanView = popupContentView.findViewById(R.id.tv_by_order_scan);
      byOrderInputView = popupContentView.findViewById(R.id.tv_by_order_input);

      byItemScanView.setText("按件扫描");
      byItemInputView.setText("按件输入");

      byOrderScanView.setText("按单扫描");
      byOrderInputView.setText("按单输入");

      byItemScanView.setOnClickListener(v -> onByItemScanClick(v));

      byItemInputView.setOnClickListener(v -> onByItemInputClick(v));

      byOrderScanView.setOnClickListener(v -> onByOrderScanClick(v));

      byOrderInputView.setOnClickListener(v -> onByOrderInputClick(v));

      inputTypePopup =
          new PopupWindow(
              popupContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
      inputTypePopup.setTouchable(true);
      inputTypePopup.setOutsideTouchable(true);
      inputTypePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    // Example: after two per-piece scans, countMode is 1, so only 按件扫描 and 按件输入 are offered.
    if (listLoaded || subOrderItems.size() > 0) {
      if (countMode == 0) {
        byItemScanView.setVisibility(View.GONE);
        byItemInputView.setVisibility(View.GONE);

        byOrderScanView.setVisibility(View.VISIBLE);
        byOrderInputView.setVisibility(View.VISIBLE);
      } else if (countMode == 1) {
        byItemScanView.setVisibility(View.VISIBLE);
        byItemInputView.setVisibility(View.VISIBLE);

        byOrderScanView.setVisibility(View.GONE);
        byOrderInputView.setVisibility(View.GONE);
      } else {
        byItemScanView.setVisibility(View.VISIBLE);
        byItemInputView.setVisibility(View.VISIBLE);

        byOrderScanView.setVisibility(View.VISIBLE);
        byOrderInputView.setVisibility(View.VISIBLE);
      }
    } else {
      // 无扫描过数据的时候，判断场景
      if(sceneId == 1) {
        byItemScanView.setVisibility(View.GONE);
        byItemInputView.setVisibility(View.GONE);

        byOrderScanView.setVisibility(View.VISIBLE);
        byOrderInputView.setVisibility(View.VISIBLE);
      }else if(sceneId == 2){
        byItemScanView.setVisibility(View.VISIBLE);
        byItemInputView.setVisibility(View.VISIBLE);

        byOrderScanView.setVisibility(View.GONE);
        byOrderInputView.setVisibility(View.GONE);
      }else {
        byItemScanView.setVisibility(View.VISIBLE);
        byItemInputView.setVisibility(View.VISIBLE);

        byOrderScanView.setVisibility(View.VISIBLE);
        byOrderInputView.setVisibility(View.VISIBLE);
      }
    }

    inputTypePopup.showAsDropDown(mTvSwitchInputType);
  }

  /**
   * Builds the sort popup once and shows it below the sort icon. Each choice saves the order and
   * closes the popup.
   */
  @OnClick(4087)
  void scanListSort() {
    if (sortPopup == null) {
      View popupContentView =
              LayoutInflater.from(ScanUnloadActivity.this).inflate(R.layout.popup_scan_sort, null);

      sortDefaultView =
              popupContentView.findViewById(R.id.tv_sort_default);
      sortReverseView =
              popupContentView.findViewById(R.id.tv_sort_reverse);

      sortDefaultView.setOnClickListener(
              view -> ScanUnloadActivity.this.onSortDefaultClick(view)
      );

      sortReverseView.setOnClickListener(
              view -> ScanUnloadActivity.this.onSortReverseClick(view)
      );

      sortPopup =
              new PopupWindow(
                      popupContentView,
                      ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT,
                      true);
      sortPopup.setTouchable(true);
      sortPopup.setOutsideTouchable(true);
      sortPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    sortPopup.showAsDropDown(ivOrderTitleSort);
  }

  /**
   * Leaves the result view. It restores the scan layout, clears the results and counters, and
   * either submits the collected abnormal ids as one batch or drops them. The activity then
   * finishes unless the lock box is checked.
   */
  @OnClick(5180)
  void onClickConfirmUnload() {
    listLoaded = false;

    flListTop.setVisibility(View.VISIBLE);
    flContent.setVisibility(View.VISIBLE);
    elvScanResult.setVisibility(View.GONE);
    mLlScanBottom.setVisibility(View.VISIBLE);
    mLlScanResult.setVisibility(View.GONE);

    resultModels.clear();
    resultAdapter.notifyDataSetChanged();

    successCount = 0;
    errorCount = 0;
    abnormalCount = 0;

    if(cbScanRegisterAbnormal.isChecked() && abnormalOdLinkIds.size() > 0){
      // 提交异常登记，然后清空数据
      showProgressDialog("处理异常中...");
      JsonObject json = new JsonObject();
      json.addProperty("type", abnormalType);
      json.addProperty("assign_company_id", abnormalCompanyId);
      json.addProperty("abn_expense", abnormalExpense);
      json.addProperty("add_time", abnormalAddTime);

      // LinkedHashSet drops repeated ids and keeps first-seen order. Example: [a, b, a] becomes
      // [a, b].
      Set set = new LinkedHashSet();
      set.addAll(abnormalOdLinkIds);
      abnormalOdLinkIds.clear();
      abnormalOdLinkIds.addAll(set);

      new com.talritix.assistant.components.abnormal.presenter.SubmitPresenter(new OpAbnormalContract.OpAbnormalView() {
        @Override
        public void showOpTypeMessage(int optype, String message) {
          dismissProgressDialog();
          showTips(message);
        }

        @Override
        public void showOpTypeResult(int optype, ApiResponse response) {
          // State is cleared only on success. On failure the tip is shown and the ids stay in the
          // list.
          abnormalOdLinkIds.clear();
          appExtInfo = null;
          appExtInfo = new JsonObject();

          dismissProgressDialog();
          showTips("提交成功");

          if (!cbScanLock.isChecked()) {
            finish();
          }
        }
      }).onOpAbnormalBatch(
                             abnormalOdLinkIds,
                             "1",
                             json,
                             appExtInfo
      );

    }else {
      abnormalOdLinkIds.clear();
      appExtInfo = null;
      appExtInfo = new JsonObject();

      if (!cbScanLock.isChecked()) {
        finish();
      }
    }
  }

  /**
   * Refuses to submit with no items; otherwise it sends the batch with is_check 1. The dialog
   * raised by the 500-item limit calls it too.
   */
  @OnClick(5179)
  void onClickConfirm() {
    if (subOrderItems.isEmpty()) {
      new AlertDialogHelper(ScanUnloadActivity.this)
          .setTitle("操作提醒")
          .setMessage("请先扫描/输入货物流水号！")
          .setPositiveButton("我知道了", null)
          .show();
    } else {
      submitUnload(true);
    }
  }

  /**
   * Does the same saving as onStashConfirm, started from the stash button. hasUnsavedScan is
   * cleared before the save starts, and the activity finishes when the save completes.
   */
  @OnClick(5111)
  void onClickStash() {
    if (subOrderItems.isEmpty()) {
      new AlertDialogHelper(ScanUnloadActivity.this)
          .setTitle("操作提醒")
          .setMessage("请先扫描/输入货物流水号！")
          .setPositiveButton("我知道了", null)
          .show();
    } else {
      hasUnsavedScan = false;
      AsyncTaskRunner.execute(
          new AsyncTask2<Object, Object>(null) {

            @Override
            public Object doInBackground(Object arg) {
              JSONArray jsonArray = new JSONArray();
              for (SubOrderItem orderItem : subOrderItems) {
                jsonArray.put(orderItem.toJSONObject());
              }

              DBStashInfo.saveLocalData("key_unload", jsonArray.toString());
              if (scanSwitchFlag == 1) {
                LocalSaveOrder.saveLocalData(
                        lastQuery,
                        lastTypeLabel,
                        countMode,
                        inputMode,
                        scannedVehicles,
                        "");
              }

              return null;
            }

            @Override
            public void onPostExecute(Object arg, Object o) {
              showTips("暂存成功");
              finish();
            }
          });
    }
  }

  /**
   * Builds the single submit request: scan_type from the modes, scan_op 4, and scan_num with one
   * entry per collected item, in display order. An item whose text equals a waybill's sn is
   * expanded to the first free numbered sub order of that waybill.
   */
  private void submitUnload(boolean isConfirm) {
    showProgressDialog("提交中");

    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("is_check", isConfirm ? 1 : 0);

    if (inputMode == INPUT_SCAN) {
      if (countMode == COUNT_SINGLE) {
        jsonObject.addProperty("scan_type", 0);
      } else if (countMode == COUNT_PIECE) {
        jsonObject.addProperty("scan_type", 1);
      }
    } else if (inputMode == INPUT_MANUAL) {
      if (countMode == COUNT_SINGLE) {
        jsonObject.addProperty("scan_type", 2);
      } else if (countMode == COUNT_PIECE) {
        jsonObject.addProperty("scan_type", 3);
      }
    }

    jsonObject.addProperty("scan_op", 4);

    ArrayList<String> subOrderSnList = new ArrayList<>();
    for (SubOrderItem orderItem : subOrderItems) {
      String sn = orderItem.orderNum;
      for (ScanVehicleData vehicle : scannedVehicles) {
        // Example: waybill sn W has num "3" and W-1 in unloadScanSn. Two items W become W-2 and
        // W-3. A third W finds no free number and is sent as plain W.
        if (TextUtils.equals(vehicle.getSn(), sn)) {
          // 取第一个未被占用的“单号-序号”
          for (int i = 0; i < Integer.parseInt(vehicle.num); i++) {
            String snSuborder = String.format("%s-%d", sn, i + 1);
            if (!subOrderSnList.contains(snSuborder)
                && !vehicle.unloadScanSn.contains(snSuborder)) {
              sn = snSuborder;
              break;
            }
          }
          break;
        }
      }
      subOrderSnList.add(sn);
    }

    JsonArray jsonArray = new JsonArray();
    for (String s : subOrderSnList) {
      jsonArray.add(s);
    }

    jsonObject.add("scan_num", jsonArray);

    unloadListener.handleUnload(jsonObject.toString());
  }

  /**
   * The submit was accepted. It clears the stashes and the in-memory scans, switches to the result
   * view and parses abnormal data. It then builds result groups in a fixed order: unload, accept,
   * not accepted, not loaded, not an order, not unloaded. Finally it starts the request chain at
   * the first step that applies.
   */
  @Override
  public void showScanUnloadResult(ApiResponse response) {
    dismissProgressDialog();
    DBStashInfo.clearData("key_unload");
    LocalSaveOrder.clearData(lastQuery, lastTypeLabel);

    // 清空，准备跳到结果页
    scannedVehicles.clear();
    pendingVehicles.clear();
    subOrders.clear();
    subOrderItems.clear();

    refreshAll();

    hasUnsavedScan = false;

    listLoaded = true;

    flListTop.setVisibility(View.GONE);
    flContent.setVisibility(View.GONE);
    elvScanResult.setVisibility(View.VISIBLE);

    mLlScanBottom.setVisibility(View.GONE);
    mLlScanResult.setVisibility(View.VISIBLE);

    tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode== COUNT_SINGLE ? "单":"件"));
    tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode== COUNT_SINGLE ? "单":"件"));
    tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode== COUNT_SINGLE ? "单":"件"));

    try {
      JSONObject jsonObject = new JSONObject(response.getData());
      if (jsonObject.has("abn_data")) {
        parseAbnormalData(jsonObject.optString("abn_data"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The whole reply is mapped onto ScanUnloadDataInfo with Gson. A null result skips building
    // the groups, and the view stays empty.
    unloadData = GsonHolder.getGson().fromJson(response.getData(), ScanUnloadDataInfo.class);

    if (unloadData != null) {
      // 卸车详情
      if (unloadData.unload != null && unloadData.unload.size() > 0) {

        for (ScanUnloadDataInfo.Unload unload : unloadData.unload) {
          ScanResultModel model = new ScanResultModel();
          ScanResultParentModel parentModel = new ScanResultParentModel();
          List<ScanResultChildModel> childModelList = new ArrayList<>();

          // Group type values set here: 0 unload, 3 accept, 4 not accepted, 1 not loaded, 2 not an
          // order, 5 not unloaded. The chain callbacks find their groups by these values.
          model.tag = unloadTypeKey;
          model.type = 0;
          parentModel.isOpen = true;
          parentModel.status = 2;
          parentModel.result = 3;
          parentModel.carBatch = unload.carBatch;
          parentModel.bLinkId = unload.bLinkId;
          model.parentModel = parentModel;

          // An empty child heads every group. It has no num or id, which is why the counting loops
          // skip children without num.
          ScanResultChildModel childModel = new ScanResultChildModel();
          childModelList.add(childModel);

          for (ScanUnloadDataInfo.Od od : unload.odList) {
            childModel = new ScanResultChildModel();
            childModel.num = od.num;
            childModel.odNum = od.odNum;
            childModel.n = od.n;
            childModel.id = od.id;
            childModel.on = od.on;
            childModel.ln = od.ln;
            childModel.rd = od.rd;

            childModel.result = -1;

            childModelList.add(childModel);
          }

          model.childModelList = childModelList;

          resultModels.add(model);
        }
      }

      // 接单
      if (unloadData.accept != null
          && unloadData.accept.showData != null
          && unloadData.accept.showData.size() > 0) {
        for (ScanUnloadDataInfo.Unload unload : unloadData.accept.showData) {
          ScanResultModel model = new ScanResultModel();
          ScanResultParentModel parentModel = new ScanResultParentModel();
          List<ScanResultChildModel> childModelList = new ArrayList<>();

          model.tag = unloadTypeKey;
          model.type = 3;
          parentModel.isOpen = true;
          parentModel.status = 2;
          parentModel.result = 3;
          parentModel.carBatch = unload.carBatch;
          parentModel.bLinkId = unload.bLinkId;
          model.parentModel = parentModel;

          ScanResultChildModel childModel = new ScanResultChildModel();
          childModelList.add(childModel);

          for (ScanUnloadDataInfo.Od od : unload.odList) {
            childModel = new ScanResultChildModel();
            childModel.num = od.num;
            childModel.odNum = od.odNum;
            childModel.n = od.n;
            childModel.id = od.id;
            childModel.on = od.on;
            childModel.ln = od.ln;

            childModel.result = -1;

            childModelList.add(childModel);
          }

          model.childModelList = childModelList;

          resultModels.add(model);
        }
      }

      // 未接单
      if (unloadData.notAccept != null && unloadData.notAccept.size() > 0) {
        for (ScanUnloadDataInfo.Unload unload : unloadData.notAccept) {
          ScanResultModel model = new ScanResultModel();
          ScanResultParentModel parentModel = new ScanResultParentModel();
          List<ScanResultChildModel> childModelList = new ArrayList<>();

          model.tag = unloadTypeKey;
          model.type = 4;
          parentModel.isOpen = true;
          parentModel.status = 2;
          parentModel.result = 0;
          parentModel.carBatch = unload.carBatch;
          parentModel.bLinkId = unload.bLinkId;
          model.parentModel = parentModel;

          ScanResultChildModel childModel = new ScanResultChildModel();
          childModelList.add(childModel);

          for (ScanUnloadDataInfo.Od od : unload.odList) {
            // Not-accepted rows fail as soon as they are built: each one is counted in errorCount
            // and given result 0. When the parsed n is lower than the parsed on, the split-unload
            // message is attached.
            errorCount++;
            childModel = new ScanResultChildModel();
            childModel.num = od.num;
            childModel.odNum = od.odNum;
            childModel.n = od.n;
            childModel.id = od.id;
            childModel.on = od.on;
            childModel.ln = od.ln;

            childModel.result = 0;
            if (com.talritix.library.utility.NumberUtils.parseIntOrZero(childModel.n)
                    < com.talritix.library.utility.NumberUtils.parseIntOrZero(od.on)) {
              childModel.errorMsg = "卸车件数<运单件数！网点中转中的运单不支持拆单卸车！";
            }

            childModelList.add(childModel);
          }

          model.childModelList = childModelList;

          resultModels.add(model);
        }
      }

      // not_load
      if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
        // not_load is kept as the raw JSON array, so submitNotLoad can send it back unchanged.
        JsonElement jsonElement = GsonHolder.getGson().fromJson(response.getData(), JsonElement.class);
        unloadData.notLoadJson =
            jsonElement.getAsJsonObject().getAsJsonArray("not_load");

        ScanResultModel model = new ScanResultModel();
        ScanResultParentModel parentModel = new ScanResultParentModel();
        List<ScanResultChildModel> childModelList = new ArrayList<>();

        model.tag = unloadTypeKey;
        model.type = 1;
        parentModel.isOpen = true;
        parentModel.status = 1;
        parentModel.result = 3;
        model.parentModel = parentModel;

        ScanResultChildModel childModel = new ScanResultChildModel();
        childModelList.add(childModel);

        for (ScanUnloadDataInfo.Od od : unloadData.notLoad) {
          childModel = new ScanResultChildModel();
          childModel.num = od.num;
          childModel.odNum = od.odNum;
          childModel.n = od.n;
          childModel.id = od.id;
          childModel.on = od.on;
          childModel.ln = od.ln;
          childModel.rd = od.rd;
          childModel.bLinkId = od.bLinkId;

          childModel.result = -1;

          childModelList.add(childModel);
        }

        model.childModelList = childModelList;

        resultModels.add(model);
      }

      // not_od
      if (unloadData.notOd != null && unloadData.notOd.size() > 0) {
        ScanResultModel model = new ScanResultModel();
        ScanResultParentModel parentModel = new ScanResultParentModel();
        List<ScanResultChildModel> childModelList = new ArrayList<>();

        model.tag = unloadTypeKey;
        model.type = 2;
        parentModel.isOpen = true;
        parentModel.status = 0;
        parentModel.result = 0;
        model.parentModel = parentModel;

        ScanResultChildModel childModel = new ScanResultChildModel();
        childModelList.add(childModel);

        for (ScanUnloadDataInfo.Od od : unloadData.notOd) {
          errorCount++;
          childModel = new ScanResultChildModel();
          childModel.num = od.num;
          childModel.odNum = od.odNum;
          childModel.n = od.n;
          childModel.on = od.on;
          childModel.ln = od.ln;
          childModel.rd = od.rd;

          childModel.result = 0;
          childModel.errorMsg = od.msg;

          childModelList.add(childModel);
        }

        model.childModelList = childModelList;

        resultModels.add(model);
      }

      // not_unload
      if (unloadData.notUnload != null && unloadData.notUnload.size() > 0) {
        ScanResultModel model = new ScanResultModel();
        ScanResultParentModel parentModel = new ScanResultParentModel();
        List<ScanResultChildModel> childModelList = new ArrayList<>();

        model.tag = unloadTypeKey;
        model.type = 5;
        parentModel.isOpen = true;
        parentModel.status = 4;
        parentModel.result = 0;
        model.parentModel = parentModel;

        ScanResultChildModel childModel = new ScanResultChildModel();
        childModelList.add(childModel);

        for (ScanUnloadDataInfo.Od od : unloadData.notUnload) {
          errorCount++;
          childModel = new ScanResultChildModel();
          childModel.num = od.num;
          childModel.odNum = od.odNum;
          childModel.n = od.n;
          childModel.on = od.on;
          childModel.ln = od.ln;
          childModel.rd = od.rd;

          childModel.result = 0;
          childModel.errorMsg = od.msg;

          childModelList.add(childModel);
        }

        model.childModelList = childModelList;

        resultModels.add(model);
      }

      // 设置
      resultAdapter = new ScanResultAdapter(this, resultModels);
      resultAdapter.setMode(countMode);
      elvScanResult.setAdapter(resultAdapter);
      if (resultModels.size() > 0) {
        for (int i = 0; i < resultModels.size(); i++) {
          elvScanResult.expandGroup(i);
        }
      }

      tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode == COUNT_SINGLE ? "单" : "件"));
      tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode == COUNT_SINGLE ? "单" : "件"));

      // Starts the chain with the first unload group if there is one (index 0, because unload
      // groups come first). Otherwise it starts with the first accept request, and failing that
      // with the not-loaded batch.
      if (unloadData.unload != null && unloadData.unload.size() > 0) {
        for (int i = 0; i < resultModels.size(); i++) {
          if (resultModels.get(i).type == 0) {
            resultModels.get(i).parentModel.result = 4;

            currentGroupIndex = i;
            submitUnloadDetail();
            break;
          }
        }
      } else if (unloadData.accept != null && unloadData.accept.reqData != null) {
        currentGroupIndex = 0;

        submitAccept(unloadData.accept.reqData.get(currentGroupIndex));

      } else if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
        submitNotLoad();
      }
    }
  }

  /**
   * The submit failed. The progress dialog closes and the server message is shown. Collected scans
   * stay in memory, so the same batch can be sent again.
   */
  @Override
  public void showUnloadError(ApiResponse response) {
    dismissProgressDialog();
    showCompatTips(response.getErrMsg(), 3);
  }

  @Override
  public void showSubmitError(ApiResponse response) {

  }

  /**
   * Reply to one accept request. In a type-3 group, the row whose id equals pendingOdLinkId is
   * marked as a success if the reply's upOdLinkIds contains it. Otherwise it is marked failed with
   * the split-unload message. The next accept request or the not-loaded batch follows.
   */
  @Override
  public void showAccepted(ApiResponse response) {
    TransAcceptInfo result =
            GsonHolder.getGson().fromJson(response.getData(), TransAcceptInfo.class);

    boolean isShow = false;
    for (int k = 0; k < resultModels.size(); k++) {
      if (resultModels.get(k).type == 3) {
        resultModels.get(k).parentModel.result = -1;
        // 看下是哪一个改的数据
        for (int i = 0; i < resultModels.get(k).childModelList.size(); i++) {
          if (TextUtils.equals(pendingOdLinkId, resultModels.get(k).childModelList.get(i).id)) {
            if (result.upOdLinkIds.contains(resultModels.get(k).childModelList.get(i).id)) {
              resultModels.get(k).childModelList.get(i).result = 1;
              successCount++;
            } else {
              if (!TextUtils.isEmpty(resultModels.get(k).childModelList.get(i).num)) {
                errorCount++;
                resultModels.get(k).childModelList.get(i).result = 0;
                resultModels
                    .get(k)
                    .childModelList
                    .get(i)
                    .errorMsg = "卸车件数<运单件数！网点中转中的运单不支持拆单卸车！";
              }
            }
            isShow = true;
            break;
          }
        }
      }

      if (isShow) {
        break;
      }
    }

    currentGroupIndex++;

    // currentGroupIndex now counts accept requests. After the last one, the not-loaded batch runs
    // if it has rows.
    if (currentGroupIndex < unloadData.accept.reqData.size()) {
      submitAccept(unloadData.accept.reqData.get(currentGroupIndex));
    } else {
      if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
        submitNotLoad();
      }
    }

    resultAdapter.setGroups(resultModels);

    if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
      llAbnormalCount.setVisibility(View.VISIBLE);
      tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode== COUNT_SINGLE ? "单":"件"));
    } else {
      llAbnormalCount.setVisibility(View.GONE);
    }

    // 显示结果
    tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode== COUNT_SINGLE ? "单":"件"));
    tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode== COUNT_SINGLE ? "单":"件"));
  }

  /**
   * Works like showAccepted, except that the matching row always fails, with the server message as
   * its error.
   */
  @Override
  public void showAcceptFailed(ApiResponse response) {
    boolean isShow = false;
    for (int k = 0; k < resultModels.size(); k++) {
      if (resultModels.get(k).type == 3) {
        resultModels.get(k).parentModel.result = -1;
        // 看下是哪一个改的数据
        for (int i = 0; i < resultModels.get(k).childModelList.size(); i++) {
          if (TextUtils.equals(pendingOdLinkId, resultModels.get(k).childModelList.get(i).id)) {
            if (!TextUtils.isEmpty(resultModels.get(k).childModelList.get(i).num)) {
              errorCount++;
              resultModels.get(k).childModelList.get(i).result = 0;
              resultModels.get(k).childModelList.get(i).errorMsg = response.getErrMsg();
            }

            isShow = true;
            break;
          }
        }
      }

      if (isShow) {
        break;
      }
    }

    currentGroupIndex++;

    if (currentGroupIndex < unloadData.accept.reqData.size()) {
      submitAccept(unloadData.accept.reqData.get(currentGroupIndex));
    } else {
      if (unloadData.notLoad != null && unloadData.notLoad.size() > 0) {
        submitNotLoad();
      }
    }

    resultAdapter.setGroups(resultModels);

    if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
      llAbnormalCount.setVisibility(View.VISIBLE);
      tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countMode== COUNT_SINGLE ? "单":"件"));
    } else {
      llAbnormalCount.setVisibility(View.GONE);
    }

    // 显示结果
    tvSuccessCount.setText(String.format("成功：%s%s", successCount, countMode== COUNT_SINGLE ? "单":"件"));
    tvErrorCount.setText(String.format("失败：%s%s", errorCount, countMode== COUNT_SINGLE ? "单":"件"));
  }

  /**
   * The main row adapter. In waybill mode it shows each scanned row with its optional columns and
   * opens the row curtain on tap. Otherwise it shows only the item code.
   */
  private class ContentAdapter extends RecyclerView.Adapter<ContentHolder> {

    @NonNull
    @Override
    public ContentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      return new ContentHolder(
          LayoutInflater.from(ScanUnloadActivity.this)
              .inflate(R.layout.item_scan_content, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {
      // Holders are reused, so every visible property is reset first. The abnormal background is
      // applied afterwards only when the row needs it.
      holder.orderNumText.setVisibility(View.VISIBLE);

      holder.hiddenText.setVisibility(View.GONE);

      holder.row.setBackgroundResource(android.R.color.white);

      holder.entrustLayout.setVisibility(pdaSaveEnabled ? View.VISIBLE : View.GONE);
      holder.numLayout.setVisibility(printEnabled ? View.VISIBLE : View.GONE);
      holder.gNameLayout.setVisibility(offlineEnabled ? View.VISIBLE : View.GONE);
      holder.canScanLayout.setVisibility(manualEnabled ? View.VISIBLE : View.GONE);
      holder.scanLayout.setVisibility(batchEnabled ? View.VISIBLE : View.GONE);

      if (scanSwitchFlag == 1) {
        final ScanVehicleData data = scannedVehicles.get(position);
        holder.orderNumText.setText(data.getOrderNum());

        holder.entrustText.setText(data.entrustNum);

        holder.numText.setText(data.num);

        // Goods names are joined with commas, skipping empty ones. Example: ["box", "", "bag"]
        // gives "box,bag".
        if (data.gName != null && data.gName.size() > 0) {
          StringBuilder gNames = new StringBuilder();
          for (String gName : data.gName) {
            if (!TextUtils.isEmpty(gName)) {
              gNames.append(gName).append(",");
            }
          }

          if (gNames.length() > 0) {
            gNames.deleteCharAt(gNames.length() - 1);
          }

          holder.gNameText.setText(gNames.toString());
        } else {
          holder.gNameText.setText("");
        }

        holder.canScanText.setText(data.getCanScanCount() + "");

        holder.scanCountText.setText(data.getScanCount() + "");

        if (!listLoaded && !TextUtils.isEmpty(data.abnormalId)) {
          holder.row.setBackgroundColor(
                  ScanUnloadActivity.this.getResources().getColor(R.color.abnormal_row_bg));
        }

        holder.orderNumText.setOnClickListener(v -> onOrderClick(position, data, v));
      } else {
        SubOrderItem item = subOrderItems.get(position);
        if (!listLoaded && !TextUtils.isEmpty(item.abnormalId)) {
          holder.row.setBackgroundColor(
                  ScanUnloadActivity.this.getResources().getColor(R.color.abnormal_row_bg));
        }

        holder.orderNumText.setText(item.orderNum);
      }
    }

    /**
     * Opens the base-class curtain for the tapped row. Its callbacks add a code through
     * onScanValue, remove scanned codes, or start the abnormal flow for that row.
     */
    private void onOrderClick(int position, ScanVehicleData data, View v) {
      selectedPosition = position;
      handleScanVehicle(position, data, countMode == COUNT_PIECE, new ScanActionListener() {
        @Override
        public void onAddScan(int position, ScanVehicleData data, String s) {
          // With no code, the waybill's own sn is scanned. A code is used as given when the row
          // has goodSn entries; otherwise it is appended to the sn with a dash. Example: sn W and
          // code 2 give W-2.
          if (TextUtils.isEmpty(s)) {
            ScanUnloadActivity.this.onScanValue(data.getSn());
          } else {
            if (data.goodSn != null && data.goodSn.size() > 0) {
              ScanUnloadActivity.this.onScanValue(s);
            } else {
              ScanUnloadActivity.this.onScanValue(data.getSn() + "-" + s);
            }
          }
        }

        @Override
        public void onRemoveScan(int position, ScanVehicleData data, String s) {
          // With no code given, the waybill's first sub order is dropped from both lists, along
          // with the first recorded suffix or sub-order number, and the count goes down by one.
          if (TextUtils.isEmpty(s)) {
            for (SubOrderItem item : subOrders) {
              if (TextUtils.equals(item.orderNo, scannedVehicles.get(position).getOrderNum())) {
                subOrderItems.remove(item);
                subOrders.remove(item);
                break;
              }
            }

            scannedVehicles.get(position).setScanCount(scannedVehicles.get(position).getScanCount() - 1);
            if (scannedVehicles.get(position).scanSnList.size() > 0) {
              scannedVehicles.get(position).scanSnList.remove(0);
            } else if (scannedVehicles.get(position).scanSubList.size() > 0) {
              scannedVehicles.get(position).scanSubList.remove(0);
            }
          } else {
            // Items are removed through the iterator so the list can shrink while it is walked.
            // Each match lowers the row's count by one and removes the code from both tracking
            // lists.
            for (Iterator<SubOrderItem> it = subOrderItems.iterator(); it.hasNext(); ) {
              SubOrderItem entry = it.next();

              if (data.goodSn != null && data.goodSn.size() > 0) {
                if (TextUtils.equals(entry.orderNum, s)) {
                  it.remove();
                  scannedVehicles.get(position).setScanCount(scannedVehicles.get(position).getScanCount() - 1);

                  scannedVehicles.get(position).scanSnList.remove(s);
                  scannedVehicles.get(position).scanSubList.remove(s);
                }
              } else {
                if (TextUtils.equals(entry.orderNum, data.getSn() + "-" + s)) {
                  it.remove();
                  scannedVehicles.get(position).setScanCount(scannedVehicles.get(position).getScanCount() - 1);

                  scannedVehicles.get(position).scanSnList.remove(s);
                  scannedVehicles.get(position).scanSubList.remove(s);
                }
              }
            }

            // subOrders is cleaned with the same match, keeping the two copies in step.
            for (Iterator<SubOrderItem> iterator = subOrders.iterator(); iterator.hasNext(); ) {
              SubOrderItem entry = iterator.next();

              if (data.goodSn != null && data.goodSn.size() > 0) {
                if (TextUtils.equals(entry.orderNum, s)) {
                  iterator.remove();
                }
              } else {
                if (TextUtils.equals(entry.orderNum, data.getSn() + "-" + s)) {
                  iterator.remove();
                }
              }
            }
          }

          updateCurtain(position, scannedVehicles.get(position), countMode == COUNT_PIECE);
        }

        @Override
        public void onConfirm(int position, ScanVehicleData data) {
          onAbnormalClick(position);
        }

      });
    }

    @Override
    public int getItemCount() {
      // All three adapters return this same count, which keeps their rows aligned.
      return scanSwitchFlag == 1 ? scannedVehicles.size() :  subOrderItems.size();
    }
  }

  /**
   * Holds the row views. Each optional column has a layout, shown or hidden by its field flag, and
   * a text that is set per row.
   */
  private static class ContentHolder extends RecyclerView.ViewHolder {

    LinearLayout row;

    LinearLayout headerLayout;
    TextView orderNumText;
    TextView hiddenText;

    LinearLayout entrustLayout;
    TextView entrustText;

    LinearLayout numLayout;
    TextView numText;

    LinearLayout gNameLayout;
    TextView gNameText;

    LinearLayout canScanLayout;
    TextView canScanText;

    LinearLayout scanLayout;
    TextView scanCountText;

    ContentHolder(View itemView) {
      super(itemView);

      row = itemView.findViewById(R.id.ll_content_row);

      headerLayout = itemView.findViewById(R.id.ll_content_header);
      orderNumText = itemView.findViewById(R.id.tv_order_num);
      hiddenText = itemView.findViewById(R.id.tv_order_hidden);

      entrustLayout = itemView.findViewById(R.id.ll_entrust);
      entrustText = itemView.findViewById(R.id.tv_entrust);

      numLayout = itemView.findViewById(R.id.ll_num);
      numText = itemView.findViewById(R.id.tv_num);

      gNameLayout = itemView.findViewById(R.id.ll_g_name);
      gNameText = itemView.findViewById(R.id.tv_g_name);

      canScanLayout = itemView.findViewById(R.id.ll_can_scan);
      canScanText = itemView.findViewById(R.id.tv_can_scan);

      scanLayout = itemView.findViewById(R.id.ll_scan_count);
      scanCountText = itemView.findViewById(R.id.tv_scan_count);
    }
  }

  /**
   * Narrow column of per-row buttons beside the content. The button is hidden after a submit and
   * otherwise starts the abnormal flow for its row.
   */
  private class ScanCountAdapter extends RecyclerView.Adapter<ScanCountHolder> {

    @NonNull
    @Override
    public ScanCountHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
      return new ScanCountHolder(
          LayoutInflater.from(ScanUnloadActivity.this)
              .inflate(R.layout.item_scan_count, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ScanCountHolder holder, int position) {
      // Visibility and background are reset on every bind, because holders are reused across rows
      // and across the switch to the result view.
      holder.deleteButton.setVisibility(listLoaded ? View.GONE : View.VISIBLE);
      holder.row.setBackgroundResource(android.R.color.white);
      if(scanSwitchFlag == 1) {
        if(!listLoaded && !TextUtils.isEmpty(scannedVehicles.get(position).abnormalId)){
          holder.row.setBackgroundColor(
                  ScanUnloadActivity.this.getResources().getColor(R.color.abnormal_row_bg));
        }
      }else{
        if(!listLoaded && !TextUtils.isEmpty(subOrderItems.get(position).abnormalId)){
          holder.row.setBackgroundColor(
                  ScanUnloadActivity.this.getResources().getColor(R.color.abnormal_row_bg));
        }
      }
      holder.deleteButton.setOnClickListener(v -> onDeleteClick(position, v));
    }

    private void onDeleteClick(int position, View v) {
      onAbnormalClick(position);
    }

    @Override
    public int getItemCount() {
      return scanSwitchFlag == 1 ? scannedVehicles.size() :  subOrderItems.size();
    }
  }

  private static class ScanCountHolder extends RecyclerView.ViewHolder {
    LinearLayout row;
    ImageView deleteButton;

    ScanCountHolder(View itemView) {
      super(itemView);
      row = itemView.findViewById(R.id.ll_count_row);
      deleteButton = itemView.findViewById(R.id.iv_count_action);
    }
  }

  /**
   * If the row has no abnormal id yet, its code is sent for an order lookup and pendingIndex
   * records the row. If it has one, the abnormal edit page opens for that id.
   */
  private void onAbnormalClick(int position){
    String abnormalId = "";
    String goodNum ="";
    if(scanSwitchFlag == 1){
      abnormalId = scannedVehicles.get(position).abnormalId;
      goodNum = scannedVehicles.get(position).getOrderNum();
    }else{
      abnormalId = subOrderItems.get(position).abnormalId;
      goodNum = subOrderItems.get(position).orderNum;
    }

    if (TextUtils.isEmpty(abnormalId)) {
      pendingIndex = position;

      showProgressDialog("");
      JsonObject jsonObject = new JsonObject();
      // scan_type is 0 in waybill mode. Otherwise it follows countMode: 0 per order, 1 per piece.
      if(scanSwitchFlag == 1) {
        jsonObject.addProperty("scan_type", 0);
      } else {
        if (countMode == COUNT_SINGLE) {
          jsonObject.addProperty("scan_type", 0);
        } else if (countMode == COUNT_PIECE) {
          jsonObject.addProperty("scan_type", 1);
        }
      }

      JsonArray jsonArray = new JsonArray();
      jsonArray.add(goodNum);
      jsonObject.add("scan_num", jsonArray);

      presenter.showScanOrderInfoLoading(jsonObject.toString());

    } else {
      Router.getInstance()
          .build("abnormal/modify")
          .with("abnormal_id", abnormalId)
          .withInt("option_type", 1)
          .navigate();
    }
  }

  /**
   * The action column. Before a submit it shows a remove button that calls removeSubOrder. After a
   * submit it shows an ok or failed icon, chosen by whether the row has error text.
   */
  private class ResultAdapter extends RecyclerView.Adapter<ResultHolder> {

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
      return new ResultHolder(
          LayoutInflater.from(ScanUnloadActivity.this)
              .inflate(R.layout.item_scan_action, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
      holder.actionButton.setVisibility(View.VISIBLE);
      holder.errorText.setVisibility(View.GONE);
      holder.row.setBackgroundResource(android.R.color.white);

      String errMsg = "";
      if(scanSwitchFlag == 1) {
       errMsg = scannedVehicles.get(position).getErrorReason();
        if (!listLoaded && !TextUtils.isEmpty(scannedVehicles.get(position).abnormalId)) {
          holder.row.setBackgroundColor(
              ScanUnloadActivity.this.getResources().getColor(R.color.abnormal_row_bg));
        }
      }else{
        errMsg = subOrderItems.get(position).errMsg;
        if (!listLoaded && !TextUtils.isEmpty(subOrderItems.get(position).abnormalId)) {
          holder.row.setBackgroundColor(
              ScanUnloadActivity.this.getResources().getColor(R.color.abnormal_row_bg));
        }
      }

      if (listLoaded) {
        holder.actionButton.setImageResource(TextUtils.isEmpty(errMsg) ? R.drawable.ic_result_ok : R.drawable.ic_result_failed);
        holder.actionButton.setClickable(false);
        // The column title is set on every bind, so it follows listLoaded without a separate
        // update.
        tvActionTitleText.setText("结果");
      } else {
        tvActionTitleText.setText("移除");
        holder.actionButton.setImageResource(R.drawable.ic_remove);
        holder.actionButton.setClickable(true);
      }

      holder.actionButton.setOnClickListener(v -> onRemoveClick(position, v));
    }

    private void onRemoveClick(int position, View v) {
      removeSubOrder(position);
    }

    @Override
    public int getItemCount() {
      return scanSwitchFlag == 1 ? scannedVehicles.size() :  subOrderItems.size();
    }
  }

  private static class ResultHolder extends RecyclerView.ViewHolder {
    LinearLayout row;
    ImageView actionButton;
    TextView errorText;

    ResultHolder(View itemView) {
      super(itemView);
      row = itemView.findViewById(R.id.ll_action_row);
      actionButton = itemView.findViewById(R.id.iv_action);
      errorText = itemView.findViewById(R.id.tv_action_error);
    }
  }

  /**
   * viewState 1 leaves at once. Otherwise, unsaved scans bring up the stash dialog, or, when no
   * items remain, the stashes are cleared. In both cases this press only resets hasUnsavedScan,
   * and the next back press leaves.
   */
  @Override
  public void onBackPressed() {
    if (viewState == 1) {
      super.onBackPressed();
    } else {
      if (hasUnsavedScan) {
        if (subOrderItems.size() > 0) {
          new AlertDialogHelper(this)
              .setTitle("温馨提示")
              .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
              .setPositiveButton("暂存数据", (dialog, which) -> onStashConfirm(dialog, which))
              .setNegativeButton("清空暂存", (dialog, which) -> onClearStashConfirm(dialog, which))
              .show();
        } else {
          // Every item was removed, so both stashes are cleared to keep them from restoring scans
          // that were deleted.
          DBStashInfo.clearData("key_unload");
          LocalSaveOrder.clearData(lastQuery, lastTypeLabel);
        }
        hasUnsavedScan = false;

      } else {
        super.onBackPressed();
      }
    }
  }
}
