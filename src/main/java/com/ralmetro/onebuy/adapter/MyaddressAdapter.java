/*
 * Lists a user's saved delivery addresses, one row per Address, and lets each row open the edit
 * screen or delete the address on the server. getView binds each row and sets two click handlers.
 * The edit handler passes the Address to ModifyAddressActivity. The delete handler calls
 * sendProvince, which posts the address id through the application's Volley queue. The entry is
 * removed from the shared list and the list redrawn only when the server answers with code 1, so
 * the screen changes only after the server accepts the delete.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.single.ModifyAddressActivity;
import com.ralmetro.onebuy.activity.single.MyAdrresActivity;
import com.ralmetro.onebuy.domain.Address;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyaddressAdapter extends BaseAdapter {
	private List<Address> addlist;
	private Context context;
	/**
	 * Shared by every edit click; each click replaces it with a fresh Intent.
	 */
	private Intent itt = null;
	/**
	 * Overwritten on each delete click; a request already in the queue keeps its own body and
	 * callbacks.
	 */
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;

	public MyaddressAdapter(List<Address> addlist, Context context) {
		super();
		this.addlist = addlist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return addlist.isEmpty() ? 0 : addlist.size();
	}

	@Override
	public Object getItem(int position) {
		return addlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HelloWorld holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myaddressitem, null);
			holder = new HelloWorld();
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.istrue = (TextView) convertView.findViewById(R.id.istrue);
			holder.people = (TextView) convertView.findViewById(R.id.people);
			holder.tel = (TextView) convertView.findViewById(R.id.tel);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.modify = (TextView) convertView.findViewById(R.id.modify);
			holder.del = (TextView) convertView.findViewById(R.id.del);
			convertView.setTag(holder);
		} else {
			holder = (HelloWorld) convertView.getTag();
		}
		// Rows are numbered from 1, so position 0 shows 收货地址 1.
		holder.number.setText("收货地址 " + (position + 1));
		// The default flag is compared as the string "1"; INVISIBLE rather than GONE keeps the
		// badge's space in the row either way.
		if (addlist.get(position).getIsdefault().equals("1")) {
			holder.istrue.setVisibility(View.VISIBLE);
		} else {
			holder.istrue.setVisibility(View.INVISIBLE);
		}
		holder.people.setText(addlist.get(position).getName());
		holder.tel.setText(addlist.get(position).getPhone());
		// Pname, Cname, Aname and the street address are joined with no separator between them.
		holder.address
				.setText(addlist.get(position).getPname()
						+ addlist.get(position).getCname()
						+ addlist.get(position).getAname()
						+ addlist.get(position).getAddress());
		// Listeners are set on every bind, not only on inflate, so a recycled row acts on its
		// current position.
		holder.modify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				itt = new Intent(context, ModifyAddressActivity.class);
				// putExtra accepts the Address only as a Serializable or Parcelable extra; the
				// mode is sent alongside as the string "modify".
				itt.putExtra("address", addlist.get(position));
				itt.putExtra("type", "modify");
				context.startActivity(itt);
			}
		});
		holder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendProvince(addlist.get(position).getAddress_id(), position);
			}
		});
		return convertView;
	}

	public class HelloWorld {
		private TextView number;// 编号
		private TextView istrue;// 是否是默认地址
		private TextView people;// 收货人
		private TextView tel;// 收货人电话
		private TextView address;// 收货人地址
		private TextView modify;// 修改收货地址
		private TextView del;// 删除收货地址
	}

	/**
	 * Posts a delete for one address, with the id sent as a string in the JSON body. The Address
	 * is captured before the request, so the success handler removes that object, not whatever
	 * sits at position when the response arrives.
	 */
	private void sendProvince(int addressid, final int position) {
		final Address address = addlist.get(position);
		json = new JSONObject();
		try {
			json.put("addressid", addressid + "");
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Request.Method.POST, FaceParams.getSingleton().delAddress, json, //
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("--省份----->", "response -> " + response.toString());
						// The loading dialog is dismissed on both the success and the error path.
						UIHelper.hideDialogForLoading();
						// Only code 1 counts as success; any other code leaves the list and the
						// screen unchanged.
						if (response.optInt("code") == 1) {
							addlist.remove(address);
							MyaddressAdapter.this.notifyDataSetChanged();
						}
					}
				}, //
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---收货地址---->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				// Casts context to MyAdrresActivity, so this adapter must be built with that
				// activity, or sending the request throws ClassCastException.
				return FaceParams.getSingleton().Headmap(
						(MyAdrresActivity) context, "");
			};
		};
		// The tag lets the queue cancel this request with cancelAll("posttag").
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}
}
