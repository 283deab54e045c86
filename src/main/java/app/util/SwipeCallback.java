/*
 * Sets up ItemTouchHelper so that list rows can be swiped but not reordered. The swipe case given
 * at construction sets which swipe directions are allowed. Each completed swipe is passed to an
 * IntPairCallback as the row's adapter position and the swipe direction.
 */
package app.util;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IntPairCallback;

public class SwipeCallback extends ItemTouchHelper.Callback {
    public static final int ONLY_LEFT = 1;
    private static final int ONLY_RIGHT = 2;
    private static final int LEFT_OR_RIGHT = 3;

    private final IntPairCallback listener;

    private int swipeCase;

    public SwipeCallback(IntPairCallback listener, int swipeCase) {
        this.listener = listener;
        this.swipeCase = swipeCase;
    }

    /**
     * Steps through the swipe cases as a cycle, 1 to 2, 2 to 3 and 3 to 1. The 2 to 3 step comes
     * from the default branch, which maps any value other than 1 or 3 to 3.
     */
    public static int getSituation(int actionState) {
        switch (actionState) {
            case ONLY_LEFT:
                return ONLY_RIGHT;
            case LEFT_OR_RIGHT:
                return ONLY_LEFT;
            default:
                return LEFT_OR_RIGHT;
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        switch (swipeCase) {
            case ONLY_LEFT:
                //ItemTouchHelper.LEFT
                swipeFlags = 4;
                break;
            case ONLY_RIGHT:
                //ItemTouchHelper.RIGHT
                swipeFlags = 8;
                break;
            case LEFT_OR_RIGHT:
            default:
                //ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                swipeFlags = 12;
        }

        // Up and down are declared as drag directions, but long-press drag is off and onMove
        // refuses every move.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The row is neither removed nor restored here. The listener gets the position, which may
        // be RecyclerView.NO_POSITION, and ItemTouchHelper.LEFT or RIGHT.
        listener.onIntPair(viewHolder.getAdapterPosition(), direction);
    }
}
