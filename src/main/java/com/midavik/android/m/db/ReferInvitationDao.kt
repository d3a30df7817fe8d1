/*
 * Room DAO for the refer_invitation table, with insert-or-replace, deletes by entity, uid or all
 * rows, update, counts and paged reads. Callers pass start and count for paging.
 */
package com.midavik.android.m.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.midavik.android.m.c.im.vo.ReferInvitation

@Dao
interface ReferInvitationDao {

    //--------------add-----------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addReferInvitation(referInvitation: ReferInvitation): Long

    /**
     * REPLACE removes any row with a conflicting key before inserting, so re-adding an invitation
     * overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addReferInvitations(list: List<ReferInvitation>)

    //--------------delete-----------------
    @Delete
    fun deleteReferInvitation(referInvitation: ReferInvitation)

    /**
     * Removes every row with this uid; no match deletes nothing.
     */
    @Query("delete from refer_invitation where uid = :uid")
    fun deleteReferInvitation(uid: String)

    @Query("delete from refer_invitation")
    fun deleteAll()


    //--------------update-----------------
    @Update
    fun updateReferInvitation(referInvitation: ReferInvitation)

    //--------------select-----------------
    @Query("SELECT count(*) FROM refer_invitation where uid = :uid")
    fun referInvitationCount(uid: String): Int

    /**
     * Counts all rows regardless of uid.
     */
    @Query("SELECT count(*) FROM refer_invitation")
    fun referInvitationCount(): Int

    /**
     * Returns null when no row matches; if several match, only one is returned.
     */
    @Query("SELECT * FROM refer_invitation where uid = :uid")
    fun getReferInvitation(uid: String): ReferInvitation?

    @Query("SELECT DISTINCT * FROM refer_invitation order by trendTs asc LIMIT :start,:count")
    fun getReferInvitationsDistinct(start: Int, count: Int): List<ReferInvitation>

    /**
     * LIMIT start,count takes the offset first, so start 20 and count 10 return rows 21 to 30,
     * newest trendTs first.
     */
    @Query("SELECT * FROM refer_invitation where uid = :uid order by trendTs desc LIMIT :start,:count")
    fun getReferInvitations(uid: String, start: Int, count: Int): List<ReferInvitation>


}
