/*
 * Shows picked photo paths as square image tiles, at most maxSize of them, with a trailing add
 * tile while adding is allowed and room remains. Tapping the add tile opens the gallery through
 * GalleryManager, and the gallery callback replaces all paths and re-enables clicks. Tapping a
 * photo does one of three things: it calls the delete hook, notifies the listener, or opens the
 * preview screen. In the last case it first subscribes through RxBus, so the PhotoSelection result
 * replaces the paths in onPreviewBack. The Activity is held weakly, and any path containing "://"
 * counts as remote; every other path counts as local.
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
import assistant.common.widget.gallery.GalleryManager;
import assistant.common.widget.gallery.ImagePreviewActivity;
import assistant.common.widget.gallery.GalleryCallback;
import assistant.common.widget.gallery.GalleryImage;
import assistant.common.widget.gallery.PhotoSelection;

import com.talritix.rxbus.RxBus;
import com.talritix.rxbus.annotation.InjectMethodBind;

import framework.core.base.utils.UriUtils;

import com.talritix.assistant.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UploadPhotoAdapter extends RecyclerView.Adapter {


    /**
     * Held weakly so the adapter does not keep the Activity alive; the binding and click code
     * reads it with get().
     */
    private final WeakReference<Activity> activityRef;
    private final GalleryCallback galleryCallback;
    private boolean allowAdd = true;
    /**
     * Cleared when the gallery opens and set again by the gallery callback, so a second tap cannot
     * open another gallery while one is showing.
     */
    private boolean clickEnabled = true;
    static final int viewTypePhoto = 0;
    static final int viewTypeAdd = 1;
    protected ArrayList<String> paths = new ArrayList<>();
    private UploadPhotoAdapter.OnPhotoClickListener listener;
    /**
     * Replaced in the constructor by a size computed from the screen width; 100 only applies
     * before that.
     */
    private int itemSize = 100;


    /**
     * 判断点击频率
     */
    private long lastClickTime = 0;

    /**
     * Every call, even a rejected one, moves lastClickTime forward, so taps keep being rejected
     * until one comes more than 1000 ms after the one before it.
     */
    private boolean isClickAllowed() {
        long offset = System.currentTimeMillis() - lastClickTime;
        lastClickTime = System.currentTimeMillis();

        return offset > 1000;
    }

    public interface OnPhotoClickListener {
        public void onPhotoClick(int position, String path);
    }

    /**
     * 最大上传数量
     */
    private final static int maxCount = 5;

    public UploadPhotoAdapter(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        Display display = activity.getWindowManager().getDefaultDisplay();
        int dw = display.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Takes four tiles from the width minus 75dp; for example, 1080 px at density 3 gives
        // (1080 - 225) / 4 = 213 px.
        itemSize = (int) ((dw - dm.density * 75) / 4);
        // The field initializer has already set maxSize to maxCount (5) here, although it is
        // declared further down.
        this.galleryCallback = new GalleryCallback() {
            @Override
            public void onSuccess(List<String> data) {
                setPaths(data);
                setClickEnabled(true);
            }

            @Override
            public void onCancel() {
                setClickEnabled(true);
            }
        }.setMaxSize(maxSize);
    }

    /**
     * Returns the adapter's own list rather than a copy, and the gallery and preview are given
     * this same list.
     */
    public ArrayList<String> getPaths() {
        return paths;
    }

    public void setListener(UploadPhotoAdapter.OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public void addPath(String path) {
        if (path != null) {
            paths.add(path);
            notifyDataSetChanged();
        }
    }

    /**
     * A null collection adds nothing but still refreshes the list, unlike addPath, which ignores
     * null entirely.
     */
    public void addPaths(Collection<String> path) {
        if (path != null) {
            paths.addAll(path);
        }
        notifyDataSetChanged();
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public ArrayList<String> getLocalPaths() {
        ArrayList<String> data = new ArrayList<>();
        for (String str : paths) {
            if (!str.contains("://")) {
                data.add(str);
            }
        }
        return data;
    }

    /**
     * Does nothing here; it runs instead of the preview when deleteMode is true, and subclasses
     * can override it.
     */
    protected void onDeleteItem(int position) {

    }

    /**
     * Clears first, so a null collection leaves the adapter empty.
     */
    public void setPaths(Collection<String> paths) {
        this.paths.clear();
        if (paths != null) {
            this.paths.addAll(paths);
        }
        notifyDataSetChanged();
    }

    public void setAllowAdd(boolean allowAdd) {
        this.allowAdd = allowAdd;
        notifyDataSetChanged();
    }

    public ArrayList<String> getRemotePaths() {
        ArrayList<String> data = new ArrayList<>();
        for (String str : paths) {
            if (str.contains("://")) {
                data.add(str);
            }
        }
        return data;
    }

    /**
     * Also pushes the new limit to the gallery callback, so the gallery's selection cap matches
     * the number of tiles shown.
     */
    public void setMaxSize2(int maxSize) {
        this.maxSize = maxSize;
        galleryCallback.setMaxSize(this.maxSize);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With maxSize 5, three paths give 4 items (the last is the add tile), five paths give 5,
        // and seven give 5, because extra paths are never shown.
        int count = paths.size();
        if (allowAdd) {
            if (count < maxSize) {
                count++;
            } else {
                count = maxSize;
            }
        } else {
            count = count < maxSize ? count : maxSize;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int count = paths.size();
        // The add tile exists only at the position just past the last path, and only while there
        // is room for another photo.
        if (allowAdd && count < maxSize && position == count) {
            return viewTypeAdd;
        }
        return viewTypePhoto;

    }

    /**
     * Field initializers run before the constructor body, so this value is already set when the
     * constructor passes maxSize to the gallery callback.
     */
    private int maxSize = maxCount;
    private static final int previewRequestCode = 1200;
    /**
     * When true, a tap on a photo goes to onDeleteItem instead of the listener or the preview.
     */
    protected boolean deleteMode = false;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ImageView view = (ImageView) holder.itemView;
        if (UploadPhotoAdapter.viewTypeAdd == getItemViewType(position)) {
                // The add icon depends on maxSize; only 3, 5, 8 and 10 have their own drawable,
                // and any other limit uses the generic one.
                switch (maxSize) {
                    case 3:
                        view.setImageResource(R.drawable.com_img_add_3);
                        break;
                    case 5:
                        view.setImageResource(R.drawable.com_img_add_5);
                        break;
                    case 8:
                        view.setImageResource(R.drawable.com_img_add_8);
                        break;
                    case 10:
                        view.setImageResource(R.drawable.com_img_add_10);
                        break;
                    default:
                        view.setImageResource(R.drawable.com_img_add);
                        break;

                }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The rate check runs before the enabled check, so even a tap that the enabled
                    // check would ignore still moves the rate-limit window.
                    if (isClickAllowed()) {
                        if (!clickEnabled) {
                            return;
                        }
                        clickEnabled = false;
                        GalleryManager.getInstance().openGallery(activityRef.get(), getPaths(), galleryCallback);
                    }
                }
            });

        } else {
            // position and path are fixed when the row is bound, so the click handler reports the
            // values from the last bind of this row.
            final String path = paths.get(position);
            String key = UriUtils.toUri(path);
            ImageLoader.with(activityRef.get())
                    .load(key)
                    .placeholder(activityRef.get().getResources().getDrawable(R.drawable.com_image_load_default))
                    .centerCrop()
                    .error(activityRef.get().getResources().getDrawable(R.drawable.com_image_load_default))
                    .into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteMode) {
                        onDeleteItem(position);
                    } else {
                        if (listener != null) {
                            listener.onPhotoClick(position, path);
                        } else {
                            // Subscribing just before the preview opens means onPreviewBack
                            // receives that screen's PhotoSelection and then unsubscribes.
                            RxBus.getDefault().inject(UploadPhotoAdapter.this);
                            ImagePreviewActivity.start(activityRef.get(), getPaths(), position, allowAdd, previewRequestCode);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same plain square ImageView; the two types differ only in the
        // image and click handler set when a row is bound.
        ImageView view = new ImageView(activityRef.get());
        view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new RecyclerView.ViewHolder(view) {

        };
    }

    /**
     * Unregisters after any preview result, even one with another request code. Only the first
     * result after opening the preview is handled. The preview posts its request code as index.
     */
    @InjectMethodBind
    public void onPreviewBack(PhotoSelection bean) {
        if (bean.index == previewRequestCode) {
            // Rebuilds the whole list from the returned photos, in the order given, replacing
            // every current path.
            List<String> paths = new ArrayList<>();
            for (GalleryImage image : bean.photos) {
                paths.add(image.path);
            }
            setPaths(paths);
        }
        RxBus.getDefault().unInject(UploadPhotoAdapter.this);

    }

}
