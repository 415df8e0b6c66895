/*
 * Stores SignInDynamic records in the shared LiteOrm database taken from BaseData, logging each
 * call and its result. Save, delete and clear pass straight to LiteOrm, while update writes only
 * the columns whose values are set.
 */
package xyz.zalrenia.ihabit.data.local;

import android.support.annotation.NonNull;

import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.HashMap;

import xyz.zalrenia.ihabit.data.BaseData;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;

public class CommunityDataStoreImpl extends BaseData implements CommunityDataStore {

    @Override
    public long saveSignInDynamic(@NonNull SignInDynamic signInDynamic) {
        Log.V("Saving SignInDynamic: " + signInDynamic);
        long result = getLiteOrm().save(signInDynamic);
        Log.V("SignInDynamic save result: " + result);
        return result;
    }

    @Override
    public long updateSignInDynamic(@NonNull SignInDynamic signInDynamic) {
        Log.V("Updating SignInDynamic: " + signInDynamic);
        // An update needs the row id; a null or empty id throws NullPointerException before the
        // database is touched.
        if (TextUtils.isEmpty(signInDynamic.getId())) {
            throw new NullPointerException("SignInDynamic's id is null: " + signInDynamic);
        }
        // Only nonempty fields go into the column map. An object with a blank photoUrl and a set
        // signInContent therefore changes signInContent and leaves the stored photoUrl as it was.
        HashMap<String, Object> signInDynamicHabitMap = new HashMap<>();
        if (!TextUtils.isEmpty(signInDynamic.getPhotoUrl())) {
            signInDynamicHabitMap.put("photoUrl", signInDynamic.getPhotoUrl());
        }
        if (!TextUtils.isEmpty(signInDynamic.getUserHabit())) {
            signInDynamicHabitMap.put("userHabit", signInDynamic.getUserHabit());
        }
        if (!TextUtils.isEmpty(signInDynamic.getSignInContent())) {
            signInDynamicHabitMap.put("signInContent", signInDynamic.getSignInContent());
        }
        
        // ConflictAlgorithm.Fail makes a constraint conflict fail this statement instead of
        // replacing or ignoring the row.
        long result = getLiteOrm().update(signInDynamic, new ColumnsValue(signInDynamicHabitMap), ConflictAlgorithm.Fail);
        Log.V("SignInDynamic update result: " + result);
        return result;
    }

    @Override
    public int deleteSignInDynamic(@NonNull SignInDynamic signInDynamic) {
        Log.V("Deleting SignInDynamic...");
        int result = getLiteOrm().delete(signInDynamic);
        Log.V("Deleted SignInDynamic result: " + result);
        return result;
    }

    @Override
    public int clearSignInDynamic() {
        Log.V("Clearing SignInDynamic...");
        // Removes every SignInDynamic row, whatever its content.
        int result = getLiteOrm().deleteAll(SignInDynamic.class);
        Log.V("Cleared SignInDynamic result: " + result);
        return result;
    }

}
