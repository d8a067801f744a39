package analytics;

import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.AppUtils;

/**
 * The app's analytics events, recorded through the analytics SDK wrapper.
 */
public class Analytics {

    public static final Analytics instance = new Analytics();

    /** The privacy guide was completed. */
    public void onGuideFinished() {
        AnalyticsUtils.trackEvent(AppUtils.getAppContext(), "guide_finished");
    }
}
