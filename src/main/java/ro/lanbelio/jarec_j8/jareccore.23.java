package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Holds the explanatory text blocks that buildConfigText places before each key, plus the shared
 * link and main state it reads from.
 */
public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static String headerNote;
    public static String catProtocolTip;
    public static String catProtocolNote;
    public static String frangeTip;
    public static String frangeNote;
    public static String fstepNote;
    public static String helpTextG;
    public static String helpTextH;
    public static String bandsTip;
    public static String helpTextJ;
    public static String helpTextK;
    public static String helpTextL;
    public static String cwKeyTip;
    public static String cwKeyNote;
    public static String bandsNote;
    public static String manualTextD;
    public static String manualTextE;
    public static String manualTextF;
    public static String manualTextG;
    public static String manualTextH;
    public static String labelsNote;
    public static String configTail;
    public static prxtxshared rigLink;
    public static main _main;

    // Builds the text of a new profile file from the current settings held in main.
    public static String buildConfigText() throws Exception {
        int i = 0;
        String s = "";
        Object obj = null;
        int count = 0;
        String line = "";
        // These formats are process-wide in B4X, so every later DateTime.Date or DateTime.Time
        // call in the program uses them too. TIMESTAMP comes out as MM/dd/yyyy|HH:mm:ss.
        DateTime.setDateFormat("MM/dd/yyyy");
        DateTime.setTimeFormat("HH:mm:ss");
        String s2 = new StringBuilder().append(headerNote).append("TIMESTAMP=").append(DateTime.Date(DateTime.getNow())).append("|").append(DateTime.Time(DateTime.getNow())).append("\n").toString();
        String s3 = new StringBuilder().append(s2).append("VERSION=4").append("\n").toString();
        String s4 = new StringBuilder().append(s3).append("; Configuration file status: DRAFT, COMPLETE, TESTED").append("\n").toString();
        // A newly built profile is always marked DRAFT, whatever its state in main.
        String s5 = new StringBuilder().append(s4).append("STATUS=DRAFT").append("\n").toString();
        // Brand and model are written upper-cased, so the case entered in main is not kept.
        String s6 = new StringBuilder().append(s5).append("BRAND=").append(_main.brandName.toUpperCase()).append("\n").toString();
        String s7 = new StringBuilder().append(s6).append("MODEL=").append(_main.modelName.toUpperCase()).append("\n").toString();
        String s8 = new StringBuilder().append(s7).append("PIC=").append(_main.pic).append("\n").toString();
        String s9 = new StringBuilder().append(s8).append("SIGRADIOS=$1gG49@A10XsG").append("\n").append("\n").toString();
        String s10 = new StringBuilder().append(s9).append(catProtocolTip).toString();
        String s11 = new StringBuilder().append(s10).append("CATPROTOCOL=").append(_main.catProtocol).append("\n").append("\n").toString();
        String s12 = new StringBuilder().append(s11).append(catProtocolNote).toString();
        String s13 = new StringBuilder().append(s12).append("RADIOADDRESS=").append(_main.radioAddress).append("\n").append("\n").toString();
        String s14 = new StringBuilder().append(s13).append(frangeTip).toString();
        String s15 = new StringBuilder().append(s14).append("FRANGE=").append(_main.frequencyRange).append("\n").append("\n").toString();
        String s16 = new StringBuilder().append(s15).append(frangeNote).toString();
        String s17 = new StringBuilder().append(s16).append("FSTEP=").append(_main.frequencyStep).append("\n").append("\n").toString();
        String s18 = new StringBuilder().append(s17).append(fstepNote).toString();
        String s19 = new StringBuilder().append(s18).append("PREFIX=").append(_main.commandPrefix).append("\n").append("\n").toString();
        String s20 = new StringBuilder().append(s19).append(helpTextG).toString();
        String s21 = new StringBuilder().append(s20).append("SUFFIX=").append(_main.commandSuffix).append("\n").append("\n").toString();
        String s22 = new StringBuilder().append(s21).append(helpTextH).toString();
        // The format is at least one integer digit, no decimals and no grouping, so 1500 is
        // written as "1500", not "1,500".
        String s23 = new StringBuilder().append(s22).append("LENGTH=").append(Common.NumberFormat2(_main.commandLength,1,0,0,false)).append("\n").append("\n").toString();
        String s24 = new StringBuilder().append(s23).append("\n").append(helpTextJ).toString();
        String s25 = new StringBuilder().append(s24).append("INTERVAL=").append(Common.NumberFormat2(_main.pollInterval,1,0,0,false)).append("\n").append("\n").toString();
        String s26 = new StringBuilder().append(s25).append("\n").append(helpTextK).toString();
        String s27 = new StringBuilder().append(s26).append("TUNEPWR=").append(_main.tunePower).append("\n").append("\n").toString();
        String s28 = new StringBuilder().append(s27).append("\n").append(helpTextL).toString();
        String s29 = new StringBuilder().append(s28).append("TUNEMODE=").append(_main.tuneMode).append("\n").append("\n").toString();
        String s30 = new StringBuilder().append(s29).append("\n").append(cwKeyTip).toString();
        String s31 = new StringBuilder().append(s30).append("CWKEY=").append(BA.NumberToString(_main.cwKey)).append("\n").append("\n").toString();
        String s32 = new StringBuilder().append(s31).append("\n").append(cwKeyNote).toString();
        // The boolean is written as "true" or "false".
        String s33 = new StringBuilder().append(s32).append("CWCATPTT=").append(BA.ObjectToString(Boolean.valueOf(_main.cwCatPtt))).append("\n").append("\n").toString();
        String s34 = new StringBuilder().append(s33).append(bandsTip).toString();
        String s35 = new StringBuilder().append(s34).append("BANDS=").append(_main.bands).append("\n").append("\n").toString();
        String s36 = new StringBuilder().append(s35).append(bandsNote).toString();
        String s37 = new StringBuilder().append(s36).append("ONCONNECT=").append(_main.onConnect).append("\n").toString();
        String s38 = new StringBuilder().append(s37).append("ONDISCONNECT=").append(_main.onDisconnect).append("\n").append("\n").toString();
        String s39 = new StringBuilder().append(s38).append(manualTextD).toString();
        new List();
        // Building the text also rewrites main's paramsList with a sorted, normalized copy, so
        // calling this changes the program's state.
        List paramList = rigLink.splitToList(_main.paramsList,",");
        _main.paramsList = "";
        // Sort(true) is ascending and case-sensitive.
        paramList.Sort(true);
        // Rebuild the parameter list in sorted order, comma separated
        int i5 = 0;
        int i6 = paramList.getSize() - 1;
        while (i5 <= i6) {
            // Each entry gets a comma in front, so "mode,freq" becomes ",freq,mode". The value
            // written out is whatever normalizeList returns for that string. An empty list skips
            // the loop, and normalizeList gets "".
            _main.paramsList = new StringBuilder().append(_main.paramsList).append(",").append(BA.ObjectToString(paramList.Get(i5))).toString();
            i5 = i5 + 0 + 1;
        }
        _main.paramsList = rigLink.normalizeList(_main.paramsList);
        String s41 = new StringBuilder().append(s39).append("LSTPARAMS=").append(_main.paramsList).append("\n").append("\n").toString();
        String s42 = new StringBuilder().append(s41).append(manualTextE).toString();
        int i7 = 0;
        // Parameter, command, answer and label lines are copied one per line, in list order and
        // unchanged. An empty list leaves only its section text.
        int i8 = _main.paramLines.getSize() - 1;
        while (i7 <= i8) {
            s42 = new StringBuilder().append(s42).append(BA.ObjectToString(_main.paramLines.Get(i7))).append("\n").toString();
            i7 = i7 + 0 + 1;
        }
        String s43 = new StringBuilder().append(s42).append("\n").append(manualTextF).toString();
        int i9 = 0;
        int i10 = _main.commandLines.getSize() - 1;
        while (i9 <= i10) {
            s43 = new StringBuilder().append(s43).append(BA.ObjectToString(_main.commandLines.Get(i9))).append("\n").toString();
            i9 = i9 + 0 + 1;
        }
        String s44 = new StringBuilder().append(s43).append(manualTextG).toString();
        int i11 = 0;
        int i12 = _main.answerLines.getSize() - 1;
        while (i11 <= i12) {
            s44 = new StringBuilder().append(s44).append(BA.ObjectToString(_main.answerLines.Get(i11))).append("\n").toString();
            i11 = i11 + 0 + 1;
        }
        String s45 = new StringBuilder().append(s44).append("\n").append(manualTextH).toString();
        int i13 = 0;
        int i14 = _main.labelLines.getSize() - 1;
        while (i13 <= i14) {
            s45 = new StringBuilder().append(s45).append(BA.ObjectToString(_main.labelLines.Get(i13))).append("\n").toString();
            i13 = i13 + 0 + 1;
        }
        String s46 = new StringBuilder().append(s45).append("\n").append(labelsNote).toString();
        // Labels are normalized and stored back in main but, unlike the parameters, not sorted.
        _main.labelsList = rigLink.normalizeList(_main.labelsList);
        String s47 = new StringBuilder().append(s46).append("LSTLABELS=").append(_main.labelsList).append("\n").append("\n").toString();
        return new StringBuilder().append(s47).append(configTail).toString();
    }

    /**
     * The work runs as a resumable sub, so this call can return before the profile has been
     * created.
     */
    public static void createNewProfile() throws Exception {
        new ResumableSub_CreateNewProfile(null).resume(ba, null);
    }
}
