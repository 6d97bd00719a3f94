/*
 * Abstract drag listener that holds a task adapter and the scene detail activity.
 */
package com.dradato.star.scene;

import app.ui.base.adapter.TaskAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;

public abstract class SceneDetailDragListener implements OnItemDragListener {

    public TaskAdapter adapter;
    public SceneDetailActivity activity;
}
