package com.dradato.star.widget.bottomnavigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.widget.bottom.BottomNavEntity;

/**
 * A row of equal-width items, each an icon over a title. One item is selected: it shows its
 * selected icon and the selected title colour. Tapping an item selects it and tells the listener.
 */
public class BottomNavigationBar extends LinearLayout {

    /**
     * Told which item the user tapped.
     */
    public interface b_2 {
        default void onItemSelected(int position) {
        }
    }

    public List<BottomNavEntity> entities = new ArrayList<>();
    public b_2 itemSelectListener;
    public int currentPosition = -1;
    public int textColor = 0xFF999999;
    public int selectedTextColor = 0xFFFF6700;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one item per entity, in list order; no item is selected until setCurrentPosition.
     */
    public void setEntities(List<BottomNavEntity> entities) {
        this.entities = entities;
        removeAllViews();
        currentPosition = -1;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < entities.size(); i++) {
            BottomNavEntity entity = entities.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            int padding = (int) (4 * density);
            item.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(getContext());
            icon.setImageResource(entity.icon);
            int iconSize = (int) (24 * density);
            item.addView(icon, new LayoutParams(iconSize, iconSize));

            TextView title = new TextView(getContext());
            title.setText(entity.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setTextColor(textColor);
            title.setGravity(Gravity.CENTER);
            item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            item.setOnClickListener(new ItemClickListener(i));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setBnbItemSelectListener(b_2 listener) {
        this.itemSelectListener = listener;
    }

    /**
     * Shows the item at this position as selected, without telling the listener. A position
     * outside the items is ignored.
     */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout item = (LinearLayout) getChildAt(i);
            BottomNavEntity entity = entities.get(i);
            boolean selected = i == position;
            item.setSelected(selected);
            ((ImageView) item.getChildAt(0)).setImageResource(selected ? entity.selectedIcon : entity.icon);
            ((TextView) item.getChildAt(1)).setTextColor(selected ? selectedTextColor : textColor);
        }
    }

    public class ItemClickListener implements OnClickListener {
        public final int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            setCurrentPosition(position);
            if (itemSelectListener != null) {
                itemSelectListener.onItemSelected(position);
            }
        }
    }
}
