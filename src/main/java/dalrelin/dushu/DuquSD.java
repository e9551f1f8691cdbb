/*
 * Walks the folders of external storage from its root in a list and opens a tapped text file in a
 * dialog. liebiao rebuilds the rows for one folder and, through tianjia, fills wenjian in the same
 * order, so a row's position is its index in wenjian. onItemClick relies on that to descend into a
 * folder, climb back through the two back rows, or read a .txt file whole as UTF-8.
 */
package dalrelin.dushu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalrelin.cu.Main;
import dalrelin.dati.R;

/**
 * Browses external storage from its root, folders first, and shows a tapped text file.
 */
public class DuquSD extends Main implements OnItemClickListener {
	/**
	 * The root; liebiao compares each folder with it to decide whether the two back rows are
	 * shown.
	 */
	private final File gen = Environment.getExternalStorageDirectory();
	private TextView mPath;
	private ListView list;
	// the file or folder behind each row of the list
	private final List<File> wenjian = new ArrayList<File>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dusd);

		mPath = (TextView) findViewById(R.id.mPath);
		list = (ListView) findViewById(android.R.id.list);
		list.setOnItemClickListener(this);
		liebiao(gen);
	}

	private void liebiao(File mulu) {
		mPath.setText(mulu.getAbsolutePath());
		// Cleared together with the new rows so that row positions and wenjian indexes stay
		// aligned.
		wenjian.clear();
		List<Map<String, Object>> hang = new ArrayList<Map<String, Object>>();
		if (!mulu.equals(gen)) {
			tianjia(hang, gen, R.drawable.dushu_back01, "返回根目录");
			tianjia(hang, mulu.getParentFile(), R.drawable.dushu_back02, "返回上一级");
		}
		// listFiles gives null when the folder cannot be listed, and then only the back rows
		// appear.
		File[] files = mulu.listFiles();
		if (files != null) {
			// Folders come first, then names ignoring case: folder Z, file A.txt and file b sort
			// as Z, A.txt, b.
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					if (a.isDirectory() != b.isDirectory()) {
						return a.isDirectory() ? -1 : 1;
					}
					return a.getName().compareToIgnoreCase(b.getName());
				}
			});
			for (File f : files) {
				tianjia(hang, f, f.isDirectory() ? R.drawable.dushu_folder : R.drawable.dushu_doc,
						f.getName());
			}
		}
		list.setAdapter(new SimpleAdapter(this, hang, R.layout.dusdadapter,
				new String[] { "icon", "text" }, new int[] { R.id.icon, R.id.text }));
	}

	private void tianjia(List<Map<String, Object>> hang, File f, int icon, String text) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("icon", icon);
		map.put("text", text);
		hang.add(map);
		wenjian.add(f);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File f = wenjian.get(position);
		if (f.isDirectory()) {
			liebiao(f);
		} else if (f.getName().endsWith(".txt")) {
			String content;
			try {
				// The buffer is the file's length, and readFully throws if the file ends before
				// the buffer is full.
				byte[] buff = new byte[(int) f.length()];
				DataInputStream is = new DataInputStream(new FileInputStream(f));
				is.readFully(buff);
				is.close();
				content = new String(buff, "UTF-8");
			} catch (IOException e) {
				content = "对不起，无法读取此文件！";
			}
			new AlertDialog.Builder(this).setTitle(f.getName()).setMessage(content)
					.setPositiveButton(R.string.str_ok, null).show();
		}
	}
}
