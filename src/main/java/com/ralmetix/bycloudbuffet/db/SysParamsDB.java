/*
 * Stores system parameters as key/value rows per store in the sysparms table of its own database.
 * Reads go through getSysParamVal, which queries by storeid and keyid and maps the first row with
 * getSysparms. All writes use replace into, so saving an existing key overwrites it.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.Sysparms;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.util.List;

/**
 * 系统参数存储表
 */
public class SysParamsDB extends SqliteDB {

    static final String tableName = "sysparms";
    public static final int version = 1;
    /**
     * keyid alone is the primary key, so each key has one row whatever its storeid, and replace
     * into for that key replaces the row stored under any store.
     */
    public static final String[] createSql = new String[]{
            "CREATE TABLE [sysparms] ([storeid] bigint NOT NULL, " +
                    " [keyid] varchar(30) NOT NULL, [keyvalue] varchar(128), [type] varchar(20), " +
                    "CONSTRAINT [] PRIMARY KEY ([keyid]));"

    };

    public SysParamsDB(Context context) {
        super(context, "sysparms", "sysparms", createSql,
                version);
    }

    /**
     * 获取系统参数值, 不管哪家店都是一样的。
     * @param key
     * @return
     */
    public String getSysParamVal(String key) {
        // Store-independent parameters are kept under storeid "0".
        return getSysParamVal("0", key);
    }

    public String getSysParamVal(int storeid,String key) {
        return getSysParamVal(""+storeid,key);
    }

    public String getSysParamVal(String storeid, String key) {

        Cursor cursor = getConnection().query(
                tableName,
                new String[]{ "storeid", "keyid", "keyvalue", "type" },
                "storeid=? and keyid=?", new String[] { storeid, key }, null,
                null, null);
        Sysparms sysparms = null;
        String val = null;
        // Returns null when no row matches; only the keyvalue of the first row is used.
        if (cursor.getCount() > 0) {
            if (cursor.moveToPosition(0)) {
                sysparms = getSysparms(cursor);
                val = sysparms.keyvalue;
            }
        }
        cursor.close();
        return val;
    }

    public Sysparms getSysparms(Cursor c) {
        Sysparms sysparms = new Sysparms();
        // Column indexes follow the order of the columns array in the query above.
        sysparms.storeid = c.getInt(0);
        sysparms.keyid = c.getString(1);
        sysparms.keyvalue = c.getString(2);
        sysparms.type = c.getString(3);
        return sysparms;
    }

    /***
     * 更新或是插入系统参数
     * @param storeid
     * @param key
     * @param val
     */
    public void updateSysParams(String storeid, String key, String val) {
        // A blank storeid writes nothing; otherwise it must parse as an int, and type stays null
        // in the stored row.
        if(StringUtils.isNotBlank(storeid)) {
            Sysparms sysparms = new Sysparms();
            sysparms.keyid = key;
            sysparms.keyvalue = val;
            sysparms.storeid = Integer.parseInt(storeid);
            updateSysParams(sysparms);
        }
    }

    public void updateSysParams(List<Sysparms> sysparms) {
        SQLiteDatabase db = getConnection();
        for (Sysparms item : sysparms) {
            // Each row is its own statement with no enclosing transaction, so rows before a
            // failing one stay saved.
            db.execSQL("replace into sysparms (storeid, keyid, keyvalue, type) values(?, ?, ?, ?);",
                    new Object[]{item.storeid, item.keyid, item.keyvalue, item.type});
        }
    }

    public void updateSysParams(Sysparms sysparms) {
        // A null bean is ignored.
        if (sysparms == null) {
            return;
        }
        SQLiteDatabase db = getConnection();
        db.execSQL("replace into sysparms (storeid, keyid, keyvalue, type) values(?, ?, ?, ?);",
                new Object[]{sysparms.storeid, sysparms.keyid, sysparms.keyvalue, sysparms.type});
    }
}
