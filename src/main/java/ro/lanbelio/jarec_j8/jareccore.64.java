package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.LabelWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {
	public static AudioStreamer audioStreamer;
	public static AudioStreamer audioStreamerOut;
	public static main _main;
	public static LabelWrapper _lblstatus;

	// Audio start-up sequence: waits for the radio and headset audio interfaces, initialises the
	// streamers and opens the network sockets.
	public static class ResumableSub_StartAudio extends BA.ResumableSub {
		long startTime = 0L;
		ro.lanbelio.jarec_j8.jareccore parent;
		byte[] silence = null;
		int index = 0;
		byte[] packet = null;
		int step;
		int limit;
		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			try {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					break;

				case 1:
					// These early exits return before stopAudio, so any audio already running is
					// left as is.
					this.state = 6;
					if (main.operationMode==main._op_ctl  || main.operationMode==main._op_srv  || main.operationMode==main._op_srv_v3) { 
						if (Common.Not(main.radioAudioEnabled)) {
							this.state = 3;
						}
					}
					break;

				case 3:
					this.state = 6;
					return;
				case 6:
					this.state = 7;
					break;

				case 7:
					this.state = 12;
					if (main.operationMode==main._op_cli) { 
						if (Common.Not(main.headsetAudioEnabled)) {
							this.state = 9;
						}}
					break;

				case 9:
					this.state = 12;
					return;
				case 12:
					this.state = 13;
					break;

				case 13:
					this.state = 18;
					// Bridge mode never starts audio here.
					if (main.operationMode==main._op_bri) { 
						this.state = 15;
					}
					break;

				case 15:
					this.state = 18;
					return;
				case 18:
					this.state = 19;
					// stopAudio runs before re-initialising, and startTime is taken after it, so
					// the 10s limit counts from here.
					stopAudio();
					startTime = DateTime.getNow();
					break;

				case 19:
					this.state = 47;
					// Until state 47 resets catchState, any exception in device loading or
					// streamer initialisation jumps to state 46.
					this.catchState = 46;
					this.state = 21;
					break;

				case 21:
					this.state = 22;
					this.catchState = 46;
					loadAudioDevices();
					break;

				case 22:
					this.state = 34;
					if (main.radioAudioEnabled) { 
						this.state = 24;
					}
					break;

				case 24:
					this.state = 25;
					break;

				case 25:
					// keep waiting (up to 10s) until both radio devices are found
					this.state = 28;
					if ((main.radioInputDeviceId!=findDeviceId(main.radioInputDeviceName,false) || main.radioOutputDeviceId!=findDeviceId(main.radioOutputDeviceName,true)) && DateTime.getNow()-startTime<10000L) { 
						this.state = 27;
					}
					break;

				case 27:
					this.state = 25;
					showErrorMessage("Waiting for radio audio interface to be ready ...");
					Common.Sleep(ba, this, 1000);
					// The sleep resumes at state 74, which reloads the device list before the
					// match is checked again.
					this.state = 74;
					return;
				case 74:
					this.state = 25;
					loadAudioDevices();
					break;

				case 28:
					this.state = 33;
					// The outcome depends on elapsed time alone, so devices that match only after
					// the 10s mark still take the error path.
					if (DateTime.getNow()-startTime>10000L) { 
						this.state = 30;
					}else {
						this.state = 32;
					}
					break;

				case 30:
					this.state = 33;
					showErrorMessage("Radio audio interface not available for more than 10s");
					stopAudio();
					return;

				case 32:
					this.state = 33;
					_lblstatus.setText("");
					break;

				case 33:
					this.state = 34;
					logDebug("initialize radio audio line");
					audioStreamerOut.Initialize(ba,"RadioStreamer",main.radioInputDeviceId,main.radioOutputDeviceId,8000,16,1);
					logDebug("radio audio initialized");
					break;

				case 34:
					this.state = 44;
					if (main.headsetAudioEnabled) { 
						this.state = 36;
					}
					break;

				case 36:
					this.state = 37;
					break;

				case 37:
					// keep waiting (up to 10s) until both headset devices are found
					this.state = 40;
					// This shares startTime with the radio wait, so both waits together get one
					// 10s budget, not 10s each.
					if ((main.headsetInputDeviceId!=findDeviceId(main.headsetInputDeviceName,false) || main.headsetOutputDeviceId!=findDeviceId(main.headsetOutputDeviceName,true)) && DateTime.getNow()-startTime<10000L) { 
						this.state = 39;
					}
					break;

				case 39:
					this.state = 37;
					Common.Sleep(ba, this, 1000);
					this.state = 75;
					return;
				case 75:
					this.state = 37;
					loadAudioDevices();
					break;

				case 40:
					this.state = 43;
					if (DateTime.getNow()-startTime>10000L) { 
						this.state = 42;
					}
					break;

				case 42:
					this.state = 43;
					showErrorMessage("Headset audio interface not available for more than 10s");
					stopAudio();
					return;

				case 43:
					this.state = 44;
					logDebug("initialize headset audio line");
					audioStreamer.Initialize(ba,"HeadsetStreamer",main.headsetInputDeviceId,main.headsetOutputDeviceId,8000,16,1);
					logDebug("headset audio initialized");
					break;

				case 44:
					this.state = 47;
					break;

				case 46:
					this.state = 47;
					this.catchState = 0;
					// After this log the sub carries on to open sockets and start the enabled
					// streamers.
					Common.LogImpl("48192042","Error initializing audio",0);
					break;

				case 47:
					this.state = 67;
					this.catchState = 0;
					if (main.tcpAudioMode) { 
						this.state = 49;
					}else {
						this.state = 57;
					}
					break;

				case 49:
					this.state = 50;
					break;

				case 50:
					this.state = 55;
					if (main.operationMode==main._op_srv || main.operationMode==main._op_srv_v3) { 
						this.state = 52;
					}else if(main.operationMode==main._op_cli) { 
						this.state = 54;
					}
					break;

				case 52:
					this.state = 55;
					// The audio socket listens one port above serverPort, and the client connects
					// to remotePort+1 with a 3000 ms timeout.
					main.audioServerSocket.Initialize(ba,main.serverPort+1,"myTCPaudioSocketSrv");
					main.audioServerSocket.Listen();
					break;

				case 54:
					this.state = 55;
					main.audioClientSocket.Initialize( "myTCPaudioSocketCli");
					main.audioClientSocket.Connect(ba,main.remoteHost,main.remotePort+1,3000);
					break;

				case 55:
					this.state = 67;
					break;

				case 57:
					this.state = 58;
					main.audioQueue.Initialize();
					silence = new byte[128];
					index = 0;
					break;

				case 58:
					// queue silence packets for indexes 0 to 8
					this.state = 61;
					step = 1;
					// The loop runs with the limit included, giving 9 packets of 128 bytes, 1152
					// bytes of silence in all.
					limit = 8;
					index = 0;
					this.state = 76;
					break;

				case 60:
					this.state = 77;
					main.audioQueue.Add(silence);
					break;

				case 61:
					this.state = 66;
					if (main.operationMode==main._op_srv || main.operationMode==main._op_srv_v3) { 
						this.state = 63;
					}else if(main.operationMode==main._op_cli) { 
						this.state = 65;
					}
					break;

				case 63:
					this.state = 66;
					main.udpSocket.Initialize( ba,"UDPdata",main.serverPort,132);
					main.packetCounter=0;
					break;

				case 65:
					this.state = 66;
					// Port 0 lets the system pick a free local port for the client.
					main.udpSocket.Initialize( ba,"UDPdata",0,132);
					packet = new byte[128];
					_send_udppacket(packet);
					main.packetCounter=0;
					break;

				case 66:
					this.state = 67;
					break;

				case 67:
					this.state = 70;
					if (main.radioAudioEnabled) { 
						this.state = 69;
					}
					break;

				case 69:
					this.state = 70;
					audioStreamerOut.startPlayer();
					audioStreamerOut.startRecorder();
					break;

				case 70:
					this.state = 73;
					if (main.headsetAudioEnabled) { 
						this.state = 72;
					}
					break;

				case 72:
					this.state = 73;
					audioStreamer.startPlayer();
					audioStreamer.startRecorder();
					break;

				case 73:
					this.state = -1;
					logDebug("audio subsystem started");
					break;

				case 76:
					this.state = 61;
					// This test handles either step sign; with step 1 and limit 8 it runs index
					// from 0 through 8.
					if (step > 0 && index <= limit || step < 0 && index >= limit) this.state = 60;
					break;

				case 77:
					this.state = 76;
					index = index + 0 + step * 1;
					break;
			}
			} catch (Exception e) {
				// With catchState 0 the error is outside a guarded region and is rethrown to the
				// caller.
				if (this.catchState == 0) {
					throw e;
				}
				this.state = this.catchState;
				ba.setLastException(e);
			}
			}
		}
	}
}
