/*
 * Runs a timed 100-question multiple-choice exam. onStart draws 100 distinct question ids once.
 * Each swipe then loads the next or previous question from a SQLite bank into one of two
 * ViewFlipper panels: odd numbers go to panel 1, even to panel 2. Each load stores the row's right
 * option in rightdaan, and a tap on one of the four choice images stores 1 to 4 in answer at the
 * same index. Handing in, by the 交卷 button or by the timer's end clicking it, counts the matching
 * entries and opens Kaoshijieguo with the score.
 */
package dalrelin.dati;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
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
import java.util.Random;
import java.util.Vector;

import dalrelin.cu.Main;

public class Kaoshi extends Main implements View.OnClickListener {

	TextView tihao;
	TextView question1;
	TextView question2;

	ViewFlipper viewFlipper;

	TextView answer11, answer12, answer13, answer14, answer21, answer22,
			answer23, answer24;
	ImageView che_1a, che_1b, che_1c, che_1d, che_2a, che_2b, che_2c, che_2d;
	ImageView question_tu1, question_tu2;
	
	Button jiaojuan,weizuo;
	private TextView txt_time = null;
	/**
	 * The exam length is 0 h 45 min 0 s; starttimer turns it into milliseconds.
	 */
	private long hour = 0;
	private long minute = 45;
	private long second = 0;
	/**
	 * Countdown length in ms; it is still 0 when onCreate builds the first MyCount, and only
	 * starttimer sets it.
	 */
	private long time = 0;

	private SQLiteDatabase database;
	/**
	 * Bank directory on external storage; openDatabase creates it and copies the bank into it when
	 * absent.
	 */
	private final String DATABASE_PATH = android.os.Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/question";
	private final String DATABASE_FILENAME = "question.db";

	String panduantu1, panduantu2;
	int fenshu = 0;
	/**
	 * Chosen option per question index (question number minus 1): 1 to 4 once tapped, 5 before
	 * that.
	 */
	int[] answer = new int[100];
	/**
	 * Right option per question index, read from the bank when that question is loaded; 6 until
	 * then, so a question never shown can't score.
	 */
	int[] rightdaan = new int[100];
	/**
	 * Number of the question on screen, 1 to 100; it bounds the swipes and picks the answer slot.
	 */
	int dqs = 1;
	/**
	 * Next question number to load; after a forward move it sits one above the shown question,
	 * after a backward move one below.
	 */
	int biangeng = 1;
	/**
	 * Set to 2 by a forward move, telling the next backward move to step biangeng back by 2.
	 */
	int xiangqian=0;
	/**
	 * Set to 1 by a backward move, telling the next forward move to step biangeng up by 2.
	 */
	int xianghou=0;
	
	String rightanswer="null";

	float Y;
	float X;
	float startX;

	/**
	 * Static, so every instance of this screen shares it; onStart clears it before MyRandom
	 * appends a new draw, and index n-1 holds question n's id.
	 */
	static Vector<Integer> questionIds = new Vector<Integer>();
	/**
	 * Image names of the rows last loaded into each panel; a lookup that finds no row keeps the
	 * earlier name.
	 */
	String tutu1, tutu2;
	// set once this exam's questions are drawn
	boolean chouti;
	// the running countdown, which 交卷 and the end of the screen stop
	MyCount mc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The sentinels differ (5 against 6), so an unanswered slot never equals an unloaded one
		// when scored.
		for (int i = 0; i < 100; i++) {
			answer[i] = 5;
			rightdaan[i] = 6;
		}

		setContentView(R.layout.kaoshi);

		// Null if opening fails; the loaders then catch the failure and show their defaults.
		database = openDatabase();

		// ----题目图片
		question_tu1 = (ImageView) findViewById(R.id.question1_tupian);
		question_tu2 = (ImageView) findViewById(R.id.question2_tupian);

		// ----题目文字
		question1 = (TextView) findViewById(R.id.question1);
		question2 = (TextView) findViewById(R.id.question2);

		// -----1组答案
		answer11 = (TextView) findViewById(R.id.answer11);
		answer12 = (TextView) findViewById(R.id.answer12);
		answer13 = (TextView) findViewById(R.id.answer13);
		answer14 = (TextView) findViewById(R.id.answer14);

		// ----2组答案
		answer21 = (TextView) findViewById(R.id.answer21);
		answer22 = (TextView) findViewById(R.id.answer22);
		answer23 = (TextView) findViewById(R.id.answer23);
		answer24 = (TextView) findViewById(R.id.answer24);

		// ----选择题1组
		che_1a = (ImageView) findViewById(R.id.che_a1);
		che_1b = (ImageView) findViewById(R.id.che_b1);
		che_1c = (ImageView) findViewById(R.id.che_c1);
		che_1d = (ImageView) findViewById(R.id.che_d1);

		// ----选择题2组
		che_2a = (ImageView) findViewById(R.id.che_a2);
		che_2b = (ImageView) findViewById(R.id.che_b2);
		che_2c = (ImageView) findViewById(R.id.che_c2);
		che_2d = (ImageView) findViewById(R.id.che_d2);

		// ------选择题1组监听事件
		che_1a.setOnClickListener(this);
		che_1b.setOnClickListener(this);
		che_1c.setOnClickListener(this);
		che_1d.setOnClickListener(this);
		// ------选择题2组监听事件
		che_2a.setOnClickListener(this);
		che_2b.setOnClickListener(this);
		che_2c.setOnClickListener(this);
		che_2d.setOnClickListener(this);

		// ---------交卷按钮
		jiaojuan = (Button) findViewById(R.id.jiaojuan);
		jiaojuan.setOnClickListener(this);
		
		//----------题号
		tihao=(TextView) findViewById(R.id.txt_labe1);
		
		//------viewFlipper
		viewFlipper=(ViewFlipper) findViewById(R.id.viewFlipper);

		// nx only serves to call starttimer, which builds and starts the real countdown in mc; nx
		// itself is never started.
		MyCount nx = new MyCount(time, 1000);
		nx.starttimer();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The exam is drawn once: coming back to this screen keeps its questions and answers.
		if (chouti)
			return;
		chouti = true;
		questionIds.clear();
		MyRandom();
		// Shows question 1 in panel 1 and records its right option at index 0; biangeng then
		// becomes 2, the next to load.
		biangengtimu1(questionIds.get(biangeng - 1));
		biangeng++;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Y = event.getY(0);
		X = event.getX(0);

		// Swipes are taken only inside this vertical band of the first pointer, in pixels.
		if (Y > 100 && Y < 705) 
		{
			
			switch (event.getAction()) 
			{
			
			case MotionEvent.ACTION_DOWN:
			{
				// Remembered so that the release can compare X and tell the swipe's direction.
				startX=event.getX();	
				break;
				
			}
				
			case MotionEvent.ACTION_UP:
			{
				if(event.getX()>startX) //判断手势滑动方向--上一题
				{
					if(dqs<=1)
					{
						Toast.makeText(getBaseContext(), "已至第一题!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						if(xiangqian==2)    //判断是否从前面翻页过来的，如果是减2
						{
							// Example: with question 3 shown after a forward move, biangeng is 4;
							// minus 2 loads question 2, sets dqs to 2 and leaves biangeng at 1.
							biangeng=biangeng-2;
							// Even numbers load into panel 2 and odd into panel 1, matching the
							// alternating panels the flipper shows.
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1));
								dqs=biangeng;
								biangeng--;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1));
								dqs=biangeng;
								biangeng--;
							}
							xiangqian=0;
						}
						else   //否则减1
						{
							// After a backward move, biangeng already names the question before
							// the shown one, for example 1 while question 2 is shown.
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1));
								dqs=biangeng;
								biangeng--;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1));
								dqs=biangeng;
								biangeng--;
							}
						}
						
						viewFlipper.setInAnimation(this, R.anim.in_lefttoright);    //启用动画
						viewFlipper.setOutAnimation(this,R.anim.out_lefttoright);
						viewFlipper.showNext();
						// Marks the move as backward for the next forward swipe.
						xianghou=1;
					}
					break;
				}
				else if(event.getX()<startX)  //判断手势滑动方向--下一题
				{
					// 100 is the number of drawn questions; questionIds has no index 100.
					if(dqs>=100)
					{
						Toast.makeText(getBaseContext(), "以至最后一题!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						if(xianghou==1)    //判断是否从后面翻页过来的，如果是加2
						{
							// After a backward move biangeng is one below the shown question: with
							// question 1 shown it is 0, so +2 loads question 2.
							biangeng=biangeng+2;  
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1));
								dqs=biangeng;
								biangeng++;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1));
								dqs=biangeng;
								biangeng++;
							}
							xianghou=0;
						}
						else    //否则加1
						{
							// At start or after a forward move, biangeng already names the next
							// question.
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1));
								dqs=biangeng;
								biangeng++;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1));
								dqs=biangeng;
								biangeng++;
							}
						}
						
						viewFlipper.setInAnimation(this, R.anim.in_righttoleft);  //启用动画
						viewFlipper.setOutAnimation(this, R.anim.out_righttoleft);
						viewFlipper.showPrevious();
						// Marks the move as forward for the next backward swipe.
						xiangqian=2;
					}
					
					break;
				}
			}

			// An ACTION_UP with no horizontal movement falls through to here and changes nothing.
			default:
				break;

			}//switch

		}
			
		
		return super.onTouchEvent(event);
	}

	// ------变更题目1
	public void biangengtimu1(int id) {
		// Placeholders shown when no row matches id or the query fails before reading.
		String question = "未找到题目(数据库读取错误)";
		String answerA = "未找到A";
		String answerB = "未找到B";
		String answerC = "未找到C";
		String answerD = "未找到D";
		try {

			Cursor cursor = database.rawQuery("select * from jiazhao where id=?",
					new String[] { Integer.toString(id) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				question = cursor
						.getString(cursor.getColumnIndex("question"));
				answerA = cursor.getString(cursor.getColumnIndex("answerA"));
				answerB = cursor.getString(cursor.getColumnIndex("answerB"));
				answerC = cursor.getString(cursor.getColumnIndex("answerC"));
				answerD = cursor.getString(cursor.getColumnIndex("answerD"));
				tutu1 = cursor.getString(cursor.getColumnIndex("tihao"));
				// If rightanswer doesn't parse as an int, the throw lands in the catch below; the
				// texts already read are still shown and the sentinel 6 stays.
				rightanswer=cursor.getString(cursor.getColumnIndex("rightanswer"));
				// only a row read for this question sets its right answer; else the sentinel stays
				rightdaan[biangeng-1]=Integer.parseInt(rightanswer);
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An asset that can't be opened yields null, which leaves the image view empty.
		question_tu1.setImageBitmap(getImageFromAssetsFile("questionImages/"+ tutu1 + ".jpg"));
		question1.setText(question);
		answer11.setText(answerA);
		answer12.setText(answerB);
		answer13.setText(answerC);
		answer14.setText(answerD);
		
		// biangeng still equals the number of the question just loaded, since callers change it
		// only after this returns.
		tihao.setText(Integer.toString(biangeng));
		
	}

	// ------变更题目2
	public void biangengtimu2(int id) {
		// Unlike panel 1 there are no placeholders: with no row, the texts are set to null.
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
				tutu2 = cursor.getString(cursor.getColumnIndex("tihao"));
				rightanswer=cursor.getString(cursor.getColumnIndex("rightanswer"));
				// Same rule as panel 1: index biangeng-1 is the loaded question's slot.
				rightdaan[biangeng-1]=Integer.parseInt(rightanswer);
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		question_tu2.setImageBitmap(getImageFromAssetsFile("questionImages/"
				+ tutu2 + ".jpg"));
		question2.setText(question);
		answer21.setText(answerA);
		answer22.setText(answerB);
		answer23.setText(answerC);
		answer24.setText(answerD);
		

		tihao.setText(Integer.toString(biangeng));
	}

	// 打开或创建数据库
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				// mkdir makes only the last directory, so the storage root must already exist.
				dir.mkdir();
			}

			// 判断文件是否存在，不存在则创建
			File dbfile = new File(databaseFilename);
			if (!dbfile.exists()) {

				// 如果文件不存在,这里先取得文件的InputStream文件流，
				// 而这个文件在工程res目录raw目录下，以二进制的格式存在，
				// 然后以FileOutputStream文件写入流的形式，
				// 写入到数据库文件中去，创建该数据库文件。
				InputStream is = this.getResources().openRawResource(
						R.raw.question);

				// written under another name first, so that a copy cut short is never taken for the bank
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".part");
				byte[] buffer = new byte[8192];
				int count = 0;
				// Copies in 8 KB chunks until read reports the end of the resource.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				new File(databaseFilename + ".part").renameTo(new File(databaseFilename));

			}
			// Any failure above is only logged, and the method then returns null.
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return database;
	}

	// ***************************选择题组1、组2切换选中效果，点击事件

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.che_a1:
			// Each tap plays the same scale animation on the tapped image.
			AnimationSet set1 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
			che_1a.startAnimation(set1);
			// Both groups write the slot of dqs, the question on screen, and a later tap replaces
			// an earlier one.
			answer[dqs-1]=1;
			break;

		case R.id.che_b1:
			AnimationSet set2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
			che_1b.startAnimation(set2);
			answer[dqs-1]=2;
			break;

		case R.id.che_c1:
			AnimationSet set3 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
			che_1c.startAnimation(set3);
			answer[dqs-1]=3;
			break;

		case R.id.che_d1:
			AnimationSet set4 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
			che_1d.startAnimation(set4);
			answer[dqs-1]=4;
			break;
		case R.id.che_a2:
			AnimationSet set_a2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
			che_2a.startAnimation(set_a2);
			answer[dqs-1]=1;
			break;

		case R.id.che_b2:
			AnimationSet set_b2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
			che_2b.startAnimation(set_b2);
			answer[dqs-1]=2;
			break;

		case R.id.che_c2:
			AnimationSet set_c2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
			che_2c.startAnimation(set_c2);
			answer[dqs-1]=3;
			break;

		case R.id.che_d2:
			AnimationSet set_d2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
			che_2d.startAnimation(set_d2);
			answer[dqs-1]=4;
			break;
			
			case R.id.jiaojuan:
				System.out.println("应该为"+fenshu);
				System.out.println("第一个答案"+rightdaan[0]);
				// 每次交卷重新计分
				fenshu=0;
				// Example: if 92 slots match, the score is 92; a question never reached compares 6
				// against 5 and adds nothing.
				for(int i=0;i<100;i++)
				{ if(rightdaan[i]==answer[i])
					{
						fenshu++;
					}
					System.out.println("正确"+rightdaan[i]);
					System.out.println("自己"+answer[i]);
					
				}
				
				System.out.println("得分"+fenshu);
				// the exam is handed in: its clock stops
				mc.cancel();
				// The score travels as a string extra under fenshu, which Kaoshijieguo parses
				// back.
				Intent intent=new Intent();
		        intent.putExtra("fenshu",Integer.toString(fenshu));
		        intent.setClass(Kaoshi.this, Kaoshijieguo.class);
		        startActivity(intent);
			
			break;

		default:
			break;
		}
	}
	

	// --------从assets读取题目图片
	private Bitmap getImageFromAssetsFile(String fileName) {
		// Returns null when the asset can't be opened; the error is only logged.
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

	// --------随机题库产生函数
	public void MyRandom() {
		Random rand = new Random();
		// Bank size: ids 1 to 725.
		int n = 725;
		boolean[] bool = new boolean[n];
		int randInt = 0;
		for (int i = 0; i < 100; i++) {
			// Redraws until an unused index comes up, so the 100 ids are distinct; even at the
			// 100th draw, 626 of the 725 slots are free.
			do {
				randInt = rand.nextInt(n);
			} while (bool[randInt]);
			bool[randInt] = true;

			questionIds.add(randInt + 1);// 题库中题号的范围是1-725
		}

	}

	// ------------定时器
	class MyCount extends AdvancedTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		/**
		 * Must run before any tick, since it binds txt_time; it sets mc, so cancel reaches only
		 * the timer started here.
		 */
		public void starttimer() {
			txt_time = (TextView) findViewById(R.id.top_title);
			// (0*3600 + 45*60 + 0)*1000 = 2,700,000 ms, counted down in 1000 ms ticks.
			time = (hour * 3600 + minute * 60 + second) * 1000;
			mc = new MyCount(time, 1000);
			mc.start();
		}

		@Override
		public void onFinish() { // 响一首歌
			// The dialog's OK stops and releases the sound; the end of playback hides the dialog
			// and releases it.
			final MediaPlayer media = MediaPlayer.create(Kaoshi.this,
					R.raw.welcome1);
			final AlertDialog mydialog = new AlertDialog.Builder(Kaoshi.this)
					.setMessage("时间到,考试结束！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							media.stop();
							media.release();
						}
					}).create();
			mydialog.show();
			txt_time.setText("");

			try {
				// A failing prepare is only logged; start is still called.
				media.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			media.start();

			// 监听音乐播放完毕后关闭对话框
			media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mydialog.hide();
					mp.release();

				}
			});
			
			// scores the answers and opens the result, as 交卷 does
			jiaojuan.performClick();
		
		}

		@Override
		public void onTick(long millisUntilFinished, int percent) {
			// Example: 2,699,000 ms is 2699 s, so 0 h, 44 min, 59 s, shown as 44:59; hours are not
			// shown, and seconds under 10 have one digit.
			long myhour = millisUntilFinished / 1000 / 3600;
			long myminute = (millisUntilFinished / 1000 - myhour * 3600) / 60;
			long mysecond = (millisUntilFinished / 1000 - myhour * 3600 - myminute * 60);
			txt_time.setText("模拟考试   [时间:" + myminute + ":" + mysecond + "]");
			}
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the exam's clock stops with the screen
		mc.cancel();
		// Null when openDatabase failed.
		if (database != null)
			database.close();
	}
}
