/*
 * Maps UserDetailsInfo objects to rows of the USER_DETAILS_INFO SQLite table and back, as a
 * greenDAO AbstractDao keyed by a Long row id. The 31 columns appear in one fixed order in four
 * places: the Properties ordinals, the createTable column list, the statement indices in both
 * bindValues methods, and the cursor offsets in both readEntity methods. Field n is bound at index
 * n+1 and read from cursor column offset+n. The photos and visitorsInfo lists are stored as TEXT
 * through two converter objects that this DAO holds and uses in both directions. On insert,
 * bindValues fills the statement and updateKeyAfterInsert then copies the new row id onto the
 * entity; getKey, hasKey and readKey read that id back.
 */
package com.ralrinor.faceshadow.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.bean.UserVisitorInfo;

import app.db.DaoSession;
import app.db.StringListConverter;
import app.db.VisitorsInfoConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_DETAILS_INFO".
*/
public class UserDetailsInfoDao extends AbstractDao<UserDetailsInfo, Long> {

    /**
     * Table name without quotes. createTable and dropTable write the quoted name
     * "USER_DETAILS_INFO" as their own literal, so renaming the table means changing those strings
     * as well.
     */
    public static final String TABLENAME = "USER_DETAILS_INFO";

    /**
     * Properties of entity UserDetailsInfo.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property marked as primary key. Its column is "_id", not "ID" like
         * the other column names, and Long.class lets an unsaved entity carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * In createTable, USER_ID is declared UNIQUE. Inserting a second row with the same
         * non-null userId therefore fails with a constraint error. SQLite still allows several
         * rows whose USER_ID is NULL.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        /**
         * Properties typed with a primitive class (int, double, boolean) map to NOT NULL columns.
         * They are always bound and always read without an isNull check.
         */
        public final static Property Age = new Property(4, int.class, "age", false, "AGE");
        public final static Property HeadImg = new Property(5, String.class, "headImg", false, "HEAD_IMG");
        public final static Property BgImg = new Property(6, String.class, "bgImg", false, "BG_IMG");
        public final static Property Emotion = new Property(7, String.class, "emotion", false, "EMOTION");
        public final static Property Constellation = new Property(8, String.class, "constellation", false, "CONSTELLATION");
        public final static Property Liveplace = new Property(9, String.class, "liveplace", false, "LIVEPLACE");
        public final static Property Birthplace = new Property(10, String.class, "birthplace", false, "BIRTHPLACE");
        public final static Property Birthdate = new Property(11, String.class, "birthdate", false, "BIRTHDATE");
        public final static Property IndividualResume = new Property(12, String.class, "individualResume", false, "INDIVIDUAL_RESUME");
        public final static Property FansCount = new Property(13, int.class, "fansCount", false, "FANS_COUNT");
        public final static Property DynamicCount = new Property(14, int.class, "dynamicCount", false, "DYNAMIC_COUNT");
        public final static Property FollowCount = new Property(15, int.class, "followCount", false, "FOLLOW_COUNT");
        public final static Property FriendsCount = new Property(16, int.class, "friendsCount", false, "FRIENDS_COUNT");
        public final static Property LikedCount = new Property(17, int.class, "likedCount", false, "LIKED_COUNT");
        public final static Property Profession = new Property(18, String.class, "profession", false, "PROFESSION");
        /**
         * The only double property. It is stored in a REAL NOT NULL column, bound with bindDouble
         * and read with getDouble.
         */
        public final static Property Distance = new Property(19, double.class, "distance", false, "DISTANCE");
        public final static Property UpdateTime = new Property(20, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Lon = new Property(21, String.class, "lon", false, "LON");
        public final static Property Lat = new Property(22, String.class, "lat", false, "LAT");
        /**
         * Declared as String because this is the column type. The entity field is a List<String>,
         * and photosConverter translates between the two.
         */
        public final static Property Photos = new Property(23, String.class, "photos", false, "PHOTOS");
        /**
         * Like photos, this holds the converted TEXT form of the entity's List<UserVisitorInfo>.
         * visitorsInfoConverter does the translation both ways.
         */
        public final static Property VisitorsInfo = new Property(24, String.class, "visitorsInfo", false, "VISITORS_INFO");
        public final static Property VisitorsCount = new Property(25, int.class, "visitorsCount", false, "VISITORS_COUNT");
        public final static Property Mobile = new Property(26, String.class, "mobile", false, "MOBILE");
        /**
         * A boolean property. Its column is INTEGER NOT NULL, written as 1 or 0 and read back as
         * true for any nonzero value. IS_BLOCK at ordinal 29 is handled the same way.
         */
        public final static Property IsFollow = new Property(27, boolean.class, "isFollow", false, "IS_FOLLOW");
        public final static Property UserLabel = new Property(28, String.class, "userLabel", false, "USER_LABEL");
        public final static Property IsBlock = new Property(29, boolean.class, "isBlock", false, "IS_BLOCK");
        public final static Property HideTime = new Property(30, int.class, "hideTime", false, "HIDE_TIME");
    }

    /**
     * One converter instance per DAO, shared by both bindValues methods and both readEntity
     * methods. Stored values can only be read back if convertToDatabaseValue and
     * convertToEntityProperty stay inverse to each other.
     */
    public final StringListConverter photosConverter = new StringListConverter();
    public final VisitorsInfoConverter visitorsInfoConverter = new VisitorsInfoConverter();

    /**
     * The DaoConfig and DaoSession are passed straight to AbstractDao. The DAO has no state of its
     * own apart from the two converter fields.
     */
    public UserDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins "CREATE TABLE IF NOT EXISTS
        // "USER_DETAILS_INFO" (". With false, it begins "CREATE TABLE "USER_DETAILS_INFO" (",
        // which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. The readEntity methods read by
        // position, not by name. Columns marked NOT NULL line up with the primitive fields bound
        // without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DETAILS_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT UNIQUE ," + // 1: userId
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"SEX\" TEXT," + // 3: sex
                "\"AGE\" INTEGER NOT NULL ," + // 4: age
                "\"HEAD_IMG\" TEXT," + // 5: headImg
                "\"BG_IMG\" TEXT," + // 6: bgImg
                "\"EMOTION\" TEXT," + // 7: emotion
                "\"CONSTELLATION\" TEXT," + // 8: constellation
                "\"LIVEPLACE\" TEXT," + // 9: liveplace
                "\"BIRTHPLACE\" TEXT," + // 10: birthplace
                "\"BIRTHDATE\" TEXT," + // 11: birthdate
                "\"INDIVIDUAL_RESUME\" TEXT," + // 12: individualResume
                "\"FANS_COUNT\" INTEGER NOT NULL ," + // 13: fansCount
                "\"DYNAMIC_COUNT\" INTEGER NOT NULL ," + // 14: dynamicCount
                "\"FOLLOW_COUNT\" INTEGER NOT NULL ," + // 15: followCount
                "\"FRIENDS_COUNT\" INTEGER NOT NULL ," + // 16: friendsCount
                "\"LIKED_COUNT\" INTEGER NOT NULL ," + // 17: likedCount
                "\"PROFESSION\" TEXT," + // 18: profession
                "\"DISTANCE\" REAL NOT NULL ," + // 19: distance
                "\"UPDATE_TIME\" TEXT," + // 20: updateTime
                "\"LON\" TEXT," + // 21: lon
                "\"LAT\" TEXT," + // 22: lat
                "\"PHOTOS\" TEXT," + // 23: photos
                "\"VISITORS_INFO\" TEXT," + // 24: visitorsInfo
                "\"VISITORS_COUNT\" INTEGER NOT NULL ," + // 25: visitorsCount
                "\"MOBILE\" TEXT," + // 26: mobile
                "\"IS_FOLLOW\" INTEGER NOT NULL ," + // 27: isFollow
                "\"USER_LABEL\" TEXT," + // 28: userLabel
                "\"IS_BLOCK\" INTEGER NOT NULL ," + // 29: isBlock
                "\"HIDE_TIME\" INTEGER NOT NULL );"); // 30: hideTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail. With true,
        // the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DETAILS_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserDetailsInfo entity) {
        // Clearing first matters because a reused statement would otherwise keep the previous
        // entity's values. Any field that is null here and skipped would then be written with the
        // old value instead of NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so SQLite's AUTOINCREMENT picks the row id. updateKeyAfterInsert then copies
        // that id back onto the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable String is bound only when non-null. A skipped index stays NULL after
        // clearBindings, so a null field is stored as SQL NULL rather than as an empty string.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        // age is a primitive int, so it is bound with no null check. A value of 0 is stored as 0
        // in the NOT NULL AGE column.
        stmt.bindLong(5, entity.getAge());
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(6, headImg);
        }
 
        String bgImg = entity.getBgImg();
        if (bgImg != null) {
            stmt.bindString(7, bgImg);
        }
 
        String emotion = entity.getEmotion();
        if (emotion != null) {
            stmt.bindString(8, emotion);
        }
 
        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(9, constellation);
        }
 
        String liveplace = entity.getLiveplace();
        if (liveplace != null) {
            stmt.bindString(10, liveplace);
        }
 
        String birthplace = entity.getBirthplace();
        if (birthplace != null) {
            stmt.bindString(11, birthplace);
        }
 
        String birthdate = entity.getBirthdate();
        if (birthdate != null) {
            stmt.bindString(12, birthdate);
        }
 
        String individualResume = entity.getIndividualResume();
        if (individualResume != null) {
            stmt.bindString(13, individualResume);
        }
        // The five counters sit at ordinals 13 to 17, so they are bound at indices 14 to 18. For
        // example, fansCount has ordinal 13 and goes to index 14.
        stmt.bindLong(14, entity.getFansCount());
        stmt.bindLong(15, entity.getDynamicCount());
        stmt.bindLong(16, entity.getFollowCount());
        stmt.bindLong(17, entity.getFriendsCount());
        stmt.bindLong(18, entity.getLikedCount());
 
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(19, profession);
        }
        // distance is bound unconditionally at index 20 (ordinal 19), matching the REAL NOT NULL
        // column.
        stmt.bindDouble(20, entity.getDistance());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(21, updateTime);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(22, lon);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(23, lat);
        }
 
        List<String> photos = entity.getPhotos();
        if (photos != null) {
            // The list is bound in its converted TEXT form. readEntity turns it back into a list with the
            // converter's convertToEntityProperty.
            stmt.bindString(24, photosConverter.convertToDatabaseValue(photos));
        }
 
        List<UserVisitorInfo> visitorsInfo = entity.getVisitorsInfo();
        if (visitorsInfo != null) {
            stmt.bindString(25, visitorsInfoConverter.convertToDatabaseValue(visitorsInfo));
        }
        // visitorsCount is stored in its own column. Nothing in this class derives it from the
        // size of the visitorsInfo list.
        stmt.bindLong(26, entity.getVisitorsCount());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(27, mobile);
        }
        // Booleans are bound as 1 or 0. readEntity treats any nonzero value as true.
        stmt.bindLong(28, entity.getIsFollow() ? 1L: 0L);
 
        String userLabel = entity.getUserLabel();
        if (userLabel != null) {
            stmt.bindString(29, userLabel);
        }
        stmt.bindLong(30, entity.getIsBlock() ? 1L: 0L);
        // The last bind uses index 31 for ordinal 30, which matches the 31 columns in createTable.
        // Adding a column means adding a bind at index 32 in both bindValues methods.
        stmt.bindLong(31, entity.getHideTime());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserDetailsInfo entity) {
        // This runs before any value is set, as clearBindings does in the SQLiteStatement
        // bindValues. Null fields below are skipped in the same way as there.
        stmt.clearBindings();
 
        // This method binds the same fields at the same indices and in the same order as the other bindValues,
        // through the other statement type. A change to one method must be copied to the other.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        stmt.bindLong(5, entity.getAge());
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(6, headImg);
        }
 
        String bgImg = entity.getBgImg();
        if (bgImg != null) {
            stmt.bindString(7, bgImg);
        }
 
        String emotion = entity.getEmotion();
        if (emotion != null) {
            stmt.bindString(8, emotion);
        }
 
        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(9, constellation);
        }
 
        String liveplace = entity.getLiveplace();
        if (liveplace != null) {
            stmt.bindString(10, liveplace);
        }
 
        String birthplace = entity.getBirthplace();
        if (birthplace != null) {
            stmt.bindString(11, birthplace);
        }
 
        String birthdate = entity.getBirthdate();
        if (birthdate != null) {
            stmt.bindString(12, birthdate);
        }
 
        String individualResume = entity.getIndividualResume();
        if (individualResume != null) {
            stmt.bindString(13, individualResume);
        }
        stmt.bindLong(14, entity.getFansCount());
        stmt.bindLong(15, entity.getDynamicCount());
        stmt.bindLong(16, entity.getFollowCount());
        stmt.bindLong(17, entity.getFriendsCount());
        stmt.bindLong(18, entity.getLikedCount());
 
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(19, profession);
        }
        stmt.bindDouble(20, entity.getDistance());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(21, updateTime);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(22, lon);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(23, lat);
        }
 
        List<String> photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(24, photosConverter.convertToDatabaseValue(photos));
        }
 
        List<UserVisitorInfo> visitorsInfo = entity.getVisitorsInfo();
        if (visitorsInfo != null) {
            stmt.bindString(25, visitorsInfoConverter.convertToDatabaseValue(visitorsInfo));
        }
        stmt.bindLong(26, entity.getVisitorsCount());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(27, mobile);
        }
        stmt.bindLong(28, entity.getIsFollow() ? 1L: 0L);
 
        String userLabel = entity.getUserLabel();
        if (userLabel != null) {
            stmt.bindString(29, userLabel);
        }
        stmt.bindLong(30, entity.getIsBlock() ? 1L: 0L);
        stmt.bindLong(31, entity.getHideTime());
    }

    /**
     * Returns null both when entity is null and when it has not been inserted yet. A null key
     * therefore does not tell the two cases apart.
     */
    @Override
    public Long getKey(UserDetailsInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override 
    public boolean hasKey(UserDetailsInfo entity) {
        // True once the entity has an id. Unlike getKey, this has no null check, so entity must be
        // non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public UserDetailsInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its constructor. The arguments are in column order, and each
        // is read from offset+ordinal. offset is the position of this table's first column in the
        // cursor: with offset 5, for example, age (ordinal 4) is read from column 9. Nullable
        // columns pass null through an isNull check, while primitive columns are read directly.
        UserDetailsInfo entity = new UserDetailsInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sex
            cursor.getInt(offset + 4), // age
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bgImg
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // emotion
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // constellation
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // liveplace
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // birthplace
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // birthdate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // individualResume
            cursor.getInt(offset + 13), // fansCount
            cursor.getInt(offset + 14), // dynamicCount
            cursor.getInt(offset + 15), // followCount
            cursor.getInt(offset + 16), // friendsCount
            cursor.getInt(offset + 17), // likedCount
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // profession
            cursor.getDouble(offset + 19), // distance
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // updateTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lon
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // lat
            cursor.isNull(offset + 23) ? null : photosConverter.convertToEntityProperty(cursor.getString(offset + 23)), // photos
            cursor.isNull(offset + 24) ? null : visitorsInfoConverter.convertToEntityProperty(cursor.getString(offset + 24)), // visitorsInfo
            cursor.getInt(offset + 25), // visitorsCount
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // mobile
            cursor.getShort(offset + 27) != 0, // isFollow
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // userLabel
            cursor.getShort(offset + 29) != 0, // isBlock
            cursor.getInt(offset + 30) // hideTime
        );
        // The converted lists are new objects made by the converters from the stored TEXT. The
        // returned entity therefore shares no list instance with whatever entity was originally
        // inserted.
        return entity;
    }
     
    /**
     * Fills an existing entity in place instead of creating one. Every field is overwritten,
     * including the id, so nothing set on the object before this call survives.
     */
    @Override
    public void readEntity(Cursor cursor, UserDetailsInfo entity, int offset) {
        // Uses the same offsets and null handling as the constructor-based readEntity. A change to
        // one read path must be made in the other as well.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAge(cursor.getInt(offset + 4));
        entity.setHeadImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBgImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmotion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setConstellation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLiveplace(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBirthplace(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBirthdate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIndividualResume(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFansCount(cursor.getInt(offset + 13));
        entity.setDynamicCount(cursor.getInt(offset + 14));
        entity.setFollowCount(cursor.getInt(offset + 15));
        entity.setFriendsCount(cursor.getInt(offset + 16));
        entity.setLikedCount(cursor.getInt(offset + 17));
        entity.setProfession(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDistance(cursor.getDouble(offset + 19));
        entity.setUpdateTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLon(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLat(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // A NULL PHOTOS column gives a null list, not an empty one. This mirrors bindValues, which
        // leaves the column unbound when the list is null.
        entity.setPhotos(cursor.isNull(offset + 23) ? null : photosConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setVisitorsInfo(cursor.isNull(offset + 24) ? null : visitorsInfoConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setVisitorsCount(cursor.getInt(offset + 25));
        entity.setMobile(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Booleans are read as a short and compared with zero. A stored 1 becomes true and 0
        // becomes false, matching the 1L/0L written by bindValues.
        entity.setIsFollow(cursor.getShort(offset + 27) != 0);
        entity.setUserLabel(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIsBlock(cursor.getShort(offset + 29) != 0);
        entity.setHideTime(cursor.getInt(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(UserDetailsInfo entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row. Setting it here makes hasKey true
        // and getKey non-null for this entity from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, at offset+0. It returns null if that column is NULL, and
        // otherwise the row id as a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be updated as well as
        // inserted and deleted.
        return true;
    }

}
