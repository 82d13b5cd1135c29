/*
 * Runs a media-playback foreground service that keeps a notification up while an embedded video
 * plays. The companion's start() checks the device SDK and the host app's target SDK, and checks
 * that the needed foreground-service permissions are declared. It may first ask for
 * POST_NOTIFICATIONS, then launches the service with the embed flag in the intent. onBind and
 * onStartCommand both read that flag. onStartCommand then calls startNormalForeground, which
 * promotes the service at most once until destroyNormalForeground or onDestroy undoes it.
 */
package com.syvonix.lib.applet.media.video.server

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.ext.isPermissionDeclared
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.askForPermissions

@SuppressLint("ForegroundServiceType")
internal class PlayerService : Service() {

    /**
     * Gate for foreground promotion: only while this is true does startNormalForeground post a
     * notification.
     */
    private var isEmbedVideoPlayerWording: Boolean = false

    private var isLogEnable: Boolean = false

    /**
     * Guards against calling startForeground twice, and tells destroyNormalForeground whether
     * there is anything to stop.
     */
    private var startNormalForeground: Boolean = false

    /**
     * Holds the notification last posted by startNormalForeground; destroyNormalForeground clears
     * it.
     */
    private var normalNotification: Notification? = null

    private fun logD(str: String) {
        if (isLogEnable) {
            // Log output is disabled.
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // onStartCommand also reads the embed flag from the start intent, so it can arrive
        // either way.
        isEmbedVideoPlayerWording =
            intent.getBooleanExtra("isEmbedVideoPlayerWording", false)
        // Only the bind intent sets this, and start() never puts this extra, so a started-only
        // service keeps it false.
        isLogEnable =
            intent.getBooleanExtra("isLogEnable", false)
        logD("onBind isEmbedVideoPlayerWording：$isEmbedVideoPlayerWording")
        // The binder is built around this service instance.
        return PlayerBinder(this)
    }

    override fun onDestroy() {
        logD("onDestroy")
        // Drops foreground state and the notification before the service is torn down.
        destroyNormalForeground()
        super.onDestroy()
    }

    /**
     * Moves the service to the foreground when it is started explicitly.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logD("onStartCommand")
        intent?.let {
            // The current value is the default, so a start intent without the extra keeps whatever
            // an earlier bind set; a null intent leaves it unchanged.
            isEmbedVideoPlayerWording =
                it.getBooleanExtra("isEmbedVideoPlayerWording", isEmbedVideoPlayerWording)
        }
        startNormalForeground()
        // START_STICKY lets the system recreate the service after it is killed, and that restart
        // can deliver a null intent, which the let above skips.
        return START_STICKY
    }

    fun startNormalForeground() {
        // This flag is set from the bind or start intent, so until one of them carries true this
        // call does nothing.
        if (!isEmbedVideoPlayerWording) return
        if (startNormalForeground) return
        // Set before startForeground so a second call, from bind or a later start, returns early
        // instead of posting again.
        startNormalForeground = true
        logD("startNormalForeground")
        val notification = createNotification().also { normalNotification = it }
        // On Q and above the media-playback type is passed, matching the
        // FOREGROUND_SERVICE_MEDIA_PLAYBACK check in start().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    fun destroyNormalForeground() {
        if (startNormalForeground) {
            // stopForeground(true) also removes the notification, and is called only if the
            // service was actually promoted.
            stopForeground(true)
        }
        startNormalForeground = false
        normalNotification = null
    }

    private fun createNotification(): Notification {
        val builder: Notification.Builder
        // From O on, a notification needs a channel; re-creating a channel with the same id does
        // not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // 仅 android 8.0 以上独有的接口
            channel.setSound(null, null)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            builder = Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
        } else {
            // Before O there are no channels, so priority and silence are set on the builder
            // itself.
            builder = Notification.Builder(this)
            builder.setPriority(Notification.PRIORITY_DEFAULT)
            builder.setSound(null)
        }
        val content = getString(R.string.fin_applet_media_notification_text)
        builder.setSmallIcon(R.drawable.fin_applet_notification_logo)
            .setContentText(content)
            .setShowWhen(true)
        return builder.build()
    }

    internal companion object {

        private const val TAG = "PlayerService"

        private const val NOTIFICATION_CHANNEL_ID = "media"

        private const val NOTIFICATION_CHANNEL_NAME = "media"

        /**
         * One fixed id, so every promotion reuses the same notification slot.
         */
        private const val NOTIFICATION_ID = 10001
        fun start(activity: Activity, isEmbedVideoPlayer: Boolean) {
            // The host app's targetSdkVersion, together with the device SDK, decides which
            // permission checks apply.
            val targetSdkVersion: Int = activity.applicationInfo.targetSdkVersion
            fun startService() {
                val intent = Intent(activity, getForegroundService())
                intent.putExtra(
                    "isEmbedVideoPlayerWording",
                    isEmbedVideoPlayer
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // 需要申请FOREGROUND_SERVICE权限
                        if (targetSdkVersion >= Build.VERSION_CODES.P && !activity.isPermissionDeclared("android.permission.FOREGROUND_SERVICE")) {
                            FLog.e(
                                TAG,
                                "PlayerService need uses-permission:android.permission.FOREGROUND_SERVICE"
                            )
                            // Returning here skips starting the service; the log line is the only
                            // trace.
                            return
                        }

                        // targetSdkVersion 34 则需要申请 FOREGROUND_SERVICE_MEDIA_PLAYBACK 权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !activity.isPermissionDeclared(
                                "android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK"
                            )
                        ) {
                            FLog.e(
                                TAG,
                                "PlayerService need uses-permission:android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK"
                            )
                            return
                        }

                        // Any Throwable from startForegroundService is caught and printed, so a
                        // refused start never reaches the caller.
                        try {
                            activity.startForegroundService(intent)
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    } else {
                        try {
                            activity.startForegroundService(intent)
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                } else {
                    try {
                        activity.startService(intent)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }

            // POST_NOTIFICATIONS is asked only when both the device and the target SDK are 33 or
            // higher, and all three outcomes still start the service. For example, with target 34
            // on an Android 14 device, the request runs first. The declared FOREGROUND_SERVICE and
            // FOREGROUND_SERVICE_MEDIA_PLAYBACK permissions are then checked, and
            // startForegroundService follows.
            if (targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.askForPermissions(Manifest.permission.POST_NOTIFICATIONS)
                    .onGranted {
                        startService()
                    }
                    .onDenied {
                        FLog.d(
                            TAG,
                            "user not granted permission POST_NOTIFICATIONS"
                        )
                        startService()
                    }
                    .onDisallowByApplet {
                        FLog.d(
                            TAG,
                            "applet not granted permission POST_NOTIFICATIONS"
                        )
                        startService()
                    }
                    .go()
            } else {
                startService()
            }
        }

        /**
         * Supplies the class that start() puts in its intent.
         */
        internal fun getForegroundService(): Class<*> {
            return PlayerService::class.java
        }

    }
}
