// Stand-in for the AdMob SDK: only the members this app calls.
package com.google.ads;

public interface Ad {
}
