/*
 * A contact list row of id, name and phone, with a getter only for phone.
 */
package com.talritix.assistant.model.entity.contact;

import java.io.Serializable;

public class ContactForList implements Serializable {
    public String id;
    public String name;
    public String phone;

    public ContactForList() {
    }

    public String getPhone() {
        return phone;
    }
}
