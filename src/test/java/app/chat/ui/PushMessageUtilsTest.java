package app.chat.ui;

import static org.junit.Assert.assertEquals;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.getui.GeTuiBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored push notices behind the chat list's 系统通知 row: unread count, mark read, clear. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageUtilsTest {

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
    }

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    private static void store(int id, int readStatus) {
        GeTuiBean bean = new GeTuiBean();
        bean.setId(id);
        bean.setOpenJumpType(1);
        bean.setMessage("通知" + id);
        bean.setReadStatus(readStatus);
        FaceShadowApplication.daoSession.getGeTuiBeanDao().save(bean);
    }

    @Test
    public void unreadNoticesAreCountedMarkedReadAndCleared() {
        assertEquals(0, PushMessageUtils.countUnreadPushMessages());
        store(1, 0);
        store(2, 1);
        store(3, 0);
        assertEquals(2, PushMessageUtils.countUnreadPushMessages());

        PushMessageUtils.markPushMessagesRead();
        assertEquals(0, PushMessageUtils.countUnreadPushMessages());
        assertEquals(3, FaceShadowApplication.daoSession.getGeTuiBeanDao().count());

        store(4, 0);
        PushMessageUtils.clearPushMessages();
        assertEquals(0, PushMessageUtils.countUnreadPushMessages());
        assertEquals(0, FaceShadowApplication.daoSession.getGeTuiBeanDao().count());
    }
}
