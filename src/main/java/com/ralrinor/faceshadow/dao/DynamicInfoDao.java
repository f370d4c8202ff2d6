/*
 * Maps DynamicInfo objects to rows of the 45-column SQLite table DYNAMIC_INFO and back, as a
 * greenDAO AbstractDao keyed by a Long. createTable and dropTable manage the table. The two
 * bindValues overrides copy an entity's fields into a prepared statement by 1-based index, and the
 * two readEntity overrides rebuild or refill an entity from a cursor row that starts at a given
 * column offset. Three StringListConverter fields turn list fields into one text value when
 * writing and back into lists when reading. After an insert, updateKeyAfterInsert writes the new
 * row id into the entity, so getKey and hasKey then report it as stored.
 */
package com.ralrinor.faceshadow.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import app.db.DaoSession;
import app.db.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DYNAMIC_INFO".
*/
public class DynamicInfoDao extends AbstractDao<DynamicInfo, Long> {

    /**
     * Same name that createTable and dropTable write out literally in their SQL instead of using
     * this constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "DYNAMIC_INFO";

    /**
     * Properties of entity DynamicInfo.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The number in each entry is the column's position. It equals the column order in
         * createTable and the cursor offset added in readEntity, and it is one less than the 1-based
         * bind index in both bindValues. For example, CommentCount is 3: it is the fourth column, read at
         * offset + 3 and bound at index 4. Adding, removing or reordering a column means changing
         * all these places together.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Each Property passes the position, the Java type, the entity field name, a primary-key
         * flag and the SQL column name. Only _id passes true for the flag, so it is the single key
         * column. Query code can name columns through these objects rather than through raw
         * strings.
         */
        public final static Property Age = new Property(1, String.class, "age", false, "AGE");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        /**
         * Primitive int fields such as this one are INTEGER NOT NULL columns, always bound and
         * read without a null check. In contrast, the String fields can hold NULL.
         */
        public final static Property CommentCount = new Property(3, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Distance = new Property(5, String.class, "distance", false, "DISTANCE");
        public final static Property DynamicType = new Property(6, String.class, "dynamicType", false, "DYNAMIC_TYPE");
        public final static Property FansCount = new Property(7, String.class, "fansCount", false, "FANS_COUNT");
        public final static Property HeadImg = new Property(8, String.class, "headImg", false, "HEAD_IMG");
        /**
         * This TEXT column is separate from the _id key above. It is neither bound as the key nor
         * returned by getKey, readKey or hasKey.
         */
        public final static Property Id = new Property(9, String.class, "id", false, "ID");
        public final static Property IndividualResume = new Property(10, String.class, "individualResume", false, "INDIVIDUAL_RESUME");
        /**
         * Declared as boolean.class but stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsFollow = new Property(11, boolean.class, "isFollow", false, "IS_FOLLOW");
        public final static Property IsLike = new Property(12, boolean.class, "isLike", false, "IS_LIKE");
        public final static Property Lat = new Property(13, String.class, "lat", false, "LAT");
        public final static Property LikedCount = new Property(14, int.class, "likedCount", false, "LIKED_COUNT");
        public final static Property LocalAddress = new Property(15, String.class, "localAddress", false, "LOCAL_ADDRESS");
        public final static Property Lon = new Property(16, String.class, "lon", false, "LON");
        public final static Property Message = new Property(17, String.class, "message", false, "MESSAGE");
        public final static Property Mobile = new Property(18, String.class, "mobile", false, "MOBILE");
        public final static Property NickName = new Property(19, String.class, "nickName", false, "NICK_NAME");
        /**
         * The Java field is a List<String>, yet the property type is String.class because the
         * column holds the converter's single text value. The same holds for VisitorInfos at 32
         * and HeadImgs at 39.
         */
        public final static Property Photos = new Property(20, String.class, "photos", false, "PHOTOS");
        public final static Property ReadCount = new Property(21, int.class, "readCount", false, "READ_COUNT");
        public final static Property Reason = new Property(22, String.class, "reason", false, "REASON");
        public final static Property Sex = new Property(23, String.class, "sex", false, "SEX");
        public final static Property ShareCount = new Property(24, int.class, "shareCount", false, "SHARE_COUNT");
        public final static Property SortTime = new Property(25, String.class, "sortTime", false, "SORT_TIME");
        public final static Property Status = new Property(26, String.class, "status", false, "STATUS");
        public final static Property ThumbnailImg = new Property(27, String.class, "thumbnailImg", false, "THUMBNAIL_IMG");
        public final static Property VideoHeight = new Property(28, int.class, "videoHeight", false, "VIDEO_HEIGHT");
        public final static Property VideoWidth = new Property(29, int.class, "videoWidth", false, "VIDEO_WIDTH");
        public final static Property Type = new Property(30, String.class, "type", false, "TYPE");
        public final static Property UserId = new Property(31, String.class, "userId", false, "USER_ID");
        public final static Property VisitorInfos = new Property(32, String.class, "visitorInfos", false, "VISITOR_INFOS");
        public final static Property BoxType = new Property(33, int.class, "boxType", false, "BOX_TYPE");
        public final static Property VideoHallName = new Property(34, String.class, "videoHallName", false, "VIDEO_HALL_NAME");
        public final static Property VideoHallHeadimg = new Property(35, String.class, "videoHallHeadimg", false, "VIDEO_HALL_HEADIMG");
        /**
         * VId and BoxId are the only long-typed fields besides the key. They are bound with
         * bindLong and read with getLong, so their full 64-bit range survives a round trip, unlike
         * the int fields read with getInt.
         */
        public final static Property VId = new Property(36, long.class, "vId", false, "V_ID");
        public final static Property BoxId = new Property(37, long.class, "boxId", false, "BOX_ID");
        public final static Property ViewsNumber = new Property(38, int.class, "viewsNumber", false, "VIEWS_NUMBER");
        public final static Property HeadImgs = new Property(39, String.class, "headImgs", false, "HEAD_IMGS");
        public final static Property Title = new Property(40, String.class, "title", false, "TITLE");
        public final static Property Amount = new Property(41, int.class, "amount", false, "AMOUNT");
        public final static Property IsAddReadCounts = new Property(42, boolean.class, "isAddReadCounts", false, "IS_ADD_READ_COUNTS");
        public final static Property TaskReadStatus = new Property(43, boolean.class, "taskReadStatus", false, "TASK_READ_STATUS");
        public final static Property NormalReadStatus = new Property(44, boolean.class, "normalReadStatus", false, "NORMAL_READ_STATUS");
    }

    /**
     * There is one converter per list column, used in both directions: convertToDatabaseValue in
     * both bindValues, and convertToEntityProperty in readEntity.
     */
    public final StringListConverter photosConverter = new StringListConverter();
    public final StringListConverter visitorInfosConverter = new StringListConverter();
    /**
     * Because these converters are instance fields, each DAO instance has its own three. No other
     * state is held here beyond what the base class keeps.
     */
    public final StringListConverter headImgsConverter = new StringListConverter();

    /**
     * Hands the configuration and session to AbstractDao unchanged and sets up nothing else.
     */
    public DynamicInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, createTable(db, true) issues CREATE TABLE IF NOT EXISTS "DYNAMIC_INFO"
        // (...), which does nothing when the table is already there. createTable(db, false) makes
        // SQLite fail with an error if it exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties positions and the cursor offsets in
        // readEntity. Every primitive field gets NOT NULL, matching that bindValues always binds
        // those, while String and list fields stay nullable TEXT. AUTOINCREMENT on _id makes
        // SQLite pick the key when it is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DYNAMIC_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"AGE\" TEXT," + // 1: age
                "\"CITY\" TEXT," + // 2: city
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 3: commentCount
                "\"CREATE_TIME\" TEXT," + // 4: createTime
                "\"DISTANCE\" TEXT," + // 5: distance
                "\"DYNAMIC_TYPE\" TEXT," + // 6: dynamicType
                "\"FANS_COUNT\" TEXT," + // 7: fansCount
                "\"HEAD_IMG\" TEXT," + // 8: headImg
                "\"ID\" TEXT," + // 9: id
                "\"INDIVIDUAL_RESUME\" TEXT," + // 10: individualResume
                "\"IS_FOLLOW\" INTEGER NOT NULL ," + // 11: isFollow
                "\"IS_LIKE\" INTEGER NOT NULL ," + // 12: isLike
                "\"LAT\" TEXT," + // 13: lat
                "\"LIKED_COUNT\" INTEGER NOT NULL ," + // 14: likedCount
                "\"LOCAL_ADDRESS\" TEXT," + // 15: localAddress
                "\"LON\" TEXT," + // 16: lon
                "\"MESSAGE\" TEXT," + // 17: message
                "\"MOBILE\" TEXT," + // 18: mobile
                "\"NICK_NAME\" TEXT," + // 19: nickName
                "\"PHOTOS\" TEXT," + // 20: photos
                "\"READ_COUNT\" INTEGER NOT NULL ," + // 21: readCount
                "\"REASON\" TEXT," + // 22: reason
                "\"SEX\" TEXT," + // 23: sex
                "\"SHARE_COUNT\" INTEGER NOT NULL ," + // 24: shareCount
                "\"SORT_TIME\" TEXT," + // 25: sortTime
                "\"STATUS\" TEXT," + // 26: status
                "\"THUMBNAIL_IMG\" TEXT," + // 27: thumbnailImg
                "\"VIDEO_HEIGHT\" INTEGER NOT NULL ," + // 28: videoHeight
                "\"VIDEO_WIDTH\" INTEGER NOT NULL ," + // 29: videoWidth
                "\"TYPE\" TEXT," + // 30: type
                "\"USER_ID\" TEXT," + // 31: userId
                "\"VISITOR_INFOS\" TEXT," + // 32: visitorInfos
                "\"BOX_TYPE\" INTEGER NOT NULL ," + // 33: boxType
                "\"VIDEO_HALL_NAME\" TEXT," + // 34: videoHallName
                "\"VIDEO_HALL_HEADIMG\" TEXT," + // 35: videoHallHeadimg
                "\"V_ID\" INTEGER NOT NULL ," + // 36: vId
                "\"BOX_ID\" INTEGER NOT NULL ," + // 37: boxId
                "\"VIEWS_NUMBER\" INTEGER NOT NULL ," + // 38: viewsNumber
                "\"HEAD_IMGS\" TEXT," + // 39: headImgs
                "\"TITLE\" TEXT," + // 40: title
                "\"AMOUNT\" INTEGER NOT NULL ," + // 41: amount
                "\"IS_ADD_READ_COUNTS\" INTEGER NOT NULL ," + // 42: isAddReadCounts
                "\"TASK_READ_STATUS\" INTEGER NOT NULL ," + // 43: taskReadStatus
                "\"NORMAL_READ_STATUS\" INTEGER NOT NULL );"); // 44: normalReadStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "DYNAMIC_INFO" and succeeds
        // even when there is no table, while false fails in that case. In both cases every stored
        // row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DynamicInfo entity) {
        // Clearing first is what lets the null checks below simply skip a bind. A skipped
        // parameter is then NULL, rather than the value left by the previous entity when the same
        // statement is reused.
        stmt.clearBindings();
 
        // A null _id leaves parameter 1 NULL, so SQLite assigns the next key on insert. A non-null
        // _id is written as given.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String age = entity.getAge();
        if (age != null) {
            // Bind indexes are each field's Properties position plus one. Age is position 1, so it
            // binds at 2, and so on through NormalReadStatus at 45.
            stmt.bindString(2, age);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
        // No null check is needed for int and long getters, because primitives always carry a
        // value. That keeps the NOT NULL columns satisfied.
        stmt.bindLong(4, entity.getCommentCount());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(6, distance);
        }
 
        String dynamicType = entity.getDynamicType();
        if (dynamicType != null) {
            stmt.bindString(7, dynamicType);
        }
 
        String fansCount = entity.getFansCount();
        if (fansCount != null) {
            stmt.bindString(8, fansCount);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(9, headImg);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(10, id);
        }
 
        String individualResume = entity.getIndividualResume();
        if (individualResume != null) {
            stmt.bindString(11, individualResume);
        }
        // Booleans are stored as 1 or 0 in INTEGER columns. readEntity reads them back with getShort(...)
        // != 0, so any nonzero stored value becomes true.
        stmt.bindLong(12, entity.getIsFollow() ? 1L: 0L);
        // Same 1 or 0 encoding for isLike. The three flags at 43 to 45 follow the same pattern.
        stmt.bindLong(13, entity.getIsLike() ? 1L: 0L);
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(14, lat);
        }
        stmt.bindLong(15, entity.getLikedCount());
 
        String localAddress = entity.getLocalAddress();
        if (localAddress != null) {
            stmt.bindString(16, localAddress);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(17, lon);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(18, message);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(19, mobile);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(20, nickName);
        }
 
        // List fields are stored as one TEXT value through their converter. A null list leaves the
        // column NULL, and readEntity then returns null for it without calling the converter. How an empty
        // list is stored is up to the converter.
        List<String> photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(21, photosConverter.convertToDatabaseValue(photos));
        }
        // ReadCount sits between the list columns, so its index 22 comes right after Photos at 21.
        // Moving either one means updating both bindValues methods and readEntity together.
        stmt.bindLong(22, entity.getReadCount());
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(23, reason);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(24, sex);
        }
        stmt.bindLong(25, entity.getShareCount());
 
        String sortTime = entity.getSortTime();
        if (sortTime != null) {
            stmt.bindString(26, sortTime);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(27, status);
        }
 
        String thumbnailImg = entity.getThumbnailImg();
        if (thumbnailImg != null) {
            stmt.bindString(28, thumbnailImg);
        }
        // Video dimensions are plain ints. A width or height of 0 is stored as 0 and read back as
        // 0, not as NULL.
        stmt.bindLong(29, entity.getVideoHeight());
        stmt.bindLong(30, entity.getVideoWidth());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(31, type);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(32, userId);
        }
 
        // Same null-skip and converter pattern as Photos, using its own converter instance, at
        // index 33.
        List<String> visitorInfos = entity.getVisitorInfos();
        if (visitorInfos != null) {
            stmt.bindString(33, visitorInfosConverter.convertToDatabaseValue(visitorInfos));
        }
        stmt.bindLong(34, entity.getBoxType());
 
        String videoHallName = entity.getVideoHallName();
        if (videoHallName != null) {
            stmt.bindString(35, videoHallName);
        }
 
        String videoHallHeadimg = entity.getVideoHallHeadimg();
        if (videoHallHeadimg != null) {
            stmt.bindString(36, videoHallHeadimg);
        }
        // These two longs and the int after them are bound as values even when zero, so an entity
        // with vId 0 stores 0, not NULL.
        stmt.bindLong(37, entity.getVId());
        stmt.bindLong(38, entity.getBoxId());
        stmt.bindLong(39, entity.getViewsNumber());
 
        // Third list column, at index 40. It uses headImgsConverter, and readEntity must decode it
        // with the same converter at offset + 39.
        List<String> headImgs = entity.getHeadImgs();
        if (headImgs != null) {
            stmt.bindString(40, headImgsConverter.convertToDatabaseValue(headImgs));
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(41, title);
        }
        stmt.bindLong(42, entity.getAmount());
        // The last three parameters are the remaining flags. Index 45 is the highest, matching the
        // 45 columns created by createTable.
        stmt.bindLong(43, entity.getIsAddReadCounts() ? 1L: 0L);
        stmt.bindLong(44, entity.getTaskReadStatus() ? 1L: 0L);
        stmt.bindLong(45, entity.getNormalReadStatus() ? 1L: 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DynamicInfo entity) {
        // Mirrors the SQLiteStatement bindValues for a DatabaseStatement, with the same fields, the same 1-based indexes and the
        // same null skipping. A change to one of the two methods must be made in the other as
        // well.
        stmt.clearBindings();
 
        // As in the other overload, a null key leaves parameter 1 NULL after clearBindings, so
        // SQLite chooses the row id.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(2, age);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
        stmt.bindLong(4, entity.getCommentCount());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(6, distance);
        }
 
        String dynamicType = entity.getDynamicType();
        if (dynamicType != null) {
            stmt.bindString(7, dynamicType);
        }
 
        String fansCount = entity.getFansCount();
        if (fansCount != null) {
            stmt.bindString(8, fansCount);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(9, headImg);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(10, id);
        }
 
        String individualResume = entity.getIndividualResume();
        if (individualResume != null) {
            stmt.bindString(11, individualResume);
        }
        // Booleans use the same 1 or 0 encoding as the SQLiteStatement overload, so rows written
        // by either method read back identically.
        stmt.bindLong(12, entity.getIsFollow() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsLike() ? 1L: 0L);
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(14, lat);
        }
        stmt.bindLong(15, entity.getLikedCount());
 
        String localAddress = entity.getLocalAddress();
        if (localAddress != null) {
            stmt.bindString(16, localAddress);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(17, lon);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(18, message);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(19, mobile);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(20, nickName);
        }
 
        // The list columns are converted here exactly as in the other overload, so both statement
        // kinds store the same text for the same list.
        List<String> photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(21, photosConverter.convertToDatabaseValue(photos));
        }
        stmt.bindLong(22, entity.getReadCount());
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(23, reason);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(24, sex);
        }
        stmt.bindLong(25, entity.getShareCount());
 
        String sortTime = entity.getSortTime();
        if (sortTime != null) {
            stmt.bindString(26, sortTime);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(27, status);
        }
 
        String thumbnailImg = entity.getThumbnailImg();
        if (thumbnailImg != null) {
            stmt.bindString(28, thumbnailImg);
        }
        stmt.bindLong(29, entity.getVideoHeight());
        stmt.bindLong(30, entity.getVideoWidth());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(31, type);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(32, userId);
        }
 
        List<String> visitorInfos = entity.getVisitorInfos();
        if (visitorInfos != null) {
            stmt.bindString(33, visitorInfosConverter.convertToDatabaseValue(visitorInfos));
        }
        stmt.bindLong(34, entity.getBoxType());
 
        String videoHallName = entity.getVideoHallName();
        if (videoHallName != null) {
            stmt.bindString(35, videoHallName);
        }
 
        String videoHallHeadimg = entity.getVideoHallHeadimg();
        if (videoHallHeadimg != null) {
            stmt.bindString(36, videoHallHeadimg);
        }
        // Same order as the other overload: vId at 37, boxId at 38, viewsNumber at 39.
        stmt.bindLong(37, entity.getVId());
        stmt.bindLong(38, entity.getBoxId());
        stmt.bindLong(39, entity.getViewsNumber());
 
        List<String> headImgs = entity.getHeadImgs();
        if (headImgs != null) {
            stmt.bindString(40, headImgsConverter.convertToDatabaseValue(headImgs));
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(41, title);
        }
        stmt.bindLong(42, entity.getAmount());
        stmt.bindLong(43, entity.getIsAddReadCounts() ? 1L: 0L);
        stmt.bindLong(44, entity.getTaskReadStatus() ? 1L: 0L);
        stmt.bindLong(45, entity.getNormalReadStatus() ? 1L: 0L);
    }

    @Override
    public Long getKey(DynamicInfo entity) {
        // Returns null for a null entity and also for an entity whose _id is still null, for
        // example one that has not been inserted.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DynamicInfo entity) {
        // Unlike getKey, this dereferences entity without a check, so entity must not be null.
        return entity.get_id() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Constant answer: it does not depend on any entity or on the DAO's state.
        return true;
    }
    
    @Override
    public DynamicInfo readEntity(Cursor cursor, int offset) {
        // Offset is the cursor column holding _id, so one row can be read when this table's
        // columns do not start at 0. With offset 10, age is read from column 11 and
        // normalReadStatus from column 54. Each nullable column is tested with isNull before it is
        // read, so NULL becomes a Java null. NOT NULL columns are read directly into primitives.
        DynamicInfo entity = new DynamicInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // age
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
            cursor.getInt(offset + 3), // commentCount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // distance
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dynamicType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fansCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // headImg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // individualResume
            cursor.getShort(offset + 11) != 0, // isFollow
            cursor.getShort(offset + 12) != 0, // isLike
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lat
            cursor.getInt(offset + 14), // likedCount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // localAddress
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lon
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // message
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // mobile
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // nickName
            cursor.isNull(offset + 20) ? null : photosConverter.convertToEntityProperty(cursor.getString(offset + 20)), // photos
            cursor.getInt(offset + 21), // readCount
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // reason
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sex
            cursor.getInt(offset + 24), // shareCount
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sortTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // status
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // thumbnailImg
            cursor.getInt(offset + 28), // videoHeight
            cursor.getInt(offset + 29), // videoWidth
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // type
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // userId
            cursor.isNull(offset + 32) ? null : visitorInfosConverter.convertToEntityProperty(cursor.getString(offset + 32)), // visitorInfos
            cursor.getInt(offset + 33), // boxType
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // videoHallName
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // videoHallHeadimg
            cursor.getLong(offset + 36), // vId
            cursor.getLong(offset + 37), // boxId
            cursor.getInt(offset + 38), // viewsNumber
            cursor.isNull(offset + 39) ? null : headImgsConverter.convertToEntityProperty(cursor.getString(offset + 39)), // headImgs
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // title
            cursor.getInt(offset + 41), // amount
            cursor.getShort(offset + 42) != 0, // isAddReadCounts
            cursor.getShort(offset + 43) != 0, // taskReadStatus
            cursor.getShort(offset + 44) != 0 // normalReadStatus
        );
        // The new object is built entirely through the constructor in column order. Its argument
        // order must match DynamicInfo's constructor parameter for parameter, or values land in
        // the wrong fields.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DynamicInfo entity, int offset) {
        // Refills an existing object in place instead of allocating one, reading the same columns
        // at the same offsets as the constructor-based readEntity. Every field is overwritten,
        // including the key, so no value from before the call survives.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAge(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The int columns are read with getInt and no null check, relying on their NOT NULL
        // declaration.
        entity.setCommentCount(cursor.getInt(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistance(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDynamicType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFansCount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHeadImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIndividualResume(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any nonzero stored value sets the flag to true, and 0 sets it to false.
        entity.setIsFollow(cursor.getShort(offset + 11) != 0);
        entity.setIsLike(cursor.getShort(offset + 12) != 0);
        entity.setLat(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLikedCount(cursor.getInt(offset + 14));
        entity.setLocalAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLon(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMessage(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMobile(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setNickName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // A NULL column sets the list to null without calling the converter. Otherwise the stored
        // text is decoded into a list, and what an empty text turns into is up to the converter.
        entity.setPhotos(cursor.isNull(offset + 20) ? null : photosConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setReadCount(cursor.getInt(offset + 21));
        entity.setReason(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSex(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setShareCount(cursor.getInt(offset + 24));
        entity.setSortTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setStatus(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setThumbnailImg(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setVideoHeight(cursor.getInt(offset + 28));
        entity.setVideoWidth(cursor.getInt(offset + 29));
        entity.setType(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setUserId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setVisitorInfos(cursor.isNull(offset + 32) ? null : visitorInfosConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setBoxType(cursor.getInt(offset + 33));
        entity.setVideoHallName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setVideoHallHeadimg(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // The two long columns use getLong so values beyond the int range are kept.
        entity.setVId(cursor.getLong(offset + 36));
        entity.setBoxId(cursor.getLong(offset + 37));
        entity.setViewsNumber(cursor.getInt(offset + 38));
        entity.setHeadImgs(cursor.isNull(offset + 39) ? null : headImgsConverter.convertToEntityProperty(cursor.getString(offset + 39)));
        entity.setTitle(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setAmount(cursor.getInt(offset + 41));
        entity.setIsAddReadCounts(cursor.getShort(offset + 42) != 0);
        entity.setTaskReadStatus(cursor.getShort(offset + 43) != 0);
        // Last column, at offset + 44. Adding a column means extending this method, the
        // constructor-based readEntity, both bindValues, createTable and Properties together.
        entity.setNormalReadStatus(cursor.getShort(offset + 44) != 0);
     }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset. It returns null when that column is NULL,
        // so a row without a key yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public final Long updateKeyAfterInsert(DynamicInfo entity, long rowId) {
        // Writes the row id from the insert back into the entity. For example, inserting an entity
        // with a null _id that SQLite stores as row 7 leaves get_id() at 7, and hasKey then
        // returns true.
        entity.set_id(rowId);
        // The row id is returned as a boxed Long, the same value just written into the entity.
        return rowId;
    }
    
}
