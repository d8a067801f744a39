/*
 * Shows the gallery as a grid of square cells, three per row, with an optional leading camera
 * cell, and keeps the user's ordered selection. GalleryConfig drives it: isShowCamera adds the
 * camera cell and shifts every photo by one position, isMultiSelect chooses between toggling and
 * replace-one selection, and getMaxSize caps the picks. Callers load data with setPhotoList and
 * setSelectedList. Clicks change the selection in place and report it, or a camera request,
 * through the SelectionListener, which must be set before any click.
 */
package assistant.common.widget.gallery;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.library.widget.IconTextToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.talritix.assistant.R;

import androidx.annotation.NonNull;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PhotoAdapter";
    /**
     * The camera cell type, used only at position 0.
     */
    private static final int VIEW_TYPE_CAMERA = 0;
    private static final int VIEW_TYPE_PHOTO = 1;

    private final List<GalleryImage> mPhotoList = new ArrayList<>();
    /**
     * Order matters here: a photo's place in this list is the number shown on its cell.
     */
    private final List<GalleryImage> mSelectedList = new ArrayList<>();

    private final LayoutInflater mInflater;
    private final Activity mActivity;
    private final GalleryConfig mConfig;

    private SelectionListener mListener;
    /**
     * Edge length of each square cell, in pixels.
     */
    private final int mItemSize;

    public PhotoAdapter(Activity activity, GalleryConfig config) {
        mInflater = LayoutInflater.from(activity);
        mActivity = activity;
        mConfig = config;

        // Three square cells per row
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // Integer division of the display width, e.g. 1080 px gives 360 px cells; a remainder of
        // up to 2 px is left over.
        mItemSize = size.x / 3;
    }

    @Override
    public int getItemCount() {
        if (mConfig.isShowCamera()) {
            // The extra item is the camera cell, e.g. 20 photos give 21 items.
            return mPhotoList.size() + 1;
        }
        return mPhotoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mConfig.isShowCamera() && position == 0) {
            return VIEW_TYPE_CAMERA;
        }
        return VIEW_TYPE_PHOTO;
    }

    public void setListener(PhotoAdapter.SelectionListener listener) {
        mListener = listener;
    }

    public void setPhotoList(Collection<GalleryImage> photoInfoList) {
        mPhotoList.clear();
        // Null or empty input leaves no photos, so the grid shows at most the camera cell.
        if (photoInfoList != null && !photoInfoList.isEmpty()) {
            mPhotoList.addAll(photoInfoList);
        }

        Log.d(TAG, "setPhotoInfoList" + getItemCount());
        notifyDataSetChanged();
    }

    public void setSelectedList(List<GalleryImage> list) {
        // Copies into the adapter's own list, so later changes to the caller's list do not alter
        // the selection.
        mSelectedList.clear();
        if (list != null) {
            mSelectedList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // Set on every bind so that recycled views keep the square size.
        layoutParams.width = layoutParams.height = mItemSize;
        viewHolder.itemView.setLayoutParams(layoutParams);

        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_CAMERA) {
            // The camera cell has nothing else to bind.
            viewHolder.itemView.setOnClickListener(this::onCameraClick);
            return;
        }

        // The camera cell takes the first position when shown
        final GalleryImage photo;
        if (mConfig.isShowCamera()) {
            // E.g. position 5 maps to the photo at index 4.
            photo = mPhotoList.get(position - 1);
        } else {
            photo = mPhotoList.get(position);
        }

        final ViewHolder holder = (ViewHolder) viewHolder;

        ImageLoader.getInstance(mActivity).load(photo.getUri())
                .setPlaceholder(mActivity.getResources().getDrawable(R.drawable.ic_gallery_placeholder))
                .centerCrop()
                .setErrorDrawable(mActivity.getResources().getDrawable(R.drawable.ic_gallery_placeholder))
                .resize(mItemSize, mItemSize)
                .into(holder.mIvPhotoImage);

        // Matching uses GalleryImage equals, as List contains and indexOf do.
        if (mSelectedList.contains(photo)) {
            holder.mIvCheckbox.setVisibility(View.GONE);
            holder.mTvOrder.setVisibility(View.VISIBLE);
            // Pick order is 1-based: the third photo picked shows 3.
            holder.mTvOrder.setText(String.valueOf(mSelectedList.indexOf(photo) + 1));
        } else {
            holder.mIvCheckbox.setVisibility(View.VISIBLE);
            holder.mTvOrder.setVisibility(View.GONE);
        }

        if (!mConfig.isMultiSelect()) {
            // Hides the checkbox area when only single selection is allowed.
            holder.mFlCheckbox.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener((v) -> onPhotoClick(photo, position, v));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CAMERA) {
            View itemView = mInflater.inflate(R.layout.item_gallery_camera, parent, false);
            return new CameraViewHolder(itemView);
        } else {
            View root = mInflater.inflate(R.layout.item_gallery_photo, parent, false);
            return new ViewHolder(root);
        }
    }

    private void onCameraClick(View view) {
        // Same cap as adding a photo: with maxSize 9 and 9 picked, the toast shows and no camera
        // request is made.
        if (mConfig.getMaxSize() <= mSelectedList.size()) {
            IconTextToast.create(mActivity, "可选图片已达上限！", Toast.LENGTH_SHORT, 1).show();
            return;
        }

        // Hands over the adapter's own list, not a copy.
        mListener.onTakePhoto(mSelectedList);
    }

    /**
     * Single select replaces the selection and reports it without a rebind. Multi select toggles
     * the photo. An add rebinds only the clicked cell, and a removal rebinds every cell because
     * later pick numbers shift.
     */
    private void onPhotoClick(GalleryImage photo, int position, View view) {
        if (!mConfig.isMultiSelect()) {
            mSelectedList.clear();
            mSelectedList.add(photo);
            // The listener gets the live internal list, so a listener that keeps it sees later
            // changes.
            mListener.onSelectionChanged(mSelectedList);
        } else {
            if (mSelectedList.contains(photo)) {
                mSelectedList.remove(photo);
                // Later picks move down one place, so their shown numbers change too.
                notifyDataSetChanged();
            } else {
                // E.g. with maxSize 9 the tenth add is refused, while removals are still allowed.
                if (mConfig.getMaxSize() <= mSelectedList.size()) {
                    IconTextToast.create(mActivity, "可选图片已达上限！", Toast.LENGTH_SHORT, 1).show();
                    return;
                }

                mSelectedList.add(photo);
            }

            notifyItemChanged(position);
            mListener.onSelectionChanged(mSelectedList);
        }
    }

    /**
     * ButterKnife.bind fills these fields in the constructor through the matching binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.e3)
        ImageView mIvPhotoImage;
        @BindView(R.id.c3)
        ImageView mIvCheckbox;
        @BindView(R.id.Ea)
        TextView mTvOrder;
        @BindView(R.id.u2)
        FrameLayout mFlCheckbox;

        private ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }

    private static class CameraViewHolder extends RecyclerView.ViewHolder {
        private CameraViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Both methods receive the adapter's own selection list.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<GalleryImage> selectedList);

        void onTakePhoto(List<GalleryImage> selectedList);
    }
}
