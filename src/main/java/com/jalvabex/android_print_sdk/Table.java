/*
 * Holds table rows as raw delimited strings, together with the split regex, column widths and a
 * separator flag, for a caller to lay out.
 */
package com.jalvabex.android_print_sdk;

import java.util.ArrayList;
import java.util.List;

public class Table {
	private List<String> table = new ArrayList<String>();
	private String tableReg;
	private int[] tableColWidth;
	private boolean mHasSeparator;

	/**
	 * The first row is stored here. Without widths, its split count sets the number of columns,
	 * each 8 wide; "a,b,c" with regex "," gives three columns of 8.
	 */
	public Table(String tableData, String regex, int[] colWidth) {
		table.add(tableData);
		this.tableReg = regex;
		if (colWidth != null) {
			this.tableColWidth = colWidth;
		} else {
			String[] regTable = tableData.split(regex);
			tableColWidth = new int[regTable.length];
			for (int index = 0, length = tableColWidth.length; index < length; index++) {
				tableColWidth[index] = 8;
			}
		}
	}

	public List<String> getTableData() {
		// Returns the live list, so changes made by callers alter the stored rows.
		return table;
	}

	public void add(String tableData) {
		if (table != null)
			table.add(tableData);
	}

	public void get(int line) {
		if (table != null)
			table.get(line);
	}

	public String getRegularExpression() {
		return tableReg;
	}

	public void setHasSeparator(boolean has) {
		mHasSeparator = has;
	}

	public boolean hasSeparator() {
		return mHasSeparator;
	}

	public int[] getColumnWidth() {
		return tableColWidth;
	}

}
