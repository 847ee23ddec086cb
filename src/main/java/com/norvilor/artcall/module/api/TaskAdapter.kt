/*
 * Binds a list of JkAnswerBean items to RecyclerView rows. Each row shows the item's xx text and
 * content, with a background chosen by status. A tap on a row goes to the optional taskRvClick
 * callback. listBean can be replaced, and the adapter must then be notified for the rows to
 * refresh.
 */
package com.norvilor.artcall.module.api

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.happy.dailyshow.app.R

class TaskAdapter(val context: Context, var listBean: List<JkAnswerBean>) :
    RecyclerView.Adapter<TaskAdapter.MyViewHolder>() {

    /**
     * When this is null, taps on rows are ignored.
     */
    var taskRvClick: ((JkAnswerBean, Int) -> Unit)? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val jkAnswerBean = listBean[position]
        holder.answer_text.text = jkAnswerBean.xx
        holder.answer_content_text.text = jkAnswerBean.content
        // A status other than 0, 1 or 2 sets no background, so a recycled row keeps the background
        // of its previous item.
        when (jkAnswerBean.status) {
            0 -> {
                holder.answer_text.setBackgroundResource(R.drawable.jk_answer_gray_bg)
            }
            1 -> {
                holder.answer_text.setBackgroundResource(R.drawable.jk_answer_green_a_bg)
            }
            2 -> {
                holder.answer_text.setBackgroundResource(R.drawable.jk_answer_red_bg)
            }
        }
        // The callback gets the position captured when the row was bound.
        holder.item_ly.setOnClickListener { taskRvClick?.invoke(jkAnswerBean, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_answer_jtk, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return listBean.size
    }


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var answer_text = itemView.findViewById<TextView>(R.id.answer_text)
        var answer_content_text = itemView.findViewById<TextView>(R.id.answer_content_text)
        var item_ly = itemView.findViewById<LinearLayout>(R.id.item_ly)
    }
}
