/*
 * Shows native date pickers for the page and returns the choice as formatted text. Each action
 * posts its dialog to a Handler and returns true at once. The page's callback is answered later,
 * from the dialog's listener. getRangeTime returns start and end strings that cover whole days,
 * and getTime returns a single date-time string.
 */
package com.talritix.assistant.components.web.plugins;

import android.os.Handler;

import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;
import assistant.common.view.time.DateSelectCallback;
import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;

import com.talritix.library.utility.DateUtils;
import com.google.gson.JsonObject;

import java.util.Locale;

public class TimePlugin extends WebPlugin {

    /**
     * Created in the constructor without a Looper argument, so it posts to the Looper of the
     * thread that built the plugin. That thread must have a Looper, or the Handler constructor
     * throws.
     */
    private Handler handler;

    public TimePlugin(PluginHost host) {
        super(host);
        setName("Time");
        handler = new Handler();
    }

    @Override
    public boolean execute(String action, String params, final JsCallback callback) {
        if ("getRangeTime".equals(action)) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogBuilder.forDateRange(2004, 0L, 0L)
                            .showRange(host.getActivity().getFragmentManager(), new DateSetCallback() {
                                @Override
                                public void onDateSet(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startTime, long endTime) {
                                    // Start is padded to the first second of its day and end to
                                    // the last. Year 12, month 3, days 4 to 5 gives "0012.03.04
                                    // 00:00:00" and "0012.03.05 23:59:59". Months are printed
                                    // exactly as the dialog reports them.
                                    String start = String.format(Locale.getDefault(), "%04d.%02d.%02d 00:00:00", startYear, startMonth, startDay);
                                    String end = String.format(Locale.getDefault(), "%04d.%02d.%02d 23:59:59", endYear, endMonth, endDay);

                                    JsonObject resp = new JsonObject();
                                    resp.addProperty("startTime", start);
                                    resp.addProperty("endTime", end);
                                    callback.succeedWith(resp.toString());
                                }
                            });
                }
            });
            return true;
        } else if ("getTime".equals(action)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The picker opens at the current time.
                    DialogBuilder.forTime(System.currentTimeMillis())
                            .showTime(host.getActivity().getFragmentManager(), new DateSelectCallback() {
                                @Override
                                public void onDateSelected(long millis) {
                                    // Uses the same dotted layout as getRangeTime, but with the
                                    // selected hour, minute and second.
                                    String time = DateUtils.formatWithPattern("yyyy.MM.dd HH:mm:ss", millis);

                                    JsonObject resp = new JsonObject();
                                    resp.addProperty("time", time);
                                    callback.succeedWith(resp.toString());
                                }
                            });
                }
            });

            return true;
        }
        return super.execute(action, params, callback);
    }
}
