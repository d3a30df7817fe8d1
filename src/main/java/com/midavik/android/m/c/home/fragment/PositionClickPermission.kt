/*
 * Handles the result of a location permission request for the fragment held by a sub-tab listener.
 * When permission is granted, the fragment is marked busy and a location request is started that
 * reports to the fragment's location listener. When it is denied, an allow dialog is shown with
 * text built from the denied permission states.
 */
package com.midavik.android.m.c.home.fragment

import android.view.View
import com.midavik.android.m.c.home.fragment.HomeJobListFragment.SubTabPositionListener
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast
import com.dortefen.client_core.utils.xmpermission.OnPermission
import com.dortefen.client_core.utils.xmpermission.PermissionState
import com.dortefen.client_framework.location.LocationManager
import com.dortefen.client_framework.utils.YCPermissions
import com.dortefen.client_framework.utils.permission.PermissionAllowDialog
import com.dortefen.client_framework.utils.permission.PermissionTextUtils

class PositionClickPermission(private val listener: SubTabPositionListener) : OnPermission {

    override fun hasPermission() {
        listener.fragment.setOnBusy(true)
        LocationManager.getInstance()
            .requestLocation(listener.fragment.locationListener)
    }

    override fun noPermission(granteds: List<PermissionState?>?) {
        val permissionStr = PermissionTextUtils.getPermissionStr(granteds)
        PermissionAllowDialog.show(listener.fragment.requireContext(), object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A non-null view shows an alert toast with the permission text. A null view opens
                // the app's permission settings instead.
                if (v != null) {
                    IMCustomToast.showAlert(listener.fragment.requireContext(), permissionStr)
                } else {
                    this?.let { YCPermissions.gotoPermissionSettings(listener.fragment.requireActivity()) }
                }
            }
        }, permissionStr)
    }
}
