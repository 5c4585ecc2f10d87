// Stand-in for the image cropper library, which no registry here serves: only what the app calls.
package com.ixneto.raunakfirsthello.comman.cropper;

/**
 * The crop options the app names; cropping itself is not rebuilt here, so they change nothing.
 */
public class CropImageView {

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }
}
