/*
 * Shows one album from the album data cached on CustomApplication as a grid of images, and lets
 * the member delete an image. onCreate picks the album from the "type" extra and builds an adapter
 * that reads the images field. show() points that field at the chosen album and refreshes the
 * grid. Deleting runs DeleteTask behind a confirm dialog; its reply replaces the cached data and
 * show() runs again.
 */
package com.belnevo.appnotice.mine.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.belnevo.appnotice.model.ImageListModel;
import com.belnevo.appnotice.model.ImageModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.ArrayList;

/**
 * 相册: the images of one album (extra type "public" for PHOTO, "personal" for ANN) as
 * MyDicmlActivity left them in CustomApplication.app.dicmData. Tapping an image offers to
 * delete it.
 */
public class MyDicmShowActivity extends BaseActivity {

    private boolean personal;
    /**
     * Starts empty so the adapter has a list before show() runs. show() replaces this reference
     * rather than editing the list, and the adapter reads it through the field each time.
     */
    private ArrayList<ImageBaseModel> images = new ArrayList<ImageBaseModel>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dicm_show);
        // Any type other than "personal", including no extra at all, shows the public album.
        personal = "personal".equals(getIntent().getStringExtra("type"));
        ProfileEditActivity.setTitleBar(this, personal ? "个人相册" : "公开相册", null);
        GridView grid_dicm = (GridView) findViewById(R.id.grid_dicm);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public ImageBaseModel getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view from the grid is reused as it is. Only newly created views get
                // the crop scale type and a fixed height of 300 pixels.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(MyDicmShowActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                }
                // The album paths are relative to the files folder, as on the album covers.
                image.setTag("http://www.notice-app.example/files" + getItem(position).getImgUrl());
                UiUtil.async(MyDicmShowActivity.this, image, false, 0, false, 0, true, R.drawable.img_load_pic);
                return image;
            }
        };
        grid_dicm.setAdapter(adapter);
        grid_dicm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(MyDicmShowActivity.this).setMessage("确定删除这张图片？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The image id is read when deletion is confirmed, from the list
                                // shown at that moment.
                                new ThreadWithDialogTask().RunWithMsg(MyDicmShowActivity.this,
                                        new DeleteTask(images.get(position).getId()), "正在删除…");
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        // show() calls notifyDataSetChanged on the adapter, so it must run after the adapter is
        // built.
        show();
        CustomApplication.app.addActivity(this);
    }

    private void show() {
        ImageListModel dicm = CustomApplication.app.dicmData;
        // With no cached data, or no album of this kind in it, the grid shows nothing instead of
        // failing.
        ArrayList<ImageBaseModel> album = dicm == null ? null : personal ? dicm.getANN() : dicm.getPHOTO();
        images = album == null ? new ArrayList<ImageBaseModel>() : album;
        adapter.notifyDataSetChanged();
    }

    private class DeleteTask implements ThreadWithDialogListener {
        private final String imgId;
        /**
         * Set by TaskMain on the background thread and read by OnTaskDone once the task is done.
         */
        private ImageModel model;

        DeleteTask(String imgId) {
            this.imgId = imgId;
        }

        @Override
        public boolean TaskMain() {
            model = new HttpInterfaces(MyDicmShowActivity.this).deleteFromDicm(imgId);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (model == null || !"success".equals(model.getStatus())) {
                // A null reply gets a generic message, and otherwise the server's message is
                // shown. In both cases the cached data and the grid stay as they were.
                UiUtil.showToast(MyDicmShowActivity.this, model == null ? "删除失败" : model.getMessage());
                return false;
            }
            UiUtil.showToast(MyDicmShowActivity.this, "删除成功");
            // The reply holds both albums as they now are; MyDicmlActivity reloads its own on return.
            CustomApplication.app.dicmData = model.getData();
            show();
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }
}
