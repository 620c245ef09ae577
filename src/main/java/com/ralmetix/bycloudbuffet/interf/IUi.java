/*
 * Contract for screens that set up views, event handlers and parameters in separate steps.
 */
package com.ralmetix.bycloudbuffet.interf;

/**
 * 统一设置UI接口
 */
public interface IUi {
	public void initView();
	public void initEvents();
	public void initParams();

}
