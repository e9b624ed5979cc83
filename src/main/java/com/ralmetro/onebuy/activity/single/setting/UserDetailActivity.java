/*
 * Shows the user's profile and lets them edit the nickname, sex, birthday and head image, then
 * send the changes back. initView fetches the profile with a Volley POST and fills the views from
 * the reply. Each editable field has its own way in: an activity started for a result for the
 * nickname, a popup for sex, a popup of wheels for the birthday, and gallery or camera, then crop,
 * then a background upload for the photo. sexstr and filename hold the values that
 * sendUpdaterequest posts along with the shown nickname and birthday, and a successful update
 * triggers a fresh fetch. A single popWindow field holds whichever popup was opened last.
 */
package com.ralmetro.onebuy.activity.single.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonSyntaxException;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.dao.ChangeBckGroudDao;
import com.ralmetro.onebuy.dao.ChangeBckGroudDaoImpl;
import com.ralmetro.onebuy.domain.UserInfo;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.CircleImageView;
import com.ralmetro.onebuy.util.ScreenUtil;
import com.ralmetro.onebuy.util.UIHelper;
import com.ralmetro.onebuy.util.UploadUtil;
import com.wheelview.NumericWheelAdapter;
import com.wheelview.OnWheelScrollListener;
import com.wheelview.WheelView;

import java.io.File;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息详情页面
 */
public class UserDetailActivity extends BaseActivity implements OnClickListener {

	private ImageView activityleft = null;
	private TextView activitytitle = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private UserInfo userinfo = null;

	/**
	 * These request codes are how onActivityResult tells apart the gallery pick, the camera shot
	 * and the crop step, which all return to this activity.
	 */
	private final int SYS_INTENT_REQUEST = 0xff01;// 相册
	private final int CAMERA_INTENT_REQUEST = 0xff02;// 相机
	private final int RESULT_INTENT_REQUEST = 0xff03;// 剪裁
	private Intent intent = null;
	private CircleImageView pic = null;
	private ChangeBckGroudDao changedao = new ChangeBckGroudDaoImpl();
	private UploadUtil ut = null;
	/**
	 * The server-assigned name of the last uploaded head image, written by the handler. It stays
	 * empty until an upload reply arrives and is sent as "headimg" on update.
	 */
	private String filename = "";
	/**
	 * Holds "1" for male and "0" for female, as the sex popup writes it. It is first loaded from
	 * the fetched profile, so an update sends the stored value unless the user picks again.
	 */
	private String sexstr = "";

	private TextView mobile = null;
	private TextView nickname = null;
	private TextView sex = null;
	private TextView birth = null;
	private TextView level = null;
	private Button btnsure = null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0x0011:// 返回图片名称
				try {
					// The "reponse" key must match the key the upload thread puts into the bundle.
					// A reply that is not JSON or has no "filename" leaves filename unchanged and
					// only prints the trace.
					JSONObject json = new JSONObject(msg.getData().getString("reponse"));
					filename = json.getString("filename");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}

	};
	private PopupWindow popWindow = null;
	LayoutInflater inflater = null;
	private WheelView year;
	private WheelView month;
	private WheelView day;

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Wheel items are zero-based offsets from the adapter minimums 1950 and 1. For
			// example, year item 46 and month item 1 give 1996 and 2, so initDay gives the day
			// wheel 29 entries.
			int n_year = year.getCurrentItem() + 1950;// 年
			int n_month = month.getCurrentItem() + 1;// 月
			initDay(n_year, n_month);
		}
	};

	@Override
	public void initView() {// 初始化布局控件
		setContentView(R.layout.userdetail);// 设置页面信息

		activityleft = (ImageView) findViewById(R.id.activityleft);
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		activitytitle.setText("个人信息");
		activityleft.setOnClickListener(this);

		pic = (CircleImageView) findViewById(R.id.pic);
		mobile = (TextView) findViewById(R.id.mobile);
		nickname = (TextView) findViewById(R.id.nickname);
		sex = (TextView) findViewById(R.id.sex);
		birth = (TextView) findViewById(R.id.birth);
		level = (TextView) findViewById(R.id.level);

		pic.setOnClickListener(this);

		btnsure = (Button) findViewById(R.id.btnsure);
		btnsure.setOnClickListener(this);

		birth.setOnClickListener(this);
		sex.setOnClickListener(this);
		nickname.setOnClickListener(this);

		// The fetch is started only after every view is bound, because its callback writes
		// straight into them.
		sendUserrequest();// 获取用户资料
	}

	@Override
	public void destroyView() {// 销毁控件
		// References are dropped here so the views, popups' wheels and helpers can be collected
		// once the activity goes away.
		pic = null;
		mobile = null;
		nickname = null;
		sex = null;
		birth = null;
		level = null;

		activityleft = null;
		activitytitle = null;
		json = null;
		jsonRequest = null;
		userinfo = null;
		intent = null;
		changedao = null;
		ut = null;
		filename = null;
		sexstr = null;
		btnsure = null;

		year = null;
		month = null;
		day = null;
	}

	@Override
	public void onClick(View v) {// 控件监听方法
		switch (v.getId()) {
		case R.id.activityleft:
			finish();
			break;
		case R.id.btnsure:// 更改用户资料
			sendUpdaterequest();
			break;
		case R.id.pic:// 选择相册
			showadd(this, v);
			break;
		case R.id.nickname:
			// Request code 0x0011 is matched in onActivityResult, which takes the new name only
			// when the result code is also 0x0011.
			intent = new Intent(UserDetailActivity.this, ModifyNickNameActivity.class);
			intent.putExtra("nickname", nickname.getText().toString().trim());
			startActivityForResult(intent, 0x0011);
			break;
		case R.id.sex:// 选择性别
			showsex(this, v);
			break;
		case R.id.birth:
			showPopwindow(getDataPick(this));
			break;
		}
	}

	/**
	 * 获取用户资料
	 */
	private void sendUserrequest() {
		// The request body is empty; whatever identifies the user travels in the headers built by
		// Headmap.
		json = new JSONObject();
		jsonRequest = new JsonObjectRequest(Method.POST, FaceParams.getSingleton().getUserInfo, json,
				new Response.Listener<JSONObject>() {
					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						// Only a reply whose code is 1 fills the views; any other code leaves them
						// as they were. The mobile view shows the user id, and a sex of "1" shows
						// 男 while any other value shows 女.
						if (response.optInt("code") == 1) {
							try {
								userinfo = MyApplication.gson.fromJson(response.getJSONObject("userinfo").toString(),
										UserInfo.class);
								sexstr = userinfo.getSex();
								mobile.setText(userinfo.getId() + "");
								nickname.setText(userinfo.getNickname());
								if (userinfo.getSex().equals("1")) {
									sex.setText("男");
								} else {
									sex.setText("女");
								}
								birth.setText(userinfo.getBirthday());
								level.setText(userinfo.getLevelname());
								// The image loader is called only for a non-empty URL, so pic
								// keeps its default image otherwise.
								if (userinfo.getHeadimg() != null && !userinfo.getHeadimg().isEmpty()) {
									MyApplication.mImageLoader.displayImage(userinfo.getHeadimg(), pic);
								}
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("------->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {

			@Override
			public Map<String, String> getHeaders() {
				// Both requests in this class send the same headers, built by FaceParams for this
				// activity.
				return FaceParams.getSingleton().Headmap(UserDetailActivity.this, "");
			}
		};
		// Tagging with posttag groups the request so the shared queue can cancel it together with
		// others by tag.
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
	}

	/**
	 *  修改用户资料
	 */
	private void sendUpdaterequest() {
		try {
			// The birthday is the shown text, which is in yyyy-MM-dd form after the wheel picker.
			// headimg is empty unless a photo upload has finished. If a put throws, the request is
			// still sent with whatever keys were already added.
			json = new JSONObject();
			json.put("birthday", birth.getText().toString().trim());
			json.put("sex", sexstr);
			json.put("nickname", nickname.getText().toString().trim());
			json.put("headimg", filename);
		} catch (Exception e) {

		}
		jsonRequest = new JsonObjectRequest(Method.POST, FaceParams.getSingleton().updateUserInfo, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("----修改资料--->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						// Any successful reply, whatever its code, triggers a refetch so the views
						// show what the server now stores. A failure only hides the dialog.
						sendUserrequest();// 再次获取用户资料
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---修改资料---->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {

			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(UserDetailActivity.this, "");
			}
		};
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
	}

	/**
	 * 选择系统相册
	 */
	private void systemPhoto() {
		// The picked image's content URI comes back in the result data and is handed straight to
		// the crop step.
		intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, SYS_INTENT_REQUEST);
	}

	/**
	 * 调用相机
	 */
	private void cameraPhoto() {
		// The camera writes to cameraFile on external storage, so without mounted storage the shot
		// is not started at all.
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
			return;
		}
		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 照片存到裁剪读取的固定文件
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
		startActivityForResult(intent, CAMERA_INTENT_REQUEST);
	}

	/** The fixed external-storage file the camera saves to and the crop reads. */
	private File cameraFile() {
		// The camera write and the crop read both rebuild this same path, so the path never has to
		// be carried between the two steps.
		return new File(Environment.getExternalStorageDirectory() + "/dreamheadImage.jpg");
	}

	public void startPhotoZoom(Uri uri) {
		// The crop asks for a square of 150 by 150 with return-data true, so the cropped bitmap
		// comes back inside the result extras under "data" rather than as a file. setPicToView
		// reads it from there.
		intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, RESULT_INTENT_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0x0011:
			if (resultCode == 0x0011) {
				nickname.setText(data.getStringExtra("nick"));
			}

			break;
		case SYS_INTENT_REQUEST:
			// A cancelled pick returns null data; the resulting exception is caught and no crop
			// starts.
			try {
				startPhotoZoom(data.getData());
			} catch (Exception e) {
			}
			break;
		case CAMERA_INTENT_REQUEST:
			// The crop step is started on the fixed external-storage path the camera saved to; a
			// cancelled shot starts nothing.
			if (resultCode != RESULT_OK) {
				break;
			}
			startPhotoZoom(Uri.fromFile(cameraFile()));
			break;
		case RESULT_INTENT_REQUEST:
			// A cancelled crop returns null data, so nothing is shown or uploaded.
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
	}

	/**
	 * 把bitmap转换成文件
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// The cropped bitmap is shown at once, then written to a new file and uploaded. The file's
		// name is only known after the handler processes the server's reply.
		Bundle extras = picdata.getExtras();

		if (extras != null) {

			Bitmap photo = extras.getParcelable("data");// 获取剪裁后的图片
			pic.setImageBitmap(photo);
			if (photo != null) {
				// The image is saved in a "dream" folder on the SD card, which is created if it is
				// missing. The file name is the current time in milliseconds plus ".jpg", so each
				// crop gets its own file.
				String sdpath = ScreenUtil.getSDCardPath() + File.separator + "dream";
				File file = new File(sdpath);
				Log.e("此时路劲为:", sdpath);
				if (!file.exists()) {// 判断文件夹是否存在
					if (!file.isDirectory()) {// 如果不存在就创建文件夹
						file.mkdir();
					}
				}
				String filepath = sdpath + File.separator + Calendar.getInstance().getTimeInMillis() + ".jpg";
				final File filePic = new File(filepath);
				ScreenUtil.savePic(photo, filePic);

				ut = new UploadUtil();
				// The upload is network I/O, so it runs on a new thread. Its reply string reaches
				// the main thread through handler under what 0x0011 and the key "reponse".
				new Thread(new Runnable() {

					@Override
					public void run() {
						String rr = ut.uploadFile(filePic, FaceParams.getSingleton().URL_PREFIX + "servlet/UploadImg",
								UserDetailActivity.this);

						Message msg = new Message();
						Bundle bb = new Bundle();
						bb.putString("reponse", rr);
						msg.setData(bb);
						msg.what = 0x0011;
						handler.sendMessage(msg);
					}
				}).start();

			}

		}
	}

	/**
	 * 上传图片弹出菜单
	 * 
	 * @param context
	 * @param vv
	 *            父布局
	 */
	@SuppressWarnings("deprecation")
	private void showadd(Context context, View vv) {
		// The inflater is created on first use and shared by all three popups.
		if (inflater == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		View itwmclick = inflater.inflate(R.layout.choisepic, null, false);

		// Each popup replaces the popWindow reference. The background drawable together with
		// outside-touchable lets a touch outside dismiss the popup. The window is dimmed to 0.5
		// here, and PoponDismissListener restores it.
		popWindow = new PopupWindow(itwmclick, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popWindow.setAnimationStyle(R.style.AnimationPreview);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		changedao.setbackground(0.5f, this);

		TextView choisemobile = (TextView) itwmclick.findViewById(R.id.choisemobile);
		TextView choisecamer = (TextView) itwmclick.findViewById(R.id.choisecamer);
		TextView btncancel = (TextView) itwmclick.findViewById(R.id.cancel);

		choisemobile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				systemPhoto();// 相册
			}
		});

		choisecamer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				cameraPhoto();// 相机
			}
		});

		btncancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});

		popWindow.setOnDismissListener(new PoponDismissListener());
		// The menu is shown anchored at the bottom of the window that holds the tapped view.
		popWindow.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 选择性别菜单
	 */
	@SuppressWarnings("deprecation")
	private void showsex(Context context, View vv) {
		if (inflater == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		View itwmclick = inflater.inflate(R.layout.choisesex, null, false);

		popWindow = new PopupWindow(itwmclick, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popWindow.setAnimationStyle(R.style.AnimationPreview);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		changedao.setbackground(0.5f, this);

		TextView man = (TextView) itwmclick.findViewById(R.id.man);
		TextView women = (TextView) itwmclick.findViewById(R.id.women);
		TextView btncancel = (TextView) itwmclick.findViewById(R.id.cancel);

		man.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				// Only sexstr and the label change here; nothing is sent until the confirm button
				// is pressed.
				sexstr = "1";// 男
				sex.setText("男");
			}
		});

		women.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				sexstr = "0";// 女
				sex.setText("女");
			}
		});

		btncancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});

		popWindow.setOnDismissListener(new PoponDismissListener());
		popWindow.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Runs for every way a popup closes, including the buttons that call dismiss, so the dim set
	 * on open is always undone to full opacity.
	 */
	class PoponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			changedao.setbackground(1f, UserDetailActivity.this);
		}

	}

	/**
	 * 显示时间选择器
	 * 
	 * @param view
	 */
	private void showPopwindow(View view) {
		// The date view is passed in already built by getDataPick, whose buttons dismiss this same
		// popWindow.
		popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popWindow.setAnimationStyle(R.style.AnimationPreview);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		changedao.setbackground(0.5f, UserDetailActivity.this);

		popWindow.setOnDismissListener(new PoponDismissListener());
		popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 日期选择控件
	 * 
	 * @param context
	 * @return
	 */
	private View getDataPick(Context context) {
		// The year wheel runs from 1950 to the current year and the month wheel from 1 to 12. The
		// day wheel is sized for the current month, and all three start on today's date.
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1

		int curDate = c.get(Calendar.DATE);
		if (inflater == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		View view = inflater.inflate(R.layout.datapick, null);
		year = (WheelView) view.findViewById(R.id.year);
		year.setAdapter(new NumericWheelAdapter(1950, curYear));
		year.setLabel("年");// 单位
		year.setCyclic(true);// 是否可循环滑动
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setLabel("月");
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		initDay(curYear, curMonth);
		day.setLabel("日");
		day.setCyclic(true);

		// Each value is turned into an item index by subtracting its wheel minimum. For example,
		// year 1990 becomes item 40 and month 3 becomes item 2.
		year.setCurrentItem(curYear - 1950);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result is built as yyyy-MM-dd with zero padding. For example, month item 2
				// and day item 4 give "03" and "05".
				String yy = (year.getCurrentItem() + 1950) + "";
				String mm = null;
				String dd = null;

				if ((month.getCurrentItem() + 1) < 10) {
					mm = "0" + (month.getCurrentItem() + 1);
				} else {
					mm = (month.getCurrentItem() + 1) + "";
				}

				if ((day.getCurrentItem() + 1) < 10) {
					dd = "0" + (day.getCurrentItem() + 1);
				} else {
					dd = (day.getCurrentItem() + 1) + "";
				}
				birth.setText(yy + "-" + mm + "-" + dd);
				popWindow.dismiss();
			}
		});

		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});

		return view;
	}

	/**
	 * 根据年 月 获取对应的日
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDay(int year, int month) {
		// A year divisible by 4 counts as leap. So February gives 29 in 1996 and 28 in 1997;
		// months 4, 6, 9 and 11 fall to the default of 30.
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * 传入的是选择器选择的年份和月 而day是一个滑动的view
	 * 
	 * @param year
	 * @param month
	 */
	private void initDay(int year, int month) {
		// A new adapter with zero-padded labels replaces the old one on every year or month
		// change, so the day wheel length follows the pair that was chosen.
		day.setAdapter(new NumericWheelAdapter(1, getDay(year, month), "%02d"));
	}

}
