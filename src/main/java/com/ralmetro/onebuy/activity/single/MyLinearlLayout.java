/*
 * A compound view that reads an image resource and a text from custom XML attributes in the app's
 * namespace, inflates its layout into itself, and applies both to a centred image and label. The
 * three-argument constructor does all the work, and the shorter ones delegate to it.
 */
package com.ralmetro.onebuy.activity.single;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmetro.onebuy.R;

public class MyLinearlLayout extends RelativeLayout implements View.OnClickListener {

    private ImageView iv_center;
    private TextView tv1_center;
    private int imageRes;
    private String textRes;
    private ImageButton im_center;

    public MyLinearlLayout(Context context) {
        this(context, null);
    }

    public MyLinearlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MyLinearlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When the view is built from code, attrs is null, so imageRes stays 0 and textRes stays
        // null, and init applies those values as they are. If attrs is present but has no image
        // attribute, arrow_center is used.
        if (attrs != null) {
            imageRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/com.ralmetro.onebuy", "image", R.drawable
                    .arrow_center);
            textRes = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.ralmetro.onebuy", "text");
        }
        Log.e("hahahhaha",imageRes+"ssssss"+imageRes);
        // This must run after the attributes are read, because init pushes imageRes and textRes
        // into the child views.
        init();

    }

    private void init() {

        View view = View.inflate(getContext(), R.layout.activity_single, this);

        iv_center = (ImageView) view.findViewById(R.id.iv_center);
        iv_center.setImageResource(imageRes);

        tv1_center = (TextView) view.findViewById(R.id.tv1_center);
        tv1_center.setText(textRes);

    }

    @Override
    public void onClick(View v) {
        Log.e("你猜猜","我被点击了");

    }
}
