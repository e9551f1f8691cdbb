/*
 * Main menu: builds a nine-cell grid of icons with labels and starts a different screen for each
 * cell position. Cell 4 asks for confirmation before starting Kaoshi. Cell 7 opens a four-item
 * chooser that leads to Tishi, Jiujiaxingui, DuquSD or WelcomeActivity.
 */
package dalrelin.kaishi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import dalrelin.cu.Main;
import dalrelin.dati.Cuoti;
import dalrelin.dati.Dati;
import dalrelin.dati.Kaoshi;
import dalrelin.dati.R;
import dalrelin.dati.Shoucangtimu;
import dalrelin.dati.Zhangjiedati;
import dalrelin.dushu.DuquSD;
import dalrelin.dushu.Jiujiaxingui;
import dalrelin.dushu.Tishi;
import dalrelin.dushu.Yuyinzhangjie;
import dalrelin.llk.llk;
import dalrelin.shipin.WelcomeActivity;
import dalrelin.tubiao.jiaotongtushi;

public class Kaishi extends Main {
	/**
	 * Written here, in Guanyu and in Yuyinduti, each setting its own value on resume and 9 on
	 * pause. When one of these screens starts another, the platform pauses the old screen before
	 * resuming the new one. So uc holds the code of the one in front: 0 here, 1 for Guanyu, 2 for
	 * Yuyinduti, and 9 once one has paused and none has resumed.
	 */
	public static int uc=0;
	
	private WindowManager wm = null;
	private WindowManager.LayoutParams wmParams = null;
	private MyFloatView myFV = null;
	
	@Override
	protected void onResume() {
		super.onResume();
		uc=0;
	}

	@Override
	protected void onPause() {
		super.onPause();
		uc=9;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gridview1);
		
		GridView gridview = (GridView) findViewById(R.id.gridview);
		
		//先建立一个int型的数组，里面放的是一些图片的索引。  
		int[] image = { 
				R.drawable.img1, 
				R.drawable.img3, 
				R.drawable.img5,
				R.drawable.img4,
				R.drawable.img6,
				R.drawable.img2,
				R.drawable.img7, 
				R.drawable.img8, 
				R.drawable.img9
				};
		
		//new一个list类，它里面是HashMap的对象，HashMap里面是key-value的数据。  
		//GridView网格显示数据通过提供的SimpleAdapter展现。  
        ArrayList<HashMap<String,Object>> lstImageItem = new ArrayList<HashMap<String,Object>>();  
        
      //新建一个文本数声明指向 该文本数组上  
        String[] text = {"顺序测试","章节练习","我的收藏","我的错题","模拟考试","语音读题",
        				 "交通图示","车考提示","图标连一连"};
        
        // The bound 9 must equal the length of both image and text, which are parallel arrays.
        // Worked case: i = 5 pairs img2 with 语音读题, because image is not in numeric order.
        for(int i=0;i<9;i++)
        {
        	//作用是new一个lstImageItem里面的对象，HashMap<String,Object> map  
        	
        	HashMap<String,Object> map = new HashMap<String,Object>();//必须在遍历时，每行都新建一个map对象，否则没效果  
        	
        	//map.put第一个键对应的数据放在第一个空格里;map.put第二个键对应的数据放在第二个空格里；  
        	map.put("ItemImage",image[i]);//将image[i]数组的字放地址在lstImageItem里，键值ItemImage  
        	map.put("ItemText", text[i]);//将text[i]数组的字放地址在lstImageItem里，键值ItemText  
        	
        	//再把map对象放在list类里  
        	lstImageItem.add(map);
        }
        
        // From-keys and to-ids pair up by position: ItemImage fills the ItemImage view and
        // ItemText the ItemText view of each gridview2 cell. The Integer image value is used as a
        // drawable resource id.
        SimpleAdapter saImageItems = new SimpleAdapter(
        									this,
        									lstImageItem,//将上面处理好的数据放入lstImageItem里  
        									R.layout.gridview2,//新建一个布局GridView，固定格式  
        									new String[] {"ItemImage","ItemText"},   
        									new int[] {R.id.ItemImage,R.id.ItemText} 
        								); 
        
        gridview.setAdapter(saImageItems); 
        gridview.setOnItemClickListener(new ItemClickListener());	
	}
	
	 class  ItemClickListener implements OnItemClickListener
	 {
		 @Override
		 public void onItemClick(AdapterView<?> parent, View v,int position, long id) 
		 {
			// position is the cell index, so these cases follow the order of the two arrays.
			// Reordering either array without changing this switch sends a cell to the wrong
			// screen.
			switch (position)
			{
				case 0:
				{					
					Intent intent1 = new Intent();
					intent1.setClass(Kaishi.this, Dati.class);
					startActivity(intent1);
				}break;
				case 1:
				{
					Intent intent3 = new Intent();
					intent3.setClass(Kaishi.this, Zhangjiedati.class);
					startActivity(intent3);					
				}break;
				case 2:
				{
					Intent intent5 = new Intent();
					intent5.setClass(Kaishi.this, Shoucangtimu.class);
					startActivity(intent5);
				}break;
				case 3:
				{
					Intent intent4 = new Intent();
					intent4.setClass(Kaishi.this, Cuoti.class);
					startActivity(intent4);
				}break;
				case 4:
				{
					// Kaoshi starts only from the positive button, while the negative button just
					// closes the dialog. The icon matches cell 4's image, img6.
					new AlertDialog.Builder(Kaishi.this)
					.setTitle(R.string.kaoshiabout)
					.setIcon(R.drawable.img6)
					.setMessage(R.string.kaoshikaishi)
					.setPositiveButton(R.string.str_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialoginterface,
										int i) {
									Intent intent6 = new Intent();
									intent6.setClass(Kaishi.this, Kaoshi.class);
									startActivity(intent6);
									
									dialoginterface.cancel();
								}
							})
					.setNegativeButton(R.string.str_no, 
							new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialoginterface,int i) 
								{
									dialoginterface.cancel();
								}
							}).show();
				}break;
				case 5:
				{
					Intent intent2 = new Intent();
					intent2.setClass(Kaishi.this, Yuyinzhangjie.class);
					startActivity(intent2);
				}break;
				case 6:
				{
					Intent intent7 = new Intent();
					intent7.setClass(Kaishi.this, jiaotongtushi.class);
					startActivity(intent7);	
				}break;
				case 7:
				{
					// Indexed by which: entries 0 to 3 line up with intent1 to intent4 below.
					final String[] m_colors = {"车考经理","酒驾新规","sd卡文本","sd卡视频"};  
					AlertDialog.Builder builder = new AlertDialog.Builder(Kaishi.this);  
					
					builder.setTitle("请选择！");  
					// -1 leaves no item checked at first, so the first tap on any entry already
					// fires this listener.
					builder.setSingleChoiceItems(m_colors, -1, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							Toast.makeText(Kaishi.this,m_colors[which], Toast.LENGTH_SHORT).show();//通過toast得到點了誰
							
							Intent intent1 = new Intent(); 
							intent1.setClass(Kaishi.this, Tishi.class);
							
							Intent intent2 = new Intent(); 
							intent2.setClass(Kaishi.this, Jiujiaxingui.class);
							
							Intent intent3 = new Intent(); 
							intent3.setClass(Kaishi.this, DuquSD.class);
							
							Intent intent4 = new Intent(); 
							intent4.setClass(Kaishi.this, WelcomeActivity.class);
							
							// All four intents are built on each tap, but only the one that
							// matches which is started.
							if(which==0)
							{
								startActivity(intent1); 
							}
							else if(which==1)
							{
								startActivity(intent2); 
							}
							else if(which==2)
							{
								startActivity(intent3); 
							}
							else if(which==3)
							{
								startActivity(intent4); 
							}
							// Closing the chooser here means it is gone by the time the user comes
							// back to the menu.
							dialog.cancel();
						} 
					
					}).show();
				}break;
				case 8:
				{
					Intent intent11 = new Intent();
					intent11.setClass(Kaishi.this, llk.class);
					startActivity(intent11);	
				}break;
			}
	}
    }	
}
