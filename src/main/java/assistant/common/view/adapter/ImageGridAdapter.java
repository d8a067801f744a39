/*
 * Shows picked images as square ImageViews in a RecyclerView, followed by an optional add tile
 * that opens a gallery picker while fewer than maxSize images are held. The pickCallback
 * GalleryConfig handles picker results and replaces the list. Tapping an image goes to
 * onItemSelected in select mode, otherwise to a registered click listener, otherwise to a preview
 * activity whose result comes back as a PhotoSelection event over RxBus. The items list drives
 * counting, view types, binding and getRemoteUrls. The activity is held weakly, so activity.get()
 * calls assume it is still alive.
 */
package assistant.common.view.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ImageLoader;
import assistant.common.widget.gallery.GalleryConfig;
import assistant.common.widget.gallery.GalleryImage;
import assistant.common.widget.gallery.GalleryUtils;
import assistant.common.widget.gallery.ImagePreviewActivity;
import assistant.common.widget.gallery.PhotoSelection;

import com.talritix.assistant.R;

import com.talritix.library.utility.NumberUtil;
import com.talritix.rxbus.RxBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter implements RxBus.OnEventListener {

    public interface OnImageClickListener {
        void onImageClick(int index, String url);
    }

    /**
     * Passed to the preview activity and compared with PhotoSelection.index in onEvent, so only
     * selections carrying this value replace the items.
     */
    private static final int REQUEST_CODE = 1200;
    static final int TYPE_ADD = 1;
    static final int TYPE_IMAGE = 0;
    private static final int DEFAULT_MAX_SIZE = 5;

    private boolean showAddButton = true;

    /**
     * Cleared when a picker is opened and set again by pickCallback on success or cancel, so a
     * second picker cannot open while one is pending.
     */
    private boolean canOpenPicker = true;

    protected ArrayList<GalleryImage> items = new ArrayList<>();

    private final WeakReference<Activity> activity;

    /**
     * Side length in pixels for every tile; the constructor overwrites this default from the
     * screen width.
     */
    private int itemSize = 100;

    // 限制而外的点击
    private long lastClick = 0;

    /**
     * Caps both the images shown and whether the add tile appears; change it through setMaxSize so
     * pickCallback gets the same limit.
     */
    private int maxSize = 5;

    private final GalleryConfig pickCallback;

    /**
     * When true, image taps go to onItemSelected instead of the listener or preview.
     */
    protected boolean selectMode = false;

    private OnImageClickListener clickListener;

    public ImageGridAdapter(Activity activity) {
        this.activity = new WeakReference<>(activity);

        // Subscribes to PhotoSelection events, which onEvent handles.
        RxBus.getDefault().register(this, new Class[]{PhotoSelection.class});

        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Width minus 75 dp, split into four; for example 1080 px at density 3 gives (1080 - 225)
        // / 4 = 213.75, truncated to 213.
        itemSize = (int)((width - dm.density * 75) / 4);

        // Success replaces the items with the picked list and cancel changes nothing, but both
        // re-enable the picker; setMaxSize receives the field's value at construction time.
        pickCallback = new GalleryConfig() {
            @Override
            public void onSuccess(List<GalleryImage> list) {
                setItems(list);
                setCanOpenPicker(true);
            }

            @Override
            public void onCancel() {
                // 重置
                setCanOpenPicker(true);
            }
        }.setMaxSize(maxSize);
    }

    private boolean isClickAllowed() {
        // lastClick is updated even when the click is rejected, so taps at 0, 600 and 1200 ms are
        // all refused after the first because each gap is under 1000 ms.
        boolean flag = (System.currentTimeMillis() - lastClick) > 1000;
        lastClick = System.currentTimeMillis();
        return flag;
    }

    private void onAddClicked(View view) {
        if (isClickAllowed()) {
            if (!canOpenPicker) {
                return;
            }
            canOpenPicker = false;

            // The current items are passed in so the picker opens with the existing selection.
            GalleryUtils.getInstance()
                    .startGallery(activity.get(), getItems(), pickCallback);
        }
    }

    private void onImageClicked(final int position, GalleryImage image, View view) {
        if (selectMode) {
            onItemSelected(position);
        } else {
            if (clickListener != null) {
                clickListener.onImageClick(position, image.name);
            } else {
                // Paired with unInject in onEvent once a PhotoSelection arrives.
                RxBus.getDefault().inject(this);

                ImagePreviewActivity.startForResult(activity.get(), getItems(), position, showAddButton, REQUEST_CODE);
            }
        }
    }

    public void addItem(GalleryImage image) {
        if (image != null) {
            items.add(image);
            notifyDataSetChanged();
        }
    }

    public void addItems(Collection<GalleryImage> images) {
        if (images != null) {
            items.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        if (showAddButton) {
            // For example, with maxSize 5 and add shown: 3 items give 4 rows (3 images plus the
            // add tile), 5 items give 5 rows with no tile, and 7 items still give 5. Without add
            // the count is min(count, maxSize).
            return count < maxSize ? count + 1 : maxSize;
        } else {
            return count >= maxSize ? maxSize : count;
        }

    }

    @Override
    public int getItemViewType(int position) {
        int count = items.size();
        // The add tile occupies only the slot right after the last image, and only while there is
        // room.
        return showAddButton && count < maxSize && position == count ? TYPE_ADD : TYPE_IMAGE;
    }

    /**
     * Returns the live list, so callers' edits change the adapter without a refresh.
     */
    public ArrayList<GalleryImage> getItems() {
        return items;
    }

    public ArrayList<String> getRemoteUrls() {
        ArrayList<String> remoteUrls = new ArrayList<>();
        for (GalleryImage item : this.items) {
            // Any path containing a scheme separator counts as remote, and plain file paths are
            // skipped.
            if (item.path.contains("://")) {
                remoteUrls.add(item.path);
            }
        }
        return remoteUrls;
    }

    public void setCanOpenPicker(boolean canOpenPicker) {
        this.canOpenPicker = canOpenPicker;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
        notifyDataSetChanged();
    }

    /**
     * Empty hook called in select mode, for subclasses to override.
     */
    protected void onItemSelected(int position) {

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView image = (ImageView)holder.itemView;
        if (TYPE_ADD == getItemViewType(position)) {
            // The add tile drawable depends on maxSize; values other than 10, 8, 5 and 3 use the
            // default.
            if (maxSize == 10) {
                image.setImageResource(R.drawable.image_10);
            }
            else if (maxSize == 8) {
                image.setImageResource(R.drawable.image_8);
            }
            else if (maxSize == 5) {
                image.setImageResource(R.drawable.image_5);
            }
            else if (maxSize == 3) {
                image.setImageResource(R.drawable.image_3);
            }
            else {
                image.setImageResource(R.drawable.image_default);
            }
            image.setOnClickListener(this::onAddClicked);
        } else {
            // Images fill positions 0 to count-1 ahead of the add tile, so the position indexes
            // items directly.
            GalleryImage item = items.get(position);
            ImageLoader.getInstance(activity.get()).load(NumberUtil.toImageUrl(item.path))
                    .setPlaceholder(activity.get().getResources().getDrawable(R.drawable.placeholder))
                    .centerCrop()
                    .setErrorDrawable(activity.get().getResources().getDrawable(R.drawable.placeholder))
                    .into(image);

            image.setOnClickListener(view -> onImageClicked(position, item, view));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(activity.get());
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the bare
        // ImageView.
        return new RecyclerView.ViewHolder(imageView){};
    }

    @Override
    public void onEvent(Object event) {
        if(event instanceof PhotoSelection){
            PhotoSelection selection = (PhotoSelection) event;

            // Selections with another index are ignored, but the injection is still removed.
            if (selection.index == REQUEST_CODE) {
                setItems(selection.photos);
            }

            RxBus.getDefault().unInject(this);
        }
    }

    /**
     * Passing null empties the grid.
     */
    public void setItems(Collection<GalleryImage> files) {
        items.clear();
        if (files != null) {
            items.addAll(files);
        }
        notifyDataSetChanged();
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        // Keeps the picker's limit in step with the grid's cap.
        pickCallback.setMaxSize(maxSize);
        notifyDataSetChanged();
    }

    public void setClickListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
