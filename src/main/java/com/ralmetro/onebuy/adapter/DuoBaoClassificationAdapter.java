/*
 * Feeds category entries to a popup list, with each row showing the category name and its logo
 * loaded through the app-wide image loader. A new row builds its holder and stores it in the tag,
 * and a recycled row takes the holder back from the tag. Both paths then bind the same two fields,
 * so a reused row always shows its new position's data rather than what it showed before.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.domain.DuoBaoClassification;

import java.util.List;

public class DuoBaoClassificationAdapter extends BaseAdapter{

	private Context context;
	private List<DuoBaoClassification> Classificationlist;
	public DuoBaoClassificationAdapter(Context context,List<DuoBaoClassification> Classificationlist) {
		this.context=context;
		this.Classificationlist=Classificationlist;
	}

	@Override
	public int getCount() {
		return Classificationlist.size()>0?Classificationlist.size():0;
	}

	@Override
	public DuoBaoClassification getItem(int position) {
		return Classificationlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) { 
		if(view==null){
			HelloWorld holder=new HelloWorld();
			view=LayoutInflater.from(context).inflate(R.layout.duobaopopupitem, null);
			holder.name=(TextView)view.findViewById(R.id.name);
			holder.pic=(ImageView)view.findViewById(R.id.pic); 
			view.setTag(holder); 
			holder.name.setText(Classificationlist.get(position).getCategoryname());
			MyApplication.mImageLoader.displayImage(Classificationlist.get(position).getLogo(), holder.pic);
		}else{ 
			HelloWorld holder=(HelloWorld) view.getTag(); 
			holder.name.setText(Classificationlist.get(position).getCategoryname());
			MyApplication.mImageLoader.displayImage(Classificationlist.get(position).getLogo(), holder.pic);
		}
		return view;
	}
	public class HelloWorld{
		private ImageView pic;
		private TextView name;
	}

}
