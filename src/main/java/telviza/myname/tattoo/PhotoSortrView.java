package telviza.myname.tattoo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Shows the rendered text over the photo: one finger drags it, two fingers pinch to resize it.
public class PhotoSortrView extends View {
	Drawable text;
	// Where the text's centre stands and how large it is drawn; kept when the text is replaced.
	float centerX, centerY, scale = 1;
	private boolean placed;
	private float lastX, lastY, startSpacing, startScale;

	public PhotoSortrView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Shows d in place of the text before it, where the user put that one and at its size.
	public void loadText(Context context, Drawable d) {
		text = d;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!placed && text != null) {
			// The first text stands in the middle, shrunk to fit the view.
			centerX = w / 2f;
			centerY = h / 2f;
			scale = Math.min(1f, Math.min(w / (float) text.getIntrinsicWidth(),
					h / (float) text.getIntrinsicHeight()));
			placed = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (text == null) {
			return;
		}
		int w = text.getIntrinsicWidth(), h = text.getIntrinsicHeight();
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.scale(scale, scale);
		text.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		text.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startSpacing = spacing(event);
			startScale = scale;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on dragging from where it is.
			int stay = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stay);
			lastY = event.getY(stay);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				if (startSpacing > 0) {
					scale = startScale * spacing(event) / startSpacing;
				}
			} else {
				centerX += event.getX() - lastX;
				centerY += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		}
		return true;
	}

	private static float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
