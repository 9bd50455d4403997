/*
 * Loads the shipped radio definition simrig_sr1.radio4 into the rig link of jareccore before each
 * test, then checks what it yields. The checks cover the parsed framing, parameters and radio
 * name, commands built from templates, answers split back into named values, the
 * one-read-at-a-time send queue, meter calibration tables, band limits per ITU region and
 * frequency checks. Most results are compared as hex text, so expected commands are written as
 * readable ASCII and turned into hex by a helper. Tests share static fields of main and jareccore,
 * and several set globals that stay set until the next setup rebuilds them.
 */
package ro.lanbelio.jarec_j8;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.LabelWrapper;

/** The rules of the rig link (prxtxshared), with the shipped radio definition loaded. */
class RigLinkTest extends FxTestSupport {
	/**
	 * The same object as jareccore._rl, which the setup returns, so values stored through either
	 * reference are seen through the other.
	 */
	private prxtxshared rl;

	/**
	 * Runs through onFx, whose return value becomes rl; the globals of main and jareccore are
	 * reset first, then the link is initialized before loadConfig reads the definition from the
	 * assets folder.
	 */
	@BeforeEach
	void loadTheShippedDefinition() throws Exception {
		rl = onFx(() -> {
			main._process_globals();
			jareccore._process_globals();
			jareccore._rl._initialize(main.ba);
			jareccore._rl.loadConfig(Common.File.getDirAssets(), "simrig_sr1.radio4");
			return jareccore._rl;
		});
	}

	/**
	 * Turns readable ASCII into the hex text the link sends and parses, so "FA;" becomes the hex
	 * of its three bytes and expectations stay readable.
	 */
	private static String hex(String ascii) {
		return new anywheresoftware.b4a.agraham.byteconverter.ByteConverter()
				.HexFromBytes(ascii.getBytes(StandardCharsets.US_ASCII));
	}

	/**
	 * Fetches the raw command template that loadConfig stored under the given key in main.prefs.
	 */
	private static String template(String key) {
		return (String) main.prefs.Get(key);
	}

	@Test
	void theDefinitionGivesFramingStepParametersAndRadioName() {
		// Framing, tuning step and radio name come from the definition, and each parameter line
		// keeps its range or option list as written.
		assertArrayEquals(new String[] {"3B"}, main._responseends);
		assertEquals(10, main._tuningstep);
		assertEquals(10, main._stephz);
		assertArrayEquals(new String[] {"SIMRIG SR1"}, main.radioNames);
		assertTrue(main._paramdefs.IndexOf("FREQ|100000-54000000||") >= 0);
		assertTrue(main._paramdefs.IndexOf("MODE|1-LSB,2-USB,3-CW,4-FM,5-AM||") >= 0);
		assertTrue(main._paramdefs.IndexOf("RFGAIN|0-100||") >= 0);
		// RFGAIN counts as a parameter of the link but MODE does not, though both appear in
		// _paramdefs.
		assertTrue(rl.hasParam("RFGAIN"));
		assertFalse(rl.hasParam("MODE"));
		// Option lists and range hints come back as text: ATU lists three options, and TXPWR gives
		// its 0..100 range with a leading space.
		assertEquals("[OFF, ON, TUNE]", rl._getparamoptions("ATU").getObject().toString());
		assertEquals(" (0..100)", rl.describeSetting("TXPWR"));
		assertTrue(rl.isWaterfallSupported());
	}

	@Test
	void commandsAreBuiltFromEachKindOfTemplatePart() {
		// SET_FREQ fills a fixed-width field, so 7100000 is padded to eleven digits and gives
		// FA00007100000.
		assertEquals(hex("FA;"), rl._buildcommand("READ_FREQ", "", template("READ_FREQ")));
		assertEquals(hex("FA00007100000;"), rl._buildcommand("SET_FREQ", "7100000", template("SET_FREQ")));
		// Percent values are scaled onto 0..255 and rounded: 50.2% of 255 is 128.01, sent as 128,
		// and 120 lies above the range and is capped at 255.
		assertEquals(hex("RG128;"), rl._buildcommand("SET_RFGAIN", "50.2", template("SET_RFGAIN")));
		assertEquals(hex("RG255;"), rl._buildcommand("SET_RFGAIN", "120", template("SET_RFGAIN")));
		// A mode is taken either as its name or as its number from the option list; a name not in
		// the list (DIGI) yields an empty command, as does a non-numeric frequency.
		assertEquals(hex("MD1;"), rl._buildcommand("SET_MODE", "LSB", template("SET_MODE")));
		assertEquals(hex("MD3;"), rl._buildcommand("SET_MODE", "3", template("SET_MODE")));
		assertEquals("", rl._buildcommand("SET_MODE", "DIGI", template("SET_MODE")));
		assertEquals("", rl._buildcommand("SET_FREQ", "abc", template("SET_FREQ")));
		// With an empty value the template is not filled: its literal parts come back as hex, and
		// the placeholder stays as written.
		assertEquals("4641<PFREQ>3B", rl._buildcommand("SET_FREQ", "", template("SET_FREQ")));
		// Inline templates work too: <SKY > adds the text "KY " and <P> the raw value, while the
		// template 0G<SX> gives an empty command.
		assertEquals(hex("KY CQ;"), rl._buildcommand("SET_KEYER", "CQ", "<SKY ><P>"));
		assertEquals("", rl._buildcommand("SET_X", "1", "0G<SX>"));
		// Binary-protocol globals: the prefix loses its commas and goes before the radio address,
		// and the suffix is appended; they stay set in static fields for the rest of this test.
		main.prefix = "FE,FE";
		main._radioaddress = "94E0";
		main.suffix = "FD";
		// LIN|5;BCD maps 14074000 onto 5 bytes of BCD, the ten digits 0014074000, after command
		// byte 05.
		assertEquals("FEFE94E0050014074000FD", rl._buildcommand("SET_FREQ", "14074000", "05<LIN|5;BCD;0;9999999999;9999999999>"));
		// LIN|2;BIN maps 0..100 onto 0..255 in 2 binary bytes, so 100 becomes 00FF; the commas in
		// the command part 14,01 are dropped as well.
		assertEquals("FEFE94E0140100FFFD", rl._buildcommand("SET_AF", "100", "14,01<LIN|2;BIN;0;100;255>"));
		// _formathex splits hex text into comma-separated bytes; _ishex wants a non-zero, even
		// count of hex digits in either case.
		assertEquals("FE,FE,94,E0,03,FD", rl._formathex(rl._buildcommand("READ_FREQ", "", "03")));
		assertTrue(rl._ishex("FEfe03"));
		assertFalse(rl._ishex("FEF"));
		assertFalse(rl._ishex(""));
	}

	@Test
	void answersAreReadInTheShapeOfTheirParameterOrElseOfAnyOther() {
		// One buffer holding five frames is split into named values, each read in the shape of its
		// own parameter: RG128 maps back to 128*100/255 = 50.196, shown as 50.2, and AC2 maps to
		// option index 2 of ATU.
		main._parameterandvalue[] pav = rl._prepareanswer("FREQ", hex("FA00007100000;MD3;SM128;RG128;AC2;"), false);
		String read = "";
		for (main._parameterandvalue p : pav)
			read += p.ParamName + "=" + p.Value + " ";
		assertEquals("FREQ=7100000 MODE=CW SMETER=128 RFGAIN=50.2 ATU=TUNE ", read);
		// A refused read, and a frame one digit short of the FA shape, both give no values.
		assertEquals(0, rl._prepareanswer("FREQ", hex("?;"), false).length);
		assertEquals(0, rl._prepareanswer("FREQ", hex("FA0000710000;"), false).length);
		// _checkresponse takes the frame for the asked parameter out of a buffer that also holds
		// others; it returns "" while that frame is still incomplete and XX for the answer "?;".
		assertEquals(hex("FA00007100000;"), rl._checkresponse("FREQ", main._responseends, hex("MD3;FA00007100000;")));
		assertEquals("", rl._checkresponse("FREQ", main._responseends, hex("MD3;FA0000710")));
		assertEquals("XX", rl._checkresponse("FREQ", main._responseends, hex("?;")));
	}

	/**
	 * Creates 39 initialized labels and hands them to main.initLabels, so that arriving values
	 * have display labels; labels[0] shows the frequency.
	 */
	private static void valueLabels() {
		main.labels = new LabelWrapper[39];
		for (int i = 0; i < 39; i++) {
			main.labels[i] = new LabelWrapper();
			main.labels[i].Initialize(main.ba, "");
		}
		main.initLabels(39);
	}

	/**
	 * Writes go to a ByteArrayOutputStream so the exact ASCII sent can be checked; the input pipe
	 * is never written to, so answers are fed by calling _astreamcom_newdata directly.
	 */
	@Test
	void setsAreWrittenAndReadBackOneReadAtATimeAndBareNamesOnlyKept() throws Exception {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		onFx(() -> {
			valueLabels();
			main.catStreams.Initialize(main.ba, AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(),
					new PipedInputStream(new PipedOutputStream())), AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), sent), "");
			// A bare parameter name only stores the value and sends nothing.
			rl.sendCommand("MODE", "USB");
			assertEquals("", sent.toString());
			assertEquals("USB", rl.getValue("MODE"));
			// SET_MODE sends MD1; and then its read MD;. READ_FREQ waits while that read is
			// unanswered, and FA; goes out only after the answer MD1; arrives.
			rl.sendCommand("SET_MODE", "LSB");
			rl.sendCommand("READ_FREQ", "");
			assertEquals("MD1;MD;", sent.toString());
			rl._astreamcom_newdata("MD1;".getBytes(StandardCharsets.US_ASCII));
			assertEquals("MD1;MD;FA;", sent.toString());
			assertEquals("LSB", rl.getValue("MODE"));
			main.catStreams.Close();
			return null;
		});
	}

	@Test
	void framesSplitOrJoinedReachTheDisplayWholeAndARefusedReadGetsAQuestionMark() throws Exception {
		onFx(() -> {
			valueLabels();
			// A partial frame is held in the response buffer and not applied; the next chunk
			// completes it and carries two more frames, the last of them split again.
			rl._astreamcom_newdata("FA000140".getBytes(StandardCharsets.US_ASCII));
			assertEquals("", rl.getValue("FREQ"));
			rl._astreamcom_newdata("74000;MD1;SM1".getBytes(StandardCharsets.US_ASCII));
			rl._astreamcom_newdata("28;".getBytes(StandardCharsets.US_ASCII));
			// A read answered with "?;" stores "?" as the value of NB.
			rl.sendCommand("READ_NB", "");
			rl._astreamcom_newdata("?;".getBytes(StandardCharsets.US_ASCII));
			return null;
		});
		assertEquals("14074000", rl.getValue("FREQ"));
		assertEquals("14.074.000", onFx(() -> main.labels[0].getText()));
		assertEquals(14074000, main._currentfreq);
		assertEquals("LSB", rl.getValue("MODE"));
		// SM128 drives the meter at 128*100/255, about 50.2.
		assertEquals(128 * 100 / 255.0, main.meterSample, 0.01);
		assertEquals("?", rl.getValue("NB"));
		// Once every frame is consumed, nothing is left in the buffer.
		assertEquals(0, main._responsebuffer._getbytes().length);
	}

	@Test
	void metersReadThroughTheirCalTables() {
		// SWR calibration: raw 64 reads 1.5 and raw 160 reads 2.5; a value above the table gives
		// its top value 10, and a negative one gives its bottom value 1.
		assertEquals(1.5, rl.readLevel("SWRMETER", "64"));
		assertEquals(2.5, rl.readLevel("SWRMETER", "160"));
		assertEquals(10, rl.readLevel("SWRMETER", "300"));
		assertEquals(1, rl.readLevel("SWRMETER", "-5"));
		assertEquals(20, rl.readLevel("SMETER", "51"));
		assertEquals(12, rl.readLevel("VLTMETER", "12"));
		// setValue goes the other way, back through the table to a raw level shown as a percent:
		// SWR 2.5 is raw 160, so the meter shows 160*100/255 ≈ 62.7, while VLTMETER 30 passes
		// through as 30.
		rl.setValue("SWRMETER", 2.5);
		assertEquals(160 * 100 / 255.0, main.meterSample, 0.01);
		rl.setValue("VLTMETER", 30);
		assertEquals(30, main.meterSample);
	}

	@Test
	void bandLimitsFollowTheItuRegion() {
		// main._iitu stays set in a static field; each region gives its own band edges, and region
		// 0 gives 0 for both edges.
		main._iitu = 1;
		assertEquals(7200000, rl.getBandLimits("40m").hi);
		assertEquals(3800000, rl.getBandLimits("80m").hi);
		main._iitu = 2;
		assertEquals(7300000, rl.getBandLimits("40m").hi);
		assertEquals(14350000, rl.getBandLimits("20m").hi);
		main._iitu = 3;
		assertEquals(3900000, rl.getBandLimits("80m").hi);
		assertEquals(7000000, rl.getBandLimits("40m").lo);
		main._iitu = 0;
		assertEquals(0, rl.getBandLimits("40m").lo + rl.getBandLimits("40m").hi);
		main._iitu = 1;
		// An empty band name gives 0.
		assertEquals(0, rl.getBandLimits("").hi);
		// The band name and the preferred mode come back together; 8000000 lies in no band, so the
		// name is empty, and a CB frequency also sets main.cbLabel to its channel.
		assertEquals("40m LSB", band(7250000));
		assertEquals("20m USB", band(14074000));
		assertEquals(" LSB", band(8000000));
		assertEquals("CB USB", band(27185000));
		assertEquals("CH 19", main.cbLabel);
		// The frequency that lookupBand gives for a band name.
		assertEquals("27185000", rl.lookupBand("11m").freq);
		assertEquals("7074000", rl.lookupBand("40m").freq);
	}

	private String band(long hz) {
		main._bandandpreferredmode m = rl.getBandAndPreferredMode(hz);
		return m.band + " " + m.mode;
	}

	@Test
	void frequenciesAreCheckedAgainstFrangeAndShownInGroups() {
		// Checked against the FREQ range 100000-54000000 read from the definition: 100000 itself
		// passes, while 99000000 and the non-numeric 7.1L do not.
		assertTrue(rl.isFrequencyAllowed("7100000"));
		assertTrue(rl.isFrequencyAllowed("100000"));
		assertFalse(rl.isFrequencyAllowed("99000000"));
		assertFalse(rl.isFrequencyAllowed("7.1L"));
		// Digits are grouped by threes with dots, and a decimal part such as .0 is dropped.
		assertEquals("7.100.000", rl.formatFrequency("7100000"));
		assertEquals("475.000", rl.formatFrequency("475000.0"));
		// _applyfreq refuses a value outside the range and leaves _currentfreq as it was; an
		// allowed value is taken.
		rl.values.Put("FREQ", "14074000");
		assertFalse(rl._applyfreq("99000000"));
		assertEquals(14074000, main._currentfreq);
		assertTrue(rl._applyfreq("14074010"));
		assertEquals(14074010, main._currentfreq);
		// 45296000 ms is 45296 s, made of 12 h (43200 s), 34 min (2040 s) and 56 s.
		assertEquals("12:34:56", time(rl.toUtcTime(45296000L)));
	}

	/**
	 * Joins the fields with colons, without zero padding.
	 */
	private static String time(main._utctime t) {
		return t.Hour + ":" + t.Minute + ":" + t.Second;
	}
}
