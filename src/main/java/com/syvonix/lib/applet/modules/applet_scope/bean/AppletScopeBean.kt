package com.syvonix.lib.applet.modules.applet_scope.bean

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.rest.model.PrivacySetting

/**
 * One applet permission scope ("scope.camera", ...) and the user's decision on it; a null status
 * means the user has not been asked yet.
 */
class AppletScopeBean(val scope: String, var status: Status? = null) : Parcelable {

    enum class Status {
        DISALLOW,
        ALLOW_WHEN_USING,
        ALLOW;

        val isAtLeastAllowWhenUsing: Boolean
            get() = this != DISALLOW
    }

    val isAllow: Boolean
        get() = status?.isAtLeastAllowWhenUsing == true

    val isLocationScope: Boolean
        get() = scope == SCOPE_USER_LOCATION

    val isLocationBackgroundScope: Boolean
        get() = scope == SCOPE_USER_LOCATION_BACKGROUND

    /**
     * The scope's name as the settings list shows it.
     */
    fun getScopeName(context: Context): String = context.getString(SCOPES.getValue(scope).first)

    /**
     * What the applet asks to use, as the permission dialog's title says it.
     */
    fun getDesc(context: Context): String = context.getString(SCOPES.getValue(scope).second)

    /**
     * The applet's own reason for the scope, from its privacy settings; only when the store asks
     * for it (useSettingDesc), else none.
     */
    fun getDetailDesc(context: Context, privacySetting: PrivacySetting?, useSettingDesc: Boolean): String? {
        if (!useSettingDesc) {
            return null
        }
        return privacySetting?.getPrivacyPermissionShowDesc(context, scopeToPermissionId(scope))
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(scope)
        dest.writeString(status?.name)
    }

    companion object {
        private const val SCOPE_USER_LOCATION = "scope.userLocation"
        private const val SCOPE_USER_LOCATION_BACKGROUND = "scope.userLocationBackground"

        /** The scopes an applet may ask for, with their name and description strings. */
        private val SCOPES = mapOf(
            "scope.userInfo" to (R.string.fin_applet_scope_user_info to R.string.fin_applet_scope_user_info_desc),
            SCOPE_USER_LOCATION to (R.string.fin_applet_scope_location to R.string.fin_applet_scope_location_desc),
            SCOPE_USER_LOCATION_BACKGROUND to (R.string.fin_applet_scope_location to R.string.fin_applet_scope_location_desc),
            "scope.record" to (R.string.fin_applet_scope_record to R.string.fin_applet_scope_record_desc),
            "scope.camera" to (R.string.fin_applet_scope_camera to R.string.fin_applet_scope_camera_desc),
            "scope.writePhotosAlbum" to (R.string.fin_applet_scope_album to R.string.fin_applet_scope_album_desc),
            "scope.bluetooth" to (R.string.fin_applet_scope_bluetooth to R.string.fin_applet_scope_bluetooth_desc),
            "scope.addPhoneContact" to (R.string.fin_applet_scope_contact to R.string.fin_applet_scope_contact_desc),
            "scope.addPhoneCalendar" to (R.string.fin_applet_scope_calendar to R.string.fin_applet_scope_calendar_desc),
            "scope.getPhoneNumber" to (R.string.fin_applet_scope_phone_number to R.string.fin_applet_scope_phone_number_desc)
        )

        /** Scopes the runtime grants itself; they are never stored as the user's decision. */
        val INTERNAL_SCOPE_LIST = listOf("scope.getPhoneNumber")

        /** A new, undecided bean for a known scope; null for any other name. */
        fun getBean(scope: String): AppletScopeBean? {
            return if (SCOPES.containsKey(scope)) AppletScopeBean(scope) else null
        }

        /** The id the store's privacy settings use for a scope: its name without "scope.". */
        fun scopeToPermissionId(scope: String): String = scope.removePrefix("scope.")

        /**
         * Location and background location shown as one: allowed in the background is ALLOW, an
         * allowed location of either kind ALLOW_WHEN_USING, anything else DISALLOW.
         */
        fun combineLocationScopeStatus(location: AppletScopeBean?, background: AppletScopeBean?): Status {
            if (background?.status == Status.ALLOW) {
                return Status.ALLOW
            }
            if (location?.isAllow == true || background?.isAllow == true) {
                return Status.ALLOW_WHEN_USING
            }
            return Status.DISALLOW
        }

        fun getCombineLocationScopeStatus(list: List<AppletScopeBean>): Status {
            return combineLocationScopeStatus(
                list.firstOrNull { it.isLocationScope },
                list.firstOrNull { it.isLocationBackgroundScope }
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AppletScopeBean> {
            override fun createFromParcel(source: Parcel): AppletScopeBean {
                val scope = source.readString().orEmpty()
                return AppletScopeBean(scope, source.readString()?.let { Status.valueOf(it) })
            }

            override fun newArray(size: Int): Array<AppletScopeBean?> = arrayOfNulls(size)
        }
    }
}
