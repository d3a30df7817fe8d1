package com.midavik.android.m.c.launch;

import androidx.lifecycle.ViewModel;

/**
 * 启动页 ViewModel
 */
public class LaunchViewModel extends ViewModel {
}
