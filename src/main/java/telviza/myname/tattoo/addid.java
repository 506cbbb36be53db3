package telviza.myname.tattoo;

/**
 * TapToStart and SecoundActivity read these ad unit IDs for their banner and interstitial.
 */
public class addid {
	public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

	public static String app_name = "My Name Tattoo";

	public static String MORE_APPS_LINK = "https://play.google.com/store/apps/developer?id=Sample+Studio";
}
