/*
 * Settings and about screen. start passes the text to share as an intent extra. onCreate fills
 * each unit switch with its choices and with the value stored in Setting.instance. A single
 * onClick, shared by nine views, does one of four things: opens the colour theme screen, rates the
 * app or sends feedback, opens the share dialog, or switches a unit and writes the new value back
 * to Setting. Sharing goes through ShareGridDialog, and the app the user picks receives the extra
 * text in a plain-text send intent.
 */
package weather.android.widget.pages;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import caldaria.pages.BaseActivity;
import caldaria.rate.RateStrings;

import weather.android.widget.R;
import weather.android.widget.function.Setting;
import weather.android.widget.pages.share.ShareGridDialog;
import weather.android.widget.widget.SwitchTextView;

public class AboutActivity extends BaseActivity {
    /**
     * Extra key that start writes and shareTo reads back from the launching intent. If the
     * activity is started without it, the shared text is null.
     */
    static final String key_share_content = "key_share_content";

    public static void start(Context context,String shareConent){
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra(key_share_content,shareConent);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.nameVersionTv)
    TextView nameVersionTv;

    @BindView(R.id.setTempSTv)
    SwitchTextView setTempSTv;

    @BindView(R.id.setWindSpeedSTv)
    SwitchTextView setWindSpeedSTv;

    @BindView(R.id.setLengthUnitSTv)
    SwitchTextView setLengthUnitSTv;

    @BindView(R.id.setPressureSTv)
    SwitchTextView setPressureSTv;

    @BindView(R.id.setHourlySTv)
    SwitchTextView setHourlySTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        // The title is blanked and the home arrow is shown; pressing the arrow is handled in
        // onOptionsItemSelected by finishing the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The label is the app name with the version text appended directly, with no separator.
        nameVersionTv.setText(getString(R.string.app_name) + "1.4");

        Setting setting = Setting.instance;
        // Each switch is set up in two calls: first the labels it can show, then the value read
        // from Setting. The pressure switch gets four labels and the others get two.
        setTempSTv.setContent(getString(R.string.unit_temperature_celsius),getString(R.string.unit_temperature_fahrenheit));
        setTempSTv.setContent(setting.getTempUnit());

        setWindSpeedSTv.setContent(getString(R.string.km_pre_hour),getString(R.string.unit_mile_pre_hour));
        setWindSpeedSTv.setContent(setting.getWindSpeedUnit());

        setLengthUnitSTv.setContent(getString(R.string.km),getString(R.string.unit_mile));
        setLengthUnitSTv.setContent(setting.getLengthUnit());

        setPressureSTv.setContent(getString(R.string.unit_air_pressure_hpa),getString(R.string.unit_air_pressure_mbar),getString(R.string.unit_air_pressure_mmhg),getString(R.string.unit_in_hg));
        setPressureSTv.setContent(setting.getPressureUnit());

        setHourlySTv.setContent(getString(R.string.hour_system_24),getString(R.string.hour_system_12));
        setHourlySTv.setContent(setting.getHourSystem());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow just closes this screen rather than navigating up to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({
            R.id.colorThemeTv,
            R.id.rateTv,
            R.id.feedbackTv,
            R.id.shareTv,
            R.id.temperatureFl,
            R.id.windSpeedFl,
            R.id.lengthFl,
            R.id.pressureFl,
            R.id.hourlyFl
    })
    public void onClick(View view){
        switch (view.getId()){
            // Opening the theme screen also finishes this one, so going back from it does not
            // return here.
            case R.id.colorThemeTv:
                startActivity(new Intent(getApplicationContext(),ColorThemeActivity.class));
                finish();
                break;
            case R.id.rateTv:
                RateStrings.getInstance().rateApp(this);
                break;
            case R.id.feedbackTv:
                RateStrings.getInstance().sendFeedback(this,"feedback@mail.example");
                break;
            case R.id.shareTv:
                share();
                break;
            case R.id.temperatureFl:
                // Each unit row switches its view's shown value. The callback reads getContent at
                // the time it runs and stores that value as the new unit in Setting.
                setTempSTv.switchContent(new Runnable() {
                    @Override
                    public void run() {
                        Setting.instance.setTempUnit(setTempSTv.getContent());
                    }
                });
                break;
            case R.id.windSpeedFl:
                setWindSpeedSTv.switchContent(new Runnable() {
                    @Override
                    public void run() {
                        Setting.instance.setWindSpeedUnit(setWindSpeedSTv.getContent());
                    }
                });
                break;
            case R.id.lengthFl:
                setLengthUnitSTv.switchContent(new Runnable() {
                    @Override
                    public void run() {
                        Setting.instance.setLengthUnit(setLengthUnitSTv.getContent());
                    }
                });
                break;
            case R.id.pressureFl:
                setPressureSTv.switchContent(new Runnable() {
                    @Override
                    public void run() {
                        Setting.instance.setPressureUnit(setPressureSTv.getContent());
                    }
                });
                break;
            case R.id.hourlyFl:
                setHourlySTv.switchContent(new Runnable() {
                    @Override
                    public void run() {
                        Setting.instance.setHourSystem(setHourlySTv.getContent());
                    }
                });
                break;
        }
    }


    /**
     * Request code passed to startActivityForResult when sharing.
     */
    static int request_share_weather = 10;
    /**
     * Builds an explicit send intent for the activity the user picked. The component comes from
     * the ResolveInfo's package and activity name, and the text is the extra that was given to
     * start.
     */
    protected void shareTo(ResolveInfo res){

        final String pkg = res.activityInfo.packageName;
        Intent shareIntent = new Intent();
        ComponentName cn = new ComponentName(pkg, res.activityInfo.name);
        shareIntent.setComponent(cn);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,getIntent().getStringExtra(key_share_content));
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A RuntimeException, such as ActivityNotFoundException when the picked activity cannot be
        // started, shows the share-failed message instead of crashing the screen.
        try{
            startActivityForResult(shareIntent, request_share_weather);
        }catch (RuntimeException e){
            report(getString(R.string.share_failed));
            e.printStackTrace();
        }
    }

    protected void share(){

        // A visible fragment already tagged "share" means the dialog is open, so a repeated tap
        // returns without stacking a second one. This tag must match the one used in show below.
        Fragment temp = getSupportFragmentManager().findFragmentByTag("share");
        if (temp != null && temp.isVisible()) return;

        final ShareGridDialog dialog = new ShareGridDialog();
        dialog.setOnGridItemClickListener(new ShareGridDialog.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(ResolveInfo resolveInfo) {
                shareTo(resolveInfo);
            }
        });
        dialog.show(getSupportFragmentManager(),"share");
    }
}
