/*
 * Static helpers over the locally stored push-message records, reached through the
 * application-wide DAO session. They can delete every record, mark the unread ones (ReadStatus 0)
 * as read (1), or count the unread ones. Each method looks up the DAO anew on every call, so no
 * state is kept between calls.
 */
package app.chat.ui;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.dao.GeTuiBeanDao;
import com.ralrinor.faceshadow.getui.GeTuiBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class PushMessageUtils {

    public static void clearPushMessages(){
        AbstractDao session = FaceShadowApplication.daoSession.getGeTuiBeanDao();
        session.deleteAll();
    }

    /**
     * Each unread record is set to 1 and written back one at a time with insertOrReplace, which
     * overwrites the row that has the same key.
     */
    public static void markPushMessagesRead(){
        AbstractDao session = FaceShadowApplication.daoSession.getGeTuiBeanDao();
        List<GeTuiBean> unreadBeans = session.queryBuilder().where(GeTuiBeanDao.Properties.ReadStatus.eq(0)).list();
        if (unreadBeans != null && unreadBeans.size() > 0){
            for (int i = 0; i < unreadBeans.size(); i ++){
                GeTuiBean unreadLettter = unreadBeans.get(i);
                unreadLettter.setReadStatus(1);
                session.insertOrReplace(unreadLettter);
            }
        }
    }

    /**
     * Returns 0 if the DAO, the builder or the result list is null; otherwise it returns the
     * number of records with ReadStatus 0. Counting is done by loading the full matching list.
     */
    public static int countUnreadPushMessages(){
        AbstractDao session = FaceShadowApplication.daoSession.getGeTuiBeanDao();
        if (session == null) {
            return 0;
        }
        QueryBuilder<GeTuiBean> builder = session.queryBuilder();
        if (builder == null) {
            return 0;
        }
        builder.where(GeTuiBeanDao.Properties.ReadStatus.eq(0));
        if (builder == null) {
            return 0;
        }
        List<GeTuiBean> list = builder.list();
        if (list == null || list.size() < 0) {
            return 0;
        }
        return list.size();
    }
}
