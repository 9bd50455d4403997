// A sound device as AudioStreamer lists it: its name and the id that AudioStreamer.Initialize takes.
package ro.lanbelio.jaudiostreamer;

public class aDevice {
	public String devName;
	public int devID;
}
