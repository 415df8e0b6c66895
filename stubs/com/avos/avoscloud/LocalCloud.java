// Part of the stand-in for the LeanCloud SDK (not an SDK class): the in-process cloud behind
// AVObject, AVQuery and AVUser. Rows are kept by class name as JSON-ready maps (pointers and dates
// tagged with "__type") in one file of the app's files folder; every access holds LOCK.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class LocalCloud {

    static final Object LOCK = new Object();

    private static final String TAG = "LocalCloud";
    private static final String FILE_NAME = "avoscloud-store.json";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "avoscloud-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static Map<String, Map<String, Map<String, Object>>> sTables = new LinkedHashMap<>();
    private static File sFile;
    private static long sLastTime;

    interface Work<R> {
        R run() throws AVException;
    }

    interface Done<R> {
        void done(R result, AVException e);
    }

    private LocalCloud() {
    }

    /** Reads every row back from the app's files folder (an unreadable file starts empty). */
    static void load(Context context) {
        synchronized (LOCK) {
            // Unlike the LeanCloud service, which every install of an app shares, these rows live
            // only in this app's files folder, so other devices and installs never see them.
            sFile = new File(context.getFilesDir(), FILE_NAME);
            sTables = new LinkedHashMap<>();
            if (!sFile.isFile()) {
                return;
            }
            try {
                JSONObject all = JSON.parseObject(new String(readBytes(sFile), "UTF-8"), Feature.OrderedField);
                for (String className : all.keySet()) {
                    JSONObject rows = all.getJSONObject(className);
                    Map<String, Map<String, Object>> table = table(className, true);
                    for (String id : rows.keySet()) {
                        table.put(id, new LinkedHashMap<>(rows.getJSONObject(id)));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "store file unreadable, starting empty", e);
            }
        }
    }

    /** Writes every row to the file; without AVOSCloud.initialize the rows stay in memory. */
    static void persist() {
        synchronized (LOCK) {
            if (sFile == null) {
                return;
            }
            try {
                File tmp = new File(sFile.getPath() + ".tmp");
                writeBytes(tmp, JSON.toJSONString(sTables, SerializerFeature.DisableCircularReferenceDetect)
                        .getBytes("UTF-8"));
                if (!tmp.renameTo(sFile)) {
                    throw new IOException("rename failed: " + tmp);
                }
            } catch (IOException e) {
                Log.e(TAG, "store file not written", e);
            }
        }
    }

    static Map<String, Map<String, Object>> table(String className, boolean create) {
        Map<String, Map<String, Object>> table = sTables.get(className);
        if (table == null) {
            if (!create) {
                return Collections.emptyMap();
            }
            table = new LinkedHashMap<>();
            sTables.put(className, table);
        }
        return table;
    }

    static Map<String, Object> row(String className, String objectId) {
        return objectId == null ? null : table(className, false).get(objectId);
    }

    /** First row of the class whose key holds the (unencoded) value, or null. */
    static Map<String, Object> findRow(String className, String key, Object value) {
        Object wanted = encode(value);
        for (Map<String, Object> row : table(className, false).values()) {
            if (wanted != null && same(value(row, key), wanted)) {
                return row;
            }
        }
        return null;
    }

    /** A new 24-character lowercase hex id. */
    static String newId() {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        StringBuilder id = new StringBuilder(24);
        for (byte b : bytes) {
            id.append(String.format("%02x", b & 0xff));
        }
        return id.toString();
    }

    /** The current time, strictly later than the last one handed out, so rows never tie. */
    static long now() {
        synchronized (LOCK) {
            sLastTime = Math.max(System.currentTimeMillis(), sLastTime + 1);
            return sLastTime;
        }
    }

    /** Runs work on a worker thread and hands its result to done on the main thread. */
    static <R> void inBackground(final Work<R> work, final Done<R> done) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                R result = null;
                AVException error = null;
                try {
                    result = work.run();
                } catch (AVException e) {
                    error = e;
                }
                final R finalResult = result;
                final AVException finalError = error;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        done.done(finalResult, finalError);
                    }
                });
            }
        });
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- values: AVObject -> pointer map, Date -> date map, boolean[]/collections -> lists

    static Object encode(Object value) {
        if (value instanceof AVObject) {
            AVObject object = (AVObject) value;
            Map<String, Object> pointer = new LinkedHashMap<>();
            pointer.put("__type", "Pointer");
            pointer.put("className", object.getClassName());
            pointer.put("objectId", object.getObjectId());
            return pointer;
        }
        if (value instanceof Date) {
            Map<String, Object> date = new LinkedHashMap<>();
            date.put("__type", "Date");
            date.put("time", ((Date) value).getTime());
            return date;
        }
        if (value instanceof boolean[]) {
            List<Object> list = new ArrayList<>();
            for (boolean b : (boolean[]) value) {
                list.add(b);
            }
            return list;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(encode(item));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
            }
            return map;
        }
        return value;
    }

    static boolean isType(Object value, String type) {
        return value instanceof Map && type.equals(((Map<?, ?>) value).get("__type"));
    }

    static long time(Object dateMap) {
        return ((Number) ((Map<?, ?>) dateMap).get("time")).longValue();
    }

    /** The value under a key of a row; "a.b" walks into nested maps. */
    static Object value(Map<String, Object> row, String key) {
        Object value = row;
        for (String part : key.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    /** Equality of two encoded values (pointers by class and id, numbers by value). */
    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        if (isType(a, "Pointer") && isType(b, "Pointer")) {
            Map<?, ?> x = (Map<?, ?>) a;
            Map<?, ?> y = (Map<?, ?>) b;
            return String.valueOf(x.get("objectId")).equals(String.valueOf(y.get("objectId")))
                    && String.valueOf(x.get("className")).equals(String.valueOf(y.get("className")));
        }
        if (isType(a, "Date") && isType(b, "Date")) {
            return time(a) == time(b);
        }
        if (a instanceof List && b instanceof List) {
            List<?> x = (List<?>) a;
            List<?> y = (List<?>) b;
            if (x.size() != y.size()) {
                return false;
            }
            for (int i = 0; i < x.size(); i++) {
                if (!same(x.get(i), y.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return a.equals(b);
    }

    /** Order of two encoded values: missing first; values of different kinds tie. */
    static int order(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (isType(a, "Date") && isType(b, "Date")) {
            return Long.compare(time(a), time(b));
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        return 0;
    }

    static Number add(Object current, Number amount) {
        Number base = current instanceof Number ? (Number) current : 0;
        if (isWhole(base) && isWhole(amount)) {
            long sum = base.longValue() + amount.longValue();
            return sum == (int) sum ? (Number) (int) sum : (Number) sum;
        }
        return base.doubleValue() + amount.doubleValue();
    }

    private static boolean isWhole(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    // ---- files

    static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static void writeBytes(File file, byte[] bytes) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
