/*
 * Shows the page named by the ec_url extra, joined onto the configured 'weblocal' link head. The
 * black title bar is shown only for http URLs. getLayoutId also reads a statbarcolor query
 * parameter from the raw extra into a field before returning the base layout, and onResume calls
 * the version-update check each time the screen returns.
 */
package com.fenvero.aianzhuang.activity.web;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briribex.common.util.StringUtil;
import com.briribex.data.cfg.ConfigUtil;
import com.fenvero.aianzhuang.R;
import com.fenvero.aianzhuang.activity.WebBaseActivity;

public class OpenWebActivity extends WebBaseActivity {

	private String url;
	private String statusbarcolor="";
	@Override
	public void onCreate(Context context, Bundle paramBundle) {
		super.onCreate(context, paramBundle);
		url = getIntent().getStringExtra("ec_url");
		url = StringUtil.joinLocalUrl(ConfigUtil.newInstance(this).getLinkUrlHeadByType("weblocal"),url);		
		// The null check covers a layout that has no title bar.
		if(vTitleLayout != null) {
			if(StringUtil.isHttpUrl(url)) {
				vTitleLayout.setVisibility(View.VISIBLE);
				vTitleLayout.setBackgroundColor(getResources().getColor(R.color.title_bg_black));
			} else {
				vTitleLayout.setVisibility(View.GONE);
			}
		}

		ecWebView.loadUrl(url);
	}

	private void setColor(){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xffff7000);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on first start.
		onDealVersionUpdate(false);
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();       
    }

	
	@Override
	public boolean isShowProgressWithPageLoad() {
		return StringUtil.isHttpUrl(url);
	}
	@Override
	public int getLayoutId(){
		String url = getIntent().getStringExtra("ec_url");
		if(!StringUtil.isEmpty(url)){
			// Example: a.html?x=1&statbarcolor=ff7000&y=2 keeps x=1&statbarcolor=ff7000&y=2, moves
			// index just past the '=', and cuts at the next '&' to give ff7000. If no later '&' is
			// found, everything after the '=' is taken.
			if(url.indexOf("?")>=0){
				if(url.indexOf("statbarcolor=")>=0) {
					url=url.substring(url.indexOf("?") + 1);
					int index=url.indexOf("statbarcolor=")+"statbarcolor=".length();
					int index2=url.indexOf("&",index);
					if(index2>0)
						statusbarcolor=url.substring(index,index2);
					else
						statusbarcolor=url.substring(index);
				}
			}
		}

		return super.getLayoutId();
	}

}
