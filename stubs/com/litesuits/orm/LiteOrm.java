/*
 * Stand-in for LiteOrm (com.litesuits.orm.LiteOrm), the object store the app keeps its habits and
 * sign-ins in. Own code over Android's SQLite: one table per @Table class (created on first use),
 * one column per stored field (non-static, non-transient, not @Ignore; superclass fields too;
 * column name = field name), the @PrimaryKey field as the key. boolean[] is stored as text such as
 * "1010101", boolean as 0/1, Date as milliseconds. Values are always bound as parameters. Every
 * call is synchronized, so the main thread and workers may share one instance. As LiteOrm does,
 * an SQL failure is logged and reported as -1 (or 0 rows / null / an empty list), not thrown.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final SQLiteOpenHelper mHelper;
    private final Map<Class<?>, Entity> mEntities = new HashMap<>();
    private final Set<String> mCreatedTables = new HashSet<>();
    private boolean mDebugged;

    /** A stored class: its table, key field and stored fields. */
    private static final class Entity {
        String table;
        Field key;
        final List<Field> fields = new ArrayList<>();
    }

    private LiteOrm(Context context, String dbName) {
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Opens (creating if needed) the database file dbName in the app's database folder. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public synchronized void setDebugged(boolean debugged) {
        mDebugged = debugged;
    }

    /** Inserts the entity, replacing the row with the same key. Returns the row id, or -1. */
    public synchronized long save(Object entity) {
        try {
            Entity e = entity(entity.getClass());
            long rowId = db(e).insertWithOnConflict(quote(e.table), null, toValues(e, entity),
                    SQLiteDatabase.CONFLICT_REPLACE);
            debug("save " + e.table + " -> " + rowId);
            return rowId;
        } catch (RuntimeException ex) {
            return fail("save", ex);
        }
    }

    /** Saves each entity in one transaction. Returns the number saved, or -1. */
    public synchronized <T> int save(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int count = 0;
            for (T entity : entities) {
                Entity e = entity(entity.getClass());
                createTable(db, e);
                if (db.insertWithOnConflict(quote(e.table), null, toValues(e, entity),
                        SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
            debug("save " + count + " of " + entities.size());
            return count;
        } catch (RuntimeException ex) {
            return (int) fail("save", ex);
        } finally {
            db.endTransaction();
        }
    }

    /** Writes only the given columns of the row with the entity's key. Returns the rows changed. */
    public synchronized int update(Object entity, ColumnsValue cvs, ConflictAlgorithm algorithm) {
        try {
            Entity e = entity(entity.getClass());
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Object> entry : cvs.values.entrySet()) {
                put(values, entry.getKey(), entry.getValue());
            }
            if (values.size() == 0) {
                return 0;
            }
            int rows = db(e).updateWithOnConflict(quote(e.table), values, keyWhere(e),
                    new String[]{toArg(e.key.get(entity))}, algorithm.code);
            debug("update " + e.table + " -> " + rows);
            return rows;
        } catch (Exception ex) {
            return (int) fail("update", ex);
        }
    }

    /** All rows of the class, in insertion order. */
    public synchronized <T> ArrayList<T> query(Class<T> cls) {
        return select(cls, null, null);
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (int i = 0; i < builder.columns.size(); i++) {
            if (i > 0) {
                where.append(" AND ");
            }
            Object value = builder.values.get(i);
            where.append(quote(builder.columns.get(i))).append(value == null ? " IS NULL" : " = ?");
            if (value != null) {
                args.add(toArg(value));
            }
        }
        return select(builder.entityClass, where.length() == 0 ? null : where.toString(),
                args.toArray(new String[0]));
    }

    /** The row with that key, or null. */
    public synchronized <T> T queryById(String id, Class<T> cls) {
        Entity e = entity(cls);
        if (id == null || e.key == null) {
            return null;
        }
        ArrayList<T> rows = select(cls, keyWhere(e), new String[]{id});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Deletes the row with the entity's key. Returns the rows deleted. */
    public synchronized int delete(Object entity) {
        try {
            Entity e = entity(entity.getClass());
            int rows = db(e).delete(quote(e.table), keyWhere(e), new String[]{toArg(e.key.get(entity))});
            debug("delete " + e.table + " -> " + rows);
            return rows;
        } catch (Exception ex) {
            return (int) fail("delete", ex);
        }
    }

    /** Deletes every row of the class. Returns the rows deleted. */
    public synchronized <T> int deleteAll(Class<T> cls) {
        try {
            Entity e = entity(cls);
            int rows = db(e).delete(quote(e.table), "1", null);
            debug("deleteAll " + e.table + " -> " + rows);
            return rows;
        } catch (RuntimeException ex) {
            return (int) fail("deleteAll", ex);
        }
    }

    private <T> ArrayList<T> select(Class<T> cls, String where, String[] args) {
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            Entity e = entity(cls);
            cursor = db(e).query(quote(e.table), null, where, args, null, null, "rowid");
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                for (Field field : e.fields) {
                    Object value = read(cursor, cursor.getColumnIndex(field.getName()), field.getType());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(row, value);
                    }
                }
                result.add(row);
            }
            debug("query " + e.table + " " + where + " -> " + result.size());
        } catch (Exception ex) {
            fail("query", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private SQLiteDatabase db(Entity e) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        createTable(db, e);
        return db;
    }

    private void createTable(SQLiteDatabase db, Entity e) {
        if (mCreatedTables.contains(e.table)) {
            return;
        }
        // CREATE TABLE IF NOT EXISTS leaves an existing table unchanged, and LiteOrm adds columns
        // for new fields but this stub does not. A field added to the class after its table exists
        // therefore gets no column. Saving such an entity then fails and returns -1, and reading
        // leaves that field at its default.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(e.table)).append(" (");
        for (int i = 0; i < e.fields.size(); i++) {
            Field field = e.fields.get(i);
            sql.append(i > 0 ? ", " : "").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (field == e.key) {
                sql.append(" PRIMARY KEY");
            }
            if (field.isAnnotationPresent(NotNull.class)) {
                sql.append(" NOT NULL");
            }
        }
        db.execSQL(sql.append(')').toString());
        mCreatedTables.add(e.table);
        debug(sql.toString());
    }

    private Entity entity(Class<?> cls) {
        Entity e = mEntities.get(cls);
        if (e != null) {
            return e;
        }
        e = new Entity();
        Table table = cls.getAnnotation(Table.class);
        e.table = table != null ? table.value() : cls.getSimpleName();
        for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Fields of any type that sqlType does not list, such as lists or other objects,
                // are skipped without notice and never stored. LiteOrm itself stores Serializable
                // fields as serialized blobs.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                e.fields.add(field);
                // The AssignType given to @PrimaryKey is never read, so the key column is a plain
                // PRIMARY KEY holding the field's own value. Unlike LiteOrm with
                // AssignType.AUTO_INCREMENT, nothing assigns a new key or writes it back to the
                // entity. With CONFLICT_REPLACE, entities that keep the same key value, such as an
                // int left at 0, replace one another.
                if (e.key == null && field.isAnnotationPresent(PrimaryKey.class)) {
                    e.key = field;
                }
            }
        }
        mEntities.put(cls, e);
        return e;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == boolean[].class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    private static ContentValues toValues(Entity e, Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : e.fields) {
                put(values, field.getName(), field.get(entity));
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        return values;
    }

    private static void put(ContentValues values, String name, Object value) {
        String column = quote(name);
        Object v = toSql(value);
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Long) {
            values.put(column, (Long) v);
        } else if (v instanceof Double) {
            values.put(column, (Double) v);
        } else {
            values.put(column, (String) v);
        }
    }

    /** The stored form of a value: Long, Double, String or null. */
    private static Object toSql(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof boolean[]) {
            StringBuilder bits = new StringBuilder();
            for (boolean b : (boolean[]) value) {
                bits.append(b ? '1' : '0');
            }
            return bits.toString();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value.toString();
    }

    private static String toArg(Object value) {
        return String.valueOf(toSql(value));
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (i < 0 || cursor.isNull(i)) {
            return null;
        }
        if (type == String.class) {
            return cursor.getString(i);
        }
        if (type == boolean[].class) {
            String bits = cursor.getString(i);
            boolean[] array = new boolean[bits.length()];
            for (int j = 0; j < array.length; j++) {
                array[j] = bits.charAt(j) == '1';
            }
            return array;
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(i) != 0;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(i);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(i);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        }
        return new Date(cursor.getLong(i));
    }

    private static String keyWhere(Entity e) {
        if (e.key == null) {
            throw new IllegalArgumentException(e.table + " has no @PrimaryKey field");
        }
        return quote(e.key.getName()) + " = ?";
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private void debug(String message) {
        if (mDebugged) {
            Log.d(TAG, message);
        }
    }

    private long fail(String operation, Exception ex) {
        Log.e(TAG, operation + " failed", ex);
        return -1;
    }
}
