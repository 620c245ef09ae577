/*
 * Keeps a local copy of member records in t_member_info and reads them back as MemberInfoBean
 * objects. saveMemberInfo writes rows under their own id and replaces any row already holding that
 * id. delete clears the whole table, and three readers look members up by id, by spid, or by both.
 * The static getMemberInfo(Cursor) maps rows from cursors built with queryColumns. The two readers
 * that take spid return only rows with status 1.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.MemberInfoBean;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoDB extends SqliteDB {
    /**
     * id is supplied here, and it is UNIQUE, so a row with an existing id is deleted and inserted
     * again with all 21 columns. Saving member 12 twice leaves one row holding the newer values.
     */
    static final String sql = "replace into t_member_info (id,sid,spid,cardno,cardname,address,typeid,birthday,sex,mobile,cardstatus,password,nowzf,nowmoney,createtime,rfid,status,operid,updatetime,appamt,rechargeamt) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

    public static final int version = 1;
    /**
     * sid and spid are NOT NULL, so a record without them makes the insert throw. id is UNIQUE but
     * is not the primary key, so rows also carry SQLite's own rowid.
     */
    public static final String[] createSql = {"CREATE TABLE t_member_info (id INTEGER  UNIQUE,sid BIGINT NOT NULL,spid BIGINT NOT NULL,cardno VARCHAR(20)   NULL ,cardname VARCHAR(20)   NULL ," +
            "address VARCHAR(20)   NULL ,typeid BIGINT  NULL,birthday VARCHAR(20)   NULL ," +
            "sex VARCHAR(20)   NULL ,mobile VARCHAR(20)   NULL ,cardstatus BIGINT  NULL," +
            "password VARCHAR(20)   NULL ,nowzf DECIMAL(10, 4)  NULL,nowmoney DECIMAL(10, 4)  NULL," +
            "createtime VARCHAR(20)   NULL ,rfid VARCHAR(20)   NULL ,status BIGINT  NULL," +
            "operid BIGINT  NULL,updatetime VARCHAR(20) NULL,appamt DECIMAL(10, 4)  NULL," +
            "rechargeamt DECIMAL(10, 4)  NULL);"};
    static final String tableName = "t_member_info";
    /**
     * The order sets the indices read by getMemberInfo(Cursor): id 0, status 16, rechargeamt 20.
     */
    static final String[] queryColumns = {"id", "sid", "spid", "cardno", "cardname", "address", "typeid",
            "birthday", "sex", "mobile", "cardstatus", "password", "nowzf", "nowmoney", "createtime", "rfid", "status",
            "operid", "updatetime", "appamt", "rechargeamt"};

    public MemberInfoDB(Context context) {
        super(context, tableName, "t_member_info", createSql, version);
    }

    public void delete() {
        // Removes all members of every spid, with no condition.
        getConnection().execSQL("delete from t_member_info");
    }

    public void saveMemberInfo(List<MemberInfoBean> list) {
        SQLiteDatabase db = getConnection();
        // Rows are written one at a time with no transaction, so a failure partway keeps the rows
        // written before it. An empty list changes nothing.
        for (MemberInfoBean memberInfo : list) {
            db.execSQL(sql, new Object[]{memberInfo.id, memberInfo.sid, memberInfo.spid, memberInfo.cardno, memberInfo.cardname, memberInfo.address,
                    memberInfo.typeid, memberInfo.birthday, memberInfo.sex, memberInfo.mobile, memberInfo.cardstatus, memberInfo.password,
                    memberInfo.nowzf, memberInfo.nowmoney, memberInfo.createtime, memberInfo.rfid, memberInfo.status, memberInfo.operid,
                    memberInfo.updatetime, memberInfo.appamt, memberInfo.rechargeamt});
        }
    }

    public MemberInfoBean getMemberInfo(String id) {
        SQLiteDatabase db = getConnection();
        // Applies no status or spid filter, unlike the other two readers. It returns null when no
        // row matches, and because id is UNIQUE at most one row can match.
        Cursor c = db.query(tableName, queryColumns, "id=?", new String[]{id}, null, null, null);
        MemberInfoBean item = null;
        if (c.getCount() > 0 && c.moveToPosition(0)) {
            item = getMemberInfo(c);
        }
        c.close();
        return item;
    }

    public ArrayList<MemberInfoBean> getAllMemberInfo(String spid) {
        SQLiteDatabase db = getConnection();
        ArrayList<MemberInfoBean> list = new ArrayList<>();

        // status=1 leaves out every other value, NULL included.
        Cursor c = db.query(tableName, queryColumns, "spid=? and status=1", new String[]{spid}, null, null, null);
        int size = c.getCount();
        for (int i = 0; i < size; i++) {
            boolean ok = c.moveToPosition(i);
            if (ok) {
                list.add(getMemberInfo(c));
            }
        }
        c.close();

        return list;
    }

    public ArrayList<MemberInfoBean> getMemberInfo(String spid, String id) {
        SQLiteDatabase db = getConnection();
        ArrayList<MemberInfoBean> list = new ArrayList<>();

        // Returns a list, but since id is UNIQUE it holds zero or one member. A member whose
        // status is not 1 gives an empty list here, although getMemberInfo(id) would still return
        // it.
        Cursor c = db.query(tableName, queryColumns, "spid=? and id=? and status=1", new String[]{spid, id}, null, null, null);
        int size = c.getCount();
        for (int i = 0; i < size; i++) {
            boolean ok = c.moveToPosition(i);
            if (ok) {
                list.add(getMemberInfo(c));
            }
        }
        c.close();

        return list;
    }

    /**
     * Reads by position. The String overloads call this one when they pass it the cursor.
     */
    public static MemberInfoBean getMemberInfo(Cursor c) {
        MemberInfoBean item = new MemberInfoBean();
        item.id = c.getInt(0);
        item.sid = c.getInt(1);
        item.spid = c.getInt(2);
        item.cardno = c.getString(3);
        item.cardname = c.getString(4);
        item.address = c.getString(5);
        item.typeid = c.getInt(6);
        item.birthday = c.getString(7);
        item.sex = c.getString(8);
        item.mobile = c.getString(9);
        item.cardstatus = c.getInt(10);
        item.password = c.getString(11);
        item.nowzf = c.getDouble(12);
        item.nowmoney = c.getDouble(13);
        item.createtime = c.getString(14);
        item.rfid = c.getString(15);
        item.status = c.getInt(16);
        item.operid = c.getInt(17);
        item.updatetime = c.getString(18);
        item.appamt = c.getDouble(19);
        item.rechargeamt = c.getDouble(20);

        return item;
    }

}
