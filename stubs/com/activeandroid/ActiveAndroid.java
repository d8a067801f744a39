package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for ActiveAndroid (com.activeandroid, not served): the app's small ORM. It keeps the
 * models in one real SQLite database of the app ("active_android.db"); a model's table is created
 * from its @Table/@Column annotations the first time the model is used.
 */
public final class ActiveAndroid {
    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sCreatedTables = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void dispose() {
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
        sCreatedTables.clear();
    }

    public static SQLiteDatabase getDatabase() {
        synchronized (ActiveAndroid.class) {
            if (sDatabase == null) {
                if (sContext == null) {
                    throw new IllegalStateException("ActiveAndroid.initialize(context) was not called");
                }
                sDatabase = sContext.openOrCreateDatabase("active_android.db", Context.MODE_PRIVATE, null);
            }
            return sDatabase;
        }
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    /** Creates the model's table once: an "Id" key and one column per @Column field. */
    static synchronized void ensureTable(Class<? extends Model> type) {
        if (sCreatedTables.contains(type)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(TableInfo.tableName(type))
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (java.lang.reflect.Field field : TableInfo.columns(type)) {
            sql.append(", ").append(TableInfo.columnName(field)).append(' ').append(TableInfo.sqlType(field.getType()));
        }
        getDatabase().execSQL(sql.append(')').toString());
        sCreatedTables.add(type);
    }
}
