/*
 * Sends comm-trace messages of trace type 1 to a background runner that batches them and uploads
 * each batch at once, while every other message goes to the base worker. The runner is created and
 * started once, on the first type-1 message, and owns a queue that producer threads fill and only
 * its loop drains. Each batch is encrypted into one string and handed to the context's uploader.
 * If encryption or upload fails, every message in the batch is set to type 0 and logged again
 * through ZLog.log, so a copy that reaches this worker again takes the base path instead of the
 * runner.
 */
package com.dortefen.zp.zlogcommtrace;

import android.text.TextUtils;

import com.dortefen.zlog.ZLog;
import com.dortefen.zlog.abs.IZLogUploadData;
import com.dortefen.zlog.abs.IZLogUploader;
import com.dortefen.zlog.entity.ZLogMessage;
import com.dortefen.zlog.utils.Task;
import com.dortefen.zlog.utils.ThreadUtils;
import com.dortefen.zlog.workers.ZLogBaseWorker;
import com.dortefen.zlog.workers.ZLogWorkerBaseConfig;
import com.dortefen.zp.zlogcommtrace.base.BaseObserver;
import com.dortefen.zp.zlogcommtrace.base.BaseTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ZpTraceWorker extends ZLogBaseWorker {

    public ZpTraceWorker(ZLogWorkerBaseConfig config, IZLogUploader uploader, ZpTraceDataDBMgr dbMgr) {
        super(config, uploader, dbMgr);
    }

    /**
     * Set only inside getRunner under the worker's lock, so one runner and one queue serve the
     * whole worker.
     */
    private FireTraceRunner mRunner;

    /**
     * Synchronized so that two threads sending their first type-1 message at once start only one
     * runner. mRunner is assigned before runTask receives it.
     */
    private synchronized FireTraceRunner getRunner(){

        if (mRunner == null) {
            ThreadUtils.runTask(mRunner = new FireTraceRunner());
        }

        return mRunner;
    }

    @Override
    public boolean addMessage(ZLogMessage msg) {

        // A null msg, or a payload that is not a ZpCommTraceMsg, falls through to the base worker
        // unchanged.
        if ( null != msg && msg.getMessage() instanceof ZpCommTraceMsg) {

            // trace type 1 is queued for immediate upload
            if (  ((ZpCommTraceMsg)msg.getMessage()).getTraceType() == 1 ) {

                // The queue is unbounded and msg is non-null here, so offer succeeds and this
                // returns true.
                return getRunner().addMsg(msg);

            } else {

                return super.addMessage(msg);
            }

        } else {

            return super.addMessage(msg);
        }
    }

    /**
     * A Task whose execute never returns, so it occupies its thread for the worker's lifetime.
     */
    private class FireTraceRunner extends Task {

        /**
         * Lock-free and unbounded, so addMsg can be called from any thread while execute drains
         * it.
         */
        private final ConcurrentLinkedQueue<ZLogMessage> queue = new ConcurrentLinkedQueue<>();

        boolean addMsg(ZLogMessage msg) {
            return queue.offer(msg);
        }

        @Override
        protected void execute() {

            // When the queue is empty the loop sleeps instead of waiting for a signal, so a new
            // message can wait up to one wait duration before it is sent.
            while (true) {

                if (queue.isEmpty()) {

                    try {
                        // The policy is read again on each pass, so a change to the wait duration
                        // applies from the next idle period.
                        Thread.sleep(ZpCommTraceUtils.getTraceReportPolicy().fireTraceOnceWaitDuration());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                } else {

                    // The iterator is weakly consistent: messages offered during the drain may or
                    // may not be included, and any left over are taken on the next pass without a
                    // sleep.
                    Iterator<ZLogMessage> iterator = queue.iterator();
                    List<ZpCommTraceMsg> msgs = new ArrayList<>();

                    // The batch size is bounded by the policy's per-batch count, and the rest of
                    // the queue waits for the next pass.
                    while (iterator.hasNext() && msgs.size() <= ZpCommTraceUtils.getTraceReportPolicy().fireTraceOnceMsgCountMax()) {

                        ZLogMessage msg = iterator.next();
                        if (msg == null) {

                            iterator.remove();
                            continue;
                        }

                        // The payload reference is taken before recycle() is called on its
                        // wrapper, so the batch holds only payloads and no wrappers.
                        if (msg.getMessage() != null && msg.getMessage() instanceof ZpCommTraceMsg) {

                            msgs.add((ZpCommTraceMsg)msg.getMessage());
                            msg.recycle();
                            iterator.remove();
                            continue;
                        }

                        // Non-trace payloads are removed and recycled without being uploaded.
                        msg.recycle();
                        iterator.remove();
                    }

                    // Subscribing runs the task's create block on this runner thread. Whether the
                    // upload has finished before the next pass depends on the uploader.
                    uploadFireTrace(msgs);
                }
            }
        }

        private synchronized void uploadFireTrace(List<ZpCommTraceMsg> msgs) {

            // A batch that held only non-trace entries is skipped, which also avoids the error
            // that exeForObservable returns for an empty list.
            if (msgs.isEmpty()) {
                return;
            }

            // BaseObserver without an IAutoDispose ignores the true result and only logs the error
            // on failure.
            new FireTraceUploadTask(msgs).exeForObservable().subscribe(new BaseObserver<>());
        }
    }

    private class FireTraceUploadTask extends BaseTask<Boolean> {

        private final List<ZpCommTraceMsg> msgs;

        public FireTraceUploadTask(List<ZpCommTraceMsg> msgs) {
            this.msgs = msgs;
        }

        /**
         * The batch is re-logged as type 0 with this worker's class and TAG, so a retry is not
         * sent back to the fire runner.
         */
        private synchronized void doDealFailure(List<ZpCommTraceMsg> msgs){

            for (ZpCommTraceMsg msg : msgs) {

                msg.setTraceType(0);
                ZLog.log(2, 6,
                        null, null, TAG, msg, ZpTraceWorker.class);
            }
        }

        @Override
        public Observable<Boolean> exeForObservable() {

            // A null or empty list fails immediately and does not re-log anything.
            if (msgs == null || msgs.isEmpty()) {
                return Observable.error(new RuntimeException("msgs is empty!!!"));
            }

            return Observable.create(new ObservableOnSubscribe<Boolean>() {

                @Override
                public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {

                    String content = null;

                    try {
                        // toEncrypt is called on the first message but given the whole list,
                        // producing one payload for the batch. An exception leaves content null,
                        // and the code then takes the same failure path as an empty result.
                        content = msgs.get(0).toEncrypt(msgs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // TextUtils.isEmpty is true for both null and "".
                    if (TextUtils.isEmpty(content)) {

                        doDealFailure(msgs);
                        emitter.onError(new RuntimeException("toEncrypt null!!!"));
                        // The emitter is already terminated by onError, so this onComplete has no
                        // effect.
                        emitter.onComplete();

                    } else {

                        // The uploader comes from the base worker's context, and these callbacks
                        // may run on whatever thread that uploader uses.
                        getContext().getUploader().doUpload(new IZLogUploadData.UploadStringData(content), new IZLogUploader.UploadResult() {
                            @Override
                            public void onSucceed(IZLogUploadData izLogUploadData) {

                                emitter.onNext(true);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFailure(IZLogUploadData izLogUploadData, String msg) {

                                doDealFailure(msgs);
                                emitter.onError(new RuntimeException(msg));
                                emitter.onComplete();
                            }
                        });
                    }
                }
            });
        }
    }
}
