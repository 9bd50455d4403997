// Stand-in for the B4J runtime's CanvasWrapper (a JavaFX Canvas), written from this program's calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * Draws onto a JavaFX Canvas through its GraphicsContext, setting stroke or fill, line width, font
 * and alignment anew on each call, and turns images with save, translate, rotate and restore so
 * later drawings stay unturned.
 */
public class CanvasWrapper extends NodeWrapper<Canvas> {
	public void Initialize(BA ba, String eventName) {
		setObject(new Canvas());
		bind(ba, eventName);
	}

	private GraphicsContext gc() {
		return getObject().getGraphicsContext2D();
	}

	public void ClearRect(double x, double y, double width, double height) {
		gc().clearRect(x, y, width, height);
	}

	public void DrawLine(double x1, double y1, double x2, double y2, Paint color, double strokeWidth) {
		GraphicsContext g = gc();
		g.setStroke(color);
		g.setLineWidth(strokeWidth);
		g.strokeLine(x1, y1, x2, y2);
	}

	public void DrawRect(double x, double y, double width, double height, Paint color, boolean filled,
			double strokeWidth) {
		GraphicsContext g = gc();
		if (filled) {
			g.setFill(color);
			g.fillRect(x, y, width, height);
		} else {
			g.setStroke(color);
			g.setLineWidth(strokeWidth);
			g.strokeRect(x, y, width, height);
		}
	}

	public void DrawCircle(double cx, double cy, double radius, Paint color, boolean filled, double strokeWidth) {
		GraphicsContext g = gc();
		if (filled) {
			g.setFill(color);
			g.fillOval(cx - radius, cy - radius, radius * 2, radius * 2);
		} else {
			g.setStroke(color);
			g.setLineWidth(strokeWidth);
			g.strokeOval(cx - radius, cy - radius, radius * 2, radius * 2);
		}
	}

	/** y is the text's baseline; the alignment is about x. */
	public void DrawText(String text, double x, double y, Font font, Paint color, TextAlignment alignment) {
		GraphicsContext g = gc();
		g.setFont(font);
		g.setFill(color);
		g.setTextAlign(alignment);
		g.fillText(text, x, y);
	}

	/** Draws the image into the box, turned by degrees (clockwise) about the box's centre. */
	public void DrawImageRotated(Image image, double x, double y, double width, double height, double degrees) {
		GraphicsContext g = gc();
		g.save();
		g.translate(x + width / 2, y + height / 2);
		g.rotate(degrees);
		g.drawImage(image, -width / 2, -height / 2, width, height);
		g.restore();
	}
}
