package com.syvonix.lib.applet.utils

import androidx.fragment.app.FragmentActivity

/**
 * The theme helper of one activity, as `main.host.ThemeHelperProvider` builds it. No member of it is
 * called anywhere; the host's theme work runs through [ThemeModeUtil].
 */
class ThemeHelper(val activity: FragmentActivity)
