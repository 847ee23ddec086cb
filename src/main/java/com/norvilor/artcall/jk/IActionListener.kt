/*
 * Callback a presenter uses to hand a typed result to its screen.
 */
package com.norvilor.artcall.jk

interface IActionListener {
    interface ViewAction {
        fun showView(type: String, oj: Any)
    }
}
