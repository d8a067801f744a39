/*
 * Shows image slots in a two-column grid. Each slot is either a filled image loaded from its URL,
 * or an empty slot showing an add area and an optional hint. The view forwards list changes to its
 * PictureAdapter, which owns the slot list and pads or trims it against maxCount. Taps on the add
 * area or on a photo go to an OnPhotoClickListener. A slot counts as filled when its path is
 * non-empty, and getCurrentList returns only those slots. SpacingItemDecoration adds the gaps
 * between columns and rows.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.library.utility.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import com.talritix.assistant.R;

public class PictureUploadView extends LinearLayout {

    @BindView(3497)
    RecyclerView mGridLayoutRecyclerView;

    private OnPhotoClickListener clickCallback;
    private PictureAdapter adapter;
    /**
     * Read when each slot is bound, so a change shows only after refreshPictures or another data
     * change.
     */
    public boolean showHint = true;
    private List<ImageBean> imageList;
    private Context context;

    public PictureUploadView(Context context) {
        super(context);

        this.context = context;

        initView();
    }

    public PictureUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initView();
    }

    private void initView() {
        // Inflates the layout into this view itself before binding, so the RecyclerView field
        // exists when the adapter and two-column grid are attached.
        inflate(context, R.layout.view_picture_upload, this);
        ButterKnife.bind(this, this);
        adapter = new PictureAdapter();

        mGridLayoutRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mGridLayoutRecyclerView.addItemDecoration(new SpacingItemDecoration());

        mGridLayoutRecyclerView.setAdapter(adapter);
    }

    public void refreshPictures() {
        adapter.notifyDataSetChanged();
    }

    public void setImagesWithPlaceholders(List<ImageBean> images, int... resRids) {
        adapter.setImagesWithPlaceholders(images, resRids);
    }

    public void updateImage(int index, ImageBean bean, int... resRids) {
        adapter.replaceImage(index, bean, resRids);
    }

    public List<ImageBean> getCurrentList() {
        return adapter.getUploadedImages();
    }

    public void setData(List<ImageBean> data) {
        adapter.setImages(data);
    }

    /**
     * Affects only later list changes, not the slots already shown.
     */
    public void setMaxPhoto(int max) {
        adapter.setMaxCount(max);
    }

    public void setOnClickCallBack(OnPhotoClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setUpLoadSuccess(ImageBean imageBean) {
        adapter.addUploadedImage(imageBean);
    }

    public class PictureAdapter extends RecyclerView.Adapter<MViewHolder> {

        private int maxCount = 5;

        @Override
        public void onBindViewHolder(MViewHolder holder, final int position) {

            ImageBean bean = images.get(position);

            // A bgRid of -1 selects the default upload background for both the photo and the add
            // area.
            if(bean.bgRid!=-1){
                holder.ivPhoto.setBackgroundDrawable(context.getResources().getDrawable(bean.bgRid));
                holder.rlAdd.setBackgroundDrawable(context.getResources().getDrawable(bean.bgRid));
            }
            else{
                holder.ivPhoto.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.picture_upload_background));
                holder.rlAdd.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.picture_upload_background));
            }

            // A slot without a path is shown as an add slot, with the hint only if showHint is
            // set.
            if (TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.path)) {
                holder.ivPhoto.setVisibility(GONE);
                holder.rlAdd.setVisibility(VISIBLE);
                holder.mTvHint.setVisibility(showHint?VISIBLE:GONE);
            } else {
                holder.ivPhoto.setVisibility(VISIBLE);
                ImageLoader
                        .getInstance(context)
                        .load(bean.getImageUrl())
                        .dontAnimate()
                        .placeholder(getResources().getDrawable(R.drawable.image_placeholder))
                        .error(getResources().getDrawable(R.drawable.image_error))
                        .into(holder.ivPhoto);
                holder.rlAdd.setVisibility(GONE);
                holder.mTvHint.setVisibility(GONE);
            }


            // Reports the adapter position captured at bind time.
            holder.rlAdd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {

                        clickCallback.onAddClick(position);
                    }
                }
            });
            holder.ivPhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {
                        // Passes only the filled images, together with the slot's index among
                        // them.
                        int index = 0;
                        // For example, with slots [filled, empty, filled], tapping the photo at
                        // position 2 counts one filled slot before it and passes index 1.
                        for (int i = 0; i < position; i++ ) {
                            if (!TextUtils.isEmpty(images.get(i).path)) {
                                index++;
                            }
                        }
                        clickCallback.onPhotoClick(getUploadedImages(), index);
                    }
                }
            });

        }

        @Override
        public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_upload, parent, false));
        }

        @Override
        public int getItemCount() {
            // Counts every slot, empty add and placeholder slots included.
            return images.size();
        }

        private List<ImageBean> images = new ArrayList<>();

        /**
         * True when no slot lacks a path, which includes an empty list.
         */
        private boolean isFull() {
            for (int i = 0; i < images.size(); i++ ) {
                ImageBean bean = images.get(i);
                if (TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.path)) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Builds a new list on each call holding only slots with a path, in order.
         */
        public List<ImageBean> getUploadedImages() {
            List<ImageBean> images = new ArrayList<>();

            for (int i = 0; i < this.images.size(); i++ ) {
                ImageBean bean = this.images.get(i);
                if (!TextUtils.isEmpty(bean.path) || !TextUtils.isEmpty(bean.path)) {
                    images.add(bean);
                }
            }

            return images;
        }

        /**
         * Keeps the caller's list and, when it has fewer than maxCount entries that are all filled,
         * appends one empty add slot to it.
         */
        public void setImages(List<ImageBean> images) {
            this.images = images;
            // For example, with maxCount 5 and three filled images, one add slot is appended,
            // giving four slots. An empty list also gets one add slot. The caller's list itself is
            // changed.
            if (images.size() < maxCount && isFull()) {
                ImageBean bean = new ImageBean();
                bean.bgRid = -1;
                this.images.add(bean);
            }

            notifyDataSetChanged();
        }

        /**
         * Pads the caller's list up to maxCount with empty slots, each taking the placeholder
         * background at its own slot index, or the last one when rids is shorter. With two images
         * and rids {r0, r1, r2, r3}, slots 2 and 3 get r2 and r3, and slot 4 gets r3. Padding
         * needs at least one rid. A list already at or above maxCount is left as is.
         */
        public void setImagesWithPlaceholders(List<ImageBean> images, int... rids) {
            this.images = images;
            for (int i = 0; i < maxCount; i++ ) {
                if (i >= this.images.size()) {
                    ImageBean bean = new ImageBean();
                    if (i < rids.length) {
                        bean.bgRid = rids[i];
                    } else {
                        bean.bgRid = rids[rids.length - 1];
                    }

                    this.images.add(bean);
                }
            }

            notifyDataSetChanged();
        }

        public void setMaxCount(int max) {
            this.maxCount = max;
        }

        /**
         * Rebuilds exactly maxCount slots: the given bean at index, existing slots elsewhere, and
         * placeholder slots past the list's end. Entries beyond maxCount are dropped, and an index
         * outside 0 to maxCount-1 places nothing. The result is written back into the same list
         * object.
         */
        public void replaceImage(int index, ImageBean bean, int... rids) {
            List<ImageBean> beans = new ArrayList<>();
            for (int i = 0; i < maxCount; i++ ) {
                if (i == index) {
                    beans.add(bean);
                } else {
                    if (i < images.size()) {
                        beans.add(images.get(i));
                    } else {
                        ImageBean imageBean = new ImageBean();
                        if (i < rids.length) {
                            imageBean.bgRid = rids[i];
                        } else {
                            imageBean.bgRid = rids[rids.length - 1];
                        }

                        beans.add(imageBean);
                    }

                }
            }

            images.clear();
            images.addAll(beans);
            notifyDataSetChanged();
        }

        /**
         * Keeps only filled slots, appends the new image, then adds one empty add slot while below
         * maxCount. With maxCount 5 and four filled images, the fifth fills the grid and no add
         * slot follows. Any placeholder slots are discarded.
         */
        public void addUploadedImage(ImageBean imageBean) {
            List<ImageBean> beans = new ArrayList<>();
            for (int i = 0; i < images.size(); i++ ) {
                ImageBean bean = images.get(i);
                if (!TextUtils.isEmpty(bean.path) || !TextUtils.isEmpty(bean.path)) {
                    beans.add(bean);
                }
            }

            beans.add(imageBean);

            if (beans.size() < maxCount) {
                ImageBean bean = new ImageBean();
                beans.add(bean);
            }

            images.clear();
            images.addAll(beans);
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for one grid cell, whose views are bound when it is constructed.
     */
    static class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(3707)
        ImageView ivPhoto;
        @BindView(4621)
        RelativeLayout rlAdd;
        @BindView(5333)
        TextView mTvHint;

        MViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnPhotoClickListener {

        /**
         * Receives only the filled images and the tapped image's index among them.
         */
        void onPhotoClick(List<ImageBean> data, int index);
        /**
         * Receives the adapter position of the tapped slot.
         */
        void onAddClick(int index);

    }

    /**
     * Plain holder, not tied to RecyclerView, that binds the same three views from any item view.
     */
    static class ViewHolder {
        @BindView(3707)
        ImageView ivPhoto;
        @BindView(4621)
        RelativeLayout rlAdd;
        @BindView(5333)
        TextView mTvHint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildLayoutPosition(view);
            int bottomSpace = 0, leftSpace = 0;
            // Adds bottom space to every item except those in the last row. For example, with 4
            // items only positions 0 and 1 get it.
            if(position / 2 < (parent.getAdapter().getItemCount() - 1) / 2)
                bottomSpace = DensityUtils.dpToPx(parent.getContext(), 10.0F);

            // Even positions form the left column and get a 10dp gap on their right side, which
            // separates the two columns.
            if(position%2==0)
                leftSpace = DensityUtils.dpToPx(parent.getContext(), 10.0F);

            outRect.set(0, 0, leftSpace, bottomSpace);
        }
    }

}
