/*
 * Supplies the pages of a rolling image pager from a list of image paths. Each page is a new
 * full-size, centre-cropped ImageView. An empty path gets a default picture, and any other path is
 * loaded with Glide from Net.PIC_URL plus the path. Taps are reported with the page position to
 * the listener set through rollerOnClickListener.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.interf.RollerOnItemClick;
import com.ralmetix.bycloudbuffet.net.Net;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.ArrayList;

public class RollerImageAdapter extends StaticPagerAdapter {

    private Context context;
    private RollerOnItemClick rollerClick;
    private ArrayList<String> imgs;

    public RollerImageAdapter(Context context, ArrayList<String> imgs) {
        this.context = context;
        this.imgs = imgs;
    }


    public void rollerOnClickListener(RollerOnItemClick rollerClick) {
        this.rollerClick = rollerClick;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A new view is built on every call and nothing is reused between pages.
        ImageView imageView = new ImageView(container.getContext());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, so one set after the pages are built
                // still receives clicks. Without a listener, taps are ignored.
                if (rollerClick != null) {
                    rollerClick.onRollerItemClickListener(imageView, position);
                }

            }
        });

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String imgUrl = imgs.get(position);
        // TextUtils.isEmpty covers both null and "" paths, and both show the default picture.
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.default_main_pic));
        } else {
            // The list holds paths relative to Net.PIC_URL, which are joined by plain
            // concatenation.
            Glide.with(context).load(Net.PIC_URL + imgUrl).into(imageView);
        }

        return imageView;
    }


    @Override
    public int getCount() {
        // A null list yields no pages.
        return imgs != null ? imgs.size() : 0;
    }
}
