/*
 * Builds, changes, animates and removes native cover views (text, image and scroll) in answer to
 * page requests, each given as a JSON string plus a callback id. Every request parses its JSON
 * with one shared, lazily built Gson, then resolves the target view by tag: the scroll layout
 * first, then the fixed layout, then the extra parents and a showing player window. Each request
 * that returns normally reports once to the page through notifySuccess or notifyFailure. Tap,
 * scroll and image-load callbacks from the created views go back to the page as custom events over
 * the page bridge.
 */
package com.syvonix.lib.applet.cover

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.media.video.PlayerWindow
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.modules.ext.orIfNaN
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.coverview.model.AnimateParams
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams
import com.syvonix.lib.applet.page.components.coverview.model.RemoveParams
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * When page is null, covers are still built and changed, but no callback or event reaches the
 * page. When touchEventsEnabled is false, every cover is built with a null touch or scroll
 * listener.
 */
internal class CoversManager constructor(
    private val host: Host?,
    private val page: PageCore?,
    private val scrollCoversLayout: CoverLayout,
    private val fixedCoversLayout: CoverLayout,
    otherParents: List<FrameLayout>,
    private val touchEventsEnabled: Boolean = true,
    private val onImageLoaded: (() -> Unit)? = null
) : CoverOperations {

    /**
     * Copies otherParents into a list this manager owns, so addParent can append without changing
     * the caller's list.
     */
    private val extraParents = ArrayList(otherParents)

    /**
     * findCoverView walks the added parents in insertion order after the earlier ones. Duplicates
     * are not checked, so a parent added twice is just searched twice.
     */
    fun addParent(viewGroup: FrameLayout) {
        extraParents.add(viewGroup)
    }

    override fun updateTextView(params: String?, callbackId: String?) {
        dispatchUpdate(params, callbackId, "updateTextView")
    }

    override fun removeTextView(params: String?, callbackId: String?) {
        removeCover(params, callbackId, "removeTextView")
    }

    override fun insertTextView(params: String?, callbackId: String?) {
        // The lambda gets the resolved parent layout and passes it to the new view's constructor.
        // The view is not added to any layout here, and the lambda's result is discarded.
        insertCover(params, callbackId, "insertTextView") { frameLayout: FrameLayout, coverParams: CoverParams ->
            TextCoverView(
                context, frameLayout, coverParams, page,
                if (touchEventsEnabled) object : CoverView.CoverTouchListener {
                    override fun onCoverViewTap(cover: CoverView<*>, event: MotionEvent) {
                        this@CoversManager.onCoverViewTap(cover, event)
                    }
                } else {
                    null
                }
            )
        }
    }

    override fun updateImageView(params: String?, callbackId: String?) {
        dispatchUpdate(params, callbackId, "updateImageView")
    }

    override fun removeImageView(params: String?, callbackId: String?) {
        removeCover(params, callbackId, "removeImageView")
    }

    override fun insertImageView(params: String?, callbackId: String?) {
        // The load listener is attached whether or not touch events are enabled, so image loads
        // are always reported.
        insertCover(params, callbackId, "insertImageView") { frameLayout: FrameLayout, coverParams: CoverParams ->
            CoverImageView(
                context, host, frameLayout, coverParams, page,
                if (touchEventsEnabled) object : CoverView.CoverTouchListener {
                    override fun onCoverViewTap(cover: CoverView<*>, event: MotionEvent) {
                        this@CoversManager.onCoverViewTap(cover, event)
                    }
                } else {
                    null
                },
                object : CoverImageView.CoverImageListener {
                    override fun onCoverImageViewLoad(coverImage: CoverImageView, width: Int, height: Int) {
                        this@CoversManager.onCoverImageViewLoad(coverImage, width, height)
                    }
                }
            )
        }
    }

    override fun removeScrollView(params: String?, callbackId: String?) {
        removeCover(params, callbackId, "removeScrollView")
    }

    override fun updateScrollView(params: String?, callbackId: String?) {
        dispatchUpdate(params, callbackId, "updateScrollView")
    }

    override fun insertScrollView(params: String?, callbackId: String?) {
        // One listener carries both scroll and tap events, so disabling touch events silences both
        // for scroll covers.
        insertCover(params, callbackId, "insertScrollView") { frameLayout: FrameLayout, coverParams: CoverParams ->
            CoverScrollView(
                context, frameLayout, coverParams,
                if (touchEventsEnabled) object : CoverScrollView.CoverScrollListener {
                    override fun onCoverViewScroll(cover: CoverView<*>, event: MotionEvent) {
                        this@CoversManager.onCoverViewScroll(cover, event)
                    }

                    override fun onCoverViewTap(cover: CoverView<*>, event: MotionEvent) {
                        this@CoversManager.onCoverViewTap(cover, event)
                    }
                } else {
                    null
                }
            )
        }
    }

    /**
     * Uses the view's property animator and queues only the properties whose target differs from
     * the current value. Success is reported right after start(), before the animation has
     * finished.
     */
    override fun animateCoverView(params: String?, callbackId: String?) {
        FLog.d(TAG, "animateCoverView : $params, $callbackId")

        if (params.isNullOrBlank()) {
            notifyFailure(callbackId, "animateCoverView")
            return
        }

        var animateParams: AnimateParams? = null
        try {
            animateParams = gSon.fromJson(params, AnimateParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (animateParams == null) {
            notifyFailure(callbackId, "animateCoverView")
            return
        }

        val finalStyle = animateParams.finalStyle
        if (finalStyle == null) {
            notifyFailure(callbackId, "animateCoverView")
            return
        }

        val viewId = animateParams.viewId
        // Same lookup order as dispatchUpdate and removeCover: scroll layout, fixed layout, then
        // findCoverView.
        var view = scrollCoversLayout.findViewWithTag(viewId) as View? ?: fixedCoversLayout.findViewWithTag(
            viewId
        ) as View? ?: findCoverView(viewId)

        if (view == null) {
            notifyFailure(callbackId, "animateCoverView")
            return
        }

        // A matching view must be a CoverView; for example, an extra parent whose own tag matches
        // the id is rejected here.
        if (view !is CoverView<*>) {
            notifyFailure(callbackId, "animateCoverView")
            return
        }

        val animView: View = view

        // Offsets take precedence over left/top when present
        val translationX: Float
        val translationY: Float
        // A non-null offsetTop alone selects the offset pair, so offsetLeft is read even when
        // absent: offsetTop = 10 with no offsetLeft and left = 50 gives translationX 0, not 50.
        // Values are dp, turned into pixels by dp2pixels.
        if (finalStyle.offsetTop != null) {
            translationX = dp2pixels(context, finalStyle.offsetLeft.orZero().toFloat()).toFloat()
            translationY = dp2pixels(context, finalStyle.offsetTop.orZero().toFloat()).toFloat()
        } else {
            translationX = dp2pixels(context, finalStyle.left.orZero().toFloat()).toFloat()
            translationY = dp2pixels(context, finalStyle.top.orZero().toFloat()).toFloat()
        }

        val composer = animView.animate()
            .setDuration(animateParams.duration)

        // A missing rotate becomes 0 through orZero, so a view already at rotation 0 gets no
        // rotation step.
        val rotate = finalStyle.rotate.orZero().toFloat()
        if (animView.rotation != rotate) {
            composer.rotation(rotate)
        }

        // The 1f passed to orIfNaN is the fallback used for opacity and, below, for both scales.
        val alpha = finalStyle.opacity.orIfNaN(1f)
        if (animView.alpha != alpha) {
            composer.alpha(alpha)
        }

        val scaleX = finalStyle.scaleX.orIfNaN(1f)
        if (animView.scaleX != scaleX) {
            composer.scaleX(scaleX)
        }

        val scaleY = finalStyle.scaleY.orIfNaN(1f)
        if (animView.scaleY != scaleY) {
            composer.scaleY(scaleY)
        }

        // Translations are compared in pixels after the dp conversion, so a target equal to the
        // current offset adds no step.
        if (animView.translationX != translationX) {
            composer.translationX(translationX)
        }

        if (animView.translationY != translationY) {
            composer.translationY(translationY)
        }

        // Show the view before animating to a non-zero scale; hide it once scaled down to zero
        composer.withStartAction {
            // The view is revealed at the start only when both target scales are non-zero, so a
            // hidden view animated toward scale 0 stays hidden throughout.
            if (animView.visibility != View.VISIBLE && scaleX != 0f && scaleY != 0f) {
                animView.visibility = View.VISIBLE
            }
        }
            .withEndAction {
                // For example, scaleX 0 with scaleY 1 ends with the view GONE; any pair of
                // non-zero scales ends VISIBLE.
                if (scaleX == 0f || scaleY == 0f) {
                    animView.visibility = View.GONE
                } else {
                    animView.visibility = View.VISIBLE
                }
            }
            .start()

        notifySuccess(callbackId, "animateCoverView")
    }

    /**
     * Shared by all three update methods; methodName only labels the log line and the callback.
     * The found view's kind is not checked against the method, so updateTextView with an image
     * cover's id updates that image cover.
     */
    override fun dispatchUpdate(params: String?, callbackId: String?, methodName: String) {
        val message = "$methodName : $params, $callbackId"
        FLog.d(TAG, message)
        if (params.isNullOrBlank()) {
            notifyFailure(callbackId, methodName)
            return
        }

        var coverParams: CoverParams? = null
        try {
            // Parse exceptions are caught and printed. A null result, such as from the JSON text
            // null, fails just like a parse error.
            coverParams = gSon.fromJson(params, CoverParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (coverParams == null) {
            notifyFailure(callbackId, methodName)
            return
        }

        val viewId = coverParams.viewId
        var view = scrollCoversLayout.findViewWithTag(viewId) as View?
        if (view == null) {
            view = fixedCoversLayout.findViewWithTag(viewId) as View?
        }
        if (view == null) {
            view = findCoverView(viewId)
        }

        if (view == null) {
            notifyFailure(callbackId, methodName)
            return
        }

        if (view !is CoverView<*>) {
            notifyFailure(callbackId, methodName)
            return
        }

        val coverView = view as CoverView<*>
        // The whole parsed CoverParams goes to the view, which decides what to apply.
        coverView.update(coverParams)

        notifySuccess(callbackId, methodName)
    }

    /**
     * The view is removed from whatever parent actually holds it, which may be a nested cover
     * rather than either cover layout.
     */
    override fun removeCover(params: String?, callbackId: String?, methodName: String) {
        FLog.d(TAG, "$methodName : $params, $callbackId")

        if (params.isNullOrBlank()) {
            notifyFailure(callbackId, methodName)
            return
        }

        var removeParams: RemoveParams? = null
        try {
            removeParams = gSon.fromJson(params, RemoveParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (removeParams == null) {
            notifyFailure(callbackId, methodName)
            return
        }

        val viewId = removeParams.viewId
        var view = scrollCoversLayout.findViewWithTag(viewId) as View?
        if (view == null) {
            view = fixedCoversLayout.findViewWithTag(viewId) as View?
        }
        if (view == null) {
            view = findCoverView(viewId)
        }

        if (view == null) {
            notifyFailure(callbackId, methodName)
            return
        }

        if (view !is CoverView<*>) {
            notifyFailure(callbackId, methodName)
            return
        }

        // A view with no ViewGroup parent is left in place, yet success is still reported.
        val parent = view.parent as? ViewGroup
        parent?.removeView(view)

        notifySuccess(callbackId, methodName)
    }

    /**
     * With a blank parentId, the cover goes into fixedCoversLayout only when fixed is true; false
     * or null picks scrollCoversLayout. With a parentId such as "p1", the parent is looked up by
     * tag in the usual order and must be a FrameLayout.
     */
    override fun insertCover(
        params: String?,
        callbackId: String?,
        methodName: String,
        constructor: (FrameLayout, CoverParams) -> Unit
    ) {
        FLog.d(TAG, "insert $methodName : $params, $callbackId")

        if (params.isNullOrBlank()) {
            FLog.d(TAG, "$methodName : fail with NullOrBlank")
            notifyFailure(callbackId, methodName)
            return
        }

        var coverParams: CoverParams? = null
        try {
            coverParams = gSon.fromJson(params, CoverParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            FLog.d(TAG, "$methodName : fail with ${e.message}")
        }

        if (coverParams == null) {
            notifyFailure(callbackId, methodName)
            return
        }

        val parentViewId = coverParams.parentId
        if (parentViewId.isNullOrBlank()) {
            if (coverParams.fixed == true) {
                constructor.invoke(fixedCoversLayout, coverParams)
            } else {
                constructor.invoke(scrollCoversLayout, coverParams)
            }
        } else {
            var layout = scrollCoversLayout.findViewWithTag(parentViewId) as FrameLayout?
            if (layout == null) {
                layout = fixedCoversLayout.findViewWithTag(parentViewId) as FrameLayout?
            }
            if (layout == null) {
                val view = findCoverView(parentViewId)
                // A cover found outside the two layouts is used as the parent only if it is a
                // FrameLayout; otherwise layout stays null and the insert fails.
                layout = view as? FrameLayout
            }

            if (layout == null) {
                FLog.d(TAG, "$methodName : fail with null parent cover view")
                notifyFailure(callbackId, methodName)
                return
            }

            constructor.invoke(layout, coverParams)
        }

        // Success means only that the constructor lambda returned; nothing here checks the new
        // view's placement.
        notifySuccess(callbackId, methodName)
    }

    /**
     * Looks the view up in the extra parents first, then in the player window while it reports true.
     */
    private fun findCoverView(viewId: String?): View? {
        // The first match in list order wins. The player window is searched only if no extra
        // parent matched.
        var ret: View? = null
        for (parent in extraParents) {
            // An extra parent whose own tag equals viewId is returned itself rather than searched.
            // The comparison uses equals, so an untagged parent matches a null viewId.
            val view = if (parent.tag == viewId) parent else parent.findViewWithTag(viewId) as? View
            if (view != null) {
                ret = view
                break;
            }
        }

        if (ret == null) {
            // The player window is reachable only when the scroll layout's context is an Activity;
            // any other context skips that step.
            val activity = context as? Activity
            val playWin = activity?.findViewById<ViewGroup>(R.id.fin_applet_player_window) as? PlayerWindow
            if (playWin != null && playWin.isShowing()) {
                ret = playWin.findViewWithTag(viewId) as? View
            }
        }

        return ret
    }

    /**
     * Does nothing when page is null; otherwise sends the success string built from methodName to
     * the callback with this id.
     */
    override fun notifySuccess(callbackId: String?, methodName: String) {
        page?.invokeCallbackHandler(callbackId, apiOkString(methodName))
    }

    /**
     * Mirrors notifySuccess, sending the failure string for methodName.
     */
    override fun notifyFailure(callbackId: String?, methodName: String) {
        page?.invokeCallbackHandler(callbackId, apiFailString(methodName))
    }

    /**
     * Sends a single touch with identifier 0. clientX/clientY are the event's view-relative
     * coordinates and pageX/pageY its raw screen coordinates, with force set to the event's
     * pressure.
     */
    override fun onCoverViewTap(cover: CoverView<*>, event: MotionEvent) {
        if (null != page) {
            val coverParams = cover.getCoverParams()
            val viewId = coverParams.viewId
            FLog.d(
                TAG,
                "onCoverViewTapEvent $viewId $coverParams ${event.actionIndex}"
            )
            val eventName = "custom_event_onCoverViewTapEvent"
            val touches = JSONArray()
                .put(
                    JSONObject().put("clientX", event.x)
                        .put("clientY", event.y)
                        .put("pageX", event.rawX)
                        .put("pageY", event.rawY)
                        .put("force", event.pressure)
                        .put("identifier", 0)
                )
            val json = JSONObject().put("viewId", viewId)
                .put("touches", touches)
            // Image covers report taps under their own event name; every other cover uses the
            // generic tap event.
            page.sendToPageJSBridge(
                if (cover is CoverImageView) "custom_event_onCoverImageTapEvent" else eventName,
                json.toString()
            )
        }
    }

    /**
     * Only CoverScrollView instances produce an event, carrying their vertical scroll offset
     * scrollY, in pixels, as scrollTop.
     */
    override fun onCoverViewScroll(cover: CoverView<*>, event: MotionEvent) {
        if (null != page) {
            val viewId = cover.getCoverParams().viewId
            FLog.d(TAG, "onCoverViewScrollEvent $viewId ${event.actionIndex}")
            val eventName = "custom_event_onCoverViewScrollEvent"
            if (cover is CoverScrollView) {
                val json = JSONObject().put("viewId", viewId)
                    .put("scrollTop", cover.scrollY)
                page.sendToPageJSBridge(eventName, json.toString())
            }
        }
    }

    override fun onCoverImageViewLoad(coverImage: CoverImageView, width: Int, height: Int) {
        // A supplied load callback takes the place of the page event
        if (onImageLoaded != null) {
            onImageLoaded.invoke()
            return
        }
        // Width and height are forwarded exactly as the image view's load listener reported them.
        if (null != page) {
            val viewId = coverImage.getCoverParams().viewId
            FLog.d(TAG, "onCoverImageViewLoad $viewId, $width, $height")
            val event = "custom_event_onCoverImageViewLoad"
            val json = JSONObject().put("viewId", viewId)
                .put("width", width)
                .put("height", height)
            page.sendToPageJSBridge(event, json.toString())
        }
    }

    /**
     * Every cover view and dp conversion uses the scroll layout's context, resolved on first use.
     */
    private val context: Context by lazy { scrollCoversLayout.context }

    /**
     * A single Gson is built on the first parse and reused for every later request.
     */
    private val gSon: Gson by lazy { Gson() }

    companion object Defaults {
        private const val TAG = "CoversManager"
    }
}
