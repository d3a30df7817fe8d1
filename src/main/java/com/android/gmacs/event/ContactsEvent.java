/*
 * Contact list fetched by ContactLogic; ContactListFragment replaces its rows with it.
 */
package com.android.gmacs.event;

import com.common.gmacs.parse.contact.Contact;

import java.util.List;

/**
 * 联系人列表。
 */
public class ContactsEvent {
    public final List<Contact> contacts;

    public ContactsEvent(List<Contact> contacts) {
        this.contacts = contacts;
    }
}
