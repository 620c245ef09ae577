/*
 * Wraps TagDataBean objects in a data list next to a method name; the constructor seeds the list
 * with exactly one bean, and setData swaps out the whole list.
 */
package com.ralmetix.bycloudbuffet.bean;

import java.util.ArrayList;
import java.util.List;

public class TagRootBean {
    private List<TagDataBean> data = new ArrayList<>();

    public TagRootBean(TagDataBean tagDataBean, String MethodName) {
        data.add(tagDataBean);
        this.MethodName = MethodName;
    }

    private String MethodName;

    public void setData(List<TagDataBean> data) {
        this.data = data;
    }

    public List<TagDataBean> getData() {
        return data;
    }

    public void setMethodName(String MethodName) {
        this.MethodName = MethodName;
    }

    public String getMethodName() {
        return MethodName;
    }

}
