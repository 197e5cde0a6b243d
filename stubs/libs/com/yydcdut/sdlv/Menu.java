/*
 * Stand-in for com.yydcdut.sdlv.Menu of yydcdut SlideAndDragListView (sdlv, not served here): the
 * slide menu of the rows whose adapter view type is menuViewType.
 */
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public final class Menu {

    final boolean wannaOver;
    final boolean wannaTransparent;
    final int menuViewType;
    final List<MenuItem> items = new ArrayList<>();

    public Menu(boolean wannaOver, boolean wannaTransparent, int menuViewType) {
        this.wannaOver = wannaOver;
        this.wannaTransparent = wannaTransparent;
        this.menuViewType = menuViewType;
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }

    /** The items shown on the given side, in the order added. */
    List<MenuItem> itemsOn(int direction) {
        List<MenuItem> side = new ArrayList<>();
        for (MenuItem item : items) {
            if (item.direction == direction) {
                side.add(item);
            }
        }
        return side;
    }
}
