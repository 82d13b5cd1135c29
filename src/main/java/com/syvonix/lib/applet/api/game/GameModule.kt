/*
 * Base class for game API modules that gives each module a lazily fetched GameManager for its
 * activity and a check for whether the hosting applet is a game.
 */
package com.syvonix.lib.applet.api.game

import com.syvonix.lib.applet.interfaces.api.IApi
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.GameManager

abstract class GameModule(val activity: FinAppHomeActivity) : IApi {

    val gameManager: GameManager by lazy {
        GameManager.getInstance(activity)
    }

    fun isGameApp(): Boolean {
        return activity.appHost.finAppInfo.isGame
    }
}
