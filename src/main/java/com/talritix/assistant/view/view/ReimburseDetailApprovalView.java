/*
 * Shows a titled, vertical list of approval log steps for a reimbursement. setApprovalInfo hands
 * the steps to a RecyclerView adapter whose ApprovalLogViewHolder picks a status icon, draws a
 * dashed connector to the next step, and builds one ApprovalInfoView per auditor with its own
 * image grid fed by ApprovalImageAdapter. Tapping a grid image opens a view-only preview of all of
 * that auditor's images. Thumbnails are square with side imgWidth, so setImgWidth should be called
 * before the steps are bound.
 */
package com.talritix.assistant.view.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ImageLoader;
import assistant.common.view.DashLineView;
import assistant.common.widget.gallery.ImagePreviewActivity;
import assistant.common.widget.gallery.GalleryImage;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.reimburse.ApprovalInfoBean;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.talritix.assistant.R;

/**
 * 报销审批view
 */

public class ReimburseDetailApprovalView extends LinearLayout {

    /**
     * Kept from the constructor and used to inflate the layout, create the per-auditor views and
     * thumbnails, load images and start the preview.
     */
    private Context context;

    private TextView tvTitle;
    /**
     * Created once in initView; the holder reads its item count to tell whether it is binding the
     * last step.
     */
    private BaseRecyclerAdapter<ApprovalInfoBean.AppLogBean> adapter;

    // 图片宽度
    private int imgWidth;

    /**
     * Replaces all current steps with the given list; the list stays empty until this is called.
     */
    public void setApprovalInfo(List<ApprovalInfoBean.AppLogBean> logBeans) {
        adapter.replaceItems(logBeans);
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public ReimburseDetailApprovalView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Shared by all three constructors and must run before any public setter, since setTitle and
     * setApprovalInfo use the title view and adapter created here.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.work_reimburse_detail_approval_info_layout, this);
        tvTitle = findViewById(R.id.tv_approval_title);

        RecyclerView recyclerView = findViewById(R.id.rv_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter<ApprovalInfoBean.AppLogBean>(new ArrayList<>(), R.layout.work_res_reimburse_item_approval_log) {
            @Override
            public BaseViewHolder<ApprovalInfoBean.AppLogBean> createHolder(ViewGroup parent, View view, int viewType) {
                return new ApprovalLogViewHolder(view);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public ReimburseDetailApprovalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ReimburseDetailApprovalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Binds one log step; holders are recycled, so every piece of view state it touches is set
     * again on each bind.
     */
    class ApprovalLogViewHolder extends BaseViewHolder<ApprovalInfoBean.AppLogBean> {
        private DashLineView dashLineView;
        private ImageView ivOpinionLine;

        private ImageView ivStatus;
        private TextView tvTitle;
        private TextView tvTime;

        private LinearLayout llAuditContainer;

        ApprovalLogViewHolder(View itemView) {
            super(itemView);

            ivStatus = itemView.findViewById(R.id.iv_status);
            dashLineView = itemView.findViewById(R.id.dv_line);
            tvTitle = itemView.findViewById(R.id.tv_log_title);
            ivOpinionLine = itemView.findViewById(R.id.iv_opinion_line);
            tvTime = itemView.findViewById(R.id.tv_time);
            llAuditContainer = itemView.findViewById(R.id.ll_audit_container);
        }

        /**
         * Maps a status string to an icon: a null or empty status hides the icon but keeps its
         * space (INVISIBLE), the two pending strings share one icon, and any unlisted status falls
         * back to the same icon as "已通过".
         */
        private void setStatusIcon(String status) {
            if (TextUtils.isEmpty(status)) {
                ivStatus.setVisibility(View.INVISIBLE);
            } else {
                switch (status) {
                    case "审批中":
                    case "待审核":
                        ivStatus.setImageResource(R.drawable.common_ic_dian);
                        break;
                    case "已通过":
                        ivStatus.setImageResource(R.drawable.common_ic_tongguo);
                        break;
                    case "已拒绝":
                        ivStatus.setImageResource(R.drawable.common_ic_jujue);
                        break;
                    case "已取消":
                        ivStatus.setImageResource(R.drawable.common_ic_yiquxiao);
                        break;
                    default:
                        ivStatus.setImageResource(R.drawable.common_ic_tongguo);
                }
            }
        }

        @Override
        public void bind(ApprovalInfoBean.AppLogBean entity, int position) {

            // Only the last step has no connector below it; with 3 steps, position 2 equals 3 - 1
            // and the dashed line is hidden.
            if (position == adapter.getItemCount() - 1) {
                dashLineView.setVisibility(GONE);
            } else {
                dashLineView.setVisibility(VISIBLE);
                dashLineView.setHorizontal(false);
                dashLineView.setStartColor(0xFF84A1C3);
                dashLineView.setEndColor(0xFF84A1C3);
            }

            tvTitle.setText(entity.title);
            tvTime.setText(entity.time);

            // Reset to visible first because setStatusIcon may have left a recycled holder's icon
            // invisible.
            ivStatus.setVisibility(VISIBLE);
            // Icon precedence: an approvalNextLog step gets its own fixed icon whatever its
            // status, and the "异常回复" title check below runs last and overrides both.
            if (entity.approvalNextLog) {
                ivStatus.setImageResource(R.drawable.common_ic_yuan_bai);
            } else {
                setStatusIcon(entity.status);
            }

            if (TextUtils.equals(entity.title, "异常回复")) {
                ivStatus.setImageResource(R.drawable.work_ic_exception);
            }
            if (entity.auditOr) {
                ivOpinionLine.setVisibility(VISIBLE);
            } else {
                ivOpinionLine.setVisibility(GONE);
            }

            // Clears the auditor rows from the previous bind; without it a recycled holder would
            // append new rows to the old ones.
            llAuditContainer.removeAllViews();

            // One ApprovalInfoView per auditor; auditUserList is iterated without a null check, so
            // each step needs a non-null list, which may be empty.
            for (ApprovalInfoBean.AppLogBean.AuditUserListBean auditUserBean : entity.auditUserList) {
                ApprovalInfoView approvalInfoView = new ApprovalInfoView(context);

                approvalInfoView.setPersonName(auditUserBean.userName);
                approvalInfoView.setTime(auditUserBean.updateTime);
                approvalInfoView.setSuggestionText(auditUserBean.opinion);

                // Each auditor gets a separate adapter, so a preview opened from a tap pages only
                // through that auditor's images.
                final ApprovalImageAdapter approvalImageAdapter = new ApprovalImageAdapter();
                approvalInfoView.getImgList().setAdapter(approvalImageAdapter);

                // A null or empty image list hides the grid entirely (GONE) instead of leaving an
                // empty area.
                if (auditUserBean.images != null && auditUserBean.images.size() > 0) {
                    approvalInfoView.getImgList().setVisibility(VISIBLE);
                    approvalImageAdapter.setImages(auditUserBean.images);
                } else {
                    approvalInfoView.getImgList().setVisibility(GONE);
                }

                llAuditContainer.addView(approvalInfoView);
            }
        }
    }

    /**
     * Grid adapter for one auditor's images shown as square thumbnails; setImages copies the given
     * items into its own list, so later changes to the caller's list are not seen until setImages
     * is called again.
     */
    public class ApprovalImageAdapter extends BaseAdapter {

        private ArrayList<ImageBean> images =  new ArrayList<>() ;

        /**
         * Clearing first makes repeated calls replace rather than append; notifyDataSetChanged
         * makes the grid re-read getCount and getView.
         */
        public void setImages(ArrayList<ImageBean> images) {
            this.images.clear();
            this.images.addAll(images);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay attached to an image when the
            // data changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;

            final ImageBean image = (ImageBean) getItem(position);

            ImageView imageView;

            // A recycled view is reused only if it is an ImageView; otherwise a new one is built
            // with imgWidth-by-imgWidth layout params and center crop, so an imgWidth still at 0
            // gives a thumbnail with no size.
            if (!(view instanceof ImageView)) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new AbsListView.LayoutParams(imgWidth, imgWidth));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view = imageView;
            } else {
                imageView = (ImageView) view;
            }

            imageView.setFocusableInTouchMode(false);
            imageView.setFocusable(false);

            ImageLoader.getInstance(context).load(image.getImageUrl())
                    .setPlaceholder(context.getResources().getDrawable(R.drawable.common_ic_pic_default))
                    .centerCrop()
                    .setErrorDrawable(context.getResources().getDrawable(R.drawable.common_ic_pic_default))
                    .into(imageView);

            // Set on every bind so a reused view opens the preview at its current position, not
            // the one it was created for.
            imageView.setOnClickListener((v) -> openPreview(position, v));

            return view;
        }

        /**
         * Wraps every image URL in a GalleryImage and starts the preview at pos, so the user
         * starts from the tapped image and can page through all of this adapter's images.
         */
        private void openPreview(int pos, View view) {
            ArrayList<GalleryImage> galleryImages = new ArrayList<>();
            for (ImageBean image : images) {
                galleryImages.add(new GalleryImage(image.getImageUrl(), "", 0, 0L));
            }
            ImagePreviewActivity.startViewOnly(context, galleryImages, pos);
        }

    }
}
