/*
 * Binds the four guide views of a GuideHelper from a given view source into its fields, and
 * returns an Unbinder that clears them again.
 */
package weather.android.widget.function;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

public class GuideHelper$$ViewBinder<T extends weather.android.widget.function.GuideHelper> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from source, and castView fails when the view
    // is not of the field's type; the quoted text names the field in that error.
    target.guidePullRefreshLl = finder.castView(finder.findRequiredView(source, R.id.guidePullRefreshLl, "field 'guidePullRefreshLl'"), R.id.guidePullRefreshLl, "field 'guidePullRefreshLl'");
    target.switchLocationLl = finder.castView(finder.findRequiredView(source, R.id.switchLocationLl, "field 'switchLocationLl'"), R.id.switchLocationLl, "field 'switchLocationLl'");
    target.guideUpDownDetailLl = finder.castView(finder.findRequiredView(source, R.id.guideUpDownDetailLl, "field 'guideUpDownDetailLl'"), R.id.guideUpDownDetailLl, "field 'guideUpDownDetailLl'");
    target.okTv = finder.castView(finder.findRequiredView(source, R.id.okTv, "field 'okTv'"), R.id.okTv, "field 'okTv'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** Simple unbinder that has no interior view references. */
  protected static class InnerUnbinder<T extends weather.android.widget.function.GuideHelper> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference keeps the unbinder from holding the GuideHelper alive.
      target = null;
    }

    protected void unbind(T target) {
      target.guidePullRefreshLl = null;
      target.switchLocationLl = null;
      target.guideUpDownDetailLl = null;
      target.okTv = null;
    }
  }
}
