/*
 * Exposes a single observable LiveData holding the home pop configuration for its observers.
 */
package com.midavik.android.m.c.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.midavik.android.m.c.home.beans.HomePopAllConfig

class HomeOperationViewModel: ViewModel() {
    val homePopAllConfig = MutableLiveData<HomePopAllConfig>()
}
