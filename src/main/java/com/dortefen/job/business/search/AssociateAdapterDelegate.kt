/*
 * Renders search suggestion rows whose card type is "text" inside a delegate-based adapter.
 * isForViewType claims a position, onCreateViewHolder inflates the row, and onBindViewHolder fills
 * it with HTML text and wires a click that logs a trace event and asks the hosting search activity
 * to search the item's keyword. Binding needs the context to be a SearchMidActivity.
 */
package com.dortefen.job.business.search

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.R
import com.midavik.android.m.c.search.activity.SearchMidActivity
import com.midavik.android.m.c.search.adapter.AssociateAdapter
import com.midavik.android.m.c.search.bean.SearchAssociateItem
import com.dortefen.client_framework.base.adapterdelegate.AdapterDelegate
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo

class AssociateAdapterDelegate(val context: Context, var adapter: AssociateAdapter) : AdapterDelegate<ArrayList<SearchAssociateItem>>() {
    /**
     * Caches the two row views; either is null if the inflated layout has no view with that id.
     */
    class AssociateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        var tvContent: TextView? = itemView.findViewById(R.id.tvContent)
        @JvmField
        var root: View? = itemView.findViewById(com.dortefen.certify.R.id.root)

    }

    override fun isForViewType(items: ArrayList<SearchAssociateItem>, position: Int): Boolean {
        // Comparing from the literal side keeps a null item or null cardType from throwing; such
        // rows go to other delegates.
        return "text" == items[position]?.cardType
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_mid_associate_list_item, parent, false)
        return AssociateHolder(view)
    }

    override fun onBindViewHolder(items: ArrayList<SearchAssociateItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // This cast throws ClassCastException if the delegate was built with any other kind of
        // context.
        val searchActivity = context as SearchMidActivity
        (holder as AssociateHolder)
        val itemBean = items[position]
        // htmlText is parsed as HTML, so its markup shows as styled text.
        holder.tvContent?.text = Html.fromHtml(itemBean?.htmlText)
        holder.root?.setOnClickListener {
            // Logs the click with the bound position as position_id before the search starts.
            ActionTrace.Builder(PageInfo.get(context)).with("search_page", "searchrelation_click", "click").appendParam("position_id", position.toString()).trace()
            // Passes the keyword together with the literal "associate" to the activity.
            searchActivity?.requestSearchWord(itemBean?.keyword, "associate")
        }
    }
}
