/*
 * Maps UploadVideoInfo objects to rows of one SQLite table through the greenDAO base class, which
 * calls these methods whenever it writes or reads a row. Each of the 25 fields has one fixed
 * position. Property ordinal N is column N in the CREATE TABLE text, is read from cursor offset+N,
 * and is bound to statement parameter N+1. Writes go through one of the two bindValues methods,
 * reads through readEntity, and rows are identified by the text objectKey rather than by SQLite's
 * rowid. Adding, removing or reordering a field means changing every one of these places at the
 * same positions.
 */
package com.ralrinor.faceshadow.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrinor.faceshadow.bean.UploadVideoInfo;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UploadVideoInfoDao extends AbstractDao<UploadVideoInfo, String> {

    /**
     * The table name here must match the quoted name in both createTable and dropTable, since
     * those build their SQL from literals and not from this constant.
     */
    public static final String TABLENAME = "UPLOAD_VIDEO_INFO";

    /**
     * Properties of entity UploadVideoInfo.
     */
    public static class Properties {
        /**
         * The key property: the only one flagged true, so greenDAO keys identity and lookups on
         * this string instead of the numeric Id below.
         */
        public final static Property ObjectKey = new Property(0, String.class, "objectKey", true, "OBJECT_KEY");
        /**
         * Id is an ordinary nullable INTEGER column, not the primary key. Nothing in this class
         * fills it on insert.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(3, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Episode = new Property(4, Integer.class, "episode", false, "EPISODE");
        public final static Property EpisodeTitle = new Property(5, String.class, "episodeTitle", false, "EPISODE_TITLE");
        public final static Property ReleaseDate = new Property(6, Integer.class, "releaseDate", false, "RELEASE_DATE");
        public final static Property VideoKind = new Property(7, Integer.class, "videoKind", false, "VIDEO_KIND");
        public final static Property VideoType = new Property(8, String.class, "videoType", false, "VIDEO_TYPE");
        public final static Property DynamicMessage = new Property(9, String.class, "dynamicMessage", false, "DYNAMIC_MESSAGE");
        public final static Property CoverPic = new Property(10, String.class, "coverPic", false, "COVER_PIC");
        public final static Property VideoWidth = new Property(11, Integer.class, "videoWidth", false, "VIDEO_WIDTH");
        public final static Property VideoHeight = new Property(12, Integer.class, "videoHeight", false, "VIDEO_HEIGHT");
        public final static Property Duration = new Property(13, Long.class, "duration", false, "DURATION");
        public final static Property Source = new Property(14, Integer.class, "source", false, "SOURCE");
        public final static Property LinkUrl = new Property(15, String.class, "linkUrl", false, "LINK_URL");
        public final static Property GroupId = new Property(16, Long.class, "groupId", false, "GROUP_ID");
        public final static Property FilePath = new Property(17, String.class, "filePath", false, "FILE_PATH");
        public final static Property CoverPath = new Property(18, String.class, "coverPath", false, "COVER_PATH");
        public final static Property TotalLength = new Property(19, Long.class, "totalLength", false, "TOTAL_LENGTH");
        public final static Property CurrentLength = new Property(20, Long.class, "currentLength", false, "CURRENT_LENGTH");
        public final static Property CreateTime = new Property(21, Long.class, "createTime", false, "CREATE_TIME");
        /**
         * This is the only property with a primitive type, which is why its column is NOT NULL and
         * why it is bound and read without a null check.
         */
        public final static Property IsParentGroup = new Property(22, boolean.class, "isParentGroup", false, "IS_PARENT_GROUP");
        public final static Property Amount = new Property(23, Integer.class, "amount", false, "AMOUNT");
        /**
         * The last ordinal, 24, means a row spans 25 cursor columns. readEntity reads offset+0
         * through offset+24, and bindValues binds parameters 1 through 25.
         */
        public final static Property BelongUserId = new Property(24, String.class, "belongUserId", false, "BELONG_USER_ID");
    }


    /**
     * Both arguments go straight to AbstractDao, which holds the table configuration and the
     * session these methods run under.
     */
    public UploadVideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing. With false, a second call throws from SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must follow the Property ordinals, shown in the trailing comments.
        // OBJECT_KEY is declared TEXT PRIMARY KEY NOT NULL, so inserting a row without a key, or
        // with a key already stored, is rejected by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_VIDEO_INFO\" (" +
                "\"OBJECT_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectKey
                "\"ID\" INTEGER," + // 1: id
                "\"TITLE\" TEXT," + // 2: title
                "\"SUBTITLE\" TEXT," + // 3: subtitle
                "\"EPISODE\" INTEGER," + // 4: episode
                "\"EPISODE_TITLE\" TEXT," + // 5: episodeTitle
                "\"RELEASE_DATE\" INTEGER," + // 6: releaseDate
                "\"VIDEO_KIND\" INTEGER," + // 7: videoKind
                "\"VIDEO_TYPE\" TEXT," + // 8: videoType
                "\"DYNAMIC_MESSAGE\" TEXT," + // 9: dynamicMessage
                "\"COVER_PIC\" TEXT," + // 10: coverPic
                "\"VIDEO_WIDTH\" INTEGER," + // 11: videoWidth
                "\"VIDEO_HEIGHT\" INTEGER," + // 12: videoHeight
                "\"DURATION\" INTEGER," + // 13: duration
                "\"SOURCE\" INTEGER," + // 14: source
                "\"LINK_URL\" TEXT," + // 15: linkUrl
                "\"GROUP_ID\" INTEGER," + // 16: groupId
                "\"FILE_PATH\" TEXT," + // 17: filePath
                "\"COVER_PATH\" TEXT," + // 18: coverPath
                "\"TOTAL_LENGTH\" INTEGER," + // 19: totalLength
                "\"CURRENT_LENGTH\" INTEGER," + // 20: currentLength
                "\"CREATE_TIME\" INTEGER," + // 21: createTime
                "\"IS_PARENT_GROUP\" INTEGER NOT NULL ," + // 22: isParentGroup
                "\"AMOUNT\" INTEGER," + // 23: amount
                "\"BELONG_USER_ID\" TEXT);"); // 24: belongUserId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw. With true,
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_VIDEO_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds for the Android SQLiteStatement path. It must bind exactly the same parameters as the
     * DatabaseStatement overload below, or rows would differ depending on which statement type
     * greenDAO uses.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UploadVideoInfo entity) {
        // Null fields are skipped rather than bound, so they rely on this reset to become SQL
        // NULL. Without it, a reused statement would keep the previous entity's value for any
        // field that is null now.
        stmt.clearBindings();

        // Parameter indexes are 1-based, so each field goes to its ordinal plus one. For example,
        // objectKey (ordinal 0) is bound at 1, and title (ordinal 2) at 3.
        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(1, objectKey);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(4, subtitle);
        }

        // Integer fields such as episode are widened to long for bindLong. SQLite stores them as
        // INTEGER either way.
        Integer episode = entity.getEpisode();
        if (episode != null) {
            stmt.bindLong(5, episode);
        }

        String episodeTitle = entity.getEpisodeTitle();
        if (episodeTitle != null) {
            stmt.bindString(6, episodeTitle);
        }

        Integer releaseDate = entity.getReleaseDate();
        if (releaseDate != null) {
            stmt.bindLong(7, releaseDate);
        }

        Integer videoKind = entity.getVideoKind();
        if (videoKind != null) {
            stmt.bindLong(8, videoKind);
        }

        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(9, videoType);
        }

        String dynamicMessage = entity.getDynamicMessage();
        if (dynamicMessage != null) {
            stmt.bindString(10, dynamicMessage);
        }

        String coverPic = entity.getCoverPic();
        if (coverPic != null) {
            stmt.bindString(11, coverPic);
        }

        Integer videoWidth = entity.getVideoWidth();
        if (videoWidth != null) {
            stmt.bindLong(12, videoWidth);
        }

        Integer videoHeight = entity.getVideoHeight();
        if (videoHeight != null) {
            stmt.bindLong(13, videoHeight);
        }

        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(14, duration);
        }

        Integer source = entity.getSource();
        if (source != null) {
            stmt.bindLong(15, source);
        }

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(16, linkUrl);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(17, groupId);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(18, filePath);
        }

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(19, coverPath);
        }

        Long totalLength = entity.getTotalLength();
        if (totalLength != null) {
            stmt.bindLong(20, totalLength);
        }

        Long currentLength = entity.getCurrentLength();
        if (currentLength != null) {
            stmt.bindLong(21, currentLength);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(22, createTime);
        }
        // isParentGroup is always bound, as 1 for true and 0 for false. That satisfies the NOT
        // NULL constraint on IS_PARENT_GROUP and is what readEntity turns back into a boolean.
        stmt.bindLong(23, entity.getIsParentGroup() ? 1L : 0L);

        Integer amount = entity.getAmount();
        if (amount != null) {
            stmt.bindLong(24, amount);
        }

        // belongUserId (ordinal 24) is the last parameter, 25. An unset user id is stored as NULL,
        // not as an empty string.
        String belongUserId = entity.getBelongUserId();
        if (belongUserId != null) {
            stmt.bindString(25, belongUserId);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, against greenDAO's Database abstraction. The
     * null-skipping, the clear-first rule and the parameter numbers are identical and must be kept
     * identical.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UploadVideoInfo entity) {
        // As in the other overload, this reset is what lets the skipped null fields below end up
        // as SQL NULL.
        stmt.clearBindings();

        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(1, objectKey);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(4, subtitle);
        }

        Integer episode = entity.getEpisode();
        if (episode != null) {
            stmt.bindLong(5, episode);
        }

        String episodeTitle = entity.getEpisodeTitle();
        if (episodeTitle != null) {
            stmt.bindString(6, episodeTitle);
        }

        Integer releaseDate = entity.getReleaseDate();
        if (releaseDate != null) {
            stmt.bindLong(7, releaseDate);
        }

        Integer videoKind = entity.getVideoKind();
        if (videoKind != null) {
            stmt.bindLong(8, videoKind);
        }

        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(9, videoType);
        }

        String dynamicMessage = entity.getDynamicMessage();
        if (dynamicMessage != null) {
            stmt.bindString(10, dynamicMessage);
        }

        String coverPic = entity.getCoverPic();
        if (coverPic != null) {
            stmt.bindString(11, coverPic);
        }

        Integer videoWidth = entity.getVideoWidth();
        if (videoWidth != null) {
            stmt.bindLong(12, videoWidth);
        }

        Integer videoHeight = entity.getVideoHeight();
        if (videoHeight != null) {
            stmt.bindLong(13, videoHeight);
        }

        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(14, duration);
        }

        Integer source = entity.getSource();
        if (source != null) {
            stmt.bindLong(15, source);
        }

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(16, linkUrl);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(17, groupId);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(18, filePath);
        }

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(19, coverPath);
        }

        Long totalLength = entity.getTotalLength();
        if (totalLength != null) {
            stmt.bindLong(20, totalLength);
        }

        Long currentLength = entity.getCurrentLength();
        if (currentLength != null) {
            stmt.bindLong(21, currentLength);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(22, createTime);
        }
        // Unconditional 1/0 binding for the NOT NULL boolean column, matching the other overload.
        stmt.bindLong(23, entity.getIsParentGroup() ? 1L : 0L);

        Integer amount = entity.getAmount();
        if (amount != null) {
            stmt.bindLong(24, amount);
        }

        String belongUserId = entity.getBelongUserId();
        if (belongUserId != null) {
            stmt.bindString(25, belongUserId);
        }
    }

    /**
     * Reads only the key column at offset+0. greenDAO uses it to find an already-loaded entity for
     * this row before building a new one.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The null branch can only be reached for rows not written through this table, since
        // OBJECT_KEY is NOT NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new entity from the 25 columns starting at offset. The offset lets the same code
     * read this entity's columns when they follow other columns in a wider result row.
     */
    @Override
    public UploadVideoInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments must be in ordinal order. Each nullable column checks isNull first
        // so an SQL NULL becomes a Java null rather than the 0 that getInt or getLong would
        // return. For example, a NULL DURATION at offset+13 yields a null duration, not 0L.
        UploadVideoInfo entity = new UploadVideoInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectKey
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subtitle
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // episode
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // episodeTitle
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // releaseDate
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // videoKind
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videoType
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dynamicMessage
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coverPic
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // videoWidth
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // videoHeight
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // duration
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // source
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // linkUrl
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // groupId
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // filePath
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // coverPath
                cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // totalLength
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // currentLength
                cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // createTime
                cursor.getShort(offset + 22) != 0, // isParentGroup
                cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // amount
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // belongUserId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place from the same 25 columns. This is what
     * lets greenDAO refresh an object it already holds, which isEntityUpdateable allows.
     */
    @Override
    public void readEntity(Cursor cursor, UploadVideoInfo entity, int offset) {
        // Nullable columns become null here too. A refresh therefore clears a field whose column
        // is NULL, rather than leaving the old value in the entity.
        entity.setObjectKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubtitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEpisode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEpisodeTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReleaseDate(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setVideoKind(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setVideoType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDynamicMessage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoverPic(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideoWidth(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setVideoHeight(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDuration(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setSource(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLinkUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGroupId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setFilePath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCoverPath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTotalLength(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setCurrentLength(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setCreateTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        // Same non-zero-means-true rule as in the constructing readEntity.
        entity.setIsParentGroup(cursor.getShort(offset + 22) != 0);
        entity.setAmount(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setBelongUserId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }

    /**
     * The key is the text objectKey, which the caller already set before the insert. The SQLite
     * rowId is ignored, and the entity's Id field is not touched.
     */
    @Override
    public final String updateKeyAfterInsert(UploadVideoInfo entity, long rowId) {
        // If objectKey were null the insert would already have failed on the NOT NULL primary key,
        // so what comes back here is the key just written.
        return entity.getObjectKey();
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(UploadVideoInfo entity) {
        if (entity != null) {
            return entity.getObjectKey();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so the caller must pass a non-null entity.
     */
    @Override
    public boolean hasKey(UploadVideoInfo entity) {
        // An entity whose objectKey is still null counts as not yet stored under any key.
        return entity.getObjectKey() != null;
    }

    /**
     * Returning true allows in-place refresh of loaded entities through the three-argument
     * readEntity.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
