/*
 * Shows each PackageBean as a group with its name, an "N选M" count and a two-column grid of its
 * dishes. Each grid is driven by a PackageGroupDetailAdapter that gets the full group list and the
 * group's position. That adapter's notifyData callback redraws this whole outer list, so changes
 * to isSelect on dish beans show up everywhere. getSelectData and getDishSize read the same shared
 * beans to report the current selection and quantities.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.bean.PackageBean;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;

import java.util.ArrayList;

public class SelectPackageAdapter extends RecyclerView.Adapter<SelectPackageAdapter.SelectViewHolder> {

    private ArrayList<PackageBean> data;
    private Context context;

    public SelectPackageAdapter(ArrayList<PackageBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_select_package, parent, false);
        return new SelectViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, final int position) {

        holder.packageGroupNameTextView.setText(data.get(position).getName());


        int maxselectAll = data.get(position).getMaxselect();
        int dishSize = data.get(position).getDetailList().size();
        // The maximum is capped at the dish count, e.g. maxselect 5 with 3 dishes gives 3.
        int maxselect = maxselectAll > dishSize ? dishSize : maxselectAll;
        // That example is shown as "（3选3）".
        holder.packageNChoiceNTextView.setText("（" + dishSize + "选" + maxselect + "）");


        holder.packageGroupDetailRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // A fresh child adapter and GridLayoutManager are created on each bind. The child gets the
        // whole list plus this position, and any change it reports redraws all groups.
        PackageGroupDetailAdapter adapter = new PackageGroupDetailAdapter(context, data, position, new PackageGroupDetailAdapter.NotifyDataInter() {
            @Override
            public void notifyData() {
                notifyDataSetChanged();
            }
        });
        holder.packageGroupDetailRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // Reads the size directly, so data must not be null.
        return data.size();
    }


    /**
     * Sums getQty over every dish in the group, whether selected or not, e.g. quantities 2 and 1
     * give 3.
     */
    public int getDishSize(int position) {
        int size = 0;
        ArrayList<PackageDishDetailBean> detailList = data.get(position).getDetailList();
        for (PackageDishDetailBean dishBean : detailList) {
            size += dishBean.getQty();
        }
        return size;
    }

    /**
     * Collects the dishes with isSelect set, group by group in list order, and keeps the same bean
     * objects without copying them. The result is empty when nothing is selected.
     */
    public ArrayList<PackageDishDetailBean> getSelectData() {
        ArrayList<PackageDishDetailBean> selectDish = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            for (PackageDishDetailBean dishBean : data.get(i).getDetailList()) {
                if (dishBean.isSelect) {
                    selectDish.add(dishBean);
                }
            }
        }
        return selectDish;
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {

        private TextView packageGroupNameTextView;
        private TextView packageNChoiceNTextView;
        private RecyclerView packageGroupDetailRecyclerView;


        /**
         * Views are looked up by id here, so the item layout must contain all three ids.
         */
        public SelectViewHolder(View view) {
            super(view);

            packageGroupNameTextView = (TextView) view.findViewById(R.id.packageGroupNameTextView);
            packageNChoiceNTextView = (TextView) view.findViewById(R.id.packageNChoiceNTextView);
            packageGroupDetailRecyclerView = (RecyclerView) view.findViewById(R.id.packageGroupDetailRecyclerView);

        }
    }


}
