/*
 * Holds one driving-licence question from the question-list API; fastjson fills it by matching
 * field names.
 */
package com.norvilor.artcall.module.api

data class JKTBean(

    val explains: String,
    val key: String,
    val licenseType: String,
    val optionA: String,
    val optionB: String,
    val question: String,
    val questionID: Int,
    val questionType: String,
    val subjectType: String,
    val imageURL: String
)
