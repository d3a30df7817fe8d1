package com.dortefen.zp.zlogcommtrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dortefen.zlog.ZLog;
import com.dortefen.zlog.ZLogBaseAppEnv;
import com.dortefen.zlog.abs.IZLogUploadData;
import com.dortefen.zlog.abs.IZLogUploader;
import com.dortefen.zp.zlogcommtrace.tracedb.TraceInfoDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The trace pipeline under ActionTrace: messages land in the trace DB through the worker's
 * writer, a forced upload sends them as a file and removes them; a fire trace is sent at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZpTraceWorkerTest {

    static class Msg extends ZpCommTraceMsg {
        final String name;

        Msg(String name) {
            this.name = name;
        }

        @Override
        public String toEncrypt() {
            return "{\"name\":\"" + name + "\"}";
        }

        @Override
        public <T extends ZpCommTraceMsg> String toEncrypt(List<T> msgs) {
            return "[" + msgs.size() + "]";
        }
    }

    static class Env extends ZLogBaseAppEnv {
        @Override
        protected String getProductName() {
            return "test_zlog";
        }

        @Override
        public Application getApplication() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public String getUid() {
            return "7";
        }

        @Override
        public int getCurNetType() {
            return 1;
        }

        @Override
        public boolean isNetAvailable() {
            return true;
        }

        @Override
        public boolean isUserLogin() {
            return true;
        }

        @Override
        public boolean checkHasPermission(String[]... permissions) {
            return true;
        }

        @Override
        public boolean isDebug() {
            return false;
        }
    }

    final List<String> uploaded = new CopyOnWriteArrayList<>();

    @Test
    public void tracesAreStoredThenUploadedAndFireTracesGoAtOnce() throws Exception {
        ZLog.getInstance().init(new Env());
        ZLog.getInstance().addWorker(new ZpTraceWorker(new ZpTraceWorkerConfig(), new IZLogUploader() {
            @Override
            public void doUpload(IZLogUploadData info, UploadResult callback) {
                try {
                    if (info instanceof IZLogUploadData.UploadFileData) {
                        File file = ((IZLogUploadData.UploadFileData) info).getFile();
                        uploaded.add("file:" + ((IZLogUploadData.UploadFileData) info).targetUid + ":"
                                + new String(Files.readAllBytes(file.toPath()), "UTF-8").trim());
                    } else {
                        uploaded.add("string:" + ((IZLogUploadData.UploadStringData) info).getContent());
                    }
                    callback.onSucceed(info);
                } catch (Exception e) {
                    callback.onFailure(info, e.toString());
                }
            }
        }, new ZpTraceDataDBMgr(new ZpTraceDBWriter())));

        ZLog.log(2, 6, null, null, "t", new Msg("a"), ZpTraceWorker.class);
        waitFor(() -> TraceInfoDBHelper.INSTANCE.countWithStatus(0) == 1);

        ZLog.getInstance().upload(ZpTraceWorker.class, 110);
        waitFor(() -> !uploaded.isEmpty() && TraceInfoDBHelper.INSTANCE.countWithStatus(0) == 0
                && TraceInfoDBHelper.INSTANCE.countWithStatus(1) == 0);
        assertEquals("file:7:{\"name\":\"a\"}", uploaded.get(0));

        Msg fire = new Msg("b");
        fire.setTraceType(ZpCommTraceMsg.TraceType.TYPE_FIRE_TRACE);
        ZLog.log(2, 6, null, null, "t", fire, ZpTraceWorker.class);
        waitFor(() -> uploaded.size() == 2);
        assertEquals("string:[1]", uploaded.get(1));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
