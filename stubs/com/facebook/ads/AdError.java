/*
 * Stand-in for the ad service's error, handed to AdListener.onError. Its text says why no ad came.
 */
package com.facebook.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
