package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static main _main;
    public static ComboBoxWrapper _cmbcatcom;
    public static LabelWrapper _lblstatus;
    public static List comPorts;
    public static boolean pttPortAvailable;
    public static boolean catPortAvailable;
    public static Form bigLabelForm;

    /**
     * Returns true once CAT, and PTT when configured, are open; false on timeout, open or stream
     * failure. If the CAT port is missing from the listed ports, CAT opening is skipped without
     * failing.
     */
    public static boolean _connectserialports() throws Exception{
int nStopBits = 0;
long tStart = 0;
long tNow = 0;
int baudRate = 0;
// The streams wrap the CAT port's streams, so they are closed before the ports are reset.
if ((_main.catStreams.IsInitialized())) { 
_main.catStreams.Close();
 };
_main.catSerial.Close();
_main.pttSerial.Close();
_main.catSerial.Initialize("");
baudRate = 0;
if (Common.IsNumber(_main.baudRateText)) { 
// The text is parsed as a double and truncated, so "9600.7" gives 9600; non-numeric text falls
// back to 9600.
baudRate = (int)(Double.parseDouble(_main.baudRateText));
 }else {
baudRate = (int) (9600);
 };
if (_lblstatus.getText().toLowerCase().contains("audio")) { 
_lblstatus.setText("Waiting for CAT and audio");
 }else {
_lblstatus.setText("Waiting for CAT ports");
 };
tStart = Common.DateTime.getNow();
// wait up to 5 seconds for the CAT port to become available
while (Common.DateTime.getNow() < tStart+5000 && Common.Not(catPortAvailable)){
 }
if (catPortAvailable) { 
_logdebug("cat port available");
comPorts = _listserialports();
if (comPorts.IndexOf((Object)(_readconfigvalue(_main.catPortName)))>=0) { 
try { _main.catSerial.Open(_main.catPortName);
_logdebug("open CAT port");
// 8 data bits, 1 stop bit, parity code 0.
_main.catSerial.SetParams(baudRate,(int) (8),(int) (1),(int) (0));
_main.catSerial.setRTS(_main.catRTS);
_main.catSerial.setDTR(_main.catDTR);
try { _main.catStreams.Initialize(ba,_main.catSerial.GetInputStream(),_main.catSerial.GetOutputStream(),"AStreamCOM");
_main.catStreamReady = Common.True;
_logdebug("CAT stream initialized");
 } 
       catch (Exception e29) {
			ba.setLastException(e29);
_logdebug("CAT sttream initialization error");
// catStreamReady is left unchanged when stream setup fails.
if (true) return Common.False;
 };
 } 
       catch (Exception e38) {
			ba.setLastException(e38);
_showerrormessage(BA.ObjectToString(_cmbcatcom.getItems().Get(_cmbcatcom.getSelectedIndex()))+" busy! Disconnecting ...");
_logdebug("cat port busy");
if (_lblstatus.getText().toLowerCase().contains("audio")) { 
_lblstatus.setText("Waiting for CAT and audio");
 }else {
_lblstatus.setText("Waiting for CAT");
 };
_sendstatus();
if (true) return Common.False;
 };
 };
// a separate PTT port is opened only when it differs from the CAT port
if ((_main.rigMode.equals("CAT") == false && _main.catPortName.equals(_main.pttPortName) == false)) { 
tStart = Common.DateTime.getNow();
_main.pttSerial.Initialize("");
_main.pttSerial.Close();
// wait up to 5 seconds for the PTT port to become available
while (Common.DateTime.getNow() < tStart+5000 && pttPortAvailable==Common.False){
 }
if (pttPortAvailable) { 
comPorts = _listserialports();
if (comPorts.IndexOf((Object)(_readconfigvalue(_main.pttPortName)))>=0) { 
try { _main.pttSerial.Open(_main.pttPortName);
_logdebug("Open PTT port");
_main.pttSerial.SetParams(baudRate,(int) (8),(int) (1),(int) (0));
// PTT lines start deasserted.
_main.pttSerial.setRTS(Common.False);
_main.pttSerial.setDTR(Common.False);
 } 
       catch (Exception e65) {
			ba.setLastException(e65);
if (Common.LastException(ba).getMessage().toLowerCase().contains("busy")) { 
_showerrormessage("PTT port busy!");
_logdebug("PTT port busy!");
if (true) return Common.False;
 };
 };
 };
_lblstatus.setText("");
if (true) return Common.True;
 };
_showerrormessage("PTT port not available");
if (true) return Common.False;
 };
// PTT shares the CAT serial port
if ((_main.rigMode.equals("CAT") == false && _main.catPortName.equals(_main.pttPortName))) { 
// Both fields now refer to one port object, so later RTS/DTR changes through pttSerial act on the
// CAT port.
_main.pttSerial = _main.catSerial;
 };
_lblstatus.setText("");
if (true) return Common.True;
 };
return false;
}
public static String  _startpttimer() throws Exception{
if (_main.pttTimeoutSeconds>0) { 
_main.pttTimer.setEnabled(Common.False);
// Seconds to milliseconds, e.g. 30 gives 30000; disabling first restarts the countdown. A timeout
// of zero or less leaves the timer untouched.
_main.pttTimer.Initialize(ba,"tmrPTT",(long) (_main.pttTimeoutSeconds*1000));
_main.pttTimer.setEnabled(Common.True);
 };
return "";
}
public static boolean  _ismainformvisible() throws Exception{
// True only when bigLabelForm is initialized and showing.
if (bigLabelForm.IsInitialized() && bigLabelForm.getVisible()) { 
if (true) return Common.True;
 };
if (true) return Common.False;
return false;
}
public static void  _keydown_filter(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper ev) throws Exception{
ResumableSub_KeyDown_Filter rsub = new ResumableSub_KeyDown_Filter(null,ev);
rsub.resume(ba, null);
}
}
