/*
 * An activity that shows the shiyan layout. res() loads three JPEG images from the questionImages
 * folder in assets through getImageFromAssetsFile and places them in the ImageViews tu1, tu2 and
 * tu3.
 */
package dalrelin.tubiao;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import dalrelin.cu.Main;
import dalrelin.dati.R;

public class Jingshitubiao extends Main {
	
	Bitmap bm1;
	Bitmap bm2;
	Bitmap bm3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shiyan);
	}
	
	//把assets中的三张图片显示到界面上
	public void res() {
		
		bm1 = getImageFromAssetsFile("questionImages/2.2.1.1.jpg");
		bm2 = getImageFromAssetsFile("questionImages/2.2.1.10.jpg");
		bm3 = getImageFromAssetsFile("questionImages/2.2.1.11.jpg");
		
		ImageView tu1 = (ImageView) findViewById(R.id.tu1);
		ImageView tu2 = (ImageView) findViewById(R.id.tu2);
		ImageView tu3 = (ImageView) findViewById(R.id.tu3);
		tu1.setImageBitmap(bm1);
		tu2.setImageBitmap(bm2);
		tu3.setImageBitmap(bm3);
	}
	
	//从assets读取图片，读取失败时返回null
	private Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;

		InputStream is;

		try {
			is = getResources().getAssets().open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

}
