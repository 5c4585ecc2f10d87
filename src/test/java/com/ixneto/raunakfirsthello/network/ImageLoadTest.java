/*
 * Feeds ImageLoad a local PNG through a file URI used as the URL: an 8 by 8 red bitmap written to
 * the cache dir. The test checks the four entry points in turn, and the file stored by the URL
 * load is reused for the file and URI loads. NATIVE graphics mode gives real PNG encoding and
 * pixel values, which the colour check needs.
 */
package com.ixneto.raunakfirsthello.network;

import static com.ixneto.raunakfirsthello.BackendTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.comman.AndroidUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 8: images load from a URL, a resource, a file or a URI; one loaded from a URL is stored
 * under it and shown again from that file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void loadedImageIsStoredAndShownAgainFromItsFile() throws Exception {
        File source = new File(application.getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(source).toString();

        ImageView fromUrl = new ImageView(application);
        ImageLoad.setImage(application, url, fromUrl);
        File stored = AndroidUtils.getOutputMediaFile(url);
        // The stored file may be written after setImage returns, so the test polls its length.
        waitFor(() -> stored.length() > 0);

        ImageView fromFile = new ImageView(application);
        ImageLoad.setImageFromFile(application, url, fromFile);
        waitFor(() -> fromFile.getDrawable() != null);
        // Pixel (4, 4) lies inside the 8 by 8 image, so red there shows that the stored copy kept
        // the content.
        assertEquals(Color.RED, ((BitmapDrawable) fromFile.getDrawable()).getBitmap().getPixel(4, 4));

        ImageView fromUri = new ImageView(application);
        // No wait is needed here, because the URI load sets the drawable before it returns.
        ImageLoad.setImageFromURI(fromUri, Uri.fromFile(stored));
        assertTrue(fromUri.getDrawable() != null);

        ImageView fromResource = new ImageView(application);
        ImageLoad.setImage(application, R.drawable.icon_crop, fromResource);
        // A resource load finishes later, so this one is polled.
        waitFor(() -> fromResource.getDrawable() != null);
    }
}
