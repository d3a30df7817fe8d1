/*
 * Checks a singleton header-encryption manager: off by default with built-in header names,
 * switched on by a remote config whose names arrive spelled backwards. The after-step feeds init a
 * null config so each test starts from the defaults, since the singleton outlives a test.
 */
package com.dortefen.client_framework.rx.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortefen.client_framework.rx.task.EncryptConfig;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

public class HeaderEncryptManagerTest {

    @After
    public void reset() {
        HeaderEncryptManager.getInstance().init(null);
    }

    @Test
    public void remoteConfigTurnsEncryptionOnAndReversesHeaderNames() {
        HeaderEncryptManager manager = HeaderEncryptManager.getInstance();
        assertFalse(manager.isEncrypt());
        assertTrue(manager.getEncryptHeader().contains("mac"));

        EncryptConfig config = new EncryptConfig();
        config.isEncrypt = 1;
        config.encryptHeader = Arrays.asList("cam", "didiordna");
        manager.init(config);

        assertTrue(manager.isEncrypt());
        // Each name comes back reversed letter by letter and keeps its order: "cam" gives "mac"
        // and "didiordna" gives "androidid".
        assertEquals(Arrays.asList("mac", "androidid"), manager.getEncryptHeader());

        // The flag is changed on the same config object after init, so the manager is expected to
        // read it at call time; a value of 2 counts as off.
        config.isEncrypt = 2;
        assertFalse(manager.isEncrypt());
    }
}
