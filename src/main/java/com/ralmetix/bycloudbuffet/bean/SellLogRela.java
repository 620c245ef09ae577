/*
 * Holds a record of product, unit, quantity, price, brand, vendor and timestamp fields as a
 * mutable bean that Android can pass between components inside a Parcel. Setters store values as
 * given, except that every String setter trims surrounding whitespace and keeps null as null.
 * writeToParcel and the protected Parcel constructor form a pair that must visit the same 26
 * fields in the same order, with matching write and read calls. The static CREATOR is what Android
 * calls to rebuild an instance from that stream.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

public class SellLogRela implements Parcelable {

    private static final long serialVersionUID = -233793456868459300L;

    private String internalid;

    /**
     * Boxed Integer, so it may be null. writeValue and readValue carry that null through the
     * Parcel unchanged.
     */
    private Integer userid;

    private String sellloginternalid;

    private String note;

    private String shopcode;

    private Integer protypeid;

    private Integer productid;

    private String productname;

    private String standardname;

    private Integer unitid;

    private String unitname;

    /**
     * The quantity and money fields are BigDecimal and are parceled with Java serialization, so
     * null values also survive a round trip.
     */
    private BigDecimal count;

    private BigDecimal baseprice;

    private BigDecimal sellprice;

    private BigDecimal total;

    private Integer brandid;

    private String brandname;

    private BigDecimal profit;

    private BigDecimal sellcost;

    private String typename;

    private Integer venderid;

    private String venname;

    private BigDecimal rate;

    /**
     * Nullable. It is parceled as epoch milliseconds, with -1 standing for null.
     */
    private Date createtime;

    private Date updatetime;

    private String bak;

    public String getInternalid() {
        return internalid;
    }

    public void setInternalid(String internalid) {
        // Trims leading and trailing whitespace, so " A01 " is stored as "A01". A null argument is
        // stored as null rather than throwing.
        this.internalid = internalid == null ? null : internalid.trim();
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getSellloginternalid() {
        return sellloginternalid;
    }

    public void setSellloginternalid(String sellloginternalid) {
        // Follows the same trim-or-null rule as setInternalid, as do all the other String setters
        // in this class.
        this.sellloginternalid = sellloginternalid == null ? null : sellloginternalid.trim();
    }

    public String getNote() {
        return note;
    }

    public void setNote (String note) {
        this.note = note == null ? null : note.trim();
    }

    public String getShopcode() {
        return shopcode;
    }

    public void setShopcode(String shopcode) {
        this.shopcode = shopcode == null ? null : shopcode.trim();
    }

    public Integer getProtypeid() {
        return protypeid;
    }

    public void setProtypeid(Integer protypeid) {
        this.protypeid = protypeid;
    }

    public Integer getProductid() {
        return productid;
    }

    public void setProductid (Integer productid) {
        this.productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname == null ? null : productname.trim();
    }

    public String getStandardname() {
        return standardname;
    }

    public void setStandardname(String standardname) {
        this.standardname = standardname == null ? null : standardname.trim();
    }

    public Integer getUnitid() {
        return unitid;
    }

    public void setUnitid(Integer unitid) {
        this.unitid = unitid;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname == null ? null : unitname.trim();
    }

    public BigDecimal getCount() {
        return count;
    }

    public void setCount (BigDecimal count) {
        this.count = count;
    }

    public BigDecimal getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(BigDecimal baseprice) {
        this.baseprice = baseprice;
    }

    public BigDecimal getSellprice() {
        return sellprice;
    }

    public void setSellprice(BigDecimal sellprice) {
        this.sellprice = sellprice;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public Integer getBrandid() {
        return brandid;
    }

    public void setBrandid (Integer brandid) {
        this.brandid = brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname == null ? null : brandname.trim();
    }

    public BigDecimal getProfit() {
        return profit;
    }

    public void setProfit(BigDecimal profit) {
        this.profit = profit;
    }

    public BigDecimal getSellcost() {
        return sellcost;
    }

    public void setSellcost(BigDecimal sellcost) {
        this.sellcost = sellcost;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename == null ? null : typename.trim();
    }

    public Integer getVenderid() {
        return venderid;
    }

    public void setVenderid (Integer venderid) {
        this.venderid = venderid;
    }

    public String getVenname() {
        return venname;
    }

    public void setVenname(String venname) {
        this.venname = venname == null ? null : venname.trim();
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public String getBak() {
        return bak;
    }

    public void setBak (String bak) {
        this.bak = bak == null ? null : bak.trim();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Leaves every field null; callers fill the instance through the setters.
     */
    public SellLogRela() {
    }

    public void setId(Long id) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. If a field is inserted, removed or reordered here
        // but not in the Parcel constructor, every later read lands on the wrong data.
        dest.writeString(this.internalid);
        // writeValue stores a type tag in front of the value, so a null Integer is written and
        // read back as null. writeInt would fail on null when unboxing.
        dest.writeValue(this.userid);
        dest.writeString(this.sellloginternalid);
        dest.writeString(this.note);
        dest.writeString(this.shopcode);
        dest.writeValue(this.protypeid);
        dest.writeValue(this.productid);
        dest.writeString(this.productname);
        dest.writeString(this.standardname);
        dest.writeValue(this.unitid);
        dest.writeString(this.unitname);
        // writeSerializable is paired with readSerializable in the constructor. Changing this to
        // another write call means changing that read call too.
        dest.writeSerializable(this.count);
        dest.writeSerializable(this.baseprice);
        dest.writeSerializable(this.sellprice);
        dest.writeSerializable(this.total);
        dest.writeValue(this.brandid);
        dest.writeString(this.brandname);
        dest.writeSerializable(this.profit);
        dest.writeSerializable(this.sellcost);
        dest.writeString(this.typename);
        dest.writeValue(this.venderid);
        dest.writeString(this.venname);
        dest.writeSerializable(this.rate);
        // Flattens the Date to epoch milliseconds and uses -1 to mark null. A Date whose time is
        // exactly -1 ms therefore also reads back as null.
        dest.writeLong(createtime != null ? createtime.getTime() : -1);
        dest.writeLong(updatetime != null ? updatetime.getTime() : -1);
        dest.writeString(this.bak);
    }

    protected SellLogRela(Parcel in) {
        // Mirrors writeToParcel field for field. Each read must use the same kind of call as its
        // write: readString for writeString, readValue for writeValue, and so on.
        this.internalid = in.readString();
        // readValue returns Object, so the result is cast back to Integer. A null written by
        // writeValue comes back as null.
        this.userid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sellloginternalid = in.readString();
        this.note = in.readString();
        this.shopcode = in.readString();
        this.protypeid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productname = in.readString();
        this.standardname = in.readString();
        this.unitid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.unitname = in.readString();
        // readSerializable returns the deserialized BigDecimal, or null if null was written.
        this.count = (BigDecimal) in.readSerializable();
        this.baseprice = (BigDecimal) in.readSerializable();
        this.sellprice = (BigDecimal) in.readSerializable();
        this.total = (BigDecimal) in.readSerializable();
        this.brandid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.brandname = in.readString();
        this.profit = (BigDecimal) in.readSerializable();
        this.sellcost = (BigDecimal) in.readSerializable();
        this.typename = in.readString();
        this.venderid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.venname = in.readString();
        this.rate = (BigDecimal) in.readSerializable();
        long tmpCreatetime = in.readLong();
        // Turns the -1 sentinel back into null. Any other value becomes a Date at that epoch
        // millisecond, so 0 becomes the epoch start rather than null.
        this.createtime = tmpCreatetime == -1 ? null : new Date(tmpCreatetime);
        long tmpUpdatetime = in.readLong();
        this.updatetime = tmpUpdatetime == -1 ? null : new Date(tmpUpdatetime);
        this.bak = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance from parceled data. It calls newArray
     * when it needs a typed array for several instances.
     */
    public static final Creator<SellLogRela> CREATOR = new Creator<SellLogRela>() {
        @Override
        public SellLogRela createFromParcel(Parcel source) {
            return new SellLogRela(source);
        }

        @Override
        public SellLogRela[] newArray(int size) {
            // The slots of the array start as null; only createFromParcel produces filled
            // instances.
            return new SellLogRela[size];
        }
    };
}
