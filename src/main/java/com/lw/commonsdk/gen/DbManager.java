/*
 * Holds one static greenDAO session over the writable database file named by DB_NAME; init must
 * run before getDaoSession returns non-null.
 */
package com.lw.commonsdk.gen;

import android.content.Context;

public class DbManager {
    private static final String DB_NAME = "linwear.db";
    private static DaoSession sDaoSession;

    private DbManager() {
    }

    public static void init(Context context) {
        sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
