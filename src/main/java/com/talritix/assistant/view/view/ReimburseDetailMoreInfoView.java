/*
 * Shows a reimbursement's creator and creation time plus an optional voucher section with a title
 * and a four-column image grid. showImageSection decides which parts of that section are visible
 * and feeds the grid's adapter. Each cell is an ImageViewHolder that loads its image as a square
 * of imageWidth and forwards taps to an ImageClickListener if one is set. The listener and width
 * are read when a cell binds, so both should be set before images are supplied.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ImageLoader;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.library.app.refresh.GridSpacingDecoration;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;

import java.util.ArrayList;

import com.talritix.assistant.R;

/**
 * 报销详情中更多信息view
 */

public class ReimburseDetailMoreInfoView extends LinearLayout {

    /**
     * Kept from the constructor and used by the holders to load images and fetch placeholder and
     * error drawables.
     */
    private Context context;

    // 创建信息布局
    private TextView tvCreatePerson;
    private TextView tvCreateTime;


    // 凭证布局
    private LinearLayout llImageContainer;

    private TextView tvTitle;
    private RecyclerView rvRecycler;

    // 图片宽度
    private int imageWidth = 200;

    /**
     * Public and raw-typed; initView fills it with a BaseRecyclerAdapter of ImageBean items.
     */
    public BaseRecyclerAdapter imageAdapter;

    private ImageClickListener imageClickListener;

    public ReimburseDetailMoreInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Shared by all constructors: inflates the layout into this view, sets a 4-span grid and adds
     * item spacing of 15dp and 10dp, converted to pixels for the current screen density.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.work_reimburse_detail_more_info_layout,this);

        tvCreatePerson = (TextView) findViewById(R.id.tv_create_person);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);

        tvTitle = (TextView) findViewById(R.id.tv_image_title);
        rvRecycler = (RecyclerView) findViewById(R.id.rv_images);
        llImageContainer = (LinearLayout) findViewById(R.id.ll_image_container);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rvRecycler.setLayoutManager(gridLayoutManager);
        imageAdapter = new BaseRecyclerAdapter<ImageBean>(new ArrayList<>(), R.layout.work_res_reimburse_item_image) {
            @Override
            public BaseViewHolder<ImageBean> createHolder(ViewGroup parent, View view, int viewType) {
                return new ImageViewHolder(view);
            }
        };

        rvRecycler.addItemDecoration(new GridSpacingDecoration(gridLayoutManager.getSpanCount(),
                DensityUtils.dpToPx(getContext(), 15.0F),
                DensityUtils.dpToPx(getContext(), 10.0F)));
        rvRecycler.setAdapter(imageAdapter);
    }

    /**
     * Four outcomes: no title and no images hides the whole section; no title with images shows
     * the grid without a title; a title with no images shows only the title; a title with images
     * shows both. For example, ("", [a, b]) fails the first test and takes the else branch,
     * showing two untitled thumbnails.
     */
    public void showImageSection(String title, ArrayList<ImageBean> images) {
        if (!TextUtils.isEmpty(title) || images == null || images.isEmpty()) {
            if (TextUtils.isEmpty(title)) {
                llImageContainer.setVisibility(GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(VISIBLE);
                llImageContainer.setVisibility(VISIBLE);
                if (images == null || images.isEmpty()) {
                    rvRecycler.setVisibility(GONE);
                } else {
                    rvRecycler.setVisibility(VISIBLE);
                    imageAdapter.replaceItems(images);
                }
            }
        } else {
            tvTitle.setVisibility(GONE);
            rvRecycler.setVisibility(VISIBLE);
            imageAdapter.replaceItems(images);
            llImageContainer.setVisibility(VISIBLE);
        }
    }

    public void setCreatePerson(String createPerson) {
        tvCreatePerson.setText(createPerson);
    }

    public void setCreateTime(String createTime) {
        tvCreateTime.setText(createTime);
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    class ImageViewHolder extends BaseViewHolder<ImageBean> {

        private ImageView ivImage;
        private  ImageView ivPdf;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_item_img);
            ivPdf = (ImageView) itemView.findViewById(R.id.iv_pdf_logo);
        }

        @Override
        public void bind(final ImageBean entity, final int position) {

            // Layout params are replaced with RelativeLayout params on every bind, so the item
            // layout is expected to hold the image inside a RelativeLayout.
            ivImage.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageWidth));
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance(context).load(entity.getImageUrl())
                    .setPlaceholder(context.getResources().getDrawable(R.drawable.common_ic_pic_default))
                    .centerCrop()
                    .setErrorDrawable(context.getResources().getDrawable(R.drawable.common_ic_pic_error))
                    .into(ivImage);

            // With no listener set when the cell binds, no click handler is attached; a listener
            // set later reaches only cells bound after it.
            if (imageClickListener != null) {
                ivImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageClickListener.onImageClick(position, entity);
                    }
                });
            }
        }

    }

    /**
     * Receives the tapped cell's adapter position and its ImageBean.
     */
    public interface ImageClickListener {
        void onImageClick(int pos, ImageBean imageBean);
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public ReimburseDetailMoreInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ReimburseDetailMoreInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
