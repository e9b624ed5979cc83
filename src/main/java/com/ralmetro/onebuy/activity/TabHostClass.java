/*
 * Hosts five tabs, each backed by its own activity, and drives them from a bottom radio group
 * instead of the TabHost's own indicators. onCreate builds the tabs using each tab's string
 * resource as both tag and indicator. The radio listener maps a checked button to the matching tag
 * and recolors the buttons. Results delivered to this host are passed on to whichever tab activity
 * is showing, if it implements OnTabActivityResultListener.
 */
package com.ralmetro.onebuy.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.catelog.CatelogActivity;
import com.ralmetro.onebuy.activity.duobao.DuoBaoActivity;
import com.ralmetro.onebuy.activity.newshow.NewShowActivity;
import com.ralmetro.onebuy.activity.showorder.ShowOrderActivity;
import com.ralmetro.onebuy.activity.single.SingleActivity;
import com.ralmetro.onebuy.util.OnTabActivityResultListener;

public class TabHostClass extends TabActivity {
    public RadioGroup	radioGroup;
    /**
     * Static, so it holds the host of the most recently created instance.
     */
    public static TabHost mth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tabhost);
        // Keeps the keyboard hidden on entry, and pans the window rather than resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN  
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        final String one=getString(R.string.tab_one);
        final String two=getString(R.string.tab_two);
        final String three=getString(R.string.tab_three);
        final String four=getString(R.string.tab_four);
        final String five=getString(R.string.tab_five);
        // getTabHost needs the tabhost layout to contain the TabHost with the platform's tabhost
        // id. Tabs are added in order, so the first tab added is shown first.
        mth=getTabHost();
        TabSpec ts1=mth.newTabSpec(one).setIndicator(one);
        Intent it1=new Intent(this,DuoBaoActivity.class);
        ts1.setContent(it1);
        mth.addTab(ts1);
        
        TabSpec ts2=mth.newTabSpec(two).setIndicator(two);
        Intent it=new Intent(this,NewShowActivity.class);
        ts2.setContent(it);
        mth.addTab(ts2);
        
        TabSpec ts3=mth.newTabSpec(three).setIndicator(three);
        Intent it3=new Intent(this,ShowOrderActivity.class);
        ts3.setContent(it3);
        mth.addTab(ts3);
        
        TabSpec ts4=mth.newTabSpec(four).setIndicator(four);
        Intent it4=new Intent(this,CatelogActivity.class);
        ts4.setContent(it4);
        mth.addTab(ts4);
        
        TabSpec ts5=mth.newTabSpec(five).setIndicator(five);
        Intent it5=new Intent(this,SingleActivity.class);
        ts5.setContent(it5);
        mth.addTab(ts5);
        
        radioGroup=(RadioGroup) findViewById(R.id.index_bottom_menu);
        // Only a change of checked button fires this, so tapping the button that is already
        // checked does nothing.
        radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case switches by the same string used as the tab's tag and passes the
				// button's position. That position assumes the group's children are laid out in
				// the order one to five.
				switch (checkedId) {
				case R.id.one:
					mth.setCurrentTabByTag(one);
					setFocusTextColor(group, 0);
					break;
				case R.id.two:
					mth.setCurrentTabByTag(two);
					setFocusTextColor(group, 1);
					break;
				case R.id.three:
					mth.setCurrentTabByTag(three);
					setFocusTextColor(group, 2);
					break;
				case R.id.four:
					mth.setCurrentTabByTag(four);
					setFocusTextColor(group, 3);
					break;
				case R.id.five:
					mth.setCurrentTabByTag(five);
					setFocusTextColor(group, 4);
					break;

				// Ids other than the five buttons leave the tab and colors unchanged.
				default:
					break;
				}
				
			}
		});
    }
    
    /**
     * Visits every child of the group and casts each to RadioButton. The one at currentIndex
     * turns red and the rest gray.
     */
    private void setFocusTextColor(RadioGroup group,int currentIndex){
    	// Every child is cast, so a non-RadioButton child in the group would throw
    	// ClassCastException.
    	for(int i=0;i<group.getChildCount();i++){
    		RadioButton rb=(RadioButton) group.getChildAt(i);
    		if(i==currentIndex){
    			rb.setTextColor(getResources().getColor(R.color.red));
    		}else{
    			rb.setTextColor(getResources().getColor(R.color.gray));
    		}
    	}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Only the tab showing now is asked, so a result meant for another tab goes to the current
    	// one or is dropped.
    	Activity subActivity = getLocalActivityManager().getCurrentActivity();
        if (subActivity instanceof OnTabActivityResultListener)
        {
           OnTabActivityResultListener listener = (OnTabActivityResultListener) subActivity;
           listener.onTabActivityResult(requestCode, resultCode, data);
        }
         // super still runs whether or not the result was forwarded.
         super.onActivityResult(requestCode, resultCode, data);
    }
}
