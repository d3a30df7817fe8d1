/*
 * Collects permissions, an optional rationale and callbacks through chained setters, and
 * checkPermission then acts on them. The system request goes through a fragment with no view. That
 * fragment asks for the permissions as soon as it is created, reports one boolean when the answer
 * arrives, and then removes itself. All state lives in the manager instance, so each from() call
 * builds an independent request.
 */
package com.dortefen.dynamic.permission

import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for runtime permissions: granted when all are held, otherwise the rationale dialog (if set)
 * first, then the system request; the result goes to granted or denied, a dismissed rationale to
 * cancel.
 */
class DynamicPermissionManager private constructor(private val activity: FragmentActivity) {

    /**
     * Empty by default. Because all() on an empty array is true, checkPermission with no
     * permissions goes straight to onGranted.
     */
    private var permissions: Array<out String> = emptyArray()
    /**
     * Holds the title first and the message second; null means the system prompt appears with no
     * dialog before it.
     */
    private var rationale: Pair<String, String>? = null
    /**
     * The default callbacks do nothing, so any outcome without a callback is simply dropped.
     */
    private var onGranted: () -> Unit = {}
    private var onDenied: () -> Unit = {}
    private var onCancel: () -> Unit = {}

    companion object {
        fun from(activity: FragmentActivity) = DynamicPermissionManager(activity)
    }

    /**
     * Each setter returns the manager through apply, so calls chain until checkPermission. Calling
     * a setter again replaces the earlier value.
     */
    fun request(vararg permissions: String) = apply { this.permissions = permissions }

    fun showDefaultRationaleView(title: String, message: String) = apply { rationale = title to message }

    fun granted(block: () -> Unit) = apply { onGranted = block }

    fun denied(block: () -> Unit) = apply { onDenied = block }

    fun cancel(block: () -> Unit) = apply { onCancel = block }

    fun checkPermission() {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
            return
        }
        val r = rationale
        if (r == null) {
            requestNow()
            return
        }
        // The positive button moves on to the system request. The negative button and a back-press
        // or outside-touch cancel each call onCancel once, because a button dismiss does not also
        // fire the cancel listener.
        AlertDialog.Builder(activity)
            .setTitle(r.first)
            .setMessage(r.second)
            .setPositiveButton("确定") { _, _ -> requestNow() }
            .setNegativeButton("取消") { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
    }

    private fun requestNow() {
        val fragment = RequestFragment()
        fragment.permissions = permissions
        // This lambda is the only link from the fragment back to the manager; a single boolean
        // decides between granted and denied.
        fragment.onResult = { allGranted -> if (allGranted) onGranted() else onDenied() }
        // commitNowAllowingStateLoss runs the transaction immediately instead of queuing it, and
        // it does not throw if the activity state is already saved. A fixed tag is used, but
        // nothing looks the fragment up by it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "dynamic_permission").commitNowAllowingStateLoss()
    }

    /**
     * Headless fragment that receives the system answer.
     */
    class RequestFragment : Fragment() {
        var permissions: Array<out String> = emptyArray()
        var onResult: (Boolean) -> Unit = {}

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            // Request code 1 is fixed, and the result handler does not check it.
            @Suppress("DEPRECATION")
            requestPermissions(arrayOf(*permissions), 1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // When the request is interrupted, the system returns an empty result array, which
            // counts here as denied.
            onResult(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            // The fragment removes itself after reporting, so each request leaves no fragment
            // behind.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
