/*
 * Groups five typed lists that make up a sale upload: master records, detail lines, payments,
 * takeout-flow records and dish practices (memo). All of them travel together as one Parcelable.
 * Each list starts empty and can be replaced through its setter, and the getters return the lists
 * the bean holds. writeToParcel and the Parcel constructor use one fixed list order (master,
 * detail, pay, togo, memo), so the two must always change together.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UpLoadSaleBean implements Parcelable {
    /**
     * The lists start empty, so a new bean can be filled through the getters without null checks.
     * A setter can still put a null list here.
     */
    ArrayList<SaleMasterBean> master = new ArrayList<>();
    ArrayList<SaleDetailBean> detail = new ArrayList<>();
    ArrayList<PaymentBean> pay = new ArrayList<>();
    ArrayList<TakeOutFlowBean> togo = new ArrayList<>();
    ArrayList<SalePracticeBean> memo = new ArrayList<>();//菜品做法

    public UpLoadSaleBean() {
    }

    public ArrayList<SalePracticeBean> getMemo() {
        return memo;
    }

    public void setMemo(ArrayList<SalePracticeBean> memo) {
        this.memo = memo;
    }

    public ArrayList<SaleDetailBean> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<SaleDetailBean> detail) {
        this.detail = detail;
    }

    public ArrayList<PaymentBean> getPay() {
        return pay;
    }

    public void setPay(ArrayList<PaymentBean> pay) {
        this.pay = pay;
    }

    public void setMaster(ArrayList<SaleMasterBean> master) {
        this.master = master;
    }

    public void setTogo(ArrayList<TakeOutFlowBean> togo) {
        this.togo = togo;
    }

    public ArrayList<SaleMasterBean> getMaster() {
        return master;
    }

    public ArrayList<TakeOutFlowBean> getTogo() {
        return togo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and then each element through its own writeToParcel. A
        // null list is written as -1, and createTypedArrayList then returns null for it.
        dest.writeTypedList(this.master);
        dest.writeTypedList(this.detail);
        dest.writeTypedList(this.pay);
        dest.writeTypedList(this.togo);
        dest.writeTypedList(this.memo);
    }

    protected UpLoadSaleBean(Parcel in) {
        // Each list needs its own element type's CREATOR, and the reads must follow the write
        // order. If the order slipped, a list would be decoded with another type's creator and the
        // data would come out garbled.
        this.master = in.createTypedArrayList(SaleMasterBean.CREATOR);
        this.detail = in.createTypedArrayList(SaleDetailBean.CREATOR);
        this.pay = in.createTypedArrayList(PaymentBean.CREATOR);
        this.togo = in.createTypedArrayList(TakeOutFlowBean.CREATOR);
        this.memo = in.createTypedArrayList(SalePracticeBean.CREATOR);
    }

    public static final Creator<UpLoadSaleBean> CREATOR = new Creator<UpLoadSaleBean>() {
        @Override
        public UpLoadSaleBean createFromParcel(Parcel source) {
            return new UpLoadSaleBean(source);
        }

        @Override
        public UpLoadSaleBean[] newArray(int size) {
            return new UpLoadSaleBean[size];
        }
    };
}
