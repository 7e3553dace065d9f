/*
 * Wraps a list of PhoneNameEvent contacts, stored and returned by the same reference with no
 * copying.
 */
package com.example.jiuji.goldenspot.EventContent;

import java.util.List;

public class PhoneNameEntity {

    private List<PhoneNameEvent> contacts;

    public List<PhoneNameEvent> getContacts() {
        return contacts;
    }

    public void setContacts(List<PhoneNameEvent> contacts) {
        this.contacts = contacts;
    }


}
