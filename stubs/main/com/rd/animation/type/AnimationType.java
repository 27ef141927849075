package com.rd.animation.type;

/**
 * Stands for PageIndicatorView's AnimationType (not served by any registry): how the selection
 * moves between dots.
 */
public enum AnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}
