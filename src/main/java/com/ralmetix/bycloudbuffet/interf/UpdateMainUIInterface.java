/*
 * Lets the main screen redraw its tables from the current order list and table list together.
 */
package com.ralmetix.bycloudbuffet.interf;

import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.TableInfoBean;

import java.util.List;

public interface UpdateMainUIInterface {

	void updateTablesUI(List<SaleMasterBean> orderList, List<TableInfoBean> tableList);
}
