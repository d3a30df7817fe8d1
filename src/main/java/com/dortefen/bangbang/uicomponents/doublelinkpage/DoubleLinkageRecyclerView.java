/*
 * Lays out two vertical lists side by side with a divider between them. Clicking a parent row
 * selects it, reports the change to listeners, and fills the second list with that parent's sub
 * items. The parent adapter asks the DoubleLinkageAdapter for the sub list synchronously first; if
 * that returns null, it clears the sub list and loads it in a GetSubItemTask, which applies the
 * result on the main thread. Each adapter tracks its own selection, and a new parent selection
 * resets the sub selection. setDoubleLinkageAdapter must precede setData, and the first parent row
 * is clicked automatically once it is bound.
 */
package com.dortefen.bangbang.uicomponents.doublelinkpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.bangbang.uicomponents.R;

import java.util.ArrayList;
import java.util.List;

public class DoubleLinkageRecyclerView<P, VH extends RecyclerView.ViewHolder, VH_SUB extends RecyclerView.ViewHolder> extends LinearLayout {
    /**
     * Creates and binds rows for both adapters and supplies sub lists; it is null until
     * setDoubleLinkageAdapter is called, and the adapters use it without a null check.
     */
    private DoubleLinkageAdapter<P, VH, VH_SUB> mDoubleLinkageAdapter;
    private final List<OnParentItemSelectedListener<P>> parentItemSelectedListenerList = new ArrayList<>();
    private final List<OnSubItemSelectedListener<P>> subItemSelectedListenerList = new ArrayList<>();
    private View mDivider;
    /**
     * Divider width in pixels from the divider_size attribute, default 1, truncated to int when
     * applied.
     */
    private float mDividerSize;
    private float mDividerMargin;
    private int mDividerColor;
    /**
     * Layout weight of the parent list; the sub list gets 1 minus this value, floored at 0. For
     * example, 0.3 gives weights 0.3 and 0.7, and the default of 1 gives the sub list weight 0.
     */
    private float mDividerBias;
    private ParentAdapter mAdapter;
    private SubAdapter mSubAdapter;
    /**
     * Latest background sub-list load; it is cancelled when a later parent selection supersedes it
     * and when the view is detached.
     */
    private GetSubItemTask subItemTask;

    public DoubleLinkageRecyclerView(Context context) {
        this(context, null);
    }

    public DoubleLinkageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleLinkageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleLinkageRecyclerView);
        mDividerSize = typedArray.getDimension(R.styleable.DoubleLinkageRecyclerView_divider_size, 1);
        mDividerMargin = typedArray.getDimension(R.styleable.DoubleLinkageRecyclerView_divider_margin, 0);
        mDividerColor = typedArray.getColor(R.styleable.DoubleLinkageRecyclerView_divider_color, 0xffeaeaea);
        mDividerBias = typedArray.getFloat(R.styleable.DoubleLinkageRecyclerView_divider_bias, 1);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.double_linkage_recyclerview, this, true);
        mDivider = findViewById(R.id.divider);
        LinearLayout.LayoutParams lp = (LayoutParams) mDivider.getLayoutParams();
        lp.width = (int) mDividerSize;
        lp.topMargin = (int) mDividerMargin;
        lp.bottomMargin = (int) mDividerMargin;
        mDivider.setBackgroundColor(mDividerColor);
        RecyclerView parentRecyclerView = findViewById(R.id.recycler_parent);
        parentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        parentRecyclerView.setAdapter(mAdapter = new ParentAdapter());
        // With no item animator, the notifyItemChanged calls made on selection redraw rows without
        // a change animation.
        parentRecyclerView.setItemAnimator(null);
        RecyclerView mSubRecyclerView = findViewById(R.id.recycler_sub);
        mSubRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSubRecyclerView.setAdapter(mSubAdapter = new SubAdapter());
        mSubRecyclerView.setItemAnimator(null);
        ((LayoutParams) parentRecyclerView.getLayoutParams()).weight = mDividerBias;
        ((LayoutParams) mSubRecyclerView.getLayoutParams()).weight = Math.max(0, 1 - mDividerBias);
        // This built-in listener scrolls the sub list back to the top on each new parent
        // selection. Because it is registered here, the parent listener list is never empty, so
        // the parent click path always runs its callbacks and redraws.
        addOnParentItemSelectedListener(new OnParentItemSelectedListener<P>() {
            @Override
            public void onItemSelected(View view, P item, int position) {
                mSubRecyclerView.scrollToPosition(0);
            }

            @Override
            public void onItemUnSelected(View view, P item, int position) {

            }
        });
    }

    /**
     * Replaces the parent rows and redraws them; a null list leaves no rows. The parent selection
     * is not reset, so a new list is not auto-clicked if a row was selected before.
     */
    public void setData(List<P> list) {
        if (mDoubleLinkageAdapter == null) {
            throw new IllegalStateException("must call setDoubleAdapter before setData!");
        } else {
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the adapter; rows that are already bound are not rebound.
     */
    public void setDoubleLinkageAdapter(DoubleLinkageAdapter<P, VH, VH_SUB> doubleLinkageAdapter) {
        mDoubleLinkageAdapter = doubleLinkageAdapter;
    }

    /**
     * A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a load still running
     * here never writes into the detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subItemTask != null) {
            subItemTask.cancel(true);
        }
    }

    /**
     * Listeners are called in the order added; null entries are skipped at dispatch, and a
     * duplicate is called once per entry.
     */
    public void addOnParentItemSelectedListener(OnParentItemSelectedListener<P> onParentItemSelectedListener) {
        parentItemSelectedListenerList.add(onParentItemSelectedListener);
    }

    public void addOnSubItemSelectedListener(OnSubItemSelectedListener<P> onSubItemSelectedListener) {
        subItemSelectedListenerList.add(onSubItemSelectedListener);
    }

    /**
     * The item, position and itemView of a row at the moment it was clicked, kept so its
     * un-selection can be reported later.
     */
    private static class SelectedBean<P> {
        private final P item;
        private final int position;
        private final View view;

        public SelectedBean(P item, int position, View view) {
            this.item = item;
            this.position = position;
            this.view = view;
        }
    }

    private class GetSubItemTask extends AsyncTask<P, Void, List<P>> {

        @Override
        protected final List<P> doInBackground(P[] ps) {
            // With no parent argument, this returns null, which SubAdapter.setList turns into an
            // empty sub list.
            if (ps == null || ps.length < 1) {
                return null;
            }
            Log.d("DoubleLinkage", "background : " + Thread.currentThread());
            return mDoubleLinkageAdapter.getSubListAsync(ps[0]);
        }

        @Override
        protected void onPostExecute(List<P> ps) {
            Log.d("DoubleLinkage", "post result : " + ps);
            // Runs only when the task was not cancelled, so a load for an earlier parent never
            // overwrites the current sub list.
            mSubAdapter.setList(ps);
            mSubAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onCancelled(List<P> ps) {
            Log.d("DoubleLinkage", "canceled" + Thread.currentThread());
            super.onCancelled(ps);
        }

        @Override
        protected void onCancelled() {
            Log.d("DoubleLinkage", "canceled" + Thread.currentThread());
            super.onCancelled();
        }
    }

    /**
     * Rows are created and bound through the DoubleLinkageAdapter. Clicks keep a single selected
     * row and report it together with the current parent item.
     */
    private class SubAdapter extends RecyclerView.Adapter<VH_SUB> {
        private final List<P> mList = new ArrayList<>();
        private SelectedBean<P> mSelectedItem;
        /**
         * Set by the parent adapter on each parent click; while it is null, sub listeners receive
         * a null parentItem.
         */
        private SelectedBean<P> mParentBean;

        @NonNull
        @Override
        public VH_SUB onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return mDoubleLinkageAdapter.onCreateSubViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull VH_SUB holder, int position) {
            P item = mList.get(position);
            mDoubleLinkageAdapter.onBindSubViewHolder(holder, item, position);
            // The listener captures the item and position from this bind, and clicking the row
            // that is already selected does nothing.
            holder.itemView.setOnClickListener(v -> {
                if (mSelectedItem != null && mSelectedItem.position == position) {
                    return;
                }

                // With no sub listeners, no callbacks or redraws happen, but the selection below
                // is still recorded.
                if (!subItemSelectedListenerList.isEmpty()) {
                    if (mSelectedItem != null) {
                        for (OnSubItemSelectedListener<P> subItemSelectedListener : subItemSelectedListenerList) {
                            if (subItemSelectedListener == null) {
                                continue;
                            }
                            // Each listener hears about the new selection before the old row's
                            // un-selection, one listener at a time rather than in two passes.
                            subItemSelectedListener.onItemSelected(holder.itemView, mParentBean == null ? null : mParentBean.item, item, position);
                            subItemSelectedListener.onItemUnSelected(mSelectedItem.view, mSelectedItem.item, mSelectedItem.position);
                        }
                        // The old row is redrawn so its binding can show it lost selection; the
                        // new row is redrawn after this branch.
                        mSubAdapter.notifyItemChanged(mSelectedItem.position);
                    } else {
                        for (OnSubItemSelectedListener<P> subItemSelectedListener : subItemSelectedListenerList) {
                            if (subItemSelectedListener == null) {
                                continue;
                            }
                            subItemSelectedListener.onItemSelected(holder.itemView, mParentBean == null ? null : mParentBean.item, item, position);
                        }
                    }
                    mSubAdapter.notifyItemChanged(position);
                }
                mSelectedItem = new SelectedBean<>(item, position, holder.itemView);
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Copies the items into the adapter's own list, and null leaves it empty; callers notify
         * the RecyclerView themselves.
         */
        public void setList(List<P> list) {
            mList.clear();
            if (list == null) {
                return;
            }
            mList.addAll(list);
        }


        /**
         * Clears the sub selection without a redraw, so the next sub click reports no un-selection
         * even if the old row is still shown.
         */
        public void setParentBean(SelectedBean<P> parentBean) {
            mParentBean = parentBean;
            mSelectedItem = null;
        }
    }

    public class ParentAdapter extends RecyclerView.Adapter<VH> {
        private final List<P> mList = new ArrayList<>();
        private SelectedBean<P> mSelectedItem;

        private ParentAdapter() {
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return mDoubleLinkageAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            P p = mList.get(position);
            mDoubleLinkageAdapter.onBindViewHolder(holder, p, position);
            holder.itemView.setOnClickListener(v -> {
                // Same selection protocol as the sub adapter: repeat clicks are ignored, the new
                // selection is reported before the old un-selection, and both rows are redrawn.
                if (mSelectedItem != null && mSelectedItem.position == position) {
                    return;
                }

                if (!parentItemSelectedListenerList.isEmpty()) {
                    if (mSelectedItem != null) {
                        for (OnParentItemSelectedListener<P> parentItemSelectedListener : parentItemSelectedListenerList) {
                            if (parentItemSelectedListener == null) {
                                continue;
                            }
                            parentItemSelectedListener.onItemSelected(holder.itemView, p, position);
                            parentItemSelectedListener.onItemUnSelected(mSelectedItem.view, mSelectedItem.item, mSelectedItem.position);
                        }
                        mAdapter.notifyItemChanged(mSelectedItem.position);
                    } else {
                        for (OnParentItemSelectedListener<P> parentItemSelectedListener : parentItemSelectedListenerList) {
                            if (parentItemSelectedListener == null) {
                                continue;
                            }
                            parentItemSelectedListener.onItemSelected(holder.itemView, p, position);
                        }
                    }
                    mAdapter.notifyItemChanged(position);
                }
                // The selection is recorded and passed to the sub adapter, which drops its own
                // selection, before the sub list is replaced.
                mSelectedItem = new SelectedBean<>(p, position, holder.itemView);

                //store parent bean in sub adapter
                mSubAdapter.setParentBean(mSelectedItem);

                // The synchronous lookup runs on the main thread inside the click; only null
                // triggers the background path, and an empty list is shown as it is.
                List<P> subList = mDoubleLinkageAdapter.getSubListSync(p);
                if (subList == null) {
                    // Cancelling the earlier task stops a slower load for a previous parent from
                    // replacing this parent's list.
                    if (subItemTask != null) {
                        subItemTask.cancel(true);
                    }
                    // An AsyncTask runs only once, so each selection needs a new task.
                    subItemTask = new GetSubItemTask();
                    // The sub list is emptied at once, so rows of the previous parent are not
                    // shown while the load runs.
                    mSubAdapter.setList(null);
                    mSubAdapter.notifyDataSetChanged();
                    subItemTask.execute(p);

                } else {
                    // A pending background load is cancelled so it cannot overwrite the list that
                    // was just obtained synchronously.
                    if (subItemTask != null) {
                        subItemTask.cancel(true);
                    }
                    mSubAdapter.setList(subList);
                    mSubAdapter.notifyDataSetChanged();
                }
            });
            // Auto-selects the first row while nothing is selected; the posted click runs after
            // binding. For example, setData with three items binds row 0, whose click then selects
            // it and loads its sub items.
            if (mSelectedItem == null && position == 0) {
                holder.itemView.post(holder.itemView::performClick);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Same copy rule as SubAdapter.setList: null empties the rows, and the caller must notify
         * the RecyclerView.
         */
        public void setList(List<P> list) {
            mList.clear();
            if (list == null) {
                return;
            }
            mList.addAll(list);
        }
    }

    /**
     * onItemUnSelected receives the view, item and position stored when the previous row was
     * clicked.
     */
    public interface OnParentItemSelectedListener<P> {
        void onItemSelected(View view, P item, int position);

        void onItemUnSelected(View view, P item, int position);
    }

    /**
     * parentItem is the currently selected parent, or null before any parent click.
     */
    public interface OnSubItemSelectedListener<P> {
        void onItemSelected(View view, P parentItem, P item, int position);

        void onItemUnSelected(View view, P item, int position);
    }
}
