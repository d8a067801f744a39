/*
 * Stores offline-created orders in a local ActiveAndroid table scoped to the current account key
 * and uploads them in pages of up to 20. uploadAll queries the rows in status "1" on a background
 * task, keeps them as pendingOrders and calls uploadBatch, which copies the first page into
 * uploadingOrders, posts canUpload=false on RxBus and sends the page through CoBatchPresenter.
 * Each response, in onComplete or onFailure, removes handled orders from pendingOrders and either
 * sends the next page or ends the run: the listener gets the counts, the counters reset and
 * canUpload=true is posted. Per-order results delete accepted rows and mark rejected ones with
 * status "3".
 */
package com.talritix.assistant.utility;

import android.text.TextUtils;

import app.waybill.api.CoBatchApi;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.talritix.assistant.model.entity.waybill.OfflineCreateOrderInfo;
import com.talritix.assistant.model.entity.waybill.OfflineCreateReponse;
import com.talritix.assistant.model.entity.waybill.RxBusUploadOfflineOrder;
import com.talritix.assistant.presenter.waybill.CoBatchPresenter;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.rxbus.RxBus;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线运单的批量上传，上传结果依据返回的 orderNum 和 result 判断
 */
public class OfflineOrderManager implements CoBatchApi.ResultListener {

    public interface OfflineOrderListener {

        /** The stored orders of the asked status (loadOrders). */
        void onOrdersLoaded(List<OfflineCreateOrderInfo> data);

        /** An upload run (uploadAll) ended; exceptCancel is the flag the run was started with. */
        void onUploadFinished(int successCount, int failureCount, boolean exceptCancel);

        /** The stored orders changed; the list should be read again. */
        void onRefresh();
    }

    /**
     * Page size for uploadBatch: 45 pending orders go out as pages of 20, 20 and 5.
     */
    private static int pageSize = 20;

    private OfflineOrderListener listener;

    private CoBatchApi.Presenter uploadPresenter;

    /**
     * Orders still to send in the current run; replaced by each uploadAll that finds rows and
     * shrunk in place as responses arrive.
     */
    private List<OfflineCreateOrderInfo> pendingOrders;
    /**
     * The page being sent; it holds the same objects as pendingOrders, which lets findSameOrder
     * and remove match them.
     */
    private List<OfflineCreateOrderInfo> uploadingOrders;

    /**
     * Both counters accumulate across the pages of one run and are reset to 0 only after
     * onUploadFinished reports them.
     */
    private int successCount; // 最终成功运单数
    private int failureCount; // 最终失败运单数

    /**
     * Holds the exceptCancel flag of the last uploadAll call and is passed back in
     * onUploadCompleted.
     */
    private boolean autoUpload; // 是否排除已取消的运单

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile OfflineOrderManager instance;

    private OfflineOrderManager() {
        pendingOrders = new ArrayList<>();
        uploadingOrders = new ArrayList<>();

        successCount = 0;
        failureCount = 0;

        autoUpload = true;

        uploadPresenter = new CoBatchPresenter(this);
    }

    public static OfflineOrderManager getInstance() {
        if (instance == null) {
            synchronized (OfflineOrderManager.class) {
                if (instance == null) {
                    instance = new OfflineOrderManager();
                }
            }
        }

        return instance;
    }

    /**
     * 删除指定单号的离线数据
     */
    public void deleteByOrderNum(String orderNum) {
        // Deletes every row with this number for the current account key, whatever its status.
        new Delete().from(OfflineCreateOrderInfo.class)
                         .where("uid = ? ", SessionStore.getStoredAccountKey())
                         .and("order_num = ?", orderNum)
                         .execute();
    }

    /**
     * 保存离线单号
     *
     * @param orderNum    离线单号
     * @param content     离线数据
     * @param billingDate 开单日期
     * @return id
     */
    public Long saveOfflineOrder(String orderNum, String content, String billingDate) {
        OfflineCreateOrderInfo offlineCreateOrderInfo = new OfflineCreateOrderInfo();
        offlineCreateOrderInfo.uid = SessionStore.getStoredAccountKey();
        offlineCreateOrderInfo.orderNum = orderNum;
        offlineCreateOrderInfo.content = content;
        // "1" marks an order waiting for upload, and uploadAll only picks these.
        // markFailed sets "3" and cancelOrder sets "4".
        offlineCreateOrderInfo.status = "1";
        offlineCreateOrderInfo.billingDate = billingDate;

        // Returns the row id from save; nothing here checks for an existing row with the same
        // number, which is what hasDuplicateOrder looks for.
        return offlineCreateOrderInfo.save();
    }

    /**
     * Delete then save, so the old number keeps no row and the new one starts in status "1".
     */
    public void replaceOrder(String orgOrderNum, String orderNum, String content, String billingDate) {
        deleteByOrderNum(orgOrderNum);
        saveOfflineOrder(orderNum, content, billingDate);
    }

    public void setListener(OfflineOrderListener listener) {
        this.listener = listener;
    }

    /**
     * 加载指定状态的数据
     *
     * @param status 存储状态
     */
    public void loadOrders(final String status) {
        AsyncTaskRunner.execute(new AsyncTask2<Object, List<OfflineCreateOrderInfo>>(null) {
            @Override
            public List<OfflineCreateOrderInfo> doInBackground(Object param) {
                // The query runs off the caller's thread; rows reach the listener in
                // onPostExecute, and nothing is delivered when no listener is set.
                return new Select().from(OfflineCreateOrderInfo.class)
                        .where("status = ? ", status)
                        .and("uid = ? ", SessionStore.getStoredAccountKey())
                        .execute();
            }

            @Override
            public void onPostExecute(Object params, List<OfflineCreateOrderInfo> results) {
                if (listener != null) {
                    listener.onOrdersLoaded(results);
                }
            }
        });
    }

    /**
     * 是否存在未上传的离线数据
     */
    public boolean hasUnuploadedOrders() {
        // Runs the query on the calling thread; true when at least one row of the current account
        // is in status "1".
        List<OfflineCreateOrderInfo> orderInfoList = new Select().from(OfflineCreateOrderInfo.class)
                .where("status = ? ", "1")
                .and("uid = ? ", SessionStore.getStoredAccountKey())
                .execute();

        return (orderInfoList.size() > 0);
    }

    /**
     * 有重复单号则返回 true
     */
    public boolean hasDuplicateOrder(final String orderNum) {
        // True only for more than one row: after saveOfflineOrder stores one row with a number,
        // this still returns false until a second row with that number exists.
        List<OfflineCreateOrderInfo> orderInfoList = new Select().from(OfflineCreateOrderInfo.class)
                .where("uid = ? ", SessionStore.getStoredAccountKey())
                .and("order_num = ?", orderNum)
                .execute();

        return orderInfoList != null && orderInfoList.size() > 1;
    }

    @Override
    public void onComplete(ApiResponse res) {
        // When errno is 49 the data is parsed as per-order results; any other value fails the
        // whole page: failureCount grows by its size, e.g. 20, its orders leave pendingOrders
        // while their stored rows stay in status "1" for a later run, and the run goes on with the
        // next page or ends.
        if (res.getErrno() == 49) {
            handleUploadResponse(res.getData());
        } else {
            failureCount += uploadingOrders.size();
            List<OfflineCreateOrderInfo> offlineDataList = new ArrayList<>();
            for (OfflineCreateOrderInfo element : uploadingOrders) {
                // Matching against pendingOrders collects the objects actually held there, so
                // removeSynced can remove them.
                OfflineCreateOrderInfo result = findSameOrder(element, pendingOrders);
                if (result != null) {
                    offlineDataList.add(result);
                }
            }

            removeSynced(offlineDataList, pendingOrders);

            if (pendingOrders.size() > 0) {
                uploadBatch(pendingOrders);
            } else {
                uploadingOrders.clear();
                if (OfflineOrderManager.this.listener != null) {
                    listener.onUploadFinished(successCount, failureCount, autoUpload);
                }

                successCount = 0;
                failureCount = 0;

                RxBusUploadOfflineOrder rxBusUploadOfflineOrder = new RxBusUploadOfflineOrder();

                rxBusUploadOfflineOrder.canUpload = true;

                RxBus.getDefault().post(rxBusUploadOfflineOrder);
            }
        }
    }

    @Override
    public void onFailure(String s) {
        // The failure text is parsed the same way as a success body, as a JSON list of per-order
        // results.
        handleUploadResponse(s);
    }

    /** An order the server accepted (status "2": kept, no longer sent, not cancellable). */
    public void markUploaded(final String orderNum) {
        // executeSingle changes only the first matching row when a number is stored twice.
        OfflineCreateOrderInfo offlineCreateOrderInfo = new Select().from(OfflineCreateOrderInfo.class)
                .where("uid = ? ", SessionStore.getStoredAccountKey())
                .and("order_num = ?", orderNum)
                .executeSingle();
        if (offlineCreateOrderInfo != null) {
            offlineCreateOrderInfo.status = "2";
            offlineCreateOrderInfo.reason = "";
            offlineCreateOrderInfo.save();
        }
    }

    /**
     * Returns true only when a row was found and moved to "4"; a row already in "2", or no row at
     * all, returns false.
     */
    public boolean cancelOrder(final String orderNum) {
        OfflineCreateOrderInfo offlineCreateOrderInfo = new Select().from(OfflineCreateOrderInfo.class)
                .where("uid = ? ", SessionStore.getStoredAccountKey())
                .and("order_num = ?", orderNum)
                .executeSingle();
        if (offlineCreateOrderInfo != null) {
            if (TextUtils.equals(offlineCreateOrderInfo.status, "2")) {// 状态为 2 的运单不能取消
                return false;
            }
            offlineCreateOrderInfo.status = "4";
            offlineCreateOrderInfo.save();
            return true;
        }

        return false;
    }

    /**
     * Status "3" takes the row out of uploadAll's "1" query and keeps the server's message in
     * reason.
     */
    public void markFailed(final String orderNum, String reason) {
        OfflineCreateOrderInfo offlineCreateOrderInfo = new Select().from(OfflineCreateOrderInfo.class)
                .where("uid = ? ", SessionStore.getStoredAccountKey())
                .and("order_num = ?", orderNum)
                .executeSingle();
        if (offlineCreateOrderInfo != null) {
            offlineCreateOrderInfo.status = "3";
            offlineCreateOrderInfo.reason = reason;
            offlineCreateOrderInfo.save();
        }
    }

    /**
     * 加载未上传的离线数据并开始上传
     *
     * @param exceptCancel 是否排除已取消的单子
     */
    public void uploadAll(final boolean exceptCancel) {
        // Set before the background query so the listener call that ends this run reports this
        // run's flag.
        autoUpload = exceptCancel;

        AsyncTaskRunner.execute(new AsyncTask2<Object, List<OfflineCreateOrderInfo>>(null) {
            @Override
            public List<OfflineCreateOrderInfo> doInBackground(Object param) {
                if (exceptCancel) {
                    return new Select().from(OfflineCreateOrderInfo.class)
                            .where("status = ? ", "1")
                            .and("status != ?", "4")
                            .and("uid = ? ", SessionStore.getStoredAccountKey())
                            .execute();
                } else {
                    return new Select().from(OfflineCreateOrderInfo.class)
                            .where("status = ? ", "1")
                            .and("uid = ? ", SessionStore.getStoredAccountKey())
                            .execute();
                }
            }

            @Override
            public void onPostExecute(Object params, List<OfflineCreateOrderInfo> results) {
                // An empty result starts nothing: no page is sent, the listener is not called and
                // nothing is posted on RxBus.
                if (results != null && !results.isEmpty()) {
                    pendingOrders = results;
                    uploadBatch(pendingOrders);
                }
            }
        });
    }

    /**
     * Two orders count as the same when their numbers match and their content strings have equal
     * length; the content itself is not compared.
     */
    private OfflineCreateOrderInfo findSameOrder(OfflineCreateOrderInfo info, List<OfflineCreateOrderInfo> orderList) {
        for (OfflineCreateOrderInfo order : orderList) {
            if (TextUtils.equals(order.orderNum, info.orderNum) && order.content.length() == info.content.length()) {
                return order;
            }
        }
        return null;
    }

    /**
     * 依据返回的单号，从 orderList 中返回包含相应单号的 order
     *
     * @param response 服务返回的单号
     * @param orderList 上传的单号集合
     * @return 单号和返回单号一致的 OfflineCreateOrderInfo
     */
    private OfflineCreateOrderInfo findOrderByNum(OfflineCreateReponse response, List<OfflineCreateOrderInfo> orderList) {
        for (OfflineCreateOrderInfo order : orderList) {
            if (TextUtils.equals(order.orderNum, response.orderNum)) {
                return order;
            }
        }
        return null;
    }

    /**
     * 从 orders 中删除 deleteList 里的单号
     */
    private void removeSynced(List<OfflineCreateOrderInfo> deleteList, List<OfflineCreateOrderInfo> orders) {
        // orders.remove uses equals on the object from deleteList, which matches because both
        // lists hold objects taken from pendingOrders.
        for (OfflineCreateOrderInfo order : deleteList) {
            if (findSameOrder(order, orders) != null) {
                orders.remove(order);
            }
        }
    }

    /**
     * 上传批量离线数据
     *
     * @param orderList 待上传列表
     */
    private void uploadBatch(List<OfflineCreateOrderInfo> orderList) {
        // Cleared first so a page never carries orders from the page before.
        uploadingOrders.clear();

        if (orderList.size() > pageSize) {
            uploadingOrders.addAll(orderList.subList(0, pageSize));
        } else {
            uploadingOrders.addAll(orderList);
        }

        RxBusUploadOfflineOrder rxBusUploadOfflineOrder = new RxBusUploadOfflineOrder();
        // canUpload=false tells RxBus subscribers a run is in progress; it goes back to true only
        // when the run ends.
        rxBusUploadOfflineOrder.canUpload = false;
        RxBus.getDefault().post(rxBusUploadOfflineOrder);

        uploadPresenter.createBatch(uploadingOrders);
    }

    private void handleUploadResponse(String response) {
        // Expects a JSON array of results with orderNum, result and msg fields.
        ArrayList<OfflineCreateReponse> responses = GsonHolder.getGson().fromJson(response, new TypeToken<ArrayList<OfflineCreateReponse>>(){}.getType());

        List<OfflineCreateOrderInfo> deleteList = new ArrayList<>(); // 包含要删除的list

        OfflineCreateOrderInfo offlineCreateOrderInfo;

        for (OfflineCreateReponse offlineCreateReponse : responses) {
            offlineCreateOrderInfo = findOrderByNum(offlineCreateReponse, pendingOrders);

            // Every order named in a response leaves pendingOrders whatever its result; pending
            // orders that no response names stay at the front and are sent again in the next page.
            if (offlineCreateOrderInfo != null) {
                deleteList.add(offlineCreateOrderInfo);
            }

            // Each result's delete or status change runs in its own transaction; a result other
            // than "成功" or "失败" changes no row and no counter.
            ActiveAndroid.beginTransaction();
            try {
                if (TextUtils.equals("成功", offlineCreateReponse.result)) {
                    successCount++;
                    deleteByOrderNum(offlineCreateReponse.orderNum);
                } else if (TextUtils.equals("失败", offlineCreateReponse.result)) {
                    failureCount++;
                    markFailed(offlineCreateReponse.orderNum, offlineCreateReponse.msg);
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }

        removeSynced(deleteList, pendingOrders);

        // Remaining orders lead straight to the next request; the run ends only when pendingOrders
        // is empty.
        if (pendingOrders.size() > 0) {
            uploadBatch(pendingOrders);
        } else {
            uploadingOrders.clear();
            if (OfflineOrderManager.this.listener != null) {
                listener.onUploadFinished(successCount, failureCount, autoUpload);
            }

            successCount = 0;
            failureCount = 0;

            RxBusUploadOfflineOrder rxBusUploadOfflineOrder = new RxBusUploadOfflineOrder();

            rxBusUploadOfflineOrder.canUpload = true;

            RxBus.getDefault().post(rxBusUploadOfflineOrder);
        }

    }
}
