/*
 * Shows a full-width, wrap-height popup that lists the user's homes. The constructor inflates the
 * layout, wires the list adapter to FamilyItemClickListener and the manage button to
 * ManageClickListener, then asks HomeManager for the home list. HomeListCallback fills the adapter
 * later through the main-thread handler. The context must be an Activity, because dismiss and
 * showAtOffset both reach its window.
 */
package app.family2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;
import app.family.HomeManager;
import app.ui.base.ItemListAdapter;

import com.dradato.star.R;
import com.dradato.star.family.entity.FamilyPopWindowItem;

public class FamilyPopupWindow extends PopupWindow {

    public final static String TAG = FamilyPopupWindow.class.getSimpleName();

    public Context context;
    public RecyclerView recyclerView;
    public ItemListAdapter<FamilyPopWindowItem> adapter;
    public View contentView;
    public TextView manageButton;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Row height in pixels, which HomeListCallback uses to cap the list height at five rows.
     */
    public static final int itemHeight = AppUtils.dp2px(60.0F);

    public FamilyPopupWindow(Context context) {
        super(context);
        this.context = context;

        contentView = View.inflate(context, R.layout.layout_familypopwindow, null);
        setContentView(contentView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the list.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(false);

        setBackgroundDrawable(new BitmapDrawable());

        recyclerView = contentView.findViewById(R.id.familySelectListView);
        manageButton = contentView.findViewById(R.id.familyManageButton);

        adapter = new ItemListAdapter<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);

        manageButton.setOnClickListener(new ManageClickListener(this));

        adapter.setOnItemViewClickListener(new FamilyItemClickListener(this));

        // The query comes last because its callback writes into the adapter and recycler view set
        // up above.
        HomeManager.getInstance().queryHomeList2(new HomeListCallback(this));
    }

    public static ItemListAdapter getAdapter(FamilyPopupWindow familyPopupWindow) {
        return familyPopupWindow.adapter;
    }

    @Override
    public void dismiss() {
        // Before closing, the host window is brought back to full opacity and its dim is cleared.
        // The cast requires the context to be an Activity.
        Window window = ((Activity) context).getWindow();
        if(window == null) return;

        WindowManager.LayoutParams windowLayout = window.getAttributes();
        windowLayout.alpha = 1f;
        window.setAttributes(windowLayout);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        super.dismiss();
    }

    public void showAtOffset(int gravity, int x, int y) {
        if(context == null) return;

        if(context instanceof Activity){
            // Nothing is shown while the Activity is finishing; the decor view then anchors the
            // popup to the whole window.
            if(!(((Activity)context).isFinishing())){
                View anchor = ((Activity)context).getWindow().peekDecorView();
                super.showAtLocation(anchor, gravity, x, y);
            }
        }
    }
}
