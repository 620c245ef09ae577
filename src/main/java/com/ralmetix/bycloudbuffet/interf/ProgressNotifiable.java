/*
 * Loading-display contract; stopLoading also reports success, and every method takes a
 * show-progress flag.
 */
package com.ralmetix.bycloudbuffet.interf;

/**
 * 显示加载框接口
 *
 */
public interface ProgressNotifiable {
	public void init(boolean failonly, boolean showProgress);

	public void startLoading(boolean showProgress);

	public void stopLoading(boolean success, boolean showProgress);

}
