/*
 * Stand-in for the ad service's error, handed to d.a(ad, error). Its text says why no ad came.
 */
package com.facebook.ads;

public class c {

    private final String message;

    public c(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
