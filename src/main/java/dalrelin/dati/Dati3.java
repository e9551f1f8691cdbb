/*
 * Runs a quiz over one chapter's questions, taking the chapter's bounds from Zhangjiedati.qian and
 * hou and putting each id from qian to hou into questionIds. Questions are read from a SQLite bank
 * copied out of a raw resource to external storage, and they alternate between the two pages of a
 * ViewFlipper: odd positions go to page 1, even ones to page 2. A horizontal swipe loads the next
 * or previous position into the page about to be shown, guided by biangeng, dqs and two direction
 * flags. Taps on an answer play an animation, and a wrong tap records the question id in
 * Cuoti.questionIds.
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

/**
 * One activity serves as its own click listener for the eight answer views and the two buttons, so
 * onClick tells them apart by view id.
 */
public class Dati3 extends Main implements View.OnClickListener{
	
	/**
	 * Coordinates of the first pointer of the latest touch, used only for the vertical band test
	 * in onTouchEvent.
	 */
	float X;
	float Y;
    ImageView che_1a,che_1b,che_1c,che_1d;
    ImageView che_2a,che_2b,che_2c,che_2d;
    ImageView question_tu1,question_tu2;
    TextView question1,answer11,answer12,answer13,answer14;
    TextView question2,answer21,answer22,answer23,answer24;
	private SQLiteDatabase database;
	private Button rightanswerbtn,save;
	private TextView tihao;
	ViewFlipper viewFlipper;
    /**
     * Static, so the list is shared by every instance of this activity and outlives it. onCreate
     * clears it before it adds the chapter's range; MyRandom only appends to it. It holds question
     * ids, read by 1-based position.
     */
    static Vector<Integer> questionIds = new Vector<Integer>();
    String[] questionImage;

	/**
	 * The bank lives in a "question" folder at the top of external storage, and openDatabase
	 * creates only that one folder level.
	 */
	private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/question";
    private final String DATABASE_FILENAME = "question.db";
    /**
     * Hold the tupian column of the question last loaded into page 1 and page 2.
     */
    String panduantu1,panduantu2;
    // image file names (without .jpg) of the questions on the two pages
    String tutu1,
    tutu2;
    // number of the question currently shown
    int dqs=1;
    /**
     * 1-based position in questionIds of the next question to load. Odd positions fill page 1
     * and even ones fill page 2. After a move it already points one step past the shown
     * question, in the direction of that move.
     */
    int biangeng=1;
    float startX;
    /**
     * Direction flags for swipes. A forward move sets xiangqian to 2 and a backward move sets
     * xianghou to 1. The first move in the other direction reads its flag and clears it, then
     * jumps biangeng by two to step past the question that is shown.
     */
    int xiangqian=0,xianghou=0;
    /**
     * The rightanswer column of the question loaded last, "1" to "4" for choices A to D. It holds
     * the string "null" until the first load.
     */
    String rightanswer="null";
    // id of the question on screen, which a wrong tap and 收藏 add to their lists
    int dqid;
    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daanche);
		TextView tt=(TextView) findViewById(R.id.txt_labe3);
    	// The bounds are inclusive: qian=5 and hou=9 give ids 5 to 9 and the label "5". The range
    	// must hold at least one id, because questionIds.get(0) below reads the first one.
    	int qian=Zhangjiedati.qian;
    	int hou=Zhangjiedati.hou;
    	questionIds.clear();
    	for(int i=qian;i<=hou;i++){
    		questionIds.add(i);
        }
	    	String text_zhi=Integer.toString(hou-qian+1);
	    	tt.setText(text_zhi);
		question_tu1=(ImageView)findViewById(R.id.question1_tupian);
		question_tu2=(ImageView)findViewById(R.id.question2_tupian);
		question1=(TextView)findViewById(R.id.question1);
		question2=(TextView)findViewById(R.id.question2);
		answer11=(TextView)findViewById(R.id.answer11);
		answer12=(TextView)findViewById(R.id.answer12);
		answer13=(TextView)findViewById(R.id.answer13);
		answer14=(TextView)findViewById(R.id.answer14);
		
		answer21=(TextView)findViewById(R.id.answer21);
		answer22=(TextView)findViewById(R.id.answer22);
		answer23=(TextView)findViewById(R.id.answer23);
		answer24=(TextView)findViewById(R.id.answer24);
		che_1a=(ImageView)findViewById(R.id.che_a1);
		che_1b=(ImageView)findViewById(R.id.che_b1);
		che_1c=(ImageView)findViewById(R.id.che_c1);
		che_1d=(ImageView)findViewById(R.id.che_d1);
		che_2a=(ImageView)findViewById(R.id.che_a2);
		che_2b=(ImageView)findViewById(R.id.che_b2);
		che_2c=(ImageView)findViewById(R.id.che_c2);
		che_2d=(ImageView)findViewById(R.id.che_d2);
		che_1a.setOnClickListener(this);
		che_1b.setOnClickListener(this);
		che_1c.setOnClickListener(this);
		che_1d.setOnClickListener(this);
		che_2a.setOnClickListener(this);
		che_2b.setOnClickListener(this);
		che_2c.setOnClickListener(this);
		che_2d.setOnClickListener(this);
		
		rightanswerbtn=(Button)findViewById(R.id.btn_mode);
		save=(Button)findViewById(R.id.btn_favor);
		rightanswerbtn.setOnClickListener(this);
		save.setOnClickListener(this);
		
		tihao=(TextView)findViewById(R.id.txt_labe1);
		// Must come before the first biangengtimu1 call, because that call queries this database.
		database=openDatabase();
		viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipper);
        // biangeng is still 1 here, so position 1 fills page 1 and the number label reads "1".
        biangengtimu1(questionIds.get(biangeng-1));
        biangeng++;
        // as after any move, dqs is one past the shown position
        dqs=biangeng;

	}

	@Override
	public boolean onTouchEvent(MotionEvent evt)
    {
		X=evt.getX(0);
		Y=evt.getY(0);
		// Only touches with y strictly between 100 and 705 pixels count as swipes, and all events
		// still go on to super.
		if(Y>100&&Y<705){
			switch (evt.getAction())
	        {
			
	        case MotionEvent.ACTION_DOWN:{
	        	
	        	System.out.println("\u952e\u76d8\u6309\u4e0b\u65f6::"+dqs);
	            // Kept for ACTION_UP. An up at the same x as the down matches neither branch, so
	            // nothing moves.
	            startX = evt.getX();
	            break;
	        }
	        case MotionEvent.ACTION_UP:{
	        	// swipe to the right: previous question
	            if(evt.getX() > startX){
	            	
	            	// dqs is the shown position plus one, so this blocks going back from position 1.
	            	if(dqs>2){
	            		
	            		// Worked case: after forward moves to position 3, biangeng is 4.
	            		// Subtracting 2 gives 2, which is even, so position 2 loads into page 2,
	            		// dqs becomes 3 and biangeng becomes 1.
	            		if(xiangqian==2){
		            		biangeng=biangeng-2;
		            		// Parity picks the page. Each move changes the parity of the position,
		            		// so consecutive questions land on alternate pages.
		            		if(biangeng%2==0){
		            			biangengtimu2(questionIds.get(biangeng-1));
		            			dqs=biangeng+1;
		            			biangeng--;
		            		}else{
		            			biangengtimu1(questionIds.get(biangeng-1));
		            			dqs=biangeng+1;
		            			biangeng--;
		            		}
		            		xiangqian=0;
		            	}else{
		            		if(biangeng%2==0){
		            			biangengtimu2(questionIds.get(biangeng-1));
		            			dqs=biangeng+1;
		            			biangeng--;
		            		}else{
		            			biangengtimu1(questionIds.get(biangeng-1));
		            			dqs=biangeng+1;
		            			biangeng--;
		            		}
		            	}
	            	viewFlipper.setInAnimation(this, R.anim.in_lefttoright);
				    viewFlipper.setOutAnimation(this, R.anim.out_lefttoright);
				    viewFlipper.showNext();
				    // Lets the next forward swipe know it reverses direction.
				    xianghou=1;
	            	}else{
	            		Toast.makeText(getBaseContext(), "\u5df2\u81f3\u7b2c\u4e00\u9898!", Toast.LENGTH_SHORT).show();
	            	}
	            }
	            // swipe to the left: next question
	            if(evt.getX() < startX){
		        
		        	// Forward moves are allowed until the shown position equals questionIds.size().
		        	if(dqs<=questionIds.size()){
		        		// Worked case: after going back to position 1, biangeng is 0. Adding 2
		        		// gives 2, so position 2 loads into page 2, dqs becomes 3 and biangeng
		        		// becomes 3.
		        		if(xianghou==1){
		            		biangeng=biangeng+2;
		            		if(biangeng%2==0){
		            			biangengtimu2(questionIds.get(biangeng-1));
		            			dqs=biangeng+1;
		            			biangeng++;
		            		}else{
		            			biangengtimu1(questionIds.get(biangeng-1));
		            			dqs=biangeng+1;
		            			biangeng++;
		            		}
		            		xianghou=0;
		            	}
		        	else{
		        		if(biangeng%2==0){
		        			biangengtimu2(questionIds.get(biangeng-1));
		        			dqs=biangeng+1;
		        			biangeng++;
		        		}else{
		        			biangengtimu1(questionIds.get(biangeng-1));
		        			dqs=biangeng+1;
		        			biangeng++;
		        		}
		            	}
		        	viewFlipper.setInAnimation(this, R.anim.in_righttoleft);
			        viewFlipper.setOutAnimation(this, R.anim.out_righttoleft);
			        viewFlipper.showPrevious();
			        // Lets the next backward swipe know it reverses direction.
			        xiangqian=2;
		        	}else{
		        		Toast.makeText(getBaseContext(), "\u4ee5\u81f3\u6700\u540e\u4e00\u9898!", Toast.LENGTH_SHORT).show();
		        	}
	            }
	        }
	        break;
		}
		}
        return super.onTouchEvent(evt);
    }
	/**
	 * Loads the question with this id into page 1. It also sets dqid and rightanswer, which is
	 * what onClick uses to judge the next tap.
	 */
	public void biangengtimu1(int id){
		dqid = id;
		// If the query finds no row or throws, the page shows these placeholder texts.
		String question="\u672a\u627e\u5230\u9898\u76ee(\u6570\u636e\u5e93\u8bfb\u53d6\u9519\u8bef)",answerA="\u672a\u627e\u5230A",answerB="\u672a\u627e\u5230B",answerC="\u672a\u627e\u5230C",answerD="\u672a\u627e\u5230D";
		 try {
		    	System.out.println("\u67e5\u627e\u6570\u636e\u5e93\u4e4b\u524d!");
			Cursor cursor=database.rawQuery(
     	             "select * from jiazhao where id=?",new String[]{Integer.toString(id)});
     	     // The unconditional break makes this loop run at most once, so only the first
     	     // matching row is read.
     	     while(cursor.getCount()>0){
     	    	 cursor.moveToFirst();
     	    	 question=cursor.getString(cursor.getColumnIndex("question"));
     		 answerA=cursor.getString(cursor.getColumnIndex("answerA"));
     		 answerB=cursor.getString(cursor.getColumnIndex("answerB"));
     		 answerC=cursor.getString(cursor.getColumnIndex("answerC"));
     		 answerD=cursor.getString(cursor.getColumnIndex("answerD"));
     		 panduantu1=cursor.getString(cursor.getColumnIndex("tupian"));
     		 tutu1=cursor.getString(cursor.getColumnIndex("tihao"));
     		 // This overwrites the answer of the other page, which is correct because the page
     		 // loaded last is the one being flipped to.
     		 rightanswer=cursor.getString(cursor.getColumnIndex("rightanswer"));
     		 break;
     	
     	     }
     		
			cursor.close();
          }catch(Exception e){
               e.printStackTrace();
          }
		 // The image asset is named by the row's tihao column, for example questionImages/12.jpg
		 // when tihao is "12".
		 question_tu1.setImageBitmap(getImageFromAssetsFile("questionImages/" +tutu1+".jpg" ));
		 question1.setText(question);
		 answer11.setText(answerA);
		 answer12.setText(answerB);
		 answer13.setText(answerC);
		 answer14.setText(answerD);
		 // Callers change biangeng only after this call, so the label shows the position that was
		 // just loaded.
		 tihao.setText(Integer.toString(biangeng));
	}
	
	/**
	 * Loads the question with this id into page 2 and mirrors biangengtimu1. Here the text locals
	 * start as null, so if no row matches, the TextViews receive null.
	 */
	public void biangengtimu2(int id){
		dqid = id;
		String question = null,answerA = null,answerB = null,answerC = null,answerD = null;
		 try {
	           Cursor cursor=database.rawQuery(
	     	             "select * from jiazhao where id=?",new String[]{Integer.toString(id)});
	     	     while(cursor.getCount()>0){
	     	    	 cursor.moveToFirst();
	     	    	 question=cursor.getString(cursor.getColumnIndex("question"));
	     		 answerA=cursor.getString(cursor.getColumnIndex("answerA"));
	     		 answerB=cursor.getString(cursor.getColumnIndex("answerB"));
	     		 answerC=cursor.getString(cursor.getColumnIndex("answerC"));
	     		 answerD=cursor.getString(cursor.getColumnIndex("answerD"));
	     		 panduantu2=cursor.getString(cursor.getColumnIndex("tupian"));
	     		 tutu2=cursor.getString(cursor.getColumnIndex("tihao"));
	     		 rightanswer=cursor.getString(cursor.getColumnIndex("rightanswer"));
	     	     	 break;
	     	     }
	     		
	           cursor.close();
	          }catch(Exception e){
	               e.printStackTrace();
	          }
			question_tu2.setImageBitmap(getImageFromAssetsFile("questionImages/" +tutu2+".jpg" ));
			 question2.setText(question);
			 answer21.setText(answerA);
			 answer22.setText(answerB);
			 answer23.setText(answerC);
			 answer24.setText(answerD);
			 tihao.setText(Integer.toString(biangeng));
	}
	
	// copies the bundled question database to external storage on first use and opens it
	private SQLiteDatabase openDatabase() {
        try {
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);
            if (!dir.exists())
                dir.mkdir();
            // The copy happens only when the file is missing, so an existing file on storage is
            // used as it is.
            if (!(new File(databaseFilename)).exists()) {
                InputStream is = getResources().openRawResource(
                        R.raw.question);
                // written under another name first, so that a copy cut short is never taken for the bank
                FileOutputStream fos = new FileOutputStream(databaseFilename + ".part");
                byte[] buffer = new byte[8192];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
                // Only a finished copy is renamed, so an interrupted copy leaves just the .part
                // file, and the next launch copies again.
                new File(databaseFilename + ".part").renameTo(new File(databaseFilename));
            }

            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
                    databaseFilename, null);
            return database;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure returns null, so onDestroy checks for null before it closes. A query on null
        // fails inside the try in biangengtimu1 and biangengtimu2, and the placeholders are shown.
        return null;
    }
	
	@Override
	public void onClick(View v) {
	
		// Views ending in 1 belong to page 1 and views ending in 2 belong to page 2. Choices a to
		// d count as right when rightanswer is "1" to "4".
		switch (v.getId()) {
		case R.id.che_a1:{
		
			if(rightanswer.equals("1")){
		        
		    	AnimationSet rightsetA = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_a_dong);  
		        che_1a.startAnimation(rightsetA); 
		    
		    }
		
		   else{
			   AnimationSet wrongset = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_scale);  
		        che_1a.startAnimation(wrongset); 
		        // Every wrong tap appends again, so one question can appear several times in that
		        // list.
		        Cuoti.questionIds.add(dqid);
		   }
		  
          
		   break;
		}
		case R.id.che_b1:{
			
			if(rightanswer.equals("2")){
		        
		    	AnimationSet rightsetB = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_b_dong);  
		    	che_1b.startAnimation(rightsetB); 
		    }
		    
		   else{
			   AnimationSet wrongsetB = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_scale);  
		        che_1b.startAnimation(wrongsetB); 
		        Cuoti.questionIds.add(dqid);
		   }
		  
          
		   break;
		}
		case R.id.che_c1:{
			
			if(rightanswer.equals("3")){
		        
		    	AnimationSet rightsetC = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_c_dong);  
		    	che_1c.startAnimation(rightsetC); 
		    }
		    
		   else{
			   AnimationSet wrongsetC = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_scale);  
		        che_1c.startAnimation(wrongsetC); 
		        Cuoti.questionIds.add(dqid);
		   }
		   
          
		   break;
		}
		case R.id.che_d1:{
			
			if(rightanswer.equals("4")){
		        
		    	AnimationSet rightsetD = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_d_dong);  
		    	che_1d.startAnimation(rightsetD); 
		    }
		    
		   else{
			   AnimationSet wrongsetD = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_scale);  
		        che_1d.startAnimation(wrongsetD); 
		        Cuoti.questionIds.add(dqid);
		   }
		   
          
		   break;
		}
		case R.id.che_a2:{
			System.out.println("\u4f60\u9009\u62e9\u4e86a2");
			if(rightanswer.equals("1")){
		        
		    	AnimationSet rightset2A = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_a_dong);  
		    	che_2a.startAnimation(rightset2A); 
		    	
		    }
		    
		   else{
			   AnimationSet wrongset2A = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_scale);  
		        che_2a.startAnimation(wrongset2A); 
		        Cuoti.questionIds.add(dqid);
		   }
		  
          
		   break;
		}
		case R.id.che_b2:{
			if(rightanswer.equals("2")){
		        
		    	AnimationSet rightset2B = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_b_dong);  
		    	che_2b.startAnimation(rightset2B); 
		    	
		    }
		    
		   else{
			   AnimationSet wrongset2B = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_scale);  
		        che_2b.startAnimation(wrongset2B); 
		        Cuoti.questionIds.add(dqid);
		   }
			break;
		}
           case R.id.che_c2:{
        	   if(rightanswer.equals("3")){
        	        
        	    	AnimationSet rightset2C = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_c_dong);  
        	    	che_2c.startAnimation(rightset2C); 
        	    	
        	    }
        	    
        	   else{
        		   AnimationSet wrongset2C = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_scale);  
        	        che_2c.startAnimation(wrongset2C); 
        	        Cuoti.questionIds.add(dqid);
        	   }
			break;
		}
		case R.id.che_d2:{
			if(rightanswer.equals("4")){
		        
		    	AnimationSet rightset2D = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_d_dong);  
		    	che_2d.startAnimation(rightset2D); 
		    	
		    }
		    
		   else{
			   AnimationSet wrongset2D = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_scale);  
		        che_2d.startAnimation(wrongset2D); 
		        Cuoti.questionIds.add(dqid);
		   }
			break;
		}
		// show the right answer
		case R.id.btn_mode:{
			if(rightanswer.equals("1")){
	        
				AnimationSet rightsetA = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_a_dong);  
				che_1a.startAnimation(rightsetA); 
				// The same AnimationSet instance is started on the matching view of both pages,
				// whichever page is visible.
				che_2a.startAnimation(rightsetA); 
		  }
			else if(rightanswer.equals("2")){
				AnimationSet rightsetB = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_b_dong);  
		        che_1b.startAnimation(rightsetB);
		        che_2b.startAnimation(rightsetB);
		  }else if(rightanswer.equals("3")){
			  AnimationSet rightsetC = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_c_dong);  
				che_1c.startAnimation(rightsetC); 
				che_2c.startAnimation(rightsetC); 
		  }else if(rightanswer.equals("4")){
			  AnimationSet rightsetD = (AnimationSet)AnimationUtils.loadAnimation(this, R.anim.che_d_dong);  
				che_1d.startAnimation(rightsetD); 
				che_2d.startAnimation(rightsetD); 
		  }
			
			break;
		}
		case R.id.btn_favor:{
			// Each tap appends dqid, so repeated taps store the same id more than once.
			Shoucangtimu.questionIds.add(dqid);
			Toast.makeText(getApplicationContext(), "\u6536\u85cf\u6b64\u9898", Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}
	 /**
	  * Returns null when the asset can't be opened. The caller passes that straight to
	  * setImageBitmap.
	  */
	 private Bitmap getImageFromAssetsFile(String fileName){
		 Bitmap image = null;
		 AssetManager am = getResources().getAssets();
		 try {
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
	 
	 // appends the numbers 1..720 in random order
	 public void MyRandom() {
			
			Random rand = new Random();

			// Rejection sampling: bool marks values already drawn, and a draw that is already
			// taken is repeated. nextInt(720) gives 0 to 719, so adding 1 yields 1 to 720, each
			// value exactly once.
			int n=720;
			int randInt;
			boolean bool[] =new boolean[n];

			for(int cnt=0;cnt<n; cnt++)
			{
			do{
			randInt = rand.nextInt(n);

			}while(bool[randInt]);

			bool[randInt] = true;
			// The list is not cleared here, so these values go after anything it already holds.
			questionIds.add(randInt + 1);
			System.out.println(randInt + 1);
			}
	 		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// openDatabase may have returned null.
		if (database != null)
			database.close();
	}
}
