/*
 * Enum singleton giving access to the TRACE_INFO table in the "trace-db" database through
 * greenDAO. Every public method synchronizes on INSTANCE, so calls from different threads run one
 * at a time, and the session is opened lazily from the application context on first use. Rows
 * carry an integer status; queries select rows by status and by id order, and the list writes each
 * run in a single transaction.
 */
package com.dortefen.zp.zlogcommtrace.tracedb;

import com.dortefen.zlog.ZLog;

import java.util.List;

public enum TraceInfoDBHelper {

    INSTANCE;

    public static final String DB_NAME = "trace-db";

    private TraceDaoSession mSession;

    /**
     * greenDAO's DevOpenHelper drops and recreates the tables when the schema version changes, so
     * stored traces do not survive such a change.
     */
    private synchronized TraceDaoSession getSession(){

        if (mSession == null) {

            TraceDaoMaster.DevOpenHelper helper = new TraceDaoMaster.DevOpenHelper(ZLog.getAppEnv().getApplication(), DB_NAME);

            mSession = new TraceDaoMaster(helper.getWritableDb()).newSession();
        }

        return mSession;
    }

    public synchronized long insert(TraceInfo info){

        // Returns the new autoincrement id, which the DAO also writes back into info.
        return getSession().getTraceInfoDao().insert(info);
    }

    public synchronized void insert(List<TraceInfo> infos){

        getSession().getTraceInfoDao().insertInTx(infos);
    }

    /**
     * Returns up to minCount rows of any status, highest id first, which with the autoincrement
     * key means the most recently inserted rows.
     */
    public synchronized List<TraceInfo> getOldList(int minCount){

        // A count of zero or less is raised to 1 so that the query has a positive limit.
        if (minCount <= 0) {

            minCount = 1;
        }

        return getSession().getTraceInfoDao().queryBuilder()
                .orderDesc(TraceInfoDao.Properties.Id)
                .limit(minCount)
                .build().list();
    }

    public synchronized long countWithStatus(int status){

        // Counts rows in SQL without loading any entities.
        return getSession().getTraceInfoDao().queryBuilder().where(TraceInfoDao.Properties.Status.eq(status)).buildCount().count();
    }

    /**
     * Restricted to rows with status 0 and ordered by id ascending, so this returns the oldest
     * such rows, at least one.
     */
    public synchronized List<TraceInfo> getOldUploadAbleList(int minCount){

        // The count works only as a limit, so the list can still be shorter than minCount, or
        // empty, when fewer rows have status 0.
        if (minCount <= 0) {

            minCount = 1;
        }

        return getSession().getTraceInfoDao().queryBuilder().where(TraceInfoDao.Properties.Status.eq(0))
                .orderAsc(TraceInfoDao.Properties.Id)
                .limit(minCount)
                .build().list();
    }

    /**
     * The status is set on the caller's objects before the write, so they show the new status even
     * if the update then fails.
     */
    public synchronized void updateStatus(List<TraceInfo> traceInfos, int traceStatus){

        if (traceInfos == null || traceInfos.isEmpty()) {
            return;
        }

        for (TraceInfo info : traceInfos) {

            info.setStatus(traceStatus);
        }

        update(traceInfos);
    }

    public synchronized List<TraceInfo> getAllWithStatus(int status){

        return getSession().getTraceInfoDao().queryBuilder().where(TraceInfoDao.Properties.Status.eq(status)).build().list();
    }

    public synchronized void update(List<TraceInfo> traceInfos){

        if (traceInfos == null || traceInfos.isEmpty()) {
            return;
        }

        // Rows are matched by id inside one transaction, so the batch is written as a whole or not
        // at all.
        getSession().getTraceInfoDao().updateInTx(traceInfos);
    }

    public synchronized void remove(List<TraceInfo> infos){

        if (infos == null || infos.isEmpty()) {

            return;
        }

        // Rows are deleted by id inside one transaction.
        getSession().getTraceInfoDao().deleteInTx(infos);
    }
}
