package com.common.business.event;

import java.util.List;

/**
 * Events of the photo picker.
 */
public class PhotoEvents {

    /**
     * Posted by the selection preview when it closes: the images still selected and the ones the
     * user deselected there.
     */
    public static class ImageSelectEvent {
        private List<String> selectImage;
        private List<String> removeImage;

        public List<String> getSelectImage() {
            return selectImage;
        }

        public void setSelectImage(List<String> selectImage) {
            this.selectImage = selectImage;
        }

        public List<String> getRemoveImage() {
            return removeImage;
        }

        public void setRemoveImage(List<String> removeImage) {
            this.removeImage = removeImage;
        }
    }
}
