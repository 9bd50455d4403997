package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

public class jareccore {

    public static BA ba;
    public static Form mainForm;
    public static b4xdialog dialog;
    public static prxtxshared rigLink;
    public static B4XViewWrapper.XUI xui;
    public static ComboBoxWrapper _cmbprofile;
    public static main _main;


    static {
        ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore",
                null);

    }

    /**
     * State machine behind the CreateNewProfile flow. Each case is one step, and `state` names the
     * next one. Returning from resume without an ending state only stops the current run; a
     * registered wait can call resume again later.
     */
    public static class ResumableSub_CreateNewProfile extends BA.ResumableSub {
        public ResumableSub_CreateNewProfile(ro.lanbelio.jarec_j8.jareccore parent) {
            this.parent = parent;
        }
        ro.lanbelio.jarec_j8.jareccore parent;
        String _s = "";
        String _t = "";
        b4xinputtemplate _input = null;
        int _result = 0;
        String _res = "";
        FileChooserWrapper _openfile = null;
        String _c = "";
        int _i = 0;
        int step70;
        int limit70;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        //BA.debugLine="Dim s, t As String" ;
                        _s = "";
                        _t = "";
                        //BA.debugLine="dialog.Initialize(mainForm.RootPane)" ;
                        parent.dialog._initialize(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mainForm.getRootPane().getObject()));
                        //BA.debugLine="Dim input As b4xinputtemplate" ;
                        _input = new b4xinputtemplate();
                        //BA.debugLine="input.Initialize" ;
                        _input._initialize(ba);
                        //BA.debugLine="input.lblTitle.Text = \"Enter profile name:\"" ;
                        _input._lbltitle.setText("Enter profile name:");
                        //BA.debugLine="input.Text = \"\"" ;
                        _input.inputText = "";
                        //BA.debugLine="Wait For (dialog.showTemplate(input, \"OK\", \"\", \"Cancel\")) complete (Result As Int)" ;
                        Common.WaitFor("complete", ba, this, parent.dialog.showTemplate(_input,"OK","","Cancel"));
                        // Resume here after the dialog completes. `result[0]` then holds the
                        // dialog response as an Integer.
                        this.state = 57;
                        // Yields control to the UI thread until the "complete" event fires and
                        // resume is called again.
                        return;
                    case 57:
                        this.state = 1;
                        _result = (Integer) result[0];
                        // Breaking out of the switch lets the enclosing while loop dispatch the
                        // state just set.
                        if (true) break;
                    case 1:
                        this.state = 4;
                        //BA.debugLine="If Result <> xui.DialogResponse_Positive And (Not(main.profileList.IsInitialized) Or main.profileList.Size = 0) Then" ;
                        if (_result!=parent.xui.DialogResponse_Positive && (Common.Not(_main.profileList.IsInitialized()) || _main.profileList.getSize()==0)) { 
                            this.state = 3;
                        }if (true) break;
                    case 3:
                        this.state = 4;
                        //BA.debugLine="showMessageBox(mainForm, \"You cannot run the application\\nwithout a profile\", \"OK\", \"\")" ;
                        showMessageBox(mainForm,"You cannot run the application\nwithout a profile","OK","");
                        //BA.debugLine="logDebug(\"app closed\")" ;
                        logDebug("app closed");
                        //BA.debugLine="mainForm.Close" ;
                        mainForm.Close();
                        //BA.debugLine="ExitApplication" ;
                        Common.ExitApplication2(0);
                        if (true) break;
                    case 4:
                        this.state = 5;
                        //BA.debugLine="res = input.Text.Trim           ' profile name" ;
                        _res = _input.inputText.trim();
                        if (true) break;
                    case 5:
                        this.state = 10;
                        //BA.debugLine="If res = \"\" And (Not(main.profileList.IsInitialized) Or main.profileList.Size = 0) Then" ;
                        if (_res.equals("") && (Common.Not(_main.profileList.IsInitialized()) || _main.profileList.getSize()==0)) { 
                            this.state = 7;
                        }
                        else if (_res.equals("")) {
                            this.state = 9;
                        }if (true) break;
                    case 7:
                        this.state = 10;
                        //BA.debugLine="showMessageBox(mainForm, \"You must give a valid name\\nfor the profile\", \"OK\", \"\")" ;
                        showMessageBox(mainForm,"You must give a valid name\nfor the profile","OK","");
                        //BA.debugLine="confirmExit" ;
                        confirmExit();
                        if (true) break;
                    case 9:
                        this.state = 10;
                        // No wait is registered here, so the sub stops at this point. This happens
                        // when the name is empty but other profiles already exist.
                        return;
                    case 10:
                        this.state = 11;
                        //BA.debugLine="main.profileName = res" ;
                        _main.profileName = _res;
                        //BA.debugLine="Dim openfile As FileChooser" ;
                        _openfile = new FileChooserWrapper();
                        //BA.debugLine="openfile.Initialize" ;
                        _openfile.Initialize();
                        //BA.debugLine="openfile.InitialDirectory = main.appFolder" ;
                        _openfile.setInitialDirectory(_main.appFolder);
                        //BA.debugLine="openfile.SetExtensionFilter(\"jAReC Profiles\", ArrayToList(Array(\"*.prf4\")))" ;
                        _openfile.SetExtensionFilter("jAReC Profiles",Common.ArrayToList(new Object[]{(Object)("*.prf4")}));
                        //BA.debugLine="openfile.InitialFilename = \"\"" ;
                        _openfile.setInitialFileName("");
                        //BA.debugLine="openfile.Title = \"Select an existing profile or enter a new name\"" ;
                        _openfile.setTitle("Select an existing profile or enter a new name");
                        //BA.debugLine="t = openfile.ShowSave(mainForm)" ;
                        _t = _openfile.ShowSave(mainForm);
                        if (true) break;
                    case 11:
                        this.state = 16;
                        //BA.debugLine="If t = \"\" And (Not(main.profileList.IsInitialized) Or main.profileList.Size = 0) Then" ;
                        if (_t.equals("") && (Common.Not(_main.profileList.IsInitialized()) || _main.profileList.getSize()==0)) { 
                            this.state = 13;
                        }
                        else if (_t.equals("")) {
                            this.state = 15;
                        }if (true) break;
                    case 13:
                        this.state = 16;
                        //BA.debugLine="showMessageBox(mainForm, \"You must select/enter a valid file name\\nto run the application\\nwithout a profile\", \"OK\", \"\")" ;
                        showMessageBox(mainForm,"You must select/enter a valid file name\nto run the application\nwithout a profile","OK","");
                        //BA.debugLine="confirmExit" ;
                        confirmExit();
                        if (true) break;
                    case 15:
                        this.state = 16;
                        return;
                    case 16:
                        this.state = 17;
                        //BA.debugLine="s = t" ;
                        _s = _t;
                        //BA.debugLine="Dim c As String" ;
                        _c = "";
                        if (true) break;
                    case 17:
                        this.state = 22;
                        //BA.debugLine="If getOsType = \"WINDOWS\" Then c = \"\\\" Else c = \"/\"" ;
                        if (jareccore.getOsType().equals("WINDOWS")) { 
                            this.state = 19;
                        }
                        else {
                            this.state = 21;
                        }if (true) break;
                    case 19:
                        this.state = 22;
                        _c = "\\";
                        if (true) break;
                    case 21:
                        this.state = 22;
                        _c = "/";
                        if (true) break;
                    case 22:
                        this.state = 25;
                        //BA.debugLine="Do While s.Contains(c)  ' keep only the file name" ;
                        if (_s.contains(_c)) {
                            this.state = 24;
                        }
                        if (true) break;
                    case 24:
                        this.state = 22;
                        //BA.debugLine="s = s.SubString(s.IndexOf(c)+1)" ;
                        _s = _s.substring((int) (_s.indexOf(_c)+1));
                        if (true) break;
                    case 25:
                        this.state = 30;
                        //BA.debugLine="If Not(s.EndsWith(\".prf4\")) Then s = s & \".prf4\"" ;
                        if (Common.Not(_s.endsWith(".prf4"))) { 
                            this.state = 27;
                        }if (true) break;
                    case 27:
                        this.state = 30;
                        // Example: "home" becomes "home.prf4". Names already ending in ".prf4" are
                        // left as they are.
                        _s = _s+".prf4";
                        if (true) break;
                    case 30:
                        this.state = 31;
                        //BA.debugLine="main.profileFileName = s" ;
                        _main.profileFileName = _s;
                        //BA.debugLine="t = t.Replace(c & s, \"\")   ' get the path" ;
                        _t = _t.replace(_c+_s,"");
                        if (true) break;
                    case 31:
                        this.state = 44;
                        //BA.debugLine="If File.Exists(t, s) Then ' profile file exists!" ;
                        if (Common.File.Exists(_t,_s)) { 
                            this.state = 33;
                        }
                        else {
                            this.state = 39;
                        }if (true) break;
                    case 33:
                        this.state = 34;
                        if (true) break;
                    case 34:
                        this.state = 37;
                        //BA.debugLine="If t <> Main.appFolder Then" ;
                        if (_t.equals(_main.appFolder) == false) { 
                            this.state = 36;
                        }if (true) break;
                    case 36:
                        this.state = 37;
                        //BA.debugLine="showMessageBox(mainForm, \"The profile file will be copied\" & CRLF & \"in the app folder!\", \"OK\", \"\")" ;
                        showMessageBox(mainForm,"The profile file will be copied"+Common.CRLF+"in the app folder!","OK","");
                        //BA.debugLine="File.Copy(t, s, Main.appFolder, s)" ;
                        Common.File.Copy(_t,_s,_main.appFolder,_s);
                        if (true) break;
                    case 37:
                        this.state = 44;
                        //BA.debugLine="main.profileData = File.ReadMap(Main.appFolder, main.profileFileName)" ;
                        _main.profileData = Common.File.ReadMap(_main.appFolder,_main.profileFileName);
                        if (true) break;
                    case 39:
                        this.state = 40;
                        if (true) break;
                    case 40:
                        this.state = 43;
                        //BA.debugLine="If t <> Main.appFolder Then" ;
                        if (_t.equals(_main.appFolder) == false) { 
                            this.state = 42;
                        }if (true) break;
                    case 42:
                        this.state = 43;
                        //BA.debugLine="showMessageBox(mainForm, \"The file will be created\" & CRLF & \"in the default folder!\", \"OK\", \"\")" ;
                        showMessageBox(mainForm,"The file will be created"+Common.CRLF+"in the default folder!","OK","");
                        if (true) break;
                    case 43:
                        this.state = 44;
                        //BA.debugLine="main.profileData.Initialize   'file/profile doesn't exist" ;
                        _main.profileData.Initialize();
                        if (true) break;
                    case 44:
                        this.state = 45;
                        //BA.debugLine="main.profileSettings.Put(\"sProfileFileName\", main.profileFileName)" ;
                        _main.profileSettings.Put((Object)("sProfileFileName"),(Object)(_main.profileFileName));
                        //BA.debugLine="main.profileSettings.Put(\"sProfileName\", main.profileName)" ;
                        _main.profileSettings.Put((Object)("sProfileName"),(Object)(_main.profileName));
                        //BA.debugLine="rigLink.saveProfile" ;
                        parent.rigLink.saveProfile();
                        //BA.debugLine="rigLink.loadProfile" ;
                        parent.rigLink.loadProfile();
                        //BA.debugLine="main.profileList.Add(main.profileName & \"=\" & main.profileFileName)   ' store all existing profiles in a list" ;
                        _main.profileList.Add((Object)(_main.profileName+"="+_main.profileFileName));
                        //BA.debugLine="main.profileList.Sort(True)" ;
                        _main.profileList.Sort(true);
                        //BA.debugLine="main.profileSettings.Put(\"lstProfiles\", rigLink.joinWithSeparator(main.profileList, \",\"))" ;
                        _main.profileSettings.Put((Object)("lstProfiles"),(Object)(parent.rigLink.joinWithSeparator(_main.profileList,",")));
                        //BA.debugLine="rigLink.saveProfile" ;
                        parent.rigLink.saveProfile();
                        if (true) break;
                    case 45:
                        this.state = 56;
                        //BA.debugLine="If main.profileList.IsInitialized And main.profileList.Size > 0 Then   ' update combo box" ;
                        if (_main.profileList.IsInitialized() && _main.profileList.getSize()>0) { 
                            this.state = 47;
                        }if (true) break;
                    case 47:
                        this.state = 48;
                        //BA.debugLine="cmbProfile.Items.Clear" ;
                        parent._cmbprofile.getItems().Clear();
                        if (true) break;
                    case 48:
                        this.state = 55;
                        //BA.debugLine="For i = 0 To main.profileList.Size - 1" ;
                        step70 = 1;
                        // The list is non-empty here, so the loop runs from 0 to size - 1
                        // inclusive. Example: size 3 gives i = 0, 1, 2.
                        limit70 = (int) (_main.profileList.getSize()-1);
                        _i = (int) (0);
                        this.state = 58;
                        if (true) break;
                    case 58:
                        this.state = 55;
                        // Generic For test. With step70 = 1, the loop ends once i passes limit70,
                        // and control goes to state 55.
                        if ((step70 > 0 && _i <= limit70) || (step70 < 0 && _i >= limit70)) {
                            this.state = 50;
                        }
                        if (true) break;
                    case 59:
                        this.state = 58;
                        // Advances i and returns to the test in state 58.
                        _i = 0 + _i + step70 ;
                        if (true) break;
                    case 50:
                        this.state = 51;
                        //BA.debugLine="s = main.profileList.Get(i)" ;
                        _s = BA.ObjectToString(_main.profileList.Get(_i));
                        if (true) break;
                    case 51:
                        this.state = 54;
                        //BA.debugLine="If s.Contains(\"=\") And Not(s.StartsWith(\"=\")) And Not(s.EndsWith(\"=\")) Then" ;
                        if (_s.contains("=") && Common.Not(_s.startsWith("=")) && Common.Not(_s.endsWith("="))) { 
                            this.state = 53;
                        }if (true) break;
                    case 53:
                        this.state = 54;
                        //BA.debugLine="cmbProfile.Items.Add(s.SubString2(0, s.IndexOf(\"=\")))" ;
                        parent._cmbprofile.getItems().Add((Object)(_s.substring((int) (0),(int) (_s.indexOf("=")))));
                        if (true) break;
                    case 54:
                        this.state = 59;
                        if (true) break;

                    case 55:
                        this.state = 56;
                        //BA.debugLine="cmbProfile.SelectedIndex = cmbProfile.Items.IndexOf(main.profileName) ' update the combo box" ;
                        parent._cmbprofile.setSelectedIndex(parent._cmbprofile.getItems().IndexOf(_main.profileName));
                        if (true) break;
                    case 56:
                        this.state = -1;
                        //BA.debugLine="updateNetAudioLabel" ;
                        jareccore.updateNetAudioLabel();
                        if (true) break;
                }
            }
        }
    }
}
