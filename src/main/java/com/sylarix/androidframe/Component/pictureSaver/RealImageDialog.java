/*
 * Full-screen dialog that shows one image URL in a zoomable PhotoView with a rotating loading
 * indicator, and offers to save the image on long press. show(String) records the URL in photoUrl
 * and starts the load. A long press opens ImageSaveDialog, whose save button runs SavePhotoTask
 * with that URL. The task downloads and decodes the image in the background, writes it as a JPEG
 * under the storage path plus tempDir, and asks the media scanner to index it. A Handler carries
 * arg1 values 0 and 1 to show and then dismiss a LoadingDialog on the thread that built this
 * dialog.
 */
package com.sylarix.androidframe.Component.pictureSaver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.Component.imageLoader.listener.ImageLoadListener;
import com.sylarix.androidframe.R;
import com.sylarix.androidframe.common.storage.StorageUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.loading.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import uk.co.senab.photoview.PhotoView;

public class RealImageDialog extends Dialog implements View.OnLongClickListener {

	private String photoUrl ;
	private ImageSaveDialog imageSaveDialog;
	private String tempDir;

	/**
	 * The window spans the full screen width and height in pixels, and a touch outside it closes
	 * the dialog.
	 */
	public RealImageDialog(Activity context , String tempDir) {
		super(context, R.style.Dialog_reim);
		setContentView(R.layout.dialog_real_image);
		this.tempDir = tempDir;

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = dm.widthPixels;
		lp.height = (dm.heightPixels);
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		setCanceledOnTouchOutside(true);
		
		findViewById(R.id.dialog_real_image_pv).setOnLongClickListener(this);

	}

	/**
	 * photoUrl is stored before loading, so a later save uses the image most recently shown.
	 */
	public void show(String imageUrl ){
		this.photoUrl = imageUrl;
		
		final PhotoView photoView = (PhotoView)findViewById(R.id.dialog_real_image_pv);
		final ImageView loadingView = (ImageView)findViewById(R.id.dialog_real_iv);
		
		loadingView.setVisibility(View.VISIBLE);
		// The linear interpolator keeps the spinner turning at a constant speed instead of easing
		// in and out.
		Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_dialog);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		loadingView.startAnimation(operatingAnim);
		ImageLoader.getInstance().displayImageWithListener(imageUrl, photoView, new ImageLoadListener() {
			@Override
			public void onLoadSuccess(ImageView imageView, String imageUrl) {
				loadingView.clearAnimation();
				loadingView.setVisibility(View.GONE);
			}
			@Override
			public void onLoadFailed(ImageView imageView, String imageUrl) {
				// On failure a fallback drawable replaces the image, and either outcome stops and
				// hides the spinner.
				photoView.setImageResource(R.drawable.list_loading_goods2);
				loadingView.clearAnimation();
				loadingView.setVisibility(View.GONE);
			}
		});
		

		
	    // The no-argument Dialog.show() puts the window on screen after the load has started.
	    show() ;
	}

	@Override
	public boolean onLongClick(View v) {
		// The save dialog is built on the first long press and reused after that. Returning true
		// consumes the press so no click follows.
		if(imageSaveDialog == null){
			imageSaveDialog = new ImageSaveDialog(getContext()) ;
		}
		imageSaveDialog.show();
		return true;
	}
	

	private class ImageSaveDialog extends Dialog implements View.OnClickListener{

		public ImageSaveDialog(Context context) {
			super(context, R.style.Dialog);
			
			getWindow().setBackgroundDrawableResource(android.R.color.transparent) ;
			setContentView(R.layout.dialog_save_photos);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.width = dm.widthPixels;
			setCanceledOnTouchOutside(true);
			// With gravity set before setAttributes and the width set to the full screen, the
			// dialog sits as a full-width strip along the bottom.
			getWindow().setGravity(Gravity.BOTTOM);
			getWindow().setAttributes(lp);
			
			
			findViewById(R.id.shopguide_save_tv).setOnClickListener(this);
			findViewById(R.id.shopguide_cancel_tv).setOnClickListener(this);
			
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.shopguide_save_tv) {
				// With no URL the task is not started, but the dialog still closes.
				if (!StringUtils.isEmpty(photoUrl)) {
					new SavePhotoTask().execute(photoUrl);
				}
				this.dismiss();
			} else if (id == R.id.shopguide_cancel_tv) {
				this.dismiss();
			}
		}

	}

	/**
	 * The Handler is created along with this dialog, so handleMessage runs on that thread's
	 * Looper. arg1 0 creates and shows a new LoadingDialog and arg1 1 dismisses the last one
	 * shown, so a 1 must follow a 0.
	 */
	Handler handler = new Handler() {
		private LoadingDialog progressDialog;

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
				case 0:
					progressDialog = new LoadingDialog(getContext());
					progressDialog.show();
					break;
				case 1:
					progressDialog.dialogDismiss();
					break;
			}
		};
	};

	/**
	 * 
	 * 下载图片并保存都手机相册
	 * 
	 */
	private class SavePhotoTask extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			return downloadBitmap(params);
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(Bitmap bitmap) {
			showResult(bitmap);
		}

		// 下载图片
		protected Bitmap downloadBitmap(String... params) {
			// The show message is sent from the worker thread before the download starts. The
			// matching dismiss comes from showResult on the UI thread.
			Message m = handler.obtainMessage();
			m.arg1 = 0;
			handler.sendMessage(m);
			Bitmap bitmap = fetchBitmap(params[0]);
			// A null result means the download or the save failed, and showResult then shows no
			// toast.
			if (bitmap == null || !saveBitmapToGallery(getContext(), bitmap)) {
				bitmap = null;
			}
			return bitmap;
		}

		// 保存图片
		private boolean saveBitmapToGallery(Context context, Bitmap bitmap) {

			boolean isSuccess = false;

			String storgePath = StorageUtils.getStoragePath(context);

			// 保存图片到本地
			boolean isSDCard = false;
			// An empty storage path leaves nowhere to write, so the method returns false without
			// touching files.
			if (!StringUtils.isEmpty(storgePath)) {
				isSDCard = true;
			}

			if (isSDCard) {
				File dir = new File(storgePath + tempDir);
				if (!dir.exists())
					dir.mkdir();
				// The name is the current time in milliseconds plus ".jpg", so saves in different
				// milliseconds get distinct files. Quality 100 is the highest JPEG quality.
				String fileName = System.currentTimeMillis() + ".jpg";
				File file = new File(dir, fileName);
				try {
					FileOutputStream fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 最后通知图库更新
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.parse("file://" + file)));

				isSuccess = true;
			}
			return isSuccess;
		}

		@SuppressLint("NewApi")
		protected void showResult(Bitmap bitmap) {
			Message m = handler.obtainMessage();
			m.arg1 = 1;
			handler.sendMessage(m);
			if (null != bitmap) {
				ToastUtils.show(getContext(), "已保存到手机相册");
				// The bitmap was only needed for saving, so it is recycled here and must not be
				// used afterwards.
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc();
				}

			}

		}

		private Bitmap fetchBitmap(String imageUrl) {
			Bitmap bitmap = null;
			try {
				// An IOException while opening the stream leaves the result null. decodeStream
				// also returns null when the bytes are not an image.
				bitmap = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
			} catch (IOException e) {

			}
			return bitmap;
		}

	}

}
