package com.util.dellistView;

/**
 * Listens to the swipe-to-delete rows of a DelSlideListView (and the delete buttons of its
 * adapters).
 */
public interface OnDeleteListioner {

    /** Whether the row at this position may be swiped open. */
    boolean isCandelete(int position);

    /** The delete action of the row at this position was tapped. */
    void onDelete(int position);

    /** An open row was closed again without deleting. */
    void onBack();
}
