/*
 * Robolectric tests for the reading screens: two text screens, an external-storage browser and a
 * voice chapter reader. The helper text reads a TextView by id. The helper row reads the "text"
 * value of a list row, which the screens keep as a map. The browser test builds a small folder
 * tree under the storage root before the activity starts, so the first listing already holds it.
 * The voice test goes from the chapter chooser to the reader through the intent the chooser
 * starts.
 */
package dalrelin.dushu;

import static dalrelin.kaishi.KaishiTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import dalrelin.dati.R;

@RunWith(RobolectricTestRunner.class)
public class DushuTest {
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String row(ListView list, int position) {
		return (String) ((Map<?, ?>) list.getItemAtPosition(position)).get("text");
	}

	@Test
	public void tipsAndDrinkDrivingRulesShowTheirTexts() {
		assertTrue(text(Robolectric.setupActivity(Tishi.class), R.id.tishi).startsWith("车考提示"));
		assertTrue(text(Robolectric.setupActivity(Jiujiaxingui.class), R.id.Text01).startsWith("酒驾新规"));
	}

	@Test
	public void sdCardBrowserGoesIntoFoldersAndShowsTextFiles() throws IOException {
		File root = Environment.getExternalStorageDirectory();
		File notes = new File(root, "notes");
		// mkdirs makes notes and its subfolder old in one call, so the browser has a folder inside
		// a folder to walk into and back out of.
		new File(notes, "old").mkdirs();
		FileOutputStream out = new FileOutputStream(new File(notes, "a.txt"));
		out.write("考前复习".getBytes("UTF-8"));
		out.close();
		new File(root, "b.txt").createNewFile();

		DuquSD duqu = Robolectric.setupActivity(DuquSD.class);
		ListView list = (ListView) duqu.findViewById(android.R.id.list);
		assertEquals(root.getAbsolutePath(), text(duqu, R.id.mPath));
		assertEquals("notes", row(list, 0));
		assertEquals("b.txt", row(list, list.getCount() - 1));

		// Inside notes, row 0 leads to the root and the folder and file entries come after row 1;
		// row 3 is a.txt, whose UTF-8 text the dialog shows.
		list.performItemClick(null, 0, 0);
		assertEquals(notes.getAbsolutePath(), text(duqu, R.id.mPath));
		assertEquals("返回根目录", row(list, 0));
		assertEquals("old", row(list, 2));
		list.performItemClick(null, 3, 3);
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("a.txt", shown.getTitle());
		assertEquals("考前复习", shown.getMessage());

		// Row 2 enters old, and its row 1 then leads one level up to notes, while row 0 leads
		// straight to the root.
		list.performItemClick(null, 2, 2);
		list.performItemClick(null, 1, 1);
		assertEquals(notes.getAbsolutePath(), text(duqu, R.id.mPath));
		list.performItemClick(null, 0, 0);
		assertEquals(root.getAbsolutePath(), text(duqu, R.id.mPath));
	}

	@Test
	public void voiceReadingShowsTheChapterAndTheMenuReadsItAloud() {
		Yuyinzhangjie zhangjie = Robolectric.setupActivity(Yuyinzhangjie.class);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		zhangjie.findViewById(R.id.next5).performClick();
		Intent intent = shadowOf(zhangjie).getNextStartedActivity();
		Yuyinduti duti = Robolectric.buildActivity(Yuyinduti.class, intent).setup().get();
		assertTrue(text(duti, R.id.yuyin).startsWith("第五章"));

		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The shadow engine does not report ready by itself, so the test calls onInit with SUCCESS
		// before menu item 1 asks it to speak.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		menu(duti).performItemClick(null, 1, 1);
		assertEquals(text(duti, R.id.yuyin), shadowOf(tts).getLastSpokenText());
	}
}
