package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.chat.ui.model.NearbyUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored copy of the first page of nearby people (FaceShadowApplication.database), which
 * FragmentFind shows before its first fetch. A row holds the fields of NearbyUser's full
 * constructor; the photo wall is not stored.
 */
public final class NearbyUserDatabase extends SQLiteOpenHelper {

    private final Dao dao = new Dao();

    public NearbyUserDatabase(Context context) {
        super(context, "face_shadow_nearby.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS nearby_user(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "age TEXT," +
                "distance REAL," +
                "head_img TEXT," +
                "individual_resume TEXT," +
                "lat REAL," +
                "lon REAL," +
                "mobile TEXT," +
                "nick_name TEXT," +
                "sex TEXT," +
                "update_time TEXT," +
                "user_id TEXT," +
                "hide_time INTEGER" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Dao getDao() {
        return dao;
    }

    /**
     * Adds the user after the rows already stored; the list comes back in this order.
     */
    public synchronized void insert(NearbyUser user) {
        ContentValues values = new ContentValues();
        values.put("age", user.getAge());
        values.put("distance", user.getDistance());
        values.put("head_img", user.getHeadImg());
        values.put("individual_resume", user.getIndividualResume());
        values.put("lat", user.getLat());
        values.put("lon", user.getLon());
        values.put("mobile", user.getMobile());
        values.put("nick_name", user.getNickName());
        values.put("sex", user.getSex());
        values.put("update_time", user.getUpdateTime());
        values.put("user_id", user.getUserId());
        values.put("hide_time", user.getHideTime());
        getWritableDatabase().insert("nearby_user", null, values);
    }

    public final class Dao {

        public void clear() {
            synchronized (NearbyUserDatabase.this) {
                getWritableDatabase().delete("nearby_user", null, null);
            }
        }

        public List<NearbyUser> getNearbyUsers() {
            List<NearbyUser> users = new ArrayList<>();
            synchronized (NearbyUserDatabase.this) {
                Cursor cursor = getReadableDatabase().query("nearby_user", null, null, null, null, null, "_id");
                try {
                    while (cursor.moveToNext()) {
                        users.add(new NearbyUser(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                                cursor.getString(cursor.getColumnIndexOrThrow("age")),
                                cursor.getDouble(cursor.getColumnIndexOrThrow("distance")),
                                cursor.getString(cursor.getColumnIndexOrThrow("head_img")),
                                cursor.getString(cursor.getColumnIndexOrThrow("individual_resume")),
                                cursor.getDouble(cursor.getColumnIndexOrThrow("lat")),
                                cursor.getDouble(cursor.getColumnIndexOrThrow("lon")),
                                cursor.getString(cursor.getColumnIndexOrThrow("mobile")),
                                cursor.getString(cursor.getColumnIndexOrThrow("nick_name")),
                                cursor.getString(cursor.getColumnIndexOrThrow("sex")),
                                cursor.getString(cursor.getColumnIndexOrThrow("update_time")),
                                cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("hide_time"))));
                    }
                } finally {
                    cursor.close();
                }
            }
            return users;
        }
    }
}
