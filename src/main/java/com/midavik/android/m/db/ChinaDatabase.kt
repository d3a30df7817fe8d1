/*
 * Room database over the IMUserInfo and ReferInvitation tables at version 1, without schema
 * export; Room generates the DAO implementations it returns.
 */
package com.midavik.android.m.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.midavik.android.m.c.im.vo.IMUserInfo
import com.midavik.android.m.c.im.vo.ReferInvitation

@Database(
    entities = [IMUserInfo::class, ReferInvitation::class],
    exportSchema = false,
    version = 1
)
abstract class ChinaDatabase : RoomDatabase() {
    abstract fun userInfoDao(): UserInfoDao
    abstract fun referInvitationDao(): ReferInvitationDao
}
