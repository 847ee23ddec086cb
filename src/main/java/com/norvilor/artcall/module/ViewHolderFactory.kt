package com.norvilor.artcall.module

import android.content.Context
import android.view.ViewGroup
import com.norvilor.artcall.module.ssss.HomeVideoXxxx
import com.norvilor.artcall.module.ssss.TempSsss
import com.norvilor.artcall.utils.rv.BaseSsss
import com.norvilor.artcall.utils.rv.LuckViewHolder

object ViewHolderFactory {

    @JvmStatic
    fun getViewHolder(context: Context, parent: ViewGroup, type:Int):LuckViewHolder {

        var holder:BaseSsss
        // Type 0 and any unknown type give TempSsss, 1 gives HomeVideoXxxx; callers receive only
        // the wrapped viewHolder.
        when(type) {
            0 -> holder = TempSsss(context,parent)
            1 -> holder = HomeVideoXxxx(context,parent)
            else -> holder = TempSsss(context,parent)
        }


        return holder.viewHolder
    }


}
