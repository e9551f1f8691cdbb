package dalrelin.kaishi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import dalrelin.cu.Main;
import dalrelin.dati.R;

/**
 * Splash screen that opens Chexing after a countdown of about four seconds.
 */
public class Chushi extends Main {
	Handler handler = new Handler();
	int i = 4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.chushi);
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		// Removing the pending run first keeps a repeated onStart from starting a second chain.
		handler.removeCallbacks(run);
		handler.postDelayed(run, 1000);
	}
	
	private Runnable run = new Runnable(){ 
        @Override 
        public void run(){
        	
	    	// With i starting at 4, the ticks at 1, 2 and 3 s repost, and the tick at 4 s starts
	    	// Chexing and ends the splash, so that Back from Chexing leaves the app.
	    	i--;
	    	if(i>0)
	    	{
	            handler.postDelayed(run,1000);
	    	}
	    	else
	    	{
	    		handler.removeCallbacks(run);
	    		Intent intent=new Intent().setClass(Chushi.this, Chexing.class);
	      		startActivity(intent);
	      		finish();
	    	}
        } 
    }; 
    
}
