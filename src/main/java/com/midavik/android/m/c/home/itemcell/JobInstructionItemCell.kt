/*
 * Renders instruction rows for a job list: it inflates item_home_job_instruction_layout and writes
 * the bean's hintText into instruction_text. Binding happens only when both the holder and the
 * item at that position are of the expected types. getType returns the fixed key "instruction".
 */
package com.midavik.android.m.c.home.itemcell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midavik.android.m.R
import com.midavik.android.m.c.home.adapter.CommonJobListAdapter
import com.midavik.android.m.c.home.beans.JobInstructionBean
import com.midavik.android.m.c.home.beans.base.IJobBaseBean

class JobInstructionItemCell(adapter: CommonJobListAdapter, val pageType: String) : AbsAdapterDelegate(adapter) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it yet, which RecyclerView requires.
        val viewJobHomeItem = inflater.inflate(R.layout.item_home_job_instruction_layout, parent, false)
        return MyViewHolder(viewJobHomeItem, pageType)
    }

    override fun onBindViewNormalHolder(items: List<IJobBaseBean>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val job = items[position]

        // An item of any other bean type, or a foreign holder, is skipped silently and keeps
        // whatever text it showed before.
        if (holder is MyViewHolder && job is JobInstructionBean) {
            holder.onBind(job, position)
        }
    }

    override fun getType(): String {
        return "instruction"
    }

    class MyViewHolder(itemView: View, val pageType: String) : RecyclerView.ViewHolder(itemView) {
        private val context: Context = itemView.context
        private val instrucTv: TextView = itemView.findViewById(R.id.instruction_text)

        fun onBind(bean: JobInstructionBean, position: Int) {
            instrucTv.setText(bean.hintText)
        }
    }

}
