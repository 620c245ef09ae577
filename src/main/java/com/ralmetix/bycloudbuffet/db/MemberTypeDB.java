/*
 * Keeps member types in a local SQLite table. savaMemberType writes rows from a list with REPLACE,
 * the three getters read back only rows whose status is 1, and getMemberType turns each cursor row
 * into a bean. Every read selects queryColumns, and getMemberType reads those columns by position,
 * so changing either array alone shifts every field. Each query closes its cursor before
 * returning.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.MemberTypeBean;

import java.util.ArrayList;
import java.util.List;

public class MemberTypeDB extends SqliteDB {
	public static final int version = 1;
    static final String tableName = "t_member_type";
    /**
     * The second statement builds a unique index on (spid, sid, id), which lets the REPLACE in sql
     * overwrite a matching row instead of adding a new one. SQLite treats nulls in a unique index
     * as distinct, so a row with a null sid or id never matches an earlier one.
     */
    public static final String[] createSql = {
    		"CREATE TABLE " + tableName + " ("
    		+ "id INTEGER  NULL,"
    		+ "sid BIGINT  NULL,"
    		+ "spid BIGINT NOT NULL,"
    		+ "name VARCHAR(20) NULL ,"
    		+ "prefetype BIGINT  NULL,"
    		+ "discount DECIMAL(10, 4)  NULL,"
    		+ "displan BIGINT  NULL,"
    		+ "appamt DECIMAL(10, 4)  NULL,"
    		+ "rechargeamt DECIMAL(10, 4)  NULL,"
    		+ "maxamt DECIMAL(10, 4)  NULL,"
    		+ "zfflag BIGINT  NULL,"
    		+ "amt DECIMAL(10, 4)  NULL,"
    		+ "point BIGINT  NULL,"
    		+ "status BIGINT  NULL,"
    		+ "operid BIGINT  NULL,"
    		+ "updatetime VARCHAR(20) NULL"
    		+ ");",
    		/**
    		 * 创建索引
    		 */
    		"CREATE UNIQUE INDEX [IDX_MEMBER_TYPE_] ON [" + tableName + "]( [spid]  DESC, [sid]  DESC, [id]  DESC);"
    };
    		
    static final String sql = "replace into " + tableName + " (id,sid,spid,name,prefetype,discount,displan,appamt,rechargeamt,maxamt,zfflag,amt,point,status,operid,updatetime) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
    static final String[] queryColumns = {"id", "sid", "spid", "name", "prefetype", "discount", "displan", "appamt", "rechargeamt", "maxamt", "zfflag", "amt", "point", "status", "operid", "updatetime"};

    public MemberTypeDB(Context context) {
        // Passes the table name as both the database name and the table name, together with the
        // create statements and the version.
        super(context, tableName, tableName, createSql, version);
    }

    public void delete(){
        getConnection().execSQL("delete from "+tableName);
    }


    /**
     * Runs one REPLACE per bean with no transaction here, so a failure partway leaves the earlier
     * beans saved, and an empty list writes nothing. Example: saving spid 5, sid 2, id 7 twice
     * leaves a single row holding the second bean's values.
     */
    public void savaMemberType(List<MemberTypeBean> types) {
        SQLiteDatabase db = getConnection();
        for (MemberTypeBean t : types) {
            db.execSQL(sql, new Object[]{t.id,t.sid,t.spid,t.name,t.prefetype,t.discount,t.displan,t.appamt,t.rechargeamt,t.maxamt,t.zfflag,t.amt,t.point,t.status,t.operid,t.updatetime});
        }
    }
    
    /**
     * 根据spid和会员类型/平台编号对会员类型进行查询
     */
    public MemberTypeBean getMemberTypeBean(String spid, String id) {
        SQLiteDatabase db = getConnection();
        MemberTypeBean memberTypeBean = null;
        // Only active types (status 1) match. When several rows share spid and id under different
        // sid values, the first row the cursor returns is used; when none match, the method
        // returns null.
        Cursor cursor = db.query(tableName, queryColumns, "spid=? and id = ? and status=1", new String[]{spid,id}, null, null, null);
        if (cursor.getCount() > 0 && cursor.moveToPosition(0)) {
        	memberTypeBean = getMemberType(cursor);
        }
        cursor.close();
        return memberTypeBean;
    }
    
    /**
     * 根据spid和会员类型名称进行查询
     */
    public MemberTypeBean getMemberTypeBeanByName(String spid, String name) {
        SQLiteDatabase db = getConnection();
        MemberTypeBean memberTypeBean = null;
        Cursor cursor = db.query(tableName, queryColumns, "spid=? and name = ? and status=1", new String[]{spid,name}, null, null, null);
        if (cursor.getCount() > 0 && cursor.moveToPosition(0)) {
        	memberTypeBean = getMemberType(cursor);
        }
        cursor.close();
        return memberTypeBean;
    }
    
    /**
     * 根据spid查询会员类型
     */
    public ArrayList<MemberTypeBean> getAllMemberType(String spid) {
        SQLiteDatabase db = getConnection();
        ArrayList<MemberTypeBean> memberTypeBeans = new ArrayList<MemberTypeBean>();
        Cursor cursor = db.query(tableName, queryColumns, "spid=? and status=1", new String[]{spid}, null, null, null);
        int count = cursor.getCount();
        // The loop stops at count or at the first failed move, so an empty result gives an empty
        // list, never null.
        for (int position = 0; position < count && cursor.moveToPosition(position); position++) {
            MemberTypeBean memberTypeBean = getMemberType(cursor);
            memberTypeBeans.add(memberTypeBean);
        }
        cursor.close();
        return memberTypeBeans;
    }

    /**
     * 将 Cursor 转化为 MemberTypeBean
     */
    public static MemberTypeBean getMemberType(Cursor cursor) {
        // Reads by position, so the cursor must have been built with queryColumns in that order;
        // for example, index 5 is discount and index 11 is amt.
        MemberTypeBean memberTypeBean = new MemberTypeBean();
        memberTypeBean.id = cursor.getInt(0);
        memberTypeBean.sid = cursor.getInt(1);
        memberTypeBean.spid = cursor.getInt(2);
        memberTypeBean.name = cursor.getString(3);
        memberTypeBean.prefetype = cursor.getInt(4);
        memberTypeBean.discount = cursor.getDouble(5);
        memberTypeBean.displan = cursor.getInt(6);
        memberTypeBean.appamt = cursor.getDouble(7);
        memberTypeBean.rechargeamt = cursor.getDouble(8);
        memberTypeBean.maxamt = cursor.getDouble(9);
        memberTypeBean.zfflag = cursor.getInt(10);
        memberTypeBean.amt = cursor.getDouble(11);
        memberTypeBean.point = cursor.getInt(12);
        memberTypeBean.status = cursor.getInt(13);
        memberTypeBean.operid = cursor.getInt(14);
        memberTypeBean.updatetime = cursor.getString(15);
        return memberTypeBean;
    }
}
