/*
 * Picks a BaseHolder by an integer view type and returns the LuckViewHolder it wraps.
 */
package com.norvilor.artcall.module

import android.content.Context
import android.view.ViewGroup
import com.norvilor.artcall.module.holder.HomeVideoHolder
import com.norvilor.artcall.module.holder.TempHolder
import com.norvilor.artcall.utils.rv.BaseHolder
import com.norvilor.artcall.utils.rv.LuckViewHolder

object ViewHolderFactory {

    /**
     * JvmStatic lets Java callers use ViewHolderFactory.getViewHolder directly instead of going
     * through INSTANCE.
     */
    @JvmStatic
    fun getViewHolder(context: Context, parent: ViewGroup, type:Int):LuckViewHolder {

        var holder:BaseHolder
        // Type 0 and any unknown type give TempHolder, 1 gives HomeVideoHolder; callers receive only
        // the wrapped viewHolder.
        when(type) {
            0 -> holder = TempHolder(context,parent)
            1 -> holder = HomeVideoHolder(context,parent)
            else -> holder = TempHolder(context,parent)
        }


        return holder.viewHolder
    }


}
