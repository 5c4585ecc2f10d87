package com.ixneto.raunakfirsthello.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixneto.raunakfirsthello.comman.TextUtils;
import com.ixneto.raunakfirsthello.storage.StorageManager;

import java.util.Map;

/**
 * Static wrapper around one Volley queue and the ConnectivityManager. setUpNetworkPart must run
 * before any request or connectivity check.
 */
public class NetworkUtils {

    private static ConnectivityManager connectivityManager;

    public static void setUpNetworkPart(Context context) {
        getRequestQueue(context);
        initConnectionManager(context);
    }

    private static void initConnectionManager(Context context) {
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean amIConnected() {
        // connectivityManager stays null until setUpNetworkPart runs, so calling this earlier
        // throws.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Global request queue for Volley
     */
    private static RequestQueue mRequestQueue;

    /**
     * @return The Volley Request queue, the queue will be created if it is null
     */
    private static RequestQueue getRequestQueue(Context context) {

        // lazy initialize the request queue, the queue instance will be
        // created when it is accessed for the first time
        if (mRequestQueue == null) {
            // The application context keeps the long-lived queue from holding on to an Activity.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * Adds the specified request to the global queue.
     */
    public static <T> void addToRequestQueue(Request<T> req) {
        // No lazy creation here, so the queue must already exist from setUpNetworkPart.
        mRequestQueue.add(req);
    }

    /**
     * Cancels all pending requests by the specified TAG, it is important
     * to specify a TAG so that the pending/ongoing requests can be cancelled.
     */
    public static void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Returns true when a stored response was delivered, and the caller must then skip the
     * network. Offline, any stored entry is used. Online, a stored entry is used for every URL
     * except the config file. An empty string counts as nothing stored, because getDataString
     * returns "" for a missing key.
     */
    private static boolean checkForLocalStorage(String sURL, IVolleyResponseListener iBaseActivity, String TAG){
        if(!NetworkUtils.amIConnected()){
            String sResponse = StorageManager.getInstance().getDataString(sURL);
            // if response is not null then send saved response and finish the network task.
            if(!TextUtils.isEmpty(sResponse)){
                iBaseActivity.onResponse(sResponse,TAG);
                return true;
            }
        }else{
            // the config file is always fetched fresh while online
            if(!"https://config-host.example/api-config/config-new.json".equalsIgnoreCase(sURL)) {
                String sResponse = StorageManager.getInstance().getDataString(sURL);
                // if response is not null then send saved response and finish the network task.
                if (!TextUtils.isEmpty(sResponse)) {
                    iBaseActivity.onResponse(sResponse, TAG);
                    return true;
                }
            }
        }
        return false;
    }

    /*
    *
    * This method will internally call startStringRequest with GET as method type.
    * If a cached response is already stored, it is sent to the caller immediately and no network call is made.
    * */
    public synchronized static void startStringRequestCached(String sURL,final String TAG, final IVolleyResponseListener iBaseActivity) {
        startStringRequestCached(Request.Method.GET,sURL,TAG,iBaseActivity);
    }

    /*
    *
    * This method will internally call startStringRequest with the method type passed to it.
    * If a cached response is already stored, it is sent to the caller immediately and no network call is made.
    * */
    public synchronized static void startStringRequestCached(int methodType,String sURL,final String TAG, final IVolleyResponseListener iBaseActivity) {
        // Once a URL has a stored response, every later call is served from storage, online or
        // not. Only the config URL is fetched again.
        if(checkForLocalStorage(sURL,iBaseActivity,TAG)) return;
        // isCachedResponse is true, so the network response is written to SharedPreferences for
        // the next call.
        startStringRequest(methodType,sURL,TAG,null,iBaseActivity,true);
    }

    /*
     *
     * This method will internally call startStringRequest with POST as method type.
     * */
    public static void startStringRequest(String sURL, String TAG, Map<String,String> params, IVolleyResponseListener iBaseActivity) {
        startStringRequest(Request.Method.POST,sURL,TAG,params,iBaseActivity,false);
    }

    /*
     *
     * This method will internally call startStringRequest with POST as method type.
     * */
    public static void startStringPostRequest(String sURL, String TAG, Map<String,String> params, IVolleyResponseListener iBaseActivity) {
        startStringRequest(Request.Method.POST,sURL,TAG,params,iBaseActivity,false);
    }


    /*
     *
     * This method will internally call startStringRequest with POST as method type and caches the response.
     * When offline, the stored response (or an empty one) is sent to the caller.
     * */
    public static void startStringPostRequestCheckConnectivity(String sURL, String TAG, Map<String,String> params, IVolleyResponseListener iBaseActivity) {
        if(amIConnected()){
            // Online, the network is always used and the stored copy is refreshed.
            startStringRequest(Request.Method.POST,sURL,TAG,params,iBaseActivity,true);
        }else{
            String sResponse = StorageManager.getInstance().getDataString(sURL);
            // if response is not null then send saved response and finish the network task.
            if(!TextUtils.isEmpty(sResponse)){
                iBaseActivity.onResponse(sResponse,TAG);
            }else{
                // Offline with nothing stored, the listener still gets onResponse, with an empty
                // body instead of an error.
                iBaseActivity.onResponse("",TAG);
            }
        }
    }


    /*
     * This method will internally call startStringRequest with GET as method type.
     * And It will pass null params.
     * */
    public static void startStringRequest(String sURL,String TAG, IVolleyResponseListener iBaseActivity){
        startStringRequest(Request.Method.GET,sURL, TAG,null,iBaseActivity,false);
    }

    /*
     *
     * This method will internally call startStringRequest with PUT as method type.
     * */
    public static void startStringPutRequestAuth(String sURL, String TAG, Map<String,String> params, IVolleyResponseListener iBaseActivity) {
        startStringRequest(Request.Method.PUT,sURL,TAG,params,iBaseActivity,false);
    }

    /*
     *
     * This method will internally call startStringRequest with GET as method type.
     * */
    public static void startStringGetRequestAuth(String sURL, String TAG,  IVolleyResponseListener iBaseActivity) {
        startStringRequest(Request.Method.GET,sURL,TAG,null,iBaseActivity,false);
    }

    /*
     * Starts a request with the given method type, without app level caching.
     * */
    public static void startStringRequest(int method,String sURL,String TAG, Map<String,String> params, IVolleyResponseListener iBaseActivity, boolean isCachedResponse) {
        // isAppLevelCache is false, so only isCachedResponse decides whether SharedPreferences is
        // written.
        startStringRequest(method,sURL,TAG,params,iBaseActivity,isCachedResponse,false);
    }

    /**
     * This method will internally call startStringRequest with GET as method type,
     * keeping the response in the app level cache.
     * @param sURL
     * @param TAG
     * @param iBaseActivity
     * @param isAppLevelCache
     */
    public static void startStringRequest(String sURL,String TAG, IVolleyResponseListener iBaseActivity, boolean isAppLevelCache){
        // The response is kept in StorageManager's in-memory map, not in SharedPreferences.
        startStringRequest(Request.Method.GET,sURL, TAG,null,iBaseActivity,false,true);
    }
    /*
     * Builds the request, stores the response as requested and adds it to the queue.
     * */
    private static void startStringRequest(int method, final String url, final String reqTag, final Map<String,String> params, final IVolleyResponseListener iBaseActivity, final boolean isCachedResponse, final boolean isAppLevelCache) {
        android.util.Log.d("Networkcall", "URL: "+url);
        android.util.Log.d("Networkcall", "methodType: "+method);
        android.util.Log.d("Networkcall", "TAG: "+reqTag);
        android.util.Log.d("Networkcall", "params: "+params);
        android.util.Log.d("Networkcall", "isCachedResponse: "+isCachedResponse);
        StringRequest postRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // When both flags are true, only SharedPreferences is written.
                        if(isCachedResponse)
                            StorageManager.getInstance().saveData(url,response,false);
                        else if(isAppLevelCache) StorageManager.getInstance().saveData(url,response,true);

                        // This response is also stored under the tag itself, so it can be read
                        // back without knowing the URL.
                        if(reqTag.equals("VOLLEY_TAG_URL_GET_PRIMARY_SOURC")){
                            StorageManager.getInstance().saveData(reqTag,response,false);
                        }
                        // Storage is written before the listener runs, so a listener that reads
                        // storage sees this response.
                        iBaseActivity.onResponse(response,reqTag);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error that carries a ServerError body is passed to onResponse as if
                        // it succeeded. Only errors without such a body reach onErrorResponse.
                        String sInternalErrorResponse = handleVolleyInternalError(error,url);
                        // if error contains internal error of response.
                        if(!TextUtils.isEmpty(sInternalErrorResponse)) iBaseActivity.onResponse(sInternalErrorResponse,reqTag);
                        else
                            iBaseActivity.onErrorResponse(error,reqTag);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as the request body. Null, as for GET calls, means no body.
                return params;
            }
        };
        // The tag lets cancelPendingRequests(reqTag) cancel this request.
        postRequest.setTag(reqTag);
        // No retries, so a POST is never sent twice. Connect and read time out after one minute
        // each, as for the lead's post.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                0,
                0));
        addToRequestQueue(postRequest);
    }

    /**
     * Returns the body of a ServerError, decoded with the charset from its headers (UTF-8 when
     * none is given). Any other case returns "".
     */
    public static String handleVolleyInternalError(VolleyError error,String sURL){
        if(error != null){
            if(error.networkResponse != null){
                if(error instanceof ServerError){
                    try {
                        return new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers, "utf-8"));
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }
                }
            }
        }
        return "";
    }
}
