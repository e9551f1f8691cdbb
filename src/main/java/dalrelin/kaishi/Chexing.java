/*
 * Screen that Chushi opens after its delay. It warns when no network is active and offers a jump
 * to the wireless settings. It then makes sure the question database exists on external storage,
 * copying it from a raw resource the first time, and keeps it open until onDestroy. All three text
 * views open the Kaishi menu through identical listener classes.
 */
package dalrelin.kaishi;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import dalrelin.cu.Main;
import dalrelin.dati.R;

public class Chexing extends Main {
	public TextView xiaoche;
	public TextView huoche;
	public TextView keche;
	private SQLiteDatabase database;
	/**
	 * Together with the file name this gives the external storage root, then question/question.db;
	 * openDatabase builds the full name from both fields.
	 */
	private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/question";
	private final String DATABASE_FILENAME = "question.db";	
	boolean ready=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xuanze_chexing);
		
		// The dialog does not block: openDatabase and the listener setup below run at once,
		// whether or not the user answers.
		if(!isConnect(Chexing.this))
		{
			new AlertDialog.Builder(this)
			.setTitle("警告：")
			.setMessage("程序需要少量流量更新题库！")
			.setNeutralButton("取消连接",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							
							dialog.dismiss();
						}
					})
			.setPositiveButton("连接网络",
					new DialogInterface.OnClickListener() {

						public void onClick(
								DialogInterface dialog,
								int which) {
							
							// The "/" action from the constructor is replaced by setAction, and
							// the explicit component alone picks the settings screen to open.
							Intent mintent = new Intent("/");
							ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
							mintent.setComponent(comp);
							mintent.setAction("android.intent.action.VIEW");
							startActivityForResult(mintent,0);
						}
					}).show();
		}
		// Null if the copy or the open threw; onDestroy checks for that before closing.
		database = openDatabase();
		
		xiaoche = (TextView) this.findViewById(R.id.chexing3);
		huoche = (TextView) this.findViewById(R.id.chexing2);
		keche = (TextView) this.findViewById(R.id.chexing1);
		
		xiaoche.setOnClickListener(new che3());
		huoche.setOnClickListener(new che2());
		keche.setOnClickListener(new che1());
	}
	
	/**
	 * Returns true only when there is an active network, it reports isConnected and its state is
	 * CONNECTED. A missing service, no active network or any exception all give false.
	 */
	public static boolean isConnect(Context context) {  
		  
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）  
        try {  
            ConnectivityManager connectivity = (ConnectivityManager) context  
                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
            if (connectivity != null) {  
                // 获取网络连接管理的对象  
                NetworkInfo info = connectivity.getActiveNetworkInfo();  
                if (info != null && info.isConnected()) {  
                    // 判断当前网络是否已经连接  
                    if (info.getState() == NetworkInfo.State.CONNECTED) {  
                        return true;  
                    }  
                }  
            }  
        } catch (Exception e) {  
            Log.v("error", e.toString());  
        }  
        return false;  
    } 
	
	/**
	 * che3, che2 and che1 act the same: each starts Kaishi with no extras, so which view was
	 * tapped does not reach the next screen.
	 */
	public class che3 implements OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(Chexing.this, Kaishi.class);
			startActivity(intent);
		}
	}
	
	public class che2 implements OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(Chexing.this, Kaishi.class);
			startActivity(intent);
		}		
	}
	
	public class che1 implements OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(Chexing.this, Kaishi.class);
			startActivity(intent);
		}
	}
	
	private SQLiteDatabase openDatabase(){
		try{
			String databaseFilename = DATABASE_PATH+"/"+ DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if(!dir.exists())
			dir.mkdir();
			// The copy runs only when question.db is absent, so an existing file is opened as it
			// is and never refreshed from the resource.
			if(!(new File(databaseFilename)).exists()){
				InputStream is = this.getResources().openRawResource(R.raw.question);
				// written under another name first, so that a copy cut short is never taken for the bank
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".part");
				byte[] buffer = new byte[8192];
				int count = 0;
				// The loop ends when read returns -1 at end of stream. Writing just count bytes
				// keeps a short final read from writing stale buffer contents.
				while((count =is.read(buffer))>0){
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				// A .part file left by a copy cut short is overwritten on the next run, since the
				// check above looks only for question.db.
				new File(databaseFilename + ".part").renameTo(new File(databaseFilename));
			}
			
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
			return database;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null)
			database.close();
	}
}
