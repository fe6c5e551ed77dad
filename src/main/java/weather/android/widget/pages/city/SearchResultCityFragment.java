/*
 * Shows city search results in a vertical list and, when one is tapped, stores it as a saved city
 * and returns to MainActivity. updateCityList refills the shared dataCityList and refreshes the
 * adapter, which reads that same list for its item count and row text. The tap listener also
 * indexes that list by the tapped row's adapter position. addCity writes to the OrmCity table,
 * posts an "add_city" event on RxBus when it saves, logs a search event and finishes the hosting
 * activity.
 */
package weather.android.widget.pages.city;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import caldaria.pages.BaseViewHolder;
import caldaria.pages.ReportFragment;
import weather.android.widget.R;
import weather.android.widget.dataweather.city.DataCity;
import weather.android.widget.function.FlurryEvent;
import com.hwangjr.rxbus.RxBus;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.MainActivity;

public class SearchResultCityFragment extends ReportFragment {

    @BindView(R.id.cityRv)
    RecyclerView cityRv;

    private CityAdapter cityAdapter;

    /**
     * Shared by the adapter and the click listener; updateCityList changes it in place rather than
     * replacing it, so both keep seeing the current results.
     */
    List<DataCity> dataCityList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.city_search_fragment, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cityAdapter = new CityAdapter();
        cityRv.setAdapter(cityAdapter);
        final Paint deliverPaint = new Paint();
        deliverPaint.setColor(ContextCompat.getColor(getContext(),R.color.citySearchCityDeliver));
        cityRv.setLayoutManager( new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // one-pixel divider above every item except the first
        cityRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            Rect rect = new Rect();

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View v = parent.getChildAt(i);
                    // Position 0 gets no line, so lines sit only between rows.
                    if (parent.getChildAdapterPosition(v) > 0) {
                        // Fills the one-pixel gap reserved by getItemOffsets: for example, a row
                        // whose top is 120 gets a line from y 119 to y 120.
                        rect.set(v.getLeft(), v.getTop() - 1, v.getRight(), v.getTop());
                        c.drawRect(rect, deliverPaint);
                    }
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 0) {

                    // Reserving this pixel pushes the row down, so the line drawn in onDraw does
                    // not cover the previous row's content.
                    outRect.top = 1;
                }
            }
        });
    }

    public void updateCityList(List<DataCity> list) {
        dataCityList.clear();
        dataCityList.addAll(list);
        // No adapter exists before onViewCreated, so an early call only fills the list, which is
        // shown once the adapter is attached.
        if (cityAdapter != null)
            cityAdapter.notifyDataSetChanged();

    }

     class CityAdapter extends RecyclerView.Adapter<CityHolder> {

         @Override
         public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             CityHolder holder = new CityHolder(parent, R.layout.city_search_item);
             // One listener serves every row and finds the tapped city from the row's adapter
             // position, not from data captured at bind time.
             holder.itemView.setOnClickListener(onSearchResultClickListener);

             return holder;
         }

         void setText(String text,TextView tv){
             // Every bind sets the text, even an empty one, so a recycled row never keeps the
             // previous city's value.
             if (TextUtils.isEmpty(text)){

                 tv.setText("");
             }else{
                 tv.setText(text);
             }
         }

         @Override
         public void onBindViewHolder(CityHolder holder, int position) {
             DataCity dataCity = dataCityList.get(position);
             holder.nameCountryTv.setText(dataCity.name+", "+dataCity.countryContent);

             setText(dataCity.admin1Content,holder.admin1Tv);

         }

         @Override
         public int getItemCount() {
             return dataCityList.size();
         }
     }
    static class CityHolder extends BaseViewHolder {

        @BindView(R.id.nameCountryTv)
        TextView nameCountryTv;
        @BindView(R.id.admin1Tv)
        TextView admin1Tv;


        public CityHolder(ViewGroup root, int resId) {
            super(root, resId);
        }
    }
    View.OnClickListener onSearchResultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // v is the holder's itemView that the listener was attached to, so its adapter
            // position matches the index in dataCityList.
            int pos = cityRv.getChildAdapterPosition(v);
            DataCity city =dataCityList.get(pos);
                InputMethodManager imm= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard from whichever view has focus before addCity moves on to
            // MainActivity.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            addCity(city);
        }
    };

    void addCity(DataCity city) {
        OrmCity ormCity = null;
        // The row count decides between the first-city path and the duplicate-check path below.
        if (OrmCity.count(OrmCity.class) == 0) {
            // the first city added becomes the preferred one
            ormCity = new OrmCity().set(city);
            ormCity.preferred = true;
            OrmCity.save(ormCity);
            RxBus.get().post("add_city", ormCity);

        } else {
            ormCity = new OrmCity();
            ormCity.set(city);
            // Duplicates are found with List.contains, so this relies on OrmCity's equals; a city
            // already stored is neither saved nor announced, but the flow still goes on to logging
            // and MainActivity.
            if (!OrmCity.listAll(OrmCity.class).contains(ormCity)) {
                OrmCity.save(ormCity);
                RxBus.get().post("add_city", ormCity);
            }
        }
        // Runs on both paths, including a duplicate that was not saved, using the fields copied in
        // by set.
        FlurryEvent.addCitySearch(ormCity.name, ormCity.woeid, true);

        // Starts MainActivity and then finishes the hosting activity, so the search screen is
        // removed from the back stack.
        Intent intent = new Intent(getActivity().getApplicationContext(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }
}
