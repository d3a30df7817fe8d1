/*
 * Holds a sorted master list and the list now shown, which is either that list or a filtered
 * subset of it in the same order. Every change of the shown list goes through show(), which
 * recomputes the first row of each letter section and refreshes the view. That keeps the headers,
 * getPositionForSection and the index bar in step with the rows on screen. getView shows a letter
 * header only on a section's first row, and only while section display is on.
 */
package com.dortefen.certify.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dortefen.certify.R;
import com.dortefen.certify.face.NameIndexItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Names sorted by letter, with a letter header over the first row of each section; filtered by
 * name.
 */
public class SectionListAdapter extends BaseAdapter implements Filterable, SectionIndexer {
    private final LayoutInflater inflater;
    private List<NameIndexItem> all = new ArrayList<>();
    private List<NameIndexItem> shown = new ArrayList<>();
    /**
     * Starts as all -1, the result for an empty list, so section lookups work before any items are
     * set.
     */
    private int[] firstPositions = LetterIndex.firstPositions(shown);
    private boolean showSection;

    public SectionListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setShowSection(boolean showSection) {
        this.showSection = showSection;
        notifyDataSetChanged();
    }

    public void setItems(Collection<? extends NameIndexItem> items) {
        // The items are copied and then sorted by section and letter, so later changes to the
        // caller's collection do not reach the adapter.
        all = LetterIndex.sorted(new ArrayList<NameIndexItem>(items));
        show(all);
    }

    private void show(List<NameIndexItem> items) {
        shown = items;
        firstPositions = LetterIndex.firstPositions(shown);
        notifyDataSetChanged();
    }

    public Object getItemAt(int position) {
        return position >= 0 && position < shown.size() ? shown.get(position) : null;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; both the header's visibility and its text are set
        // on every call, so a reused row never keeps an old header.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.certify_item_bank, parent, false);
        NameIndexItem item = shown.get(position);
        TextView section = (TextView) view.findViewById(R.id.tv_des);
        String letter = LetterIndex.sectionOf(item);
        // Shown rows Apple, Avocado, Banana give A at 0 and B at 2, so rows 0 and 2 get headers
        // and row 1 does not.
        boolean first = firstPositions[LetterIndex.indexOf(letter)] == position;
        section.setVisibility(showSection && first ? View.VISIBLE : View.GONE);
        section.setText(letter);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        return view;
    }

    @Override
    public Object[] getSections() {
        return LetterIndex.SECTIONS;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Gives -1 both for indices outside 0..26 and for letters that have no rows.
        return sectionIndex >= 0 && sectionIndex < firstPositions.length ? firstPositions[sectionIndex] : -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return LetterIndex.indexOf(LetterIndex.sectionOf(shown.get(position)));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Scanning the sorted master list keeps the result in letter order, so the first
                // positions recomputed in show() still match.
                List<NameIndexItem> result = new ArrayList<>();
                for (NameIndexItem item : all) {
                    // A null constraint keeps every item, and so does an empty one, since every
                    // string contains "". Matching is a case-sensitive substring test on the name.
                    if (constraint == null || item.getName().contains(constraint)) {
                        result.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                show((List<NameIndexItem>) results.values);
            }
        };
    }
}
