/*
 * Feeds ImageBean lists into the shared gallery grid adapter and opens a preview screen when a
 * cell is selected.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;

import assistant.common.view.adapter.ImageGridAdapter;
import assistant.common.widget.gallery.GalleryImage;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.view.activity.ImagePreviewDelActivity;

import java.util.ArrayList;

public class SelectedImageAdapter extends ImageGridAdapter {

    private Activity activity;
    private ArrayList<ImageBean> images = new ArrayList<>();

    public SelectedImageAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onItemSelected(int position) {
        super.onItemSelected(position);
        // Opens the preview with the stored bean list and the selected position, after the
        // parent's handling has run.
        ImagePreviewDelActivity.start(activity, images, position, true, 10000002);
    }

    public void setImages(ArrayList<ImageBean> images) {
        items.clear();
        if (images.size() > 0) {

            GalleryImage galleryImage;
            for (ImageBean imageBean : images) {
                // Each bean becomes one gallery entry built from its URL, in the same order, so
                // gallery positions match bean positions.
                galleryImage = new GalleryImage(imageBean.getImageUrl(), "", 0, 0);
                items.add(galleryImage);
            }
            this.images = images;
        }
        // selectMode is set and the grid redrawn even when the list is empty.
        selectMode = true;
        notifyDataSetChanged();
    }
}
