// Stand-in for the AdMob SDK's Ad, an ad service that is not rebuilt: only what the app calls.
package com.google.ads;

public interface Ad {
}
