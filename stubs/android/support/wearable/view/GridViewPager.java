// Stand-in for the Wearable Support Library's GridViewPager, which no registry here serves: shows
// one page of the adapter's grid at a time; a horizontal fling moves along the row, a vertical one
// to the next or previous row at its first column, and past an edge nothing moves.
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout {
    private final GestureDetector gestures;
    private FragmentGridPagerAdapter adapter;
    private Fragment shown;
    private int row, col;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling towards the left or the top brings the next page.
                if (Math.abs(velocityX) > Math.abs(velocityY))
                    show(row, col + (velocityX < 0 ? 1 : -1));
                else
                    show(row + (velocityY < 0 ? 1 : -1), 0);
                return true;
            }
        });
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        this.adapter = adapter;
        show(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    private void show(int newRow, int newCol) {
        if (newRow < 0 || newRow >= adapter.getRowCount() || newCol < 0
                || newCol >= adapter.getColumnCount(newRow))
            return;
        // Detaching pauses and stops the page that leaves; the one that comes is created, or
        // attached again, as this pager's child and follows the activity's state.
        Fragment next = adapter.getFragment(newRow, newCol);
        FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
        if (shown != null)
            transaction.detach(shown);
        if (next.isDetached())
            transaction.attach(next);
        else
            transaction.add(getId(), next);
        transaction.commitNow();
        shown = next;
        row = newRow;
        col = newCol;
    }
}
