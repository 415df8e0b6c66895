/*
 * Wraps Android SharedPreferences for one preference file at a time. open picks the file and makes
 * an editor, each put buffers a change in that editor and returns this for chaining, and commit
 * writes the changes out. Reads go straight to the opened file and are wrapped by RxObject.get.
 * Serializable objects are stored as Base64 text of their Java serialization under a string key
 * and rebuilt by get.
 */
package xyz.zalrenia.ihabit.data.local.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.RxObject;

import xyz.zalrenia.ihabit.data.BaseData;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;

public class SharePrefrenceManager extends BaseData {

    private Context mContext;
    private SharedPreferences mPrefrence;
    /**
     * Created by open and shared by every put and remove until commit; open must run first, since
     * this and mPrefrence stay null until then.
     */
    private SharedPreferences.Editor mEditor;

    public SharePrefrenceManager() {
        mContext = getApplicationContext();
    }

    /**
     * Kept in source only and has no members, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileName {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BooleanKey {
    }

    public void open(String fileName) {
        // Uses version 0, so open("a") opens the file named "a_0".
        open(fileName, 0);
    }

    /* The preference file is named "<fileName>_<version>" */
    public void open(String fileName, int version) {
        String name = fileName + "_" + version;
        // Calling open again swaps in a new file and editor, so puts not yet committed through the
        // old editor can no longer reach the file.
        mPrefrence = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        mEditor = mPrefrence.edit();
    }

    /* Primitive */
    public SharePrefrenceManager putString(String key, String value) {
        mEditor.putString(key, value);
        return this;
    }

    public RxObject<String> getString(String key, String defaultValue) {
        return RxObject.get(mPrefrence.getString(key, defaultValue));
    }

    public SharePrefrenceManager putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        return this;
    }

    public RxObject<Boolean> getBoolean(String key, boolean defaultValue) {
        return RxObject.get(mPrefrence.getBoolean(key, defaultValue));
    }

    public SharePrefrenceManager putLong(String key, long value) {
        mEditor.putLong(key, value);
        return this;
    }

    public RxObject<Long> getLong(String key, long defaultValue) {
        return RxObject.get(mPrefrence.getLong(key, defaultValue));
    }

    public SharePrefrenceManager putInt(String key, int value) {
        mEditor.putInt(key, value);
        return this;
    }

    public RxObject<Integer> getInt(String key, int defaultValue) {
        return RxObject.get(mPrefrence.getInt(key, defaultValue));
    }

    public SharePrefrenceManager putFloat(String key, float value) {
        mEditor.putFloat(key, value);
        return this;
    }

    public RxObject<Float> getFloat(String key, float defaultValue) {
        return RxObject.get(mPrefrence.getFloat(key, defaultValue));
    }

    /* Object */
    public SharePrefrenceManager put(String key, Serializable object) {
        ByteArrayOutputStream bos;
        ObjectOutputStream oos;
        try {
            // A null object writes nothing and leaves any value already stored under the key in
            // place.
            if (object != null) {
                bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                oos.writeObject(object);
                oos.flush();
                oos.close();
                // NO_WRAP keeps the text on one line; get decodes with the same flag.
                String encoded = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
                Log.V("Jordan " + encoded);
                putString(key, encoded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public RxObject<Object> get(String key) {
        RxObject<Object> rxObj = null;
        try {
            // A missing key reads as the empty default, which skips decoding and leaves the result
            // null.
            String encoded = getString(key, "").getValue();
            if (!TextUtils.isEmpty(encoded)) {
                byte[] data = Base64.decode(encoded, Base64.NO_WRAP);
                ByteArrayInputStream bis = new ByteArrayInputStream(data);
                ObjectInputStream ois = new ObjectInputStream(bis);
                Object obj = ois.readObject();
                ois.close();
                rxObj = RxObject.get(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rxObj;
    }

    public void remove(String key) {
        // Only buffered in the editor; the key stays in the file until commit.
        mEditor.remove(key);
    }

    public void commit() {
        // Writes all buffered puts and removes synchronously.
        mEditor.commit();
    }

}
