/*
 * Butter Knife binder that finds the required retryTv view in a NoWeatherDataFragment's layout and
 * forwards its clicks, through a DebouncingOnClickListener, to the fragment's onClick. The
 * unbinder keeps the view so unbind can remove that listener. It then drops its target, and a
 * second unbind throws IllegalStateException.
 */
package weather.android.widget.pages.weather;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

public class NoWeatherDataFragment$$ViewBinder<T extends NoWeatherDataFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // If the layout lacks retryTv, binding fails with a message naming onClick.
    view = finder.findRequiredView(source, R.id.retryTv, "method 'onClick'");
    unbinder.retryTv = view;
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

  protected static class InnerUnbinder<T extends NoWeatherDataFragment> implements Unbinder {
    private T target;

    View retryTv;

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
      retryTv.setOnClickListener(null);
    }
  }
}
