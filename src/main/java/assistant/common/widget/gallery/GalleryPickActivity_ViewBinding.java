/*
 * Binds GalleryPickActivity's grid, bottom bar and the preview and confirm buttons by looking up
 * ids in a root view and assigning them to the activity's fields. It also routes the two buttons'
 * clicks to clickPreview and clickConfirm. unbind clears those fields and listeners and may run
 * only once.
 */
package assistant.common.widget.gallery;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalleryPickActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GalleryPickActivity target;

  private View previewView;

  private View confirmView;

  @UiThread
  public GalleryPickActivity_ViewBinding(GalleryPickActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPickActivity_ViewBinding(final GalleryPickActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent from the
    // root view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RECYCLER_VIEW, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.FL_BOTTOM, "field 'mFlBottom'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.TV_BTN_PREVIEW, "field 'mTvBtnPreview' and method 'clickPreview'");
    target.mTvBtnPreview = Utils.castView(view, R.id.TV_BTN_PREVIEW, "field 'mTvBtnPreview'", TextView.class);
    // The button views are kept so that unbind can remove their click listeners.
    previewView = view;
    // ButterKnife's debouncing listener drops clicks that follow too quickly after one just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPreview();
      }
    });
    view = Utils.findRequiredView(source, R.id.TV_BTN_CONFIRM, "field 'mTvBtnConfirm' and method 'clickConfirm'");
    target.mTvBtnConfirm = Utils.castView(view, R.id.TV_BTN_CONFIRM, "field 'mTvBtnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPickActivity target = this.target;
    // A second call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFlBottom = null;
    target.mTvBtnPreview = null;
    target.mTvBtnConfirm = null;

    // Clearing the listeners drops their references to the activity.
    previewView.setOnClickListener(null);
    previewView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
