package dalrelin.llk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dalrelin.dati.R;

/**
 * The link game: a board of icon pairs. Two tiles of the same face go when a line of at most three
 * straight segments joins them over empty cells; the ring around the board counts as empty.
 */
public class GameView extends View {
	static final int HANG = 6;
	static final int LIE = 6;
	static final int[] MIAN = { R.drawable.img1, R.drawable.img2, R.drawable.img3,
			R.drawable.img4, R.drawable.img5, R.drawable.img6, R.drawable.img7,
			R.drawable.img8, R.drawable.img9 };
	// the half lines from a cell's centre to its top, bottom, left and right
	private static final int[] BAN = { R.drawable.llk_top, R.drawable.llk_bottom,
			R.drawable.llk_left, R.drawable.llk_right };
	private static final int[][] JIAO = { { R.drawable.llk_topleft, R.drawable.llk_topright },
			{ R.drawable.llk_bottomleft, R.drawable.llk_bottomright } };

	/**
	 * map[row][column] is 0 for an empty cell, else the face, an index into MIAN plus one. Row and
	 * column 0 and the last ones are the empty ring around the board. A Point is (column, row).
	 */
	int[][] map = new int[HANG + 2][LIE + 2];
	Point xuanzhong;
	Point[] tishi;
	// the cells of the line that joined the last pair, shown for a moment
	List<Point> lujing;
	int ge;
	final Rect anniu = new Rect();
	private final Bitmap[] tu = new Bitmap[MIAN.length];
	private final Paint paint = new Paint();

	public GameView(Context context) {
		super(context);
		for (int i = 0; i < MIAN.length; i++) {
			tu[i] = BitmapFactory.decodeResource(getResources(), MIAN[i]);
		}
		fapai();
	}

	void fapai() {
		List<Integer> pai = new ArrayList<Integer>();
		for (int i = 0; i < HANG * LIE / 2; i++) {
			pai.add(i % MIAN.length + 1);
			pai.add(i % MIAN.length + 1);
		}
		Collections.shuffle(pai);
		for (int r = 0; r < HANG; r++) {
			for (int c = 0; c < LIE; c++) {
				map[r + 1][c + 1] = pai.get(r * LIE + c);
			}
		}
		xuanzhong = null;
		tishi = null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		ge = Math.min(w / (LIE + 2), h / (HANG + 3));
		int x = (LIE + 2) * ge / 2;
		anniu.set(x - ge * 3 / 2, (HANG + 2) * ge, x + ge * 3 / 2, (HANG + 3) * ge);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && ge > 0) {
			if (anniu.contains((int) event.getX(), (int) event.getY())) {
				tishi = zhaoYiDui();
			} else {
				dian(new Point((int) event.getX() / ge, (int) event.getY() / ge));
			}
			invalidate();
		}
		return true;
	}

	private void dian(Point p) {
		if (p.y < 1 || p.y > HANG || p.x < 1 || p.x > LIE || map[p.y][p.x] == 0) {
			return;
		}
		if (xuanzhong != null && !xuanzhong.equals(p)
				&& map[xuanzhong.y][xuanzhong.x] == map[p.y][p.x]) {
			List<Point> guaidian = lianjie(xuanzhong, p);
			if (guaidian != null) {
				map[xuanzhong.y][xuanzhong.x] = 0;
				map[p.y][p.x] = 0;
				xuanzhong = null;
				tishi = null;
				lujing = gezi(guaidian);
				postDelayed(new Runnable() {
					@Override
					public void run() {
						lujing = null;
						invalidate();
					}
				}, 500);
				if (kong()) {
					Toast.makeText(getContext(), "恭喜，已全部消除！", Toast.LENGTH_SHORT).show();
					fapai();
				}
				return;
			}
		}
		xuanzhong = p;
	}

	private boolean kong() {
		for (int r = 1; r <= HANG; r++) {
			for (int c = 1; c <= LIE; c++) {
				if (map[r][c] != 0) {
					return false;
				}
			}
		}
		return true;
	}

	// a pair of the same face that a line can join, or null
	Point[] zhaoYiDui() {
		for (int i = 0; i < HANG * LIE; i++) {
			Point a = new Point(i % LIE + 1, i / LIE + 1);
			for (int j = i + 1; map[a.y][a.x] != 0 && j < HANG * LIE; j++) {
				Point b = new Point(j % LIE + 1, j / LIE + 1);
				if (map[a.y][a.x] == map[b.y][b.x] && lianjie(a, b) != null) {
					return new Point[] { a, b };
				}
			}
		}
		return null;
	}

	/**
	 * The corners of a line from a to b with at most two turns over empty cells, a and b
	 * included, or null when there is none.
	 */
	List<Point> lianjie(Point a, Point b) {
		List<Point> l = yiZhe(a, b);
		for (int r = 0; l == null && r < HANG + 2; r++) {
			for (int c = 0; l == null && c < LIE + 2; c++) {
				Point p = new Point(c, r);
				if ((r == a.y) != (c == a.x) && map[r][c] == 0 && zhixian(a, p)) {
					l = yiZhe(p, b);
					if (l != null) {
						l.add(0, a);
					}
				}
			}
		}
		return l;
	}

	// a line from a to b with at most one turn
	private List<Point> yiZhe(Point a, Point b) {
		if (zhixian(a, b)) {
			return new ArrayList<Point>(Arrays.asList(a, b));
		}
		for (Point c : new Point[] { new Point(a.x, b.y), new Point(b.x, a.y) }) {
			if (map[c.y][c.x] == 0 && zhixian(a, c) && zhixian(c, b)) {
				return new ArrayList<Point>(Arrays.asList(a, c, b));
			}
		}
		return null;
	}

	// true when a and b share a row or a column and every cell between them is empty
	private boolean zhixian(Point a, Point b) {
		if (a.x != b.x && a.y != b.y) {
			return false;
		}
		int dx = Integer.signum(b.x - a.x);
		int dy = Integer.signum(b.y - a.y);
		for (Point p = new Point(a.x + dx, a.y + dy); !p.equals(b); p.offset(dx, dy)) {
			if (map[p.y][p.x] != 0) {
				return false;
			}
		}
		return true;
	}

	// every cell that the line through these corners crosses, in order
	private static List<Point> gezi(List<Point> guaidian) {
		List<Point> l = new ArrayList<Point>();
		l.add(guaidian.get(0));
		for (int i = 1; i < guaidian.size(); i++) {
			Point p = new Point(guaidian.get(i - 1));
			Point b = guaidian.get(i);
			while (!p.equals(b)) {
				p.offset(Integer.signum(b.x - p.x), Integer.signum(b.y - p.y));
				l.add(new Point(p));
			}
		}
		return l;
	}

	private Rect kuang(Point p) {
		return new Rect(p.x * ge, p.y * ge, (p.x + 1) * ge, (p.y + 1) * ge);
	}

	private void hua(Canvas canvas, int id, Rect rect) {
		Drawable d = getResources().getDrawable(id);
		d.setBounds(rect);
		d.draw(canvas);
	}

	// 0 top, 1 bottom, 2 left, 3 right: where q lies next to p
	private static int fangxiang(Point p, Point q) {
		if (q.y != p.y) {
			return q.y < p.y ? 0 : 1;
		}
		return q.x < p.x ? 2 : 3;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int r = 1; r <= HANG; r++) {
			for (int c = 1; c <= LIE; c++) {
				if (map[r][c] != 0) {
					canvas.drawBitmap(tu[map[r][c] - 1], null, kuang(new Point(c, r)), null);
				}
			}
		}
		if (xuanzhong != null) {
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			canvas.drawRect(kuang(xuanzhong), paint);
		}
		for (int i = 0; tishi != null && i < tishi.length; i++) {
			hua(canvas, R.drawable.llk_hint, kuang(tishi[i]));
		}
		for (int i = 0; lujing != null && i < lujing.size(); i++) {
			Point p = lujing.get(i);
			List<Integer> fang = new ArrayList<Integer>();
			if (i > 0) {
				fang.add(fangxiang(p, lujing.get(i - 1)));
			}
			if (i < lujing.size() - 1) {
				fang.add(fangxiang(p, lujing.get(i + 1)));
			}
			if (fang.size() == 2 && (fang.get(0) < 2) != (fang.get(1) < 2)) {
				// a turn: the corner piece of its vertical and its horizontal side
				int shu = Math.min(fang.get(0), fang.get(1));
				int heng = Math.max(fang.get(0), fang.get(1));
				hua(canvas, JIAO[shu][heng - 2], kuang(p));
			} else {
				for (int f : fang) {
					hua(canvas, BAN[f], kuang(p));
				}
			}
		}
		hua(canvas, R.drawable.llk_btn, anniu);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(ge / 2);
		canvas.drawText("提示", anniu.centerX(), anniu.centerY() + ge / 6, paint);
	}
}
