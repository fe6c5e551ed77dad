/*
 * Binds the time text and condition icon of one hourly forecast item onto an HourlyHolder and
 * returns an unbinder that nulls both fields again. The Finder throws if either id is missing or
 * has the wrong view type. The unbinder holds the holder only until its first unbind, and calling
 * unbind again throws IllegalStateException.
 */
package weather.android.widget.pages.weather;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

// Generated code from Butter Knife. Do not modify!
public class StrongWeatherFragment$HourlyHolder$$ViewBinder<T extends StrongWeatherFragment.HourlyHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.conditionIv, "field 'conditionIv'");
    target.conditionIv = finder.castView(view, R.id.conditionIv, "field 'conditionIv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StrongWeatherFragment.HourlyHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(this.target);
      this.target = null;
    }

    /**
     * Nulls exactly the two fields set in bind, so a newly bound field needs a matching line here.
     */
    protected void unbind(T target) {
      target.timeTv = null;
      target.conditionIv = null;
    }
  }
}
