package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static Form mainForm2;
    public static prxtxshared rigLink;
    public static TextInputControlWrapper.TextFieldWrapper _txtcallname, _txtcallsign, _txtcountry, _txtfrequency, _txtlocator, _txtmode, _txtqth, _txtrstrec,
            _txtrstsent, _txtsearchcall, _txtcomment;
    public static LabelWrapper _txtcallnr, _txtlastcalldate, _txtlastcallfreq, _txtlastcallmode;

    public static ComboBoxWrapper _cmbsearchparam;
    public static LabelWrapper _txtlogcallsign;
    public static main _main;

    public static String _btnsavecall_click() throws Exception {
        String lcRecord;

        // All five of callsign, frequency, mode, RST sent and RST received must be non-blank;
        // otherwise nothing is stored and the form keeps its contents so the user can complete
        // them.
        if (!_txtcallsign.getText().trim().equals("") && !_txtfrequency.getText().trim().equals("") && !_txtmode.getText().trim().equals("") && !_txtrstsent.getText().trim().equals("") && !_txtrstrec.getText().trim().equals("")) {

            // fill the QSO record
            main.currentTime = DateTime.getNow();

            if (!_txtcallsign.getText().trim().equals("")) {
                main.qso.CALL = _txtcallsign.getText().trim();
            }
            // For the optional boxes, a blank entry leaves whatever main.qso already holds for
            // that field.
            if (!_txtcallname.getText().trim().equals("")) {
                main.qso.NAME = _txtcallname.getText().trim();
            }
            if (!_txtlocator.getText().trim().equals("")) {
                main.qso.GRIDSQUARE = _txtlocator.getText().trim();
            }
            if (!_txtqth.getText().trim().equals("")) {
                main.qso.QTH = _txtqth.getText().trim();
            }
            if (!_txtcountry.getText().trim().equals("")) {
                main.qso.COUNTRY = _txtcountry.getText().trim();
            }
            if (!_txtfrequency.getText().trim().equals("")) {
                main.qso.FREQ = _txtfrequency.getText().trim();
            }
            if (!_txtmode.getText().trim().equals("")) {
                main.qso.MODE = _txtmode.getText().trim();
            }
            if (!_txtrstsent.getText().trim().equals("")) {
                main.qso.RST_SENT = _txtrstsent.getText().trim();
            }
            if (!_txtrstrec.getText().trim().equals("")) {
                main.qso.RST_RCVD = _txtrstrec.getText().trim();
            }
            
            if (!_txtcomment.getText().trim().equals("")) {
                main.qso.COMMENT = _txtcomment.getText().trim();
            }

            // save the qso to log file
            lcRecord = rigLink.formatQso(main.qso);
            // The record goes into the in-memory log before any file write, so it is kept
            // whichever save path runs below.
            main.logLines.Add(lcRecord);

            // Appending needs both a log file name and an existing file; any other case goes
            // through saveLogFile().
            if (!main.logFileName.equals("") && File.Exists(main.logDirectory, main.logFileName)) {
                File.TextWriterWrapper twErrorWrite = new File.TextWriterWrapper();
                twErrorWrite.Initialize(File.OpenOutput(main.logDirectory, main.logFileName, true).getObject());
                // The leading newline puts the record on its own line after the file's last one.
                twErrorWrite.Write("\n" + lcRecord);
                twErrorWrite.Flush();
                twErrorWrite.Close();

                showErrorMessage("The call was saved to the log");
            } else {
                saveLogFile();
            }

            // The form is cleared only after a save, never after the "not enough data" message.
            _btnclearcall_click();
            return "";
        } else {
            showMessageBox(mainForm2, "Not enough data to save record", "OK", "");
        }

        return "";
    }

    public static String _btnsearch_click() throws Exception {
        // search the log records
        String searchMode;
        searchMode = "";

        // Indices follow the label order here, so "Band" gives 2. An unlisted value leaves
        // searchMode empty.
        switch (BA.switchObjectToInt(_cmbsearchparam.getValue(), "Callsign", "Country", "Band", "Continent", "CQ Zone", "DXCC", "ITU Zone", "IOTA")) {
            case 0:
                searchMode = "call";
                break;
            case 1:
                searchMode = "country";
                break;
            case 2:
                searchMode = "band";
                break;
            case 3:
                searchMode = "cont";
                break;
            case 4:
                searchMode = "cqz";
                break;
            case 5:
                searchMode = "dxcc";
                break;
            case 6:
                searchMode = "ituz";
                break;
            case 7:
                searchMode = "iota";
                break;
            default:
                break;
        }

        // get search result
        main.searchResults = (rigLink.searchRecords(searchMode, _txtsearchcall.getText().trim().toLowerCase(), false));

        // On a match, the first result is shown with a counter such as "1/5" for five results.
        if (main.searchResults.getSize() > 0) {
            // write search results total
            _txtcallnr.setText("1/" + BA.NumberToString(main.searchResults.getSize()));
            _txtlogcallsign.setText(rigLink.fieldAt(main.searchResults, 0, "call"));
            _txtlastcalldate.setText(rigLink.fieldAt(main.searchResults, 0, "qso_date"));
            // The raw qso_date is replaced by its formatted form.
            _txtlastcalldate.setText(rigLink.formatDate(_txtlastcalldate.getText()));
            _txtlastcallfreq.setText(rigLink.fieldAt(main.searchResults, 0, "freq"));
            _txtlastcallmode.setText(rigLink.fieldAt(main.searchResults, 0, "mode"));
        } else {
            // No match shows "0" and blanks the result labels.
            _txtcallnr.setText("0");
            _txtlogcallsign.setText("");
            _txtlastcalldate.setText("");
            _txtlastcalldate.setText("");
            _txtlastcallfreq.setText("");
            _txtlastcallmode.setText("");
        }
        return "";
    }


    // btnSend action event, runs the btnSend resumable sub
    public static void _btnsend_action() throws Exception {
        new ResumableSub_btnSend_Action(null).resume(ba, null);
    }
}
