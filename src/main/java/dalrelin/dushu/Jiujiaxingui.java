/*
 * Shows one bundled text asset full-screen with no title bar: onCreate reads jjxg.txt through
 * loadFromAsset and puts the decoded text into the Text01 view.
 */
package dalrelin.dushu;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import dalrelin.cu.Main;
import dalrelin.dati.R;

public class Jiujiaxingui extends Main {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature request has to come before setContentView, because the platform refuses
		// feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.duneibujjxg);
		
		TextView etContent = (TextView) this.findViewById(R.id.Text01);
		String contentResult = this.loadFromAsset("jjxg.txt");
		etContent.setText(contentResult);
	}
	
	public String loadFromAsset(String fileName) 
	{
        // Stays null if opening, reading or decoding the asset throws; a short toast is shown and
        // the null goes straight to setText.
        String content = null;
        try {
         InputStream is = this.getResources().getAssets().open(fileName);
          
         ByteArrayOutputStream baos = new ByteArrayOutputStream();  
         int ch = 0;
         // Copies one byte per read until read returns -1. Decoding waits until every byte is
         // gathered, so a multi-byte UTF-8 character is never split.
         while ((ch = is.read()) != -1) {  
             baos.write(ch);  
         }         
          
         byte[] buff = baos.toByteArray();
         baos.close();
         is.close();
         
         content = new String(buff, "UTF-8");
        } catch (Exception e) {
        Toast.makeText(this,"对不起，没有找到指定文件！",Toast.LENGTH_SHORT).show();
        }
        return content;
    }
}
