/*
 * Shows one day of nutrition history as a weighted column with four bars (kcal, carbs, protein and
 * fats) and a label that gives the day number and then the month. All the work happens in the
 * constructor. It inflates the layout, injects dependencies, sizes each bar through animateBar and
 * then fills in the date text. Child views are looked up through findCachedView, which stores each
 * one in a map it creates on first use.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.nutrition.history.view

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.structure.data.LocaleProvider
import velrato.android.common.structure.data.time.Timestamp
import velrato.android.common.structure.domain.unit.DimensionConverter
import velrato.android.virtuagym.injection.ComponentProvider
import velrato.android.virtuagym.pro.contrefitness.R
import velrato.android.virtuagym.structure.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class NutritionHistoryItemView : LinearLayout {

    /**
     * Set by the injection in the constructor and read by animateBar, so no bar can be sized until
     * inject has run.
     */
    @Inject lateinit var dimensionConverter: DimensionConverter

    private val maxBarHeight = 84f
    private val minBarHeight = 2f

    var nutritionHistory: NutritionHistoryItemJsonModel
    var shouldAnimate: Boolean

    constructor(context: Context, nutritionHistory: NutritionHistoryItemJsonModel, shouldAnimate: Boolean) : super(context) {
        this.nutritionHistory = nutritionHistory
        this.shouldAnimate = shouldAnimate
        LayoutInflater.from(context).inflate(R.layout.widget_nutrition_history_card_item, this, true)
        // Must come before the animateBar calls below, which read dimensionConverter; reading that
        // property before injection would throw.
        ComponentProvider.getComponent(this).inject(this)

        // Zero width with a weight of 1 gives each item an equal share of a horizontal parent's
        // width.
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F)

        val kcalProgress: View = findCachedView(R.id.kcal_progress)
        val carbProgress: View = findCachedView(R.id.carb_progress)
        val proteinProgress: View = findCachedView(R.id.protein_progress)
        val fatsProgress: View = findCachedView(R.id.fats_progress)

        animateBar(kcalProgress, nutritionHistory.kcal)
        animateBar(carbProgress, nutritionHistory.carbs)
        animateBar(proteinProgress, nutritionHistory.protein)
        animateBar(fatsProgress, nutritionHistory.fats)

        val calendar: Calendar = Calendar.getInstance();
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Expects the date as digits in year-month-day order; a string this format cannot parse
        // makes parse throw, and the view is never built.
        calendar.setTime(sdf.parse(nutritionHistory.date));
        val date = Timestamp.fromMillis(calendar.timeInMillis)

        val dayOfMonth = date.getDayOfMonth().toString()
        // Short month name in the app's locale, placed after the day number in the label.
        var dateFormat = SimpleDateFormat("MMM", LocaleProvider.getLocale())
        val month = dateFormat.format(date.getCalendar().time)

        val dateText = String.format("%s %s", dayOfMonth, month)

        val dateView = findCachedView(R.id.date) as TextView
        dateView.text = dateText
    }

    private fun animateBar(view: View, actualValue: Int) {
        // The 84dp ceiling and the 2dp floor. For example, 75 gives 42dp, and 0 is raised to 2dp.
        val maxHeight: Int = dimensionConverter.dpToPx(maxBarHeight)
        val minHeight: Int = dimensionConverter.dpToPx(minBarHeight)
        // The bar height scales with the value relative to 150, but never drops below the minimum bar height.
        val multiplier: Float = actualValue / 150F
        // Dividing by a float keeps the fraction; there is no upper clamp, so 300 gives 168dp,
        // twice the ceiling.
        var requiredHeight: Int = Math.round(maxHeight * multiplier)

        if (requiredHeight < minHeight) { requiredHeight = minHeight }

        // Starts from the bar's current measured height and moves to the target height.
        val anim: ValueAnimator = ValueAnimator.ofInt(view.measuredHeight, requiredHeight)

        // A zero duration skips the visible transition, so the bar lands on its final height at
        // once.
        anim.setDuration(if (shouldAnimate) 300L else 0L);
        anim.addUpdateListener(BarHeightUpdateListener(view))
        anim.setInterpolator(DecelerateInterpolator())
        anim.start();
    }

    /**
     * Maps layout ids to views found under this item, so each findViewById runs at most once per
     * id.
     */
    private var viewCache: HashMap<Int, View>? = null
    private fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view: View? = viewCache!!.get(viewId)
        if (view == null) {
            // If the id is not in the inflated layout, the null assertion below throws instead of
            // caching anything.
            view = findViewById(viewId)
            viewCache!!.put(viewId, view!!)
        }
        return view!!
    }

}
