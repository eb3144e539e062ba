/*
 * Sets up the app database from a Context through init, then hands out the database and can clear
 * it.
 */
package database;

import android.content.Context;



public interface IDbManager {

    void init(Context context);

    HiNowDatabase getDatabase();

    void clearDatabase();
}
