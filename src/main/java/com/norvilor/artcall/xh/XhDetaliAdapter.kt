/*
 * Shows a list of XhBean items in a RecyclerView using two row layouts, chosen for each item by
 * its typeid, and lets the user copy or share each row's text. getItemViewType passes typeid to
 * onCreateViewHolder, which inflates the first layout for 0 and the second layout for any other
 * value. onBindViewHolder then casts the holder to the matching class. It picks which bean field
 * fills the text by turning the bean's apienum string into an ApiEnum constant. The copy and share
 * buttons read the TextView when clicked and pass that text to copyContentToClipboard or share.
 */
package com.norvilor.artcall.xh

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.norvilor.artcall.module.api.XhBean
import com.happy.dailyshow.app.R

/**
 * Count, type and bind calls all read listBean each time. Assigning a new list does not redraw
 * anything by itself; rows only change when the RecyclerView next asks for them.
 */
class XhDetaliAdapter constructor(val context: Context, var listBean: List<XhBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var taskRvClick: ((XhBean, Int) -> Unit)? = null

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var content1: TextView = itemView.findViewById(R.id.content_tx)
        var copyly: LinearLayout = itemView.findViewById(R.id.copy_ly)
        var sharly1: LinearLayout = itemView.findViewById(R.id.share_ly1)
    }


    class MyViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var content2: TextView = itemView.findViewById(R.id.content_tx2)
        var copuly2: LinearLayout = itemView.findViewById(R.id.copy_ly2)
        var sharly2: LinearLayout = itemView.findViewById(R.id.share_ly2)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // A typeid of 0 gives an item_xh_view row, and any other value, such as 1 or 5, gives an
        // item_xh_view2 row.
        val viewHolder: RecyclerView.ViewHolder = if (viewType == 0) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_xh_view, parent, false)
            MyViewHolder(v)

        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_xh_view2, parent, false)
            MyViewHolder2(v)

        }
        return viewHolder

    }

    override fun getItemCount(): Int {
        return listBean.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val bean = listBean[position]
        val apiCode = bean.apienum
        val apiEnum = getApiEnum(apiCode)
        // This test must agree with getItemViewType, because the casts below assume that typeid 0
        // was given a MyViewHolder.
        if (bean.typeid == 0) {

            // Every branch casts holder, so after the when the compiler treats it as MyViewHolder
            // and the listener lines can use its fields directly. For API_NJJZW the text is quest
            // followed directly by result, with no separator.
            when (apiEnum) {

                ApiEnum.API_JDTC -> {
                    (holder as MyViewHolder).content1.text = bean.dialogue
                }

                ApiEnum.API_NJJZW -> {
                    (holder as MyViewHolder).content1.text = bean.quest + bean.result
                }

                ApiEnum.API_NRYJ -> {
                    (holder as MyViewHolder).content1.text = bean.word
                }

                else -> {
                    (holder as MyViewHolder).content1.text = bean.content
                }
            }

            // Listeners are set again on every bind because holders are recycled. Reading content1
            // at click time copies whatever this row currently shows.
            holder.copyly.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        copyContentToClipboard(holder.content1.text.toString(), context)
                    }
                }

            )

            holder.sharly1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    share(holder.content1.text.toString(), context)
                }

            })

        } else {

            when (apiEnum) {
                ApiEnum.API_JDTC -> {
                    (holder as MyViewHolder2).content2.text = bean.dialogue
                }

                ApiEnum.API_NJJZW -> {
                    (holder as MyViewHolder2).content2.text = bean.quest + bean.result
                }

                ApiEnum.API_NRYJ -> {
                    (holder as MyViewHolder2).content2.text = bean.word
                }

                else -> {
                    (holder as MyViewHolder2).content2.text = bean.content
                }
            }

            holder.copuly2.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        copyContentToClipboard(holder.content2.text.toString(), context)
                    }
                }

            )

            holder.sharly2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    share(holder.content2.text.toString(), context)
                }

            })


        }


    }


    /**
     * The bean's typeid is returned unchanged, so it drives both the layout choice and the holder
     * casts in onBindViewHolder.
     */
    override fun getItemViewType(position: Int) = listBean[position].typeid


    /**
     * Enum.valueOf needs the exact constant name, for example "API_NRYJ". Any other string throws
     * IllegalArgumentException, which would surface while binding the row.
     */
    fun getApiEnum(value: String): ApiEnum {
        return ApiEnum.valueOf(value)
    }


    fun copyContentToClipboard(content: String?, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", content)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_LONG).show()
    }


    /**
     * Builds a plain-text ACTION_SEND intent carrying a fixed subject and the row text. It is
     * wrapped in a chooser so the user picks the target app.
     */
    fun share(tx: String, context: Context) {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.setType("text/plain")
        share.putExtra(Intent.EXTRA_SUBJECT, "每日刷刷乐")
        share.putExtra(Intent.EXTRA_TEXT, tx)
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(Intent.createChooser(share, "分享列表"))
    }


}
