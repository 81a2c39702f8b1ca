/*
 * A card with a title, an optional header action and either its content or an empty state (an
 * image, a text and an action). Each card injects what it needs, then sets itself up; both run
 * while the card is built.
 */
package velrato.android.common.structure.presentation.widget.card.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import velrato.android.virtuagym.pro.contrefitness.R;

public abstract class BaseCardView extends LinearLayout {

    public BaseCardView(Context context) {
        super(context);
        init();
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.widget_base_card, this);
        injectDependencies();
        setupView();
    }

    protected abstract void setupView();

    public abstract void injectDependencies();

    /** Whether the page that the card opens offers a way back. */
    public abstract boolean showsBackButton();

    public abstract View getCachedView(int id);

    public void setTitle(String title) {
        ((TextView) getCachedView(R.id.card_title)).setText(title);
    }

    public void setContentView(View content) {
        ((ViewGroup) getCachedView(R.id.card_content)).addView(content);
    }

    public void setHeaderAction(String title, View.OnClickListener listener) {
        TextView action = (TextView) getCachedView(R.id.card_header_action);
        action.setText(title);
        action.setOnClickListener(listener);
        action.setVisibility(VISIBLE);
    }

    public void showContent() {
        getCachedView(R.id.card_empty).setVisibility(GONE);
        getCachedView(R.id.card_content).setVisibility(VISIBLE);
    }

    public void showEmptyView(int imageResId, int textResId, int actionTextResId, View.OnClickListener listener) {
        ((ImageView) getCachedView(R.id.card_empty_image)).setImageResource(imageResId);
        ((TextView) getCachedView(R.id.card_empty_text)).setText(textResId);
        TextView action = (TextView) getCachedView(R.id.card_empty_action);
        action.setText(actionTextResId);
        action.setOnClickListener(listener);
        getCachedView(R.id.card_content).setVisibility(GONE);
        getCachedView(R.id.card_empty).setVisibility(VISIBLE);
    }
}
