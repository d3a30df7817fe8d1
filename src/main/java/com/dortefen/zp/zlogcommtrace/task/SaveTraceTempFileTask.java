/*
 * Writes the content of each TraceInfo as one line into a caller-supplied temp file, optionally
 * gzip-compressed, and emits that file through an Observable when it is subscribed to. If opening
 * or writing fails, the partly written file is removed and the observable gives an error instead
 * of a value. With a null temp file nothing is written.
 */
package com.dortefen.zp.zlogcommtrace.task;

import com.dortefen.zlog.utils.FileUtils;
import com.dortefen.zp.zlogcommtrace.base.BaseTask;
import com.dortefen.zp.zlogcommtrace.tracedb.TraceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.security.InvalidParameterException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class SaveTraceTempFileTask extends BaseTask<File> {

    private final List<TraceInfo> traceInfos;
    private final File tempFile;
    private final boolean isUseCompress;

    public SaveTraceTempFileTask(List<TraceInfo> traceInfos, File tempFile, boolean isUseCompress) {
        this.traceInfos = traceInfos;
        this.tempFile = tempFile;
        this.isUseCompress = isUseCompress;
    }

    @Override
    public Observable<File> exeForObservable() {

        return Observable.create(new ObservableOnSubscribe<File>() {

            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {

                // The work runs on the subscribing thread, once per subscription, and overwrites
                // the same temp file each time.
                File traceFile = write2tempFile(traceInfos);

                if (!FileUtils.isFileExists(traceFile)) {
                    emitter.onError(new InvalidParameterException("trace file not exists!!!"));
                } else {

                    emitter.onNext(traceFile);
                }

                // Runs on both branches. After onError the emitter is already terminated, so this
                // only completes the success path.
                emitter.onComplete();
            }
        });
    }

    private File write2tempFile(List<TraceInfo> infos) {

        if (tempFile == null) {
            return null;
        }

        PrintWriter writer = null;
        try {
            // With compression the file is a gzip stream, not plain text. In both modes
            // PrintWriter encodes text with the platform default charset.
            if (isUseCompress) {
                writer = new PrintWriter(new GZIPOutputStream(new FileOutputStream(tempFile)));
            } else {
                writer = new PrintWriter(tempFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.remove(tempFile);
            return null;
        }


        //使用try with resources
        try (PrintWriter innerWriter = writer) {

            // Closing innerWriter at the end of this block also closes the gzip stream, which
            // writes its trailer. A null infos list throws here and is handled by the catch, which
            // deletes the file.
            for (TraceInfo info : infos) {
                innerWriter.println(info.getContent());
            }

            innerWriter.flush();

        } catch (Exception e) {
            e.printStackTrace();

            FileUtils.remove(tempFile);

            return null;
        }

        // PrintWriter swallows IOExceptions and only records them, so checkError is the way write
        // or close failures show up. It still reports them after the writer is closed.
        if (writer.checkError()) {
            FileUtils.remove(tempFile);
            return null;
        }

        return tempFile;
    }
}
