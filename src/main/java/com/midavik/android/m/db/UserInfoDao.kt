/*
 * Room DAO for the user_info_db table, with insert-or-replace, deletes by entity, uid, age or all
 * rows, update, counts, and reads by uid that are either whole or paged.
 */
package com.midavik.android.m.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.midavik.android.m.c.im.vo.IMUserInfo

@Dao
interface UserInfoDao {

    //--------------add-----------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addIMUserInfo(userInfo: IMUserInfo): Long

    /**
     * Conflicting rows are replaced, so a batch can both add new users and refresh existing ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addIMUserInfos(list: List<IMUserInfo>)

    //--------------delete-----------------
    @Delete
    fun deleteIMUserInfo(userInfo: IMUserInfo)

    @Query("delete from user_info_db where uid = :uid")
    fun deleteIMUserInfo(uid: String)

    /**
     * The comparison is strict: rows whose updateTime equals lastUpdateTime are kept. Passing 1000
     * deletes a row at 999 but not one at 1000.
     */
    @Query("delete from user_info_db where updateTime < :lastUpdateTime")
    fun deleteOld(lastUpdateTime: Long)

    @Query("delete from user_info_db")
    fun deleteAll()


    //--------------update-----------------
    @Update
    fun updateIMUserInfo(userInfo: IMUserInfo)

    //--------------select-----------------
    @Query("SELECT count(*) FROM user_info_db where uid = :uid")
    fun userInfoCount(uid: String): Int

    @Query("SELECT count(*) FROM user_info_db")
    fun userInfoCount(): Int

    /**
     * Returns a list because several rows may share one uid; the list is empty when none match.
     */
    @Query("SELECT * FROM user_info_db where uid = :uid")
    fun getIMUserInfos(uid: String): List<IMUserInfo>

    /**
     * Pages through all users in ascending imUserId order; with start 0 and count 20 it returns
     * the first 20.
     */
    @Query("SELECT DISTINCT * FROM user_info_db order by imUserId asc LIMIT :start,:count")
    fun getIMUserInfosDistinct(start: Int, count: Int): List<IMUserInfo>

    /**
     * Pages one uid's rows in descending imUserId order, skipping start rows and returning at most
     * count.
     */
    @Query("SELECT * FROM user_info_db where uid = :uid order by imUserId desc LIMIT :start,:count")
    fun getIMUserInfos(uid: String, start: Int, count: Int): List<IMUserInfo>


}
