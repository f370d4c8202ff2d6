/*
 * Opens the action database and, when the file is first created, builds the two tables that
 * ActionStore reads and writes.
 */
package app.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares this version with the stored one and calls onUpgrade when it
        // is higher.
        super(context, "face_shadow_action.db", null, 24);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per dynamic: the UNIQUE id is what lets ActionStore's REPLACE overwrite a row,
        // and _id serves only as a surrogate key.
        db.execSQL("CREATE TABLE IF NOT EXISTS dynamic_info_action(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id INTEGER UNIQUE," +
                "like_status TINYINT," +
                "like_num INTEGER," +
                "comment_num INTEGER," +
                "share_num INTEGER," +
                "views_num INTEGER" +
                ");");
        // Comments are unique on the (id, pid) pair, so the same comment id may appear under
        // different dynamics.
        db.execSQL("CREATE TABLE IF NOT EXISTS comment_info_action(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id INTEGER," +
                "pid INTEGER," +
                "like_status TINYINT," +
                "like_count INTEGER," +
                "replies_num INTEGER," +
                "UNIQUE (id, pid)" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
