/*
 * Assigns five views of the add-city screen (toolbar, search field, hot-city area, search preview
 * and progress overlay) from source to the fields of an AddCityActivity. It returns an unbinder
 * that nulls the same five fields. Each lookup fails if its id is missing or the view has another
 * type, so bind either finishes or stops at the first bad view.
 */
package weather.android.widget.pages.city;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import weather.android.widget.R;

public class AddCityActivity$$ViewBinder<T extends AddCityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.searchView = (SearchView) finder.castView((View) finder.findRequiredView(source, R.id.searchView, "field 'searchView'"), R.id.searchView, "field 'searchView'");
    target.hotCityLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.hotCityLl, "field 'hotCityLl'"), R.id.hotCityLl, "field 'hotCityLl'");
    target.searchPreviewFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.searchPreviewFl, "field 'searchPreviewFl'"), R.id.searchPreviewFl, "field 'searchPreviewFl'");
    target.progressFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.progressFl, "field 'progressFl'"), R.id.progressFl, "field 'progressFl'");
    return unbinder;
  }

  /**
   * This is an overridable hook: a subclass binder can return its own InnerUnbinder whose
   * unbind(T) also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddCityActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The method is final so the once-only guard cannot be bypassed: after the first call target
     * is null, and any later call throws.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;
      target.searchView = null;
      target.hotCityLl = null;
      target.searchPreviewFl = null;
      target.progressFl = null;
    }
  }
}
