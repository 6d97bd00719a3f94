package app.ui.base.adapter;

import app.base.adapter.BaseItemAdapter;

import com.chad.library.adapter.base.module.DraggableModule;

/**
 * A list adapter whose rows can be dragged into a new order (getDraggableModule()).
 */
public abstract class TaskAdapter extends BaseItemAdapter implements DraggableModule {

    public TaskAdapter(int layoutResId) {
        super(layoutResId);
    }
}
