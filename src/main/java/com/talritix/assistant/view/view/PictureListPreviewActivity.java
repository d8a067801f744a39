/*
 * Shows a list of images full screen in a swipeable pager, lets the user delete the current one
 * from an optional menu, and returns the remaining list to the caller. A launcher packs the
 * images, start page and menu flag into a bundle. onCreate binds the views, then readArguments
 * must run before initViews, which copies the images into the adapter and selects the start page.
 * The adapter skips entries whose isEmpty() is true, so page positions count only non-empty
 * images. Deleting changes only the adapter's copy, and finish() hands that copy back under
 * "urls".
 */
package com.talritix.assistant.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.library.app.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;

import com.talritix.assistant.R;

/**
 * 图片列表预览
 */

public class PictureListPreviewActivity extends BaseActivity {
  /**
   * The list received from the launcher. The adapter keeps its own copy, so deletions leave this
   * list unchanged, and finish() uses it only to decide whether to set a result.
   */
  private ArrayList<ImageBean> images;
  /**
   * Start page, counted among non-empty images because the pager shows only those.
   */
  private int initialPosition;
  private PreviewPagerAdapter adapter;
  private boolean menuShown = false;

  /**
   * Pager adapter whose page positions map onto the non-empty entries of its list, with one
   * full-size, center-cropped ImageView per page.
   */
  public class PreviewPagerAdapter extends PagerAdapter {
    private final Context context;
    private ArrayList<ImageBean> images = new ArrayList<>();

    public PreviewPagerAdapter(Context context) {
      this.context = context;
    }

    @Override
    public int getCount() {
      return countValidImages();
    }

    /**
     * Maps a page position to a list index by counting only non-empty entries. For example, with
     * [A, empty, B], position 1 passes A, skips the empty entry and returns 2. Returns -1 when the
     * position lies past the last non-empty entry.
     */
    private int toListIndex(int position) {
      for (int i = 0; i < images.size(); i++) {
        if (images.get(i).isEmpty())
          continue;
        if (position == 0)
          return i;
        position--;
      }
      return -1;
    }

    private int countValidImages() {
      int count = 0;
      for (int i = 0; i < images.size(); i++) {
        if (!images.get(i).isEmpty())
          count++;
      }
      return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    /**
     * Returning POSITION_NONE makes the ViewPager drop and rebuild every page on
     * notifyDataSetChanged, so pages after a deletion show their new images instead of stale ones.
     */
    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      ImageView imageview = new ImageView(context);
      imageview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
      imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // getCount counts the same non-empty entries that toListIndex walks, so every position the
      // pager asks for maps to a real entry.
      ImageBean bean = getItem(position);
      ImageLoader.getInstance(context)
          .load(bean.getImageUrl())
          .dontAnimate()
          .placeholder(getResources().getDrawable(R.drawable.image_placeholder))
          .error(getResources().getDrawable(R.drawable.image_error))
          .into(imageview);
      container.addView(imageview);
      return imageview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    /**
     * Deletes the image on the given page. When none remain, the activity finishes, and it still
     * sets RESULT_OK with the now-empty list because the original list was non-empty.
     */
    public void removeAt(int position) {
      int index = toListIndex(position);
      if (index >= 0) {
        images.remove(index);
      }
      if (countValidImages() <= 0) {
        finish();
      }
      notifyDataSetChanged();
    }

    public ImageBean getItem(int position) {
      int index = toListIndex(position);
      return index < 0 ? null : images.get(index);
    }

    public ArrayList<ImageBean> getImages() {
      return images;
    }

    /**
     * Copies the entries into the adapter's own list, so later removals leave the passed
     * collection untouched.
     */
    public void setImages(Collection<ImageBean> images) {
      this.images.clear();
      this.images.addAll(images);
      notifyDataSetChanged();
    }
  }

  @BindView(5993)
  ViewPager mViewPager;

  private void readArguments() {
    if (getBundle() != null) {
      images = getBundle().getParcelableArrayList("pic_urls");
      initialPosition = getBundle().getInt("init_pos", 0);
      // The menu flag defaults to true when the key is absent, but stays false when there is no
      // bundle at all.
      menuShown = getBundle().getBoolean("isShowMenu", true);
    }
    // The delete menu is passed only when the flag is set.
    showMenu(menuShown ? R.menu.picture_preview : null);
  }

  private void initViews() {
    initAppBar("", true);

    adapter = new PreviewPagerAdapter(this);
    mViewPager.setAdapter(adapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int i) {
        // Titles are one-based, so the third of five pages reads "3/5".
        resetTitle("" + (i + 1) + "/" + adapter.getCount());
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {

      }
    });

    // With nothing to show the activity closes at once, and finish() then sets no result.
    if (images == null || images.isEmpty()) {
      finish();
    } else {
      adapter.setImages(images);
      resetTitle("1/" + adapter.getCount());
      // 设置初始页面
      mViewPager.setCurrentItem(initialPosition);
    }
  }

  public static void start(Activity context, ArrayList<ImageBean> imagebeans, int index, int requestCode) {
    // This entry point always shows the delete menu.
    startWithOptions(context, imagebeans, index, true, requestCode);

  }

  /**
   * The keys written here must match those read in readArguments. The result comes back to the
   * caller's onActivityResult with the given request code.
   */
  public static void startWithOptions(Activity context, ArrayList<ImageBean> imagebeans, int index, boolean isShowMenu, int requestCode) {
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("pic_urls", imagebeans);
    bundle.putInt("init_pos", index);
    bundle.putBoolean("isShowMenu", isShowMenu);
    Intent intent = new Intent(context, PictureListPreviewActivity.class);
    intent.putExtra("default_bundle_key", bundle);
    context.startActivityForResult(intent, requestCode);
  }

  @Override
  public void finish() {
    // Sets a result only when images were received. The extra holds the adapter's list after any
    // deletions.
    if(null!=images&&!images.isEmpty()){
      Intent i = new Intent();
      i.putExtra("urls", adapter.getImages());
      setResult(RESULT_OK, i);
    }
    super.finish();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_picture_list_preview);
    ButterKnife.bind(this);
    readArguments();
    initViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // After the page is removed, the title is rebuilt from the pager's current item and the
    // reduced count.
    if (item.getItemId() == R.id.action_delete) {
      adapter.removeAt(mViewPager.getCurrentItem());
      resetTitle("" + (mViewPager.getCurrentItem() + 1) + "/" + adapter.getCount());
    }
    return super.onOptionsItemSelected(item);
  }

}
