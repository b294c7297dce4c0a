package com.bribevel.widgets.ImageViewCanDel;

import java.io.File;

/**
 * 已选择的本地图片: 文件本身和图片加载用的uri
 */
public class ImageFile {
    private final File mFile;

    public ImageFile(File file) {
        mFile = file;
    }

    public File getWraperFile() {
        return mFile;
    }

    /**
     * file:// 形式的uri
     */
    public String getUri() {
        return "file://" + mFile.getAbsolutePath();
    }
}
