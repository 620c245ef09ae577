/*
 * Holds list helpers: join concatenates strings with commas, and removeDuplicate merges sale
 * details that share a product id.
 */
package com.ralmetix.bycloudbuffet.util;

import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;

import java.util.ArrayList;

public class ArrayUtils {
	public static String join(String[] array, String note) {
		String r = "";
		if (array != null) {
			for (int i = 0, j = array.length; i < j; i++) {
				r += array[i];
				if (i < j - 1) {
					r += ",";
				}
			}
		}
		return r;
	}

    public static ArrayList<SaleDetailBean> removeDuplicate(ArrayList<SaleDetailBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size() - 1; i++) {
                // Walking j downward keeps remove(j) from shifting items not yet visited. Ids
                // [1,2,1] with qty [2,1,3] become [1 with qty 5, 2 with qty 1], and the same list
                // is mutated and returned.
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).getProductid() == list.get(i).getProductid()) {
                        list.get(i).qty = list.get(i).qty + list.get(j).getQty();
                        list.remove(j);
                    }
                }
            }
        }
        return list;
    }
}
