/*
 * Lists the dishes of one package group and lets the user pick them. The choice is written
 * straight into each PackageDishDetailBean's isSelect and lastSelect flags, where the owner can
 * read it. A tap first clears lastSelect in every group held in parentData, then toggles or marks
 * the tapped dish, and applies the group's maxselect only to new selections. Finally it calls
 * NotifyDataInter.notifyData so the owner can redraw. Only the second constructor fills
 * parentData, which clearAllLastSelect walks to reach the other groups.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.bean.PackageBean;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;

import java.util.ArrayList;
import java.util.Iterator;

public class PackageGroupDetailAdapter
    extends RecyclerView.Adapter<PackageGroupDetailAdapter.GroupDetailViewHolder> {
  private Context context;
  private PackageBean bean;
  private ArrayList<PackageBean> parentData = new ArrayList<PackageBean>();
  private ArrayList<PackageDishDetailBean> data = new ArrayList<PackageDishDetailBean>();
  private NotifyDataInter inter;

  public PackageGroupDetailAdapter(Context context, PackageBean bean, NotifyDataInter inter) {
    this.context = context;
    this.bean = bean;
    this.data = bean.getDetailList();
    this.inter = inter;
  }

  public PackageGroupDetailAdapter(Context context, ArrayList<PackageBean> data, int position,
      NotifyDataInter inter) {
    this.context = context;
    this.parentData = data;
    this.bean = this.parentData.get(position);
    this.data = bean.getDetailList();
    this.inter = inter;
  }

  @Override
  public GroupDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GroupDetailViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_package_group_detail, parent, false));
  }

  @Override
  public void onBindViewHolder(final GroupDetailViewHolder holder, final int position) {
    final PackageDishDetailBean detailBean = data.get(position);
    holder.packageGroupDetailNameTextView.setText(detailBean.getName());
    holder.packageGroupDetailPriceTextView.setText(
        (int) detailBean.getQty() + " * " + detailBean.getPriceadd());

    //设置默认不能取消的选中
    if (detailBean.getDefselect() == 1) {
      holder.itemView.setBackgroundResource(R.drawable.package_group_detail_pre);
      detailBean.isSelect = true;
    }

    //判断是否是上一次最近选中的数据,做显示选中的小对号
    if (!detailBean.isLastSelect()) {
      holder.selectImageView.setVisibility(View.GONE);
    } else {
      holder.selectImageView.setVisibility(View.VISIBLE);
    }

    //判断是否选中
    if (detailBean.isSelect) {
      holder.itemView.setBackgroundResource(R.drawable.package_group_detail_pre);
    } else {
      holder.itemView.setBackgroundResource(R.drawable.package_group_detail_nor);
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //清除全部的最近一次选中的标记
        clearAllLastSelect();

        //判断是否选中过
        if (detailBean.isSelect) {

          //判断是否是能取消的默认
          if (holder.selectImageView.getVisibility() == View.VISIBLE) {
            //能取消那就能取消选中
            detailBean.isSelect = false;
          } else {
            //不能取消,直接再次标记为最近一次选中
            detailBean.setLastSelect(true);
          }
        } else {
          //判断选中数量是否超过限制
          if (bean.maxselect >= getChoisenCount(position)) {
            detailBean.isSelect = true;
            //更新本组内最新的选中数据
            detailBean.setLastSelect(true);
          }
        }
        if (inter != null) {
          inter.notifyData();
        }
      }
    });
  }

  //一次性清除了全部组内菜品的最近一次标记
  private void clearAllLastSelect() {
    Iterator<PackageBean> iterator = parentData.iterator();
    while (iterator.hasNext()) {
      PackageBean bean = iterator.next();
      ArrayList<PackageDishDetailBean> detailList = bean.getDetailList();
      Iterator<PackageDishDetailBean> iterator1 = detailList.iterator();
      while (iterator1.hasNext()) {
        PackageDishDetailBean lastBean = iterator1.next();
        lastBean.setLastSelect(false);
      }
    }
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  class GroupDetailViewHolder extends RecyclerView.ViewHolder {
    private TextView packageGroupDetailNameTextView;
    private TextView packageGroupDetailPriceTextView;
    private ImageView selectImageView;

    public GroupDetailViewHolder(View itemView) {
      super(itemView);
      this.packageGroupDetailNameTextView =
          (TextView) itemView.findViewById(R.id.packageGroupDetailNameTextView);
      this.packageGroupDetailPriceTextView =
          (TextView) itemView.findViewById(R.id.packageGroupDetailPriceTextView);
      this.selectImageView = (ImageView) itemView.findViewById(R.id.selectImageView);
    }
  }

  /**
   * 通过当前Recycler内的数据分发和计算当前选中的菜品的总份数。
   *
   * @param pos 将要选中的菜品位置
   * @return 组内所有选中的菜品份数加上该菜品的份数。
   */
  public int getChoisenCount(int pos) {
    // Sums getQty over the selected dishes, adds the candidate's qty, and truncates the result to
    // int. With selected quantities 1 and 2 and a candidate of qty 1 it returns 4, so a maxselect
    // of 3 refuses the candidate.
    int sum = 0;
    for (PackageDishDetailBean detailBeam : data) {
      if (detailBeam.isSelect) {
        sum += detailBeam.getQty();
      }
    }
    return (int) (sum + data.get(pos).getQty());
  }

  /**
   * Called after every tap on a row, whether or not any selection flag changed, as long as a
   * listener was given.
   */
  public interface NotifyDataInter {
    void notifyData();
  }
}
