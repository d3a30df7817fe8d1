/*
 * Backs an AdapterView with filter cells, each shown as a text label whose selected state follows
 * the cell's isSelected flag. getCount and getItem treat a null list as empty.
 */
package com.midavik.android.m.c.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.midavik.android.m.R
import com.midavik.android.m.c.home.beans.HomeJobFilterBean

class HomeJobFilterAdapter(private val context: Context, private val datas: List<HomeJobFilterBean.CellItem>?) : BaseAdapter() {

    override fun getCount(): Int {
        return if (datas!=null&&datas.isNotEmpty()) datas.size else 0

    }

    override fun getItem(position: Int): Any? {
        // A position at or past the end gives null instead of throwing.
        if (datas!=null&& datas.size>position) {
            return datas[position]
        }
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val item: HomeJobFilterBean.CellItem? = if (datas!=null) datas[position] else null
        var view = inflater.inflate(R.layout.item_home_job_filter_item_grid_item_layout, null)
        val textView: TextView = view.findViewById(R.id.tvCell)
        // With a null list the freshly inflated view is returned with its layout text unchanged.
        if (item != null) {
            var value = item.value
            // Every occurrence of 元 is stripped from the label only; for example, "3000元" shows as
            // "3000" while the bean keeps its value.
            if (item.value!=null&&item.value.isNotEmpty()&&item.value.contains("元")){
                value = item.value.replace("元","")
            }
            textView.text = value
            textView.isSelected = item.isSelected
        }
        return view
    }
}
