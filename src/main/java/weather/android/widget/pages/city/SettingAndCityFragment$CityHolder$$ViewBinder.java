/*
 * Connects one CityHolder to its row. bind looks up nameTv, preferredTv and removeTv in the source
 * view and casts each to TextView. It stores each in the holder, and throws if any is missing or
 * of another type. The unbinder clears the three fields once; a second unbind throws.
 */
package weather.android.widget.pages.city;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

/**
 * Binds the three views of one saved-city row. findRequiredView throws if the row lacks one.
 */
public class SettingAndCityFragment$CityHolder$$ViewBinder<T extends SettingAndCityFragment.CityHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // castView checks the view's type, and on failure reports the id and the field named here.
    target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'"), R.id.nameTv, "field 'nameTv'");
    target.preferredTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.preferredTv, "field 'preferredTv'"), R.id.preferredTv, "field 'preferredTv'");
    target.removeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.removeTv, "field 'removeTv'"), R.id.removeTv, "field 'removeTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingAndCityFragment.CityHolder> implements Unbinder {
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

    /**
     * Only the fields are cleared; the click listeners the adapter set stay on the views.
     */
    protected void unbind(T target) {
      target.nameTv = null;
      target.preferredTv = null;
      target.removeTv = null;
    }
  }
}
