/*
 * Shows a read-only preview of a data card passed in the launching Intent under the key
 * "datacard": its title, content text, video text and up to three images. onCreate takes the
 * ImageLoader singleton and calls init, which reads the screen width, sets up the title bar and
 * then runs initView before initData. The order matters because initData writes into the views and
 * starts loads that use the loader and options that initView configures. setImages routes each
 * image model to one of three fixed slots and loads it asynchronously. The load callback then
 * resizes that slot so its height follows the image's aspect ratio.
 */
package com.belnevo.appnotice.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.model.DataCardNewModel;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 数据卡片预览
 *
 */
public class DataCardPreviewActivity extends BaseActivity{
	// 标题
	private View view_title;
	/**
	 * Title-bar views are looked up in setTitle inside the included view_title layout, not in
	 * initView.
	 */
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_right;

	/**
	 * Card content views filled by initData. An image slot is made visible by setImages only when
	 * an image model matches it.
	 */
	private TextView tv_datacard_name;
	private TextView tv_personal_info;
	private TextView tv_user_video_url;
	private ImageView iv_datacard_image1;
	private ImageView iv_datacard_image2;
	private ImageView iv_datacard_image3;

	/**
	 * Clicks on the delete and add buttons reach onClickListener, whose switch has a case only for
	 * the title back icon.
	 */
	private LinearLayout ll_bottom_button;
	private TextView tv_datacard_delete;
	private TextView tv_datacard_addToHold;
	
	/**
	 * Read from the "datacard" Intent extra. It stays null when the extra is absent, and initData
	 * then stops before loading any images.
	 */
	private DataCardNewModel mCardNewModel;
	/**
	 * Assigned in onCreate before init runs, because getScreenWidth reads the window manager
	 * through it.
	 */
	private Activity context;
	//获取屏幕的宽度
	private int width=-1;
	//判断图片的长和宽的倍数
	private double radio=-1;
	
	/**
	 * Obtained in onCreate and configured in initView. setImages then uses the loader together
	 * with options.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	 /**
	  * Built in initView as screen width by 322 pixels.
	  */
	 ImageSize size;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before init, otherwise every findViewById in initView and
		// setTitle returns null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_card_preview);
		// Must come before init: getScreenWidth dereferences context, and init calls it first.
		context=this;

		imageLoader = ImageLoader.getInstance();

		init();
	}

	private void init() {
		// Replaces the -1 default with the current display width in pixels.
		width=getScreenWidth();
		// The left text is hidden, the back icon is shown and the title is "预览". setTitle hides
		// both right-hand views itself.
		setTitle(View.GONE, View.VISIBLE, "预览", View.GONE);
		// Must run before initData, which fills these views and relies on options being built.
		initView();
		initData();
	}

	

	private void initView() {
		tv_datacard_name = (TextView) findViewById(R.id.tv_datacard_name);
		tv_personal_info = (TextView) findViewById(R.id.tv_personal_info);
		tv_user_video_url = (TextView) findViewById(R.id.tv_user_video_url);
		// setFlags replaces the paint's whole flag set with just the underline flag.
		tv_user_video_url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		iv_datacard_image1=(ImageView) findViewById(R.id.iv_datacard_image1);
		iv_datacard_image2=(ImageView) findViewById(R.id.iv_datacard_image2);
		iv_datacard_image3=(ImageView)findViewById(R.id.iv_datacard_image3);
		ll_bottom_button= (LinearLayout) findViewById(R.id.ll_bottom_button);
		tv_datacard_delete= (TextView) findViewById(R.id.tv_datacard_delete);
		tv_datacard_addToHold= (TextView) findViewById(R.id.tv_datacard_addToHold);
		tv_datacard_delete.setOnClickListener(onClickListener);
		tv_datacard_addToHold.setOnClickListener(onClickListener);
		
		// 设置图片宽高
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_datacard_image1.getLayoutParams();
		// One LayoutParams object is shared by all three slots, so each starts as a square the
		// width of the screen, e.g. 1080x1080 on a 1080-pixel display. setImages later gives the
		// loaded slot its own new params, so the other slots keep this square.
		lp.width = getScreenWidth();
		lp.height = getScreenWidth();
		iv_datacard_image1.setLayoutParams(lp);
		iv_datacard_image2.setLayoutParams(lp);
		iv_datacard_image3.setLayoutParams(lp);
  
        // The unlimited disk cache never evicts files by size; images accumulate in this
        // directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "AppDir/cache/images");
    	//使用UniversalImageLoader初始化
    	ImageLoaderConfiguration configuration=new ImageLoaderConfiguration.Builder(context)
    	.discCache(new UnlimitedDiskCache(cacheDir))//自定义缓存目录
    	.build();
    	// Universal Image Loader keeps the first configuration given to the singleton, so this
    	// cache setup takes effect only if nothing initialized the loader earlier.
    	imageLoader.init(configuration);

        // The camera drawable is set for the loading, empty-URI and failure states. RGB_565 stores
        // 2 bytes per pixel with no alpha, half of ARGB_8888.
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.camera) //设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.camera)  //设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.camera)	   //设置图片加载或解码过程中发生错误显示的图片
        .cacheInMemory(true) //设置下载的图片是否缓存在内存中
        .cacheOnDisc(true)   //设置下载的图片是否缓存在SD卡中
        .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
        .build();

        size=new ImageSize(getScreenWidth(), 322);
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = this.getIntent();
		// Without the extra, mCardNewModel keeps its previous value (null on a fresh activity) and
		// the guard below returns.
		if(intent.hasExtra("datacard")){
			mCardNewModel = (DataCardNewModel) intent.getSerializableExtra("datacard");
			if(mCardNewModel!=null){
				tv_datacard_name.setText(mCardNewModel.getTitle());
				// Inserts five spaces after every ":" to widen the gap after each label, e.g.
				// "Age:20" becomes "Age:     20". The model itself is changed, not just the text
				// shown. A null content throws NullPointerException here.
				mCardNewModel.setContent(mCardNewModel.getContent().replace(":", ":     "));
				tv_personal_info.setText(mCardNewModel.getContent());
				tv_user_video_url.setText(mCardNewModel.getVideo());
			}
		}

		if(mCardNewModel == null){
			return;
		}
		ArrayList<ImageBaseModel> imgs = mCardNewModel.getImg();
		// Each model is sent to setImages in list order. A null or empty list leaves the three
		// slots in their layout-defined state.
		if(imgs != null&& imgs.size()>0){
			for(int i = 0; i<imgs.size(); i++){
				final ImageBaseModel baseModel;
				baseModel = imgs.get(i);
				setImages(baseModel);//这个方法要去设置图片
			}
		}
	}

	/**
	 * Prefixes the server base to the model's relative path. A sort of "1", "2" or "3", or a bak5
	 * of "image1", "image2" or "image3", picks the slot; the first matching branch wins and a
	 * model matching none is ignored. Two models for one slot both load, and whichever callback
	 * finishes last shows its bitmap. targetView only records the slot chosen most recently.
	 */
	private void setImages(ImageBaseModel baseModel) {
		String imgUrl = "http://www.noticeserver.example/api"+baseModel.getImgUrl();
		if("1".equals(baseModel.getSort()) || "image1".equals(baseModel.getBak5()) ){
			iv_datacard_image1.setVisibility(View.VISIBLE);
			targetView = iv_datacard_image1;
			// The bitmap goes to the listener, not to a view. Only onLoadingComplete changes the
			// slot, so a failed load leaves it visible at its square size.
			imageLoader.loadImage(imgUrl, null, options, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					int width = loadedImage.getWidth();
			        int height = loadedImage.getHeight();
			        
			        //得到屏幕的宽高
			        DisplayMetrics  dm = new DisplayMetrics();  
					context.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
					
					// Target width is the screen width minus 24 pixels, e.g. 1056 on a 1080-pixel
					// screen.
					double target = getScreenWidth()-24;
					int scalledW;
					int scalledH;
					// Fits the longer side to target. Portrait 800x1200 on a 1080 screen:
					// 1200/1056 ≈ 1.136, scalledW = 800/1.136 ≈ 704, scalledH = 1056. Landscape
					// 1600x900: scalledW = 1056, scalledH = 900/(1600/1056) ≈ 594.
					if(width<=height){
						scalledW = (int)(width/((double)height/target));
						scalledH = (int)target;
						
					}else{
						scalledW = (int)target;
						scalledH = (int)(height/((double)width/target));
					}
					
					Matrix matrix = new Matrix();
					float scaleW=(float)(width*scalledW);//设置宽的缩放比例
					float scaleH=(float)(height*scalledH);//设置高的缩放比例
					matrix.postScale(scaleW, scaleH);
					//设置显示图片的布局参数
					//将来图片显示的高度，跟随宽度，等比例缩放。
					int targetHeight = ((getScreenWidth()-24)*height)/width;
					// The width is MATCH_PARENT, so targetHeight matches the drawn width only when
					// the slot's parent is screen width minus 24 wide.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							   LinearLayout.LayoutParams.MATCH_PARENT, targetHeight);
					// Gives 20 pixels of spacing below the slot. New params are created here
					// rather than editing the shared square lp from initView, so the other slots
					// stay unchanged.
					lp.bottomMargin=20;
					iv_datacard_image1.setLayoutParams(lp);
					iv_datacard_image1.setImageBitmap(loadedImage);
				}
			});
		}else if("2".equals(baseModel.getSort()) || "image2".equals(baseModel.getBak5())){
			// Same sizing as the first slot, applied to the second slot.
			iv_datacard_image2.setVisibility(View.VISIBLE);
			targetView = iv_datacard_image2;
			imageLoader.loadImage(imgUrl, null, options, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					int width = loadedImage.getWidth();
			        int height = loadedImage.getHeight();
			        
			        //得到屏幕的宽高
			        DisplayMetrics  dm = new DisplayMetrics();  
					context.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
					
					double target = getScreenWidth()-24;
					int scalledW;
					int scalledH;
					if(width<=height){
						scalledW = (int)(width/((double)height/target));
						scalledH = (int)target;
						
					}else{
						scalledW = (int)target;
						scalledH = (int)(height/((double)width/target));
					}
					
					Matrix matrix = new Matrix();
					float scaleW=(float)(width*scalledW);//设置宽的缩放比例
					float scaleH=(float)(height*scalledH);//设置高的缩放比例
					matrix.postScale(scaleW, scaleH);
					//设置显示图片的布局参数
					//将来图片显示的高度，跟随宽度，等比例缩放。
					int targetHeight = ((getScreenWidth()-24)*height)/width;
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
							   LinearLayout.LayoutParams.MATCH_PARENT, targetHeight);
					lp2.bottomMargin=20;
					iv_datacard_image2.setLayoutParams(lp2);
					iv_datacard_image2.setImageBitmap(loadedImage);
				}
			});
		}else if("3".equals(baseModel.getSort()) || "image3".equals(baseModel.getBak5()) ){
			// Same sizing as the first slot, applied to the third slot.
			iv_datacard_image3.setVisibility(View.VISIBLE);
			targetView = iv_datacard_image3;
			imageLoader.loadImage(imgUrl, null, options, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					int width = loadedImage.getWidth();
			        int height = loadedImage.getHeight();
			        
			        //得到屏幕的宽高
			        DisplayMetrics  dm = new DisplayMetrics();  
					context.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
					
					double target = getScreenWidth()-24;
					int scalledW;
					int scalledH;
					if(width<=height){
						scalledW = (int)(width/((double)height/target));
						scalledH = (int)target;
						
					}else{
						scalledW = (int)target;
						scalledH = (int)(height/((double)width/target));
					}
					
					Matrix matrix = new Matrix();
					float scaleW=(float)(width*scalledW);//设置宽的缩放比例
					float scaleH=(float)(height*scalledH);//设置高的缩放比例
					matrix.postScale(scaleW, scaleH);
					//设置显示图片的布局参数
					//将来图片显示的高度，跟随宽度，等比例缩放。
					int targetHeight = ((getScreenWidth()-24)*height)/width;
					LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
							   LinearLayout.LayoutParams.MATCH_PARENT, targetHeight);
					lp3.bottomMargin=20;
					iv_datacard_image3.setLayoutParams(lp3);
					iv_datacard_image3.setImageBitmap(loadedImage);
				}
			});
		}
	}
	
	/**
	  * 设置标题
	  */
	public void setTitle(int textLeft,int imgLeft,String title,int right) {
		// Looks up the title-bar views each time it is called. The right argument is not read;
		// both right-hand views are always hidden. The back icon is wired to onClickListener,
		// which finishes the activity.
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.GONE);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		iv_title_right.setVisibility(View.GONE);
	}

	/**
	 * Shared by the back icon and both bottom buttons. Only the iv_title_left id has a case; any
	 * other id falls through and does nothing.
	 */
	private View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.iv_title_left:
				finish();
				break;
			
			}
		}

	};
	/**
	 * Written by setImages before each load. The callbacks use their own slot fields directly, not
	 * this one.
	 */
	ImageView targetView=null;
	@Override
	protected void onResume() {
		super.onResume();
	
	}
	
	   //获取屏幕宽度
    public int getScreenWidth() {
        // Reads the display metrics on every call, so the result follows the orientation at that
        // moment. It needs context to be set already.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }
	
	/**
     * 根据Uri设置图片
     */
    private void setPics(String urls) {
    	// Splits on ";" and decodes each entry as a content URI, assigning bitmaps by position:
    	// entries 0, 1 and 2 go to slots 1 to 3. Any later entries are opened and decoded but not
    	// shown.
    	String[] imgs = urls.split(";");
        Bitmap bitmap;
        for (int i = 0; i < imgs.length; i++) {
            final String imgUrl = imgs[i];
            try {
                InputStream in = getContentResolver().openInputStream(Uri.parse(imgUrl));
                // decodeStream returns null for undecodable data, and setImageBitmap(null) then
                // clears that slot.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (i == 0) {
                	iv_datacard_image1.setVisibility(View.VISIBLE);
                	iv_datacard_image1.setImageBitmap(bitmap);
				}else if(i == 1){
					iv_datacard_image2.setVisibility(View.VISIBLE);
					iv_datacard_image2.setImageBitmap(bitmap);
				}else if(i == 2){
					iv_datacard_image3.setVisibility(View.VISIBLE);
					iv_datacard_image3.setImageBitmap(bitmap);
				}

            } catch (IOException e) {
                // An IOException affects only this entry; the loop continues and this slot keeps
                // its previous content.
                e.printStackTrace();
            }
        }
    }


	
}
