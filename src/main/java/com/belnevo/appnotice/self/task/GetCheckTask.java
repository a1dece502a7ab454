/*
 * Checks the server for a newer app version, offers it in a dialog, then downloads and installs
 * the package. doInBackground fetches the version model, and onPostExecute shows a forced or an
 * optional prompt. The chosen button either installs an already downloaded file or opens a
 * progress dialog whose worker thread checks free space and runs loadFile. loadFile reports
 * through handler messages (1 progress, 2 done, 3 cancelled, -1 error), and the handler updates
 * the dialog, installs or ends the process. pb, tv, dialog, file, isForced and isCancle are shared
 * between the UI callbacks and that thread.
 */
package com.belnevo.appnotice.self.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.VersionBaseModel;
import com.belnevo.appnotice.model.VersionModel;
import com.util.tool.MemorySpaceCheck;
import com.util.tool.SharedPreferencesUtil;
import com.util.tool.UiUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 检查更新的AsyncTask
 */
public class GetCheckTask extends AsyncTask<String, String, VersionModel>{
	/**
	 * Progress bar and label inside the download dialog; both download methods set them before the
	 * worker thread starts, and the handler reads them on progress messages.
	 */
	private ProgressBar pb = null;
	private TextView tv = null;
	private Dialog dialog = null;
	/**
	 * Target package file, named from the URL's last path segment both in the prompt click
	 * handlers and in loadFile; the handler deletes it on cancel or error.
	 */
	private File file = null;
	/**
	 * Set in onPostExecute; when true, finishing, cancelling or failing the download ends the
	 * whole process instead of just closing the dialog.
	 */
	private boolean isForced = false;  //是否强制升级
	private Context ct;
	/**
	 * Raised by the forced dialog's cancel button; loadFile checks it after each chunk and then
	 * sends message 3 instead of a progress value.
	 */
	private boolean isCancle = false;
	
	/**
	 * The context must be an Activity, because onPostExecute casts it to check isFinishing before
	 * showing a dialog.
	 */
	public GetCheckTask(Context context){
		this.ct = context;
	}
	
	@Override
	protected void onPostExecute(VersionModel result) {
		super.onPostExecute(result);
		try {
			// A non-null data object means an update is offered; otherwise the download-success
			// flag is set true, so a leftover file is not taken for a finished download.
			if (result != null && result.getData() != null) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result.getData();
				// The message only carries the data here; the entity is read straight back out of
				// it.
				final VersionBaseModel entity = (VersionBaseModel)msg.obj;
				final String url = entity.getFileURL();
				
				// isForceUpdate "1" gives a single-button dialog, "0" adds a postpone button, and
				// any other value shows nothing.
				if("1".equals(entity.getIsForceUpdate())){
					isForced = true;
					AlertDialog aDialog = new AlertDialog.Builder(ct).setTitle("升级提示:")
							.setMessage(entity.getDescription())
							.setPositiveButton("现在升级", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									//强制安装情况下，具体处理
									isCancle = false;
									// The file name is the text after the last slash, so
									// "a/b/app.apk" gives "app.apk".
									CustomApplication.app.apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
									file = new File(getSDPATH(), CustomApplication.app.apkName);
									//已经下载好，自动安装
									if (file != null && file.exists() && !SharedPreferencesUtil.getInstance(ct).getValuesBoolean("isUpdateDownloadSuccess")) {
										Instanll(file, ct);
										// In the forced path the process exits right after
										// launching the installer, so the old version does not
										// keep running.
										android.os.Process.killProcess(android.os.Process.myPid());
										System.exit(0);
										}else {
											goDownLoadApkByForced(url);
										}
									
									dialog.dismiss();
								}
							}).create();
					
					// 设置屏幕或物理返回按键不消失
					aDialog.setCanceledOnTouchOutside(false);
					// Not cancelable, so the back key and outside touches cannot skip a forced
					// update.
					aDialog.setCancelable(false);
					if (!((Activity) ct).isFinishing()) {
						aDialog.show();
					}
					
				}else if("0".equals(entity.getIsForceUpdate())){
					isForced = false;
					Dialog dialogA = new AlertDialog.Builder(ct).setTitle("升级提示:")
										.setMessage(entity.getDescription())
										.setPositiveButton("现在升级", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int whichButton) {
												//非强制安装情况下，具体处理
												CustomApplication.app.apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
												file = new File(getSDPATH(), CustomApplication.app.apkName);
												//已经下载好，自动安装
												if (file != null && file.exists() && !SharedPreferencesUtil.getInstance(ct).getValuesBoolean("isUpdateDownloadSuccess")) {
													Instanll(file, ct);
												}else {
													goDownLoadApk(url);
												}
												
												dialog.dismiss();
											}
										}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												dialog.dismiss();
											}
										}).create();
					
					dialogA.setCanceledOnTouchOutside(false);
					if (!((Activity) ct).isFinishing()) {
						dialogA.show();
					}
				}
			}else {
				// 无需更新
				SharedPreferencesUtil.getInstance(ct).setValues("isUpdateDownloadSuccess", true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected VersionModel doInBackground(String... params) {
		HttpInterfaces myInterface=new HttpInterfaces(ct);
		
		
		// The params are ignored; the current version name is sent and the server's VersionModel
		// is returned, possibly null.
		VersionModel info = myInterface.getVersionUpdate(CustomApplication.app.getVersionName());
		return info;
	}

	public void goDownLoadApk(final String url) {
		LayoutInflater inflater = LayoutInflater.from(ct);
		LinearLayout ll = (LinearLayout) inflater.inflate(
				R.layout.layout_loadapk, null);
		pb = (ProgressBar) ll.findViewById(R.id.down_pb);
		tv = (TextView) ll.findViewById(R.id.tv);

		AlertDialog.Builder builder = new AlertDialog.Builder(ct);
		builder.setView(ll);
		builder.setTitle("版本更新进度提示");
		// Background download starts VersionService and closes the dialog, while this task's
		// worker thread keeps running.
		builder.setNegativeButton("后台下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent downloadVersionService = new Intent(ct, VersionService.class);
						ct.startService(downloadVersionService);
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);
		dialog = builder.show();
		new Thread() {
			public void run() {
				// 空间检查要连网取文件大小，不在UI线程做
				if (!IsSDEnough(url)) {
					dialog.dismiss();
					UiUtil.showToast(ct, "SD卡没有足够空间，请及时清理！");
					return;
				}
				// loadFile runs on this worker thread and reports back only through handler
				// messages.
				loadFile(url);
			}
		}.start();
	}
	public void goDownLoadApkByForced(final String url) {
		LayoutInflater inflater = LayoutInflater.from(ct);
		LinearLayout ll = (LinearLayout) inflater.inflate(
				R.layout.layout_loadapk, null);
		pb = (ProgressBar) ll.findViewById(R.id.down_pb);
		tv = (TextView) ll.findViewById(R.id.tv);

		AlertDialog.Builder builder = new AlertDialog.Builder(ct);
		builder.setView(ll);
		builder.setTitle("版本更新进度提示");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only sets the flag; loadFile notices it after its next read, and the
						// handler then deletes the partial file and ends the process.
						isCancle = true;
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);
		dialog = builder.show();
		new Thread() {
			public void run() {
				// 空间检查要连网取文件大小，不在UI线程做
				if (!IsSDEnough(url)) {
					dialog.dismiss();
					UiUtil.showToast(ct, "SD卡没有足够空间，请及时清理！");
					return;
				}
				loadFile(url);
			}
		}.start();
	}

	public void loadFile(String url) {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		HttpResponse response;
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {
			response = client.execute(get);
			// Any non-200 status goes to the catch block, which sends the -1 error message.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
			}
			HttpEntity entity = response.getEntity();
			// Content length as a float, used as the denominator of the percentage below.
			float length = entity.getContentLength();
			is = entity.getContent();

			if (is != null) {

				CustomApplication.app.apkName = url.substring(
						url.lastIndexOf("/") + 1, url.length());

				file = new File(getSDPATH(), CustomApplication.app.apkName);
				// An earlier file with the same name is removed so the new download starts from an
				// empty file.
				if (file != null && file.exists()) {
					file.delete();
				}

				fileOutputStream = new FileOutputStream(file);

				byte[] buf = new byte[1024];

				float count = 0;
				int numread = 0;
				while ((numread = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, numread);
					count += numread;

					// 取得当前百分比值
					if (!isCancle) {
						// Percentage of bytes read so far: 512000 bytes of a 1024000-byte body
						// gives 50.
						sendMsg(1, (int) (count * 100 / length));
					}else {
						sendMsg(3, 0);
					}
				}

				
			}
			
				// 下载apk安装文件成功
				SharedPreferencesUtil.getInstance(ct).setValues("isUpdateDownloadSuccess", false);
				// 通知下载完成，开始安装
				sendMsg(2, 0);
			
			fileOutputStream.flush();
		} catch (Exception e) {
			// Any exception in the request or the write becomes a -1 message carrying a
			// user-facing error text.
			Message msg = new Message();
			msg.what = -1;
			msg.arg1 = 0;
			Bundle bundle = new Bundle();
			bundle.putString("error", "下载出错，请检查网络或稍后重试");
			msg.setData(bundle);
			handler.sendMessage(msg);
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Shuts down the client's connection manager whether the download succeeded or failed.
			client.getConnectionManager().shutdown();
		}

	}

	/**
	 * Wraps a status code and one integer argument into a handler message.
	 */
	private void sendMsg(int flag, int c) {
		Message msg = new Message();
		msg.what = flag;
		msg.arg1 = c;
		handler.sendMessage(msg);
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the task; messages from the worker thread are handled there, where the dialog
	 * views are touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 1:
					pb.setProgress(msg.arg1);
					MainActivity.loading_process = msg.arg1;
					tv.setText("已为您加载了："+msg.arg1 + "%");
					break;
				case 2:
					// 下载完成，点击安装
					if (CustomApplication.app.apkName != null
					&& CustomApplication.app.apkName.length() > 0 && file != null && file.exists()) {
						Instanll(file, ct);
					}
					
					// An optional update just closes the dialog after launching the installer; a
					// forced one ends the process.
					if (!isForced && dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}else if (isForced) { 
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
					break;
					
				case 3:
					// Cancellation drops the partial file and ends the process, since only the
					// forced dialog offers this cancel.
					if (file != null && file.exists()) {
						file.delete();
					}
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
					break;
				case -1:
					// The error path also deletes the partial file; forced updates then exit,
					// optional ones only close the dialog.
					if (file != null && file.exists()) {
						file.delete();
					}
					String error = msg.getData().getString("error");
					UiUtil.showToast(ct, error);
					if (isForced) {
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}else {
						if (!isForced && dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
					break;
				default:
					break;
				}
			}

		}
	};

	// 获取SDCard的目录路径功能
	public static String getSDPATH() {
		// Returns the external storage root with a trailing slash when it is mounted, else the
		// data directory root.
		String sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory() + "/";
		} else {
			sdDir = Environment.getDataDirectory() + "/";
		}
		return sdDir;
	}

	
	/**
	 * 安装新版apk,位于SDCard下的apk文件也需要声明SDCard卡读取权限
	 */
	public static void Instanll(File filePath, Context context) {
		// Launches the package installer for the file as a new task; FLAG_ACTIVITY_NEW_TASK lets
		// it start from a non-Activity context.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(filePath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Builds the same installer intent as Instanll but returns it instead of starting it.
	 */
	public static Intent getInstanllIntent(File filePath, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(filePath),
				"application/vnd.android.package-archive");
		return intent;
	}
 
	/** 判断SD卡剩余空间是否足够存放待下载文件 */
	public static boolean IsSDEnough(String httpUrl) {
		new MemorySpaceCheck();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(httpUrl);
			// A connection is opened just to read the package's Content-Length header.
			conn = (HttpURLConnection) url.openConnection();
			// Sets a logging thread policy on the calling thread and a VM-wide policy that kills
			// the process on leaked SQLite or closeable objects.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
					.penaltyLog().penaltyDeath().build());
			conn.connect();
			
			// 根据响应获取文件大小  
			long fileLen = conn.getContentLength();
			
			long sdMemory = MemorySpaceCheck.getSDAvailableSize();
			// Enough space means available bytes minus file size is not negative: 100 MB free and
			// a 20 MB file gives true.
			if ((sdMemory-fileLen) >= 0) {
				return true;
			} else{ 
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Reached only after an IOException, so a failed size lookup lets the download proceed.
		return true;
	}
	
}
