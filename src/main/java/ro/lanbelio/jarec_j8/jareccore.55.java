package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {

	public static JFX jfx;
	public static String panelStylePrefix;
	public static ByteConverter byteConverter;
	public static Form mainForm;
	public static Form mainForm2;
    public static Form catTestForm;
	public static AudioStreamer audioStreamer;
	public static String availableColor;
	public static String activeColor;
	public static prxtxshared rigLink;
	public static ButtonWrapper _btnptt;
	public static LabelWrapper _lblbandprefmode;
	public static LabelWrapper _lblfast;
	public static LabelWrapper _lblai;
	public static LabelWrapper _lblmeter;
	public static ButtonWrapper _btntune;
	public static TextInputControlWrapper.TextFieldWrapper _txtfrequency;
	public static PaneWrapper.ConcretePaneWrapper _pnlradio;
	public static PaneWrapper.ConcretePaneWrapper _pnlcattest;
	public static ButtonWrapper _btnband;
	public static boolean monitorOn;
	public static PaneWrapper.ConcretePaneWrapper _pnlwaterfall;
	public static main _main;

    /**
     * This handles one incoming command/value pair and always returns "". A null command or value
     * is ignored, as are ACK, NACK and empty commands.
     */
    public static String handleCommand(String commandIn, String valueIn) throws Exception {
        String this_cmd = "";
        int foundIn = 0;
        String freq = "";
        double val = 0;
        String tmpStr = "";
        List bandLabels;
        int idx = 0;

        bandLabels = new List();

        if ((commandIn != null && valueIn != null) == false) {
            return "";
        }
        //Ignore the ACKs
        if ((commandIn.equals("ACK") || commandIn.equals("NACK") || commandIn.equals(""))) {
            return "";
        }

        // Ignore unchanged values, unless auto info is on or it is a meter reading
        if ((valueIn.equals(rigLink.getValue(commandIn)) && (main.autoInfo == false) &&
                (commandIn.toLowerCase().endsWith("meter") == false))) {
            return  "";
        }

        // A '*' anywhere in the name is removed, so "FREQ*" is dispatched and stored as "FREQ".
        this_cmd = commandIn.replace("*", "");
        // The value is forwarded before any branch runs, so even the branches that return early
        // have already passed it on.
        rigLink.sendCommand(this_cmd, valueIn);

        // Echo command=value to the serial link in server mode
        if (main.connectionType == main._op_srv) {
            // The echo looks like "FREQ=14074000", written as UTF-8 bytes with no terminator.
            tmpStr = this_cmd + "=" + valueIn;
            if (main.serialOut.IsInitialized()) {
                main.serialOut.Write(byteConverter.StringToBytes(tmpStr, "UTF8"));
            }

        }

        //=========== Find label index which will be updated
        foundIn = main.commandList.IndexOf(this_cmd);

        //=========== PTT pressed
        if (this_cmd.equals("PTT") && valueIn.equals("ON")) {
            main.pttActive = true;

			//======= update meter on PTT press
            _lblmeter.setText(main.pttOnTexts[main.pttOnIndex]);
            // When both forms are visible, the CAT test form is checked first and wins.
            if (catTestForm.IsInitialized() && catTestForm.getVisible()) {
                _pnlcattest.setStyle(panelStylePrefix + "-fx-background-color: " + activeColor);
                _btnptt.setId("pttpressed");
            } else if (mainForm.IsInitialized() && mainForm.getVisible()) {
                _pnlradio.setStyle(panelStylePrefix + "-fx-background-color: " + activeColor);
                _btnptt.setId("pttpressed");
            }

            main.pttLatched = true;
            return "";
        } else if (this_cmd.equals("FILT") && main.rigModel.toLowerCase().equals("icom")) {
            rigLink.setModeFilter("icom", rigLink.getValue("MODE"), valueIn);
        } else if (this_cmd.equals("MODE") && main.rigModel.toLowerCase().equals("icom")) {
            rigLink.setModeFilter("icom", valueIn, rigLink.getValue("FILT"));
        } else if (this_cmd.equals("PTT") && valueIn.equals("OFF")) //=========== PTT off
		 {
            main.pttActive = false;
            //--------- update meter on PTT off
            _lblmeter.setText(main.pttOffTexts[main.pttOffIndex]);
            if (catTestForm.IsInitialized() && catTestForm.getVisible()) {
                _pnlcattest.setStyle(panelStylePrefix + "-fx-background-color: " + availableColor);
                _btnptt.setId("ptt");
            } else if (mainForm.IsInitialized() && mainForm.getVisible()) {
                _pnlradio.setStyle(panelStylePrefix + "-fx-background-color: " + availableColor);
                _btnptt.setId("ptt");
            }

            main.pttButtonHolder.setEnabled(false);
            return "";
        }
        else if (this_cmd.equals("METER")) {
            // A METER value goes to whichever meter is selected for the current PTT state. SMETER
            // is skipped while receiving. A non-numeric value throws from parseDouble.
            if (main.pttActive) {
                rigLink.setValue(main.pttOnTexts[main.pttOnIndex], Double.parseDouble(valueIn));
            } else if (main.pttOffTexts[main.pttOffIndex].equals("SMETER") == false) {
                rigLink.setValue(main.pttOffTexts[main.pttOffIndex], Double.parseDouble(valueIn));
            }
        }
		else if (this_cmd.equals("METERSEL")) {
            // An unknown selector matches no case and leaves pttOnIndex unchanged.
            switch (BA.switchObjectToInt(valueIn.toUpperCase(), "MTRSWR", "MTRPWR", "MTRMOD", "MTRALC", "MTRVLT")) {
                case 0:
                    main.pttOnIndex = 0;
                    break;
                case 1:
                    main.pttOnIndex = 1;
                    break;
                case 2:
                    main.pttOnIndex = 2;
                    break;
                case 3:
                    main.pttOnIndex = 3;
                    break;
                case 4:
                    main.pttOnIndex = 4;
                    break;
            }

            return "";
        }
		else if (this_cmd.equals("MONITOR")) {
            if (valueIn.equals("ON")) {
                monitorOn = true;
            } else if (rigLink.getValue("MODE").equals("CW")) {
                monitorOn = true;
            } else {
                monitorOn = false;
            }

        }
		else if (main.pttActive && this_cmd.equals(main.pttOnTexts[main.pttOnIndex])) {
            tmpStr = main.pttOnTexts[main.pttOnIndex];
            val = rigLink.readLevel(this_cmd, valueIn);
            rigLink.setValue(this_cmd, val);
            if (tmpStr.equals("SWRMETER")) {
                main.swrValue = val;
            }
            return "";
        }
		else if (Common.Not(main.pttActive) && this_cmd.equals(main.pttOffTexts[main.pttOffIndex])) {
            rigLink.setValue(this_cmd, rigLink.readLevel(this_cmd, valueIn));
            return "";
        }
		//--------------------------- Update Frequency Label
        else if (this_cmd.equals("FREQ") && Common.IsNumber(valueIn) && (Double.parseDouble(valueIn) > 0)) {

            if (main.connectionType != main._op_srv && _pnlwaterfall.IsInitialized() && _pnlwaterfall.getVisible()) {
                // Empty band limits are skipped, so parseDouble never sees "". The waterfall is
                // rebuilt only when freqLow lies outside the band, but the marker is always
                // redrawn.
                if (main.bandLow.equals("") == false && main.bandHigh.equals("") == false) {
					if ((main.freqLow < Double.parseDouble(main.bandLow))) {
						rigLink.updateWaterfall();
					} else if ((main.freqLow > Double.parseDouble(main.bandHigh))) {
						rigLink.updateWaterfall();
					}
                    drawFrequencyMarker(true);
                }
            }

            main.labels[0].setText(rigLink.getFREQstring(valueIn));

            if (mainForm2.IsInitialized() && mainForm2.getVisible()) {
                // For example, 7100000 Hz becomes 7.1, shown as "7.1MHz". At most four decimals
                // are kept.
                freq = BA.NumberToString(Double.parseDouble(valueIn) / 1000000d);
				_txtfrequency.setText(Common.NumberFormat(Double.parseDouble(freq), 1, 4) + "MHz");
            }

            main.labels[0].setTextColor(jfx.Colors.RGB(0, 255, 255));
            rigLink.updateFrequency(valueIn);
            new main._bandandpreferredmode();
            // Band lookup uses the frequency truncated to whole hertz.
            main._bandandpreferredmode mcb = rigLink.getBandInfo((long) Double.parseDouble(valueIn));
            if (mainForm.IsInitialized() && mainForm.getVisible()) {
                // While the band button shows CB, the CB label replaces the preferred mode.
                if (_btnband.getText().equals("CB")) {
                    _lblbandprefmode.setText(main.cbLabel);
                } else {
                    _lblbandprefmode.setText(mcb.mode);
                }

                _lblbandprefmode.setTextColor(jfx.Colors.RGB(255, 165, 0));// orange
                _btnband.setText(mcb.band);
            }

			return "";
		}
		//--------------------------- for ICOM AutoInfo = ON
        else if (this_cmd.equals("VFO") && rigLink.getValue("AUTOINFO").equals("ON") && main.rigModel.toLowerCase().equals("icom"))
		 {
            main.autoInfo = true;
        }
		else if (this_cmd.equals("AUTOINFO")) {
            if (valueIn.toUpperCase().equals("ON")) {
                _lblai.setStyle("-fx-background-color: #00FF00; -fx-background-radius: 7;");
            } else if (valueIn.toUpperCase().equals("OFF")) {
                _lblai.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
            }

        }
		else if ((this_cmd.equals("SQLSTAT") && valueIn.equals("") == false)) {
            // Color the SQUELCH label by the open/close state
            foundIn = main.commandList.IndexOf("SQUELCH");
            if (valueIn.toUpperCase().equals("OPEN")) {
                main.labels[foundIn + 1].setTextColor(jfx.Colors.Green);
                if (main.muteOnSquelch) {
                    // An open squelch unmutes only when the monitor is not muted. A closed squelch
                    // mutes whenever muteOnSquelch is set.
                    if (main.monitorMuted == false && audioStreamer.IsInitialized()) audioStreamer.muteLineOut(false);
                }
            } else if (valueIn.toUpperCase().equals("CLOSE")) {
                main.labels[foundIn + 1].setTextColor(jfx.Colors.Red);
                if (main.muteOnSquelch && audioStreamer.IsInitialized()) {
                    audioStreamer.muteLineOut(true);
                }
			}
            return "";
        }
		//Update ATU state
        else if (this_cmd.equals("ATU")) {
            if (valueIn.equals("TUNE")) {
                // The button shows "TUNING..." until an ATU ON or OFF value arrives. No label row
                // is touched while tuning.
                rigLink.sendCommand("ATU", "");
                if (_btntune.IsInitialized() && _btntune.getVisible()) {
                    _btntune.setTextColor(jfx.Colors.Red);
                    _btntune.setText("TUNING...");
                }

                return "";
            } else if (valueIn.equals("OFF") || valueIn.equals("ON")) {
                if (_btntune.IsInitialized() && _btntune.getVisible()) {
                    _btntune.setText("TUNE");
                    _btntune.setTextColor(jfx.Colors.White);
                }

            }
        }
		//--------------------------- Update Sql-Rf
        else if (this_cmd.equals("SQLRFGAIN")) {
            // Squelch and RF gain share one control, so selecting one grays out the other's label
            // and requests a fresh reading of the selected one.
            if (valueIn.equals("SQL")) {
                deactivateLabel("RFGAIN");
                rigLink.sendCommand("SQUELCH", "");
                rigLink.requestRead("READ_SQUELCH", "");
            } else if (valueIn.equals("RFG")) {
                deactivateLabel("SQUELCH");
                rigLink.sendCommand("RFGAIN", "");
                rigLink.requestRead("READ_RFGAIN", "");
            }

        }
		else if (_lblfast.IsInitialized() && this_cmd.equals("FAST") && valueIn.equals("") == false) {
            if (valueIn.equals("OFF")) {
                main.fastOn = false;
                if (_lblfast.IsInitialized() && _lblfast.getVisible()) _lblfast.setTextColor(jfx.Colors.DarkGray);
            } else if (valueIn.equals("ON")) {
                main.fastOn = true;
                if (_lblfast.IsInitialized() && _lblfast.getVisible()) _lblfast.setTextColor(jfx.Colors.RGB(255, 165, 0));
            }

			return "";
        }
		else if (this_cmd.equals("SQUELCH") && main.rigModel.toLowerCase().equals("icom") && main.pollSquelchStatus) {
            rigLink.requestRead("READ_SQLSTAT", "");
        }

        //--------------------------- Update the command's label row
        bandLabels = rigLink.getBandLabels(this_cmd);

        // Row labels are shifted by one because labels[0] holds the frequency, so command i in
        // commandList is drawn on labels[i + 1].
        if (foundIn >= 0 && foundIn < main.labels.length) {
            idx = foundIn + 1;
        } else {
            return "";
        }

//----- Empty or unknown value: show the command name grayed out; ON/OFF switches: black/white row
        if (valueIn.equals("") || valueIn.equals("?")) {
			main.labels[idx].setText(this_cmd);
            main.labels[idx].setTextColor(jfx.Colors.DarkGray);
            return "";
        } else if (valueIn.endsWith("OFF") && (bandLabels.getSize() == 2 || this_cmd.equals("ATU"))) {
            main.labels[idx].setText(this_cmd);
            main.labels[idx].setTextColor(jfx.Colors.White);
            main.canvases[idx].DrawRect(0, 0, main.canvases[idx].getWidth(), main.canvases[idx].getHeight(), jfx.Colors.Black, true, 1);
            main.labels[idx].setStyle("-fx-background-color:black; -fx-border-color: #535353; -fx-border-width: 1.00;");
            return "";
        } else if (valueIn.endsWith("ON") && (bandLabels.getSize() == 2 || this_cmd.equals("ATU"))) {
            main.labels[idx].setText(this_cmd);
            main.labels[idx].setStyle("-fx-background-color:white; -fx-border-color: #535353; -fx-border-width: 1.00;");
            main.canvases[idx].DrawRect(0, 0, main.canvases[idx].getWidth(), main.canvases[idx].getHeight(), jfx.Colors.White, true, 1);
            main.labels[idx].setTextColor(jfx.Colors.Black);
            return "";
        } else if (Common.IsNumber(valueIn) && rigLink.isTracked(this_cmd)) {
			// Numeric level: draw a bar scaled by the range found in the <LIN ...> part of the command's setting
            val = Double.parseDouble(Common.NumberFormat2(Double.parseDouble(valueIn), 1, 0, 0, false));
            main.canvases[idx].ClearRect(0, 0, main.canvases[idx].getWidth(), main.canvases[idx].getHeight());
            tmpStr = BA.ObjectToString(main.settings.GetDefault("SET_" + this_cmd, ""));
			   //split the string step by step
            tmpStr = tmpStr.substring(tmpStr.indexOf("<LIN"));
            tmpStr = tmpStr.substring(tmpStr.indexOf("<LIN") + 5, tmpStr.indexOf(">"));
            tmpStr = tmpStr.substring(tmpStr.indexOf(";") + 1);
            tmpStr = tmpStr.substring(tmpStr.indexOf(";") + 1);
			   // range start and end values
            double lomult = 0;
            double lonezero = 0;
            double lend = 0;
            lonezero = Double.parseDouble(tmpStr.substring(0, tmpStr.indexOf(";")));
            tmpStr = tmpStr.substring(tmpStr.indexOf(";") + 1);
            lend = Double.parseDouble(tmpStr.substring(0, tmpStr.indexOf(";")));
            // For a rounded value of 50 with a low of 0 and a high of 100, the fraction is 0.5 and
            // the bar fills half the canvas width.
            lomult = (val - lonezero) / (lend - lonezero);
            // A floor of 0.02 keeps a small sliver of the bar visible at or below the low end.
            if (lomult < 0.02) lomult = 0.02;
            main.canvases[idx].DrawRect(0, 0, lomult * main.canvases[idx].getWidth(), main.canvases[idx].getHeight(), jfx.Colors.Green, true, 1);
			main.labels[idx].setTextColor(jfx.Colors.RGB(0, 255, 255));
            main.labels[idx].setText(this_cmd);
            // The squelch bar keeps the open/close coloring from squelchState instead of the
            // default cyan.
            if (this_cmd.equals("SQUELCH")) {
                if (main.squelchState.toUpperCase().equals("OPEN")) {
                    main.labels[idx].setTextColor(jfx.Colors.Green);
                } else if (main.squelchState.toUpperCase().equals("CLOSE")) {
                    main.labels[idx].setTextColor(jfx.Colors.Red);
                }
            }

        } else {
            // Any other value, such as text or an untracked number, is shown as is.
            main.labels[idx].setText(valueIn);
            main.labels[idx].setTextColor(jfx.Colors.RGB(0, 255, 255));
        }
     return "";
    }


}
