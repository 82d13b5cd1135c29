/*
 * Holds one attached picture's path, id and image flag, which default to "", "" and false;
 * toString labels them FeedbackQuestionImg.
 */
package com.syvonix.lib.applet.modules.feedback

/**
 * 图片
 */
data class FeedBackQuestionImg(
        val imgPath: String = "",
        val id: String = "",
        val isImg: Boolean = false,
) {
    override fun toString(): String {
        return "FeedbackQuestionImg(" +
                "imgPath=$imgPath" +
                ", id=$id" +
                ", isImg=$isImg)"
    }
}
