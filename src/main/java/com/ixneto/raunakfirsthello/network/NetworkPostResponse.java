/*
 * Holds a message, empty by default, and a success flag.
 */
package com.ixneto.raunakfirsthello.network;

public class NetworkPostResponse {

    public String message = "";
    public boolean success;
}
