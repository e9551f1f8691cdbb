/*
 * Walks through the question ids in the static questionIds list, reading each row from an SQLite
 * bank and showing it in one of two widget sets. onCreate makes sure three fixed ids are present,
 * opens the bank and shows position 1. Horizontal swipes move a 1-based position and flip the
 * ViewFlipper: odd positions load through biangengtimu1 and even ones through biangengtimu2. Each
 * load stores the row id in dqid and its answer in rightanswer. onClick checks the tapped option
 * image against rightanswer and, on a match, removes dqid from the list.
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

public class Cuoti extends Main implements OnClickListener {
	float startX;
	private Button rightanswerbtn;
	private Button save;
	String questionImage[];
	ImageView che_1a, che_1b, che_1c, che_1d, che_2a, che_2b, che_2c, che_2d;
	private TextView tihao;// 标签
	/**
	 * Static, so it outlives one activity instance: removals by right answers and entries appended
	 * by MyRandom persist while the class stays loaded.
	 */
	static Vector<Integer> questionIds = new Vector<Integer>();
	TextView question1, question2, answer11, answer12, answer13, answer14,
			answer21, answer22, answer23, answer24;
	ImageView question_tu1, question_tu2;
	String tutu1, tutu2;
	String panduantu1, panduantu2;
	private SQLiteDatabase database;
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/question";
	private final String DATABASE_FILENAME = "question.db";
	ViewFlipper viewFlipper;
	/**
	 * dqs is set to biangeng + 1 after each load and is used for the first/last bounds.
	 */
	int dqs = 1;
	// id of the question on screen, which a right answer removes from the list
	int dqid;
	/**
	 * 1-based position pointer into questionIds. After a forward step it sits one past the shown
	 * position, and after a backward step one before it; a reversal of direction first moves it by
	 * 2.
	 */
	int biangeng = 1;
	/**
	 * Set to 2 by every forward step; the next backward step then subtracts 2 from biangeng before
	 * loading and clears this flag.
	 */
	int xiangqian = 0;
	/**
	 * Set to 1 by every backward step; the next forward step then adds 2 to biangeng before
	 * loading and clears this flag.
	 */
	int xianghou = 0;
	float X;// 点击屏幕实时位置
	float Y;
	/**
	 * Holds the answer column of the last loaded row, which onClick compares with 1 to 4; the
	 * starting text matches none of them.
	 */
	String rightanswer = "null";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daanche);
		TextView tt = (TextView) findViewById(R.id.txt_labe3);// 总编数
		// each of these is added once, however often the screen is made
		if (!questionIds.contains(3)) questionIds.add(3);
		if (!questionIds.contains(272)) questionIds.add(272);
		if (!questionIds.contains(44)) questionIds.add(44);
		String zong = Integer.toString(questionIds.size());// 总记数
		tt.setText(zong);
		// ============================控件================================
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
		tihao = (TextView) findViewById(R.id.txt_labe1);// 文本
		database = openDatabase();//打开数据库
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		// Shows position 1 in the first set; the increment leaves biangeng at 2, one past it, as a
		// forward swipe expects, while dqs stays 1 so a backward swipe is refused.
		biangengtimu1(questionIds.get(biangeng - 1));// 更换题目函数
		biangeng++;// 完成一道题,题号加1
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only pointer 0 is read, and only touches with y strictly between 100 and 705 pixels
		// navigate; all others go straight to super.
		Y = event.getY(0);
		X = event.getX(0);

		if (Y > 100 && Y < 705) {
			switch (event.getAction()) {// 滑动监听
			case MotionEvent.ACTION_DOWN:
				System.out.println("键盘按下时::" + dqs);
				startX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				if (event.getX() > startX) {// 键盘右滑,题号减1,由于每两题为一组,所以难点在于调转奇偶数时
					// dqs is the shown position plus one, so a backward step is refused at
					// position 1 (dqs 2) and before any swipe (dqs 1).
					if (dqs > 2) {// 只要不是第一题或前两题就可以
						if (xiangqian == 2) {
							// Example with three ids: after moving forward to position 3, biangeng
							// is 4; subtracting 2 gives 2, so position 2 loads into the second
							// set, dqs becomes 3 and biangeng 1.
							biangeng -= 2;
							// Even positions use the second widget set and odd ones the first, so
							// neighbouring positions alternate sets.
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1));
								dqs = biangeng + 1;
								biangeng--;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1));
								dqs = biangeng + 1;
								biangeng--;
							}
							xiangqian = 0;
						} else {
							// Still moving backwards, so biangeng already names the position to
							// show; afterwards it drops to one before it.
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1));
								dqs = biangeng + 1;
								biangeng--;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1));
								dqs = biangeng + 1;
								biangeng--;
							}
						}
						viewFlipper.setInAnimation(Cuoti.this,
								R.anim.in_lefttoright);
						viewFlipper.setOutAnimation(Cuoti.this,
								R.anim.out_lefttoright);
						viewFlipper.showNext();
						xianghou = 1;
					} else {
						Toast.makeText(getBaseContext(), "已至第一题!",
								Toast.LENGTH_SHORT).show();
					}
				} else if (event.getX() < startX) {
					// dqs is at most the list size only while the shown position is before the
					// last; with three ids, a step from position 3 (dqs 4) is refused.
					if (dqs < questionIds.size() + 1) {// 邻项+1
						if (xianghou == 1) {
							// Example: after moving back to position 2, biangeng is 1; adding 2
							// gives 3, so position 3 loads into the first set and biangeng ends at
							// 4.
							biangeng += 2;
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1));
								dqs = biangeng + 1;
								biangeng++;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1));
								dqs = biangeng + 1;
								biangeng++;
							}
							xianghou = 0;
						} else {
							// Still moving forwards, or the first swipe, so biangeng already names
							// the next position; afterwards it sits one past it.
							if (biangeng % 2 == 0) {
								biangengtimu2(questionIds.get(biangeng - 1));
								dqs = biangeng + 1;
								biangeng++;
							} else {
								biangengtimu1(questionIds.get(biangeng - 1));
								dqs = biangeng + 1;
								biangeng++;
							}
						}
						viewFlipper.setInAnimation(Cuoti.this,
								R.anim.in_righttoleft);
						viewFlipper.setOutAnimation(Cuoti.this,
								R.anim.out_righttoleft);
						viewFlipper.showPrevious();
						xiangqian = 2;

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
		return super.onTouchEvent(event);
	}

	/**
	 * Loads the row whose id column equals id into the first widget set and shows biangeng, which
	 * equals the loaded position at every call, as the number. With no row or an exception,
	 * placeholder texts appear, and tutu1, panduantu1 and rightanswer keep the values of the
	 * previous load.
	 */
	public void biangengtimu1(int id) {
		dqid = id;
		String question = "未找到题目(数据库读取错误)";
		String answerA = "未找到A";
		String answerB = "未找到B";
		String answerC = "未找到C";
		String answerD = "未找到D";
		System.out.println("查找数据库之前!");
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
				panduantu1 = cursor.getString(cursor.getColumnIndex("tupian"));
				tutu1 = cursor.getString(cursor.getColumnIndex("tihao"));
				rightanswer = cursor.getString(cursor.getColumnIndex("rightanswer"));
			}
		
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The image name comes from the row's tihao column; before any row is read it is null and
		// the path ends in null.jpg, and an asset that cannot be opened sets a null bitmap.
		question_tu1.setImageBitmap(getImageFromAssetsFile("questionImages/"+tutu1+".jpg"));
		
		question1.setText(question);
		answer11.setText(answerA);
		answer12.setText(answerB);
		answer13.setText(answerC);
		answer14.setText(answerD);
		tihao.setText(Integer.toString(biangeng));
	}

	/**
	 * Same query as biangengtimu1, but it fills the second widget set and its own image fields,
	 * and its text defaults are null, so a missing row leaves the texts empty instead of showing
	 * placeholders.
	 */
	public void biangengtimu2(int id) {
		dqid = id;
		String question=null;
		String answerA=null;
		String answerB=null;
		String answerC=null;
		String answerD=null;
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
				panduantu2 = cursor.getString(cursor.getColumnIndex("tupian"));
				tutu2 = cursor.getString(cursor.getColumnIndex("tihao"));
				rightanswer = cursor.getString(cursor.getColumnIndex("rightanswer"));
			
			}
		
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		question_tu2.setImageBitmap(getImageFromAssetsFile("questionImages/"+tutu2+".jpg"));
		question2.setText(question);
		answer21.setText(answerA);
		answer22.setText(answerB);
		answer23.setText(answerC);
		answer24.setText(answerD);
		tihao.setText(Integer.toString(biangeng));
	}

	/**
	 * The database is copied from the raw resource only when the file is absent, so an existing
	 * file is never replaced. mkdir creates only the last directory level. Any exception is
	 * printed and null is returned. A later rawQuery then throws inside the caught block, so the
	 * placeholders are shown.
	 */
	private SQLiteDatabase openDatabase() {
		InputStream is;
		SQLiteDatabase database = null;
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists())
				dir.mkdir();
			// 首次运行时把资源中的数据库复制到外部存储
			if (!(new File(databaseFilename)).exists()) {
				is = getResources().openRawResource(R.raw.question);
				// written under another name first, so that a copy cut short is never taken for the bank
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".part");
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				new File(databaseFilename + ".part").renameTo(new File(databaseFilename));
			}
			// If the file is absent at this point, an empty database is created at that path;
			// queries on it then fail into the catch blocks of the load methods.
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}

	@Override
	public void onClick(View v) {
		// Options 1 to 4 map to images a to d on each page, and both pages compare with the same
		// rightanswer, that of the row loaded last. A match plays that option's animation and
		// removes dqid; any other option tap plays che_scale.
		switch (v.getId()) {

		case R.id.che_a1:
			if (rightanswer.equals("1")) {
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_a_dong);
				 che_1a.startAnimation(animationSet2);
				 // Removes an entry of the question on screen. Later entries shift down one place,
				 // and the size shown in onCreate is not updated.
				 questionIds.remove(Integer.valueOf(dqid));
				 // When dqid has no entry left, remove changes nothing, but this toast still
				 // appears.
				 Toast.makeText(getApplicationContext(),"已去除此题",Toast.LENGTH_SHORT).show();
			}else{
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
				 che_1a.startAnimation(animationSet2);			
			}

			break;
		case R.id.che_b1:
			if (rightanswer.equals("2")) {
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_b_dong);
				 che_1b.startAnimation(animationSet2);
				 questionIds.remove(Integer.valueOf(dqid));
				 Toast.makeText(getApplicationContext(),"已去除此题",Toast.LENGTH_SHORT).show();
			}else{
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
				 che_1b.startAnimation(animationSet2);			
			}
			break;
		case R.id.che_c1:
			if (rightanswer.equals("3")) {
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_c_dong);
				 che_1c.startAnimation(animationSet2);
				 questionIds.remove(Integer.valueOf(dqid));
				 Toast.makeText(getApplicationContext(),"已去除此题",Toast.LENGTH_SHORT).show();
			}else{
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
				 che_1c.startAnimation(animationSet2);			
			}
			break;
		case R.id.che_d1:
			if (rightanswer.equals("4")) {
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_d_dong);
				 che_1d.startAnimation(animationSet2);
				 questionIds.remove(Integer.valueOf(dqid));
				 Toast.makeText(getApplicationContext(),"已去除此题",Toast.LENGTH_SHORT).show();
			}else{
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
				 che_1d.startAnimation(animationSet2);			
			}
			break;
		case R.id.che_a2:
			System.out.println("你选择了a2");
			if (rightanswer.equals("1")) {
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_a_dong);
				 che_2a.startAnimation(animationSet2);
				 questionIds.remove(Integer.valueOf(dqid));
				 Toast.makeText(getApplicationContext(),"已去除此题",Toast.LENGTH_SHORT).show();
			}else{
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
				 che_2a.startAnimation(animationSet2);			
			}
			break;
		case R.id.che_b2:
			if (rightanswer.equals("2")) {
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_b_dong);
				 che_2b.startAnimation(animationSet2);
				 questionIds.remove(Integer.valueOf(dqid));
				 Toast.makeText(getApplicationContext(),"已去除此题",Toast.LENGTH_SHORT).show();
			}else{
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
				 che_2b.startAnimation(animationSet2);			
			}
			break;
		case R.id.che_c2:
			if (rightanswer.equals("3")) {
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_c_dong);
				 che_2c.startAnimation(animationSet2);
				 questionIds.remove(Integer.valueOf(dqid));
				 Toast.makeText(getApplicationContext(),"已去除此题",Toast.LENGTH_SHORT).show();
			}else{
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
				 che_2c.startAnimation(animationSet2);			
			}
			break;
		case R.id.che_d2:
			if (rightanswer.equals("4")) {
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_d_dong);
				 che_2d.startAnimation(animationSet2);
				 questionIds.remove(Integer.valueOf(dqid));
				 Toast.makeText(getApplicationContext(),"已去除此题",Toast.LENGTH_SHORT).show();
			}else{
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_scale);
				 che_2d.startAnimation(animationSet2);			
			}
			break;
		// Reveals without scoring: the right option's animation plays on both pages and the list
		// is not changed; a rightanswer outside 1 to 4 plays nothing.
		case R.id.btn_mode:
			if (rightanswer.equals("1")) {
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_a_dong);
				 che_1a.startAnimation(animationSet2);
				 che_2a.startAnimation(animationSet2);
			} else if(rightanswer.equals("2")){
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_b_dong);
				 che_1b.startAnimation(animationSet2);
				 che_2b.startAnimation(animationSet2);
			}else if(rightanswer.equals("3")){
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_c_dong);
				 che_1c.startAnimation(animationSet2);
				 che_2c.startAnimation(animationSet2);
			}else if(rightanswer.equals("4")){
				AnimationSet animationSet2 = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.che_d_dong);
				 che_1d.startAnimation(animationSet2);
				 che_2d.startAnimation(animationSet2);
			}
			break;

		default:

		}
	}

	/**
	 * An IOException is printed and null is returned; BitmapFactory also returns null for data it
	 * cannot decode.
	 */
	private Bitmap getImageFromAssetsFile(String fileName)   
    {   
		 Bitmap image = null;   
	        AssetManager am = getResources().getAssets();   
	        try  
	        {   
	            InputStream is = am.open(fileName);
	            image = BitmapFactory.decodeStream(is);   
	            is.close();
	        }  
	        catch (IOException e)   
	        {   
	            e.printStackTrace();   
	            System.out.println(e);
	        }   
	   
	        return image;   
    }   

	/**
	 * Appends each id from 1 to 720 once, in random order, after whatever the list holds, so an id
	 * already there, such as one from onCreate, appears twice. A pick already taken is drawn
	 * again, so later picks need more retries.
	 */
	public void MyRandom() {
		Random rand = new Random();
		boolean[] bool = new boolean[720];
		for (int i = 0; i < 720; i++) {
			int randInt;
			do {
				randInt = rand.nextInt(720);
			} while (bool[randInt]);
			bool[randInt] = true;
			questionIds.add(randInt + 1);
			System.out.println(randInt + 1);
		}
	}

	/**
	 * Closes the database only when openDatabase returned one; the static questionIds is left as
	 * it is.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null)
			database.close();
	}
}
