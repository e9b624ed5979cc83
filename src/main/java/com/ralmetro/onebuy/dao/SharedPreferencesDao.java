/*
 * Contract for saving and reading string, boolean, int and long values under string keys, with
 * each call taking a Context to reach the storage.
 */
package com.ralmetro.onebuy.dao;

import android.content.Context;


public interface SharedPreferencesDao {

	void setStringParam(Context context,String key,String value);
	void setBooleanParam(Context context,String key,boolean value);
	void setIntParam(Context context,String key,int value);
	void setLongParam(Context context, String key, long value);
	String getStringParam(Context context, String key);
	
	boolean getBooleanParam(Context context, String key);
	
	int getIntParam(Context context,String key);
	
	long getLongParam(Context context,String key);
	
}
