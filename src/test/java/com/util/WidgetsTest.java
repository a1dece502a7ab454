/*
 * Tests swipe-delete, the wheel, pull-to-refresh and MyDialog by building each widget in a bare
 * Activity and laying it out with show. Synthetic touch gestures are then fed through drag, and
 * each listener callback is appended as a string to calls, which is compared at the end. time is a
 * fake clock that drag advances, so the events of one gesture have rising timestamps and
 * successive gestures are two seconds apart. Touch points are computed from the measured size
 * after layout, so the expected results don't depend on the screen size.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.util.dellistView.DelSlideListView;
import com.util.dellistView.OnDeleteListioner;
import com.util.weight.MyDialog;
import com.util.weight.PullToRefreshView;
import com.util.weight.wheel.ArrayWheelAdapter;
import com.util.weight.wheel.OnWheelChangedListener;
import com.util.weight.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget rules the screens rest on, driven by touch events: swipe-delete, the wheel,
 * the pull-to-refresh switches and the two MyDialog buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private List<String> calls = new ArrayList<String>();
    /**
     * Starts at 0; only drag moves it forward.
     */
    private long time;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idling the main looper runs the layout, so getWidth and getHeight are set when the test
     * reads them.
     */
    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches down at (x, y0), moves to (x1, y1) in steps and lifts a second later. */
    private void drag(View view, float x0, float y0, float x1, float y1) {
        // Every event of one gesture carries the same down time, as MotionEvent expects.
        long down = time;
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Four moves, each a quarter of the way; a swipe from x 980 to 820 moves through 940, 900,
        // 860 and 820.
        for (int i = 1; i <= 4; i++) {
            time += 20;
            view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        // ACTION_UP comes 1000 ms after the last move, and the next gesture starts another 1000 ms
        // later.
        time += 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, x1, y1, 0));
        time += 1000;
    }

    @Test
    public void swipedRowReportsItsPositionWhenDeleteIsTapped() {
        // Rows are 100 px high, so y 150 falls in row 1 and y 250 in row 2.
        DelSlideListView list = new DelSlideListView(activity);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return 5; }
            public Object getItem(int position) { return position; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(activity);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                row.addView(new TextView(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                // Each row has a full-width view followed by a 100-px view, which sits past the
                // row's right edge until the row is swiped.
                row.addView(new TextView(activity), new LinearLayout.LayoutParams(100, 100));
                return row;
            }
        });
        list.setDeleteListioner(new OnDeleteListioner() {
            public boolean isCandelete(int position) { return true; }
            public void onDelete(int position) { calls.add("delete " + position); }
            public void onBack() { calls.add("back"); }
        });
        show(list);
        float w = list.getWidth();

        // Start and end are the same point, so this is a tap, and no callback is expected.
        drag(list, w - 20, 250, w - 20, 250);          // a plain tap deletes nothing
        // A 160-px swipe to the left opens row 2.
        drag(list, w - 20, 250, w - 180, 250);         // swipe row 2 open
        // A tap on another row closes the open one and calls onBack.
        drag(list, w - 30, 150, w - 30, 150);          // a tap on row 1 closes it
        drag(list, w - 20, 250, w - 180, 250);
        // After row 2 is reopened, a tap 30 px from the edge lands in its revealed 100-px view and
        // calls onDelete(2).
        drag(list, w - 30, 250, w - 30, 250);          // tap the delete action of row 2
        assertEquals("[back, delete 2]", calls.toString());
    }

    @Test
    public void wheelReportsTheItemDraggedToTheMiddle() {
        final String[] items = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j"};
        WheelView wheel = new WheelView(activity);
        wheel.setAdapter(new ArrayWheelAdapter<String>(items));
        wheel.setVisibleItems(7);
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView w, int oldValue, int newValue) {
                calls.add(items[newValue]);
            }
        });
        show(wheel);
        // Seven items are visible, so one item's height is a seventh of the wheel's height.
        float itemHeight = wheel.getHeight() / 7f;

        // Dragging up three item heights from the first item, a, lands on index 3, d.
        drag(wheel, 50, 300, 50, 300 - 3 * itemHeight);  // three items up
        assertEquals("d", calls.get(calls.size() - 1));
        // Dragging down one item height goes back to index 2, c.
        drag(wheel, 50, 100, 50, 100 + itemHeight);       // one back
        assertEquals("c", calls.get(calls.size() - 1));
        // After the adapter is reset, the next one-item drag reports b (index 1) rather than the
        // item after c.
        wheel.setAdapter(new ArrayWheelAdapter<String>(items)); // new items start at the first, silently
        drag(wheel, 50, 300, 50, 300 - itemHeight);
        assertEquals("b", calls.get(calls.size() - 1));
    }

    @Test
    public void pullSwitchesTurnOffHeaderAndFooterSeparately() {
        PullToRefreshView pull = new PullToRefreshView(activity);
        ListView list = new ListView(activity);
        // A single-row list is at its top and its bottom at once, so it allows both pulls.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"x"}));
        pull.addView(list);
        pull.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            public void onHeaderRefresh(PullToRefreshView view) {
                calls.add("header");
                // Completing the refresh at once returns the view to rest before the next gesture.
                view.onHeaderRefreshComplete();
            }
        });
        pull.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            public void onFooterRefresh(PullToRefreshView view) {
                calls.add("footer");
                view.onFooterRefreshComplete();
            }
        });
        show(pull);
        float h = pull.getHeight();

        // A pull down over half the height calls the header listener.
        drag(pull, 50, 40, 50, 40 + h / 2);      // pull down
        // A pull up over half the height calls the footer listener.
        drag(pull, 50, h - 40, 50, h / 2 - 40);  // pull up
        // A 20-px pull calls neither listener.
        drag(pull, 50, 40, 50, 60);              // too short
        // setCanLoad(false) stops the pull up that follows; the pull down after it still calls the
        // header listener.
        pull.setCanLoad(false);
        drag(pull, 50, h - 40, 50, h / 2 - 40);
        drag(pull, 50, 40, 50, 40 + h / 2);
        // setCanUpLoad(false) then stops the pull down too, so only three calls are recorded.
        pull.setCanUpLoad(false);
        drag(pull, 50, 40, 50, 40 + h / 2);
        assertEquals("[header, footer, header]", calls.toString());
    }

    @Test
    public void myDialogButtonsCallTheirOwnListeners() {
        MyDialog dialog = new MyDialog(activity);
        dialog.setMessage("m");
        // The first text and listener are paired, and so are the second; 取消 goes to left and 确定 to
        // right.
        dialog.setOnButtonGroupClick("取消", new MyDialog.MyDialogListener() {
            public void onClick() { calls.add("left"); }
        }, "确定", new MyDialog.MyDialogListener() {
            public void onClick() { calls.add("right"); }
        });
        dialog.show();
        // The buttons are clicked in reverse order, so the expected list shows that each button
        // calls its own listener.
        click(dialog, "确定");
        click(dialog, "取消");
        assertEquals("[right, left]", calls.toString());
    }

    private void click(MyDialog dialog, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // Searches the dialog's whole window for views showing the text, and the first match is
        // clicked.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
