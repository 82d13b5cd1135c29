/*
 * Receives auth info from an IAuthInfoHandler and hands it, with the dialog and custom document
 * settings, to AuthInfoCallbackRunnable through MainHandler's handler.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import com.syvonix.lib.applet.sdk.api.IAuthInfoHandler
import com.syvonix.lib.applet.utils.MainHandler

class AuthInfoCallback(
    val dialog: AppletScopeDialog,
    val authInfoHandler: IAuthInfoHandler,
    val customDocName: String?,
    val customDocUrl: String?
) :
    IAuthInfoHandler.IAuthInfoCallback {
    override fun authInfoCallback(authInfo: IAuthInfoHandler.AuthInfo) {
        // The view updates in the runnable run on that handler's thread, not on whichever thread
        // delivered the auth info.
        MainHandler.getHandler().post(AuthInfoCallbackRunnable(this, authInfo))
    }
}
