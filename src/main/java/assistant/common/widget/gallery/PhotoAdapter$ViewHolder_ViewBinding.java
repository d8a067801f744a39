/*
 * Binds the four views of a photo cell into a PhotoAdapter.ViewHolder by id, and clears them
 * again. The constructor looks up each view inside the source view and fails if one is missing or
 * has another type. unbind nulls every field and then the stored target.
 */
package assistant.common.widget.gallery;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.ViewHolder target;

  @UiThread
  public PhotoAdapter$ViewHolder_ViewBinding(PhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvPhotoImage = Utils.findRequiredViewAsType(source, R.id.e3, "field 'mIvPhotoImage'", ImageView.class);
    target.mIvCheckbox = Utils.findRequiredViewAsType(source, R.id.c3, "field 'mIvCheckbox'", ImageView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.Ea, "field 'mTvOrder'", TextView.class);
    target.mFlCheckbox = Utils.findRequiredViewAsType(source, R.id.u2, "field 'mFlCheckbox'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhotoImage = null;
    target.mIvCheckbox = null;
    target.mTvOrder = null;
    target.mFlCheckbox = null;
  }
}
