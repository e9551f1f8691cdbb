/*
 * Screen that lists the .3gp and .mp4 files found on external storage and opens VideoPlayer for a
 * tapped one. create_main_list shows a progress dialog while a LoadingFile thread scans with
 * GetFile; the thread sends handler a message with arg1 1, which dismisses the dialog and posts
 * createList to build the adapter from Infolist. A long press shows a file's details and offers to
 * delete it, after which the whole scan runs again. Infolist is written on the background thread
 * and read on the UI thread after that message arrives.
 */
package dalrelin.shipin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalrelin.cu.Main;
import dalrelin.dati.R;

public class MainDemo extends Main {
	private ListView main_list;
	private ProgressDialog dialog;
	private PopupWindow popup;
	private ViewFlipper mViewFlipper;
	private final int WHAT = 1;
	
	String string= null;
	/**
	 * Path of the most recently long-pressed item; the delete button reads it when clicked.
	 */
	String Audio_locate=null;
	/**
	 * Replaced by each scan; row positions in main_list index straight into it.
	 */
	public List<AudioInfo> Infolist = null;
	/**
	 * Runs on every create_main_list, so each rescan fetches the list view again and reinstalls
	 * the long-click listener.
	 */
	public void initListView(){
		main_list=(ListView) findViewById(R.id.main_list);
		main_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				AudioInfo temp=Infolist.get(position);
				String Audio_title=temp.getTitle();
				String Audio_size=temp.getSize();
				Audio_locate=temp.getURL_Local();
				int Audio_last = temp.getLast();
				// Labels read song name, size, local path and duration; the duration is the raw
				// millisecond count.
				string="歌曲名称:"+Audio_title+"\n歌曲大小:"+Audio_size+"\n本地路径:"+Audio_locate + 
				"\n歌曲时长:" + Audio_last;
				
				new AlertDialog.Builder(MainDemo.this)
                .setTitle("歌曲信息")
                .setMessage(string)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
        		    	File deleteFile=new File(Audio_locate);
        		    	// The delete result is ignored; create_main_list rescans and rebuilds the
        		    	// list either way.
        		    	deleteFile.delete();
        		    	create_main_list();
                }})
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
				
				return true;
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// One placeholder item; the menu itself is kept from opening by onMenuOpened returning
		// false.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Toggles the popup at the bottom of the list instead of showing the options menu.
		if (null != popup) {
			if (popup.isShowing()) {
				popup.dismiss();
			} else {
				
				popup.showAtLocation((View) findViewById(R.id.main_list),
						Gravity.BOTTOM, 0, 0);
				mViewFlipper.startFlipping();
				// Finishes after 200 ms with 100 ms ticks; only onFinish acts, stopping the
				// flipping started just above.
				new CountDownTimer(200,100){
					@Override
					public void onFinish() {
						mViewFlipper.stopFlipping();
					}
					@Override
					public void onTick(long millisUntilFinished) {
						
					}
				}.start();
			}
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags are set before setContentView so the layout is laid out full screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.player_main);

		create_main_list();

	}

	
	
	public void create_main_list(){
		initListView();
		try {
			LoadingFile loading = new LoadingFile();
			// The thread starts before the dialog exists, but the handler runs on the UI thread
			// and cannot process the finished message until this method returns, so dialog is
			// assigned before dismiss is called.
			loading.start();
			dialog = new ProgressDialog(this);
			dialog.setTitle("提示");
			dialog.setIcon(getResources().getDrawable(
					android.R.drawable.ic_dialog_alert));
			dialog.setMessage("播放列表更新中..");
			dialog.show();
		} catch (Exception e) {
			new AlertDialog.Builder(this)  
	        .setTitle("警告")  
	        .setMessage("没有找到任何音频文件")  
	        .setPositiveButton("确定",  
	        		
	        new DialogInterface.OnClickListener() {  
	        @Override  
	        public void onClick(DialogInterface dialog, int which) {  
	        		 
	        }  
	        })  
	        .show();  
		}
	}
	
	class LoadingFile extends Thread {
		@Override
		public void run() {
			// A new GetFile per scan, so the list it returns starts empty.
			GetFile getFile = new GetFile();
			Infolist=getFile.getFiles();
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}
	}
	/**
	 * Created during activity construction on the UI thread, so messages from LoadingFile are
	 * handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				dialog.dismiss();
				// Posted rather than called, so the list is built on a later pass of the UI loop
				// after this message finishes.
				handler.post(createList);
				Toast.makeText(MainDemo.this, "更新成功", Toast.LENGTH_SHORT).show();
			}
		}
	};
	Runnable createList = new Runnable() {

		@Override
		public void run() {
			createListView();
		}
	};

	public void createListView() {
		// Row i is built from Infolist index i, which the click listeners rely on; NAME and SIZE
		// fill localtv and localsize in player_list_main.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < Infolist.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("NAME", Infolist.get(i).getTitle());
			map.put("SIZE", Infolist.get(i).getSize());
			Log.d("size", Infolist.get(i).getSize());
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(MainDemo.this, list,
				R.layout.player_list_main, new String[] { "NAME", "SIZE" },
				new int[] { R.id.localtv, R.id.localsize });
		main_list.setAdapter(adapter);
		main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AudioInfo info=Infolist.get(position);
				    // Every scanned title ends in one of these suffixes because the scan filters
				    // on the same endings; both branches open VideoPlayer identically.
				    if(info.getTitle().endsWith(".3gp")){
				    	Intent intent=new Intent();
						// The "title" extra carries the file's local path, which VideoPlayer
						// parses into its URI.
						intent.putExtra("title", info.getURL_Local());
						intent.setClass(MainDemo.this,VideoPlayer.class);
						startActivity(intent);
						// Build.VERSION.SDK is the API level as a string;
						// overridePendingTransition exists from level 5 onward.
						int VERSION1 = Integer.parseInt(Build.VERSION.SDK);
						if (VERSION1 >= 5) {
							overridePendingTransition(R.anim.player_push_down_in,
									R.anim.player_push_down_out);
						}
				    }else if(info.getTitle().endsWith(".mp4")){
				    	Intent intent=new Intent();
						intent.putExtra("title", info.getURL_Local());
						intent.setClass(MainDemo.this,VideoPlayer.class);
						startActivity(intent);
						int VERSION1 = Integer.parseInt(Build.VERSION.SDK);
						if (VERSION1 >= 5) {
							overridePendingTransition(R.anim.player_push_down_in,
									R.anim.player_push_down_out);
						}
				    }
				
			}
		});
	}

}
