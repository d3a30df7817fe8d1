/*
 * Uploads stored trace rows in batches and tracks each row with a status column, where 0 means
 * waiting and 1 means uploading. init puts rows left at 1 back to 0 on an I/O thread. doUpload
 * picks a batch, marks it 1, splits it by uid and hands each group to reportData. reportData
 * writes the rows to a temp file and uploads it, then deletes the rows on success or resets them
 * to 0 on failure. Export is not supported.
 */
package com.dortefen.zp.zlogcommtrace;

import android.text.TextUtils;

import com.dortefen.zlog.ZLog;
import com.dortefen.zlog.ZLogDebug;
import com.dortefen.zlog.abs.IZLogUploadData;
import com.dortefen.zlog.abs.IZLogUploader;
import com.dortefen.zlog.errors.ZLogError;
import com.dortefen.zlog.utils.FileUtils;
import com.dortefen.zlog.workers.ZLogBaseDataDBMgr;
import com.dortefen.zp.zlogcommtrace.base.BaseObserver;
import com.dortefen.zp.zlogcommtrace.task.SaveTraceTempFileTask;
import com.dortefen.zp.zlogcommtrace.tracedb.TraceInfo;
import com.dortefen.zp.zlogcommtrace.tracedb.TraceInfoDBHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库管理
 */
public class ZpTraceDataDBMgr extends ZLogBaseDataDBMgr<ZpTraceDBWriter> {
    public ZpTraceDataDBMgr(ZpTraceDBWriter mWriter) {
        super(mWriter);
    }

    @Override
    public void init() {
        initDB();
    }

    /**
     * Runs on Schedulers.io. Every row still at status 1 when init runs is returned to 0, the same
     * waiting state that a failed upload restores.
     */
    private void initDB() {
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, Object>() {
                    @Override
                    public Object apply(Boolean aBoolean) throws Exception {
                        //将所有正在上传中的，直接转为未上传状态
                        List<TraceInfo> tmps = TraceInfoDBHelper.INSTANCE.getAllWithStatus(1);
                        TraceInfoDBHelper.INSTANCE.updateStatus(tmps, 0);
                        return null;
                    }
                }).subscribe(new BaseObserver<>());
    }

    /**
     * The periodic check always passes uploadAll as true, so a batch below the policy minimum is
     * still sent.
     */
    @Override
    public void check() {
        doUpload(true);
    }

    @Override
    protected void doExport(boolean checkFile) {
        throw new UnsupportedOperationException("the ZCMTrace not support the export data!!!");
    }

    @Override
    protected void doUpload(final boolean uploadAll) {
        // Nothing is marked or sent without network access, or without a logged-in user when the
        // config requires login.
        if (!getContext().isNetAvailable()) {
            ZLogDebug.d(TAG, "doUpload net not available!!!");
            return;
        }
        if (getContext().getConfig().uploadNeedLogin() && !getContext().isUserLogin()) {
            ZLogDebug.d(TAG, "doUpload not login!!!");
            return;
        }
        // Fetches at most onceReportTraceCountMax rows, 50 with the default policy.
        List<TraceInfo> tmps = TraceInfoDBHelper.INSTANCE.getOldUploadAbleList(ZpCommTraceUtils.getTraceReportPolicy().onceReportTraceCountMax());
        if (tmps == null || tmps.isEmpty()) {
            ZLogDebug.d(TAG, "upload msg list is empty!!!");
            return;
        }
        // Example with the default policy: 12 rows is below the minimum of 20. With uploadAll
        // false the method returns and the rows wait; with uploadAll true all 12 are sent.
        if (tmps.size() < ZpCommTraceUtils.getTraceReportPolicy().onceReportTraceCountMin()) {//条数没到
            if (uploadAll) {//强制上传
                ZLogDebug.d(TAG, "fire upload list size=" + tmps.size());
            } else {
                ZLogDebug.d(TAG, "not upload!!! msg list size=" + tmps.size());
                return;
            }
        }

        //更新为上传状态
        TraceInfoDBHelper.INSTANCE.updateStatus(tmps, 1);
        //组合上传数据
        Map<String, List<TraceInfo>> group = groupDataWithUid(tmps);
        // Each uid group is reported on its own, so each uploaded file carries a single targetUid,
        // and a failed group is reset without touching the others.
        for (Map.Entry<String, List<TraceInfo>> info : group.entrySet()) {
            final String uid = info.getKey();
            List<TraceInfo> tinfo = info.getValue();
            if (tinfo == null || tinfo.isEmpty()) continue;
            reportData(uid, tinfo);
        }
        // Only in debug mode, logs how many rows are still at status 0.
        if (ZLog.isDebug()) {
            long count = TraceInfoDBHelper.INSTANCE.countWithStatus(0);
            ZLogDebug.d(TAG, String.format("DB has %s items need processed", String.valueOf(count)));
        }
    }

    /**
     * Turns the uploader's callback into an Observable: success emits true, and failure signals a
     * ZLogError carrying the uploader's message.
     */
    private Observable<Boolean> doUploadFile(final IZLogUploadData.UploadFileData data) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                getContext().getUploader().doUpload(data, new IZLogUploader.UploadResult() {
                    @Override
                    public void onSucceed(IZLogUploadData data) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(IZLogUploadData data, String error) {
                        emitter.onError(new ZLogError("upload file error::>>" + error));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Synchronized on this manager, so calls from different threads enter one at a time. The temp
     * file is removed after either outcome. The rows are deleted only after the upload emits true,
     * and on any error, including one raised while building the file, they go back to status 0.
     */
    private synchronized void reportData(final String uid, final List<TraceInfo> tinfo) {
        ZLogDebug.d(TAG, "report upload msg;;uid=" + uid + ";;list size=" + tinfo.size());
        // The file type follows the config's compression flag: GZIP when compressing, NORMAL
        // otherwise.
        final boolean useCompress = getContext().getConfig().isUseCompress();
        new SaveTraceTempFileTask(tinfo, getTempTraceFile(), useCompress).exeForObservable().flatMap(new Function<File, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(final File file) throws Exception {
                IZLogUploadData.UploadFileData data = new IZLogUploadData.UploadFileData(file,
                        useCompress ? IZLogUploadData.FileType.GZIP : IZLogUploadData.FileType.NORMAL);
                data.targetUid = uid;
                return doUploadFile(data)
                        .doOnNext(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                FileUtils.remove(file);
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                FileUtils.remove(file);
                            }
                        });
            }
        }).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                //删除数据
                TraceInfoDBHelper.INSTANCE.remove(tinfo);
                ZLogDebug.d(TAG, "reportData succeed");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                TraceInfoDBHelper.INSTANCE.updateStatus(tinfo, 0);//更新为未处理的状态
                ZLogDebug.e(TAG, "reportData failure");
            }
        });
    }


    /**
     * Rows with a null or empty uid share the key "". Order within a group follows the input,
     * while group order follows HashMap iteration. Example: uids a, null, a, "" give a→[1st, 3rd]
     * and ""→[2nd, 4th].
     */
    private Map<String, List<TraceInfo>> groupDataWithUid(List<TraceInfo> tinfo) {
        Map<String, List<TraceInfo>> result = new HashMap<>();
        for (TraceInfo info : tinfo) {
            String uid = TextUtils.isEmpty(info.getUid()) ? "" : info.getUid();
            List<TraceInfo> tmps = result.get(uid);
            if (tmps == null) {
                tmps = new ArrayList<>();
                tmps.add(info);
                result.put(uid, tmps);
            } else {
                tmps.add(info);
            }
        }
        return result;
    }


    /**
     * Returns null when the worker has no temp directory; otherwise a uniquely named trace_ file
     * inside it.
     */
    private File getTempTraceFile() {
        File dirFile = getContext().getWorkTempDir();
        if (dirFile == null) return null;
        return new File(dirFile, "trace_" + FileUtils.generateUniqueFileName());
    }
}
