/*
 * Writes one user row twice through GmacsProviderManager.upsert, changing only the name, then
 * reads it back with GmacsUserInfo.loadFromDb. The second upsert must replace the row, so the read
 * shows the new name while gender stays 1.
 */
package com.common.gmacs.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.common.gmacs.parse.message.GmacsUserInfo;
import com.common.gmacs.utils.GmacsEnvi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The IM user-info cache: a user's row is written (and overwritten) by upsert and read back by id and source.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDBTest {

    @Test
    public void upsertedUsersAreReadBackByIdAndSource() {
        GmacsEnvi.initialize(RuntimeEnvironment.getApplication());
        GmacsProviderManager manager = GmacsProviderManager.getInstance();
        ContentValues values = new ContentValues();
        values.put("user_id", "10001");
        values.put("user_source", 53);
        values.put("user_name", "张三");
        values.put("gender", 1);
        manager.upsert(UserInfoDB.CONTENT_URI, values);
        values.put("user_name", "张三丰");
        // The same user_id and user_source as before, so this counts as an update of that row.
        manager.upsert(UserInfoDB.CONTENT_URI, values);

        GmacsUserInfo info = GmacsUserInfo.loadFromDb("10001", 53);
        assertEquals("张三丰", info.userName);
        assertEquals(1, info.gender);
        // The same id with source 2 finds nothing, so the source is part of the lookup key.
        assertNull(GmacsUserInfo.loadFromDb("10001", 2));
    }
}
