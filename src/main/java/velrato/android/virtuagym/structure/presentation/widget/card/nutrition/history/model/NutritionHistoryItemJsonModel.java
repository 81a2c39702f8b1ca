/*
 * One day of the user's nutrition history as the server sends it: the day (yyyy-MM-dd) and what
 * was eaten of each goal, in percent.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.nutrition.history.model;

public class NutritionHistoryItemJsonModel {

    public String date;
    public int kcal;
    public int carbs;
    public int protein;
    public int fats;
}
