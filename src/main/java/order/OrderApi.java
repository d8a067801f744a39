package order;

import android.os.Bundle;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.stock.StockListResponse;

import e6.c_2;
import e6.e_2;
import e6.o_2;

import rx.f_2;

public interface OrderApi {

    interface OrderListApi {

        @e_2
        @o_2("/api/Table/Search/orderList")
        f_2<String> searchOrderList(@c_2("req") String req,
                                    @c_2("tpl") String tpl);
    }

    interface ResultCallback {

        void onResult(int requestCode, int resultCode, Bundle data);
    }

    /**
     * Failures arrive as a text description only, with no code or exception.
     */
    interface StockListCallback {

        void onStockList(StockListResponse stockListResponse);

        void onError(String description);
    }

    /**
     * Takes the same arguments as ResultCallback.onResult plus a ResponseCallback.
     */
    interface BundleCallback {

        void onBundle(int requestCode, int resultCode, Bundle data, ResponseCallback callback);
    }
}
