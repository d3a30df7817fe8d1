package com.midavik.android.m.common.view.album.listener

// unselect
const val STATE_UNSELECTED = 1
// selected
const val STATE_SELECTED = 0
