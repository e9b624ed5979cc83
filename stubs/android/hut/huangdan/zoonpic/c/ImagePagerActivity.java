/*
 * Stands in for the external zoomable image pager (hut.huangdan.zoonpic.c), written from the
 * app's one call. It pages through the pictures but does not zoom.
 */
package hut.huangdan.zoonpic.c;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetro.onebuy.activity.MyApplication;

import java.util.ArrayList;

/**
 * Shows the pictures of the "image_urls" extra (ArrayList of String) one per page, starting at
 * the "image_index" extra, with an "n/total" indicator at the bottom.
 */
public class ImagePagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> extra = getIntent().getStringArrayListExtra("image_urls");
		final ArrayList<String> urls = extra == null ? new ArrayList<String>() : extra;

		final TextView indicator = new TextView(this);
		indicator.setTextColor(Color.WHITE);
		ViewPager pager = new ViewPager(this);
		// The id lets the pager keep its page across recreation.
		pager.setId(View.generateViewId());
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(container.getContext());
				container.addView(image);
				MyApplication.mImageLoader.displayImage(urls.get(position), image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setText((position + 1) + "/" + urls.size());
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
		if (!urls.isEmpty()) {
			indicator.setText((pager.getCurrentItem() + 1) + "/" + urls.size());
		}

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		root.addView(pager);
		root.addView(indicator, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
	}
}
