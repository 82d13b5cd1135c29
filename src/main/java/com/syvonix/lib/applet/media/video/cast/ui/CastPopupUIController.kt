/*
 * Shows a bottom or right-side sheet that lists DLNA media renderers found by the shared cast
 * handler, and starts a cast to the row the user taps. Device events from the handler add devices
 * to or remove them from a raw list, and each change rebuilds the sheet's rows. Devices whose ids
 * were saved after an earlier successful cast are grouped apart from the others. The caller runs
 * init once, then createDevicesPopup with the video data before showPopup, because the sheet and
 * its list exist only after that call. Host lifecycle callbacks bind and unbind the cast service
 * and start or cancel a repeating search timer, while cast results drive the bottom-bar
 * controller.
 */
package com.syvonix.lib.applet.media.video.cast.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.config.AppConfig
import com.kennyc.bottomsheet.BottomSheet
import me.drakeet.multitype.MultiTypeAdapter
import com.syvonix.lib.applet.lifecycle.LifecycleObserverAdapter
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.media.video.cast.DLNACastHandlerHelper
import com.syvonix.lib.applet.media.video.cast.bean.CastMediaDevice
import com.syvonix.lib.applet.media.video.cast.bean.CastVideo
import com.syvonix.lib.applet.media.video.cast.listener.DLNACastEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAPauseEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAPlayEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNASeekToEventListener
import com.syvonix.lib.applet.media.video.cast.listener.DLNAStopEventListener
import com.syvonix.lib.applet.media.video.cast.listener.OnCastMediaDeviceRegistryListener
import com.syvonix.lib.applet.modules.ext.isValidUrl
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.webview.WebViewActivity
import com.syvonix.lib.applet.utils.MainHandler
import com.syvonix.lib.applet.utils.PreferenceDelegate
import com.syvonix.lib.applet.utils.RepeatTimer

/**
 * Registered in init both as a lifecycle observer of the host and as the handler's device
 * listener; removeCastObserver undoes only the lifecycle part.
 */
class CastPopupUIController(val context: Context, private val host: Host, val castBBarUIController: CastingBottomBarUIController) :
    LifecycleObserverAdapter(), OnCastMediaDeviceRegistryListener {

    val TAG = "CastPopupUIController"
    private val CAST_TIPS_PATH = "file:///android_asset/web/cast/cast_tips.html"
    /**
     * The recycler inside the most recently inflated sheet; whether it is attached is what
     * isPopupShowing checks, so list rebuilds are skipped while it is detached.
     */
    private var rv_fin_cast_devices: RecyclerView? = null

    //popup
    private var isSearching = false

    //cast
    private val mAdapter = MultiTypeAdapter()
    /**
     * Handed to the adapter by reference in configView and mixes CastTitleItem headers with
     * CastDeviceItem rows; the list refreshes by clearing and refilling this list and then calling
     * notifyDataSetChanged.
     */
    private val devicesUIItems = ArrayList<Any>()
    /**
     * Raw renderers reported by the handler, in arrival order; groupDevice reads it to build the
     * rows.
     */
    private val devices = ArrayList<CastMediaDevice>()
    private val DEVICE_TYPE = "MediaRenderer"
    private var appConfig: AppConfig? = null
    /**
     * Picks the bottom layout over the right-side one; when false, the tips link also closes the
     * sheet before it opens the web page.
     */
    private var isBottom = true
    private var bottomVSheet: BottomSheet? = null
    /**
     * Volatile because the tap handler writes it and the synchronized playCallBack reads and
     * clears it.
     */
    @Volatile
    private var isNeedSynchronized = false//投屏时同步播放位置
    private var videoData: VideoData? = null
    private var actionListener: CastingUIActionListener? = null


    /**
     * Persisted ids of devices that a cast succeeded on. onSuccess assigns a whole new list
     * because the delegate writes only on assignment, so adding to the list it returned would not
     * be saved.
     */
    private var historyConnectedDeviceIds: List<String> by PreferenceDelegate(context, "cast-historyConnectedDeviceIds", listOf())

    private fun configView() {
        // Does nothing until iniView has found the recycler.
        rv_fin_cast_devices?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            // Registers binders on the one shared adapter each time a sheet is built.
            mAdapter.register(CastDeviceItem::class.java, CastDeviceItemViewBinder({ data ->
                castBBarUIController.castConnectingUIShow()
                castBBarUIController.setCastingStatusViewHide(false,true)
                FLog.d(TAG, "cast:videoSrc :" + videoData?.src)
                data.setSelected(true)
                // Arms a one-time seek: the next playCallBack moves the renderer to the local
                // position, see startSynchronizePosition.
                isNeedSynchronized = true
                val videoPath = getVideoPath()
                // Assigned before the cast, whose result may come at once; a failed cast clears it.
                // castingDev lives in the companion object, so every controller marks this device.
                castingDev = data.device
                DLNACastHandlerHelper.getDLNACastHandler().cast(data.device, CastVideo(videoPath, videoData?.name ?: "Video"))
                // The sheet closes right after the request is sent; the outcome arrives later
                // through the DLNACastEventListener registered in init.
                dismissPopup()

            }))
            mAdapter.register(CastTitleItem::class.java, CastTitleItemViewBinder())
            // setItems receives the list itself, so later edits to devicesUIItems show up after a
            // notify.
            mAdapter.setItems(devicesUIItems)
            it.adapter = mAdapter
            // Fills the rows once from the devices already known, before the sheet is shown.
            initListData()
        }
    }

    /**
     * Builds a new sheet on each call and replaces bottomVSheet. The bottom and right variants
     * differ in style, layout and the isRight flag, and both disable dragging.
     */
    private fun createVerticalBottomSheet(bottom: Boolean = true) {
        if (bottom) {
            val builder = BottomSheet.Builder(context, R.style.FinAppletTheme_BottomSheet_Cast)
            val popupView = LayoutInflater.from(context).inflate(R.layout.fin_applet_cast_v_bottom_popup_window, null)
            // iniView runs before setView, so the recycler and adapter are ready when the sheet
            // content is attached.
            iniView(popupView)
            builder.setView(popupView)
            builder.enableDrag(false)
            bottomVSheet = builder.create()
        } else {
            val builder = BottomSheet.Builder(context, R.style.FinAppletTheme_RightSheet_Cast)
            val popupView = LayoutInflater.from(context).inflate(R.layout.fin_applet_cast_v_right_popup_window, null)
            iniView(popupView)
            builder.isRight(true)
            builder.enableDrag(false)
            builder.setView(popupView)
            bottomVSheet = builder.create()
        }

    }

    /**
     * Closes the sheet through its back-press handling and then tells the listener; if no sheet
     * has been built, neither happens.
     */
    private fun dismissBottomSheet() {
        bottomVSheet?.let {
            it.onBackPressed()
            actionListener?.onPopupHide()
        }

    }

    private fun dismissPopup() {
        dismissBottomSheet()
    }

    /**
     * Returns src unchanged when it is a valid URL. Otherwise it resolves src to a local file
     * through appConfig and returns the absolute path, or an empty string if appConfig or the
     * lookup gives null. The !! requires videoData to have been set by createDevicesPopup.
     */
    private fun getVideoPath(): String {
        val src = videoData?.src
        return if (src.isValidUrl()) {
            videoData?.src ?: ""
        } else {
            appConfig?.getLocalFile(context, videoData!!.src)?.absolutePath ?: ""
        }
    }


    /**
     * Splits devices by whether their id is in the saved history; a key is present only when at
     * least one device falls under it. Example: devices A and B with only A's id saved give
     * is_connected to [A] and can_connect to [B].
     */
    private fun groupDevice(): Map<String, List<CastMediaDevice>> {
        val map = mutableMapOf<String, MutableList<CastMediaDevice>>()
        devices.forEach { device ->
            val key = if (historyConnectedDeviceIds.contains(device.id)) {
                IS_CONNECTED_KEY
            } else {
                CAN_CONNECT_KEY
            }
            val deviceList = map[key] ?: mutableListOf()
            deviceList.add(device)
            map[key] = deviceList
        }
        return map
    }

	/**
	 * Must run before showPopup. Restarts the ten-second end-of-search runnable, removing any
	 * pending copy first so only one is queued.
	 */
	fun createDevicesPopup(isBottom: Boolean = true, videoData: VideoData) {
        this.isBottom = isBottom
        this.videoData = videoData
        createVerticalBottomSheet(isBottom)
        //搜索结束
        MainHandler.getHandler().removeCallbacks(endRunnable)
        // Ten seconds after opening, endRunnable clears header loading flags and rebuilds the
        // rows, unless a newly added device cancels it first.
        MainHandler.getHandler().postDelayed(endRunnable, 10000)
    }

    private fun iniView(popupWindow: View) {
        rv_fin_cast_devices = popupWindow.findViewById(R.id.rv_fin_cast_devices)
        popupWindow.findViewById<View>(R.id.iv_fin_cast_close).setOnClickListener {
            dismissPopup()

        }
        popupWindow.findViewById<View>(R.id.tv_fin_cast_title_tips).setOnClickListener {
            // In right-sheet mode the sheet is closed first; in bottom mode it stays open under
            // the web page.
            if (!isBottom) {
                dismissPopup()
            }
            WebViewActivity.goThisIntent(context, host.appId, host.finAppInfo.isDisableTbs, CAST_TIPS_PATH, context.getString(R.string.fin_applet_cast_pop_control_tips))
        }
        configView()
    }

    /**
     * Uses the same grouping as prepareData but skips the showing check. It passes true to the
     * can-connect headers where prepareData passes false for every header, and with no devices it
     * shows a can-connect header instead of the no-device title.
     */
    private fun initListData() {
        devicesUIItems.clear()
        if (devices.isEmpty()) {
            devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_can_connect), true))
        } else {
            val map = groupDevice()
            val connectedList = map[IS_CONNECTED_KEY] ?: emptyList()
            val canConnectList = map[CAN_CONNECT_KEY] ?: emptyList()
            // Exactly one of the three branches matches, since devices is non-empty and so at
            // least one group is non-empty.
            if (connectedList.isEmpty() && canConnectList.isNotEmpty()) {
                devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_can_connect), true))
                canConnectList.forEach { device ->
                    devicesUIItems.add(CastDeviceItem(device.name, device))
                }
            }
            if (connectedList.isNotEmpty() && canConnectList.isEmpty()) {
                devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_near_connected), false))
                // Marks the row whose id matches the shared castingDev as the device being cast
                // to.
                connectedList.forEach { device ->
                    devicesUIItems.add(
                        CastDeviceItem(
                            device.name, device,
                            castingDev?.id == device.id
                        )
                    )
                }
                // A can-connect-other header is still added here even though this branch has no
                // other devices to list under it.
                devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_can_connect_other), true))
            }
            if (connectedList.isNotEmpty() && canConnectList.isNotEmpty()) {
                devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_near_connected), false))
                connectedList.forEach { device ->
                    devicesUIItems.add(CastDeviceItem(device.name, device, castingDev?.id == device.id))
                }
                devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_can_connect_other), true))
                canConnectList.forEach { device ->
                    devicesUIItems.add(CastDeviceItem(device.name, device))
                }

            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Posted by createDevicesPopup. After switching loading off on the current headers it calls
     * prepareData, which rebuilds them anyway and returns early if the sheet is hidden.
     */
    private var endRunnable: Runnable = Runnable {
        FLog.d(TAG, "endRunnable")
        devicesUIItems.forEach {
            if (it is CastTitleItem) {
                it.setLoading(false)
            }
        }
        prepareData()
    }

    /**
     * True only while the current sheet's recycler is attached to a window; prepareData relies on
     * this to skip rebuilds while the sheet is hidden.
     */
    private fun isPopupShowing(): Boolean {
        return rv_fin_cast_devices?.isAttachedToWindow == true
    }

    /**
     * Call once after construction. It attaches to the host lifecycle, initialises the shared
     * handler, registers this controller as device listener along with the five action callbacks,
     * and then binds the service. Only the cast callback changes state; the pause, play, seek and
     * stop callbacks only log.
     */
    fun init() {
        FLog.d(TAG, "init  ${this.hashCode()}")
        appConfig = host.appConfig
        host.lifecycleRegistry.addObserver(this)


        //连接状态监听
        DLNACastHandlerHelper.getDLNACastHandler().init(context)
        DLNACastHandlerHelper.getDLNACastHandler().registerDeviceListener(this)
        DLNACastHandlerHelper.getDLNACastHandler().registerActionCallbacks(
            object : DLNACastEventListener {
                override fun onFailed(errorMsg: String?) {
                    // Clears the device set at tap time, so no row is shown as casting after a
                    // failure.
                    castingDev = null
                    castBBarUIController.castFailedUIShow()
                    FLog.d(TAG, "DLNACastEventListener  src:" + videoData?.src + ".u onFailed : " + errorMsg)
                }

                override fun onSuccess(msg: String?) {
                    FLog.d(TAG, "DLNACastEventListener onSuccess : $msg")
                    // Play is requested 300 ms after success is reported, posted on the main
                    // handler.
                    MainHandler.getHandler().postDelayed({
                        DLNACastHandlerHelper.getDLNACastHandler().play()
                    }, 300)
                    // A device is added only if its id is not already in the history, so ids are
                    // never duplicated; the reassignment persists the list.
                    castingDev?.let { device ->
                        val list = historyConnectedDeviceIds.toMutableList()
                        if (!list.contains(device.id)) {
                            list.add(device.id)
                            historyConnectedDeviceIds = list
                        }
                    }
                    castBBarUIController.castingUIShow()
                    // Restarts the repeating timer whose ticks call timerRun.
                    startTimer()
                }

            },
            object : DLNAPauseEventListener {
                override fun onFailed(msg: String?) {
                    FLog.d(TAG, "DLNAPauseEventListener onFailed : $msg")

                }

                override fun onSuccess(msg: Void?) {
                    FLog.d(TAG, "DLNAPauseEventListener onSuccess : $msg")

                }

            },
            object : DLNAPlayEventListener {
                override fun onFailed(msg: String?) {
                    FLog.d(TAG, "DLNAPlayEventListener onFailed : $msg")
                }

                override fun onSuccess(msg: Void?) {
                    FLog.d(TAG, "DLNAPlayEventListener onSuccess : $msg")
                }
            },
            object : DLNASeekToEventListener {
                override fun onFailed(msg: String?) {
                    FLog.d(TAG, "DLNASeekToEventListener onFailed : $msg")
                }

                override fun onSuccess(msg: Long?) {
                    FLog.d(TAG, "DLNASeekToEventListener onSuccess : $msg")
                }
            },
            object : DLNAStopEventListener {
                override fun onFailed(msg: String?) {
                    FLog.d(TAG, "DLNAStopEventListener onFailed : $msg")
                }

                override fun onSuccess(msg: Void?) {
                    FLog.d(TAG, "DLNAStopEventListener onSuccess : $msg")
                }
            }
        )
        DLNACastHandlerHelper.getDLNACastHandler().bindCastService(context)
    }

    /**
     * Releases the shared handler before detaching from the lifecycle.
     */
    override fun onDestroy() {
        FLog.d(TAG, "onDestroy")
        DLNACastHandlerHelper.getDLNACastHandler().release()
        removeCastObserver()
        super.onDestroy()
    }

    override fun onDeviceAdded(device: CastMediaDevice) {
        FLog.d(
            TAG, "  ${this.hashCode()}  onDeviceAdded  : ${device.name}  {}  ${device.id}  {}  ${device.deviceType} "
        )
        //添加可投屏设备 并且需要为MediaRenderer
        if (!devices.contains(device) && device?.deviceType == DEVICE_TYPE) {
            devices.add(device)
            MainHandler.getHandler().removeCallbacks(endRunnable)
            prepareData()
        }
    }

    override fun onDeviceRemoved(device: CastMediaDevice) {
        FLog.d(TAG, "onDeviceRemoved:${device.name}")
        // Removing from an empty list would change nothing, so the rebuild is skipped in that
        // case.
        if (devices.isNotEmpty()) {
            devices?.remove(device)
            prepareData()
        }
    }

    override fun onDeviceUpdated(device: CastMediaDevice) {
        FLog.d(TAG, "onDeviceUpdated:${device.name}")
    }

    override fun onPause() {
        super.onPause()
        FLog.d(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        // Resuming restarts the timer and rebinds the service that onStop unbound.
        startTimer()
        FLog.d(TAG, "onResume")
        //从后台唤醒
        DLNACastHandlerHelper.getDLNACastHandler().bindCastService(context)

    }

    override fun onStart() {
        super.onStart()
        FLog.d(TAG, "onStart")
    }

    /**
     * Rebuilds the rows from devices only while the sheet is attached; otherwise the rows stay as
     * they are until the next rebuild. With no devices a single no-device title is shown; with
     * only history devices, the list ends with a no-other-device title.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun prepareData() {
        if (!isPopupShowing()) {
            return
        }
        devicesUIItems.clear()
        if (devices.isEmpty()) {
            devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_no_dev_to_con), false))
        } else {
            val map = groupDevice()
            val connectedList = map[IS_CONNECTED_KEY] ?: emptyList()
            val canConnectList = map[CAN_CONNECT_KEY] ?: emptyList()
            if (connectedList.isEmpty() && canConnectList.isNotEmpty()) {
                devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_can_connect), false))
                canConnectList.forEach { device ->
                    devicesUIItems.add(CastDeviceItem(device.name, device))
                }
            }
            if (connectedList.isNotEmpty() && canConnectList.isEmpty()) {
                devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_near_connected), false))
                connectedList.forEach { device ->
                    devicesUIItems.add(
                        CastDeviceItem(
                            device.name, device,
                            castingDev?.id == device.id
                        )
                    )
                }
                devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_no_other_dev), false))
            }
            if (connectedList.isNotEmpty() && canConnectList.isNotEmpty()) {
                devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_near_connected), false))
                connectedList.forEach { device ->
                    devicesUIItems.add(CastDeviceItem(device.name, device, castingDev?.id == device.id))
                }
                devicesUIItems.add(CastTitleItem(context.getString(R.string.fin_applet_cast_pop_item_title_can_connect_other), false))
                canConnectList.forEach { device ->
                    devicesUIItems.add(CastDeviceItem(device.name, device))
                }

            }
        }
        mAdapter.notifyDataSetChanged()
    }


    override fun onStop() {
        super.onStop()
        try {
            // Unbinding can throw; the exception is caught and logged, so the timer cancel and
            // flag reset below still run.
            DLNACastHandlerHelper.getDLNACastHandler().unbindCastService(context)
        } catch (e: Exception) {
            e.printStackTrace()
            FLog.d(TAG, "onStop:${e.message} ")
        }
        FLog.d(TAG, "onStop")
        finTimer.cancel()
        FLog.d(TAG, "stopTimer 2")
        // Clearing the flag lets the next timerRun or showPopup issue a new search.
        isSearching = false
    }

    /**
     * Clears the shared device so later rebuilds mark no row, and cancels the timer; it makes no
     * call on the handler.
     */
    fun quitCast() {
        castingDev = null
        finTimer.cancel()
    }

    fun removeCastObserver() {
        host.lifecycleRegistry.removeObserver(this)
    }


    /**
     * Seeks only while the flag armed by a tap is set. Positions of 1000 or less are not sent and
     * the flag stays set, so a later playCallBack tries again. Example: position 0 is skipped;
     * 45000 seeks to 45000 and clears the flag.
     */
    private fun startSynchronizePosition() {
        if (isNeedSynchronized) {
            val position = videoData?.position.orZero()
            if (position > 1000L) {
                DLNACastHandlerHelper.getDLNACastHandler().seekTo(position)
                isNeedSynchronized = false
            }
        }
    }


    /**
     * Notifies the listener before showing, and only when the sheet exists and is not already
     * showing.
     */
    private fun showBottomSheet() {
        bottomVSheet?.let {
            if (!it.isShowing) {
                actionListener?.onPopupShow()
                it.show()
            }

        }
    }

    fun setOnCastingUIActionListener(actionListener: CastingUIActionListener) {
        this.actionListener = actionListener
    }

    /**
     * Called on a play event; applies any pending seek before updating the bottom bar.
     */
    @Synchronized
    internal fun playCallBack() {
        startSynchronizePosition()
        castBBarUIController.onCastPlay()
    }

    @Synchronized
    internal fun pauseCallBack() {
        castBBarUIController.onCastPause()
    }

    @Synchronized
    internal fun stopCallBack() {
        castBBarUIController.onCastStop()
    }

    private val IS_CONNECTED_KEY = "is_connected"
    private val CAN_CONNECT_KEY = "can_connect"

    companion object {
        // Device currently being cast to, shared by all controllers
        private var castingDev: CastMediaDevice? = null
    }

    /**
     * Repeating timer started by startTimer, including on resume and after a successful cast;
     * onStop and quitCast cancel it.
     */
    internal val finTimer = RepeatTimer()

    private val repeatListener = RepeatListener {
        timerRun()
    }

    /**
     * Synchronized with startTimer and the callbacks on this instance, so the check and set of
     * isSearching run together for callers of this method.
     */
    @Synchronized
    private fun timerRun() {
        FLog.d(TAG, "timerRun:")
        if (!isSearching) {
            DLNACastHandlerHelper.getDLNACastHandler().searchDevice()
            FLog.d(TAG, "searchDevice")
            isSearching = true
        }
    }

    @Synchronized
    private fun startTimer() {
        finTimer.start(1000, -1, repeatListener)
    }

    /**
     * Needs createDevicesPopup first, or bottomVSheet is null and nothing shows. The search is
     * delayed by one second and skipped if one is already marked as running.
     */
    fun showPopup() {
        showBottomSheet()
        MainHandler.getHandler().postDelayed({
            if (!isSearching) {
                DLNACastHandlerHelper.getDLNACastHandler().searchDevice()
                FLog.d(TAG, "searchDevice")
                isSearching = true
            }
        }, 1000)
    }

}
