/*
 * Uses the AdaptiveHome behaviour unchanged, with no orientation or sizing overrides.
 */
package com.syvonix.lib.applet.adaptive.plain

import com.syvonix.lib.applet.adaptive.AdaptiveHome
import com.syvonix.lib.applet.main.FinAppHomeActivity

internal class PlainAdaptive(homeActivity: FinAppHomeActivity) : AdaptiveHome(homeActivity)
