/*
 * Shows contact display names in a plain list. Tapping one opens GmacsContactDetailInfoActivity
 * with that contact's id and source. The fragment is on EventBus from onStart to onStop, and it
 * asks ContactLogic for contacts on each start and after any RemarkEvent. Each ContactsEvent
 * rebuilds both the contact list and the adapter's names, keeping their positions aligned for the
 * click handler.
 */
package com.android.gmacs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.gmacs.R;
import com.android.gmacs.activity.GmacsContactDetailInfoActivity;
import com.android.gmacs.event.ContactsEvent;
import com.android.gmacs.event.RemarkEvent;
import com.android.gmacs.logic.ContactLogic;
import com.common.gmacs.parse.contact.Contact;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表：点一项打开联系人详情；备注后重新取列表。
 */
public class ContactListFragment extends Fragment {
    /**
     * Kept in the same order as the adapter's names, so a clicked row position indexes this list.
     */
    private final List<Contact> contacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gmacs_conversation_list, container, false);
        ListView listView = view.findViewById(R.id.gmacs_conversation_list);
        // Reuses the conversation list layout and its list id.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Contact contact = contacts.get(position);
                Intent intent = new Intent(getActivity(), GmacsContactDetailInfoActivity.class);
                intent.putExtra("userid", contact.getId());
                intent.putExtra("usersource", contact.getSource());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers before requesting, so the answering event has a subscriber.
        EventBus.getDefault().register(this);
        ContactLogic.getInstance().getContacts();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnContactListChanged(ContactsEvent event) {
        contacts.clear();
        contacts.addAll(event.contacts);
        // ArrayAdapter notifies the list on clear and on each add by default, so a long list
        // triggers one refresh per contact.
        adapter.clear();
        for (Contact contact : contacts) {
            adapter.add(contact.getNameToShow());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemark(RemarkEvent event) {
        // Any remark, for any user, triggers a full reload.
        ContactLogic.getInstance().getContacts();
    }
}
