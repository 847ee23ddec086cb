/*
 * Callbacks an adapter calls for row taps and long presses; a long press returns false unless
 * overridden.
 */
package com.norvilor.artcall.utils.rv

import com.norvilor.artcall.bean.ArtBean

interface RecyclerAdapterItemClickListener {
    
    fun onItemClicked(position:Int, t:ArtBean?, flag:Int=0)
    fun onItemLongClicked(position:Int, t:ArtBean?, flag:Int=0):Boolean{return false}
}
