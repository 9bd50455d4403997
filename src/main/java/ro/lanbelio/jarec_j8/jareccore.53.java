package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;

import b4j.example.bitmapcreator;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static short knobAngle;
	public static ByteConverter byteConverter;
	public static Form catTestForm;
	public static boolean coarseStep;
	public static _remoteudpsocket remoteUdpSocket;
	public static prxtxshared rigLink;
	public static ComboBoxWrapper _cmbcommand;
	public static SliderWrapper _sldparameter;
	public static LabelWrapper _lblstatus;
	public static LabelWrapper _lbl0;
	public static int selectedIndex;
	public static CanvasWrapper _cvsknob;
	public static PaneWrapper.ConcretePaneWrapper _pnlwfseparator;
	public static B4XViewWrapper _imgwaterfall;
	public static bitmapcreator waterfallImage;
	public static int specHeight;
	public static byte[] audioBuffer;
	public static main _main;
	public static xuiviewsutils xui;

	public static Object _scroll_event(String _eventname,Object[] _args) throws Exception{
		JavaObject _mouseevent = null;
		double _freq = 0;
		String _sKey = "";
		String _sCmd = "";
		double _knobDelta = 0;
		_mouseevent = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[(int) (0)]));
		_knobDelta = BA.ObjectToNumber(_mouseevent.RunMethod("getDeltaY",(Object[]) (Common.Null)));
		// The wheel tunes the frequency only while the main form is hidden and index 0 is
		// selected; otherwise it is forwarded for the selected history entry.
		if (Common.Not(_isMainFormVisible()) && selectedIndex==0) {
			_freq = (double)(Double.parseDouble(rigLink._readvalue("FREQ")));
			rigLink._applyfreq(BA.NumberToString(_freq));
			if (_knobDelta>0){
				// A notch is applied only if freq+10 is in range, and each applied notch turns the
				// knob by 2.
				if (rigLink._isinrange(BA.NumberToString(_freq+10))) {
					if (main._usecustomstep) {
						_freq = _freq + main._customstep;
					} else if (coarseStep) {
						// Snaps to the 100 grid rather than adding exactly 100: 14237 gives
						// round(143.37)*100 = 14300.
						_freq = 100 * Common.Round((_freq + 100) / (double) 100);
					}
					else {
						// Snaps to the 10 grid: 14237 gives round(1424.7)*10 = 14250.
						_freq = 10 * Common.Round((_freq + 10) / (double) 10);
					}
					// The short cast wraps past 32767.
					knobAngle = (short) (knobAngle + 2);
				};
			}
			 else{
				if (rigLink._isinrange(BA.NumberToString(_freq-10))) {
					if (main._usecustomstep) {
						_freq = _freq - main._customstep;
					} else if (coarseStep) { 
						_freq = 100 * Common.Round((_freq - 100) / (double) 100);
					} else 
					{
						_freq = 10 * Common.Round((_freq - 10) / (double) 10);
					}
					knobAngle = (short) (knobAngle - 2);
				};
			};
			_cvsknob.ClearRect(0,0,_cvsknob.getWidth(),_cvsknob.getHeight());
			_cvsknob.DrawImageRotated(knobImage.getObject(),(double)(0),(double)(0),(double)(_cvsknob.getWidth()),(double)(_cvsknob.getHeight()),knobAngle);
			// Keeps custom steps on the 10 grid too: 14237 becomes 14240.
			_freq = 10 * Common.Round(_freq/(double)10);
			// Whole number with no grouping, e.g. "14240".
			_sCmd = Common.NumberFormat2(_freq,1,0,0,false);
			rigLink._refreshdisplay();
			rigLink.sendCommand ("SET_FREQ", _sCmd);     
			if (main._opmode==main._op_cli) {
				_handlecommand("FREQ",_sCmd);		
			};
			if (catTestForm.IsInitialized()&& catTestForm.getVisible()) {
				// The slider follows only while SET_FREQ is the chosen test command.
				if (_cmbcommand.IsInitialized() && _cmbcommand.getValue().equals("SET_FREQ") && _sldparameter.getVisible()) {
					_sldparameter.setValue((double)(Double.parseDouble(_sCmd)));
					};
				rigLink.sendCommand ("READ_FREQ", "");
			};
		}else{
			if (selectedIndex>0) {
				// selectedIndex is 1-based into history; an index past the end leaves the key
				// empty, so the event is ignored.
				if (selectedIndex<=main._history.getSize())
				 			_sKey = BA.ObjectToString(main._history.Get(selectedIndex-1));
			};
			if (_sKey.equals("")) return Common.Null; 
			rigLink.applyWheel (_knobDelta, _sKey);
		};
		return Common.Null;
	}
public static String  _send_udppacket(byte[] _data) throws Exception{
 byte[] _dataframe = null;
 int[] _u32arr =null;
 SocketWrapper.UDPSocket.UDPPacket _packet;
_packet = new SocketWrapper.UDPSocket.UDPPacket();
// Each frame is a 4-byte little-endian packet counter followed by the payload
_dataframe = new byte[(_data.length+4)];
_u32arr = new int[1];
// The counter is incremented before it is written, so every frame carries a new value.
main._packetcount++;
_u32arr[0] = main._packetcount;
// The converter is shared and set_separator also sets it, so byte order is set again before each
// conversion.
byteConverter.setLittleEndian(true);
byteConverter.ArrayCopy(byteConverter.IntsToBytes(_u32arr),(int) (0),_dataframe,(int) (0),(int) (4));
byteConverter.ArrayCopy(_data,(int) (0),_dataframe,(int) (4),_data.length);
// Server modes answer the remote peer; client mode sends to the configured server.
if (main._opmode==main._op_srv || main._opmode==main._op_srv_v3) { 
_packet.Initialize(_dataframe,remoteUdpSocket.remhost,remoteUdpSocket.remport);
 }else if(main._opmode==main._op_cli) { 
_packet.Initialize(_dataframe,main._serverhost,main._serverport);
 };
main._udpsocket.Send(_packet);
return "";
}
public static String  _sendstatus() throws Exception{
// An empty status is sent as prefix+"xxx", any other as prefix+"msg"+text.
if (_lblstatus.getText().trim().equals("")) { 
if (main._streams.IsInitialized()) { 
main._streams.Write(byteConverter.StringToBytes((main._prefix+"xxx"),"UTF8"));
 };
 }else {
if (main._streams.IsInitialized()) { 
main._streams.Write(byteConverter.StringToBytes((main._prefix+"msg"+_lblstatus.getText()),"UTF8"));
 };
 };
return "";
}
public static String  _set_freqdisplay() throws Exception{
if (_lbl0.IsInitialized()) { 
_lbl0.setText(rigLink.formatFrequency(Common.NumberFormat2(main._frequency,1,0,0,false)));
 };
return "";
}
public static String  _set_separator() throws Exception{
int[] _u32buffer = null;
_pnlwfseparator.setTop(30+specHeight);
// Waterfall is 475 pixels wide, 4 bytes per pixel (1900 bytes per row)
waterfallImage._initialize(ba,475,(int) (_imgwaterfall.getHeight()));
// One row of fill colour, copied into every row below.
_u32buffer = new int[475];
for (int _i = 0; _i <= 474; _i++) {
_u32buffer[_i] = main._fillcolor;
}
byteConverter.setLittleEndian(true);
audioBuffer = byteConverter.IntsToBytes(_u32buffer);
final int limit7 = waterfallImage._mheight-1;
for (int _i = 0; _i <= limit7; _i++) {
Bit.ArrayCopy(audioBuffer,(int) (0),waterfallImage._getbuffer(),_i*1900,1900);
}
// Keeps at least 10 rows below the spectrum. With height 300, specHeight is capped at 290 and the
// separator at 320, and the new value is saved.
if (specHeight>waterfallImage._mheight-10) { 
specHeight = waterfallImage._mheight-10;
_pnlwfseparator.setTop(specHeight+30);
main._settings.Put("iSpecHeight",specHeight);
rigLink.saveSettings();
 };
xuiviewsutils.SetBitmap(_imgwaterfall,waterfallImage._getbitmap());
rigLink.notifyLayoutChanged();
return "";
}
}
