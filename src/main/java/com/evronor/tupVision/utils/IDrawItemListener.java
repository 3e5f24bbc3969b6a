package com.evronor.tupVision.utils;

/**
 * Told by a DrawItem when its edit mode changes, so that the view holding it can redraw.
 */
public interface IDrawItemListener {
    void onDrawItemChanged();
}
