/*
 * Wires a CityHolder's two TextView fields, nameCountryTv and admin1Tv, to the views with matching
 * ids inside the given source, and returns an unbinder that sets both back to null. Each view is
 * looked up with findRequiredView, so a layout missing either id fails during bind rather than
 * leaving a field null. The unbinder clears the fields once, and calling unbind again throws
 * IllegalStateException.
 */
package weather.android.widget.pages.city;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

public class SearchResultCityFragment$CityHolder$$ViewBinder<T extends weather.android.widget.pages.city.SearchResultCityFragment.CityHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.nameCountryTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nameCountryTv, "field 'nameCountryTv'"), R.id.nameCountryTv, "field 'nameCountryTv'");
    target.admin1Tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.admin1Tv, "field 'admin1Tv'"), R.id.admin1Tv, "field 'admin1Tv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends weather.android.widget.pages.city.SearchResultCityFragment.CityHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the holder and arms the guard above against a second
      // unbind.
      target = null;
    }

    protected void unbind(T target) {
      target.nameCountryTv = null;
      target.admin1Tv = null;
    }
  }
}
