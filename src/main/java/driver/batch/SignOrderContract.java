/*
 * Signs an order: the presenter takes batch and order ids, a type, receiver, remark, a sendSms
 * string and two image lists, signImgs and receiptImgs. The Api sends query "req" to signOrder,
 * and View2 gets a message on success or failure.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.common.ImageBean;
import java.util.ArrayList;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The driver signs an order for its receiver, with sign and receipt photos.
 */
public interface SignOrderContract {

    interface Api {
        @GET("/api/Driver/DrBatch/signOrder")
        rx.Observable<String> signOrder(@Query("req") String req);
    }

    interface Model {
        void signOrder(String req, ResponseCallback callback);
    }

    interface Presenter {
        void submitSign(String batchId, String orderId, String type, String receiver, String remark, String sendSms, ArrayList<ImageBean> signImgs, ArrayList<ImageBean> receiptImgs);
    }

    interface View2 {
        void onSignSuccess(String msg);
        void onFailure(String msg);
    }
}
