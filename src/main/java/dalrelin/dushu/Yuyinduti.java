/*
 * Shows a text asset chosen by the "ti" extra and reads it aloud with the platform text-to-speech
 * engine. onCreate fills the static view and creates the static engine with this activity as its
 * init listener. onInit then selects Chinese, and the static duti speaks whatever the view
 * currently holds. onPause stops speech in progress, and the resume and pause hooks write 2 and 9
 * into Kaishi.uc.
 */
package dalrelin.dushu;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;

import dalrelin.cu.Main;
import dalrelin.dati.R;
import dalrelin.kaishi.Kaishi;

public class Yuyinduti extends Main implements OnInitListener{
	/**
	 * Static so that duti can reach the view and the engine without an instance. Both are set only
	 * in onCreate, so duti needs onCreate to have run first.
	 */
	public static TextView yuyin;
	public static TextToSpeech tts;
	
	@Override
	protected void onResume() {
		super.onResume();
		Kaishi.uc=2;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Kaishi.uc=9;
		tts.stop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.duneibuyuyin);
		
		yuyin=(TextView)findViewById(R.id.yuyin);
		
		String path = this.getIntent().getStringExtra("ti");
		
		// The extra is placed between yy and .txt: "yi" from Yuyinzhangjie gives yyyi.txt, and a
		// missing extra gives yynull.txt, which fails and leaves the text null.
		String timu = loadFromAsset("yy"+path+".txt");
		yuyin.setText(timu);
		
		tts=new TextToSpeech(this, this);
	}
	
	public static void duti(){
		String yuyinwenzi = yuyin.getText().toString();
		// QUEUE_FLUSH drops anything still queued or being spoken, so a repeated call starts again
		// from the beginning of the text.
		tts.speak(yuyinwenzi,TextToSpeech.QUEUE_FLUSH,null);  
	}
	
	public String loadFromAsset(String fileName) {
        String content = null;
        try {
         InputStream is = this.getResources().getAssets().open(fileName);
          
         ByteArrayOutputStream baos = new ByteArrayOutputStream();  
         int ch = 0;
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

	@Override
	public void onInit(int status) {
		if(status==TextToSpeech.SUCCESS)  
        {  
            //设置朗读语言  
            int result=tts.setLanguage(Locale.CHINA);  
            // Other results keep the language that was set without any message; a failed init
            // status skips this check altogether.
            if(result==TextToSpeech.LANG_MISSING_DATA || result==TextToSpeech.LANG_NOT_SUPPORTED)  
            {  
                Toast.makeText(this, "Language is not available.", Toast.LENGTH_SHORT).show();
            }   
        } 
	}
}
