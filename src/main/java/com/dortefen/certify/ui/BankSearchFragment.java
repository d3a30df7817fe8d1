/*
 * Shows a searchable, sectioned list of banks fetched from the server and returns the tapped bank
 * to the fragment that opened this one. The list is loaded once the view exists. Search text
 * filters the adapter, and the index bar scrolls the list to the first row of the touched section.
 * A tap sends the bank's name and id to the target fragment's onActivityResult and then pops this
 * screen. The bankRequest field is non-null only while a load is in flight, which stops a second
 * request from starting.
 */
package com.dortefen.certify.ui;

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
import com.dortefen.certify.face.ApiCallback;
import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.face.ListResult;
import com.dortefen.certify.face.NameIndexItem;
import com.dortefen.certify.face.TypeReference;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;
import com.dortefen.certify.widget.IndexBar;
import com.dortefen.certify.widget.IndexScrollListener;
import com.dortefen.certify.widget.SearchView;
import com.dortefen.certify.widget.SectionListAdapter;
import com.dortefen.xxzl.logger.Logger;

import java.util.Collection;

import okhttp3.HttpUrl;

public class BankSearchFragment extends BaseCertifyFragment
{
    private ListView bankList;
    private SectionListAdapter adapter;
    private IndexBar indexBar;
    private SearchView searchView;

    private HttpRequest bankRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.certify_search_bank, container, false);
        bankList = (ListView) view.findViewById(R.id.certify_list);
        // The adapter is the shared state for the search filter, the index bar lookup and item
        // clicks, so it must exist before any listener below runs.
        adapter = new SectionListAdapter(getLayoutInflater(savedInstanceState));
        bankList.setAdapter(adapter);
        // Section headers are turned on so the index bar's section positions map onto real rows.
        adapter.setShowSection(true);
        searchView = (SearchView) view.findViewById(R.id.certify_search);
        searchView.setChangeListener(new SearchView.OnTextChangeListener()
        {
            @Override
            public boolean onTextChange(String text)
            {
                // Filtering runs through the adapter's Filter, so the visible rows change when it
                // publishes results, not at once; returning true reports the change as handled.
                adapter.getFilter().filter(text);
                return true;
            }
        });
        indexBar = (IndexBar) view.findViewById(R.id.certify_scroll);
        indexBar.setScrollerListener(new IndexScrollListener()
        {
            @Override
            public void onScroll(float position, int sectionPosition)
            {
                // A negative index means the section has no row in the current, possibly filtered,
                // list; the list is then left where it is, and only the logging below runs.
                int index = adapter.getPositionForSection(sectionPosition);
                if (index >= 0)
                {
                    bankList.setSelection(index);
                }
                Logger.d("bank", "index=" + index);
                Logger.d("bank", "sectionPosition=" + sectionPosition);
            }
        });
        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // The position is resolved through the adapter rather than the AdapterView, so the
                // row under the tap is the one taken; a null, for example a header or a position
                // outside the data, is ignored.
                NameIndexItem item = (NameIndexItem) adapter.getItemAt(position);
                if (item == null)
                    return;
                Intent result = new Intent();
                result.putExtra("name", item.getName());
                result.putExtra("id", item.rid());
                // The result goes straight to the target fragment with request code from
                // setTargetFragment and result code 0, and it must be delivered before the back
                // press removes this screen.
                getTargetFragment().onActivityResult(getTargetRequestCode(), 0, result);
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        loadBankList();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getActivity().setTitle("对公账号开户行");
    }

    private void loadBankList()
    {
        // A non-null bankRequest means a load is already queued, so repeated calls while it runs
        // start nothing new.
        if (bankRequest == null)
        {
            HttpRequest.Builder builder = new HttpRequest.Builder(getContext())
                    .url(HttpUrl.parse("https://authcenter.example/authcenter/" + CertifyItem.PUBACCOUNT.getPath() + "/banklist"))
                    .get()
                    .parser(new JsonResponseParser(new TypeReference<ListResult<NameIndexItem>>()
                    {
                    }));
            builder.callback(new ApiCallback(getContext())
            {
                @Override
                public void onResponse(HttpRequest req, HttpRequest.HttpResponse res)
                {
                    super.onResponse(req, res);
                    // The in-flight marker is cleared after the base callback has handled the
                    // response, whether it succeeded or failed, so a later call may load again.
                    bankRequest = null;
                }

                @Override
                protected void onSuccess(ListResult<?> result)
                {
                    // The parser was built for ListResult<NameIndexItem>, which is why the data
                    // can be cast to a collection of NameIndexItem before it replaces the
                    // adapter's items.
                    adapter.setItems((Collection<? extends NameIndexItem>) result.getData());
                }
            });
            bankRequest = builder.build();
            bankRequest.enqueue(CertifyApp.getInstance().getHttpClient());
        }
    }
}
