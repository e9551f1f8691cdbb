/*
 * Tests the video section on a storage root holding an mp4 in a subfolder, a 3gp at the top and a
 * text file. The splash hands over to the list screen, whose scan runs on a worker thread and
 * lists only the two videos with their name and byte size. A long press deletes a file after
 * confirmation, and a tap starts the player with the file's path in the "title" extra. The second
 * test checks that GetFile's scan ends with its MediaPlayer released.
 */
package dalrelin.shipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import dalrelin.dati.R;

@RunWith(RobolectricTestRunner.class)
public class ShipinTest {
	static void write(File file, int size) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		// The files hold only zeros; size is what the listing reports, as "2048" for lesson.mp4.
		out.write(new byte[size]);
		out.close();
	}

	// waits for the scan on MainDemo's worker thread to reach the list with this many rows
	static void scanned(ListView list, int rows) throws InterruptedException {
		// The loop runs at most 200 rounds of 10 ms, about two seconds. Each round runs posted
		// main-looper work so the list sees the worker's results.
		for (int i = 0; i < 200 && (list.getAdapter() == null || list.getCount() != rows); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(rows, list.getCount());
	}

	@Test
	public void videosAreListedDeletedAndPlayed() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		new File(root, "movies").mkdir();
		write(new File(root, "movies/lesson.mp4"), 2048);
		write(new File(root, "clip.3gp"), 512);
		write(new File(root, "notes.txt"), 10);

		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent intent = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainDemo.class.getName(), intent.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		MainDemo demo = Robolectric.buildActivity(MainDemo.class, intent).setup().get();
		ListView list = (ListView) demo.findViewById(R.id.main_list);
		scanned(list, 2);
		// The scan order is not fixed, so the index of lesson.mp4 is looked up; with two rows, 1 -
		// mp4 is the other one, clip.3gp.
		int mp4 = "lesson.mp4".equals(((Map<?, ?>) list.getItemAtPosition(0)).get("NAME")) ? 0 : 1;
		assertEquals("2048", ((Map<?, ?>) list.getItemAtPosition(mp4)).get("SIZE"));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1 - mp4, 1 - mp4);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(root, "clip.3gp").exists());
		scanned(list, 1);

		list.performItemClick(null, 0, 0);
		Intent play = shadowOf(demo).getNextStartedActivity();
		assertEquals(new File(root, "movies/lesson.mp4").getAbsolutePath(), play.getStringExtra("title"));
		VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.video_view);
		// The player is given the bare path as its video URI.
		assertEquals(play.getStringExtra("title"), shadowOf(video).getVideoURIString());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
	}

	@Test
	public void theScanReleasesThePlayerThatItReadsEachVideoWith() throws IOException {
		write(new File(Environment.getExternalStorageDirectory(), "clip.mp4"), 512);
		GetFile scan = new GetFile();
		assertEquals(1, scan.getFiles().size());
		// END is the shadow's state after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(scan.mediaPlayer).getState());
	}
}
