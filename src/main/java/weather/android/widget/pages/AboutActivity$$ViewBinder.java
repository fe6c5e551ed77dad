/*
 * Wires AboutActivity's layout to its fields and its click handler. bind looks up each required
 * view by id in source and casts it into the matching target field. For the nine clickable ids it
 * attaches a listener that forwards to target.onClick. Those clickable views are kept in the
 * returned InnerUnbinder rather than on the activity. Later, unbind clears the seven view fields,
 * detaches every listener, and may run only once.
 */
package weather.android.widget.pages;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;
import weather.android.widget.widget.SwitchTextView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  /**
   * The description strings only name the field or method in the error raised when a view is
   * missing; the id is what the lookup actually uses.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // castView checks the found view against the declared field type, so a layout view of another
    // class fails here at bind time rather than later when the field is used.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.nameVersionTv, "field 'nameVersionTv'");
    target.nameVersionTv = finder.castView(view, R.id.nameVersionTv, "field 'nameVersionTv'");
    view = finder.findRequiredView(source, R.id.setTempSTv, "field 'setTempSTv'");
    target.setTempSTv = finder.castView(view, R.id.setTempSTv, "field 'setTempSTv'");
    view = finder.findRequiredView(source, R.id.setWindSpeedSTv, "field 'setWindSpeedSTv'");
    target.setWindSpeedSTv = finder.castView(view, R.id.setWindSpeedSTv, "field 'setWindSpeedSTv'");
    view = finder.findRequiredView(source, R.id.setLengthUnitSTv, "field 'setLengthUnitSTv'");
    target.setLengthUnitSTv = finder.castView(view, R.id.setLengthUnitSTv, "field 'setLengthUnitSTv'");
    view = finder.findRequiredView(source, R.id.setPressureSTv, "field 'setPressureSTv'");
    target.setPressureSTv = finder.castView(view, R.id.setPressureSTv, "field 'setPressureSTv'");
    view = finder.findRequiredView(source, R.id.setHourlySTv, "field 'setHourlySTv'");
    target.setHourlySTv = finder.castView(view, R.id.setHourlySTv, "field 'setHourlySTv'");
    // From here on the views are only click targets. They are stored in the unbinder so their
    // listeners can be removed. Every one routes to the same onClick, which dispatches on the view
    // id.
    view = finder.findRequiredView(source, R.id.colorThemeTv, "method 'onClick'");
    unbinder.colorThemeTv = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rateTv, "method 'onClick'");
    unbinder.rateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedbackTv, "method 'onClick'");
    unbinder.feedbackTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shareTv, "method 'onClick'");
    unbinder.shareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.temperatureFl, "method 'onClick'");
    unbinder.temperatureFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.windSpeedFl, "method 'onClick'");
    unbinder.windSpeedFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lengthFl, "method 'onClick'");
    unbinder.lengthFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pressureFl, "method 'onClick'");
    unbinder.pressureFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hourlyFl, "method 'onClick'");
    unbinder.hourlyFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass of this binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound activity and the nine clickable views. The target reference is nulled on
   * unbind and doubles as the already-cleared flag.
   */
  protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    View colorThemeTv;

    View rateTv;

    View feedbackTv;

    View shareTv;

    View temperatureFl;

    View windSpeedFl;

    View lengthFl;

    View pressureFl;

    View hourlyFl;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the single-use check cannot be skipped: a second call finds target null and throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the seven view fields on the activity and detaches the nine click listeners, so the
     * activity stops receiving clicks and no longer holds the views.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.nameVersionTv = null;
      target.setTempSTv = null;
      target.setWindSpeedSTv = null;
      target.setLengthUnitSTv = null;
      target.setPressureSTv = null;
      target.setHourlySTv = null;
      colorThemeTv.setOnClickListener(null);
      rateTv.setOnClickListener(null);
      feedbackTv.setOnClickListener(null);
      shareTv.setOnClickListener(null);
      temperatureFl.setOnClickListener(null);
      windSpeedFl.setOnClickListener(null);
      lengthFl.setOnClickListener(null);
      pressureFl.setOnClickListener(null);
      hourlyFl.setOnClickListener(null);
    }
  }
}
