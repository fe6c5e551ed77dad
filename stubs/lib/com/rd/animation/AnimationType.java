/*
 * Stand-in for com.romandanylyk:pageindicatorview, which no registry serves: the animation type
 * this app sets. The stand-in indicator moves its mark without animating.
 */
package com.rd.animation;

public enum AnimationType {
    THIN_WORM
}
