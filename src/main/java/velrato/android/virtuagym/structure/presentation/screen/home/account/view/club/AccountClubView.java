/*
 * Custom RelativeLayout that shows the user's club: its icon, a tinted icon background, its name
 * and its opening hours. It implements AccountClubPresenter.ClubView so the presenter can fill it
 * and toggle its visibility. Both constructors inflate the club layout into this view, inject the
 * presenter and image loader through the view component, and attach a click listener to the
 * container. Child views are resolved through a lazily created cache that maps ids to views.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.account.view.club;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import velrato.android.common.structure.presentation.image.ImageLoader;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.library.ui.resources.GeneratedResources.ViewIds;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class AccountClubView extends RelativeLayout implements AccountClubPresenter.ClubView {
    /**
     * Set by the view component's inject call in initView; getPresenter throws
     * UninitializedPropertyAccessException if it is read before that.
     */
    @Inject
    public AccountClubPresenter presenter;

    /**
     * Also injected in initView; setIcon requires it and throws if it is still unset.
     */
    @Inject
    public ImageLoader imageLoader;

    /**
     * Created on the first lookup; it maps view ids to children found under this layout.
     */
    private HashMap<Integer, View> viewCache;

    public AccountClubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Intrinsics.checkParameterIsNotNull(context, "context");

        initView();
    }

    public AccountClubView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Intrinsics.checkParameterIsNotNull(context, "context");

        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById on it can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_home_account_club, this, true);

        // Injection runs before the container listener is attached and before any presenter call,
        // since setIcon needs imageLoader.
        ComponentProvider.getComponent(this).inject(this);

        RelativeLayout button = (RelativeLayout) findCachedView(ViewIds.container);
        button.setOnClickListener(new ContainerClickListener(this));
    }

    public final AccountClubPresenter getPresenter() {
        AccountClubPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return presenter;
    }

    public final void setPresenter(AccountClubPresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "<set-?>");
        this.presenter = presenter;
    }

    public final ImageLoader getImageLoader() {
        ImageLoader imageLoader = this.imageLoader;
        if (imageLoader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageLoader");
        }

        return imageLoader;
    }

    public final void setImageLoader(ImageLoader imageLoader) {
        Intrinsics.checkParameterIsNotNull(imageLoader, "<set-?>");
        this.imageLoader = imageLoader;
    }

    @Override
    public final void setIcon(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");

        ImageLoader imageLoader = this.imageLoader;
        if (imageLoader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageLoader");
        }

        // The image is loaded through the injected ImageLoader into club_icon.
        imageLoader.load(url).configure().into((ImageView) findCachedView(ViewIds.club_icon));
    }

    @Override
    public final void setIconBackgroundColor(int color) {
        RelativeLayout iconBackground = (RelativeLayout) findCachedView(ViewIds.club_icon_background);
        Intrinsics.checkExpressionValueIsNotNull(iconBackground, "club_icon_background");
        // mutate() gives this view its own drawable state, so the SRC_IN color filter does not
        // tint other views that share the same background resource.
        iconBackground.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");

        TextView nameView = (TextView) findCachedView(ViewIds.club_name);
        Intrinsics.checkExpressionValueIsNotNull(nameView, "club_name");
        nameView.setText(name);
    }

    @Override
    public final void setOpeningHours(String openingHours) {
        Intrinsics.checkParameterIsNotNull(openingHours, "openingHours");

        TextView openingHoursView = (TextView) findCachedView(ViewIds.club_opening_hours);
        Intrinsics.checkExpressionValueIsNotNull(openingHoursView, "club_opening_hours");
        openingHoursView.setText(openingHours);
    }

    @Override
    public final void show() {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hide() {
        // GONE is used rather than INVISIBLE, so the hidden club view takes no space in its
        // parent.
        this.setVisibility(View.GONE);
    }

    // Caches child views by id to avoid repeated lookups.
    private View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // The first call for club_name runs findViewById and stores the result, and later calls
        // return it from the map. A miss stores null, and because get then returns null again,
        // that id is searched again on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
