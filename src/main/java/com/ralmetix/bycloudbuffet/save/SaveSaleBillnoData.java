/*
 * Keeps a per-machine ticket counter that restarts each day, stored in a server table keyed by
 * sid, spid and machid and mirrored into the BOITEBILLNO preference. saveBillno does the whole
 * read-then-write on a new thread, over a JDBC connection from ServerSqlUtil. It selects the row
 * and then does one of three things: inserts a row at 1, resets the number to 1 when the stored
 * wdate is from another day, or writes the caller's billno plus one. The ResultInterface callbacks
 * are therefore invoked on that background thread, not on the caller's.
 */
package com.ralmetix.bycloudbuffet.save;

import android.content.Context;

import com.ralmetix.bycloudbuffet.bean.TsaleBillnoBean;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.ServerSqlUtil;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 保存单号

 1、数据库根据sid、spid、machid获取单号记录，如果没有，插入一条单号为1的记录；
 2、查询到记录后，当前日期跟wdate日期相同，则单号加1，存进数据库；
 3、如果不相同，直接把sharedPreference存储值设置为1；
 4、把sp存储值和wdate替换到数据表对应的值上；
 */
public class SaveSaleBillnoData {
    /**
     * Shared by all three statements below.
     */
    static final String tableName = "t_sale_billno";

    //查询语句（一机一条码，以公司、店铺、机器号为主键，查询单号的记录）
    public static final String selectSql = "select * from " + tableName + " where sid=? and spid=? and machid=?;";
    //更新语句（一机一条码，以公司、店铺、机器号为主键，更新单号及更新日期）
    public static final String updateSql = "update "+tableName+" set billno=?,wdate=? where sid=? and spid=? and machid=?";
    //插入语句（一机一条码，插入公司号、店铺号、机器号、当前日期和单号为默认1号）
    public static final String insertSql = "insert into " + tableName + " (sid,spid,machid,wdate,billno) values (?,?,?,?,?);";

    Context context;


    public SaveSaleBillnoData(Context context) {
        this.context = context;
    }

    /**
     * 获取单号：
     * 1、先以sid、spid、machid为主键，在数据库中查询数据，如果该主键没有数据，则插入单号为1的记录；
     * 2、如果查询到该主键有数据，则将数据的日期与当前日期作比较，如果相同，则进行加1，存进数据库；
     * 3、如果不相同，直接把sharedPreference存储值设置为1；
     * @param tsaleBillnoBean sid、spid、machid、wdate、billno
     * @param ri              执行结果返回
     */
    public void saveBillno(final TsaleBillnoBean tsaleBillnoBean, final ResultInterface ri) {
        // A null connection reports fail without touching the preference. An SQLException reports
        // fail with the already-opened message. In the update branches the preference is written
        // before executeUpdate, so it can already hold the new value when that statement throws.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Connection con = ServerSqlUtil.getSQLConnection();
                    if (con != null) {
                        PreparedStatement ps = con.prepareStatement(selectSql);
                        // All three key values are bound as strings.
                        ps.setString(1, "" + tsaleBillnoBean.sid);
                        ps.setString(2, "" + tsaleBillnoBean.spid);
                        ps.setString(3, "" + tsaleBillnoBean.machid);
                        ResultSet result = ps.executeQuery();
                        LogUtils.v("执行到返回数据一步");
                        if (result.next()) {
                            // The stored date is what decides between incrementing and restarting
                            // at 1.
                            String wdate = result.getString("wdate");

                            String currentTimestamp = DateUtils.getTimeStamp("yyyy-MM-dd");//获得格式化后的时间戳(年月日)；
                            if (StringUtils.isNotBlank(wdate)) {
                                // Only the first ten characters of wdate are compared with today's
                                // yyyy-MM-dd, so any time part is ignored. A wdate shorter than
                                // ten characters throws StringIndexOutOfBoundsException, which the
                                // SQLException handler below does not handle.
                                if (wdate != null && wdate.substring(0, 10).equals(currentTimestamp)) {
                                    //把获取的单号加一，传给sp，并且再更新它的值；
                                    SharedPreferencesUtil.putString("BOITEBILLNO", "" + (tsaleBillnoBean.billno + 1));
                                    LogUtils.v("查询单号不为空，进行加一操作");

                                    PreparedStatement ps1 = con.prepareStatement(updateSql);
                                    // The next number is the caller's billno plus one, not the
                                    // billno stored in the row. For example, with
                                    // tsaleBillnoBean.billno 41 both the row and the preference
                                    // become 42. wdate is overwritten with the caller's date.
                                    ps1.setString(1, "" + (tsaleBillnoBean.billno + 1));
                                    ps1.setString(2, tsaleBillnoBean.getWdate());
                                    ps1.setString(3, "" + tsaleBillnoBean.sid);
                                    ps1.setString(4, "" + tsaleBillnoBean.spid);
                                    ps1.setString(5, "" + tsaleBillnoBean.machid);
                                    ps1.executeUpdate();
                                    ps1.close();

                                    ri.success();
                                } else {
                                    //把等于1的单号传给sp，并且再更新它的值；
                                    SharedPreferencesUtil.putString("BOITEBILLNO", "" + 1);
                                    LogUtils.v("隔天的第一单");

                                    PreparedStatement ps2 = con.prepareStatement(updateSql);
                                    // The caller's wdate is written with the reset, so a later
                                    // call on the same day increments instead of resetting again.
                                    ps2.setString(1, "" + 1);//重新录值为1
                                    ps2.setString(2, tsaleBillnoBean.getWdate());
                                    ps2.setString(3, "" + tsaleBillnoBean.sid);
                                    ps2.setString(4, "" + tsaleBillnoBean.spid);
                                    ps2.setString(5, "" + tsaleBillnoBean.machid);
                                    ps2.executeUpdate();
                                    ps2.close();
                                    ri.success();

                                    LogUtils.v("执行成功...");
                                }

                            }else{
                                // A blank stored wdate is treated like the same day and increments
                                // from the caller's billno.
                                SharedPreferencesUtil.putString("BOITEBILLNO", "" + (tsaleBillnoBean.billno + 1));
                                PreparedStatement ps3 = con.prepareStatement(updateSql);
                                ps3.setString(1, "" + (tsaleBillnoBean.billno + 1));
                                ps3.setString(2, tsaleBillnoBean.getWdate());
                                ps3.setString(3, "" + tsaleBillnoBean.sid);
                                ps3.setString(4, "" + tsaleBillnoBean.spid);
                                ps3.setString(5, "" + tsaleBillnoBean.machid);
                                ps3.executeUpdate();
                                ps3.close();
                                ri.success();
                            }
                        } else {
                            LogUtils.v("查询单号为空，往里面加数据");
                            PreparedStatement sql_Statement = con.prepareStatement(insertSql);
                            // New rows start at "1" whatever the bean's billno is. Null fields are
                            // bound as empty strings.
                            Object[] parms1 = {tsaleBillnoBean.sid, tsaleBillnoBean.spid, tsaleBillnoBean.machid, tsaleBillnoBean.wdate, "1"};
                            int index2 = 1;
                            for (Object parm : parms1) {
                                if (parm != null) {
                                    sql_Statement.setObject(index2++, parm);
                                } else {
                                    sql_Statement.setObject(index2++, "");
                                }
                            }
                            sql_Statement.executeUpdate();

                            SharedPreferencesUtil.putString("BOITEBILLNO", "1");

                            sql_Statement.close();

                            ri.success();
                        }
                        // The select statement and the connection are closed here only when no
                        // exception was thrown above.
                        ps.close();
                        con.close();//关闭连接;
                    } else {
                        // Reached when ServerSqlUtil hands back no connection. The message points
                        // to a network problem or a wrong IP address.
                        ri.fail("开台失败！可能网络连接异常或输入IP地址有误！");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    LogUtils.v("插入单号表数据异常" + e);
                    ri.fail("开台失败！可能已经开台！");
                }
            }
        }).start();
    }

}
