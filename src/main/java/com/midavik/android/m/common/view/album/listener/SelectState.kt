/*
 * Limits annotated Int values to STATE_SELECTED or STATE_UNSELECTED for lint checks; source
 * retention keeps it out of runtime.
 */
package com.midavik.android.m.common.view.album.listener

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(
    value = [
        STATE_SELECTED,
        STATE_UNSELECTED,
    ]
)
@Retention(AnnotationRetention.SOURCE)
annotation class SelectState
