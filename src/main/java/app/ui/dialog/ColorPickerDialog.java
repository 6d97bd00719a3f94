/*
 * Shows a four-column grid of twelve fixed colour swatches and reports the one the user taps. init
 * runs once from the constructor and builds the view, the adapter and the back-key handling. Each
 * row is drawn as a filled circle by setColorFill. A tap clears the previous outline, outlines the
 * chosen cell with setColorStroke and passes the colour string to the ColorSelectListener.
 * selectedIndex is the only state carried from one tap to the next.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;

import java.util.Arrays;
import java.util.List;

import app.base.adapter.BaseItemAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 选择颜色对话框
 */

public class ColorPickerDialog extends Dialog {
    public View rootView;
    public boolean cancelable=false;
    public ColorSelectListener listener;
    public Context context;
    public BaseItemAdapter colorAdapter;
    /**
     * Adapter position of the outlined cell; -1 means none yet, so the first tap has no earlier
     * outline to clear.
     */
    public int selectedIndex=-1;
    /**
     * The context and cancelable fields are stored before init runs, because init inflates with
     * context and passes cancelable to setCancelable.
     */
    public ColorPickerDialog(@NonNull Context context, boolean cancelable, String title) {
        super(context, R.style.dialog);
        this.context=context;
        this.cancelable=cancelable;
        init();
    }

    public void init(){
        rootView=LayoutInflater.from(context).inflate(R.layout.dialog_color_picker,null);
        setContentView(rootView);
        setCancelable(cancelable);
        RecyclerView recyclerView=rootView.findViewById(R.id.recycler_view);
        // Four columns, so the twelve colours lay out as three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        colorAdapter=new BaseItemAdapter(R.layout.item_color) {
            @Override
            public void convert(BaseViewHolder helper, Object s) {
                ImageView imageView=helper.getView(R.id.iv_color);
                setColorFill(imageView,s.toString());

            }
        };
        recyclerView.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears the stroke on the previously chosen cell before outlining the new one, so
                // only the latest tap stays outlined.
                if(selectedIndex>=0){
                    RecyclerView.ViewHolder holder=recyclerView.findViewHolderForAdapterPosition(selectedIndex);
                    LinearLayout layout=holder.itemView.findViewById(R.id.ll_color);
                    clearBackground(layout);
                }
                LinearLayout layout=(LinearLayout)view.findViewById(R.id.ll_color);
                setColorStroke(layout,adapter.getData().get(position).toString());
                selectedIndex=position;
                // With a listener set, the dialog closes right after reporting the colour. Without
                // one it stays open, and the outline just moves with each tap.
                if(listener!=null){
                    listener.onSelect(adapter.getData().get(position).toString());
                    dismiss();
                }

            }
        });

        // Strings in the #AARRGGBB form that Color.parseColor accepts; the same strings are handed
        // unchanged to the listener.
        List<String> colors= Arrays.asList("#FF40A490","#FF6B9AC6","#FF7889CA","#FF8C959F",
                "#FFA28F8F","#FF909992","#FFFB7861","#FFFA6E70",
                "#FFF17392","#FFF0854C","#FFE29423","#FF5EA75B"
                );
        colorAdapter.setList(colors);
        // Back dismisses rather than cancels, and does so even when cancelable is false, because
        // returning true stops the dialog's own back handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode== KeyEvent.KEYCODE_BACK){
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }
    public void setOnclickListener(ColorSelectListener listener){
        this.listener=listener;
    }
    public interface ColorSelectListener{
        void onSelect(String color);
    }
    /**
     * When the swatch is under 200 px on its shorter side, GradientDrawable clamps the 100 px
     * radius to half that side, so the fill renders round.
     */
    public void setColorFill(ImageView imageView,String color){
        int colorInt=Color.parseColor(color);
        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(colorInt);
        drawable.setCornerRadius(100);
        imageView.setBackground(drawable);
    }
    /**
     * Draws only a 6 px outline in the given colour with no fill, so the swatch inside the cell
     * stays visible within the ring.
     */
    public void setColorStroke(View layout,String color){
        int colorInt=Color.parseColor(color);
        GradientDrawable drawable=new GradientDrawable();
        drawable.setStroke(6, colorInt);
        drawable.setCornerRadius(100);
        layout.setBackground(drawable);
    }
    public void clearBackground(View layout){
        layout.setBackground(null);
    }
}
