/*
 * Looks up the five views of CustomUpdateDialog by id and assigns them to its fields. unbind sets
 * those fields back to null.
 */
package assistant.common.widget.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CustomUpdateDialog_ViewBinding implements Unbinder {
  private CustomUpdateDialog target;

  @UiThread
  public CustomUpdateDialog_ViewBinding(CustomUpdateDialog target) {
    // Uses the dialog window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomUpdateDialog_ViewBinding(CustomUpdateDialog target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, and names the field in the
    // message.
    target.mLvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.lv_update_desc, "field 'mLvUpdateDesc'", ListView.class);
    target.mCbIgnore = Utils.findRequiredViewAsType(source, R.id.cb_ignore, "field 'mCbIgnore'", CheckBox.class);
    target.mTvCancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'mTvCancelBtn'", TextView.class);
    target.mTvConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mTvConfirmBtn'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomUpdateDialog target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvUpdateDesc = null;
    target.mCbIgnore = null;
    target.mTvCancelBtn = null;
    target.mTvConfirmBtn = null;
    target.mIvHeader = null;
  }
}
