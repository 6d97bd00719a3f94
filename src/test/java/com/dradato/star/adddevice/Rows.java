/*
 * Returns the direct child of a RecyclerView that shows the given words, or fails the test with
 * the list's texts.
 */
package com.dradato.star.adddevice;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.star.AppTest;
import com.dradato.star.Screens;

/** Finds the list row that shows a text, as a finger would tap it. */
final class Rows {
    private Rows() {
    }

    static View row(RecyclerView list, String words) {
        View v = Screens.find(list, words);
        // When the text is not on screen, each adapter position is scrolled to in turn and idled
        // so its row gets bound.
        for (int i = 0; v == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTest.idle();
            v = Screens.find(list, words);
        }
        if (v == null) {
            throw new AssertionError("no row shows " + words + ": " + Screens.texts(list));
        }
        // Climbs from a nested match up to the row itself, so a click reaches the row's listener.
        while (v.getParent() != list) {
            ViewParent p = v.getParent();
            v = (View) p;
        }
        return v;
    }
}
