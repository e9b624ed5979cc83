/*
 * Stores key-value settings in one private SharedPreferences file named by SharedPreferencesNAME.
 * Each method opens that file lazily with the Context of the first call and keeps it in sp, so
 * later Context arguments are ignored. Setters also reuse one cached Editor and commit after each
 * put. Getters return a fixed default when a key is absent: an empty string, false or 0.
 */
package com.ralmetro.onebuy.dao;

import android.content.Context;
import android.content.SharedPreferences;


public class SharedPreferencesDaoImpl implements SharedPreferencesDao {

	private final String SharedPreferencesNAME = "com.lansanxiao.onebuy";
	private SharedPreferences sp = null;
	/**
	 * Created on the first setter call and shared by all setters; each commit writes the single
	 * pending put made just before it.
	 */
	private SharedPreferences.Editor editor = null;

	public void setStringParam(Context context, String key, String value) {
		if (sp == null)
			sp = context.getSharedPreferences(SharedPreferencesNAME,
					Context.MODE_PRIVATE);
		if (editor == null)
			editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, and its success flag is not checked.
		editor.commit();
	}
 
	public void setBooleanParam(Context context, String key, boolean value) {
		if (sp == null)
			sp = context.getSharedPreferences(SharedPreferencesNAME,
					Context.MODE_PRIVATE);
		if (editor == null)
			editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void setIntParam(Context context, String key, int value) {
		if (sp == null)
			sp = context.getSharedPreferences(SharedPreferencesNAME,
					Context.MODE_PRIVATE);
		if (editor == null)
			editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void setLongParam(Context context, String key, long value) {
		if (sp == null)
			sp = context.getSharedPreferences(SharedPreferencesNAME,
					Context.MODE_PRIVATE);
		if (editor == null)
			editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public String getStringParam(Context context, String key) {

		if (sp == null)
			sp = context.getSharedPreferences(SharedPreferencesNAME,
					Context.MODE_PRIVATE);

		// A missing key reads as an empty string rather than null.
		return sp.getString(key, "");
	}

	public boolean getBooleanParam(Context context, String key) {
		if (sp == null)
			sp = context.getSharedPreferences(SharedPreferencesNAME,
					Context.MODE_PRIVATE);

		return sp.getBoolean(key, false);
	}

	@Override
	public int getIntParam(Context context, String key) {
		if (sp == null)
			sp = context.getSharedPreferences(SharedPreferencesNAME,
					Context.MODE_PRIVATE);

		return sp.getInt(key, 0);
	}

	@Override
	public long getLongParam(Context context, String key) {
		if (sp == null)
			sp = context.getSharedPreferences(SharedPreferencesNAME,
					Context.MODE_PRIVATE);

		return sp.getLong(key, 0);
	}

}
