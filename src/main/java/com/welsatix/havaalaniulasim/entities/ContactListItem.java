/*
 * Named group of ContactDict entries, passed as a Parcelable. writeToParcel writes the typed list
 * before Name and the constructor reads in the same order, rebuilding entries through
 * ContactDict.CREATOR; a null Contacts list is written as null and comes back null.
 */
package com.welsatix.havaalaniulasim.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ContactListItem implements Parcelable {
    public ArrayList<ContactDict> Contacts;
    public String Name;

    protected ContactListItem(Parcel in) {
        Contacts = in.createTypedArrayList(ContactDict.CREATOR);
        Name = in.readString();
    }

    public static final Creator<ContactListItem> CREATOR = new Creator<ContactListItem>() {
        @Override
        public ContactListItem createFromParcel(Parcel in) {
            return new ContactListItem(in);
        }

        @Override
        public ContactListItem[] newArray(int size) {
            return new ContactListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(Contacts);
        dest.writeString(Name);
    }
}
