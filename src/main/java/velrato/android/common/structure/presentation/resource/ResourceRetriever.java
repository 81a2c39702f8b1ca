/*
 * Reads resources for presenters, which hold no Context of their own.
 */
package velrato.android.common.structure.presentation.resource;

import android.content.Context;

import javax.inject.Inject;

public class ResourceRetriever {

    /**
     * The Context is held for the retriever's whole life, and every lookup goes through it.
     */
    private final Context context;

    @Inject
    public ResourceRetriever(Context context) {
        this.context = context;
    }

    /**
     * Gives callers the same Context for lookups beyond strings.
     */
    public Context getContext() {
        return context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * The arguments fill the string resource's format placeholders in order, as Context.getString
     * does.
     */
    public String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }
}
