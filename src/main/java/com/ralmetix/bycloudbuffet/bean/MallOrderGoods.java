/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every instance round-trips as an empty object.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商城订单商品.
 */
public class MallOrderGoods implements Parcelable {
    public MallOrderGoods() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Any field added must be read here in the same order in which writeToParcel writes it.
     */
    protected MallOrderGoods(Parcel in) {
    }

    public static final Parcelable.Creator<MallOrderGoods> CREATOR = new Parcelable.Creator<MallOrderGoods>() {
        @Override
        public MallOrderGoods createFromParcel(Parcel source) {
            return new MallOrderGoods(source);
        }

        @Override
        public MallOrderGoods[] newArray(int size) {
            return new MallOrderGoods[size];
        }
    };
}
