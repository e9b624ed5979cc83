/*
 * Shows exchange records in a list. Each row holds an exchange line, its change time and a price
 * line, and row views are reused through a holder kept in each view's tag.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.domain.DuiHuanJiLu;

import java.util.List;

public class DuiHuanJiLuAdapter extends BaseAdapter{
	private Context context; 
	private List<DuiHuanJiLu> dllist;
	public DuiHuanJiLuAdapter(List<DuiHuanJiLu> dllist,Context context) {
		this.dllist=dllist;
		this.context=context;	
	}

	@Override
	public int getCount() {
		return !dllist.isEmpty() ? dllist.size() : 0;
	}

	@Override
	public Object getItem(int poisiton) {
		return dllist.get(poisiton);
	}

	@Override
	public long getItemId(int poisiton) {
		return poisiton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelloWord holderdetails=null;
		if(convertView==null){ 
			convertView=LayoutInflater.from(context).inflate(R.layout.zhanghumingxiitem, null); //显示xml 转成view对象
			holderdetails=new HelloWord();
			holderdetails.name=(TextView) convertView.findViewById(R.id.name);
			holderdetails.paytime=(TextView) convertView.findViewById(R.id.paytime);
			holderdetails.price=(TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holderdetails); 
		}else{
			holderdetails=(HelloWord) convertView.getTag();
		}
		if(!dllist.isEmpty()){
			// subSequence(1, length-2) drops the first character and the last two, so a
			// 6-character value keeps characters 1 to 3, three in all. Each value needs at least
			// three characters, or subSequence throws.
			holderdetails.name.setText("兑换"+dllist.get(position).getDreamBeans().subSequence(1, dllist.get(position).getDreamBeans().length()-2)+"个梦想豆");
			holderdetails.paytime.setText(dllist.get(position).getChangetime());
			// The currency value is trimmed the same way as the beans value above and carries the
			// same three-character minimum.
			holderdetails.price.setText(dllist.get(position).getDreamCurrency().subSequence(1, dllist.get(position).getDreamCurrency().length()-2)+"个梦想币");
		}
		return convertView;
	}
public class HelloWord{
	private TextView name;
	private TextView paytime;
	private TextView price;
}
}
