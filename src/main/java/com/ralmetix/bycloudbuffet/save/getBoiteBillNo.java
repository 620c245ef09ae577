/*
 * Builds bill numbers and id strings. getBillno formats "B-", the machine number, today's yyMMdd
 * and a four-digit counter read from the BOITEBILLNO preference; it reads the counter but does not
 * advance it. getThirdOrderNo derives a second number from such a bill number.
 */
package com.ralmetix.bycloudbuffet.save;

import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.bean.BarCodeMasterBean;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.util.ArrayList;

public class getBoiteBillNo {

	/**
	 * 生成单号
	 * 
	 * @return
	 */
	public static String getBillno() {
		String tempStr = SharedPreferencesUtil.getString("BOITEBILLNO", "");
		// A missing or blank value counts as 0; a non-numeric one throws NumberFormatException.
		int intBillNo = StringUtils.isNotBlank(tempStr) ? Integer.valueOf(tempStr) : 0;

		// B-终端-yyMMdd-XXXX
		StringBuffer billno = new StringBuffer();
		billno.append("B-");
		billno.append(ByCloundApplication.getInstance().getMachNo());
		billno.append("-");
		String time = DateUtils.getTimeStamp("yyMMdd");
		billno.append(time);
		billno.append("-");
		//补全四位数
		String formatStr = String.format("%04d", intBillNo);
		billno.append(formatStr);
		return billno.toString();
	}

	public static String getThirdOrderNo(String billno) {
		if (StringUtils.isNotBlank(billno)) {
			String cashier = ByCloundApplication.getInstance().getCashier();
			// Strips every dash and drops the first character, then prefixes the cashier:
			// B-3-yyMMdd-0007 becomes the cashier followed by 3yyMMdd0007. Blank input is returned
			// unchanged.
			String subString = billno.replace("-", "").substring(1, billno.replace("-", "").length());
			billno = cashier + subString;
		}
		LogUtils.v("***************预打的单号为:" + billno);
		return billno;
	}

	public static String getBarCodeIds(ArrayList<BarCodeMasterBean> barcodemasterlist) {
		String ids = "";
		for (int i = 0; i < barcodemasterlist.size(); i++) {
			ids += barcodemasterlist.get(i).getId() + ",";
		}
		// Ids 5 and 9 build "5,9," and the trim gives "5,9"; an empty list makes substring(0, -1)
		// throw, so the list must hold at least one bean.
		return ids.substring(0, ids.length() - 1);
	}
}
