// Stand-in for the LeanCloud SDK's AVQuery: finds rows of one class in the in-process cloud with
// AND-ed constraints (optionally AND an OR of sub-queries), one ordering, skip/limit (default 100)
// and includes (dotted paths) that fill the pointed rows.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {

    public enum CachePolicy {
        /**
         * The SDK's CachePolicy also has other values, such as CACHE_ONLY and NETWORK_ONLY, but
         * this stub declares only NETWORK_ELSE_CACHE.
         */
        NETWORK_ELSE_CACHE
    }

    private final String mClassName;
    /** Each constraint is {key, operator, encoded value}. */
    private final List<Object[]> mWhere = new ArrayList<>();
    private List<AVQuery<T>> mOr;
    private final List<String> mIncludes = new ArrayList<>();
    private String mOrderKey;
    private boolean mDescending;
    private int mLimit = 100;
    private int mSkip;
    private CachePolicy mCachePolicy;

    public AVQuery(String className) {
        mClassName = className;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(String className) {
        return new AVQuery<>(className);
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return new AVQuery<>(AVPowerfulUtils.getAVClassName(clazz.getSimpleName()));
    }

    /** A query on the same class matching rows that match any of the queries' constraints. */
    public static <T extends AVObject> AVQuery<T> or(List<AVQuery<T>> queries) {
        AVQuery<T> query = new AVQuery<>(queries.get(0).mClassName);
        query.mOr = new ArrayList<>(queries);
        return query;
    }

    private AVQuery<T> where(String key, String operator, Object value) {
        mWhere.add(new Object[]{key, operator, LocalCloud.encode(value)});
        return this;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        return where(key, "==", value);
    }

    public AVQuery<T> whereNotEqualTo(String key, Object value) {
        return where(key, "!=", value);
    }

    public AVQuery<T> whereContainedIn(String key, Collection<?> values) {
        return where(key, "in", values);
    }

    public AVQuery<T> whereExists(String key) {
        return where(key, "exists", null);
    }

    public AVQuery<T> whereContains(String key, String substring) {
        return where(key, "contains", substring);
    }

    public AVQuery<T> whereStartsWith(String key, String prefix) {
        return where(key, "startsWith", prefix);
    }

    public AVQuery<T> whereGreaterThan(String key, Object value) {
        return where(key, ">", value);
    }

    public AVQuery<T> whereLessThan(String key, Object value) {
        return where(key, "<", value);
    }

    public AVQuery<T> orderByAscending(String key) {
        mOrderKey = key;
        mDescending = false;
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        mOrderKey = key;
        mDescending = true;
        return this;
    }

    public AVQuery<T> include(String key) {
        mIncludes.add(key);
        return this;
    }

    /**
     * This stub applies any limit as given, even Integer.MAX_VALUE. The LeanCloud service returns
     * at most 1000 rows for one query.
     */
    public AVQuery<T> setLimit(int limit) {
        mLimit = limit;
        return this;
    }

    public AVQuery<T> skip(int skip) {
        mSkip = skip;
        return this;
    }

    /** Every query reads the in-process cloud itself, so the policy is only remembered. */
    public AVQuery<T> setCachePolicy(CachePolicy policy) {
        mCachePolicy = policy;
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<T> find() throws AVException {
        List<T> results = new ArrayList<>();
        synchronized (LocalCloud.LOCK) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : LocalCloud.table(mClassName, false).values()) {
                if (matches(row)) {
                    rows.add(row);
                }
            }
            if (mOrderKey != null) {
                final String key = mOrderKey;
                final int sign = mDescending ? -1 : 1;
                Collections.sort(rows, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return sign * LocalCloud.order(LocalCloud.value(a, key), LocalCloud.value(b, key));
                    }
                });
            }
            Map<String, Object> includes = includeTree();
            for (int i = Math.max(mSkip, 0); i < rows.size() && results.size() < mLimit; i++) {
                AVObject object = AVObject.create(mClassName, null);
                object.fill(rows.get(i), includes);
                results.add((T) object);
            }
        }
        AVOSCloud.log("found " + results.size() + " for " + this);
        return results;
    }

    String className() {
        return mClassName;
    }

    /** Whether a stored (encoded) row meets every constraint and, for an OR query, one branch. */
    boolean matches(Map<String, Object> row) {
        for (Object[] constraint : mWhere) {
            if (!test(LocalCloud.value(row, (String) constraint[0]), (String) constraint[1], constraint[2])) {
                return false;
            }
        }
        if (mOr == null) {
            return true;
        }
        for (AVQuery<T> branch : mOr) {
            if (branch.matches(row)) {
                return true;
            }
        }
        return false;
    }

    private static boolean test(Object value, String operator, Object wanted) {
        switch (operator) {
            case "==":
                return LocalCloud.same(value, wanted);
            case "!=":
                return !LocalCloud.same(value, wanted);
            case "in":
                for (Object item : (List<?>) wanted) {
                    if (LocalCloud.same(value, item)) {
                        return true;
                    }
                }
                return false;
            case "exists":
                return value != null;
            case "contains":
                return value instanceof String && wanted != null && ((String) value).contains((String) wanted);
            case "startsWith":
                return value instanceof String && wanted != null && ((String) value).startsWith((String) wanted);
            case ">":
                return value != null && LocalCloud.order(value, wanted) > 0;
            default:
                return value != null && wanted != null && LocalCloud.order(value, wanted) < 0;
        }
    }

    /** "a.b" and "a" become {a: {b: {}}}. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> includeTree() {
        Map<String, Object> tree = new LinkedHashMap<>();
        for (String path : mIncludes) {
            Map<String, Object> node = tree;
            for (String part : path.split("\\.")) {
                Object child = node.get(part);
                if (child == null) {
                    child = new LinkedHashMap<String, Object>();
                    node.put(part, child);
                }
                node = (Map<String, Object>) child;
            }
        }
        return tree;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("AVQuery{").append(mClassName);
        for (Object[] constraint : mWhere) {
            text.append(", ").append(constraint[0]).append(' ').append(constraint[1]).append(' ').append(constraint[2]);
        }
        if (mOr != null) {
            text.append(", or ").append(mOr);
        }
        return text.append(", order ").append(mDescending ? "-" : "+").append(mOrderKey)
                .append(", include ").append(mIncludes).append(", skip ").append(mSkip)
                .append(", limit ").append(mLimit).append(", cache ").append(mCachePolicy).append('}').toString();
    }
}
