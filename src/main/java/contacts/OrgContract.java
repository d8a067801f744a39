/*
 * Declares the network point detail lookup. The req query string goes to orgInfo. The view
 * receives a ContactOrg with a ContactEnum, or an error string.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.ContactOrg;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 网点信息 Contract
 */
public interface OrgContract {

    interface OrgService {
        @GET("/api/Basic/Org/orgInfo")
        rx.Observable<String> fetchOrgInfo(@Query(value = "req") String req);
    }

    interface OrgView {
        void showOrgError(String errorDesc);
        void showOrg(ContactOrg org, ContactEnum contactEnum);
    }

    interface OrgResponseCallback {
        void fetchOrgInfo(String req,  ResponseCallback callback);
    }

    interface OrgInfoCallback {
        /**
         * Passes broker_tr alongside req.
         */
        void onOrgInfo(String req, String broker_tr);
    }
}
