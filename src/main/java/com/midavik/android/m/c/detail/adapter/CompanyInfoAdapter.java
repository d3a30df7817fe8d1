/*
 * Binds a company card in the detail list: name, an info line, an optional logo, a tappable
 * header, and an optional work-address block with a map. Because holders are recycled, every bind
 * explicitly shows or hides each optional part and sets or clears its click listener. Clicks send
 * an ActionTrace event before routing with ZRouter, and one exposure event is sent per bean, on
 * the first time it is bound.
 */
package com.midavik.android.m.c.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.bean.CompanyInfoBean;
import com.midavik.android.m.c.detail.bean.DetailContext;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.bangbang.uicomponents.utils.FrescoUtils;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.UriUtil;
import com.dortefen.hrg.utils.ui.ScreenUtils;

public class CompanyInfoAdapter extends DetailBaseAdapterDelegate<CompanyInfoBean, CompanyInfoAdapter.ViewHolder> {

    /**
     * 40 dp converted to pixels, used as both the width and the height when the logo is resized.
     */
    private final int logoWidth = ScreenUtils.dp2px(40);

    CompanyInfoAdapter(DetailContext detailContext) {
        super(detailContext);

    }

    @Override
    protected void onBindViewHolder(CompanyInfoBean item, int position, ViewHolder holder) {
        holder.txtName.setText(item.name);
        // Joins employee size and industry with a middle dot; if the result is empty, the fixed
        // fallback label is shown instead.
        String info = StringUtils.getStringWithSplit("·", item.employeeSize, item.industry);
        holder.txtInfo.setText(TextUtils.isEmpty(info) ? "其他行业" : info);

        if (TextUtils.isEmpty(item.logoUrl)) {
            holder.imgLogo.setVisibility(View.GONE);
        } else {
            holder.imgLogo.setVisibility(View.VISIBLE);
            FrescoUtils.loadImageWithResize(holder.imgLogo, item.logoUrl, logoWidth, logoWidth);
        }

        // With no action the arrow is made invisible, keeping its space, and the old listener is
        // cleared, so a recycled row cannot route to a previous item's target.
        if (TextUtils.isEmpty(item.action)) {
            holder.imgMore.setVisibility(View.INVISIBLE);
            holder.topLayout.setOnClickListener(null);
        } else {
            holder.imgMore.setVisibility(View.VISIBLE);
            holder.topLayout.setOnClickListener(v -> {
                new ActionTrace.Builder(PageInfo.get(mContext.getContext())).with(mContext.getPageType(), "info_company_name_click", "click")
                        .tjfrom(mContext.getTjfrom()).trace();
                ZRouter.navigation(mContext.getContext(), item.action);
            });
        }

        // The address block is clickable whenever workAddress exists; each click is traced, but it
        // only navigates when the address action is non-empty.
        if (item.workAddress != null) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ActionTrace.Builder(PageInfo.get(mContext.getContext())).with(mContext.getPageType(), "info_company_position_click", "click").trace();
                    if (!TextUtils.isEmpty(item.workAddress.action)) {
                        ZRouter.navigation(mContext.getContext(), item.workAddress.action);
                    }
                }
            });

            // Without a map URL the block switches to a text-only look: the map and pin icon are
            // hidden, padding is 10 px top and bottom, and the address may use two lines.
            if (!TextUtils.isEmpty(item.workAddress.mapUrl)) {
               holder.imgMap.setVisibility(View.VISIBLE);
               holder.imgMap.setImageURI(UriUtil.parseUriOrNull(item.workAddress.mapUrl));
            }else{
                holder.imgMap.setVisibility(View.GONE);
                holder.llAddress.setPadding(0,10,0,10);
                holder.imgAddressIcon.setVisibility(View.GONE);
                holder.txtAddress.setSingleLine(false);
                holder.txtAddress.setMaxLines(2);
            }
            holder.txtAddress.setText(item.workAddress.address);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
        }

        // hasShown lives on the bean, so the exposure event fires once per bean even when the row
        // scrolls away and is bound again.
        if (!item.hasShown){
            item.hasShown = true;
            new ActionTrace.Builder(PageInfo.get(mContext)).with(mContext.getPageType()
                    , "info_company","viewshow").tjfrom(mContext.getTjfrom()).trace();
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext.getContext()).inflate(R.layout.detail_item_company_info, parent, false));
    }

    @Override
    protected String getItemType() {
        return "companyInfo";
    }

    /**
     * Looks up every view once, at creation, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView imgLogo,imgMap;
        private final TextView txtName, txtInfo;
        private final LinearLayout llAddress;
        private final TextView txtAddress;
        private final ImageView imgAddressIcon;
        private final View imgMore,topLayout,bottomLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imgLogo = itemView.findViewById(R.id.img_company_logo);
            imgMap = itemView.findViewById(R.id.img_map);
            txtName = itemView.findViewById(R.id.txt_company_name);
            txtInfo = itemView.findViewById(R.id.txt_company_info);
            llAddress=itemView.findViewById(R.id.address_bg);
            txtAddress = itemView.findViewById(R.id.txt_address);
            imgAddressIcon = itemView.findViewById(R.id.img_address_icon_1);
            imgMore = itemView.findViewById(R.id.txt_more);
            topLayout = itemView.findViewById(R.id.top_layout);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
        }
    }
}
