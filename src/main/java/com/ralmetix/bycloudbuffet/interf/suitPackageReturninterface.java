/*
 * Returns the chosen package dish details as a list, or reports that the choice was cancelled.
 */
package com.ralmetix.bycloudbuffet.interf;

import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;

import java.util.ArrayList;

public interface suitPackageReturninterface {
	void returnData(ArrayList<PackageDishDetailBean> list);
	public void cancel();
}
