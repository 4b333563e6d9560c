/*
 * Stand-in for the ad service's listener: a(ad) when an ad loaded, a(ad, error) when none did,
 * b(ad) when a registered view is tapped, c(ad) on an impression (never sent by this stand-in).
 */
package com.facebook.ads;

public interface d {

    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);
}
