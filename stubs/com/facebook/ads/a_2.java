/*
 * Stand-in for the ad service's ad type, handed to d's callbacks. The ad service is not rebuilt
 * here; see k.
 */
package com.facebook.ads;

public interface a_2 {
}
