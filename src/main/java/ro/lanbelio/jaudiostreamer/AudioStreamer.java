// The program's audio library, on javax.sound.sampled: lists the sound devices and streams signed 16-bit
// little-endian PCM, from a capture device to the program (event <name>_DataReceived) and from the program
// to a playback device (writeData).
// Events, raised through the BA given at Initialize with the streamer as sender:
//   DataReceived(byte[] data)        a captured buffer of PACKET_SIZE bytes (none after stopRecorder)
//   Error(String message)            a device could not be opened or capturing failed
//   PlaybackComplete(int bytes)      the player was stopped; bytes played since startPlayer
package ro.lanbelio.jaudiostreamer;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

import anywheresoftware.b4a.BA;

public class AudioStreamer {
	/** Bytes a DataReceived event carries: the audio payload of the program's 128-byte UDP packets. */
	private static final int PACKET_SIZE = 128;

	private BA ba;
	private String eventName;
	private AudioFormat format;
	private SourceDataLine player;
	private TargetDataLine recorder;
	private volatile Thread recordThread;
	private volatile boolean muted;
	private long bytesPlayed;

	/** The devices that can capture; devID is the device's index in AudioSystem.getMixerInfo(). */
	public List<aDevice> getRecordingDevices() {
		return listDevices(TargetDataLine.class);
	}

	/** The devices that can play; devID is the device's index in AudioSystem.getMixerInfo(). */
	public List<aDevice> getPlaybackDevices() {
		return listDevices(SourceDataLine.class);
	}

	private static List<aDevice> listDevices(Class<? extends Line> lineClass) {
		ArrayList<aDevice> devices = new ArrayList<>();
		Mixer.Info[] infos = AudioSystem.getMixerInfo();
		for (int i = 0; i < infos.length; i++) {
			if (AudioSystem.getMixer(infos[i]).isLineSupported(new Line.Info(lineClass))) {
				aDevice d = new aDevice();
				d.devName = infos[i].getName();
				d.devID = i;
				devices.add(d);
			}
		}
		return devices;
	}

	/** The addresses of all the network interfaces of this machine, as text. */
	public List<String> getAllLocalIPs() throws SocketException {
		ArrayList<String> ips = new ArrayList<>();
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
			for (InetAddress a : Collections.list(ni.getInetAddresses()))
				ips.add(a.getHostAddress());
		return ips;
	}

	/**
	 * Prepares a capture line on device inputDeviceId and a playback line on device outputDeviceId (ids as
	 * listed), for signed little-endian PCM of the given rate, sample size and channel count.
	 */
	public void Initialize(BA ba, String eventName, int inputDeviceId, int outputDeviceId, int sampleRate,
			int bits, int channels) throws LineUnavailableException {
		if (IsInitialized()) {
			stopPlayer();
			stopRecorder();
		}
		Mixer.Info[] infos = AudioSystem.getMixerInfo();
		if (inputDeviceId < 0 || inputDeviceId >= infos.length)
			throw new IllegalArgumentException("No audio device " + inputDeviceId);
		if (outputDeviceId < 0 || outputDeviceId >= infos.length)
			throw new IllegalArgumentException("No audio device " + outputDeviceId);
		AudioFormat f = new AudioFormat(sampleRate, bits, channels, true, false);
		recorder = (TargetDataLine) AudioSystem.getMixer(infos[inputDeviceId])
				.getLine(new DataLine.Info(TargetDataLine.class, f));
		player = (SourceDataLine) AudioSystem.getMixer(infos[outputDeviceId])
				.getLine(new DataLine.Info(SourceDataLine.class, f));
		format = f;
		this.ba = ba;
		this.eventName = eventName;
	}

	public boolean IsInitialized() {
		return player != null;
	}

	public void startPlayer() {
		checkInitialized();
		if (player.isOpen())
			return;
		try {
			player.open(format);
		} catch (LineUnavailableException e) {
			raise("Error", message(e));
			return;
		}
		bytesPlayed = 0;
		player.start();
	}

	public void stopPlayer() {
		if (player == null || !player.isOpen())
			return;
		player.stop();
		player.flush();
		player.close();
		raise("PlaybackComplete", (int) bytesPlayed);
	}

	/**
	 * Plays the data: what the line's buffer has room for now (whole frames), the rest is dropped, so the
	 * caller never waits. Silence is played instead while the line out is muted. Ignored while stopped.
	 */
	public void writeData(byte[] data) {
		if (player == null || !player.isOpen())
			return;
		int n = Math.min(data.length, player.available());
		n -= n % format.getFrameSize();
		bytesPlayed += player.write(muted ? new byte[n] : data, 0, n);
	}

	public void muteLineOut(boolean mute) {
		muted = mute;
	}

	/** Starts capturing on a thread of its own, which raises DataReceived for every PACKET_SIZE bytes. */
	public void startRecorder() {
		checkInitialized();
		if (recorder.isOpen())
			return;
		try {
			recorder.open(format);
		} catch (LineUnavailableException e) {
			raise("Error", message(e));
			return;
		}
		recorder.start();
		TargetDataLine line = recorder;
		Thread t = new Thread(() -> record(line), "AudioStreamer " + eventName);
		t.setDaemon(true);
		recordThread = t;
		t.start();
	}

	private void record(TargetDataLine line) {
		byte[] buffer = new byte[PACKET_SIZE - PACKET_SIZE % format.getFrameSize()];
		try {
			while (recordThread == Thread.currentThread()) {
				int n = line.read(buffer, 0, buffer.length);
				byte[] data = Arrays.copyOf(buffer, n);
				Thread self = Thread.currentThread();
				// handed to the FX thread; data that arrives there after stopRecorder is dropped
				if (n > 0)
					javafx.application.Platform.runLater(() -> {
						if (recordThread == self)
							raise("DataReceived", (Object) data);
					});
			}
		} catch (RuntimeException e) {
			if (recordThread == Thread.currentThread())
				raise("Error", message(e));
		}
	}

	public void stopRecorder() {
		if (recorder == null || !recorder.isOpen())
			return;
		recordThread = null;
		recorder.stop();
		recorder.close();
	}

	private void checkInitialized() {
		if (!IsInitialized())
			throw new IllegalStateException("AudioStreamer should first be initialized.");
	}

	private void raise(String event, Object... args) {
		ba.raiseEvent(this, eventName + "_" + event, args);
	}

	private static String message(Exception e) {
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}
}
