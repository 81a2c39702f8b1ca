/*
 * Presents the workout editor: it loads a plan and its per-day activity lists, keeps the day strip
 * and the current day in daysInteractor, and lets the user select, group, ungroup, delete and copy
 * activities. loadPlan zips the plan with the retrieved lists; on the first load PlanZipFunction
 * builds the day items and fills the plan header, and later loads only refresh the days and the
 * visible list. The selector holds the current day's list and the selection, and every selection
 * change recomputes the select-all and group buttons on modifyModePresenter. Modify-mode actions
 * come back through EditorActionListener, and all async work is collected in one
 * CompositeSubscription.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.b

import velrato.android.common.structure.extensions.applySchedulers
import velrato.android.common.structure.extensions.mergeAll
import velrato.android.common.structure.extensions.subscribeWithCallback
import velrato.android.common.structure.extensions.subscribeWithSchedulers
import velrato.android.common.structure.data.analytics.event.DataStore
import velrato.android.common.structure.data.error.ErrorHandler
import velrato.android.common.structure.domain.db.d.ActivityDataMapper
import velrato.android.common.structure.domain.model.d.WorkoutActivity
import velrato.android.common.structure.domain.model.d.a.ActivityFactory
import velrato.android.common.structure.domain.model.f.PlanRepository
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition
import velrato.android.common.structure.domain.model.plandefinition.PlanLevel
import velrato.android.common.structure.domain.model.plandefinition.PlanType
import velrato.android.common.structure.presentation.adapter.SelectableItem
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import velrato.android.common.structure.presentation.k.Selectable
import velrato.android.common.structure.presentation.k.Selector
import velrato.android.common.structure.presentation.widget.tooltip.TooltipPresenter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityLinkInteractor
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.group.GroupedActivityListItem
import velrato.android.virtuagym.pro.contrefitness.R
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.WorkoutEditorParentPresenter
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.DayListFactory
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.DaysInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.RetrieveInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.SelectableActivity
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.SelectionValidator
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.WorkoutActivityGroup
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.WorkoutActivityItem
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.a.WorkoutEditorModel
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.AddDayListItem
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorView
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.a.ModifyModePresenter
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.a.ModifyModeView

import javax.inject.Inject

import rx.Single
import rx.functions.Func2
import rx.subscriptions.CompositeSubscription

/**
 * Receives delete, select-all, group and ungroup actions as the modify-mode listener. It registers
 * itself with modifyModePresenter only on the first selectActivity call, not at construction.
 */
class WorkoutEditorPresenter : ModifyModeView.EditorActionListener {

    @Inject lateinit var view: WorkoutEditorView
    @Inject lateinit var model: WorkoutEditorModel
    @Inject lateinit var daysInteractor: DaysInteractor
    @Inject lateinit var retrieveInteractor: RetrieveInteractor
    @Inject lateinit var linkInteractor: ActivityLinkInteractor
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var modifyModePresenter: ModifyModePresenter
    @Inject lateinit var activityDataMapper: ActivityDataMapper
    @Inject lateinit var activityFactory: ActivityFactory
    @Inject lateinit var tooltipPresenter: TooltipPresenter
    @Inject lateinit var selector: Selector<SelectableItem>
    @Inject lateinit var selectionLinkableValidator: SelectionValidator

    /**
     * Decides which zip function loadPlan uses. Only PlanZipFunction sets it, as the last step of
     * a successful first load.
     */
    private var hasLoaded = false
    /**
     * Holds the subscriptions from deleting, loading, grouping and ungrouping, so they share one
     * owner.
     */
    private val subscriptions = CompositeSubscription()
    private val errorHandler = ErrorHandler()
    /**
     * Holds the plan that PlanZipFunction receives on the first load; refresh loads leave it
     * unchanged.
     */
    private var planDefinition: PlanDefinition? = null

    @Inject lateinit var dataStore: DataStore
    @Inject lateinit var dayListFactory: DayListFactory
    @Inject lateinit var planRepository: PlanRepository
    @Inject lateinit var parentPresenter: WorkoutEditorParentPresenter

    /**
     * Deletes the flattened selection, so members of selected groups are deleted too. Each
     * emission exits modify mode, and failures go to errorHandler. The list is not reloaded here.
     */
    override fun deleteSelected() {
        subscriptions.add(model.deleteActivities(getSelectedActivities())
                .subscribe({
                    // on next
                    modifyModePresenter.exitModifyMode()
                }, errorHandler)
        )
    }

    /**
     * Expands each selected group into its members and drops other selectable types, keeping
     * selection order. For example, a selection of [A, group(B, C)] yields [A, B, C].
     */
    fun getSelectedActivities(): List<WorkoutActivityItem> {
        val activities = ArrayList<WorkoutActivityItem>()

        for (activity in selector.selectedItems) {
            if (activity is WorkoutActivityItem) {
                activities.add(activity)
            } else if (activity is WorkoutActivityGroup) {
                activities.addAll(activity.activities)
            }
        }

        return activities
    }

    fun loadPlan() {
        val localId = view.planLocalId
        val planObservable = model.loadPlan(localId)
        val listsObservable: Single<LinkedHashMap<Int, List<SelectableItem>>> = retrieveInteractor.retrieve(localId)

        // hasLoaded is read when the subscription is built, not when it completes. Two calls made
        // before the first load finishes therefore both run the full PlanZipFunction setup. The
        // refresh branch keeps the day items and header and only reapplies the current day's
        // activities.
        subscriptions.add(Single.zip(planObservable, listsObservable, if (!hasLoaded) PlanZipFunction(this) else
                Func2<PlanDefinition, LinkedHashMap<Int, List<SelectableItem>>, Boolean> { planDefinition, items ->
                    daysInteractor.updateDays(items, planDefinition.daysWithActivities)
                    updateSelection(daysInteractor.selectedDayActivities)
                    true
                })
                .applySchedulers()
                .subscribeWithSchedulers())
    }

    /**
     * Marks every item of the current day as selected, then recomputes the buttons. It does not
     * show modify mode itself.
     */
    override fun selectAll() {
        Selector.selectAll(selector.items)

        updateSelectAllState()
        updateActionState()
        view.refreshSelection()
    }

    override fun deselectAll() {
        Selector.deselectAll(selector.items)

        updateSelectAllState()
        updateActionState()
        view.refreshSelection()
    }

    /**
     * Clears the selection before reloading, so the refreshed list comes back unselected. After
     * the first load, this takes the refresh path in loadPlan.
     */
    override fun deselectAllAndReload() {
        Selector.deselectAll(selector.items)
        loadPlan()
    }

    /**
     * Both day-navigation buttons follow the same isDayNavigationEnabled flag.
     */
    override fun refreshPreviousDayButton() {
        view.setPreviousDayEnabled(daysInteractor.isDayNavigationEnabled)
    }

    override fun refreshNextDayButton() {
        view.setNextDayEnabled(daysInteractor.isDayNavigationEnabled)
    }

    fun updateDayLabel() {
        // Converts the zero-based day index into a one-based label number. For example, index 0
        // formats the day string with 1.
        val dayPosition = daysInteractor.selectedDayIndex + 1
        val dayText = resourceRetriever.getString(R.string.workoutdetails_day, dayPosition)
        view.setDayLabel(dayText)
    }

    /**
     * Replaces the selector's items, so the selection state always refers to the list being shown.
     * An empty list shows the empty state and hides the actions instead of an empty list.
     */
    fun updateSelection(planActivities: List<SelectableItem>) {
        selector.items = planActivities

        if (!planActivities.isEmpty()) {
            view.hideLoading()
            view.showActivities()
            view.showActions()

            view.setActivities(planActivities)
        } else {
            view.hideLoading()
            view.showEmptyState()
            view.hideActions()
        }
    }

    fun selectDay(dayItem: WorkoutEditorDayListItem) {
        // The index comes from dayItems.indexOf, so an item that is not in the list passes -1 to
        // selectDay.
        daysInteractor.selectDay(daysInteractor.dayItems.indexOf(dayItem))
        val dayItems = daysInteractor.dayItems

        updateDayLabel()
        view.setDayItems(dayItems)

        updateSelection(daysInteractor.selectedDayActivities)
    }

    fun addDay() {
        // Insert a new day with empty activity lists before the add-day item and select it
        val oldSelectedDayId = (daysInteractor.dayItems[daysInteractor.lastDayIndex] as WorkoutEditorDayListItem).id
        val newDayId = oldSelectedDayId + 1
        val oldSelectedDayPosition = (daysInteractor.dayItems[daysInteractor.lastDayIndex] as WorkoutEditorDayListItem).position
        val newDayPosition = oldSelectedDayPosition + 1
        val dayListItem = WorkoutEditorDayListItem(newDayId, newDayPosition)

        // The empty lists are registered under the new id before the day is selected, so
        // selectedDayActivities has lists to read.
        daysInteractor.activitiesByDay[newDayId] = ArrayList()
        daysInteractor.selectableByDay[newDayId] = ArrayList()

        // size - 1 inserts before the trailing AddDayListItem. For example, [day1, day2, add] puts
        // the new day at index 2, giving [day1, day2, day3, add], and then selects index 2.
        val targetPosition = daysInteractor.dayItems.size - 1
        daysInteractor.dayItems.add(targetPosition, dayListItem)

        daysInteractor.selectDay(targetPosition)

        updateDayLabel()

        view.setDayItems(daysInteractor.dayItems)

        updateSelection(daysInteractor.selectedDayActivities)
        view.scrollToLastDay()
    }

    /**
     * After the selection changes, modify mode is shown or hidden depending on whether anything is
     * still selected. The isListening check keeps the presenter from being added as a listener
     * more than once.
     */
    fun selectActivity(selectable: SelectableActivity) {
        selector.select(selectable)
        view.refreshSelection()

        tooltipPresenter.showTooltip("workout_edit_checkbox")

        if (selector.isAnySelected) {
            modifyModePresenter.showModifyMode()
        } else {
            modifyModePresenter.hideModifyMode()
        }

        updateSelectAllState()
        updateActionState()

        if (!modifyModePresenter.isListening) {
            modifyModePresenter.addListener(this)
        }
    }

    /**
     * When the last item is deselected, this exits modify mode entirely, whereas selectActivity
     * only hides it.
     */
    fun deselectActivity(selectable: SelectableActivity) {
        selector.deselect(selectable)
        view.refreshSelection()

        updateSelectAllState()
        updateActionState()

        if (selector.isNoneSelected) {
            modifyModePresenter.exitModifyMode()
        }
    }

    fun openActivity(activityItem: WorkoutActivityItem) {
        navigator.openWorkoutActivity(activityItem.activityId, activityItem.planDefinitionLocalId)
    }

    /**
     * Copies are appended to the target day's in-memory list, and then the whole list is
     * renumbered from 1. Only the copies are inserted through activityDataMapper. For example, a
     * day holding 2 activities that gets 3 copies ends with positions 1 to 5, and the copies get
     * 3, 4 and 5. The !! throws if any source activity has no planDefinitionLocalId.
     */
    fun copyActivitiesToDay(activities: List<WorkoutActivity>, day: Int): Single<Int> {
        val copies = ArrayList<WorkoutActivity>()
        for (activity in activities) {
            val copy = activityFactory.createCopy(activity, activity.planDefinitionLocalId!!, day)
            copies.add(copy)
        }

        val stored = daysInteractor.getActivitiesForDay(day)

        stored.addAll(copies)

        // The pre-increment makes positions start at 1, not 0.
        var position = 0
        for (activity in stored) {
            activity.position = ++position
        }

        val insert = activityDataMapper.insert(copies)
        return insert.applySchedulers()
    }

    /**
     * Sends groups through the same selection path as single activities, so modify mode and the
     * buttons stay in sync.
     */
    fun setActivityGroupSelected(activityGroup: WorkoutActivityGroup, checked: Boolean) {
        if (checked) {
            selectActivity(activityGroup)
        } else {
            deselectActivity(activityGroup)
        }
    }

    /**
     * Removes every selected activity and group from the current list and puts one new group where
     * the first of them stood. Selected items of other types stay in place. For example, [A, B*,
     * C, D*] becomes [A, group(B, D), C].
     */
    override fun groupSelectedActivities() {
        val localSelectableActivities = selector.items
        val newSelectableActivities = ArrayList<SelectableItem>()
        val selectableActivities = ArrayList<WorkoutActivityItem>()
        var position = -1
        var index = 0

        for (activity in localSelectableActivities) {
            if (activity is Selectable) {
                if ((activity as Selectable).isSelected) {
                    if (activity is WorkoutActivityItem || activity is WorkoutActivityGroup) {
                        // Records the first selected index in the original list, which becomes the
                        // group's insertion point.
                        if (position == -1) {
                            position = index
                        }

                        if (activity is WorkoutActivityItem) {
                            selectableActivities.add(activity)
                        } else if (activity is WorkoutActivityGroup) {
                            selectableActivities.addAll(activity.activities)
                        }
                    } else {
                        newSelectableActivities.add(activity)
                    }
                } else {
                    newSelectableActivities.add(activity)
                }
            } else {
                newSelectableActivities.add(activity)
            }

            index++;
        }

        val group = WorkoutActivityGroup(selectableActivities)

        // Removing items can shorten the list past that index. For example, [A, B*, C*] records
        // position 1, but the remaining list [A] has size 1, so the group is appended.
        if (position < newSelectableActivities.size) {
            newSelectableActivities.add(position, group)
        } else {
            newSelectableActivities.add(group)
        }

        // The selector's own list is rewritten in place. The view therefore keeps the same list
        // instance, which is only refreshed through updateSelection below.
        localSelectableActivities.clear()
        localSelectableActivities.addAll(newSelectableActivities)

        val linkObservables = ArrayList<Single<*>>()

        val activityCount = selectableActivities.size - 1

        // The range runs over 0 to size - 2, so the last activity of the group is never passed to
        // link, and only unlinked activities are. With 3 activities, indexes 0 and 1 are linked;
        // with 1 activity, the range is empty.
        for (i in 0..activityCount - 1) {
            val activityLocal = selectableActivities[i]

            if (!activityLocal.isLinked) {
                val linkObservable = linkInteractor.link(activityLocal)

                linkObservables.add(linkObservable)
            }
        }

        // The regrouped list reaches the view only through updateSelection in this chain after the
        // link results, and modify mode exits in the callback.
        subscriptions.add(mergeAll(linkObservables).map { updateSelection(localSelectableActivities) }.subscribeWithCallback { modifyModePresenter.exitModifyMode() })
    }

    /**
     * Puts each selected group's members into the list at the group's place and unlinks the
     * members that are linked. For example, [A, group(B, C)*] becomes [A, B, C]. Non-group items
     * stay even when selected, and unlike grouping, this never calls updateSelection.
     */
    override fun ungroupSelectedActivities() {
        val localSelectableActivities = selector.items
        val newSelectableActivities = ArrayList<SelectableItem>()
        val selectableActivities = ArrayList<ActivityListItem>()

        for (activity in localSelectableActivities) {
            if (activity is GroupedActivityListItem<*> && activity is Selectable) {
                if ((activity as Selectable).isSelected) {
                    selectableActivities.addAll(activity.activities)
                    newSelectableActivities.addAll(activity.activities)
                } else {
                    newSelectableActivities.add(activity)
                }
            } else {
                newSelectableActivities.add(activity)
            }
        }

        localSelectableActivities.clear()
        localSelectableActivities.addAll(newSelectableActivities)

        val unlinkObservables = ArrayList<Single<*>>()

        for (activity in selectableActivities) {
            if (activity.isLinked) {
                unlinkObservables.add(linkInteractor.unlink(activity))
            }
        }

        subscriptions.add(mergeAll(unlinkObservables).subscribeWithCallback { modifyModePresenter.exitModifyMode() })
    }

    /**
     * The select-all control is visible only when the validator judges the current selection to be
     * everything.
     */
    private fun updateSelectAllState() {
        if (selectionLinkableValidator.isAllSelected(selector.selectedItems)) {
            modifyModePresenter.showSelectAll()
        } else {
            modifyModePresenter.hideSelectAll()
        }
    }

    /**
     * The group action is visible only when the validator judges the current selection groupable.
     */
    private fun updateActionState() {
        if (selectionLinkableValidator.isGroupable(selector.selectedItems)) {
            modifyModePresenter.showGroupAction()
        } else {
            modifyModePresenter.hideGroupAction()
        }
    }

    /**
     * Handles the first load. It writes the presenter's private state directly, which Kotlin
     * allows because this class is nested in the presenter.
     */
    class PlanZipFunction(private val presenter: WorkoutEditorPresenter) : Func2<PlanDefinition, LinkedHashMap<Int, List<SelectableItem>>, Boolean> {

        override fun call(planDefinition: PlanDefinition, planLists: LinkedHashMap<Int, List<SelectableItem>>): Boolean {
            presenter.planDefinition = planDefinition
            presenter.daysInteractor.updateDays(planLists, planDefinition.daysWithActivities)

            // Day items are rebuilt from scratch, so this step always runs after updateDays has
            // filled selectableByDay.
            presenter.daysInteractor.dayItems.clear()

            // A plan without days still gets one day item with id 0 and position 1.
            if (presenter.daysInteractor.selectableByDay.isEmpty()) {
                presenter.daysInteractor.dayItems.add(WorkoutEditorDayListItem(0, 1, true))
            } else {
                val newSelectables = LinkedHashMap<Int, List<SelectableItem>>(presenter.daysInteractor.selectableByDay.size)
                var day = 0

                for (entry in presenter.daysInteractor.selectableByDay.entries) {
                    // The arguments are evaluated left to right, so ++day gives the one-based
                    // position and day - 1 gives the zero-based index compared with
                    // selectedDayIndex. For example, keys {3, 7} with index 0 selected give (3, 1,
                    // true) and (7, 2, false).
                    presenter.daysInteractor.dayItems.add(WorkoutEditorDayListItem(entry.key, ++day, day - 1 == presenter.daysInteractor.selectedDayIndex))
                    newSelectables.put(day - 1, entry.value)
                }
            }

            // The add-day item always ends the list, which addDay relies on when it inserts at
            // size - 1.
            presenter.daysInteractor.dayItems.add(AddDayListItem())
            // The first day is selected before the label and list are filled below.
            presenter.daysInteractor.selectDay(0)

            val view = presenter.view
            view.setTitle(presenter.resourceRetriever.getString(R.string.workout_editor_title_edit))
            view.setPlanName(planDefinition.name)
            view.setPlanDescription(planDefinition.description)
            // Maps the four levels to 1 to 4 and any other value to 0.
            val level = when (planDefinition.level) {
                PlanLevel.BEGINNER -> 1
                PlanLevel.INTERMEDIATE -> 2
                PlanLevel.ADVANCED -> 3
                PlanLevel.EXPERT -> 4
                else -> 0
            }
            view.setPlanLevel(level)
            // Maps the four plan types to 1 to 4 and any other value to 0.
            val type = when (planDefinition.type) {
                PlanType.POWER -> 1
                PlanType.VITALITY -> 2
                PlanType.PERFORMANCE -> 3
                PlanType.REHAB -> 4
                else -> 0
            }
            view.setPlanType(type)
            // Lengths 2 to 7 map to their value minus one, so a length of 4 gives 3; any other
            // length gives 0.
            val length = when (planDefinition.length) {
                2 -> 1
                3 -> 2
                4 -> 3
                5 -> 4
                6 -> 5
                7 -> 6
                else -> 0
            }
            view.setPlanLength(length)

            presenter.updateDayLabel()
            view.setDayItems(presenter.daysInteractor.dayItems)
            presenter.updateSelection(presenter.daysInteractor.selectedDayActivities)

            // Set last, so that later loadPlan calls take the refresh path only after this setup
            // has completed.
            presenter.hasLoaded = true

            return true
        }
    }
}
