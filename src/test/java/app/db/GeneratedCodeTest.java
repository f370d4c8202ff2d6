package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralrinor.faceshadow.IM.bean.IMUserInfo;
import com.ralrinor.faceshadow.dao.IMUserInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** greenDAO: the app's DaoMaster/DaoSession over the database FaceShadowApplication opens. */
@RunWith(RobolectricTestRunner.class)
public class GeneratedCodeTest {

    @Test
    public void imUserInfoDaoInsertsQueriesAndUpdatesThroughTheDaoSession() {
        Application app = RuntimeEnvironment.getApplication();
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(app, "face_shadow.db").getWritableDb()).newSession();
        IMUserInfoDao dao = session.getIMUserInfoDao();

        IMUserInfo info = new IMUserInfo();
        info.setRcUserId("42");
        info.setNickName("Ann");
        info.setUnreadMessageCount(3);
        dao.insert(info);
        assertNull(dao.queryBuilder().where(IMUserInfoDao.Properties.RcUserId.eq("7")).unique());

        IMUserInfo stored = dao.queryBuilder().where(IMUserInfoDao.Properties.RcUserId.eq("42")).unique();
        assertEquals("Ann", stored.getNickName());
        stored.setNickName("Bea");
        dao.update(stored);

        session.clear();
        IMUserInfo reread = dao.queryBuilder().where(IMUserInfoDao.Properties.RcUserId.eq("42")).unique();
        assertEquals("Bea", reread.getNickName());
        assertEquals(3, reread.getUnreadMessageCount());
        assertEquals(1, dao.count());
    }
}
