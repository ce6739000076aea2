/*
 * Loads the page named by the ec_url extra into the web view with geolocation, database and DOM
 * storage enabled, and reports the device position back to that page. When the page asks for
 * geolocation, a dialog that cannot be cancelled asks the user and hands the answer to the WebView
 * callback. The mListener field turns one location fix into a JSON reply for the page's
 * GPSLocation callback. It then removes itself from the application's GPS service, so each
 * registration yields one reply.
 */
package com.fenvero.aianzhuang.activity.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.briribex.common.util.StringUtil;
import com.briribex.data.cfg.ConfigUtil;
import com.briribex.org.widget.webview.webkit.EcWebChromeClient;
import com.briribex.org.widget.webview.webkit.EcWebViewClient;
import com.fenvero.aianzhuang.MyApplication;
import com.fenvero.aianzhuang.R;
import com.fenvero.aianzhuang.activity.WebBaseActivity;
import com.fenvero.aianzhuang.ui.widget.AlertDialogBase;

import java.util.Timer;
import java.util.TimerTask;

public class OpenGPSWebActivity extends WebBaseActivity {

	private String url;

	@Override
	public void onCreate(Context context, Bundle paramBundle) {
		super.onCreate(context, paramBundle);

		url = getIntent().getStringExtra("ec_url");
		// Joins the ec_url extra onto the configured 'weblocal' link head; this joined value
		// decides both what loads and whether load progress is shown.
		url= StringUtil.joinLocalUrl(ConfigUtil.newInstance(this).getLinkUrlHeadByType("weblocal"),url);
		ecWebView.getSettings().setDatabaseEnabled(true);
        // App-private 'database' directory, created by getDir if absent, that holds the
        // geolocation permission store set below.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        /**
         * 启用地理定位
         */
		ecWebView.getSettings().setGeolocationDatabasePath(dir);
		ecWebView.getSettings().setGeolocationEnabled(true);
		ecWebView.getSettings().setDomStorageEnabled(true);

		ecWebView.setEcWebChromeClient(new EcWebChromeClient(ecWebView) {
			
			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}
			
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				final AlertDialogBase alertDialogBase=new AlertDialogBase(OpenGPSWebActivity.this);
				alertDialogBase.setMessage("是否允许手机查询地理位置？");
				alertDialogBase.setTitle(R.string.dialog_text_title);
				alertDialogBase.addPositiveButton(getString(R.string.dialog_text_ok), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// invoke(origin, allow, retain): granting with retain true makes WebView
						// remember the permission for this origin, so the page is not prompted
						// again.
						callback.invoke(origin,true,true);
						alertDialogBase.dismiss();
					}
				});
				alertDialogBase.addNegativeButton(getString(R.string.dialog_text_cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Denying with retain false stores nothing, so the page's next location
						// request raises this dialog again.
						callback.invoke(origin,false,false);
						alertDialogBase.dismiss();
					}
				});
				// Back cannot close the dialog, so the callback gets its answer from one of the
				// two buttons.
				alertDialogBase.setCancelable(false);
				alertDialogBase.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
		ecWebView.setWebViewClient(new EcWebViewClient(ecWebView){

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				final Timer timer = new Timer();
				TimerTask tt = new TimerTask() {  
	    	        @Override  
	    	        public void run() { 
	    	        	timer.cancel();
	    	        }  
	    	    }; 
	    	    timer.schedule(tt, 50);
			}
			
		});
		ecWebView.loadUrl(url);
	}
	
	/** 定位SDK监听函数 */
	public BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location and a server error both send returncode -1 to the page's "GPSLocation"
			// callback.
			if (location == null || location.getLocType() == BDLocation.TypeServerError) {
				String text = "{ \"returncode\": \"-1\"}";
				ecWebView.loadPriceExcEventCallBack("GPSLocation",text);
			}else{

				// Network and criteria errors are sent back as the same failure reply.
				if(location.getLocType() == BDLocation.TypeNetWorkException || location.getLocType() == BDLocation.TypeCriteriaException){
					String text = "{ \"returncode\": \"-1\"}";
					ecWebView.loadPriceExcEventCallBack("GPSLocation",text);
				}else{
					// Success reply, e.g.
					// {"info":"<address>","returncode":"0","lng":"116.4","lat":"39.9","province":...,"city":...,"area":...};
					// the coordinates are written with the double's default text form, and every
					// value is sent as a string.
					String text = "{ \"info\": \""+ location.getAddrStr() +"\", \"returncode\": \"0\", \"lng\":\"" + location.getLongitude() 
							+ "\", \"lat\":\"" + location.getLatitude() + "\", \"province\":\""+ location.getProvince() 
							+"\", \"city\":\""+ location.getCity()+"\", \"area\":\""+ location.getDistrict()+"\"}";
					
					ecWebView.loadPriceExcEventCallBack("GPSLocation",text);
				}
				
			}
			
			// Runs after every branch, so the listener is removed after its first reply, whether
			// that reply reports success or failure.
			MyApplication.getInstance().stopGps(mListener);
		}
		
		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {
			
		}

	};

	
	@Override
	public boolean isShowProgressWithPageLoad() {
		// Shows a progress bar only when the joined URL passes StringUtil.isHttpUrl, so local
		// pages load without one.
		return StringUtil.isHttpUrl(url);
	}
	

}
