/*
 * The features that the user's club has switched on, kept in the preference store.
 */
package velrato.android.common.structure.domain.feature;

import javax.inject.Inject;

import velrato.android.common.structure.data.preferences.PreferenceStore;

/**
 * Nothing is cached: each call reads its flag from the store again, so a change shows on the next
 * call. A key that is absent reads as false.
 */
public class Features {

    private final PreferenceStore prefs;

    @Inject
    public Features(PreferenceStore prefs) {
        this.prefs = prefs;
    }

    public boolean isCalendarEnabled() {
        // Each key starts with feature., and whatever writes these flags must use exactly the same
        // strings.
        return prefs.getBoolean("feature.enable_calendar", false);
    }

    public boolean isProgressEnabled() {
        return prefs.getBoolean("feature.enable_progress", false);
    }

    public boolean isChallengesEnabled() {
        return prefs.getBoolean("feature.enable_challenges", false);
    }

    public boolean isNutritionEnabled() {
        return prefs.getBoolean("feature.enable_nutrition", false);
    }
}
