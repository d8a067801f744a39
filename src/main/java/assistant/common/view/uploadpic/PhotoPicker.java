/*
 * Action-sheet dialog offering two items: position 0 captures a photo with the camera and position
 * 1 picks one from the gallery. After checking permissions, either choice starts an activity for
 * result with its own request code. The host activity must forward onActivityResult to
 * handleResult, which turns the result into a Uri and passes it to the PickCallback. imagePath is
 * the state shared between capturePhoto, which sets it before launching the camera, and
 * handleResult, which reads it when the capture result arrives.
 */
package assistant.common.view.uploadpic;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import assistant.common.utility.AppUtils;

import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.IconTextToast;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.io.File;

/**
 * <pre>
 * 描述:
 *  1. 自定义的图片选择器, 启动相机和图库进行图片选择
 *  2. 处理图片选择后的回调, 自定义回调接口
 *
 * 使用方法: <br/>
 *  1. PhotoPicker picker = PhotoPicker.create(this);  <br/>
 *
 *  2. 点击按钮的事件处理 <br/>
 *      picker.setOnPickListener(new PickCallback() {
 *          public void onPicked(final Uri uri) {<br/>
 *              // update ui
 *          }
 *     });
 *     picker.show(this);
 *
 *  3. onActivityResult中的处理 <br/>
 *      picker.handleResult(requestCode, resultCode, data);
 *
 * </pre>
 *
 */

@Deprecated
public class PhotoPicker extends ActionSheetDialog{

    /**
     * These codes are how handleResult tells the two launches apart, so they must not clash with
     * other request codes the host activity uses.
     */
    private final static int REQUEST_PICK = 8004;
	private final static int REQUEST_CAPTURE = 8005;
	/**
	 * Evaluated once when the class loads. Captured photos are written into this directory.
	 */
	public static final String CAMERA_DIR =
			Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

    /**
     * The file the camera was told to write to. It stays set after a capture, so each later
     * REQUEST_CAPTURE result reports the latest path.
     */
    private String imagePath;
    private PickCallback listener;

    private ActionSheetDialog.ActionSheetListener menuListener = new ActionSheetDialog.ActionSheetListener() {

        @Override
        public void onItemClick(ActionSheetDialog dialog, int position) {
            // Positions follow the item order given in create.
            switch (position) {
            	case 0:
            		// The camera needs CAMERA plus both storage permissions. If any is missing, a
            		// toast is shown and nothing is requested.
            		if (!PermissionRequester.getInstance().hasPermission(pickerBuilder.activity, Manifest.permission.CAMERA)) {
            			IconTextToast.create(pickerBuilder.activity, "请开启照相机权限", Toast.LENGTH_SHORT, 1).show();
						return;
					}

					if (!PermissionRequester.getInstance().hasPermissions(pickerBuilder.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
						IconTextToast.create(pickerBuilder.activity, "请开启读写权限", Toast.LENGTH_SHORT, 1).show();
						return;
					}

                	capturePhoto();
	                break;
	                
				case 1:
					if (PermissionRequester.getInstance().hasPermissions(pickerBuilder.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
						pickFromGallery();
					} else {
						IconTextToast.create(pickerBuilder.activity, "请开启读写权限", Toast.LENGTH_SHORT, 1).show();
					}
					break;
            }

		}

		@Override
		public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

		}
	};

    /**
     * Assigned in the constructor. It supplies the activity used to launch intents and show
     * toasts.
     */
    Builder pickerBuilder;

    public static PhotoPicker create(Activity activity) {
    	Builder b = new Builder(activity, activity.getFragmentManager());
    	// The title text doubles as the cancel label, and the two items map to positions 0 and 1
    	// in onItemClick.
    	b.setTitle("取消").setItems("拍照", "选择照片").setCancelable(true);

    	return b.build();
    }

	protected void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		pickerBuilder.activity.startActivityForResult(intent, REQUEST_PICK);
	}
	
	protected void capturePhoto() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			File dir = new File(CAMERA_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The current millis in the file name gives each capture a distinct file in
			// CAMERA_DIR.
			imagePath = CAMERA_DIR + System.currentTimeMillis() + ".jpg" ;
			Uri uri = Uri.fromFile(new File(imagePath));
			// From API 24, the file Uri is replaced by a FileProvider content Uri with authority
			// "<package>.provider", taken from AppUtils.getCurrentActivity.
			if (Build.VERSION.SDK_INT >= 24) {
				uri = FileProvider.getUriForFile(AppUtils.getCurrentActivity(), AppUtils.getCurrentActivity().getPackageName() + ".provider", new File(imagePath));
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			pickerBuilder.activity.startActivityForResult(intent, REQUEST_CAPTURE);
			
		} else {
			IconTextToast.create(pickerBuilder.activity, "请确认已经插入SD卡", Toast.LENGTH_SHORT, 1).show();
		}
	}
	
    public void handleResult(int requestCode, int resultCode, Intent data) {
    	// Any result other than RESULT_OK, such as a cancelled camera or gallery, produces no
    	// callback.
    	if (resultCode == Activity.RESULT_OK) {
    		
    		if (requestCode == REQUEST_PICK && data != null) {
    			Uri uri = data.getData();
    			if (listener != null) {
    				listener.onPicked(uri);
				}
				
			}
    		
    		// The capture result ignores the returned Intent and rebuilds a file-scheme Uri from
    		// imagePath.
    		if (requestCode == REQUEST_CAPTURE && !TextUtils.isEmpty(imagePath)) {
    			Uri uri = Uri.fromFile(new File(imagePath));

    			if (listener != null) {
    				listener.onPicked(uri);
				}
			}
		}
    }
    
	public void setOnPickListener(PickCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * The argument is only checked for null. The menu listener is attached to the builder before
	 * the dialog is shown.
	 */
	public void show(Activity activity) {
    	if (activity == null) return;
    	pickerBuilder.setListener(menuListener);
    	show();
	}
	
    public interface PickCallback {
        
        public void onPicked(Uri imageUri);
        
    }

    /**
     * Instances come only through Builder.build, normally via create.
     */
    private PhotoPicker(Builder builder) {
        super(builder);
        pickerBuilder = builder;
    }
	
    public static class Builder extends ActionSheetDialog.Builder {
    	Activity activity;

        public Builder(Activity activity, FragmentManager fm) {
            super(activity, fm);
            this.activity = activity;
        }

        public PhotoPicker build() {
            return new PhotoPicker(this);
        }
    }


	
}
