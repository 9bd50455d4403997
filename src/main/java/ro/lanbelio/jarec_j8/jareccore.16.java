package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
    public static Form mainForm;
    public static prxtxshared rigLink;

    public static ComboBoxWrapper _cmbcommand;
    public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
    public static main _main;

    // Stores the command selected in cmbCommand, with the text of txtCurrentCommand,
    // into the matching command list and the settings map.
    public static class ResumableSub_btnStore_Click extends BA.ResumableSub {
        jareccore parent;

        String _s = "";
        String _t = "";
        String _cmd = "";
        int _i = 0;
        List _lst = null;

        boolean _bresult = false;
        int _j = 0;
        int step19;
        int limit19;
        int step30;
        int limit30;

        /**
         * Runs as a resumable state machine: each call continues from state, the two 200 ms sleeps
         * return here and re-enter at states 94 and 95, and state -1 ends it. Only the first
         * matching list entry is handled, because state 37 returns before the loop can advance.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _s = "";
                        _t = "";
                        _cmd = "";
                        _i = 0;
                        _lst = new List();
                        _cmd = BA.ObjectToString(jareccore._cmbcommand.getValue());
                        _cmd = _cmd.toUpperCase().trim();
                        // Text after the first underscore, so "SET_FREQ" gives "FREQ". With no
                        // underscore, indexOf is -1 and the whole string is kept.
                        _s = _cmd.substring(_cmd.indexOf("_") + 1);
                        if (true) break;

                    case 1:
                        // pick the list that matches the command prefix
                        this.state = 12;
                        // A valid name has exactly one underscore and a non-empty suffix. CAL_
                        // suffixes are further limited to the six meter names listed.
                        if (_cmd.startsWith("SET_") && jareccore.rigLink.countOccurrences(_cmd, "_") == 1 && Common.Not(_cmd.endsWith("_"))) {
                            this.state = 3;
                        }
                        else if (_cmd.startsWith("READ_") && jareccore.rigLink.countOccurrences(_cmd, "_") == 1 && Common.Not(_cmd.endsWith("_"))) {
                            this.state = 5;
                        }
                        else if (_cmd.startsWith("PAT_") && jareccore.rigLink.countOccurrences(_cmd, "_") == 1 && Common.Not(_cmd.endsWith("_"))) {
                            this.state = 7;
                        }
                        else if (_cmd.startsWith("CAL_") && jareccore.rigLink.countOccurrences(_cmd, "_") == 1 && (_s.equals("SMETER") || _s.equals("SWRMETER") || _s.equals("PWRMETER")
                                || _s.equals("ALCMETER") || _s.equals("MODMETER") || _s.equals("VLTMETER"))) {
                            this.state = 9;
                        }
                        else {
                            this.state = 11;
                        }
                        if (true) break;

                    case 3:
                        this.state = 12;
                        _lst = jareccore._main.setList;
                        if (true) break;

                    case 5:
                        this.state = 12;
                        _lst = jareccore._main.readList;
                        if (true) break;

                    case 7:
                        this.state = 12;
                        _lst = jareccore._main.patList;
                        if (true) break;

                    case 9:
                        this.state = 12;
                        _lst = jareccore._main.calList;
                        if (true) break;

                    case 11:
                        this.state = 12;
                        // Ends the routine without changing any list, setting or combo item.
                        jareccore.showMessageBox(jareccore.mainForm,"Invalid command!","OK","");
                        if (true) return ;

                    case 12:
                        // loop over the list looking for an existing definition
                        this.state = 39;
                        this.step19 = 1;
                        // An empty list gives a limit of -1, so the body never runs and the
                        // command is treated as new.
                        this.limit19 = (int) (_lst.getSize()-1);
                        _i = (int) (0) ;
                        this.state = 90;
                        if (true) continue;

                    case 14:
                        this.state = 15;
                        _t = BA.ObjectToString(_lst.Get(_i));
                        if (true) break;

                    case 15:
                        this.state = 38;
                        // Matching is by prefix, so an entry whose name only begins with _cmd also
                        // counts as this command and ends the search.
                        if (_t.startsWith(_cmd)) {
                            this.state = 17;
                        }
                        if (true) break;

                    case 17:
                        this.state = 18;
                        _s = _cmd + "=" + jareccore._txtcurrentcommand.getText().trim();
                        if (true) break;

                    case 18:
                        this.state = 29;
                        // An identical stored line skips the prompt and the list update, but the
                        // settings below are still rewritten.
                        if (!_s.equals(_t)) {
                            this.state = 20;
                        }
                        if (true) break;

                    case 20:
                        this.state = 21;
                        _bresult = jareccore.showMessageBox(jareccore.mainForm,"You want to replace currrent command?","YES","NO");
                        if (true) break;

                    case 21:
                        this.state = 28;
                        if (_bresult) {
                            this.state = 23;
                        }
                        if (true) break;

                    case 23:
                        this.state = 24;
                        // The list holds the full "NAME=value" line, while settings get only the
                        // part after "=".
                        _lst.Set(_i,(Object)(_s));
                        jareccore._main.settings.Put((Object)(_cmd),(Object)(_s.substring(_s.indexOf("=")+1)));
                        jareccore._cmbcommand.getItems().Clear();
                        _j = 0;
                        if (true) break;

                    case 24:
                        // rebuild the combo box items from the list
                        this.state = 27;
                        this.step30 = 1;
                        this.limit30 = (int) (_lst.getSize()-1);
                        _j = (int) (0) ;
                        this.state = 92;

                        if (true) continue;

                    case 92:
                        this.state = 27;
                        if ((this.step30 > 0 && _j <= this.limit30) || (this.step30 < 0 && _j >= this.limit30)) {
                            this.state = 26;
                        }
                        continue;
                    case 26:
                        this.state = 93;
                        _s = BA.ObjectToString(_lst.Get(_j));
                        // Every list entry must contain "="; without one, indexOf gives -1 and
                        // substring throws.
                        _s = _s.substring((int) (0),_s.indexOf("="));
                        jareccore._cmbcommand.getItems().Add((Object)(_s));
                        if (true) break;

                    case 93:
                        this.state = 92;
                        _j = 0 + _j + this.step30;
                        if (true) break;

                    case 27:
                        this.state = 28;
                        jareccore.rigLink.refresh();
                        // The rebuild copies only names from _lst, so "New" is added back last.
                        // Index _i then still points at the replaced entry, because "New" follows
                        // all list items.
                        jareccore._cmbcommand.getItems().Add((Object)("New"));
                        jareccore._cmbcommand.setSelectedIndex((int) (_i));
                        if (true) break;

                    case 28:
                        this.state = 29;
                        if (true) break;

                    case 29:
                        this.state = 30;
                        _s = jareccore._txtcurrentcommand.getText().trim();
                        if (true) break;

                    case 30:
                        this.state = 33;
                        // Values starting with "[" keep their case, and all others are stored
                        // uppercase. This overwrites the raw value put in state 23. It runs
                        // whether the user replaced, declined or the text was unchanged.
                        if (Common.Not(_s.startsWith("["))) {
                            this.state = 32;
                        }
                        if (true) break;

                    case 32:
                        this.state = 33;
                        _s = _s.toUpperCase();
                        if (true) break;

                    case 33:
                        this.state = 34;
                        jareccore._main.settings.Put((Object)(_cmd),(Object)(_s));
                        // Prepends the suffix to LSTPARAMS with no duplicate check. For example,
                        // storing SET_FREQ over "MODE," gives "FREQ,MODE,", and with no stored
                        // value it gives "FREQ,".
                        jareccore._main.settings.Put((Object)("LSTPARAMS"),(Object)(_cmd.substring(_cmd.indexOf("_")+1)+","+BA.ObjectToString(jareccore._main.settings.GetDefault((Object)("LSTPARAMS"),(Object)("")))));
                        jareccore.rigLink.refresh();
                        if (true) break;

                    case 34:
                        this.state = 37;
                        if (jareccore._cmbcommand.getItems().getSize()>0) {
                            this.state = 36;
                        }
                        if (true) break;

                    case 36:
                        this.state = 37;
                        jareccore._cmbcommand.setSelectedIndex((int) (0));
                        // Selecting index 0 first and _cmd after the pause makes the final
                        // selection a real change even when _cmd was already selected. The pause
                        // gives the first selection time to take effect before the second.
                        Common.Sleep(ba,this,(int) (200));
                        this.state = 94;
                        return;
                    case 94:
                        this.state = 37;
                        jareccore._cmbcommand.setSelectedIndex(jareccore._cmbcommand.getItems().IndexOf(_cmd));
                        if (true) break;

                    case 37:
                        this.state = 38;
                        if (true) return ;

                    case 38:
                        this.state = 91;
                        if (true) break;

                    case 39:
                        // command not found in the list: add it as a new definition
                        this.state = 40;
                        // paramList gains the suffix at its end for every new command, including
                        // CAL_ ones.
                        jareccore._main.paramList = jareccore._main.paramList + "," + _cmd.substring(_cmd.indexOf("_")+1);
                        _s = _cmd.substring(_cmd.indexOf("_")+1);
                        // "New" must already be in the combo box, since IndexOf gives -1 otherwise
                        // and RemoveAt cannot succeed. Removing it before the sort and adding it
                        // back afterwards keeps it as the last item.
                        jareccore._cmbcommand.getItems().RemoveAt(jareccore._cmbcommand.getItems().IndexOf("New"));
                        jareccore._cmbcommand.getItems().Add((Object)(_cmd));
                        jareccore._cmbcommand.getItems().Sort(true);
                        jareccore.rigLink.refresh();
                        jareccore._cmbcommand.getItems().Add((Object)("New"));
                        jareccore._main.lastCommand = _cmd;
                        if (true) break;

                    case 40:
                        this.state = 85;
                        // SET_, READ_ and PAT_ lists are kept in step. Storing one adds an empty
                        // placeholder such as "READ_FREQ=" to each of the other two that lacks
                        // that suffix. CAL_ entries go only to calList.
                        if (_cmd.startsWith("SET_")) {
                            this.state = 42;
                        }
                        else if (_cmd.startsWith("READ_")) {
                            this.state = 56;
                        }
                        else if (_cmd.startsWith("PAT_")) {
                            this.state = 70;
                        }
                        else if (_cmd.startsWith("CAL_")) {
                            this.state = 84;
                        }
                        if (true) break;

                    case 42:
                        this.state = 43;
                        jareccore._main.setList.Add((Object)(_cmd+"="+jareccore._txtcurrentcommand.getText().trim()));
                        if (true) break;

                    case 43:
                        this.state = 48;
                        if (Common.Not(jareccore.listContains(jareccore._main.readList,"READ_"+_s))) {
                            this.state = 45;
                        }
                        if (true) break;

                    case 45:
                        this.state = 48;
                        jareccore._main.readList.Add((Object)("READ_"+_s+"="));
                        if (true) break;

                    case 48:
                        this.state = 49;
                        if (true) break;

                    case 49:
                        this.state = 54;
                        if (Common.Not(jareccore.listContains(jareccore._main.patList,"PAT_"+_s))) {
                            this.state = 51;
                        }
                        if (true) break;

                    case 51:
                        this.state = 54;
                        jareccore._main.patList.Add((Object)("PAT_"+_s+"="));
                        if (true) break;

                    case 54:
                        this.state = 85;
                        if (true) break;

                    case 56:
                        this.state = 57;
                        if (true) break;

                    case 57:
                        this.state = 62;
                        if (Common.Not(jareccore.listContains(jareccore._main.setList,"SET_"+_s))) {
                            this.state = 59;
                        }
                        if (true) break;

                    case 59:
                        this.state = 62;
                        jareccore._main.setList.Add((Object)("SET_"+_s+"="));
                        if (true) break;

                    case 62:
                        this.state = 63;
                        jareccore._main.readList.Add((Object)(_cmd+"="+jareccore._txtcurrentcommand.getText().trim()));
                        if (true) break;

                    case 63:
                        this.state = 68;
                        if (Common.Not(jareccore.listContains(jareccore._main.patList,"PAT_"+_s))) {
                            this.state = 65;
                        }
                        if (true) break;

                    case 65:
                        this.state = 68;
                        jareccore._main.patList.Add((Object)("PAT_"+_s+"="));
                        if (true) break;

                    case 68:
                        this.state = 85;
                        if (true) break;

                    case 70:
                        this.state = 71;
                        if (true) break;

                    case 71:
                        this.state = 76;
                        if (Common.Not(jareccore.listContains(jareccore._main.setList,"SET_"+_s))) {
                            this.state = 73;
                        }
                        if (true) break;

                    case 73:
                        this.state = 76;
                        jareccore._main.setList.Add((Object)("SET_"+_s+"="));
                        if (true) break;

                    case 76:
                        this.state = 77;
                        if (true) break;

                    case 77:
                        this.state = 82;
                        if (Common.Not(jareccore.listContains(jareccore._main.readList,"READ_"+_s))) {
                            this.state = 79;
                        }
                        if (true) break;

                    case 79:
                        this.state = 82;
                        jareccore._main.readList.Add((Object)("READ_"+_s+"="));
                        if (true) break;

                    case 82:
                        this.state = 85;
                        jareccore._main.patList.Add((Object)(_cmd+"="+jareccore._txtcurrentcommand.getText().trim()));
                        if (true) break;

                    case 84:
                        this.state = 85;
                        jareccore._main.calList.Add((Object)(_cmd+"="+jareccore._txtcurrentcommand.getText().trim()));
                        if (true) break;

                    case 85:
                        this.state = 86;
                        // Unlike the existing-entry path, a new value is uppercased even when it
                        // starts with "[".
                        jareccore._main.settings.Put((Object)(_cmd),(Object)(jareccore._txtcurrentcommand.getText().toUpperCase().trim()));
                        // Same prepend as the existing-entry path, so storing a suffix again adds
                        // it to LSTPARAMS again.
                        jareccore._main.settings.Put((Object)("LSTPARAMS"),(Object)(_cmd.substring(_cmd.indexOf("_")+1)+","+BA.ObjectToString(jareccore._main.settings.GetDefault((Object)("LSTPARAMS"),(Object)("")))));
                        jareccore.rigLink.refresh();
                        if (true) break;

                    case 86:
                        this.state = 89;
                        if (jareccore._cmbcommand.getItems().getSize()>0) {
                            this.state = 88;
                        }
                        if (true) break;

                    case 88:
                        this.state = 89;
                        jareccore._cmbcommand.setSelectedIndex((int) (0));
                        // Same two-step selection as the existing-entry path: index 0 first, then
                        // _cmd after the pause, so the final selection is always a change.
                        Common.Sleep(ba,this,(int) (200));
                        this.state = 95;
                        return;
                    case 95:
                        this.state = 89;
                        jareccore._cmbcommand.setSelectedIndex(jareccore._cmbcommand.getItems().IndexOf(_cmd));
                        if (true) break;

                    case 89:
                        this.state = -1;
                        // Lists are sorted only when a definition is added; a replaced entry keeps
                        // its position.
                        jareccore._main.setList.Sort(true);
                        jareccore._main.readList.Sort(true);
                        jareccore._main.patList.Sort(true);
                        jareccore._main.calList.Sort(true);
                        jareccore.showMessageBox(jareccore.mainForm,"New definition "+_cmd+"\n"+"added to the list","OK","");
                        if (true) break;

                    case 91:
                        this.state = 90;
                        _i = 0 + _i + this.step19;
                        if (true) break;

                    case 90:
                        this.state = 39;
                        if ((this.step19 > 0 && _i <= this.limit19) || (this.step19 < 0 && _i >= this.limit19)) {
                            this.state = 14;
                        }
                        if (true) break;
                }
            }
        }
    }
}
