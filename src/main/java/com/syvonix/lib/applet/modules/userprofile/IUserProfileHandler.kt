/*
 * Defines a pluggable handler that supplies user profile data for an applet. It is created by
 * class name through reflection, and it answers asynchronously through a callback with either a
 * JSON object or an error message.
 */
package com.syvonix.lib.applet.modules.userprofile

import android.content.Context
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

interface IUserProfileHandler {

    companion object {
        private const val TAG = "IUserProfileHandler"

        /**
         * A null or empty name gives null. Otherwise the class needs a no-argument constructor and
         * must implement this interface. Any failure, such as a missing class or a failed cast, is
         * logged and gives null.
         */
        fun getInstance(className: String?): IUserProfileHandler? {
            return try {
                className?.let {
                    if (it.isEmpty()) {
                        null
                    } else {
                        Class.forName(it).newInstance() as IUserProfileHandler
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FLog.e(TAG, "create IUserProfileHandler fail", e)
                null
            }
        }

    }

    fun getUserProfileWithAppletInfo(
        context: Context,
        finAppInfo: FinAppInfo,
        callback: UserProfileCallback
    )

    interface UserProfileCallback {
        fun onError(message: String?)
        fun onSuccess(data: JSONObject?)
    }


}
