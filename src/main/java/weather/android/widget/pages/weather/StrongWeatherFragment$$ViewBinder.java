/*
 * Fills every view field of a StrongWeatherFragment from its inflated layout and returns an object
 * that later clears those fields again. bind first lets the base binder fill the inherited fields.
 * It then looks up each id in the source with the Finder, casts the view to the field's declared
 * type where that type is narrower than View, and stores it on the target. createUnbinder supplies
 * the nested InnerUnbinder, whose unbind clears the base fields first and then sets each field
 * bound here back to null. bind must run once the layout is inflated and before any of these
 * fields is read.
 */
package weather.android.widget.pages.weather;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import weather.android.widget.R;

// Generated code from Butter Knife. Do not modify!
public class StrongWeatherFragment$$ViewBinder<T extends StrongWeatherFragment> extends BaseWeatherFragment$$ViewBinder<T> {
  /**
   * Walks the ids in a fixed order. The first id that is missing from the source, or whose view
   * has the wrong type, makes the Finder throw and leaves every later field unset. A layout change
   * that drops or retypes any of these ids therefore fails here rather than at the first use of
   * the field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding the base fields first makes the inherited views ready before this class's views. The
    // cast to this class's InnerUnbinder holds only as long as the superclass's bind returns the
    // object produced by the overridden createUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    // One scratch reference is reused for every lookup; it only carries the found view from
    // findRequiredView to castView or straight to the field.
    View view;
    // The last argument names the field and only builds the error message when the id is absent or
    // the cast fails; it has no effect on which view is found.
    view = finder.findRequiredView(source, R.id.summaryFl, "field 'summaryFl'");
    target.summaryFl = finder.castView(view, R.id.summaryFl, "field 'summaryFl'");
    view = finder.findRequiredView(source, R.id.summaryLl, "field 'summaryLl'");
    target.summaryLl = finder.castView(view, R.id.summaryLl, "field 'summaryLl'");
    view = finder.findRequiredView(source, R.id.hourlyFl, "field 'hourlyFl'");
    target.hourlyFl = finder.castView(view, R.id.hourlyFl, "field 'hourlyFl'");
    view = finder.findRequiredView(source, R.id.conditionBackgroundIv, "field 'conditionBackgroundIv'");
    target.conditionBackgroundIv = finder.castView(view, R.id.conditionBackgroundIv, "field 'conditionBackgroundIv'");
    // The minus sign and the hundreds, tens and units digits are bound as four separate
    // ImageViews. The fragment toggles their visibility for each temperature, so all four ids must
    // exist in the layout even when a digit is hidden.
    view = finder.findRequiredView(source, R.id.summarySubzeroIv, "field 'summarySubzeroIv'");
    target.summarySubzeroIv = finder.castView(view, R.id.summarySubzeroIv, "field 'summarySubzeroIv'");
    view = finder.findRequiredView(source, R.id.summaryTemperatureHunIv, "field 'summaryTemperatureHunIv'");
    target.summaryTemperatureHunIv = finder.castView(view, R.id.summaryTemperatureHunIv, "field 'summaryTemperatureHunIv'");
    view = finder.findRequiredView(source, R.id.summaryTemperatureTenIv, "field 'summaryTemperatureTenIv'");
    target.summaryTemperatureTenIv = finder.castView(view, R.id.summaryTemperatureTenIv, "field 'summaryTemperatureTenIv'");
    view = finder.findRequiredView(source, R.id.summaryTemperatureBitIv, "field 'summaryTemperatureBitIv'");
    target.summaryTemperatureBitIv = finder.castView(view, R.id.summaryTemperatureBitIv, "field 'summaryTemperatureBitIv'");
    view = finder.findRequiredView(source, R.id.summaryUpdateTimeTv, "field 'summaryUpdateTimeTv'");
    target.summaryUpdateTimeTv = finder.castView(view, R.id.summaryUpdateTimeTv, "field 'summaryUpdateTimeTv'");
    view = finder.findRequiredView(source, R.id.summaryHighLowTv, "field 'summaryHighLowTv'");
    target.summaryHighLowTv = finder.castView(view, R.id.summaryHighLowTv, "field 'summaryHighLowTv'");
    view = finder.findRequiredView(source, R.id.summaryConditionIv, "field 'summaryConditionIv'");
    target.summaryConditionIv = finder.castView(view, R.id.summaryConditionIv, "field 'summaryConditionIv'");
    view = finder.findRequiredView(source, R.id.summaryConditionTv, "field 'summaryConditionTv'");
    target.summaryConditionTv = finder.castView(view, R.id.summaryConditionTv, "field 'summaryConditionTv'");
    // Labels, condition icons and high/low texts for the three fixed day slots, bound one group at
    // a time for today, day2 and day3.
    view = finder.findRequiredView(source, R.id.todayLabelTv, "field 'todayLabelTv'");
    target.todayLabelTv = finder.castView(view, R.id.todayLabelTv, "field 'todayLabelTv'");
    view = finder.findRequiredView(source, R.id.day2LabelTv, "field 'day2LabelTv'");
    target.day2LabelTv = finder.castView(view, R.id.day2LabelTv, "field 'day2LabelTv'");
    view = finder.findRequiredView(source, R.id.day3LabelTv, "field 'day3LabelTv'");
    target.day3LabelTv = finder.castView(view, R.id.day3LabelTv, "field 'day3LabelTv'");
    view = finder.findRequiredView(source, R.id.todayConditionIv, "field 'todayConditionIv'");
    target.todayConditionIv = finder.castView(view, R.id.todayConditionIv, "field 'todayConditionIv'");
    view = finder.findRequiredView(source, R.id.day2ConditionIv, "field 'day2ConditionIv'");
    target.day2ConditionIv = finder.castView(view, R.id.day2ConditionIv, "field 'day2ConditionIv'");
    view = finder.findRequiredView(source, R.id.day3ConditionIv, "field 'day3ConditionIv'");
    target.day3ConditionIv = finder.castView(view, R.id.day3ConditionIv, "field 'day3ConditionIv'");
    view = finder.findRequiredView(source, R.id.todayHighLowTv, "field 'todayHighLowTv'");
    target.todayHighLowTv = finder.castView(view, R.id.todayHighLowTv, "field 'todayHighLowTv'");
    view = finder.findRequiredView(source, R.id.day2HighLowTv, "field 'day2HighLowTv'");
    target.day2HighLowTv = finder.castView(view, R.id.day2HighLowTv, "field 'day2HighLowTv'");
    view = finder.findRequiredView(source, R.id.day3HighLowTv, "field 'day3HighLowTv'");
    target.day3HighLowTv = finder.castView(view, R.id.day3HighLowTv, "field 'day3HighLowTv'");
    // The toolbar field is a plain View, so the found view is stored without castView. Its layout
    // id toolbarRl differs from the field name, which shows up only in the error message.
    view = finder.findRequiredView(source, R.id.toolbarRl, "field 'toolbar'");
    target.toolbar = view;
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.currentTimeTv, "field 'currentTimeTv'");
    target.currentTimeTv = finder.castView(view, R.id.currentTimeTv, "field 'currentTimeTv'");
    // The scroll container, the horizontal hourly list and the chart whose drawing offset follows
    // that list. The fragment attaches scroll listeners to the first two, so their ids must
    // resolve to a NestedScrollView and a RecyclerView.
    view = finder.findRequiredView(source, R.id.nScrollV, "field 'nScrollV'");
    target.nScrollV = finder.castView(view, R.id.nScrollV, "field 'nScrollV'");
    view = finder.findRequiredView(source, R.id.hourlyRv, "field 'hourlyRv'");
    target.hourlyRv = finder.castView(view, R.id.hourlyRv, "field 'hourlyRv'");
    view = finder.findRequiredView(source, R.id.hourlyChartV, "field 'hourlyChartV'");
    target.hourlyChartV = finder.castView(view, R.id.hourlyChartV, "field 'hourlyChartV'");
    view = finder.findRequiredView(source, R.id.dailyLl, "field 'dailyLl'");
    target.dailyLl = finder.castView(view, R.id.dailyLl, "field 'dailyLl'");
    // The cards and headers typed as plain View are stored without a cast, because the fragment
    // only recolors their backgrounds and calls no typed methods on them.
    view = finder.findRequiredView(source, R.id.day0Card, "field 'day0Card'");
    target.day0Card = view;
    view = finder.findRequiredView(source, R.id.day1Card, "field 'day1Card'");
    target.day1Card = view;
    view = finder.findRequiredView(source, R.id.day2Card, "field 'day2Card'");
    target.day2Card = view;
    view = finder.findRequiredView(source, R.id.labelDailyForecastTv, "field 'labelDailyForecastTv'");
    target.labelDailyForecastTv = view;
    view = finder.findRequiredView(source, R.id.dailyCard, "field 'dailyCard'");
    target.dailyCard = view;
    view = finder.findRequiredView(source, R.id.labelDetailTv, "field 'labelDetailTv'");
    target.labelDetailTv = view;
    view = finder.findRequiredView(source, R.id.sunCard, "field 'sunCard'");
    target.sunCard = view;
    view = finder.findRequiredView(source, R.id.windCard, "field 'windCard'");
    target.windCard = view;
    view = finder.findRequiredView(source, R.id.labelWindSpeedTv, "field 'labelWindSpeedTv'");
    target.labelWindSpeedTv = finder.castView(view, R.id.labelWindSpeedTv, "field 'labelWindSpeedTv'");
    view = finder.findRequiredView(source, R.id.labelWindDirectionTv, "field 'labelWindDirectionTv'");
    target.labelWindDirectionTv = finder.castView(view, R.id.labelWindDirectionTv, "field 'labelWindDirectionTv'");
    // Five detail cards and then five detail labels, indexed 0 to 4. The cards stay plain Views,
    // while the labels are cast to TextView so that their text color can be set.
    view = finder.findRequiredView(source, R.id.detail0Card, "field 'detail0Card'");
    target.detail0Card = view;
    view = finder.findRequiredView(source, R.id.detail1Card, "field 'detail1Card'");
    target.detail1Card = view;
    view = finder.findRequiredView(source, R.id.detail2Card, "field 'detail2Card'");
    target.detail2Card = view;
    view = finder.findRequiredView(source, R.id.detail3Card, "field 'detail3Card'");
    target.detail3Card = view;
    view = finder.findRequiredView(source, R.id.detail4Card, "field 'detail4Card'");
    target.detail4Card = view;
    view = finder.findRequiredView(source, R.id.detail0Label, "field 'detail0Label'");
    target.detail0Label = finder.castView(view, R.id.detail0Label, "field 'detail0Label'");
    view = finder.findRequiredView(source, R.id.detail1Label, "field 'detail1Label'");
    target.detail1Label = finder.castView(view, R.id.detail1Label, "field 'detail1Label'");
    view = finder.findRequiredView(source, R.id.detail2Label, "field 'detail2Label'");
    target.detail2Label = finder.castView(view, R.id.detail2Label, "field 'detail2Label'");
    view = finder.findRequiredView(source, R.id.detail3Label, "field 'detail3Label'");
    target.detail3Label = finder.castView(view, R.id.detail3Label, "field 'detail3Label'");
    view = finder.findRequiredView(source, R.id.detail4Label, "field 'detail4Label'");
    target.detail4Label = finder.castView(view, R.id.detail4Label, "field 'detail4Label'");
    // The fragment waits for containerLl's first layout before placing its guide, and compares
    // detailLl's top with the scroll position to start the sun animation.
    view = finder.findRequiredView(source, R.id.containerLl, "field 'containerLl'");
    target.containerLl = finder.castView(view, R.id.containerLl, "field 'containerLl'");
    view = finder.findRequiredView(source, R.id.detailLl, "field 'detailLl'");
    target.detailLl = finder.castView(view, R.id.detailLl, "field 'detailLl'");
    view = finder.findRequiredView(source, R.id.expandOrHideIv, "field 'expandOrHideIv'");
    target.expandOrHideIv = finder.castView(view, R.id.expandOrHideIv, "field 'expandOrHideIv'");
    view = finder.findRequiredView(source, R.id.windLabelFl, "field 'windLabelFl'");
    target.windLabelFl = view;
    // The sun arc view and its two time texts, followed by the five detail icons that later
    // receive a shared color filter.
    view = finder.findRequiredView(source, R.id.sunRiseSetV, "field 'sunRiseSetV'");
    target.sunRiseSetV = finder.castView(view, R.id.sunRiseSetV, "field 'sunRiseSetV'");
    view = finder.findRequiredView(source, R.id.sunRiseTv, "field 'sunRiseTv'");
    target.sunRiseTv = finder.castView(view, R.id.sunRiseTv, "field 'sunRiseTv'");
    view = finder.findRequiredView(source, R.id.sunSetTv, "field 'sunSetTv'");
    target.sunSetTv = finder.castView(view, R.id.sunSetTv, "field 'sunSetTv'");
    view = finder.findRequiredView(source, R.id.pressureLabelIv, "field 'pressureLabelIv'");
    target.pressureLabelIv = finder.castView(view, R.id.pressureLabelIv, "field 'pressureLabelIv'");
    view = finder.findRequiredView(source, R.id.visibilityLabelIv, "field 'visibilityLabelIv'");
    target.visibilityLabelIv = finder.castView(view, R.id.visibilityLabelIv, "field 'visibilityLabelIv'");
    view = finder.findRequiredView(source, R.id.humidityLabelIv, "field 'humidityLabelIv'");
    target.humidityLabelIv = finder.castView(view, R.id.humidityLabelIv, "field 'humidityLabelIv'");
    view = finder.findRequiredView(source, R.id.feelsLikeLabelIv, "field 'feelsLikeLabelIv'");
    target.feelsLikeLabelIv = finder.castView(view, R.id.feelsLikeLabelIv, "field 'feelsLikeLabelIv'");
    view = finder.findRequiredView(source, R.id.precipitationLabelIv, "field 'precipitationLabelIv'");
    target.precipitationLabelIv = finder.castView(view, R.id.precipitationLabelIv, "field 'precipitationLabelIv'");
    // Bound as a plain View because the fragment only shows or hides it, depending on whether
    // precipitation and feels-like data exist.
    view = finder.findRequiredView(source, R.id.privateDataDetailLl, "field 'privateDataDetailLl'");
    target.privateDataDetailLl = view;
    // Value texts for wind and the detail rows; their text is replaced on every page refresh.
    view = finder.findRequiredView(source, R.id.windSpeedTv, "field 'windSpeedTv'");
    target.windSpeedTv = finder.castView(view, R.id.windSpeedTv, "field 'windSpeedTv'");
    view = finder.findRequiredView(source, R.id.windDirectionTv, "field 'windDirectionTv'");
    target.windDirectionTv = finder.castView(view, R.id.windDirectionTv, "field 'windDirectionTv'");
    view = finder.findRequiredView(source, R.id.detailTempTv, "field 'detailTempTv'");
    target.detailTempTv = finder.castView(view, R.id.detailTempTv, "field 'detailTempTv'");
    view = finder.findRequiredView(source, R.id.detailPressureTv, "field 'detailPressureTv'");
    target.detailPressureTv = finder.castView(view, R.id.detailPressureTv, "field 'detailPressureTv'");
    view = finder.findRequiredView(source, R.id.detailVisibilityTv, "field 'detailVisibilityTv'");
    target.detailVisibilityTv = finder.castView(view, R.id.detailVisibilityTv, "field 'detailVisibilityTv'");
    view = finder.findRequiredView(source, R.id.detailPrecipitationTv, "field 'detailPrecipitationTv'");
    target.detailPrecipitationTv = finder.castView(view, R.id.detailPrecipitationTv, "field 'detailPrecipitationTv'");
    view = finder.findRequiredView(source, R.id.detailHumidityTv, "field 'detailHumidityTv'");
    target.detailHumidityTv = finder.castView(view, R.id.detailHumidityTv, "field 'detailHumidityTv'");
    // Returns the same unbinder the superclass produced, which now also covers this class's
    // fields.
    return unbinder;
  }

  /**
   * Overridden so that the unbinder created for this target is the subclass version, whose unbind
   * also clears the fields bound here.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Extends the base unbinder, so a single unbind call clears the inherited view fields and then
   * the ones declared on StrongWeatherFragment.
   */
  protected static class InnerUnbinder<T extends StrongWeatherFragment> extends BaseWeatherFragment$$ViewBinder.InnerUnbinder<T> {
    /**
     * Only forwards the target to the base unbinder's constructor.
     */
    protected InnerUnbinder(T finder) {
      super(finder);
    }

    /**
     * Clears the base part first, then sets each field that bind assigned to null in the same
     * order, so the fragment no longer holds views of the old tree. Any code that reads these
     * fields after unbind sees null.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.summaryFl = null;
      target.summaryLl = null;
      target.hourlyFl = null;
      target.conditionBackgroundIv = null;
      target.summarySubzeroIv = null;
      target.summaryTemperatureHunIv = null;
      target.summaryTemperatureTenIv = null;
      target.summaryTemperatureBitIv = null;
      target.summaryUpdateTimeTv = null;
      target.summaryHighLowTv = null;
      target.summaryConditionIv = null;
      target.summaryConditionTv = null;
      target.todayLabelTv = null;
      target.day2LabelTv = null;
      target.day3LabelTv = null;
      target.todayConditionIv = null;
      target.day2ConditionIv = null;
      target.day3ConditionIv = null;
      target.todayHighLowTv = null;
      target.day2HighLowTv = null;
      target.day3HighLowTv = null;
      target.toolbar = null;
      target.titleTv = null;
      target.currentTimeTv = null;
      target.nScrollV = null;
      target.hourlyRv = null;
      target.hourlyChartV = null;
      target.dailyLl = null;
      target.day0Card = null;
      target.day1Card = null;
      target.day2Card = null;
      target.labelDailyForecastTv = null;
      target.dailyCard = null;
      target.labelDetailTv = null;
      target.sunCard = null;
      target.windCard = null;
      target.labelWindSpeedTv = null;
      target.labelWindDirectionTv = null;
      target.detail0Card = null;
      target.detail1Card = null;
      target.detail2Card = null;
      target.detail3Card = null;
      target.detail4Card = null;
      target.detail0Label = null;
      target.detail1Label = null;
      target.detail2Label = null;
      target.detail3Label = null;
      target.detail4Label = null;
      target.containerLl = null;
      target.detailLl = null;
      target.expandOrHideIv = null;
      target.windLabelFl = null;
      target.sunRiseSetV = null;
      target.sunRiseTv = null;
      target.sunSetTv = null;
      target.pressureLabelIv = null;
      target.visibilityLabelIv = null;
      target.humidityLabelIv = null;
      target.feelsLikeLabelIv = null;
      target.precipitationLabelIv = null;
      target.privateDataDetailLl = null;
      target.windSpeedTv = null;
      target.windDirectionTv = null;
      target.detailTempTv = null;
      target.detailPressureTv = null;
      target.detailVisibilityTv = null;
      target.detailPrecipitationTv = null;
      target.detailHumidityTv = null;
    }
  }
}
