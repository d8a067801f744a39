package netpoint;

import assistant.common.internet.ApiResponse;

/**
 * The net point (org) search that the filter screens, the account screen and the main screen use through
 * OrderSearchPresenter: the screen hears the raw answer (an org list, "org_info").
 */
public interface NetPointCallbackHolder {

    interface NetPointView {
        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface NetPointPresenter {
        void loadNetPoints(boolean isGroupAll, String keyword, String type);

        void search(boolean isGroupAll, String keyword, String type);
    }
}
