/*
 * Shows multiple-choice questions from the jiazhao table of a SQLite file, one at a time, and lets
 * the user swipe between them, tap an option or ask for the right answer. onCreate opens the
 * database, copying the bundled one to external storage on first run, and loads id 1. onTouchEvent
 * turns horizontal swipes into id changes and hands each id to one of two loaders, which fill two
 * parallel sets of views and set the shared fields rightanswer and dqid. onClick compares tapped
 * options with rightanswer and adds dqid to the static lists of Cuoti or Shoucangtimu. The
 * database stays open until onDestroy closes it.
 */
package dalrelin.dati;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import dalrelin.cu.Main;

public class Dati extends Main implements View.OnClickListener {

	/**
	 * Root of external storage plus "/question"; openDatabase creates this directory and keeps the
	 * copied file in it.
	 */
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/question";

	private final String DATABASE_FILENAME = "question.db";
	/**
	 * Null when openDatabase failed; each query then throws inside the loaders' try blocks, so the
	 * placeholder texts are shown instead.
	 */
	private SQLiteDatabase database;
	ViewFlipper viewFlipper;
	TextView question1, question2, answer11, answer12, answer13, answer14,
			answer21, answer22, answer23, answer24;
	
	ImageView question_tu1,question_tu2;
	String[] questionImage;
	private Button rightanswerbtn, save;
	private TextView tihao;
	ImageView che_1a, che_1b, che_1c, che_1d, che_2a, che_2b, che_2c, che_2d,
			iv;
	/**
	 * After each swipe, dqs is one more than the id on screen (id 2 shown gives dqs 3), and the
	 * swipe limits test it. biangeng is the next id to load in the direction of the last swipe:
	 * the shown id plus one after a forward swipe, the shown id minus one after a backward swipe.
	 */
	int dqs = 1, biangeng = 1;
	/**
	 * Direction flags: xiangqian becomes 2 after a forward swipe and xianghou 1 after a backward
	 * one; each is cleared when a swipe the other way has used it to shift biangeng by two.
	 */
	int xiangqian = 0, xianghou = 0;
	/**
	 * X position at ACTION_DOWN, compared with the ACTION_UP position to tell the swipe direction;
	 * an up at exactly startX changes nothing.
	 */
	float startX;
	float X;
	float Y;
	/**
	 * panduantu1 and panduantu2 hold each page's tihao column, which names its image. rightanswer
	 * holds "1" to "4" for options A to D of the row loaded last; it starts as "null", so no
	 * option matches before a load.
	 */
	String panduantu1, panduantu2, rightanswer = "null";
	// id of the question on screen, which a wrong tap and 收藏 add to their lists
	int dqid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daanche);

		question_tu1= (ImageView) findViewById(R.id.question1_tupian);
		question_tu2= (ImageView) findViewById(R.id.question2_tupian);
		
		question1 = (TextView) findViewById(R.id.question1);
		question2 = (TextView) findViewById(R.id.question2);

		answer11 = (TextView) findViewById(R.id.answer11);
		answer12 = (TextView) findViewById(R.id.answer12);
		answer13 = (TextView) findViewById(R.id.answer13);
		answer14 = (TextView) findViewById(R.id.answer14);

		answer21 = (TextView) findViewById(R.id.answer21);
		answer22 = (TextView) findViewById(R.id.answer22);
		answer23 = (TextView) findViewById(R.id.answer23);
		answer24 = (TextView) findViewById(R.id.answer24);


		che_1a = (ImageView) findViewById(R.id.che_a1);
		che_1b = (ImageView) findViewById(R.id.che_b1);
		che_1c = (ImageView) findViewById(R.id.che_c1);
		che_1d = (ImageView) findViewById(R.id.che_d1);
		che_2a = (ImageView) findViewById(R.id.che_a2);
		che_2b = (ImageView) findViewById(R.id.che_b2);
		che_2c = (ImageView) findViewById(R.id.che_c2);
		che_2d = (ImageView) findViewById(R.id.che_d2);

		che_1a.setOnClickListener(this);
		che_1b.setOnClickListener(this);
		che_1c.setOnClickListener(this);
		che_1d.setOnClickListener(this);
		che_2a.setOnClickListener(this);
		che_2b.setOnClickListener(this);
		che_2c.setOnClickListener(this);
		che_2d.setOnClickListener(this);

		rightanswerbtn = (Button) this.findViewById(R.id.btn_mode);
		save = (Button) this.findViewById(R.id.btn_favor);

		rightanswerbtn.setOnClickListener(this);
		save.setOnClickListener(this);

		tihao = (TextView) findViewById(R.id.txt_labe1);
		// Must come before the first load, which queries database.
		database = openDatabase();

		// Loads id 1 onto page 1 and leaves biangeng at 2, the next id forward, while dqs stays 1.
		biangengtimu1(biangeng);
		biangeng++;
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Coordinates are in pixels, so the 100 to 705 band tested below is a fixed pixel range
		// whatever the screen size.
		Y = event.getY(0);
		X = event.getX(0);
		System.out.println("当前是第" + dqs + "题");
		// only swipes inside the question area change the question
		if (Y > 100 & Y < 705) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				System.out.println("键盘按下时::" + biangeng);
				startX = event.getX();
				break;
			}

			case MotionEvent.ACTION_UP: {
				if (event.getX() > startX) {// swipe right: previous question
					// dqs > 2 means the shown id is above 1; with id 1 shown, dqs is 2 (or 1
					// before any swipe) and the toast appears instead.
					if (dqs > 2) {
						// After a forward swipe biangeng points one past the shown id, so going
						// back must first subtract two: id 3 shown with biangeng 4 gives 2, which
						// is loaded, then biangeng becomes 1.
						if (xiangqian == 2) {
							biangeng = biangeng - 2;
							// Even ids fill the page 2 views and odd ids the page 1 views, so
							// successive questions alternate between the two sets.
							if (biangeng % 2 == 0) {
								biangengtimu2(biangeng);
								dqs = (biangeng + 1);
								biangeng = biangeng - 1;
							} else {
								biangengtimu1(biangeng);
								dqs = (biangeng + 1);
								biangeng = biangeng - 1;
							}
							xiangqian = 0;
						} else {
							if (biangeng % 2 == 0) {
								biangengtimu2(biangeng);
								dqs = (biangeng + 1);
								biangeng = biangeng - 1;
							} else {
								biangengtimu1(biangeng);
								dqs = (biangeng + 1);
								biangeng = biangeng - 1;
							}
						}
						viewFlipper.setInAnimation(this,
								R.anim.in_lefttoright);
						viewFlipper.setOutAnimation(this,
								R.anim.out_lefttoright);
						viewFlipper.showNext();
						xianghou = 1;
					} else {
						Toast.makeText(getBaseContext(), "已至第一题!",
								Toast.LENGTH_SHORT).show();
					}
				} else if (event.getX() < startX) {// swipe left: next question
					// Forward swipes continue until id 719 is on screen, where dqs reaches 720.
					if (dqs < 720) {
						// After a backward swipe biangeng is one below the shown id, so going
						// forward adds two first: id 2 shown with biangeng 1 gives 3, which is
						// loaded, then biangeng becomes 4.
						if (xianghou == 1) {
							biangeng = biangeng + 2;
							if (biangeng % 2 == 0) {
								biangengtimu2(biangeng);
								dqs = (biangeng + 1);
								biangeng = biangeng + 1;
							} else {
								biangengtimu1(biangeng);
								dqs = (biangeng + 1);
								biangeng = biangeng + 1;
							}
							xianghou = 0;
						} else {
							if (biangeng % 2 == 0) {
								biangengtimu2(biangeng);
								dqs = (biangeng + 1);
								biangeng = biangeng + 1;
							} else {
								biangengtimu1(biangeng);
								dqs = (biangeng + 1);
								biangeng = biangeng + 1;
							}
						}
						viewFlipper.setInAnimation(this,
								R.anim.in_righttoleft);
						viewFlipper.setOutAnimation(this,
								R.anim.out_righttoleft);
						viewFlipper.showPrevious();
						xiangqian = 2;
					} else {
						Toast.makeText(getBaseContext(), "以至最后一题!",
								Toast.LENGTH_SHORT).show();
					}
				}

				System.out.println("键盘抬起时::" + biangeng);
				break;

			}
			}

		}
		// Every event goes on to the superclass, whether it falls inside the band or not.
		return super.onTouchEvent(event);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The page 1 and page 2 option views test the same rightanswer, which belongs to the row
		// loaded last, the one the flipper has just shown.
		case R.id.che_a1:
			// "1" means option A. Every wrong tap adds the id on screen.
			if (rightanswer.equals("1")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_a_dong);
				che_1a.startAnimation(set1);
			} else {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_1a.startAnimation(set1);
				// dqid is the id last passed to a loader, so this records the question currently
				// shown.
				Cuoti.questionIds.add(dqid);
			}
			break;

		case R.id.che_b1:
			if (rightanswer.equals("2")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_b_dong);
				che_1b.startAnimation(set1);
			} else {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_1b.startAnimation(set1);
				Cuoti.questionIds.add(dqid);
			}
			break;

		case R.id.che_c1:
			if (rightanswer.equals("3")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_c_dong);
				che_1c.startAnimation(set1);
			} else {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_1c.startAnimation(set1);
				Cuoti.questionIds.add(dqid);
			}
			break;

		case R.id.che_d1:
			if (rightanswer.equals("4")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_d_dong);
				che_1d.startAnimation(set1);
			} else {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_1d.startAnimation(set1);
				Cuoti.questionIds.add(dqid);
			}
			break;

		case R.id.che_a2:
			System.out.println("你选择了a2");
			if (rightanswer.equals("1")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_a_dong);
				che_2a.startAnimation(set1);
			} else {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_2a.startAnimation(set1);
				Cuoti.questionIds.add(dqid);
			}
			break;

		case R.id.che_b2:
			if (rightanswer.equals("2")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_b_dong);
				che_2b.startAnimation(set1);
			} else {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_2b.startAnimation(set1);
				Cuoti.questionIds.add(dqid);
			}
			break;

		case R.id.che_c2:
			if (rightanswer.equals("3")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_c_dong);
				che_2c.startAnimation(set1);
			} else {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_2c.startAnimation(set1);
				Cuoti.questionIds.add(dqid);
			}
			break;

		case R.id.che_d2:
			if (rightanswer.equals("4")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_d_dong);
				che_2d.startAnimation(set1);
			} else {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_2d.startAnimation(set1);
				Cuoti.questionIds.add(dqid);
			}
			break;

		case R.id.btn_mode:// show the right answer
			// One AnimationSet is started on the matching view of both pages; any other value of
			// rightanswer, including the initial "null", animates nothing.
			if (rightanswer.equals("1")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_a_dong);
				che_1a.startAnimation(set1);
				che_2a.startAnimation(set1);
			} else if (rightanswer.equals("2")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_b_dong);
				che_1b.startAnimation(set1);
				che_2b.startAnimation(set1);
			} else if (rightanswer.equals("3")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_c_dong);
				che_1c.startAnimation(set1);
				che_2c.startAnimation(set1);

			} else if (rightanswer.equals("4")) {
				AnimationSet set1 = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_d_dong);
				che_1d.startAnimation(set1);
				che_2d.startAnimation(set1);
			}
			break;

		case R.id.btn_favor:// add the current question to the favourites
			// Records the same dqid the wrong-answer cases use.
			Shoucangtimu.questionIds.add(dqid);
			Toast.makeText(getApplicationContext(), "收藏此题", Toast.LENGTH_SHORT).show();

			break;

		}

	}

	/**
	 * Loads the row with this id into the page 1 views. If the id is unknown or the read fails, the
	 * placeholder texts are shown. tihao shows the field biangeng, which callers set to the loaded
	 * id before calling.
	 */
	public void biangengtimu1(int id) {
		// Set before the query, so taps record this id even when no row matches.
		dqid = id;

		// Placeholders stay on screen when the query finds no row or throws.
		String question = "未找到题目(数据库读取错误)";
		String answerA = "未找到A";
		String answerB = "未找到B";
		String answerC = "未找到C";
		String answerD = "未找到D";
		System.out.println("查找数据库之前!");

		try {
			Cursor cursor = database.rawQuery("select * from jiazhao where id=?",
					new String[] { Integer.toString(id) });

			// With zero rows, panduantu1 and rightanswer keep the values of the previous load, so
			// taps are judged against that earlier answer.
			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				question = cursor.getString(cursor.getColumnIndex("question"));
				answerA = cursor.getString(cursor.getColumnIndex("answerA"));
				answerB = cursor.getString(cursor.getColumnIndex("answerB"));
				answerC = cursor.getString(cursor.getColumnIndex("answerC"));
				answerD = cursor.getString(cursor.getColumnIndex("answerD"));
				panduantu1 = cursor.getString(cursor.getColumnIndex("tihao"));
				rightanswer = cursor.getString(cursor
						.getColumnIndex("rightanswer"));

			}
			// Reached only when the query and reads succeed; an exception goes straight to the
			// catch block.
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		// The image path is built from the row's tihao. A missing asset yields a null bitmap,
		// which clears the view.
		question_tu1.setImageBitmap(getImageFromAssetsFile("questionImages/"+panduantu1+".jpg"));
		question1.setText(question);
		answer11.setText(answerA);
		answer12.setText(answerB);
		answer13.setText(answerC);
		answer14.setText(answerD);
		tihao.setText(Integer.toString(biangeng));
	}

	/**
	 * Same as biangengtimu1 for the page 2 views, except that the placeholders are null, so a
	 * missing row or a failed read leaves this page's TextViews empty.
	 */
	public void biangengtimu2(int id) {
		dqid = id;

		String question = null;
		String answerA = null;
		String answerB = null;
		String answerC = null;
		String answerD = null;

		try {
			Cursor cursor = database.rawQuery("select * from jiazhao where id=?",
					new String[] { Integer.toString(id) });

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				question = cursor.getString(cursor.getColumnIndex("question"));
				answerA = cursor.getString(cursor.getColumnIndex("answerA"));
				answerB = cursor.getString(cursor.getColumnIndex("answerB"));
				answerC = cursor.getString(cursor.getColumnIndex("answerC"));
				answerD = cursor.getString(cursor.getColumnIndex("answerD"));
				panduantu2 = cursor.getString(cursor.getColumnIndex("tihao"));
				rightanswer = cursor.getString(cursor
						.getColumnIndex("rightanswer"));

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();

		}

		// A missing row keeps the previous panduantu2 and reloads that image; before any row has
		// set it, concatenation yields "questionImages/null.jpg".
		question_tu2.setImageBitmap(getImageFromAssetsFile("questionImages/"+panduantu2+".jpg"));
		question2.setText(question);
		answer21.setText(answerA);
		answer22.setText(answerB);
		answer23.setText(answerC);
		answer24.setText(answerD);
		tihao.setText(Integer.toString(biangeng));
	}

	/**
	 * The bundled database is copied to external storage only when no file exists there yet. An
	 * existing copy is never overwritten, so a changed raw resource does not reach installs that
	 * already have one. mkdir creates only the last directory level. Any exception is printed and
	 * yields null.
	 */
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			// Full path of the working copy, for example <external storage>/question/question.db.
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists())
			{
				dir.mkdir();
			}
			if (!(new File(databaseFilename)).exists()) {
				// copy the bundled database from res/raw on first run
				InputStream is = this.getResources().openRawResource(
						R.raw.question);

				// written under another name first, so that a copy cut short is never taken for the bank
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".part");

				
				// Copies in 8 KB chunks; read returns -1 at the end of the stream, which ends the
				// loop.
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				// The copy takes the final name only after the whole resource is written and both
				// streams are closed; an exception before this point skips the rename and makes
				// the method return null.
				new File(databaseFilename + ".part").renameTo(new File(databaseFilename));
			}
			// Opens the file read-write with the default cursor factory; if the file is absent
			// (for example the rename did not happen), an empty database is created and later
			// queries on jiazhao throw into the loaders' catch blocks.
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);
			return database;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null when the asset cannot be opened or BitmapFactory cannot decode it;
	 * setImageBitmap(null) then leaves the view empty.
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(e);
		}

		return image;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// openDatabase returns null on failure, so the close is guarded.
		if (database != null)
			database.close();
	}

}
