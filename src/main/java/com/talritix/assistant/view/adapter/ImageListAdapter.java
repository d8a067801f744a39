/*
 * Backs a grid of up to five square image cells loaded through ImageLoader, with an add cell after
 * the images while fewer than MAX_IMAGES are held and showAddButton is true. getCount and getItem
 * decide which positions are images and which is the addItem marker, and getView wires the add
 * cell to handleAddClick and image cells to handleImageClick. A tap on the add cell is throttled
 * by allowClick and then gated by the enabled flag.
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

public class ImageListAdapter extends BaseAdapter {
    private final Activity activity;
    private final LayoutInflater inflater;
    private final int itemSize;
    private ImageActionListener listener;
    private ArrayList<ImageBean> images = new ArrayList<>();

    ImageBean addItem = new ImageBean("addIcon", "addIcon", "addIcon");
    public static final int MAX_IMAGES = 5;
    public boolean showAddButton = true;//是否显示添加按钮
    private long lastClickTime = 0;//最后的点击时间
    private boolean enabled = true;

    /**
     * @param itemSize 每个 Item 的边长，这里需要自己把握，不包含间隔
     */
    public ImageListAdapter(Activity activity, int itemSize) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.itemSize = itemSize;
    }

    /**
     * True only when over 1000 ms have passed since the previous call; the time is reset on every
     * call, so taps at 5000, 5600 and 6200 ms are allowed, rejected and rejected.
     */
    private boolean allowClick() {
        long returnValue = System.currentTimeMillis() - lastClickTime;
        lastClickTime = System.currentTimeMillis();
        return returnValue > 1000;
    }

    // 添加按钮只响应一次，直到调用 setClickEnabled 重新启用
    private void handleAddClick(View view) {
        // The throttle is checked before the flag, so taps made while disabled still reset the
        // click time.
        if (allowClick()) {
            if (! enabled) {
                return;
            }
            // Cleared even when no listener is registered.
            enabled = false;
            if (listener != null) {
                listener.onAddClick();
            }
        } else {
            return;
        }
    }

    /**
     * Wired up in getView only when a listener is registered at bind time.
     */
    private void handleImageClick(int position, ImageBean image, View view) {
        listener.onImageClick(position, image);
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
        return images;
    }

    @Override
    public ImageBean getItem(int position) {
        int imgCount = images.size();
        if (showAddButton) {
            // With 3 images the count is 4 and position 3 maps to the add marker; with 5 or more
            // only the first five images are shown and there is no add cell.
            return imgCount < MAX_IMAGES && position == imgCount ? addItem : images.get(position);
        }
        return images.get(position);
    }

    @Override
    public int getCount() {
        int imgCount = images.size();
        if (showAddButton) {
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
            // New cells are square, itemSize on each side.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
            imageView = new ImageView(activity);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setFocusableInTouchMode(false);
        imageView.setFocusable(false);
        // The add cell always shows the fixed placeholder drawable.
        if (addItem.equals(image)) {
            imageView.setImageResource(R.drawable.image_placeholder);
            imageView.setOnClickListener(view -> handleAddClick(view));
        } else {
            ImageLoader.getInstance(activity).load(image.getImageUrl())
                    .setPlaceholder(activity.getResources().getDrawable(R.mipmap.image_loading))
                    .centerCrop()
                    .setErrorDrawable(activity.getResources().getDrawable(R.mipmap.image_error))
                    .into(imageView);

            if (listener != null) {
                imageView.setOnClickListener(view -> handleImageClick(position, image, view));
            }
        }
        return imageView;
    }

    public void removeImage(int position) {
        // Positions at or past the end leave the list unchanged, yet the view is still notified.
        if (images != null && position < images.size()) {
            images.remove(position);
        }
        notifyDataSetChanged();
    }

    public void setClickEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setImages(Collection<ImageBean> images) {
        // Clears first, so a null collection empties the grid before it is notified.
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void setOnImageActionListener(ImageActionListener l) {
        listener = l;
    }

    public interface ImageActionListener {
        void onImageClick(int position, ImageBean image);

        void onAddClick();
    }
}
