package com.midavik.android.m.superboss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.m.bean.SuperBossDb;
import com.midavik.android.m.bean.SuperOwnerBean;
import com.midavik.android.m.c.AppStartTasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The festival zips kept for the server's configurations. */
@RunWith(RobolectricTestRunner.class)
public class SuperBossManagerTest {

    /** The server publishes a new md5 for a configuration whose zip is complete here: that zip is fetched again. */
    @Test
    public void aNewMd5FetchesTheZipAgain() throws Exception {
        AppStartTasks.run();
        File zip = new File(SuperBossManager.getZipFilePath(), "festival.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("config"));
            out.write("{}".getBytes());
        }
        SuperBossDb kept = new SuperBossDb();
        kept.id = "1";
        kept.zipLocal = zip.getPath();
        kept.zipConfig = "{}";
        kept.md5 = FileUtil.getMd5ForFile(zip);
        ACacheUtil.saveSuperBossDbList(new ArrayList<>(Collections.singletonList(kept)));

        SuperOwnerBean published = new SuperOwnerBean();
        published.id = "1";
        published.md5 = "0123456789abcdef0123456789abcdef";
        published.zipPath = "superboss/festival2.zip";
        SuperBossManager.checkDownload(Collections.singletonList(published));
        shadowOf(Looper.getMainLooper()).idle();

        SuperBossDb db = ACacheUtil.getSuperBossDbList().get(0);
        assertEquals("superboss/festival2.zip", db.zipPath);
        assertEquals("", db.zipLocal); // the download was asked for; its zip does not match the md5, so none is kept
    }
}
