/*
 * Keeps two start/end time filters, four long values in all, in the private "config" preferences
 * file behind a lazily created single instance. Getters read the stored value on each call, so a
 * value set anywhere is seen by every later read.
 */
package com.talritix.assistant.conf;

import android.app.Activity;
import android.content.SharedPreferences;
import assistant.common.utility.AppUtils;

public class FilterTimePrefs {


    private static FilterTimePrefs instance;
    /**
     * Opened once, when the single instance is built through the application object; the one
     * editor below is reused by every setter.
     */
    SharedPreferences prefs = AppUtils.getApplication().getSharedPreferences("config", Activity.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();

    private FilterTimePrefs() {
    }

    public static FilterTimePrefs getInstance() {
        if (instance == null) {
            instance = new FilterTimePrefs();
        }

        return instance;
    }

    /**
     * Writing 0 matches the getters' default, so after a reset the values read the same as
     * never-set ones; each of the four calls commits separately.
     */
    public void resetFilterTimes() {
        setChangOrderExamineFilterStartTime(0);
        setChangOrderExamineFilterEndTime(0);
        setChangOrderLogFilterStartTime(0);
        setChangOrderLogFilterEndTime(0);
    }

    public long getChangOrderExamineFilterEndTime() {
        // Gives 0 when nothing has been stored under this key.
        return prefs.getLong("changOrderExamineFilterEndTime", 0);
    }

    public long getChangOrderExamineFilterStartTime() {
        return prefs.getLong("changOrderExamineFilterStartTime", 0);
    }

    public long getChangOrderLogFilterEndTime() {
        return prefs.getLong("changOrderLogFilterEndTime", 0);
    }

    public long getChangOrderLogFilterStartTime() {
        return prefs.getLong("changOrderLogFilterStartTime", 0);
    }

    public void setChangOrderExamineFilterEndTime(long changOrderExamineFilterEndTime) {
        // commit() blocks until the write finishes, rather than deferring it as apply() would.
        editor.putLong("changOrderExamineFilterEndTime", changOrderExamineFilterEndTime).commit();
    }

    public void setChangOrderExamineFilterStartTime(long changOrderExamineFilterStartTime) {
        editor.putLong("changOrderExamineFilterStartTime", changOrderExamineFilterStartTime).commit();
    }

    public void setChangOrderLogFilterEndTime(long changOrderLogFilterEndTime) {
        editor.putLong("changOrderLogFilterEndTime", changOrderLogFilterEndTime).commit();
    }

    public void setChangOrderLogFilterStartTime(long changOrderLogFilterStartTime) {
        editor.putLong("changOrderLogFilterStartTime", changOrderLogFilterStartTime).commit();
    }

}
