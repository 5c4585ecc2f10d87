/*
 * Picasso callback that, once an image has loaded into the given view, passes the view's bitmap to
 * AndroidUtils.storeBitmap under the given name; on error it only prints a message.
 */
package com.ixneto.raunakfirsthello.storage;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixneto.raunakfirsthello.comman.AndroidUtils;
import com.ixneto.raunakfirsthello.comman.Utils;
import com.squareup.picasso.Callback;

public class PicassoImageSaver implements Callback {

    private ImageView mContainer;
    private String mFileUniqueName;

    public PicassoImageSaver(String sFileUniqueName, ImageView mContainer){
        mFileUniqueName = sFileUniqueName;
        this.mContainer = mContainer;
    }

    @Override
    public void onSuccess() {
        try {
            // The cast fails if the drawable is not a BitmapDrawable; the exception is printed and
            // nothing is stored.
            AndroidUtils.storeBitmap(((BitmapDrawable) mContainer.getDrawable()).getBitmap(), mFileUniqueName);
        } catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onError() {
        Utils.println("Error in storing file: "+mFileUniqueName);
    }
}
