/*
 * Settings screen that shows the setting_activity layout; the adContentFl container is assigned by
 * the matching ViewBinder, and no code here puts anything in it.
 */
package weather.android.widget.pages;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import caldaria.pages.BaseActivity;

import weather.android.widget.R;

public class SettingActivity extends BaseActivity{
    @BindView(R.id.adContentFl)
    FrameLayout adContentFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
    }
}
