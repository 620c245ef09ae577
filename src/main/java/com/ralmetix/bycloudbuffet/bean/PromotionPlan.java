/*
 * Plain holder of three text fields with getters; effectday stays a string and is not parsed here.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 促销方案.
 */
public class PromotionPlan {

    public String createtime;
    public String effectday;//星期 1-7 (7 = Sunday)
    public String memberfor;

    public PromotionPlan() {
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEffectday() {
        return effectday;
    }

    public String getMemberfor() {
        return memberfor;
    }
}
