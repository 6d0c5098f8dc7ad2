/*
 * Wraps a GestureDetector that calls back into this object, so an activity only forwards its touch
 * events to onTouchEvent. It then receives double taps and direction codes through its
 * SimpleGestureListener. Single taps, long presses and scrolls fall through to the default
 * handlers and reach no listener.
 */
package son.lieuphamtuhuan;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reads the touches that an activity hands it and tells its listener of double taps and swipes.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {
    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;
    /** A fling shorter than this, in pixels, is no swipe. */
    private static final int SWIPE_MIN_DISTANCE = 100;

    private final GestureDetector detector;
    private final SimpleGestureListener listener;

    public SimpleGestureFilter(Activity context, SimpleGestureListener listener) {
        this.detector = new GestureDetector(context, this);
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The detector can hand over a null first event, for instance when it never saw the
        // gesture's down event, and no distance can be measured then.
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The longer axis decides: a fling of 60 px across and 80 px down is under 100 on both and
        // is ignored.
        if (Math.max(Math.abs(dx), Math.abs(dy)) < SWIPE_MIN_DISTANCE) {
            return false;
        }
        // A tie goes to the vertical branch: dx 120 and dy -120 reports SWIPE_UP, since screen y
        // grows downward.
        if (Math.abs(dx) > Math.abs(dy)) {
            listener.onSwipe(dx > 0 ? SWIPE_RIGHT : SWIPE_LEFT);
        } else {
            listener.onSwipe(dy > 0 ? SWIPE_DOWN : SWIPE_UP);
        }
        return true;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();
    }
}
