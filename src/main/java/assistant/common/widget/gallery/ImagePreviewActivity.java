/*
 * Shows a list of GalleryImage items in a swipeable ViewPager, with one dot per item marking the
 * current page, and can let the user delete items. startForResult and startViewOnly pack the list,
 * start index and flags into a bundle that onCreate reads. init then builds the pager and dots and
 * starts listening for page changes. When deletion is enabled, leaving by back press or by tapping
 * a photo returns the remaining list both as an activity result and as a PhotoSelection posted on
 * RxBus with the request code.
 */
package assistant.common.widget.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talritix.assistant.R;

import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.PhotoView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

import androidx.annotation.NonNull;

/**
 * The type Image viewpager activity.
 */
public class ImagePreviewActivity extends BaseActivity {

    /**
     * The Vp image.
     */
    @BindView(2717) protected ViewPager vpImage;
    /**
     * Container for the page-indicator dots; setupPager rebuilds its children.
     */
    @BindView(2379) LinearLayout llPoint;

    /**
     * The Photos.
     */
    protected ArrayList<GalleryImage> photos;
    /**
     * The Position.
     */
    protected int position;
    /**
     * The Is need del.
     */
    protected boolean isNeedDel;
    private Unbinder unbinder;
    /**
     * Holds the same dot views as llPoint, in list order, so a dot's index matches its photo's
     * index.
     */
    private ArrayList<View> dotViews = new ArrayList<>();
    /**
     * Stays -1 when the activity is started without a request code, as startViewOnly does.
     */
    private int requestCode = -1;

    private void addPageListener() {
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index into the list's range. With the usual adapter this equals
                // the page index, so page 2 of 3 selects dot 2.
                final int POSITION = position % photos.size();

                updateDots(POSITION);
                Log.i("TAG", "POSITION=" + POSITION);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * The Custom delete.
     */
    protected boolean customDelete = false;

    /**
     * Called instead of the delete dialog when customDelete is set.
     */
    protected void onCustomDelete() {}

    /**
     * Removes the photo on the current page. If none remain, it returns the empty list and closes;
     * otherwise it rebuilds the dots and pager at the current page.
     */
    private void onDeleteConfirmed(DialogInterface dialogInterface, int which) {
        photos.remove(vpImage.getCurrentItem());
        if (vpImage.getAdapter() != null) {
            vpImage.getAdapter().notifyDataSetChanged();
        }
        if (photos.isEmpty()) {
            finishWithResult();
        } else {
            setupPager(vpImage.getCurrentItem());
        }

    }

    /**
     * No-op handler for the dialog's second button.
     */
    private static void ignoreDialog(DialogInterface dialogInterface, int which) {
    }


    /**
     * Start for result.
     *
     * @param activity       the activity
     * @param imgList        the img _list
     * @param position       the position
     * @param isNeekDel      the is neek del
     * @param requestCodePre the request code
     */
    public static void startForResult(Activity activity, ArrayList<GalleryImage> imgList, int position, boolean isNeekDel, int requestCodePre) {
        // Deletion is enabled only when isNeekDel is true. The request code goes both to
        // startActivityForResult and into the bundle, so finishWithResult can include it in the
        // bus event.
        Bundle data = new Bundle();
        data.putSerializable("imgs", imgList);
        data.putInt("position", position);
        data.putBoolean("isNeedDel", isNeekDel);
        data.putInt("requestCode", requestCodePre);

        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("default_bundle_key", data);
        activity.startActivityForResult(intent, requestCodePre);
    }

    /**
     * Starts a view-only preview.
     *
     * @param context  the context
     * @param imgList the img _list
     * @param position  the position
     */
    public static void startViewOnly(Context context, ArrayList<GalleryImage> imgList, int position) {
        // No isNeedDel or requestCode is stored, so onCreate reads them as false and -1. There is
        // then no delete menu, and back or a tap simply closes.
        Bundle data = new Bundle();
        data.putSerializable("imgs", imgList);
        data.putInt("position", position);
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("default_bundle_key", data);
        context.startActivity(intent);
    }

    /**
     * Marks only the dot at the given index as selected; an index outside the list selects none.
     */
    private void updateDots(int position) {

        for (int i = 0; i < dotViews.size(); i++) {
            if (i == position) {
                dotViews.get(i).setBackgroundResource(R.drawable.dot_selected);
          } else {
                dotViews.get(i).setBackgroundResource(R.drawable.dot_unselected);
          }
      }
    }

    /**
     * Setup pager.
     *
     * @param position the position
     */
    protected void setupPager(int position) {
        // The delete menu is shown only when deletion is enabled.
        if (isNeedDel) {
            showMenu(R.menu.menu_image_preview);
      }

        // Dots are rebuilt from scratch, so their count follows the list after a delete.
        dotViews.clear();
        llPoint.removeAllViews();
        for (int i = 0; i < photos.size(); i++) {
            View dotView = new View(getApplicationContext());
            dotView.setBackgroundResource(R.drawable.dot_unselected);
            // Each dot is 15 by 15 pixels, and every dot after the first is spaced 50 pixels from
            // its neighbour.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i != 0)
                params.leftMargin = 50;
            dotView.setLayoutParams(params);
            llPoint.addView(dotView);
            dotViews.add(dotView);
        }

        // The first call installs the adapter. Later calls only notify it, and because
        // getItemPosition returns POSITION_NONE, every page is rebuilt.
        if (vpImage.getAdapter() == null) {
            vpImage.setAdapter(new PhotoPagerAdapter());
        } else {
            vpImage.getAdapter().notifyDataSetChanged();
        }
        vpImage.setCurrentItem(position);
        updateDots(position);
    }

    /**
     * Finish with result.
     */
    protected void finishWithResult() {
        // The list goes back under "imgs", the same key GalleryPickActivity reads. The bus event
        // carries -1 as the request code when the activity was opened view-only.
        Intent data = new Intent();
        data.putExtra("imgs", photos);
        setResult(RESULT_OK, data);
        RxBus.getDefault().post(new PhotoSelection(requestCode, photos));
        finish();
    }

    /**
     * Init.
     */
    protected void init() {
        initAppBar("图片预览", true);
        setupPager(position);
        addPageListener();
    }

    @Override
    public void onBackPressed() {
        if (isNeedDel) {
            finishWithResult();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundle();
        photos = (ArrayList<GalleryImage>) bundle.getSerializable("imgs");
        position = bundle.getInt("position");
        isNeedDel = bundle.getBoolean("isNeedDel");
        // Defaults to -1 when the bundle has no request code, as with startViewOnly.
        requestCode = bundle.getInt("requestCode",-1);
        setContentView(R.layout.activity_image_preview);
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Clears the views bound in onCreate.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When customDelete is set, deletion is handed to onCustomDelete and no dialog is shown.
        if (item.getItemId() == R.id.MENU_DELETE) {
            if (customDelete) {
                onCustomDelete();
          } else {
                AlertDialogHelper.createTwoButtonDialog(
                        this,
                        "您要删除这张图片么？",
                        this::onDeleteConfirmed,
                        ImagePreviewActivity::ignoreDialog).show();
          }
      }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Photo pager adapter.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(ViewGroup container, int index) {
            // Each page loads its image from the item's path converted to a URI, with no
            // placeholder, and closes the preview when tapped.
            final PhotoView v = new PhotoView(container.getContext());
            v.setOnClickListener(this::onPhotoClicked);
            v.enable();
            ImageLoader.getInstance(ImagePreviewActivity.this).load(NumberUtil.pathToUri(photos.get(index).path)).setPlaceholder(null).into(v);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int index, @NonNull Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // always recreate pages when the data set changes
            return POSITION_NONE;
        }

        /**
         * With deletion enabled, a tap returns the remaining list; otherwise it just closes.
         */
        private void onPhotoClicked(View clicked) {
            if (isNeedDel) {
                finishWithResult();
          } else {
                finish();
          }
      }
    }
}
