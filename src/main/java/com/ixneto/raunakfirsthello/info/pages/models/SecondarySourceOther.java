/*
 * Plain holder pairing a source name and id with an Android Uri.
 */
package com.ixneto.raunakfirsthello.info.pages.models;

import android.net.Uri;

public class SecondarySourceOther {

    public String sourceName;
    public String id;
    public Uri uri;

}
