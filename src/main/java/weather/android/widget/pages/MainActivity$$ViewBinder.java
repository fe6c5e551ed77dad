/*
 * Binds MainActivity's annotated view fields. bind looks up each required view by id in the given
 * source, casts it to the field's type, assigns it and returns an unbinder that holds the target.
 * unbind clears the same six fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package weather.android.widget.pages;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rd.PageIndicatorView;

import weather.android.widget.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted field description goes into the error Butter Knife raises when the id is
        // absent or the view has the wrong type, so binding fails at once rather than leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.refreshLyt, "field 'refreshLyt'");
        target.refreshLyt = finder.castView(view, R.id.refreshLyt, "field 'refreshLyt'");
        view = finder.findRequiredView(source, R.id.pageIndicatorView, "field 'pageIndicatorView'");
        target.pageIndicatorView = finder.castView(view, R.id.pageIndicatorView, "field 'pageIndicatorView'");
        view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
        view = finder.findRequiredView(source, R.id.navigationV, "field 'navigationV'");
        target.navigationV = finder.castView(view, R.id.navigationV, "field 'navigationV'");
        view = finder.findRequiredView(source, R.id.entryViewPager, "field 'entryViewPager'");
        target.entryViewPager = finder.castView(view, R.id.entryViewPager, "field 'entryViewPager'");
        view = finder.findRequiredView(source, R.id.bannerFl, "field 'bannerFl'");
        target.bannerFl = finder.castView(view, R.id.bannerFl, "field 'bannerFl'");
        return unbinder;
    }

    /**
     * Kept as a separate protected factory so a subclass binder can supply its own unbinder that
     * clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Nulling the target makes the guard above reject a repeat unbind.
            this.target = null;
        }

        protected void unbind(T target) {
            target.refreshLyt = null;
            target.pageIndicatorView = null;
            target.drawerLayout = null;
            target.navigationV = null;
            target.entryViewPager = null;
            target.bannerFl = null;
        }
    }
}
