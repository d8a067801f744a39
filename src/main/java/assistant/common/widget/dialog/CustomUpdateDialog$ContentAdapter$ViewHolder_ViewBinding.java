/*
 * Binds the tv_content TextView of a CustomUpdateDialog.ContentAdapter.ViewHolder from an inflated
 * row view, and sets that field back to null on unbind.
 */
package assistant.common.widget.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CustomUpdateDialog$ContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomUpdateDialog.ContentAdapter.ViewHolder target;

  @UiThread
  public CustomUpdateDialog$ContentAdapter$ViewHolder_ViewBinding(CustomUpdateDialog.ContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife throws if the row has no view with this id.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomUpdateDialog.ContentAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
