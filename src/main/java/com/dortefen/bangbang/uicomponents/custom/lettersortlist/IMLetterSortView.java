/*
 * Custom frame layout that combines a letter-grouped list, a letter sidebar and a popup letter
 * view. loadData creates or refreshes the adapter and copies its letter list into the sidebar.
 * Touching a sidebar letter scrolls the list to that letter's header. A click on a content row is
 * passed to IMLetterSortListener with the row's text, and raw list touches go to
 * IMLetterListTouchListener. Only the (Context, AttributeSet) constructor inflates the layout and
 * wires the child views; the other two leave those fields null.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.bangbang.uicomponents.IMFrameLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.sortlist.IMSideBar;

import java.util.List;

public class IMLetterSortView<V> extends IMFrameLayout
        implements IMSideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener, View.OnTouchListener {
    private IMLetterSortListView mLetterSortListView;
    private IMLetterSortAdapter mLetterSortAdapter;
    private IMSideBar mSideBar;
    private LayoutInflater mInflater;
    private List<LetterSortEntity> mSortDate;
    private IMLetterSortListener mLetterSortListener;
    private IMLetterListTouchListener mLetterListTouchListener;
    /**
     * SortByName, used by the two-argument loadData; assigned only in the constructor that
     * inflates the layout.
     */
    private IMLetterStrategy defaultStrategy;

    public void setIMLetterSortListener(IMLetterSortListener listener) {
        this.mLetterSortListener = listener;
    }

    public void setIMLetterListTouchListener(IMLetterListTouchListener listener) {
        this.mLetterListTouchListener = listener;
    }


    public IMLetterSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IMLetterSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        // Inflates into this layout, so the findViewById calls in initViews can find the list,
        // sidebar and popup view.
        mInflater.inflate(R.layout.common_lettersort_layout, this);
        defaultStrategy = new SortByName();
        initViews();
    }

    public IMLetterSortView(Context context) {
        super(context);
    }

    private void initViews() {
        mLetterSortListView = (IMLetterSortListView) findViewById(R.id.letter_list_view);
        mLetterSortListView.setOnItemClickListener(this);
        mLetterSortListView.setOnTouchListener(this);
        mSideBar = (IMSideBar) findViewById(R.id.letter_sidebar);
        IMTextView dialog = (IMTextView) findViewById(R.id.letter_dialog);
        mSideBar.setTextView(dialog);
        mSideBar.setOnTouchingLetterChangedListener(this);
    }

    public void addHeader(View view) {
        if (mLetterSortListView != null)
            mLetterSortListView.addHeaderView(view);
    }

    public void setSelector(int id) {
        if (mLetterSortListView != null)
            mLetterSortListView.setSelector(id);
    }

    public void setDivider(Drawable divider) {
        if (mLetterSortListView != null)
            mLetterSortListView.setDivider(divider);
    }

    public void loadData(Context context, List<V> list) {
        loadData(context, list, defaultStrategy);
    }

    /**
     * The first call builds the adapter with letterStrategy. Later calls refill the same adapter,
     * which keeps the strategy it was created with, so a different letterStrategy argument has no
     * effect then.
     */
    public void loadData(Context context, List<V> list, IMLetterStrategy letterStrategy) {
        if (mLetterSortAdapter == null) {
            mLetterSortAdapter = new IMLetterSortAdapter(context, list, letterStrategy);
        } else {
            mLetterSortAdapter.notifyDataSetChanged(list);
        }
        if (mLetterSortListView != null) {
            mLetterSortListView.setAdapter(mLetterSortAdapter);
        }
        // mSortDate 与适配器共用同一个列表，此处不能清空
        mSortDate = mLetterSortAdapter.getSortList();
        List<String> mLetter = mLetterSortAdapter.getLetters();
        // The sidebar takes an array, so the adapter's letters are copied in group order.
        int size = mLetter.size();
        String[] mData = new String[size];
        for (int i = 0; i < size; i++) {
            mData[i] = mLetter.get(i);
        }
        mSideBar.setAlphabets(mData);
        mSideBar.setVisibility(VISIBLE);
    }


    /**
     * Highlights the first content row whose text equals name and returns its position, headers
     * included. An empty name gives -1, which clears the highlight; a name with no match gives 0.
     */
    public int setSelected(String name) {
        if (mLetterSortAdapter == null) {
            return -1;
        }
        int position = -1;
        List<LetterSortEntity> list = getSortList();
        if (!TextUtils.isEmpty(name)) {
            position = getSortPosition(name, list);
        }
        mLetterSortAdapter.notifyDataSetChanged(position);
        return position;
    }

    public List<LetterSortEntity> getSortList(){
        if(mLetterSortAdapter == null){
            return null;
        }
        return mLetterSortAdapter.getSortList();
    }

    public void setSelectedPosition(int position) {
        if (mLetterSortAdapter != null) {
            mLetterSortAdapter.notifyDataSetChanged(position);
        }
    }

    /**
     * Example: rows [header A, "Amy", header B, "Bob"] with name "Bob" return 3. When nothing
     * matches, the result is 0 rather than -1.
     */
    private int getSortPosition(String name, List<LetterSortEntity> resource) {
        for (int i = 0; i < resource.size(); i++) {
            if (TextUtils.equals(name, resource.get(i).getContent())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (mLetterSortAdapter == null || mLetterSortListView == null) {
            return;
        }
        // The char is widened to its code, which getPositionForSection compares with the header's
        // first character.
        int position = mLetterSortAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            mLetterSortListView.setSelection(position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mLetterSortListener == null) {
            return;
        }
        if (parent == null || parent.getAdapter() == null) {
            return;
        }
        // Header views added through addHeader make ListView wrap the adapter, so the item comes
        // from parent.getAdapter() to keep positions aligned. Added header views fail the
        // instanceof check and are ignored.
        Object adapter = parent.getAdapter().getItem(position);
        if (adapter instanceof LetterSortEntity) {
            LetterSortEntity entity = (LetterSortEntity) adapter;
            mLetterSortListener.onItemSelect(position, entity.getContent(), view);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This listener is set only on the list view; the id check makes that explicit.
        if (v.getId() == R.id.letter_list_view && mLetterListTouchListener != null) {
            mLetterListTouchListener.onIMLetterListTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * K receives the ListView position and V receives the row's content string, as passed in
     * onItemClick.
     */
    public interface IMLetterSortListener<K, V> {
        void onItemSelect(K pos, V motion, View view);
    }

    public interface IMLetterListTouchListener {
        boolean onIMLetterListTouchEvent(MotionEvent event);
    }

}
