/*
 * Collects promotion plans, starting with one given at construction, and picks the plan to apply
 * now: one matching the requested member type whose effect days include today, preferring the
 * newest createtime.
 */
package com.ralmetix.bycloudbuffet.bean;

import com.ralmetix.bycloudbuffet.enu.PromotionEnum;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PromotionSort {

    public List<PromotionPlan> plans =null;
    /**
     * Indexed by Calendar.DAY_OF_WEEK (1 Sunday to 7 Saturday): Wednesday is 4, giving "3", which
     * checkDate looks for as a substring of effectday.
     */
    String[] weeks={"","7","1","2","3","4","5","6"};
    public PromotionSort(PromotionPlan plan){
        plans=new ArrayList<PromotionPlan>();
        plans.add(plan);
    }
    public void add(PromotionPlan plan) {
        plans.add(plan);
    }
    public PromotionPlan getDefaultPromotionPlan(){
        String memberFor= PromotionEnum.全部.getValue();
        return getPromotionPlan(memberFor);
    }
    public PromotionPlan getPromotionPlan(String memberFor){
        PromotionPlan result=null;
        for(PromotionPlan p:plans){
            if(checkDate(p)&&memberFor.equals(p.getMemberfor())){
                // A later plan replaces the current choice only if both createtimes parse and it
                // is strictly newer; ties or unparseable times keep the earlier one.
                if(result!=null){
                   Date cd=DateUtils.parse(result.getCreatetime());
                   Date ld=DateUtils.parse(p.getCreatetime());
                   if(cd!=null&&ld!=null&&ld.compareTo(cd)>0){
                       result=p;
                   }
                }else{
                    result=p;
                }
            }
        }
        return result;
    }

    public boolean checkDate(PromotionPlan plan){
        Calendar cal = Calendar.getInstance();
        int dayofweek=cal.get(Calendar.DAY_OF_WEEK);
        if(StringUtils.isNotBlank(plan.getEffectday())){
            return plan.getEffectday().contains(weeks[dayofweek])?true:false;
        }
        return false;
    }
}
