/*
 * Lets the user search for a city by name and shows the matches beside a grid of preset cities.
 * Typing or submitting text posts queryTask on handler with a one-second delay and cancels any
 * earlier post, so a burst of keystrokes yields one lookup for the final text. queryTask shows the
 * progress overlay and calls queryCity. queryCity's subscription hides the overlay again and then
 * either reports a message or passes the list to updateSearchResult. queryContent is the state
 * shared between the listener and queryTask.
 */
package weather.android.widget.pages.city;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import caldaria.pages.BaseActivity;
import caldaria.selection.ErrorLogger;
import caldaria.selection.SchedulerTransformers;

import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;

import weather.android.widget.R;
import weather.android.widget.dataremote.CityApi;
import weather.android.widget.dataweather.city.DataCity;

public class AddCityActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.hotCityLl)
    LinearLayout hotCityLl;
    @BindView(R.id.searchPreviewFl)
    FrameLayout searchPreviewFl;
    @BindView(R.id.progressFl)
    FrameLayout progressFl;

    /**
     * Both fragments are created with the activity, but onCreate attaches them only on first
     * creation; after recreation the results field is replaced by the restored instance.
     */
    SearchResultCityFragment searchResultCityFragment = new SearchResultCityFragment();
    HotCityFragment hotCityFragment = new HotCityFragment();

    /**
     * The handler is created while the activity is constructed, so queryTask runs on that same UI
     * thread, where it is allowed to change views.
     */
    Handler handler = new Handler();
    String queryContent;
    /**
     * The task reads queryContent when it runs, not when it is posted. Example: typing "Pa" and
     * then "Par" within a second removes the first post, so "Par" is searched once, 1000 ms after
     * the last change.
     */
    Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            progressFl.setVisibility(android.view.View.VISIBLE);
            queryCity(queryContent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_add_activity);
        setSupportActionBar(toolbar);
        // This shows the up arrow, which onOptionsItemSelected handles as android.R.id.home by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The search view is not iconified and is already expanded, so the text field is open when
        // the screen appears instead of sitting behind a search icon.
        searchView.setIconifiedByDefault(false);
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Restart the delayed query so only the latest input is searched
                handler.removeCallbacks(queryTask);
                queryContent = s;
                handler.postDelayed(queryTask, 1000);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // An empty query hides the results and drops any pending queryTask.
                // Returning false lets SearchView handle the change itself.
                if (TextUtils.isEmpty(s)) {
                    handler.removeCallbacks(queryTask);
                    if (searchResultCityFragment.isVisible())
                        getSupportFragmentManager().beginTransaction().hide(searchResultCityFragment).commit();
                    return false;
                } else {
                    handler.removeCallbacks(queryTask);
                    queryContent = s;
                    handler.postDelayed(queryTask, 1000);
                    return true;
                }
            }
        });

        // Fragments are added only on first creation, because after recreation the fragment
        // manager restores them and adding again would duplicate them; the results then go to
        // the restored list.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.hotCityLl, hotCityFragment)
                    .add(R.id.searchPreviewFl, searchResultCityFragment)
                    .hide(searchResultCityFragment)
                    .commit();
        else
            searchResultCityFragment = (SearchResultCityFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.searchPreviewFl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The results fragment starts hidden and is hidden again when the query is cleared, so it must
     * be shown first; otherwise new matches would land in an invisible list.
     */
    void updateSearchResult(List<DataCity> dataCityList) {
        if (searchResultCityFragment.isHidden())
            getSupportFragmentManager().beginTransaction().show(searchResultCityFragment).commit();

        searchResultCityFragment.updateCityList(dataCityList);
    }

    private Subscription queryCitySubscription;

    /**
     * Any unfinished earlier lookup is cancelled first, so a slow old response cannot arrive after
     * a newer one and overwrite it. The default locale's language code is sent along with the
     * name.
     */
    void queryCity(String cityName) {
        if (queryCitySubscription != null && !queryCitySubscription.isUnsubscribed())
            queryCitySubscription.unsubscribe();

        queryCitySubscription = CityApi
                .queryCityByNameAsyn(cityName, Locale.getDefault().getLanguage())
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(new Subscriber<List<DataCity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and reported, and the overlay is hidden so it does
                        // not stay on screen; earlier results remain in place.
                        ErrorLogger.log(e);
                        report(getString(R.string.city_can_not_get_data_retry_again));
                        progressFl.setVisibility(android.view.View.GONE);
                    }

                    @Override
                    public void onNext(List<DataCity> dataCityList) {
                        progressFl.setVisibility(android.view.View.GONE);
                        // No result (the converter gives null when nothing matches) or an empty
                        // list leaves the previous results on screen and only reports.
                        if (dataCityList == null || dataCityList.size() == 0)
                            report(getString(R.string.city_not_found_retry_again));
                        else
                            updateSearchResult(dataCityList);
                    }
                });
    }
}
