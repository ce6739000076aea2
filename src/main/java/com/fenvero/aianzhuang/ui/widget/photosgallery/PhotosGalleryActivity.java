/*
 * Shows image URLs passed in the launching Intent as full-screen pager pages with a
 * "position/count" counter, and saves the current page's image to external storage. initView reads
 * the URL list and hands it to a pager adapter, and onPageSelected keeps the counter in step as
 * pages change. The save button resolves relative URLs against a configured base, downloads the
 * image into a time-named .jpg, then requests a media scan. The field lastUrl is shared state that
 * ignores a second save of the same URL in a row.
 */
package com.fenvero.aianzhuang.ui.widget.photosgallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briribex.common.conn.JsonTools;
import com.briribex.common.conn.Response;
import com.briribex.common.imgsync.AsyncImageLoaderLocal;
import com.briribex.common.photocapture.mult.PhotoLocalImageHelper;
import com.briribex.common.util.StringUtil;
import com.briribex.common.util.TimeUtil;
import com.briribex.common.util.ToastUtil;
import com.briribex.common.widget.photosgallery.OnImgClickListener;
import com.briribex.data.cfg.ConfigUtil;
import com.fenvero.aianzhuang.MyApplication;
import com.fenvero.aianzhuang.R;
import com.fenvero.aianzhuang.activity.BaseActivity;
import com.fenvero.aianzhuang.ui.widget.LargePicturesPargeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图集展示
 */
public class PhotosGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,OnImgClickListener {
	private ViewPager photoGalleryViewPager;
	private TextView photoIndicatorText;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> urlList = new ArrayList<String>();
	private TextView saveBtn;
	private TextView backbtn;
	private String downloadurl;
	private String savaPath;
	private String imageName;
	/**
	 * URL of the most recent save; clicking save again on that same URL does nothing until a
	 * different URL has been saved.
	 */
	private String lastUrl=null;
	
	@Override
	public void onCreate(Context mContext, Bundle savedInstanceState) {
		initView();
		
	}

	public void initView() {
		
		photoGalleryViewPager = findViewById(R.id.photoGalleryViewPager);
		photoIndicatorText = findViewById(R.id.photoGalleryIndicator);
		saveBtn=findViewById(R.id.savebtn);
		backbtn=(TextView) findView(R.id.backbtn);
		
		// The URL text and the start index come from these exact extra keys; the index defaults to
		// 0 when absent.
		String strUrl = getIntent().getStringExtra("tab_bigpic_url");
		int index = getIntent().getIntExtra("tag_bigpic_index", 0);
		if(!StringUtil.isEmpty(strUrl)){
			// A null result is treated as "not a JSON list", so the text is split on commas
			// instead, e.g. "a.jpg,b.jpg" gives two pages.
			urlList = JsonTools.getStringList(strUrl);
			if(urlList==null){
				String[] urlArr = strUrl.split("\\,");
				urlList = Arrays.asList(urlArr);
			}
			if(urlList==null){
				ToastUtil.showLongToast(this, "图片显示异常！");
				return;
			}
			LargePicturesPargeAdapter adapter = new LargePicturesPargeAdapter(this, urlList, this);
			photoGalleryViewPager.setOffscreenPageLimit(0);
			photoGalleryViewPager.setAdapter(adapter);
			photoGalleryViewPager.setOnPageChangeListener(this);
			// The counter is 1-based: start index 2 in a list of 5 shows "3/5".
			photoGalleryViewPager.setCurrentItem(index);
			onChangeText(index+1,urlList.size());
		}
		
		//保存
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The list is still empty when no URL extra was supplied, so there is nothing to
				// save.
				if(urlList.isEmpty()){
					return;
				}
				int  current=photoGalleryViewPager.getCurrentItem();
				final String strUrl = urlList.get(current);
				// Empty entries and a repeat of the last saved URL are skipped.
				if(!strUrl.equals(lastUrl)&&!StringUtil.isEmpty(strUrl)){
					lastUrl=strUrl;
					// The file name comes from the current time, so successive saves get distinct
					// names in the format TimeUtil produces.
					imageName =  TimeUtil.getDateTimeString(System.currentTimeMillis())+".jpg";
					savaPath = Environment.getExternalStorageDirectory()
				            .getAbsolutePath()
				            + "/"
				            + "download"
				            +"/aaz/";
					
					File file = new File(savaPath);
					// 如果文件夹不存在，则创建新的文件夹
					if (!file.exists()) {
						file.mkdir();
					}
					
					// Base used to turn relative entries into full download URLs.
					String urlHead = ConfigUtil.newInstance(PhotosGalleryActivity.this).getLinkUrlHeadByType("weblocal");
					if (strUrl.startsWith("http://")|| strUrl.startsWith("https://")) {
						downloadurl = strUrl;
					} else {
						// Exactly one slash is kept at the join: "base/" + "/a.jpg" and "base" +
						// "a.jpg" both give "base/a.jpg".
						if (urlHead.endsWith("/")) {
							if (strUrl.startsWith("/")) {
								downloadurl=urlHead+ strUrl.substring(1);
							} else {
								downloadurl=urlHead + strUrl;
							}
						} else {
							if (strUrl.startsWith("/")) {
								downloadurl=urlHead + strUrl;
							} else {
								downloadurl=urlHead + "/" + strUrl;
							}
						}
					}
					 final String imagePath = savaPath+imageName;
					 // Downloads from downloadurl into imagePath; the callback below runs once the
					 // image has loaded.
					 AsyncImageLoaderLocal asyncImageLoaderLocal =  new AsyncImageLoaderLocal(PhotosGalleryActivity.this,downloadurl,imagePath);
					 asyncImageLoaderLocal.loadDrawable(null, new AsyncImageLoaderLocal.ImageCallback() {
							@Override
							public void imageLoaded(ImageView imageView, String imageUrl) {
								ToastUtil.showToast(PhotosGalleryActivity.this, "保存成功");
								File file = new File(imagePath);
								if (!file.exists()) {
									file.mkdir();
								}
								// The media-scanner broadcast makes the new file visible to
								// gallery apps.
								Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri uri = Uri.fromFile(file);
								intent.setData(uri);
								sendBroadcast(intent);
								PhotoLocalImageHelper.getInstance().clearPaths();
								PhotoLocalImageHelper.init(MyApplication.getInstance());
							}
						});
				}
			}
		});
		
		//返回
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Callers pass a 1-based position.
	 */
	private void onChangeText(int position,int count  ){
		photoIndicatorText.setText(String.format("%d/%d", position, count));
	}
	

	@Override
	public int getLayoutId() {
		
		return R.layout.activity_photosgallery;
	}

	@Override
	public String setTitle() {
		
		return null;
	}

	@Override
	public void DealData(Response msg) {
		

	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// The pager reports a zero-based page, so 1 is added before showing it.
		onChangeText(arg0+1, urlList.size());
	}

	@Override
	public void onClick(View v) {
		
		// Only a click from the pager view calls onFinish; any other view is ignored.
		switch (v.getId()) {
		case R.id.photoGalleryViewPager:
			onFinish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public boolean getFullScreen() {
		
		return true;
	}

	//侦听返回按扭
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
	        // When onReturnBack reports the back press as handled, the event is consumed here;
	        // otherwise the default handling runs.
	        if (onReturnBack()) {
				return true;
			}
	    }
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onImgClose() {
		
		finish();
		
	}
}
