/*
 * Groups the contracts for loading order data. It holds a Retrofit service that posts a
 * form-encoded search, and callbacks for request and result codes with a bundle, for a stock list
 * or an error text, and for paged loading with a filter bundle.
 */
package order;

import android.os.Bundle;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.stock.StockListResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface OrderApi {

    interface ApiService {

        /**
         * Both arguments go into the form-encoded body under the keys req and tpl, and the
         * response body is delivered as a String through an rx Observable.
         */
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> requestOrderList(@Field("req") String req,
                                    @Field("tpl") String tpl);
    }

    interface ResultCallback {

        void onResult(int requestCode, int resultCode, Bundle data);
    }

    interface StockListCallback {

        void onStockList(StockListResponse stockListResponse);

        void onError(String description);
    }

    /**
     * Takes the same page, page size and filter bundle as ResultCallback.onResult plus a ResponseCallback.
     */
    interface BundleCallback {

        void loadStockOrders(int pageNum, int pageSize, Bundle bundle, ResponseCallback callback);
    }
}
