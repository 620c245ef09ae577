/*
 * Stores special-price rules per product and spec under a parent spid, with date and time windows,
 * day1 to day7 columns and a status. Both save paths bind createtime and updatetime from the bean
 * rather than relying on the defaults. Reads keep only rows with status 1, and most of them also
 * require enddate to be no earlier than the current date. getSpecName joins across tables by hand:
 * it takes specid from the first active rule and asks SpecInfoDB for that spec's name.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.SpecPriceBean;

import java.util.ArrayList;
import java.util.List;

/**
 *特殊价格
 *
 */
public class SpecPriceDB extends SqliteDB {


	public final static int version = 1;
	
	static final String tableName = "t_product_specialprice";
	public static final String[] createSql = new String[]{
		"CREATE TABLE t_product_specialprice (" +
				"id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
				"spid BIGINT NOT NULL," +
				"sid BIGINT NOT NULL," +
				"scopesid INTEGER DEFAULT 0 ," +
				"customer VARCHAR(20)  NULL," +
				"membertypeid INTEGER DEFAULT 0 ," +
				"productid BIGINT NULL," +
				"specid BIGINT NULL," +
				"price DECIMAL(10, 4) NULL," +
				"startdate  VARCHAR(20) NULL ," +
				"enddate VARCHAR(20) NULL ," +
				"starttime  VARCHAR(20) NULL ," +
				"endtime VARCHAR(20) NULL ," +
				"day1 INTEGER NULL ," +
				"day2 INTEGER NULL ," +
				"day3 INTEGER NULL ," +
				"day4 INTEGER NULL ," +
				"day5 INTEGER NULL ," +
				"day6 INTEGER NULL ," +
				"day7 INTEGER NULL ," +
				"operid INTEGER NULL ," +
				"status BIGINT NULL," +
				"createtime  TIMESTAMP default (datetime('now', 'localtime')) NOT NULL ,"+
				"updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL"+
				");"
	};
	 
	/** 查询的列 */
	static final String[] queryColumns = new String[]{
		"id","spid","sid","scopesid","customer","membertypeid","productid","specid","price","startdate","enddate","starttime",
			"endtime","day1","day2","day3","day4","day5","day6","day7","operid","status","createtime","updatetime"
	};
	/** 执行的Sql */
	static final String Sql = "replace into t_product_specialprice (spid,sid,scopesid,customer,membertypeid,productid,specid,price," +
			"startdate,enddate,starttime,endtime,day1,day2,day3,day4,day5,day6,day7,operid ,status,createtime,updatetime) values " +
			"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" ;
	
	public SpecPriceDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}

	/**
	 * Binds the same 23 columns in the same order as Sql, as a plain insert.
	 */
	public void saveSpecPrice(SpecPriceBean specBean){
		SQLiteDatabase db = getConnection();
		db.execSQL("insert into t_product_specialprice (spid,sid,scopesid,customer,membertypeid,productid,specid,price," +
				"startdate,enddate,starttime,endtime,day1,day2,day3,day4,day5,day6,day7,operid ,status,createtime," +
				"updatetime) values " +
				"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" ,
				new Object[]{specBean.spid,specBean.sid,specBean.scopesid,specBean.customer,
						specBean.membertypeid,specBean.productid,specBean.specid,specBean.price,
				specBean.startdate,specBean.enddate,specBean.starttime,specBean.endtime,specBean.day1,
						specBean.day2,specBean.day3,specBean.day4,specBean.day5,specBean.day6,
						specBean.day7,specBean.operid,specBean.status,specBean.createtime,specBean.updatetime
		});
	}
	/**
	 * One statement per bean and no transaction. An empty list writes nothing.
	 */
	public void saveSpecPrice(List<SpecPriceBean> specBeanList){
		SQLiteDatabase db = getConnection();
		for(SpecPriceBean specBean:specBeanList){
			db.execSQL(Sql, new Object[]{specBean.spid,specBean.sid,specBean.scopesid,specBean.customer,
					specBean.membertypeid,specBean.productid,specBean.specid,specBean.price,
					specBean.startdate,specBean.enddate,specBean.starttime,specBean.endtime,specBean.day1,
					specBean.day2,specBean.day3,specBean.day4,specBean.day5,specBean.day6,
					specBean.day7,specBean.operid,specBean.status,specBean.createtime,specBean.updatetime
			});
		}
	}

	public ArrayList<SpecPriceBean> getSpecPrice(String spid){
		SQLiteDatabase db = getConnection();
		ArrayList<SpecPriceBean> specBeanList = new ArrayList<SpecPriceBean>();
		// date('now') yields a UTC YYYY-MM-DD string, and enddate is VARCHAR, so this is a text
		// comparison that works only when enddate uses that leading format.
		Cursor csr = db.query(tableName, queryColumns, "spid = ? and status= 1 and enddate >= date('now')",new String[]{spid}, null, null, null);
		int count = csr.getCount();
		for (int i = 0; i < count && csr.moveToPosition(i); i++) {
			specBeanList.add(getSpecPrice(csr));
		}
		csr.close();
		return specBeanList;
	}

	/**
	 * 获取特价的规格名称
	 * @param spid
	 * @param productid
	 * @return
	 */
	public String getSpecName(String spid,String productid){
		SQLiteDatabase db = getConnection();
		// The table holds only the spec id; the name is in the spec table
		Cursor csr = db.rawQuery("select specid from t_product_specialprice where spid = ? and productid = ? and status = 1", new String[]{spid,productid});
		String specName = "";
		if(null != csr&&csr.moveToNext()) {
			// Passes the same spid with the rule's specid. The result is "" when SpecInfoDB finds
			// no row.
			specName = new SpecInfoDB(context).getSpecName(spid, csr.getString(0));
		}
		if(null != csr){
			csr.close();
		}
		return specName;
	}

	/**
	 * 返回 特价
	 * @param spid
	 * @param productid
	 * @return
	 */
	public SpecPriceBean getSpecBean(String spid,String productid){
		SQLiteDatabase db = getConnection();
		SpecPriceBean specBean = null;
		// "select *" returns columns in CREATE TABLE order, which is the order
		// getSpecPrice(Cursor) reads by index.
		Cursor csr = db.rawQuery("select * from t_product_specialprice where spid = ? and productid = ? and status=1 and enddate >= date('now')", new String[]{spid,productid});
		// Returns the first matching rule, or null when none is active and unexpired. The cursor
		// is closed on both paths.
		if(null != csr&&csr.moveToNext()) {
			specBean = getSpecPrice(csr);
			csr.close();
		}else{
			if(null != csr){
				csr.close();
			}
			return null;
		}
		return specBean;
	}
	
	
	/**
	 * Positions 0 to 23 follow queryColumns and the table's column order. day1 to day7 and status
	 * are read with getInt, so a NULL there comes back as 0.
	 */
	private static SpecPriceBean getSpecPrice(final Cursor csr){
		SpecPriceBean specinfo = new SpecPriceBean();
		specinfo.id = csr.getInt(0);
		specinfo.spid = csr.getInt(1);
		specinfo.sid = csr.getInt(2);
		specinfo.scopesid = csr.getInt(3);
		specinfo.customer = csr.getInt(4);
		specinfo.membertypeid = csr.getInt(5);
		specinfo.productid = csr.getInt(6);
		specinfo.specid = csr.getInt(7);
		specinfo.price = csr.getDouble(8);
		specinfo.startdate = csr.getString(9);
		specinfo.enddate = csr.getString(10);
		specinfo.starttime = csr.getString(11);
		specinfo.endtime = csr.getString(12);
		specinfo.day1 = csr.getInt(13);
		specinfo.day2 = csr.getInt(14);
		specinfo.day3 = csr.getInt(15);
		specinfo.day4 = csr.getInt(16);
		specinfo.day5 = csr.getInt(17);
		specinfo.day6 = csr.getInt(18);
		specinfo.day7 = csr.getInt(19);
		specinfo.operid = csr.getInt(20);
		specinfo.status = csr.getInt(21);
		specinfo.createtime = csr.getString(22);
		specinfo.updatetime = csr.getString(23);
		return specinfo;
	}

	
	
}
