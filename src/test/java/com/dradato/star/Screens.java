/*
 * Walks a view tree depth first, skipping any view that is not VISIBLE together with all its
 * children, to list a screen's non-empty texts as "id=text" entries or to find the first text view
 * containing given words. describe puts an activity's or dialog's class name before the texts of
 * its window's decor view. row first measures and lays out a RecyclerView, so that its rows exist
 * as children, and then searches them.
 */
package com.dradato.star;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Reads what a screen shows: the visible texts with their view ids. */
public final class Screens {
    private Screens() {
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static String describe(Activity activity) {
        return activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView());
    }

    public static String describe(Dialog dialog) {
        return dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView());
    }

    /** The first visible view whose text contains the given words. */
    public static View find(View root, String words) {
        // An invisible or gone view hides its children too, so the whole subtree is skipped.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A partial match counts, and depth-first order means earlier children are returned before
        // later ones.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(words)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out on a tall screen and returns the row that shows the given words, or null. */
    public static View row(RecyclerView list, String words) {
        // Without a measure and layout pass the list has no child rows; a 1080 by 8000 pixel area
        // lays out every row that fits in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row's root view is returned, not the text view inside it that matched.
            if (find(list.getChildAt(i), words) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so blank labels add no entries.
            if (text != null && text.length() > 0) {
                // Newlines become spaces so each entry stays on one line, such as "title=Living
                // room".
                out.add(idName(view) + "=" + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // An id with no resource entry, such as one made at runtime, is shown as its number.
            return String.valueOf(view.getId());
        }
    }
}
