// Stand-in for Facebook Audience Network (com.facebook.ads, an ad service that cannot run here):
// an ad.
package com.facebook.ads;

public interface Ad {
}
