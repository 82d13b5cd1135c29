package com.syvonix.lib.applet.modules.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.modules.ext.isPermissionDeclared

fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Activity.askForPermissions(vararg permissions: String): PermissionRequest =
    PermissionRequest(this, permissions)

fun Activity.checkPermissions(
    permissions: Array<String>,
    onGranted: () -> Unit,
    onDenied: (Array<String>) -> Unit,
    onDisallowByApplet: () -> Unit
) {
    askForPermissions(*permissions)
        .onGranted(onGranted)
        .onDenied(onDenied)
        .onDisallowByApplet(onDisallowByApplet)
        .go()
}

/**
 * A runtime permission request of an applet API. A permission that the app's manifest doesn't
 * declare can't be asked for, so the request is disallowed; permissions already granted pass at
 * once; the others are asked for through a headless fragment of the activity, and whichever the
 * user refuses are passed to onDenied.
 */
class PermissionRequest internal constructor(
    private val activity: Activity,
    private val permissions: Array<out String>
) {
    private var onGranted: (() -> Unit)? = null
    private var onDenied: ((Array<String>) -> Unit)? = null
    private var onDisallowByApplet: (() -> Unit)? = null

    fun onGranted(block: () -> Unit) = apply { onGranted = block }

    fun onDenied(block: (Array<String>) -> Unit) = apply { onDenied = block }

    fun onDisallowByApplet(block: () -> Unit) = apply { onDisallowByApplet = block }

    fun go() {
        if (permissions.any { !activity.isPermissionDeclared(it) }) {
            onDisallowByApplet?.invoke()
            return
        }
        val missing = permissions.filter { !activity.isPermissionGranted(it) }.toTypedArray()
        if (missing.isEmpty()) {
            onGranted?.invoke()
            return
        }
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager
        if (fragmentManager == null) {
            onDenied?.invoke(missing)
            return
        }
        val fragment = PermissionFragment()
        fragment.pending = this
        fragment.arguments = Bundle().apply { putStringArray(KEY_PERMISSIONS, missing) }
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    internal fun onResult(permissions: Array<out String>, grantResults: IntArray) {
        val denied = permissions.filterIndexed { index, _ ->
            grantResults.getOrNull(index) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        if (denied.isEmpty()) onGranted?.invoke() else onDenied?.invoke(denied)
    }

    internal class PermissionFragment : Fragment() {

        var pending: PermissionRequest? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val permissions = arguments?.getStringArray(KEY_PERMISSIONS)
            if (pending == null || permissions == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            requestPermissions(permissions, REQUEST_CODE)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val request = pending
            pending = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            val requested = if (permissions.isEmpty()) arguments?.getStringArray(KEY_PERMISSIONS) ?: permissions else permissions
            request?.onResult(requested, grantResults)
        }
    }

    private companion object {
        const val TAG = "FinAppletPermission"
        const val KEY_PERMISSIONS = "permissions"
        const val REQUEST_CODE = 0x5f1
    }
}
