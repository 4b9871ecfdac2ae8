/*
 * Gives an empty body for every selection and gesture callback declared here, so a subclass or
 * anonymous instance can override only the callbacks it cares about. Each unused event is then
 * simply ignored.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleSelectableItem;

public class SelectionListener implements DoodleOnTouchGestureListener.ISelectionListener {

    @Override
    public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected, float x, float y) {
    };

    @Override
    public void onSelectedRectItem(IDoodle doodle, int mode, IDoodleSelectableItem selectableItem) {

    }

    @Override
    public void onDeleteItem(IDoodleSelectableItem selectableItem) {

    };

    @Override
    public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
    };
    @Override
    public void onScroll(boolean checked) {

    }
    @Override
    public void onEditItem(DoodleText doodleText) {
    }
    @Override
    public void onTap() {
    }
    /**
     * This is also empty, so moving or scaling the doodle does nothing unless it is overridden.
     */
    @Override
    public void doodleMoveScale() {

    }
    @Override
    public void onScrollEnd() {

    }

}
