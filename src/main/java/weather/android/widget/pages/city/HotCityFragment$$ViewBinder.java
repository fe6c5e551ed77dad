/*
 * Fills the hotCityRv field of a HotCityFragment with the RecyclerView of that id found in source,
 * and returns an unbinder that sets the field back to null. The lookup fails on a missing id or on
 * a view of another type.
 */
package weather.android.widget.pages.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

public class HotCityFragment$$ViewBinder<T extends HotCityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.hotCityRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.hotCityRv, "field 'hotCityRv'"), R.id.hotCityRv, "field 'hotCityRv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HotCityFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the once-only flag: the first unbind clears it, so a repeated call
      // throws instead of touching bindings that are already gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.hotCityRv = null;
    }
  }
}
