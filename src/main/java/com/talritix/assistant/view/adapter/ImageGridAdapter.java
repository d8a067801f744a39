/*
 * Backs a grid of up to five image cells loaded from their URLs through ImageLoader, with an
 * optional add cell after the images. getCount and getItem decide the layout: while fewer than
 * MAX_IMAGES images are held and showAddButton is true, one extra cell is counted and its position
 * maps to the addItem marker, which getItemViewType and getView recognise by equality. Taps on the
 * add cell pass the allowClick throttle before reaching the listener, and taps on an image report
 * its position and bean.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import assistant.common.internet.ImageLoader;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;
import java.util.Collection;

public class ImageGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final LayoutInflater inflater;
    private final int itemSize;
    private OnImageActionListener listener;
    private ArrayList<ImageBean> images = new ArrayList<>();

    /**
     * Marker bean returned for the add cell's position.
     */
    ImageBean addItem = new ImageBean("addIcon", "addIcon", "addIcon");
    private int placeholderRes = R.drawable.image_placeholder;
    public static final int MAX_IMAGES = 5;
    public boolean showAddButton = true;//是否显示添加按钮
    private long lastClickTime = 0;//最后的点击时间
    private boolean enabled = true;

    /**
     * @param itemSize 每个 Item 的宽度，这里需要自己把握，不包含间隔，高度为宽度的 2/3
     */
    public ImageGridAdapter(Activity activity, int itemSize) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.itemSize = itemSize;
    }

    /**
     * True only when more than 1000 ms passed since the previous call, and the time resets on
     * every call, even rejected ones: taps at 5000, 5600 and 6200 ms are allowed, rejected and
     * rejected.
     */
    private boolean allowClick() {
        long returnValue = System.currentTimeMillis() - lastClickTime;
        lastClickTime = System.currentTimeMillis();
        return returnValue > 1000;
    }

    public void addImage(ImageBean image) {
        if (image != null) {
            images.add(image);
            notifyDataSetChanged();
        }
    }

    public void addImages(Collection<ImageBean> images) {
        if (images != null) {
            this.images.addAll(images);
        }
        // Notifies even when the collection is null.
        notifyDataSetChanged();
    }

    public ArrayList<ImageBean> getImages() {
        // Returns the live list, so changes made through it show only after the next notification.
        return images;
    }

    @Override
    public ImageBean getItem(int position) {
        int imgCount = images.size();
        if (showAddButton) {
            // With 3 images the count is 4 and position 3 is the add marker; with 5 or more the
            // add cell is dropped and positions 0 to 4 are images.
            return imgCount < MAX_IMAGES && position == imgCount ? addItem : images.get(position);
        }
        return images.get(position);
    }

    @Override
    public int getCount() {
        int imgCount = images.size();
        if (showAddButton) {
            // Counts are capped at MAX_IMAGES, so with 7 images only the first 5 are drawn.
            if (imgCount >= MAX_IMAGES) return MAX_IMAGES;
            else return imgCount + 1;
        } else {
            if (imgCount >= MAX_IMAGES) return MAX_IMAGES;
            else return imgCount;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Images and the add cell are separate view types, so a recycled view is offered back only
        // to cells of its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (addItem.equals(getItem(position)))
            return 1;
        else
            return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageBean image = getItem(position);

        ImageView imageView;
        if (convertView != null && convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            // New cells are itemSize wide and two thirds of that tall; 300 gives 300 by 200.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize * 2 / 3);
            imageView = new ImageView(activity);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setFocusableInTouchMode(false);
        imageView.setFocusable(false);
        // The add cell shows placeholderRes and forwards taps to onAddClick only when allowClick
        // lets them through.
        if (addItem.equals(image)) {
            imageView.setImageResource(placeholderRes);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (allowClick()) {
                        if (listener != null) listener.onAddClick();
                    } else {
                        return;
                    }
                }
            });
        } else {
            ImageLoader.getInstance(activity).load(image.getImageUrl())
                    .setPlaceholder(activity.getResources().getDrawable(R.mipmap.image_loading))
                    .centerCrop()
                    .setErrorDrawable(activity.getResources().getDrawable(R.mipmap.image_error))
                    .into(imageView);

            // The image click listener is attached only if a listener is registered at bind time.
            if (listener != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onImageClick(position, image);
                    }
                });
            }
        }
        return imageView;
    }

    /**
     * Collects one URL per held image, in order, including images beyond the five cells drawn.
     */
    public ArrayList<String> getImageUrls() {
        ArrayList<String> listImages = new ArrayList<String>();
        for (int i = 0; i < images.size(); i ++) {
            listImages.add(images.get(i).getImageUrl());
        }
        return listImages;
    }

    public void setPlaceholderRes(int resId) {
        placeholderRes = resId;
    }

    public void setClickEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setImages(Collection<ImageBean> images) {
        // Clears first, so a null collection leaves the grid with no images, then notifies.
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void setOnImageActionListener(OnImageActionListener l) {
        listener = l;
    }

    public interface OnImageActionListener {
        void onImageClick(int position, ImageBean image);

        void onAddClick();
    }
}
