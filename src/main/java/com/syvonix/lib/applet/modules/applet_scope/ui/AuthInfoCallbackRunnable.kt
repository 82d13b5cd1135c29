/*
 * Fills the dialog's auth notice title and text from one AuthInfo. An empty or null title falls
 * back to a string resource. With no copy writing, the dialog's default text builder is used.
 * Otherwise the copy writing becomes a spannable where the document name links to onDocLinkClicked
 * and the complaint word opens the feedback page. Both links are coloured from authViewConfig
 * according to the dialog's dark mode.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.ext.ifEmpty
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.page.view.moremenu.MoreMenuHelper
import com.syvonix.lib.applet.sdk.api.IAuthInfoHandler

internal class AuthInfoCallbackRunnable(
    private val callback: AuthInfoCallback,
    private val authInfo: IAuthInfoHandler.AuthInfo
) : Runnable {
    override fun run() {
        val title = authInfo.title
        val copyWriting = authInfo.copyWriting
        if (title.isNullOrEmpty()) {
            callback.dialog.findViewById<TextView>(R.id.finTvAuthNoticeTitle)
                .setText(R.string.fin_applet_third_userinfo_auth)
        } else {
            callback.dialog.findViewById<TextView>(R.id.finTvAuthNoticeTitle).text = title
        }

        // Empty copy writing hands the whole notice to setAuthInfoWithDefault, so none of the
        // spans below are built.
        if (copyWriting.isNullOrEmpty()) {
            callback.dialog.setAuthInfoWithDefault(
                callback.authInfoHandler,
                callback.customDocName,
                callback.customDocUrl
            )
        } else {
            // The values from authInfo are combined with the callback's custom name and URL
            // through ifEmpty and nullToEmpty before they are used for matching.
            val docName =
                ifEmpty(authInfo.docName, nullToEmpty(callback.customDocName))
            val docUrl = ifEmpty(authInfo.docUrl, nullToEmpty(callback.customDocUrl))

            val complaint =
                callback.dialog.context.getString(R.string.fin_applet_complaint)

            // The empty check matters because indexOf("") returns 0, which would otherwise put a
            // link over an empty range at the start. Only the first occurrence of the name or
            // complaint text is found.
            val nameInd = if (docName.isEmpty()) -1 else copyWriting.indexOf(docName)
            val complaintInd = copyWriting.indexOf(complaint)

            val spanStr = SpannableStringBuilder(copyWriting)

            // The span covers the name's exact range. For "Read Privacy Guide now" with docName
            // "Privacy Guide", nameInd is 5 and the span is 5 to 18. With a missing name, a
            // missing match or an empty URL, the text stays plain.
            if (docName.isNotEmpty() && nameInd != -1 && docUrl.isNotEmpty()) {
                spanStr.setSpan(object : ClickableSpan() {
                    override fun onClick(
                        widget: View
                    ) {
                        callback.dialog.onDocLinkClicked(
                            callback.authInfoHandler,
                            docName,
                            docUrl
                        )
                    }

                    override fun updateDrawState(
                        ds: TextPaint
                    ) {
                        // Not calling super drops ClickableSpan's default underline. The colour is
                        // read on each redraw, so it follows the current dark mode flag.
                        ds.color = if (callback.dialog.systemDarkMode) {
                            callback.dialog.authViewConfig.linkDarkColor
                        } else {
                            callback.dialog.authViewConfig.linkLightColor
                        }
                    }
                }, nameInd, nameInd + docName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The complaint link is added on its own test, so it can appear even when the document
            // link is skipped.
            if (complaintInd != -1) {
                spanStr.setSpan(object : ClickableSpan() {
                    override fun onClick(
                        widget: View
                    ) {
                        val activity =
                            callback.dialog.activity

                        MoreMenuHelper.goToFeedbackPage(
                            activity,
                            callback.dialog.finAppInfo
                        )
                    }

                    override fun updateDrawState(
                        ds: TextPaint
                    ) {
                        ds.color = if (callback.dialog.systemDarkMode) {
                            callback.dialog.authViewConfig.linkDarkColor
                        } else {
                            callback.dialog.authViewConfig.linkLightColor
                        }
                    }
                }, complaintInd, complaintInd + complaint.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // LinkMovementMethod is required for the TextView to route touches to the
            // ClickableSpans. Without it, the links would not respond.
            callback.dialog.findViewById<TextView>(R.id.finTvAuthNotice).let {
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = spanStr
            }
        }
    }
}
