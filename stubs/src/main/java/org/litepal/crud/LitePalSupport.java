// LitePal replacement: the base class of stored models; the row id is kept apart and copied into a field named "id".
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.litepal.LitePal;

/**
 * Save, update and delete are the only instance methods here; LitePal's LitePalSupport also has
 * isSaved, getBaseObjId, saveOrUpdate, updateAll and setToDefault.
 */
public class LitePalSupport {
    private long baseObjId;

    /** Inserts the model, or updates its row when it was saved or found before; false when that fails. */
    public boolean save() {
        try {
            if (baseObjId > 0) return update(baseObjId) > 0;
            Map<String, Object> values = values();
            StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
            for (String k : values.keySet()) {
                cols.append(cols.length() == 0 ? "" : ",").append('"').append(k).append('"');
                marks.append(marks.length() == 0 ? "?" : ",?");
            }
            SQLiteStatement s = LitePal.getDatabase().compileStatement(
                    "INSERT INTO " + table(getClass()) + " (" + cols + ") VALUES (" + marks + ")");
            bind(s, values.values());
            setId(this, s.executeInsert());
            return baseObjId > 0;
        } catch (Exception e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    /** Writes every field of the model into the row with this id; gives the number of rows changed. */
    public int update(long id) {
        // Every stored field is written, defaults included, so an update here can set a column to
        // 0, false or null; LitePal's update skips fields left at their default values unless
        // setToDefault names them.
        Map<String, Object> values = values();
        StringBuilder set = new StringBuilder();
        for (String k : values.keySet()) set.append(set.length() == 0 ? "" : ",").append('"').append(k).append("\"=?");
        SQLiteStatement s = LitePal.getDatabase().compileStatement("UPDATE " + table(getClass()) + " SET " + set + " WHERE id=?");
        List<Object> args = new ArrayList<>(values.values());
        args.add(id);
        bind(s, args);
        return s.executeUpdateDelete();
    }

    /** Deletes the model's row; gives the number of rows deleted (0 when it was never saved). */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int n = LitePal.getDatabase().delete(table(getClass()), "id=?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    public static String table(Class<?> modelClass) {
        return '"' + modelClass.getSimpleName() + '"';
    }

    public static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        // An existing table is never altered here, so a field added to a model later gets no
        // column; LitePal adds and drops columns when the database version rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(modelClass) + " (id integer primary key autoincrement");
        for (Field f : fields(modelClass)) sql.append(",\"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        db.execSQL(sql.append(')').toString());
    }

    public static <T> T fromCursor(Cursor c, Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field f : fields(modelClass)) {
                int i = c.getColumnIndex(f.getName());
                if (i >= 0 && !(c.isNull(i) && f.getType().isPrimitive())) f.set(model, c.isNull(i) ? null : read(c, i, f.getType()));
            }
            setId((LitePalSupport) model, c.getLong(c.getColumnIndexOrThrow("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + modelClass, e);
        }
    }

    /** The cursor's value at column i as the given field type (a NULL number reads as 0). */
    public static Object read(Cursor c, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == short.class || type == Short.class) return c.getShort(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        if (type == Date.class) return new Date(c.getLong(i));
        return c.getString(i);
    }

    /**
     * char, byte and byte[] fields get null here and so are never stored, where LitePal keeps char
     * fields as text and byte[] fields as blobs.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "text";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t.isPrimitive() && t != char.class && t != byte.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Boolean.class || t == Date.class) return "integer";
        return null;
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id") || f.getName().equals("_id");
    }

    /** The stored fields: not static, transient or synthetic, of a mapped type, and not the id. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || isId(f) || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private Map<String, Object> values() {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                if (v instanceof Boolean) v = (Boolean) v ? 1L : 0L;
                else if (v instanceof Date) v = ((Date) v).getTime();
                else if (v instanceof Float || v instanceof Double) v = ((Number) v).doubleValue();
                else if (v instanceof Number) v = ((Number) v).longValue();
                map.put(f.getName(), v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    private static void bind(SQLiteStatement s, Iterable<Object> values) {
        int i = 1;
        for (Object v : values) {
            if (v == null) s.bindNull(i);
            else if (v instanceof Long) s.bindLong(i, (Long) v);
            else if (v instanceof Double) s.bindDouble(i, (Double) v);
            else s.bindString(i, v.toString());
            i++;
        }
    }

    private static void setId(LitePalSupport model, long id) throws IllegalAccessException {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !isId(f)) continue;
                f.setAccessible(true);
                if (f.getType() == int.class || f.getType() == Integer.class) f.set(model, (int) id);
                else if (f.getType() == long.class || f.getType() == Long.class) f.set(model, id);
            }
        }
    }
}
