// Stand-in for the B4J jSerial library's Serial: a serial port, handed on to jSerialComm.
// Port names are the system paths ("/dev/ttyUSB0", "/dev/cu.usbserial", "/dev/ttyRIG0"), or "COM3" on Windows,
// as ListPorts gives them and Open takes them.
package anywheresoftware.b4j.serial;

import java.io.IOException;

import com.fazecast.jSerialComm.SerialPort;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class Serial {
	private SerialPort port;

	/** Nothing to set up: the port is chosen by Open. The library raises no events. */
	public void Initialize(String eventName) {
	}

	/** The names of the serial ports of the system. */
	public List ListPorts() {
		boolean windows = System.getProperty("os.name").toLowerCase().startsWith("windows");
		List names = new List();
		names.Initialize();
		for (SerialPort p : SerialPort.getCommPorts())
			names.Add(windows ? p.getSystemPortName() : p.getSystemPortPath());
		return names;
	}

	/** Opens the port (as 9600 8N1 until SetParams). Fails with "Port busy" when another program holds it. */
	public void Open(String portName) throws IOException {
		SerialPort p = SerialPort.getCommPort(portName);
		if (!p.openPort()) {
			int code = p.getLastErrorCode();
			if (code == 11 || code == 16)
				throw new IOException("Port busy: " + portName);
			throw new IOException("Cannot open port " + portName + " (error " + code + ")");
		}
		// reads wait for at least one byte, so that a reading thread sleeps until data comes
		p.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, 0, 0);
		port = p;
	}

	/** stopBits: 1, 2, or 3 for 1.5; parity: 0 none, 1 odd, 2 even, 3 mark, 4 space. */
	public void SetParams(int baudRate, int dataBits, int stopBits, int parity) {
		int stop = stopBits == 2 ? SerialPort.TWO_STOP_BITS
				: stopBits == 3 ? SerialPort.ONE_POINT_FIVE_STOP_BITS : SerialPort.ONE_STOP_BIT;
		port.setComPortParameters(baudRate, dataBits, stop, parity);
	}

	public void setRTS(boolean on) {
		if (on)
			port.setRTS();
		else
			port.clearRTS();
	}

	public void setDTR(boolean on) {
		if (on)
			port.setDTR();
		else
			port.clearDTR();
	}

	public File.InputStreamWrapper GetInputStream() {
		return AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), port.getInputStream());
	}

	public File.OutputStreamWrapper GetOutputStream() {
		return AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), port.getOutputStream());
	}

	/**
	 * Closes the port if one is open. jSerialComm's close drops what the system has not sent yet, where a serial
	 * port's close lets it go out first: the stand-in gives it a moment.
	 */
	public void Close() throws InterruptedException {
		if (port != null) {
			Thread.sleep(20);
			port.closePort();
		}
		port = null;
	}
}
