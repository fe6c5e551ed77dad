package caldaria.pages;

import android.widget.Toast;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * The activities' base: RxLifecycle binding, ButterKnife fields bound as soon as the content view
 * is set, and toast reports like {@link ReportFragment#report(String)}.
 */
public class BaseActivity extends RxAppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * Report.
     *
     * @param msg the msg
     */
    public void report(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Report.
     *
     * @param id the id
     */
    public void report(int id) {
        report(getString(id));
    }
}
