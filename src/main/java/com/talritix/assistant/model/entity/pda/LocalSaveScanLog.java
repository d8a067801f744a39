/*
 * Keeps the latest scan log entry for a batch link id and type in an ActiveAndroid table, also
 * keyed by the uuid read from SharedPrefsHelper. saveLocalData replaces any earlier entry,
 * getLocalData returns the matching rows, and clearData deletes them.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.conf.SharedPrefsHelper;

import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "scan_local_save_log")
public class LocalSaveScanLog extends Model {

    @Column(name = "uuid")
    public String uuid;

    @Column(name = "type")
    public String type;

    @Column(name = "b_lindk_id")
    public String bLinkId;

    @Column(name = "op")
    public String op;

    @Column(name = "scan_type")
    public int scanType;

    @Column(name = "scan_content")
    public String scanContent;

    @Column(name = "scan_time")
    public String scanTime;

    public static void clearData(String bLinkId, String type) {
        new Delete()
                .from(LocalSaveScanLog.class)
                .where("uuid = ? and b_lindk_id = ? and type = ?", SharedPrefsHelper.getScopedString("152e071200d0435c", "29119275ce27548b", ""), bLinkId, type)
                .execute();
    }

    /**
     * Returns a list because the query can match several rows, though entries written through
     * saveLocalData leave at most one. An empty result means nothing is stored.
     */
    public static List<LocalSaveScanLog> getLocalData(String bLinkId, String type) {
        return new Select().from(LocalSaveScanLog.class)
                .where("uuid = ? and b_lindk_id = ? and type = ?", SharedPrefsHelper.getScopedString("152e071200d0435c", "29119275ce27548b", ""), bLinkId, type)
                .execute();
    }

    /**
     * scanType is stored as an int, while the other scan values are stored as the strings given.
     */
    public static void saveLocalData(String bLinkId, String type, int scanType, String scanContent, String scanTime, String op) {

        String uuid = SharedPrefsHelper.getScopedString("152e071200d0435c", "29119275ce27548b", "");

        // Only one log entry is kept per batch and type
        clearData(bLinkId, type);

        // A new object is created every time, so save() inserts a fresh row instead of reviving
        // the row that clearData just removed.
        LocalSaveScanLog localSaveScanLog = new LocalSaveScanLog();
        localSaveScanLog.uuid = uuid;
        localSaveScanLog.bLinkId = bLinkId;
        localSaveScanLog.type = type;
        localSaveScanLog.op = op;
        localSaveScanLog.scanType = scanType;
        localSaveScanLog.scanContent = scanContent;
        localSaveScanLog.scanTime = scanTime;
        localSaveScanLog.save();
    }

}
