/*
 * Renders search-page rows whose item type is "type_text" through the adapter-delegate pattern. On
 * bind it writes the row title and fills a flow layout, capped at two lines, with one chip-style
 * TextView per entry in the bean's itemList. Rows without entries are collapsed to zero height, so
 * they keep their slot in the list. A delegate-level flag means the comma-joined word string is
 * built only on the first bind that has entries.
 */
package com.midavik.android.m.c.search.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midavik.android.m.R
import com.midavik.android.m.c.search.activity.SearchMidActivity
import com.midavik.android.m.c.search.bean.SearchModuleBean
import com.midavik.android.m.c.search.widgt.JobFlowLayoutWithMore
import com.dortefen.client_framework.base.adapterdelegate.AdapterDelegate
import com.dortefen.hrg.utils.ui.ScreenUtils

class SearchCommonTextDelegate(val context: Context, var adapter: SearchPageAdapter) :
    AdapterDelegate<ArrayList<SearchModuleBean?>>() {

    /**
     * This is set on the first bind with entries and never reset, so it covers every row this
     * delegate serves.
     */
    var hasLogged = false

    override fun isForViewType(items: ArrayList<SearchModuleBean?>, position: Int): Boolean {
        // A null item at the position compares unequal, so the delegate does not claim it.
        return "type_text" == items[position]?.itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.search_mid_list_item_text, parent, false)
        return SearchTextHolder(view)
    }

    override fun onBindViewHolder(
        items: ArrayList<SearchModuleBean?>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val searchActivity: SearchMidActivity = context as SearchMidActivity
        val searchMidBean = items[position]
        val viewHolder: SearchTextHolder = holder as SearchTextHolder
        viewHolder.tvContent?.text = searchMidBean?.title
        // A null bean or a null or empty itemList lands here: the flow is hidden, the row is
        // collapsed, and binding stops.
        if (searchMidBean?.itemList.isNullOrEmpty()) {
            viewHolder.flowFind?.visibility = View.GONE
            setViewHolderVisible(viewHolder, false)
            return
        }
        // The height is restored first because this recycled holder may have been collapsed by an
        // earlier empty bind.
        setViewHolderVisible(viewHolder, true)
        viewHolder.flowFind?.visibility = View.VISIBLE
        viewHolder.flowFind?.setMaxLine(2)
        // This drops chips left over from a previous bind of the same holder.
        viewHolder.flowFind?.removeAllViews()
        // Each entry's text is appended with a comma after it, so entries "a" and "b" give "a,b,".
        val sb = StringBuffer()
        var index = 0
        searchMidBean?.itemList?.forEachIndexed { _, item ->
            sb.append(item.text).append(",")
            val tv: TextView = newHistoryView(index)
            tv.text = item.text
            tv.setOnClickListener {

            }
            viewHolder.flowFind?.addView(tv)
            index += 1
        }
        if (!hasLogged) {
            val pagePvBean = HashMap<String, String?>()
            pagePvBean["word"] = sb.toString()
            hasLogged = true
        }

    }

    private fun newHistoryView(index: Int): TextView {
        // This builds a single-line chip 28dp tall that ellipsizes long text at the end, with 14dp
        // horizontal padding.
        val tv = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ScreenUtils.dp2px(28f)
        )

        tv.layoutParams = layoutParams
        tv.textSize = 12f
        tv.gravity = Gravity.CENTER_VERTICAL
        tv.maxLines = 1
        tv.ellipsize = TextUtils.TruncateAt.END
        val horizontalPadding = ScreenUtils.dp2px(14f)
        tv.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        tv.setBackgroundResource(R.drawable.search_mid_more_bg_selector)
        tv.setTextColor(Color.parseColor("#333333"))
        return tv
    }

    // Collapses the item to zero height when hidden instead of changing its visibility
    private fun setViewHolderVisible(viewHolder: SearchTextHolder, show: Boolean) {
        val params = viewHolder.itemView.layoutParams
        if (show) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = 0
        }
        // Reassigning the params requests a new layout, which makes the height change take effect.
        viewHolder.itemView.layoutParams = params
    }

    /**
     * The row's views are looked up once per holder, and each is null if the layout lacks that id.
     */
    class SearchTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvContent: TextView? = itemView.findViewById(R.id.tvContent)
        var flowFind: JobFlowLayoutWithMore? = itemView.findViewById(R.id.flowFind)
        var root: View? = itemView.findViewById(R.id.root)
    }
}
