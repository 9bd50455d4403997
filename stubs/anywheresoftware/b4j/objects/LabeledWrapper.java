// Stand-in for the part of the B4J runtime's view wrappers shared by Label, Button, RadioButton and CheckBox
// (text, text colour and size), written from this program's calls.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Labeled;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;

public class LabeledWrapper<T extends Labeled> extends NodeWrapper<T> {
	public String getText() {
		return getObject().getText();
	}

	public void setText(String text) {
		getObject().setText(text);
	}

	public Paint getTextColor() {
		return getObject().getTextFill();
	}

	public void setTextColor(Paint color) {
		getObject().setTextFill(color);
	}

	public double getTextSize() {
		return getObject().getFont().getSize();
	}

	public void setTextSize(double size) {
		Font f = getObject().getFont();
		getObject().setFont(Font.font(f.getFamily(), size));
	}
}
