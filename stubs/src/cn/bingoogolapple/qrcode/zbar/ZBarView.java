/*
 * Stand-in for the BGA ZBar scanner view (cn.bingoogolapple.qrcode.zbar.ZBarView), which is not
 * served. ZBar decoding needs a camera; see QRCodeView for how this stand-in is given codes.
 */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
