/*
 * Butter Knife binder that wires three required views, navIv, addCityIv and expandOrHideIv, to
 * BaseWeatherFragment.onClick. Each view is looked up, stored on the unbinder, and given a
 * DebouncingOnClickListener that forwards the tapped view to the target. unbind later removes
 * those listeners and drops the target, so a second unbind throws IllegalStateException.
 */
package weather.android.widget.pages.weather;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

public class BaseWeatherFragment$$ViewBinder<T extends BaseWeatherFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The description names the bound method in the error raised when the layout lacks this view.
    view = finder.findRequiredView(source, R.id.navIv, "method 'onClick'");
    // The unbinder keeps each view because the fragment holds no field for it, and unbind needs it
    // to detach the listener.
    unbinder.navIv = view;
    // Butter Knife's debouncing listener suppresses further clicks that arrive in quick succession
    // after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addCityIv, "method 'onClick'");
    unbinder.addCityIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.expandOrHideIv, "method 'onClick'");
    unbinder.expandOrHideIv = view;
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

  protected static class InnerUnbinder<T extends BaseWeatherFragment> implements Unbinder {
    private T target;

    View navIv;

    View addCityIv;

    View expandOrHideIv;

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
     * Clearing the listeners stops the views from keeping a reference to the fragment through the
     * anonymous listeners.
     */
    protected void unbind(T target) {
      navIv.setOnClickListener(null);

      addCityIv.setOnClickListener(null);

      expandOrHideIv.setOnClickListener(null);
    }
  }
}
