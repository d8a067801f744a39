/*
 * Shows a list of ImageBean thumbnails in a three-column grid. setImages stores the thumbnail size
 * and the list, then hands the list to the adapter, whose holders read both fields when binding
 * and when clicked. Tapping a thumbnail opens ImagePreviewDelActivity at that item's position with
 * the whole list, but only for beans whose name, path and type are all non-empty.
 */
package com.talritix.assistant.view.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ImageLoader;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.view.activity.ImagePreviewDelActivity;
import com.talritix.library.app.refresh.GridSpacingDecoration;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;

import java.util.ArrayList;

import com.talritix.assistant.R;

/**
 * 用于显示图片列表
 */

public class ImagesViewLayout extends LinearLayout {

    private Context context;
    private RecyclerView imageList;
    /**
     * Side length in pixels for each square thumbnail until setImages gives another size.
     */
    private int imageSize = 200;

    /**
     * The field is assigned the caller's list by reference, and tapping a thumbnail passes this
     * list, not the adapter's, to the preview.
     */
    private ArrayList<ImageBean> images = new ArrayList<>();
    private BaseRecyclerAdapter adapter;

    public ImagesViewLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }



    /**
     * The attributes reach the superclass only; this view reads none of its own.
     */
    public ImagesViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ImagesViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_images, this);

        imageList = (RecyclerView) findViewById(R.id.imageList);
        // The decoration below gets the same span count, so its spacing lines up with the three
        // columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        imageList.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter<ImageBean>(new ArrayList<ImageBean>(), R.layout.item_image) {
            @Override
            public BaseViewHolder<ImageBean> createHolder(ViewGroup parent, View itemView, int viewType) {
                return new ImageViewHolder(itemView);
            }
        };
        // 15dp and 10dp are converted to pixels for the current screen density before being passed
        // to the decoration.
        imageList.addItemDecoration(new GridSpacingDecoration(layoutManager.getSpanCount(), DensityUtils.dpToPx(getContext(), 15), DensityUtils.dpToPx(getContext(), 10)));
        imageList.setAdapter(adapter);

    }

    /**
     * imageSize is assigned before replaceItems so that holders bound as a result use the new
     * size.
     */
    public void setImages(int imageSize, ArrayList<ImageBean> images) {
        this.imageSize = imageSize;
        this.images = images;
        adapter.replaceItems(images);
    }

    class ImageViewHolder extends BaseViewHolder<ImageBean> {

        private ImageView thumbView;
        private ImageView overlayView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.image);
            overlayView = (ImageView) itemView.findViewById(R.id.imageOverlay);

        }

        @Override
        public void bind(final ImageBean imageBean, final int position) {
            // Each thumbnail gets a fixed square size of imageSize by imageSize pixels.
            thumbView.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The placeholder drawable shows while the image loads, and the error drawable shows
            // if loading fails.
            ImageLoader.getInstance(context).load(imageBean.getImageUrl())
                    .placeholder(context.getResources().getDrawable(R.drawable.image_placeholder)).centerCrop()
                    .error(context.getResources().getDrawable(R.drawable.image_error))
                    .into(thumbView);

            thumbView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bean missing any of name, path or type ignores the tap and opens no
                    // preview.
                    if (TextUtils.isEmpty(imageBean.name) || TextUtils.isEmpty(imageBean.path) || TextUtils.isEmpty(imageBean.type)) {
                        return;
                    } else {
                        ImagePreviewDelActivity.start(context, images, position, true, 10000001);
                    }
                }
            });
        }
    }

}
