/*
 * Holds process-wide state for every screen. onCreate installs the crash handler, records the
 * screen size and loads the template config, from which the request host comes. The logged-in user
 * and the permission code derived from it are kept in step through setUser. Other fields pass data
 * between screens by reference. For example, the photo list and tapped index are stored by the
 * list screen and read by the detail screen. Everything here lives only in memory except the
 * notification id, which is kept in SharedPreferences.
 */
package cn.ixvito.common.notgarble.r.application;

import android.app.Application;
import android.util.DisplayMetrics;

import cn.ixvito.common.notgarble.r.biz.ModelBiz;
import cn.ixvito.common.notgarble.r.uncaughtexceptionhandler.CrashHandler;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.unr.bean.Center;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.MyCarShow;
import cn.ixvito.common.notgarble.unr.bean.UploadFile;
import cn.ixvito.common.notgarble.unr.bean.User;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.log.Logger;

/**
 * 应用全局状态：模板配置(model.xml)、请求地址、屏幕尺寸、登录用户以及各界面之间共享的数据。
 */
public class ServiceApplication extends Application {

	private static final String TAG = ServiceApplication.class.getSimpleName();

	/**
	 * SharedPreferences文件名
	 */
	public static final String APP_SHARED_STR = "service_shared";

	private static final String KEY_NOTIFICATION_ID = "notification_id";

	/**
	 * Null until onCreate runs, so getInstance must not be called earlier.
	 */
	private static ServiceApplication instance;

	public ModelBiz modelBiz;
	/**
	 * 请求地址，来自model.xml的request-url
	 */
	public String host;
	/**
	 * 屏幕宽高(px)
	 */
	public int width;
	public int height;
	/**
	 * 状态栏高度，首页取得焦点后写入
	 */
	public int statusBarHeight;
	/**
	 * 在线咨询的样式：1不显示客服姓名，2显示
	 */
	public int serviceVersion = 1;

	// 登录用户，null为未登录
	private User user;
	// 用户权限码，逗号分隔，决定个人中心显示哪些管理图标
	private String userCode = "";
	// 客服电话
	private String callNumber;
	// 首页会员按钮上的红点
	private boolean homeFlag;
	private boolean firstEntryCurrentPage = true;
	private String mobileMallUrl;
	// 自定义网页模块的地址，key为模块的param
	private HashMap<String, String> hlinkUrl = new HashMap<String, String>();
	// 发布晒图时已选的图片
	private List<UploadFile> uploadFiles;
	private String regPhoneNum;
	private List<MyCarShow> myCarShows;
	private int myCarShowIndex;

	public static ServiceApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first: CrashHandler, ToastUtils and the base classes read the instance while they are
		// being initialised.
		instance = this;

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// From here on, any uncaught exception on any thread goes to CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;

		modelBiz = new ModelBiz(this);
		// ModelBiz leaves version null when model.xml cannot be read.
		if (modelBiz.version != null) {
			host = modelBiz.getHostUrl();
		}
		// Logs "host=null" when the config could not be read.
		Logger.d(TAG, "host=" + host);
	}

	public String getCacheDirPath() {
		return getCacheDir().getAbsolutePath();
	}

	/**
	 * 缓存的子目录名：model.xml的version名称，没有时用包名
	 */
	public String getTenant() {
		// Reads version directly, so it depends on the config having loaded.
		String name = modelBiz.version.name;
		return StringUtils.isEmpty(name) ? getPackageName() : name;
	}

	/**
	 * 推送用的设备标识，第一次使用时生成并保存，之后不变
	 */
	public String getNotificationID() {
		String id = SharedPreferencesHelper.getStringValue(this, KEY_NOTIFICATION_ID);
		if (StringUtils.isEmpty(id)) {
			// A random UUID with its dashes removed: 32 hex characters, generated once and then
			// read back on every later call.
			id = UUID.randomUUID().toString().replace("-", "");
			SharedPreferencesHelper.setString(this, KEY_NOTIFICATION_ID, id);
		}
		return id;
	}

	// ---------- 登录用户 ----------

	public boolean isLogin() {
		return user != null;
	}

	/**
	 * 保存登录用户，同时用用户的权限更新权限码；null即退出登录
	 */
	public void setUser(User user) {
		this.user = user;
		// Logging out (null) resets the permission code to "", which hides all admin icons.
		setUserCode(user == null ? "" : user.getAdminCode());
	}

	public void logout() {
		setUser(null);
	}

	public String getUserName() {
		return user == null ? "" : user.name;
	}

	public void setUserName(String name) {
		if (user != null) {
			user.name = name;
		}
	}

	/**
	 * 服务器上的头像地址
	 */
	public String getUserUrl() {
		return user == null ? null : user.url;
	}

	/**
	 * 本地头像文件
	 */
	public String getUserPath() {
		return user == null ? null : user.imagePath;
	}

	public void setUserImage(String path) {
		if (user != null) {
			user.imagePath = path;
		}
	}

	public String getUserBgUrl() {
		return user == null ? null : user.bgUrl;
	}

	public String getUserBgPath() {
		return user == null ? null : user.bgPath;
	}

	public void setUserBg(String path) {
		if (user != null) {
			user.bgPath = path;
		}
	}

	public void setUserCode(String userCode) {
		// Null is stored as "", so checks never passes null to getAdminCenter.
		this.userCode = userCode == null ? "" : userCode;
	}

	/**
	 * 个人中心的图标：管理员图标只保留权限码中有的
	 */
	public List<CenterIcon> checks(Center center) {
		return center.getAdminCenter(userCode);
	}

	/**
	 * 个人中心样式，1或2，见 Center.getCenterModel
	 */
	public int getCenterModel() {
		return modelBiz.version.center.getCenterModel();
	}

	// ---------- 首页数据 ----------

	public String getCallNumber() {
		return callNumber;
	}

	public void setCallNumber(String callNumber) {
		this.callNumber = callNumber;
	}

	public boolean getHomeFlag() {
		return homeFlag;
	}

	public void setHomeFlag(boolean homeFlag) {
		this.homeFlag = homeFlag;
	}

	public void setFirstEntryCurrentPage(boolean firstEntryCurrentPage) {
		this.firstEntryCurrentPage = firstEntryCurrentPage;
	}

	public String getMobileMallUrl() {
		return mobileMallUrl;
	}

	public void setMobileMallUrl(String mobileMallUrl) {
		this.mobileMallUrl = mobileMallUrl;
	}

	public HashMap<String, String> getHlinkUrl() {
		return hlinkUrl;
	}

	public void setHlinkUrl(HashMap<String, String> hlinkUrl) {
		// Replaces the map reference; callers holding the old map no longer see updates.
		this.hlinkUrl = hlinkUrl;
	}

	// ---------- 界面之间传递的数据 ----------

	public List<UploadFile> getUploadFiles() {
		return uploadFiles;
	}

	public void setUploadFiles(List<UploadFile> uploadFiles) {
		this.uploadFiles = uploadFiles;
	}

	public String getRegPhoneNum() {
		return regPhoneNum;
	}

	public void setRegPhoneNum(String regPhoneNum) {
		this.regPhoneNum = regPhoneNum;
	}

	/**
	 * 晒图列表和点中的位置，供详情页翻页
	 */
	public void setMyCarShows(List<MyCarShow> myCarShows, int index) {
		// Both values are set together so the index always refers to this list.
		this.myCarShows = myCarShows;
		this.myCarShowIndex = index;
	}

	public List<MyCarShow> getMyCarShows() {
		return myCarShows;
	}

	public int getMyCarShowIndex() {
		return myCarShowIndex;
	}
}
