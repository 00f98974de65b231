/*
 * Lists phone numbers from the contacts provider as ContactsModel name-and-number pairs, read in
 * one query whose cursor is closed afterwards.
 */
package com.android.tolin.frame.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.android.tolin.frame.model.ContactsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone book (needs READ_CONTACTS).
 */
public class ContactsUtils {
    private ContactsUtils() {
    }

    /**
     * Every phone number with its contact's display name; an empty list when the phone book cannot
     * be read.
     */
    public static List<ContactsModel> getContactsList(Context context) {
        List<ContactsModel> contacts = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The query returns one row per phone number, so a contact with two numbers appears
            // twice; no sort order is asked for.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor == null) {
                return contacts;
            }
            while (cursor.moveToNext()) {
                // Column 0 is the display name and column 1 the number, following the projection
                // order above.
                contacts.add(new ContactsModel(cursor.getString(0), cursor.getString(1)));
            }
        } catch (Exception e) {
            // Failures, such as a missing permission, are logged; rows read before the failure
            // stay in the result.
            LoggerUtils.e("ContactsUtils", "read contacts failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }
}
