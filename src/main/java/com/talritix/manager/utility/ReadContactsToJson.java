/*
 * Reads the device contacts through the contacts content provider and serializes them to a JSON
 * array string. Each contact row triggers a second query on the phone table for that contact's id.
 * The result holds one object per contact with its display name and every phone number.
 * getContactsCount runs the same contact query but only counts the rows.
 */
package com.talritix.manager.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadContactsToJson {


    public static int getContactsCount(Context mContext) {
        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        ContentResolver reslover = mContext.getContentResolver();
        // These queries need the READ_CONTACTS permission; the sort_key order carries through to
        // the order of the JSON array.
        Cursor cursor = reslover.query(uri, null, null, null, "sort_key");
        int contactCount = cursor.getCount();
        cursor.close();
        return contactCount;
    }

    public static String readContactsToJson(Context mContext) {

        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        ContentResolver reslover = mContext.getContentResolver();
        Cursor cursor = reslover.query(uri, null, null, null, "sort_key");
        JSONArray jsonArray = new JSONArray();

        while (cursor.moveToNext()) {

            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            JSONObject contactJson = new JSONObject();
            JSONArray phoneNumbers = new JSONArray();

            // Phone rows are filtered by the contact's _ID, so a contact with no numbers gets an
            // empty array, for example {"name":"X","telephone":[]}.
            Cursor phone = reslover.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + id, null, null);
            while (phone.moveToNext()) {
                int phoneFieldColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String phoneNumber = phone.getString(phoneFieldColumnIndex);

                phoneNumbers.put(phoneNumber);
            }
            phone.close();

            try {
                contactJson.put("name", name);
                contactJson.put("telephone", phoneNumbers);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonArray.put(contactJson);
        }
        cursor.close();

        return jsonArray.toString();


    }


}
