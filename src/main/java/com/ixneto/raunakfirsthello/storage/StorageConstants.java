package com.ixneto.raunakfirsthello.storage;

/**
 * SharedPreferences file name and the keys used with StorageManager.
 */
public class StorageConstants {

    /**
     * Renaming this points the app at a new, empty preferences file, so data stored earlier is no
     * longer read.
     */
    public static final String MY_GLOBAL_STORAGE = "MY_GLOBAL_STORAGE";   // default storage name

    /**
     * This field will allow use to country id to use frequently.
     */
    public static final String KEY_STORAGE_SECOUNTRY_ID = "KEY_STORAGE_SECOUNTRY_ID";
    /**
     * This field will allow use to country name to use frequently.
     */
    public static final String KEY_STORAGE_SECOUNTRY_NAME = "KEY_STORAGE_SECOUNTRY_NAME";

    /**
     * This field will allow use to Current user id to use frequently.
     */
    public static final String KEY_STORAGE_ADMIN_CURRENT_USER_ID = "KEY_STORAGE_ADMIN_CURRENT_USER_ID";
    /**
     * This field will allow use to Current user name to use frequently.
     */
    public static final String KEY_STORAGE_ADMIN_CURRENT_USER_NAME = "KEY_STORAGE_ADMIN_CURRENT_USER_NAME";
    /**
     * Each value equals its constant's name. Changing a value orphans entries saved under the old
     * key.
     */
    public static final String KEY_STORAGE_ADMIN_CURRENT_PROJECT_ID = "KEY_STORAGE_ADMIN_CURRENT_PROJECT_ID";
    public static final String KEY_STORAGE_ADMIN_CURRENT_PROJECT_NAME = "KEY_STORAGE_ADMIN_CURRENT_PROJECT_NAME";
    public static final String KEY_STORAGE_ADMIN_CURRENT_PROJECT_COUNT = "KEY_STORAGE_ADMIN_CURRENT_PROJECT_COUNT";
    public static final String KEY_STORAGE_ADMIN_CURRENT_PROJECT_CONFIGURATION = "KEY_STORAGE_ADMIN_CURRENT_PROJECT_CONFIGURATION";
}
