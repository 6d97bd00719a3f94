package com.dradato.star.scene;

import app.ui.base.adapter.TaskAdapter;
import b.a.a.a.a.f.j_2;

/**
 * Only holds the task adapter and the detail screen it works with.
 */
public class SceneDetailDragListener implements j_2 {

    public TaskAdapter adapter;
    public SceneDetailActivity activity;
}
