package com.syvonix.lib.applet.cover

import android.view.MotionEvent
import android.widget.FrameLayout
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams

/**
 * The cover commands of a page (insert, update, remove and animate text, image and scroll covers)
 * and the events its covers send back.
 */
internal interface CoverOperations {
    fun insertTextView(params: String?, callbackId: String?)
    fun updateTextView(params: String?, callbackId: String?)
    fun removeTextView(params: String?, callbackId: String?)
    fun insertImageView(params: String?, callbackId: String?)
    fun updateImageView(params: String?, callbackId: String?)
    fun removeImageView(params: String?, callbackId: String?)
    fun insertScrollView(params: String?, callbackId: String?)
    fun updateScrollView(params: String?, callbackId: String?)
    fun removeScrollView(params: String?, callbackId: String?)
    fun animateCoverView(params: String?, callbackId: String?)
    fun dispatchUpdate(params: String?, callbackId: String?, methodName: String)
    fun removeCover(params: String?, callbackId: String?, methodName: String)
    fun insertCover(params: String?, callbackId: String?, methodName: String, constructor: (FrameLayout, CoverParams) -> Unit)
    fun notifySuccess(callbackId: String?, methodName: String)
    fun notifyFailure(callbackId: String?, methodName: String)
    fun onCoverViewTap(cover: CoverView<*>, event: MotionEvent)
    fun onCoverViewScroll(cover: CoverView<*>, event: MotionEvent)
    fun onCoverImageViewLoad(coverImage: CoverImageView, width: Int, height: Int)
}
