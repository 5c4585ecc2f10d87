/*
 * Static helpers that make an ImageView visible and then fill it from a URL, a drawable resource
 * id, a stored file or a URI, mostly through Picasso. Each helper catches and prints exceptions
 * thrown while the request is set up. Load failures happen later and reach only a Picasso
 * callback, when one is given. The plain URL setImage passes a PicassoImageSaver, which writes the
 * bitmap out once it is shown.
 */
package com.ixneto.raunakfirsthello.network;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixneto.raunakfirsthello.comman.AndroidUtils;
import com.ixneto.raunakfirsthello.storage.PicassoImageSaver;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageLoad {

    public static void setImageFit(Context con, String sUrl, ImageView ivOfferImage) {

        try {
            ivOfferImage.setVisibility(View.VISIBLE);
            // fit() scales the image to the view's measured size, so Picasso waits until the view
            // has been laid out before it loads.
            Picasso.with(con).load(sUrl).fit().into(ivOfferImage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void setImageFit(Context con, int sId, ImageView ivOfferImage) {

        try {
            ivOfferImage.setVisibility(View.VISIBLE);
            Picasso.with(con).load(sId).fit().into(ivOfferImage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void setImage(Context con, String sUrl, ImageView ivOfferImage) {

        try {
            ivOfferImage.setVisibility(View.VISIBLE);
            // Once loaded, the image is stored under its URL for setImageFromFile.
            Picasso.with(con).load(sUrl).into(ivOfferImage, new PicassoImageSaver(sUrl, ivOfferImage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setImage(Context con, String sUrl, ImageView ivOfferImage,int iPlaceHolderErrorId) {

        try {
            ivOfferImage.setVisibility(View.VISIBLE);
            // One id serves both as the placeholder during loading and as the image left in place
            // on failure.
            Picasso.with(con).load(sUrl).placeholder(iPlaceHolderErrorId).error(iPlaceHolderErrorId).into(ivOfferImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setImageFromFile(Context con, String sUrl, ImageView ivOfferImage) {

        try {
            ivOfferImage.setVisibility(View.VISIBLE);
            // Reads from the location AndroidUtils.getOutputMediaFile gives for the URL rather
            // than from the network.
            Picasso.with(con).load(AndroidUtils.getOutputMediaFile(sUrl)).into(ivOfferImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImage(Context con, String sUrl, ImageView ivOfferImage, final ProgressBar progressBar) {

        try {
            ivOfferImage.setVisibility(View.VISIBLE);
            // Both callbacks hide the bar, so it goes away on success and on failure; if setup
            // throws first, it stays visible.
            Picasso.with(con).load(sUrl).into(ivOfferImage, new Callback() {
                @Override
                public void onSuccess() {
                    AndroidUtils.hideView(progressBar);
                }

                @Override
                public void onError() {
                    AndroidUtils.hideView(progressBar);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setImage(Context con, int sId, ImageView ivOfferImage) {

        try {
            ivOfferImage.setVisibility(View.VISIBLE);
            Picasso.with(con).load(sId).into(ivOfferImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageResource(Context con, int sId, ImageView ivOfferImage) {

        try {
            ivOfferImage.setVisibility(View.VISIBLE);
            // Sets the resource directly and at once, without Picasso's asynchronous loading.
            ivOfferImage.setImageResource(sId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setImageFromURI(ImageView iProfile,Uri uri) {
        try {
            // Visibility is left unchanged here, unlike every other helper.
            iProfile.setImageURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
