package netpoint;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Net point (organisation) suggestions and lists, shared by the filters, the account screens and the home start.
 */
public interface NetPointCallbackHolder {

    interface Model {
        void queryOrgByType(String req, ResponseCallback cb);

        void listOrgTypes(ResponseCallback cb);

        void listOrgsByFilter(String orgType, String keyword, String corId, String companyId, ResponseCallback cb);
    }

    interface NetPointPresenter {
        void queryOrgByType(String req);

        void loadOrgTypes();

        void filterOrgs(String arriveOrgType, String deliverOrgId, String deliverOrg, String notAbleOrgId);

        void queryOrgsWithParams(String isGroupAll, String needList, String search, String from);

        void search(boolean isGroupAll, String keyword, String tab);
    }

    interface NetPointView {
        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }
}
