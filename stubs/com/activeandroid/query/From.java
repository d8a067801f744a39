package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.ModelReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActiveAndroid's From: the conditions of a select or delete, joined with AND; the
 * values are bound as SQL parameters.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        mWhere.append(mWhere.length() > 0 ? " AND (" : "(").append(clause).append(')');
        for (Object arg : args) {
            mArgs.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
        }
        return this;
    }

    /** The rows found (a select), or null after deleting them (a delete). */
    public <T extends Model> List<T> execute() {
        String where = mWhere.length() > 0 ? mWhere.toString() : null;
        String[] args = mArgs.toArray(new String[0]);
        if (mDelete) {
            ModelReader.delete(mType, where, args);
            return null;
        }
        return ModelReader.select(mType, where, args, null);
    }

    public <T extends Model> T executeSingle() {
        String where = mWhere.length() > 0 ? mWhere.toString() : null;
        List<T> rows = ModelReader.select(mType, where, mArgs.toArray(new String[0]), "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
