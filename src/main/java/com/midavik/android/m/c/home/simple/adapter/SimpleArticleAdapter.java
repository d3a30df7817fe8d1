/*
 * Binds article banner pages. Each ArticleItem sets the title and view-count text, the card and
 * button background colours, and a click that routes its action string through ZRouter. When an
 * item has no colour, cards alternate between two preset colours by position.
 */
package com.midavik.android.m.c.home.simple.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.simple.vo.ArticleItem;
import com.dortefen.hrg.platform.router.ZRouter;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class SimpleArticleAdapter extends BannerAdapter<ArticleItem, SimpleArticleAdapter.GuestArticleHolder> {

    private Context context;
    private LayoutInflater mInflater;

    public SimpleArticleAdapter(Context mContext, List<ArticleItem> datas) {
        super(datas);
        this.context = mContext;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public GuestArticleHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Pages are sized to match the parent, since banner pages must fill the pager.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is inflated with no parent, so the layout params are set explicitly on the next
        // line.
        View inflate = mInflater.inflate(R.layout.new_guest_article_item, null);
        inflate.setLayoutParams(params);
        return new GuestArticleHolder(inflate);
    }

    @Override
    public void onBindView(GuestArticleHolder holder, ArticleItem data, int position, int size) {
        if (null == data) {
            return;
        }
        // An empty title or pv leaves whatever text the view already held.
        if (!TextUtils.isEmpty(data.title)) {
            holder.title.setText(data.title);
        }
        if (!TextUtils.isEmpty(data.pv)) {
            holder.pv.setText(data.pv);
        }
        if (!TextUtils.isEmpty(data.backgroundColor)) {
            // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on a malformed string.
            int color = Color.parseColor(data.backgroundColor);
            // mutate gives this item its own drawable state, so recolouring one card does not
            // recolour others built from the same resource. The background must be a
            // GradientDrawable, or the cast throws.
            GradientDrawable gdw = (GradientDrawable) holder.itemView.getBackground().mutate();
            gdw.setColor(color);
        } else {
            // 未配置背景色时按奇偶位置交替取色
            String bgColorStr = position % 2 == 0 ? "#E9FCFF" : "#FFF1F1";
            GradientDrawable gdw = (GradientDrawable) holder.itemView.getBackground().mutate();
            gdw.setColor(Color.parseColor(bgColorStr));
        }

        if (!TextUtils.isEmpty(data.articleButtonColor)) {
            int color = Color.parseColor(data.articleButtonColor);
            // The button's background must be a GradientDrawable for this cast.
            GradientDrawable gdw = (GradientDrawable) holder.seeBtn.getBackground();
            gdw.setColor(color);
        }

        if (!TextUtils.isEmpty(data.action)) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZRouter.navigation(context, data.action);
                }
            });
        } else {
            // Clears the listener so a reused holder does not keep the previous item's action.
            holder.layout.setOnClickListener(null);
        }
    }

    public class GuestArticleHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private TextView title;
        private TextView seeBtn;
        private TextView pv;

        public GuestArticleHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.guest_article_rl);
            title = itemView.findViewById(R.id.guest_article_title);
            seeBtn = itemView.findViewById(R.id.guest_article_see_btn);
            pv = itemView.findViewById(R.id.guest_article_pv);
        }
    }
}
