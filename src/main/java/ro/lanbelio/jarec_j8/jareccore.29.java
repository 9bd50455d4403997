package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;
import ro.lanbelio.jaudiostreamer.aDevice;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static Form memoriesForm;
	public static Form bandSelForm;
	public static Form aboutForm;
	public static Form mainForm2;
	public static Form callForm;
	public static Form catTestForm;
	public static AudioStreamer audioStreamer;
	public static AudioStreamer audioStreamerOut;
	public static List audioInDevices;
	public static List audioOutDevices;
	public static prxtxshared rigLink;
	public static ButtonWrapper _btnptt;
	public static LabelWrapper _lblstatus;
	public static LabelWrapper _lblbandprefmode;
	public static LabelWrapper _lblfast;
	public static ListViewWrapper _lvvalue;
	public static ListViewWrapper _lvrecdata;
	public static LabelWrapper _lblvalue;
	public static LabelWrapper _lblbackrgound;
	public static PaneWrapper.ConcretePaneWrapper _pnlknob;
	public static LabelWrapper _lblutc;
	public static LabelWrapper _lbldata;
	public static main _main;
	public static formutils formUtils;

public static String sendFrequency2() throws Exception{
rigLink.send("f" + BA.NumberToString(main.counter));
return "";
}
public static short knobAngle(float x,float y) throws Exception{
float a = 0;
float b = 0;
float c = 0;
short d = 0;
int yMulti = 0;
float midX = 0;
float midY = 0;

midX = (float)(_pnlknob.getWidth()/(double)2);
midY = (float)(_pnlknob.getHeight()/(double)2);

// Screen y grows downward, so points below the centre get a negative sign. This makes the angle
// count counter-clockwise from the right edge.
if (y>midY) {
yMulti = -1;
}else {
yMulti = 1;
}

// Angle at the knob centre between the right edge midpoint and the point, by the law of cosines
a = (float)(Common.Sqrt(Common.Power(x - (_pnlknob.getWidth()),2) + Common.Power(y - (_pnlknob.getHeight()/(double)2),2)));
// The heights cancel, so b is always half the panel width. For a 200 wide panel, b is 100.
b = (float)(Common.Sqrt(Common.Power((_pnlknob.getWidth()) - midX,2) + Common.Power((_pnlknob.getHeight()/(double)2) - midY,2)));
c = (float)(Common.Sqrt(Common.Power(x - midX,2) + Common.Power(y - midY,2)));
// The signed arc cosine lies between -180 and 180, so only negatives need wrapping and the result
// is always 0 to 359. A point straight above the centre gives 90, and one straight below gives
// -90, which becomes 270.
d = (short)(int)(yMulti * Common.ACosD((Common.Power(b,2) + Common.Power(c,2) - Common.Power(a,2)) / (2 * b * c)) % 360.0);
if (d < 0) {
d = (short)(360 + d);
}

return d;
}
public static String loadAudioDevices() throws Exception{
try {
// Each list is fetched separately, so one failure does not stop the other. A list that fails keeps
// its previous value.
audioInDevices = (List)(AbsObjectWrapper.ConvertToWrapper(new List(),audioStreamer.getRecordingDevices()));
} catch (Exception e) {
ba.setLastException(e);
showErrorMessage("Error getting audio in devices");
}
try {
audioOutDevices = (List)(AbsObjectWrapper.ConvertToWrapper(new List(),audioStreamer.getPlaybackDevices()));
} catch (Exception e) {
ba.setLastException(e);
showErrorMessage("Error getting audio out devices");
}
return "";
}
public static List listSerialPorts() throws Exception{
String port = "";
List jSSCports = new List();

jSSCports = (List)(main.serialPort.ListPorts());

// On macOS only the /dev/cu.* ports are kept
if (getOsType().equals("MAC")) {
int last = jSSCports.getSize() - 1;
for (int i = 0;i <= last && i < jSSCports.getSize();i = i + 1) {
if (Common.Not(BA.ObjectToString(jSSCports.Get(i)).toLowerCase().startsWith("/dev/cu."))) {
// Removing an item shifts the next one into slot i, so i is stepped back to recheck that slot. The
// size test in the loop guard keeps i in range, because last was taken before any removal.
jSSCports.RemoveAt(i);
i--;
}
}
}

int limit = jSSCports.getSize() - 1;
for (int i = 0;i <= limit;i = i + 1) {
port = BA.ObjectToString(jSSCports.Get(i));
// Each port name is replaced by its configured value. A name with no config entry is kept as it
// is.
jSSCports.Set(i,readConfigValue(port));
}

return jSSCports;
}
public static int findDeviceId(String deviceName,boolean searchPlayback) throws Exception{
BA.IterableList group20;
int index20;
int step20;
int limit20;
int devID = 0;
aDevice adev = new aDevice();
List devs = new List();

// 999 is returned when no device name matches. Otherwise the first match wins.
devID = 999;

if (searchPlayback) {
devs = audioOutDevices;
} else {
devs = audioInDevices;
}

group20 = devs;
index20 = 0;
step20 = 1;
limit20 = group20.getSize() - 1;
for (int i = index20;(step20 > 0) ? (i <= limit20) : (i >= limit20);i = i + step20) {
adev = new aDevice();
if (searchPlayback) {
adev = (aDevice)(audioOutDevices.Get(i));
} else {
adev = (aDevice)(audioInDevices.Get(i));
}
if (adev.devName.equals(deviceName)) {
devID = adev.devID;
return devID;
}
}
return devID;

}
public static String formatBandList() throws Exception{
BA.IterableList group26;
int index26;
int step26;
int limit26;
String band = "";
String lfreq = "";
String hfreq = "";
List fieldsList = new List();
String usText = "";
String lowFreqText = "";
String hiFreqText = "";

fieldsList = rigLink.split(main.bandRanges,",");
usText = "";
group26 = fieldsList;
index26 = 0;
step26 = 1;
limit26 = group26.getSize() - 1;
for (int i = index26;(step26 > 0) ? (i <= limit26) : (i >= limit26);i = i + step26) {
band = BA.ObjectToString(group26.Get(i));
// Each band must be "low-high" in Hz. Without a "-", substring throws.
lfreq = band.substring((int)(0),(int)(band.indexOf("-")));
hfreq = band.substring((int)(band.indexOf("-")+1));
lowFreqText = "";
// Values below 1,000,000 are shown in KHz, and others in MHz with up to 3 decimals and no
// grouping. For example, "7000000-7200000" becomes "7MHz-7.2MHz", and 135700 becomes "135.7KHz".
if (((double)(Double.parseDouble(lfreq))<1000000)) {
lowFreqText = Common.NumberFormat2(((double)(Double.parseDouble(lfreq))/(double)1000),1,3,0,false) + "KHz";
} else {
lowFreqText = Common.NumberFormat2(((double)(Double.parseDouble(lfreq))/(double)1000000),1,3,0,false) + "MHz";
}

hiFreqText = "";
if (((double)(Double.parseDouble(hfreq))<1000000)) {
hiFreqText = Common.NumberFormat2(((double)(Double.parseDouble(hfreq))/(double)1000),1,3,0,false) + "KHz";
} else {
hiFreqText = Common.NumberFormat2(((double)(Double.parseDouble(hfreq))/(double)1000000),1,3,0,false) + "MHz";
}

usText = (usText + lowFreqText + "-" + hiFreqText + ",");
}


if (usText.endsWith(",")) {
usText = usText.substring((int)(0),(int)(usText.length()-1));
}
// The trailing comma is dropped first, so the result has one band per line with no blank last
// line.
usText = usText.replace(",","\n");
return usText;
}
public static String getOsType() throws Exception{
String os = "";
String rVal = "";

os = Common.GetSystemProperty("os.name","");
if (os.toLowerCase().contains("windows")) {
rVal = "WINDOWS";
} else if (os.toLowerCase().contains("mac")) {
rVal = "MAC";
} else {
// Any OS name matching neither "windows" nor "mac" is treated as LINUX.
rVal = "LINUX";
}

return rVal;
}
public static String readConfigValue(String cfgKey) throws Exception{
String val = "";
String tmp = "";

val = cfgKey;
// Only the first "key=" occurrence is used. The value runs to the next comma or the end of the
// text, so "a=1,b=2" gives "2" for key b. A missing key returns the key itself.
if (main.configText.contains(cfgKey + "=")) {
tmp = main.configText.substring((int)(main.configText.indexOf(cfgKey + "=")));
val = tmp.substring((int)(tmp.indexOf("=")+1));
if (val.contains(",")) {
val = val.substring((int)(0),(int)(val.indexOf(",")));
}
}
return val;
}
public static String _headsetplayer_stopped(String level) throws Exception{

logDebug("Headset Player Stopped");
return "";
}
public static String _headsetstreamer_datareceived(byte[] buff) throws Exception{

// The level is shown for every buffer, whatever the mode. Only the control and client modes
// forward the audio.
showAudioLevel(rigLink.convert(buff,true));
// In control mode the raw buffer goes to the output streamer. In client mode it is encoded first.
if (main.mode==main._op_ctl) {
if (audioStreamerOut.IsInitialized()) {
audioStreamerOut.writeData(buff);
}
} else if (main.mode==main._op_cli) {
if (main.udpEnabled) {
if (main.serialOut.IsInitialized()) {
main.serialOut.Write(rigLink.encoder.encode(buff));
}
} else {
_send_udppacket(rigLink.encoder.encode(buff));
}
}


return "";
}
public static String _headsetstreamer_error(String err) throws Exception{
showErrorMessage("Headset Audio error: " + err);
return "";
}
public static String _headsetstreamer_playavailable(String available) throws Exception{
return "";
}
public static String _headsetstreamer_playbackcomplete(int bytesProcessed) throws Exception{
return "";
}
public static String _headsetstreamer_recavailable(int bytesRecorded) throws Exception{
// Shows the time since the previous callback and the byte count. lastRecTime is updated
// afterwards, so the next call measures from here.
_lblstatus.setText(BA.NumberToString(DateTime.getNow()-main.lastRecTime) + " - " + BA.NumberToString(bytesRecorded));
main.lastRecTime = DateTime.getNow();
return "";
}
public static String hideForm(anywheresoftware.b4j.objects.Form f) throws Exception{
JavaObject jo = new JavaObject();

jo = ((JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(),f.getRootPane().getObject())));

// Hides the JavaFX window that owns the form's scene rather than calling Close on the form.
jo.RunMethodJO("getScene", (Object[])(Common.Null)).RunMethodJO("getWindow", (Object[])(Common.Null)).RunMethod("hide", (Object[])(Common.Null));


return "";
}
public static String resetDisplay() throws Exception{
int limit = main.labels.length-1;
for (int i = 0;i<=limit;i = i + 1) {
// The loop stops at the first label or canvas that is not initialized. Later entries and all the
// steps after the loop are then left unchanged.
if (Common.Not(main.labels[i].IsInitialized())) {
return "";
}
if (Common.Not(main.canvases[i].IsInitialized())) {
return "";
}
main.labels[i].setVisible(false);
main.canvases[i].ClearRect(0,0,main.canvases[i].getWidth(),main.canvases[i].getHeight());
main.canvases[i].setVisible(false);
}

_lblutc.setVisible(false);
_lblfast.setVisible(false);
_lblbandprefmode.setVisible(false);

if (_lbldata.IsInitialized()) {
_lbldata.setVisible(true);
}
if (_lblvalue.IsInitialized()) {
_lblvalue.setVisible(true);
}
if (_lvrecdata.IsInitialized()) {
_lvrecdata.setVisible(true);
}
if (_lvvalue.IsInitialized()) {
_lvvalue.setVisible(true);
}

if (_btnptt.IsInitialized()) {
_btnptt.setVisible(false);
}
if (_lblbandprefmode.IsInitialized()) {
_lblbandprefmode.setVisible(false);
}
if (_lblbackrgound.IsInitialized()) {
_lblbackrgound.setVisible(false);
}

return "";
}
public static String _imageview1_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
aboutForm.Close();
return "";
}
public static String _imgbuilderexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
startExitBuilder();
return "";
}
public static String _imgbuilderminimize_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper event) throws Exception{
try {
String[] jlist = null;
formutils.setFormHidden(catTestForm,true);

jlist = new String[]{"Open","-","Exit"};
trayMenu.Initialize(ba,"mainicon",iconHost.getObject(),Common.ArrayToList(jlist));
trayMenu.setToolTip("jAReC4 Config");
trayIcon.AddTrayIcon(trayMenu);
} catch (Exception e) {
ba.setLastException(e);
showErrorMessage(Common.LastException(ba).getMessage());
}
return "";
}
public static String _imgcalllogexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
// The call form is closed only when it is initialized and showing, and always before mainForm2.
if (callForm.IsInitialized()) {
if (callForm.getVisible()) {
callForm.Close();
}
}
mainForm2.Close();
return "";
}
public static String _imgexitbandsel_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
bandSelForm.Close();
return "";
}
public static String _imgexitmemories_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
memoriesForm.Close();
return "";
}
public static String _imgkeyerexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
_btnclosecw_click();
return "";
}
}
