/*
 * Keeps a local SQLite copy of per-user interaction state for dynamics and their comments: the
 * like flag plus like, reply, comment, share and view counts. It can be written from model objects
 * and copied back onto them. One shared ActionStore is created lazily through getInstance and
 * holds one readable and one writable connection. Every instance method is synchronized on that
 * object, so calls run one at a time. Save methods REPLACE a whole row, update and add methods
 * change columns of an existing row, and load methods copy a row onto a caller's object.
 */
package app.analytics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.ArrayMap;

import com.ralrinor.faceshadow.dynamic.DynamicCommentInfo;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import java.util.List;
import java.util.Map;

public final class ActionStore {
    /**
     * Marker for no value in updateComment: any argument above it, that is zero or more, is
     * written, so passing -1 leaves that column as it is.
     */
    private static final int ERROR_VALUE = -1;

    /**
     * Holds the lazy creation of the shared store; the static ActionStore.getInstance delegates
     * here.
     */
    public static final class Companion {
        public Companion() {}

        /**
         * Creates the store on the first call and returns the same object afterwards; the context
         * is used only on that first call. Creation is double-checked under the lock on
         * ActionStore.class, the same lock the static getInstance holds. The field is read again
         * after the check, and a NullPointerException is thrown if it is null by then.
         */
        public final synchronized ActionStore getInstance(Context context) {
            if (ActionStore.instance == null) {
                synchronized (ActionStore.class) {
                    if (ActionStore.instance == null) {
                        ActionStore.instance = new ActionStore(context);
                    }
                }
            }
            ActionStore store = instance;
            if (store != null) {
                return store;
            }
            throw new NullPointerException();
        }
    }

    /**
     * Used only by the load methods for SELECT queries.
     */
    public final SQLiteDatabase readDatabase;
    /**
     * Used by every write method; each write runs in its own transaction on this connection.
     */
    public final SQLiteDatabase writeDatabase;

    /**
     * Opens the database through two separate DatabaseHelper objects, one for reads and one for
     * writes; SQLiteOpenHelper runs onCreate on the first open of a new database file.
     */
    public ActionStore(Context context) {
        SQLiteDatabase readDatabase = new DatabaseHelper(context).getReadableDatabase();
        this.readDatabase = readDatabase;
        SQLiteDatabase writeDatabase = new DatabaseHelper(context).getWritableDatabase();
        this.writeDatabase = writeDatabase;
    }

    /**
     * Adds replies to the stored replies_num of comment (id, pid), and a negative value lowers it;
     * if no such row exists nothing changes. Example: replies_num 3 with replies 2 becomes 5.
     */
    public synchronized void addCommentReplies(long id, long pid, int replies) {
        String sql = "UPDATE comment_info_action SET replies_num = replies_num + " + replies + "  WHERE id = " + id + " AND pid = " + pid + ";";
        // The change is committed only if setTransactionSuccessful is reached; endTransaction in
        // finally rolls it back when execSQL throws. Every write method below follows this
        // pattern.
        writeDatabase.beginTransaction();
        try {
            writeDatabase.execSQL(sql);
            writeDatabase.setTransactionSuccessful();
        } finally {
            writeDatabase.endTransaction();
        }
    }

    /**
     * Writes the whole row for comment (id, pid). The table keeps (id, pid) unique, so REPLACE
     * deletes any existing row for the pair and inserts a new one; every column is overwritten,
     * not merged.
     */
    public synchronized void replaceComment(long id, long pid, int likeStatus, int likeCount, int repliesNum) {
        String sql = "REPLACE INTO comment_info_action (id, pid, like_status, like_count, replies_num) " +
                "VALUES (" + id + ", " + pid + ", " + likeStatus + ", " + likeCount + ", " + repliesNum + ");";
        writeDatabase.beginTransaction();
        try {
            writeDatabase.execSQL(sql);
            writeDatabase.setTransactionSuccessful();
        } finally {
            writeDatabase.endTransaction();
        }
    }

    // Only columns given a non-negative value are updated
    public synchronized void updateComment(long id, long pid, int likeStatus, int likeCount, int repliesNum) {
        // A negative id or pid, or no column left to set, returns without touching the database.
        // Example: (7, 3, 1, -1, 5) gives SET like_status = 1, replies_num = 5 WHERE id = 7 AND
        // pid = 3. ArrayMap orders its entries by key hash, so the column order may not follow the
        // order they were put.
        ArrayMap<String, String> values = new ArrayMap<>();
        if (id < 0) {
            return;
        }
        if (pid < 0) {
            return;
        }
        if (likeStatus > ERROR_VALUE) {
            values.put("like_status", String.valueOf(likeStatus));
        }
        if (likeCount > ERROR_VALUE) {
            values.put("like_count", String.valueOf(likeCount));
        }
        if (repliesNum > ERROR_VALUE) {
            values.put("replies_num", String.valueOf(repliesNum));
        }
        if (values.size() == 0) {
            return;
        }
        // index puts a comma before every entry but the first.
        int index = 0;
        StringBuilder temp = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (index > 0) {
                temp.append(", ");
            }
            temp.append(entry.getKey());
            temp.append(" = ");
            temp.append(entry.getValue());
            index++;
        }
        String sql = "UPDATE comment_info_action SET " + temp + " WHERE id = " + id + " AND pid = " + pid + ";";
        writeDatabase.beginTransaction();
        try {
            writeDatabase.execSQL(sql);
            writeDatabase.setTransactionSuccessful();
        } finally {
            writeDatabase.endTransaction();
        }
    }

    /**
     * Maps a comment model onto replaceComment: its string id and dynamic id are parsed as longs,
     * and a non-numeric value throws NumberFormatException. The like flag is stored as 1 or 0.
     */
    public synchronized void saveComment(DynamicCommentInfo info) {
        replaceComment(Long.parseLong(info.getId()), Long.parseLong(info.getDynamicId()),
                info.isCommentIsLike() ? 1 : 0, info.getCommentLikedCount(), info.getCommenMessageCount());
    }

    /**
     * Saves each comment with its own REPLACE and transaction, in list order, so an exception part
     * way leaves the earlier rows saved.
     */
    public synchronized void saveComments(List<? extends DynamicCommentInfo> list) {
        for (DynamicCommentInfo comment : list) {
            saveComment(comment);
        }
    }

    /**
     * Copies like_status, like_count and replies_num of row (id, pid) onto the given object;
     * like_status 1 means liked and any other value not liked. With no matching row the object is
     * left unchanged, and because (id, pid) is unique the loop sees at most one row.
     */
    public synchronized void loadComment(long id, long pid, DynamicCommentInfo dynamicCommentInfo) {
        String sql = "SELECT like_status, like_count, replies_num FROM comment_info_action WHERE id = " + id + " AND pid = " + pid + ";";
        Cursor cursor = readDatabase.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int isLike = cursor.getInt(cursor.getColumnIndex("like_status"));
                dynamicCommentInfo.setCommentIsLike(isLike == 1);
                dynamicCommentInfo.setCommentLikedCount(cursor.getInt(cursor.getColumnIndex("like_count")));
                dynamicCommentInfo.setCommenMessageCount(cursor.getInt(cursor.getColumnIndex("replies_num")));
                cursor.moveToNext();
            }
        }
        cursor.close();
    }

    /**
     * Removes only the single comment row (id, pid).
     */
    public synchronized void deleteComment(long id, long pid) {
        String sql = "DELETE FROM comment_info_action WHERE id = " + id + " AND pid = " + pid;
        writeDatabase.beginTransaction();
        try {
            writeDatabase.execSQL(sql);
            writeDatabase.setTransactionSuccessful();
        } finally {
            writeDatabase.endTransaction();
        }
    }

    /**
     * Removes every comment row stored under dynamic pid; deleteDynamic calls it after deleting
     * the dynamic row.
     */
    public synchronized void deleteCommentsByPid(long pid) {
        String sql = "DELETE FROM comment_info_action WHERE pid = " + pid;
        writeDatabase.beginTransaction();
        try {
            writeDatabase.execSQL(sql);
            writeDatabase.setTransactionSuccessful();
        } finally {
            writeDatabase.endTransaction();
        }
    }

    /**
     * Adds comments to comment_num of dynamic id, and negative values lower it; a missing row
     * stays missing. Example: 10 plus 1 gives 11.
     */
    public synchronized void addDynamicComments(long id, int comments) {
        String sql = "UPDATE dynamic_info_action SET comment_num = comment_num + " + comments + "  WHERE id = " + id + ";";
        writeDatabase.beginTransaction();
        try {
            writeDatabase.execSQL(sql);
            writeDatabase.setTransactionSuccessful();
        } finally {
            writeDatabase.endTransaction();
        }
    }

    /**
     * Writes the full row for dynamic id; id is unique in the table, so REPLACE overwrites an
     * existing row instead of adding a second one.
     */
    public synchronized void replaceDynamic(long id, int likeStatus, int likeNum, int commentNum, int shareNum, int viewNum) {
        String sql = "REPLACE INTO dynamic_info_action (id, like_status, like_num, comment_num, share_num, views_num) " +
                "VALUES (" + id + ", " + likeStatus + ", " + likeNum + ", " + commentNum + ", " + shareNum + ", " + viewNum + ");";
        writeDatabase.beginTransaction();
        try {
            writeDatabase.execSQL(sql);
            writeDatabase.setTransactionSuccessful();
        } finally {
            writeDatabase.endTransaction();
        }
    }

    /**
     * Parses the model's string id as a long and stores its like flag as 1 or 0 with its liked,
     * comment, share and read counts; the read count goes to views_num.
     */
    public synchronized void saveDynamic(DynamicInfo info) {
        replaceDynamic(Long.parseLong(info.getId()), info.getIsLike() ? 1 : 0, info.getLikedCount(),
                info.getCommentCount(), info.getShareCount(), info.getReadCount());
    }

    public synchronized void saveDynamics(List<? extends DynamicInfo> list) {
        for (DynamicInfo info : list) {
            saveDynamic(info);
        }
    }

    /**
     * Copies all five stored values for dynamic id onto the object, with views_num going to the
     * read count; with no matching row the object is left unchanged.
     */
    public synchronized void loadDynamic(long id, DynamicInfo dynamicInfo) {
        String sql = "SELECT like_status, like_num, comment_num, share_num, views_num FROM dynamic_info_action WHERE id = " + id + ";";
        Cursor cursor = readDatabase.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int isLike = cursor.getInt(cursor.getColumnIndex("like_status"));
                dynamicInfo.setIsLike(isLike == 1);
                dynamicInfo.setLikedCount(cursor.getInt(cursor.getColumnIndex("like_num")));
                dynamicInfo.setCommentCount(cursor.getInt(cursor.getColumnIndex("comment_num")));
                dynamicInfo.setShareCount(cursor.getInt(cursor.getColumnIndex("share_num")));
                dynamicInfo.setReadCount(cursor.getInt(cursor.getColumnIndex("views_num")));
                cursor.moveToNext();
            }
        }
        cursor.close();
    }

    // Also removes the comments stored for this dynamic
    public synchronized void deleteDynamic(long id) {
        // The dynamic row and its comments are removed in two separate transactions, so this
        // deletion is committed before deleteCommentsByPid starts.
        String sql = "DELETE FROM dynamic_info_action WHERE id = " + id;
        writeDatabase.beginTransaction();
        try {
            writeDatabase.execSQL(sql);
            writeDatabase.setTransactionSuccessful();
        } finally {
            writeDatabase.endTransaction();
        }
        deleteCommentsByPid(id);
    }

    /**
     * Static entry point, synchronized on ActionStore.class, the same lock the Companion takes
     * while creating the instance.
     */
    public static final synchronized ActionStore getInstance(Context context) {
        return companion.getInstance(context);
    }

    /**
     * Returns the current store, or null, and never creates one.
     */
    public static final ActionStore peekInstance() {
        return instance;
    }

    /**
     * Replaces the shared store without taking any lock; after setInstance(null) the next
     * getInstance creates a new store.
     */
    public static final void setInstance(ActionStore actionStore) {
        instance = actionStore;
    }

    public static ActionStore instance;
    public static final Companion companion = new Companion();
}
