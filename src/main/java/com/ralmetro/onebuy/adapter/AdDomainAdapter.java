/*
 * Supplies the home-page banner pages to a ViewPager. Each page is freshly inflated, shows one
 * AdDomain's image through the app-wide image loader, and on a tap opens BannanDetailActivity with
 * that ad's url and content id as string extras. Pages are added to the container when
 * instantiated and removed when destroyed. isViewFromObject matches them by identity because
 * instantiateItem returns the page view itself as its key.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.duobao.BannanDetailActivity;
import com.ralmetro.onebuy.domain.AdDomain;

import java.util.List;

/**
 * 首页广告使用的
 */
public class AdDomainAdapter extends PagerAdapter {
	
	private Context context;
	private List<AdDomain> advertisements;
	/**
	 * Shared by every page's click handler; each tap overwrites it with a new Intent before
	 * starting the activity.
	 */
	private Intent itt=null;
	
	public AdDomainAdapter(Context context, List<AdDomain> advertisements) {
		this.context=context;
		this.advertisements=advertisements;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// An empty list gives 0, so the pager shows no pages and instantiateItem is not asked for
		// any.
		return advertisements.size() > 0 ? advertisements.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v=null;
		if (null==v) {
			v=LayoutInflater.from(context).inflate(R.layout.home_viewpager_item, null);
			ImageView img_banner=(ImageView) v.findViewById(R.id.home_viewpager_image);
			if (null != advertisements && advertisements.size() > 0 ) {
				final AdDomain advertisement=advertisements.get(position);
				if (null != advertisement) {
					MyApplication.mImageLoader.displayImage(advertisement.getNav_image(), img_banner);
					v.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							 itt = new Intent(context,BannanDetailActivity.class);
							// Appending "" turns the values into strings, so a null url or id is
							// sent as the text "null".
							itt.putExtra("url", advertisement.getUrl()+"");
							itt.putExtra("id", advertisement.getContentid()+"");
							context.startActivity(itt);
						}
					});
				}
			}
		}
		((ViewPager)container).addView(v);
		return v;
	}
	@Override
	public boolean isViewFromObject(View container, Object object) {
		return container==object;
	}

}
