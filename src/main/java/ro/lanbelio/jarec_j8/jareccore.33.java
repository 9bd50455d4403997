package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import ro.lanbelio.jaudiostreamer.aDevice;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static Form mainForm;
	public static String stylePrefix;
	public static ComboBoxWrapper _cmbradioaudioin;
	public static ComboBoxWrapper _cmbradioaudioout;
	public static ComboBoxWrapper _cmbheadsetaudioin;
	public static ComboBoxWrapper _cmbheadsetaudioout;
	public static boolean radioAudioInOk;
	public static boolean headsetAudioInOk;
	public static boolean radioAudioOutOk;
	public static boolean headsetAudioOutOk;
	public static List audioInDevices;
	public static List audioOutDevices;
	public static String availableColor; //Available color for combo boxes
	public static String activeColor;
	public static prxtxshared rigLink;
	public static LabelWrapper _txtcallnr;
    public static ImageViewWrapper.ImageWrapper qrzImage;
    public static ImageViewWrapper _imgqrz;
	public static Timer radioTimer;
	public static main _main;

    //Starts the QRZ login as a resumable sub
    public static void initCallLog() throws Exception{
	new ResumableSub_InitCallLog(null).resume(ba, null);
    }

/**
 * Each case sets the next state before it runs. After Common.Sleep the sub returns and is resumed
 * at state 9; any other return ends the sub for good.
 */
public static class ResumableSub_InitCallLog extends BA.ResumableSub {
    jareccore parent;

    public ResumableSub_InitCallLog(jareccore parent) {
        this.parent = parent;
    }

    long _l1 = 0L;

    @Override
    public void resume(BA ba, Object[] os) throws Exception {
    while (true) {
    switch (state) {
    case -1:
        return;
    case 0:
    state = 1;
    rigLink.lastStatus = rigLink.status;
	_main.qrzUser = rigLink.getSetting("sQRZuser");
	_main.qrzPass = rigLink.getSetting("sQRZpass");
	//Init QRZ image button
	    qrzImage.Initialize(Common.File.getDirAssets(),"qrz.png");
	    _imgqrz.SetImage(qrzImage.getObject());
		setTooltip(_imgqrz,"Click on the image for more details about the station");
		radioTimer.setEnabled(true);
		_txtcallnr.setText("");
		// Cleared here so the wait loop in states 6 to 9 only stops on a ready flag set after this
		// lookup started.
		_main.qrzReady=false;
		continue;
    case 1:
    state = 19;
	     // Both account fields must be non-blank. If a key is already held, the lookup is skipped
	     // and flow goes straight to state 19.
	     if (!_main.qrzUser.trim().equals("") && !_main.qrzPass.trim().equals("")) {
		//Get the QRZ key
		if (_main.qrzKey.equals("")) {
		state = 5;
		}
	     } else {
		state = 3;
	     }
	     continue;
    case 3:
    state = 19;
	// Ends the sub here, so neither qrzReady nor the rig target is set on this path.
	showErrorMessage("Cannot query QRZ database without a valid account");
	return;
    case 5:
    state = 6;
	rigLink.startQrzLookup();
        //wait for it, 3 seconds timeout
        _l1 = DateTime.getNow();
        continue;
    case 6:
    state = 15;
	// Once the timeout passes, flow goes to state 15 even if qrzReady is still false; the key
	// check there decides the outcome.
	if (DateTime.getNow() < _l1+3000L) {
	state = 8;
	}
	continue;
    case 8:
    Common.Sleep(ba,this, 50);
    //Continues with the ready check after the sleep
    state = 9;
    return;
    case 9:
    state = 6;
	if (_main.qrzReady) {
	state = 15;
	}
	continue;
    case 15:
	// An empty key after waiting means no usable key arrived. Returning here ends the sub, so
	// state 19 never runs.
	if (_main.qrzKey.equals("")) {
	    state = 18;
	    showMessageBox(mainForm, "Invalid QRZ credentials\nPlease check", "OK", "");
	    return;
	}
	state = 19;
	continue;
    case 19:
    state = -1;
	// Also reached when a key was already held and no lookup ran in this call.
	_main.qrzReady=true;
	rigLink.setRigTarget(_main.qrzCall,true);
	continue;
    default:
    continue;
    }
    }
    }
    }

    //Populates the headset AUDIO IN combo
    public static String populateHeadsetAudioIn() throws Exception{
	_cmbheadsetaudioin.getItems().Clear();
	// Devices are enumerated again on every populate call.
	loadAudioDevices();
	// lastIndex is -1 for an empty list, so the loop adds nothing.
	int lastIndex = audioInDevices.getSize()-1;
	for (int idx = 0; idx <= lastIndex; idx++) {
	aDevice device = (aDevice) audioInDevices.Get(idx);
	_cmbheadsetaudioin.getItems().Add(device.devName);
	}
	// IndexOf gives -1 when the saved name is not among the devices, leaving no selection; the
	// check below relies on that.
	_cmbheadsetaudioin.setSelectedIndex(_cmbheadsetaudioin.getItems().IndexOf(_main.headsetAudioInName));
	// The Ok flags only change when headset audio is enabled; otherwise they keep their previous
	// values.
	if (_main.headsetAudioEnabled) {
	    //Highlight the combo if the configured device is missing
	    if (_cmbheadsetaudioin.getSelectedIndex() == -1) {
	_cmbheadsetaudioin.setStyle(stylePrefix+"-fx-background-color: "+activeColor);
	if (_main.debugMode) {
	logDebug("reconfig audio in reconnect");
	}
	headsetAudioInOk = false;
	} else {
	_cmbheadsetaudioin.setStyle(stylePrefix+"-fx-background-color: "+availableColor);
	headsetAudioInOk = true;
	}
	}
    return "";
    }
    
    
    //Populates the headset AUDIO OUT combo
    public static String populateHeadsetAudioOut() throws Exception{
	_cmbheadsetaudioout.getItems().Clear();
	loadAudioDevices();
	// Only this method guards the empty list. With no output devices the selection is not set, and
	// the check below sees whatever index remains after clearing.
	if (audioOutDevices.getSize()>0) {
	int lastIndex = audioOutDevices.getSize()-1;
	for (int idx = 0; idx <= lastIndex; idx++) {
	aDevice device = (aDevice) audioOutDevices.Get(idx);
	_cmbheadsetaudioout.getItems().Add(device.devName);
	}
	_cmbheadsetaudioout.setSelectedIndex(_cmbheadsetaudioout.getItems().IndexOf(_main.headsetAudioOutName));
	}
	if (_main.headsetAudioEnabled) {
	    //Highlight the combo if the configured device is missing
	    if (_cmbheadsetaudioout.getSelectedIndex() == -1) {
	_cmbheadsetaudioout.setStyle(stylePrefix+"-fx-background-color: "+activeColor);
	if (_main.debugMode) {
	logDebug("reconfig audio out reconnect");
}
	headsetAudioOutOk = false;
	} else {
	_cmbheadsetaudioout.setStyle(stylePrefix+"-fx-background-color: "+availableColor);
	headsetAudioOutOk = true;
	}    }
    return "";
    }
    
    
    //Populates the RADIO AUDIO IN combo
    public static String populateRadioAudioIn() throws Exception{
	_cmbradioaudioin.getItems().Clear();
	loadAudioDevices();
	int lastIndex = audioInDevices.getSize()-1;
	for (int idx = 0; idx <= lastIndex; idx++) {
	aDevice device = (aDevice) audioInDevices.Get(idx);
		_cmbradioaudioin.getItems().Add(device.devName);
		}
		_cmbradioaudioin.setSelectedIndex(_cmbradioaudioin.getItems().IndexOf(_main.radioAudioInName));
		if (_main.radioAudioEnabled) {
		    //Highlight the combo if the configured device is missing
		    if (_cmbradioaudioin.getSelectedIndex() == -1) {
		_cmbradioaudioin.setStyle(stylePrefix+"-fx-background-color: "+activeColor);
		radioAudioInOk = false;
		} else {
		_cmbradioaudioin.setStyle(stylePrefix+"-fx-background-color: "+availableColor);
		radioAudioInOk = true;
		}
		}
    return "";
    }
    
    
    //Populates the RADIO AUDIO OUT combo
    public static String populateRadioAudioOut() throws Exception{
	_cmbradioaudioout.getItems().Clear();
	loadAudioDevices();
	int lastIndex = audioOutDevices.getSize()-1;
	for (int idx = 0; idx <= lastIndex; idx++) {
	aDevice device = (aDevice) audioOutDevices.Get(idx);
		_cmbradioaudioout.getItems().Add(device.devName);
		}
		_cmbradioaudioout.setSelectedIndex(_cmbradioaudioout.getItems().IndexOf(_main.radioAudioOutName));
		if (_main.radioAudioEnabled) {
		    //Highlight the combo if the configured device is missing
		    if (_cmbradioaudioout.getSelectedIndex() == -1) {
		_cmbradioaudioout.setStyle(stylePrefix+"-fx-background-color: "+activeColor);
		if (_main.debugMode) {
		logDebug("reconfig audio out reconnect");
}
		radioAudioOutOk = false;
		} else {
		_cmbradioaudioout.setStyle(stylePrefix+"-fx-background-color: "+availableColor);
		radioAudioOutOk = true;
		}
		}
    return "";
    }
}
