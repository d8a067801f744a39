/*
 * Stores key/value stash rows in the ActiveAndroid table db_stash_info. Each row is scoped by a
 * uuid read from shared preferences at every call. All three static methods filter on the pair
 * (uuid, key), so each stored uuid value sees only its own rows. If the stored uuid changes, rows
 * saved under the earlier value remain in the table but these methods no longer find them. When no
 * uuid is stored, the empty string is used as the uuid.
 */
package com.talritix.assistant.model.entity.common;

import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import assistant.common.conf.SharedPrefsHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "db_stash_info")
public class DBStashInfo extends Model {

    public static final String KEY_SUBORDER = "key_sub_order"; // 拆单
    public static final String KEY_CREATE_ORDER = "key_create_order"; // 创建运单，录单
    public static final String KEY_KEEP_WH_ORDER = "key_keep_wh_order"; // 保存仓位
    public static final String KEY_UNLOAD = "key_unload";// 卸货

    public static final String KEY_SORT = "key_sort"; // 理货分拣 .
    public static final String KEY_IN_STORAGE = "key_in_storage"; // 入库 .
    public static final String KEY_SCAN_SIGN = "key_scan_sign"; // 扫描签收 .

    @Column(name = "uuid")
    public String uuid;

    @Column(name = "key")
    public String key;

    @Column(name = "value")
    public String value;

    public DBStashInfo() {
        super();
    }

    public static void clearData(String key){

        // Deletes every row matching the current uuid and the given key. Nothing happens when no
        // row matches.
        new Delete().from(DBStashInfo.class)
                .where("uuid = ? and key = ?", SharedPrefsHelper.getScopedString("152e071200d0435c", "29119275ce27548b", ""), key).execute();
    }

    public static DBStashInfo getLocalData(String key){

        // executeSingle returns null when no row matches the current uuid and key.
        DBStashInfo dbStashInfo = new Select().from(DBStashInfo.class)
                .where("uuid = ? and key = ?", SharedPrefsHelper.getScopedString("152e071200d0435c", "29119275ce27548b", ""), key)
                .executeSingle();

        return dbStashInfo;
    }

    public static void saveLocalData(String key, String value){

        // The uuid is read once, so the lookup and any new row both use the same value.
        String localuuid = SharedPrefsHelper.getScopedString("152e071200d0435c", "29119275ce27548b", "");

        DBStashInfo dbStashInfo = new Select()
                .from(DBStashInfo.class)
                .where("uuid = ? and key = ?",
                        localuuid,
                        key)
                .executeSingle();

        // Acts as an upsert: the row is created only when none exists for this uuid and key, and
        // otherwise the existing row's value is overwritten.
        if (dbStashInfo == null) {
            dbStashInfo = new DBStashInfo();
            dbStashInfo.uuid = localuuid;
            dbStashInfo.key = key;
        }
        dbStashInfo.value = value;
        dbStashInfo.save();
    }


}
