package com.norvilor.artcall.module.api

/**
 * One option of a question: its letter, its text and its mark (0 none, 1 right, 2 wrong).
 */
data class JkAnswerBean(var xx: String, var content: String, var status: Int)
