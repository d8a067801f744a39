/*
 * Declares the retrofit GET call that fetches print templates from one req query value, plus
 * callbacks for template lists, names, settings data and messages.
 */
package app.print2;

import assistant.common.internet.ResponseCallback;

import app.print.PrintSettings;

import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

public interface PrintTemplateApi {
    public interface PrintTemplateService {
        @retrofit2.http.GET("/api/Client/Print/getPrintTpl")
        rx.Observable<String> getPrintTpl(@Query("req") String reqString);
    }

    public interface PrintTemplateCallbacks {
        public void onTemplateList(List<String> templates, ResponseCallback callback);
        /**
         * Unlike the other callbacks here, returns a String built from a template, its index, an
         * undefine value and a config map.
         */
        public String buildTemplate(int index, String template, String undefine, Map<Object, Object> configs);

        /**
         * Passes a PrintTemplateListener along with the field names.
         */
        void onTemplateNames(String[] fields, PrintTemplateListener listener);

        void onTemplateData(PrintSettings settingsData);
    }

    public interface PrintTemplateResultCallback {
        public void onTemplateResult(String result, ResponseCallback callback);
    }

    public interface PrintTemplateListener {
        public void onTemplateMessage(String message);
        public void onTemplateMap(Map<String, String> map);
    }
}
