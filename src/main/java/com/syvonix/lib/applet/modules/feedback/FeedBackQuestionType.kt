package com.syvonix.lib.applet.modules.feedback

import com.syvonix.lib.applet.R

/**
 * The kinds of problem a feedback report names: function problems first, then complaint reasons.
 * key() is what the report sends, titleRes() what the screens show.
 */
enum class FeedBackQuestionType(private val key: String, private val title: Int) {
    CANT_OPEN_APP("cantOpenApp", R.string.fin_applet_fdbk_type_cant_open),
    APP_FALL_BACK("appFallBack", R.string.fin_applet_fdbk_type_fall_back),
    APP_STUCK("appStuck", R.string.fin_applet_fdbk_type_stuck),
    WB_SCREE("whiteScreen", R.string.fin_applet_fdbk_type_white_screen),
    CRASH("crash", R.string.fin_applet_fdbk_type_crash),
    SURFACE_MIS("surfaceMis", R.string.fin_applet_fdbk_type_surface_mis),
    SURFACE_LOAD_SLOW("surfaceLoadSlow", R.string.fin_applet_fdbk_type_load_slow),
    OTHER("other", R.string.fin_applet_fdbk_type_other),
    PORNOGRAPHIC("pornographic", R.string.fin_applet_fdbk_type_pornographic),
    ERR_GUIDE("errGuide", R.string.fin_applet_fdbk_type_err_guide),
    HARASS("harass", R.string.fin_applet_fdbk_type_harass),
    FAKE("fake", R.string.fin_applet_fdbk_type_fake),
    SMEAR_CAMPAIGN("smearCampaign", R.string.fin_applet_fdbk_type_smear),
    INCONSISTEN_SVR("inconsistentSvr", R.string.fin_applet_fdbk_type_inconsistent),
    ILLEGAL_CRIME("illegalCrime", R.string.fin_applet_fdbk_type_illegal),
    TORT("tort", R.string.fin_applet_fdbk_type_tort),
    DISINFORMATION("disinformation", R.string.fin_applet_fdbk_type_disinformation),
    COLL_PRI_INFO("collPriInfo", R.string.fin_applet_fdbk_type_private_info),
    REPORT_OTHER("reportOther", R.string.fin_applet_fdbk_type_other);

    fun key(): String = key

    fun titleRes(): Int = title
}
