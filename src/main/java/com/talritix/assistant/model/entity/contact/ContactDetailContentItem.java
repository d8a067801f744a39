/*
 * One title-and-content row of a contact detail view, optionally flagged as a heading or as a
 * phone number. Both flags start false.
 */
package com.talritix.assistant.model.entity.contact;

import java.io.Serializable;

public class ContactDetailContentItem implements Serializable {
    public String content;
    public boolean isPhone;
    public boolean isTitle;
    public String title;

    public ContactDetailContentItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public ContactDetailContentItem(String title, String content, boolean isTitle) {
        this(title, content);
        this.isTitle = isTitle;
    }

    /**
     * Returns this, so new ContactDetailContentItem(t, c).setIsPhone(true) builds a phone row in
     * one expression.
     */
    public ContactDetailContentItem setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
        return this;
    }
}
