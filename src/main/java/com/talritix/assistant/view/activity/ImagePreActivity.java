/*
 * Shows a grid of thumbnails for the image beans passed in the launch bundle and opens a tapped
 * one enlarged in an overlay, from which it can be deleted. readArguments copies each bean's URL
 * into imageUrls, and init hands that same list object to ImageAdapter, then wires the fades, the
 * tap handlers and the close paths. Tapping a thumbnail records its index and geometry, loads the
 * full image into mPhotoView and zooms it out of the cell. Tapping the enlarged image, pressing
 * back or confirming a delete fades the backdrop and zooms back before hiding the overlay.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.PhotoView;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ImagePreActivity extends BaseActivity {
    @BindView(3538)
    GridView gv;
    @BindView(2741)
    ImageView mBg;
    @BindView(4461)
    FrameLayout mParent;
    @BindView(3581)
    PhotoView mPhotoView;

    private ArrayList<ImageBean> images;
    private ImageAdapter adapter;
    /**
     * The adapter holds this same list object, so a removal here is what the grid shows after the
     * next notify.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Index of the last tapped thumbnail, the one a confirmed delete removes; starts at 0.
     */
    private int position;
    private String title = "";
    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Thumbnail geometry captured on tap and passed to animateTo on every close path, so the
     * enlarged image shrinks back into the cell it came from.
     */
    PhotoView.PhotoInfo photoInfo;

    /**
     * Expects the title and images keys that start writes; the image list must be present, because
     * its size is read without a check.
     */
    private void readArguments() {
        Bundle bundle = getBundle();
        title = bundle.getString("title");
        images = bundle.getParcelableArrayList("images");
        for (int i = 0; i < images.size(); i++) {
            imageUrls.add(images.get(i).getImageUrl());
            Log.i("TAG","url="+images.get(i).getImageUrl());
        }
    }
    public static void start(Context mContext, String title,ArrayList<ImageBean> images) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putParcelableArrayList("images", images);
        Intent intent = new Intent(mContext, ImagePreActivity.class).putExtra("default_bundle_key", bundle);
        mContext.startActivity(intent);
    }

    private void init() {
        adapter = new ImageAdapter(this,imageUrls);
        initAppBar(title, true);
        fadeIn.setDuration(300);
        fadeOut.setDuration(300);

        // An AlphaAnimation only changes drawing while it runs, so the backdrop is set INVISIBLE
        // when the fade-out ends to keep it hidden afterwards.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }

            @Override public void onAnimationEnd(Animation animation) {
                mBg.setVisibility(View.INVISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                position = i;
                showMenu(R.menu.image_delete);
                // The cast holds because ImageAdapter.getView creates every cell as a PhotoView.
                PhotoView image = (PhotoView) view;
                photoInfo = image.getInfo();
                ImageLoader.getInstance(ImagePreActivity.this).load(imageUrls.get(i)).setPlaceholder(getResources().getDrawable(
                        R.drawable.image_placeholder)).centerInside().setErrorDrawable(getResources().getDrawable(
                        R.drawable.image_placeholder)).into(mPhotoView);
                mBg.startAnimation(fadeIn);
                mBg.setVisibility(View.VISIBLE);
                mParent.setVisibility(View.VISIBLE);
                // Zoom the full-size view out of the tapped thumbnail
                mPhotoView.animateFrom(photoInfo);

            }
        });
        mPhotoView.enable();
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(null);
                mBg.startAnimation(fadeOut);
                // The container is set GONE only in the callback, after the shrink animation, so
                // the image stays visible while it returns to the cell.
                mPhotoView.animateTo(photoInfo, new Runnable() {
                    @Override public void run() {
                        mParent.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the overlay is open, back closes it the same way a tap does instead of leaving the
        // screen.
        if (mParent.getVisibility() == View.VISIBLE) {
            showMenu(null);
            mBg.startAnimation(fadeOut);
            mPhotoView.animateTo(photoInfo, new Runnable() {
                @Override public void run() {
                    mParent.setVisibility(View.GONE);
                }
            });
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pre);
        ButterKnife.bind(this);
        readArguments();
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete && position >= 0) {
            new AlertDialogHelper(this).setMessage(getString(R.string.delete_confirm)).setPositiveButton(getString(
                    R.string.confirm), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    // Removes the URL at the tapped index from the list the adapter also holds.
                    imageUrls.remove(position);
                    mBg.startAnimation(fadeOut);
                    mPhotoView.animateTo(photoInfo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                    // Calls the superclass directly: the container is still VISIBLE until the
                    // shrink ends, so this class's onBackPressed would only start another close
                    // animation instead of leaving.
                    if (imageUrls.size()==0){
                        ImagePreActivity.super.onBackPressed();
                    }

                    // Passing the same list again just triggers notifyDataSetChanged, so the grid
                    // redraws without the removed cell.
                    adapter.setUrls(imageUrls);
                    showMenu(null);

                }
            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

        return super.onOptionsItemSelected(item);
    }
    public class ImageAdapter extends BaseAdapter {

        private List<String> urls;
        private Activity activity;

        public ImageAdapter(Activity activity, List<String> urls) {
            this.urls = urls;
            this.activity = activity;
        }

        public void setUrls(List<String> urls){
            this.urls = urls;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int i) {
            return urls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Creates a fresh PhotoView on every call and ignores the recycled view. Each cell is 100
         * dp square in pixels: with density 2.0 that is 200 by 200, with 1.5 it is 150 by 150, the
         * cast dropping any fraction.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

                PhotoView image = new PhotoView(activity);
                image.setLayoutParams(
                        new AbsListView.LayoutParams((int) (100 * getResources().getDisplayMetrics().density), (int) (100 * getResources()
                                .getDisplayMetrics().density)));
                // Cells are disabled, while init enables the overlay's mPhotoView; centerCrop
                // below fills the square cell.
                image.disable();
                ImageLoader.getInstance(activity).load(urls.get(i))
                        .setPlaceholder(getResources().getDrawable(R.drawable.image_placeholder)).centerCrop()
                        .setErrorDrawable(getResources().getDrawable(R.drawable.image_placeholder)).into(
                        image);
                return image;
        }
    }
}
