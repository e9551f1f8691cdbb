/*
 * Splash screen that shows player_welcome full screen for two seconds, then opens MainDemo with a
 * fade transition and finishes itself.
 */
package dalrelin.shipin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.WindowManager;

import dalrelin.cu.Main;
import dalrelin.dati.R;

public class WelcomeActivity extends Main {
	private final int alpha=255;
	private final Handler handler =null;
	public WelcomeActivity() {  
    }  
	
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);   
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.player_welcome);
        // Runs 2000 ms with 1000 ms ticks; only onFinish does any work.
        new CountDownTimer(2000,1000){

			@Override
			public void onFinish() {
				Intent intent=new Intent();
				intent.setClass(WelcomeActivity.this, MainDemo.class);
				startActivity(intent);
				int VERSION1 = Integer.parseInt(Build.VERSION.SDK);
	    		// overridePendingTransition exists only from API level 5, hence the check on the
	    		// parsed SDK string.
	    		if(VERSION1>=5){
	    			overridePendingTransition(R.anim.player_alpha_in, R.anim.player_alpha_out);
	    		}
				// Finishing after startActivity removes the splash from the back stack, so Back
				// from MainDemo does not return to it.
				finish();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				
			}
        	
        }.start();
        
    }  


}
