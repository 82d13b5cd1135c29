/*
 * Lists the subtypes of one feedback category and opens the submit page for the one the user taps.
 * The category comes from "QUESTION_TYPE" and the applet id from "FeedBackAppletActivity". The
 * title depends on the category. The list is crashTypeList for "dysfunction" and complaintTypeList
 * for any other value. A tap starts FeedBackSubmitActivity with the category, appId and the tapped
 * item's name.
 */
package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.R
import me.drakeet.multitype.MultiTypeAdapter
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil

/**
 * 问题类型列表
 */
internal class FeedBackTypeListActivity : FeedBackBaseActivity() {

    companion object {
        /**
         * appId goes under two keys: initView reads "FeedBackAppletActivity", and "fin_app_id"
         * goes along as well.
         */
        fun start(context: Context, type: String, appId: String) {
            with(context) {
                startActivity(createIntent<FeedBackTypeListActivity>(
                        "QUESTION_TYPE" to type,
                        "FeedBackAppletActivity" to appId,
                        "fin_app_id" to appId
                ))
            }
        }

        /**
         * Eight error subtypes, shown in this order when the category is "dysfunction".
         */
        private val crashTypeList = listOf(
                FeedBackQuestionType.CANT_OPEN_APP, FeedBackQuestionType.APP_FALL_BACK,
                FeedBackQuestionType.APP_STUCK, FeedBackQuestionType.WB_SCREE,
                FeedBackQuestionType.CRASH, FeedBackQuestionType.SURFACE_MIS,
                FeedBackQuestionType.SURFACE_LOAD_SLOW,
                FeedBackQuestionType.OTHER)

        /**
         * Eleven complaint subtypes, shown for every category other than "dysfunction".
         */
        private val complaintTypeList = listOf(
                FeedBackQuestionType.PORNOGRAPHIC,
                FeedBackQuestionType.ERR_GUIDE,
                FeedBackQuestionType.HARASS,
                FeedBackQuestionType.FAKE,
                FeedBackQuestionType.SMEAR_CAMPAIGN,
                FeedBackQuestionType.INCONSISTEN_SVR,
                FeedBackQuestionType.ILLEGAL_CRIME,
                FeedBackQuestionType.TORT,
                FeedBackQuestionType.DISINFORMATION,
                FeedBackQuestionType.COLL_PRI_INFO,
                FeedBackQuestionType.REPORT_OTHER)
    }


    lateinit var navigationBar: NavigationBar
    lateinit var rvQuestionTypes: RecyclerView
    private val multiTypeAdapter = MultiTypeAdapter()


    private fun initView() {
        navigationBar = findViewById(R.id.navigationBar)
        rvQuestionTypes = findViewById(R.id.rv_question_types)

        val key = intent.getStringExtra("QUESTION_TYPE") ?: ""
        // A missing id becomes "", so the submit page always gets a non-null string.
        val appId = intent.getStringExtra("FeedBackAppletActivity") ?: ""

        // "proSuggestion" and "dysfunction" have their own titles; "complaint", "" and any unknown
        // value get the complaint-and-report title.
        navigationBar.setTitle(
                when (key) {
                    "proSuggestion" -> this@FeedBackTypeListActivity.getString(R.string.fin_applet_fdbk_product_suggestions)
                    "dysfunction" -> this@FeedBackTypeListActivity.getString(R.string.fin_applet_fdbk_abnormal_function)
                    else -> this@FeedBackTypeListActivity.getString(R.string.fin_applet_fdbk_complaint_and_report)
                }
        )

        rvQuestionTypes.layoutManager = LinearLayoutManager(this)

        // Items of class FeedBackQuestionType are bound by FeedBackTypeAdapter. The lambda
        // receives the tapped item and passes its name as the subtype, together with the category
        // key and appId.
        multiTypeAdapter.register(FeedBackQuestionType::class.java, FeedBackTypeAdapter(this) {
            FeedBackSubmitActivity.start(this, key, appId, it.name)
        })

        // Only "dysfunction" picks the error list; for example, "complaint" gives the 11 complaint
        // items.
        multiTypeAdapter.items = if (key == "dysfunction") {
            crashTypeList
        } else {
            complaintTypeList
        }

        // The adapter is attached after registration and items are set, so the first layout
        // already has both the binder and the data.
        rvQuestionTypes.adapter = multiTypeAdapter

    }


    /**
     * Theme and orientation come before setContentView, and initView comes after it, so the
     * RecyclerView and navigation bar can be found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeModeUtil.configActivityDarkMode(this, FinAppEnv.finAppConfig.uiConfig)
        OrientationUtil.configOrientation(this)
        setContentView(R.layout.fin_applet_activity_feedback_type_list)
        initStatusBar()
        initView()
    }

}
