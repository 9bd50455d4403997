// Stand-in for the B4X library CSSUtils (sets CSS properties in a node's inline style), written from this program's calls.
// Its members are static: the program calls them on the class and on (null) fields of this type.
package b4j.example;

import anywheresoftware.b4j.objects.JFX.PaintWrapper;
import anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

public class cssutils {
	/** Sets -fx-background-color in the node's style. */
	public static void _setbackgroundcolor(ConcreteNodeWrapper node, PaintWrapper color) {
		setStyleProperty(node.getObject(), "-fx-background-color", css(color.getObject()));
	}

	/** Sets the border: its width, colour and corner radius. */
	public static void _setborder(ConcreteNodeWrapper node, double width, PaintWrapper color, double cornerRadius) {
		Node n = node.getObject();
		setStyleProperty(n, "-fx-border-width", String.valueOf(width));
		setStyleProperty(n, "-fx-border-color", css(color.getObject()));
		setStyleProperty(n, "-fx-border-radius", String.valueOf(cornerRadius));
	}

	/** Replaces the property in the node's inline style, or adds it. */
	private static void setStyleProperty(Node n, String key, String value) {
		StringBuilder sb = new StringBuilder();
		for (String p : n.getStyle().split(";")) {
			String t = p.trim();
			if (t.isEmpty() || t.substring(0, Math.max(t.indexOf(':'), 0)).trim().equals(key))
				continue;
			sb.append(t).append("; ");
		}
		n.setStyle(sb.append(key).append(": ").append(value).append(';').toString());
	}

	/** The colour as a CSS value (#rrggbbaa); other paints as JavaFX writes them. */
	private static String css(Paint p) {
		if (!(p instanceof Color))
			return p.toString();
		Color c = (Color) p;
		return String.format("#%02x%02x%02x%02x", Math.round(c.getRed() * 255), Math.round(c.getGreen() * 255),
				Math.round(c.getBlue() * 255), Math.round(c.getOpacity() * 255));
	}
}
