// Replaces com.lzy.imagepicker.bean.ImageItem (ImagePicker): one picked image, passed between the picker
// screens and back to the caller in an ArrayList extra.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;

    /** Two items are the same image when their paths are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equalsIgnoreCase(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
