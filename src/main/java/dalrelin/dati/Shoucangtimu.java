/*
 * Pages through the question ids in the shared static questionIds as a quiz of two alternating
 * pages. onCreate adds three ids, opens the question bank (copied from a raw resource to external
 * storage on first use) and loads position 1. Horizontal swipes in onTouchEvent then step forward
 * or back, calling biangengtimu1 or biangengtimu2 by the parity of the position. Each of these
 * queries the jiazhao table and fills its page's text and asset image. Each load also overwrites
 * rightanswer, which onClick compares with the tapped option to choose a highlight or a scale
 * animation. The database stays open until onDestroy.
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
import android.view.View.OnClickListener;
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
import java.util.Random;
import java.util.Vector;

import dalrelin.cu.Main;

/**
 * Paging screen for the question ids held in questionIds. Two pages alternate inside
 * viewFlipper: odd positions load into the first set of views (biangengtimu1) and even positions
 * into the second (biangengtimu2).
 */
public class Shoucangtimu extends Main implements OnClickListener {
	/**
	 * Shows biangeng as it stands during each load, so it reads the 1-based position that was just
	 * loaded.
	 */
	private TextView tihao;
	/**
	 * Each swipe sets it to the loaded position plus one. Forward swipes are allowed while it is
	 * at most questionIds.size(), and backward swipes while it is above 2. It stays 1 after
	 * onCreate, so a backward swipe before any forward one only shows the first-question toast.
	 */
	int dqs = 1;// 当前题号
	/**
	 * biangeng is the 1-based position in questionIds of the next question to load. After each
	 * load, dqs becomes one more than the position just loaded.
	 */
	int biangeng = 1;// 变更题号
	/**
	 * Each forward swipe sets it to 2 and the next backward swipe clears it. That backward swipe
	 * first takes 2 off biangeng, because a forward load leaves biangeng one past the loaded
	 * position and the target is one before it.
	 */
	int xiangqian = 0;// 前一题
	/**
	 * Each backward swipe sets it to 1 and the next forward swipe clears it. That forward swipe
	 * first adds 2 to biangeng, because a backward load leaves biangeng one below the loaded
	 * position.
	 */
	int xianghou = 0;// 后一题

	private Button rightanswerbtn;// 正确答案
	private Button save;// 保存
	/**
	 * Coordinates of the first pointer in the latest touch event; only events with Y strictly
	 * between 100 and 705 are handled.
	 */
	float X;
	float Y;
	TextView question1;
	TextView answer11;
	TextView answer12;
	TextView answer13;
	TextView answer14;
	TextView question2;
	TextView answer21;
	TextView answer22;
	TextView answer23;
	TextView answer24;
	ImageView che_1a;
	ImageView che_1b;
	ImageView che_1c;
	ImageView che_1d;
	ImageView che_2a;
	ImageView che_2b;
	ImageView che_2c;
	ImageView che_2d;
	ImageView question_tu1;
	ImageView question_tu2;
	/**
	 * Set from the tupian and tihao columns of the row loaded into page one (the tu2 pair does the
	 * same for page two). tutu1 names the asset image, and both keep their old values when a
	 * lookup finds no row.
	 */
	String panduantu1;
	String tutu1;
	String panduantu2;
	String tutu2;
	// 设置数据库
	private SQLiteDatabase database;
	// 获取SD卡的目录
	private final String DATABASE_PATH = android.os.Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/question";
	private final String DATABASE_FILENAME = "question.db";

	String[] questionImage;// 题目中的图片
	/**
	 * X at the last ACTION_DOWN. The ACTION_UP X is compared with it to pick the direction, and an
	 * unchanged X does nothing.
	 */
	float startX;
	ViewFlipper viewFlipper;// 动画viewFlipper
	/**
	 * Every load that finds a row overwrites it with that row's rightanswer column, so it belongs
	 * to the most recently loaded question, whichever page that is on. The initial text "null"
	 * matches none of the codes 1 to 4.
	 */
	String rightanswer = "null";// 正确答案

	/**
	 * Static, so it outlives this activity and is shared with anything else that reads
	 * Shoucangtimu.questionIds.
	 */
	static Vector<Integer> questionIds = new Vector<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daanche);
		TextView tt = (TextView) findViewById(R.id.txt_labe3);

		// 题号列表, each added once however often the screen is made
		if (!questionIds.contains(700)) questionIds.add(700);
		if (!questionIds.contains(222)) questionIds.add(222);
		if (!questionIds.contains(44)) questionIds.add(44);

		// questionIds is not cleared here, so this count also includes ids appended earlier.
		String zong = Integer.toString(questionIds.size());
		tt.setText(zong);

		question_tu1 = (ImageView) findViewById(R.id.question1_tupian);
		question_tu2 = (ImageView) findViewById(R.id.question2_tupian);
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
		rightanswerbtn = (Button) findViewById(R.id.btn_mode);
		save = (Button) findViewById(R.id.btn_favor);
		rightanswerbtn.setOnClickListener(this);
		save.setOnClickListener(this);
		tihao = (TextView) findViewById(R.id.txt_labe1);

		// Must come before the first load below, since biangengtimu1 queries database.
		database = openDatabase();// 打开数据库
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		// Loads position 1 (index 0) into page one, so tihao shows 1. biangeng then becomes 2, so
		// the first forward swipe loads position 2 into page two.
		biangengtimu1(questionIds.get(biangeng - 1));
		biangeng++;
	}

	// 监听滑动
	public boolean onTouchEvent(MotionEvent event) {
		Y = event.getY(0);
		X = event.getX(0);
		if (Y > 100 && Y < 705) {
			switch (event.getAction()) {
			// 当按下时
			case MotionEvent.ACTION_DOWN: {
				System.out.println("键盘按下时::" + dqs);
				startX = event.getX();
				break;
			}
			// 当离开时
			case MotionEvent.ACTION_UP:
				// Movement to the right steps back one question; movement to the left, in the else
				// branch, steps forward.
				if (event.getX() > startX) {
					// 当前题目大于第二题显示后退动画
					if (dqs > 2) {
						// Trace with three ids: after two forward swipes, position 3 is loaded and
						// biangeng is 4. Here biangeng drops to 2, which is even, so page two gets
						// index 1, dqs becomes 3 and biangeng becomes 1. The next backward swipe
						// skips this step, loads position 1 into page one and leaves dqs at 2,
						// which blocks further backward swipes.
						if (xiangqian == 2) {
							biangeng -= 2;
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1));
								dqs = biangeng + 1;
								biangeng -= 1;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1));

								dqs = biangeng + 1;
								biangeng -= 1;
							}
							xiangqian = 0;
						} else if (biangeng % 2 == 0) {
							biangengtimu2(questionIds.get(biangeng - 1));
							dqs = biangeng + 1;
							biangeng -= 1;
						} else {
							biangengtimu1(questionIds.get(biangeng - 1));

							dqs = biangeng + 1;
							biangeng -= 1;
						}
						// The animations are set before the flip so that they apply to this
						// switch.
						viewFlipper.setInAnimation(this, R.anim.in_lefttoright);
						viewFlipper.setOutAnimation(this,
								R.anim.out_lefttoright);
						viewFlipper.showNext();
						xianghou = 1;
						// Leaves the switch. When dqs is too small, the toast runs instead and
						// control reaches the break after the direction checks.
						break;
					} else {
						Toast.makeText(getBaseContext(), "以至第一题!",
								Toast.LENGTH_SHORT).show();
					}

				} else if (event.getX() < startX) {
					// 当前题目未到最后一题时显示前进动画
					if (dqs < (questionIds.size() + 1)) {

						// Trace: after backing up to position 1, biangeng is 0. Adding 2 gives 2,
						// which is even, so page two gets index 1, dqs becomes 3 and biangeng
						// becomes 3, ready for position 3.
						if (xianghou == 1) {
							biangeng += 2;
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1));
								dqs = biangeng + 1;
								biangeng += 1;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1));

								dqs = biangeng + 1;
								biangeng += 1;
							}
							xianghou = 0;
						} else if (biangeng % 2 == 0) {
							biangengtimu2(questionIds.get(biangeng - 1));
							dqs = biangeng + 1;
							biangeng += 1;
						} else {
							biangengtimu1(questionIds.get(biangeng - 1));

							dqs = biangeng + 1;
							biangeng += 1;
						}

						// 设置动画效果
						viewFlipper.setInAnimation(this, R.anim.in_righttoleft);
						viewFlipper.setOutAnimation(this,
								R.anim.out_righttoleft);

						viewFlipper.showPrevious();

						// Marks the last move as forward, so the next backward swipe knows to take
						// 2 off biangeng.
						xiangqian = 2;

						break;
					} else {
						Toast.makeText(getBaseContext(), "以至最后一题!",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		}
		// The event is passed on whether or not it was handled above.
		return super.onTouchEvent(event);
	}

	// 奇数题目的变更
	public void biangengtimu1(int id) {
		// These placeholders are shown when no row matches id or the query throws, for example
		// with a null database after openDatabase failed. panduantu1, tutu1 and rightanswer are
		// not reset, so in that case they keep the previous question's values.
		String question = "未找到题目(数据库读取错误)";
		String answerA = "未找到A";
		String answerB = "未找到B";
		String answerC = "未找到C";
		String answerD = "未找到D";

		System.out.println("查找数据库之前!");

		try {
			// id is bound to the single ? as text, and only the first matching row is read.
			Cursor cursor = database.rawQuery(
					"select * from jiazhao where id=?", new String[] { Integer
							.toString(id) });
			// 如果有数据，则提取出来。
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				question = cursor.getString(cursor.getColumnIndex("question")); // 读取题目
				answerA = cursor.getString(cursor.getColumnIndex("answerA")); // 读取A答案
				answerB = cursor.getString(cursor.getColumnIndex("answerB")); // 读取B答案
				answerC = cursor.getString(cursor.getColumnIndex("answerC")); // 读取C答案
				answerD = cursor.getString(cursor.getColumnIndex("answerD")); // 读取D答案
				panduantu1 = cursor.getString(cursor.getColumnIndex("tupian"));// 用于图片调用
				tutu1 = cursor.getString(cursor.getColumnIndex("tihao"));// 图号
				rightanswer = cursor.getString(cursor
						.getColumnIndex("rightanswer")); // 读取正确答案
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 以下是加载题目和答案
		question_tu1.setImageBitmap(getImageFromAssetsFile("questionImages/"
				+ tutu1 + ".jpg"));
		question1.setText(question);
		answer11.setText(answerA);
		answer12.setText(answerB);
		answer13.setText(answerC);
		answer14.setText(answerD);
		// biangeng still holds the position being loaded, because onCreate and onTouchEvent change
		// it only after this call returns.
		tihao.setText(Integer.toString(biangeng));

	}

	// 偶数题目的变更
	public void biangengtimu2(int id) {
		// Unlike page one, the fallbacks here are null, so a missing row or a failed query passes
		// null to the page-two text views.
		String question = null;
		String answerA = null;
		String answerB = null;
		String answerC = null;
		String answerD = null;
		try {
			Cursor cursor = database.rawQuery(
					"select * from jiazhao where id=?", new String[] { Integer
							.toString(id) });
			// 如果有数据，则提取出来。
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				question = cursor.getString(cursor.getColumnIndex("question")); // 读取题目
				answerA = cursor.getString(cursor.getColumnIndex("answerA")); // 读取A答案
				answerB = cursor.getString(cursor.getColumnIndex("answerB")); // 读取B答案
				answerC = cursor.getString(cursor.getColumnIndex("answerC")); // 读取C答案
				answerD = cursor.getString(cursor.getColumnIndex("answerD")); // 读取D答案
				panduantu2 = cursor.getString(cursor.getColumnIndex("tupian"));// 用于图片调用
				tutu2 = cursor.getString(cursor.getColumnIndex("tihao"));// 图号
				rightanswer = cursor.getString(cursor
						.getColumnIndex("rightanswer")); // 读取正确答案
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 以下是加载题目和答案
		question_tu2.setImageBitmap(getImageFromAssetsFile("questionImages/"
				+ tutu2 + ".jpg"));
		question2.setText(question);
		answer21.setText(answerA);
		answer22.setText(answerB);
		answer23.setText(answerC);
		answer24.setText(answerD);
		// Shows the same position number as page one would, so tihao does not reveal which page is
		// in use.
		tihao.setText(Integer.toString(biangeng));
	}

	// 打开数据库
	private SQLiteDatabase openDatabase() {
		// Stays null if anything below throws; the exception is printed.
		SQLiteDatabase database = null;
		try {
			// The copy runs only when this file is absent, so an existing file is reused as it is,
			// even if the raw resource differs.
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only this one directory level and its result is not checked. If the
			// directory is still missing, the FileOutputStream below throws and is caught.
			if (!dir.exists())
				dir.mkdir();
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = getResources()
						.openRawResource(R.raw.question);
				// written under another name first, so that a copy cut short is never taken for the bank
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".part");
				// Copies in chunks of 8192 bytes until read returns -1 at the end of the stream.
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				new File(databaseFilename + ".part").renameTo(new File(databaseFilename));
			}
			// Opened read-write, and kept in the field until onDestroy.
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}

	@Override
	public void onClick(View v) {
		// Answer codes "1" to "4" select the A to D cars. Tapping a car plays its letter's
		// highlight animation when it is the right option, and che_scale otherwise.
		switch (v.getId()) {

		case R.id.btn_mode:// 正确答案
			// The button highlights the right car on both rows, since rightanswer does not record
			// which page it came from. One AnimationSet instance is started on both views.
			if (rightanswer.equals("1")) {
				AnimationSet anim_a = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_a_dong);
				che_1a.startAnimation(anim_a);
				che_2a.startAnimation(anim_a);
			} else if (rightanswer.equals("2")) {
				AnimationSet anim_b = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_b_dong);
				che_1b.startAnimation(anim_b);
				che_2b.startAnimation(anim_b);

			} else if (rightanswer.equals("3")) {
				AnimationSet anim_c = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_c_dong);
				che_1c.startAnimation(anim_c);
				che_2c.startAnimation(anim_c);
			} else if (rightanswer.equals("4")) {
				AnimationSet anim_d = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_d_dong);
				che_1d.startAnimation(anim_d);
				che_2d.startAnimation(anim_d);
			}
			break;

		// 点击第一排
		case R.id.che_b1:// 第一排B车
			// Cars in row one are checked against the latest load's rightanswer, whichever page
			// that load filled.
			if (rightanswer.equals("2")) {
				AnimationSet anim_b = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_b_dong);
				che_1b.startAnimation(anim_b);

			} else {
				AnimationSet scale = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_1b.startAnimation(scale);

			}
			break;
		case R.id.che_c1:// ___C车
			if (rightanswer.equals("3")) {
				AnimationSet anim_c = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_c_dong);
				che_1c.startAnimation(anim_c);
			} else {
				AnimationSet scale = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_1c.startAnimation(scale);
			}
			break;
		case R.id.che_d1:// _____D车
			if (rightanswer.equals("4")) {

				AnimationSet anim_d = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_d_dong);
				che_1d.startAnimation(anim_d);
			} else {
				AnimationSet scale = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_1d.startAnimation(scale);
			}
			break;
		case R.id.che_a1:// A车
			if (rightanswer.equals("1")) {
				AnimationSet anim_a = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_a_dong);
				che_1a.startAnimation(anim_a);
			} else {
				AnimationSet scale = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_1a.startAnimation(scale);
			}
			break;

		// 点击第二排
		case R.id.che_b2:// 第二排B车
			// Row two repeats row one's checks on the che_2 views.
			if (rightanswer.equals("2")) {
				AnimationSet anim_b = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_b_dong);
				che_2b.startAnimation(anim_b);

			} else {
				AnimationSet scale = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_2b.startAnimation(scale);

			}
			break;
		case R.id.che_c2:// ___C车
			if (rightanswer.equals("3")) {
				AnimationSet anim_c = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_c_dong);
				che_2c.startAnimation(anim_c);
			} else {
				AnimationSet scale = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_2c.startAnimation(scale);
			}
			break;
		case R.id.che_d2:// _____D车
			if (rightanswer.equals("4")) {

				AnimationSet anim_d = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_d_dong);
				che_2d.startAnimation(anim_d);
			} else {
				AnimationSet scale = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_2d.startAnimation(scale);
			}
			break;
		case R.id.che_a2:// A车
			System.out.println("你选择了a2");
			if (rightanswer.equals("1")) {
				AnimationSet anim_a = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_a_dong);
				che_2a.startAnimation(anim_a);
			} else {
				AnimationSet scale = (AnimationSet) AnimationUtils
						.loadAnimation(this, R.anim.che_scale);
				che_2a.startAnimation(scale);
			}
			break;
		}

	}

	// 从assets中读取图片
	private Bitmap getImageFromAssetsFile(String fileName) {
		// Returns null when the asset cannot be opened, and BitmapFactory.decodeStream also gives
		// null for data it cannot decode. Callers pass the result straight to setImageBitmap.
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

	/**
	 * Appends to questionIds a random order of the ids 1 to n without clearing it first.
	 */
	public void MyRandom() {
		// n is both the number of ids appended and the largest id, and bool[k] marks id k + 1 as
		// already used.
		int n = 720;
		Random rand = new Random();
		boolean[] bool = new boolean[n];
		int randInt = 0;
		for (int i = 0; i < n; i++) {
			// Draws again until an unused slot comes up, so later rounds take longer: with 719 ids
			// taken, the last one needs about 720 draws on average.
			do {
				randInt = rand.nextInt(n);
			} while (bool[randInt]);

			bool[randInt] = true;
			questionIds.add(randInt + 1);
			System.out.println(randInt + 1);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when openDatabase returned null after an exception.
		if (database != null)
			database.close();
	}
}
