package com.braranor.android.lib.common.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter that shows items of several classes, each through the ItemViewBinder
 * registered for its class. A class may be registered with several binders; a ClassLinker then
 * picks one per item. The view type of an item is the index of its registration.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private final List<ClassLinker<?>> linkers = new ArrayList<>();

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(List items) {
        this.items = items;
    }

    /**
     * Registers the one binder of a class; a later registration of the same class replaces it.
     */
    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        removeRegistrations(clazz);
        add(clazz, binder, null);
    }

    /**
     * Starts registering several binders for one class: {@code register(A.class).to(b1, b2)
     * .withClassLinker(linker)}.
     */
    public <T> OneToManyFlow<T> register(Class<? extends T> clazz) {
        removeRegistrations(clazz);
        return new OneToManyFlow<>(clazz);
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int first = firstIndexOf(item.getClass());
        if (first < 0) {
            throw new IllegalStateException("No ItemViewBinder registered for " + item.getClass().getName());
        }
        ClassLinker<Object> linker = (ClassLinker<Object>) linkers.get(first);
        if (linker == null) {
            return first;
        }
        Class<?> binderClass = linker.index(position, item);
        Class<?> itemClass = classes.get(first);
        for (int i = first; i < classes.size(); i++) {
            if (classes.get(i) == itemClass && binders.get(i).getClass() == binderClass) {
                return i;
            }
        }
        throw new IllegalStateException(binderClass + " is not registered for " + itemClass.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewBinder<?, ?> binder = binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position));
    }

    /**
     * The registration of the item's own class, else of its nearest registered superclass.
     */
    private int firstIndexOf(Class<?> itemClass) {
        int index = classes.indexOf(itemClass);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(itemClass)) {
                return i;
            }
        }
        return -1;
    }

    private void add(Class<?> clazz, ItemViewBinder<?, ?> binder, ClassLinker<?> linker) {
        binder.adapter = this;
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    private void removeRegistrations(Class<?> clazz) {
        for (int i = classes.size() - 1; i >= 0; i--) {
            if (classes.get(i) == clazz) {
                classes.remove(i);
                binders.remove(i);
                linkers.remove(i);
            }
        }
    }

    /**
     * The binders of a class registered with several of them.
     */
    public class OneToManyFlow<T> {

        private final Class<? extends T> clazz;

        OneToManyFlow(Class<? extends T> clazz) {
            this.clazz = clazz;
        }

        @SafeVarargs
        public final OneToManyEndpoint<T> to(ItemViewBinder<T, ?>... binders) {
            return new OneToManyEndpoint<>(clazz, binders);
        }
    }

    /**
     * Completes a one-to-many registration with the linker that picks the binder of each item.
     */
    public class OneToManyEndpoint<T> {

        private final Class<? extends T> clazz;
        private final ItemViewBinder<T, ?>[] binders;

        OneToManyEndpoint(Class<? extends T> clazz, ItemViewBinder<T, ?>[] binders) {
            this.clazz = clazz;
            this.binders = binders;
        }

        public void withClassLinker(ClassLinker<T> linker) {
            for (ItemViewBinder<T, ?> binder : binders) {
                add(clazz, binder, linker);
            }
        }
    }
}
