/*
 * The bar of tabs at the bottom of a home screen, in the brand's primary colour.
 */
package velrato.android.virtuagym.structure.presentation.widget.bottomnavigation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import velrato.android.virtuagym.pro.contrefitness.R;

public class BottomNavigationBar extends AHBottomNavigation {

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }
}
