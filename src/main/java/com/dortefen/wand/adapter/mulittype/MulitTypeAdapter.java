/*
 * Chooses, creates and notifies view holders for a list with several item layouts by handing each
 * step to a list of ViewHolderFactory objects. The factories are gathered once at construction. A
 * factory's index in that list is the RecyclerView view type: getItemViewType picks the index, and
 * onCreateViewHolder and the lifecycle callbacks use the holder's view type to find the same
 * factory again.
 */
package com.dortefen.wand.adapter.mulittype;

import android.content.Context;
import android.view.ViewGroup;

import com.dortefen.wand.adapter.BaseRecyclerAdapter;
import com.dortefen.wand.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class MulitTypeAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * A factory's index in this list is its view type; the list is filled once in the constructor.
     */
    private final List<ViewHolderFactory> viewHolderFactories = new ArrayList<>();

    public MulitTypeAdapter(Context context, List<T> data) {
        super(context, data);
        // This call runs inside this constructor, before any subclass field initializers, so
        // implementations must build their factories without relying on their own instance fields.
        viewHolderFactories.addAll(createViewHolderFactories());
    }

    public MulitTypeAdapter(Context context) {
        this(context, null);
    }

    protected abstract List<? extends ViewHolderFactory> createViewHolderFactories();

    @Override
    public int getItemViewType(int position) {
        // Factories are tried in list order and the first match wins: if factories 0 and 2 both
        // accept position 5, its view type is 0.
        for (int i = 0; i < viewHolderFactories.size(); i++) {
            if (viewHolderFactories.get(i).isForViewType(getData(), position)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= 0 && viewType < viewHolderFactories.size()) {
            ViewHolderFactory factory = viewHolderFactories.get(viewType);
            return factory.onCreateViewHolder(parent, viewType);
        }
        return null;
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ViewHolderFactory factory = viewHolderFactories.get(holder.getItemViewType());
        if (factory != null) {
            factory.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewHolderFactory factory = viewHolderFactories.get(holder.getItemViewType());
        if (factory != null) {
            factory.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewHolderFactory factory = viewHolderFactories.get(holder.getItemViewType());
        if (factory != null) {
            factory.onViewDetachedFromWindow(holder);
        }
    }
}
