/*
 * Declares a single callback for closing an image view.
 */
package com.briribex.common.widget.photosgallery;

public interface OnImgClickListener {
    void onImgClose();
}
