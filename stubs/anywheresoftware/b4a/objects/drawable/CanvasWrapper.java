// Stand-in for the B4A runtime's CanvasWrapper (written for this project): draws on a bitmap that becomes the
// background of a view.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws IOException {
			try (InputStream in = File.OpenInput(dir, fileName)) {
				setObject(BitmapFactory.decodeStream(in));
			}
		}
	}

	/** A canvas of the view's size, shown as its background. */
	public void Initialize(View view) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getLayoutParams().width), Math.max(1, view.getLayoutParams().height), Bitmap.Config.ARGB_8888);
		setObject(new Canvas(bitmap));
		view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
	}

	public void DrawColor(int color) {
		getObject().drawColor(color, android.graphics.PorterDuff.Mode.SRC);
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		getObject().drawLine(x1, y1, x2, y2, paint);
	}

	public void DrawText(String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
		paint.setColor(color);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		paint.setTextAlign(align);
		getObject().drawText(text, x, y, paint);
	}
}
