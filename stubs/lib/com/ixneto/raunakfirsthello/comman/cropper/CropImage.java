// Stand-in for the image cropper library, which no registry here serves: only what the app calls.
package com.ixneto.raunakfirsthello.comman.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Lets the user pick an image with the system's picker and hands back its Uri. Cropping is not
 * rebuilt: the crop options are taken and left unused.
 */
public class CropImage {

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * @return the picked image from the result of {@link ActivityBuilder#start}
     */
    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static class ActivityBuilder {

        private CharSequence activityTitle;

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence activityTitle) {
            this.activityTitle = activityTitle;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            return this;
        }

        public ActivityBuilder setMinCropWindowSize(int minCropWindowWidth, int minCropWindowHeight) {
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonIcon(int drawableResource) {
            return this;
        }

        /**
         * Opens the picker; its answer comes to activity's onActivityResult under requestCode.
         */
        public void start(Activity activity, int requestCode) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(Intent.createChooser(pick, activityTitle), requestCode);
        }
    }

    public static class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
