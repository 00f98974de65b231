package com.android.tolin.frame.model;

/**
 * One phone-book entry as JSON for the web page: name and phone number.
 */
public class ContactsModel {
    private String name;
    private String phone;

    /**
     * The no-argument constructor and setters let a JSON library build an instance and fill it
     * field by field.
     */
    public ContactsModel() {
    }

    public ContactsModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
