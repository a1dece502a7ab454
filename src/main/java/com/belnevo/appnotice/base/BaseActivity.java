package com.belnevo.appnotice.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.belnevo.appnotice.interfaces.RestClient;
import com.belnevo.appnotice.model.RequestVo;
import com.util.tool.AppFinal;
import com.util.tool.LogUtils;

import java.io.File;
import java.util.Map;

/** The base of every screen: image uploads to the server and the animated starts. */
public class BaseActivity extends FragmentActivity {

    /** Gets the parsed reply of getDataByPost on the UI thread; vo is null on failure. */
    public interface DataCallback<T> {
        void processData(T vo, boolean paramBoolean);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;

    /** Shows the upload dialog; callable from any thread. getDataByPost closes it. */
    public void showProgressDialog() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setMessage("上传中...");
                }
                progressDialog.show();
            }
        });
    }

    private void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts the RequestVo's form fields and files as a multipart upload to its URL, parses the
     * reply with its parser, and hands the result to the callback on the UI thread. File entries
     * are names in the upload cache folder unless useFullFilePath is set.
     */
    protected <T> void getDataByPost(final RequestVo vo, final DataCallback<T> callback) {
        if (vo.showDlg) {
            showProgressDialog();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    RestClient client = new RestClient(vo.fullUrl);
                    if (vo.requestDataMap != null) {
                        for (Map.Entry<String, String> e : vo.requestDataMap.entrySet()) {
                            client.AddParam(e.getKey(), e.getValue());
                        }
                    }
                    if (vo.requestFileMap != null) {
                        for (Map.Entry<String, String> e : vo.requestFileMap.entrySet()) {
                            client.AddFile(e.getKey(), vo.useFullFilePath ? new File(e.getValue())
                                    : new File(AppFinal.CACHE_DIR_UPLOADING_IMG, e.getValue()));
                        }
                    }
                    client.Execute(RestClient.RequestMethod.POSTFILE);
                    result = (T) vo.jsonParser.parseJSON(client.getResponse());
                } catch (Exception e) {
                    LogUtils.e("upload failed: " + e);
                }
                final T parsed = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeProgressDialog();
                        callback.processData(parsed, parsed != null);
                    }
                });
            }
        }).start();
    }

    public void startActivityWithAnimX(Intent intent) {
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
