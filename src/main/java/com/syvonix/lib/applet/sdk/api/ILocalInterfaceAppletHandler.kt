package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import com.syvonix.lib.applet.sdk.model.FetchAppletInfo
import com.syvonix.lib.applet.sdk.model.FetchFrameworkInfo
import com.syvonix.lib.applet.sdk.model.FetchPackage
import java.io.File

/**
 * The host app's source of applets that come from its own interface instead of a store, named in
 * the app's settings and loaded by class name (AppletHandlerLoader). Each download writes the file
 * it is given and answers with the package's password (or null).
 */
interface ILocalInterfaceAppletHandler {

    fun getFrameworkInfo(context: Context, request: IFinAppletRequest, callback: FinCallback<FetchFrameworkInfo>)

    fun downloadFramework(context: Context, request: IFinAppletRequest, frameworkInfo: FetchFrameworkInfo, target: File, callback: FinCallback<String?>)

    fun downloadApplet(context: Context, request: IFinAppletRequest, appInfo: FetchAppletInfo, packageInfo: FetchPackage, target: File, callback: FinCallback<String>)
}
