/*
 * Pairs an int index with its own copy of a list of gallery images; the caller's list is not kept.
 */
package assistant.common.widget.gallery;

import java.util.ArrayList;

public class PhotoSelection {
    public int index;
    public ArrayList<GalleryImage> photos;

    public PhotoSelection(int index, ArrayList<GalleryImage> images) {
        this.index = index;
        photos = new ArrayList<>();
        this.photos.addAll(images);
    }
}
