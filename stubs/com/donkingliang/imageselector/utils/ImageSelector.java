// Stand-in for ImageSelector of donkingliang's "ImageSelector" library (not served by any
// registry): the builder the app calls. start() opens ImageSelectorActivity, which hands the
// picking on to the platform's gallery / camera and returns the chosen files' paths under
// SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

    /** Result extra: an ArrayList<String> of file paths. */
    public static final String SELECT_RESULT = "select_result";

    private ImageSelector() {
    }

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        private boolean useCamera = true;
        private boolean single = false;
        private int maxSelectCount = 0;
        private boolean crop = false;
        private float cropRatio = 1.0f;
        private boolean onlyTakePhoto = false;

        private ImageSelectorBuilder() {
        }

        /** Whether the gallery picker also offers the camera. */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /** One image only. */
        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** Most images returned; 0 or less means no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /**
         * Whether the picker may preview images. The picking is handed on to the platform's
         * picker, which previews by itself, so there is nothing to pass on.
         */
        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        /** Crop a single chosen image to cropRatio (width / height), keeping its centre. */
        public ImageSelectorBuilder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public ImageSelectorBuilder setCropRatio(float ratio) {
            this.cropRatio = ratio;
            return this;
        }

        /** Open the camera directly instead of the gallery. */
        public ImageSelectorBuilder onlyTakePhoto(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(ImageSelectorActivity.EXTRA_USE_CAMERA, useCamera)
                    .putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, single ? 1 : maxSelectCount)
                    .putExtra(ImageSelectorActivity.EXTRA_CROP, crop)
                    .putExtra(ImageSelectorActivity.EXTRA_CROP_RATIO, cropRatio)
                    .putExtra(ImageSelectorActivity.EXTRA_ONLY_CAMERA, onlyTakePhoto);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
