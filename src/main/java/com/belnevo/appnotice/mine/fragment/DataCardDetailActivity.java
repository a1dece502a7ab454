/*
 * Lets the user create or edit a data card made of a title, a video link, free text and up to
 * three images, then saves it to the server. onCreate calls init, which wires the title bar, sizes
 * the three image slots and calls initData; when the launching intent carries a "datacard" extra,
 * initData switches to edit mode and fills the fields and slots. Tapping a slot records
 * currentImageView and currentImagePosition, then a camera or gallery pick returns through
 * onActivityResult to CompressImage, whose OnTaskDone uploads the file with SendUserPhoto. The
 * upload callback updates imageLists, the slot's view tag and the displayed image. Saving
 * validates the inputs, then SaveDataCardTask calls initDataCard to fill mCardModel, including the
 * comma-joined image ids taken from the slot tags, and posts it as an add or an update.
 * camera_fileName and currentImagePosition outlive activity recreation through the instance-state
 * callbacks.
 */
package com.belnevo.appnotice.mine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.interfaces.NetUtil;
import com.belnevo.appnotice.model.DataCardBaseModel;
import com.belnevo.appnotice.model.DataCardModel;
import com.belnevo.appnotice.model.DataCardNewModel;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.RequestVo;
import com.belnevo.appnotice.model.UploadImgModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.AppFinal;
import com.util.tool.DisplayUtil;
import com.util.tool.ImageUtils;
import com.util.tool.LogUtils;
import com.util.tool.UiUtil;
import com.util.tool.UpLoadImgParser;
import com.util.weight.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DataCardDetailActivity extends BaseActivity {

	/**
	 * The activity itself, used for toasts, task dialogs and dp-to-px conversion.
	 */
	private Activity context;
	private String TAG = "==DataCardDetailActivity==";
	private TextView tv_datacard_preview;
	private TextView tv_datacard_save;
	private ImageView iv_datacard_image1,iv_datacard_image2,iv_datacard_image3;
	private EditText et_datacard_name,et_user_video_url,et_personal_info;
	private String datacard_name,user_video_rul,user_info;
	
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private TextView tv_title;
	private TextView tv_title_right;
	private ImageView iv_title_right;
	private View view_title;
	
	/**
	 * Display URL per slot, keyed "image1" to "image3"; written by setImages and by the upload
	 * callback.
	 */
	private HashMap<String, String> images = new HashMap<String, String>();
	private HttpInterfaces interfaces;
	private ThreadWithDialogTask task;
	private int screenWidth;
	private ImageView currentImageView;
	private int currentImagePosition = -1;
	/**
	 * One flag per slot, set to true by setImages and the upload callback; the save click requires
	 * at least one of them to be true.
	 */
	private boolean isUploadOne = false,isUploadTwo = false,isUploadThree = false;
	/**
	 * True only when the activity was opened with a "datacard" extra; it selects the update
	 * service, keeps the original create time and lets setImages tag list entries with their slot
	 * key.
	 */
	private boolean isUpdate = false;
	/**
	 * Crop output URI per slot position; written only for request code 3.
	 */
	private HashMap<Integer,String> imgUrls = new HashMap<Integer, String>();
	/**
	 * Images of the card; each entry carries its slot key in bak5, so a new upload for a slot can
	 * replace that slot's entry.
	 */
	private ArrayList<ImageBaseModel> imageLists = new ArrayList<ImageBaseModel>();
	/**
	 * Card passed in for editing and sent to the preview screen.
	 */
	private DataCardNewModel mCardNewModel = new DataCardNewModel();
	/**
	 * Payload sent on save; initData copies the incoming card into it, so an update carries the
	 * existing id.
	 */
	private DataCardModel mCardModel = new DataCardModel();
	/**
	 * Captured when the activity is constructed; initDataCard reloads it from the application if
	 * it is still null.
	 */
	LoginBaseModel loginBaseModel = CustomApplication.app.loginBaseModel;
	private DisplayImageOptions options;
	/**
	 * Comma-joined image ids built by initDataCard and stored in mCardModel.
	 */
	private String imgIds = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_card_detail);
		context = this;
		// task runs the compress and save jobs with a progress message; interfaces performs the
		// save request.
		task = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);
		init();
	}

	private void init() {
		// Must run before initData, because setTitle looks up tv_title and initData sets its text
		// in edit mode.
		setTitle(TextView.GONE, ImageView.VISIBLE, "新建资料卡", TextView.GONE);
		tv_datacard_preview = (TextView) findViewById(R.id.tv_datacard_preview);
		tv_datacard_save = (TextView) findViewById(R.id.tv_datacard_save);
		iv_datacard_image1 = (ImageView) findViewById(R.id.iv_datacard_image1);
		iv_datacard_image2 = (ImageView) findViewById(R.id.iv_datacard_image2);
		iv_datacard_image3 = (ImageView) findViewById(R.id.iv_datacard_image3);
		et_datacard_name = (EditText) findViewById(R.id.et_datacard_name);
		et_user_video_url = (EditText) findViewById(R.id.et_user_video_url);
		et_personal_info = (EditText) findViewById(R.id.et_personal_info);
		tv_datacard_preview.setOnClickListener(onClickListener);
		tv_datacard_save.setOnClickListener(onClickListener);
		screenWidth = getScreenWidth();
		
		// Each slot is a square of (screen width − 52dp) / 3. For example, a 1080px screen at 3x
		// density gives 52dp = 156px and (1080 − 156) / 3 = 308px. The same LayoutParams object is
		// applied to all three slots.
		ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) iv_datacard_image1.getLayoutParams();
		lp.width = (screenWidth - DisplayUtil.dip2px(context,52)) / 3;
		lp.height = (screenWidth - DisplayUtil.dip2px(context,52)) / 3;
		iv_datacard_image1.setLayoutParams(lp);
		iv_datacard_image2.setLayoutParams(lp);
		iv_datacard_image3.setLayoutParams(lp);
		
		iv_datacard_image1.setOnClickListener(onClickListener);
		iv_datacard_image2.setOnClickListener(onClickListener);
		iv_datacard_image3.setOnClickListener(onClickListener);
		
		// Shows the camera drawable while loading, for an empty URI and on failure, so an empty
		// slot looks like an add-photo button. RGB_565 stores 2 bytes per pixel instead of the 4
		// used by ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.camera)
		.showImageForEmptyUri(R.drawable.camera).showImageOnFail(R.drawable.camera)
		.cacheInMemory(true).cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build(); // 构建完成
		initData();
	}
	
	private void initData() {
		Intent intent = getIntent();
		// Without the extra, the screen stays in create mode with empty fields and empty slots.
		if(intent.hasExtra("datacard")){
			mCardNewModel = (DataCardNewModel) intent.getSerializableExtra("datacard");
			mCardModel = new DataCardModel();
			mCardModel.setId(mCardNewModel.getId());
			mCardModel.setMemberId(mCardNewModel.getMemberId());
			mCardModel.setContent(mCardNewModel.getContent());
			mCardModel.setTitle(mCardNewModel.getTitle());
			mCardModel.setVideo(mCardNewModel.getVideo());
			mCardModel.setState(mCardNewModel.getState());
			mCardModel.setCreateTime(mCardNewModel.getCreateTime());
			mCardModel.setImgId(mCardNewModel.getImgId());
			
			isUpdate = true;
			tv_title.setText("修改资料卡");
			if(null != mCardNewModel){
				et_datacard_name.setText(mCardNewModel.getTitle());
				et_personal_info.setText(mCardNewModel.getContent());
				et_user_video_url.setText(mCardNewModel.getVideo());
				ArrayList<ImageBaseModel> imgs = mCardNewModel.getImg();
				// The list is now the same object as the card's img list, so later additions and
				// removals also show up in mCardNewModel.
				imageLists = imgs;
				if(null != imgs && imgs.size() > 0){
					for (int i = 0; i < imgs.size(); i++) {
						// An image without a sort goes to the slot matching its 1-based position;
						// for example, the second image with no sort goes to slot "2".
						String sort;
						if(!TextUtils.isEmpty(imgs.get(i).getSort())){
							sort = imgs.get(i).getSort();
						} else {
							sort = (i + 1) + "";
						}
						// The image id becomes the slot's view tag, which initDataCard later joins
						// into imgIds.
						setImages(sort, "http://www.cardhost.example/files" + imgs.get(i).getImgUrl(), imgs.get(i).getId());
					}
				} 
			} 
		} 
	}
	
	/**
	 * Shows an image in the slot named by sort ("1", "2" or "3"); any other value is only logged.
	 * The view tag receives the image id that initDataCard later joins. In edit mode the list
	 * entry with this image id is tagged with the slot key.
	 */
	private void setImages(String sort, String respUrl, String imgId) {
		if("1".equalsIgnoreCase(sort)){
			isUploadOne = true;
			targetView = iv_datacard_image1;
			iv_datacard_image1.setTag(imgId);
			images.put("image1", respUrl);
			// An entry that already has a slot key keeps it; only untagged entries get this slot's
			// key.
			if(isUpdate && TextUtils.isEmpty(imageOf(imgId).getBak5())){
				imageOf(imgId).setBak5("image1");
			}
			// The bitmap is set on the slot view once loading completes, replacing the camera
			// placeholder.
			ImageUtils.display(respUrl, options, new SimpleImageLoadingListener(){

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					iv_datacard_image1.setImageBitmap(loadedImage);
				}
				
			});
		} else if("2".equalsIgnoreCase(sort)){
			targetView = iv_datacard_image2;
			isUploadTwo = true;
			iv_datacard_image2.setTag(imgId);
			images.put("image2", respUrl);
			if(isUpdate && TextUtils.isEmpty(imageOf(imgId).getBak5())){
				imageOf(imgId).setBak5("image2");
			}
			ImageUtils.display(respUrl, options, new SimpleImageLoadingListener(){

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					iv_datacard_image2.setImageBitmap(loadedImage);
				}
				
			});
		} else if("3".equalsIgnoreCase(sort)){
			targetView = iv_datacard_image3;
			isUploadThree = true;
			iv_datacard_image3.setTag(imgId);
			images.put("image3", respUrl);
			if(isUpdate && TextUtils.isEmpty(imageOf(imgId).getBak5())){
				imageOf(imgId).setBak5("image3");
			}
			ImageUtils.display(respUrl, options, new SimpleImageLoadingListener(){

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					iv_datacard_image3.setImageBitmap(loadedImage);
				}
				
			});
		}
		LogUtils.i("imageurl--" + respUrl);
	}

	/** The entry of imageLists whose id is imgId. */
	private ImageBaseModel imageOf(String imgId) {
		// Linear scan in list order; the first entry with a matching id wins, and null is returned
		// when none matches.
		for (ImageBaseModel model : imageLists) {
			if (imgId.equals(model.getId())) {
				return model;
			}
		}
		return null;
	}

	public void setTitle(int textLeft, int imgLeft, String title, int right) {
		// Every title-bar view is looked up inside view_title; the left image acts as the back
		// button and routes to the shared click listener.
		view_title = this.findViewById(R.id.view_title);

		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);

		tv_title_left = (TextView) view_title
				.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);

		iv_title_left = (ImageView) view_title
				.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

		tv_title_right = (TextView) view_title
				.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);

		iv_title_right = (ImageView) view_title
				.findViewById(R.id.iv_title_right);
		// The right-hand image is hidden whatever arguments are passed.
		iv_title_right.setVisibility(ImageView.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Slot taps store the target view and its position 1–3 before opening the picker. The
			// picked image comes back later through onActivityResult, and SendUserPhoto reads both
			// values to choose the slot and the upload's sort field.
			switch (v.getId()) {
			case R.id.iv_datacard_image1:
				currentImageView = iv_datacard_image1;
				currentImagePosition = 1;
				showPickPhotoPopupWindow();
				break;
			case R.id.iv_datacard_image2:
				currentImageView = iv_datacard_image2;
				currentImagePosition = 2;
				showPickPhotoPopupWindow();
				break;
			case R.id.iv_datacard_image3:
				currentImageView = iv_datacard_image3;
				currentImagePosition = 3;
				showPickPhotoPopupWindow();
				break;
			case R.id.tv_datacard_preview:
				previewDataCard();
				break;
			case R.id.tv_datacard_save:
				// The name must be non-empty after trimming, and any newlines are removed.
				datacard_name = et_datacard_name.getText().toString().trim();
				datacard_name = datacard_name.replace("\n", "");
				if(TextUtils.isEmpty(datacard_name)){
					UiUtil.showToast(context, "请输入资料卡名称");
					return;
				}
				user_video_rul = et_user_video_url.getText().toString().trim();
				if(TextUtils.isEmpty(user_video_rul)){
					user_video_rul = "";
				}
				user_info = et_personal_info.getText().toString().trim();
				// At least one slot must hold an image that was loaded or uploaded.
				if(!isUploadOne && !isUploadTwo && !isUploadThree){
					UiUtil.showToast(context, "请至少上传一张图片");
					return;
				}
				// With a network connection, the save runs as SaveDataCardTask under a progress
				// message.
				if(NetUtil.hasNetwork(context)){
					task.RunWithMsg(context, new SaveDataCardTask(), "保存中...");
				} else {
					saveToLocal();
				}
				break;
			case R.id.iv_title_left:
				// Hides the keyboard before the activity finishes.
				closeWindowSoftInput();
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	private void previewDataCard(){
		// Reads the current field text without validating it, so the preview shows whatever the
		// user has typed so far.
		datacard_name = et_datacard_name.getText().toString().trim();
		user_video_rul = et_user_video_url.getText().toString().trim();
		user_info = et_personal_info.getText().toString().trim();
		String imgPaths = "";
		mCardNewModel.setTitle(datacard_name);
		mCardNewModel.setVideo(user_video_rul);
		mCardNewModel.setContent(user_info);
		// Passes the live image list, including the slot keys in bak5.
		mCardNewModel.setImg(imageLists);
		Intent intent = new Intent(this, DataCardPreviewActivity.class);
		intent.putExtra("datacard", mCardNewModel);
		intent.putExtra("urls", imgPaths);
		startActivity(intent);
	}
	
	private void showPickPhotoPopupWindow() {
		// Builds the dialog with three choices: camera (request 1), gallery (request 2) and
		// cancel. Each choice dismisses the dialog.
		View pview = LayoutInflater.from(this).inflate(R.layout.layout_pick_photo_select, null);
		TextView tv_pick_from_take = (TextView) pview.findViewById(R.id.tv_pick_from_take);
		TextView tv_pick_from_dicm = (TextView) pview.findViewById(R.id.tv_pick_from_dicm);
		TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		tv_pick_from_dicm.setText("从相册中选择");
		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1.0f, 0.216f, 1.0f);
		
		builder.show();
		tv_show_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					builder.dismiss();
				}
			});
		tv_pick_from_take.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
				builder.dismiss();
			}
		});
		tv_pick_from_dicm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPic();
				builder.dismiss();
			}
		});
		tv_show_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled pick leaves the slot unchanged.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				// camera_fileName is set by takePhoto and restored after recreation; an empty
				// value means the path was lost.
				if(TextUtils.isEmpty(camera_fileName)){
					UiUtil.showToast(context, "获取图片失败,请重试");
					return;
				}
				Uri uri = Uri.fromFile(new File(camera_fileName));
				if(uri == null){
					UiUtil.showToast(context, "获取图片失败");
					return;
				}			
				task.RunWithMsg(context, new CompressImage(uri), "压缩图片...");
				break;
			case 2:
				// Resolves the picked content URI to a file path, so CompressImage can decode the
				// image from disk.
				String pathString = AppFinal.getPath(this, data.getData());
				Uri uri1 = Uri.fromFile(new File(pathString));
				if(uri1 == null){
					UiUtil.showToast(context, "获取图片失败");
					return;
				}
				task.RunWithMsg(context, new CompressImage(uri1), "压缩图片...");
				break;
			// Request 3 returns the crop output written to imgName in the upload cache directory.
			case 3:
				try {
					imgUrls.put(currentImagePosition, uritempFile.toString());
					SendUserPhoto(currentImageView, imgName, null,false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
	
	/**
	 * TaskMain decodes, scales, compresses and rotates the picked image, then writes it to the
	 * upload cache directory. OnTaskDone then uploads that file into currentImageView's slot.
	 */
	private class CompressImage implements ThreadWithDialogListener {
		private Uri imageUri;
		private Bitmap bitmap;

		public CompressImage(final Uri _imageUri) {
			imageUri = _imageUri;
		}
		@Override
		public boolean TaskMain() {
			try {
					// The image is decoded scaled down to bounds of 1000 by 1400, then passed to
					// ImageUtils.compress with the value 500.
					bitmap = ImageUtils.getSmallBitmap(imageUri.getPath(), 1000, 1400);
					if(bitmap != null){
						bitmap = ImageUtils.compress(context, bitmap, 500);
					}
					// Only the EXIF 90, 180 and 270 orientations rotate the image; any other tag
					// value, or a missing EXIF block, leaves degree at 0.
					int degree = 0;
					ExifInterface exif = null;
					try {
						exif = new ExifInterface(imageUri.getPath());
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (exif != null) {
						// get orientation
						int ori = exif.getAttributeInt(
								ExifInterface.TAG_ORIENTATION, 0);
						// get rotate degree
						switch (ori) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							degree = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							degree = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							degree = 270;
							break;
						}
					}
					if (degree != 0) {
						// Adjust rotation
						Matrix m = new Matrix();
						m.postRotate(degree);
						// Redraws the bitmap rotated by the EXIF angle, so a photo taken sideways
						// is stored upright.
						bitmap = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), m, true);
					}
			} catch (final Exception e) {
				// After an exception, execution still continues to the write step with whatever
				// bitmap holds.
				try {
					UiUtil.showToast(context, "压缩异常,请稍后重试");
				} catch (Exception e1) {
					e1.printStackTrace();
					return false;
				}
			}
			try {
				// Nothing is written when no bitmap was decoded; OnTaskDone reports that case.
				if (bitmap == null) {
					return true;
				}
				// The file name is the current time in milliseconds plus ".jpg"; only this name,
				// not the full path, is passed to SendUserPhoto. The JPEG is written at quality
				// 50.
				imgName = System.currentTimeMillis() + ".jpg";
				File f = new File(AppFinal.CACHE_DIR_UPLOADING_IMG,
						imgName);
				FileOutputStream fos = new FileOutputStream(f);
				bitmap.compress(
						android.graphics.Bitmap.CompressFormat.JPEG, 50, fos);
				fos.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		@Override
		public boolean OnTaskDone() {
			// A null bitmap means no image was produced, so nothing is uploaded.
			if (bitmap == null) {
				UiUtil.showToast(context, "获取图片失败");
				return false;
			}
			// The bitmap is recycled before upload because the upload reads the JPEG file written
			// in TaskMain.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
			SendUserPhoto(currentImageView, imgName, null, false);
			return false;
		}
		@Override
		public boolean OnTaskDismissed() {
			return false;
		}
	};


	public void takePhoto() {
		// The photo is written to the image cache directory as "nc_" plus milliseconds ".jpg". The
		// path is kept in camera_fileName because an EXTRA_OUTPUT capture returns no data in its
		// result.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File cameraFile = new File(AppFinal.CACHE_DIR_IMAGE,
				("nc_" + System.currentTimeMillis()) + ".jpg");
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(cameraFile));
		camera_fileName = cameraFile.getAbsolutePath();
		startActivityForResult(cameraIntent, 1);
	}
	public void selectPic() {
		// Opens a chooser over content of the image type; the result arrives as request 2.
		Intent localIntent = new Intent(Intent.ACTION_GET_CONTENT);
		localIntent.setType(AppFinal.IMAGE_UNSPECIFIED);
		startActivityForResult(
				Intent.createChooser(localIntent, "选择图片"),
				2);
	}

	/**
	 * File name shared by CompressImage, startPhotoZoom and SendUserPhoto; it is relative to the
	 * upload cache directory.
	 */
	String imgName;
	Uri uritempFile;
	
	/**
	 * Asks for a 1:1 crop at 800 by 800 pixels, written as JPEG to a new imgName in the upload
	 * cache directory; the result arrives as request 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, AppFinal.IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 800);
		intent.putExtra("outputY", 800);
		imgName = System.currentTimeMillis() + ".jpg";
		uritempFile = Uri.parse("file:///" + AppFinal.CACHE_DIR_UPLOADING_IMG
				+ "/" + imgName);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}
	
	/**
	 * 上传资料卡图片到服务器
	 */
	public void SendUserPhoto(final ImageView imageView,final String imgPath,
			final Drawable drs, final boolean useFullFilePath) {
		Map<String, String> parMap = new HashMap<String, String>();
		parMap.put("imgType", "ANN");
		parMap.put("sort", currentImagePosition + "");
		if(CustomApplication.app.loginBaseModel!=null && !TextUtils.isEmpty(CustomApplication.app.loginBaseModel.getId())){
			parMap.put("businessId",CustomApplication.app.loginBaseModel.getId());
		}
		// Form fields: image type "ANN", the slot number from currentImagePosition as sort, and
		// businessId when a logged-in user with an id exists.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("imgType", "ANN");
		map.put("sort", currentImagePosition + "");
		if(CustomApplication.app.loginBaseModel!=null && !TextUtils.isEmpty(CustomApplication.app.loginBaseModel.getId())){
			map.put("businessId", CustomApplication.app.loginBaseModel.getId());
		}
		HashMap<String, String> mapFile = new HashMap<String, String>();
		// The image is sent as the file part "file2".
		mapFile.put("file2", imgPath);
		UpLoadImgParser jsonParser = new UpLoadImgParser();
		RequestVo reqVo = new RequestVo();
		reqVo.requestDataMap = map;
		reqVo.jsonParser = jsonParser;
		reqVo.requestFileMap = mapFile;
		reqVo.useFullFilePath = useFullFilePath;
		reqVo.fullUrl = AppConstants.URL_POST_INENTIFICATION_IMG_UPLOAD;
		reqVo.useFullUrl = true;
		reqVo.showDlg = true;
		super.getDataByPost(reqVo, new DataCallback<UploadImgModel>() {

					@Override
					public void processData(UploadImgModel vo, boolean paramBoolean) {
						// A null response and a non-"success" status both show the failure toast
						// and leave the slot unchanged.
						if (vo == null) {
							UiUtil.showToast(context, "图像上传失败！");
							return;
						} else {
							if ("success".equals(vo.getStatus())) {
								UiUtil.showToast(context, "图像上传成功！");
								String newImgUrl = "";
								ImageBaseModel model = vo.getData();
								LogUtils.i("upload image result--"+model.toString());
								
								if(null != model){
									newImgUrl = model.getImgUrl();
								}
								Log.d(TAG, "newImgUrl:" + newImgUrl);
								// The slot is chosen from the view passed in. Each case removes
								// the first list entry that carries the same slot key, then adds
								// the new model under that key. This keeps at most one entry per
								// slot that was filled this way, and setImages then shows the new
								// image.
								switch (imageView.getId()) {
								case R.id.iv_datacard_image1:
									isUploadOne = true;
									// The new image id becomes the slot's tag, which initDataCard
									// joins into imgIds.
									iv_datacard_image1.setTag(model.getId());
									for (int i = 0; i < imageLists.size(); i++) {
										ImageBaseModel itemModel = imageLists.get(i);
										if("image1".equals(itemModel.getBak5())){
											imageLists.remove(i);
											break;
										}
									}
									images.put("image1", "http://www.cardhost.example/files" + newImgUrl);
									model.setBak5("image1");
									imageLists.add(model);
									setImages("1", "http://www.cardhost.example/files" + newImgUrl, model.getId());
									break;
								case R.id.iv_datacard_image2:
									isUploadTwo = true;
									iv_datacard_image2.setTag(model.getId());
									for (int i = 0; i < imageLists.size(); i++) {
										ImageBaseModel itemModel = imageLists.get(i);
										if("image2".equals(itemModel.getBak5())){
											imageLists.remove(i);
											break;
										}
									}
									model.setBak5("image2");
									imageLists.add(model);
									images.put("image2", "http://www.cardhost.example/files" + newImgUrl);
									setImages("2", "http://www.cardhost.example/files" + newImgUrl, model.getId());
									break;
								case R.id.iv_datacard_image3:
									isUploadThree = true;
									iv_datacard_image3.setTag(model.getId());
									for (int i = 0; i < imageLists.size(); i++) {
										ImageBaseModel itemModel = imageLists.get(i);
										if("image3".equals(itemModel.getBak5())){
											imageLists.remove(i);
											break;
										}
									}
									model.setBak5("image3");
									images.put("image3", "http://www.cardhost.example/files" + newImgUrl);
									imageLists.add(model);
									setImages("3", "http://www.cardhost.example/files" + newImgUrl, model.getId());
									break;
								default:
									break;
								}
							} else {
								UiUtil.showToast(context, "图像上传失败！");
								Log.d(TAG, "图像上传失败！");
							}
						}
					}
				});
	}
	
	public int getScreenWidth() {
        // Width in pixels of the default display, used to size the image slots.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }
    
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }
    
    /**
	 * 关闭软件盘
	 */
	private void closeWindowSoftInput() {
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
		        .getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method reports that it is active; any view's
		// window token identifies the same window.
		boolean isSoftActive = imm.isActive();
		LogUtils.d(TAG, "isSoftActive：" + isSoftActive);
		if (isSoftActive) {
		    imm.hideSoftInputFromWindow(
		    	et_user_video_url.getApplicationWindowToken(),
		            0);
		    LogUtils.d(TAG, "强制隐藏键盘");
		}
	}
	
	private void saveToLocal(){
		
	}
	
	@SuppressLint("SimpleDateFormat")
	private void initDataCard() {
		if (loginBaseModel == null) {
			loginBaseModel = CustomApplication.app.loginBaseModel;
		}
		mCardModel.setMemberId(loginBaseModel.getId());
		mCardModel.setContent(user_info);
		mCardModel.setTitle(datacard_name);
		mCardModel.setVideo(user_video_rul);
		
		// Tags are image-id strings set by setImages and the upload callback; an untagged slot
		// counts as empty.
		String imgId1 = iv_datacard_image1.getTag() != null ? (String) iv_datacard_image1.getTag() : "";
		String imgId2 = iv_datacard_image2.getTag() != null ? (String) iv_datacard_image2.getTag() : "";
		String imgId3 = iv_datacard_image3.getTag() != null ? (String) iv_datacard_image3.getTag() : "";
		// rebuild the id list on every save attempt
		imgIds = "";
		// Ids are joined with commas in slot order, e.g. slots 11, 12, 13 give "11,12,13", an
		// empty first slot with 12, 13 gives "12,13", and an empty second slot gives "11,13".
		if(!TextUtils.isEmpty(imgId1)){
			imgIds = imgIds + imgId1;
			if(!TextUtils.isEmpty(imgId2)){
				imgIds = imgIds + ","+imgId2;
			}
			if(!TextUtils.isEmpty(imgId3)){
				imgIds = imgIds + ","+imgId3;
			}
		} else {
			if(!TextUtils.isEmpty(imgId2)){
				imgIds = imgIds + imgId2;
				if(!TextUtils.isEmpty(imgId3)){
					imgIds = imgIds + ","+imgId3;
				}
			} else {
				if(!TextUtils.isEmpty(imgId3)){
					imgIds = imgIds + imgId3;
				}
			}
		}
		mCardModel.setImgId(imgIds);
		// A new card gets the current local time formatted as "yyyy-MM-dd HH:mm"; an edited card
		// keeps its original create time.
		if(!isUpdate){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		    String now = sdf.format(new Date());
			mCardModel.setCreateTime(now);
		} else {
			mCardModel.setCreateTime(mCardNewModel.getCreateTime());
		}
		
	}
	
	/**
	 * TaskMain builds the payload and sends it to the update or the add service, depending on
	 * isUpdate. OnTaskDone closes the screen only when the response status is "success".
	 */
	private class SaveDataCardTask implements ThreadWithDialogListener {
		private DataCardBaseModel model;

		@Override
		public boolean TaskMain() {
			initDataCard();
			String service = null;
			if(isUpdate){
				service = AppConstants.DATA_CARD_UPDATE;
			} else {
				service = AppConstants.DATA_CARD_ADD;
			}
			model = interfaces.getDataCard(service, mCardModel);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// A null response is treated as a failure before the status is read.
			if (model != null && model.getStatus().equals("success")) {
				UiUtil.showToast(context, "保存成功!");
				finish();
			} else {
				UiUtil.showToast(context, "保存失败，请重试！");
			}
			return true;
		}

	}
	
	@Override
		protected void onDestroy() {
			super.onDestroy();
			LogUtils.w("camear--");
		}
	
	 private String camera_fileName ="";
	 @Override
		protected void onSaveInstanceState(Bundle outState) {
			// The camera app can cause this activity to be recreated, so the photo path and the
			// target slot are saved here.
			super.onSaveInstanceState(outState);
			LogUtils.w("onSaveInstanceState");
			outState.putString("camera_fileName", camera_fileName);
			outState.putInt("currentImagePosition", currentImagePosition);
		}
	 @Override
		protected void onRestoreInstanceState(Bundle savedInstanceState) {
			// Runs after onCreate, so the slot views exist; a stored position of -1 or a missing
			// value leaves currentImageView unset.
			super.onRestoreInstanceState(savedInstanceState);
			 LogUtils.w("onRestoreInstanceState");
			 camera_fileName = savedInstanceState.getString("camera_fileName");
			 currentImagePosition = savedInstanceState.getInt("currentImagePosition", -1);
			 if (currentImagePosition == 1) {
				 currentImageView = iv_datacard_image1;
			 } else if (currentImagePosition == 2) {
				 currentImageView = iv_datacard_image2;
			 } else if (currentImagePosition == 3) {
				 currentImageView = iv_datacard_image3;
			 }
		}
	 
	 /**
	  * Last slot view assigned by setImages.
	  */
	 ImageView targetView = null;
}
