/*
 * Turns a stock-list JSON body into a StockListResponse off the main thread. obtainFromJson parses
 * the "data" array into WaybillInfo rows, the optional "enum" object into EnumData, and either
 * "total" or "total_info" into StockTotalInfo. It then hands the single filled response to the
 * subscriber on the Android main thread. EnumData and PointSug are mapped by Gson, while the
 * totals are copied key by key from the JSON.
 */
package com.talritix.assistant.model.entity.stock;

import android.util.Log;

import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.utility.NumberUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockListResponse {
    /**
     * Holds one entry for each element of "data" that converted without error; it is never null
     * and stays empty when the array is empty.
     */
    public ArrayList<WaybillInfo> wayBillInfos = new ArrayList<>();

    /**
     * obtainFromJson never sets this, so it stays false after parsing.
     */
    public boolean hasMore = false;

    /**
     * Pre-built so callers can read totals even when neither total key is present; its fields then
     * keep Java defaults, with null strings and zero counts.
     */
    public StockTotalInfo totalInfo = new StockTotalInfo();

    /**
     * Null unless the body has an "enum" key.
     */
    public EnumData enumData;

    public static class EnumData {

        @SerializedName("arr_point")
        public ArrayList<PointSug> arrPoint;

        @SerializedName("order_st")
        public ArrayList<PointSug> orderState;

    }

    /**
     * Maps one key/display pair from the "enum" lists.
     */
    public static class PointSug extends BaseSugModel {
        @SerializedName("key")
        public String key;

        @SerializedName("display")
        public String value;

        /**
         * Returns the display text, so anything that renders items through toString shows it
         * instead of the key; this is null if "display" was absent.
         */
        @Override
        public String toString() {
            return value;
        }
    }

    public static class StockTotalInfo {
        /**
         * Money and measure totals stay as strings taken straight from JSON and default to "0"
         * when a key is missing from the chosen totals object.
         */
        public String weight;

        public String volume;

        public String fee;

        public int num;

        public int count;

        public String coDelivery; //代收货款

        public String coDeliveryF; //代收货款手续费

        public String payArrival; //到付

        public String coPayAdv; //代付

        public String actualPrice; //现付
    }


    /**
     * Parsing runs on the scheduler from Schedulers.io() and results are delivered on the Android
     * main thread. On success exactly one onNext is emitted. If the body or its "data" array
     * cannot be parsed, onError is emitted instead.
     */
    public static void obtainFromJson(final String data, Subscriber subscriber) {

        // Created once per call and filled inside OnSubscribe; it is emitted only after all
        // sections parse, so a failure in "enum" or the totals discards rows already added.
        final StockListResponse response = new StockListResponse();

        Observable.create(new Observable.OnSubscribe<StockListResponse>() {
            @Override
            public void call(Subscriber<? super StockListResponse> observer) {
                Log.i("yyy", "解析： " + Thread.currentThread().getId());

                try {
                    JSONObject object = new JSONObject(data);
                    // getJSONArray throws if "data" is missing or is not an array, which ends in
                    // onError rather than an empty list.
                    JSONArray jsonArray = object.getJSONArray("data");
                    Gson gson = GsonHolder.getGson();

                    for (int index = 0; index < jsonArray.length(); index++) {
                        // Each element has its own try, so an element that fails to convert, or
                        // converts to null, is dropped and the loop moves on.
                        try {
                            WaybillInfo tmpWayBill = gson.fromJson(jsonArray.get(index).toString(), WaybillInfo.class);

                            // The receivable is payArrival plus coDelivery, each parsed to double
                            // first; for "10" and "5.5" the sum 15.5 becomes the string "15.5"
                            // before formatAmount.
                            tmpWayBill.shouldReceivable = NumberUtils.formatAmount(
                                    "" + (NumberUtils.parseDoubleOrZero(tmpWayBill.payArrival)
                                            + NumberUtils.parseDoubleOrZero(tmpWayBill.coDelivery)));

                            response.wayBillInfos.add(tmpWayBill);
                        } catch (Exception ex) {
                        }
                    }


                    if (object.has("enum")) {
                        // optString returns the "enum" value as JSON text, which Gson then reads
                        // into EnumData.
                        response.enumData = gson.fromJson(object.optString("enum"), EnumData.class);
                    }


                    // "total" wins when both keys are present. That branch leaves coDeliveryF and
                    // coPayAdv null, while "total_info" fills all ten fields. A totals value that
                    // is not an object makes getJSONObject throw, which leads to onError.
                    if (object.has("total")) {
                        JSONObject totalObject = object.getJSONObject("total");

                        response.totalInfo.num = totalObject.optInt("g_n", 0);
                        response.totalInfo.count = totalObject.optInt("count", 0);
                        response.totalInfo.weight = totalObject.optString("g_weight", "0");
                        response.totalInfo.volume = totalObject.optString("g_volume", "0");
                        response.totalInfo.fee = totalObject.optString("total_price", "0");
                        response.totalInfo.coDelivery = totalObject.optString("co_delivery", "0");
                        response.totalInfo.payArrival = totalObject.optString("pay_arrival", "0");
                        response.totalInfo.actualPrice = totalObject.optString("actual_price", "0");
                    } else if (object.has("total_info")) {
                        JSONObject totalObject = object.getJSONObject("total_info");

                        response.totalInfo.num = totalObject.optInt("g_n", 0);
                        response.totalInfo.count = totalObject.optInt("count", 0);
                        response.totalInfo.weight = totalObject.optString("g_weight", "0");
                        response.totalInfo.volume = totalObject.optString("g_volume", "0");
                        response.totalInfo.fee = totalObject.optString("total_price", "0");
                        response.totalInfo.coDelivery = totalObject.optString("co_delivery", "0");
                        response.totalInfo.coDeliveryF = totalObject.optString("co_delivery_f", "0");
                        response.totalInfo.payArrival = totalObject.optString("pay_arrival", "0");
                        response.totalInfo.actualPrice = totalObject.optString("actual_price", "0");
                        response.totalInfo.coPayAdv = totalObject.optString("co_pay_adv", "0");
                    }


                    // Reached only when every step above succeeded; any exception outside the
                    // per-element try goes to onError instead.
                    observer.onNext(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    observer.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


}
