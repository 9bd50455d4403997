package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
	 
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	 
	public static JFX jfx;
	public static Form mainForm;
	public static ByteConverter byteConverter;
	public static LabelWrapper _lblscoperef;
	public static prxtxshared rigLink;
	public static ComboBoxWrapper _cmbcmdformat;
	public static ComboBoxWrapper _cmbcommand;
	public static ButtonWrapper _btnptt;
	public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
	public static TextInputControlWrapper.TextFieldWrapper _txtsent;
	public static SliderWrapper _sldparameter;
	public static LabelWrapper _lblstatus;
	public static LabelWrapper _lblbandprefmode;
	public static LabelWrapper _lblfast;
	public static LabelWrapper _lblsldvalue;
	public static ComboBoxWrapper _cmbparamvalue;
	public static ListViewWrapper _lvvalue;
	public static ListViewWrapper _lvrecdata;
	public static LabelWrapper _lblvalue;
	public static SliderWrapper _sldbiglabel;
	//false until the first value change of the big label slider has been skipped
	public static boolean bigLabelBusy;
	public static LabelWrapper _lblbackrgound;
	public static TextInputControlWrapper.TextFieldWrapper _txtkeyer;
	public static LabelWrapper _lblwpm;
	public static LabelWrapper _lblutc;
	public static Form linkForm;
	public static ImageViewWrapper _imgqr;
	public static LabelWrapper _lblprxtxname;
	public static String edition;
	public static LabelWrapper _lblprxtxprovsfree;
	public static LabelWrapper _lbldata;
	public static cssutils cssHelper;
	public static main _main;

    public static String sendCw(String txt)throws Exception {
		if(_txtkeyer.IsInitialized() && _txtkeyer.getVisible())
		{
			_txtkeyer.setText(txt);

		}
    	if (ro.lanbelio.jarec_j8.main.operatingMode == ro.lanbelio.jarec_j8.main._op_srv){ //only in server mode
			rigLink.sendToClient("KEYTEXT="+txt);
			showStatus("Send CW: "+txt);
		}
		return "";
    }

    public static String buildCommand()throws Exception {
		String btnCommandTag = BA.ObjectToString("");
		// For other formats _txtsent is left unchanged.
		if(_cmbcmdformat.getValue().equals("SET") || _cmbcmdformat.getValue().equals("READ"))
		{
			//"SET_FREQ"
			String param="";
			String cmd="";
			btnCommandTag= BA.ObjectToString(_cmbcommand.getValue());
			// The text after the first "_" is taken. With no "_", indexOf + 1 is 0 and the whole
			// value is kept.
			cmd = btnCommandTag.substring((btnCommandTag.indexOf("_")+1)); //"FREQ"
			//add slider value to the parameter
			if (_sldparameter.getVisible() == true){
				
				param = rigLink.formatParameter(cmd,BA.NumberToString(_sldparameter.getValue()));
			}
			else if (_cmbparamvalue.getVisible() == true){
				param = BA.ObjectToString(_cmbparamvalue.getValue());
			}
		
			_txtsent.setText(rigLink.buildRawCommand(BA.ObjectToString(_cmbcommand.getValue()),param,_txtcurrentcommand.getText().trim()));
		}
		return "";
    }

    public static String setWpm(String w)throws Exception {
        _lblwpm.setText(w);
        return "";
    }

	public static String _shellapp_processcompleted(boolean Success, int ExitCode, String StdOut, String StdErr)throws Exception {
		 if (Success == true && ExitCode == 0) {
			 
		 } else {
			logDebug("shell app error: "+StdErr);
		 }
		return "";
	}
    
	public static String _shellcmd_processcompleted(boolean Success, int ExitCode, String StdOut, String StdErr)throws Exception {
		String msg="";
		String result="";
		if (Success == true && ExitCode == 0) {
			result = StdOut + Common.CRLF + StdErr;
			msg = ro.lanbelio.jarec_j8.main.shellCommandName +" returned: " + result;
			showStatus(msg);
		} else {
			logDebug("shell error: "+StdErr);
		}
		return "";
	}
	public static String _show(Form frm)throws Exception {
		JavaObject window = new JavaObject();
		// The form is shown through the window of its root pane's scene.
		window = (JavaObject)window.ConvertToWrapper(new JavaObject(), (frm.getRootPane().getObject()));
		window.RunMethodJO("getScene", (Object[])(Common.Null)).RunMethodJO("getWindow", (Object[])(Common.Null)).RunMethod("show", (Object[])(Common.Null));
		return "";
	}
	
	public static String resetVisibility()throws Exception {

        for (int i = 0; i <= (ro.lanbelio.jarec_j8.main.panelButtons.length -1); i++) {
			ro.lanbelio.jarec_j8.main.panelButtons [i].setVisible(true);
			ro.lanbelio.jarec_j8.main.panelLabels [i].setVisible(true);
        }
	    _lblutc.setVisible(true);
        _lblfast.setVisible(true);
        _lblbandprefmode.setVisible(true);
        _lvrecdata.setVisible(false);
        _lvvalue.setVisible(false);
        _lblvalue.setVisible(false);
        _lbldata.setVisible(false);
		_btnptt.setVisible(true); 
		_lblbackrgound.setVisible(true);
return "";
	}
	
    public static String showQrDialog(String edition1)throws Exception {
       edition = edition1;
	   // The form and its layout are rebuilt on every call.
	   linkForm.Initialize(ba,"frmQR",630,380);
	   linkForm.getRootPane().LoadLayout(ba,"qr");
	   linkForm.setTitle("Pocket RxTx");
	   linkForm.setResizable(false);
	   linkForm.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
		 
	   // "4free", "4pro" and any unknown edition keep the label and image from the loaded layout.
	   // "na" falls back to 3pro and stores that as the edition.
	   if (edition1.equals("3free")){
		   _lblprxtxname.setText("Pocket RxTx v3 Free");
		   _lblprxtxprovsfree.setVisible(false);
		   _imgqr.SetImage(jfx.LoadImage(File.getDirAssets(), "qr3free.png").getObject());
	   }
	   else if(edition1.equals("3pro")){
		   _lblprxtxname.setText("Pocket RxTx v3 Pro");
		   _lblprxtxprovsfree.setVisible(true);
		   _imgqr.SetImage(jfx.LoadImage(File.getDirAssets(), "qr3pro.png").getObject());
	   }
	   else if (edition1.equals("4free")){
		   //nothing to change for the v4 editions
	   }
	   else if (edition1.equals("4pro")){
		   //nothing to change for the v4 editions
	   }
	   else if (edition1.equals("na")){
		   showMessageBox(mainForm,"This version is still work in progress\nCheck Pocket RxTx v3 in Server (v3) mode","OK","");
		   edition = "3pro";
		   _lblprxtxname.setText("Pocket RxTx v3 Pro");
		   _lblprxtxprovsfree.setVisible(true);
		   _imgqr.SetImage(jfx.LoadImage(File.getDirAssets(), "qr3pro.png").getObject());
	   }
	   linkForm.SetFormStyle("TRANSPARENT");
	   linkForm.setBackColor(jfx.Colors.Transparent);
	   cssHelper._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) linkForm.getRootPane().getObject()),
			   (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent));
	   // ShowAndWait blocks until the QR form is closed.
	   linkForm.SetOwner(mainForm); 
	   linkForm.ShowAndWait();
	   return "";
    }

    public static String showStatus(String txt)throws Exception {
		if ((ro.lanbelio.jarec_j8.main.operatingMode == ro.lanbelio.jarec_j8.main._op_srv) && 
			(ro.lanbelio.jarec_j8.main.serverStarted == true) & (ro.lanbelio.jarec_j8.main.clientConnected == true) &  
			(ro.lanbelio.jarec_j8.main.validResponse == true)){ //only when connected and valid response
			rigLink.sendStatusToClient(txt);
			
		}

		// The client may still get the status while the label is not initialised.
		if (_lblstatus.IsInitialized()){
			_lblstatus.setText(txt);
			// Disabling and reinitialising restarts the 4000 ms countdown, so each new status gets
			// its full display time.
			ro.lanbelio.jarec_j8.main.toastTimer.setEnabled(false);
			ro.lanbelio.jarec_j8.main.toastTimer.Initialize(ba,"tmrToast",4000);
			ro.lanbelio.jarec_j8.main.toastTimer.setEnabled(true);
		}
        return "";
    }

    public static String _sldbiglabel_valuechange(double value)throws Exception {
		String tag="";
		String left="";
		String value1="";
		String range="";
		String min="";
		String max="";
		
		//ignore first event
		if (Common.Not(bigLabelBusy)){
			bigLabelBusy = true;
			return"";
		}
		tag =BA.ObjectToString(_sldbiglabel.getTag());
		
		//read the SET_ definition line of this tag
		range=BA.ObjectToString(ro.lanbelio.jarec_j8.main.rigDefinition.GetDefault("SET_"+tag, ""));
		// The SET_ line must contain "<LIN"; without it indexOf gives -1 and substring throws. The
		// field starts 5 characters after "<LIN", past the tag and one separator, and ends at the
		// first ">".
		left=range.substring(range.indexOf("<LIN")); //look for 'LIN'
		value1=left.substring(left.indexOf("<LIN")+5, left.indexOf(">"));
		//skip the first two fields
		value1= value1.substring(value1.indexOf(";")+1);
		value1= value1.substring(value1.indexOf(";")+1);
		min = value1.substring(0,value1.indexOf(";"));
		value1= value1.substring(value1.indexOf(";")+1); 
		max = value1.substring(0,value1.indexOf(";"));
		//scale the slider percentage to min..max
		String result = BA.NumberToString(Double.parseDouble(min)+value*(Double.parseDouble(max)-Double.parseDouble(min))/100);
		rigLink.prepareSetCommand();
		rigLink.saveCommandValue("SET_"+tag,result);
		
		applyCommandValue(tag,result);
	
		return "";
    }

    public static String _sldparameter_valuechange(double value)throws Exception {
		String result="";
		String cmd="";
		try{
			String param="";
			param = BA.NumberToString(Common.Round(value));
			cmd = BA.ObjectToString(_cmbcommand.getValue());
			cmd=cmd.substring(cmd.indexOf("_")+1);

			if (_cmbcommand.getValue().equals("SET_FREQ") && Common.IsNumber(param)){
				
				if (rigLink.validateFrequency(param) == true){
					_lblsldvalue.setTextColor(jfx.Colors.Cyan);
				}
				else {
					result="Invalid frequency: ";
					_lblsldvalue.setTextColor(jfx.Colors.RGB(255,0,0)); //red for an invalid frequency
				}
				String disp;
				// Values below 1,000,000 are shown in KHz, others in MHz, with up to 6 decimals:
				// 455000 gives "455KHz" and 7030000 gives "7.03MHz".
				if(Double.parseDouble(param)<1000000) {
					disp= Common.NumberFormat2(Double.parseDouble(param)/1000,1,6,0,false)+"KHz";
				}
				else {
					
					disp= Common.NumberFormat2(Double.parseDouble(param)/1000000,1,6,0,false)+"MHz";
				}
				_lblsldvalue.setText(result+disp);
				_sldparameter.setTooltipText(result+disp);
				
			}
			else {
				result= BA.ObjectToString(_cmbcommand.getValue());
				_lblsldvalue.setTextColor(jfx.Colors.Cyan);
				_lblsldvalue.setText(BA.NumberToString(Common.Round(Double.parseDouble(param))));
				_lblsldvalue.setText(_lblsldvalue.getText()+ rigLink.getBinaryMessage(cmd));

			}
			// This overwrites result, so the "Invalid frequency" prefix only ever reaches the
			// label and tooltip.
			result=  rigLink.buildRawCommand("SET_"+cmd,BA.NumberToString(Common.Round(value)),_txtcurrentcommand.getText().trim());
			// The built command is treated as hex in both branches. With an "<S" template the
			// field shows the decoded text and the tooltip shows the preview. Otherwise they are
			// swapped, and commas are removed before decoding.
			if (_txtcurrentcommand.getText().contains("<S")){		
				_txtsent.setText(byteConverter.StringFromBytes(byteConverter.HexToBytes(result),"UTF-8"));
				_txtsent.setTooltipText(asciiPreview(result));
			}
			else {
				_txtsent.setText(asciiPreview(result));
				_txtsent.setTooltipText(byteConverter.StringFromBytes(byteConverter.HexToBytes(result.replace(",","")),"UTF-8"));
			}
		}
		catch (Exception e){
			ba.setLastException(e);
			logDebug("error building command: SET"+result+" with the value: "+BA.NumberToString(value));
		}
		return"";
    }
	
	public static String _sldscoperef_valuechange(double value)throws Exception {
		// The slider has an offset of 20: a slider value of 25 is saved as "5" and 0 as "-20". No
		// fraction digits are kept, so the value is rounded.
		String scoperef=Common.NumberFormat2(value-20,1,0,0,false);
		rigLink.saveCommandValue("SET_SCOPEREF",scoperef);
		_lblscoperef.setText(scoperef+"dB");
        return "";
    }
}
