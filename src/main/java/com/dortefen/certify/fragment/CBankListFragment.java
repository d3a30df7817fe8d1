/*
 * Shows a searchable, indexed list of banks fetched from the server and returns the tapped bank to
 * the fragment that opened this one. onCreateView wires the list, the search box and the index bar
 * to one shared IndexBankAdapter. onViewCreated then starts a single bank-list request, and its
 * success handler fills that adapter. A tap packs the bank's name and id into an Intent, hands it
 * to the target fragment's onActivityResult with the target request code, and then backs out. The
 * opener must therefore set itself as target before showing this fragment.
 */
package com.dortefen.certify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.R;
import com.dortefen.certify.model.Bank;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.dortefen.certify.thrid.parsefull.ParseFull;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;
import com.dortefen.certify.widget.IndexBankAdapter;
import com.dortefen.certify.widget.IndexBar;
import com.dortefen.certify.widget.ScrollerListener;
import com.dortefen.certify.widget.SearchView;

import java.util.Collection;

import okhttp3.HttpUrl;

public class CBankListFragment extends AbsCertifyFragment {

    private SearchView mSearchView;
    private ListView mListView;

    private IndexBar mScroller;
    private IndexBankAdapter mBankAdapter;

    /**
     * Holds the running bank-list request. Non-null means a fetch is in flight. It is reset to
     * null once parsing finishes, so a later request() can fetch again.
     */
    private ParseFull mParseFull;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.certify_search_bank, container, false);

        mListView = (ListView) view.findViewById(R.id.certify_list);
        // The adapter is created before any listener is attached because the search box, the index
        // bar and the item click all read from it.
        mBankAdapter = new IndexBankAdapter(getLayoutInflater(savedInstanceState));
        mListView.setAdapter(mBankAdapter);
        mBankAdapter.setShowKey(true);

        mSearchView = (SearchView) view.findViewById(R.id.certify_search);
        mSearchView.setChangeListener(new SearchView.OnTextChangeListener() {
            @Override
            public boolean onTextChange(String newText) {
                // Every text change re-runs the adapter's filter with the full current text, so
                // the list always reflects the whole query, not just the last keystroke.
                mBankAdapter.getFilter().filter(newText);
                return true;
            }
        });

        mScroller = (IndexBar) view.findViewById(R.id.certify_scroll);
        mScroller.setScrollerListener(new ScrollerListener() {
            @Override
            public void onSectionClicked(int section) {
                // A negative position means the section has no entry, and the selection is left
                // unchanged.
                int position = mBankAdapter.getPositionForSection(section);
                if (position >= 0) {
                    mListView.setSelection(position);
                }
            }
            @Override
            public void onScrollPositionChanged(float position, int size) {
                // The fraction along the bar times its size gives a section index, truncated
                // toward zero. For example, 0.5 on a 26-entry bar gives section 13.
                int section = mBankAdapter.getPositionForSection((int) (position * size));
                if (section >= 0) {
                    mListView.setSelection(section);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bank bank = (Bank) mBankAdapter.getItem(position);
                // A null item ends the tap with no result sent and no navigation.
                if (bank == null) return;
                Intent data = new Intent();
                data.putExtra("name", bank.getName());
                data.putExtra("id", bank.rid());

                // The result code is always 0; the opener reads the "name" and "id" extras. The
                // back action afterwards closes this list.
                getTargetFragment().onActivityResult(getTargetRequestCode(), 0, data);
                getActivity().onBackPressed();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        request();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("对公账号开户行");
    }

    private void request() {
        // Skips the call while a fetch is still running, so repeated view creation cannot start
        // duplicate requests.
        if (mParseFull != null) return;


        ParseFull.ParseBuilder builder = new ParseFull.ParseBuilder(getContext())
                .url(HttpUrl.parse("https://authcenter.service.example/authcenter/" + CertifyItem.PUBACCOUNT.getPath() + "/banklist"))
                .get()
                .addNetParser(new JsonNetParse(new TypeToken<CertifyBean<Bank>>(){}));

        builder.resultHandler(new ApiResultHandler(getContext()) {
            @Override
            protected void onSuccess(CertifyBean<?> bean) {
                // The cast relies on the parser's TypeToken declaring the data as Bank entries.
                mBankAdapter.setBanks((Collection<? extends Bank>) bean.getData());
            }

            @Override
            public void onParseFinishMain(ParseFull f, ParseFull.ParseResult result) {
                super.onParseFinishMain(f, result);
                // Cleared after the base handling so that a new request() is allowed once this one
                // has finished.
                mParseFull = null;
            }
        });
        mParseFull = builder.build();

        mParseFull.execute(CertifyApp.getInstance().getHttpClient());
    }
}
