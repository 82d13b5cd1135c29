/*
 * Shows a bottom-anchored dialog that asks the user to grant or refuse one applet scope. It saves
 * the choice through appletScopeManager and answers each non-null callback queued in
 * requestScopeMap under requestScopeKey. onCreate builds the UI. Theme colours and images come
 * from authViewConfig, picked by systemDarkMode. It also sets the app title and avatar, the scope
 * text and an optional choice between when-in-use and background location.
 * scopeDialogCustomHandler may hide sections or add a custom view. A ViewSwitcher moves between
 * the scope page and a privacy notice page, and isInAnimation blocks taps while a slide runs.
 * onStart adds a lifecycle observer that closes the dialog when the host activity is destroyed,
 * and onStop removes it and drops the map entry.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.makeramen.roundedimageview.RoundedImageView
import com.syvonix.lib.applet.lifecycle.FinAppLifecycleAdapter
import com.syvonix.lib.applet.lifecycle.IApplet
import com.syvonix.lib.applet.lifecycle.getLifecycleRegistry
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.callback.AppletScopeRequestCallback
import com.syvonix.lib.applet.modules.applet_scope.factory.ScopeDialogCustomHandler
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.modules.ext.finConfigOrDefault
import com.syvonix.lib.applet.modules.ext.fullScreenOnBySystemUiFlags
import com.syvonix.lib.applet.modules.ext.isChecked
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.ext.resolveAppletName
import com.syvonix.lib.applet.modules.ext.setStatusBarTransparent
import com.syvonix.lib.applet.modules.imageloader.loadImage
import com.syvonix.lib.applet.modules.webview.WebViewActivity
import com.syvonix.lib.applet.page.view.moremenu.MoreMenuHelper
import com.syvonix.lib.applet.sdk.api.IAuthInfoHandler
import com.syvonix.lib.applet.utils.ThemeModeUtil
import com.syvonix.lib.applet.widget.OrientationListenLayout

/**
 * requestScopeMap is shared with the code that opened the dialog. This dialog empties the list
 * under requestScopeKey when the user answers and removes the key in onStop. scopeBean is changed
 * in place before it is passed to appletScopeManager.
 */
internal class AppletScopeDialog(
    private val activity: FragmentActivity,
    private val finAppInfo: FinAppInfo,
    private val finAppConfig: FinAppConfig,
    private val appletScopeManager: AppletScopeManager,
    private val requestScopeMap: MutableMap<String, MutableList<AppletScopeRequestCallback>>,
    private val requestScopeKey: String,
    private val scopeBean: AppletScopeBean
) : Dialog(activity, R.style.FinCommonDialogTheme) {
    private val appId = finAppInfo.appId
    /**
     * Set to true just before showNext or showPrevious. It is reset only by onAnimationEnd, and
     * each direction has exactly one animation with that listener: inAnimationFromRight going
     * forward and outAnimationToRight going back.
     */
    private var isInAnimation = false

    /**
     * Read once on first access, so a theme change while the dialog is open does not recolour it.
     */
    private val systemDarkMode by lazy {
        ThemeModeUtil.getCurrentThemeMode(activity) == "dark"
    }

    /**
     * Being lazy makes onStart and onStop get the same instance, so removeObserver removes exactly
     * the observer that was added.
     */
    private val lifecycleObserver by lazy {
        object : FinAppLifecycleAdapter {
            // 页面销毁
            override fun onDestroy(activity: Activity?, applet: IApplet?) {
                // Compared by identity, so destroying any other activity on the same registry
                // leaves the dialog open.
                if (activity === this@AppletScopeDialog.activity && isShowing) {
                    dismiss()
                }
            }
        }
    }
    private val animationInterpolator by lazy {
        AccelerateDecelerateInterpolator()
    }
    private val animationDuration = 300L
    /**
     * Every delta here is zero, so the returning page stays in place while outAnimationToRight
     * slides the other page away over it.
     */
    private val inAnimationFromLeft by lazy {
        TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.ABSOLUTE, 0f,
            TranslateAnimation.ABSOLUTE, 0f
        ).apply {
            interpolator = animationInterpolator
            duration = animationDuration
        }
    }
    /**
     * Moves the outgoing page from x offset 0 to one full parent width to the right. Its end
     * listener finishes the back transition.
     */
    private val outAnimationToRight by lazy {
        TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 1f,
            TranslateAnimation.ABSOLUTE, 0f,
            TranslateAnimation.ABSOLUTE, 0f
        ).apply {
            interpolator = animationInterpolator
            duration = animationDuration
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    isInAnimation = false
                }
            })
        }
    }
    /**
     * Starts the incoming page one parent width to the right and slides it to 0. Its end listener
     * finishes the forward transition.
     */
    private val inAnimationFromRight by lazy {
        TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 1f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0f,
            TranslateAnimation.ABSOLUTE, 0f,
            TranslateAnimation.ABSOLUTE, 0f
        ).apply {
            interpolator = animationInterpolator
            duration = animationDuration
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    isInAnimation = false
                }
            })
        }
    }
    /**
     * Zero translation, so the old page stays still until the incoming page covers it.
     */
    private val outAnimationToLeft by lazy {
        TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.ABSOLUTE, 0f,
            TranslateAnimation.ABSOLUTE, 0f
        ).apply {
            interpolator = animationInterpolator
            duration = animationDuration
        }
    }
    /**
     * A fresh, default-constructed AuthViewConfig. It is not read from finAppConfig, so every
     * size, colour and image below comes from its defaults.
     */
    private val authViewConfig by lazy {
        FinAppConfig.UIConfig.AuthViewConfig()
    }

    /**
     * Null when getInstance returns null, and then every hook in onCreate falls back to its
     * default. The two invokers let a custom view close the dialog through the same allow and deny
     * paths as the buttons.
     */
    private val scopeDialogCustomHandler by lazy {
        ScopeDialogCustomHandler.getInstance(finAppConfig.scopeDialogCustomHandlerClass)?.apply {
            allowInvoker = { status ->
                allow(status)
            }
            denyInvoker = {
                deny()
            }
        }
    }

    /**
     * A status passed in from the custom handler wins outright. For the background-location scope,
     * the when-in-use mark gives ALLOW_WHEN_USING, otherwise the background mark gives ALLOW, and
     * otherwise the earlier status is kept. Every other scope becomes ALLOW.
     */
    private fun allow(changedStatus: AppletScopeBean.Status? = null) {
        if (changedStatus != null) {
            scopeBean.status = changedStatus
            appletScopeManager.updateAppletScope(scopeBean)
        } else {
            if (scopeBean.isLocationBackgroundScope) {
                val isAllowUsing = findViewById<ImageView>(R.id.finIvAllowUsing).isChecked()
                if (isAllowUsing) {
                    scopeBean.status = AppletScopeBean.Status.ALLOW_WHEN_USING
                } else {
                    val isAllowBackground = findViewById<ImageView>(R.id.finIvAllowBackground).isChecked()
                    if (isAllowBackground) {
                        scopeBean.status = AppletScopeBean.Status.ALLOW
                    }
                }
                appletScopeManager.updateAppletScope(scopeBean)
            } else {
                scopeBean.status = AppletScopeBean.Status.ALLOW
                appletScopeManager.updateAppletScope(scopeBean)
            }
        }

        // Each callback gets scopeBean.isAllow as it stands after the update. The list is then
        // cleared so later callers on the same key are not answered twice.
        val callbackList = requestScopeMap[requestScopeKey]
        callbackList?.filterNotNull()?.forEach {
            it.allow(scopeBean.isAllow)
        }
        callbackList?.clear()
        dismiss()
    }

    /**
     * Always saves DISALLOW and answers false, then empties the queue and dismisses the same way
     * allow does.
     */
    private fun deny() {
        scopeBean.status = AppletScopeBean.Status.DISALLOW
        appletScopeManager.updateAppletScope(scopeBean)

        val callbackList = requestScopeMap[requestScopeKey]
        callbackList?.filterNotNull()?.forEach {
            it.allow(false)
        }
        callbackList?.clear()
        dismiss()
    }

    /**
     * StateListDrawable uses the first state set that matches, so the pressed entry must come
     * before the not-pressed one. Both shapes share a 0.5dp border and the configured corner
     * radius, converted from dp to pixels.
     */
    private fun getButtonBackground(config: FinAppConfig.UIConfig.AuthViewConfig.AuthButtonConfig): Drawable {
        val drawable = StateListDrawable()
        val width = activity.dp2pixels(0.5f)
        val cornerRadiusPx = activity.dp2pixels(config.cornerRadius).toFloat()
        drawable.addState(intArrayOf(android.R.attr.state_pressed), GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(config.pressedBackgroundColor)
            setStroke(width, config.pressedBorderColor)
            cornerRadius = cornerRadiusPx
        })
        drawable.addState(intArrayOf(-android.R.attr.state_pressed), GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(config.normalBackgroundColor)
            setStroke(width, config.normalBorderColor)
            cornerRadius = cornerRadiusPx
        })

        return drawable
    }

    /**
     * The order of stateList matches colorList by index: the pressed colour is first, the normal
     * colour second.
     */
    private fun getButtonTextColor(config: FinAppConfig.UIConfig.AuthViewConfig.AuthButtonConfig): ColorStateList {
        val stateList = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed)
        )
        val colorList = intArrayOf(
            config.pressedTextColor,
            config.normalTextColor
        )
        return ColorStateList(stateList, colorList)
    }

    /**
     * The handler can take over the link by returning true. A null handler, or a result of false
     * or null, opens the built-in WebViewActivity, with a null url passed as an empty string.
     */
    private fun onDocLinkClicked(
        authInfoHandler: IAuthInfoHandler?,
        docTitle: String?,
        docUrl: String?,
        simpleScopeName: String? = null
    ) {
        val handle = authInfoHandler?.onDocLinkClicked(context, finAppInfo, docTitle, docUrl)
        if (handle != true) {
            WebViewActivity.goThisIntent(
                context,
                appId,
                finAppInfo.isDisableTbs,
                docUrl.nullToEmpty(),
                title = docTitle,
                function = simpleScopeName
            )
        }
    }

    /**
     * In landscape both buttons get weight 0 and a fixed width of 200dp. In any other orientation
     * they get weight 1 and width 0, so they share the row equally. requestLayout makes the new
     * params take effect.
     */
    @SuppressLint("SwitchIntDef")
    private fun onOrientationChanged(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window?.fullScreenOnBySystemUiFlags(null, Color.WHITE)
                (findViewById<Button>(R.id.finBtnDeny).layoutParams as LinearLayout.LayoutParams).apply {
                    weight = 0f
                    width = context.dp2pixels(200)
                }
                findViewById<Button>(R.id.finBtnDeny).requestLayout()
                (findViewById<Button>(R.id.finBtnAllow).layoutParams as LinearLayout.LayoutParams).apply {
                    weight = 0f
                    width = context.dp2pixels(200)
                }
                findViewById<Button>(R.id.finBtnAllow).requestLayout()
            }
            else -> {
                window?.setStatusBarTransparent(null, Color.WHITE, false)
                (findViewById<Button>(R.id.finBtnDeny).layoutParams as LinearLayout.LayoutParams).apply {
                    weight = 1f
                    width = 0
                }
                findViewById<Button>(R.id.finBtnDeny).requestLayout()
                (findViewById<Button>(R.id.finBtnAllow).layoutParams as LinearLayout.LayoutParams).apply {
                    weight = 1f
                    width = 0
                }
                findViewById<Button>(R.id.finBtnAllow).requestLayout()
            }
        }
    }

    /**
     * The type label is hidden for "release" apps and whenever getAppTypeText returns a blank
     * value. Its text is cleared at the same time.
     */
    private fun setAppType() {
        if (finAppInfo.appType == "release") {
            findViewById<TextView>(R.id.finTvAppType).visibility = View.GONE
            findViewById<TextView>(R.id.finTvAppType).text = ""
        } else {
            val appTypeText = finAppInfo.getAppTypeText(context)
            if (appTypeText.isNullOrBlank()) {
                findViewById<TextView>(R.id.finTvAppType).visibility = View.GONE
                findViewById<TextView>(R.id.finTvAppType).text = ""
            } else {
                findViewById<TextView>(R.id.finTvAppType).visibility = View.VISIBLE
                findViewById<TextView>(R.id.finTvAppType).text = appTypeText
            }
        }
    }

    /**
     * The notice title is emptied before the handler runs. If the handler returns null or empty
     * text, the default notice is built with this same handler, so link taps still go to it first.
     */
    private fun setAuthInfoWithCustom(
        authInfoHandler: IAuthInfoHandler,
        docTitle: String?,
        docUrl: String?
    ) {
        findViewById<TextView>(R.id.finTvAuthNoticeTitle).text = ""
        authInfoHandler.customizeAuthInfo(
            context,
            scopeBean.scope,
            finAppInfo,
            { authInfo: CharSequence? ->
                if (authInfo.isNullOrEmpty()) {
                    setAuthInfoWithDefault(authInfoHandler, docTitle, docUrl)
                } else {
                    findViewById<TextView>(R.id.finTvAuthNotice).text = authInfo
                }
            }
        )
    }

    /**
     * simpleScopeName is the document title in 《》 only when both title and url are non-empty.
     * Otherwise it is the guide title string with the app title filled in. When privacySettingType
     * is 2, a template that names simpleScopeName is used. Any other value uses a template that
     * does not name it. resolveAppletName is applied to either result.
     */
    internal fun setAuthInfoWithDefault(
        authInfoHandler: IAuthInfoHandler?,
        docTitle: String?,
        docUrl: String?
    ) {
        val isCustomExists = !docTitle.isNullOrEmpty() && !docUrl.isNullOrEmpty()
        val simpleScopeName =
            if (isCustomExists) {
                "《$docTitle》"
            } else {
                context.getString(R.string.fin_applet_privacy_protect_guide_title, finAppInfo.appTitle)
            }

        val appletComplaint = context.getString(R.string.fin_applet_complaint)
        val appletPrivacyText = if (finAppInfo.privacySettingType == 2) {
            context.getString(
                R.string.fin_applet_third_userinfo_auth_notice,
                scopeBean.getDesc(activity),
                simpleScopeName,
                appletComplaint
            ).resolveAppletName(simpleScopeName)
        } else {
            context.getString(
                R.string.fin_applet_default_userinfo_auth_notice,
                scopeBean.getDesc(activity),
                appletComplaint
            ).resolveAppletName(simpleScopeName)
        }
        val appletNoticeSpannableString = SpannableStringBuilder(appletPrivacyText)
        // The span covers only the first place the name occurs. A tap does something only when a
        // real document title and url exist, so the guide-title fallback is coloured but does
        // nothing when tapped.
        if (finAppInfo.privacySettingType == 2) {
            // 仅替换简称为可点击状态
            appletNoticeSpannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (isCustomExists) {
                            onDocLinkClicked(authInfoHandler, simpleScopeName, docUrl)
                        }
                    }

                    // Overriding without calling super leaves the link without an underline and
                    // sets only its colour, chosen by systemDarkMode.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = if (systemDarkMode) {
                            authViewConfig.linkDarkColor
                        } else {
                            authViewConfig.linkLightColor
                        }
                    }
                },
                appletPrivacyText.indexOf(simpleScopeName),
                appletPrivacyText.indexOf(simpleScopeName) + simpleScopeName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // 开始设置【投诉】链接为可点击状态
        val uiConfig = finAppConfig.uiConfig
        // The complaint span is added unless the host hides feedback and complaints.
        // appletComplaint must appear in the text.
        if (uiConfig == null || !finConfigOrDefault(uiConfig.isHideFeedbackAndComplaints)) {
            // Taps on the first occurrence of the complaint word open the feedback page for this
            // applet.
            appletNoticeSpannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    MoreMenuHelper.goToFeedbackPage(
                        activity,
                        finAppInfo
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = if (systemDarkMode) {
                        authViewConfig.linkDarkColor
                    } else {
                        authViewConfig.linkLightColor
                    }
                }
            },
                appletPrivacyText.indexOf(appletComplaint),
                appletPrivacyText.indexOf(appletComplaint) + appletComplaint.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        findViewById<TextView>(R.id.finTvAuthNotice).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.finTvAuthNotice).text = appletNoticeSpannableString
    }

    // 设置权限列表底部小程序隐私说明
    private fun setNotice() {
        // The privacy-info entry is hidden for local applets, and only then.
        if (finAppInfo.isLocalApplet || finAppInfo.isLocalInterfaceApplet) {
            findViewById<ImageView>(R.id.finIvAuthInfo).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.finIvAuthInfo).visibility = View.VISIBLE
        }
        // Moves forward to the notice page. The notice is built only on the first flip: once
        // finTvAuthNotice has text, later flips reuse it.
        findViewById<ImageView>(R.id.finIvAuthInfo).setOnClickListener {
            if (isInAnimation) {
                return@setOnClickListener
            }
            findViewById<ViewSwitcher>(R.id.finViewSwitcher).inAnimation = inAnimationFromRight
            findViewById<ViewSwitcher>(R.id.finViewSwitcher).outAnimation = outAnimationToLeft
            isInAnimation = true
            findViewById<ViewSwitcher>(R.id.finViewSwitcher).showNext()
            val authInfo = findViewById<TextView>(R.id.finTvAuthNotice).text
            if (authInfo.isNotEmpty()) {
                return@setOnClickListener
            }

            // The stored privacy setting for this appId may be missing. Then docTitle and docUrl
            // are null and the guide-title fallback is used.
            val privacySetting = StoreManager.getInstance(context.applicationContext as Application)
                .getPrivacySettingStore().get(appId)
            val docTitle = privacySetting?.customDocName
            val docUrl = privacySetting?.customDocUrl

            // Support custom authInfo
            val handler = IAuthInfoHandler.getInstance(finAppConfig.authInfoHandlerClass)
            when (handler) {
                null -> setAuthInfoWithDefault(null, docTitle, docUrl)
                else -> setAuthInfoWithCustom(handler, docTitle, docUrl)
            }
        }

        // Moves back to the scope page. isInAnimation drops taps until outAnimationToRight ends.
        findViewById<ImageView>(R.id.finIvBack).setOnClickListener {
            if (isInAnimation) {
                return@setOnClickListener
            }
            findViewById<ViewSwitcher>(R.id.finViewSwitcher).inAnimation = inAnimationFromLeft
            findViewById<ViewSwitcher>(R.id.finViewSwitcher).outAnimation = outAnimationToRight
            isInAnimation = true
            findViewById<ViewSwitcher>(R.id.finViewSwitcher).showPrevious()
        }
    }

    /**
     * authDescStrategy equal to 1 is passed as a flag to getDetailDesc. The detail view is hidden
     * when the result is null or empty.
     */
    private fun setScopeInfo() {
        findViewById<TextView>(R.id.finTvDesc).text = scopeBean.getDesc(context)
        val privacySetting =
            StoreManager.getInstance(context.applicationContext as Application).getPrivacySettingStore().get(
                appId
            )
        val detailDesc = scopeBean.getDetailDesc(
            context,
            privacySetting,
            finAppConfig.authDescStrategy == 1
        )
        findViewById<TextView>(R.id.finTvDetail).text = detailDesc
        if (detailDesc.isNullOrEmpty()) {
            findViewById<TextView>(R.id.finTvDetail).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.finTvDetail).visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: every findViewById below depends on this layout.
        setContentView(R.layout.fin_applet_applet_scope_dialog)

        // Neither the back key nor a tap outside closes the dialog. Only the buttons, the
        // custom-handler invokers or destroying the host activity do.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<OrientationListenLayout>(R.id.root)
            .setOnOrientationChangedListener(object : OrientationListenLayout.OrientationChangeListener {
                override fun onOrientationChanged(orientation: Int) {
                    this@AppletScopeDialog.onOrientationChanged(orientation)
                }
            })

        findViewById<TextView>(R.id.finTvAllowUsing).text =
            context.getString(R.string.fin_applet_scope_location_allow_using_short).resolveAppletName()
        findViewById<TextView>(R.id.finTvAllowBackground).text =
            context.getString(R.string.fin_applet_scope_location_allow_short).resolveAppletName()

        findViewById<TextView>(R.id.finTvTitle).textSize = authViewConfig.appletNameTextSize
        findViewById<TextView>(R.id.finTvApply).textSize = authViewConfig.appletNameTextSize
        findViewById<TextView>(R.id.finTvDesc).textSize = authViewConfig.authorizeTitleTextSize
        findViewById<TextView>(R.id.finTvAllowUsing).textSize =
            authViewConfig.authorizeTitleTextSize
        findViewById<TextView>(R.id.finTvAllowBackground).textSize =
            authViewConfig.authorizeTitleTextSize
        findViewById<TextView>(R.id.finTvDetail).textSize =
            authViewConfig.authorizeDescriptionTextSize
        findViewById<TextView>(R.id.finTvAuthNoticeTitle).textSize =
            authViewConfig.agreementTitleTextSize
        findViewById<TextView>(R.id.finTvAuthNotice).textSize =
            authViewConfig.agreementDescriptionTextSize

        // Each text view, check image and button takes its dark or light setting from
        // authViewConfig. The two branches set the same views.
        if (systemDarkMode) {
            findViewById<TextView>(R.id.finTvTitle).setTextColor(authViewConfig.appletNameDarkColor)
            findViewById<TextView>(R.id.finTvApply).setTextColor(authViewConfig.appletNameDarkColor)
            findViewById<TextView>(R.id.finTvDesc).setTextColor(authViewConfig.authorizeTitleDarkColor)
            findViewById<TextView>(R.id.finTvAllowUsing).setTextColor(authViewConfig.authorizeTitleDarkColor)
            findViewById<TextView>(R.id.finTvAllowBackground).setTextColor(authViewConfig.authorizeTitleDarkColor)
            findViewById<TextView>(R.id.finTvDetail).setTextColor(authViewConfig.authorizeDescriptionDarkColor)
            findViewById<TextView>(R.id.finTvAuthNoticeTitle).setTextColor(authViewConfig.agreementTitleDarkColor)
            findViewById<TextView>(R.id.finTvAuthNotice).setTextColor(authViewConfig.agreementDescriptionDarkColor)
            findViewById<ImageView>(R.id.finIvAuthInfo).setImageResource(authViewConfig.agreementDarkImage)
            findViewById<ImageView>(R.id.finIvAllowUsing).setImageResource(authViewConfig.authorizeSelectedDarkImage)
            findViewById<ImageView>(R.id.finIvAllowBackground).setImageResource(authViewConfig.authorizeSelectedDarkImage)

            findViewById<Button>(R.id.finBtnDeny).setTextColor(getButtonTextColor(authViewConfig.rejectButtonDarkConfig))
            findViewById<Button>(R.id.finBtnDeny).background = getButtonBackground(authViewConfig.rejectButtonDarkConfig)
            findViewById<Button>(R.id.finBtnAllow).setTextColor(getButtonTextColor(authViewConfig.allowButtonDarkConfig))
            findViewById<Button>(R.id.finBtnAllow).background = getButtonBackground(authViewConfig.allowButtonDarkConfig)
        } else {
            findViewById<TextView>(R.id.finTvTitle).setTextColor(authViewConfig.appletNameLightColor)
            findViewById<TextView>(R.id.finTvApply).setTextColor(authViewConfig.appletNameLightColor)
            findViewById<TextView>(R.id.finTvDesc).setTextColor(authViewConfig.authorizeTitleLightColor)
            findViewById<TextView>(R.id.finTvAllowUsing).setTextColor(authViewConfig.authorizeTitleLightColor)
            findViewById<TextView>(R.id.finTvAllowBackground).setTextColor(authViewConfig.authorizeTitleLightColor)
            findViewById<TextView>(R.id.finTvDetail).setTextColor(authViewConfig.authorizeDescriptionLightColor)
            findViewById<TextView>(R.id.finTvAuthNoticeTitle).setTextColor(authViewConfig.agreementTitleLightColor)
            findViewById<TextView>(R.id.finTvAuthNotice).setTextColor(authViewConfig.agreementDescriptionLightColor)
            findViewById<ImageView>(R.id.finIvAuthInfo).setImageResource(authViewConfig.agreementLightImage)
            findViewById<ImageView>(R.id.finIvAllowUsing).setImageResource(authViewConfig.authorizeSelectedLightImage)
            findViewById<ImageView>(R.id.finIvAllowBackground).setImageResource(authViewConfig.authorizeSelectedLightImage)

            findViewById<Button>(R.id.finBtnDeny).setTextColor(getButtonTextColor(authViewConfig.rejectButtonLightConfig))
            findViewById<Button>(R.id.finBtnDeny).background = getButtonBackground(authViewConfig.rejectButtonLightConfig)
            findViewById<Button>(R.id.finBtnAllow).setTextColor(getButtonTextColor(authViewConfig.allowButtonLightConfig))
            findViewById<Button>(R.id.finBtnAllow).background = getButtonBackground(authViewConfig.allowButtonLightConfig)
        }

        loadImage(context, findViewById<RoundedImageView>(R.id.finIvAvatar), finAppInfo.appAvatar)
        val appTitle = finAppInfo.appTitle.nullToEmpty()
        // Falls back to a default name when the app title is null or empty.
        if (appTitle.isEmpty()) {
            findViewById<TextView>(R.id.finTvTitle).text =
                "小程序".resolveAppletName()
        } else {
            findViewById<TextView>(R.id.finTvTitle).text = appTitle
        }
        setAppType()
        setScopeInfo()
        setNotice()
        // The location choice starts with the background mark showing. The two row listeners make
        // the marks exclusive by swapping their visibility, and allow reads them from there.
        if (scopeBean.isLocationBackgroundScope) {
            findViewById<LinearLayout>(R.id.finLlLocationBackground).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.finIvAllowUsing).visibility = View.GONE
            findViewById<ImageView>(R.id.finIvAllowBackground).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.finRlAllowUsing).setOnClickListener {
                findViewById<ImageView>(R.id.finIvAllowUsing).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.finIvAllowBackground).visibility = View.GONE
            }
            findViewById<RelativeLayout>(R.id.finRlAllowBackground).setOnClickListener {
                findViewById<ImageView>(R.id.finIvAllowUsing).visibility = View.GONE
                findViewById<ImageView>(R.id.finIvAllowBackground).visibility = View.VISIBLE
            }
        }
        findViewById<Button>(R.id.finBtnDeny).setOnClickListener {
            deny()
        }
        findViewById<Button>(R.id.finBtnAllow).setOnClickListener {
            allow()
        }
        // An empty listener makes the layout clickable, so it takes taps on the notice area
        // itself.
        findViewById<RelativeLayout>(R.id.finRlAuthNotice).setOnClickListener {
        }

        // With no custom handler, all three flags are false.
        val isHideTitleAndDescription =
            scopeDialogCustomHandler?.isHideTitleAndDescription(context, finAppInfo, scopeBean) ?: false
        val isHideLocationScopeOption =
            scopeDialogCustomHandler?.isHideLocationScopeOption(context, finAppInfo, scopeBean) ?: false
        val isHideButton =
            scopeDialogCustomHandler?.isHideButton(context, finAppInfo, scopeBean) ?: false
        // This runs after setScopeInfo, so either branch overrides the detail visibility chosen
        // there, even when the detail text is empty.
        if (isHideTitleAndDescription) {
            findViewById<TextView>(R.id.finTvDesc).visibility = View.GONE
            findViewById<TextView>(R.id.finTvDetail).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.finTvDesc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.finTvDetail).visibility = View.VISIBLE
        }
        // There is no else branch, so the location section keeps the visibility set above unless
        // the handler asks to hide it.
        if (isHideLocationScopeOption) {
            findViewById<LinearLayout>(R.id.finLlLocationBackground).visibility = View.GONE
        }
        if (isHideButton) {
            findViewById<LinearLayout>(R.id.finLlButton).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.finLlButton).visibility = View.VISIBLE
        }

        // The handler's view goes into finFlCustom, and the frame is shown only when a view is
        // returned.
        val customView = scopeDialogCustomHandler?.onCustomView(context, finAppInfo, scopeBean)
        if (customView != null) {
            findViewById<FrameLayout>(R.id.finFlCustom).addView(customView)
            findViewById<FrameLayout>(R.id.finFlCustom).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.finFlCustom).visibility = View.GONE
        }
    }

    /**
     * Full width, content height and bottom gravity make the dialog sit as a bottom sheet.
     */
    override fun onStart() {
        super.onStart()
        activity.getLifecycleRegistry().addObserver(lifecycleObserver)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Removing the key means a later request with the same key starts a new queue. Callbacks still
     * queued, for example after a dismissal caused by host destroy, are dropped without being
     * called.
     */
    override fun onStop() {
        super.onStop()
        activity.getLifecycleRegistry().removeObserver(lifecycleObserver)

        requestScopeMap.remove(requestScopeKey)
    }

    /**
     * Applies the button layout and window flags for the current orientation when focus is gained.
     * This covers the first display as well as later changes reported by the root layout.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            onOrientationChanged(context.resources.configuration.orientation)
        }
    }
}
