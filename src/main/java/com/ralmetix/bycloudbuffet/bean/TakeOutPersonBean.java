/*
 * Carries one person record (id, name, update time, an update flag and spid) and lets Android copy
 * it through a Parcel; the fields are public and also have getters and setters.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TakeOutPersonBean implements Parcelable {

    public int id;
    public String personname;
    public String updatetime;
    public int appupdateflag;
    public int spid;

    public int getSpid() {
        return spid;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getAppupdateflag() {
        return appupdateflag;
    }

    public void setAppupdateflag(int appupdateflag) {
        this.appupdateflag = appupdateflag;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.personname);
        dest.writeString(this.updatetime);
        dest.writeInt(this.appupdateflag);
        dest.writeInt(this.spid);
    }

    /**
     * Leaves the ints at 0 and the strings null.
     */
    public TakeOutPersonBean() {
    }

    /**
     * Called by CREATOR; a null name or time written with writeString comes back as null here.
     */
    protected TakeOutPersonBean(Parcel in) {
        this.id = in.readInt();
        this.personname = in.readString();
        this.updatetime = in.readString();
        this.appupdateflag = in.readInt();
        this.spid = in.readInt();
    }

    public static final Parcelable.Creator<TakeOutPersonBean> CREATOR = new Parcelable.Creator<TakeOutPersonBean>() {
        @Override
        public TakeOutPersonBean createFromParcel(Parcel source) {
            return new TakeOutPersonBean(source);
        }

        @Override
        public TakeOutPersonBean[] newArray(int size) {
            return new TakeOutPersonBean[size];
        }
    };
}
