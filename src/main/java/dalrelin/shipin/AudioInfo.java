/*
 * Serializable data holder for one scanned media file. GetFile.setAudio fills in the title, the
 * local path, the size and the duration. MainDemo reads the entries to build its list rows and its
 * details dialog.
 */
package dalrelin.shipin;

import java.io.Serializable;

public class AudioInfo implements Serializable {
	private String Title;
	/**
	 * Duration in milliseconds from MediaPlayer.getDuration; stays 0 when the file could not be
	 * prepared.
	 */
	private int Last;
	public int getLast() {
		return Last;
	}
	public void setLast(int last) {
		Last = last;
	}
	public String getURL_lrc() {
		return URL_lrc;
	}
	public void setURL_lrc(String uRL_lrc) {
		URL_lrc = uRL_lrc;
	}
	/**
	 * Byte length kept as text, e.g. "1048576", so the list adapter can show it directly.
	 */
	private String Size;
	private String URL_Net;
	private String URL_Local;
	private String URL_lrc;
	
	
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getSize() {
		return Size;
	}
	public void setSize(String size) {
		Size = size;
	}
	public String getURL_Net() {
		return URL_Net;
	}
	public void setURL_Net(String uRL_Net) {
		URL_Net = uRL_Net;
	}
	public String getURL_Local() {
		return URL_Local;
	}
	public void setURL_Local(String uRL_Local) {
		URL_Local = uRL_Local;
	}
	
	
}
