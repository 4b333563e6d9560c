/*
 * Stand-in for the ad service's ad type, handed to AdListener's callbacks. The ad service is not
 * rebuilt here; see NativeAd.
 */
package com.facebook.ads;

public interface Ad {
}
