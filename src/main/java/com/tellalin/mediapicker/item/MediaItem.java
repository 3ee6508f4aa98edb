/*
 * Serializable holder for the local path of one picked image or video, so it can travel in Intent
 * extras.
 */
package com.tellalin.mediapicker.item;

import java.io.Serializable;

/**
 * 选中的一张图片或一段视频（本地文件路径）
 */
public class MediaItem implements Serializable {

    private String path;

    public MediaItem() {
    }

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
