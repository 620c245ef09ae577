/*
 * Holds a version record for app updates and can be passed through Intents as a Parcelable.
 * writeToParcel and the Parcel constructor move the eleven fields in the same fixed order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersion implements Parcelable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as an int flag rather than a boolean and parceled with writeInt.
	 */
	private int forceupdate;// 是否强制更新
	private int vcode;// 版本号
	private String vname;// 版本标识
	private String appid;
	private String updatetime;// 更新时间
	private String id;
	private String description; // 描述
	private String downaddress;// 下载地址
	private String clienttype;// 客户端类型
	private String updateaddress;// 更新地址
	private String updateinfo;// 更新信息
	public String getUpdateinfo() {
		return updateinfo;
	}

	public void setUpdateinfo(String updateinfo) {
		this.updateinfo = updateinfo;
	}

	public String getUpdateaddress() {
		return updateaddress;
	}

	public void setUpdateaddress(String updateaddress) {
		this.updateaddress = updateaddress;
	}

	public String getDownaddress() {
		return downaddress;
	}

	public void setDownaddress(String downaddress) {
		this.downaddress = downaddress;
	}


	public int getVcode() {
		return vcode;
	}

	public void setVcode(int vcode) {
		this.vcode = vcode;
	}

	public int getForceupdate() {
		return forceupdate;
	}

	public void setForceupdate(int forceupdate) {
		this.forceupdate = forceupdate;
	}

	public String getClienttype() {
		return clienttype;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}


	public String getUpdatetime() {
		return updatetime;
	}


	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}






	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel format. The Parcel constructor reads the same sequence, so a
		// new field must be written and read at the same position; otherwise every later field
		// lands in the wrong slot.
		dest.writeString(this.updateaddress);
		dest.writeString(this.downaddress);
		dest.writeInt(this.vcode);
		dest.writeInt(this.forceupdate);
		dest.writeString(this.clienttype);
		dest.writeString(this.vname);
		dest.writeString(this.appid);
		dest.writeString(this.updatetime);
		dest.writeString(this.id);
		dest.writeString(this.description);
		dest.writeString(this.updateinfo);
	}

	/**
	 * Public no-argument constructor, so an instance can be built empty and then filled through
	 * the setters.
	 */
	public AppVersion() {
	}

	/**
	 * Reads in the write order: updateaddress, downaddress, vcode, forceupdate, then the seven
	 * remaining strings. It is protected, so only CREATOR and subclasses rebuild from a Parcel.
	 */
	protected AppVersion(Parcel in) {
		this.updateaddress = in.readString();
		this.downaddress = in.readString();
		this.vcode = in.readInt();
		this.forceupdate = in.readInt();
		this.clienttype = in.readString();
		this.vname = in.readString();
		this.appid = in.readString();
		this.updatetime = in.readString();
		this.id = in.readString();
		this.description = in.readString();
		this.updateinfo = in.readString();
	}

	public static final Parcelable.Creator<AppVersion> CREATOR = new Parcelable.Creator<AppVersion>() {
		@Override
		public AppVersion createFromParcel(Parcel source) {
			// Called by Parcel readers, for example when an AppVersion is read back from an Intent
			// extra.
			return new AppVersion(source);
		}

		@Override
		public AppVersion[] newArray(int size) {
			// Used when reading arrays; every slot starts as null.
			return new AppVersion[size];
		}
	};
}
