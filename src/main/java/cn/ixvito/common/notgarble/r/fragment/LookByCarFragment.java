/*
 * Shows one picture with tappable hotspot markers, for one page identified by a uuid and position.
 * initView reads a Point from the arguments, and setData downloads the large image plus one medium
 * image per hotspot into the cache directory. A one-shot pre-draw listener places an animated
 * marker over each hotspot at coordinates scaled to the picture's measured size. Tapping a marker
 * runs showDetail, which reads that hotspot's cached image back and shows it in a popup that the
 * back button closes.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.util.FileUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil.ImageModel;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.r.widget.CircularImage;
import cn.ixvito.common.notgarble.r.widget.MyPopupWindow;
import cn.ixvito.common.notgarble.unr.bean.PicPoint;
import cn.ixvito.common.notgarble.unr.bean.Point;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import com.tencent.mm.algorithm.MD5;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

@SuppressLint("ValidFragment")
public class LookByCarFragment extends BaseHttpFragment implements View.OnClickListener {

	BImageView carPicture;
	int height;
	int width;
	Context context;
	private int position;
	private String uuid;
	RelativeLayout carPictureLl1;
	/**
	 * Screen width from ServiceApplication; used as both the width and height bound when decoding
	 * downloaded bitmaps.
	 */
	private int defaultWidth;
	IphoneDialog iphoneDialog;
	/**
	 * Static, so the popup last opened by any instance of this fragment is the one getPopupWindow
	 * returns and back dismisses.
	 */
	public static MyPopupWindow myPopupWindow;
	private boolean isFirst;
	private CircularImage detail_photo;
	/**
	 * Guards onPreDraw so markers are added on the first pre-draw only; every later draw would
	 * otherwise add a duplicate set.
	 */
	boolean isNext = true;
	/**
	 * Page data read from the "point" argument; marker placement and showDetail both index into
	 * its point list.
	 */
	Point poin;

	/** The system re-creates a restored page through this one; its point comes from the arguments. */
	public LookByCarFragment() {
	}

	/**
	 * position and uuid become part of every cache file name built in setData and showDetail.
	 */
	@SuppressLint("ValidFragment")
	public LookByCarFragment(Context contxext, int position, String uuid, boolean isFirst) {
		this.context = contxext;
		this.position = position;
		this.uuid = uuid;
		this.isFirst = isFirst;
	}

	/**
	 * A null point shows the tip instead of loading anything; otherwise the dialog stays up until
	 * the large-image download succeeds or fails.
	 */
	private void setData(Point point) {
		if (point == null) {
			showTip();
		} else {
			String fileName = MD5.getMD5(point.url);
			// Large-image cache name is uuid, then position, then the URL's MD5, so pages with the
			// same picture still get separate files.
			String filePath = ServiceApplication.getInstance().getCacheDirPath() + "/" + uuid + "" + position + fileName;
			final File file = new File(filePath);
			iphoneDialog.show();

			String big = ImageUtil.processUrl(point.url, ImageModel.BIG);
			finalHttp.download(big, filePath, new AjaxCallBack<File>() {
				@Override
				public void onSuccess(File arg0) {
					iphoneDialog.cancel();
					setcarPictureData(arg0);
					Log.e("path", arg0.getAbsolutePath());
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					iphoneDialog.cancel();
					// the user may have left the screen while the picture was loading
					if (isAdded()) {
						Toast.makeText(getActivity(), getString(R.string.reuqest_fail), Toast.LENGTH_LONG).show();
					}
				}

			});

			// Hotspot images are only downloaded here; their empty onSuccess leaves the files in
			// cache for showDetail to read on tap. Each failed hotspot shows its own toast.
			ArrayList<PicPoint> list = point.point;
			if (null != list && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					PicPoint p = list.get(i);
					String fileName2 = MD5.getMD5(p.url);
					// Name order is uuid, MD5, position, index; showDetail rebuilds exactly this
					// path from the marker id, so both must change together.
					String filePath2 = ServiceApplication.getInstance().getCacheDirPath() + "/" + uuid + ""
							+ fileName2 + position + i;
					final File file2 = new File(filePath2);

					String center = ImageUtil.processUrl(p.url, ImageModel.CENTER);
					finalHttp.download(center, filePath2, new AjaxCallBack<File>() {

						@Override
						public void onSuccess(File arg0) {
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							if (isAdded()) {
								Toast.makeText(getActivity(), getString(R.string.reuqest_fail), Toast.LENGTH_LONG).show();
							}
						}

					});
				}
			}
		}
	}

	/**
	 * view's id is the hotspot index set in onPreDraw, which selects the URL and the cached file.
	 * If that file isn't downloaded yet, nothing is shown.
	 */
	final void showDetail(View view, View parent, String name) {
		int id = view.getId();
		View view2 = View.inflate(getActivity(), R.layout.details_photo_window, null);
		detail_photo = (CircularImage) view2.findViewById(R.id.detail_photo);
		ImageView back = (ImageView) view2.findViewById(R.id.back);
		back.setOnClickListener(this);
		detail_photo.setOnClickListener(this);
		TextView pointName = (TextView) view2.findViewById(R.id.pointName);
		if (StringUtils.isNotEmpty(name)) {
			pointName.setText(name);
		} else {
			pointName.setText("");
		}
		// Same index as the download loop, so the URL's MD5 matches the name the image was saved
		// under.
		String url = poin.point.get(id).url;
		Logger.d("devlog", "url-----" + url);
		String fileName = MD5.getMD5(url);
		File file = new File(ServiceApplication.getInstance().getCacheDirPath() + "/" + uuid + fileName + position + id);
		Logger.d("devlog", "file  -----" + ServiceApplication.getInstance().getCacheDirPath() + "/" + uuid + fileName + position + id);
		if (file.exists()) {
			byte[] formFile = FileUtil.getFromFile(file);
			if (formFile != null) {

				Bitmap decodeSampledBitmapFromByteArray = FileUtil.decodeSampledBitmapFromByteArray(
						formFile, 0, formFile.length, defaultWidth, defaultWidth);
				detail_photo.setImageBitmap(decodeSampledBitmapFromByteArray);
			}
			// A file that exists but reads back as null still opens the popup, only with no
			// picture set.
			myPopupWindow = new MyPopupWindow(view2, getActivity(), parent, true);
			myPopupWindow.show();
		}
	}

	@Override
	protected int getCreateView() {
		return R.layout.fragment_lookbycar;
	}

	public MyPopupWindow getPopupWindow() {
		return myPopupWindow;
	}

	@Override
	protected void initView(final View v) {
		// Taken before anything is decoded, since setcarPictureData and showDetail use it as the
		// sample size bound.
		defaultWidth = ServiceApplication.getInstance().width;
		context = getActivity();
		iphoneDialog = new IphoneDialog(context);
		iphoneDialog.setMessage(getString(R.string.taking_picture));
		iphoneDialog.setCancelable(true);
		isNext = true;
		carPicture = (BImageView) v.findViewById(R.id.carPicture);
		carPictureLl1 = (RelativeLayout) v.findViewById(R.id.carPictureLl1);
		ViewTreeObserver vto = carPicture.getViewTreeObserver();
		// Measured size is only known once layout is done, so markers are positioned here rather
		// than directly in initView.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			// Once the picture is measured, place an animated marker for each point
			@Override
			public boolean onPreDraw() {
				if (isNext) {
					height = carPicture.getMeasuredHeight();
					width = carPicture.getMeasuredWidth();

					// with no point, setData shows the tip and there are no markers to place
					if (null != poin && null != poin.point && poin.point.size() > 0) {
						for (int t = 0; t < poin.point.size(); t++) {
							final PicPoint p = poin.point.get(t);
							String str = p.coordinator;
							// coordinator holds two fractions separated by a comma, x then y,
							// relative to the picture's size.
							String xStr = str.split(",")[0];
							String yStr = str.split(",")[1];
							// Example: width 1080 and height 600 with "0.25,0.5" gives margins 270
							// and 300 from the layout's top-left corner.
							int xmargin = (int) (width * Float.parseFloat(xStr));
							int ymargin = (int) (height * Float.parseFloat(yStr));

							ImageView imageView = new ImageView(context);

							// The id is the list index that showDetail reads back through
							// arg0.getId().
							imageView.setId(t);
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

							params.setMargins(xmargin, ymargin, 0, 0);
							carPictureLl1.addView(imageView, params);
							imageView.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									showDetail(arg0, v, p.name);
								}
							});
							startAnimation(imageView);
						}
					}

				}
				// Set even when no markers were placed, so a later point cannot trigger placement.
				isNext = false;
				return true;
			}
		});

		// Read after the listener is registered but before the first draw, so onPreDraw sees it.
		poin = (Point) getArguments().getSerializable("point");
		setData(poin);

	}

	/**
	 * The resource must be an animation-list, since the drawable is cast to AnimationDrawable.
	 */
	protected void startAnimation(ImageView imageView) {
		imageView.setImageResource(R.anim.point_anmi);
		AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
		ad.start();

	}

	/**
	 * Only back acts; taps on the detail picture fall through to default and do nothing.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			if (myPopupWindow != null) {
				if (myPopupWindow.getIsShowing()) {
					myPopupWindow.dismiss();
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Decodes the downloaded file scaled within defaultWidth on both sides; if the bytes are null
	 * the picture is left as it was.
	 */
	protected void setcarPictureData(File arg0) {
		byte[] formFile = FileUtil.getFromFile(arg0);
		if (formFile != null) {

			Bitmap decodeSampledBitmapFromByteArray = FileUtil.decodeSampledBitmapFromByteArray(formFile, 0,
					formFile.length, defaultWidth, defaultWidth);
			carPicture.setImageBitmap(decodeSampledBitmapFromByteArray);

		}

	}

	@Override
	protected void request() {
	}

	@Override
	protected void reLoad() {
	}

	@Override
	protected void onSuccess(String resultStr, int requestCode) {
	}

}
