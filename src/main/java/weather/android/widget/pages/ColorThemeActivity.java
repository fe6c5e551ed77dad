/*
 * Colour theme picker. The four buttons go into a ViewSelector in the order blue, white, green,
 * dark, and the selection index is that position. Setting stores a separate theme id. onCreate
 * maps the stored id to an index, and onClick stores the id and selects the index.
 */
package weather.android.widget.pages;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import caldaria.pages.BaseActivity;
import caldaria.selection.ViewSelector;

import weather.android.widget.R;
import weather.android.widget.function.Setting;
import weather.android.widget.widget.SelectImageView;

public class ColorThemeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.blueBtn)
    SelectImageView blueSiv;

    @BindView(R.id.whiteBtn)
    SelectImageView whiteSiv;

    @BindView(R.id.greenBtn)
    SelectImageView greenSiv;

    @BindView(R.id.darkBtn)
    SelectImageView darkSiv;

    ViewSelector<SelectImageView> selectHelper = new ViewSelector<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_theme_activity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The add order fixes the indices used below: blue 0, white 1, green 2, dark 3.
        selectHelper.add(blueSiv);
        selectHelper.add(whiteSiv);
        selectHelper.add(greenSiv);
        selectHelper.add(darkSiv);
        // Id and index differ for green and white: id 1 selects index 2 (green) and id 2 selects
        // index 1 (white). Ids 0 and 3 match their index. Any other id selects nothing here.
        switch (Setting.instance.getColorThemeId()){
            case 0:
                selectHelper.select(0);
                break;
            case 1:
                selectHelper.select(2);
                break;
            case 2:
                selectHelper.select(1);
                break;
            case 3:
                selectHelper.select(3);
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({
            R.id.blueBtn,
            R.id.whiteBtn,
            R.id.greenBtn,
            R.id.darkBtn
    })
    public void onClick(View view){
        // Writes the id first, then the index. These pairs must stay the inverse of the mapping in
        // onCreate; for example, white stores id 2 but selects index 1.
        switch (view.getId()){
            case R.id.blueBtn:
                Setting.instance.setColorThemeId(0);
                selectHelper.select(0);
                break;
            case R.id.whiteBtn:
                Setting.instance.setColorThemeId(2);
                selectHelper.select(1);
                break;
            case R.id.greenBtn:
                Setting.instance.setColorThemeId(1);
                selectHelper.select(2);
                break;
            case R.id.darkBtn:
                Setting.instance.setColorThemeId(3);
                selectHelper.select(3);
                break;
        }
    }
}
