/*
 * Holds process-wide static state and constants for the player: mutable flags and counters that
 * any class can read or write, integer command codes and string keys. Of these, GetFile writes
 * sdcard_size during its storage scan.
 */
package dalrelin.shipin;

public class AppConstant {
	public static boolean play_or_pause = false;
	public final static int PLAY_PAUSE=1;
	public final static int STOP=2;
	public final static int BACKWARD=3;
	public final static int FORWARD=4;
	public static boolean isPlaying=false;
	public static int custom_cursor=-1;
	public static long last_second=-1;
	public static boolean stop=false;
	public final static String UPDATEAUDIO="update.audio";
	public final static String CYCLE="do.cycle";
	public final static String RUNSEEKBAR="runseekbar";
	public final static String UPDATELRC="update.lrc";
	public static int current_progress=0;
	/**
	 * Running total of the byte lengths of every file GetFile walks, not only video files; GetFile
	 * adds to it on each scan without resetting it first.
	 */
	public static int sdcard_size=0;
	public static boolean haveNot=false;

	public static int cycleStyle=0;
	
}
