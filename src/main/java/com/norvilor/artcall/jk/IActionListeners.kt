/*
 * Same callback as IActionListener, with the result's ApiEnum added.
 */
package com.norvilor.artcall.jk

import com.norvilor.artcall.xh.ApiEnum

interface IActionListeners {
    interface ViewAction {
        fun showView(type: String, apiEnum: ApiEnum, oj: Any)
    }
}
