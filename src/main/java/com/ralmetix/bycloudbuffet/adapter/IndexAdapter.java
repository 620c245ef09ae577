/*
 * Supplies the pages of an image carousel from a list of image paths, with the page count equal to
 * the list size. Each call builds a new ImageView that fills the container, and a long press on
 * any page opens the exit dialog.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.dialog.ExitDialog;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.Net;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.ArrayList;

public class IndexAdapter extends StaticPagerAdapter {

    private BaseActivity context;
    private ArrayList<String> imgs;

    public IndexAdapter(BaseActivity context, ArrayList<String> imgs) {
        this.context = context;
        this.imgs = imgs;

    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An empty or null path shows the default picture. Any other path is appended to
        // Net.PIC_URL and loaded by Glide into the view.
        if (TextUtils.isEmpty(imgs.get(position))) {
            view.setImageDrawable(context.getResources().getDrawable(R.mipmap.default_pic));
        } else {
            Glide.with(context).load(Net.PIC_URL + imgs.get(position)).into(view);
        }


        //长按事件
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Both result callbacks of the dialog do nothing. Returning true consumes the long
                // press, so no click is delivered after it.
                new ExitDialog(context, new ResultInterface() {
                    @Override
                    public void success(Object... values) {
                         }

                    @Override
                    public void fail(String msg) {
                    }
                }).show();

                return true;
            }
        });

        return view;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }
}
