/*
 * Connects the personal-center fragment's layout to its code. The constructor looks up three
 * display views and writes them into the fragment's fields. It then finds ten clickable rows and
 * routes each one's clicks to the fragment's single onViewClick handler. The clickable views stay
 * in this object's fields so unbind can later detach their listeners. Binding must happen after
 * the layout is inflated, and a second unbind call throws.
 */
package com.dradato.star.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

/**
 * Holds the fragment and each click-bound view between binding and unbind; none of these
 * click-bound views is stored on the fragment itself.
 */
public class PersonalCenterFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null here is how a repeated unbind is
     * detected.
     */
    public PersonalCenterFragment fragment;
    /**
     * Each of these fields keeps the row whose id the constructor finds for it, e.g. picTxtView is
     * ry_msm and loginOutView is tv_tuichu, so they can be matched to ids only by reading the
     * constructor.
     */
    public View picTxtView;
    public View callDivertView;
    public View motionAreaView;
    public View electronicCircleView;
    public View doorbellSirenView;
    public View shareFamilyMemberView;
    public View versionView;
    public View motionSensorCalibrationView;
    public View loginOutView;
    public View motionSensorCalibration2View;

    /**
     * Each required lookup throws if the id is absent from source, or, for the typed ones, if the
     * view is not of the given class, so a layout that drops one of these ids fails during binding
     * rather than at click time.
     */
    public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
        this.fragment = target;

        View view;
        target.iv_ava = Utils.findRequiredViewAsType(source, R.id.iv_ava, "field 'iv_ava'", ImageView.class);
        target.tv_family = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'tv_family'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        // The message string names what the view is bound to and is used in the exception text
        // when the lookup fails.
        view = Utils.findRequiredView(source, R.id.ry_msm, "method 'onViewClick'");
        picTxtView = view;
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind removes it. The debouncing base class drops repeated clicks that arrive in quick
        // succession, and onViewClick must tell the ten rows apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_personal_info, "method 'onViewClick'");
        callDivertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_setting, "method 'onViewClick'");
        motionAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_app_raing, "method 'onViewClick'");
        electronicCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_feed_back, "method 'onViewClick'");
        doorbellSirenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_family, "method 'onViewClick'");
        shareFamilyMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_private_police, "method 'onViewClick'");
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_service_aggrement, "method 'onViewClick'");
        motionSensorCalibrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tuichu, "method 'onViewClick'");
        loginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_mine_mini_program, "method 'onViewClick'");
        motionSensorCalibration2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads and clears the fragment reference before touching any view, so the second of two
        // unbind calls reaches the throw instead of dereferencing null fields.
        PersonalCenterFragment target = this.fragment;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.iv_ava = null;
        target.tv_family = null;
        target.tv_phone = null;

        // Removing each listener breaks the path from the view back to the fragment; nulling the
        // field drops this object's own hold on the view.
        picTxtView.setOnClickListener(null);
        picTxtView = null;
        callDivertView.setOnClickListener(null);
        callDivertView = null;
        motionAreaView.setOnClickListener(null);
        motionAreaView = null;
        electronicCircleView.setOnClickListener(null);
        electronicCircleView = null;
        doorbellSirenView.setOnClickListener(null);
        doorbellSirenView = null;
        shareFamilyMemberView.setOnClickListener(null);
        shareFamilyMemberView = null;
        versionView.setOnClickListener(null);
        versionView = null;
        motionSensorCalibrationView.setOnClickListener(null);
        motionSensorCalibrationView = null;
        loginOutView.setOnClickListener(null);
        loginOutView = null;
        motionSensorCalibration2View.setOnClickListener(null);
        motionSensorCalibration2View = null;
    }
}
