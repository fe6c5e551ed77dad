/*
 * Thin static wrappers that send named analytics events through EventTracker.logEvent. Each passes
 * the event name followed by alternating key and value strings.
 */
package weather.android.widget.function;

import caldaria.analytics.EventTracker;

public class FlurryEvent {

	public static void showAdmobAd(){
		EventTracker.logEvent("showAdmobAd");
	}

	public static void openAdmobAd(){
		EventTracker.logEvent("openAdmobAd");
	}

	public static void showAdmobBannerAd(){
		EventTracker.logEvent("showAdmobBannerAd");
	}

	public static void openAdmobBannerAd(){
		EventTracker.logEvent("openAdmobBannerAd");
	}



	static public void addCity(String cityname,String woeid,boolean success,String from){
		// Sends the name, the woeid, "success" or "failed" from the boolean, and the source label;
		// the three addCity variants below differ only in that label.
		EventTracker.logEvent("addCity","name",cityname,"woeid",woeid,"success",success?"success":"failed","from",from);
	}


	static public void addCityLocate(String cityname,String woeid,boolean success){
		addCity(cityname, woeid, success,"fromLocate");
	}

	static public void addCitySearch (String cityname,String woeid,boolean success){
		addCity(cityname, woeid, success,"fromSearch");
	}

	static public void addCityHot(String cityname,String woeid,boolean success){
		addCity(cityname, woeid, success, "fromHotLocation");
	}

	static public void refreshCityWeatherPublic(String name,String woeid,boolean success){
		// Public and private refreshes log the same fields under different event names, so they
		// can be counted apart.
		EventTracker.logEvent("refreshCityWeatherPublic","name",name,"woeid",woeid,"success",success?"success":"failed");
	}

	static public void refreshCityWeatherPrivate(String name,String woeid,boolean success){
		EventTracker.logEvent("refreshCityWeatherPrivate","name",name,"woeid",woeid,"success",success?"success":"failed");
	}

	static public void userRefreshWeather(){
		EventTracker.logEvent("userRefreshWeather");
	}

	static public void setPreferredCity(String name,String woeid){
		EventTracker.logEvent("setPreferredCity","name",name,"woeid",woeid);
	}

	static public void weatherConditionCode(int code){
		// String.valueOf sends the code as decimal text, e.g. 32 becomes "32".
		EventTracker.logEvent("weatherConditionCode","code",String.valueOf(code));
	}

	static public void enterFromNotification(){
		EventTracker.logEvent("enterFromNotification");
	}

	static public void enterFromHome(){
		EventTracker.logEvent("enterFromHome");
	}

	static public void showWeatherDetail(){
		EventTracker.logEvent("showWeatherDetail");
	}

	static public void showCityList(){
		EventTracker.logEvent("showCityList");
	}

	static public void changeUnit(String unit, String unitFrom){
		// unit is logged under the key "name" and unitFrom under "value".
		EventTracker.logEvent("changeUnit","name",unit,"value",unitFrom);
	}
}
