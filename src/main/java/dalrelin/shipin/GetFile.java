/*
 * Walks external storage recursively and builds a list of AudioInfo entries for files ending in
 * .3gp or .mp4, probing each one with a MediaPlayer for its duration. The public getFiles starts
 * at the storage root, the private overload descends into directories, and setAudio fills and
 * appends one entry. The list field accumulates across calls, so a second getFiles on the same
 * instance appends duplicates.
 */
package dalrelin.shipin;

import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetFile {
	List<AudioInfo> list=new ArrayList<AudioInfo>();
	String SDPath=Environment.getExternalStorageDirectory()+"/";
	MediaPlayer mediaPlayer = null;  
	
	public List<AudioInfo> getFiles(){
	getFiles(SDPath);
	return list;
	}
	
	private void getFiles(String url) {
		try {
			File mainFile=new File(url);
			File[] files=mainFile.listFiles();
			
			// When listFiles returns null for an unreadable path, files.length throws and the
			// catch below skips that directory; any exception inside the loop likewise ends the
			// scan of the current directory only.
			for (int i = 0; i < files.length; i++) {
				if(files[i].isDirectory()){
					getFiles(files[i].getAbsolutePath());
				} else{
					AppConstant.sdcard_size += files[i].length();
					// Matching is case-sensitive, so a name like CLIP.MP4 is not listed, though
					// its size still counts toward sdcard_size.
					if (  files[i].getAbsolutePath().endsWith(".3gp") || files[i].getAbsolutePath().endsWith(".mp4")
							) {
						setAudio(files[i]);
					}
				}
			}
		} catch (Exception e) {}
	}
	
	private void setAudio(File file) {
		AudioInfo info=new AudioInfo();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(file.getAbsolutePath());
			mediaPlayer.prepare();
			int times=mediaPlayer.getDuration();
			Log.d("times","howlong"+times);
			info.setLast(times);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached even when setDataSource or prepare failed, because the catches fall through;
		// such a file is still listed, with duration 0.
		mediaPlayer.release();
		info.setURL_Local(file.getAbsolutePath());
		info.setTitle(file.getName());
		info.setSize(file.length()+"");
		Log.d("getfile", "path------->" + file.getAbsolutePath());
		Log.d("getfile", "fileName------->" + file.getName());
		Log.d("getfile", "length------>" + file.length());
		
		list.add(info);
	}
}
