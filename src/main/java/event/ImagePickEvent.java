package event;

import java.io.Serializable;
import java.util.ArrayList;

public class ImagePickEvent implements Serializable {
    public ArrayList<GalleryImage> images;

    public ImagePickEvent() {
    }

    public ImagePickEvent(ArrayList<Object> arg0) {
        // FILL
    }

    public ArrayList<GalleryImage> getImages() {
        return images;
    }
}
