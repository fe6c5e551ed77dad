/*
 * Binds the fragment's cityRv field to the RecyclerView with id cityRv found in the given source,
 * and returns an unbinder that later clears that field. bind must run before cityRv is used, and
 * the returned unbinder's unbind may be called only once, since a second call throws.
 */
package weather.android.widget.pages.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

public class SearchResultCityFragment$$ViewBinder<T extends weather.android.widget.pages.city.SearchResultCityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.cityRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.cityRv, "field 'cityRv'"), R.id.cityRv, "field 'cityRv'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden to supply an InnerUnbinder subclass whose unbind(T)
   * clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends weather.android.widget.pages.city.SearchResultCityFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this guard makes a repeated call fail loudly
      // instead of clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cityRv = null;
    }
  }
}
