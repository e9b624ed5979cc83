/*
 * Supplies ViewPager pages, each showing one image from a list of image addresses. instantiateItem
 * inflates a fresh home_viewpager_item page and asks MyApplication.mImageLoader to load the
 * address at that position. It then adds the page to the container and returns the page itself as
 * the key, so isViewFromObject matches by identity and destroyItem removes that same view.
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

import java.util.List;

public class productPicAdapter extends PagerAdapter
{
	private Context context;
	private List<String> advertisements;
	private Intent itt=null;
	
	public productPicAdapter(Context context,  List<String> advertisements)
	{
		super();
		this.context = context;
		this.advertisements = advertisements;
	}
	
	@Override
	public int getCount()
	{
		return advertisements.size() > 0 ? advertisements.size() : 0;
	}


	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		View view = null;
		// view was just set to null, so this branch always runs and no page is reused.
		if(view==null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.home_viewpager_item, null);
			ImageView img_banner = (ImageView) view.findViewById(R.id.home_viewpager_image);
			if(advertisements!=null&&advertisements.size()>0){
				MyApplication.mImageLoader.displayImage(advertisements.get(position),img_banner);
			}
		}
		
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}
}
