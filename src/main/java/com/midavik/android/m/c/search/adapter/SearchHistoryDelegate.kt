/*
 * Renders the search page's history row in a RecyclerView. It reads the saved search terms from
 * ZStore on every bind and fills a JobFlowLayoutWithMore with one tappable chip per term. Tapping
 * a chip hands that term to the hosting SearchMidActivity. The clear icon opens a confirm dialog
 * that wipes the stored history and collapses the row. Each step sends an ActionTrace event.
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
import com.dortefen.client_core.utils.JsonUtils
import com.dortefen.client_framework.base.BaseBottomDialog
import com.dortefen.client_framework.base.adapterdelegate.AdapterDelegate
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.bangbang.uicomponents.customtoast.CustomToast
import com.dortefen.hrg.platform.store.ZStore
import com.dortefen.hrg.utils.ui.ScreenUtils

class SearchHistoryDelegate(val context: Context,var adapter: SearchPageAdapter)
    : AdapterDelegate<ArrayList<SearchModuleBean>>(){
    /**
     * Holds the most recently created clear dialog, so the confirm callback can dismiss it. Every
     * tap on the clear icon replaces it with a new dialog.
     */
    var clearHistoryDialog: BaseBottomDialog? = null
    /**
     * Reset to false after the history is cleared; only set to true during binding.
     */
    var hasLogged = false
    var hasLoggedOfMore = false
    /**
     * Claims only rows whose itemType is exactly "type_history". The comparison is written
     * literal-first, so a null itemType simply yields false.
     */
    override fun isForViewType(items: ArrayList<SearchModuleBean>, position: Int): Boolean {
            val bean = items[position]
            return "type_history" == bean?.itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.search_mid_history_list_item, parent, false)
        return SearchHistoryHolder(view)
    }

    override fun onBindViewHolder(
        items: ArrayList<SearchModuleBean>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Binding throws ClassCastException unless the delegate was built with a SearchMidActivity
        // as its context.
        val searchActivity = context as SearchMidActivity
        val item = items.get(position)
        val holder: SearchHistoryHolder = viewHolder as SearchHistoryHolder
        holder.tvContent?.text = item?.title
        // The history is re-read from storage on each bind rather than cached. A missing key falls
        // back to "" as the stored value.
        val tmplist = JsonUtils.getListFromJson(ZStore.getDef().getString("search_history", ""), String::class.java)
        // With no saved terms, the row stays in the adapter but is collapsed to zero height, so no
        // empty header shows.
        if (tmplist == null || tmplist.isEmpty()) {
            holder.flowHistory?.visibility = View.GONE
            setViewHolderVisible(holder, false)
        } else {
            // This view trace fires on every bind that has history, not just once.
            val builder = ActionTrace.Builder(PageInfo.get(context))
                .with("search_page", "searchrecord_show", "viewshow")
            builder.trace()
            if(!hasLogged){
                hasLogged = true
            }
            setViewHolderVisible(holder, true)
            holder.flowHistory?.visibility = View.VISIBLE
            // Caps the chip area at four lines and turns on its "more" view. The listener below
            // traces clicks on that view.
            holder.flowHistory?.setMaxLine(4)
            holder.flowHistory?.setShowMoreView(true, 101)
            holder.flowHistory?.setShowChildCountListener(object : JobFlowLayoutWithMore.ShowChildCountListener{
                override fun showChildCount(j: Int) {
                }
            })
            holder.flowHistory?.setMoreViewListener(object : JobFlowLayoutWithMore.MoreViewListener{
                override fun show() {
                    if(!hasLoggedOfMore){
                        hasLoggedOfMore = true
                    }
                }

                override fun click() {
                    val builder = ActionTrace.Builder(PageInfo.get(context))
                            .with("search_page", "searchrecord_show_more", "click")
                    builder.trace()
                }

            })
            // Holders are recycled, so old chips must be removed first. Otherwise every rebind
            // would append a duplicate set.
            holder.flowHistory?.removeAllViews()
            // Chips follow the stored list order, one per entry.
            for ((index, tmp) in tmplist.withIndex()) {
                val textView = newHistoryView(index)
                textView.text = tmp
                textView.setOnClickListener {
                    // Passes "history" as the second argument together with the tapped term.
                    searchActivity.requestSearchWord(tmp,"history")
                    val builder = ActionTrace.Builder(PageInfo.get(context))
                            .with("search_page", "searchrecord_click", "click")
                    builder.trace()
                }
                holder.flowHistory?.addView(textView)
            }
            // Tapping the clear icon traces the tap, builds and shows the confirm dialog, then
            // traces that the dialog was shown.
            holder.ivClear?.setOnClickListener {
                val builder = ActionTrace.Builder(PageInfo.get(context))
                    .with("search_page", "searchrecorddel_click", "click")
                builder.trace()
                // On confirm, the flags are reset, the dialog is dismissed, a toast is shown, and
                // the stored history is overwritten. The chips are then removed and the row is
                // collapsed directly on this holder, without going through the adapter.
                clearHistoryDialog = BaseBottomDialog(context, object : BaseBottomDialog.OnConfirmListener {
                    override fun onClick() {
                        val builder = ActionTrace.Builder(PageInfo.get(context))
                                .with("search_page", "searchrecorddelpop_click", "click")
                                .appendParam("button_id", "confirm")
                        builder.trace()
                        hasLogged = false
                        hasLoggedOfMore = false
                        clearHistoryDialog?.dismiss()
                        CustomToast.show(context, "已清空历史记录")
                        ZStore.getDef().putString("search_history", "")
                        holder.flowHistory?.removeAllViews()
                        setViewHolderVisible(holder, false)
                    }
                }, "温馨提示","确认清空历史搜索记录?","取消","确定");
                // The cancel button only records a trace; the stored history is left untouched.
                clearHistoryDialog?.setOnCancelListener(object : BaseBottomDialog.OnCancelBtnListener{
                    override fun onClick() {
                        val builder = ActionTrace.Builder(PageInfo.get(context))
                                .with("search_page", "searchrecorddelpop_click", "click")
                                .appendParam("button_id", "cancel")
                        builder.trace()
                    }
                })
                // Tapping outside the dialog also cancels it.
                clearHistoryDialog?.setCanceledOnTouchOutside(true)
                clearHistoryDialog?.show()
                val colorBuilder = ActionTrace.Builder(PageInfo.get(context))
                    .with("search_page", "searchrecorddelpop_show", "viewshow")
                colorBuilder.trace()
            }
        }
    }

    /**
     * Every view lookup is nullable, and each use goes through a safe call. A layout without one
     * of these ids therefore skips that step instead of crashing.
     */
    class SearchHistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        public var ivClear : View? = itemView.findViewById(R.id.iv_clear)
        public var flowHistory : JobFlowLayoutWithMore? = itemView.findViewById(R.id.flowHistory)
        public var tvContent : TextView? = itemView.findViewById(R.id.tvContent)
        public var root : View? = itemView.findViewById(R.id.root)
    }

    /**
     * Shows or hides the row by changing its height rather than its visibility. For example,
     * visible=false sets the height to 0, and visible=true sets it to WRAP_CONTENT. The params are
     * reassigned so the change is applied to the view.
     */
    fun setViewHolderVisible(viewHolder: SearchHistoryHolder, visible: Boolean){
        val itemView = viewHolder.itemView
        val layoutParams = itemView.layoutParams
        layoutParams.height = if(visible) LinearLayout.LayoutParams.WRAP_CONTENT else 0
        viewHolder.itemView.layoutParams = layoutParams
    }

    /**
     * Builds one history chip. It is 28dp tall and wraps its width, with 10dp side padding. The
     * text is a single 13sp line that is cut off with an ellipsis at the end, on the
     * search_mid_more_bg_selector background.
     */
    private fun newHistoryView(index: Int) : TextView{
        val textView = TextView(context)
        textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(
            28f))
        textView.textSize = 13f
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        val dp10 = ScreenUtils.dp2px(10f)
        textView.setPadding(dp10,0,dp10,0)
        textView.setBackgroundResource(R.drawable.search_mid_more_bg_selector)
        textView.setTextColor(Color.parseColor("#666666"))
        return textView

    }

}
