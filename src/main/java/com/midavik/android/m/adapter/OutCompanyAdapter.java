/*
 * Lists company names held in its own string list, with a delete icon on each row. Tapping the
 * icon opens a two-button confirmation dialog, and only its second button passes the name and
 * position to the registered OnItemOkClickListener. The adapter itself removes nothing at that
 * point. addAll, removePosition and addPosition edit the list directly without notifying
 * observers, so the list redraws only after notifyDataSetChanged. getCount also toggles a header
 * divider that the caller passes in.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

/**
 * OutCompanyAdapter去除公司
 *
 */
public class  OutCompanyAdapter extends BaseAdapter {
	List<String> datas = new ArrayList<String>();
	Context context;
    private LayoutInflater mInflater;
	/**
	 * Supplied by the caller and must be non-null, since getCount sets its visibility on every
	 * call.
	 */
	private View header_divider_view;
	private OnItemOkClickListener onItemOkClickListener; 
	public interface OnItemOkClickListener {
		void  onItemOkClickListener(String str,int position);
	}
	/**
	 * 
	 * @param context 上下文
	 * @param header_divider_view 头部分割线
	 */
	public OutCompanyAdapter(Context context,View header_divider_view) {
		super();
		this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.header_divider_view=header_divider_view;
	}
	
	
	
	
	/**
	 * Replaces the contents rather than appending to them: the old contents are cleared first.
	 */
	public void addAll(List<String> morJobOutCompanyNameList) {
		datas.clear();
		datas.addAll(morJobOutCompanyNameList);
	}

	public void removePosition(int position) {
		datas.remove(position);
	}
	public void addPosition(String item) {
		datas.add(item);
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}
	@Override
	public int getCount() {
		// When the list is empty the divider is made INVISIBLE rather than GONE, so it still keeps
		// its space.
		if(datas.size()==0){
			header_divider_view.setVisibility(View.INVISIBLE);
		}else{
			header_divider_view.setVisibility(View.VISIBLE);
		}
		return datas.size();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_out_company_item, null);
			viewHolder = new ViewHolder();
			viewHolder.company_name_tv = (TextView) convertView
			        .findViewById(R.id.company_name_tv);
			viewHolder.delete_iv = (ImageView) convertView
					.findViewById(R.id.delete_iv);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A new listener is set on each bind so the icon carries the position of the row shown
		// now, not one from a recycled row.
		viewHolder.delete_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 final Spanned  message = Html.fromHtml("确认删除此条关键字吗？");
				 DialogUtil.showTwoButtonDialog(context, message, "取消", "删除", null,new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The name is read from datas when the delete button is pressed, not when
						// the row was bound.
						callBackOnItemOkClickListener(datas.get(position),position);
					}
				});
			}
		});
		viewHolder.company_name_tv.setText(datas.get(position));
		return convertView;
	}
	public static class ViewHolder{
		public TextView company_name_tv;
		public ImageView delete_iv;
	}
	
	public void setOnItemOkClickListener(OnItemOkClickListener onItemOkClickListener) {
		this.onItemOkClickListener = onItemOkClickListener;
	}

    public void callBackOnItemOkClickListener(String data,int dataposition) {
    	// With no listener registered, a confirmed delete does nothing.
    	if (this.onItemOkClickListener != null) {
    		onItemOkClickListener.onItemOkClickListener(data,dataposition);
    	}
    }

}
