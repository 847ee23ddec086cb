/*
 * Adapter for ArtBean lists. Each bean's getViewType picks the holder that ViewHolderFactory
 * builds, and binding goes through the BaseHolder stored as the view holder's tag.
 */
package com.norvilor.artcall.utils.rv

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norvilor.artcall.bean.ArtBean
import com.norvilor.artcall.module.ViewHolderFactory

class AppRecyclerAdapter(private val context: Context) : RecyclerView.Adapter<LuckViewHolder>() {

    private val list = arrayListOf<ArtBean>()
    private var clickListener: RecyclerAdapterItemClickListener? = null

    /**
     * Replaces the contents without notifying, so callers call notifyDataSetChanged afterwards.
     */
    fun initData(data: List<ArtBean>) {
        list.clear()
        list.addAll(data)
    }

    fun setOnClickListener(listener: RecyclerAdapterItemClickListener) {
        clickListener = listener
    }

    override fun getItemViewType(position: Int): Int = list[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LuckViewHolder {
        return ViewHolderFactory.getViewHolder(context, parent, viewType)
    }

    override fun onBindViewHolder(holder: LuckViewHolder, position: Int) {
        val bean = list[position]
        // If no tag is set, nothing is bound, but the click listener below is still attached.
        holder.getTag()?.bind(bean, clickListener)
        holder.getItemView().setOnClickListener {
            // adapterPosition is read at click time, so it reflects moves since binding, while the
            // bean is the one that was bound.
            clickListener?.onItemClicked(holder.adapterPosition, bean)
        }
    }

    override fun getItemCount(): Int = list.size
}
