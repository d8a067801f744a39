/*
 * Checks for a newer app version and, if the user accepts, downloads and installs it. checkUpdate
 * asks MMSystemModelImpl for version data and stores it in mData, then posts EVENT codes to
 * mHandler, which shows the notice dialog or a toast. The Update button shows a progress dialog
 * and starts a worker thread that streams the file to external storage, posting progress, finish
 * and close events back. The worker sets mSavePath and installApk reads it to rebuild the file
 * path, so checkUpdate must run and a download must finish before install.
 */
package com.talritix.manager.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.MMSystemModel;
import com.talritix.manager.model.entity.MMVersionCheck;
import com.talritix.manager.model.impl.MMSystemModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.widget.CustomToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService {

	private final String TAG = "UpdateService";
	private Context mContext;
	
	/**
	 * The download loop reads this after each written chunk and stops without sending
	 * UPDATE_FINISH when it is true.
	 */
	private boolean cancelUpdate = false;
	private String mSavePath;
	/**
	 * Percentage written by the download thread and read by the handler when UPDATE_PROGRESS
	 * arrives.
	 */
	private int progress;
	/**
	 * When true, no checking dialog or toast is shown and action type 4 triggers nothing.
	 */
	private boolean isBackground = false;
	private ProgressDialog progressDialog, loadDialog;
	private MMSystemModel mmSystemModel;
	/**
	 * Set in onSuccess before any message is posted, so every handler case, dialog and the
	 * download thread can read it.
	 */
	MMVersionCheck mData;
	
	/**
	 * PARSE and UPDATE_STH_ERROR have no handler case and fall to default.
	 */
	private interface EVENT{
		int PARSE = 0;
		int UPDATE = 1;
		int UPDATE_LAST_VERSION = 2;
		int UPDATE_STH_ERROR = 3;
		int UPDATE_PROGRESS = 4;
		int UPDATE_FINISH = 5;
		int UPDATE_PROGRESS_CLOSE = 6;
	}
	
	/**  
	 * @param context  
	 * @param isBackground 是否被静默调用
	 */  
	 public UpdateService (Context context, boolean isBackground){  
		 this.mContext = context;
		 this.isBackground = isBackground;
		 mmSystemModel = new MMSystemModelImpl();
	 }
	 
	 public void checkUpdate() {
		if(!isBackground) {
			// progressDialog stays null in background mode, which is why both callbacks test
			// isBackground before touching it.
			progressDialog = SimpleDialog.getProgressDialog(mContext, mContext.getString(R.string.check_update));
			progressDialog.show();
		}
		mmSystemModel.checkVersion(new MMInfoListener(){
			@Override
			public void onSuccess(Object data) {
				mData = (MMVersionCheck) data;
				// 0、1: 已是最新版本; 2、3: 提示更新(3 为强制更新); 4: 仅手动检查时提示
				if(mData.getActionType() == 1 
						|| mData.getActionType() == 0){
					// Action types other than 0 to 4 post no message at all.
					mHandler.sendEmptyMessage(EVENT.UPDATE_LAST_VERSION);
				} else if(mData.getActionType() == 2){
					mHandler.sendEmptyMessage(EVENT.UPDATE);
				} else if(mData.getActionType() == 3){
					mHandler.sendEmptyMessage(EVENT.UPDATE);
				} else if(mData.getActionType() == 4){
					if(!isBackground) {
						mHandler.sendEmptyMessage(EVENT.UPDATE);
					}
				}
				
				if(!isBackground) {
					if(progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}
			@Override
			public void onError(String errorCode) {
				if(!isBackground) {
					// The raw error code is mapped to readable text by NetErrorCodeConvert.
					showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
					if(progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}
		});
	 }
	 
	/**
	 * Created without a Looper argument, so it binds to the constructing thread's looper; building
	 * the service on the UI thread lets the download thread's messages change dialogs there.
	 */
	private Handler mHandler = new Handler() {  
        public void handleMessage(Message msg) {
        	switch (msg.what) {
			case EVENT.UPDATE:
				// Type 3 marks a forced update, which drops the Later button.
				showUpdateNotice(mData.getActionType() == 3?true:false);
				break;
			case EVENT.UPDATE_LAST_VERSION:
				showToast(mContext.getString(R.string.msg_notice_update_no_need), CustomToast.SHOW_TYPE.HAPPY);
				break;
			case EVENT.UPDATE_PROGRESS:
				// With progress 42 the text is the check_update string followed by "(42%)".
				loadDialog.setMessage(mContext.getString(R.string.check_update) + "(" +progress+ "%)");
				break;
			case EVENT.UPDATE_FINISH:
				installApk();
				break;
			case EVENT.UPDATE_PROGRESS_CLOSE:
				if(loadDialog != null && loadDialog.isShowing()){
					loadDialog.dismiss();
				}
				break;
			default:
				break;
			}
        }  
    };
	
	/**
	 * 显示软件更新对话框
	 */
	private void showUpdateNotice(final boolean mustBeUpdate) {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.msg_notice_update_title);
		// Message is the update prefix, the latest version name, a newline, then its description.
		builder.setMessage(mContext.getString(R.string.msg_notice_version_update) + mData.getLatestVersionName() + "\n" + mData.getLatestVersionDesc());
		// 更新
		builder.setPositiveButton(mContext.getString(R.string.msg_notice_update),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog();
					}
				});
		// 以后不用
		if(!mustBeUpdate){
			// A null listener only dismisses the dialog.
			builder.setNegativeButton(mContext.getString(R.string.msg_notice_update_later), null);
		}
		AlertDialog noticeDialog = builder.create();
		noticeDialog.setCanceledOnTouchOutside(false);
		// With back and outside touches blocked, a forced update leaves only the Update button.
		noticeDialog.setCancelable(false);
		noticeDialog.show();
	}
	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		loadDialog = SimpleDialog.getProgressDialog(mContext, mContext.getString(R.string.msg_notice_soft_updating));
		loadDialog.show();

		// The dialog is shown before the thread starts so the close message always finds it.
		downloadApk();
	}

	private void downloadApk() {
		new downloadApkThread().start();
	}

	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					// Save directory is the external storage root plus "download"; installApk
					// builds the same path from this field.
					mSavePath = sdpath + "download";
					URL url = new URL(mData.getDownloadURL());
					// 创建连接
					conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(5000);
					// A stall longer than five seconds throws, lands in the catch below, and the
					// close message is still sent.
					conn.setReadTimeout(5000);
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					is = conn.getInputStream();

					// getContentLength returns -1 when the server sends no length.
					Log.e("length>>", "" + length);
					
					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					// The file is named by the latest version code string alone; installApk must
					// use the same name.
					File apkFile = new File(mSavePath, mData.getLatestVersionCode());
					// 判断文件是否存在.
					if (apkFile.exists()) {
						// Removes a file left by an earlier download before writing.
						apkFile.delete();
					}
					fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					for (;;) {
						// read returns -1 at end of stream.
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (1.0 * count / length * 100.0);
						// 更新进度
						mHandler.sendEmptyMessage(EVENT.UPDATE_PROGRESS);
						// At end of stream the thread posts UPDATE_FINISH, then later
						// UPDATE_PROGRESS_CLOSE; messages from one thread arrive in order, so
						// install starts before the dialog closes.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(EVENT.UPDATE_FINISH);
							break;
						} else {
							fos.write(buf, 0, numread);
						}
						if (cancelUpdate) {
							break;
						}
					}
					fos.close();
					is.close();
				}
			} catch (Exception e) {
				// Failures are only logged: no finish message is sent, so nothing is installed.
				Log.e(TAG, e.toString());
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						Log.e(TAG, e.toString());
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						Log.e(TAG, e.toString());
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// 取消下载对话框显示
			mHandler.sendEmptyMessage(EVENT.UPDATE_PROGRESS_CLOSE);
		}
	}

	private void installApk() {
		File apkfile = new File(mSavePath, mData.getLatestVersionCode());
		// A missing file ends the install silently.
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Android 7.0 及以上不允许 file:// 地址离开应用, 通过 FileProvider 授权安装器读取
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Lets the package installer read the content URI.
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// getUriForFile throws IllegalArgumentException unless the file lies under a path
			// configured for the authority package name plus ".provider".
			i.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", apkfile),
					"application/vnd.android.package-archive");
		} else {
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
		}
		mContext.startActivity(i);
	}

	/**
	 * Decodes the stream with the named charset, then joins its lines.
	 */
	private String inputStream2String(InputStream is, String code)
			throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is, code));
		return buffer2String(in);
	}

	private String buffer2String(BufferedReader buf) throws IOException {
		// readLine drops line terminators, so lines are joined with no separator; an empty stream
		// yields an empty string.
		StringBuffer buffer = new StringBuffer();
		for (;;) {
			String data = buf.readLine();
			if (data != null) {
				buffer.append(data);
			} else {
				break;
			}
		}
		String result = buffer.toString();
		return result;
	}
	
	private void showToast(String message, int showType) {
    	if(!isBackground) {
    		CustomToast.MakeText(mContext, message, Toast.LENGTH_SHORT, showType).show();
    	}
    }
	
}
