/*
 * Holds two strings, sourceTicket and showTicket, and implements Parcelable so Android can copy
 * the pair through a Parcel.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Ticket implements Parcelable {
    public String sourceTicket;
    public String showTicket;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both strings are written and then read back in this same order; swapping either side
        // would exchange the two values after a round trip.
        dest.writeString(this.sourceTicket);
        dest.writeString(this.showTicket);
    }

    public Ticket() {
    }

    protected Ticket(Parcel in) {
        this.sourceTicket = in.readString();
        this.showTicket = in.readString();
    }

    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
