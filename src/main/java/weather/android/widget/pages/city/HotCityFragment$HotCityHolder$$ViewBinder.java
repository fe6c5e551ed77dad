/*
 * Gives a HotCityHolder its nameTv, the TextView with that id inside source, and returns an
 * unbinder that clears it. bind fails if source lacks nameTv or if that view is not a TextView.
 */
package weather.android.widget.pages.city;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

public class HotCityFragment$HotCityHolder$$ViewBinder<T extends HotCityFragment.HotCityHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'"), R.id.nameTv, "field 'nameTv'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass binder can supply an InnerUnbinder that also
   * clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HotCityFragment.HotCityHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.nameTv = null;
    }
  }
}
