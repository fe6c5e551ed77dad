/*
 * Connects a SettingAndCityFragment to its views. bind finds savedCityRv and settingsTv in the
 * source and stores the list in the fragment. It also routes settingsTv's clicks to onClick
 * through a debouncing listener. The returned unbinder keeps settingsTv, so unbind can clear its
 * listener along with the fragment's field. unbind may run only once.
 */
package weather.android.widget.pages.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

/**
 * Binds savedCityRv and wires settingsTv to onClick. findRequiredView throws if either is missing.
 */
public class SettingAndCityFragment$$ViewBinder<T extends SettingAndCityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.savedCityRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.savedCityRv, "field 'savedCityRv'"), R.id.savedCityRv, "field 'savedCityRv'");
    view = finder.findRequiredView(source, R.id.settingsTv, "method 'onClick'");
    unbinder.settingsTv = view;
    // The debouncing listener ignores a click that follows another before its reset, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingAndCityFragment> implements Unbinder {
    private T target;

    View settingsTv;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than touching views already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing the field drops the fragment's reference to the view.
      target.savedCityRv = null;
      settingsTv.setOnClickListener(null);
    }
  }
}
