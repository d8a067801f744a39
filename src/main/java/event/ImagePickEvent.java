/*
 * Serializable event carrying picked gallery images; the constructor keeps the given list itself,
 * not a copy, and the empty constructor leaves it null.
 */
package event;

import assistant.common.widget.gallery.GalleryImage;
import java.io.Serializable;
import java.util.ArrayList;

public class ImagePickEvent implements Serializable {
    public ArrayList<GalleryImage> images;

    public ImagePickEvent() {
    }

    public ImagePickEvent(ArrayList<GalleryImage> images) {
        this.images = images;
    }

    public ArrayList<GalleryImage> getImages() {
        return images;
    }
}
