/*
 * Declares the operations a tooltip object offers: showing, hiding with a remove flag, positioning
 * by offsets, and state queries.
 */
package com.evronor.gc;

public interface Tooltip {
    public void show();
    public void hide(boolean remove);
    public void offsetTo(int x, int y);
    public boolean isShown();
    public boolean isAttached();
    public void setOffsetX(int x);
    public void setOffsetY(int y);
}
