/*
 * Reads a screen layout description from an XML asset and turns it into a Version object, then
 * maps the codes and layout names found there to activity class names held in string resources.
 * The constructor first builds the lookup tables (a two-level code-to-layout-to-class table for
 * home page and center, plus flat tables for home, center, more and detail screens) and only then
 * runs a pull parser over the asset. During parsing, the fields homeIcon, centerIcon and
 * userDefined hold the element currently open between its start and end tags. Each getter
 * afterwards reads the parsed Version and resolves a class name with Class.forName, returning null
 * when the class cannot be loaded.
 */
package cn.ixvito.common.notgarble.r.biz;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.ixvito.common.notgarble.unr.bean.Center;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.HomePage;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;
import cn.ixvito.common.notgarble.unr.bean.Module;
import cn.ixvito.common.notgarble.unr.bean.NotifyBean;
import cn.ixvito.common.notgarble.unr.bean.Relation;
import cn.ixvito.common.notgarble.unr.bean.Title;
import cn.ixvito.common.notgarble.unr.bean.UserDefined;
import cn.ixvito.common.notgarble.unr.bean.Version;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.log.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Every public getter dereferences version, so if anything failed while the constructor was
 * parsing, version stays null and those getters throw.
 */
public class ModelBiz {

	/**
	 * Log tag; the simple class name is "ModelBiz".
	 */
	private static final String TAG = ModelBiz.class.getSimpleName();

	/**
	 * Top-level key of modelMap for the table built by getHomePageMap.
	 */
	private final String HOME_PAGE = "homePage";
	/**
	 * Top-level key of modelMap for the table built by getCenterMap.
	 */
	private final String CENTER = "center";

	/**
	 * Maps the center element's layout attribute to a class name; read by getCenterClass.
	 */
	private HashMap<String, String> centerMap;
	/**
	 * Maps the more element's layout attribute to a class name; read by getMore.
	 */
	private HashMap<String, String> moreMap;
	/**
	 * Maps the homepage element's layout attribute to a class name; read by getHomeActivity.
	 */
	private HashMap<String, String> homeMap;

	// 首页和详情页对应的关系MAP
	private HashMap<String, String> detailMap;
	/**
	 * Indexed first by HOME_PAGE or CENTER, then by a module code, then by a layout name, ending
	 * in a class name string.
	 */
	private HashMap<String, HashMap<String, HashMap<String, String>>> modelMap;

	/**
	 * Result of parsing; null if the constructor's parse threw.
	 */
	public Version version;
	/**
	 * Kept for getResourceId after construction.
	 */
	private Context context;
	/**
	 * The homeicon currently being parsed; filled by its module tags and appended to the home page
	 * list at its end tag.
	 */
	private HomeIcon homeIcon;
	/**
	 * The centericon currently being parsed; appended to the center list at its end tag.
	 */
	private CenterIcon centerIcon;
	/**
	 * The userDefined element currently being parsed; cleared after it is added to the relation
	 * list.
	 */
	private UserDefined userDefined;

	/**
	 * Used by getImageId to build the name of the generated drawable resource class.
	 */
	private String packageName;

	/**
	 * All work, including opening the asset and parsing it, happens here on the calling thread.
	 */
	public ModelBiz(Context context) {
		parserModel(context);
	}

	/**
	 * Builds the personal-center table: module code to a map from layout name to class name, later
	 * read by getCenterDetailClass.
	 */
	private HashMap<String, HashMap<String, String>> getCenterMap(Context context) {

		HashMap<String, HashMap<String, String>> centers = new HashMap<String, HashMap<String, String>>();

		// 1ModulecenterCollection.class, // 收藏
		HashMap<String, String> collections = new HashMap<String, String>();
		// Codes with a single screen use the empty string as their layout key, so the icon's
		// layout attribute must be an empty string for the lookup to hit.
		collections.put("", context.getString(R.string.mycollect_class));
		centers.put("modulecentercollection", collections);

		// 2ModulecenterMaterial.class,// 进度查询/我的订单
		HashMap<String, String> materials = new HashMap<String, String>();
		materials.put("modulecentermaterial_common", context.getString(R.string.material_common_class));
		centers.put("modulecentermaterial", materials);

		// Both materials maps are stored under the same code; the later map also takes the
		// earlier entries, so both layouts stay in centers.
		HashMap<String, String> materials2 = new HashMap<String, String>();
		materials2.put("modulecentermaterial_car", context.getString(R.string.material_class));
		materials2.putAll(materials);
		centers.put("modulecentermaterial", materials2);

		// 3ModulecenterAccount.class,// 个人信息
		HashMap<String, String> accounts = new HashMap<String, String>();
		accounts.put("", context.getString(R.string.account_class));
		centers.put("modulecenteraccount", accounts);

		// 4ModulecenterReplyConsult.class,// 回复问诊
		HashMap<String, String> replys = new HashMap<String, String>();
		replys.put("", context.getString(R.string.reply_class));
		centers.put("modulecenterreplyconsult", replys);

		// 5MessageActivity.class,// 消息中心/系统提醒
		HashMap<String, String> messages = new HashMap<String, String>();
		messages.put("", context.getString(R.string.message_class));
		centers.put("message", messages);

		// 6 ShareModule.class, // 分享
		HashMap<String, String> shares = new HashMap<String, String>();
		shares.put("", context.getString(R.string.share_class));
		centers.put("share", shares);

		// 7 BindAccount.class, // 关联账号
		HashMap<String, String> binds = new HashMap<String, String>();
		binds.put("", context.getString(R.string.bindAccount_class));
		centers.put("bindAccount", binds);

		// 8ModulecenterBBS.class,// 论坛
		HashMap<String, String> bbs1 = new HashMap<String, String>();
		bbs1.put("", context.getString(R.string.modulecenterbbs_class));
		centers.put("modulecenterbbs", bbs1);

		// 9DrivecarReserve // 试乘试驾(预约试乘试驾)
		HashMap<String, String> dcRs = new HashMap<String, String>();
		dcRs.put("", context.getString(R.string.moduledrivecarreserve_class));
		centers.put("moduledrivecarreserve", dcRs);

		// 10 showtime，展现自我
		HashMap<String, String> shows = new HashMap<String, String>();
		shows.put("", context.getString(R.string.modulecentercarshow_class));
		centers.put("modulecentershowtime", shows);

		// 11 MyForm1,// 我的预约维修
		HashMap<String, String> myForm1s = new HashMap<String, String>();
		myForm1s.put("", context.getString(R.string.modulecenterForm1_class));
		centers.put("modulecentermyform1", myForm1s);

		// 12 MyForm2,// 我的救援
		HashMap<String, String> myForm2s = new HashMap<String, String>();
		myForm2s.put("", context.getString(R.string.modulecenterForm2_class));
		centers.put("modulecentermyform2", myForm2s);

		// 13 MyForm3,// 我的保险
		HashMap<String, String> myForm3s = new HashMap<String, String>();
		myForm3s.put("", context.getString(R.string.modulecenterForm3_class));
		centers.put("modulecentermyform3", myForm3s);

		return centers;
	}

	/**
	 * Builds the home-page table used by getHomePageClass, getHomePageDetailClass and
	 * getRelationClass, for example code "modulepiclist" with layout "layoutpiclist2" gives the
	 * list_2_class name.
	 */
	private HashMap<String, HashMap<String, String>> getHomePageMap(Context context) {

		HashMap<String, HashMap<String, String>> modules = new HashMap<String, HashMap<String, String>>();

		// 图片列表 PicList
		HashMap<String, String> praises = new HashMap<String, String>();
		praises.put("layoutpiclist1", context.getString(R.string.list_1_class));
		praises.put("layoutpiclist2", context.getString(R.string.list_2_class));
		praises.put("layoutpiclist3", context.getString(R.string.list_3_class));
		praises.put("layoutpiclist4", context.getString(R.string.list_4_class));
		praises.put("layoutpiclist5", context.getString(R.string.list_5_class));
		modules.put("modulepiclist", praises);

		// 信息列表(InfoList)
		HashMap<String, String> infolists = new HashMap<String, String>();
		infolists.put("layoutinfolist1", context.getString(R.string.info_list_1_class));
		infolists.put("layoutinfolist2", context.getString(R.string.info_list_2_class));
		infolists.put("layoutinfolist3", context.getString(R.string.info_list_3_class));
		modules.put("moduleinfolist", infolists);

		// 地图
		HashMap<String, String> maps = new HashMap<String, String>();
		// The map module's layout key is "map_1", not empty, so its layout attribute must match
		// that exactly.
		maps.put("map_1", context.getString(R.string.map_class));
		modules.put("map", maps);

		// 客服
		HashMap<String, String> supports = new HashMap<String, String>();
		supports.put("", context.getString(R.string.support_class));
		modules.put("modulesupport", supports);

		// 关于我们
		HashMap<String, String> abouts = new HashMap<String, String>();
		abouts.put("", context.getString(R.string.about_class));
		modules.put("moduleabout", abouts);

		// 版本升级
		HashMap<String, String> abouts2 = new HashMap<String, String>();
		// Both "moduleabout" and "moduleupgrade" resolve to the same about_class name.
		abouts2.put("", context.getString(R.string.about_class));
		modules.put("moduleupgrade", abouts2);

		// 专家坐堂（专家讲座）
		HashMap<String, String> dialogs = new HashMap<String, String>();
		dialogs.put("", context.getString(R.string.moduleexpertdialog_class));
		modules.put("moduleexpertdialog", dialogs);

		// 论坛
		HashMap<String, String> bbs2 = new HashMap<String, String>();
		bbs2.put("", context.getString(R.string.modulebbs_class));
		modules.put("modulebbs", bbs2);

		// 全景
		HashMap<String, String> panoramas = new HashMap<String, String>();
		panoramas.put("", context.getString(R.string.modulecarlookcar_class));
		modules.put("modulepanorama", panoramas);

		// 佳能
		HashMap<String, String> canons = new HashMap<String, String>();
		canons.put("", context.getString(R.string.modulecarbook_class));
		modules.put("modulecanon", canons);

		// 消息中心/系统提醒
		HashMap<String, String> notifications = new HashMap<String, String>();
		notifications.put("", context.getString(R.string.notification_class));
		modules.put("modulecenternotification", notifications);

		// 电子期刊
		HashMap<String, String> richtexts = new HashMap<String, String>();
		richtexts.put("layoutrichtext1", context.getString(R.string.richinfo_class));
		modules.put("modulerichtext", richtexts);

		// 富文本列表
		HashMap<String, String> richlists = new HashMap<String, String>();
		richlists.put("layoutrichlist1", context.getString(R.string.product_display_01_class));
		richlists.put("layoutrichlist2", context.getString(R.string.product_display_02_class));
		richlists.put("layoutrichlist3", context.getString(R.string.product_display_03_class));
		richlists.put("layoutrichlist4", context.getString(R.string.product_display_04_class));
		modules.put("modulerichlist", richlists);

		// Code "moduleshowtime" uses the moduleshowtime_class resource, separate from the center
		// table's "modulecentershowtime".
		HashMap<String, String> dcReserve = new HashMap<String, String>();
		dcReserve.put("", context.getString(R.string.moduleshowtime_class));
		modules.put("moduleshowtime", dcReserve);

		// 产品特点
		HashMap<String, String> spCharacteristics = new HashMap<String, String>();
		spCharacteristics.put("", context.getString(R.string.moduleproductfeature_class));
		modules.put("moduleproductfeature", spCharacteristics);

		// 客户表单
		HashMap<String, String> spCustomForm = new HashMap<String, String>();
		spCustomForm.put("", context.getString(R.string.modulecustomform_class));
		modules.put("modulecustomform", spCustomForm);

		// APP内实现的手机商城
		HashMap<String, String> mobileMalls = new HashMap<String, String>();
		mobileMalls.put("", context.getString(R.string.mobileMall_class));
		modules.put("modulemobilemall", mobileMalls);

		// 我的发现模块中展现图片效果
		HashMap<String, String> pictureFlows = new HashMap<String, String>();
		pictureFlows.put("", context.getString(R.string.modulepictureflow_class));
		modules.put("modulepictureflow", pictureFlows);

		// 附近
		HashMap<String, String> arounds = new HashMap<String, String>();
		arounds.put("", context.getString(R.string.modulearound_class));
		modules.put("modulearound", arounds);

		// 产品中心
		HashMap<String, String> productCenters = new HashMap<String, String>();
		productCenters.put("layoutproductcenter1", context.getString(R.string.moduleproductcenter_class_1));
		productCenters.put("layoutproductcenter2", context.getString(R.string.moduleproductcenter_class_2));
		modules.put("moduleproductcenter", productCenters);

		// 视频组
		HashMap<String, String> videoGroups = new HashMap<String, String>();
		videoGroups.put("", context.getString(R.string.modulevideogroup_class));
		modules.put("modulevideogroup", videoGroups);

		// 视频
		HashMap<String, String> videos = new HashMap<String, String>();
		videos.put("", context.getString(R.string.modulevideo_class));
		modules.put("modulevideo", videos);

		// 自定义Web界面
		HashMap<String, String> hLinks = new HashMap<String, String>();
		// Lookups are case-sensitive, so the code attribute must be "moduleHlink" with the capital
		// H.
		hLinks.put("", context.getString(R.string.moduleHlink_class));
		modules.put("moduleHlink", hLinks);

		return modules;
	}

	/**
	 * Fills the four flat tables; it runs after initModelMap but before parsing, which is all that
	 * parserVersion and the getters need.
	 */
	private void initHomePageAndCenter(Context context) {

		homeMap = new HashMap<String, String>();
		homeMap.put("layouthomepage1", context.getString(R.string.home_class_1));
		homeMap.put("layouthomepage2", context.getString(R.string.home_class_2));
		homeMap.put("layouthomepage3", context.getString(R.string.home_class_3));
		homeMap.put("layouthomepage4", context.getString(R.string.home_class_4));
		homeMap.put("layouthomepage5", context.getString(R.string.home_class_5));
		homeMap.put("layouthomepage6", context.getString(R.string.home_class_6));
		homeMap.put("layouthomepage7", context.getString(R.string.home_class_7));
		homeMap.put("layouthomepage8", context.getString(R.string.home_class_8));
		homeMap.put("layouthomepage9", context.getString(R.string.home_class_9));
		homeMap.put("layouthomepage10", context.getString(R.string.home_class_10));
		homeMap.put("layouthomepage11", context.getString(R.string.home_class_11));
		homeMap.put("layouthomepage12", context.getString(R.string.home_class_12));
		homeMap.put("layouthomepage13", context.getString(R.string.home_class_13));
		homeMap.put("layouthomepage14", context.getString(R.string.home_class_14));
		homeMap.put("layouthomepage15", context.getString(R.string.home_class_15));
		homeMap.put("layouthomepage16", context.getString(R.string.home_class_16));
		homeMap.put("layouthomepage17", context.getString(R.string.home_class_17));
		homeMap.put("layouthomepage18", context.getString(R.string.home_class_18));
		homeMap.put("layouthomepage19", context.getString(R.string.home_class_19));
		homeMap.put("layouthomepage20", context.getString(R.string.home_class_20));
		homeMap.put("layouthomepage21", context.getString(R.string.home_class_21));
		homeMap.put("layouthomepage22", context.getString(R.string.home_class_22));
		homeMap.put("layouthomepage23", context.getString(R.string.home_class_23));
		homeMap.put("layouthomepage24", context.getString(R.string.home_class_24));
		// Entries 25 and 26 are put out of order, which has no effect on a hash map.
		homeMap.put("layouthomepage26", context.getString(R.string.home_class_26));
		homeMap.put("layouthomepage25", context.getString(R.string.home_class_25));
		homeMap.put("layouthomepage27", context.getString(R.string.home_class_27));
		homeMap.put("layouthomepage28", context.getString(R.string.home_class_28));
		homeMap.put("layouthomepage29", context.getString(R.string.home_class_29));
		homeMap.put("layouthomepage30", context.getString(R.string.home_class_30));
		homeMap.put("layouthomepage31", context.getString(R.string.home_class_31));
		homeMap.put("layouthomepage32", context.getString(R.string.home_class_32));
		homeMap.put("layouthomepage33", context.getString(R.string.home_class_33));
		homeMap.put("layouthomepage34", context.getString(R.string.home_class_34));
		homeMap.put("layouthomepage35", context.getString(R.string.home_class_35));
		homeMap.put("layouthomepage36", context.getString(R.string.home_class_36));
		homeMap.put("layouthomepage37", context.getString(R.string.home_class_37));
		homeMap.put("layouthomepage38", context.getString(R.string.home_class_38));
		homeMap.put("layouthomepage39", context.getString(R.string.home_class_39));
		homeMap.put("layouthomepage40", context.getString(R.string.home_class_40));
		homeMap.put("layouthomepage41", context.getString(R.string.home_class_41));

		// 个人中心
		centerMap = new HashMap<String, String>();
		centerMap.put("layoutcenter1", context.getString(R.string.center_class_1));
		centerMap.put("layoutcenter2", context.getString(R.string.center_class_2));

		moreMap = new HashMap<String, String>();
		moreMap.put("layoutmore1", context.getString(R.string.more_1_class));
		moreMap.put("layoutmore2", context.getString(R.string.more_2_class));

		// 详情页下所对应的关系
		detailMap = new HashMap<String, String>();
		// detailMap is keyed by a list screen's class name, not by a layout, and getDetail looks
		// it up with HomeIcon.className as set during parsing. For example, an icon whose class is
		// list_1_class opens detail_class_3.
		detailMap.put(context.getString(R.string.list_1_class), context.getString(R.string.detail_class_3));
		detailMap.put(context.getString(R.string.list_2_class), context.getString(R.string.detail_class_3));
		detailMap.put(context.getString(R.string.list_3_class), context.getString(R.string.detail_class_3));
		detailMap.put(context.getString(R.string.list_4_class), context.getString(R.string.detail_class_4));
		detailMap.put(context.getString(R.string.info_list_1_class), context.getString(R.string.detail_class_2));
		detailMap.put(context.getString(R.string.info_list_2_class), context.getString(R.string.detail_class_2));
		detailMap.put(context.getString(R.string.info_list_3_class), context.getString(R.string.detail_class_2));
		detailMap.put(context.getString(R.string.info_list_4_class), context.getString(R.string.detail_class_2));
		// Same key and value as the list_4_class entry above, so this put changes nothing.
		detailMap.put(context.getString(R.string.list_4_class), context.getString(R.string.detail_class_4));

		// Product display list classes map to themselves, so getDetail returns the same class for
		// these screens.
		detailMap.put(context.getString(R.string.product_display_01_class), context.getString(R.string.product_display_01_class));
		detailMap.put(context.getString(R.string.product_display_03_class), context.getString(R.string.product_display_03_class));
		detailMap.put(context.getString(R.string.product_display_02_class), context.getString(R.string.product_display_02_class));
		detailMap.put(context.getString(R.string.product_display_04_class), context.getString(R.string.product_display_04_class));
	}

	/**
	 * Combines the two code tables under the HOME_PAGE and CENTER keys.
	 */
	private HashMap<String, HashMap<String, HashMap<String, String>>> initModelMap(Context context) {
		HashMap<String, HashMap<String, HashMap<String, String>>> models = new HashMap<String, HashMap<String, HashMap<String, String>>>();

		HashMap<String, HashMap<String, String>> homePageMap = getHomePageMap(context);
		HashMap<String, HashMap<String, String>> centerMap = getCenterMap(context);
		models.put(HOME_PAGE, homePageMap);
		models.put(CENTER, centerMap);
		return models;
	}

	/**
	 * Any exception in this method, including one thrown while parsing, is only printed, which
	 * leaves version null and possibly some tables unset.
	 */
	private void parserModel(Context context) {
		this.context = context;
		try {
			// Stored before parsing so that getImageId can build its class name.
			packageName = context.getPackageName();
			// getLanguage returns only the language part, so every English locale such as en_US or
			// en_GB picks model_en.xml.
			String local = Locale.getDefault().getLanguage();
			Logger.d(TAG, "The locale current language: " + local);
			InputStream inputStream = null;
			if ("en".equals(local)) {
				inputStream = context.getAssets().open("model_en.xml");
			} else {
				inputStream = context.getAssets().open("model.xml");
			}

			// The parser is only given its input here; no parsing happens until parserVersion
			// walks the events.
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");
			// The tables must exist before parserVersion runs, because resolving homeicon and
			// userDefined classes during parsing reads modelMap.
			modelMap = initModelMap(context);
			initHomePageAndCenter(context);
			version = parserVersion(xmlPullParser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks the event stream once, building the Version from start tags and attaching finished
	 * icons at their end tags. isHomePage decides whether a module tag feeds the current homeicon
	 * or the current centericon, and moduleLevel tells a homeicon's own module apart from one
	 * nested inside it.
	 */
	private Version parserVersion(XmlPullParser parser) throws IOException, XmlPullParserException {
		int type;
		String name;
		Version version = new Version();
		// 当前解析的module属于首页(true)还是个人中心(false)
		boolean isHomePage = true;
		// homeicon下module的嵌套层级，0为homeicon自身
		int moduleLevel = 0;
		type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			// getName is null for text and document events, so the string comparisons below simply
			// do not match them.
			name = parser.getName();
			switch (type) {
			case XmlPullParser.START_TAG:
				if ("version".equals(name)) {
					version.name = parser.getAttributeValue(null, "name");
				} else if ("app-bg".equals(name)) {
					version.appBgModel = parser.getAttributeValue(null, "name");
				} else if ("homepage".equals(name)) {
					isHomePage = true;
					version.homePage = new HomePage();
					version.homePage.layout = parser.getAttributeValue(null, "layout");
					// A missing or non-numeric maxCount throws NumberFormatException, which ends
					// parsing in parserModel's catch.
					int maxCount = Integer.parseInt(parser.getAttributeValue(null, "maxCount"));
					version.homePage.maxCount = maxCount;
				} else if ("center".equals(name)) {
					// Module tags from here on are read as center icons until another homepage tag
					// appears.
					isHomePage = false;
					version.center = new Center();
					version.center.layout = parser.getAttributeValue(null, "layout");
				} else if ("relation".equals(name)) {
					version.relation = new Relation();
				} else if ("userDefined".equals(name)) {
					userDefined = new UserDefined();
					userDefined.name = parser.getAttributeValue(null, "name");
					userDefined.code = parser.getAttributeValue(null, "code");
					userDefined.param = parser.getAttributeValue(null, "param");
					userDefined.layout = parser.getAttributeValue(null, "layout");
					userDefined.title = parser.getAttributeValue(null, "title");
					// A class is resolved only for an entry with a code but no layout, using that
					// code's empty-layout entry in the home-page table.
					if (!TextUtils.isEmpty(userDefined.code) && TextUtils.isEmpty(userDefined.layout)) {
						userDefined.className = getRelationClass(userDefined).getName();
					}
				} else if ("logo-title".equals(name)) {
					version.logoTitle = new Title();
					version.logoTitle.name = parser.getAttributeValue(null, "name");
					version.logoTitle.pic_align = parser.getAttributeValue(null, "pic_align");
					version.logoTitle.font_align = parser.getAttributeValue(null, "font_align");
				} else if ("share-url".equals(name)) {
					// 分享链接地址
					version.shareUrl = parser.getAttributeValue(null, "name");
				} else if ("push-url".equals(name)) {
					version.pushUrl = parser.getAttributeValue(null, "name");
				} else if ("push-port".equals(name)) {
					version.pushPort = parser.getAttributeValue(null, "name");
				} else if ("i18n-en".equals(name)) {
					version.I18nEn = parser.getAttributeValue(null, "name");
				} else if ("homeicon".equals(name)) {
					homeIcon = new HomeIcon();
					String indexStr = parser.getAttributeValue(null, "index");
					// The index attribute is required; parseInt throws on a missing or non-numeric
					// value.
					homeIcon.index = Integer.parseInt(indexStr);
				} else if ("centericon".equals(name)) {
					centerIcon = new CenterIcon();
				} else if ("request-url".equals(name)) {
					// 请求地址
					version.hostUrl = parser.getAttributeValue(null, "name");
				} else if ("module".equals(name)) {
					if (isHomePage) {
						// Level 0 is the homeicon's first module, whose attributes describe the
						// icon itself.
						if (moduleLevel == 0) {
							// homeicon
							homeIcon.param = parser.getAttributeValue(null, "param");
							homeIcon.code = parser.getAttributeValue(null, "code");
							homeIcon.layout = parser.getAttributeValue(null, "layout");
							homeIcon.title = parser.getAttributeValue(null, "title");
							homeIcon.bgcolor = parser.getAttributeValue(null, "bgcolor");
							homeIcon.fontcolor = parser.getAttributeValue(null, "fontcolor");
							homeIcon.fontdisplay = parser.getAttributeValue(null, "fontdisplay");
							homeIcon.micondisplay = parser.getAttributeValue(null, "micondisplay");
							// The class must load, because getHomePageClass returns null on
							// ClassNotFoundException and getName would then throw on null,
							// aborting the whole parse.
							homeIcon.className = getHomePageClass(homeIcon).getName();
						} else {
							// module
							Module module = new Module();
							module.code = parser.getAttributeValue(null, "code");
							module.layout = parser.getAttributeValue(null, "layout");
							module.title = parser.getAttributeValue(null, "title");
							module.bgcolor = parser.getAttributeValue(null, "bgcolor");
							homeIcon.module = module;
						}
						// Increments only inside the home page; the matching decrement happens at
						// each closing module tag.
						moduleLevel++;
					} else {
						// A center module writes straight onto the current centericon, so a
						// centericon should have one module; any later module overwrites these
						// fields.
						centerIcon.param = parser.getAttributeValue(null, "param");
						centerIcon.code = parser.getAttributeValue(null, "code");
						centerIcon.layout = parser.getAttributeValue(null, "layout");
						centerIcon.title = parser.getAttributeValue(null, "title");
						String mag = parser.getAttributeValue(null, "isManager");
						// isManager must be an integer string, or Integer.valueOf throws and
						// parsing ends.
						centerIcon.isManager = Integer.valueOf(mag);
					}
				} else if ("more".equals(name)) {
					version.more = new ModelMore();
					version.more.name = parser.getAttributeValue(null, "name");
					version.more.layout = parser.getAttributeValue(null, "layout");
					version.more.bgcolor = parser.getAttributeValue(null, "bgcolor");
					version.more.fontcolor = parser.getAttributeValue(null, "fontcolor");
					version.more.fontdisplay = parser.getAttributeValue(null, "fontdisplay");
					version.more.micondisplay = parser.getAttributeValue(null, "micondisplay");
				}
				break;
			case XmlPullParser.END_TAG:
				// homeicon and centericon end tags need the homepage or center element to have
				// been opened first, since they add to lists held by those objects.
				if ("homeicon".equals(name))
					version.homePage.homepage.add(homeIcon);
				else if ("centericon".equals(name))
					version.center.center.add(centerIcon);
				else if ("module".equals(name))
					moduleLevel--;
				else if ("userDefined".equals(name)) {
					// Needs an earlier relation tag so that version.relation exists.
					version.relation.userDefineds.add(userDefined);
					// Cleared so that a finished entry is not reused by the next element.
					userDefined = null;
				}
				break;
			case XmlPullParser.TEXT:
				break;
			}
			type = parser.next();
		}
		// Called once, after every icon has been added.
		version.sort();
		return version;
	}

	/**
	 * Searches home icons first, then center icons, and returns the first whose param matches. A
	 * param found in both lists therefore resolves as a home icon with type 1; center matches get
	 * type 2. The result is null when nothing matches.
	 */
	public NotifyBean getActivityClassByParam(String param) {
		NotifyBean bean = new NotifyBean();
		HomePage homePage = version.homePage;
		Center center = version.center;

		for (HomeIcon homeIcon : homePage.homepage) {
			if (homeIcon.param.equals(param)) {
				bean.clazz = getHomePageClass(homeIcon);
				bean.obj = homeIcon;
				bean.type = 1;
				return bean;
			}
		}
		for (CenterIcon ci : center.center) {
			if (ci.param.equals(param)) {
				bean.clazz = getCenterDetailClass(ci);
				bean.obj = ci;
				bean.type = 2;
				return bean;
			}
		}
		return null;
	}

	/**
	 * Only the exact value "tile" selects the tiled background; any other value, or none, selects
	 * the stretched one.
	 */
	public int getAppBg() {
		if ("tile".equals(version.appBgModel))
			return R.drawable.app_bg_tile;
		return R.drawable.app_bg;
	}

	/**
	 * get center 所对应的activity
	 * 
	 * @return Activity
	 */
	public <T> Class<Activity> getCenterClass() {
		// Uses the center layout, for example "layoutcenter2" gives the center_class_2 name; the
		// result is null if the class cannot be loaded.
		Class clazz = null;
		try {
			clazz = Class.forName(centerMap.get(version.center.layout));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	/**
	 * 获取个人中心模块所对应的activity
	 * 
	 * @return Activity
	 */
	public <T> Class<Activity> getCenterDetailClass(CenterIcon ci) {
		Class clazz = null;
		try {
			// The code picks the table entry and the layout picks the class, so both attributes of
			// the icon must match keys in getCenterMap.
			clazz = Class.forName(modelMap.get(CENTER).get(ci.code).get(ci.layout));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	/**
	 * 获取详情列表 根据param判断刷哪个列表
	 * 
	 * @param param
	 * @return
	 */
	public <T> Class<Activity> getDetail(String param) {
		Class clazz = null;
		try {
			// An empty or null param returns null without scanning.
			if (StringUtils.isEmpty(param))
				return null;
			List<HomeIcon> homePages = version.homePage.homepage;
			// Scans in list order, so the first icon with a matching param decides the result.
			for (int i = 0; i < homePages.size(); i++) {
				HomeIcon h = homePages.get(i);
				if (param.equals(h.param)) {
					// The icon's className, set during parsing, is translated to its detail class
					// through detailMap.
					clazz = Class.forName(detailMap.get(h.className));
					return clazz;
				}
			}
			// Reached only when no icon matched.
			clazz = null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	/**
	 * get homePage所对应的activity
	 * 
	 * @return Activity
	 */
	public <T> Class<Activity> getHomeActivity() {
		Class clazz = null;
		try {
			// For example, a homepage layout of "layouthomepage3" loads the home_class_3 class.
			clazz = Class.forName(homeMap.get(version.homePage.layout));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	/**
	 * 首页单列情况下
	 * 
	 * @return
	 */
	public <T> Class<Activity> getHomePageClass(HomeIcon pages) {
		Class clazz = null;
		try {
			// Resolves the icon's own screen from its code and layout, in the same way
			// getCenterDetailClass does for the center table.
			clazz = Class.forName(modelMap.get(HOME_PAGE).get(pages.code).get(pages.layout));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	public <T> Class<Activity> getHomePageDetailClass(HomeIcon pages) {
		Class clazz = null;
		try {
			// Uses the nested module's layout rather than the icon's, so it needs a homeicon that
			// contained a nested module tag; otherwise pages.module is not set by parsing.
			clazz = Class.forName(modelMap.get(HOME_PAGE).get(pages.code).get(pages.module.layout));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	public String getHostUrl() {
		return version.hostUrl;
	}

	/**
	 * Looks up a drawable id by field name through reflection on the generated resource class, and
	 * returns -1 when the class or field is missing or any other step fails.
	 */
	public int getImageId(String name) {
		int id = -1;
		Class clazz;
		try {
			clazz = Class.forName(packageName + ".R$drawable");
			Field field = clazz.getField(name);
			// The field is static, so the argument passed to get does not matter; the boxed value
			// is converted through its string form.
			id = Integer.valueOf(field.get(clazz).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * get more所对应的activity
	 * 
	 * @return
	 */
	public <T> Class<Activity> getMore() {
		Class clazz = null;
		try {
			clazz = Class.forName(moreMap.get(version.more.layout));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	/**
	 * Returns the icons from index maxCount-1 to the end, so the first maxCount-1 icons are left
	 * out. For example, with maxCount 5 and 8 icons, it returns indices 4 to 7, which is four
	 * icons; with 4 icons or fewer it returns an empty list.
	 */
	public List<HomeIcon> getMoreList(List<HomeIcon> homeIcons) {
		int maxCount = version.homePage.maxCount;
		Logger.d(TAG, "maxCount=" + maxCount);
		List<HomeIcon> moreHomeIcons = new ArrayList<HomeIcon>();
		// A null list also gives an empty, non-null list.
		if (homeIcons == null || homeIcons.size() <= maxCount - 1)
			return moreHomeIcons;
		for (int i = maxCount - 1; i < homeIcons.size(); i++) {
			moreHomeIcons.add(homeIcons.get(i));
		}
		return moreHomeIcons;
	}

	public <T> Class<Activity> getRelationClass(UserDefined userDefined) {
		Class clazz = null;
		try {
			// Same home-page table lookup as getHomePageClass, keyed by the user-defined entry's
			// code and layout.
			clazz = Class.forName(modelMap.get(HOME_PAGE).get(userDefined.code).get(userDefined.layout));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	public int getResourceId(String name, String defType) {

		// Resources.getIdentifier returns 0 when no resource of that name and type exists in the
		// app's package.
		return context.getResources().getIdentifier(name, defType, context.getPackageName());
	}
}
