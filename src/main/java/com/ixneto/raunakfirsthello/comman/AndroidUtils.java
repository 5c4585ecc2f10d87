package com.ixneto.raunakfirsthello.comman;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe helpers for views, the keyboard, toasts, JSON and stored images.
 */
public class AndroidUtils {

    /**
     * Stored images live in the app's own folder on external storage, which needs no permission.
     */
    private static final String MEDIA_FOLDER = "Android/data/com.ixneto.raunakfirsthello/files/images";

    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeyBoard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void showView(View view) {
        setVisibility(view, View.VISIBLE);
    }

    public static void goneView(View view) {
        setVisibility(view, View.GONE);
    }

    public static void hideView(View view) {
        setVisibility(view, View.INVISIBLE);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public static String getEditTextText(EditText editText) {
        return editText == null ? "" : editText.getText().toString().trim();
    }

    public static void cleaEditText(EditText editText) {
        setText(editText, "");
    }

    /**
     * @return the object in json, or an empty one when json is not an object
     */
    public static JSONObject createJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * @return the array in json, or an empty one when json is not an array
     */
    public static JSONArray createJsonArray(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /**
     * @return the value under key, or "" when the object or the key is missing
     */
    public static String optString(JSONObject jsonObject, String key) {
        return jsonObject == null ? "" : jsonObject.optString(key);
    }

    /**
     * @return the object at index, or an empty one when there is none
     */
    public static JSONObject optJsonObjectAtIndex(JSONArray jsonArray, int index) {
        JSONObject jsonObject = jsonArray == null ? null : jsonArray.optJSONObject(index);
        return jsonObject == null ? new JSONObject() : jsonObject;
    }

    /**
     * @return the file that keeps the image stored under sFileUniqueName, such as its URL
     */
    public static File getOutputMediaFile(String sFileUniqueName) {
        File folder = new File(Environment.getExternalStorageDirectory(), MEDIA_FOLDER);
        folder.mkdirs();
        return new File(folder, sFileUniqueName.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    public static void storeBitmap(Bitmap bitmap, String sFileUniqueName) throws IOException {
        try (FileOutputStream outputStream = new FileOutputStream(getOutputMediaFile(sFileUniqueName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
    }
}
