package assistant.common.widget.gallery;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

/**
 * An image picked from the gallery, the camera or a web page: its path (a local file or a URL),
 * display name, media id and date. Two images are equal when their paths are.
 */
public class GalleryImage implements Serializable {
    public String path;
    public String name;
    public int id;
    public long dateTime;

    public GalleryImage(String path, String name, int id, long dateTime) {
        this.path = path;
        this.name = name;
        this.id = id;
        this.dateTime = dateTime;
    }

    /** A URL as it is; a local path as a file Uri. */
    public Uri getUri() {
        if (path == null) {
            return Uri.EMPTY;
        }
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GalleryImage)) {
            return false;
        }
        GalleryImage other = (GalleryImage) o;
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
