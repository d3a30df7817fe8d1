/*
 * Turns a caller's item list into a flat list of header and content rows for a letter-indexed
 * ListView. initData runs the strategy's init, then its sort with an IMPinyinComparator, then its
 * format, which fills mList with rows and mLetters with one letter per group. getView builds a row
 * per type using view holders; header rows (type 1) are pinned and not clickable. A reload clears
 * and refills the same two list objects, so references handed out by getSortList and getLetters
 * stay current. One content position can be highlighted through notifyDataSetChanged(int).
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.sortlist.CharacterParser;

import java.util.ArrayList;
import java.util.List;

public class IMLetterSortAdapter<V> extends BaseAdapter implements IMLetterSortListView.PinnedSectionListAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private IMPinyinComparator mPinyinComparator;
    /**
     * Cleared and refilled, never replaced, because IMLetterSortView keeps the reference returned
     * by getSortList.
     */
    private List<LetterSortEntity> mList = new ArrayList<LetterSortEntity>();
    private List<String> mLetters = new ArrayList<String>();
    /**
     * A position in mList, header rows included; -1 highlights nothing because no row has that
     * position.
     */
    private int mSelectedPosition = -1;
    private IMLetterStrategy mLetterStrategy;
    private CharacterParser mParser;

    public IMLetterSortAdapter(Context context, List<V> list, IMLetterStrategy letterStrategy) {
        this.mContext = context;
        this.mLetterStrategy = letterStrategy;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPinyinComparator = new IMPinyinComparator();
        initData(list);
    }

    /**
     * The three strategy calls must run in this order: format puts a header wherever the first
     * letter changes from the previous entry, so unsorted input would give the same letter several
     * headers.
     */
    private void initData(List<V> list){
        if (list == null){
            throw new IllegalArgumentException("LetterSortAdapter list not allowed to null");
        }

        if (mLetterStrategy == null){
            throw new IllegalArgumentException("LetterStrategy is null");
        }

        // format only appends, so both output lists are emptied first; otherwise a reload would
        // repeat every row.
        if (mList != null) {
            mList.clear();
        }
        mLetters.clear();

        List<LetterSortEntity> dataList  = mLetterStrategy.init(list);
        mLetterStrategy.sort(dataList, mPinyinComparator);
        mLetterStrategy.format(dataList, mList, mLetters);

    }

    private void printList(){
        for (LetterSortEntity entity : mList){
            Log.d("LetterSortAdapter", "entity="+ entity.toString());
        }

    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getType can return (0 content, 1 header); ListView needs every
        // getItemViewType result to be below this count.
        return 2;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList == null ? 0 : mList.get(position).getType();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row's position is its id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LetterSortEntity entity = mList.get(position);

        // 1: 分组标题, 0: 内容
        int type = getItemViewType(position);
        // ListView recycles views per view type, so a non-null convertView here came from the same
        // create method and holds the matching holder tag.
        switch (type) {
            case 1:
                convertView = createHeadView(convertView, entity);
                break;
            case 0:
                convertView = createContentView(convertView, entity, position);
                break;
        }
        return convertView;
    }

    private View createHeadView(View convertView, LetterSortEntity entity) {
        HeadHolder headHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_lettersort_header_item, null);
            headHolder = new HeadHolder();
            headHolder.header = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(headHolder);
        } else {
            headHolder = (HeadHolder) convertView.getTag();
        }
        headHolder.header.setText(entity.getHeader());
        return convertView;
    }

    private View createContentView(View convertView, LetterSortEntity entity, int position) {
        ContentHolder contentHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_lettersort_content_item, null);
            contentHolder = new ContentHolder();
            contentHolder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(contentHolder);
        } else {
            contentHolder = (ContentHolder) convertView.getTag();
        }
        contentHolder.content.setText(entity.getContent());
        // Recycled views may still carry the highlight from another row, so the background is set
        // in both branches.
        if(mSelectedPosition==position) {
            contentHolder.content.setBackgroundColor(mContext.getResources().getColor(R.color.sort_list_selected));
        } else {
            contentHolder.content.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }
        return convertView;
    }

    /**
     * selectPos counts header rows, as getView's position does.
     */
    public void notifyDataSetChanged(int selectPos) {
        this.mSelectedPosition = selectPos;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<V> list){
        initData(list);
        notifyDataSetChanged();
    }

    public List<LetterSortEntity> getSortList() {
        return this.mList;
    }

    /**
     * The argument is a character code from the sidebar. For 'B' (66), the first header whose
     * uppercased first character is 'B' returns its index in mList; -1 when no group has that
     * letter.
     */
    public int getPositionForSection(int position) {
        for (int i = 0; i < getCount(); i++) {
            LetterSortEntity entity = mList.get(i);
            if (entity.getType() == 1 && entity.getHeader().toUpperCase().charAt(0) == position) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows return false, so they ignore clicks and never reach the item click listener.
        LetterSortEntity entity = mList.get(position);
        if(entity.getType()==1) {
            return false;
        }
        return super.isEnabled(position);
    }

    /**
     * One entry per header, in list order, as filled by format.
     */
    public List<String> getLetters(){
         return this.mLetters;
    }

    static final class HeadHolder {
        TextView header;
    }

    static final class ContentHolder {
        TextView content;
    }

}
