/*
 * Per-session access to TraceInfoDao. Each session copies the master's DAO config and gives the
 * copy its own identity scope, so cached entities are not shared between sessions.
 */
package com.dortefen.zp.zlogcommtrace.tracedb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class TraceDaoSession extends AbstractDaoSession {

    private final DaoConfig traceInfoDaoConfig;

    private final TraceInfoDao traceInfoDao;

    public TraceDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        traceInfoDaoConfig = daoConfigMap.get(TraceInfoDao.class).clone();
        traceInfoDaoConfig.initIdentityScope(type);

        traceInfoDao = new TraceInfoDao(traceInfoDaoConfig, this);

        // Registering under TraceInfo.class lets the generic session methods route TraceInfo
        // entities to this DAO.
        registerDao(TraceInfo.class, traceInfoDao);
    }
    
    public void clear() {
        // Empties only this session's entity cache; the rows in the database stay.
        traceInfoDaoConfig.clearIdentityScope();
    }

    public TraceInfoDao getTraceInfoDao() {
        return traceInfoDao;
    }

}
