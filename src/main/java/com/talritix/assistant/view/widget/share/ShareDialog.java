/*
 * Builds a full-screen share sheet: it inflates the layout, binds views with ButterKnife, fills
 * title and cancel text with defaults, optionally renders a 400×400 QR code with a logo, and hides
 * mLlShareWx and tvShareDingDing when AppUtils reports third-party sharing disabled. Share taps go
 * to the ShareListener. The dialog closes itself on an RxBus DismissEvent whose dismiss flag is
 * true, listening from construction until onStop.
 */
package com.talritix.assistant.view.widget.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import assistant.common.utility.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.rxbus.RxBus;

import event.DismissEvent;

class ShareDialog extends Dialog {

	@BindView(R2.id.ll_share_wx)
	LinearLayout mLlShareWx;
	@BindView(R2.id.tv_share_dingDing)
	TextView tvShareDingDing;
	@BindView(R2.id.tv_com_cancel)
	TextView mTvComCancel;
	@BindView(R2.id.tv_com_share_title)
	TextView mTvComShareTitle;
	@BindView(R2.id.iv_qr)
	ImageView mIvQr;

	private ShareListener shareListener;

	ShareDialog(Context context, String title, String cancel, boolean showQr, ShareListener listener, String qrContent) {
		super(context, R.style.dialogWithOutNoTitle);
		setContentView(R.layout.m_common_view_bottom_dialog);
		// eventListener is a field initializer, and those run before the constructor body, so it
		// is already set although declared further down.
		RxBus.getDefault().register(eventListener, new Class[]{DismissEvent.class});

		// Must follow setContentView, since binding looks the views up in the window, and must
		// precede the setText calls below, which use the bound fields.
		ButterKnife.bind(this);

		Window window = getWindow();
		window.setWindowAnimations(R.style.BottomDialog);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		// 设置标题
		this.mTvComShareTitle.setText(TextUtils.isEmpty(title) ? "分享到" : title);
		this.mTvComCancel.setText(TextUtils.isEmpty(cancel) ? "取消" : cancel);

		// With showQr true but empty qrContent the image view is shown yet no bitmap is set here.
		mIvQr.setVisibility(showQr ? View.VISIBLE : View.GONE);
		if (showQr && !TextUtils.isEmpty(qrContent)) {
			Bitmap mBitmap = QrCodeUtils.createQrCode(qrContent, 400, 400, BitmapFactory.decodeResource(AppUtils.getAppContext().getResources(), R.drawable.share_qr_logo));
			mIvQr.setImageBitmap(mBitmap);
		}

		shareListener = listener;

		if (AppUtils.isThirdPartyShareDisabled()) {
			mLlShareWx.setVisibility(View.GONE);
			tvShareDingDing.setVisibility(View.GONE);
		}
		// Outside touches do not close the dialog; the cancel button, a DismissEvent or the back
		// key do.
		setCanceledOnTouchOutside(false);
	}

	@OnClick(R2.id.tv_com_cancel)
	void cancelDialog() {
		dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
		RxBus.getDefault().unregister(eventListener);
	}

	private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
		@Override
		public void onEvent(Object event) {
			// Other event types and a DismissEvent with dismiss false are ignored.
			if (event instanceof DismissEvent) {
				boolean dismiss = ((DismissEvent) event).dismiss;
				if (dismiss) {
					dismiss();
				}
			}
		}
	};

	@OnClick(R2.id.ll_share_circle)
	void shareCircle() {
		// shareListener may be null, as ShareDialogFragment passes whatever listener it holds; the
		// same check guards each share callback.
		if (shareListener != null) {
			shareListener.onShareCircle();
		}
	}

	@OnClick(R2.id.ll_share_copy_link)
	void shareCopyLink() {
		if (shareListener != null) {
			shareListener.onCopyLink();
		}
	}

	@OnClick(R2.id.tv_share_dingDing)
	void shareDingDing() {
		if (shareListener != null){
			shareListener.onShareDingDing();
		}
	}

	@OnClick(R2.id.ll_share_friend)
	void shareFriend() {
		if (shareListener != null) {
			shareListener.onShareFriend();
		}
	}
}
