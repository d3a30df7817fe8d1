/*
 * Process-wide holder for the Room database; provide must run before database is read.
 */
package com.midavik.android.m.common

import android.content.Context
import androidx.room.Room
import com.midavik.android.m.db.ChinaDatabase

object Graph {

    /**
     * Reading this before provide throws UninitializedPropertyAccessException, and only provide
     * can assign it.
     */
    lateinit var database: ChinaDatabase
        private set

    fun provide(context: Context) {
        // Each call builds a new instance. When no migration path matches the stored schema
        // version, Room drops and recreates the tables instead of failing.
        database = Room.databaseBuilder(context, ChinaDatabase::class.java, "midavik.db")
            .fallbackToDestructiveMigration()
            .build()
    }
}
