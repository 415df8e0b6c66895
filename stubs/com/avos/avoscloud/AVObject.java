// Stand-in for the LeanCloud SDK's AVObject: one row of a class in the in-process cloud
// (LocalCloud). save() inserts a new row (24-hex id, createdAt, updatedAt) or writes only the keys
// put or incremented since; pointers are kept as references and "_User" rows come back as AVUser.
package com.avos.avoscloud;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

public class AVObject {

    private final String mClassName;
    String mObjectId;
    private Date mCreatedAt;
    private final Map<String, Object> mData = new LinkedHashMap<>();
    /** Keys changed since the last save: a value to set, or an Increment. */
    private final Map<String, Object> mOps = new LinkedHashMap<>();

    private static final class Increment {
        final Number mAmount;

        Increment(Number amount) {
            mAmount = amount;
        }
    }

    public AVObject(String className) {
        mClassName = className;
    }

    public static AVObject createWithoutData(String className, String objectId) {
        return create(className, objectId);
    }

    public static <T extends AVObject> T createWithoutData(Class<T> clazz, String objectId) throws AVException {
        AVObject object = create(AVPowerfulUtils.getAVClassName(clazz.getSimpleName()), objectId);
        if (!clazz.isInstance(object)) {
            throw new AVException(1, "No reference can be made for " + clazz.getName());
        }
        return clazz.cast(object);
    }

    /** An instance of the right SDK type for a row of className. */
    static AVObject create(String className, String objectId) {
        AVObject object;
        if ("_User".equals(className)) {
            object = new AVUser();
        } else if ("_Installation".equals(className)) {
            object = new AVInstallation();
        } else {
            object = new AVObject(className);
        }
        object.mObjectId = objectId;
        return object;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public synchronized void put(String key, Object value) {
        mData.put(key, value);
        mOps.put(key, value);
    }

    public void increment(String key) {
        increment(key, 1);
    }

    public synchronized void increment(String key, Number amount) {
        Object op = mOps.get(key);
        if (op instanceof Increment) {
            mOps.put(key, new Increment(LocalCloud.add(((Increment) op).mAmount, amount)));
        } else if (mOps.containsKey(key)) {
            mOps.put(key, LocalCloud.add(op, amount));
        } else {
            mOps.put(key, new Increment(amount));
        }
        mData.put(key, LocalCloud.add(mData.get(key), amount));
    }

    public synchronized Object get(String key) {
        return mData.get(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public AVObject getAVObject(String key) {
        Object value = get(key);
        return value instanceof AVObject ? (AVObject) value : null;
    }

    public AVUser getAVUser(String key) {
        Object value = get(key);
        return value instanceof AVUser ? (AVUser) value : null;
    }

    public void save() throws AVException {
        synchronized (LocalCloud.LOCK) {
            boolean fresh = mObjectId == null;
            Map<String, Object> row = fresh ? new LinkedHashMap<String, Object>() : LocalCloud.row(mClassName, mObjectId);
            if (row == null) {
                throw new AVException(101, "Object not found: " + mClassName + " " + mObjectId);
            }
            long now = LocalCloud.now();
            synchronized (this) {
                for (Map.Entry<String, Object> op : mOps.entrySet()) {
                    Object value = op.getValue();
                    if (value instanceof Increment) {
                        value = LocalCloud.add(row.get(op.getKey()), ((Increment) value).mAmount);
                        mData.put(op.getKey(), value);
                    } else {
                        value = LocalCloud.encode(value);
                    }
                    if (value == null) {
                        row.remove(op.getKey());
                    } else {
                        row.put(op.getKey(), value);
                    }
                }
                mOps.clear();
                if (fresh) {
                    mObjectId = LocalCloud.newId();
                    row.put("objectId", mObjectId);
                    row.put("createdAt", LocalCloud.encode(new Date(now)));
                    LocalCloud.table(mClassName, true).put(mObjectId, row);
                }
                row.put("updatedAt", LocalCloud.encode(new Date(now)));
                mCreatedAt = new Date(LocalCloud.time(row.get("createdAt")));
            }
            LocalCloud.persist();
            AVOSCloud.log("saved " + this);
        }
        afterStore();
    }

    public void saveInBackground(final SaveCallback callback) {
        LocalCloud.inBackground(() -> {
            save();
            return null;
        }, (result, e) -> {
            if (callback != null) {
                callback.done(e);
            }
        });
    }

    /** Fills this instance with the stored row and returns it. */
    public AVObject fetch() throws AVException {
        // Reads the row from the in-process store, where the LeanCloud SDK's fetch requests the
        // object from the server.
        synchronized (LocalCloud.LOCK) {
            Map<String, Object> row = LocalCloud.row(mClassName, mObjectId);
            if (row == null) {
                throw new AVException(101, "Object not found: " + mClassName + " " + mObjectId);
            }
            fill(row, null);
        }
        afterStore();
        return this;
    }

    /**
     * Removes the row from the in-process store only, without the server request that the
     * LeanCloud SDK's delete makes.
     */
    public void delete() throws AVException {
        if (mObjectId == null) {
            throw new AVException(104, "Missing objectId");
        }
        synchronized (LocalCloud.LOCK) {
            LocalCloud.table(mClassName, false).remove(mObjectId);
            LocalCloud.persist();
        }
    }

    /** Called after this instance was saved or fetched (outside the store lock). */
    void afterStore() {
    }

    /**
     * Replaces this instance's state by a stored (encoded) row. includes maps a key to the includes
     * below it; pointers under an included key are filled from their rows (caller holds LOCK).
     */
    synchronized void fill(Map<String, Object> row, Map<String, Object> includes) {
        mData.clear();
        mOps.clear();
        for (Map.Entry<String, Object> entry : row.entrySet()) {
            String key = entry.getKey();
            if ("objectId".equals(key)) {
                mObjectId = (String) entry.getValue();
            } else if ("createdAt".equals(key)) {
                mCreatedAt = new Date(LocalCloud.time(entry.getValue()));
            } else if (!"updatedAt".equals(key) && !"password".equals(key)) {
                mData.put(key, decode(entry.getValue(),
                        includes == null ? null : includes.get(key)));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object decode(Object value, Object includes) {
        if (LocalCloud.isType(value, "Pointer")) {
            Map<?, ?> pointer = (Map<?, ?>) value;
            AVObject object = create((String) pointer.get("className"), (String) pointer.get("objectId"));
            Map<String, Object> row = includes == null ? null : LocalCloud.row(object.mClassName, object.mObjectId);
            if (row != null) {
                object.fill(row, (Map<String, Object>) includes);
            }
            return object;
        }
        if (LocalCloud.isType(value, "Date")) {
            return new Date(LocalCloud.time(value));
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), decode(entry.getValue(), null));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(decode(item, null));
            }
            return list;
        }
        return value;
    }

    /** This instance as a stored (encoded) row. */
    synchronized Map<String, Object> toRow() {
        Map<String, Object> row = new LinkedHashMap<>();
        if (mObjectId != null) {
            row.put("objectId", mObjectId);
        }
        if (mCreatedAt != null) {
            row.put("createdAt", LocalCloud.encode(mCreatedAt));
        }
        for (Map.Entry<String, Object> entry : mData.entrySet()) {
            row.put(entry.getKey(), LocalCloud.encode(entry.getValue()));
        }
        return row;
    }

    @Override
    public synchronized String toString() {
        return mClassName + "{objectId=" + mObjectId + ", createdAt=" + mCreatedAt + ", " + mData + "}";
    }
}
