package webview;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlockListener
	implements android.view.View.OnTouchListener
{

	public TouchBlockListener()
	{
	}

	// Consumes move events so the view cannot be scrolled
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		return motionevent.getAction() == MotionEvent.ACTION_MOVE;
	}

	/**
	 * Shared instance holding no state; applyConfig installs it when the configuration is not
	 * scrollable.
	 */
	public static final TouchBlockListener INSTANCE = new TouchBlockListener();

}
