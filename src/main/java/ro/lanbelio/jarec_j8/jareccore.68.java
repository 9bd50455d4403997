package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

// Timer handlers of jareccore: level meter, PTT timeout, toast clearing, UTC clock
// and the wait for audio devices.
// Members it uses that are declared elsewhere in the class:
//   public static void _btnptt_mousereleased(NodeWrapper.MouseEventWrapper wrapper) throws Exception
//   public static String populateHeadsetAudioIn() throws Exception
//   public static String populateHeadsetAudioOut() throws Exception
//   public static String populateRadioAudioIn() throws Exception
//   public static String populateRadioAudioOut() throws Exception
//   public static String handlePttCommand(String s, String s1) throws Exception
//   public static String showErrorMessage(String s) throws Exception
public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static ByteConverter byteConverter = null;
	public static String brandText = null;
	public static String lastSerialData = null;
	public static prxtxshared rigLink = null;
	public static LabelWrapper _lblstatus = null;
	public static ImageViewWrapper _imgmic = null;
	public static ImageViewWrapper _imgspk = null;
	public static LabelWrapper _lblutc = null;
	public static Timer radioTimer = null;
	public static main _main = null;

	public static String  _tmrmeter_tick() throws Exception{
		// Smooth the meter reading
		_main.meterLevel = _main.meterLevel*_main.meterSmoothing+(1.0-_main.meterSmoothing)*_main.meterSample;
		// The meter is live only in ctl or srv mode while ctlActive, or in cli mode while
		// transmitting. Otherwise it sends a zeroed meter and level and returns before the tick
		// counter advances.
		if (!(_main.pttMode==_main._op_ctl && _main.ctlActive) && !(_main.pttMode==_main._op_srv && _main.ctlActive) && !(_main.pttMode==_main._op_cli && _main.transmitting)) {
			rigLink.sendMeter(0,1);
			rigLink.sendLevel(0);
			return "";};
		rigLink.sendMeter(_main.meterLevel,_main.meterScale);
		// Peak hold: the bar rises at once to any higher reading and restarts the hold count.
		if (_main.meterLevel>_main.meterBarLevel) {
			rigLink.sendLevel(_main.meterLevel);
			// The cast truncates, so 12.7 holds at 12 and a later 12.5 counts as a new peak.
			_main.meterBarLevel=(int)(_main.meterLevel);
			_main.meterTicks=0;
		}
		else if (_main.meterTicks>=40) {
			// Release the held peak after 40 ticks
			_main.meterBarLevel=(int)(_main.meterLevel);
			rigLink.sendLevel(0);
			_main.meterTicks=0;};
		// This also runs after a reset, so the count restarts at 1.
		_main.meterTicks=_main.meterTicks+1;
		return "";
	}
	public static void  _tmrptt_tick() throws Exception{
ResumableSub_tmrPTT_Tick rsub = new ResumableSub_tmrPTT_Tick(null);
rsub.resume(ba, null);
	}
// Switches PTT off when the PTT timer runs out.
public static class ResumableSub_tmrPTT_Tick extends BA.ResumableSub {
public ResumableSub_tmrPTT_Tick(jareccore parent) {
this.parent = parent;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
// Disabled first, so the timeout fires once for each time the timer is armed.
_main.pttTimer.setEnabled(false);
if (true) break;

case 1:
this.state = 21;
// If PTT was already released, the tick ends without any message.
if (_main.pttPressed) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
showErrorMessage("PTT switched off by timeout ("+BA.NumberToString(_main.pttTimeoutSeconds)+"s)");
if (true) break;

case 4:
this.state = 15;
// ctl and srv release through the same path as the PTT button, using an empty mouse event.
if (_main.pttMode==_main._op_ctl || _main.pttMode==_main._op_srv) { 
this.state = 6;
}else if(_main.pttMode==_main._op_srv_v3) { 
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
_m = new NodeWrapper.MouseEventWrapper();
_btnptt_mousereleased(_m);
 if (true) break;

case 8:
this.state = 9;
handlePttCommand(lastSerialData,brandText);
if (true) break;

case 9:
this.state = 14;
// The 500 ms pause still runs when the serial stream is not open.
if (_main.serialStreams.IsInitialized()) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
_main.serialStreams.Write(new byte[]{(byte)(1)});
 if (true) break;

case 14:
this.state = 15;
// Sleep returns control here, and the sub resumes at state 22.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,500);
this.state = 22;
return;
case 22:
this.state = 15;
handlePttCommand(lastSerialData,brandText);
 if (true) break;

case 15:
this.state = 20;
// Only plain srv mode also reports "PTT=OFF" over serial. srv_v3 does not.
if (_main.pttMode==_main._op_srv && _main.serialStreams.IsInitialized()) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 20;
_main.serialStreams.Write(byteConverter.StringToBytes("PTT=OFF","UTF8"));
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _tmrtoast_tick() throws Exception{
_main.toastTimer.setEnabled(false);
_lblstatus.setText("");
return "";
}
public static String  _tmrutc_tick() throws Exception{
main._utctime _t = null;
// The timer stays off while the clock is updated and is switched on again at the end.
radioTimer.setEnabled(false);
_t = new main._utctime();
_t = rigLink.toUtcTime(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The time is computed even when the label is hidden. Fields are not zero-padded, so 9:05:03 shows
// as 9:5:3.
if (_lblutc.IsInitialized() && _lblutc.getVisible()) { 
_lblutc.setText(BA.ObjectToString(_t.Hour)+":"+BA.ObjectToString(_t.Minute)+":"+BA.ObjectToString(_t.Second));
 };
radioTimer.setEnabled(true);
return "";
}
public static void  _tmrwaitforaudio_tick() throws Exception{
ResumableSub_tmrWaitForAudio_Tick rsub = new ResumableSub_tmrWaitForAudio_Tick(null);
rsub.resume(ba, null);
	}
// Refreshes the audio device lists, hiding the mic and speaker icons meanwhile.
public static class ResumableSub_tmrWaitForAudio_Tick extends BA.ResumableSub {
public ResumableSub_tmrWaitForAudio_Tick(jareccore parent) {
this.parent = parent;
}
jareccore parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Device lists are not refreshed during an active session. This tick just returns and does nothing
// else.
if (_main.ctlActive || _main.transmitting) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.Not(_main.pttActive) && anywheresoftware.b4a.keywords.Common.Not(_main.radioActive)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
if (true) return ;
 if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
// The icons are hidden while the lists refresh and are shown again after the 100 ms pause,
// whatever their visibility was before.
if (_imgmic.IsInitialized()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
_imgmic.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
if (_imgspk.IsInitialized()) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
_imgspk.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 28;
if (_main.radioActive) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
populateRadioAudioIn();
populateRadioAudioOut();
 if (true) break;

case 28:
this.state = 31;
if (_main.pttActive) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
populateHeadsetAudioIn();
populateHeadsetAudioOut();
 if (true) break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 44;
return;
case 44:
this.state = 32;
if (true) break;

case 32:
this.state = 37;
if (_imgmic.IsInitialized()) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
_imgmic.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
if (_imgspk.IsInitialized()) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 43;
_imgspk.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 43:
this.state = -1;
if (true) break;

            }
        }
    }
}
}
