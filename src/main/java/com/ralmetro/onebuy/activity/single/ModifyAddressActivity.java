/*
 * Lets the user edit an existing delivery address or create a new one, prefilled from an Address
 * passed in the intent. Province, city and area are each picked from one shared bottom popup list.
 * Each level is fetched from the server using its parent's code. Tapping a field fetches and shows
 * that level. Choosing a new province or city fills in the first child through a chain of
 * requests. The chosen codes live in provinceId, cityId and areaId, and the "two" fields remember
 * the last choice so that picking the same entry again reloads nothing. On confirm, the shown
 * names are mapped back to codes from the last fetched lists and posted to the edit or add
 * endpoint, and the screen closes when the server returns code 1.
 */
package com.ralmetro.onebuy.activity.single;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.AreaAdapter;
import com.ralmetro.onebuy.dao.ChangeBckGroudDao;
import com.ralmetro.onebuy.dao.ChangeBckGroudDaoImpl;
import com.ralmetro.onebuy.domain.Address;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**  
 * 类名称：ModifyAddressActivity  
 * 类描述：  增加，修改地址
 */
public class ModifyAddressActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText name=null;
	private EditText phone=null;
	private EditText address=null;
	private TextView province=null;
	private TextView city=null;
	private TextView area=null;
	private CheckBox isdefault=null;
	private Button btnsure=null;
	
	private LinearLayout hellolay=null;
	
	private JSONObject json=null;
	private JsonRequest<JSONObject> jsonRequest=null;
	
	/**
	 * The selected codes start from the passed Address; they are what the city and area requests
	 * and the submits send.
	 */
	private String provinceId="";
	private String provinceIdtwo=null; //用于比较省份是否相同，不相同再加载城市信息
	List<Map<String,String>> provincelist=new ArrayList<Map<String,String>>();//用于用户选择省份
	
	private JSONObject json1=null;
	private JsonRequest<JSONObject> jsonRequest1=null;
	
	private String cityId="";
	private String cityIdtwo="";
	List<Map<String,String>> citylist=new ArrayList<Map<String,String>>();//用于用户选择城市
	
	private JSONObject json2=null;
	private JsonRequest<JSONObject> jsonRequest2=null;
	
	private String areaId="";
	private String areaIdtwo="";
	List<Map<String,String>> arealist=new ArrayList<Map<String,String>>();//用于用户选择地区
	
	private JSONObject json3=null;
	private JsonRequest<JSONObject> jsonRequest3=null;//请求修改，增加地址
	
	private Address adres=null;//请求此地址的详细信息
	
	private String type="";//进入此界面的类别，是增加地址还是修改地址
	
	private WindowManager wm =null;//弹出窗口用到的
	private DisplayMetrics outMetrics=null;
	
	private LayoutInflater inflater =null;
	
	private PopupWindow popWindow=null;//展示选择地区的PopUp
	private View shaixuan=null;//筛选页面
	
	private ChangeBckGroudDao cbdao=new ChangeBckGroudDaoImpl();//改变背景
	
	/**
	 * 
	 * <p>Title: initwindows<／p>  
	 * <p>Description: 初始化窗口参数 <／p>
	 */
	private void initwindows(){
		wm =(WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		outMetrics=new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
	}

	@Override
	public void initView() {
		setContentView(R.layout.modifyaddress);
		
		// Any value other than "modify" is treated as adding; the same value picks the endpoint in
		// onClick.
		type=getIntent().getStringExtra("type");
		if(type.equals("modify")){
			setTitle(R.id.activitytitle, "修改地址");
		}else{
			setTitle(R.id.activitytitle, "新增地址");
			
		}
		
		btnfinish(R.id.activityleft, this);
		
		// initText reads every field of this object, so the intent must carry an Address in add
		// mode as well.
		adres=(Address)getIntent().getSerializableExtra("address");
		
		name=(EditText)findViewById(R.id.name);
		phone=(EditText)findViewById(R.id.phone);
		address=(EditText)findViewById(R.id.address);
		province=(TextView)findViewById(R.id.province);
		city=(TextView)findViewById(R.id.city);
		area=(TextView)findViewById(R.id.area);
		
		hellolay=(LinearLayout)findViewById(R.id.hellolay);
		
		isdefault=(CheckBox)findViewById(R.id.isdefault);
		
		btnsure=(Button)findViewById(R.id.btnsure);
		
		// initText runs before initwindows, but outMetrics is only read when the popup is first
		// built, which happens after a tap.
		initText();
		initwindows();
		
	}
	
	
	/**
	 * 
	 * <p>Title: initText<／p>  
	 * <p>Description: 初始化修改的内容及控件 <／p>
	 */
	private void initText(){
		// The current and last-chosen codes start equal, so picking the province that is already
		// shown does not reload its cities.
		provinceId=adres.getProvincecode();
		cityId=adres.getCitycode();
		areaId=adres.getAreacode();
		
		provinceIdtwo=adres.getProvincecode();
		cityIdtwo=adres.getCitycode();
		areaIdtwo=adres.getAreacode();
		
		name.setText(adres.getName());
		phone.setText(adres.getPhone());
		address.setText(adres.getAddress());
		province.setText(adres.getPname());
		city.setText(adres.getCname());
		area.setText(adres.getAname());
		// Only the string "1" counts as default; any other value, including null, leaves the box
		// unchecked.
		if("1".equals(adres.getIsdefault())){
			isdefault.setChecked(true);
		}else{
			isdefault.setChecked(false);
		}
		
		/**
		 * 设置省市区点击事件，分别请求相应地区并展示在布局中
		 */
		province.setOnClickListener(this);
		city.setOnClickListener(this);
		area.setOnClickListener(this);
		
		btnsure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activityleft:
			
			break;
		case R.id.btnsure:
			// Submits only when name and street address are non-blank after trimming. Phone and
			// region are not checked, and a blank form does nothing and shows no message.
			if(!name.getText().toString().trim().equals("")&&!address.getText().toString().trim().equals("")){
				if(type.equals("modify")){
					sendModify();
				}else{
					sendAdd();
				}
				
			}
			break;
		case R.id.province:
			// Mode 1 means show the fetched list in the popup, as opposed to the auto-fill mode 2
			// used after a parent level changes.
			sendProvince(1);
			break;
		case R.id.city:
			sendCity(1);
			break;
		case R.id.area:
			sendArea(1);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void destroyView() {
		
	}
	
	/**
	 * 
	 * <p>Title: sendProvince<／p>  
	 * <p>Description:请求省份信息<／p>
	 */
	private void sendProvince(final int type){
		// The province list has no parent, so an empty JSON body is posted; the type argument is
		// not read here.
		json=new JSONObject();
		jsonRequest=new JsonObjectRequest(Method.POST, FaceParams.getSingleton().getProvince, json, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d("--省份----->","response -> " +response.toString());
				
				UIHelper.hideDialogForLoading();
				
				// The list is cleared before parsing, so a non-1 response leaves it empty and a
				// later submit keeps the provinceId already held.
				provincelist.clear();
				
				// Only code 1 is handled; any other code, or an entry that fails to parse and is
				// caught below, shows no popup.
				int code=response.optInt("code");
				try {
					if(code==1){
						JSONArray jaa=response.getJSONArray("list");
						int length=jaa.length();
						for(int i=0;i<length;i++){
							Map<String,String> map=new HashMap<String,String>();
							// The id is read as an int and stored as text; later requests and
							// submits use the code, not the id.
							map.put("id", String.valueOf(jaa.getJSONObject(i).getInt("id")));
							map.put("name",jaa.getJSONObject(i).getString("name"));
							map.put("code", jaa.getJSONObject(i).getString("code"));
							provincelist.add(map);
						}	
						
						showProvince(ModifyAddressActivity.this,hellolay,provincelist,1);	
					}
				} catch (Exception e) {
				}
				
			}
		
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("---收货地址---->",error.getMessage(), error);	
				UIHelper.hideDialogForLoading();
			}
		}){
			@Override
		    public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(ModifyAddressActivity.this,"");
			}
		};
		
		// Tagging with the shared post tag lets all requests carrying it be cancelled together
		// through Volley's cancelAll.
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
				
	}
	
	/**
	 * 
	 * <p>Title: sendCity<／p>  
	 * <p>Description: 请求城市信息<／p>
	 */
	private void sendCity(final int type){
		json1=new JSONObject();
		try {
			// pid carries the currently selected province code, so the city list follows the last
			// province picked.
			json1.put("pid", provinceId);
			System.out.println("json1---->"+json1.toString());
		} catch (Exception e) {
		}

		jsonRequest1=new JsonObjectRequest(Method.POST, FaceParams.getSingleton().getCity, json1, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d("--城市----->","response -> " +response.toString());
				
				UIHelper.hideDialogForLoading();
				
				citylist.clear();
				
				int code=response.optInt("code");
				try {
					if(code==1){
						JSONArray jaa=response.getJSONArray("list");
						int length=jaa.length();
						for(int i=0;i<length;i++){
							Map<String,String> map=new HashMap<String,String>();
							map.put("id", String.valueOf(jaa.getJSONObject(i).getInt("id")));
							map.put("name",jaa.getJSONObject(i).getString("name"));
							map.put("code", jaa.getJSONObject(i).getString("code"));
							map.put("provincecode", jaa.getJSONObject(i).getString("provincecode"));
							citylist.add(map);
						}	
						
						// Mode 1 comes from a tap on the city field; mode 2 comes from a province
						// change in showProvince and cascades downward.
						switch (type) {
						case 1:
							showProvince(ModifyAddressActivity.this,hellolay,citylist,2);
							break;
						case 2:
							// If the list is empty this throws, and the catch below empties the
							// city and area.
							city.setText(citylist.get(0).get("name"));
							// Only the first city's code is stored. sendArea(2) then asks for that
							// city's areas, so picking a province shows its first city and then
							// that city's first area.
							cityId=citylist.get(0).get("code");
							sendArea(2);
							break;

						default:
							break;
						}
					}
				} catch (Exception e) {
					// 新省份没有城市时不留上一个省份的城市和地区
					if (type == 2) {
						city.setText("");
						cityId = "";
						area.setText("");
						areaId = "";
					}
				}
				
			}
		
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("---收货地址---->",error.getMessage(), error);	
				UIHelper.hideDialogForLoading();
			}
		}){
			@Override
		    public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(ModifyAddressActivity.this,"");		
			}
		};
						
		jsonRequest1.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest1);		
		}
	
	/**
	 * 
	 * <p>Title: sendArea<／p>  
	 * <p>Description:请求地区信息 <／p>
	 */
	private void sendArea(final int type){
		json2=new JSONObject();
		try {
			// cid is the current cityId, which sendCity(2) has just set when this call is part of
			// the cascade.
			json2.put("cid",cityId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		jsonRequest2=new JsonObjectRequest(Method.POST, FaceParams.getSingleton().getArea, json2, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d("--地区----->","response -> " +response.toString());
				
				UIHelper.hideDialogForLoading();
				
				arealist.clear();
				
				int code=response.optInt("code");
				try {
					if(code==1){
						JSONArray jaa=response.getJSONArray("list");
						int length=jaa.length();
						for(int i=0;i<length;i++){
							Map<String,String> map=new HashMap<String,String>();
							map.put("id", String.valueOf(jaa.getJSONObject(i).getInt("id")));
							map.put("name",jaa.getJSONObject(i).getString("name"));
							map.put("code", jaa.getJSONObject(i).getString("code"));
							map.put("citycode", jaa.getJSONObject(i).getString("citycode"));
							arealist.add(map);
						}				
						
						switch(type){
						case 1:
							showProvince(ModifyAddressActivity.this,hellolay,arealist,3);
							break;
						case 2:
							// Auto-fill mode sets only the name. areaId is resolved from this name
							// against arealist when the address is submitted.
							area.setText(arealist.get(0).get("name"));
							break;
						default:
							break;
						}
					
					}
				} catch (Exception e) {
					// 新城市没有地区时不留上一个城市的地区
					if (type == 2) {
						area.setText("");
						areaId = "";
					}
				}
				
			}
		
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("---收货地址---->",error.getMessage(), error);	
				UIHelper.hideDialogForLoading();
			}
		}){
			@Override
		    public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(ModifyAddressActivity.this,"");		
			}
		};
						
		jsonRequest2.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest2);	
		
		}
	
	/**
	 * 
	 * <p>Title: showProvince<／p>  
	 * <p>Description:展示地区信息 <／p>
	 * @param context
	 * @param vv
	 * @param maplist
	 * @param type  1为选择省份，2为选择城市，3为选择地区
	 */
	private void showProvince(Context context, View vv, final List<Map<String,String>> maplist, final int type){
		
		// The inflater, popup content view and window are made on first use and reused for all
		// three levels; only the adapter and the click listener change per call.
		if(inflater==null)
			inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		
		if(shaixuan==null)
			shaixuan=inflater.inflate(R.layout.goodspopup, null,false);
				
		ListView dbpopuplistview=(ListView)shaixuan.findViewById(R.id.dbpopuplistview);		

		AreaAdapter ProvinceAdapter=new AreaAdapter(maplist,ModifyAddressActivity.this);
		
		dbpopuplistview.setAdapter(ProvinceAdapter);
		
		if(popWindow==null){
			/**
			 * 要为popWindow设置一个背景才有效
			 */
			//设置popupWindow显示的大小
			popWindow=new PopupWindow(shaixuan,LayoutParams.FILL_PARENT,outMetrics.widthPixels/2,true);			
			popWindow.setAnimationStyle(R.style.AnimationPreview);
			//设置行为
			
			popWindow.setFocusable(true);
			popWindow.setOutsideTouchable(true);
			
			//设置背景
			popWindow.setBackgroundDrawable(new BitmapDrawable());
			// Restores full window opacity when the popup closes, undoing the 0.5 dimming applied
			// just before it is shown.
			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					cbdao.setbackground(1.0f, ModifyAddressActivity.this);						
				}
			});

		}		
        
        // The listener is set on every call so it captures this call's list and level; a listener
        // from an earlier call would index the wrong list.
        dbpopuplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				popWindow.dismiss();
				
				switch (type) {
				case 1:
					provinceId=maplist.get(position).get("code");
					System.out.println("--provinceId--->"+provinceId);
					// A different province triggers sendCity(2), which fills in the first city and
					// then its first area; picking the current province again changes nothing.
					if(!provinceId.equals(provinceIdtwo)){
						provinceIdtwo=provinceId;
						sendCity(2);
						province.setText(maplist.get(position).get("name"));
					}
					break;
               case 2:
            	   cityId=maplist.get(position).get("code");
            	   System.out.println("--cityId--->"+cityId);
            	   if(!cityId.equals(cityIdtwo)){
            		   cityIdtwo=cityId;
            		   // A new city refreshes only the area below it; the province stays as it is.
            		   sendArea(2);
            		   city.setText(maplist.get(position).get("name"));
            	   }
					break;
               case 3:
             	    areaId=maplist.get(position).get("code");
             	    System.out.println("--areaId--->"+areaId);
             	    // Areas have no children, so the choice is applied every time without
             	    // comparing against areaIdtwo.
             	    area.setText(maplist.get(position).get("name"));
					break;
				default:
					break;
				}
				
			}
		});
        
	    // Dims the activity to half opacity while the popup is open; the dismiss listener sets it
	    // back.
	    cbdao.setbackground(0.5f, ModifyAddressActivity.this);	
		popWindow.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 
	 * <p>Title: sendModify<／p>  
	 * <p>Description:修改地址请求 <／p>
	 */
	private void sendModify(){	
		json3=new JSONObject();
		
		try {
			// Only the modify request carries the address id, taken from the Address passed in.
			json3.put("addressid",adres.getAddress_id()+"");
			
			json3.put("name",name.getText().toString().trim());
			// Each region code is found by matching the shown name in the last fetched list. With
			// no match or an empty list, the code already held is sent, so a province left
			// untouched keeps its code from initText. If names repeat, the last match wins.
			String str=province.getText().toString().trim();
			for(int i=0;i<provincelist.size();i++){
				if(str.equals(provincelist.get(i).get("name"))){
					provinceId=provincelist.get(i).get("code");
				}
			}
			json3.put("provincecode",provinceId);
			
			str=city.getText().toString().trim();
			for(int i=0;i<citylist.size();i++){
				if(str.equals(citylist.get(i).get("name"))){
					cityId=citylist.get(i).get("code");
				}
			}
			json3.put("citycode",cityId);
			
			str=area.getText().toString().trim();
			for(int i=0;i<arealist.size();i++){
				if(str.equals(arealist.get(i).get("name"))){
					areaId=arealist.get(i).get("code");
				}
			}
			json3.put("areacode",areaId);
			json3.put("address", address.getText().toString().trim());
			// zipcode is always sent as an empty string.
			json3.put("zipcode","");
			json3.put("phone",phone.getText().toString().trim());
			// The checkbox maps to the strings "1" and "0", the same encoding that initText reads.
			if(isdefault.isChecked()){
				json3.put("isdefault", "1");
			}else{
				json3.put("isdefault", "0");
			}
			
			System.out.println("JSON3-------->"+json3.toString());		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonRequest3=new JsonObjectRequest(Method.POST, FaceParams.getSingleton().editAddress, json3, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d("--XIUGAI----->","response -> " +response.toString());
				
				UIHelper.hideDialogForLoading();
				
				// Clearing arealist here means a resubmit keeps the areaId already resolved rather
				// than matching the name again.
				arealist.clear();
				
				int code=response.optInt("code");
				// The screen closes only on code 1; with any other code or a network error it
				// stays open with the entered data.
				if(code==1){
					finish();
				}
			}
		
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("---收货地址---->",error.getMessage(), error);	
				UIHelper.hideDialogForLoading();
			}
		}){
			@Override
		    public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(ModifyAddressActivity.this,"");		
			}
		};
						
		jsonRequest3.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest3);	

	}
	
	/**
	 * 
	 * <p>Title: sendAdd<／p>  
	 * <p>Description: 请求增加地址<／p>
	 */
	private void sendAdd(){
		// Builds the same body as sendModify without addressid and posts it to the add endpoint;
		// the name-to-code lookups work the same way.
		json3=new JSONObject();
		try {
			
			json3.put("name",name.getText().toString().trim());
			String str=province.getText().toString().trim();
			for(int i=0;i<provincelist.size();i++){
				if(str.equals(provincelist.get(i).get("name"))){
					provinceId=provincelist.get(i).get("code");
				}
			}
			json3.put("provincecode",provinceId);
			
			str=city.getText().toString().trim();
			for(int i=0;i<citylist.size();i++){
				if(str.equals(citylist.get(i).get("name"))){
					cityId=citylist.get(i).get("code");
				}
			}
			json3.put("citycode",cityId);
			
			str=area.getText().toString().trim();
			for(int i=0;i<arealist.size();i++){
				if(str.equals(arealist.get(i).get("name"))){
					areaId=arealist.get(i).get("code");
				}
			}
			json3.put("areacode",areaId);
			json3.put("address", address.getText().toString().trim());
			json3.put("zipcode","");
			json3.put("phone",phone.getText().toString().trim());
			if(isdefault.isChecked()){
				json3.put("isdefault", "1");
			}else{
				json3.put("isdefault", "0");
			}
			
			System.out.println("JSON3-------->"+json3.toString());		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonRequest3=new JsonObjectRequest(Method.POST, FaceParams.getSingleton().addAddress, json3, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d("--XIUGAI----->","response -> " +response.toString());
				
				UIHelper.hideDialogForLoading();
				
				arealist.clear();
				
				int code=response.optInt("code");
				if(code==1){
					finish();
				}
			}
		
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("---收货地址---->",error.getMessage(), error);	
				UIHelper.hideDialogForLoading();
			}
		}){
			@Override
		    public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(ModifyAddressActivity.this,"");		
			}
		};
						
		jsonRequest3.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest3);	
	}
	
	
	

}
