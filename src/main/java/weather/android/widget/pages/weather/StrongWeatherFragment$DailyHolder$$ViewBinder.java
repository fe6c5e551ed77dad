/*
 * Binds the four views of one daily forecast row onto a DailyHolder and returns an unbinder that
 * nulls them again. bind looks up each id in the row's source and casts it to the holder's field
 * type; the Finder throws when an id is missing or has the wrong type. The unbinder keeps the
 * holder only until its first unbind, and a second call throws IllegalStateException because the
 * stored target is then null.
 */
package weather.android.widget.pages.weather;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

// Generated code from Butter Knife. Do not modify!
public class StrongWeatherFragment$DailyHolder$$ViewBinder<T extends StrongWeatherFragment.DailyHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.weekDayTv, "field 'weekDayTv'");
    target.weekDayTv = finder.castView(view, R.id.weekDayTv, "field 'weekDayTv'");
    view = finder.findRequiredView(source, R.id.dayTv, "field 'dayTv'");
    target.dayTv = finder.castView(view, R.id.dayTv, "field 'dayTv'");
    view = finder.findRequiredView(source, R.id.conditionIv, "field 'conditionIv'");
    target.conditionIv = finder.castView(view, R.id.conditionIv, "field 'conditionIv'");
    view = finder.findRequiredView(source, R.id.highLowTv, "field 'highLowTv'");
    target.highLowTv = finder.castView(view, R.id.highLowTv, "field 'highLowTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StrongWeatherFragment.DailyHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(this.target);
      // Clearing the reference after unbinding lets the holder be collected and arms the
      // already-cleared check above.
      this.target = null;
    }

    protected void unbind(T target) {
      target.weekDayTv = null;
      target.dayTv = null;
      target.conditionIv = null;
      target.highLowTv = null;
    }
  }
}
