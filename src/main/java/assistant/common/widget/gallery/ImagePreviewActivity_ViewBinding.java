/*
 * Assigns ImagePreviewActivity's pager and dot container from a root view by id and clears both on
 * unbind. A second unbind throws.
 */
package assistant.common.widget.gallery;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup throw with the field name rather than leave the field null.
    target.vpImage = Utils.findRequiredViewAsType(source, R.id.VP_IMAGE, "field 'vpImage'", ViewPager.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.LL_POINT, "field 'llPoint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImage = null;
    target.llPoint = null;
  }
}
