/*
 * Holds one row view for a RecyclerView and stores a BaseHolder on that view under the
 * R.integer.sugar_ tag key; create inflates the layout without attaching it to parent.
 */
package com.norvilor.artcall.utils.rv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norvilor.artcall.bean.ArtBean
import com.happy.dailyshow.app.R

class LuckViewHolder(private val view: View):RecyclerView.ViewHolder(view) {
    
    fun getItemView(): View {
        return view
    }
    
    fun setTag(holder: BaseHolder) {
        view.setTag(R.integer.sugar_, holder)
    }
    
    fun getTag(): BaseHolder? {
        // Returns null when nothing, or something other than a BaseHolder, is stored under the
        // key.
        return (view.getTag(R.integer.sugar_) as? BaseHolder)
    }

    fun <T:ArtBean> bind(t:T){

    }
    
    companion object{
        @JvmStatic
        fun create(context: Context, parent: ViewGroup, layoutId:Int): LuckViewHolder {
            val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
            return LuckViewHolder(view)
        }
    }
}
