// Stand-in for the B4J runtime's SliderWrapper (a JavaFX Slider), written from this program's calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Slider;

public class SliderWrapper extends NodeWrapper<Slider> {
	public void Initialize(BA ba, String eventName) {
		setObject(new Slider());
		bind(ba, eventName);
	}

	/** Raises eventName_valuechange(value). */
	@Override
	void bind(BA ba, String eventName) {
		super.bind(ba, eventName);
		Slider s = getObject();
		s.valueProperty().addListener((o, was, now) -> ba.raiseEvent(s, eventName + "_valuechange", now.doubleValue()));
	}

	public double getValue() {
		return getObject().getValue();
	}

	public void setValue(double value) {
		getObject().setValue(value);
	}

	public double getMinValue() {
		return getObject().getMin();
	}

	public void setMinValue(double min) {
		getObject().setMin(min);
	}

	public double getMaxValue() {
		return getObject().getMax();
	}

	public void setMaxValue(double max) {
		getObject().setMax(max);
	}
}
