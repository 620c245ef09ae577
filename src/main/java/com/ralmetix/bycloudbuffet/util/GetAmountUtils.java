/*
 * Totals money figures over a bill's BillOrder lines, with one static method per figure. Each
 * method returns 0 for a null or empty list and otherwise sums line by line. A presentflag of 1
 * marks a gift line, and getAmount, getDscAmt and getPresentAmt split the lines on that flag.
 */
package com.ralmetix.bycloudbuffet.util;

import com.ralmetix.bycloudbuffet.bean.BillOrder;

import java.util.ArrayList;

public class GetAmountUtils {

	/**
	 * A gift line adds its presentAmount. Any other line adds num times the goods' source price
	 * plus getAddAmount(); for example num 2, price 15.0 and add-on 3.0 give 33.0.
	 */
	public static double getAmount(ArrayList<BillOrder> list){
		double amount = 0;
		if (list != null) {
			if (list.size()>0) {
				for (int i = 0; i < list.size(); i++) {
					BillOrder billOrder = list.get(i);
					if (billOrder.presentflag==1) {//赠送
						amount += billOrder.presentAmount;
					}else{
						amount += billOrder.num * billOrder.goods.getSourprice()+billOrder.getAddAmount();
					}
				}
			}
		}
		return amount;
	}

	public static double getDscAmt(ArrayList<BillOrder> list){
		double dscamt = 0;
		if (list != null) {
			if (list.size()>0) {
				for (int i = 0; i < list.size(); i++) {
					BillOrder billOrder = list.get(i);
					// Only flag 0 counts here, so a line whose flag is neither 0 nor 1 adds to
					// getAmount but never to the discount total.
					if (billOrder.presentflag==0) {//不是赠送
						dscamt += billOrder.getDisAmount();
					}
				}
			}
		}
		return dscamt;
	}

	public static double getPresentAmt(ArrayList<BillOrder> list){
		double presentamt = 0;
		if (list != null) {
			if (list.size()>0) {
				for (int i = 0; i < list.size(); i++) {
					BillOrder billOrder = list.get(i);
					if (billOrder.presentflag==1) {//赠送
						presentamt += billOrder.presentAmount;
					}
				}
			}
		}
		return presentamt;
	}

	public static double getOtherAmt(ArrayList<BillOrder> list){
		double otheramt = 0;
		if (list != null) {
			if (list.size()>0) {
				for (int i = 0; i < list.size(); i++) {
					BillOrder billOrder = list.get(i);
						// Here otherAmount, like addAmount in getAddAmt, is treated as a per-unit
						// value and multiplied by num.
						otheramt += billOrder.otherAmount*billOrder.num;
				}
			}
		}
		return otheramt;
	}

	public static double getAddAmt(ArrayList<BillOrder> list){
		double otheramt = 0;
		if (list != null) {
			if (list.size()>0) {
				for (int i = 0; i < list.size(); i++) {
					BillOrder billOrder = list.get(i);
					otheramt += billOrder.addAmount*billOrder.num;
				}
			}
		}
		return otheramt;
	}
}
