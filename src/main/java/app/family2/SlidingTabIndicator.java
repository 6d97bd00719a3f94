/*
 * Lays out tabs in a horizontal strip and draws, under the tab children, a coloured indicator for
 * the selected tab plus a full-width bottom border. Callers set selectedPosition and
 * positionOffset as the pager scrolls and then invalidate the view. onDraw slides and blends the
 * indicator between the selected tab and the next one. The colour comes from tabColorizer when it
 * is set, otherwise from a one-colour default.
 */
package app.family2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.dradato.star.widget.SlidingTabLayout;

public class SlidingTabIndicator extends LinearLayout {
    public static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {

        public int[] colors;

        @Override
        public final int getIndicatorColor(int position) {
            // Colours repeat across the tabs: with three colours, tab 4 takes colors[1]. setColors
            // must be called first, because colors starts out null.
            return colors[position % colors.length];
        }

        public void setColors(int... colors) {
            this.colors = colors;
        }
    }

    public final int bottomBorderColor;
    public final SimpleTabColorizer defaultColorizer;

    public final int bottomBorderThickness;
    public final Paint bottomBorderPaint;

    public final int selectedIndicatorThickness;
    public final Paint selectedIndicatorPaint;

    public int dividerPadding = 0;

    public int selectedPosition;
    public float positionOffset;

    public SlidingTabLayout.TabColorizer tabColorizer;

    public SlidingTabIndicator(Context context) {
        super(context, null);
        // LinearLayout skips onDraw by default; this turns drawing on.
        setWillNotDraw(false);

        float density = this.getResources().getDisplayMetrics().density;
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        int themeForegroundColor = outValue.data;
        // The border uses the theme's foreground colour at alpha 38 out of 255, roughly 15%
        // opacity.
        this.bottomBorderColor = Color.argb(38, Color.red(themeForegroundColor), Color.green(themeForegroundColor), Color.blue(themeForegroundColor));
        this.defaultColorizer = new SimpleTabColorizer();
        this.defaultColorizer.setColors(-13388315);
        // Zero density-pixels, so the border rectangle is drawn with no height.
        this.bottomBorderThickness = (int) ((float) 0 * density);
        this.bottomBorderPaint = new Paint();
        this.bottomBorderPaint.setColor(this.bottomBorderColor);
        // A 3dp indicator; on a density-2 screen this is 6 pixels.
        this.selectedIndicatorThickness = (int) (density * (float) 3);
        this.selectedIndicatorPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = this.getHeight();
        int childCount = this.getChildCount();
        SlidingTabLayout.TabColorizer tabColorizer = this.tabColorizer == null ? this.defaultColorizer : this.tabColorizer;
        if (childCount > 0) {
            // selectedPosition must be a valid child index; the childCount check only guards an
            // empty strip.
            View selectedTitle = this.getChildAt(this.selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int selectedWidth = right - left;
            int color = tabColorizer.getIndicatorColor(this.selectedPosition);
            // The indicator moves only while scrolling towards a next tab, and the last tab has
            // none.
            if (this.positionOffset > 0.0F && this.selectedPosition < this.getChildCount() - 1) {
                int nextColor = tabColorizer.getIndicatorColor(this.selectedPosition + 1);
                if (color != nextColor) {
                    // Blend the current and next tab colours by the scroll offset
                    float f = this.positionOffset;
                    float f1 = 1.0F - f;
                    // Each channel is a weighted mix: at offset 0.25, red values of 200 and 100
                    // give 200*0.75 + 100*0.25 = 175.
                    float red = Color.red(color) * f1 + Color.red(nextColor) * f;
                    float green = Color.green(color) * f1 + Color.green(nextColor) * f;
                    float blue = Color.blue(color) * f1 + Color.blue(nextColor) * f;
                    color = Color.rgb((int) red, (int) green, (int) blue);
                }

                View nextTitle = this.getChildAt(this.selectedPosition + 1);
                // The edges move linearly. A current left of 0, a next left of 100 and an offset
                // of 0.5 give a left edge of 50.
                left = (int) (this.positionOffset * (nextTitle.getLeft() - left) + left);
                right = (int) (this.positionOffset * (nextTitle.getRight() - right) + right);
            }

            this.selectedIndicatorPaint.setColor(color);

            // Narrow the indicator to dividerPadding when the selected tab is wider
            int selectedDividerPadding = 0;
            // The trim uses the selected tab's own width, even mid-scroll. A 120px tab with
            // dividerPadding 80 loses 20px on each side.
            if (selectedWidth > this.dividerPadding) {
                selectedDividerPadding = (selectedWidth - this.dividerPadding) / 2;
            }

            // The indicator fills the bottom selectedIndicatorThickness pixels of the strip.
            canvas.drawRect((float) (left + selectedDividerPadding), (float) (height - this.selectedIndicatorThickness), (float) (right - selectedDividerPadding), (float) height, this.selectedIndicatorPaint);
        }

        // The border is drawn last, over the indicator's bottom rows.
        canvas.drawRect(0.0F, (float) (height - this.bottomBorderThickness), (float) this.getWidth(), (float) height, this.bottomBorderPaint);
    }

}
