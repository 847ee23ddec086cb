/*
 * Placeholder holder that inflates its layout and, on bind, only writes a log line, ignoring both
 * the bean and the click listener.
 */
package com.norvilor.artcall.module.holder

import android.content.Context
import android.view.ViewGroup
import com.norvilor.artcall.bean.ArtBean
import com.norvilor.artcall.utils.log.LuckLog
import com.norvilor.artcall.utils.rv.BaseHolder
import com.norvilor.artcall.utils.rv.RecyclerAdapterItemClickListener
import com.happy.dailyshow.app.R

class TempHolder(context: Context, parent: ViewGroup) : BaseHolder(context, parent, R.layout.xxx_temp) {
    override fun <T : ArtBean?> bind(bean: T, clickListener: RecyclerAdapterItemClickListener?) {
        LuckLog.i("temp")
    }

}
