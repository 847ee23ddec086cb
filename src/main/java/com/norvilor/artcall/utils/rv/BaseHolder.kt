/*
 * Wraps one inflated list row: the constructor inflates the layout into a LuckViewHolder,
 * subclasses fill the row in bind, and viewHolder tags the row view with this wrapper so
 * LuckViewHolder.getTag can find it again.
 */
package com.norvilor.artcall.utils.rv

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.norvilor.artcall.bean.ArtBean

abstract class BaseHolder(val context: Context, parent: ViewGroup, layoutId:Int) {

    var holder:LuckViewHolder = LuckViewHolder.create(context, parent, layoutId)
    var rootView:View

    
    init {
        rootView = holder.getItemView()
    }
    
    abstract fun <T:ArtBean?> bind(t:T, clickListener: RecyclerAdapterItemClickListener?)


    fun <E:View> findViewById(id:Int):E{
        return rootView.findViewById(id)
    }
    
    val viewHolder:LuckViewHolder
        get() = holder.apply {
            if (this.getTag() != this@BaseHolder){
                this.setTag(this@BaseHolder)
            }
        }
    
    val adapterPosition:Int
        get() = viewHolder.adapterPosition
}
