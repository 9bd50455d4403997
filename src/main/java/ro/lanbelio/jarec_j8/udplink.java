package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;

/** A UDP link object of main; the program only initializes it. */
public class udplink {
	private BA ba;

	public String _initialize(BA _ba) throws Exception {
		ba = _ba;
		return "";
	}
}
