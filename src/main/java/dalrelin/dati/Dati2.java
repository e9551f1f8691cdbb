/*
 * Runs a driving-quiz screen that shuffles question ids 1 to 720 and steps through them with
 * horizontal swipes, loading each question's text, four options and picture from a SQLite bank
 * copied out of a raw resource. Odd positions in the shuffled order are drawn into the first
 * page's views and even positions into the second page's, and a ViewFlipper animates between the
 * pages. onCreate must run first to bind the views and open the database; onStart then draws the
 * order and shows position 1. Whichever question was loaded last sets the shared rightanswer and
 * dqid, which onClick uses to animate the tapped option and to add ids to Cuoti's and
 * Shoucangtimu's lists.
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
import java.util.Random;
import java.util.Vector;

import dalrelin.cu.Main;

/*
 * 文件名:Dati2.java
 * 功能： 实现了随机显示每一题 ，并且能左右滑动 根据滑动记录作题 
 * 
 */

public class Dati2 extends Main implements View.OnClickListener {

	/**
	 * Value of the tihao column for the question on each page; it names the asset picture
	 * questionImages/<value>.jpg and keeps its earlier value when a lookup finds no row.
	 */
	String tutu1, tutu2;
	// 设置滑动类型
	ViewFlipper viewFlipper;

	/**
	 * Option texts; the first digit is the page (1 or 2) and the second the option, A to D.
	 */
	TextView answer11, answer12, answer13, answer14, answer21, answer22, answer23,
			answer24;
	private Button rightanswerbtn;
	private Button save;
    private TextView tihao;//显示题号
    
	// 设置左右滑动
	float startX;

	/**
	 * Coordinates of the first pointer, read on every touch event; only Y is used, to limit swipes
	 * to the band between 100 and 705 pixels.
	 */
	float X, Y;

	String panduantu1, panduantu2;

	String[] questionImage;

	//设置数据库
	// 获取外部存储的父文件夹
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/question";

	// 数据库的名称
	private final String DATABASE_FILENAME = "question.db";
	private SQLiteDatabase database;

	/**
	 * biangeng is a 1-based position in questionIds, and dqs is set to that position plus one
	 * after every move. biangeng starts at 1 so onStart shows questionIds.get(0).
	 */
	int dqs = 1, biangeng = 1, // 当前显示的题号
			xiangqian = 0;
	/**
	 * xiangqian is set to 2 after a forward swipe and xianghou to 1 after a backward one. After
	 * each move biangeng already points one step past the shown position in the old direction, so
	 * a swipe in the other direction first shifts it by 2.
	 */
	int xianghou = 0;
	/**
	 * 随机排列的题目总数
	 */
	private static final int SHUFFLETOTALNUM = 720;
	// 随机打乱后的题号
	static Vector<Integer> questionIds = new Vector<Integer>();
	
	// 题目图片与各选项的车子图片
	ImageView question_tu1, question_tu2, che_1a, che_2a, che_1b, che_2b,
			che_1c, che_2c, che_1d, che_2d;

	TextView question1, question2;
	/**
	 * Holds the correct option as "1" to "4" for A to D and is overwritten by whichever page
	 * loaded last; the initial text "null" matches no option.
	 */
	String rightanswer = "null";//声明rightanswer为全局变量
	// id of the question on screen, which a wrong tap and 收藏 add to their lists
	int dqid;

	/*
	 * (non-Javadoc) 题目界面初始化
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 移除窗口顶部栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request above has to come before this call, because Android rejects window
		// feature requests once content is set.
		setContentView(R.layout.daanche);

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

		// 对控件进行Listener监听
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
		
		// The buttons and all eight car images share onClick, which tells them apart by view id.
		rightanswerbtn.setOnClickListener(this);
		save.setOnClickListener(this);
		
		//将题号显示在屏幕的顶部
		tihao=(TextView)findViewById(R.id.txt_labe1);
		// 打开数据库
		database = openDatabase();

		// 从布局获取ViewFlipper对象
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
	}

	/*
	 * (non-Javadoc)重写活动开始方法，第一次开始时随机题号
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {		
		super.onStart();
		// The order is drawn once: coming back to this screen keeps it and the question shown.
		if (dqid != 0)
			return;
		//初始化v
		questionIds.clear();
		//随机产生题号
		MyRandom();
		// 显示第一道题目
		biangengtimu1(questionIds.get(biangeng-1));
		// This leaves biangeng at 2, one step past the shown position, which is the state a
		// forward swipe expects; the counter at the top showed 1 because the load ran before this
		// increment.
		biangeng++;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent) 屏幕滑动根据一次滑动变换题目
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside this band the event is ignored entirely, ACTION_DOWN included, so startX keeps
		// the value from an earlier touch.
		Y = event.getY(0); // Y方向(手指按下时的坐标)

		X = event.getX(0); // X方向（手指按下时的坐标）

		// 活动区域的纵坐标
		if (Y > 100 && Y < 705)

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 当键盘按下时的X值
				System.out.println("键盘按下时::" + dqs);
				// startX is compared with the X at ACTION_UP; if the two are equal, nothing moves.
				startX = event.getX();
				break;
			// 当键盘放开时的X值
			case MotionEvent.ACTION_UP:

				// A finger moving to the right steps back one question.
				if (event.getX() > startX)
					// 按住屏幕，从左到右滑动
				{
					// dqs is the shown position plus one, so dqs 2 means position 1 is on screen
					// and the move is refused.
					if (dqs > 2) {
						// Example: after forward moves that show position 3, biangeng is 4;
						// reversing brings it to 2, which shows position 2 and leaves biangeng at
						// 1 for the next backward step.
						if (xiangqian == 2) {

							biangeng = biangeng - 2;

							// Even positions go to the second page's views and odd positions to
							// the first, so consecutive questions land on alternate flipper pages.
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1)); // 展示双数题

								dqs = biangeng + 1;
								biangeng = biangeng - 1;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1)); // 展示单数题

								dqs = biangeng + 1;
								biangeng = biangeng - 1;
							}
							xiangqian = 0;
						} else {

							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1)); // 展示双数题

								dqs = biangeng + 1;
								biangeng = biangeng - 1;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1)); // 展示单数题

								dqs = biangeng + 1;
								biangeng = biangeng - 1;
							}
						}
						viewFlipper.setInAnimation(this, R.anim.in_lefttoright);
						viewFlipper
								.setOutAnimation(this, R.anim.out_lefttoright);
						viewFlipper.showNext();

						// This marks the last move as backward, so the next forward swipe first
						// adds 2.
						xianghou = 1;
					} else {

						Toast.makeText(getBaseContext(), "已至第一题!",
								Toast.LENGTH_SHORT).show();
					}
				} else if (event.getX() < startX)
					// 按住屏幕，从右到左滑动
				{
					// Forward moves stop once dqs reaches 100, that is, after position 99 is
					// shown, so only the first 99 of the 720 shuffled ids can be reached.
					if (dqs < 100) {
						// Example: after stepping back to position 1, biangeng is 0; adding 2
						// shows position 2 and leaves biangeng at 3.
						if (xianghou == 1) {
							biangeng = biangeng + 2;

							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1)); // 展示双数题

								dqs = biangeng + 1;
								biangeng = biangeng + 1;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1)); // 展示单数题

								dqs = biangeng + 1;
								biangeng = biangeng + 1;
							}
							xianghou = 0;
						} else {
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1)); // 展示双数题

								dqs = biangeng + 1;
								biangeng = biangeng + 1;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1)); // 展示单数题

								dqs = biangeng + 1;
								biangeng = biangeng + 1;
							}
						}
						// 设置动画
						viewFlipper.setInAnimation(this, R.anim.in_righttoleft);
						viewFlipper
								.setOutAnimation(this, R.anim.out_righttoleft);
						viewFlipper.showPrevious();

						// This marks the move as forward for the reversal check in the backward
						// branch.
						xiangqian = 2;
					} else {

						Toast.makeText(getBaseContext(), "以至最后一题!",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		// Every event is passed to the superclass, and its answer is returned.
		return super.onTouchEvent(event);
	}

	/**
	 * Loads the question with this database id into the first page's views.
	 */
	public void biangengtimu1(int id) {
		// dqid and rightanswer are set by whichever page loads last, and that is the page onClick
		// judges.
		dqid = id;
		// These placeholders stay on screen when no row has this id or the query throws.
		String question = "未找到题目(数据库读取错误)";
		String answerA = "未找到A";
		String answerB = "未找到B";
		String answerC = "未找到C";
		String answerD = "未找到D";
		System.out.println("查找数据库之前!");
		try {
			// The id is bound as an argument rather than joined into the SQL text. If openDatabase
			// returned null, this call throws and the catch below leaves the placeholders.
			Cursor cursor = database.rawQuery(
					"select * from jiazhao where id=?",
					new String[] { Integer.toString(id) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				question = cursor.getString(cursor.getColumnIndex("question"));
				answerA = cursor.getString(cursor.getColumnIndex("answerA"));
				answerB = cursor.getString(cursor.getColumnIndex("answerB"));
				answerC = cursor.getString(cursor.getColumnIndex("answerC"));
				answerD = cursor.getString(cursor.getColumnIndex("answerD"));
				
				panduantu1 = cursor.getString(cursor.getColumnIndex("tupian"));
				tutu1=cursor.getString(cursor.getColumnIndex("tihao"));
				rightanswer=cursor.getString(cursor.getColumnIndex("rightanswer"));
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The picture is chosen by the tihao column, not by the id, so it changes only when a row
		// was found.
		question_tu1.setImageBitmap(getImageFromAssetsFile("questionImages/" + tutu1+ ".jpg"));
		
		question1.setText(question);
		answer11.setText(answerA);
		answer12.setText(answerB);
		answer13.setText(answerC);
		answer14.setText(answerD);
		
		// The callers set biangeng to the position being displayed before calling, so this counter
		// matches the question shown.
		tihao.setText(Integer.toString(biangeng));

	}

	/**
	 * Does the same lookup as biangengtimu1, but fills the second page's views and tutu2, and its
	 * text defaults are null instead of placeholder strings.
	 */
	public void biangengtimu2(int id) {
		dqid = id;
		String question = null;
		String answerA = null;
		String answerB = null;
		String answerC = null;
		String answerD = null;
		try {
			Cursor cursor = database.rawQuery(
					"select * from jiazhao where id=?",
					new String[] { Integer.toString(id) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				question = cursor.getString(cursor.getColumnIndex("question"));
				answerA = cursor.getString(cursor.getColumnIndex("answerA"));
				answerB = cursor.getString(cursor.getColumnIndex("answerB"));
				answerC = cursor.getString(cursor.getColumnIndex("answerC"));
				answerD = cursor.getString(cursor.getColumnIndex("answerD"));
				
				panduantu2 = cursor.getString(cursor.getColumnIndex("tupian"));
				tutu2=cursor.getString(cursor.getColumnIndex("tihao"));
				rightanswer=cursor.getString(cursor.getColumnIndex("rightanswer"));
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		question_tu2.setImageBitmap(getImageFromAssetsFile("questionImages/" + tutu2 + ".jpg"));
		
		question2.setText(question);
		answer21.setText(answerA);
		answer22.setText(answerB);
		answer23.setText(answerC);
		answer24.setText(answerD);
		
		tihao.setText(Integer.toString(biangeng));

	}
	
	
	
	/*
	 * 打开数据库
	 */
	private SQLiteDatabase openDatabase() {
		// Stays null when anything below throws; the exception is printed.
		SQLiteDatabase database = null;
		try {
			// 组成数据库的名称
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			// 该数据库的目录
			File dir = new File(DATABASE_PATH);
			// 如果该目录不存在，则创建
			if (!dir.exists()) {
				dir.mkdir();
			}
			// 如果数据库文件不存在，则从raw资源复制
			if (!(new File(databaseFilename)).exists()) {
				// 获得raw里面的输入流
				InputStream is = getResources().openRawResource(R.raw.question);
				// 新建一个文件输出流，指定文件
				// written under another name first, so that a copy cut short is never taken for the bank
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".part");
				// 每次读取的缓冲区
				byte[] buffer = new byte[8192];
				// The loop ends when read returns -1 at the end of the stream.
				int count = 0;
				// 将数据库里面的数据读取
				while ((count = is.read(buffer)) > 0) {
					// 输入到新的文件中
					fos.write(buffer, 0, count);
				}
				// 关闭流
				fos.close();
				is.close();
				// After the rename, later launches skip the copy because the exists test above
				// finds the file.
				new File(databaseFilename + ".part").renameTo(new File(databaseFilename));
			}
			// 创建或打开数据库
			database = SQLiteDatabase.openOrCreateDatabase(
					databaseFilename, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return database;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * 实现答案反响
	 */
	@Override
	public void onClick(View v) {

		// The cars act as option buttons: a1 to d1 on the first page and a2 to d2 on the second,
		// with a to d matched against "1" to "4". A right pick plays that option's move animation,
		// and a wrong pick plays the scale animation and appends dqid to Cuoti.questionIds.
		switch (v.getId()) {
		case R.id.che_a2:
			System.out.println("你选择了a2");
			if(rightanswer.equals("1")){
			// 车子移动动画
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.che_a_dong);
			che_2a.startAnimation(as);
			}else{
				// 车子变形动画
				AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(
						this, R.anim.che_scale);
				che_2a.startAnimation(as);										
				// Every wrong tap appends the id again, so the same entry can be added more
				// than once.
				Cuoti.questionIds.add(dqid);									
			}
			break;

		case R.id.che_b2:
			if(rightanswer.equals("2")){
			// 车子移动动画
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.che_b_dong);
			che_2b.startAnimation(as);
			}
			else{
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.che_scale);
			che_2b.startAnimation(as);
			Cuoti.questionIds.add(dqid);
			}
			break;

		case R.id.che_c2:
			if(rightanswer.equals("3")){
			// 车子移动动画
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.che_c_dong);
			che_2c.startAnimation(as);
			}
			else{
				AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation( this, R.anim.che_scale);che_2c.startAnimation(as); Cuoti.questionIds.add(dqid);
				
			}
			break;

		case R.id.che_d2:
			if(rightanswer.equals("4")){
			// 车子移动动画
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.che_d_dong);
			che_2d.startAnimation(as);
			}
			else{
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(
					this, R.anim.che_scale);
			che_2d.startAnimation(as);
			Cuoti.questionIds.add(dqid);
			}
			break;
		case R.id.che_a1:
			
			if(rightanswer.equals("1")){
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.che_a_dong);
			che_1a.startAnimation(as);
			}
			else{
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(
					this, R.anim.che_scale);
			che_1a.startAnimation(as);
			Cuoti.questionIds.add(dqid);
			}
			break;
		case R.id.che_b1:
			if(rightanswer.equals("2")){
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.che_b_dong);
			che_1b.startAnimation(as);
			}
			else{
			// 车子变形动画
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.che_scale);
			che_1b.startAnimation(as);
			
			Cuoti.questionIds.add(dqid);
			}
			break;

		case R.id.che_c1:
			if(rightanswer.equals("3")){
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.che_c_dong);
			che_1c.startAnimation(as);}
			else{
			// 车子变形动画
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.che_scale);
			che_1c.startAnimation(as);
			
			Cuoti.questionIds.add(dqid);
			}
			break;

		case R.id.che_d1:
			if(rightanswer.equals("4")){
			AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.che_d_dong);
			che_1d.startAnimation(as);
			}
			else{
				// 车子变形动画
				AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,	R.anim.che_scale);
				che_1d.startAnimation(as);				
				Cuoti.questionIds.add(dqid);
			}
			break;
		case R.id.btn_mode:
            // This reveals the answer by playing the correct option's move animation on both
            // pages' cars, which share one AnimationSet; any other value of rightanswer plays
            // nothing.
            if(rightanswer.equals("1")){
            	AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
    					R.anim.che_a_dong);
    			che_1a.startAnimation(as);
    			che_2a.startAnimation(as);
            }
            else if(rightanswer.equals("2")){
            	AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
    					R.anim.che_b_dong);
    			che_1b.startAnimation(as);
    			che_2b.startAnimation(as);
            }
            else if(rightanswer.equals("3")){
            	AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
    					R.anim.che_c_dong);
    			che_1c.startAnimation(as);
    			che_2c.startAnimation(as);
            }
            else if(rightanswer.equals("4")){
            	AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(this,
    					R.anim.che_d_dong);
    			che_1d.startAnimation(as);
    			che_2d.startAnimation(as);
            }
			
			break;
		case R.id.btn_favor:
			//将双屏当前显示的题号记录在shoucangtimu的静态数组中
			Shoucangtimu.questionIds.add(dqid);
			Toast.makeText(getApplicationContext(), "收藏此题", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}

	/*
	 * 从assets文件夹下读取图片
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {
		// Stays null when the asset cannot be opened; decodeStream also returns null for data it
		// cannot decode.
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
	 * 随机产生题号，并保存到v当中
	 */
	public static void MyRandom() {
		// Draws again until an unused index comes up, so questionIds receives each id from 1 to 720
		// exactly once. Later draws retry more often as bool fills up.
		Random rand = new Random();
		// bool[k] records that id k+1 has already been drawn.
		boolean[] bool = new boolean[SHUFFLETOTALNUM];
		int randInt = 0;

		// Ids are appended to the static list without clearing it first, so the caller must clear
		// it beforehand, as onStart does, to keep exactly 720 entries.
		for (int i = 0; i < SHUFFLETOTALNUM; i++) {
			do {
				// 如果产生的数相同继续循环
				randInt = rand.nextInt(SHUFFLETOTALNUM);
			} while (bool[randInt]);

			bool[randInt] = true;

			// Index 0 maps to id 1, so the ids run from 1 to 720.
			questionIds.add((randInt + 1));
			System.out.println(randInt + 1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// database is null when openDatabase failed.
		if (database != null)
			database.close();
	}
}
