/*
 * Declares local database operations on SignInDynamic records: save, partial update by id, delete
 * one and delete all.
 */
package xyz.zalrenia.ihabit.data.local;

import android.support.annotation.NonNull;

import xyz.zalrenia.ihabit.data.model.SignInDynamic;

public interface CommunityDataStore {

    long saveSignInDynamic(@NonNull SignInDynamic signInDynamic);

    long updateSignInDynamic(@NonNull SignInDynamic signInDynamic);

    int deleteSignInDynamic(@NonNull SignInDynamic signInDynamic);

    int clearSignInDynamic();
}
