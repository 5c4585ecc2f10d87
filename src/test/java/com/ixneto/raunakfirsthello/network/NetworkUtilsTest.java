/*
 * Checks the NetworkUtils request helpers against the backend reached through the inherited
 * backend field. Each test builds an Answer listener, starts a request and then polls with the
 * inherited waitFor until the listener holds a body or an error. Storage is set up before the
 * network part for every test, because the cached and offline calls are expected to answer from
 * stored responses. A test that calls backend.stop() leaves its later requests with no server to
 * reach.
 */
package com.ixneto.raunakfirsthello.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ixneto.raunakfirsthello.BackendTest;
import com.ixneto.raunakfirsthello.storage.StorageManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7: GET, POST and PUT through one queue, answers kept in storage, and error bodies.
 */
public class NetworkUtilsTest extends BackendTest {

    private static final String API = "https://api.homes.example/api/YOUR_API_KEY/1/v1/firsthello/";

    /** Keeps the last answer given to a request. */
    private static class Answer implements IVolleyResponseListener {
        /**
         * Each field stays null until the matching callback runs, which is what the waitFor
         * conditions test; tag is set by both callbacks, so it names the request that answered
         * last.
         */
        String body;
        String tag;
        VolleyError error;

        @Override
        public void onResponse(String result, String tag) {
            this.body = result;
            this.tag = tag;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError, String tag) {
            this.error = volleyError;
            this.tag = tag;
        }
    }

    @Before
    public void setUpNetwork() {
        Application application = RuntimeEnvironment.getApplication();
        StorageManager.getInstance().setUpStorage(application);
        NetworkUtils.setUpNetworkPart(application);
    }

    @Test
    public void getPostAndPutReachTheBackend() throws Exception {
        Answer get = new Answer();
        NetworkUtils.startStringRequest(API + "price", "GET", get);
        // A null body means the GET has not been answered yet.
        waitFor(() -> get.body != null);
        assertEquals("GET", get.tag);
        assertTrue(get.body.contains("Above 2 Cr"));

        Map<String, String> mobile = Collections.singletonMap("mobile", "9000000001");
        Answer post = new Answer();
        NetworkUtils.startStringPostRequest(API + "userOtp", "POST", mobile, post);
        waitFor(() -> post.body != null);
        assertTrue(post.body.contains(backend.otpSentTo("9000000001")));

        Answer put = new Answer();
        // A second number gives the PUT its own OTP, so a match can't come from the POST's answer.
        NetworkUtils.startStringPutRequestAuth(API + "userOtp", "PUT", Collections.singletonMap("mobile", "9000000002"), put);
        waitFor(() -> put.body != null);
        assertTrue(put.body.contains(backend.otpSentTo("9000000002")));
    }

    @Test
    public void storedAnswersServeCachedGetsAndOfflinePosts() throws Exception {
        Answer first = new Answer();
        NetworkUtils.startStringRequestCached(API + "location", "CACHED", first);
        waitFor(() -> first.body != null);
        // With the server gone, the next cached call can only be answered from storage.
        backend.stop();

        Answer stored = new Answer();
        NetworkUtils.startStringRequestCached(API + "location", "CACHED", stored);
        // No waitFor here, so the stored body must reach the listener during the call itself.
        assertEquals(first.body, stored.body);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity check treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Answer offlineStored = new Answer();
        NetworkUtils.startStringPostRequestCheckConnectivity(API + "location", "OFFLINE", null, offlineStored);
        // Offline, the POST gets the body stored for the same location URL by the cached GET,
        // although its method and tag differ.
        assertEquals(first.body, offlineStored.body);
        Answer offlineEmpty = new Answer();
        NetworkUtils.startStringPostRequestCheckConnectivity(API + "userOtp", "OFFLINE", null, offlineEmpty);
        // A URL with nothing stored is answered with an empty string.
        assertEquals("", offlineEmpty.body);
    }

    @Test
    public void serverErrorBodyReachesOnResponseAndOtherErrorsOnError() throws Exception {
        Answer missing = new Answer();
        NetworkUtils.startStringRequest(API + "no-such-list", "MISSING", missing);
        waitFor(() -> missing.body != null || missing.error != null);
        assertEquals("{\"message\": \"No such endpoint\"}", missing.body);

        backend.stop();
        Answer refused = new Answer();
        NetworkUtils.startStringRequest(API + "price", "REFUSED", refused);
        waitFor(() -> refused.body != null || refused.error != null);
        // With the server stopped nothing answers, so only onErrorResponse fires, and it still
        // carries the request's tag.
        assertTrue(refused.error != null);
        assertEquals("REFUSED", refused.tag);
    }

    @Test
    public void aServerThatNeverAnswersEndsInATimeoutError() throws Exception {
        // The connection is queued by the kernel and accepted, but nothing is ever sent back.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Answer answer = new Answer();
            // This is plain http to the ServerSocket's own port, which was chosen by the system
            // when port 0 was asked for.
            NetworkUtils.startStringRequest("http://localhost:" + stalled.getLocalPort() + "/price", "STALLED", answer);
            // The explicit 75 000 ms wait lets the request's own timeout, rather than waitFor, end
            // the test.
            waitFor(() -> answer.error != null || answer.body != null, 75_000);
            // A TimeoutError shows that the request gave up waiting, unlike the refused case,
            // which may end in any VolleyError.
            assertTrue(answer.error instanceof TimeoutError);
        }
    }
}
