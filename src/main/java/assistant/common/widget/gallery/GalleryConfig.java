/*
 * Holds gallery options as a serializable settings object that is also a GalleryCallback, so each
 * concrete config must supply onCancel and onSuccess. Every setter returns this so calls can be
 * chained. The defaults allow up to nine picks, show a camera cell, allow multi-select, leave the
 * camera closed at start and leave video unlimited.
 */
package assistant.common.widget.gallery;

import java.io.Serializable;

public abstract class GalleryConfig implements Serializable, GalleryCallback {
    private int mMaxSize = 9;
    private boolean mShowCamera = true;
    private boolean mIsMultiSelect = true;
    private boolean mIsAutoOpenCamera = false;
    private boolean mLimitVideo = false;

    public int getMaxSize() {
        return mMaxSize;
    }

    public boolean isAutoOpenCamera() {
        return mIsAutoOpenCamera;
    }

    public boolean isLimitVideo() {
        return mLimitVideo;
    }

    public boolean isMultiSelect() {
        return mIsMultiSelect;
    }

    public boolean isShowCamera() {
        return mShowCamera;
    }

    public GalleryConfig setAutoOpenCamera(boolean autoOpenCamera) {
        mIsAutoOpenCamera = autoOpenCamera;
        return this;
    }

    public GalleryConfig setIsMultiSelect(boolean isMultiSelect) {
        mIsMultiSelect = isMultiSelect;
        return this;
    }

    public GalleryConfig setLimitVideo(boolean limitVideo) {
        mLimitVideo = limitVideo;
        return this;
    }

    /**
     * There is no range check: with 0 the adapter's test maxSize <= selected count holds at once,
     * so no photo can be picked.
     */
    public GalleryConfig setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        return this;
    }

    public GalleryConfig setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }
}
