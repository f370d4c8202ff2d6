package com.ralrinor.faceshadow.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import app.common.data.db.DaoSession;
import app.common.data.db.StringListConverter;

import java.util.List;

import k.a.b.g_2;
import k.a.b.h.c_2;

/**
 * DAO for table "DYNAMIC_INFO".
*/
public class DynamicInfoDao extends k.a.b.a<DynamicInfo, Long> {

    /**
     * The quoted table name in createTable and dropTable is written out separately from this
     * constant, so all three must stay identical.
     */
    public static final String TABLENAME = "DYNAMIC_INFO";

    /**
     * Properties of entity DynamicInfo.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The number in each entry is the column's position. It equals the column order in
         * createTable and the cursor offset added in H, and it is one less than the 1-based bind
         * index in d and e. For example, CommentCount is 3: it is the fourth column, read at
         * offset + 3 and bound at index 4. Adding, removing or reordering a column means changing
         * all these places together.
         */
        public final static g_2 _id = new g_2(0, Long.class, "_id", true, "_id");
        public final static g_2 Age = new g_2(1, String.class, "age", false, "AGE");
        public final static g_2 City = new g_2(2, String.class, "city", false, "CITY");
        public final static g_2 CommentCount = new g_2(3, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static g_2 CreateTime = new g_2(4, String.class, "createTime", false, "CREATE_TIME");
        public final static g_2 Distance = new g_2(5, String.class, "distance", false, "DISTANCE");
        public final static g_2 DynamicType = new g_2(6, String.class, "dynamicType", false, "DYNAMIC_TYPE");
        public final static g_2 FansCount = new g_2(7, String.class, "fansCount", false, "FANS_COUNT");
        public final static g_2 HeadImg = new g_2(8, String.class, "headImg", false, "HEAD_IMG");
        public final static g_2 Id = new g_2(9, String.class, "id", false, "ID");
        public final static g_2 IndividualResume = new g_2(10, String.class, "individualResume", false, "INDIVIDUAL_RESUME");
        public final static g_2 IsFollow = new g_2(11, boolean.class, "isFollow", false, "IS_FOLLOW");
        public final static g_2 IsLike = new g_2(12, boolean.class, "isLike", false, "IS_LIKE");
        public final static g_2 Lat = new g_2(13, String.class, "lat", false, "LAT");
        public final static g_2 LikedCount = new g_2(14, int.class, "likedCount", false, "LIKED_COUNT");
        public final static g_2 LocalAddress = new g_2(15, String.class, "localAddress", false, "LOCAL_ADDRESS");
        public final static g_2 Lon = new g_2(16, String.class, "lon", false, "LON");
        public final static g_2 Message = new g_2(17, String.class, "message", false, "MESSAGE");
        public final static g_2 Mobile = new g_2(18, String.class, "mobile", false, "MOBILE");
        public final static g_2 NickName = new g_2(19, String.class, "nickName", false, "NICK_NAME");
        public final static g_2 Photos = new g_2(20, String.class, "photos", false, "PHOTOS");
        public final static g_2 ReadCount = new g_2(21, int.class, "readCount", false, "READ_COUNT");
        public final static g_2 Reason = new g_2(22, String.class, "reason", false, "REASON");
        public final static g_2 Sex = new g_2(23, String.class, "sex", false, "SEX");
        public final static g_2 ShareCount = new g_2(24, int.class, "shareCount", false, "SHARE_COUNT");
        public final static g_2 SortTime = new g_2(25, String.class, "sortTime", false, "SORT_TIME");
        public final static g_2 Status = new g_2(26, String.class, "status", false, "STATUS");
        public final static g_2 ThumbnailImg = new g_2(27, String.class, "thumbnailImg", false, "THUMBNAIL_IMG");
        public final static g_2 VideoHeight = new g_2(28, int.class, "videoHeight", false, "VIDEO_HEIGHT");
        public final static g_2 VideoWidth = new g_2(29, int.class, "videoWidth", false, "VIDEO_WIDTH");
        public final static g_2 Type = new g_2(30, String.class, "type", false, "TYPE");
        public final static g_2 UserId = new g_2(31, String.class, "userId", false, "USER_ID");
        public final static g_2 VisitorInfos = new g_2(32, String.class, "visitorInfos", false, "VISITOR_INFOS");
        public final static g_2 BoxType = new g_2(33, int.class, "boxType", false, "BOX_TYPE");
        public final static g_2 VideoHallName = new g_2(34, String.class, "videoHallName", false, "VIDEO_HALL_NAME");
        public final static g_2 VideoHallHeadimg = new g_2(35, String.class, "videoHallHeadimg", false, "VIDEO_HALL_HEADIMG");
        public final static g_2 VId = new g_2(36, long.class, "vId", false, "V_ID");
        public final static g_2 BoxId = new g_2(37, long.class, "boxId", false, "BOX_ID");
        public final static g_2 ViewsNumber = new g_2(38, int.class, "viewsNumber", false, "VIEWS_NUMBER");
        public final static g_2 HeadImgs = new g_2(39, String.class, "headImgs", false, "HEAD_IMGS");
        public final static g_2 Title = new g_2(40, String.class, "title", false, "TITLE");
        public final static g_2 Amount = new g_2(41, int.class, "amount", false, "AMOUNT");
        public final static g_2 IsAddReadCounts = new g_2(42, boolean.class, "isAddReadCounts", false, "IS_ADD_READ_COUNTS");
        public final static g_2 TaskReadStatus = new g_2(43, boolean.class, "taskReadStatus", false, "TASK_READ_STATUS");
        public final static g_2 NormalReadStatus = new g_2(44, boolean.class, "normalReadStatus", false, "NORMAL_READ_STATUS");
    }

    /**
     * There is one converter per list column, used in both directions: toDatabaseValue in d and e,
     * and toEntityProperty in H.
     */
    public final StringListConverter photosConverter = new StringListConverter();
    public final StringListConverter visitorInfosConverter = new StringListConverter();
    public final StringListConverter headImgsConverter = new StringListConverter();

    public DynamicInfoDao(k.a.b.j.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(k.a.b.h.a db, boolean ifNotExists) {
        // The trailing space keeps the clause separate from the quoted table name. An empty prefix
        // gives a plain CREATE TABLE, which SQLite rejects if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.b("CREATE TABLE " + constraint + "\"DYNAMIC_INFO\" (" +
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
    public static void dropTable(k.a.b.h.a db, boolean ifExists) {
        // Without "IF EXISTS ", SQLite reports an error when the table is missing. The trailing
        // space separates the clause from the quoted name.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC_INFO\"";
        db.b(sql);
    }

    /**
     * Writes every field of the entity into the statement's parameters in the column order of
     * createTable, with bind index = column position + 1.
     */
    @Override
    public final void d(SQLiteStatement stmt, DynamicInfo entity) {
        // Nullable values below are skipped rather than bound when they are null, so earlier
        // bindings must be cleared first. Without this, a statement reused across entities would
        // write the previous entity's value into a column whose field is now null. After clearing,
        // every skipped parameter is bound as NULL.
        stmt.clearBindings();
 
        // A null _id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT value as
        // the row id. A non-null _id is written as the key itself.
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
        // Primitive fields (int, long, boolean) cannot be null, so they are bound unconditionally
        // and their columns are NOT NULL. Only the reference-typed fields get a null check.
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
        // Booleans are stored as 1 or 0 in INTEGER columns. H reads them back with getShort(...)
        // != 0, so any nonzero stored value becomes true.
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
 
        // List fields are stored as one TEXT value through their converter. A null list leaves the
        // column NULL, and H then returns null for it without calling the converter. How an empty
        // list is stored is up to the converter.
        List<String> photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(21, photosConverter.toDatabaseValue(photos));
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
            stmt.bindString(33, visitorInfosConverter.toDatabaseValue(visitorInfos));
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
        stmt.bindLong(37, entity.getVId());
        stmt.bindLong(38, entity.getBoxId());
        stmt.bindLong(39, entity.getViewsNumber());
 
        List<String> headImgs = entity.getHeadImgs();
        if (headImgs != null) {
            stmt.bindString(40, headImgsConverter.toDatabaseValue(headImgs));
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
    public final void e(c_2 stmt, DynamicInfo entity) {
        // Mirrors d for a c_2 statement, with the same fields, the same 1-based indexes and the
        // same null skipping. A change to one of the two methods must be made in the other as
        // well.
        stmt.d();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.c(1, _id);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.a(2, age);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.a(3, city);
        }
        stmt.c(4, entity.getCommentCount());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.a(5, createTime);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.a(6, distance);
        }
 
        String dynamicType = entity.getDynamicType();
        if (dynamicType != null) {
            stmt.a(7, dynamicType);
        }
 
        String fansCount = entity.getFansCount();
        if (fansCount != null) {
            stmt.a(8, fansCount);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.a(9, headImg);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.a(10, id);
        }
 
        String individualResume = entity.getIndividualResume();
        if (individualResume != null) {
            stmt.a(11, individualResume);
        }
        stmt.c(12, entity.getIsFollow() ? 1L: 0L);
        stmt.c(13, entity.getIsLike() ? 1L: 0L);
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.a(14, lat);
        }
        stmt.c(15, entity.getLikedCount());
 
        String localAddress = entity.getLocalAddress();
        if (localAddress != null) {
            stmt.a(16, localAddress);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.a(17, lon);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.a(18, message);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.a(19, mobile);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.a(20, nickName);
        }
 
        List<String> photos = entity.getPhotos();
        if (photos != null) {
            stmt.a(21, photosConverter.toDatabaseValue(photos));
        }
        stmt.c(22, entity.getReadCount());
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.a(23, reason);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.a(24, sex);
        }
        stmt.c(25, entity.getShareCount());
 
        String sortTime = entity.getSortTime();
        if (sortTime != null) {
            stmt.a(26, sortTime);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.a(27, status);
        }
 
        String thumbnailImg = entity.getThumbnailImg();
        if (thumbnailImg != null) {
            stmt.a(28, thumbnailImg);
        }
        stmt.c(29, entity.getVideoHeight());
        stmt.c(30, entity.getVideoWidth());
 
        String type = entity.getType();
        if (type != null) {
            stmt.a(31, type);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.a(32, userId);
        }
 
        List<String> visitorInfos = entity.getVisitorInfos();
        if (visitorInfos != null) {
            stmt.a(33, visitorInfosConverter.toDatabaseValue(visitorInfos));
        }
        stmt.c(34, entity.getBoxType());
 
        String videoHallName = entity.getVideoHallName();
        if (videoHallName != null) {
            stmt.a(35, videoHallName);
        }
 
        String videoHallHeadimg = entity.getVideoHallHeadimg();
        if (videoHallHeadimg != null) {
            stmt.a(36, videoHallHeadimg);
        }
        stmt.c(37, entity.getVId());
        stmt.c(38, entity.getBoxId());
        stmt.c(39, entity.getViewsNumber());
 
        List<String> headImgs = entity.getHeadImgs();
        if (headImgs != null) {
            stmt.a(40, headImgsConverter.toDatabaseValue(headImgs));
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.a(41, title);
        }
        stmt.c(42, entity.getAmount());
        stmt.c(43, entity.getIsAddReadCounts() ? 1L: 0L);
        stmt.c(44, entity.getTaskReadStatus() ? 1L: 0L);
        stmt.c(45, entity.getNormalReadStatus() ? 1L: 0L);
    }

    @Override
    public Long n(DynamicInfo entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean r(DynamicInfo entity) {
        // Unlike n, this dereferences entity without a check, so entity must not be null.
        return entity.get_id() != null;
    }

    @Override
    public final boolean x() {
        return true;
    }
    
    @Override
    public DynamicInfo H(Cursor cursor, int offset) {
        // Builds an entity from the 45 columns starting at offset, so the row need not begin at
        // column 0 of the cursor. Nullable columns are checked with isNull first, while NOT NULL
        // numeric and boolean columns are read directly. The arguments follow the column order,
        // which must match the entity constructor's parameter order.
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
            cursor.isNull(offset + 20) ? null : photosConverter.toEntityProperty(cursor.getString(offset + 20)), // photos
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
            cursor.isNull(offset + 32) ? null : visitorInfosConverter.toEntityProperty(cursor.getString(offset + 32)), // visitorInfos
            cursor.getInt(offset + 33), // boxType
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // videoHallName
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // videoHallHeadimg
            cursor.getLong(offset + 36), // vId
            cursor.getLong(offset + 37), // boxId
            cursor.getInt(offset + 38), // viewsNumber
            cursor.isNull(offset + 39) ? null : headImgsConverter.toEntityProperty(cursor.getString(offset + 39)), // headImgs
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // title
            cursor.getInt(offset + 41), // amount
            cursor.getShort(offset + 42) != 0, // isAddReadCounts
            cursor.getShort(offset + 43) != 0, // taskReadStatus
            cursor.getShort(offset + 44) != 0 // normalReadStatus
        );
        return entity;
    }

    @Override
    public Long I(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0. A NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public final Long P(DynamicInfo entity, long rowId) {
        // Writes rowId into the entity's _id and returns it unchanged.
        entity.set_id(rowId);
        return rowId;
    }
    
}
