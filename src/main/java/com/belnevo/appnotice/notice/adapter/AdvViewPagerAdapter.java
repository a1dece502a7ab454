/*
 * Supplies the pages of a ViewPager carousel, one for each AdvBaseModel in pic_ids. Each page
 * inflates adv_item and loads the model's "midImgUrl" image, prefixed with
 * AppConstants.BASE_IMG_URL, through ImageUtils. A tap on the page posts a StatisClickEvent on the
 * default EventBus and then starts an activity chosen by the login flag and the model's turnType.
 */
package com.belnevo.appnotice.notice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.chat.event.StatisClickEvent;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.model.AdvBaseModel;
import com.belnevo.appnotice.model.BaseDataListObject;
import com.belnevo.appnotice.notice.NoticeDetailActivity;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.ImageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * @Description: 轮播广告
 */
public class AdvViewPagerAdapter extends PagerAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private ThreadWithDialogTask task;
	public ArrayList<AdvBaseModel> pic_ids;
	BaseDataListObject basedata;
	private ImageSize mImageSize;
	private DisplayImageOptions options;
	
	public AdvViewPagerAdapter(ArrayList<AdvBaseModel> pic_ids, Context context) {
		this.pic_ids = pic_ids;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		task = new ThreadWithDialogTask();
		mImageSize = new ImageSize(200, 200);
		// Images are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per
		// pixel against 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
        		.showImageOnFail(0).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing rather than failing.
		return pic_ids == null ? 0 : pic_ids.size();
	}
	
	@Override
	public int getItemPosition(Object object) {  
        // Reporting every page as gone makes the pager destroy and re-create all pages on
        // notifyDataSetChanged, so a changed pic_ids shows up at once.
        return POSITION_NONE;  
    }  

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so identity comparison
		// is enough.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added to the container.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View vv = inflater.inflate(R.layout.adv_item, null);
		final ImageView iv = (ImageView) vv.findViewById(R.id.iv_ad);
		// Position must be inside pic_ids or get throws; a null entry gets no image, and a tap on
		// it can only open WXEntryActivity.
		final AdvBaseModel advBaseModel = pic_ids.get(position);
		// The image loads only when the img map has the "midImgUrl" key; otherwise the layout's
		// default content stays.
		if (advBaseModel != null && advBaseModel.getImg() != null && advBaseModel.getImg().containsKey("midImgUrl")) {
			ImageUtils.display(AppConstants.BASE_IMG_URL+advBaseModel.getImg().get("midImgUrl"), options, new SimpleImageLoadingListener(){
		          @Override
		           public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		            	// The bitmap goes into the ImageView captured above, because display is
		            	// handed only the URL, options and listener.
		            	iv.setImageBitmap(loadedImage);
		                super.onLoadingComplete(imageUri, view, loadedImage);
		           }
		    });
		}
		vv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (advBaseModel != null) {
					EventBus.getDefault().post(new StatisClickEvent(advBaseModel.getBusinessId()));
				}
				Intent intent = new Intent();
				// The login flag is checked first, so while it is false turnType is ignored.
				if(!CustomApplication.app.isLogin){
					intent.setClass(context,  WXEntryActivity.class);
					context.startActivity(intent);
				}else{
					// A turnType of "1" treats link as a URL for MainWebActivity, and "2" treats
					// it as a notice id; any other value starts nothing after the click event.
					if(advBaseModel != null && "1".equals(advBaseModel.getTurnType())){
						intent.setClass(context,  MainWebActivity.class);
						intent.putExtra("url", advBaseModel.getLink());
						context.startActivity(intent);
					}else if(advBaseModel != null && "2".equals(advBaseModel.getTurnType())){
						intent.setClass(context, NoticeDetailActivity.class);
						intent.putExtra("NoticeId", advBaseModel.getLink());
						context.startActivity(intent);
					}
				}
			}
		});
		// The page was inflated with a null parent, so it is attached here, and the same view is
		// returned so that isViewFromObject matches it.
		container.addView(vv);
		return vv;
	}
	
}
