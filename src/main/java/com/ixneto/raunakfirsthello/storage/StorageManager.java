package com.ixneto.raunakfirsthello.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;

/**
 * Process-wide singleton over one SharedPreferences file plus an in-memory map. setUpStorage must
 * run before any SharedPreferences read or write.
 */
public class StorageManager {

    // static instance variable
    private static StorageManager mInstance;
    // Shared preferences instance
    private SharedPreferences mSharedPreferences;
    /**
     * Only saveData(key, value, true) writes here. The contents last only as long as the process.
     */
    private HashMap<String,String> hmData= new HashMap<>();

    /**
     * Private constructor
     */
    private StorageManager(){
    }

    /**
     * @return Instance of this class
     */
    public static StorageManager getInstance(){
        if(mInstance == null){
            mInstance = new StorageManager();
        }
        return mInstance;
    }

    /**
     * Initialize Shared Preferences
     */
    public void setUpStorage(Context context){
        mSharedPreferences = context.getSharedPreferences(StorageConstants.MY_GLOBAL_STORAGE, Context.MODE_PRIVATE);
    }

    public void saveData(String key, String value, boolean isAppLevel){
        if(isAppLevel){
            hmData.put(key,value);
            return;
        }
        Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but reads see the new value at once.
        editor.apply();
    }

    /**
     * This method will allow to store data in storage with key value pair.
     * @param hmData
     */
    public void saveData(HashMap<String,String> hmData){
        Editor editor = mSharedPreferences.edit();
        // All keys go through one editor, so they are applied together.
        for(String sKey : hmData.keySet()){
            editor.putString(sKey, hmData.get(sKey));
        }
        editor.apply();
    }

    /**
     * This method will allow to store data in storage with key value pair.
     * @param hmData
     */
    public void saveDataBoolean(HashMap<String,Boolean> hmData){
        Editor editor = mSharedPreferences.edit();
        for(String sKey : hmData.keySet()){
            // A null Boolean value throws while unboxing, before apply, so none of the map's keys
            // are saved.
            editor.putBoolean(sKey, hmData.get(sKey));
        }
        editor.apply();
    }

    /**
     * This method will allow to store data in storage with key value pair.
     */
    public void saveData(String sKey, boolean booleanVale){
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(sKey, booleanVale);
        editor.apply();
    }

    /**
     * This method will allow to store data in storage with key value pair.
     * @param sKey
     * @param sValue
     */
    public void saveData(String sKey, String sValue){
        Editor editor = mSharedPreferences.edit();
        editor.putString(sKey, sValue);
        editor.apply();
    }

    public String getDataString(String sKey){
            // A key missing from the file falls back to the in-memory map, then to "", which
            // callers treat as nothing stored.
            String sAppLevel = hmData.get(sKey);
            return  mSharedPreferences.getString(sKey, sAppLevel != null ? sAppLevel : "");
    }


    public boolean getDataBoolean(String sKey){
            return  mSharedPreferences.getBoolean(sKey, false);
    }

    public String getDataAdmin(String sKey){
        // A missing key gives the string "false", not "".
        return  mSharedPreferences.getString(sKey, "false");
    }

}
