package contract;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.ebill.EbillInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * A customer's e-bill (电子账单): the waybills of one consignor or consignee over a date range, paged.
 */
public interface EbillListContract {

    interface EbillService {
        @GET("/api/Table/Search/ebillList")
        Observable<String> fetchEbill(@Query("req") String req);
    }

    interface ReportSelectListener {
        void onEbillInfoLoaded(EbillInfo info);
        void onEbillInfoFailed(String message);
    }
}
