/*
 * Callback pair for string requests; the tag tells callers which request answered.
 */
package com.ixneto.raunakfirsthello.network;

import com.android.volley.VolleyError;

public interface IVolleyResponseListener {

    public void onResponse(String result,String tag);
    public void onErrorResponse(VolleyError volleyError,String tag);
}
