/*
 * Presenter that holds many views at once, keyed weakly so garbage-collected views drop out.
 * Attach and detach are deduplicated before they reach the Presenter hooks, and each view state
 * fans out to every live view.
 */
package com.android.support.mvp;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class MultiPresenter<V extends IView> extends Presenter<V> {

    /**
     * Weak keys mean the map does not keep views alive; the WeakReference value lets iteration
     * read a view without holding its key strongly.
     */
    private final Map<V, WeakReference<V>> views = new WeakHashMap<>();

    @Override
    public final void attachView(@NonNull V view) {
        if (!views.containsKey(view)) {
            views.put(view, new WeakReference<>(view));
            super.attachView(view);
        }
    }

    @Override
    public final void detachView(@NonNull V view) {
        WeakReference<V> reference = views.remove(view);
        // Forwards to onViewDetached only when the view was attached here and is still reachable,
        // so a repeated detach does nothing.
        if (reference != null && reference.get() != null)
            super.detachView(reference.get());
    }

    @Override
    public void destroy() {
        super.destroy();
        views.clear();
    }

    @Override
    protected final void applyViewState(@NonNull IViewState<V> state) {
        Iterator<Map.Entry<V, WeakReference<V>>> iterator = views.entrySet().iterator();
        while (iterator.hasNext()) {
            // Entries whose view has been collected are pruned while iterating instead of
            // receiving the state.
            V view = iterator.next().getValue().get();
            if (view != null) {
                state.apply(view);
            } else iterator.remove();
        }
    }

    @NonNull
    protected final Collection<V> getViews() {
        return views.keySet();
    }
}
