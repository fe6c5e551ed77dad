/*
 * Shows a three-column grid of preset cities and saves the one the user taps. onCreate parses the
 * hot_location string array into the static dataCityList. onViewCreated loads the saved cities
 * into fromOrm and sets up the adapter, which marks saved entries as selected. One shared click
 * listener maps a tapped view back to its list position and ignores cities already in fromOrm. For
 * any other city it hides the keyboard and calls addCity, which stores the city, posts an add_city
 * event, opens MainActivity and finishes the host activity.
 */
package weather.android.widget.pages.city;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import caldaria.pages.BaseViewHolder;
import caldaria.pages.ReportFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import weather.android.widget.R;
import weather.android.widget.dataweather.city.DataCity;
import weather.android.widget.function.FlurryEvent;
import com.hwangjr.rxbus.RxBus;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.MainActivity;

public class HotCityFragment extends ReportFragment {
    @BindView(R.id.hotCityRv)
    RecyclerView hotCityRv;

    private HotCityAdapter hotCityAdapter;
    /**
     * The list is static, so every instance shares it; onCreate clears it before refilling so that
     * a recreated fragment does not append the presets twice.
     */
    public static List<DataCity> dataCityList = new ArrayList<>();
    /**
     * A snapshot of the saved cities, taken in onViewCreated before the adapter exists. Membership
     * uses DataCity's equals and hashCode, and the set is not reloaded after addCity.
     */
    Set<DataCity> fromOrm;

    // Entries look like "key=woeid|key=name"
    DataCity parseDataCity(String str) {
        DataCity dataCity = new DataCity();

        String[] pieces = str.split("\\|");

        String woeid = getSplitValue(pieces[0]);
        String name = getSplitValue(pieces[1]);

        dataCity.woeid = woeid;
        dataCity.name = name;

        return dataCity;
    }

    /**
     * Returns the text between the first and second '=': "a=b" gives "b", "a=b=c" gives "b", and
     * both "a" and "a=" give "" because split drops trailing empty strings.
     */
    String getSplitValue(String str) {
        String[] splitEq = str.split("=");

        if (splitEq.length == 1) return "";

        return splitEq[1];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] locations = getResources().getStringArray(R.array.hot_location);
        dataCityList.clear();
        for (int i = 0; i < locations.length; i++) {
            dataCityList.add(parseDataCity(locations[i]));
        }
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.city_hot_fragment, container, false);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        fromOrm = new HashSet<>(DataCity.convert(OrmCity.listAll(OrmCity.class)));

        hotCityAdapter = new HotCityAdapter();
        hotCityRv.setAdapter(hotCityAdapter);
        hotCityRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        final int offset = (int) getResources().getDimension(R.dimen.mdp36);
        hotCityRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
                final int position = parent.getChildAdapterPosition(view);

                // Space above every item below the first row of three
                if (position > 2)
                    outRect.top = offset;
            }
        });
    }

    View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The position is looked up at click time because one listener serves every item view.
            int position = hotCityRv.getChildAdapterPosition(view);
            DataCity dataCity = dataCityList.get(position);
            // Tapping a city that is already saved does nothing.
            if (!fromOrm.contains(dataCity)) {
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
                addCity(dataCity);
            }
        }
    };

    void addCity(DataCity dataCity) {
        OrmCity ormCity;

        // The first saved city becomes the preferred one
        if (OrmCity.count(OrmCity.class) == 0) {
            ormCity = new OrmCity().set(dataCity);
            ormCity.preferred = true;
            OrmCity.save(ormCity);
            RxBus.get().post("add_city", ormCity);
        } else {
            ormCity = new OrmCity();
            ormCity.set(dataCity);
            // The city is saved and announced only when no stored OrmCity equals it; a duplicate
            // is skipped.
            if (!OrmCity.listAll(OrmCity.class).contains(ormCity)) {
                OrmCity.save(ormCity);
                RxBus.get().post("add_city", ormCity);
            }
        }

        // Reached on both paths, so the event is recorded and MainActivity opened even when
        // nothing new was saved.
        FlurryEvent.addCityHot(ormCity.name, ormCity.woeid, true);

        startActivity(new Intent(getActivity().getApplicationContext(), MainActivity.class));
        getActivity().finish();
    }

    class HotCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            android.view.View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_hot_grid_item, parent, false);
            // Every item shares onItemClickListener, which resolves the position on its own, so
            // the holder stores none.
            view.setOnClickListener(onItemClickListener);
            return new HotCityHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DataCity dataCity = dataCityList.get(position);
            HotCityHolder hotCityHolder = (HotCityHolder) holder;
            hotCityHolder.nameTv.setText(dataCity.name);
            // Both branches are needed because holders are recycled: a view that was selected for
            // a saved city must be cleared when it is rebound to an unsaved one.
            if (fromOrm.contains(dataCity))
                hotCityHolder.nameTv.setSelected(true);
            else
                hotCityHolder.nameTv.setSelected(false);
        }

        @Override
        public int getItemCount() {
            return dataCityList.size();
        }
    }

    /**
     * The matching ViewBinder assigns nameTv.
     */
    static class HotCityHolder extends BaseViewHolder {
        @BindView(R.id.nameTv)
        TextView nameTv;

        public HotCityHolder(android.view.View itemView) {
            super(itemView);
        }
    }
}
