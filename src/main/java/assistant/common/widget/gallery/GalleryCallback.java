/*
 * Receives the outcome of a gallery pick: a cancel, or the chosen images.
 */
package assistant.common.widget.gallery;

import java.util.List;

public interface GalleryCallback {
    void onCancel();

    void onSuccess(List<GalleryImage> photos);
}
