/*
 * Supplies guide pages to a pager. Each page inflates a layout, decodes the drawable resource id
 * at that position at reduced size, and shows it in the layout's image view. Items are read
 * through the base class getItem, and the same list is also exposed in a public field.
 */
package com.symenix.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bribevel.widgets.baseRecyclerViewAdapter.BasePagerAdapter;
import com.symenix.R;

import java.util.List;

public class UserGuidancePagerAdapter extends BasePagerAdapter<Integer> {
    public List<Integer> drawableIds;
    public Context mContext;

    public UserGuidancePagerAdapter(Context context, List<Integer> dataSet) {
        super(context, dataSet);
        mContext = context;
        drawableIds = dataSet;
    }


    @Override
    public View getItemView(ViewGroup container, int position) {
        // Inflated with a null parent, so layout_* attributes on the XML root are not applied.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_guaid_image, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_guaid);
        Integer drawableId = getItem(position);
        // 以一半分辨率解码，减少内存占用
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves both width and height, so a 1080x1920 image decodes to
        // 540x960, a quarter of the pixels.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                drawableId, options);
        imageView.setImageBitmap(bitmap);
        return inflate;
    }
}
