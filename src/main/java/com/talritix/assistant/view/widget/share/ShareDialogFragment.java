/*
 * Hosts ShareDialog in a DialogFragment. newInstance stores title, cancel text and the QR flag in
 * the arguments, while the listener and QR content live in plain fields set by show or
 * showWithQrContent; onCreateDialog combines both.
 */
package com.talritix.assistant.view.widget.share;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import java.lang.reflect.Field;

public class ShareDialogFragment extends DialogFragment {

  /**
   * The second parameter becomes the cancel text and the third decides whether the QR image is
   * shown.
   */
  public static ShareDialogFragment newInstance(String title, String useTitle,
      boolean isTemporaryEmployee) {
    ShareDialogFragment fragment = new ShareDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString("cancel", useTitle);
    bundle.putBoolean("showQr", isTemporaryEmployee);
    fragment.setArguments(bundle);
    return fragment;
  }

  private ShareListener listener;

  private String qrContent = null;

  public void show(FragmentManager manager, ShareListener listener) {

    // 通过反射重置 DialogFragment 的显示状态
    try {
      // Clears two private flags of the platform DialogFragment, mDismissed and mShownByMe; if
      // either lookup fails the exception is printed and the transaction still runs.
      Field field = DialogFragment.class.getDeclaredField("mDismissed");
      field.setAccessible(true);
      field.set(this, false);
      field = DialogFragment.class.getDeclaredField("mShownByMe");
      field.setAccessible(true);
      field.set(this, false);
    } catch (Exception e) {
      e.printStackTrace();
    }

    FragmentTransaction ft = manager.beginTransaction();
    // A timestamp tag gives each showing its own tag.
    ft.add(this, String.valueOf(System.currentTimeMillis()));
    ft.commitAllowingStateLoss();
    // Set after commit, yet in time: the transaction runs later on the main thread, so
    // onCreateDialog sees this listener.
    this.listener = listener;

  }

  public void showWithQrContent(String content, FragmentManager manager, ShareListener listener) {
    qrContent = content;
    show(manager, listener);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    String title = bundle.getString("title");
    String cancel = bundle.getString("cancel");
    boolean showQr = bundle.getBoolean("showQr");
    return new ShareDialog(getActivity(), title, cancel, showQr, listener, qrContent);
  }
}
