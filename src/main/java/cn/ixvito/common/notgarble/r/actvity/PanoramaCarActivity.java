/*
 * Shows a cubic panorama, a six-faced image cube, in a full-screen view, with a title bar and a
 * bottom text panel that a single tap slides out or back in. onCreate sets up the cache folder,
 * HTTP client and progress dialog, then request() fetches six face URLs plus a caption.
 * downloadData() maps each URL to an MD5-named file in the cache folder, downloads the missing
 * ones and counts the rest. When loadedCount reaches six, setData() decodes the files and hands
 * them to the panorama. A failed download or a failed panorama load deletes cached files and
 * starts the whole request over.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.util.FileUtil;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import com.panoramagl.PLCubicPanorama;
import com.panoramagl.PLIView;
import com.panoramagl.PLImage;
import com.panoramagl.PLView;
import com.panoramagl.PLViewListener;
import com.panoramagl.enumerations.PLCubeFaceOrientation;
import com.panoramagl.hotspots.PLIHotspot;
import com.panoramagl.ios.structs.CGPoint;
import com.panoramagl.loaders.PLILoader;
import com.panoramagl.structs.PLPosition;
import com.panoramagl.transitions.PLITransition;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PanoramaCarActivity extends PLView implements View.OnClickListener {
	/**
	 * Preference key for the first-run tip; initView and onClick use the same literal rather than
	 * this constant.
	 */
	public static final String ISFIRST = "isFirst_car";
	private TranslateAnimation bInAnimation;
	private TranslateAnimation bOutAnimation;
	private TranslateAnimation tInAnimation;
	private TranslateAnimation tOutAnimation;
	/**
	 * Decoded cube faces, one per direction: back, down, front, left, right, up.
	 */
	private Bitmap b_bitmap;
	private Bitmap d_bitmap;
	private int defaultWidth;
	private Bitmap f_bitmap;
	private FinalHttp finalHttp;
	private ImageView finish;
	private Bitmap l_bitmap;
	private Bitmap r_bitmap;
	private TextView title;
	private Bitmap u_bitmap;
	View conten_rl;
	GestureDetector mGestureDetector;
	private HomeIcon homeIcon;
	private TextView text_content;
	private TextView text_title;
	private ViewGroup mainView;
	private String target = null;
	/**
	 * True while the title bar and bottom panel are hidden; it starts false, so the first tap
	 * hides them.
	 */
	private boolean isShow = false;
	/**
	 * Set by the bottom-panel animation listeners so that taps during a 500 ms slide are ignored.
	 */
	boolean isAnimating = false;
	String backUrl;
	String downUrl;
	String frontUrl;
	String leftUrl;
	String rightUrl;
	String upUrl;

	IphoneDialog iphoneDialog;
	View titleView;

	/**
	 * Cache file paths for the six faces, filled by downloadData and read by getBitmap and delete.
	 */
	String b_path;
	String d_path;
	String f_path;
	String l_path;
	String r_path;
	String u_path;
	private boolean isFirst;
	private View tip;

	/**
	 * Turns each char into one byte by keeping only its low 8 bits, hashes the bytes and writes
	 * the 16-byte digest as 32 lowercase hex digits. It returns an empty string if MD5 is
	 * unavailable.
	 */
	public static String MD5(String psw) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		char[] chars = psw.toCharArray();
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			bytes[i] = (byte) chars[i];
		}
		byte[] md = digest.digest(bytes);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md.length; i++) {
			int val = 0xFF & md[i];
			// Pads single-digit bytes, e.g. 0x0A gives val 10, which is written as "0a" rather
			// than "a", so the result is always 32 characters long.
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		String res = hexValue.toString();
		return res;
	}

	/**
	 * Number of faces ready on disk; setData acts only when this reaches exactly 6.
	 */
	int loadedCount = 0;

	/**
	 * Deletes on a background thread, then always calls request() on the UI thread, so every use
	 * of this method restarts the whole fetch and download cycle.
	 */
	final void delete(final String name) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				// A non-empty name deletes just that file; null or empty deletes all six face
				// files, so the six path fields must already be set.
				if (StringUtils.isNotEmpty(name)) {
					File file = new File(name);
					if (file.exists()) {
						file.delete();
					}
				} else {
					File file = new File(b_path);
					if (file.exists()) {
						file.delete();
					}

					file = new File(d_path);
					if (file.exists()) {
						file.delete();
					}

					file = new File(f_path);
					if (file.exists()) {
						file.delete();
					}

					file = new File(l_path);
					if (file.exists()) {
						file.delete();
					}

					file = new File(r_path);
					if (file.exists()) {
						file.delete();
					}


					file = new File(u_path);
					if (file.exists()) {
						file.delete();
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void o) {
				request();
			}
		}.execute();
	}

	/**
	 * Downloads one face to its cache path. Each success counts toward the six, and the sixth
	 * triggers the panorama load through setData.
	 */
	private void download(String url, final String path) {
		finalHttp.download(url, path, new AjaxCallBack<File>() {
			@Override
			public void onLoading(long count, long current) {
				Log.i("123", "count:" + count + "---current:" + current);
			}

			@Override
			public boolean isProgress() {
				return false;
			}

			@Override
			public void onSuccess(File file) {
				loadedCount++;
				setData();
			}

			@Override
			public AjaxCallBack<File> progress(boolean progress, int rate) {
				return super.progress(true, 10000);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Removes the file for this face, which may be partial or an empty placeholder, so
				// the restart that delete() triggers downloads it again. Toast duration 1 is the
				// value of Toast.LENGTH_LONG.
				delete(path);
				iphoneDialog.cancel();
				Toast.makeText(getActivity(), getString(R.string.load_failure),
						1).show();
			}
		});
	}

	/**
	 * Must run after request() has filled the six URL fields. Paths are the cache folder plus the
	 * MD5 of each URL, so the same URL always maps to the same file.
	 */
	final void downloadData() {
		try {
			// Reset before counting, because cached faces are counted synchronously here while
			// missing ones are counted later in download callbacks.
			loadedCount = 0;
			b_path = target + File.separator + MD5(backUrl);
			d_path = target + File.separator + MD5(downUrl);
			f_path = target + File.separator + MD5(frontUrl);
			l_path = target + File.separator + MD5(leftUrl);
			r_path = target + File.separator + MD5(rightUrl);
			u_path = target + File.separator + MD5(upUrl);

			// isFileExists counts a file as present on existence alone, not on size, and creates
			// an empty file when it is absent.
			if (!isFileExists(b_path)) {
				download(backUrl, b_path);
			} else {
				loadedCount++;
			}

			if (!isFileExists(d_path)) {
				download(downUrl, d_path);
			} else {
				loadedCount++;
			}

			if (!isFileExists(f_path)) {
				download(frontUrl, f_path);
			} else {
				loadedCount++;
			}

			if (!isFileExists(l_path)) {
				download(leftUrl, l_path);
			} else {
				loadedCount++;
			}

			if (!isFileExists(r_path)) {
				download(rightUrl, r_path);
			} else {
				loadedCount++;
			}

			if (!isFileExists(u_path)) {
				download(upUrl, u_path);
			} else {
				loadedCount++;
			}
			// Covers the case where all six faces were already cached: loadedCount is then 6 and
			// the panorama loads at once. Otherwise this call does nothing and the last download
			// callback reaches 6 instead.
			setData();
			iphoneDialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads and decodes all six face files, passing offset 0, the full length and defaultWidth as
	 * both requested dimensions. It builds the panorama only if every file returned data. The
	 * boolean result is always false.
	 */
	private boolean getBitmap() {
		int size = 0;
		boolean flag = true;

		byte[] data = FileUtil.getFromFile(new File(b_path));

		if (data != null) {
			b_bitmap = FileUtil.decodeSampledBitmapFromByteArray(data, size,
					data.length, defaultWidth, defaultWidth);
		} else {
			flag = false;
		}
		data = FileUtil.getFromFile(new File(d_path));
		if (data != null) {
			d_bitmap = FileUtil.decodeSampledBitmapFromByteArray(data, size,
					data.length, defaultWidth, defaultWidth);
		} else {
			flag = false;
		}
		data = FileUtil.getFromFile(new File(f_path));
		if (data != null) {
			f_bitmap = FileUtil.decodeSampledBitmapFromByteArray(data, size,
					data.length, defaultWidth, defaultWidth);
		} else {
			flag = false;
		}

		data = FileUtil.getFromFile(new File(l_path));
		if (data != null) {
			l_bitmap = FileUtil.decodeSampledBitmapFromByteArray(data, size,
					data.length, defaultWidth, defaultWidth);
		} else {
			flag = false;

		}

		data = FileUtil.getFromFile(new File(r_path));
		if (data != null) {
			r_bitmap = FileUtil.decodeSampledBitmapFromByteArray(data, size,
					data.length, defaultWidth, defaultWidth);
		} else {
			flag = false;
		}

		data = FileUtil.getFromFile(new File(u_path));
		if (data != null) {
			u_bitmap = FileUtil.decodeSampledBitmapFromByteArray(data, size,
					data.length, defaultWidth, defaultWidth);
		} else {
			flag = false;
		}

		if (flag) {
			try {
				loadPanorama(b_bitmap, d_bitmap, f_bitmap, l_bitmap, r_bitmap,
						u_bitmap);
			} catch (Exception e) {
				delete(null);
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Toggles the overlays with paired slides: the title bar moves up by its own height and the
	 * bottom panel moves down by its own height.
	 */
	final void hideTitle() {
		if (!isAnimating) {
			// Animations are created on the first tap only, so they keep the view heights measured
			// at that moment.
			initBottomAni();
			initTopAni();

			if (isShow) {
				titleView.startAnimation(tInAnimation);
				conten_rl.startAnimation(bInAnimation);
			} else {
				titleView.startAnimation(tOutAnimation);
				conten_rl.startAnimation(bOutAnimation);
			}
			isShow = !isShow;
		}
	}

	/**
	 * Builds the cache folder from the app cache path and tenant, creating it if needed. Must run
	 * before request(), because the dialog, HTTP client and target folder are used from there on.
	 */
	private void init() {
		target = ServiceApplication.getInstance().getCacheDirPath()
				+ File.separator + ServiceApplication.getInstance().getTenant()
				+ File.separator + "panorama";
		File file = new File(target);
		if (!file.exists()) {
			file.mkdirs();
		}

		finalHttp = new FinalHttp();
		iphoneDialog = new IphoneDialog(this);
		iphoneDialog.setMessage(getString(R.string.request));
		iphoneDialog.setCancelable(true);
		// Screen width from the application, used as the decode size for each face.
		defaultWidth = ServiceApplication.getInstance().width;
	}

	private void initBottomAni() {
		// Only the bottom animations get listeners, so they alone drive isAnimating and the final
		// GONE or VISIBLE state of both overlays.
		if (bInAnimation == null || bOutAnimation == null) {
			bInAnimation = new TranslateAnimation(0, 0, conten_rl.getHeight(),
					0);
			bInAnimation.setDuration(500);
			bInAnimation.setAnimationListener(new MyInAnimationListener());
			bInAnimation.setFillAfter(true);
			bOutAnimation = new TranslateAnimation(0, 0, 0,
					conten_rl.getHeight());
			bOutAnimation.setDuration(500);
			bOutAnimation.setAnimationListener(new MyOutAnimationListener());
			bOutAnimation.setFillAfter(true);
		}
	}

	private void initTopAni() {
		if (tInAnimation == null || tOutAnimation == null) {
			tInAnimation = new TranslateAnimation(0, 0,
					-titleView.getHeight(), 0);
			tInAnimation.setDuration(500);
			tInAnimation.setFillAfter(true);
			tOutAnimation = new TranslateAnimation(0, 0, 0,
					-titleView.getHeight());
			tOutAnimation.setDuration(500);
			tOutAnimation.setFillAfter(true);
		}
	}

	/**
	 * Needs homeIcon to be set first, because the title text comes from homeIcon.title.
	 */
	private void initView(ViewGroup view) {
		titleView = view.findViewById(R.id.panoram_title);
		finish = (ImageView) view.findViewById(R.id.back);
		title = (TextView) view.findViewById(R.id.title);
		finish.setOnClickListener(this);

		conten_rl = view.findViewById(R.id.bottom_content_rl);
		title.setText(homeIcon.title);
		// Shows the tip until the user taps it; the default true means a fresh install shows it.
		isFirst = SharedPreferencesHelper.getBoolean(getActivity(), "isFirst_car", true);
		tip = view.findViewById(R.id.tip);
		tip.setOnClickListener(this);
		if (isFirst) {
			tip.setVisibility(View.VISIBLE);
		} else {
			tip.setVisibility(View.GONE);
		}
	}

	// Returns whether the file already existed; creates an empty file otherwise
	private boolean isFileExists(String path) {
		// Returns false when the file was missing or could not be created, so a download is
		// started in both cases.
		boolean isFileExist = false;
		File file;
		try {
			file = new File(path);
			if (file.exists()) {
				isFileExist = file.exists();
				return isFileExist;
			} else {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();

		}

		return isFileExist;
	}

	/**
	 * The view is locked while the six faces are assigned to their cube orientations, then
	 * unlocked. reset() runs before the new panorama is set.
	 */
	private void loadPanorama(Bitmap back, Bitmap down, Bitmap front,
			Bitmap left, Bitmap right, Bitmap up) {
		PLCubicPanorama panorama = null;

		getApplicationContext();

		// Change locked status
		setLocked(true);

		panorama = new PLCubicPanorama();

		// Cubic panorama loading
		panorama.setImage(
				new PLImage(front, false),
				PLCubeFaceOrientation.PLCubeFaceOrientationFront);
		panorama.setImage(
				new PLImage(back, false),
				PLCubeFaceOrientation.PLCubeFaceOrientationBack);
		panorama.setImage(
				new PLImage(left, false),
				PLCubeFaceOrientation.PLCubeFaceOrientationLeft);
		panorama.setImage(
				new PLImage(right, false),
				PLCubeFaceOrientation.PLCubeFaceOrientationRight);
		panorama.setImage(
				new PLImage(up, false),
				PLCubeFaceOrientation.PLCubeFaceOrientationUp);
		panorama.setImage(
				new PLImage(down, false),
				PLCubeFaceOrientation.PLCubeFaceOrientationDown);

		// Try load panorama
		if (panorama != null) {

			// Point the panorama camera
			panorama.getCamera().lookAt(0.0f, 170.0f);

			// Start panorama transition
			reset();
			setPanorama(panorama);
		}
		setLocked(false);

	}

	/**
	 * Posts to the host plus the camera path string, with the dialog shown until success or
	 * failure.
	 */
	final void request() {
		iphoneDialog.show();
		finalHttp.post(ServiceApplication.getInstance().host
						+ getString(R.string.camera), new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						ToastUtil.show(getString(R.string.request_error));
						iphoneDialog.cancel();
					}

					@Override
					public void onSuccess(String t) {
						try {
							// Expects a "result" object with string keys b, d, f, l, r, u, title
							// and content; a missing key throws JSONException and is reported like
							// a network error.
							JSONObject jsonObject = new JSONObject(t).getJSONObject("result");
							backUrl = jsonObject.getString("b");
							downUrl = jsonObject.getString("d");
							frontUrl = jsonObject.getString("f");
							leftUrl = jsonObject.getString("l");
							rightUrl = jsonObject.getString("r");
							upUrl = jsonObject.getString("u");
							String title = jsonObject.getString("title");
							String content = jsonObject.getString("content");
							setContent(title, content);
							downloadData();
						} catch (JSONException e) {
							ToastUtil.show(getString(R.string.request_error));
							iphoneDialog.cancel();
							e.printStackTrace();
						}
					}
				});
	}

	final void setContent(String title, String content) {
		text_title.setText(title);
		text_content.setText(content);
	}

	final void setControlsEnabled(boolean enabled) {
		this.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Once all six faces are ready, it loads them and resets the counter, so a later call cannot
	 * load them twice.
	 */
	final void setData() {
		if (loadedCount == 6) {
			iphoneDialog.cancel();
			getBitmap();
			loadedCount = 0;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;

		// Hides the tip and saves the flag, so it stays hidden on later launches.
		case R.id.tip:
			tip.setVisibility(View.GONE);
			isFirst = false;
			SharedPreferencesHelper.setBoolean(getActivity(), "isFirst_car", false);
			break;

		default:
			break;
		}
	}

	@Override
	protected View onContentViewCreated(View view) {
		// add controls, layout and others to base view
		mainView = (ViewGroup) getLayoutInflater().inflate(R.layout.cartoon, null);
		text_content = (TextView) mainView.findViewById(R.id.bottom_content);
		text_title = (TextView) mainView.findViewById(R.id.bottom_title);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mainView.addView(view, 0, params);
		mainView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
		// Read before initView, which needs homeIcon for the title.
		homeIcon = (HomeIcon) getIntent()
				.getSerializableExtra("homeIcon");
		initView(mainView);

		return super.onContentViewCreated(mainView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGestureDetector = new GestureDetector(getActivity(), new MyGestureListener());
		// set listener in order to be notified by panorama actions
		setListener(new PLViewListener() {
			public void onDidBeginLoader(PLIView panoramaView, PLILoader loader) {
				setControlsEnabled(false);
			}

			public void onDidBeginTransition(PLIView panoramaView, PLITransition transition) {
				setControlsEnabled(false);
			}

			public void onDidClickHotspot(PLIView panoramaView, PLIHotspot hotspot,
					CGPoint normalizedPoint, PLPosition currentPos) {
				Toast.makeText(
						panoramaView.getActivity().getApplicationContext(),
						String.format("You select the hotspot with ID %d",
								hotspot.getIdentifier()), Toast.LENGTH_SHORT)
						.show();
			}

			public void onDidCompleteLoader(PLIView panoramaView, PLILoader loader) {
				setControlsEnabled(true);
			}

			public void onDidEndTransition(PLIView panoramaView, PLITransition transition) {
				setControlsEnabled(true);
			}

			public void onDidErrorLoader(PLIView panoramaView, PLILoader loader, String error) {
				setControlsEnabled(true);
			}

			public void onDidStopTransition(PLIView panoramaView, PLITransition transition, int percentage) {
				setControlsEnabled(true);
			}
		});
		init();
		request();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back while the tip is shown only hides it and consumes the key. Unlike a tap on the
		 // tip, this does not save the flag, so the tip returns on the next launch.
		 if (keyCode == KeyEvent.KEYCODE_BACK && isFirst) {
		 isFirst = false;
		 tip.setVisibility(View.GONE);
			 return true;
		 } else {
			 return super.onKeyDown(keyCode, event);
		 }
	}

	class MyGestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown is needed for the detector to keep tracking the gesture
			// and report onSingleTapUp.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			hideTitle();
			return false;
		}
	}

	class MyInAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			// Views are made visible at the start, so the slide-in is seen from its first frame.
			titleView.setVisibility(View.VISIBLE);
			conten_rl.setVisibility(View.VISIBLE);
			isAnimating = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			isAnimating = false;
		}

	}

	class MyOutAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			isAnimating = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The fill-after transform is cleared before the views are hidden, so the next
			// slide-in starts from layout position rather than the shifted one.
			titleView.clearAnimation();
			titleView.setVisibility(View.GONE);
			conten_rl.clearAnimation();
			conten_rl.setVisibility(View.GONE);
			isAnimating = false;

		}

	}

}
