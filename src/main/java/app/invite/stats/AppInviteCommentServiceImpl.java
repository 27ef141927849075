/*
 * Stores the popup rules and picks which popup to show. saveConfig creates or updates one
 * AppInviteComment row per key of a JSON object. getAlertEvent scans the enabled rows in ascending
 * weight order and returns the name of the first event whose trigger time has passed since
 * beginTime, as long as the delay since the latest shown popup is met. updateAlertTime marks an
 * event as shown so getAlertEvent skips it afterwards, and getFirstCreateTime reports the smallest
 * createTime stored. Each method takes the DaoSession to use instead of holding one.
 */
package app.invite.stats;

import app.dao.DaoSession;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import app.entity.AppInviteComment;
import app.log.LogUtil;

import com.pw.sqlite.dao.AppInviteCommentDao;
import com.pw.sqlite.service.AppInviteCommentService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用引导弹窗配置服务
 */
public class AppInviteCommentServiceImpl implements AppInviteCommentService {

    public static volatile AppInviteCommentServiceImpl instance;

    /**
     * Double-checked locking on the volatile field; this class has no release method, so the
     * instance is kept once created.
     */
    public static AppInviteCommentServiceImpl getInstance() {
        if (instance == null) {
            synchronized (AppInviteCommentServiceImpl.class) {
                if (instance == null) {
                    instance = new AppInviteCommentServiceImpl();
                }
            }
        }
        return instance;
    }


    /**
     * 存在优先级的策略---取一个，其它的下回再顺位
     * 在beginTime 之后发生的事情
     */
    @Override
    public String getAlertEvent(DaoSession daoSession, long versionCode, long userId, long beginTime) {

        // A beginTime of 0 gives null at once, before any database access.
        if (beginTime == 0) {
            LogUtil.info("getAlertEvent beginTime == 0");
            return null;
        }

        AbstractDao appInviteCommentDao = daoSession.getAppInviteCommentDao();
        if (appInviteCommentDao == null) {
            LogUtil.info("getAlertEvent appInviteCommentDao == null");
            return null;
        }

        // Sorted by weight ascending, so when several events qualify the one with the lowest
        // weight is returned; rows of every state are loaded and filtered below.
        List<AppInviteComment> inviteComments = appInviteCommentDao.queryBuilder().orderAsc(AppInviteCommentDao.Properties.Weight).list();

        if (inviteComments == null || inviteComments.size() == 0) {
            LogUtil.info("getAlertEvent inviteComments is empty");
            return null;
        }

        //逻辑:
        //      1、同一个事件，不弹两次
        //      2、第一次弹起来，不需要判别delay
        //      3、第二次及以上判别，是否符合delay要求
        List<AppInviteComment> needAlertList = new ArrayList<>();
        // maxAlertTime and maxAlertComment track the most recently shown enabled event, and only
        // its delay decides whether any new popup may show.
        long maxAlertTime = 0;
        AppInviteComment maxAlertComment = null;
        long curTime = System.currentTimeMillis();
        for(AppInviteComment item : inviteComments) {
            // Only a state equal to enable, ignoring case, is considered; a null state also fails
            // this test.
            if (!"enable".equalsIgnoreCase(item.getState())) {
                continue;
            }
            //表示已经存在弹框的事件
            if (item.getAlertTime() > 0) {
                //为了获取alertTime最大的数据
                if (item.getAlertTime() > maxAlertTime) {
                    maxAlertTime = item.getAlertTime();
                    maxAlertComment = item;
                }
                // An event already shown is never a candidate again, which keeps to one popup per
                // event.
                continue;
            }

            //判别事件发生-----开始时间之后
            //判别事件发生-----trigger满足要求
            if (curTime - beginTime > item.getTrigger() * 60L * 1000L) {
                // Reached only when strictly more than trigger minutes have passed since
                // beginTime: with trigger 5 and beginTime 10 minutes ago, 600000 > 300000 adds the
                // row, while at exactly 5 minutes it is not added.
                needAlertList.add(item);
                LogUtil.info("可以弹窗的数据----->" + item);
            }
        }

        // The delay test below uses only maxAlertComment, not el, so this loop returns the first
        // candidate or none at all.
        for (AppInviteComment el : needAlertList) {
            //必须保证每个说明都需要判别---delay时间
            if (maxAlertTime == 0) {
                // No event has been shown yet, so the lowest-weight candidate is returned without
                // any delay check.
                LogUtil.info("没有上一次弹窗的时间，直接获取需要弹窗中的第一个对象----->" + el);
               return el.getEventName();
            } else {
                long difftime = curTime - maxAlertTime;
                // Worked example: last popup 20 minutes ago with delay 30 gives difftime 1200000,
                // below minMills 1800000, so nothing is returned; at 30 minutes or more the first
                // candidate is returned.
                long minMills = maxAlertComment.getDelay() * 60L * 1000L;
                if (difftime >= minMills) {
                    LogUtil.infoFormat("有上一次弹窗的时间----->" + el + "，----"
                            + "符合eventName=%s的delay的要求，delay=%d,difftime=%d", maxAlertComment.getEventName(), minMills, difftime);
                    return el.getEventName();
                } else {
                    LogUtil.infoFormat("有上一次弹窗的时间----->" + el + "，----"
                            + "不-符合eventName=%s的delay要求，delay=%d,difftime=%d", maxAlertComment.getEventName(), minMills, difftime);
                }
            }
        }


        // Also reached when no enabled event is both unshown and past its trigger.
        return null;
    }


    @Override
    public void saveConfig(DaoSession daoSession, JSONObject jsonObject, long versionCode, long userId) {

        // A null config leaves the table unchanged; otherwise each key is an event name whose
        // value must be an object with int delay, trigger and weight and a string state.
        if (jsonObject == null) return;

        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();

            // A JSONException for one key is logged and only that key is skipped; later keys are
            // still processed.
            try {
                JSONObject innerJsonObj = jsonObject.getJSONObject(key);
                AppInviteComment inviteComment = new AppInviteComment();
                inviteComment.setEventName(key);
                inviteComment.setDelay(innerJsonObj.getInt("delay"));
                inviteComment.setTrigger(innerJsonObj.getInt("trigger"));
                inviteComment.setState(innerJsonObj.getString("state"));
                inviteComment.setWeight(innerJsonObj.getInt("weight"));

                // If the DAO is missing the whole method returns, and the keys not yet processed
                // are dropped.
                AbstractDao appInviteCommentDao = daoSession.getAppInviteCommentDao();
                if (appInviteCommentDao == null) {
                    LogUtil.info("saveConfig appInviteCommentDao == null");
                    return;
                }

                QueryBuilder queryBuilder = appInviteCommentDao.queryBuilder();
                queryBuilder.where(AppInviteCommentDao.Properties.EventName
                        .eq(key));
                // Matching on eventName is exact and case-sensitive; when several rows share a
                // name, only the one with the earliest createTime is updated.
                List list = queryBuilder.orderAsc( AppInviteCommentDao.Properties.CreateTime).list();
                if (list == null || list.size() == 0) {
                    LogUtil.info("getUserPlayTime userPlayTimes is empty==================need insert ");
                    inviteComment.setVersionCode(versionCode);
                    inviteComment.setUserId(userId);
                    // New rows start unshown, with alertTime 0, and with createTime 0.
                    inviteComment.setAlertTime(0);
                    inviteComment.setCreateTime(0);
                    appInviteCommentDao.insert(inviteComment);
                } else {
                    // The update copies state, trigger, delay, weight, versionCode and userId but
                    // keeps alertTime and createTime, so an event already shown stays shown after
                    // the config is reloaded.
                    AppInviteComment temp = (AppInviteComment)list.get(0);
                    temp.setState(inviteComment.getState());
                    temp.setTrigger(inviteComment.getTrigger());
                    temp.setDelay(inviteComment.getDelay());
                    temp.setVersionCode(versionCode);
                    temp.setUserId(userId);
                    temp.setWeight(inviteComment.getWeight());
                    appInviteCommentDao.update(temp);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.errorWithTrace("解析json出错", e);
            }
        }
    }

    /**
     * 按createTime排序后取第一条记录的创建时间
     */
    @Override
    public long getFirstCreateTime(DaoSession daoSession) {

        // Returns 0 when the DAO is missing or no row exists; rows inserted by saveConfig also
        // hold createTime 0.
        AbstractDao appInviteCommentDao = daoSession.getAppInviteCommentDao();
        if (appInviteCommentDao == null) {
            LogUtil.info("getFirstCreateTime appInviteCommentDao == null");
            return 0;
        }

        QueryBuilder queryBuilder = appInviteCommentDao.queryBuilder();
        // Ascending createTime with limit(1) fetches only the earliest row.
        List list = queryBuilder.orderAsc( AppInviteCommentDao.Properties.CreateTime).limit(1).list();
        if (list == null || list.size() < 1) {
            LogUtil.info("getFirstCreateTime list == null");
            return 0;
        }
        AppInviteComment inviteComment = (AppInviteComment)list.get(0);
        if (inviteComment == null) {
            LogUtil.info("getFirstCreateTime comment == null");
            return 0;
        }

        return inviteComment.getCreateTime();
    }

    /**
     * Stamps the current time on each row whose name equals eventName, ignoring case, and whose
     * alertTime is still 0; rows already stamped keep their first time. eventName must not be
     * null, since equalsIgnoreCase is called on it.
     */
    @Override
    public void updateAlertTime(DaoSession daoSession, String eventName) {
        AbstractDao appInviteCommentDao = daoSession.getAppInviteCommentDao();
        if (appInviteCommentDao == null) {
            LogUtil.info("updateAlertTime appInviteCommentDao == null，eventName=" + eventName);
            return ;
        }

        // Loads every row and filters in memory, so the name match below ignores case.
        List list = appInviteCommentDao.loadAll();
        if (list == null || list.size() == 0) {
            LogUtil.info("updateAlertTime updateList is empty eventName=" + eventName);
            return ;
        }

        List<AppInviteComment> updateList = new ArrayList<>();
        // One timestamp is shared by all rows updated in this call.
        long curTime = System.currentTimeMillis();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            AppInviteComment item = (AppInviteComment)iterator.next();
            if (eventName.equalsIgnoreCase(item.getEventName()) && item.getAlertTime() == 0) {
                item.setAlertTime(curTime);
                updateList.add(item);
            }
        }

        if (updateList.size() > 0) {
            // updateInTx writes the changed rows in one transaction; nothing is written when no
            // row matched.
            appInviteCommentDao.updateInTx(updateList);
        }

        return;
    }
}
