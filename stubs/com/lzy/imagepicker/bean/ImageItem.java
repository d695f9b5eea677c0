// 代替 ImagePicker 的 com.lzy.imagepicker.bean.ImageItem：选中的一张图，在选图各页之间传，并放在 ArrayList
// extra 里交回调用者。
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;

    /** 路径相同就是同一张图 */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equalsIgnoreCase(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
