/*
 * Maps the feed's numeric condition codes to display text and icon drawables. Descriptions live in
 * one static table that initDes fills from a string array resource, so every instance and the
 * static getter share them. Icon ids are a per-instance table filled in the constructor. initDes
 * needs a Context and must run before descriptions are shown.
 */
package weather.android.widget.function;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import weather.android.widget.R;

public class ConditionHelper {
    /**
     * The key is the condition code, which initDes takes from each string's position in the
     * resource array.
     */
    private static Map<Integer, String> code2Des = new HashMap<>();
    /**
     * Several codes share one drawable, e.g. 5, 6, 7, 14, 18 and 42 all map to the rain-snow icon.
     */
    Map<Integer, Integer> code2ResId = new HashMap<>();

    Map<Integer, Integer> code2BgResId = new HashMap<>();

    public ConditionHelper() {
        // Icons are ready as soon as an instance exists; descriptions are not, since they need a
        // Context.
        initIcon();
        initBg();
    }

    public static void initDes(Context context) {

        // Entry i of the array becomes the text for code i, so the array order must follow the
        // code numbering.
        String[] conds = context.getResources().getStringArray(R.array.weather_conditions);
        for (int i = 0; i < conds.length; ++i) {
            code2Des.put(i, conds[i]);
        }
        // 3200 is added separately rather than by array position.
        code2Des.put(3200, context.getString(R.string.weather_condition_available));
    }

    /**
     * Covers every code from 0 to 47 plus 3200, each exactly once.
     */
    void initIcon() {
        code2ResId.put(0, R.mipmap.weather_condition_tornado_0);


        code2ResId.put(1, R.mipmap.weather_condition_storm_1_2);
        code2ResId.put(2, R.mipmap.weather_condition_storm_1_2);


        code2ResId.put(3, R.mipmap.weather_condition_severe_3);


        code2ResId.put(4, R.mipmap.weather_condition_thunderstorms_4);

        //rainsnow
        code2ResId.put(5, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);
        code2ResId.put(6, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);
        code2ResId.put(7, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);
        code2ResId.put(14, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);
        code2ResId.put(18, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);
        code2ResId.put(42, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);

        //drizzle
        code2ResId.put(8, R.mipmap.weather_condition_drizzle_8_9);
        code2ResId.put(9, R.mipmap.weather_condition_drizzle_8_9);


        code2ResId.put(10, R.mipmap.weather_condition_rain_10);


        //rain
        code2ResId.put(11, R.mipmap.weather_condition_showers_11_12_40);
        code2ResId.put(12, R.mipmap.weather_condition_showers_11_12_40);
        code2ResId.put(40, R.mipmap.weather_condition_showers_11_12_40);

        //snow
        code2ResId.put(13, R.mipmap.weather_condition_snow_13_15);
        code2ResId.put(15, R.mipmap.weather_condition_snow_13_15);

        code2ResId.put(16, R.mipmap.weather_condition_snow_16);

        //hail
        code2ResId.put(17, R.mipmap.weather_condition_hail_17);


        //floating dust
        code2ResId.put(19, R.mipmap.weather_condition_dust_19);
        //foggy-haze
        code2ResId.put(20, R.mipmap.weather_condition_foggy_20_22);
        code2ResId.put(22, R.mipmap.weather_condition_foggy_20_22);


        code2ResId.put(21, R.mipmap.weather_condition_haze_21);

        code2ResId.put(23, R.mipmap.weather_condition_blustery_23);


        //windy
        code2ResId.put(24, R.mipmap.weather_condition_windy_24);

        //cold
        code2ResId.put(25, R.mipmap.weather_condition_cold_25);


        //cloud
        code2ResId.put(26, R.mipmap.weather_condition_cloudy_26_28);
        code2ResId.put(27, R.mipmap.weather_condition_cloudy_27_29);
        code2ResId.put(28, R.mipmap.weather_condition_cloudy_26_28);
        code2ResId.put(29, R.mipmap.weather_condition_cloudy_27_29);
        code2ResId.put(30, R.mipmap.weather_condition_patlycloudy_30_44);
        code2ResId.put(44, R.mipmap.weather_condition_patlycloudy_30_44);

        //sunny
        code2ResId.put(31, R.mipmap.weather_condition_fair_31_33);
        code2ResId.put(32, R.mipmap.weather_condition_sunny_32_34);
        code2ResId.put(33, R.mipmap.weather_condition_fair_31_33);
        code2ResId.put(34, R.mipmap.weather_condition_sunny_32_34);

        //hail
        code2ResId.put(35, R.mipmap.weather_condition_rainhail_35);
        //hot
        code2ResId.put(36, R.mipmap.weather_condition_hot_36);
        //thunderstorms
        code2ResId.put(37, R.mipmap.weather_condition_thunderstorms_37_38_39);
        code2ResId.put(38, R.mipmap.weather_condition_thunderstorms_37_38_39);
        code2ResId.put(39, R.mipmap.weather_condition_thunderstorms_37_38_39);

        //heavy snow
        code2ResId.put(41, R.mipmap.weather_condition_heavysnow_41_43);
        code2ResId.put(43, R.mipmap.weather_condition_heavysnow_41_43);

        //snow shower
        code2ResId.put(46, R.mipmap.weather_condition_snowshowers_46);

        //thundershower
        code2ResId.put(45, R.mipmap.weather_condition_thundershowers_45_47);
        code2ResId.put(47, R.mipmap.weather_condition_thundershowers_45_47);


        code2ResId.put(3200, R.mipmap.weather_condition_not_3200);
    }

    void initBg() {
    }


    public int getBgResId(int code) {
        return code2BgResId.get(code);
    }


    public int getResId(int code) {
        // Only codes put by initIcon are mapped; for any other code get returns null, and unboxing
        // that to int throws NullPointerException.
        return code2ResId.get(code);
    }


    public int getResIdBig(int code) {
        // Returns the same drawable as getResId.
        return getResId(code);
    }


    public String getConditionDes(int code) {
        return getConditionDesStatic(code);
    }

    public static String getConditionDesStatic(int code) {
        String des = code2Des.get(code);
        // Unknown codes, and every code before initDes runs, give an empty string rather than
        // null.
        if (des == null) {
            des = "";
        }
        return des;
    }
}
