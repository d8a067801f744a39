/*
 * Loads the price setting: the presenter's load takes no input, the listener takes only a
 * ResponseCallback, the service sends "req" in a GET to getSetting, and the view receives a parsed
 * PriceSetting or an error message.
 */
package contract;

import com.talritix.assistant.model.entity.settings.PriceSetting;

import assistant.common.internet.ResponseCallback;

/**
 * The price setting, read through the setting template "app_get_price_setting".
 */
public interface TemplateContract {

    interface TemplateView {
        void showPriceSetting(PriceSetting setting);

        void showError(String msg);
    }

    interface TemplatePresenter {
        void load();
    }

    interface TemplateListener {
        void loadPriceSetting(ResponseCallback callback);
    }

    interface TemplateApiService {
        @retrofit2.http.GET("/api/Basic/Setting/getSetting")
        rx.Observable<String> requestTemplate(@retrofit2.http.Query("req") String req);
    }
}
