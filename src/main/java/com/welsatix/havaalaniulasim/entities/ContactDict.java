/*
 * Contact entry with a key, an integer Type and two value strings that travels as a Parcelable.
 * The Parcel constructor reads Key, Type, UnformatedValue and Value in exactly the order
 * writeToParcel writes them; adding a field means changing both at the same position.
 */
package com.welsatix.havaalaniulasim.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactDict implements Parcelable {
    public String Key;
    public int Type;
    public String UnformatedValue;
    public String Value;

    protected ContactDict(Parcel in) {
        Key = in.readString();
        Type = in.readInt();
        UnformatedValue = in.readString();
        Value = in.readString();
    }

    public static final Creator<ContactDict> CREATOR = new Creator<ContactDict>() {
        @Override
        public ContactDict createFromParcel(Parcel in) {
            return new ContactDict(in);
        }

        @Override
        public ContactDict[] newArray(int size) {
            return new ContactDict[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(Key);
        dest.writeInt(Type);
        dest.writeString(UnformatedValue);
        dest.writeString(Value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
