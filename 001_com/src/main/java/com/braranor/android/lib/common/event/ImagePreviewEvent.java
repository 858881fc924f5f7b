/*
 * Carries a list of image info entries to preview.
 */
package com.braranor.android.lib.common.event;

import com.braranor.android.lib.common.entity.ImageInfo;

import java.util.List;

/**
 * 预览图片的通知
 */

public class ImagePreviewEvent {

    public static class PreviewImageData {


        public PreviewImageData(List<ImageInfo> imageInfoList) {

            // The list reference is stored as given, so any later change the sender makes to that
            // list is visible to the receiver.
            this.imageInfoList = imageInfoList;
        }

        public List<ImageInfo> getImageInfoList() {
            return imageInfoList;
        }

        public List<ImageInfo> imageInfoList;

    }
}
