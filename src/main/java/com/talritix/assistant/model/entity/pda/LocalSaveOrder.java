/*
 * Stores one locally saved set of scanned orders per uuid, batch and type in an ActiveAndroid
 * table, with the uuid read from SharedPrefsHelper and the order list held as a JSON string.
 * saveLocalData inserts or updates that row, and getLocalData reads it back. The clear methods
 * delete rows and, for types "2" and "4", also blank a related preference entry.
 */
package com.talritix.assistant.model.entity.pda;

import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.gson.GsonHolder;

import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "scan_local_save_order")
public class LocalSaveOrder extends Model {

    @Column(name = "uuid")
    public String uuid;

    @Column(name = "type")
    public String type;

    @Column(name = "batch_id")
    public String batchId;

    @Column(name = "orders")
    public String orders;

    @Column(name = "count_type")
    public int countType;

    @Column(name = "input_type")
    public int inputType;

    @Column(name = "ext")
    public String ext;



    /**
     * Deletes every row of the given type for the uuid now stored in preferences, across all
     * batches. After that, type "2" or "4" also resets its own preference entry to empty; any
     * other type leaves preferences alone.
     */
    public static void clearAllData(String type) {
        new Delete()
                .from(LocalSaveOrder.class)
                .where("uuid = ? and type = ?", SharedPrefsHelper.getScopedString("152e071200d0435c", "29119275ce27548b", ""), type)
                .execute();

        if (TextUtils.equals("2", type)) {
            SharedPrefsHelper.putString("152e071200d0435c", "fb22bfb2c74f6b71", "");
        } else if (TextUtils.equals("4", type)) {
            SharedPrefsHelper.putString("152e071200d0435c", "b8f0756b91afa4c1", "");
        }
    }

    /**
     * Same as clearAllData but limited to one batch; the preference reset for types "2" and "4"
     * runs even when no row matched.
     */
    public static void clearData(String batchId, String type) {
        new Delete()
                .from(LocalSaveOrder.class)
                .where("uuid = ? and batch_id = ? and type = ?", SharedPrefsHelper.getScopedString("152e071200d0435c", "29119275ce27548b", ""), batchId, type)
                .execute();

        if (TextUtils.equals("2", type)) {
            SharedPrefsHelper.putString("152e071200d0435c", "fb22bfb2c74f6b71", "");
        } else if (TextUtils.equals("4", type)) {
            SharedPrefsHelper.putString("152e071200d0435c", "b8f0756b91afa4c1", "");
        }
    }


    /**
     * Returns the single matching row, or null when nothing was saved for this uuid, batch and
     * type.
     */
    public static LocalSaveOrder getLocalData(String batchId, String type) {
        return new Select().from(LocalSaveOrder.class)
                .where("uuid = ? and batch_id = ? and type = ?", SharedPrefsHelper.getScopedString("152e071200d0435c", "29119275ce27548b", ""), batchId, type)
                .executeSingle();
    }

    public static void saveLocalData(String batchId, String type, int countType, int inputType, ArrayList<ScanVehicleData> scanVehicleData, String ext) {

        // Read once and used for both the lookup and any new row, so the row written is the one
        // getLocalData later finds.
        String uuid = SharedPrefsHelper.getScopedString("152e071200d0435c", "29119275ce27548b", "");

        LocalSaveOrder localSaveOrder = new Select().from(LocalSaveOrder.class)
                .where("uuid = ? and batch_id = ? and type = ?", uuid, batchId, type)
                .executeSingle();

        // No row exists yet, so one is created with its key columns. An existing row keeps its
        // keys and is updated in place, so repeated saves for one batch and type do not add a
        // second row.
        if (localSaveOrder == null) {
            localSaveOrder = new LocalSaveOrder();
            localSaveOrder.uuid = uuid;
            localSaveOrder.batchId = batchId;
            localSaveOrder.type = type;
        }
        localSaveOrder.countType = countType;
        localSaveOrder.inputType = inputType;
        // The whole list is serialized to JSON and replaces any earlier list; the two are not
        // merged.
        localSaveOrder.orders = GsonHolder.getGson().toJson(scanVehicleData);
        localSaveOrder.ext = ext;
        localSaveOrder.save();
    }

}
