/*
 * Lists the specs of one product and lets the user pick exactly one. Each row shows the spec name
 * from SpecInfoDB and the price, plus a stock note taken from the matching WarnProductBean.
 * Selection is stored in each GoodSpecInfoBean's isSelect flag, and a click rebuilds the whole
 * list so only one row stays highlighted.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.bean.GoodSpecInfoBean;
import com.ralmetix.bycloudbuffet.bean.WarnProductBean;
import com.ralmetix.bycloudbuffet.db.SpecInfoDB;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

//需要规格的
public class SpecInfoAdapter extends RecyclerView.Adapter<SpecInfoAdapter.specViewHolder> {

    private SpecInfoDB specInfodb = null;
    private ArrayList<GoodSpecInfoBean> data;
    private BaseActivity context;
    private List<WarnProductBean> warnProductBeans;
    private String parentstoreid;

    public SpecInfoAdapter(BaseActivity context, ArrayList<GoodSpecInfoBean> specInfoList, List<WarnProductBean> warnProductBeans) {
        this.context = context;
        this.data = specInfoList;
        this.warnProductBeans = warnProductBeans;
        // Store id from the saved PARENTSTOREID preference, used for spec name lookups; empty if
        // it was never saved.
        parentstoreid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
        specInfodb = new SpecInfoDB(context);
    }

    @Override
    public specViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        specViewHolder holder = new specViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_spec_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final specViewHolder holder, final int position) {
        // With no data nothing is bound; getItemCount also returns 0 in that case.
        if (data == null) {
            return;
        }
        final GoodSpecInfoBean specBean = data.get(position);
        String specName = specInfodb.getSpecName(parentstoreid, specBean.getSpecid() + "");
        // The looked-up name is written back into the bean, so callers that read specname get the
        // displayed name.
        specBean.specname = specName;
        //规格的下的售罄规格Id是根据商品的规格id比较
        String warn = "";
        //warn按照规格判断售罄的话
        for (WarnProductBean warnProductBean : warnProductBeans) {
            if (specBean.productid == warnProductBean.productid && specBean.specid == warnProductBean.specid) {
                // Remaining stock is warnqty minus saleqty, cut to int, e.g. warnqty 5 and saleqty
                // 3 give "(余2)", while 0 or less marks the spec as sold out.
                int warnCount = (int) (warnProductBean.warnqty - warnProductBean.saleqty);
                if (warnCount <= 0) {
                    warn = "(售罄)";
                } else {
                    warn = "(余" + warnCount + ")";
                }
            }
        }
        // The note goes inside the price brackets, e.g. price P with 2 left shows "(P(余2))".
        String price = "(" + specBean.getPrice1() + warn + ")";

        holder.speNamTextView.setText(specName);
        holder.spePceTextView.setText(price);

        if (specBean.isSelect) {
            holder.specInfoLinearLayout.setBackgroundResource(R.drawable.wf_prac_details_pre);
            holder.speNamTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_select_item_name));
            holder.spePceTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_select_item_name));
        } else {
            holder.specInfoLinearLayout.setBackgroundResource(R.drawable.wf_prac_details_nor);
            holder.speNamTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_item_name));
            holder.spePceTextView.setTextColor(context.getResources().getColor(R.color.spec_rela_pra_item_name));
        }

        holder.specInfoLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sold-out status is read back from the text shown in the price view, so the click
                // follows what was last bound.
                if (holder.spePceTextView.getText().toString().contains("售罄")) {
                    BaseActivity.showToastMsg("当前菜品已售罄，不能销售！");
                } else {
                    // Clearing every flag before setting this one keeps at most one spec selected;
                    // the full refresh then redraws every row's colours.
                    cleatSelect(data);
                    specBean.isSelect = true;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    //清空选中状态
    private void cleatSelect(List<GoodSpecInfoBean> slList) {
        for (GoodSpecInfoBean pra : slList) {
            pra.isSelect = false;
        }
    }

    /**
     * Swaps in a new spec list and redraws; warnProductBeans and parentstoreid stay unchanged.
     */
    public void notifyData(ArrayList<GoodSpecInfoBean> goodsSpecInfoData) {
        data = goodsSpecInfoData;
        notifyDataSetChanged();
    }


    class specViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.speNamTextView)
        TextView speNamTextView;
        @BindView(R.id.spePceTextView)
        TextView spePceTextView;
        @BindView(R.id.specInfoLinearLayout)
        LinearLayout specInfoLinearLayout;

        specViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
