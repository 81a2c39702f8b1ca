/*
 * One image load: the URL and how to show it. into() shows the placeholder, keeps the request on
 * the view (tag image_request) and fetches the image off the main thread; the bitmap replaces
 * the placeholder when the view still waits for this request.
 */
package velrato.android.common.structure.presentation.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.virtuagym.pro.contrefitness.R;

public class ImageRequest {

    public final String url;
    public int placeholderResId;
    public int errorResId;
    public ImageView.ScaleType scaleType;
    public boolean circleCrop;
    public boolean crossFade;
    public int widthResId;
    public int heightResId;

    public ImageRequest(String url) {
        this.url = url;
    }

    public ImageRequest placeholder(int drawableResId) {
        placeholderResId = drawableResId;
        return this;
    }

    /** Fades the loaded image in. */
    public ImageRequest crossFade() {
        crossFade = true;
        return this;
    }

    /** The image shown when the load fails. */
    public ImageRequest error(int drawableResId) {
        errorResId = drawableResId;
        return this;
    }

    /** The plain avatar placeholder. */
    public ImageRequest withPlaceholder() {
        return placeholder(R.drawable.placeholder_avatar);
    }

    /** Fills the view, cutting off what overhangs. */
    public ImageRequest centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public ImageRequest crop() {
        return centerCrop();
    }

    /** Scales the image to the size of the two dimension resources. */
    public ImageRequest resizeDimen(int widthResId, int heightResId) {
        this.widthResId = widthResId;
        this.heightResId = heightResId;
        return this;
    }

    /** Shows the image cut to a circle. */
    public ImageRequest circleCrop() {
        circleCrop = true;
        return this;
    }

    /** The loader's options for a profile picture: a circle. */
    public ImageRequest applyOptions() {
        return circleCrop();
    }

    /** The request with the loader's default options, which add nothing to the URL. */
    public ImageRequest configure() {
        return this;
    }

    public void into(final ImageView view) {
        if (placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        view.setTag(R.id.image_request, this);
        if (url == null) {
            return;
        }
        RxExtensions.applySchedulers(Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        })).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                if (view.getTag(R.id.image_request) == ImageRequest.this && bitmap != null) {
                    if (widthResId != 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, view.getResources().getDimensionPixelSize(widthResId),
                                view.getResources().getDimensionPixelSize(heightResId), true);
                    }
                    if (circleCrop) {
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                        circle.setCircular(true);
                        view.setImageDrawable(circle);
                    } else {
                        view.setImageBitmap(bitmap);
                    }
                    if (crossFade) {
                        view.setAlpha(0f);
                        view.animate().alpha(1f);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // the placeholder stays, unless there is an error image
                if (errorResId != 0 && view.getTag(R.id.image_request) == ImageRequest.this) {
                    view.setImageResource(errorResId);
                }
            }
        });
    }
}
