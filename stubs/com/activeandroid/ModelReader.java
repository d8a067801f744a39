package com.activeandroid;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** Part of the ActiveAndroid stand-in: runs the queries of com.activeandroid.query on a model's table. */
public final class ModelReader {
    private ModelReader() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> select(Class<? extends Model> type, String where, String[] args, String limit) {
        ActiveAndroid.ensureTable(type);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().query(TableInfo.tableName(type), null, where, args, null, null, "Id", limit)) {
            while (cursor.moveToNext()) {
                Model model = type.getDeclaredConstructor().newInstance();
                model.loadFromCursor(cursor);
                rows.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public static void delete(Class<? extends Model> type, String where, String[] args) {
        ActiveAndroid.ensureTable(type);
        ActiveAndroid.getDatabase().delete(TableInfo.tableName(type), where, args);
    }
}
