// Stand-in for the B4J runtime's Common (the B4X keywords), written from this program's calls.
package anywheresoftware.b4a.keywords;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import javafx.application.Platform;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";

	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final DateTime DateTime = new DateTime();
	public static final Bit Bit = new Bit();

	private static final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "b4x-sleep");
		t.setDaemon(true);
		return t;
	});

	/** What a resumable sub that returns a value hands to its caller, to Wait For its "complete" event. */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	/** Sleep: the sub goes on, on the FX thread, after ms milliseconds. */
	public static void Sleep(BA ba, BA.ResumableSub sub, int ms) {
		Runnable go = () -> BA.resumeSub(ba, sub, null);
		if (ms <= 0)
			Platform.runLater(go);
		else
			timers.schedule(() -> Platform.runLater(go), ms, TimeUnit.MILLISECONDS);
	}

	/** Wait For: the sub goes on when the event is raised for that sender, with the event's arguments. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
		BA.waitFor(event, ba, sub, sender);
	}

	/** Return from a resumable sub: raises "complete" for whoever waits on it, once the caller has gone on. */
	public static void ReturnFromResumableSub(BA.ResumableSub sub, Object value) {
		Platform.runLater(() -> BA.resumeWaiter(sub, "complete", new Object[] { value }));
	}

	/** Calls the sub of the module (a class, or an object whose class is the module) later, on the FX thread. */
	public static void CallSubDelayed(BA ba, Object module, String sub) {
		Platform.runLater(() -> {
			BA target = module instanceof Class ? new BA("", ((Class<?>) module).getName()) : new BA(module);
			target.raiseEvent(null, sub);
		});
	}

	/** The object that raised the event whose sub runs now. */
	public static Object Sender(BA ba) {
		return BA.getSender();
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static double Abs(double d) {
		return Math.abs(d);
	}

	public static double Sqrt(double d) {
		return Math.sqrt(d);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	/** Arc cosine in degrees. */
	public static double ACosD(double d) {
		return Math.toDegrees(Math.acos(d));
	}

	public static boolean IsNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** The number with at least minInts integer digits and at most maxFracs fraction digits, grouped. */
	public static String NumberFormat(double number, int minInts, int maxFracs) {
		return NumberFormat2(number, minInts, maxFracs, 0, true);
	}

	public static String NumberFormat2(double number, int minInts, int maxFracs, int minFracs, boolean grouping) {
		DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		f.setRoundingMode(RoundingMode.HALF_UP);
		f.setMinimumIntegerDigits(minInts);
		f.setMaximumFractionDigits(maxFracs);
		f.setMinimumFractionDigits(minFracs);
		f.setGroupingSize(3);
		f.setGroupingUsed(grouping);
		return f.format(number);
	}

	/** A List holding the items of the array. */
	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.Initialize();
		l.getObject().addAll(Arrays.asList(items));
		return l;
	}

	public static String GetSystemProperty(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}

	/** The exception last caught in the module of ba (uninitialized when there is none). */
	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	/** Device-independent pixels to pixels: the same on the desktop. */
	public static int DipToCurrent(int length) {
		return length;
	}

	public static void ExitApplication2(int exitCode) {
		System.exit(exitCode);
	}

	public static void LogImpl(String logId, String message, int color) {
		System.out.println(message);
	}

	/** The $format{value}$ of a smart string: "datetime" takes ticks and gives the date and the time. */
	public static String SmartStringFormatter(String format, Object value) {
		if (format.equalsIgnoreCase("datetime")) {
			long ticks = (long) BA.ObjectToNumber(value);
			return anywheresoftware.b4a.keywords.DateTime.Date(ticks) + " " + anywheresoftware.b4a.keywords.DateTime.Time(ticks);
		}
		return BA.ObjectToString(value);
	}
}
