/*
 * Shows a list of promotion items as tappable names and keeps track of which ones are selected, up
 * to the limit in bean.limitqty. The adapter runs in one of two modes, fixed by the constructor
 * used. In mode 0 it shows ProductPromotionDetailBean rows, looks up each name and spec name in
 * the local databases, and stores selection in each bean's isSelect flag. In mode 1 it shows
 * GoodsBean rows and stores selection in tempGoodsData, which callers read back through
 * getTempGoodsData.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.ProductPresentMasterBean;
import com.ralmetix.bycloudbuffet.bean.ProductPromotionDetailBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.GoodsSpecInfoDB;
import com.ralmetix.bycloudbuffet.db.SpecInfoDB;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class ShowPromotionDetailAdapter extends RecyclerView.Adapter<ShowPromotionDetailAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ProductPromotionDetailBean> data;
    private ArrayList<GoodsBean> goodsData;
    private int typeid;//0->直接赋值   1-直接选择或者取消

    /**
     * Store id passed to the goods and spec database lookups when names are resolved.
     */
    private String parentstoreid;
    private final ProductPresentMasterBean bean;//设置限制 判断是否要选中
    //临时添加商品的集合
    private ArrayList<GoodsBean> tempGoodsData=new ArrayList<>();
    /**
     * Database helpers are built once per adapter from the context and reused on every bind.
     */
    private final GoodsDB goodsDB;
    private GoodsSpecInfoDB goodsSpecInfoDb;
    private SpecInfoDB specInfoDB;


    /**
     * Mode 0 constructor: goodsData stays null, so only data is read.
     */
    public ShowPromotionDetailAdapter(Context context, ArrayList<ProductPromotionDetailBean> data,String parentstoreid,ProductPresentMasterBean bean) {
        this.context = context;
        this.data = data;
        typeid=0;
        this.parentstoreid=parentstoreid;
        this.bean=bean;
        goodsDB = new GoodsDB(context);
        goodsSpecInfoDb=new GoodsSpecInfoDB(context);
        specInfoDB=new SpecInfoDB(context);
    }

    /**
     * Mode 1 constructor: data stays null, and the store id comes from the saved PARENTSTOREID
     * preference, or an empty string if it is absent.
     */
    public ShowPromotionDetailAdapter(Context context, ArrayList<GoodsBean> data,ProductPresentMasterBean bean) {
        this.context = context;
        this.goodsData = data;
        typeid=1;
        parentstoreid= SharedPreferencesUtil.getString("PARENTSTOREID","");
        this.bean=bean;
        goodsDB = new GoodsDB(context);
        goodsSpecInfoDb=new GoodsSpecInfoDB(context);
        specInfoDB=new SpecInfoDB(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice_promotion_category, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        //0时 是直接赋值
        if (typeid==0){
            final ProductPromotionDetailBean detailBean = data.get(position);
            LogUtils.i(detailBean.toString());
            // The product id is passed as a string; if no goods row matches, the name text is left
            // as it was.
            GoodsBean goods = goodsDB.getDishInfo(detailBean.getProductid() + "", parentstoreid);
            if (goods!=null){
                // When a spec name is found it is added in parentheses, e.g. product "Rice" with
                // spec "Large" shows "Rice(Large)".
                String specName = specInfoDB.getSpecName(parentstoreid, detailBean.getSpecid() + "");
                if (!TextUtils.isEmpty(specName)){
                    holder.nameTextView.setText(goods.getName()+"("+specName+")");
                }else{
                    holder.nameTextView.setText(goods.getName());
                }
            }
            // Colour is set from the stored flag on every bind, so a recycled holder shows the
            // right state.
            if (detailBean.isSelect){
                //选中
                holder.nameTextView.setTextColor(context.getResources().getColor(R.color.title_back));
            }else {
                //未选中
                holder.nameTextView.setTextColor(context.getResources().getColor(R.color.dish_practice_item));
            }
            // Clicking toggles the flag and recolours this holder directly, without notifying the
            // adapter.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                 if (detailBean.isSelect){
                     holder.nameTextView.setTextColor(context.getResources().getColor(R.color.dish_practice_item));
                     detailBean.isSelect=false;
                 }else {//变为选中 需要判断是否大于限制的个数
                     // getChoisenCount returns the selected count plus one, e.g. limitqty 3 with 2
                     // selected gives 3>=3 and the item is selected, but with 3 selected 3>=4
                     // fails and the click does nothing.
                     if (bean.limitqty>=getChoisenCount(position)){
                         holder.nameTextView.setTextColor(context.getResources().getColor(R.color.title_back));
                         detailBean.isSelect=true;
                     }
                 }
                }
            });
        }else {
            final GoodsBean detailBean = goodsData.get(position);
            if (detailBean==null) {
            }else{
                holder.nameTextView.setText(detailBean.getName());
            }
            // Selection is checked by id against tempGoodsData, so it holds across rebinds and
            // setData.
            if (isHaveChoiceInGoods(detailBean)){
                //选中
                holder.nameTextView.setTextColor(context.getResources().getColor(R.color.title_back));
            }else {
                //未选中
                holder.nameTextView.setTextColor(context.getResources().getColor(R.color.dish_practice_item));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isHaveChoiceInGoods(detailBean)){
                        holder.nameTextView.setTextColor(context.getResources().getColor(R.color.dish_practice_item));
                        tempGoodsData.remove(detailBean);
                    }else {//变为选中 需要判断是否大于限制的个数
                        // This is the same cap as mode 0: with limitqty 2 and 2 items already
                        // chosen, 2>2 fails and nothing is added.
                        if (bean.limitqty>getGoodsChoiceCount()){
                            holder.nameTextView.setTextColor(context.getResources().getColor(R.color.title_back));
                            tempGoodsData.add(detailBean);
                        }
                    }
                }
            });
        }


    }

    /**
     * Linear scan that returns true on the first id match.
     */
    private boolean isHaveChoiceInGoods(GoodsBean bean){
        for (GoodsBean goods:tempGoodsData){
            if (goods.getId()==bean.getId()){
                return true;
            }
        }
        return false;
    }

    //得到选中的规格菜品集合中的个数
    public int getChoisenCount(int position){
       int count=0;
       for (ProductPromotionDetailBean bean:data){
           if (bean.isSelect)
               count++;
       }
       count=count+1;
       return count;
    }

    public int getGoodsChoiceCount(){
        return tempGoodsData.size();
    }



    @Override
    public int getItemCount() {
        // The mode decides which list is counted; the list for the other mode is null.
        return typeid==0?data.size():goodsData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;
        public ViewHolder(View view) {
            super(view);
            nameTextView = (TextView) view.findViewById(R.id.nameTextView);
        }
    }

    /**
     * Only the displayed list changes; tempGoodsData is kept, so chosen items still show as
     * selected when their ids appear in the new list.
     */
    public void setData(ArrayList<GoodsBean> mdata) {
        this.goodsData = mdata;
        this.notifyDataSetChanged();
    }
    //得到选中的集合的数据
    public ArrayList<GoodsBean> getTempGoodsData(){
        return this.tempGoodsData;
    }


}
