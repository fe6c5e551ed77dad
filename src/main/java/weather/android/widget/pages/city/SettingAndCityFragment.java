/*
 * Shows the saved cities as a list in the drawer and acts on row taps. Each resume copies
 * MainActivity's city list into cities, which the adapter reads and the row handlers index by
 * adapter position. Showing a city hands it to MainActivity. Making one preferred saves the flags,
 * moves it to the front, and passes the new order and its old position to MainActivity. Removing
 * one deletes it and posts it on RxBus under "remove_city". The settings row opens AboutActivity
 * with MainActivity's share content.
 */
package weather.android.widget.pages.city;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;

import caldaria.pages.BaseViewHolder;
import caldaria.pages.ReportFragment;

import java.util.ArrayList;
import java.util.List;

import weather.android.widget.R;
import weather.android.widget.function.FlurryEvent;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.AboutActivity;
import weather.android.widget.pages.MainActivity;

/**
 * The drawer of {@link MainActivity}: the saved cities in the order of its pages, each to be
 * shown, made preferred or removed (all but the preferred one), and the way to the settings.
 */
public class SettingAndCityFragment extends ReportFragment {
    @BindView(R.id.savedCityRv)
    RecyclerView savedCityRv;

    /**
     * Rows index this list directly, so every change to it must come with a matching notify call
     * on the adapter.
     */
    List<OrmCity> cities = new ArrayList<>();
    CityAdapter cityAdapter = new CityAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_city_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedCityRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        savedCityRv.setAdapter(cityAdapter);
    }

    /**
     * Cities are copied again on every resume from the pages' own list, so one added on another
     * screen shows up and each row's position is its page's.
     */
    @Override
    public void onResume() {
        super.onResume();
        cities.clear();
        cities.addAll(getMainActivity().getOrmCities());
        cityAdapter.notifyDataSetChanged();
    }

    MainActivity getMainActivity() {
        // The fragment must sit in MainActivity; any other host throws ClassCastException here.
        return (MainActivity) getActivity();
    }

    @OnClick(R.id.settingsTv)
    public void onClick(View view) {
        AboutActivity.start(getActivity(), getMainActivity().getShareContent());
    }

    void showCity(int position) {
        getMainActivity().showCityAfterCloseDrawer(cities.get(position));
    }

    /**
     * The city becomes the only preferred one and moves to the front; the pages follow.
     */
    void setPreferred(int position) {
        OrmCity city = cities.get(position);
        // Tapping the already preferred city changes nothing, not even the order.
        if (city.preferred) {
            return;
        }
        // Every other preferred city is cleared and saved, so at most one stays preferred even if
        // several were stored that way.
        for (OrmCity other : cities) {
            if (other.preferred) {
                other.preferred = false;
                OrmCity.save(other);
            }
        }
        city.preferred = true;
        OrmCity.save(city);
        // E.g. with A, B, C and C chosen at position 2, the list becomes C, A, B.
        cities.remove(position);
        cities.add(0, city);
        cityAdapter.notifyDataSetChanged();
        // A copy is passed, so MainActivity's handling can't change this list. position is the
        // city's old place, before the move.
        getMainActivity().onChangePreferredCity(new ArrayList<>(cities), position);
        FlurryEvent.setPreferredCity(city.name, city.woeid);
    }

    void remove(int position) {
        // The remove view is hidden on the preferred row, so this is reached only through the rows
        // of other cities.
        OrmCity city = cities.remove(position);
        OrmCity.delete(city);
        // Only this row is animated out; later rows shift up and their adapter positions drop by
        // one.
        cityAdapter.notifyItemRemoved(position);
        RxBus.get().post("remove_city", city);
    }

    class CityAdapter extends RecyclerView.Adapter<CityHolder> {
        @Override
        public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final CityHolder holder = new CityHolder(parent, R.layout.setting_city_item);
            holder.nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at creation, because holders are
                    // reused for other rows and positions change after moves and removals.
                    showCity(holder.getAdapterPosition());
                }
            });
            holder.preferredTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPreferred(holder.getAdapterPosition());
                }
            });
            holder.removeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(CityHolder holder, int position) {
            OrmCity city = cities.get(position);
            holder.nameTv.setText(city.name);
            holder.preferredTv.setSelected(city.preferred);
            // The preferred city can't be removed, so one always remains for the start and the
            // notification.
            holder.removeTv.setVisibility(city.preferred ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }

    /**
     * Static, so it holds no reference to the fragment. Its fields are bound when BaseViewHolder's
     * constructor runs ButterKnife on the item view.
     */
    static class CityHolder extends BaseViewHolder {
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.preferredTv)
        TextView preferredTv;
        @BindView(R.id.removeTv)
        TextView removeTv;

        public CityHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }
}
