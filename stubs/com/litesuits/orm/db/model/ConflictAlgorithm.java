/* Stand-in for LiteOrm's com.litesuits.orm.db.model.ConflictAlgorithm: the SQLite conflict clause of an update. */
package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

public enum ConflictAlgorithm {
    Fail(SQLiteDatabase.CONFLICT_FAIL);

    public final int code;

    ConflictAlgorithm(int code) {
        this.code = code;
    }
}
